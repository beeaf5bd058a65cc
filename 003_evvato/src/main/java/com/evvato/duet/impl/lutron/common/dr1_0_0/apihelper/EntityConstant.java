/*
 * String constants for a request-and-URL based protocol: request type names, fixed URL paths,
 * String.format templates for building URLs, level and state values, and command type names. The
 * class only holds values and has no behavior.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.apihelper;

public class EntityConstant {
    /**
     * The private constructor stops instantiation, so the constants are reached only through the
     * class name.
     */
    private EntityConstant() {

    }

    /**
     * These are exact, case-sensitive strings, so any comparison against them with equals must
     * match the casing shown.
     */
    public static final String CREATE_REQUEST            = "CreateRequest";
    public static final String UPDATE_REQUEST            = "UpdateRequest";
    public static final String READ_REQUEST              = "ReadRequest";
    public static final String SUBSCRIBE_REQUEST         = "SubscribeRequest";
    public static final String UNSUBSCRIBE_REQUEST       = "UnsubscribeRequest";
    public static final String APPLICATION               = "Application";
    public static final String URL_LOGIN                 = "/login";
    public static final String URL_PING                  = "/server/status/ping";
    /**
     * This is a String.format template whose %s takes a path prefix; for example, the prefix
     * "/zone/5" gives "/zone/5/commandprocessor".
     */
    public static final String FORMAT_URL_COMMANDPROCESSOR
                                                         = "%s/commandprocessor";
    /**
     * %d needs an integer argument: zone 12 yields "/zone/12/status", while passing a String
     * throws IllegalFormatConversionException.
     */
    public static final String FORMAT_URL_ZONE_STATUS    = "/zone/%d/status";
    /**
     * The %s template appends "/status" to any prefix, so "/zone/3" becomes "/zone/3/status".
     */
    public static final String FORMAT_URL_STATUS         = "%s/status";
    /**
     * With the prefix "/zone/3", this template gives "/zone/3/status/event".
     */
    public static final String FORMAT_URL_STATUS_EVENT   = "%s/status/event";

    //level
    public static final String LVL_ON                    = "On";
    public static final String LVL_OFF                   = "Off";
    /**
     * Open and Closed sit in the level group next to On and Off.
     */
    public static final String LVL_OPEN                  = "Open";
    public static final String LVL_CLOSED                = "Closed";

    //state
    public static final String STATE_ON                  = "On";
    /**
     * STATE_ON/STATE_OFF hold the same text as LVL_ON/LVL_OFF, so a plain string comparison cannot
     * tell which group a value came from.
     */
    public static final String STATE_OFF                 = "Off";
    public static final String STATE_NORMALFLASH         = "NormalFlash";
    public static final String STATE_RAPIDFLASH          = "RapidFlash";
    public static final String STATE_UNKNOWN             = "Unknown";

    // Support Server Commands
    public static final String CMDTYPE_RELEASE           = "Release";
    /**
     * These are button action names, grouped apart from the level commands below.
     */
    public static final String CMDTYPE_MULTITAP          = "MultiTap";
    public static final String CMDTYPE_PRESSANDHOLD      = "PressAndHold";
    public static final String CMDTYPE_PRESSANDRELEASE   = "PressAndRelease";
    public static final String CMDTYPE_PRESS             = "Press";
    public static final String CMDTYPE_LONGHOLD          = "LongHold";

    public static final String CMDTYPE_GOTODIMMEDLEVEL   = "GoToDimmedLevel";
    public static final String CMDTYPE_GOTOSWITCHEDLEVEL = "GoToSwitchedLevel";
    public static final String CMDTYPE_GOTORECEPTACLELEVEL
                                                         = "GoToReceptacleLevel";
    public static final String CMDTYPE_GOTOCCOLEVEL      = "GoToCCOLevel";
    public static final String CMDTYPE_GOTOSHADELEVEL    = "GoToShadeLevel";
    public static final String CMDTYPE_GOTOSHADELEVELWITHTILT
                                                         = "GoToShadeLevelWithTilt";
    public static final String CMDTYPE_GOTOSHADELEVELWITHTILTWHENCLOSED
                                                         = "GoToShadeLevelWithTiltWhenClosed";
    public static final String CMDTYPE_GOTOFANSPEED      = "GoToFanSpeed";
    /**
     * The value ends in "Level" even though the constant name does not.
     */
    public static final String CMDTYPE_GOTOSPECTRUMTUNING
                                                         = "GoToSpectrumTuningLevel";
    public static final String CMDTYPE_GOTOWHITETUNING   = "GoToWhiteTuningLevel";
    public static final String CMDTYPE_RAISE             = "Raise";
    public static final String CMDTYPE_LOWER             = "Lower";
    public static final String CMDTYPE_STOP              = "Stop";
    /**
     * These are tilt counterparts of Raise, Lower and Stop.
     */
    public static final String CMDTYPE_RAISE_TILT        = "RaiseTilt";
    public static final String CMDTYPE_LOWER_TILT        = "LowerTilt";
    public static final String CMDTYPE_STOP_TILT         = "StopTilt";
}
