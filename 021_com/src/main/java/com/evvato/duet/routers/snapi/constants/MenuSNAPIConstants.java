/*
 * Maps menu navigation and keypad presses to int _CH numbers and gives 26 _CM names that all hold
 * "ALPHA". No two _CH values here are equal, so each one can be its own switch case. The values
 * span 10 to 218 with many gaps, so code must not assume a dense range, such as an array indexed
 * directly by value.
 */
package com.evvato.duet.routers.snapi.constants;

/**
 * Constants interface for the Menu SNAPI Strings.
 *
 */
public interface MenuSNAPIConstants {

    /**
     * Cursor moves use 45 for up, 46 for down, 47 for left and 48 for right; the diagonals sit at
     * 51 to 54, just past SELECTMENUITEM_CH (49) and PRESSMENUBUTTONEXIT_CH (50).
     */
    public static final int MOVEMENUCURSORDOWN_CH = 46;
    public static final int MOVEMENUCURSORDOWNLEFT_CH = 53;
    public static final int MOVEMENUCURSORDOWNRIGHT_CH = 54;
    public static final int MOVEMENUCURSORLEFT_CH = 47;
    public static final int MOVEMENUCURSORRIGHT_CH = 48;
    public static final int MOVEMENUCURSORUP_CH = 45;
    public static final int MOVEMENUCURSORUPLEFT_CH = 51;
    public static final int MOVEMENUCURSORUPRIGHT_CH = 52;
    /**
     * From here down to PRESSMENUBUTTONZOOM_CH the buttons are listed alphabetically by name, not
     * by value, so a new number must be checked against the whole list for a clash.
     */
    public static final int PRESSMENUBUTTONABREPEAT_CH = 112;
    public static final int PRESSMENUBUTTONACCEPT_CH = 60;
    public static final int PRESSMENUBUTTONADVANCE_CH = 83;
    public static final int PRESSMENUBUTTONAM_CH = 79;
    public static final int PRESSMENUBUTTONANGLE_CH = 117;
    public static final int PRESSMENUBUTTONASTERISK_CH = 91;
    public static final int PRESSMENUBUTTONAUDIO_CH = 118;
    public static final int PRESSMENUBUTTONBACK_CH = 81;
    public static final int PRESSMENUBUTTONCANCEL_CH = 43;
    public static final int PRESSMENUBUTTONCLEAR_CH = 80;
    public static final int PRESSMENUBUTTONCOMMA_CH = 94;
    public static final int PRESSMENUBUTTONCONFERENCE_CH = 96;
    public static final int PRESSMENUBUTTONCONTINUE_CH = 103;
    /**
     * CUSTOM1 to CUSTOM10 run from 67 to 76 in sequence, so custom button n is
     * PRESSMENUBUTTONCUSTOM1_CH + n - 1; for CUSTOM7 that is 67 + 6 = 73. Alphabetical order puts
     * CUSTOM10 second in the list.
     */
    public static final int PRESSMENUBUTTONCUSTOM1_CH = 67;
    public static final int PRESSMENUBUTTONCUSTOM10_CH = 76;
    public static final int PRESSMENUBUTTONCUSTOM2_CH = 68;
    public static final int PRESSMENUBUTTONCUSTOM3_CH = 69;
    public static final int PRESSMENUBUTTONCUSTOM4_CH = 70;
    public static final int PRESSMENUBUTTONCUSTOM5_CH = 71;
    public static final int PRESSMENUBUTTONCUSTOM6_CH = 72;
    public static final int PRESSMENUBUTTONCUSTOM7_CH = 73;
    public static final int PRESSMENUBUTTONCUSTOM8_CH = 74;
    public static final int PRESSMENUBUTTONCUSTOM9_CH = 75;
    public static final int PRESSMENUBUTTONDASH_CH = 90;
    public static final int PRESSMENUBUTTONDECKAB_CH = 108;
    public static final int PRESSMENUBUTTONDIAL_CH = 95;
    /**
     * Digits run from 10 to 19 in sequence, so digit d is PRESSMENUBUTTONDIGIT0_CH + d; for d = 7
     * that gives 17, which matches PRESSMENUBUTTONDIGIT7_CH.
     */
    public static final int PRESSMENUBUTTONDIGIT0_CH = 10;
    public static final int PRESSMENUBUTTONDIGIT1_CH = 11;
    public static final int PRESSMENUBUTTONDIGIT2_CH = 12;
    public static final int PRESSMENUBUTTONDIGIT3_CH = 13;
    public static final int PRESSMENUBUTTONDIGIT4_CH = 14;
    public static final int PRESSMENUBUTTONDIGIT5_CH = 15;
    public static final int PRESSMENUBUTTONDIGIT6_CH = 16;
    public static final int PRESSMENUBUTTONDIGIT7_CH = 17;
    public static final int PRESSMENUBUTTONDIGIT8_CH = 18;
    public static final int PRESSMENUBUTTONDIGIT9_CH = 19;
    public static final int PRESSMENUBUTTONDIMMER_CH = 84;
    public static final int PRESSMENUBUTTONDISPLAY_CH = 99;
    public static final int PRESSMENUBUTTONDOT_CH = 92;
    /**
     * ENTER at 21 and PLUS10 at 20 follow the digit block directly, so every value from 10 to 21
     * is taken.
     */
    public static final int PRESSMENUBUTTONENTER_CH = 21;
    public static final int PRESSMENUBUTTONEXIT_CH = 50;
    public static final int PRESSMENUBUTTONFAVORITES_CH = 102;
    /**
     * FLASH (203), RESET (215) and INSTANTREPLAY (218) lie far above every other button, which all
     * stop at 131.
     */
    public static final int PRESSMENUBUTTONFLASH_CH = 203;
    public static final int PRESSMENUBUTTONFM_CH = 78;
    public static final int PRESSMENUBUTTONFORWARD_CH = 82;
    public static final int PRESSMENUBUTTONGUIDE_CH = 105;
    public static final int PRESSMENUBUTTONHELP_CH = 113;
    public static final int PRESSMENUBUTTONHOLD_CH = 85;
    public static final int PRESSMENUBUTTONINFO_CH = 101;
    public static final int PRESSMENUBUTTONINSTANTREPLAY_CH = 218;
    public static final int PRESSMENUBUTTONLEFTPAREN_CH = 87;
    public static final int PRESSMENUBUTTONLIST_CH = 86;
    public static final int PRESSMENUBUTTONLIVETV_CH = 62;
    public static final int PRESSMENUBUTTONMENU_CH = 44;
    public static final int PRESSMENUBUTTONPAGEDOWN_CH = 107;
    public static final int PRESSMENUBUTTONPAGEUP_CH = 106;
    /**
     * PLUS10, PLUS100 and PLUS1000 are 20, 97 and 98, not a pattern, so none of them can be
     * computed from another.
     */
    public static final int PRESSMENUBUTTONPLUS10_CH = 20;
    public static final int PRESSMENUBUTTONPLUS100_CH = 97;
    public static final int PRESSMENUBUTTONPLUS1000_CH = 98;
    public static final int PRESSMENUBUTTONPOUND_CH = 93;
    public static final int PRESSMENUBUTTONPREVIEWINPUT_CH = 129;
    public static final int PRESSMENUBUTTONPROGRAM_CH = 111;
    public static final int PRESSMENUBUTTONRECORDSPEED_CH = 110;
    public static final int PRESSMENUBUTTONREJECT_CH = 61;
    public static final int PRESSMENUBUTTONRESET_CH = 215;
    public static final int PRESSMENUBUTTONRETURN_CH = 104;
    public static final int PRESSMENUBUTTONRIGHTPAREN_CH = 88;
    public static final int PRESSMENUBUTTONSENDGRAPHICS_CH = 131;
    public static final int PRESSMENUBUTTONSENDINPUT_CH = 130;
    public static final int PRESSMENUBUTTONSUBTITLE_CH = 100;
    public static final int PRESSMENUBUTTONTHUMBSDOWN_CH = 58;
    public static final int PRESSMENUBUTTONTHUMBSUP_CH = 59;
    public static final int PRESSMENUBUTTONTITLE_CH = 114;
    public static final int PRESSMENUBUTTONTOPMENU_CH = 115;
    public static final int PRESSMENUBUTTONTVVCR_CH = 109;
    public static final int PRESSMENUBUTTONUNDERSCORE_CH = 89;
    public static final int PRESSMENUBUTTONXM_CH = 77;
    public static final int PRESSMENUBUTTONZOOM_CH = 116;
    /**
     * This constant and the five after it break the alphabetical order. VIDEO's 57 sits just below
     * THUMBSDOWN (58), and 63 to 66 fill the gap between LIVETV (62) and CUSTOM1 (67).
     */
    public static final int SELECTMENUITEM_CH = 49;
    public static final int PRESSMENUBUTTONVIDEO_CH = 57;
    public static final int PRESSMENUBUTTONSLEEP_CH = 63;
    public static final int PRESSMENUBUTTONPPV_CH = 64;
    public static final int PRESSMENUBUTTONFUNCTION_CH = 65;
    public static final int PRESSMENUBUTTONSETUP_CH = 66;

