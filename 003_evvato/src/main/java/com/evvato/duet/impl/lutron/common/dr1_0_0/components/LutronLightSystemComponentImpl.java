/*
 * Converts light commands for addresses of the form "TYPE:id" into device commands through the
 * ILutronLeap module. Levels arrive on a 0–255 scale, are written into the module's panel range,
 * and are scaled onto a 0–100 device range created on first use. Only DM addresses send the scaled
 * number; SW, RC and IO reduce the level to Off/On or Closed/Open by testing whether it is zero.
 * setLight, setLightOn and setLightOff all end in the two-argument setLightLevel. getLightLevel
 * records an unknown address in a temporary subscription map and requests its status before
 * returning the superclass value. Failures are logged, not thrown.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.components;

import com.evvato.duet.devicesdk.component.ILightSystemComponent;
import com.evvato.duet.devicesdk.component.LightSystemComponentImpl;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.LightState;
import com.evvato.duet.impl.lutron.common.dr1_0_0.CommandConstants;
import com.evvato.duet.impl.lutron.common.dr1_0_0.interfaces.ILutronLeap;
import com.evvato.itgCommon.duetComponents.ramp.IRamp;
import com.evvato.itgCommon.duetComponents.ramp.RampListener;
import com.evvato.itgCommon.duetComponents.range.Range;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

/**
 * Duet Light SDK
 * 
 */
public class LutronLightSystemComponentImpl extends LightSystemComponentImpl implements RampListener{
    private ILutronLeap module = null;
	private final IITGLogger logger;
	/**
	 * An index above 1 only logs an error; construction still continues.
	 */
	private final int mIndex;

	/**
	 * Instantiates a new LutronLightSystemComponentImpl.
	 *
	 */
	public LutronLightSystemComponentImpl(ILightSystemComponent abstraction) {
		this(abstraction, 1);
	}
	
	/**
	 * Instantiates a new LutronLightSystemComponentImpl with given index.
	 *
	 * @param index the index
	 *
	 */
	public LutronLightSystemComponentImpl(ILightSystemComponent caller, int index) {
		super(caller, index);
        this.module = (ILutronLeap) caller;
        this.mIndex = index;
        this.logger = new ITGLogger(getModule().rootlogger(), this);
        if (mIndex > 1){
            logger.error("LutronLightSystemComponent donot support multiple instance");
        }
		reinitialize();
	}


	private ILutronLeap getModule() {
		return this.module;
	}
	
	/**
	 * The range comes from the module, so the setCurrentValue calls in setLightLevel change state
	 * that the module holds.
	 */
	private Range getPanelRange(){
		return getModule().getPanelRange();
	}

	public final void createLightRamp(int rampSpeed) {
		logger.info("createLightRamp(" + rampSpeed + ") called");
    	if (rampSpeed<200 || rampSpeed>12000){
    		logger.error("createLightRamp: rampSpeed value [" + rampSpeed + "] out of range.");
    		return;
    	}
	}

	public final void createLightRamp(int offset, int rampSpeed) {
		logger.info("createLightRamp(" + offset + "," + rampSpeed + ") called");
    	if (offset<-255 || offset>255){
    		logger.error("createLightRamp: offset value [" + offset + "] out of range.");
    		return;
    	}

    	if (rampSpeed<200 || rampSpeed>12000){
    		logger.error("createLightRamp: rampSpeed value [" + rampSpeed + "] out of range.");
    		return;
    	}
	}

	/**
	 * Only ON and OFF do anything: ON sends level 255 and OFF sends 0. Any other state is ignored
	 * without logging.
	 */
	public void setLight(String address, LightState state) {
		logger.info("setLight("+address+","+state+") called"); 
		try {
			if (state.equals(LightState.ON)){
				setLightLevel(address, 255);
			} else if (state.equals(LightState.OFF)){
				setLightLevel(address, 0);
			}
		}
		catch ( Exception e ) {
			logger.exception(e, "Exception in setLight: "+e.toString());
		}
	}

