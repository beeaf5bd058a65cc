/*
 * Connects a disc transport module to its SNAPI virtual devices in both directions. Inbound,
 * OnHandleChannelEvent turns pushes (event type 4) on channels 1-8 and 185-192 into
 * setDiscTransport or cycleScanSpeed calls. OnHandleDataEvent turns string commands (type 64) into
 * track queries, play-position changes and counter-notification switching. Outbound, the
 * constructor registers this object as the module's listener, and the process*Event callbacks map
 * each event's index to a virtual device. They answer with TRACKINFO-, TRACKPROP- and
 * TRACKCOUNTER- commands or with feedback channels 241-250. Handlers return 1 when a command
 * reaches the module, 0 when it does not, and -110 after a caught exception.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.DiscTransportComponentEvent;
import com.evvato.duet.devicesdk.component.IDiscTransportComponent;
import com.evvato.duet.devicesdk.component.IDiscTransportComponentListener;
import com.evvato.duet.devicesdk.type.DiscTransport;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.TrackInfo;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.DiscTransportSNAPIConstants;

import java.util.Enumeration;
import java.util.Properties;

/**
 *
 * Class that implements SNAPI command processing of DiscTransportComponent
 *
 */

public class DiscTransportComponent
    extends ComponentBase
    implements IDiscTransportComponentListener, DiscTransportSNAPIConstants {
    /**
     * The module cast to its disc transport interface. It stays null when the module does not
     * implement that interface, which makes getComponent return null and every inbound handler
     * return 0.
     */
    private IDiscTransportComponent m_duetModule = null;

    /**
     * Registering as listener is what routes the module's events to the process*Event methods
     * below. A module of the wrong type is only logged with code -102, and the object is still
     * built.
     */
    public DiscTransportComponent(Module mod) {
        super(mod, "DiscTransportComponent", "IDiscTransportComponent");
        if (mod instanceof IDiscTransportComponent) {
            m_duetModule = (IDiscTransportComponent)mod;
            m_duetModule.addDiscTransportComponentListener(this);
        } else if (doError())
            log(1, constructErrorMsg(ERROR_INSTANCEOF,
                                     getComponentInterface()));
    }

    /**
     * Same setup as the one-argument constructor, but lets a subclass such as
     * DiscTransportComponent2 pass its own component and interface names.
     */
    public DiscTransportComponent(Module mod, String strComponent,
                                  String strInterface) {
        super(mod, strComponent, strInterface);
        if (mod instanceof IDiscTransportComponent) {
            m_duetModule = (IDiscTransportComponent)mod;
            m_duetModule.addDiscTransportComponentListener(this);
        } else if (doError())
            log(1, constructErrorMsg(ERROR_INSTANCEOF,
                                     getComponentInterface()));
    }

    /**
     * Picks the component that serves a port. A missing module returns null, and a module
     * reporting a count of 0 or less is itself the single component for every port. Otherwise
     * getComponentIndex turns the port into an index, and only an index above 0 is looked up. A
     * null lookup is logged as -101 and a non-positive index as -100, and both yield null.
     */
    protected IDiscTransportComponent getComponent(int port) {
        IDiscTransportComponent component = null;
        if (m_duetModule == null || m_duetModule.getDiscTransportComponentCount() <=
            0)
            component = m_duetModule;
        else {
            // now get the component based on the port number
            int index = getComponentIndex(port);
            if (index > 0) {
                component = m_duetModule.getDiscTransportComponent(index);
                if (component == null && doError())
                    log(1,
                        constructErrorMsg(ERROR_COMPONENTINDEX, index + ""));
            } else if (doError())
                log(1, constructErrorMsg(ERROR_COMPONENTPORT, port + ""));
        }
        return component;
    }


    /**
     * Maps button pushes on a virtual device to transport actions. For example, a push on channel
     * 3 calls setDiscTransport(PAUSE) and returns 1, while channel 192 calls cycleScanSpeed
     * instead of setting a fixed state. Unmapped channels leave ret at 0.
     */
    public int OnHandleChannelEvent(Event e) {

        if (doDebug())
            log(4, getComponentName() +
                ":OnHandleChannelEvent(" + e.getDPS().toString() + "," + e.idx +
                ")");
        // An unavailable port returns 0 before the try block, so nothing is logged and the module
        // is never asked for a component.
        if (isPortAvailable(e.dps.getPort()) == false)
            return 0;
        int ret = 0;
        try {
            IDiscTransportComponent disctransport =
                getComponent(e.dps.getPort());
            if (disctransport != null) {
                int ichannel = e.idx;
                switch (e.type) {
                // Only type 4 events reach the channel map; every other event type falls through
                // with ret 0.
                case 4:
                    switch (ichannel) {
                    case SETDISCTRANSPORTPLAY_CH:
                        if (doDebug())
                            log(4,
                                "called setDiscTransport-PLAY");
                        disctransport.setDiscTransport(DiscTransport.PLAY);
                        ret = 1;
                        break;
                    case SETDISCTRANSPORTSTOP_CH:
                        if (doDebug())
                            log(4,
                                "called setDiscTransport-STOP");
                        disctransport.setDiscTransport(DiscTransport.STOP);
                        ret = 1;
                        break;
                    case SETDISCTRANSPORTPAUSE_CH:
                        if (doDebug())
                            log(4,
                                "called setDiscTransport-PAUSE");
                        disctransport.setDiscTransport(DiscTransport.PAUSE);
                        ret = 1;
                        break;
                    case SETDISCTRANSPORTNEXT_CH:
                        if (doDebug())
                            log(4,
                                "called setDiscTransport-NEXT");
                        disctransport.setDiscTransport(DiscTransport.NEXT);
                        ret = 1;
                        break;
                    case SETDISCTRANSPORTPREVIOUS_CH:
                        if (doDebug())
                            log(4,
                                "called setDiscTransport-PREVIOUS");
                        disctransport.setDiscTransport(DiscTransport.PREVIOUS);
                        ret = 1;
                        break;
                    case SETDISCTRANSPORTSCANFWD_CH:
                        if (doDebug())
                            log(4,
                                "called setDiscTransport-SCAN_FWD");
                        disctransport.setDiscTransport(DiscTransport.SCAN_FWD);
                        ret = 1;
                        break;
                    case SETDISCTRANSPORTSCANREV_CH:
                        if (doDebug())
                            log(4,
                                "called setDiscTransport-SCAN_REV");
                        disctransport.setDiscTransport(DiscTransport.SCAN_REV);
                        ret = 1;
                        break;
                    case SETDISCTRANSPORTRECORD_CH:
                        if (doDebug())
                            log(4,
                                "called setDiscTransport-RECORD");
                        disctransport.setDiscTransport(DiscTransport.RECORD);
                        ret = 1;
                        break;
                    // Channels 185, 186, 188 and 189 select frame and slow motion; channels 187,
                    // 190 and 191 have no case and return 0.
                    case SETDISCTRANSPORTFRAMEFWD_CH:
                        if (doDebug())
                            log(4,
                                "called setDiscTransport-FRAME_FWD");
                        disctransport.setDiscTransport(DiscTransport.FRAME_FWD);
                        ret = 1;
                        break;
                    case SETDISCTRANSPORTFRAMEREV_CH:
                        if (doDebug())
                            log(4,
                                "called setDiscTransport-FRAME_REV");
                        disctransport.setDiscTransport(DiscTransport.FRAME_REV);
                        ret = 1;
                        break;
                    case SETDISCTRANSPORTSLOWFWD_CH:
                        if (doDebug())
                            log(4,
                                "called setDiscTransport-SLOW_FWD");
                        disctransport.setDiscTransport(DiscTransport.SLOW_FWD);
                        ret = 1;
                        break;
                    case SETDISCTRANSPORTSLOWREV_CH:
                        if (doDebug())
                            log(4,
                                "called setDiscTransport-SLOW_REV");
                        disctransport.setDiscTransport(DiscTransport.SLOW_REV);
                        ret = 1;
                        break;
                    case CYCLESCANSPEED_CH:
                        if (doDebug())
                            log(4,
                                "called cycleScanSpeed");
                        disctransport.cycleScanSpeed();
                        ret = 1;
                        break;
                    } // end switch(ichannel)
                };
            }

        } catch (Exception ex) {
            // Any exception from the lookup or the module call is reported as -110 instead of
            // being propagated to the caller.
            ret = ERROR_EXCEPTION;
            if (doError())
                log(1, constructErrorMsg(ret,
                                         ex.toString()));
        }
        return ret;
    }

    /**
     * Level events are never handled; always returns 0.
     */
    public int OnHandleLevelEvent(Event e) {
        int ret = 0;
        return ret;
    }

    /**
     * Handles string commands for the port's virtual device. The event returns 0 when no virtual
     * device is bound to the port or no component serves it. Otherwise only type 64 events are
     * split into a command name and a value, and the name is compared ignoring case against
     * ?TRACKINFO, ?TRACKPROPS, PLAYPOSITION and TRACKCOUNTERNOTIFY. Unknown commands leave ret at
     * 0, which is what lets a subclass try them afterwards.
     */
    public int OnHandleDataEvent(Event e) {
        if (doDebug())
            log(4, getComponentName() + ":OnHandleDataEvent(" +
                e.getDPS().toString() + "," +
                (e.type == 64 ? SNAPIUtility.eventValToStr(e) : "") +
                ")");
        int ret = 0;
        try {
            NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
            if (virtualDev == null)
                ret = 0;
            else {
                IDiscTransportComponent disctransport =
                    getComponent(e.dps.getPort());
                if (disctransport != null)
                    switch (e.type) {
                    case 64:
                        String data = SNAPIUtility.eventValToStr(e);
                        if (data != null && data.length() > 0) {
                            String command = getCommandName(data);
                            String value = getCommandValue(data);
                            if (command.compareToIgnoreCase("?TRACKINFO") ==
                                0) {
                                if (doDebug())
                                    log(4,
                                        "called getTrackInfo");
                                // ?TRACKINFO is answered at once from getTrackInfo. A null result
                                // sends nothing, but the command still counts as handled.
                                TrackInfo ti = disctransport.getTrackInfo();
                                if (ti != null)
                                    MasterSendCommand(virtualDev,
                                                      "TRACKINFO-" +
                                                      convertTrackInfoToString(ti));
                                ret = 1;
                            } else if (command.compareToIgnoreCase("?TRACKPROPS") ==
                                       0) {
                                if (doDebug())
                                    log(4,
                                        "called queryTrackProperties");
                                // Nothing is sent back here; TRACKPROP- commands are only produced
                                // by processTrackPropertiesEvent.
                                disctransport.queryTrackProperties();
                                ret = 1;
                            } else if (command.compareToIgnoreCase("PLAYPOSITION") ==
                                       0) { // first check to see if there are commas in the value for minutes,seconds,counter format
                                // A value with more than one comma-separated part returns 0
                                // without calling the module.
                                String[] values = splitCommandValues(value, ",");
                                if (values.length > 1)
                                    ret =
                                            0; // not handled here
                                else {
                                    int counter = 0;
                                    try {
                                        counter =
                                                Integer.parseInt(value); // see if this is an int, otherwise assume a MediaTime string is the value
                                    } catch (NumberFormatException e1) {
                                        // When the value is not an integer it is converted with
                                        // MediaTime.convertStringToMediaTime. A result equal to
                                        // MediaTime.INVALID is dropped and ret stays 0; otherwise
                                        // setPlayPosition receives it and ret becomes 1.
                                        MediaTime mt = MediaTime.INVALID;
                                        mt =
                                                MediaTime.convertStringToMediaTime(value);
                                        if (!mt.equals(MediaTime.INVALID)) {
                                            if (doDebug())
                                                log(4,
                                                    "called setPlayPosition");
                                            disctransport.setPlayPosition(mt);
                                            ret = 1;
                                        }
                                    }
                                }
                            } else if (command.compareToIgnoreCase("TRACKCOUNTERNOTIFY") ==
                                       0) {
                                // Any integer other than 0 turns counter notification on: "1" or
                                // "-1" gives true and "0" gives false. A non-integer value throws
                                // NumberFormatException, which the outer catch turns into -110.
                                boolean cstate = true;
                                int counter = Integer.parseInt(value);
                                if (counter == 0)
                                    cstate = false;
                                if (doDebug())
                                    log(4,
                                        "called setTrackCounterNotificationOn");
                                disctransport.setTrackCounterNotificationOn(cstate);
                                ret = 1;
                            }
                        }
                        break;
                    default:
                        break;
                    }
            }
        } catch (Exception ex) {
            // Exceptions end here as -110, including a failed parse of the TRACKCOUNTERNOTIFY
            // value.
            ret = ERROR_EXCEPTION;
            if (doError())
                log(1, constructErrorMsg(ret,
                                         ex.toString()));
        }
        return ret;
    }

    /**
     * Formats a track as "number,duration,slot". For example, track 3 in slot 1 becomes "3," plus
     * the MediaTime string of its duration plus ",1". A null TrackInfo produces an empty string.
     */
    public String convertTrackInfoToString(TrackInfo ti) {
        // track number, duration, disc slot number

        StringBuffer sb = new StringBuffer();
        if (ti != null) {
            // The track number is written as a decimal integer, the duration goes through
            // MediaTime.convertMediaTimeToString, and the disc slot number is appended as-is.
            sb.append(Integer.toString(ti.getTrackNumber())).append(",");
            MediaTime mtDuration = ti.getDuration();
            sb.append(MediaTime.convertMediaTimeToString(mtDuration)).append(",").append(ti.getDiscSlotNumber());
        }
        return sb.toString();
    }

    /**
     * Button events always return 0.
     */
    public int OnHandleButtonEvent(Event e) {
        return 0;
    }

    /**
     * Scan speed events produce no output on the virtual device.
     */
    public void processScanSpeedEvent(DiscTransportComponentEvent evt) {
    }

    /**
     * Forwards a track change to the virtual device whose port equals the event's index, as
     * TRACKINFO- followed by convertTrackInfoToString. A null event logs -103, an unknown index
     * logs -105, a null TrackInfo logs -115, and exceptions are logged as -110. None of these are
     * rethrown.
     */
    public void processTrackInfoEvent(DiscTransportComponentEvent evt) {
        if (doDebug())
            log(4, "processTrackInfoEvent()");
        if (evt == null) {
            if (doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }
        try {
            NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
            if (virtualDev != null) {
                TrackInfo ti = (TrackInfo)evt.getObjValue();
                if (ti != null) {
                    if (ti instanceof TrackInfo) {
                        MasterSendCommand(virtualDev,
                                          "TRACKINFO-" + convertTrackInfoToString(ti));
                    } else {
                        if (doError())
                            log(1,
                                constructErrorMsg(ERROR_INSTANCEOF,
                                                  "getObjValue,TrackInfo"));
                    }

                } else if (doError())
                    log(1,
                        constructErrorMsg(ERROR_EVENTDATANULL));
            } else if (doError())
                log(1,
                    constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
        } catch (Exception e) {
            if (doError())
                log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
        }
    }

    /**
     * Sends each entry of the event's Properties as its own TRACKPROP-key,value command to the
     * virtual device for the event's index, with DuetCSVValue applied to both key and value. A
     * Properties object with no entries sends nothing, and a null one sends nothing without
     * logging.
     */
    public void processTrackPropertiesEvent(DiscTransportComponentEvent evt) {
        if (doDebug())
            log(4, "processTrackPropertiesEvent()");
        if (evt == null) {
            if (doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }
        try {
            NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
            if (virtualDev != null) {
                Properties props = (Properties)evt.getObjValue();
                if (props != null) {
                    if (props instanceof Properties) {
                        // Properties keys come from Hashtable enumeration, so the order of the
                        // TRACKPROP commands is not defined.
                        Enumeration propkeys = props.keys();
                        String key = "key";
                        String value = "value";
                        while (propkeys.hasMoreElements()) {
                            key = (String)propkeys.nextElement();
                            value = props.getProperty(key);
                            MasterSendCommand(virtualDev,
                                              "TRACKPROP-" + DuetCSVValue(key) +
                                              "," + DuetCSVValue(value));
                        }
                    } else {
                        if (doError())
                            log(1,
                                constructErrorMsg(ERROR_INSTANCEOF,
                                                  "getObjValue,Properties"));
                    }

                }
            } else {
                if (doError())
                    log(1,
                        constructErrorMsg(ERROR_VIRTUALINDEX,
                                          Integer.toString(evt.getIndex())));
            }
        } catch (Exception e) {
            if (doError())
                log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
        }
    }

    /**
     * Shows the module's transport state as feedback channels on the virtual device for the
     * event's index. PLAY, STOP and PAUSE map to 241-243, and SCAN_FWD, SCAN_REV, RECORD, SLOW_FWD
     * and SLOW_REV map to 246-250. Error handling matches processTrackInfoEvent.
     */
    public void processDiscTransportEvent(DiscTransportComponentEvent evt) {
        if (doDebug())
            log(4, "processDiscTransportEvent()");
        if (evt == null) {
            if (doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }
        try {
            NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
            if (virtualDev != null) {
                DiscTransport dt = (DiscTransport)evt.getObjValue();
                if (dt != null) {
                    if (dt instanceof DiscTransport) {
                        // 0 means no single channel is chosen. It stays 0 for INVALID, UNKNOWN and
                        // any state without a mapping below, so neither range call runs.
                        int theChannel = 0;
                        if (dt.equals(DiscTransport.PLAY))
                            theChannel = SETDISCTRANSPORTPLAY_EVENT_CH;
                        else if (dt.equals(DiscTransport.STOP))
                            theChannel = SETDISCTRANSPORTSTOP_EVENT_CH;
                        else if (dt.equals(DiscTransport.PAUSE))
                            theChannel = SETDISCTRANSPORTPAUSE_EVENT_CH;
                        else if (dt.equals(DiscTransport.SCAN_FWD))
                            theChannel = SETDISCTRANSPORTSCAN_FWD_EVENT_CH;
                        else if (dt.equals(DiscTransport.SCAN_REV))
                            theChannel = SETDISCTRANSPORTSCAN_REV_EVENT_CH;
                        else if (dt.equals(DiscTransport.RECORD))
                            theChannel = SETDISCTRANSPORTRECORD_EVENT_CH;
                        else if (dt.equals(DiscTransport.SLOW_FWD))
                            theChannel = SETDISCTRANSPORTSLOW_FWD_EVENT_CH;
                        else if (dt.equals(DiscTransport.SLOW_REV))
                            theChannel = SETDISCTRANSPORTSLOW_REV_EVENT_CH;
                        else if (dt.equals(DiscTransport.INVALID) ||
                                 dt.equals(DiscTransport.UNKNOWN)) {
                            // turn off all channels
                            MasterChannelOff(virtualDev, SETDISCTRANSPORTPLAY_EVENT_CH);
                            MasterChannelOff(virtualDev, SETDISCTRANSPORTSTOP_EVENT_CH);
                            MasterChannelOff(virtualDev, SETDISCTRANSPORTPAUSE_EVENT_CH);
                            MasterChannelOff(virtualDev, SETDISCTRANSPORTSCAN_FWD_EVENT_CH);
                            MasterChannelOff(virtualDev, SETDISCTRANSPORTSCAN_REV_EVENT_CH);
                            MasterChannelOff(virtualDev, SETDISCTRANSPORTRECORD_EVENT_CH);
                            MasterChannelOff(virtualDev, SETDISCTRANSPORTSLOW_REV_EVENT_CH);
                            MasterChannelOff(virtualDev, SETDISCTRANSPORTSLOW_FWD_EVENT_CH);
                        }
                        // Both ranges get the same chosen channel, which lies in exactly one of
                        // them. For example, SCAN_FWD gives 246, outside 241-243 but inside
                        // 246-250. Channels 244 and 245 are in neither range and are never touched
                        // here.
                        if (theChannel > 0) {
                            // range of mutually exclusive channels as a group to enable
                            int startChannel = 241;
                            int endChannel = 243;
                            processChannelRangeEvent(virtualDev, startChannel, endChannel,
                                                     theChannel, true);
                            startChannel = 246;
                            endChannel = 250;
                            processChannelRangeEvent(virtualDev, startChannel, endChannel,
                                                     theChannel, true);
                        }
                    } else {
                        if (doError())
                            log(1,
                                constructErrorMsg(ERROR_INSTANCEOF,
                                                  "getObjValue,DiscTransport"));
                    }

                } else {
                    if (doError())
                        log(1, constructErrorMsg(ERROR_EVENTDATANULL));
                }
            } else
                if (doError())
                    log(1,
                        constructErrorMsg(ERROR_VIRTUALINDEX,
                                          Integer.toString(evt.getIndex())));
        } catch (Exception e) {
            if (doError())
                log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
        }

    }


    /**
     * Reports the track counter as TRACKCOUNTER- followed by the MediaTime string of the event's
     * value. It uses the same index-to-virtual-device lookup and error codes (-103, -105, -115,
     * -110) as processTrackInfoEvent.
     */
    public void processTrackCounterEvent(DiscTransportComponentEvent evt) {
        if (doDebug())
            log(4, "processTrackCounterEvent()");
        if (evt == null) {
            if (doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }
        try {
            NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
            if (virtualDev != null) {
                MediaTime mt = (MediaTime)evt.getObjValue();
                if (mt != null) {
                    if (mt instanceof MediaTime)
                        MasterSendCommand(virtualDev,
                                          "TRACKCOUNTER-" + MediaTime.convertMediaTimeToString(mt));
                    else {
                        if (doError())
                            log(1,
                                constructErrorMsg(ERROR_INSTANCEOF,
                                                  "getObjValue,MediaTime"));
                    }

                } else if (doError())
                    log(1,
                        constructErrorMsg(ERROR_EVENTDATANULL));
            } else if (doError())
                log(1,
                    constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
        } catch (Exception e) {
            if (doError())
                log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
        }
    }

    /**
     * Returns the module only when it implements the disc transport interface; otherwise
     * m_duetModule is null and so is the result.
     */
    public Module getComponentModule() {
        return (Module)m_duetModule;
    }
}
