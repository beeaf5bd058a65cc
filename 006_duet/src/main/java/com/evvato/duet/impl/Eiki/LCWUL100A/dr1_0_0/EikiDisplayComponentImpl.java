/*
 * Turns picture-control requests into projector commands, all sent through the command object
 * shared by the owning video projector module. Every setter except cycleAspectRatio first asks the
 * module for lamp state and does nothing while the lamp is warming up or cooling down. The adjust
 * methods work out a new level from the current value with the module's adjustLevel and pass it to
 * the matching setter, so the lamp check and the 0..255 range check still apply. reinitialize
 * registers the selectable aspect ratios, and reinitialize_source asks the device for the current
 * picture values. The update methods only record state and send nothing.
 */
package com.evvato.duet.impl.Eiki.LCWUL100A.dr1_0_0;

import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.util.comp.Mitsubishi.LDT551V.dr1_0_0.DisplayComponent;

public class EikiDisplayComponentImpl extends DisplayComponent {
	/**
	 * Comes from the module when this component is built and is used for every outgoing SET_ and
	 * GET_ call. If it is null at construction, reinitialize is not run.
	 */
	public EikiLCWUL100ACommand command = null;
    /**
     * The owning projector, obtained by casting the abstraction passed to the constructor. It
     * supplies logging, the debug level, lamp state, source select components and adjustLevel.
     */
    private EikiVideoProjector module = null;
    
