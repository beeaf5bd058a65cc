/*
 * Validates white-tuning level and colour-temperature requests and passes them to the module's
 * command object. It also records reported level and temperature values in the device values map
 * under keys made from a prefix plus the address. Out-of-range inputs are logged as errors and
 * dropped, and commands and updates both reach the module through getModule().
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.components;

import com.evvato.duet.impl.lutron.common.dr1_0_0.interfaces.ILutronLeap;
import com.evvato.itgCommon.lang.text.ObjectUtils;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

/**
 *  Component that handles white tuning commands and value updates.
 */
public class LutronWhiteTuningComponent {

    /**
     * Set in the constructor and used for every command and map update.
     */
    private ILutronLeap module = null;
    // defining a logger
  	private final IITGLogger logger;

    /**
     * Constructor.
     */
    public LutronWhiteTuningComponent (ILutronLeap abstraction) {
        // Delegates to the two-argument constructor with index 1.
        this(abstraction,1);
    }

    /**
     * Constructor.
     */
    public LutronWhiteTuningComponent (ILutronLeap caller, int index) {
        this.module = caller;
        // Needs a non-null module, since the root logger is taken from it during construction.
        this.logger = new ITGLogger(getModule().rootlogger(),this);
    }

    /**
     * Returns LutronLeap module
     */
    private ILutronLeap getModule() {
        return this.module;
    }

    /**
     * Level must be 0 to 100 inclusive. The first argument goes straight to whiteTuningLevel as
     * the address.
     */
    public void setLevel (String aliasName, int dimmerLevelValue) {
	    logger.info("setLevel("+aliasName+","+dimmerLevelValue+") called");
        if(dimmerLevelValue < 0 || dimmerLevelValue > 100) {
            logger.error("setLevel(: level value ["+dimmerLevelValue+"] out of range.");
            return;
        }
        getModule().getCommand().whiteTuningLevel(aliasName, dimmerLevelValue);
    }

    /**
     * Same range check as the two-argument overload. The fade time is forwarded without checking.
     */
    public void setLevel (String compositeAddress, int dimmerLevelValue, String fadeTime) {
	    logger.info("setLevel("+compositeAddress+","+dimmerLevelValue+","+fadeTime+") called");
        if(dimmerLevelValue < 0 || dimmerLevelValue > 100) {
            logger.error("setLevel(: level value ["+dimmerLevelValue+"] out of range.");
            return;
        }
        getModule().getCommand().whiteTuningLevel(compositeAddress, dimmerLevelValue, fadeTime);
    }

    /**
     * Accepts 1400 to 10000 kelvin inclusive. A value such as 12000 is logged as an error and not
     * sent.
     */
    public void setTemperature (String compositeAddress, int kelvinValue) {
        logger.info("setTemperature("+kelvinValue+") called");
        if(kelvinValue < 1400 || kelvinValue > 10000) {
            logger.error("setWhite(: kelvin value ["+kelvinValue+"] out of range.");
            return;
        }
        getModule().getCommand().whiteTuningTemperature(compositeAddress, kelvinValue);
    }

    /**
     * UP, DOWN and STOP in any case become Raise, Lower and Stop. Any other value, or null, is
     * ignored silently.
     */
    public void setRamp (String compositeAddress, String rampValue) {
        if("UP".equalsIgnoreCase(rampValue)) {
            getModule().getCommand().whiteTuningRamp(compositeAddress, "Raise");
        } else if("DOWN".equalsIgnoreCase(rampValue)) {
            getModule().getCommand().whiteTuningRamp(compositeAddress, "Lower");
        } else if("STOP".equalsIgnoreCase(rampValue)) {
            getModule().getCommand().whiteTuningRamp(compositeAddress, "Stop");
        }
    }

    /**
     * No range check is done here. Level 40 for address A becomes LUTRON.WHITETUNING.LEVEL-A = 40.
     */
    public void updateLevel (String compositeAddress, int dimmerLevelValue) {
	    updateMap("LUTRON.WHITETUNING.LEVEL-"+compositeAddress, Integer.toString(dimmerLevelValue));
    }

    public void updateTemperature (String compositeAddress,int kelvinValue) {
	    // Stores the temperature under a COLOR.TEMP key. For example, 3000 kelvin for address A is
	    // stored as LUTRON.WHITETUNING.COLOR.TEMP-A = 3000.
	    updateMap("LUTRON.WHITETUNING.COLOR.TEMP-"+compositeAddress, Integer.toString(kelvinValue));
    }

    /**
	 * Wrappers for map updates.
	 */
	private void updateMap (String key, Object value) {
		// All white-tuning updates converge here, where the value is converted to a string and
		// handed to the device values update component.
		getModule().getDeviceValuesUpdateComponent().updateDeviceValuesMap(key, ObjectUtils.toString(value));
	}
}
