/*
 * Maps the integer prompt codes reported for a VoIP call to short display strings. The constants
 * name each code, and getText turns one code into its text with a single switch. Because it keeps
 * no state, it can be called from anywhere. Any code without a case becomes "Unknown", including
 * the UNKNOWN value and anything outside the listed set.
 */
package com.evvato.duet.impl.biamp.tesira.dr2_0_0;

public class VoIPCallPrompt {
    /**
     * Zero has no case in getText, so it falls to the default and shows as "Unknown".
     * VoIPCallStatus starts every new call record at this value until a real prompt is stored.
     */
    public static final int VOIP_PROMPT_UNKNOWN                                         =  0;
    public static final int VOIP_PROMPT_NONE                                            =  1;
    public static final int VOIP_PROMPT_STARTING                                        =  2;
    public static final int VOIP_PROMPT_REGISTERING                                     =  3;
    /**
     * The numbering jumps from 3 to 6, so codes 4 and 5 have no constant and getText returns
     * "Unknown" for them.
     */
    public static final int VOIP_PROMPT_SIP_USER_NOT_CONFIGURED                         =  6;
    public static final int VOIP_PROMPT_ENTER_NUMBER                                    =  7;
    public static final int VOIP_PROMPT_CONNECTING                                      =  8;
    /**
     * Its text drops the "From" in the name and reads "Incoming Call", the same text VoIPCallState
     * gives for its ringing state.
     */
    public static final int VOIP_PROMPT_INCOMING_CALL_FROM                              =  9;
    public static final int VOIP_PROMPT_PEER_BUSY                                       = 10;
    public static final int VOIP_PROMPT_CALL_CANNOT_BE_COMPLETED                        = 11;
    public static final int VOIP_PROMPT_ON_HOLD                                         = 12;
    public static final int VOIP_PROMPT_CALL_ON_HELD                                    = 13;
    public static final int VOIP_PROMPT_CONFERENCE                                      = 14;
    public static final int VOIP_PROMPT_CONFERENCE_ON_HOLD                              = 15;
    public static final int VOIP_PROMPT_CONNECTED                                       = 16;
    public static final int VOIP_PROMPT_CONNECTED_MUTED                                 = 17;
    public static final int VOIP_PROMPT_AUTH_FAILURE                                    = 18;
    public static final int VOIP_PROMPT_PROXY_NOT_CONFIGURED                            = 19;
    public static final int VOIP_PROMPT_NETWORK_INIT                                    = 20;
    public static final int VOIP_PROMPT_DHCP_IN_PROGRESS                                = 21;
    public static final int VOIP_PROMPT_NETWORK_LINK_DOWN                               = 22;
    public static final int VOIP_PROMPT_NETWORK_LINK_UP                                 = 23;
    public static final int VOIP_PROMPT_IPADDR_CONFLICT                                 = 24;
    public static final int VOIP_PROMPT_NETWORK_CONFIGURED                              = 25;
    public static final int VOIP_PROMPT_CODEC_NEGOTIATION_FAILURE                       = 26;
    public static final int VOIP_PROMPT_UNEXPECTED_ERROR                                = 27;
    public static final int VOIP_PROMPT_AUTH_USER_NOT_CONFIGURED                        = 28;
    /**
     * This is the highest listed code. A code added past 29 needs both a constant and a case in
     * getText, or it will display as "Unknown".
     */
    public static final int VOIP_PROMPT_AUTH_PASSWORD_NOT_CONFIGURED                    = 29;

    //  Status Prompt
    public static String getText(int callPrompt)  {
        // This is declared without an initial value; the return compiles only because every switch
        // branch, including the default, assigns it.
        String promptText;

        // Every case breaks, so exactly one string is chosen per code. For example, 16 gives
        // "Connected" and 17 gives "Connected Muted".
        switch (callPrompt) {
            case VOIP_PROMPT_NONE:                       promptText = "None"; break;
            case VOIP_PROMPT_STARTING:                   promptText = "Starting"; break;
            case VOIP_PROMPT_REGISTERING:                promptText = "Registering"; break;
            case VOIP_PROMPT_SIP_USER_NOT_CONFIGURED:    promptText = "SIP User Not Configured"; break;
            case VOIP_PROMPT_ENTER_NUMBER:               promptText = "Enter Number"; break;
            case VOIP_PROMPT_CONNECTING:                 promptText = "Connecting"; break;
            case VOIP_PROMPT_INCOMING_CALL_FROM:         promptText = "Incoming Call"; break;
            case VOIP_PROMPT_PEER_BUSY:                  promptText = "Peer Busy"; break;
            case VOIP_PROMPT_CALL_CANNOT_BE_COMPLETED:   promptText = "Call Cannot Be Completed"; break;
            case VOIP_PROMPT_ON_HOLD:                    promptText = "On Hold"; break;
            case VOIP_PROMPT_CALL_ON_HELD:               promptText = "On Held"; break;
            case VOIP_PROMPT_CONFERENCE:                 promptText = "Conference"; break;
            case VOIP_PROMPT_CONFERENCE_ON_HOLD:         promptText = "Conference On Hold"; break;
            case VOIP_PROMPT_CONNECTED:                  promptText = "Connected"; break;
            case VOIP_PROMPT_CONNECTED_MUTED:            promptText = "Connected Muted"; break;
            case VOIP_PROMPT_AUTH_FAILURE:               promptText = "Auth Failure"; break;
            case VOIP_PROMPT_PROXY_NOT_CONFIGURED:       promptText = "Proxy Not Configured"; break;
            case VOIP_PROMPT_NETWORK_INIT:               promptText = "Network Init"; break;
            case VOIP_PROMPT_DHCP_IN_PROGRESS:           promptText = "DHCP In Progress"; break;
            case VOIP_PROMPT_NETWORK_LINK_DOWN:          promptText = "Network Link Down"; break;
            case VOIP_PROMPT_NETWORK_LINK_UP:            promptText = "Network Link Up"; break;
            case VOIP_PROMPT_IPADDR_CONFLICT:            promptText = "IP Address Conflict"; break;
            case VOIP_PROMPT_NETWORK_CONFIGURED:         promptText = "Network Configured"; break;
            case VOIP_PROMPT_CODEC_NEGOTIATION_FAILURE:  promptText = "CODEC Negotiation Failure"; break;
            case VOIP_PROMPT_UNEXPECTED_ERROR:           promptText = "Unexpected Error"; break;
            case VOIP_PROMPT_AUTH_USER_NOT_CONFIGURED:   promptText = "Auth User Not Configured"; break;
            case VOIP_PROMPT_AUTH_PASSWORD_NOT_CONFIGURED: promptText = "Auth Password Not Configured"; break;
            // This catches 0, the gaps at 4 and 5, negative values and anything above 29. It is
            // the last label, so no break is needed before the switch ends.
            default: promptText = "Unknown";
        }

        // This never returns null, since every path through the switch assigns promptText.
        return promptText;
    }

}
