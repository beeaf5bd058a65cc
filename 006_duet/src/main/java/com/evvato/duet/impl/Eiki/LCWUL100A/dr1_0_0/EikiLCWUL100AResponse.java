/*
 * Interprets each reply from a projector control link and writes the resulting state into the
 * owning module and its lamp, display and source-select components. parseResponse is the entry
 * point. It hex-renders both the reply and the last command the module sent, and sorts the reply
 * into one of four kinds: acknowledgement, PIP input string, error, or generic string reply. It
 * then picks a handler by matching the last command's hex against fixed patterns. Handlers decode
 * an option string and call module update methods, rescaling level values and starting or stopping
 * polling on power replies. Input and source query replies arrive separately and are paired
 * through the module's holdInput and holdSource fields.
 */
package com.evvato.duet.impl.Eiki.LCWUL100A.dr1_0_0;

import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.FormatUtil;
import com.evvato.duet.util.Eiki.LCWUL100A.dr1_0_0.ValidateUtil;
import org.apache.regexp.RE;

/**
 * Every handler reaches the lamp, display and source-select components and the shared hold fields
 * only through the module reference kept here. All other fields are compiled patterns, and each of
 * those carries match state between calls.
 */
public class EikiLCWUL100AResponse
{
    // This class is intended to parse all known response data and update any properties that have changed on the device.
    private EikiVideoProjector module = null;

    /**
     * Reply classifiers, each tested against response.toHex() in parseResponse. The word
     * boundaries in the acknowledgement and error patterns keep them from matching inside a longer
     * run of hex digits.
     */
    private final RE ACK_RESPONSERegExp = new RE("\\b(303030)\\b");
    /**
     * Group 1 holds whichever alternative matched. parseResponse decodes that group back to text
     * and passes it to getErrMsg, whose exact string cases have to line up with these
     * alternatives.
     */
    private final RE NACK_RESPONSERegExp = new RE("\\b(3F|313031|313032|313033|323031|333031|343032)\\b");
    /**
     * Group 2 captures whatever hex follows the fixed prefix, and it may be empty. parseResponse
     * decodes it into the Option string passed to the query handlers.
     */
    private final RE STRING_RESPONSERegExp = new RE("\\b(30303020)([0-9A-F]*)");
    /**
     * Starts with the same prefix as the string pattern, so any reply it matches would also match
     * the string pattern. parseResponse therefore tests it first. Group 2 is one of three fixed
     * two-byte values and group 3 is whatever follows.
     */
    private final RE PIP_INPUT_RESPONSE_RegExp = new RE("\\b(30303020)(3120|3220|3320)([0-9A-F]*)");

    //////////////////////////////////////////////////////////////////////////
    // COMMAND QUERIES
    private final RE POWER_QUERY_RegExp = new RE("(435220535441545553)");
    /**
     * Query patterns have no anchors and are searched anywhere in the last sent message's hex.
     * This pattern is a prefix of both PIPINPUT_QUERY_RegExp and SUBINPUT_QUERY_RegExp. A string
     * reply to either of those queries that reaches the string chain therefore stops at the PIP
     * query case, and only replies matching PIP_INPUT_RESPONSE_RegExp get to the PIP input
     * handlers.
     */
    private final RE PIP_QUERY_RegExp = new RE("(435220504950)");
    private final RE FREEZE_QUERY_RegExp = new RE("(435220465245455A45)");
    private final RE PICTURE_MUTE_QUERY_RegExp = new RE("(435220564D555445)");
    private final RE MUTE_QUERY_RegExp = new RE("(4352204D555445)");
    private final RE LAMP_QUERY_RegExp = new RE("(4352204C414D5048)");
    private final RE ASPECT_QUERY_RegExp = new RE("(43522053435245454E)");
    private final RE SOURCE_QUERY_RegExp = new RE("(435220534F55524345)");
    private final RE INPUT_QUERY_RegExp = new RE("(435220494E505554)");
    private final RE BRIGHTNESS_QUERY_RegExp = new RE("(435220425249474854)");
    private final RE COLOR_QUERY_RegExp = new RE("(435220434F4C4F52)");
    private final RE CONTRAST_QUERY_RegExp = new RE("(435220434F4E54)");
    private final RE TINT_QUERY_RegExp = new RE("(43522054494E54)");
    private final RE SHARPNESS_QUERY_RegExp = new RE("(4352205348415250)");
    private final RE PIPINPUT_QUERY_RegExp = new RE("(4352205049504D41494E494E50)");
    private final RE SUBINPUT_QUERY_RegExp = new RE("(435220504950535542494E50)");
    private final RE VOLUME_QUERY_RegExp = new RE("(435220564F4C554D45)");
    
    //////////////////////////////////////////////////////////////////////////
    // COMMANDS
    private final RE POWER_RegExp = new RE("(434620504F57455220)([0-9A-F]*)");
    /**
     * Command patterns are matched against the hex of the last sent message, not the reply. Their
     * argument groups are never read: parseResponse cuts the argument out of
     * lastMsgSent.toString() at a fixed character offset for each command.
     */
    private final RE PICTURE_MUTE_RegExp = new RE("(434620564D55544520)([0-9A-F]*)");
    private final RE PIP_RegExp = new RE("(43462050495020)([0-9A-F]*)");
    private final RE FREEZE_RegExp = new RE("(434620465245455A4520)([0-9A-F]*)");
    private final RE MUTE_RegExp = new RE("(4346204D55544520)([0-9A-F]*)");
    /**
     * Unlike its neighbours, this pattern lacks the final byte they end with before the argument
     * group. Its argument offset in parseResponse is ten characters.
     */
    private final RE ASPECT_RegExp = new RE("(43462053435245454E)([0-9A-F]*)");
    /**
     * Requires one of three values plus a fixed byte right after the command prefix. An input
     * command carrying anything else falls through to the later patterns in both the
     * acknowledgement chain and the error chain.
     */
    private final RE INPUT_RegExp = new RE("(434620494E505554)(31|32|33)(20)([0-9A-F]*)");
    private final RE BRIGHTNESS_RegExp = new RE("(43462042524947485420)([0-9A-F]*)");
    private final RE VOLUME_RegExp = new RE("(434620564F4C554D4520)([0-9A-F]*)");
    private final RE COLOR_RegExp = new RE("(434620434F4C4F5220)([0-9A-F]*)");
    private final RE CONTRAST_RegExp = new RE("(434620434F4E5420)([0-9A-F]*)");
    private final RE TINT_RegExp = new RE("(43462054494E5420)([0-9A-F]*)");
    private final RE SHARPNESS_RegExp = new RE("(434620534841525020)([0-9A-F]*)");
    private final RE MENU_RegExp = new RE("(4346204D454E5520)([0-9A-F]*)");
    private final RE KEYEMU_RegExp = new RE("(4346204B4559454D5520)([0-9A-F]*)");
    /**
     * Both PIP input command patterns need one of three fixed values after their prefix. In the
     * acknowledgement chain they are tried only while module.isPIPOn() returns true.
     */
    private final RE PIPINPUT_RegExp = new RE("(4346205049504D41494E494E5020)(3120|3220|3320)([0-9A-F]*)");
    private final RE SUBINPUT_RegExp = new RE("(434620504950535542494E505520)(3120|3220|3320)([0-9A-F]*)");
    