	public void setLightLevel(String address, int level) {
		logger.info("setLightLevel("+address+","+level+") called"); 

    	// Level must lie in 0–255 inclusive; values outside it are logged and nothing is sent.
    	if (level<0 || level>255){
    		logger.error("setLightLevel: level value [" + level + "] out of range.");
    		return;
    	}

		try {
			
            // Any address that does not split into exactly two parts is rejected. For example,
            // "DM:12" gives type "DM" and zone "12".
            String [] temp = StringUtils.split(address, ":");
            if (temp.length != 2){
    			logger.error("setLight: Invalid address specified <" + address + ">");
                return;
            }
            
            // The panel value is set first because getScaledValue reads it. For example, with a
            // 0–255 panel range, level 255 becomes 100 and level 128 becomes about 50.
            getPanelRange().setCurrentValue(level);
            int devLevel = (int)getDeviceRange().getScaledValue(getPanelRange());
            // An unrecognised prefix matches no branch, so nothing is sent and nothing is logged.
            if (temp[0].equals("DM")){
            	getModule().getCommand().dimmerLevel(temp[1], devLevel);
			}
            else if (temp[0].equals("SW")){
            	// For SW, RC and IO, any non-zero level (even 1) means fully On or Open.
            	if (level == 0)
            		getModule().getCommand().switchedLevel(temp[1], "Off");
            	else
            		getModule().getCommand().switchedLevel(temp[1], "On");
			} 
			else if (temp[0].equals("RC")){
				if (level == 0)
					getModule().getCommand().recepticalLevel(temp[1], "Off");
    			else
    				getModule().getCommand().recepticalLevel(temp[1], "On");
			}
			else if (temp[0].equals("IO")){
				if (level == 0)
					getModule().getCommand().ccoLevel(temp[1], "Closed");
    			else
    				getModule().getCommand().ccoLevel(temp[1], "Open");
			}
		}
		catch ( Exception e ) {
			logger.exception(e, "Exception in setLightLevel: "+e.toString());
		}
	}

	public void setLightLevel(String address, int level, int interval) {
    	logger.info("setLightLevel("+address+","+level+","+interval+") called"); 
    	if (level<0 || level>255){
    		logger.error("setLightLevel: level value [" + level + "] out of range.");
    		return;
    	}

    	// Only an upper bound is checked. For DM, an interval of 0 or less uses the plain dimmer
    	// command.
    	if (interval>14400){
    		logger.error("setLightLevel: interval value [" + interval + "] out of range.");
    		return;
    	}

		try {
            String [] temp = StringUtils.split(address, ":");
            if (temp.length != 2){
    			logger.error("setLight: Invalid address specified <" + address + ">");
                return;
            }
            
            getPanelRange().setCurrentValue(level);
            int devLevel = (int)getDeviceRange().getScaledValue(getPanelRange());
            if (temp[0].equals("DM")){
            	if (interval > 0){
            		// Only DM uses the interval. The SW, RC and IO branches below ignore it and
            		// always pass 0.
            		getModule().getCommand().dimmerLevel(temp[1], devLevel, interval, 0);
            	}else{
            		getModule().getCommand().dimmerLevel(temp[1], devLevel);
            	}
			}
            else if((temp[0].equals("SW"))){ 
            	if (level == 0)
            		getModule().getCommand().switchedLevel(temp[1], "Off",0);
            	else
            		getModule().getCommand().switchedLevel(temp[1], "On",0);
			} 
			else if((temp[0].equals("RC"))){
				if (level == 0)
					getModule().getCommand().recepticalLevel(temp[1], "Off",0);
    			else
    				getModule().getCommand().recepticalLevel(temp[1], "On",0);
			}
			else if((temp[0].equals("IO"))){
				if (level == 0)
					getModule().getCommand().ccoLevel(temp[1], "Closed",0);
    			else
    				getModule().getCommand().ccoLevel(temp[1], "Open",0);
			}
		}
		catch ( Exception e ) {
			logger.exception(e, "Exception in setLightLevel: "+e.toString());
		}
	}

