/*
 * Maps the integer call-state codes for the currently selected line to display strings. The
 * constants name each code, and the static getText switch turns one code into text without keeping
 * any state. Codes without a case, such as 0, 9 or anything above 18, come back as "Unknown".
 */
package com.evvato.duet.impl.biamp.tesira.dr2_0_0;

public class VoIPCallState {
    /**
     * VoIPCallStatus starts each call at this value. Since getText has no case for 0, it shows as
     * "Unknown".
     */
    public static final int VOIP_CALL_STATE_UNKNOWN                         =  0; // Not an actual call ID Status
    public static final int VOIP_CALL_STATE_INIT                            =  1;
    public static final int VOIP_CALL_STATE_FAULT                           =  2;
    public static final int VOIP_CALL_STATE_IDLE                            =  3;
    public static final int VOIP_CALL_STATE_DIALTONE                        =  4;
    public static final int VOIP_CALL_STATE_SILENT                          =  5;
    public static final int VOIP_CALL_STATE_DIALING                         =  6;
    public static final int VOIP_CALL_STATE_RINGBACK                        =  7;
    public static final int VOIP_CALL_STATE_RINGING                         =  8;
    /**
     * The numbering skips 9 after RINGING, so a reported 9 has no constant and maps to "Unknown".
     */
    public static final int VOIP_CALL_STATE_BUSY                            = 10;
    public static final int VOIP_CALL_STATE_REJECT                          = 11;
    public static final int VOIP_CALL_STATE_INVALID_NUMBER                  = 12;
    public static final int VOIP_CALL_STATE_ACTIVE                          = 13;
    public static final int VOIP_CALL_STATE_ACTIVE_MUTED                    = 14;
    public static final int VOIP_CALL_STATE_ON_HOLD                         = 15;
    public static final int VOIP_CALL_STATE_WAITING_RING                    = 16;
    public static final int VOIP_CALL_STATE_CONF_ACTIVE                     = 17;
    public static final int VOIP_CALL_STATE_CONF_HOLD                       = 18;

    //Status Currently Selected Line
    public static String getText(int callState)  {
        String stateText;

        switch (callState) {
            case VOIP_CALL_STATE_INIT:               stateText = "Init"; break;
            case VOIP_CALL_STATE_FAULT:              stateText = "Fault"; break;
            case VOIP_CALL_STATE_IDLE:               stateText = "Idle"; break;
            case VOIP_CALL_STATE_DIALTONE:           stateText = "Dial Tone"; break;
            case VOIP_CALL_STATE_SILENT:             stateText = "Silent"; break;
            case VOIP_CALL_STATE_DIALING:            stateText = "Dialing"; break;
            case VOIP_CALL_STATE_RINGBACK:           stateText = "Ringback"; break;
            // RINGING displays as "Incoming Call" rather than its constant name, matching the text
            // VoIPCallPrompt gives for its incoming-call prompt.
            case VOIP_CALL_STATE_RINGING:            stateText = "Incoming Call"; break;
            case VOIP_CALL_STATE_BUSY:               stateText = "Busy"; break;
            case VOIP_CALL_STATE_REJECT:             stateText = "Reject"; break;
            case VOIP_CALL_STATE_INVALID_NUMBER:     stateText = "Invalid Number"; break;
            case VOIP_CALL_STATE_ACTIVE:             stateText = "Active"; break;
            case VOIP_CALL_STATE_ACTIVE_MUTED:       stateText = "Active Muted"; break;
            case VOIP_CALL_STATE_ON_HOLD:            stateText = "On Hold"; break;
            case VOIP_CALL_STATE_WAITING_RING:       stateText = "Waiting Ring"; break;
            case VOIP_CALL_STATE_CONF_ACTIVE:        stateText = "Conference Active"; break;
            case VOIP_CALL_STATE_CONF_HOLD:          stateText = "Conference Hold"; break;
            // The default catches 0, 9, negative values and anything above 18. A new state needs
            // both a constant and a case here, or it will read "Unknown".
            default:                                 stateText = "Unknown"; break;
        }

        return stateText;
    }
}
