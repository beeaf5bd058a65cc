/*
 * Drives shades through the ILutronLeap module for addresses of the form "TYPE:id", choosing a
 * command by the prefix SH, ST, HT or MS. Position and tilt setters accept 0–100; ramp setters
 * accept UP, DOWN or STOP in any letter case. updatePosition and updateTilt only record values in
 * the module's device-values map under "LUTRON.SHADESYSTEM.POSITION-" or "TILT-" plus an id.
 * setTilt for HT reads a position from that map to decide between sending a tilt command and
 * re-sending tilt feedback. Every failure is logged rather than thrown.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.components;

import com.evvato.duet.impl.lutron.common.dr1_0_0.interfaces.ILutronLeap;
import com.evvato.itgCommon.lang.text.ObjectUtils;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

/**
 * LutronShadeSystemComponent Component
 * 
 */
public class LutronShadeSystemComponent {
	private ILutronLeap module = null;

	private final IITGLogger logger;
	/**
	 * Instantiates a new LutronShadeSystemComponent Component;
	 *
	 *
	 */

	public LutronShadeSystemComponent(ILutronLeap abstraction) {
		this(abstraction, 1);
	}
	
	/**
	 * Instantiates a new LutronShadeSystemComponent  with given index .
	 *
	 * @param index the index
	 *
	 */
	public LutronShadeSystemComponent(ILutronLeap caller, int index) {
		this.module = caller;
		
		this.logger = new ITGLogger(getModule().rootlogger(), this);
		
	}


	private ILutronLeap getModule() {
		return this.module;
	}

	public void setPosition(String address, int position) {
		logger.info("setPosition("+address+","+position+") called"); 

    	// Position must lie in 0–100 inclusive.
    	if (position<0 || position>100){
    		logger.error("setPosition(: level value [" + position + "] out of range.");
    		return;
    	}

		try {
			String [] temp = StringUtils.split(address, ":");
            if (temp.length != 2){
    			logger.error("setPosition: Invalid address specified <" + address + ">");
                return;
            }
            
            // SH calls shadeSystemLevel, ST calls shadeTiltLevel and HT calls shadeTiltCloseLevel.
            // MS and any other prefix send nothing.
            if (temp[0].equals("SH"))
            	getModule().getCommand().shadeSystemLevel(temp[1], position);
            else if (temp[0].equals("ST"))
            	getModule().getCommand().shadeTiltLevel(temp[1], position);
            else if (temp[0].equals("HT"))
            	getModule().getCommand().shadeTiltCloseLevel(temp[1], position);
		}
		catch ( Exception e ) {
			logger.exception(e, "Exception in setPosition: "+e.toString());
		}
	}
	
	public void setTilt(String address, int tilt) {
		logger.info("setTilt("+address+","+tilt+") called"); 

    	if (tilt<0 || tilt>100){
    		logger.error("setTilt: level value [" + tilt + "] out of range.");
    		return;
    	}

		try {
			String [] temp = StringUtils.split(address, ":");
            if (temp.length != 2){
    			logger.error("setTilt: Invalid address specified <" + address + ">");
                return;
            }
            
            // Only ST and HT take a tilt; any other prefix sends nothing.
            if (temp[0].equals("ST"))
            	getModule().getCommand().shadeTiltTilt(temp[1], tilt);
            else if (temp[0].equals("HT")){
            	// The key is built from the full address, for example "HT:5" gives
            	// "LUTRON.SHADESYSTEM.POSITION-HT:5".
            	String currentLvl = getModule().getDeviceValuesUpdateComponent().getDeviceValueFromMap("LUTRON.SHADESYSTEM.POSITION-"+address);
            	// With no stored value (null), the code takes the feedback branch. A non-numeric
            	// value makes parseInt throw, and the catch below logs it.
            	if (currentLvl != null && Integer.parseInt(currentLvl) == 0){
            		// Sends position 0 together with the requested tilt.
            		getModule().getCommand().shadeTiltCloseTilt(temp[1],0,tilt);
            	} else {
            		// Tilt is only sent at position 0; otherwise re-send the current tilt feedback
            		getModule().getDeviceValuesUpdateComponent().sendDeviceValueFeedback("LUTRON.SHADESYSTEM.TILT-"+address);
            	}
            }
		}
		catch ( Exception e ) {
			logger.exception(e, "Exception in setTilt: "+e.toString());
		}
	}