	public void setLightLevelRamp(String address, LevelRamp levelRamp) {
		logger.info("setLightLevelRamp("+address+","+levelRamp+") called"); 

    	// Only UP, DOWN and STOP are accepted.
    	if (!levelRamp.equals(LevelRamp.UP) && !levelRamp.equals(LevelRamp.DOWN) && !levelRamp.equals(LevelRamp.STOP)){
    		logger.error("setLightLevelRamp: Unexpected value [" + levelRamp + "] in levelRamp.");
    		return;
    	}

		try {
			String [] temp = StringUtils.split(address, ":");
            if (temp.length != 2){
    			logger.error("setLight: Invalid address specified <" + address + ">");
                return;
            }

            // Only dimmer zones can be ramped
            if (temp[0].equals("DM")){
				// UP sends Raise, DOWN sends Lower and STOP sends Stop. Other prefixes fall
				// through without a command.
				if (levelRamp.equals(LevelRamp.UP)){
					getModule().getCommand().dimmerRamp(temp[1], "Raise");
				} else if (levelRamp.equals(LevelRamp.DOWN)){
					getModule().getCommand().dimmerRamp(temp[1], "Lower");
				} else {
					getModule().getCommand().dimmerRamp(temp[1], "Stop");
				}
			}
		}
		catch ( Exception e ) {
			logger.exception(e, "Exception in setLightLevelRamp: "+e.toString());
		}
	}

	public void setLightOff(String address) {
		logger.info("setLightOff("+address+") called"); 
		try {
			setLight(address, LightState.OFF);
		}
		catch ( Exception e ) {
			logger.exception(e, "Exception in setLightOff: "+e.toString());
		}
	}

	public void setLightOn(String address) {
		logger.info("setLightOn("+address+") called"); 
		try {
			setLight(address, LightState.ON);
		}
		catch ( Exception e ) {
			logger.exception(e, "Exception in setLightLevelRamp: "+e.toString());
		}
	}
	
	@Override
	public int getLightLevel(String address){	    	
		// The status query goes out only when the address is a value in neither map. After the
		// first read the address sits in the temporary map, so later reads skip the query for as
		// long as it stays there.
		if (!CommandConstants.getZoneLevelSubscriptionMap().containsValue(address) && !CommandConstants.getTempZoneLevelSubscriptionMap().containsValue(address)){
			String [] temp = StringUtils.split(address, ":");
	        // An address without a zone id after ':' sends no status query.
	        if (temp.length >= 2 && (temp[0].equals("DM") || temp[0].equals("SW") || temp[0].equals("RC") || temp[0].equals("IO"))){
	        	// The map is keyed by zone id with the full address as value; for example, "DM:12"
	        	// stores "12" → "DM:12".
	        	CommandConstants.getTempZoneLevelSubscriptionMap().put(temp[1], address);
	        	getModule().getCommand().zoneLevelStatus(temp[1]);
	        }
		}
		
		// The stored level is returned at once; the reply to the status query is not awaited.
		return super.getLightLevel(address);
	}

    /**
     * RampListener Implementation
     */
    @Override
    public void handleRampEvent(IRamp ramp)
    {
        logger.info("handleRampEvent called: ");
    }    
    
	public void dispose() {
        logger.info("dispose() called"); 
	}
    
    /**
     * Created on the first getDeviceRange call, then reused for every later scaling.
     */
    private Range deviceLevelRange = null;
    //0 to 100
	private Range getDeviceRange() {
        if (deviceLevelRange==null)
        	deviceLevelRange = new Range(0.0, 100.0, 1.0, logger);
        
        return deviceLevelRange;
	}

}
