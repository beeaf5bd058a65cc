/*
 * Adds two property queries to the disc device SNAPI handler. Each data event goes to the
 * inherited handler first. Only when that returns 0 does this class resolve the virtual device and
 * component for the event's port and check string events (type 64) for ?DISCPROP and ?TITLEPROP. A
 * match passes the command's value to queryDiscProperty or queryTitleProperty and returns 1. A
 * missing component gives -1, and any exception gives -110, which is logged when error logging is
 * on.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IDiscDeviceComponent2;
import com.evvato.duet.routers.snapi.SNAPIUtility;

/**
 *
 * Class that implements SNAPI command processing of DiscDeviceComponent2
 *
 */

public class DiscDeviceComponent2
    extends DiscDeviceComponent {
    // constructor that needs module
    public DiscDeviceComponent2(Module mod) {
        // Supplies the component and interface names that the parent's three-argument constructor
        // takes.
        super(mod, "DiscDeviceComponent2", "IDiscDeviceComponent2");
    }

    @Override
 public int OnHandleDataEvent(Event e) {
        // let the base class handle the event first
        int ret = super.OnHandleDataEvent(e);
        // A result other than 0 means the parent already handled the event or failed, so it is
        // returned unchanged and neither command below is tried.
        if (ret == 0) {
            if (doDebug())
                log(4, getComponentName() + ":OnHandleDataEvent(" + e.getDPS().toString() + "," +
                    (e.type == 64 ? SNAPIUtility.eventValToStr(e) : "") + ")");
            try {
                // With no virtual device bound to this port, ret stays 0 and the event counts as
                // unhandled.
                NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
                if (virtualDev == null)
                    ret = 0;
                else {
                    // The parent's getComponent result is cast to the extended interface. A module
                    // that lacks that interface throws ClassCastException, which the catch below
                    // reports as -110.
                    IDiscDeviceComponent2
                        discdevice =
                        (IDiscDeviceComponent2)getComponent(e.dps.
                                                            getPort());
                    if (discdevice != null)
                        switch (e.type) {
                        case 64:
                            String data = SNAPIUtility.eventValToStr(e);
                            if (data != null && data.length() > 0) {
                                String command = getCommandName(data);
                                String value = getCommandValue(data);
                                // Command names compare ignoring case, and any other command
                                // leaves ret at 0.
                                if (command.compareToIgnoreCase("?DISCPROP") ==
                                    0) {
                                    if (doDebug())
                                        log(4,
                                            "called queryDiscProperty");
                                    discdevice.queryDiscProperty(value);
                                    ret = 1;
                                } else
                                    if (command.compareToIgnoreCase("?TITLEPROP") ==
                                        0) {
                                        if (doDebug())
                                            log(4,
                                                "called queryTitleProperty");
                                        discdevice.queryTitleProperty(value);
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
