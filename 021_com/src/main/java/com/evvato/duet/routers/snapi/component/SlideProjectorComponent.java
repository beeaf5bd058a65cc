/*
 * Bridges a slide projector module and its NetLinx virtual devices in both directions. Channel and
 * string events arriving on a port are first resolved through getComponent, either to an indexed
 * sub-component or to the module itself. They are then turned into slide stepping, slide setting
 * or focus ramp calls. The handlers return 1 when they acted, 0 when they ignored the event, and
 * -110 when a call threw. In the other direction, the constructor registers the instance as the
 * module's listener, and the process callbacks mirror focus ramp and slide changes back to the
 * virtual device at the event's index, as channel states and SLIDE- commands.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.ISlideProjectorComponent;
import com.evvato.duet.devicesdk.component.ISlideProjectorComponentListener;
import com.evvato.duet.devicesdk.component.SlideProjectorComponentEvent;
import com.evvato.duet.devicesdk.type.FocusRamp;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.SlideProjectorSNAPIConstants;

/**
 * Acts both as the router-facing component, through the OnHandle methods, and as the module's
 * listener, through the process methods.
 */
public class SlideProjectorComponent extends ComponentBase implements ISlideProjectorComponentListener, SlideProjectorSNAPIConstants
{
    /**
     * Holds the module cast to the projector interface, and stays null when the module does not
     * implement it. In that case every lookup yields null, and the channel and data handlers
     * return 0 without calling anything.
     */
    private ISlideProjectorComponent    m_duetModule = null;


    /**
     * Uses the default component and interface names. Adding the listener here is the only place
     * the instance subscribes to module events.
     */
    public SlideProjectorComponent(Module mod)
    {
        super(mod, "SlideProjectorComponent", "ISlideProjectorComponent");
        if(mod instanceof ISlideProjectorComponent)
            {
                this.m_duetModule = (ISlideProjectorComponent)mod;
                this.m_duetModule.addSlideProjectorComponentListener(this);
            }
        else
            {
                // A module of the wrong type is only logged, with code -102 and the interface
                // name; the object is still built, with a null module.
                if(doError())
                    log(1,constructErrorMsg(ERROR_INSTANCEOF,getComponentInterface()));
            }
    }
    /**
     * Lets subclasses supply their own component and interface names while keeping the same module
     * wiring and listener registration.
     */
    public SlideProjectorComponent(Module mod,String strcomponent, String strinterface)
    {
        super(mod, strcomponent, strinterface);
        if(mod instanceof ISlideProjectorComponent)
            {
                this.m_duetModule = (ISlideProjectorComponent)mod;
                this.m_duetModule.addSlideProjectorComponentListener(this);
            }
        else
            {
                if(doError())
                    log(1,constructErrorMsg(ERROR_INSTANCEOF,getComponentInterface()));
            }
    }

    // Falls back to the module itself when it has no sub-components.
    protected ISlideProjectorComponent getComponent(int port)
    {
        ISlideProjectorComponent component = null;
        if((m_duetModule != null)&& (m_duetModule.getSlideProjectorComponentCount() > 0))
            {
                // The port is mapped to a sub-component index only when the module reports at
                // least one sub-component.
                int index = getComponentIndex(port);
                // Only a positive index is looked up; an index of 0 or less returns null and logs
                // -100 with the port.
                if(index > 0)
                    {
                        component = m_duetModule.getSlideProjectorComponent(index);
                        // A positive index for which the module returns no component also ends
                        // with null, logged as -101 with the index.
                        if(component == null && doError())
                            log(1,constructErrorMsg(ERROR_COMPONENTINDEX,String.valueOf(index)));
                    }
                else if(doError())
                    log(1,constructErrorMsg(ERROR_COMPONENTPORT,String.valueOf(port)));
            }
        else
            {
                component = m_duetModule ;
            }
        return component;
    }

