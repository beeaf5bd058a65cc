package com.evvato.itgCommon.moduleCommon.initializeModule;

import com.evvato.itgCommon.moduleCommon.commManager.Interface.ICommManagerConstants;

/**
 * 
 * This interface defines the methods which
 * <ul>
 * <LI>report on properties discovered during initialization</LI>
 * <LI>Save properties (key/value pairs) discovered during initialization</LI>
 * <LI>determine if property is requested during initialization</LI>
 * <LI>reload properties on initialization completion</LI>
 * </ul>
 * 
 */
public interface IDuringInitializationDataCapture {
    /**
     * Saving an existing key overwrites its earlier value.
     */
    void saveProperty(String key, String value);

    boolean isPropertyRequested(String key);

    /**
     * Returns true only if at least one captured property was pushed back.
     */
    boolean reLoadProperties();

    /**
     * Null when the key was never saved.
     */
    ICommManagerConstants.Property requestedProperty(String key);
}