    /**
     * Keeps the module handed in. A null module only suppresses the log call here, since the
     * handlers and parseResponse call through module directly.
     */
    public EikiLCWUL100AResponse(EikiVideoProjector Module)
    {
        // Initialize all private variables here
        module = Module;

        // The same guard appears at the top of each handler: the entry log is built and written
        // only when the module's debug level is INFO or higher.
        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        {
            module.log(EikiVideoProjector.INFO,new StringBuffer("EikiLCWUL100AResponse(").append(module).append(") called").toString());
        }
    }

    /**
     * Maps a projector error code to a readable error message.
     * 
     * @param [String] Option: Error number.
     */
    private String getErrMsg(String Option)
    {
        // Matching is exact and case-sensitive against the error text decoded from the reply. For
        // example "102" returns "parameter out of range.", while an unlisted code such as "999"
        // falls to the last branch and yields "unknown error 999.". Only that fallback goes
        // through strRet; every listed code returns directly.
        String strRet = null;

        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        {
            module.log(EikiVideoProjector.INFO,new StringBuffer("getErrMsg(").append(Option).append(") called").toString());
        }

        if (Option.equals("?"))
        {
            return "invalid parameter.";
        }
        else if (Option.equals("101"))
        {
            return "invalid parameter combination.";
        }
        else if (Option.equals("102"))
        {
            return "parameter out of range.";
        }
        else if (Option.equals("103"))
        {
            return "matches non installed optional hardware.";
        }
        else if (Option.equals("201"))
        {
            return "parameter beyond limit.";
        }
        else if (Option.equals("301"))
        {
            return "cannot execute while screen capture in progress.";
        }
        else if (Option.equals("402"))
        {
            return "cannot execute while PIN code in operation.";
        }
        else
        {
            strRet = new StringBuffer("unknown error ").append(Option).append(".").toString();
        }

        return strRet;
    }

    /**
     * Handles a power query reply, comparing case-insensitively. "00" marks lamp 1 ON, asks for a
     * full query if data is not yet initialized, and starts polling. "80" or "04" marks it OFF,
     * sets the initialized flag and stops polling. Any other value is logged at INFO but changes
     * nothing.
     */
    protected void POWER_RESPONSE(String Option)
    {
        EikiLampComponentImpl lamp = null;

        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        {
            module.log(EikiVideoProjector.INFO,new StringBuffer("POWER_RESPONSE(").append(Option).append(") called").toString());
        }

        // The lamp is fetched and cast before the value is checked, so lamp component 1 must exist
        // and be an EikiLampComponentImpl for either branch to update it.
        lamp = (EikiLampComponentImpl) module.getLampComponent(1);

        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        {
            module.log(EikiVideoProjector.INFO,new StringBuffer("POWER_RESPONSE:").append(Option).toString());
        }

        if (Option.equalsIgnoreCase("00"))
        {
            lamp.updatePowerState(PowerState.ON);
            
            if (!module.isDataInitialized())
            {
                // Data needs to me initialized/refeshed and polling started
                module.queryAll();
            }
            // Guarded so that repeated ON replies, which arrive on every poll, do not call
            // startPolling again while polling is already running.
            if (!module.isPolling())
            {
                module.startPolling();
            }
        }
        else if (Option.equalsIgnoreCase("80") || Option.equalsIgnoreCase("04"))
        {
            lamp.updatePowerState(PowerState.OFF);
            
            // Setting the flag while the device is off also affects the ON branch above, which
            // calls queryAll only while the flag is still unset.
            if (!module.isDataInitialized())
            {
                module.setDataInitialized(true);
            }
            
            // Polling is stopped only if it is running, so repeated OFF replies call stopPolling
            // at most once per polling session.
            if (module.isPolling())
            {
                module.stopPolling();
            }
        }
    }
    
    /**
     * Handles the input query reply, which carries no source name, by pairing it with the source
     * query reply through the module's hold fields, where "NONE" means empty. For example, with
     * holdSource "VIDEO" and Option "2", INPUT_RESPONSE receives "2 VIDEO" and both fields reset.
     * A second input reply that arrives before any source reply overwrites the held input.
     */
    protected void INPUT_NO_SOURCE_RESPONSE(String Option)
    {
        //
        // Combine with a held source reply if one arrived first, otherwise hold this input
        //
        if (!module.holdSource.equalsIgnoreCase("NONE"))
        {
            // The input number goes first, then exactly one space, because INPUT_RESPONSE reads
            // its first character as the input group and everything from index 2 as the source
            // name.
            INPUT_RESPONSE(new StringBuffer(String.valueOf(Option)).append(" ").append(module.holdSource).toString());
            
            // Both hold fields return to the "NONE" sentinel, so the next pair of replies starts
            // fresh whichever of them arrives first.
            module.holdSource = "NONE";
            module.holdInput = "NONE";
        }
        else
        {
            module.holdInput = Option;
        }
    }

    /**
     * Mirror of INPUT_NO_SOURCE_RESPONSE for the source query reply. It combines with a held input
     * if one is waiting and otherwise holds the source name. The combined string keeps the input
     * first whichever reply arrived last.
     */
    protected void SOURCE_RESPONSE(String Option)
    {
        if (!module.holdInput.equalsIgnoreCase("NONE"))
        {
            // Same "input, space, source" layout that INPUT_RESPONSE slices by position.
            INPUT_RESPONSE(new StringBuffer(module.holdInput).append(" ").append(Option).toString());
            
            module.holdSource = "NONE";
            module.holdInput = "NONE";
        }
        else
        {
            module.holdSource = Option;
        }
    }
    
