package com.beldelin.puzzle.cross.resources;

/**
 * Layout resource ids used by the promotion screen.
 */
public final class Layouts {
    public static final int openx_ad_layout=2130903093;
    /**
     * The two promotion layouts are blank finals set in the static block, so callers read them at
     * run time.
     */
    public static final int tacoty_cross_app_item;
    public static final int tacoty_cross_app_list;

    static {
        tacoty_cross_app_item=2130903104;
        tacoty_cross_app_list=2130903105;
    }
}
