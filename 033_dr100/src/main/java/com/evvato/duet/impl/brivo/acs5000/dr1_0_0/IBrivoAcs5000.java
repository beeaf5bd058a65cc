package com.evvato.duet.impl.brivo.acs5000.dr1_0_0;

import com.evvato.duet.devicesdk.ISecuritySystem;

/**
 * This interface defines the group of capabilities implemented by the device.
 */
public interface IBrivoAcs5000
    extends ISecuritySystem
{
    /**
     * Channel Id for requesting initializing data
     */
    public static final int REQUESTING_BRIVO_DATA_CHANNEL = 300;


    /**
     * Check if the device is on-line.
     *
     * @return True if the device is on-line, false otherwise
     */
    boolean isDeviceOnLine();

    /**
     * Check if the data has been initialized successfully.
     *
     * @return True if the data has been initialize, false otherwise
     */
    boolean isDataInitialized();

    /**
     * Refresh the data in the device.
     */
    void refresh();

    /**
     * Reinitialize all data.
     */
    void reinitialize();
}
