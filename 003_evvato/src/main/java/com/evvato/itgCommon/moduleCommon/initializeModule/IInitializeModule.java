package com.evvato.itgCommon.moduleCommon.initializeModule;

import com.evvato.itgCommon.moduleCommon.commManager.Interface.ICommManagerConstants;

/**
 * <pre>
 * This interface defines the capabilities of the class which will initialize a module<BR>
 * <p><b>Aspects of Initialization</b><br>
 * <ul>
 * <li>Report Compilation Information</li>
 * <li>Perform Actions Required for Module</li>
 * <li>Retry Actions Until Complete</li>
 * 
 * </p>
 * </pre>
 * 
 */
public interface IInitializeModule {

    /**
     * Stops the pending initialization timer; it must still be running when this is called.
     */
    public void cancelInitialization();

    public boolean isModuleInitialized();

    public boolean isNotModuleInitialized();

    /**
     * True only for keys already captured through saveProperty.
     */
    public boolean isPropertyRequested(String key);

    /**
     * Forces a module reinitialize at completion even when no properties were captured.
     */
    public void reinitRequest();

    public ICommManagerConstants.Property requestedProperty(String key);

    public void saveProperty(String key, String value);

    /**
     * Marks the module initialized and replays any captured properties.
     */
    public void setModuleInitialized();

}
