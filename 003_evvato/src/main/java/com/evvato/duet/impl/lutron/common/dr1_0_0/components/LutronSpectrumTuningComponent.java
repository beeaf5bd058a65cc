/*
 * Validates spectrum-tuning requests and passes them to the command object that the ILutronLeap
 * module hands out, and writes reported tuning values into the module's device values map as
 * strings. Each set method logs the call, checks its range, and logs an error and returns without
 * sending anything when a value is outside that range. Each update method builds a key from a
 * fixed prefix plus the composite address and goes through updateMap. Every path reaches the
 * module through getModule(), so the module passed at construction is shared state for the whole
 * component.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.components;

import com.evvato.duet.impl.lutron.common.dr1_0_0.interfaces.ILutronLeap;
import com.evvato.itgCommon.lang.text.ObjectUtils;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

/**
 *  Component that handles spectrum tuning commands and value updates.
 */
public class LutronSpectrumTuningComponent {

    /**
     * Assigned once in the constructor; every command and every map update is sent through this
     * module.
     */
    private ILutronLeap module = null;
    // defining a logger
  	private final IITGLogger logger;

    /**
     * Constructor.
     */
    public LutronSpectrumTuningComponent (ILutronLeap abstraction) {
        // Delegates to the two-argument constructor with index 1.
        this(abstraction,1);
    }

    /**
     * Constructor.
     */
    public LutronSpectrumTuningComponent (ILutronLeap caller, int index) {
        this.module = caller;
    	// The logger is built from the module's root logger, so a null module makes construction
    	// fail with a NullPointerException here.
    	this.logger = new ITGLogger(getModule().rootlogger(),this);
    }

    /**
     * Returns LutronLeap module
     */
    private ILutronLeap getModule() {
        return this.module;
    }

    /**
     * Accepts 0 to 100 inclusive: 100 is sent, but 101 or -1 only logs an error and the command
     * object is never called.
     */
    public void setLevel (String compositeAddress, int dimmerLevelValue) {
	    logger.info("setLevel("+compositeAddress+","+dimmerLevelValue+") called");
        if(dimmerLevelValue < 0 || dimmerLevelValue > 100) {
            logger.error("setLevel(: level value ["+dimmerLevelValue+"] out of range.");
            return;
        }
        getModule().getCommand().spectrumTuningLevel(compositeAddress, dimmerLevelValue);
    }

    /**
     * Uses the same 0 to 100 check as the two-argument overload. The fade time is not checked and
     * is passed on as given.
     */
    public void setLevel (String compositeAddress, int dimmerLevelValue, String fadeTime) {
	    logger.info("setLevel("+compositeAddress+","+dimmerLevelValue+","+fadeTime+") called");
        if(dimmerLevelValue < 0 || dimmerLevelValue > 100) {
            logger.error("setLevel(: level value ["+dimmerLevelValue+"] out of range.");
            return;
        }
        getModule().getCommand().spectrumTuningLevel(compositeAddress, dimmerLevelValue, fadeTime);
    }

    /**
     * Vibrancy uses the same inclusive 0 to 100 range as the level, and out-of-range values are
     * dropped after an error is logged.
     */
    public void setVibrancy (String compositeAddress, int vibrancyValue) {
	    logger.info("setVibrancy("+compositeAddress+","+vibrancyValue+") called");
        if(vibrancyValue < 0 || vibrancyValue > 100) {
            logger.error("setVibrancy(: level value ["+vibrancyValue+"] out of range.");
            return;
        }
        getModule().getCommand().spectrumTuningVibrance(compositeAddress, vibrancyValue);
    }

    /**
     * Hue must be 0 to 359 and saturation 0 to 100. Hue is checked first, so for hue 360 with
     * saturation 150 only the hue error is logged before returning.
     */
    public void setHSV (String compositeAddress, int hue, int saturation) {
	    logger.info("setHSV("+hue+","+saturation+") called");
        if(hue < 0 || hue > 359) {
            logger.error("setHSV(: hue value ["+hue+"] out of range.");
            return;
        }
        if(saturation < 0 || saturation > 100) {
            logger.error("setHSV saturation value ["+saturation+"] out of range.");
            return;
        }
        getModule().getCommand().spectrumTuningHSV(compositeAddress, hue, saturation);
    }