	public void setRamp(String address, String positionRamp) {
		logger.info("setRamp("+address+","+positionRamp+") called"); 

    	// The comparison ignores case, so "up" passes. A null value fails all three tests, so it
    	// is logged and the method returns.
    	if (!"UP".equalsIgnoreCase(positionRamp) && !"DOWN".equalsIgnoreCase(positionRamp) && !"STOP".equalsIgnoreCase(positionRamp)){
    		logger.error("setRamp: Unexpected value [" + positionRamp + "] in positionRamp.");
    		return;
    	}

		try {
			String [] temp = StringUtils.split(address, ":");
            if (temp.length != 2){
    			logger.error("setRamp: Invalid address specified <" + address + ">");
                return;
            }
            
            // MS is accepted for position ramps here but not for tilt ramps in setTiltRamp.
            if (temp[0].equals("SH") ||
            	temp[0].equals("ST") ||
            	temp[0].equals("HT") ||
            	temp[0].equals("MS")){
            	if ("UP".equalsIgnoreCase(positionRamp))
            		getModule().getCommand().shadeSystemRamp(temp[1], "Raise");
            	else if ("DOWN".equalsIgnoreCase(positionRamp))
            		getModule().getCommand().shadeSystemRamp(temp[1], "Lower");
            	else if ("STOP".equalsIgnoreCase(positionRamp))
            		getModule().getCommand().shadeSystemRamp(temp[1], "Stop");
            }
		}
		catch ( Exception e ) {
			logger.exception(e, "Exception in setRamp: "+e.toString());
		}
	}

	public void setTiltRamp(String address, String tiltRamp) {
		logger.info("setTiltRamp("+address+","+tiltRamp+") called"); 

    	if (!"UP".equalsIgnoreCase(tiltRamp) && !"DOWN".equalsIgnoreCase(tiltRamp) && !"STOP".equalsIgnoreCase(tiltRamp)){
    		logger.error("setTiltRamp: Unexpected value [" + tiltRamp + "] in positionRamp.");
    		return;
    	}

		try {
			String [] temp = StringUtils.split(address, ":");
            if (temp.length != 2){
    			logger.error("setTiltRamp: Invalid address specified <" + address + ">");
                return;
            }
            
            // Tilt ramps reuse shadeSystemRamp with the RaiseTilt, LowerTilt and StopTilt actions.
            if (temp[0].equals("ST") || temp[0].equals("HT")){
            	if ("UP".equalsIgnoreCase(tiltRamp))
            		getModule().getCommand().shadeSystemRamp(temp[1], "RaiseTilt");
            	else if ("DOWN".equalsIgnoreCase(tiltRamp))
            		getModule().getCommand().shadeSystemRamp(temp[1], "LowerTilt");
            	else if ("STOP".equalsIgnoreCase(tiltRamp))
            		getModule().getCommand().shadeSystemRamp(temp[1], "StopTilt");
            }
		}
		catch ( Exception e ) {
			logger.exception(e, "Exception in setRamp: "+e.toString());
		}
	}
    
	/**
	 * Only writes the map and sends no command. For example, updatePosition("5", 40) stores "40"
	 * under "LUTRON.SHADESYSTEM.POSITION-5".
	 */
	public void updatePosition(String id, int level) {
		updateMap("LUTRON.SHADESYSTEM.POSITION-" + id, Integer.toString(level));
	}

	public void updateTilt(String id, int level) {
		updateMap("LUTRON.SHADESYSTEM.TILT-" + id, Integer.toString(level));
	}

    /**
     * Utility method to update the device values map
     * @param key
     * @param value
     */
    private void updateMap(String key, Object value) {
        // Converts the value with ObjectUtils.toString before storing; both callers here already
        // pass Strings.
        getModule().getDeviceValuesUpdateComponent().updateDeviceValuesMap(key, ObjectUtils.toString(value));
    }
	
}
