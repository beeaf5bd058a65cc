/*
 * Translates Switcher SNAPI string commands arriving on a virtual device port into calls on an
 * ISwitcherComponent, and sends that component's preset and switch notifications back to the
 * master as SWITCHPRESET and SWITCH commands. OnHandleDataEvent finds the virtual device and
 * component for the event's port. It then dispatches on the command name: preset commands are
 * handled inline, ?INPUT and ?OUTPUT queries go to parseInputCommand and parseOutputCommand, and
 * CI/AI/VI/CL switch strings go to parseSwitchInputToOutput. The module is stored and registered
 * as listener in the constructor only when it implements ISwitcherComponent. Handlers return 1
 * when handled, 0 when not, and a negative code on failure.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.ISwitcherComponent;
import com.evvato.duet.devicesdk.component.ISwitcherComponentListener;
import com.evvato.duet.devicesdk.component.SwitcherComponentEvent;
import com.evvato.duet.devicesdk.type.SwitchLevel;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.SwitcherSNAPIConstants;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Handles a Switcher component for Switcher SNAPI commands.
 *
 * Handled data commands:
 * SWITCHPRESET-int
 * SWITCHPRESETSAVE-int
 * ?SWITCHPRESET
 * ?INPUT-level,output  or  ?INPUT-output
 * ?OUTPUT-level,input  or  ?OUTPUT-input
 * CI..., AI..., VI..., CL... switch commands (input to one or more outputs)
 */
public class SwitcherComponent extends ComponentBase implements ISwitcherComponentListener, SwitcherSNAPIConstants {

    /**
     * Private Variables
     */
    private ISwitcherComponent m_duetModule = null;

    /**
     * Constructor
     * @param mod The Module associated with the router.
     */
    public SwitcherComponent(Module mod) {
        // Registers this object as the module's switcher listener, so processSwitcherPresetEvent
        // and processSwitchEvent receive its notifications. If the module does not implement
        // ISwitcherComponent, only error -102 is logged and m_duetModule stays null, so
        // getComponent returns null and data events are never handled.
        super(mod, "SwitcherComponent", "ISwitcherComponent");
        if(mod instanceof ISwitcherComponent) {
            m_duetModule = (ISwitcherComponent)mod;
            m_duetModule.addSwitcherComponentListener(this);
        }
        else {
            if(doError())
                log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
        }
    }

    /**
     * Constructor
     * @param mod The Module associated with the router.
     * @param strcomponent the name of the component
     * @param strinterface the name of the interface for the component
     */
    public SwitcherComponent(Module mod, String strcomponent, String strinterface) {
        // Works like the default constructor, but lets subclasses such as SwitcherComponent2
        // supply their own component and interface names, which getComponentInterface then reports
        // in the -102 error.
        super(mod, strcomponent, strinterface);
        if(mod instanceof ISwitcherComponent) {
            m_duetModule = (ISwitcherComponent)mod;
            m_duetModule.addSwitcherComponentListener(this);
        }
        else {
            if(doError())
                log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
        }
    }

