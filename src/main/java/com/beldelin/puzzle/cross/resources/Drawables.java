/*
 * Holds drawable resource ids as int constants. Most are compile-time constants, so code that
 * reads them gets the number copied in when it is built. The five app icons passed to AppItem rows
 * are blank finals assigned in the static block, so reading one initializes this class and takes
 * the value set there. A value that names no drawable in the packaged app makes
 * Resources.getDrawable throw Resources.NotFoundException.
 */
package com.beldelin.puzzle.cross.resources;

public final class Drawables {
    /**
     * Each id is a plain int, so the compiler cannot tell a drawable id from a string or layout
     * id; passing one to the wrong resource call compiles and fails only when run.
     */
    public static final int common_signin_btn_icon_dark=2130837576;
    public static final int common_signin_btn_icon_disabled_dark=2130837577;
    public static final int common_signin_btn_icon_disabled_focus_dark=2130837578;
    public static final int common_signin_btn_icon_disabled_focus_light=2130837579;
    public static final int common_signin_btn_icon_disabled_light=2130837580;
    public static final int common_signin_btn_icon_focus_dark=2130837581;
    public static final int common_signin_btn_icon_focus_light=2130837582;
    public static final int common_signin_btn_icon_light=2130837583;
    public static final int common_signin_btn_icon_normal_dark=2130837584;
    public static final int common_signin_btn_icon_normal_light=2130837585;
    public static final int common_signin_btn_icon_pressed_dark=2130837586;
    public static final int common_signin_btn_icon_pressed_light=2130837587;
    public static final int common_signin_btn_text_dark=2130837588;
    public static final int common_signin_btn_text_disabled_dark=2130837589;
    public static final int common_signin_btn_text_disabled_focus_dark=2130837590;
    public static final int common_signin_btn_text_disabled_focus_light=2130837591;
    public static final int common_signin_btn_text_disabled_light=2130837592;
    public static final int common_signin_btn_text_focus_dark=2130837593;
    public static final int common_signin_btn_text_focus_light=2130837594;
    public static final int common_signin_btn_text_light=2130837595;
    public static final int common_signin_btn_text_normal_dark=2130837596;
    public static final int common_signin_btn_text_normal_light=2130837597;
    public static final int common_signin_btn_text_pressed_dark=2130837598;
    public static final int common_signin_btn_text_pressed_light=2130837599;
    public static final int ic_plusone_medium_off_client=2130837632;
    public static final int ic_plusone_small_off_client=2130837633;
    public static final int ic_plusone_standard_off_client=2130837634;
    public static final int ic_plusone_tall_off_client=2130837635;
    /**
     * Names are kept as they stand; inappad_10 sorts between inappad_1 and inappad_2, and its
     * value follows that order, not the number in its name.
     */
    public static final int inappad_1=2130837645;
    public static final int inappad_10=2130837646;
    public static final int inappad_2=2130837647;
    public static final int inappad_3=2130837648;
    public static final int inappad_4=2130837649;
    public static final int inappad_5=2130837650;
    public static final int inappad_6=2130837651;
    public static final int inappad_7=2130837652;
    public static final int inappad_8=2130837653;
    public static final int inappad_9=2130837654;
    public static final int inappad_world_1=2130837655;
    public static final int inappad_world_10=2130837656;
    public static final int inappad_world_2=2130837657;
    public static final int inappad_world_3=2130837658;
    public static final int inappad_world_4=2130837659;
    public static final int inappad_world_5=2130837660;
    public static final int inappad_world_6=2130837661;
    public static final int inappad_world_7=2130837662;
    public static final int inappad_world_8=2130837663;
    public static final int inappad_world_9=2130837664;
    public static final int openxad_initialize=2130837706;
    public static final int powered_by_google_dark=2130837727;
    public static final int powered_by_google_light=2130837728;
    /**
     * Blank final: not a constant expression, so it cannot label a switch case, and it must be
     * assigned exactly once in the static block or the class does not compile.
     */
    public static final int tacoty_cross_amazingsudoku;
    public static final int tacoty_cross_applock;
    public static final int tacoty_cross_back_default=2130837813;
    public static final int tacoty_cross_back_pressed=2130837814;
    public static final int tacoty_cross_back_selector=2130837815;
    public static final int tacoty_cross_batterysaver;
    public static final int tacoty_cross_bg=2130837817;
    public static final int tacoty_cross_cacheclear;
    /**
     * Some tacoty_cross icons, like this one, are plain constants and are not among the five items
     * the promote screen builds.
     */
    public static final int tacoty_cross_customlocker=2130837819;
    public static final int tacoty_cross_decopuri=2130837820;
    public static final int tacoty_cross_download_default=2130837821;
    public static final int tacoty_cross_download_pressed=2130837822;
    public static final int tacoty_cross_download_selector=2130837823;
    public static final int tacoty_cross_installed=2130837824;
    public static final int tacoty_cross_optimizationbox=2130837825;
    public static final int tacoty_cross_silentcamera=2130837826;
    public static final int tacoty_cross_systemoptimize;
    public static final int tacoty_cross_title_bg=2130837828;

    static {
        // Runs once, when the class is first initialized, which reading any of these five fields
        // triggers, so each has its value before a caller sees it.
        tacoty_cross_amazingsudoku=2130837811;
        tacoty_cross_applock=2130837812;
        tacoty_cross_batterysaver=2130837816;
        tacoty_cross_cacheclear=2130837818;
        tacoty_cross_systemoptimize=2130837827;
    }
}
