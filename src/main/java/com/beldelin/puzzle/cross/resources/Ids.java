package com.beldelin.puzzle.cross.resources;

/**
 * View ids used by the promotion screen, pinned in the app's res/values/public.xml.
 */
public final class Ids {
    public static final int cross_app_list;
    public static final int cross_title_back;

    static {
        cross_app_list=2131558400;
        cross_title_back=2131558401;
    }
}
