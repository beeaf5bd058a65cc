package com.evvato.itgCommon.moduleCommon.MonitorRS232DeviceStatus;

/**
 * Status reply strings compared ignoring case against the whole data event value.
 */
public interface IMonitorRS232DeviceStatus {

    /**
     * This implies the device is Offline
     */
    public static final String[] RS232_DEVICE_OFFLINE = new String[] { "STATUS: FAULT", "NO DEVICE" };
    /**
     * This implies the device is Online
     */
    public static final String[] RS232_DEVICE_ONLINE = new String[] { "STATUS: NORMAL" };

    /**
	 * Requests the current status of the RS-232 device.
	 */
	public void getDeviceStatus();

}