    /**
     * All 26 names from PRESSMENUBUTTON_CM to PRESSMENUBUTTON25_CM hold the literal "ALPHA". Equal
     * string literals are interned to one object, so neither equals nor == can tell which name
     * produced a given command.
     */
    public static final String PRESSMENUBUTTON_CM = "ALPHA";
    public static final String PRESSMENUBUTTON1_CM = "ALPHA";
    public static final String PRESSMENUBUTTON2_CM = "ALPHA";
    public static final String PRESSMENUBUTTON3_CM = "ALPHA";
    public static final String PRESSMENUBUTTON4_CM = "ALPHA";
    public static final String PRESSMENUBUTTON5_CM = "ALPHA";
    public static final String PRESSMENUBUTTON6_CM = "ALPHA";
    public static final String PRESSMENUBUTTON7_CM = "ALPHA";
    public static final String PRESSMENUBUTTON8_CM = "ALPHA";
    public static final String PRESSMENUBUTTON9_CM = "ALPHA";
    public static final String PRESSMENUBUTTON10_CM = "ALPHA";
    public static final String PRESSMENUBUTTON11_CM = "ALPHA";
    public static final String PRESSMENUBUTTON12_CM = "ALPHA";
    public static final String PRESSMENUBUTTON13_CM = "ALPHA";
    public static final String PRESSMENUBUTTON14_CM = "ALPHA";
    public static final String PRESSMENUBUTTON15_CM = "ALPHA";
    public static final String PRESSMENUBUTTON16_CM = "ALPHA";
    public static final String PRESSMENUBUTTON17_CM = "ALPHA";
    public static final String PRESSMENUBUTTON18_CM = "ALPHA";
    public static final String PRESSMENUBUTTON19_CM = "ALPHA";
    public static final String PRESSMENUBUTTON20_CM = "ALPHA";
    public static final String PRESSMENUBUTTON21_CM = "ALPHA";
    public static final String PRESSMENUBUTTON22_CM = "ALPHA";
    public static final String PRESSMENUBUTTON23_CM = "ALPHA";
    public static final String PRESSMENUBUTTON24_CM = "ALPHA";
    public static final String PRESSMENUBUTTON25_CM = "ALPHA";

}