    /**
     * Expects "<digit> <source name>". It takes the value ValidateUtil.ATOI returns for the first
     * character as the connector group and the text from index 2 as the source name. The name is
     * compared case-insensitively and the matching signal type and instance go to
     * module.updateInputSource. It is reached from input command acknowledgements and from paired
     * input and source query replies.
     */
    protected void INPUT_RESPONSE(String Option)
    {
        int input = 0;
        String source = null;

        EikiSourceSelectComponentImpl input1 = null;
        int sourceselectcomponent_index = 1;

        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        {
            module.log(EikiVideoProjector.INFO,new StringBuffer("INPUT_RESPONSE(").append(Option).append(") called").toString());
        }

        // The count check keeps getSourceSelectComponent from being asked for an index that isn't
        // there. The fetched component serves only as a presence check, because the update itself
        // goes through module.updateInputSource.
        if (module.getSourceSelectComponentCount() >= sourceselectcomponent_index)
        {
            input1 = (EikiSourceSelectComponentImpl) module.getSourceSelectComponent(sourceselectcomponent_index);
        }

        if (input1 == null)
        {
            return;
        }

        // get connection
        input = ValidateUtil.ATOI(Option.substring(0, 1));
        // An Option shorter than two characters throws here or on the line above. Every caller in
        // parseResponse runs inside a try block that catches the exception and logs a warning.
        source = Option.substring(2);

        // Worked example: "3 S-VIDEO" gives group 3 and name "S-VIDEO", which reports SVIDEO
        // instance 1. The same name maps differently by group. "VIDEO" under group 2 gives
        // COMPOSITE 1 and under group 3 gives COMPOSITE 2, while "ANALOG" under group 1 gives VGA
        // and under group 2 gives RGB 3.
        switch (input)
        {
            case 1:
                if (source.equalsIgnoreCase("DIGITAL"))
                {
                    module.updateInputSource(SignalType.DVI, 1);                    
                }
                else if (source.equalsIgnoreCase("ANALOG"))
                {
                    module.updateInputSource(SignalType.VGA, 1);
                }
                else if (source.equalsIgnoreCase("SCART"))
                {
                    module.updateInputSource(EikiSignalTypeTSE.SCART, 1);
                }
                else if (source.equalsIgnoreCase("HDCP"))
                {
                    // HDCP is reported as the second DVI instance, so the two DVI instances stay
                    // distinct for the module.
                    module.updateInputSource(SignalType.DVI, 2);
                }
                else if (source.equalsIgnoreCase("HDMI"))
                {
                    module.updateInputSource(EikiSignalTypeTSE.HDMI, 1);
                }
                break;

            case 2:
                if (source.equalsIgnoreCase("VIDEO"))
                {
                    module.updateInputSource(SignalType.COMPOSITE, 1);                            
                }
                else if (source.equalsIgnoreCase("YPBPR"))
                {
                    // In group 2 the YPBPR, YCBCR and ANALOG names become RGB instances 1, 2 and
                    // 3. In group 3 YPBPR and YCBCR map to COMPONENT instead.
                    module.updateInputSource(SignalType.RGB, 1);
                }
                else if (source.equalsIgnoreCase("YCBCR"))
                {
                    module.updateInputSource(SignalType.RGB, 2);
                }
                else if (source.equalsIgnoreCase("ANALOG"))
                {
                    module.updateInputSource(SignalType.RGB, 3);
                }
                break;

            case 3:
                if (source.equalsIgnoreCase("VIDEO"))
                {
                    module.updateInputSource(SignalType.COMPOSITE, 2);            
                }
                else if (source.equalsIgnoreCase("S-VIDEO"))
                {
                    module.updateInputSource(SignalType.SVIDEO, 1);
                }
                else if (source.equalsIgnoreCase("YPBPR"))
                {
                    module.updateInputSource(SignalType.COMPONENT, 1);
                }
                else if (source.equalsIgnoreCase("YCBCR"))
                {                    
                    module.updateInputSource(SignalType.COMPONENT, 2);
                }
                break;

            // Group 4 accepts only the network name. The PIP and sub input handlers have no group
            // 4, so the same value logs an out-of-range error there.
            case 4:
                if (source.equalsIgnoreCase("NETWORK"))
                {
                    module.updateInputSource(EikiSignalTypeTSE.ETHERNET, 1);
                }
                break;
                
            // Only group numbers outside 1..4 are logged. An unknown source name inside a known
            // group leaves the input unchanged and writes no log.
            default:
                module.log(EikiVideoProjector.ERROR,new StringBuffer("INPUT_RESPONSE: Option value [").append(Option).append("] out of range.").toString());
                break;
        }
    }

    /**
     * Names are matched case-insensitively. NORMAL maps to the standard AspectRatio value and the
     * other modes to module-specific TSE constants. "UP" and "DN" carry no mode, so the handler
     * calls GET_ASPECT to read it back, and any other string is dropped without an error log.
     */
    protected void ASPECT_RESPONSE(String Option)
    {
        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        {
            module.log(EikiVideoProjector.INFO,new StringBuffer("ASPECT_RESPONSE(").append(Option).append(") called").toString());
        }

        if (Option.equalsIgnoreCase("NORMAL"))
        {
            module.updateAspectRatio(AspectRatio.NORMAL);            
        }
        else if (Option.equalsIgnoreCase("FULL"))
        {
            module.updateAspectRatio(EikiAspectRatioTSE.FULL);
        }
        else if (Option.equalsIgnoreCase("WIDE"))
        {
            module.updateAspectRatio(EikiAspectRatioTSE.WIDE);
        }
        else if (Option.equalsIgnoreCase("ZOOM"))
        {
            module.updateAspectRatio(EikiAspectRatioTSE.ZOOM);
        }
        else if (Option.equalsIgnoreCase("TRUE"))
        {
            module.updateAspectRatio(EikiAspectRatioTSE.TRUE);
        }
        else if (Option.equalsIgnoreCase("NATURAL"))
        {
            module.updateAspectRatio(EikiAspectRatioTSE.NATURAL);
        }
        else if (Option.equalsIgnoreCase("CUSTOM"))
        {
            module.updateAspectRatio(EikiAspectRatioTSE.CUSTOM);
        }
        else if (Option.equalsIgnoreCase("UP") || Option.equalsIgnoreCase("DN"))
        {
            // Recall
            module.command.GET_ASPECT();
        }
    }

    /**
     * Reached from a mute command acknowledgement, where Option is the sent command's text after
     * an 8-character prefix, or from a decoded mute query reply. Anything other than ON or OFF is
     * logged as an error and leaves the mute state untouched.
     */
    protected void MUTE_RESPONSE(String Option)
    {
        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        {
            module.log(EikiVideoProjector.INFO,new StringBuffer("MUTE_RESPONSE(").append(Option).append(") called").toString());
        }

        if (Option.equalsIgnoreCase("ON"))
        {
            module.updateVolumeMute(true);
        }
        else if (Option.equalsIgnoreCase("OFF"))
        {
            module.updateVolumeMute(false);
        }
        else
        {
            module.log(EikiVideoProjector.ERROR,new StringBuffer("MUTE_RESPONSE: Unexpected value [").append(Option).append("] in Option.").toString());
        }
    }

    /**
     * Same ON/OFF rule as MUTE_RESPONSE, applied to the freeze state through updateFreeze. Any
     * other value, including an empty one, is only logged as an error.
     */
    protected void FREEZE_RESPONSE(String Option)
    {
        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        {
            module.log(EikiVideoProjector.INFO,new StringBuffer("FREEZE_RESPONSE(").append(Option).append(") called").toString());
        }

        if (Option.equalsIgnoreCase("ON"))
        {
            module.updateFreeze(true);
        }
        else if (Option.equalsIgnoreCase("OFF"))
        {
            module.updateFreeze(false);
        }
        else
        {
            module.log(EikiVideoProjector.ERROR,new StringBuffer("FREEZE_RESPONSE: Unexpected value [").append(Option).append("] in Option.").toString());
        }
    }