	private int scalar = 4;
	private int sharpScalar = 17; // 255/15 = 17
	/**
	 * Stores the last position passed to setPipPosition, even when the position was not sent
	 * because PIP was off.
	 */
	private String pipPosition = "POS1";
	/**
	 * Set through updatePIPType and reset to "OFF" whenever reinitialize runs.
	 */
	private String pipType = "OFF";

	
    /**
     * Logs the call when the module's debug level is at least INFO. It then takes the shared
     * command object from the module and runs reinitialize only when that object exists.
     */
    public EikiDisplayComponentImpl(IDisplayComponent abstraction) {
        super(abstraction);
        module = (EikiVideoProjector) abstraction;
        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
            module.log(EikiVideoProjector.INFO, new StringBuffer().append("EikiDisplayComponentImpl(").append(abstraction).append(") called").toString());
        }
		// Must be assigned before reinitialize, because reinitialize and every setter send through
		// this field.
		command = module.command;
		if (command == null) {
           return;
        }
        reinitialize();
    }

	
    /**
     * Same steps as the single-argument constructor, with the component index also passed to the
     * superclass and written to the log.
     */
    public EikiDisplayComponentImpl(IDisplayComponent abstraction, int index) {
        super(abstraction, index);
        module = (EikiVideoProjector) abstraction;
        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
            module.log(EikiVideoProjector.INFO, new StringBuffer().append("EikiDisplayComponentImpl(").append(abstraction).append(",").append(index).append(") called").toString());
        }
		command = module.command;
		if (command == null) {
           return;
        }
        reinitialize();
    }		

	/**
	 * Resets the superclass state, runs its initialize step, and then registers seven aspect
	 * ratios with their display labels. Any exception is logged as an error and is not rethrown.
	 * The stack trace is printed only at DEBUG level.
	 */
	public void reinitialize() {
        super.reinitialize();
        if (module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
            module.log(EikiVideoProjector.INFO, "Display Component.reinitialize() called");
        }
		try{
			// Runs after super.reinitialize, so the aspect ratios below are added to a freshly
			// initialized property set.
			super.initialize(); 
			// EikiAspectRatioTSE declares no NORMAL field, so this is the inherited
			// AspectRatio.NORMAL. setAspectRatio compares against that same object.
			addAspectRatioProperty(EikiAspectRatioTSE.NORMAL, "Normal");
			addAspectRatioProperty(EikiAspectRatioTSE.TRUE, "True");
			addAspectRatioProperty(EikiAspectRatioTSE.ZOOM, "Zoom");
			addAspectRatioProperty(EikiAspectRatioTSE.NATURAL, "Natural");
			addAspectRatioProperty(EikiAspectRatioTSE.WIDE, "Wide");
			addAspectRatioProperty(EikiAspectRatioTSE.FULL, "Full");
			addAspectRatioProperty(EikiAspectRatioTSE.CUSTOM, "Custom");
			// Local PIP type goes back to "OFF" until updatePIPType reports something else.
			pipType = "OFF";	
						
        }catch(Exception e) {
        	// Failures are logged and not thrown. The caller sees a normal return even if the
        	// properties were only partly registered.
        	if (module != null) {
        		module.log(EikiVideoProjector.ERROR, new StringBuffer().append("Exception in reinitialize: ").append(e.toString()).toString());
        	}
            if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
				e.printStackTrace();
            }
        }
    }


    /**
     * 
     * Reinitializes the state of the DisplayComponent for source changes.
     * 
     */
	public void reinitialize_source() {
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
			module.log(EikiVideoProjector.INFO, "reinitialize_source() called");
		}
		try {
		    // A negative input group selection means there is nothing to query, so the method
		    // returns before any GET_ is sent.
		    if (module.getInputGroupSelect() < 0) {
		    	return;
		    }
			// The six picture queries are sent only while isPIPOn reports false. With PIP on, no
			// values are requested.
			if (!isPIPOn()) {
				command.GET_ASPECT();
				command.GET_BRIGHTNESS();
			    command.GET_COLOR();
			    command.GET_CONTRAST();
			    command.GET_SHARPNESS();
			    command.GET_TINT();
			}
		}catch(Exception e) {
			if (module != null) {
				module.log(EikiVideoProjector.ERROR, new StringBuffer().append("Exception in reinitialize_source: ").append(e.toString()).toString());
			}
			if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
					e.printStackTrace();
		    }
		}	
	}


	/**
	 * Changes brightness by an offset instead of setting an absolute value. An out-of-range offset
	 * is logged as an error and ignored. Zero returns without sending anything. Any other offset
	 * produces a new level that goes through setBrightness.
	 */
	public void adjustBrightness(int amount) { // amount -255 to +255
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
			module.log(EikiVideoProjector.INFO, new StringBuffer().append("adjustBrightness(").append(amount).append(") called").toString());
		}
		// For example, an amount of 300 or -256 only writes an error to the log, and no command
		// goes out.
		if (amount < -255 || amount > 255) {
			 if (module != null) {
				module.log(EikiVideoProjector.ERROR, new StringBuffer().append("adjustBrightness: offset value [").append(
					        amount).append("] out of range.").toString());
			 }
		    } else {
			// Returns before adjustLevel is called, so a zero step never produces a device
			// command.
			if (amount == 0) {
				return;
			}
			try {
	            // Passes the current brightness, 0.0, 63, 1 and the offset to module.adjustLevel
	            // and truncates the result to an int. setBrightness then applies the lamp check
	            // and the 0..255 range check.
	            int level = (int)module.adjustLevel(getBrightness(), 0.0D, 63, 1, amount);
				setBrightness(level);
			} catch (Exception e) {
				if (module != null) {
	            	module.log(EikiVideoProjector.ERROR, new StringBuffer().append("Exception in adjustBrightness: ").append(e.toString()).toString());
	            }
	            if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
					e.printStackTrace();
	            }
			}
		} 
	}
	
	
	/**
	 * Same flow as adjustBrightness, using the current color and the same 0.0, 63, 1 arguments,
	 * and sending the result through setColor.
	 */
	public void adjustColor(int amount) { // amount -255 to +255
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
			module.log(EikiVideoProjector.INFO, new StringBuffer().append("adjustColor(").append(amount).append(") called").toString());
		}
		if (amount < -255 || amount > 255) {
			 if (module != null) {
				module.log(EikiVideoProjector.ERROR, new StringBuffer().append("adjustColor: offset value [").append(
					        amount).append("] out of range.").toString());
			 }
		    } else {
			if (amount == 0) {
				return;
			}
			try {
	            int level = (int)module.adjustLevel(getColor(), 0.0D, 63, 1, amount);
				setColor(level);
			} catch (Exception e) {
				if (module != null) {
	            	module.log(EikiVideoProjector.ERROR, new StringBuffer().append("Exception in adjustColor: ").append(e.toString()).toString());
	            }
	            if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
					e.printStackTrace();
	            }
			}
		} 
	}
	
	
	/**
	 * Same flow as adjustBrightness, using the current contrast and sending the result through
	 * setContrast.
	 */
	public void adjustContrast(int amount) { // amount -255 to +255
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
			module.log(EikiVideoProjector.INFO, new StringBuffer().append("adjustContrast(").append(amount).append(") called").toString());
		}
		if (amount < -255 || amount > 255) {
			 if (module != null) {
				module.log(EikiVideoProjector.ERROR, new StringBuffer().append("adjustContrast: offset value [").append(
					        amount).append("] out of range.").toString());
			 }
		    } else {
			if (amount == 0) {
				return;
			}
			try{
	            int level = (int)module.adjustLevel(getContrast(), 0.0D, 63, 1, amount);
				setContrast(level);
			} catch (Exception e) {
				if (module != null) {
	            	module.log(EikiVideoProjector.ERROR, new StringBuffer().append("Exception in adjustContrast: ").append(e.toString()).toString());
	            }
	            if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
					e.printStackTrace();
	            }
			}
		} 
	}
	
	
	/**
	 * Same flow as adjustBrightness, but passes 31 instead of 63 to adjustLevel, and the result
	 * goes through setSharpness.
	 */
	public void adjustSharpness(int amount) { // amount -255 to +255
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
			module.log(EikiVideoProjector.INFO, new StringBuffer().append("adjustSharpness(").append(amount).append(") called").toString());
		}
		if (amount < -255 || amount > 255) {
			 if (module != null) {
				module.log(EikiVideoProjector.ERROR, new StringBuffer().append("adjustSharpness: offset value [").append(
					        amount).append("] out of range.").toString());
			 }
		    } else {
			if (amount == 0) {
				return;
			}
			try {
	            // Only this adjuster passes 31 to adjustLevel. Changing it alters the sharpness
	            // step range independently of the other four.
	            int level = (int)module.adjustLevel(getSharpness(), 0.0D, 31, 1, amount);
				setSharpness(level);
			} catch (Exception e) {
				if (module != null) {
	            	module.log(EikiVideoProjector.ERROR, new StringBuffer().append("Exception in adjustSharpness: ").append(e.toString()).toString());
	            }
	            if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
					e.printStackTrace();
	            }
			}
		} 
	}
	
	
	/**
	 * Same flow as adjustBrightness, using the current tint and sending the result through
	 * setTint.
	 */
	public void adjustTint(int amount) { // amount -255 to +255
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
			module.log(EikiVideoProjector.INFO, new StringBuffer().append("adjustTint(").append(amount).append(") called").toString());
		}
		if (amount < -255 || amount > 255) {
			 if (module != null) {
				module.log(EikiVideoProjector.ERROR, new StringBuffer().append("adjustTint: offset value [").append(
					        amount).append("] out of range.").toString());
			 }
		    } else {
			if (amount == 0) {
				return;
			}
			try{
	            int level = (int)module.adjustLevel(getTint(), 0.0D, 63, 1, amount);
				setTint(level);
			} catch (Exception e) {
				if (module != null) {
	            	module.log(EikiVideoProjector.ERROR, new StringBuffer().append("Exception in adjustTint: ").append(e.toString()).toString());
	            }
	            if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
					e.printStackTrace();
	            }
			}
		} 
	}
	

	/**
	 * Sends the device keyword for a known aspect ratio and then asks the device for its current
	 * ratio. The local value is not changed here; it changes only when updateAspectRatio is
	 * called.
	 */
	public void setAspectRatio(AspectRatio aspectRatio){
	    // The lamp check uses the module before any null check. While the lamp is warming up or
	    // cooling down, the request is dropped and a message is logged only at DEBUG level.
	    if ((module.getLampPower() == LampPowerStatus.WARMING_UP) ||
	            (module.getLampPower() == LampPowerStatus.COOLING_DOWN)) {
	        if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
	            module.log(EikiVideoProjector.DEBUG, "setAspectRatio() failed, cannot set while warming/cooling.");
	        }
	        return;
	    }else{
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
			module.log(EikiVideoProjector.INFO, new StringBuffer().append("setAspectRatio(").append(aspectRatio).append(") called").toString());
		}
		try{
		    // Nothing is sent unless the first source select component exists.
		    int sourceselectcomponent_index = 1;
			EikiSourceSelectComponentImpl sourceSelectComponentDefault = null;
		    // Fetches source select component 1 only when the module reports at least one. If that
		    // component is not an EikiSourceSelectComponentImpl, the cast throws and the catch
		    // block logs the exception.
		    if (module.getSourceSelectComponentCount() >= sourceselectcomponent_index){
		        sourceSelectComponentDefault = (EikiSourceSelectComponentImpl)module.getSourceSelectComponent(sourceselectcomponent_index);
		    }
		    if (sourceSelectComponentDefault == null) {
		    	return;
		    }
		    // Each branch compares by equals against the shared constants. A null aspectRatio
		    // throws here and is logged by the catch block, not passed on to the caller.
		    if (aspectRatio.equals(AspectRatio.NORMAL)) {
				command.SET_ASPECT("NORMAL");
			}else if (aspectRatio.equals(EikiAspectRatioTSE.FULL)) {
				command.SET_ASPECT("FULL");
			}else if (aspectRatio.equals(EikiAspectRatioTSE.WIDE)) {
				command.SET_ASPECT("WIDE");
			}else if (aspectRatio.equals(EikiAspectRatioTSE.ZOOM)) {
				command.SET_ASPECT("ZOOM");
			}else if (aspectRatio.equals(EikiAspectRatioTSE.TRUE)) {
				command.SET_ASPECT("TRUE");
			}else if (aspectRatio.equals(EikiAspectRatioTSE.CUSTOM)) {
				command.SET_ASPECT("CUSTOM");
			}else if (aspectRatio.equals(EikiAspectRatioTSE.NATURAL)) {
				command.SET_ASPECT("NATURAL");
			}
			else {
			    // Covers any value without a branch above, such as AspectRatio.INVALID. No
			    // SET_ASPECT is sent, but the query below still runs.
			    module.log(EikiVideoProjector.ERROR, new StringBuffer().append("Invalid aspect ratio, ").append(aspectRatio.getName()).append(", for setAspectRatio() or for this input.").toString());
			}
			
		    // Runs after both a matched and an unmatched ratio, so the device's actual setting is
		    // always requested back.
		    command.GET_ASPECT();
			
		} catch (Exception e) {
			if (module != null) {
            	module.log(EikiVideoProjector.ERROR, new StringBuffer().append("Exception in setAspectRatio: ").append(e.toString()).toString());
            }
            if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
				e.printStackTrace();
            }
		}
		}
	}


    /** 
     * 
     * Sets the brightness.
     * 
     * @param level the new brightness level.
     */
	public void setBrightness(int level){
	    if ((module.getLampPower() == LampPowerStatus.WARMING_UP) ||
	            (module.getLampPower() == LampPowerStatus.COOLING_DOWN)) {
	        if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
	            module.log(EikiVideoProjector.DEBUG, "setBrightness() failed, cannot set while warming/cooling.");
	        }
	        return;
	    }else{
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
			module.log(EikiVideoProjector.INFO, new StringBuffer().append("setBrightness(").append(level).append(") called").toString());
		}
		try {
		    // Allowed levels are 0 to 255 inclusive. For example, 256 or -1 is logged as an error
		    // and no command is sent.
		    if ((level < 0) || (level > 255)) {
		        module.log(EikiVideoProjector.ERROR, "Exception in setBrightness: Level out of Range!");
					return;
		    }
		    // Only the command is sent. The stored brightness is not changed here, so
		    // getBrightness keeps its old value until it is updated elsewhere.
		    command.SET_BRIGHTNESS(level);
		} catch (Exception e) {
			if (module != null) {
            	module.log(EikiVideoProjector.ERROR, new StringBuffer().append("Exception in setBrightness: ").append(e.toString()).toString());
            }
            if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
				e.printStackTrace();
            }
		}
		}
	}

    /** 
     * 
     * Sets the color.
     * 
     * @param level the new color level.
     */
	public void setColor(int level){
	    if ((module.getLampPower() == LampPowerStatus.WARMING_UP) ||
	            (module.getLampPower() == LampPowerStatus.COOLING_DOWN)) {
	        if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
	            module.log(EikiVideoProjector.DEBUG, "setColor() failed, cannot set while warming/cooling.");
	        }
	        return;
	    }else{
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
			module.log(EikiVideoProjector.INFO, new StringBuffer().append("setColor(").append(level).append(") called").toString());
		}
		try {
		    // Same inclusive 0..255 rule as setBrightness, with nothing sent for a level outside
		    // it.
		    if ((level < 0) || (level > 255)) {
		        module.log(EikiVideoProjector.ERROR, "Exception in setColor: Level out of Range!");
					return;
		    }
		    command.SET_COLOR(level);
		} catch (Exception e) {
			if (module != null) {
            	module.log(EikiVideoProjector.ERROR, new StringBuffer().append("Exception in setCOLOR: ").append(e.toString()).toString());
            }
            if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
				e.printStackTrace();
            }
		}
		}
	}
	
    /** 
     * 
     * Sets the contrast.
     * 
     * @param level the new contrast level.
     */
	public void setContrast(int level){
	    if ((module.getLampPower() == LampPowerStatus.WARMING_UP) ||
	            (module.getLampPower() == LampPowerStatus.COOLING_DOWN)) {
	        if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
	            module.log(EikiVideoProjector.DEBUG, "setContrast() failed, cannot set while warming/cooling.");
	        }
	        return;
	    }else{
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
			module.log(EikiVideoProjector.INFO, new StringBuffer().append("setContrast(").append(level).append(") called").toString());
		}
		try {
		    // Same inclusive 0..255 rule. Only SET_CONTRAST is sent, with no local update.
		    if ((level < 0) || (level > 255)) {
		        module.log(EikiVideoProjector.ERROR, "Exception in setContrast: Level out of Range!");
					return;
		    }
		    command.SET_CONTRAST(level);
		} catch (Exception e) {
			if (module != null) {
            	module.log(EikiVideoProjector.ERROR, new StringBuffer().append("Exception in setCONTRAST: ").append(e.toString()).toString());
            }
            if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
				e.printStackTrace();
            }
		}
		}
	}
	

	/**
	 * Sends the freeze command and records the new freeze state right away, without waiting for a
	 * reply from the device.
	 */
	public void setFreezeOn(boolean isOn){
	    if ((module.getLampPower() == LampPowerStatus.WARMING_UP) ||
	            (module.getLampPower() == LampPowerStatus.COOLING_DOWN)) {
	        if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
	            module.log(EikiVideoProjector.DEBUG, "setFreeze() failed, cannot set while warming/cooling.");
	        }
	        return;
	    }else{
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
			module.log(EikiVideoProjector.INFO, new StringBuffer().append("setFreezeOn(").append(isOn).append(") called").toString());
		}
		try {
			// Unmutes the picture before freezing. setPictureMuteOn(false) sends its own command
			// and records mute as off, and then the freeze command follows.
			if (isPictureMuteOn()){
				setPictureMuteOn(false);
			}
		    if (isOn != true) {
				command.SET_FREEZE("OFF");
				// Both branches record the requested state right after sending. If SET_FREEZE
				// throws, the update is skipped and the exception is only logged.
				updateFreeze(isOn);
		    }else {
				command.SET_FREEZE("ON");
				updateFreeze(isOn);
		    }
		  
		} catch (Exception e) {
			if (module != null) {
            	module.log(EikiVideoProjector.ERROR, new StringBuffer().append("Exception in setFreezeOn: ").append(e.toString()).toString());
            }
            if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
				e.printStackTrace();
            } 
		}
		}
	}
	
    /** 
     * 
     * Turns picture mute on or off.
     * 
     * @param isOn {@code true} to mute the picture, {@code false} to unmute it.
     */
	public void setPictureMuteOn(boolean isOn){
	    if ((module.getLampPower() == LampPowerStatus.WARMING_UP) ||
	            (module.getLampPower() == LampPowerStatus.COOLING_DOWN)) {
	        if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
	            module.log(EikiVideoProjector.DEBUG, "setPictureMute() failed, cannot set while warming/cooling.");
	        }
	        return;
	    }else{
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
			module.log(EikiVideoProjector.INFO, new StringBuffer().append("setPictureMuteOn(").append(isOn).append(") called").toString());
		}
		try {
		    if (isOn != true) {
				command.SET_PICTURE_MUTE("OFF");
		    }else {
				command.SET_PICTURE_MUTE("ON");
		    }
			// Records the requested mute state once the command call returns. If the command
			// throws, this line is skipped and the stored state stays as it was.
			updatePictureMute(isOn);
		} catch (Exception e) {
			if (module != null) {
            	module.log(EikiVideoProjector.ERROR, new StringBuffer().append("Exception in setPictureMuteOn: ").append(e.toString()).toString());
            }
            if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
				e.printStackTrace();
            }
		}
		}
	}

    /** 
     * 
     * Sets tint or hue
     * 
     * @param level new tint or hue level.
     */
	public void setTint(int level){
	    if ((module.getLampPower() == LampPowerStatus.WARMING_UP) ||
	            (module.getLampPower() == LampPowerStatus.COOLING_DOWN)) {
	        if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
	            module.log(EikiVideoProjector.DEBUG, "setTint() failed, cannot set while warming/cooling.");
	        }
	        return;
	    }else{
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
			module.log(EikiVideoProjector.INFO, new StringBuffer().append("setTint(").append(level).append(") called").toString());
		}
		try {
		    // Same inclusive 0..255 rule as the other level setters.
		    if ((level < 0) || (level > 255)) {
		        module.log(EikiVideoProjector.ERROR, "Exception in setTint: Level out of Range!");
					return;
		    }
		    command.SET_TINT(level);
		} catch (Exception e) {
			if (module != null) {
            	module.log(EikiVideoProjector.ERROR, new StringBuffer().append("Exception in setTint: ").append(e.toString()).toString());
            }
            if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
				e.printStackTrace();
            }
		}
		}
	}


	public void setSharpness(int level){
	    if ((module.getLampPower() == LampPowerStatus.WARMING_UP) ||
	            (module.getLampPower() == LampPowerStatus.COOLING_DOWN)) {
	        if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
	            module.log(EikiVideoProjector.DEBUG, "setSharpness() failed, cannot set while warming/cooling.");
	        }
	        return;
	    }else{
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
			module.log(EikiVideoProjector.INFO, new StringBuffer().append("setSharpness(").append(
				        level).append(") called").toString());
		}
		try {
		    // Accepts the full 0..255 range, even though adjustSharpness passes a smaller maximum
		    // to adjustLevel.
		    if ((level < 0) || (level > 255)) {
		        module.log(EikiVideoProjector.ERROR, "Exception in setSharpness: Level out of Range!");
					return;
		    }
		    command.SET_SHARPNESS(level);
		} catch (Exception e) {
			if (module != null) {
            	module.log(EikiVideoProjector.ERROR, new StringBuffer().append("Exception in setSHARPNESS: ").append(e.toString()).toString());
            }
            if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
				e.printStackTrace();
            }
		}
		}
	}


	/**
	 * Asks the device to step to its next aspect ratio. Unlike the other setters, there is no lamp
	 * check, no logging, no exception handling and no GET_ASPECT afterwards.
	 */
	public void cycleAspectRatio(){
		command.SET_ASPECT("UP"); 
	}
	

	/**
	 * Turning PIP on selects the USER1 mode and asks for position POS1. Turning it off sends OFF.
	 * Either way, GET_PIP is sent afterwards to read the device state back.
	 */
	public void setPIPOn(boolean isOn) {
	    if ((module.getLampPower() == LampPowerStatus.WARMING_UP) ||
	            (module.getLampPower() == LampPowerStatus.COOLING_DOWN)) {
	        if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
	            module.log(EikiVideoProjector.DEBUG, "setPIPOn() failed, cannot set while warming/cooling.");
	        }
	        return;
	    }else{
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
			module.log(EikiVideoProjector.INFO, new StringBuffer().append("setPIPOn(").append(isOn).append(") called").toString());
		}
		isPIPOn();
		if (isOn != false) {
			command.SET_PIP("USER1");
			// Goes through setPipPosition, which sends the position only if isPIPOn reports true
			// at that moment, but always stores POS1 locally.
			setPipPosition("POS1");
		}else {
			command.SET_PIP("OFF");
		}
		command.GET_PIP();
		}
	}

  
	/**
	 * Toggles PIP based on what isPIPOn reports: on becomes OFF, and off becomes USER1. Unlike
	 * setPIPOn, it does not touch the position.
	 */
	public void cyclePIP() {
		if ((module.getLampPower() == LampPowerStatus.WARMING_UP) ||
	            (module.getLampPower() == LampPowerStatus.COOLING_DOWN)) {
	        if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
	            module.log(EikiVideoProjector.DEBUG, "cyclePIP() failed, cannot set while warming/cooling.");
	        }
	        return;
	    }else{
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
			module.log(EikiVideoProjector.INFO, "cyclePIP() called");
		}
		
		if (isPIPOn()) {
			command.SET_PIP("OFF");
		}else {
			command.SET_PIP("USER1");
		}
		command.GET_PIP();
		}

	}


	/**
	 * Forwards to the superclass only when the new ratio differs from the current one, so
	 * reporting the same value again causes no superclass update.
	 */
	public void updateAspectRatio(AspectRatio aspectRatio) {
		if (!getAspectRatio().equals(aspectRatio)) {
			super.updateAspectRatio(aspectRatio);
		}
	}
	
	/**
	 * Stores the string as given, with no validation and no command sent. The next reinitialize
	 * call overwrites it with "OFF".
	 */
	public void updatePIPType(String PIP) {
		pipType = PIP;
	}

	/**
	 * Sends SET_PIP_POSITION only while isPIPOn reports true, but always keeps the requested
	 * position in pipPosition.
	 */
	public void setPipPosition(String position) {
	    if ((module.getLampPower() == LampPowerStatus.WARMING_UP) ||
	            (module.getLampPower() == LampPowerStatus.COOLING_DOWN)) {
	        if (module != null && module.getDebugState() >= EikiVideoProjector.DEBUG) {
	            module.log(EikiVideoProjector.DEBUG, "setPipPosition() failed, cannot set while warming/cooling.");
	        }
	        return;
	    }else{
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
			module.log(EikiVideoProjector.INFO, new StringBuffer().append("setPipPosition(").append(position).append(") called").toString());
		}
		if (isPIPOn()) {
			command.SET_PIP_POSITION(position);
		}
		
		// Stored even when PIP is off. For example, calling this with "POS2" while PIP is off
		// sends nothing but leaves pipPosition set to "POS2".
		pipPosition = position;
	
		}
	}

	/** 
	 * Logs that the component is being disposed.
	 */
	public void dispose() {
		// Only logs at INFO level. Nothing is released or reset, and the command object is left in
		// place.
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
			module.log(EikiVideoProjector.INFO, "dispose() called");
		}
	}
}
