/*
 * Bridges an input source select module and its NetLinx virtual devices. Fixed channels pick a
 * named input and input number, or cycle inputs. INPUT string commands pick an input by name,
 * trying named inputs, signal types and input source selects in turn, while ?INPUT reports the
 * current selection. Every handler resolves its target through getComponent, which maps a port to
 * an indexed sub-component or falls back to the module. The constructor registers the instance as
 * the module's listener, and processInputSourceEvent echoes each source change to the virtual
 * device at the event's index as an INPUT-<name>,<number> command.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponentListener;
import com.evvato.duet.devicesdk.component.SourceSelectComponentEvent;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.NamedInput;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.SourceSelectSNAPIConstants;

import java.util.Iterator;

public class SourceSelectComponent extends ComponentBase implements ISourceSelectComponentListener, SourceSelectSNAPIConstants
{
    /**
     * Holds the module cast to the source select interface, and stays null when the module does
     * not implement it.
     */
    private ISourceSelectComponent  m_duetModule = null;


    /**
     * Uses the default component and interface names. Adding the listener here is the only place
     * the instance subscribes to module events.
     */
    public SourceSelectComponent(Module mod)
    {
        super(mod, "SourceSelectComponent", "ISourceSelectComponent");
        if(mod instanceof ISourceSelectComponent)
            {
                this.m_duetModule = (ISourceSelectComponent)mod;
                this.m_duetModule.addSourceSelectComponentListener(this);
            }
        else
            {
                // A module of the wrong type is only logged as -102 with the interface name; the
                // object is still constructed around a null module.
                if(doError())
                    log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
            }
    }

    /**
     * Lets callers or subclasses supply their own component and interface names with the same
     * module wiring.
     */
    public SourceSelectComponent(Module mod,String strcomponent,String strinterface)
    {
        super(mod, strcomponent, strinterface);
        if(mod instanceof ISourceSelectComponent)
            {
                this.m_duetModule = (ISourceSelectComponent)mod;
                this.m_duetModule.addSourceSelectComponentListener(this);
            }
        else
            {
                if(doError())
                    log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
            }
    }


    /**
     * Acts only on type 4 events. Channels 30 to 39 map to fixed named inputs and input numbers,
     * and 196 cycles the source; each of these returns 1. Any other channel or event type returns
     * 0, and a thrown exception returns -110.
     */
    public int OnHandleChannelEvent(Event e)
    {
        if(doDebug())
            log(4, getComponentName() + ":OnHandleChannelEvent(" + e.getDPS().toString() + "," + e.idx + ")");
        // Ports this component does not serve return 0 before any component lookup.
        if(!isPortAvailable(e.dps.getPort()))
            return 0;

        int ret = 0;
        try
            {
                com.evvato.duet.devicesdk.component.ISourceSelectComponent component = getComponent(e.dps.getPort());
                if(component != null)
                    {
                        switch(e.type)
                            {
                                case 4:
                                    switch(e.idx)
                                        {
                                            // Channel 30 selects input 1 of the TV source.
                                            case SETINPUTSOURCETV1_CH:
                                                if(doDebug())
                                                    log(4, "called setInputSource-" + NamedInput.TV);
                                                component.setInputSource(NamedInput.TV, 1);
                                                ret = 1;
                                                break;
                                            // Channels 31, 32 and 33 all select VIDEO and differ
                                            // only in input number: 1, 2 and 3. The debug text
                                            // logs the name without the number.
                                            case SETINPUTSOURCEVIDEO1_CH:
                                                if(doDebug())
                                                    log(4, "called setInputSource-" + NamedInput.VIDEO);
                                                component.setInputSource(NamedInput.VIDEO, 1);
                                                ret = 1;
                                                break;
                                            case SETINPUTSOURCEVIDEO2_CH:
                                                if(doDebug())
                                                    log(4, "called setInputSource-" + NamedInput.VIDEO);
                                                component.setInputSource(NamedInput.VIDEO, 2);
                                                ret = 1;
                                                break;
                                            case SETINPUTSOURCEVIDEO3_CH:
                                                if(doDebug())
                                                    log(4, "called setInputSource-" + NamedInput.VIDEO);
                                                component.setInputSource(NamedInput.VIDEO, 3);
                                                ret = 1;
                                                break;
                                            // Channels 34 and 35 are TAPE inputs 1 and 2; the
                                            // remaining channels up to 39 each select input 1 of
                                            // their own source.
                                            case SETINPUTSOURCETAPE1_CH:
                                                if(doDebug())
                                                    log(4, "called setInputSource-" + NamedInput.TAPE);
                                                component.setInputSource(NamedInput.TAPE, 1);
                                                ret = 1;
                                                break;
                                            case SETINPUTSOURCETAPE2_CH:
                                                if(doDebug())
                                                    log(4, "called setInputSource-" + NamedInput.TAPE);
                                                component.setInputSource(NamedInput.TAPE, 2);
                                                ret = 1;
                                                break;
                                            case SETINPUTSOURCECD1_CH:
                                                if(doDebug())
                                                    log(4, "called setInputSource-" + NamedInput.CD);
                                                component.setInputSource(NamedInput.CD, 1);
                                                ret = 1;
                                                break;
                                            case SETINPUTSOURCETUNER1_CH:
                                                if(doDebug())
                                                    log(4, "called setInputSource-" + NamedInput.TUNER);
                                                component.setInputSource(NamedInput.TUNER, 1);
                                                ret = 1;
                                                break;
                                            case SETINPUTSOURCEPHONO1_CH:
                                                if(doDebug())
                                                    log(4, "called setInputSource-" + NamedInput.PHONO);
                                                component.setInputSource(NamedInput.PHONO, 1);
                                                ret = 1;
                                                break;
                                            case SETINPUTSOURCEAUXILIARY1_CH:
                                                if(doDebug())
                                                    log(4, "called setInputSource-" + NamedInput.AUXILIARY);
                                                component.setInputSource(NamedInput.AUXILIARY, 1);
                                                ret = 1;
                                                break;
                                            // Channel 196 leaves the choice of the next input to
                                            // the module's cycleInputSource.
                                            case CYCLEINPUTSOURCE_CH:
                                                if(doDebug())
                                                    log(4, "called cycleInputSource");
                                                component.cycleInputSource();
                                                ret = 1;
                                                break;
                                        }
                                    break;
                            }
                    }
            }
        catch(Exception ex)
            {
                // Exceptions from the module are absorbed and reported to the caller as -110
                // instead of propagating.
                ret = ERROR_EXCEPTION;
                if(doError())
                    log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
            }
        return ret;
    }

    public int OnHandleLevelEvent(Event e)
    {
        // Level events are not used here and always return 0.
        return 0;
    }

    /**
     * Handles string events of type 64: ?INPUT is answered from the module's current selection,
     * and INPUT with a name and number selects a source. Anything else, or any other event type,
     * returns 0. A thrown exception, including a failed number parse, returns -110.
     */
    public int OnHandleDataEvent(Event e)
    {
        if(doDebug())
            log(4, getComponentName() + ":OnHandleDataEvent(" + e.getDPS().toString() + "," + (e.type == 64 ? SNAPIUtility.eventValToStr(e) : "") + ")");
        int ret = 0;
        try
            {
                // A port without a virtual device returns 0 before the component lookup, because
                // the ?INPUT reply has to be sent to that device.
                NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
                if(virtualDev == null)
                    return 0;

                com.evvato.duet.devicesdk.component.ISourceSelectComponent component = getComponent(e.dps.getPort());
                if(component != null)
                    {
                        String data;
                        String command;
                        String value;
                        String values[];
                        switch(e.type)
                            {
                                case 64:
                                    {
                                        data = SNAPIUtility.eventValToStr(e);
                                        if((data != null) && (data.length() > 0))
                                            {
                                                command = getCommandName(data);
                                                // This check compares the whole string rather than
                                                // the parsed command name, so the query matches
                                                // case-insensitively only when ?INPUT arrives with
                                                // nothing after it.
                                                if(data.compareToIgnoreCase("?INPUT") == 0)
                                                    {
                                                        if(doDebug())
                                                            log(4, "called getInputSource");
                                                        InputSourceSelectInfo ssinfo = component.getInputSource();
                                                        // When the module has no current selection, or the
                                                        // selection has no source, no reply is sent, but the
                                                        // command still counts as handled and returns 1.
                                                        if((ssinfo != null) && (ssinfo.getInputSourceSelect() != null))
                                                            {
                                                                // The source name goes through DuetCSVValue before
                                                                // it is joined. The reply takes the form
                                                                // INPUT-<name>,<number>; for example, input number 2
                                                                // of a source gives INPUT-<name>,2.
                                                                String temp = DuetCSVValue(ssinfo.getInputSourceSelect().getName());
                                                                MasterSendCommand(virtualDev, "INPUT-" + temp + "," + ssinfo.getInputNumber());
                                                            }
                                                        ret = 1;
                                                    }
                                                else if(command.compareToIgnoreCase("INPUT") == 0)
                                                    {
                                                        value = getCommandValue(data);
                                                        values = splitCommandValues(value, ",");
                                                        // Exactly two comma-separated values are required, a
                                                        // name and an input number. One value or three leave
                                                        // the command unhandled, with a result of 0.
                                                        if(values.length == 2)
                                                            {
                                                                // The name is tried as a named input, then a signal type, then an input source select.
                                                                NamedInput ni = SetSourceSelectValueFromNamedInput(values[0]);
                                                                // INVALID is treated the same as no match, so the
                                                                // name falls through to the next set.
                                                                if((ni != null) && !ni.equals(NamedInput.INVALID))
                                                                    {
                                                                        // The number is parsed only after the name has
                                                                        // matched. An unknown name with a non-numeric number
                                                                        // therefore returns 0, while a known name with a
                                                                        // non-numeric number throws NumberFormatException
                                                                        // and returns -110.
                                                                        int inputnumber = Integer.valueOf(values[1]);
                                                                        if(doDebug())
                                                                            log(4, "called setInputSource");
                                                                        component.setInputSource(ni, inputnumber);
                                                                        ret = 1;
                                                                    }
                                                                else
                                                                    {
                                                                        // Reached only when the name matched no NamedInput;
                                                                        // the same name is now compared against SignalType
                                                                        // names.
                                                                        SignalType vtype = SetSourceSelectValueFromSignalType(values[0]);
                                                                        if((vtype != null) && !vtype.equals(SignalType.INVALID))
                                                                            {
                                                                                int inputnumber = Integer.valueOf(values[1]);
                                                                                if(doDebug())
                                                                                    log(4, "called setInputSource");
                                                                                component.setInputSource(vtype, inputnumber);
                                                                                ret = 1;
                                                                            }
                                                                        else
                                                                            {
                                                                                // If the name matches none of the three sets,
                                                                                // nothing is called and the result stays 0.
                                                                                InputSourceSelect iss = SetSourceSelectValueFromInputSourceSelect(values[0]);
                                                                                if((iss != null) && !iss.equals(InputSourceSelect.INVALID))
                                                                                    {
                                                                                        int inputnumber = Integer.valueOf(values[1]);
                                                                                        if(doDebug())
                                                                                            log(4, "called setInputSource");
                                                                                        component.setInputSource(iss, inputnumber);
                                                                                        ret = 1;
                                                                                    }
                                                                            }
                                                                    }
                                                            }
                                                    }
                                            }
                                        break;
                                    }
                            }
                    }
            }
        catch(Exception ex)
            {
                ret = ERROR_EXCEPTION;
                if(doError())
                    log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
            }
        return ret;
    }

    public int OnHandleButtonEvent(Event e)
    {
        // Button events are not used here and always return 0.
        return 0;
    }

    /**
     * Searches NamedInput.VALUES in iteration order for a case-insensitive name match, returning
     * the first hit, or INVALID when none matches. A null value throws NullPointerException on its
     * first comparison, which the data handler's catch turns into -110.
     */
    protected NamedInput SetSourceSelectValueFromNamedInput(String value)
    {
        NamedInput niput = NamedInput.INVALID;
        @SuppressWarnings("rawtypes")
        Iterator iter = NamedInput.VALUES.iterator();
        while(iter.hasNext())
            {
                NamedInput temp = (NamedInput)iter.next();
                if(value.compareToIgnoreCase(temp.getName()) == 0)
                    {
                        niput = temp;
                        break;
                    }
            }
        return niput;
    }

    /**
     * Same first-match, case-insensitive search over SignalType.VALUES, defaulting to
     * SignalType.INVALID when no name matches.
     */
    protected SignalType SetSourceSelectValueFromSignalType(String value)
    {
        SignalType vt = SignalType.INVALID;
        @SuppressWarnings("rawtypes")
        Iterator iter = SignalType.VALUES.iterator();
        while(iter.hasNext())
            {
                SignalType temp = (SignalType)iter.next();
                if(value.compareToIgnoreCase(temp.getName()) == 0)
                    {
                        vt = temp;
                        break;
                    }
            }
        return vt;
    }

    /**
     * Same first-match, case-insensitive search over InputSourceSelect.VALUES and then the types
     * of the inputs the module registered (its own types, which the lists above don't hold),
     * defaulting to InputSourceSelect.INVALID when no name matches.
     */
    protected InputSourceSelect SetSourceSelectValueFromInputSourceSelect(String value)
    {
        InputSourceSelect iss = InputSourceSelect.INVALID;
        java.util.List types = new java.util.ArrayList(InputSourceSelect.VALUES);
        for(Iterator i = m_duetModule.getSourceSelectValues().iterator(); i.hasNext(); )
            types.add(((InputSourceSelectInfo)i.next()).getInputSourceSelect());
        @SuppressWarnings("rawtypes")
        Iterator iter = types.iterator();
        while(iter.hasNext())
            {
                InputSourceSelect temp = (InputSourceSelect)iter.next();
                if(value.compareToIgnoreCase(temp.getName()) == 0)
                    {
                        iss = temp;
                        break;
                    }
            }
        return iss;
    }

    // Falls back to the module itself when the port is unavailable or it has no sub-components.
    protected ISourceSelectComponent getComponent(int port)
    {
        ISourceSelectComponent component = null;
        // Unlike the slide projector lookup, this one also checks isPortAvailable, so an unserved
        // port receives the module itself rather than an indexed sub-component.
        if(isPortAvailable(port) && (m_duetModule.getSourceSelectComponentCount() > 0))
            {
                int index = getComponentIndex(port);
                // Only a positive index is looked up; an index of 0 or less returns null and logs
                // -100 with the port.
                if(index > 0)
                    {
                        component = m_duetModule.getSourceSelectComponent(index);
                        // A positive index for which the module returns no component also ends
                        // with null, logged as -101 with the index.
                        if(component == null && doError())
                            log(1, constructErrorMsg(ERROR_COMPONENTINDEX, Integer.toString(index)));
                    }
                else if(doError())
                    log(1, constructErrorMsg(ERROR_COMPONENTPORT, Integer.toString(port)));
            }
        else
            {
                component = m_duetModule;
            }
        return component;
    }

    /**
     * Echoes a module source change to the virtual device at the event's index as
     * INPUT-<name>,<number>, the same form the ?INPUT query replies with.
     */
    public void processInputSourceEvent(SourceSelectComponentEvent evt)
    {
        if(doDebug())
            log(4, "processInputSourceEvent()");
        if(evt == null)
            {
                // A null event is logged as -103 and ignored.
                if(doError())
                    log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
                return;
            }
        try
            {
                // The event index is used directly as the port for the virtual device lookup; an
                // index with no device is logged as -105 with that index.
                NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
                if(virtualDev != null)
                    {
                        // A value of another type throws ClassCastException here and is logged as
                        // -110 by the catch; a null value is logged as -115 and nothing is sent.
                        InputSourceSelectInfo issf = (InputSourceSelectInfo)evt.getObjValue();
                        if(issf != null)
                            {
                                if(issf instanceof InputSourceSelectInfo)
                                    {
                                        MasterSendCommand(virtualDev, "INPUT-" + DuetCSVValue(issf.getInputSourceSelect().getName()) + "," + issf.getInputNumber());
                                    }
                                else if(doError())
                                    log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, InputSourceSelectInfo"));
                            }
                        else if(doError())
                            log(1, constructErrorMsg(ERROR_EVENTDATANULL));
                    }
                else if(doError())
                    log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
            }
        catch(Exception e)
            {
                if(doError())
                    log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
            }
    }

    public Module getComponentModule()
    {
        // Returns null when the constructor was given a module without the source select
        // interface.
        return (Module)m_duetModule;
    }

}