    /**
     * The first PIP reply after start-up also sets the initialized flag and calls module.refresh()
     * before the display is updated. Comparisons here are case-sensitive, unlike the other
     * handlers.
     */
    protected void PIP_RESPONSE(String Option)
    {
        EikiDisplayComponentImpl display = null;

        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        {
            module.log(EikiVideoProjector.INFO,new StringBuffer("PIP_RESPONSE(").append(Option).append(") called").toString());
        }

        // Runs once per initialization cycle. After setDataInitialized(true), later PIP replies
        // skip the refresh, and POWER_RESPONSE's ON branch no longer calls queryAll.
        if (!module.isDataInitialized())
        {
            module.setDataInitialized(true);
            // refresh
            module.refresh();
        }

        // Display component 1 is cast and used unconditionally, so it must exist for any PIP reply
        // to be applied.
        display = (EikiDisplayComponentImpl) module.getDisplayComponent(1);

        // OFF switches PIP off and USER1 through USER5 switch it on. Any other string leaves the
        // on/off state as it was but is still handed to updatePIPType below.
        if (Option.equals("OFF"))
        {
            display.updatePIPOn(false);
        }
        else if (Option.equals("USER1"))
        {
            display.updatePIPOn(true);
        }
        else if (Option.equals("USER2"))
        {
            display.updatePIPOn(true);
        }
        else if (Option.equals("USER3"))
        {
            display.updatePIPOn(true);
        }
        else if (Option.equals("USER4"))
        {
            display.updatePIPOn(true);
        }
        else if (Option.equals("USER5"))
        {
            display.updatePIPOn(true);
        }
        
        // OFF, USER1, USER2, USER3, USER4, USER5
        display.updatePIPType(Option);        
    }

    /**
     * Same ON/OFF handling as MUTE_RESPONSE but for the picture. From the acknowledgement path
     * Option is the picture mute command's text after a 9-character prefix.
     */
    protected void PICTURE_MUTE_RESPONSE(String Option)
    {
        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        {
            module.log(EikiVideoProjector.INFO,new StringBuffer("PICTURE_MUTE_RESPONSE(").append(Option).append(") called").toString());
        }

        if (Option.equalsIgnoreCase("ON"))
        {
            module.updatePictureMute(true);
        }
        else if (Option.equalsIgnoreCase("OFF"))
        {
            module.updatePictureMute(false);
        }
        else
        {
            module.log(EikiVideoProjector.ERROR,new StringBuffer("PICTURE_MUTE_RESPONSE: Unexpected value [").append(Option).append("] in Option.").toString());
        }
    }
    
    /**
     * Case-insensitive ON reports the menu as open. Every other value, including empty text,
     * reports it closed, so no menu reply is ever logged as an error.
     */
    protected void MENU_RESPONSE(String Option)
    {
        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        {
            module.log(EikiVideoProjector.INFO,new StringBuffer("MENU_RESPONSE(").append(Option).append(") called").toString());
        }
        
        if (Option.equalsIgnoreCase("ON"))
        {
            module.updateMenu(true);
        }
        else
        {
            module.updateMenu(false);
        }
    }

    /**
     * Only logs. Having a matching case still keeps key emulation acknowledgements from reaching
     * the "Unable to determine" debug log in parseResponse.
     */
    protected void KEYEMU_RESPONSE(String Option)
    {
        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        {
            module.log(EikiVideoProjector.INFO,new StringBuffer("KEYEMU_RESPONSE(").append(Option).append(") called").toString());
        }
        
        // Nothing to update for key emulation
    }

    /**
     * Uses the same group and name table as INPUT_RESPONSE, but the name arrives separately as
     * Option2 and the update goes to source-select component 1 itself through
     * input1.updateInputSource rather than through the module. Only the first character of Option1
     * is read.
     */
    protected void PIPINPUT_RESPONSE(String Option1, String Option2)
    {
        int input = 0;
        String source = null;

        EikiSourceSelectComponentImpl input1 = null;
        int sourceselectcomponent_index = 1;

        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        {
            module.log(EikiVideoProjector.INFO,new StringBuffer("PIPINPUT_RESPONSE(").append(Option1).append(" ").append(Option2).append(") called").toString());
        }

        // Returns with no update and no log when the module has no source-select component at
        // index 1.
        if (module.getSourceSelectComponentCount() >= sourceselectcomponent_index)
        {
            input1 = (EikiSourceSelectComponentImpl) module.getSourceSelectComponent(sourceselectcomponent_index);
        }

        if (input1 == null)
        {
            return;
        }

        // get connection
        input = ValidateUtil.ATOI(Option1.substring(0, 1));
        // On the acknowledgement path Option1 is the command text from index 14 and Option2 from
        // index 16. Option1 therefore still contains the name, and only its first character
        // matters.
        source = Option2;

        // Worked example: an Option1 beginning with 2 and Option2 "YPBPR" selects case 2 and
        // reports RGB instance 1 on component 1. Group 4 has no case here and is logged.
        switch (input)
        {
            case 1:
                if (source.equalsIgnoreCase("DIGITAL"))
                {                
                    input1.updateInputSource(SignalType.DVI, 1);            
                }
                else if (source.equalsIgnoreCase("ANALOG"))
                {
                    input1.updateInputSource(SignalType.VGA, 1);
                }
                else if (source.equalsIgnoreCase("SCART"))
                {
                    input1.updateInputSource(EikiSignalTypeTSE.SCART, 1);
                }
                else if (source.equalsIgnoreCase("HDCP"))
                {
                    input1.updateInputSource(SignalType.DVI, 2);
                }
                else if (source.equalsIgnoreCase("HDMI"))
                {
                    input1.updateInputSource(EikiSignalTypeTSE.HDMI, 1);
                }
                break;

            case 2:
                if (source.equalsIgnoreCase("VIDEO"))
                {
                    input1.updateInputSource(SignalType.COMPOSITE, 1);            
                }
                else if (source.equalsIgnoreCase("YPBPR"))
                {
                    input1.updateInputSource(SignalType.RGB, 1);
                }
                else if (source.equalsIgnoreCase("YCBCR"))
                {
                    input1.updateInputSource(SignalType.RGB, 2);
                }
                else if (source.equalsIgnoreCase("ANALOG"))
                {
                    input1.updateInputSource(SignalType.RGB, 3);
                }
                break;

            case 3:
                if (source.equalsIgnoreCase("VIDEO"))
                {
                    input1.updateInputSource(SignalType.COMPOSITE, 2);            
                }
                else if (source.equalsIgnoreCase("S-VIDEO"))
                {
                    input1.updateInputSource(SignalType.SVIDEO, 1);
                }
                else if (source.equalsIgnoreCase("YPBPR"))
                {
                    input1.updateInputSource(SignalType.COMPONENT, 1);
                }
                else if (source.equalsIgnoreCase("YCBCR"))
                {                    
                    input1.updateInputSource(SignalType.COMPONENT, 2);
                }
                break;
                
            default:
                module.log(EikiVideoProjector.ERROR,new StringBuffer("PIPINPUT_RESPONSE: Option value [").append(Option1).append(" ").append(Option2).append("]out of range.").toString());
                break;
        }
    }

