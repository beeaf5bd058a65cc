package com.evvato.itgCommon.moduleCommon.MonitorRS232DeviceStatus;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.lang.time.ITimeConstants;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.NetLinxUtil;
import com.evvato.itgCommon.moduleCommon.timerUtils.ITGTimerImpl;
import com.evvato.itgCommon.moduleCommon.timerUtils.interfaces.IITGTimerImpl;

/**
 * Keeps the module's online flag in step with device events and periodic GET STATUS replies.
 */
public class MonitorRS232DeviceStatus implements IDataListener, ITimeConstants, IMonitorRS232DeviceStatus {

    private final IITG_Module _module;
    private final IITGLogger logger;
    private final IITGTimerImpl _timerMonitor;

    /**
     * Monitors the device status every 33 seconds without an immediate query.
     * 
     * @param abstraction
     */
    public MonitorRS232DeviceStatus(final IITG_Module abstraction) {
        // The default interval is 33000 ms, with no query until the first timer expiry.
        this(abstraction, false);
    }

    /**
     * Monitors the device status every 33 seconds.
     * 
     * @param abstraction
     * @param queryStatusImmediately
     */
    public MonitorRS232DeviceStatus(final IITG_Module abstraction, final boolean queryStatusImmediately) {
        this(abstraction, 33000L, queryStatusImmediately);
    }

    /**
     * Monitors the device status with the given interval.
     * 
     * @param abstraction
     * @param timeout
     * @param queryStatusImmediately
     */
    public MonitorRS232DeviceStatus(final IITG_Module abstraction, final long timeout, final boolean queryStatusImmediately) {
        // The module must be set before the listener and timer are registered, because callbacks
        // reach the device through it.
        this._module = abstraction;
        this.logger = new ITGLogger(abstraction.rootlogger(), this);

        // This class listens for data events from the module's NetLinx device
        abstraction.getModuleNetLinxDevice().addDataListener(this);

        // start the repeating Timer that queries the device status once per timeout
        this._timerMonitor = new ITGTimerImpl(abstraction, "Monitor RS-232 Device Status", new VoidVoid() {

            @Override
            public void invoke() {
                MonitorRS232DeviceStatus.this.getDeviceStatus();
            }

        }, timeout, true);
        // Without an immediate query the status stays unknown for up to one full interval.
        if (queryStatusImmediately) {
            // Query the status immeditely.
            getDeviceStatus();
        }
    }

    private IITG_Module getModule() {
        return this._module;
    }

    /**
     * Sends a command to the module's NetLinx device.
     * 
     * @param cmd
     */
    private void sendCommand(final String cmd) {
        getModule().getModuleNetLinxDevice().sendCommand(cmd);
    }

    /**
     * Sets the flag indicating if the module has sent a initialize to the device
     * 
     * @param status
     *            Indicates if a initialize has been initiated
     */
    private void setDataInitialized(final boolean status) {
        getModule().setDataInitialized(status);
    }

    /**
     * Sets the online state of the device on the module.
     * 
     * @param status
     *            Indicates device is on line or not
     */
    private void setDeviceOnLine(final boolean status) {
        getModule().setDeviceOnLine(status);
    }

    /**
     * Sends the GET STATUS command to the device.
     */
    @Override
    public void getDeviceStatus() {
        // For RS-232 devices only
        this.sendCommand("GET STATUS");
    }

    /**
     * Updates the online state of the device from data events and status replies.
     * 
     * @see com.evvato.duet.core.master.netlinx.IDataListener#handleDataEvent(com.evvato.duet.core.master.netlinx.Event)
     */

    @Override
    public void handleDataEvent(final Event evt) {
        // Only type 64 events carry a string worth logging.
        this.logger.debug("handleDataEvent(", NetLinxUtil.eventTypeToStr(evt), (evt.type == 64 ? " " + NetLinxUtil.eventValToStr(evt) : ""), ") called...");

        // Event types without a case leave the online state unchanged.
        switch (evt.type) {
        case 128:
        case 1024:

            // Losing the device also clears the data initialized flag, so initialization can run
            // again.
            this.setDeviceOnLine(false);
            this.setDataInitialized(false);
            break;

        case 512:
            this.setDeviceOnLine(true);
            break;

        case 64:
            // Replies matching neither list, such as other device data, change nothing.
            if (StringUtils.equalsAnyIgnoreCase(NetLinxUtil.eventValToStr(evt), RS232_DEVICE_OFFLINE)) {
                this.setDeviceOnLine(false);
            } else if (StringUtils.equalsAnyIgnoreCase(NetLinxUtil.eventValToStr(evt), RS232_DEVICE_ONLINE)) {
                this.setDeviceOnLine(true);
            }
            break;
        }
    }
}
