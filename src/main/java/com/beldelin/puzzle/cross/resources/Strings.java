/*
 * Holds the five description string ids of the promoted apps. They are assigned in a static
 * initializer, so they are not compile-time constants, and code such as the promotion test reads
 * them at run time.
 */
package com.beldelin.puzzle.cross.resources;

/**
 * String ids of the promoted apps' descriptions, pinned in the app's res/values/public.xml.
 */
public final class Strings {
    public static final int tacoty_cross_amazingsudoku;
    public static final int tacoty_cross_applock;
    public static final int tacoty_cross_cacheclear;
    public static final int tacoty_cross_batterysaver;
    public static final int tacoty_cross_systemoptimize;

    static {
        tacoty_cross_amazingsudoku=2131623936;
        tacoty_cross_applock=2131623937;
        tacoty_cross_cacheclear=2131623938;
        tacoty_cross_batterysaver=2131623939;
        tacoty_cross_systemoptimize=2131623940;
    }
}
