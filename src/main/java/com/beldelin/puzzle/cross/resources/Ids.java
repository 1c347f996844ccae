/*
 * Holds the six view ids the promotion screen looks up. They are assigned in a static initializer,
 * so they are not compile-time constants, and callers read them at run time instead of inlining
 * them.
 */
package com.beldelin.puzzle.cross.resources;

/**
 * View ids used by the promotion screen, pinned in the app's res/values/public.xml.
 */
public final class Ids {
    public static final int cross_app_list;
    public static final int cross_title_back;
    public static final int cross_app_icon;
    public static final int cross_app_title;
    public static final int cross_app_description;
    public static final int cross_app_info;

    static {
        cross_app_list=2131558400;
        cross_title_back=2131558401;
        cross_app_icon=2131558402;
        cross_app_title=2131558403;
        cross_app_description=2131558404;
        cross_app_info=2131558405;
    }
}