    /**
     * Same table as PIPINPUT_RESPONSE, but the update goes to source-select component 2.
     */
    protected void SUBINPUT_RESPONSE(String Option1, String Option2)
    {
        int input = 0;
        String source = null;

        EikiSourceSelectComponentImpl input2 = null;
        int sourceselectcomponent_index = 2;

        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        {
            module.log(EikiVideoProjector.INFO,new StringBuffer("SUBINPUT_RESPONSE(").append(Option1).append(" ").append(Option2).append(") called").toString());
        }

        // Needs at least two source-select components. With only one, the reply is dropped
        // silently.
        if (module.getSourceSelectComponentCount() >= sourceselectcomponent_index)
        {
            input2 = (EikiSourceSelectComponentImpl) module.getSourceSelectComponent(sourceselectcomponent_index);
        }

        if (input2 == null)
        {
            return;
        }

        // get connection
        input = ValidateUtil.ATOI(Option1.substring(0, 1));
        source = Option2;

        // Worked example: an Option1 beginning with 3 and Option2 "YCBCR" reports COMPONENT
        // instance 2 on component 2. An unknown name within a known group changes nothing.
        switch (input)
        {
            case 1:
                if (source.equalsIgnoreCase("DIGITAL"))
                {                
                    input2.updateInputSource(SignalType.DVI, 1);            
                }
                else if (source.equalsIgnoreCase("ANALOG"))
                {
                    input2.updateInputSource(SignalType.VGA, 1);
                }
                else if (source.equalsIgnoreCase("SCART"))
                {
                    input2.updateInputSource(EikiSignalTypeTSE.SCART, 1);
                }
                else if (source.equalsIgnoreCase("HDCP"))
                {
                    input2.updateInputSource(SignalType.DVI, 2);
                }                
                else if (source.equalsIgnoreCase("HDMI"))
                {
                    input2.updateInputSource(EikiSignalTypeTSE.HDMI, 1);
                }
                break;

            case 2:
                if (source.equalsIgnoreCase("VIDEO"))
                {
                    input2.updateInputSource(SignalType.COMPOSITE, 1);            
                }
                else if (source.equalsIgnoreCase("YPBPR"))
                {
                    input2.updateInputSource(SignalType.RGB, 1);
                }
                else if (source.equalsIgnoreCase("YCBCR"))
                {
                    input2.updateInputSource(SignalType.RGB, 2);
                }
                else if (source.equalsIgnoreCase("ANALOG"))
                {
                    input2.updateInputSource(SignalType.RGB, 3);
                }
                break;

            case 3:
                if (source.equalsIgnoreCase("VIDEO"))
                {
                    input2.updateInputSource(SignalType.COMPOSITE, 2);            
                }
                else if (source.equalsIgnoreCase("S-VIDEO"))
                {
                    input2.updateInputSource(SignalType.SVIDEO, 1);
                }
                else if (source.equalsIgnoreCase("YPBPR"))
                {
                    input2.updateInputSource(SignalType.COMPONENT, 1);
                }
                else if (source.equalsIgnoreCase("YCBCR"))
                {
                    input2.updateInputSource(SignalType.COMPONENT, 2);
                }
                break;
                
            default:
                module.log(EikiVideoProjector.ERROR,new StringBuffer("SUBINPUT_RESPONSE: Option value [").append(Option1).append(" ").append(Option2).append("]out of range.").toString());
                break;
        }
    }