    /**
     * Returns 1 when a channel was acted on. Returns 0 when the port is unavailable, when no
     * component resolves, or when the type or channel is not one handled here. Returns -110 if a
     * module call throws.
     */
    public int OnHandleChannelEvent(Event e)
    {
        if(doDebug())
            log(4, getComponentName() + ":OnHandleChannelEvent(" + e.getDPS().toString() + "," + e.idx + ")");
        // Ports this component does not serve return 0 before any component lookup is attempted.
        if(!isPortAvailable(e.dps.getPort()))
            return 0;

        int ret = 0;
        try
            {
                com.evvato.duet.devicesdk.component.ISlideProjectorComponent slideproj = getComponent(e.dps.getPort());
                if(slideproj != null)
                    {
                        int ichannel = e.idx;
                        switch(e.type)
                            {
                                // On type 4 events, channels 4 and 5 step to the next and previous
                                // slide, while 160 and 161 start the focus ramp NEAR and FAR
                                // respectively.
                                case 4:
                                    switch(ichannel)
                                        {
                                            case NEXTSLIDE_CH:
                                                if(doDebug())
                                                    log(4, "called nextSlide");
                                                slideproj.nextSlide();
                                                ret = 1;
                                                break;
                                            case PREVIOUSSLIDE_CH:
                                                if(doDebug())
                                                    log(4, "called previousSlide");
                                                slideproj.previousSlide();
                                                ret = 1;
                                                break;
                                            case SETFOCUSRAMPNEAR_CH:
                                                if(doDebug())
                                                    log(4, "called setFocusRam-NEAR");
                                                slideproj.setFocusRamp(FocusRamp.NEAR);
                                                ret = 1;
                                                break;
                                            case SETFOCUSRAMPFAR_CH:
                                                if(doDebug())
                                                    log(4, "called setFocusRam-FAR");
                                                slideproj.setFocusRamp(FocusRamp.FAR);
                                                ret = 1;
                                                break;
                                        }
                                    break;
                                // On type 8 events, setFocusRamp(STOP) is sent for either focus
                                // channel, no matter which of the two started the ramp; channels 4
                                // and 5 are ignored here.
                                case 8:
                                    switch(ichannel)
                                        {
                                            case SETFOCUSRAMPNEAR_CH:
                                            case SETFOCUSRAMPFAR_CH:
                                                if(doDebug())
                                                    log(4, "called setFocusRam-STOP");
                                                slideproj.setFocusRamp(FocusRamp.STOP);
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
                    log(1,constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
            }
        return ret;
    }

    public int OnHandleLevelEvent(Event e)
    {
        // Level events are not used by this component and are always reported as unhandled.
        return 0;
    }

    /**
     * Handles string events of type 64. ?SLIDE answers with the current slide as SLIDE-<n> on the
     * virtual device, and SLIDE with a value sets the slide. Any other command or event type
     * returns 0.
     */
    public int OnHandleDataEvent(Event e)
    {
        if(doDebug())
            log(4, getComponentName() + ":OnHandleDataEvent(" + e.getDPS().toString() + "," + (e.type == 64 ? SNAPIUtility.eventValToStr(e) : "") + ")");
        int ret = 0;
        try
            {
                // A port without a virtual device returns 0 before the component lookup, because
                // the ?SLIDE reply has to be sent to that device.
                NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
                if(virtualDev == null)
                    return 0;

                com.evvato.duet.devicesdk.component.ISlideProjectorComponent slideproj = getComponent(e.dps.getPort());
                if(slideproj != null)
                    {
                        String data;
                        String command;

                        switch(e.type)
                            {
                                case 64:
                                    {
                                        data = SNAPIUtility.eventValToStr(e);
                                        if((data != null) && (data.length() > 0))
                                            {
                                                command = getCommandName(data);
                                                // Command names match case-insensitively, so ?slide
                                                // and ?SLIDE take the same path.
                                                if(command.compareToIgnoreCase("?SLIDE") == 0)
                                                    {
                                                        if(doDebug())
                                                            log(4, "called getSlide");
                                                        int slide = slideproj.getSlide();
                                                        // For example, a module reporting slide 12 produces
                                                        // the command SLIDE-12 on the same virtual device.
                                                        MasterSendCommand(virtualDev, "SLIDE-" + slide);
                                                        ret = 1;
                                                    }
                                                else if(command.compareToIgnoreCase("SLIDE") == 0)
                                                    {
                                                        String value = getCommandValue(data);
                                                        // A value that does not parse as an int throws
                                                        // NumberFormatException, which the catch below turns
                                                        // into -110, so setSlide is never reached.
                                                        int slide = Integer.parseInt(value);
                                                        if(doDebug())
                                                            log(4, "called setSlide");
                                                        slideproj.setSlide(slide);
                                                        ret = 1;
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
                    log(1,constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
            }
        return ret;
    }

    public int OnHandleButtonEvent(Event e)
    {
        return 0;
    }

    public Module getComponentModule()
    {
        // Returns null when the constructor was given a module without the projector interface.
        return (Module)m_duetModule;
    }

    /**
     * Mirrors the module's focus ramp state onto the virtual device at the event's index. FAR
     * turns 161 on and 160 off, NEAR turns 160 on and 161 off, and STOP turns both off. Any other
     * value changes nothing.
     */
    public void processFocusRampEvent(SlideProjectorComponentEvent evt)
    {
        if(doDebug())
            log(4, "processFocusRampEvent()");
        if(evt == null)
            {
                // A null event is logged as -103 and ignored.
                if(doError())
                    log(1,constructErrorMsg(ERROR_PROCESSEVENTFAILED));
                return;
            }
        try
            {
                // The event index is used directly as the port for the virtual device lookup; an
                // index with no device is logged as -105 with that index.
                NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
                if(virtualDev != null)
                    {
                        // A value that is not a FocusRamp throws ClassCastException at this cast
                        // and is logged as -110 by the catch.
                        FocusRamp fr = (FocusRamp)evt.getObjValue();
                        if(fr != null)
                            {
                                if(fr instanceof FocusRamp)
                                    {
                                        if(fr.equals(FocusRamp.FAR))
                                            {
                                                // Clearing the opposite channel before setting the
                                                // new one means the pair never passes through a
                                                // state with both on.
                                                MasterChannelOff(virtualDev, SETFOCUSRAMPNEAR_CH);
                                                MasterChannelOn(virtualDev, SETFOCUSRAMPFAR_CH);
                                            }
                                        else if(fr.equals(FocusRamp.NEAR))
                                            {
                                                MasterChannelOn(virtualDev, SETFOCUSRAMPNEAR_CH);
                                                MasterChannelOff(virtualDev, SETFOCUSRAMPFAR_CH);
                                            }
                                        else if(fr.equals(FocusRamp.STOP))
                                            {
                                                MasterChannelOff(virtualDev, SETFOCUSRAMPNEAR_CH);
                                                MasterChannelOff(virtualDev, SETFOCUSRAMPFAR_CH);
                                            }
                                    }
                                else if(doError())
                                    log(1,constructErrorMsg(ERROR_INSTANCEOF,"getObjValue,FocusRamp"));
                            }
                    }
                else if(doError())
                    log(1,constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
            }
        catch(Exception e)
            {
                if(doError())
                    log(1,constructErrorMsg(ERROR_EXCEPTION,e.toString()));
            }
    }

    /**
     * Sends the module's new slide number to the virtual device at the event's index. For example,
     * an int value of 3 becomes SLIDE-3, the same form the ?SLIDE query replies with.
     */
    public void processSlideEvent(SlideProjectorComponentEvent evt)
    {
        if(doDebug())
            log(4, "processSlideEvent()");
        if(evt == null)
            {
                if(doError())
                    log(1,constructErrorMsg(ERROR_PROCESSEVENTFAILED));
                return;
            }
        try
            {
                NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
                if(virtualDev != null)
                    {
                        MasterSendCommand(virtualDev, "SLIDE-" + evt.getIntValue());
                    }
                else if(doError())
                    log(1,constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
            }
        catch(Exception e)
            {
                if(doError())
                    log(1,constructErrorMsg(ERROR_EXCEPTION,e.toString()));
            }
    }

}