    /**
     * Returns 0 when the port has no virtual device, the component is null, the data is empty or
     * the command is not recognised. Returns 1 after a preset command, the helper's result for
     * queries and switch strings, and -110 when any exception escapes. For example, a non-numeric
     * preset value makes Integer.valueOf throw and yields -110.
     */
    public int OnHandleDataEvent(Event e) {

        if(doDebug()){
            String eventVal = "";
            // Only type 64 events have their value read as a command string; the same test below
            // limits dispatch to these events.
            if (e.type == 64)
                eventVal  = SNAPIUtility.eventValToStr(e);
            log(4, getComponentName()+":OnHandleDataEvent("+e.getDPS().toString()+","+eventVal+")");
        }

        int ret = 0; //return 0 event not handled

        try{
            //Lookup to see if we have a component for this port
            NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
            // A port with no registered virtual device is not served by this component, so the
            // event is reported as not handled.
            if(virtualDev == null)
                return 0; //return 0 event not handled

            //Get the component associated with the port
            ISwitcherComponent switcher = getComponent(e.dps.getPort());

            switch (e.type) {
                case 64:
                    if (switcher != null) {
                        //The data from the device.
                        String data = SNAPIUtility.eventValToStr(e);

                        if (data != null && data.length() > 0) {
                            //Extract the Command from data
                            String command = getCommandName(data);
                            // Command and value are split by the ComponentBase helpers; the preset
                            // commands below expect the value to be a bare integer.
                            String value = getCommandValue(data);

                            // Names are matched without regard to case. ?SWITCHPRESET is compared
                            // as a whole name, so it is never confused with SWITCHPRESET.
                            if (command.compareToIgnoreCase("SWITCHPRESET") == 0) {
                                if(doDebug())
                                    log(4, "called setSwitcherPreset");
                                switcher.setSwitcherPreset(Integer.valueOf(value));
                                ret = 1;
                            }
                            else if (command.compareToIgnoreCase("SWITCHPRESETSAVE") == 0) {
                                if(doDebug())
                                    log(4, "called saveSwitcherPreset");
                                switcher.saveSwitcherPreset(Integer.valueOf(value));
                                ret = 1;
                            }
                            else if (command.compareToIgnoreCase("?SWITCHPRESET") == 0) {
                                if(doDebug())
                                    log(4, "called getSwitcherPreset");
                                // The reply uses the same SWITCHPRESET-<n> form that
                                // processSwitcherPresetEvent sends for changes the component
                                // reports by itself.
                                int preset = switcher.getSwitcherPreset();
                                //Return the preset number.
                                MasterSendCommand(virtualDev, new StringBuffer("SWITCHPRESET-").append(preset).toString());
                                ret = 1;
                            }
                            else if (command.compareToIgnoreCase("?INPUT") == 0) {
                                //Get the input mapped to an output.
                                ret = parseInputCommand(data, switcher, virtualDev);
                            }
                            else if (command.compareToIgnoreCase("?OUTPUT") == 0) {
                                //Get the outputs mapped to an input.
                                ret = parseOutputCommand(data, switcher, virtualDev);
                            }
                            else {
                                //Check if this a switch command. The Commands can get very long so do a simple compare on the first 2 characters of data.
                                String sSubCmd = command.substring(0, 2);
                                // Only the first two letters choose a switch form, and the whole
                                // data string is then passed on, because these forms carry level,
                                // input and outputs inline. Unknown prefixes leave ret at 0. A
                                // command shorter than two characters makes substring throw, which
                                // the outer catch turns into -110.
                                boolean bProcess = false;
                                //Command CI is found. Switch input to output.
                                if ("CI".equalsIgnoreCase(sSubCmd)) {
                                    bProcess = true;
                                }
                                //Command AI is found. Switch input to output.
                                else if ("AI".equalsIgnoreCase(sSubCmd)) {
                                    bProcess = true;
                                }
                                //Command CL is found. Switch input to output.
                                else if ("CL".equalsIgnoreCase(sSubCmd)) {
                                    bProcess = true;
                                }
                                //Command VI is found. Switch input to output.
                                else if ("VI".equalsIgnoreCase(sSubCmd)) {
                                    bProcess = true;
                                }

                                if (bProcess) {
                                    ret = parseSwitchInputToOutput(data, switcher);
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        catch(Exception ex){
            // Every exception from lookup, parsing or the component is reported as -110 rather
            // than thrown to the caller.
            ret = ERROR_EXCEPTION;
            if(doError())
                log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
        }

        return ret;
    }

    /**
     * Button, channel and level events are never acted on by this component; they always report 0.
     */
    public int OnHandleButtonEvent(Event e) {
        //Not implemented yet.
        return 0;
    }

    public int OnHandleChannelEvent(Event e) {
        //Not implemented yet.
        return 0;
    }

    public int OnHandleLevelEvent(Event e) {
        //Not implemented yet.
        return 0;
    }

    /**
     * Parses strings such as "CI1O2,3": the first token sets the level (V gives VIDEO, A gives
     * AUDIO, anything else gives ALL), the next must be I (or L for the CL form), then come the
     * input, an O and the output numbers. Returns 1 once a switch call is made, 0 for a malformed
     * or incomplete string or an unparsable input, and -1 for other exceptions.
     */
    private int parseSwitchInputToOutput(String data, ISwitcherComponent switcher) {

        int ret = 0; //return 0 event not handled.

        if(data.length() == 0)
            return 0;

        try {
            //Used to parse numbers.
            NumberFormat number = NumberFormat.getInstance();
            // The letters C, L, I, O and T in either case, space and comma are delimiters that are
            // returned as tokens. So "CI1O2,3" yields C, I, 1, O, 2, comma, 3, while "VI1O2"
            // yields V, I, 1, O, 2 because V and A are not delimiters.
            StringTokenizer tokenizer = new StringTokenizer(data, "CLIO T,cliot", true);
            String token = "";
            int iinput = 0;
            SwitchLevel sl = SwitchLevel.INVALID;
            Vector outputList = new Vector();

            // Integer-only parsing stops at a decimal point, so the input number is always a whole
            // number.
            number.setParseIntegerOnly(true);

            if (tokenizer.hasMoreTokens()) {
                //get the first letter which is the switch level.
                token = tokenizer.nextToken();

                // "C" is itself a delimiter token, so CI strings fall through to ALL here.
                if (token.compareToIgnoreCase("V") == 0) {
                    sl = SwitchLevel.VIDEO;
                }
                else if (token.compareToIgnoreCase("A") == 0) {
                    sl = SwitchLevel.AUDIO;
                }
                else {
                    sl = SwitchLevel.ALL;
                }

                if(tokenizer.hasMoreTokens()) {
                    token = tokenizer.nextToken(); //this could be L or I

                    //check if we have switch level string
                    if (token.compareToIgnoreCase("L") == 0) {
                        // The level name is matched on the raw text and the tokenizer rebuilt,
                        // because the first delimiter set contains L, C, I, O and T and would
                        // split names such as ALL or VIDEO. For example, "CLAUDIOI2O5" leaves
                        // "AUDIOI2O5", matches AUDIO, and continues with "I2O5".
                        String clData = data.substring(2); //this will skip the C and the L of CL
                        sl = SwitchLevel.INVALID;

                        //switch level is case insensitive
                        clData = clData.toUpperCase();

                        if(clData.indexOf("VIDEO") == 0) {
                            sl = SwitchLevel.VIDEO;
                            clData = clData.substring(5);
                        }
                        else if(clData.indexOf("AUDIO") == 0) {
                            sl = SwitchLevel.AUDIO;
                            clData = clData.substring(5);
                        }
                        else if(clData.indexOf("ALL") == 0) {
                            sl = SwitchLevel.ALL;
                            clData = clData.substring(3);
                        }

                        // A name other than VIDEO, AUDIO or ALL directly after CL rejects the
                        // whole string with 0.
                        if(sl.equals(SwitchLevel.INVALID))
                            return ret;
                        // The rebuilt delimiter set drops C and L, since only I, the input, O and
                        // the outputs remain.
                        tokenizer = new StringTokenizer(clData, "IO T,iot", true);
                        if (tokenizer.hasMoreTokens()) {
                            token = tokenizer.nextToken();
                            if (token.compareToIgnoreCase("I") != 0)
                                return ret;
                        }
                        else {
                            return ret;
                        }
                    }
                    else if (token.compareToIgnoreCase("I") != 0) {
                        // Any other second token rejects the string; for example, "CX1O2"
                        // tokenizes to C then "X1" and returns 0.
                        return ret;
                    }

                    if(sl.equals(SwitchLevel.INVALID))
                        return ret;

                    // The input goes through NumberFormat, so a non-numeric input raises
                    // ParseException and yields 0. The outputs below use Integer.valueOf, so a bad
                    // output raises NumberFormatException and yields -1.
                    if(tokenizer.hasMoreTokens()) {
                        //the second block of characters is the input.
                        token = tokenizer.nextToken();

                        //get the int value from the number
                        iinput = number.parse(token).intValue();

                        if(tokenizer.hasMoreTokens()) {
                            token = tokenizer.nextToken();

                            // The token after the input must be O; a string that ends right after
                            // the input never reaches this test and returns 0.
                            if (token.compareToIgnoreCase("O") != 0)
                                return ret;

                            // Every token after O except spaces and commas is kept as an output,
                            // so "O2, 3" collects 2 and 3.
                            while (tokenizer.hasMoreTokens()) {
                                token = tokenizer.nextToken();

                                //get only the output numbers
                                if (token.compareToIgnoreCase(" ") != 0 && token.compareToIgnoreCase(",") != 0)
                                    outputList.addElement(token);
                            }

                            int outputSize = outputList.size();
                            // An O with nothing after it makes no switch call and leaves ret at 0.
                            if(outputSize > 0) {
                                //Create an array of integers for all the outputs
                                int[] ioutputs = new int[outputSize];

                                //Copy items from the vector into the array.
                                for(int i = 0; i < outputSize; i++) {
                                    token = (String)outputList.elementAt(i);
                                    ioutputs[i] = Integer.valueOf(token);
                                }

                                // One output uses the single-int overload and several use the
                                // array overload, so "CI1O2" calls switchInputToOutput(ALL, 1, 2).
                                if(ioutputs.length == 1) {
                                    if(doDebug())
                                        log(4, "called switchInputToOutput-int, int");
                                    //There is only one item switch input to output.
                                    switcher.switchInputToOutput(sl, iinput, ioutputs[0]);
                                }
                                else {
                                    if(doDebug())
                                        log(4, "called switchInputToOutput-int, int[]");
                                    //There are multiple outputs here switch to multiple outputputs.
                                    switcher.switchInputToOutput(sl, iinput, ioutputs);
                                }
                                ret = 1;
                            }
                        }
                    }
                }
            }
        }
        catch (ParseException pe) {
            // A missing or non-numeric input only logs at debug level and keeps ret at 0, so the
            // event counts as not handled rather than failed.
            if(doDebug())
                log(4, "parseSwitchInputToOutput(): ParseException - no number found");
        }
        catch(NullPointerException npe) {
            // A null data string or a null component both end up here and report -1.
            if(doError())
                log(1, constructErrorMsg(ERROR_NULLPOINTER));
            ret = -1;
        }
        catch (Exception e) {
            if(doError())
                log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
            ret = -1;
        }

        return ret;
    }

    /**
     * Handles "?INPUT-<level>,<output>" or "?INPUT-<output>". It asks the component for the input
     * routed to that output and replies with "SWITCH-L<level>I<input>O<output>". ret starts at 1,
     * so only the rejecting paths change it: 0 for an unknown level or a wrong argument count, and
     * -1 for any exception such as a non-numeric output.
     */
    private int parseInputCommand(String data, ISwitcherComponent switcher, NetLinxDevice virtualDev) {
        int ret = 1; // mark as event handled

        int output = 0;
        int input = 0;

        try {
            String value = getCommandValue(data);
            String[] values = splitCommandValues(value, ",");

            if (values.length == 2) {

                SwitchLevel sl = convertLeveltoSwitch(values[0]);
                // An unrecognised level name returns 0 without logging.
                if (sl.equals(SwitchLevel.INVALID))
                    return 0;

                output = Integer.parseInt(values[1]);

                if(doDebug())
                    log(4, "called getInput");
                //Get the input mapped to the output
                input = switcher.getInput(sl, output);

                //Return command is SWITCH-L<level>I<input>O<output>
                MasterSendCommand(virtualDev, new StringBuffer("SWITCH-L").append(DuetCSVValue(sl.getName())).append("I").append(input).append("O").append(output).toString());
            }
            else if (values.length == 1) {
                // With only an output given, the query uses SwitchLevel.ALL and the reply names
                // the ALL level literally.
                output = Integer.valueOf(values[0]);

                if(doDebug())
                    log(4, "called getInput-ALL");
                //Get the input mapped to the output for all switch levels.
                input = switcher.getInput(SwitchLevel.ALL, output);

                //Return command is SWITCH-LALLI<input>O<output>
                MasterSendCommand(virtualDev, new StringBuffer("SWITCH-LALLI").append(input).append("O").append(output).toString());
            }
            else {
                // Any other count, such as zero or three comma-separated values, logs -107 and
                // reports not handled.
                if(doError())
                    log(1, constructErrorMsg(ERROR_INVALIDPARAMS));
                ret = 0;
            }
        }
        catch (Exception e) {
            if(doError())
                log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
            ret = -1;
        }


        return ret;
    }

    /**
     * Mirrors parseInputCommand for "?OUTPUT-<level>,<input>" or "?OUTPUT-<input>". It asks for
     * every output fed by the input and formats them with SNAPIUtility.constructOutputCommands
     * after the O. Return codes are the same: 1 handled, 0 rejected, -1 on exception.
     */
    private int parseOutputCommand(String data, ISwitcherComponent switcher, NetLinxDevice virtualDev) {
        int ret = 1; // mark as event handled

        int input = 0;
        int[] outputs;

        try {
            String value = getCommandValue(data);
            String[] values = splitCommandValues(value, ",");

            if (values.length == 2) {

                SwitchLevel sl = convertLeveltoSwitch(values[0]);
                if (sl.equals(SwitchLevel.INVALID))
                    return 0;

                input = Integer.valueOf(values[1]);

                if(doDebug())
                    log(4, "called getOutput");
                //Get the output mapped to the input
                outputs = switcher.getOutput(sl, input);

                //Return command is SWITCH-L<level>I<input>O<outputs>
                MasterSendCommand(virtualDev, new StringBuffer("SWITCH-L").append(DuetCSVValue(sl.getName())).append("I").append(input).append("O").append(SNAPIUtility.constructOutputCommands(outputs)).toString());
            }
            else if (values.length == 1) {
                input = Integer.valueOf(values[0]);

                if(doDebug())
                    log(4, "called getOutput-ALL");
                //Get the output mapped to the input for all switch levels.
                outputs = switcher.getOutput(SwitchLevel.ALL, input);

                //Return command is SWITCH-LALLI<input>O<outputs>
                MasterSendCommand(virtualDev, new StringBuffer("SWITCH-LALLI").append(input).append("O").append(SNAPIUtility.constructOutputCommands(outputs)).toString());
            }
            else {
                if(doError())
                    log(1, constructErrorMsg(ERROR_INVALIDPARAMS));
                ret = 0;
            }
        }
        catch (Exception e) {
            if(doError())
                log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
            ret = -1;
        }

        return ret;
    }

    /**
     * Searches SwitchLevel.VALUES for a name equal to value, ignoring case, and returns INVALID
     * when none matches. A null value throws, which the calling parser reports as -1.
     */
    private SwitchLevel convertLeveltoSwitch(String value) {
        SwitchLevel sl = SwitchLevel.INVALID;

        for (Iterator iter = SwitchLevel.VALUES.iterator(); iter.hasNext();) {
            SwitchLevel temp = (SwitchLevel) iter.next();

            //This is a case insensitive compare.
            if (value.compareToIgnoreCase(temp.getName()) == 0) {
                sl = temp;
                break;
            }
        }
        return sl;
    }

    /**
     *	Allow extended classes to override the getComponent function
     * @param port the virtual device port
     * @return the ISwitcherComponent component
     */
    protected ISwitcherComponent getComponent(int port){
        // Every port maps to the one module given to the constructor; this is null if that module
        // did not implement ISwitcherComponent. SwitcherComponent2 overrides this to pick a
        // sub-component per port.
        ISwitcherComponent component = null;
        component = m_duetModule;
        return component;
    }

    /**
     * Process Switch Preset event
     */
    public void processSwitcherPresetEvent(SwitcherComponentEvent evt) {
        // The event's index is used as the virtual device port, so the SWITCHPRESET-<n> reply goes
        // to the port matching the component that raised it. A null event logs -103, and an
        // unknown index logs -105.
        if(doDebug())
            log(4, "processSwitcherPresetEvent()");


        if (evt == null) {
            if(doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }

        try{
            //Get the entry for the component index
            NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
            if(virtualDev != null){
                //Return the preset number.
                MasterSendCommand(virtualDev, new StringBuffer("SWITCHPRESET-").append(evt.getIntValue()).toString());
            }
            else{
                if(doError())
                    log(1,  constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
            }
        }
        catch(Exception e){
            // Failures during a notification are only logged; nothing is thrown back to the
            // component that raised the event.
            if(doError())
                log(1,  constructErrorMsg(ERROR_EXCEPTION, e.toString()));
        }
    }


    /**
     * Reports a switch with the same SWITCH-L<level>I<input>O<outputs> form used for query
     * replies. The event index selects the virtual device port, and a null switch level logs -115
     * and sends nothing.
     */
    public void processSwitchEvent(SwitcherComponentEvent evt) {
        if(doDebug())
            log(4, "processSwitchEvent()");

        if (evt == null) {
            if(doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }

        try{
            //Get the entry for the component index
            NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
            if(virtualDev != null){
                int[] outputs = evt.getOutput();
                SwitchLevel sl = evt.getSwitchLevel();

                if (sl != null) {
                    if (sl instanceof SwitchLevel) {
                        MasterSendCommand(virtualDev, new StringBuffer("SWITCH-L").append(DuetCSVValue(sl.getName())).append("I").append(evt.getInput()).append("O").append(SNAPIUtility.constructOutputCommands(outputs)).toString());
                    }
                    else {
                        if(doError())
                            log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, SwitchLevel"));
                    }
                }
                else {
                    if(doError())
                        log(1, constructErrorMsg(ERROR_EVENTDATANULL));
                }
            }
            else if(doError()){
                log(1,  constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
            }
        }
        catch(Exception e){
            if(doError())
                log(1,  constructErrorMsg(ERROR_EXCEPTION, e.toString()));
        }
    }

    /**
     * Returns the ISwitcherComponent the router is associated with.
     * @return The Module.
     */
    public Module getComponentModule(){
        // Returns null when the constructor's module did not implement ISwitcherComponent.
        return (Module)m_duetModule;
    }
}