    /**
     * "UP" and "DN" are step acknowledgements that carry no level, so GET_BRIGHTNESS is sent to
     * read the real value back. Any other Option is read through ValidateUtil.ATOI as a device
     * level.
     */
    protected void BRIGHTNESS_RESPONSE(String Option)
    {
        int b = 0;

        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        {
            module.log(EikiVideoProjector.INFO,new StringBuffer("BRIGHTNESS_RESPONSE(").append(Option).append(") called").toString());
        }

        if (Option.equalsIgnoreCase("UP") || Option.equalsIgnoreCase("DN"))
        {
            module.command.GET_BRIGHTNESS();
        }
        else
        {
            b = ValidateUtil.ATOI(Option);

            // The device range is 0..63 and is checked before scaling. Anything outside it,
            // including whatever ATOI yields for non-numeric text, is logged and leaves the stored
            // brightness unchanged.
            if (b >= 0 && b <= 63)
            {            
                // From here on b is in the 0..255 form, so the comparison with getBrightness
                // assumes the module stores brightness in that same scaled range.
                b = EikiVideoProjector.fnScaleRange(b, 0, 63, 0, 255);
                // update level val
                if (module.getBrightness() != b)
                {
                    module.updateBrightness(b);
                }
            }
            else
            {
                // Bad data, do not update the level
                if (module != null)
                {
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("BRIGHTNESS_RESPONSE: Option value [").append(Option).append("] out of range.").toString());
                }
            }
        }
    }

    /**
     * Query replies and volume step acknowledgements both land here. A step triggers GET_VOLUME,
     * and a numeric reply in 0..63 is rescaled to 0..255 before being compared with the stored
     * volume.
     */
    protected void VOLUME_RESPONSE(String Option)
    {
        int v = 0;

        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        {
            module.log(EikiVideoProjector.INFO,new StringBuffer("VOLUME_RESPONSE(").append(Option).append(") called").toString());
        }

        if (Option.equalsIgnoreCase("UP") || Option.equalsIgnoreCase("DN"))
        {
            module.command.GET_VOLUME();
        }
        else
        {
            v = ValidateUtil.ATOI(Option);

            // Values outside 0..63 are logged as errors and the stored volume keeps its previous
            // value.
            if (v >= 0 && v <= 63)
            {            
                v = EikiVideoProjector.fnScaleRange(v, 0, 63, 0, 255);

                // update level val
                if (module.getVolume() != v)
                {
                    module.updateVolume(v);
                }
            }
            else
            {
                // Bad data, do not update the level                
                if (module != null)
                {
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("VOLUME_RESPONSE: Option value [").append(Option).append("] out of range.").toString());
                }
            }
        }
    }

    /**
     * Same flow as BRIGHTNESS_RESPONSE for color. A step reply re-reads through GET_COLOR, and a
     * numeric reply must lie in 0..63 before it is rescaled to 0..255 and compared with getColor.
     */
    protected void COLOR_RESPONSE(String Option)
    {
        int c = 0;

        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        {
            module.log(EikiVideoProjector.INFO,new StringBuffer("COLOR_RESPONSE(").append(Option).append(") called").toString());
        }

        if (Option.equalsIgnoreCase("UP") || Option.equalsIgnoreCase("DN"))
        {
            module.command.GET_COLOR();
        }
        else
        {
            c = ValidateUtil.ATOI(Option);

            if (c >= 0 && c <= 63)
            {            
                c = EikiVideoProjector.fnScaleRange(c, 0, 63, 0, 255);

                // update level val                
                if (module.getColor() != c)
                {
                    module.updateColor(c);
                }
            }
            else
            {
                // Bad data, do not update the level
                if (module != null)
                {
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("COLOR_RESPONSE: Option value [").append(Option).append("] out of range.").toString());
                }
            }
        }
    }

    /**
     * Same flow for contrast, with the same 0..63 device range rescaled to 0..255. A step reply
     * re-reads through GET_CONTRAST.
     */
    protected void CONTRAST_RESPONSE(String Option)
    {
        int c = 0;

        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        {
            module.log(EikiVideoProjector.INFO,new StringBuffer("CONTRAST_RESPONSE(").append(Option).append(") called").toString());
        }

        if (Option.equalsIgnoreCase("UP") || Option.equalsIgnoreCase("DN"))
        {
            module.command.GET_CONTRAST();
        }
        else
        {
            c = ValidateUtil.ATOI(Option);

            if (c >= 0 && c <= 63)
            {            
                c = EikiVideoProjector.fnScaleRange(c, 0, 63, 0, 255);
                // update level val            
                if (module.getContrast() != c)
                {
                    module.updateContrast(c);
                }
            }
            else
            {
                // Bad data, do not update the level
                if (module != null)
                {
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("CONTRAST_RESPONSE: Option value [").append(Option).append("] out of range.").toString());
                }
            }
        }
    }

    /**
     * Same flow for sharpness, but the device range is half as wide.
     */
    protected void SHARPNESS_RESPONSE(String Option)
    {
        int s = 0;

        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        {
            module.log(EikiVideoProjector.INFO,new StringBuffer("SHARPNESS_RESPONSE(").append(Option).append(") called").toString());
        }

        if (Option.equalsIgnoreCase("UP") || Option.equalsIgnoreCase("DN"))
        {
            module.command.GET_SHARPNESS();
        }
        else
        {
            s = ValidateUtil.ATOI(Option);

            // Sharpness accepts only 0..31. A value such as 40, which the other level handlers
            // accept, is logged as out of range here. Scaling uses 31 rather than 63 as the source
            // maximum, so the full device range still spans 0..255.
            if (s >= 0 && s <= 31)
            {
                s = EikiVideoProjector.fnScaleRange(s, 0, 31, 0, 255);
                // update level val            
                if (module.getSharpness() != s)
                {
                    module.updateSharpness(s);
                }
            }
            else
            {
                // Bad data, do not update the level
                if (module != null)
                {
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("SHARPNESS_RESPONSE: Option value [").append(Option).append("] out of range.").toString());
                }
            }
        }
    }

    /**
     * Same flow for tint with range 0..63. A step reply re-reads through GET_TINT.
     */
    protected void TINT_RESPONSE(String Option)
    {
        int t = 0;

        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        {
            module.log(EikiVideoProjector.INFO,new StringBuffer("TINT_RESPONSE(").append(Option).append(") called").toString());
        }

        if (Option.equalsIgnoreCase("UP") || Option.equalsIgnoreCase("DN"))
        {
            module.command.GET_TINT();
        }
        else
        {
            t = ValidateUtil.ATOI(Option);

            // Out-of-range tint values are logged and skipped, so the stored tint never holds an
            // unscaled or invalid level.
            if (t >= 0 && t <= 63)
            {            
                t = EikiVideoProjector.fnScaleRange(t, 0, 63, 0, 255);

                if (module.getTint() != t)
                {
                    module.updateTint(t);
                }
            }
            else
            {
                // Bad data, do not update the level                
                if (module != null)
                {
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("TINT_RESPONSE: Option value [").append(Option).append("] out of range.").toString());
                }
            }
        }
    }

    /**
     * Takes the lamp time from the decoded query reply as ATOI returns it, with no range check.
     * Lamp 1 is updated only when it exists and its stored time differs.
     */
    protected void LAMP_RESPONSE(String Option)
    {
        EikiLampComponentImpl lamp = null;
        int lampTime = 0;

        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        {
            module.log(EikiVideoProjector.INFO,new StringBuffer("LAMP_RESPONSE(").append(Option).append(") called").toString());
        }

        // Unlike the power handlers, a missing lamp component is tolerated here by the null test
        // below.
        lamp = (EikiLampComponentImpl) module.getLampComponent(1);
        lampTime = ValidateUtil.ATOI(Option);

        // update lamp level
        if (lamp != null && lamp.getLampTime() != lampTime)
        {
            lamp.updateLampTime(lampTime);
        }
    }

    /**
     * Called when a power command whose argument text is ON has been acknowledged. If the module
     * has a warm-up time above zero, the lamp is flagged as warming instead of being switched ON.
     * A later power query reply then sets the final ON state.
     */
    protected void POWER_ON_RESPONSE()
    {
        EikiLampComponentImpl lamp = null;

        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        {
            module.log(EikiVideoProjector.INFO,"POWER_ON_RESPONSE");
        }

        lamp = (EikiLampComponentImpl) module.getLampComponent(1);

        if (module.getWarmUpTime() > 0)
        {
            lamp.updateWarmingUpCoolingDown(true);
        }
        else
        {
            lamp.updatePowerState(PowerState.ON);
        }
    }

    /**
     * Counterpart for an acknowledged OFF. A positive cool-down time makes it pass false to
     * updateWarmingUpCoolingDown, where the ON path passes true. Otherwise the lamp goes straight
     * to OFF.
     */
    protected void POWER_OFF_RESPONSE()
    {
        EikiLampComponentImpl lamp = null;

        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
        {
            module.log(EikiVideoProjector.INFO,"POWER_OFF_RESPONSE");
        }

        lamp = (EikiLampComponentImpl) module.getLampComponent(1);

        if (module.getCoolDownTime() > 0)
        {
            lamp.updateWarmingUpCoolingDown(false);
        }
        else
        {
            lamp.updatePowerState(PowerState.OFF);
        }
    }

    /**
     * Needs module.LastCommand to be set, because every reply is read relative to the command last
     * sent. It marks the device online, sorts the reply hex in a fixed order (acknowledgement, PIP
     * input string, error, generic string), and runs the first matching branch. Each branch
     * catches its own exceptions and logs a warning, so a malformed reply never reaches the
     * caller.
     */
    public void parseResponse(ByteBuffer response)
    {
        ByteBuffer lastMsgSent = null;
        // --------------------------------------------------------------------
        // PARSE
        // --------------------------------------------------------------------
        if (module.LastCommand == null)
        {
            if (module.getDebugState() >= EikiVideoProjector.WARNING)
            {
                module.log(EikiVideoProjector.WARNING,"ParseResponse(): Unable to complete, last command is NULL!");
            }
            return;
        }
        if (module != null)
        {
            // The reply is always interpreted against this copy of the last command. If replies
            // and commands get out of step, a reply is dispatched to the handler for whatever was
            // sent last.
            lastMsgSent = new ByteBuffer(module.LastCommand.msg);
        }

        module.log(EikiVideoProjector.DEBUG,new StringBuffer("ParseResponse(): Last Message ").append(lastMsgSent.toHex()).toString());

        // Check to see if the device is online, if not mark it
        if (false == module.isDeviceOnLine())
        {
            // Any reply that gets past the LastCommand check marks the device online, including
            // one that no later branch recognizes.
            module.setDeviceOnLine(true);
        }

        module.log(EikiVideoProjector.DEBUG,new StringBuffer("ParseResponse(): Initialized-").append(module.isDataInitialized()).toString());

        // An acknowledgement carries no data, so the change is inferred from the sent command.
        // Each handler receives that command's own argument text, cut at a character offset
        // matching the command's prefix, for example 7 for PIP and 10 for freeze.
        if (ACK_RESPONSERegExp.match(response.toHex()) && lastMsgSent != null)
        {
            // ACK
            try
            {
                // First match wins. Every pattern in this chain is a command pattern, so
                // acknowledging a query message falls through to the final debug log.
                if (INPUT_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Input
                    // /////////////////////////////////////////////////////////////
                    // Strip cmd & space and pass to func
                    INPUT_RESPONSE(lastMsgSent.toString().substring(8));
                }
                else if (POWER_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Power
                    // /////////////////////////////////////////////////////////////
                    // Strip cmd & space and pass to func
                    if (lastMsgSent.toString().substring(9).equalsIgnoreCase("ON"))
                    {
                        POWER_ON_RESPONSE();
                    }
                    else if (lastMsgSent.toString().substring(9).equalsIgnoreCase("OFF"))
                    {
                        POWER_OFF_RESPONSE();
                    }

                }
                else if (MUTE_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Mute
                    // /////////////////////////////////////////////////////////////
                    // Strip cmd & space and pass to func
                    MUTE_RESPONSE(lastMsgSent.toString().substring(8));
                }
                else if (PIP_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // PIP
                    // /////////////////////////////////////////////////////////////
                    // Variable value, pass as parameter and parse it in the function
                    // OFF, USER1, USER2, USER3, USER4, USER5
                    // Strip cmd & space and pass to func
                    PIP_RESPONSE(lastMsgSent.toString().substring(7));
                }
                else if (FREEZE_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // FREEZE
                    // /////////////////////////////////////////////////////////////
                    // ON or OFF
                    // Strip cmd & space and pass to func
                    FREEZE_RESPONSE(lastMsgSent.toString().substring(10));
                }
                else if (BRIGHTNESS_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Brightness
                    // /////////////////////////////////////////////////////////////
                    // Strip cmd & space and pass to func
                    BRIGHTNESS_RESPONSE(lastMsgSent.toString().substring(10));
                }
                else if (COLOR_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Color
                    // /////////////////////////////////////////////////////////////
                    // Strip cmd & space and pass to func
                    COLOR_RESPONSE(lastMsgSent.toString().substring(9));
                }
                else if (CONTRAST_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Contrast
                    // /////////////////////////////////////////////////////////////
                    // Strip cmd & space and pass to func
                    CONTRAST_RESPONSE(lastMsgSent.toString().substring(8));
                }
                else if (VOLUME_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Volume
                    // /////////////////////////////////////////////////////////////
                    // Strip cmd & space and pass to func
                    VOLUME_RESPONSE(lastMsgSent.toString().substring(10));
                }
                else if (TINT_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Tint
                    // /////////////////////////////////////////////////////////////
                    // Strip cmd & space and pass to func
                    TINT_RESPONSE(lastMsgSent.toString().substring(8));
                }
                else if (SHARPNESS_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Sharpness
                    // /////////////////////////////////////////////////////////////
                    // Strip cmd & space and pass to func
                    SHARPNESS_RESPONSE(lastMsgSent.toString().substring(9));
                }
                else if (PICTURE_MUTE_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Picture Mute
                    // /////////////////////////////////////////////////////////////
                    // ON or OFF
                    // Strip cmd & space and pass to func
                    PICTURE_MUTE_RESPONSE(lastMsgSent.toString().substring(9));
                }
                else if (ASPECT_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Aspect
                    // /////////////////////////////////////////////////////////////
                    // Strip cmd & space and pass to func
                    ASPECT_RESPONSE(lastMsgSent.toString().substring(10));
                }
                else if (MENU_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Menu
                    // /////////////////////////////////////////////////////////////
                    // Strip cmd & space and pass to func
                    MENU_RESPONSE(lastMsgSent.toString().substring(8));
                }
                else if (KEYEMU_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Key Emulation
                    // /////////////////////////////////////////////////////////////
                    // Strip cmd & space and pass to func
                    KEYEMU_RESPONSE(lastMsgSent.toString().substring(10));
                }
                else if (module.isPIPOn() && PIPINPUT_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // PIPINPUT
                    // /////////////////////////////////////////////////////////////
                    // Strip: Option1 & Option2 and pass to func
                    PIPINPUT_RESPONSE(lastMsgSent.toString().substring(14), lastMsgSent.toString().substring(16));
                }
                else if (module.isPIPOn() && SUBINPUT_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // SUBINPUT
                    // /////////////////////////////////////////////////////////////
                    // Strip: Option1 & Option2 and pass to func
                    SUBINPUT_RESPONSE(lastMsgSent.toString().substring(14), lastMsgSent.toString().substring(16));
                }
                else
                {
                    // An acknowledgement for a command with no case here, or for a PIP input
                    // command while PIP is off, ends in this debug log with no state change.
                    module.log(EikiVideoProjector.DEBUG,"Unable to determine query response.");
                }
            }
            catch (Exception E)
            {
                // log this issue and return control to normal polling
                if (module != null && module.getDebugState() >= EikiVideoProjector.WARNING)
                {
                    module.log(EikiVideoProjector.WARNING,new StringBuffer("WARNING: Data parsed for ACK_RESPONSE was not of an expected format. Response ignored. Message ").append(E.getMessage()).toString());
                }
            }
            // Each branch returns on its own. A reply that matches none of the four classifiers
            // reaches the end of the method, where only the online flag and the debug logs have
            // taken effect.
            return;
        }
        else if (PIP_INPUT_RESPONSE_RegExp.match(response.toHex()) && lastMsgSent != null)
        {
            // RE keeps the groups of its last successful match, so getParen must read them from
            // this same instance before it matches anything else.
            RE matcher = PIP_INPUT_RESPONSE_RegExp;

            // Both groups are ASCII hex and are decoded back to text. option1 carries the input
            // group and option2 the source name that the PIP and sub input handlers expect.
            try
            {
                // group id 2
                String option1 = new String(FormatUtil.fromAsciiHexString(matcher.getParen(2)));
                // group id 3
                String option2 = new String(FormatUtil.fromAsciiHexString(matcher.getParen(3)));

                // Only PIP input and sub input queries consume this reply. After any other last
                // message it is dropped with no log, and it never reaches the string branch below.
                if (PIPINPUT_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // PIP INPUT
                    // /////////////////////////////////////////////////////////////
                    // Strip: Option1 space Option2 and pass to func
                    PIPINPUT_RESPONSE(option1, option2);
                }                
                else if (SUBINPUT_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // SUB INPUT
                    // /////////////////////////////////////////////////////////////
                    // Strip: Option1 space Option2 and pass to func
                    SUBINPUT_RESPONSE(option1, option2);
                }                
            }
            catch (Exception E)
            {
                // log this issue and return control to normal polling
                if (module != null && module.getDebugState() >= EikiVideoProjector.WARNING)
                {
                    module.log(EikiVideoProjector.WARNING,new StringBuffer("WARNING: Data parsed for PIP_INPUT_RESPONSE_RegExp was not of an expected format. Response ignored. Message ").append(E.getMessage()).toString());
                }
            }
            return;
        }
        else if (NACK_RESPONSERegExp.match(response.toHex()) && lastMsgSent != null)
        {
            // Aliases the field so the captured error alternative is read from the instance that
            // just matched.
            RE matcher = NACK_RESPONSERegExp;
            // NACK
            try
            {
                // group id 1
                String errorCode = new String(FormatUtil.fromAsciiHexString(matcher.getParen(1)));
                // trim removes spaces at both ends, but it runs only when the decoded code begins
                // with a space.
                if (errorCode.startsWith(" "))
                {
                    errorCode = errorCode.trim();
                }
                
                // This chain only logs. It checks command patterns first, then query patterns, and
                // prefixes the message from getErrMsg with the kind of command that failed. No
                // state changes on an error reply.
                if (INPUT_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Input
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("INPUT command Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (POWER_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Power
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("POWER command Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (MUTE_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Mute
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("MUTE command Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (FREEZE_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Freeze
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("FREEZE command Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (BRIGHTNESS_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Brightness
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("BRIGHTNESS command Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (COLOR_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Color
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("COLOR command Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (CONTRAST_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Contrast
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("CONTRAST command Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (TINT_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Tint
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("TINT command Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (SHARPNESS_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Sharpness
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("SHARPNESS command Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (PICTURE_MUTE_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Picture Mute
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("PICTURE MUTE command Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (ASPECT_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Aspect
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("ASPECT command Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (MENU_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Menu
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("MENU command Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (KEYEMU_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Key Emulation
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("KEYEMU command Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (SOURCE_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // SOURCE query
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("SOURCE query Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (INPUT_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // INPUT query
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("INPUT query Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (POWER_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // POWER query
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("POWER query Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (MUTE_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // MUTE query
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("MUTE query Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (FREEZE_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // FREEZE query
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("FREEZE query Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (BRIGHTNESS_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // BRIGHTNESS query
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("BRIGHTNESS query Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (COLOR_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // COLOR query
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("COLOR query Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (CONTRAST_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // CONTRAST query
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("CONTRAST query Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (TINT_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // TINT query
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("TINT query Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (SHARPNESS_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // SHARPNESS query
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("SHARPNESS query Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (PICTURE_MUTE_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Picture Mute query
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("PICTURE MUTE query Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (ASPECT_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // ASPECT query
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("ASPECT query Error: ").append(getErrMsg(errorCode)).toString());
                }
                else if (PIPINPUT_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // PIP INPUT query
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("PIP INPUT query Error: ").append(getErrMsg(errorCode)).toString());
                }                
                else if (SUBINPUT_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // SUB INPUT query
                    // /////////////////////////////////////////////////////////////
                    // Retrieve the error number
                    module.log(EikiVideoProjector.ERROR,new StringBuffer("SUB INPUT query Error: ").append(getErrMsg(errorCode)).toString());
                }
                else
                {
                    // An error reply to a message outside both lists is noted only at DEBUG, and
                    // its error code is not logged.
                    module.log(EikiVideoProjector.DEBUG,"Unable to determine query response.");
                }
            }
            catch (Exception E)
            {
                // log this issue and return control to normal polling
                if (module != null && module.getDebugState() >= EikiVideoProjector.WARNING)
                {
                    // Covers decoding failures and exceptions thrown inside the log chain. The
                    // reply is discarded and parsing ends.
                    module.log(EikiVideoProjector.WARNING,new StringBuffer("WARNING: Data parsed for NACK was not of an expected format. Response ignored. Message ").append(E.getMessage()).toString());
                }
            }
            return;
        }
        else if (STRING_RESPONSERegExp.match(response.toHex()) && lastMsgSent != null)
        {
            // Groups are read through the same instance that matched, since a later match on it
            // would replace them.
            RE matcher = STRING_RESPONSERegExp;
            try
            {
                // group id 2
                String Option = new String(FormatUtil.fromAsciiHexString(matcher.getParen(2)));

                // Only query messages are dispatched here. Source and input replies go to the
                // pairing handlers, so neither one updates the input until both have arrived.
                if (SOURCE_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Source query
                    // /////////////////////////////////////////////////////////////
                    // Strip the return data and pass to func
                    SOURCE_RESPONSE(Option);                
                }
                else if (INPUT_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // INPUT query
                    // /////////////////////////////////////////////////////////////
                    // Strip the return data and pass to func
                    INPUT_NO_SOURCE_RESPONSE(Option);
                }
                else if (VOLUME_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Volume query
                    // /////////////////////////////////////////////////////////////
                    // Strip the return data and pass to func
                    VOLUME_RESPONSE(Option);
                }
                else if (POWER_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Power query
                    // /////////////////////////////////////////////////////////////
                    // Strip the return data and pass to func
                    POWER_RESPONSE(Option);
                }
                else if (MUTE_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Mute query
                    // /////////////////////////////////////////////////////////////
                    // Strip the return data and pass to func
                    MUTE_RESPONSE(Option);
                }
                else if (FREEZE_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Freeze query
                    // /////////////////////////////////////////////////////////////
                    // Strip the return data and pass to func
                    FREEZE_RESPONSE(Option);
                }
                else if (PIP_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // PIP query
                    // /////////////////////////////////////////////////////////////
                    // Strip the return data and pass to func
                    PIP_RESPONSE(Option);
                }
                else if (BRIGHTNESS_QUERY_RegExp.match(lastMsgSent.toHex()))
                { 
                    // /////////////////////////////////////////////////////////////
                    // Brightness query
                    // /////////////////////////////////////////////////////////////
                    // Strip the return data and pass to func
                    BRIGHTNESS_RESPONSE(Option);
                }
                else if (COLOR_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Color query
                    // /////////////////////////////////////////////////////////////
                    // Strip the return data and pass to func
                    COLOR_RESPONSE(Option);
                }
                else if (CONTRAST_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Contrast query
                    // /////////////////////////////////////////////////////////////
                    // Strip the return data and pass to func
                    CONTRAST_RESPONSE(Option);
                }
                else if (TINT_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Tint query
                    // /////////////////////////////////////////////////////////////
                    // Strip the return data and pass to func
                    TINT_RESPONSE(Option);
                }
                else if (SHARPNESS_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Sharpness query
                    // /////////////////////////////////////////////////////////////
                    // Strip the return data and pass to func
                    SHARPNESS_RESPONSE(Option);
                }
                else if (PICTURE_MUTE_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Picture Mute query
                    // /////////////////////////////////////////////////////////////
                    // Strip the return data and pass to func
                    PICTURE_MUTE_RESPONSE(Option);
                }
                else if (ASPECT_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // Aspect query
                    // /////////////////////////////////////////////////////////////
                    // Strip the return data and pass to func
                    ASPECT_RESPONSE(Option);
                }
                else if (LAMP_QUERY_RegExp.match(lastMsgSent.toHex()))
                {
                    // /////////////////////////////////////////////////////////////
                    // LAMP query
                    // /////////////////////////////////////////////////////////////
                    // Strip the return data and pass to func
                    LAMP_RESPONSE(Option);
                }                
                else
                {
                    // A string reply to a query with no case here, such as a lamp or PIP input
                    // query whose reply lacked the PIP input shape, ends here with no state
                    // change.
                    module.log(EikiVideoProjector.DEBUG,"Unable to determine query response.");
                }
            }
            catch (Exception E)
            {
                // Log this issue and return control to normal polling
                if (module != null && module.getDebugState() >= EikiVideoProjector.WARNING)
                {
                    module.log(EikiVideoProjector.WARNING,new StringBuffer("WARNING: Data parsed for STRING_RESPONSE was not of an expected format. Response ignored. Message ").append(E.getMessage()).toString());
                }
                // Only this branch also prints the stack trace to standard error, in addition to
                // the warning log.
                E.printStackTrace();
            }
            return;
        }
    }

}