    /**
     * Both coordinates must lie in the closed range 0 to 1. For example, x 0.3 and y 0.4 are sent,
     * while x 1.2 is rejected before y is checked.
     */
    public void setXY (String compositeAddress, float x, float y) {
	    logger.info("setXY("+x+","+y+") called");
        if(x < 0 || x > 1) {
            logger.error("setXY x value ["+x+"] out of range.");
            return;
        }
        if(y < 0 || y > 1) {
            logger.error("setXY y value ["+y+"] out of range.");
            return;
        }
        getModule().getCommand().spectrumTuningXY(compositeAddress, x, y);
    }

    /**
     * Accepts 1400 to 10000 kelvin inclusive. For example, 1400 is sent and 1399 is rejected.
     */
    public void setWhite (String compositeAddress, int kelvinValue) {
	    logger.info("setWhite("+kelvinValue+") called");
        if(kelvinValue < 1400 || kelvinValue > 10000) {
            logger.error("setWhite(: kelvin value ["+kelvinValue+"] out of range.");
            return;
        }
        getModule().getCommand().spectrumTuningWhite(compositeAddress, kelvinValue);
    }

    /**
     * Maps UP, DOWN and STOP in any letter case to Raise, Lower and Stop. Any other value,
     * including null, sends nothing and logs nothing.
     */
    public void setRamp (String compositeAddress, String rampValue) {
        if("UP".equalsIgnoreCase(rampValue)) {
            getModule().getCommand().spectrumTuningRamp(compositeAddress, "Raise");
        } else if("DOWN".equalsIgnoreCase(rampValue)) {
            getModule().getCommand().spectrumTuningRamp(compositeAddress, "Lower");
        } else if("STOP".equalsIgnoreCase(rampValue)) {
            getModule().getCommand().spectrumTuningRamp(compositeAddress, "Stop");
        }
    }

    /**
     * Unlike the set methods, updates are not range-checked. For address A and level 75, the
     * stored entry is LUTRON.SPECTRUMTUNING.LEVEL-A = 75.
     */
    public void updateLevel (String compositeAddress, int dimmerLevelValue) {
	    updateMap("LUTRON.SPECTRUMTUNING.LEVEL-"+compositeAddress, Integer.toString(dimmerLevelValue));
    }

    public void updateVibrancy (String compositeAddress, int vibrancyValue) {
	    updateMap("LUTRON.SPECTRUMTUNING.VIBRANCY-"+compositeAddress, Integer.toString(vibrancyValue));
    }

    /**
     * Stores hue and saturation as one comma-joined value, so hue 120 and saturation 50 are stored
     * as 120,50.
     */
    public void updateColorHsv (String compositeAddress, int hueValue, int saturationValue) {
	    updateMap("LUTRON.SPECTRUMTUNING.COLOR.HSV-"+compositeAddress, Integer.toString(hueValue)+","+Integer.toString(saturationValue));
    }

    /**
     * Float.toString formats each coordinate, so 0.3f and 0.4f are stored as 0.3,0.4.
     */
    public void updateColorXY (String compositeAddress, float x, float y) {
	    updateMap("LUTRON.SPECTRUMTUNING.COLOR.XY-"+compositeAddress, Float.toString(x)+","+Float.toString(y));
    }

    public void updateWhite (String compositeAddress, int kelvinValue) {
	    updateMap("LUTRON.SPECTRUMTUNING.COLOR.WHITE-"+compositeAddress, Integer.toString(kelvinValue));
    }

    /**
	 * Wrappers for map updates.
	 */
	private void updateMap (String key, Object value) {
		// Every update key and value passes through here into the module's device values update
		// component. Values are converted with ObjectUtils.toString even though each caller
		// already passes a String.
		getModule().getDeviceValuesUpdateComponent().updateDeviceValuesMap(key, ObjectUtils.toString(value));
	}


}
