/*
 * Adds the ?TRACKPROP string command to the disc transport SNAPI handler. Every data event first
 * runs through DiscTransportComponent.OnHandleDataEvent. Only a result of 0 (no virtual device, no
 * component, or an unknown command) lets this class look again. In that case a type 64 ?TRACKPROP
 * command passes its value to queryTrackProperty and returns 1. A missing component gives -1 and
 * any exception gives -110.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IDiscTransportComponent2;
import com.evvato.duet.routers.snapi.SNAPIUtility;

/**
 *
 * Class that implements SNAPI command processing of DiscTransportComponent2
 *
 */

public class DiscTransportComponent2
        extends DiscTransportComponent {
    // constructor that needs module
    public DiscTransportComponent2(Module mod) {
        // Uses the parent's three-argument constructor, so the module is still cast to
        // IDiscTransportComponent and registered as listener there.
        super(mod, "DiscTransportComponent2", "IDiscTransportComponent2");
    }

    @Override
 public int OnHandleDataEvent(Event e) {
        // let the base class handle the event first
        int ret = super.OnHandleDataEvent(e);
        // The parent answers ?TRACKPROPS with 1, so that plural command never reaches the check
        // below; only the singular ?TRACKPROP does, since names must match in full.
        if (ret == 0) {
            if (doDebug())
                log(4, getComponentName() + ":OnHandleDataEvent(" + e.getDPS().toString() + "," +
                    (e.type == 64 ? SNAPIUtility.eventValToStr(e) : "") + ")");
            try {
                NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
                if (virtualDev == null)
                    ret = 0;
                else {
                    // The component from the parent's getComponent is cast to the extended
                    // interface. A module without that interface throws ClassCastException,
                    // reported as -110.
                    IDiscTransportComponent2
                            disctransport =
                            (IDiscTransportComponent2)getComponent(e.dps.
                                                                   getPort());
                    if (disctransport != null)
                        switch (e.type) {
                            case 64:
                                String data = SNAPIUtility.eventValToStr(e);
                                if (data != null && data.length() > 0) {
                                    String command = getCommandName(data);
                                    String value = getCommandValue(data);
                                    if (command.compareToIgnoreCase("?TRACKPROP") ==
                                        0) {
                                        if (doDebug())
                                            log(4,
                                                "called queryTrackProperty");
                                        disctransport.queryTrackProperty(value);
                                        ret = 1;
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    else
                        ret = -1;
                }
            } catch (Exception ex) {
                ret = ERROR_EXCEPTION;
                if (doError())
                    log(1, constructErrorMsg(ret,
                                             ex.toString()));
            }
        }
        return ret;
    }


}
