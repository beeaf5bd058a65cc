package com.evvato.duet.impl.Optoma.TH1060.dr1_0_0;

import com.evvato.duet.devicesdk.component.DisplayComponentEvent;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.util.comp.Mitsubishi.LDT551V.dr1_0_0.DisplayComponent;

/**
  * The class is an implementation of the DisplayComponent class. It is responsible for interconnected logic
  * and providing an interface and call back methods.
  * Module uses this classes functionality by calling methods on corresponding component class.
  */
 public class OptomaDisplayComponentImpl extends DisplayComponent {
    private final OptomaVideoProjector module;
    private int m_PIPPosition;
    private int m_PIPTypeCycle;
    public final Command command;

 	 /**
    * OptimaDisplayComponentImpl(): Constructor for creating object instance. 
    * 
 	* @param abstraction is the interface to the DisplayComponent class, used for callbacks
     */
    public OptomaDisplayComponentImpl(IDisplayComponent abstraction)
    {
        super (abstraction);
        // The abstraction must be the projector module; the command object is taken from it, so
        // the module cannot be null past the debug check.
        module = (OptomaVideoProjector)abstraction;

		if (module != null)
		{
			if (module.getDebugState() >= OptomaVideoProjector.INFO)
				module.log(OptomaVideoProjector.INFO, "OptimaDisplayComponentImpl(" + abstraction + ") called");
		}

        command = module.command;
		// A module with no command object leaves the component uninitialized: no aspect mappings
		// and no default levels.
		if (command == null)
		{
			return;
		}
			
		reinitialize();
    }

 	 /**
    * OptimaDisplayComponentImpl(): Constructor for creating object instance.
    * 
 	* @param module the interface to the Module class, used for callbacks. 
 	* @param index an int value representing the index of the display component.
     */
    public OptomaDisplayComponentImpl(IDisplayComponent module, int index)
    {
        super (module, index);
        this.module = (OptomaVideoProjector)module;

		if (this.module != null)
		{
			if (this.module.getDebugState() >= 3)
				this.module.log(3, "OptimaDisplayComponentImpl(" + module + "," + index + ") called");
		}

        command = this.module.command;
		if (command == null)
		{
			return;
		}
			
		reinitialize();
    }

 	 /*
    * Performs internal re-initialization of class members. 
    * This method should be called internally by the constructor and any implementation of reinitialize().
	* It is not to be called by extension drivers directly.   
	*/
	public void reinitialize()
	{
		if (module != null)
		{
			if (module.getDebugState() >= OptomaVideoProjector.INFO)
				module.log(OptomaVideoProjector.INFO, "reinitialize() called");
		}

		try
		{
			// Base initialization runs first so the aspect mappings and default levels below are
			// not cleared by it.
			super.initialize();

			// Add Aspect Ratio mappings for 4:3, 16:9, LBX, Native
			addAspectRatioProperty(AspectRatioTSE.ASPECT4_3, "4:3");
			addAspectRatioProperty(AspectRatioTSE.ASPECT16_9, "16:9");
			addAspectRatioProperty(AspectRatioTSE.LBX, "LBX");
			addAspectRatioProperty(AspectRatioTSE.NATIVE, "Native");

			// Both PIP counters restart at 0; cyclePIPPosition sends 0 first, cyclePIP sends 1
			// first.
			m_PIPPosition = 0;
			m_PIPTypeCycle = 0;

			// default picture levels
			updateColor(128);
			// Defaults are the midpoint of the 0 to 255 range accepted by the setters.
			updateSharpness(128);
			updateTint(128);
			
		}
        catch (Exception e)
        {
            if (module != null) {
				module.log(OptomaVideoProjector.ERROR, "Exception in reinitialize: " + e.toString());}
            if (module != null && module.getDebugState() >= OptomaVideoProjector.DEBUG){
                e.printStackTrace();}
        }
	}

 	
 	 /*
    * Set the aspect ratio of a display device, for the specified display index, or the first display if index is not specified.
    * @param aspectRatio the aspect ratio that should be set 
    */
 	@Override
    public void setAspectRatio(AspectRatio aspectRatio)
    {
        if (module != null && module.getDebugState() >= OptomaVideoProjector.INFO)
            module.log(OptomaVideoProjector.INFO, "setAspectRatio(" + aspectRatio + ") called");

        // Only aspect ratios present in the set-aspect command's list are sent; anything else is
        // logged and ignored.
        if(module.cpSetAspect.hasListKey(aspectRatio) == false){
            if (module != null)
                module.log(OptomaVideoProjector.ERROR, "setAspectRatio: Unexpected value [" + aspectRatio + "] in aspectRatio.");
            return;
        }

        try
        {
			command.SET_ASPECT(aspectRatio);
		}
        catch (Exception e)
        {
            if (module != null) {
				module.log(OptomaVideoProjector.ERROR, "Exception in setAspectRatio: " + e.toString());}
            if (module != null && module.getDebugState() >= OptomaVideoProjector.DEBUG){
                e.printStackTrace();}
        }
    }

 	
 	/*
    * Cycle through the aspect ratio options. 
    */
 	@Override
    public void cycleAspectRatio()
    {
        if (module != null && module.getDebugState() >= OptomaVideoProjector.INFO)
			module.log(OptomaVideoProjector.INFO, "cycleAspectRatio() called");

		// Without a device next-aspect command, cycling is left to the base class.
		if (module.cpNextAspect == null)
		{
			super.cycleAspectRatio();
			return;
		}			
		
		command.NEXT_ASPECT();
	}

 	
 	/*
    * Disables or enables the picture mute function. While picture mute is on the picture is not displayed.
    * Picture mute cannot be turned on while freeze is active.
    * @param bState turn picture mute on or off
    */
 	@Override
    public void setPictureMuteOn(boolean bState)
    {
        if (module != null && module.getDebugState() >= OptomaVideoProjector.INFO)
			module.log(OptomaVideoProjector.INFO, "setPictureMute(" + bState + ") called");

        try
        {
            // Mirrors the rule in setFreezeOn: mute cannot be turned on while freeze is active,
            // but turning it off is always sent.
            if ((isFreezeOn() == true) && bState == true) {
                module.log(OptomaVideoProjector.WARNING, "Cannot activate Picture Mute when Freeze is active.");
            }
            else
                command.SET_PICTURE_MUTE(bState);
        }
        catch (Exception e)
        {
            if (module != null) {
				module.log(OptomaVideoProjector.ERROR, "Exception in setPictureMute: " + e.toString());}
            if (module != null && module.getDebugState() >= OptomaVideoProjector.DEBUG){
                e.printStackTrace();}
        }
    }

 	
 	/*
    * Sets the source picture brightness level to the specified value.
    * @param bLevel The level of brightness of the source
    */
 	@Override
    public void setBrightness(int bLevel)
    {
        if (module != null && module.getDebugState() >= OptomaVideoProjector.INFO)
			module.log(OptomaVideoProjector.INFO, "setBrightness(" + bLevel + ") called");

		try
        {
			// Levels are limited to 0 to 255; out-of-range values are logged and not sent.
			if (bLevel < 0 || bLevel > 255)
			{
				module.log(OptomaVideoProjector.ERROR, "Exception in setBrightness: Level out of Range!");
				return;
			}

			command.SET_BRIGHTNESS(new Integer(bLevel));
		}
        catch (Exception e)
        {
            if (module != null) {
                module.log(OptomaVideoProjector.ERROR, "Exception in setBrightness: " + e.toString());}
            if (module != null && module.getDebugState() >= OptomaVideoProjector.DEBUG){
                e.printStackTrace();}
        }
    }

 	
 	/*
    * Sets the source picture sharpness level to the specified value. 
    * @param sLevel The level of sharpness of the source.
    */
 	@Override
    public void setSharpness(int sLevel)
    {
        if (module != null && module.getDebugState() >= OptomaVideoProjector.INFO)
			module.log(OptomaVideoProjector.INFO, "setSharpness(" + sLevel + ") called");

		try
        {
			if (sLevel < 0 || sLevel > 255)
			{
				module.log(OptomaVideoProjector.ERROR, "Exception in setSharpness: Level out of Range!");
				return;
			}

			command.SET_SHARPNESS(new Integer(sLevel));
		}
        catch (Exception e)
        {
            if (module != null) {
				module.log(OptomaVideoProjector.ERROR, "Exception in setSharpness: " + e.toString());}
            if (module != null && module.getDebugState() >= OptomaVideoProjector.DEBUG){
                e.printStackTrace();}
        }
    }

 	
 	/*
    * Sets the source picture color level to the specified value.
    * @param cLevel The level of picture color of the source
    */
 	@Override
    public void setColor(int cLevel)
    {
        if (module != null && module.getDebugState() >= OptomaVideoProjector.INFO)
			module.log(OptomaVideoProjector.INFO, "setColor(" + cLevel + ") called");

		try
        {
			if (cLevel < 0 || cLevel > 255)
			{
				module.log(OptomaVideoProjector.ERROR, "Exception in setColor: Level out of Range!");
				return;
			}

			command.SET_COLOR(new Integer(cLevel));
		}
        catch (Exception e)
        {
            if (module != null) {
				module.log(OptomaVideoProjector.ERROR, "Exception in setColor: " + e.toString());}
            if (module != null && module.getDebugState() >= OptomaVideoProjector.DEBUG){
                e.printStackTrace();}
        }
    }

 	
 	/*
    * Sets the source picture tint level to the specified value. 
    * @param tLevel The level of picture tint of the source.
    */
 	@Override
    public void setTint(int tLevel)
    {
        if (module != null && module.getDebugState() >= OptomaVideoProjector.INFO)
			module.log(OptomaVideoProjector.INFO, "setTint(" + tLevel + ") called");

		try
        {
			if (tLevel < 0 || tLevel > 255)
			{
				module.log(OptomaVideoProjector.ERROR, "Exception in setTint: Level out of Range!");
				return;
			}

			command.SET_TINT(new Integer(tLevel));
		}
        catch (Exception e)
        {
            if (module != null) {
				module.log(OptomaVideoProjector.ERROR, "Exception in setTint: " + e.toString());}
            if (module != null && module.getDebugState() >= OptomaVideoProjector.DEBUG){
                e.printStackTrace();}
        }
    }

 	
 	/*
    * Sets the source picture contrast level to the specified value. 
    * @param cLevel The level of picture contrast of the source
    */
 	@Override
    public void setContrast(int cLevel)
    {
        if (module != null && module.getDebugState() >= OptomaVideoProjector.INFO)
			module.log(OptomaVideoProjector.INFO, "setContrast(" + cLevel + ") called");

		try
        {
			if (cLevel < 0 || cLevel > 255)
			{
				module.log(OptomaVideoProjector.ERROR, "Exception in setContrast: Level out of Range!");
				return;
			}

			command.SET_CONTRAST(new Integer(cLevel));
		}
        catch (Exception e)
        {
            if (module != null) {
				module.log(OptomaVideoProjector.ERROR, "Exception in setContrast: " + e.toString());}
            if (module != null && module.getDebugState() >= OptomaVideoProjector.DEBUG){
                e.printStackTrace();}
        }
    }

 	
 	/*
    * Adjust contrast up or down
    * @param steps The number of steps to adjust the contrast
    */
 	@Override
    public void adjustContrast(int steps)
    {
        if (module != null && module.getDebugState() >= OptomaVideoProjector.INFO)
			module.log(OptomaVideoProjector.INFO, "adjustContrast(" + steps + ") called");

		try
        {
			int cLevel = getContrast();

			// A single step uses the device's own increment command when one is defined; larger
			// steps, or a missing increment command, fall back to an absolute set computed from
			// the current level.
			if (steps == 1 && cLevel < 255 && module.cpIncrementContrast != null)
				command.INCREMENT_CONTRAST();
            else if (steps == -1 && cLevel > 0 && module.cpDecrementContrast != null)
				command.DECREMENT_CONTRAST();
			else if (steps > 0 && cLevel < 255)
				setContrast(cLevel + module.cpSetContrast.getLevelOffsetFromRange(steps));
            else if (steps < 0 && cLevel > 0)
				setContrast(cLevel - module.cpSetContrast.getLevelOffsetFromRange(-1 * steps));
		}
        catch (Exception e)
        {
            if (module != null) {
				module.log(OptomaVideoProjector.ERROR, "Exception in adjustContrast: " + e.toString());}
            if (module != null && module.getDebugState() >= OptomaVideoProjector.DEBUG){
                e.printStackTrace();}
        }
    }
  
 	
 	/*
    * Adjust tint up or down
    * @param steps The number of steps to adjust the tint
    */
 	@Override
    public void adjustTint(int steps)
    {
        if (module != null && module.getDebugState() >= OptomaVideoProjector.INFO)
			module.log(OptomaVideoProjector.INFO, "adjustTint(" + steps + ") called");

		try
        {
			int tLevel = getTint();

			if (steps == 1 && tLevel < 255 && module.cpIncrementTint != null)
				command.INCREMENT_TINT();
            else if (steps == -1 && tLevel > 0 && module.cpDecrementTint != null)
				command.DECREMENT_TINT();
			else if (steps > 0 && tLevel < 255)
				setTint(tLevel + module.cpSetTint.getLevelOffsetFromRange(steps));
            else if (steps < 0 && tLevel > 0)
				setTint(tLevel - module.cpSetTint.getLevelOffsetFromRange(-1 * steps));
		}
        catch (Exception e)
        {
            if (module != null) {
				module.log(OptomaVideoProjector.ERROR, "Exception in adjustTint: " + e.toString());}
            if (module != null && module.getDebugState() >= OptomaVideoProjector.DEBUG){
                e.printStackTrace();}
        }
    }
  
 	
 	/*
    * Adjust brightness up or down
    * @param steps The number of steps to adjust the brightness
    */
 	@Override
    public void adjustBrightness(int steps)
    {
        if (module != null && module.getDebugState() >= OptomaVideoProjector.INFO)
			module.log(OptomaVideoProjector.INFO, "adjustBrightness(" + steps + ") called");

		try
        {
			int brightness = getBrightness();

			if (steps == 1 && brightness < 255 && module.cpIncrementBrightness != null)
				command.INCREMENT_BRIGHTNESS();
            else if (steps == -1 && brightness > 0 && module.cpDecrementBrightness != null)
				command.DECREMENT_BRIGHTNESS();
			else if (steps > 0 && brightness < 255)
				setBrightness(brightness + module.cpSetBrightness.getLevelOffsetFromRange(steps));
            else if (steps < 0 && brightness > 0)
				setBrightness(brightness - module.cpSetBrightness.getLevelOffsetFromRange(-1 * steps));
		}
        catch (Exception e)
        {
            if (module != null) {
				module.log(OptomaVideoProjector.ERROR, "Exception in adjustBrightness: " + e.toString());}
            if (module != null && module.getDebugState() >= OptomaVideoProjector.DEBUG){
                e.printStackTrace();}
        }
    }
  
 	
 	/*
    * Adjust the color up or down
    * @param steps The number of steps to adjust the color.
    */
 	@Override
    public void adjustColor(int steps)
    {
        if (module != null && module.getDebugState() >= OptomaVideoProjector.INFO)
			module.log(OptomaVideoProjector.INFO, "adjustColor(" + steps + ") called");

		try
        {
			int color = getColor();

			if (steps == 1 && color < 255 && module.cpIncrementColor != null)
				command.INCREMENT_COLOR();
            else if (steps == -1 && color > 0 && module.cpDecrementColor != null)
				command.DECREMENT_COLOR();
			else if (steps > 0 && color < 255)
				setColor(color + module.cpSetColor.getLevelOffsetFromRange(steps));
            else if (steps < 0 && color > 0)
				setColor(color - module.cpSetColor.getLevelOffsetFromRange(-1 * steps));
		}
        catch (Exception e)
        {
            if (module != null) {
				module.log(OptomaVideoProjector.ERROR, "Exception in adjustColor: " + e.toString());}
            if (module != null && module.getDebugState() >= OptomaVideoProjector.DEBUG){
                e.printStackTrace();}
        }
    }
  
 	
 	/*
    * Adjust the sharpness up or down
    * @param steps The number of steps to adjust the sharpness.
    */
 	@Override
    public void adjustSharpness(int steps)
    {
        if (module != null && module.getDebugState() >= OptomaVideoProjector.INFO)
			module.log(OptomaVideoProjector.INFO, "adjustSharpness(" + steps + ") called");

		try
        {
			int sharpness = getSharpness();

			if (steps == 1 && sharpness < 255 && module.cpIncrementSharpness != null)
				command.INCREMENT_SHARPNESS();
            else if (steps == -1 && sharpness > 0 && module.cpDecrementSharpness != null)
				command.DECREMENT_SHARPNESS();
			else if (steps > 0 && sharpness < 255)
				setSharpness(sharpness + module.cpSetSharpness.getLevelOffsetFromRange(steps));
            else if (steps < 0 && sharpness > 0)
				setSharpness(sharpness - module.cpSetSharpness.getLevelOffsetFromRange(-1 * steps));
		}
        catch (Exception e)
        {
            if (module != null) {
				module.log(OptomaVideoProjector.ERROR, "Exception in adjustSharpness: " + e.toString());}
            if (module != null && module.getDebugState() >= OptomaVideoProjector.DEBUG){
                e.printStackTrace();}
        }
    }

 	
 	/*
    * Swaps the source and PIP Pictures.
    */
 	@Override
    public void swapPIP()
    {
        if (module != null && module.getDebugState() >= OptomaVideoProjector.INFO)
            module.log(OptomaVideoProjector.INFO, "swapPIP() called");

		try
        {
            command.SWAP_PIP();
		}
        catch (Exception e)
        {
            if (module != null) {
                module.log(OptomaVideoProjector.ERROR, "Exception in swapPIP: " + e.toString());}
            if (module != null && module.getDebugState() >= OptomaVideoProjector.DEBUG){
                e.printStackTrace();}
        }
    }

 	
 	/*
    * Cycles to the next available PIP Position for this configuration.
    */
 	@Override
    public void cyclePIPPosition()
    {
        if (module != null && module.getDebugState() >= OptomaVideoProjector.INFO)
            module.log(OptomaVideoProjector.INFO, "cyclePIPPosition() called");

		try
        {
            command.SET_PIP_POSITION(new Integer(m_PIPPosition));
			// advance m_PIPPosition, wrapping around at the number of available positions
			m_PIPPosition = (m_PIPPosition + 1) % module.cpSetPIPPosition.getListSize();
		}
        catch (Exception e)
        {
            if (module != null) {
				module.log(OptomaVideoProjector.ERROR, "Exception in cyclePIPPosition: " + e.toString());}
            if (module != null && module.getDebugState() >= OptomaVideoProjector.DEBUG){
                e.printStackTrace();}
        }
    }

 	
 	/*
    * Cycles to the next available PIP type.
    */
 	@Override
    public void cyclePIP()
    {
        if (module != null && module.getDebugState() >= OptomaVideoProjector.INFO)
            module.log(OptomaVideoProjector.INFO, "cyclePIP() called");

		try
        {
			 // advance m_PIPTypeCycle, wrapping around at the number of available PIP types
			 m_PIPTypeCycle = (m_PIPTypeCycle + 1) % module.cpSetPIP.getListSize();
            command.SET_PIP(new Integer(m_PIPTypeCycle));
		}
        catch (Exception e)
        {
            if (module != null) {
				module.log(OptomaVideoProjector.ERROR, "Exception in cyclePIPPosition: " + e.toString());}
            if (module != null && module.getDebugState() >= OptomaVideoProjector.DEBUG){
                e.printStackTrace();}
        }
    }

 	
 	/*
    * Set Picture In Picture on or off.
    * @param bState true to turn PIP on, false to turn it off.
    */
 	@Override
    public void setPIPOn(boolean bState)
    {
        if (module != null && module.getDebugState() >= OptomaVideoProjector.INFO)
            module.log(OptomaVideoProjector.INFO, "setPIPOn() called");

		try
        {
            // PIP on and off are sent as values 1 and 0 of the same command that cyclePIP steps
            // through.
            if (bState)
                command.SET_PIP(new Integer(1)); //enable PIP
            else
                command.SET_PIP(new Integer(0)); //disable PIP
		}
        catch (Exception e)
        {
            if (module != null) {
				module.log(OptomaVideoProjector.ERROR, "Exception in setPIPOn: " + e.toString());}
            if (module != null && module.getDebugState() >= OptomaVideoProjector.DEBUG){
                e.printStackTrace();}
        }
    }

 	
 	 /*
    * Updates PIP Position on the device
    * @param index The new PIP position; 0 means PIP is off
    */
 	@Override
    public void updatePIPPosition(int index)
    {
        m_PIPPosition = index;

        // Position 0 is treated as PIP off; any other position means PIP is on.
        if (index == 0)
            super.updatePIPOn(false);
        else
            super.updatePIPOn(true);
    }

 	 /*
    * Updates PIP state on the device 
    * @param bState the new PIP state
    */
    public void updatePIP(boolean bState)
    {
        // Turning PIP off resets the type cycle so the next cyclePIP starts again from 1.
        if (bState == false)
        	m_PIPTypeCycle = 0;

        super.updatePIPOn(bState);
	}

 	
 	/*
    * Sets source freeze on or off. Freeze cannot be turned on while picture mute is active.
    * @param bState turn freeze on or off
    */
 	@Override
    public void setFreezeOn(boolean bState)
    {
        if (module != null && module.getDebugState() >= OptomaVideoProjector.INFO)
			module.log(OptomaVideoProjector.INFO, "setFreeze(" + bState + ") called");

        try
        {
            // Freeze and picture mute are kept mutually exclusive; a refused freeze request still
            // reports freeze off so the caller's state matches the device.
            if ((isPictureMuteOn() == true) && bState == true)
            {
                module.log(OptomaVideoProjector.WARNING, "Unable to turn freeze on when Picture mute is active.");
                try {
                    DisplayComponentEvent myEvent = new DisplayComponentEvent(module, false, getDisplayComponentIndex());
                    super.processFreezeEvent(myEvent);
                }
                catch(Exception me){
                    module.log(OptomaVideoProjector.ERROR, "update freeze Exception: " + me.getMessage());
                }
            }
            else
                command.SET_FREEZE(bState);
        }
        catch (Exception e)
        {
            if (module != null) {
				module.log(OptomaVideoProjector.ERROR, "Exception in setFreeze: " + e.toString());}
            if (module != null && module.getDebugState() >= OptomaVideoProjector.DEBUG){
                e.printStackTrace();}
        }
    }

 	
 	/*
    * Updates the aspect ratio if it differs from the current one.
    * @param ar the new aspect ratio
    */
 	@Override
    public void updateAspectRatio(AspectRatio ar)
    {
        // Equal aspect ratios are dropped so the base class only reports an actual change.
        if (ar.equals(getAspectRatio()))
            return;

        super.updateAspectRatio(ar);
     }

 	/*
    * Updates the picture mute state.
    * @param pictureMute the new picture mute state
    */
 	@Override
    public void updatePictureMute(boolean pictureMute)
    {
        // When freeze and picture mute are both on, the freeze state is updated to the incoming
        // mute value before the mute state itself, so clearing mute also clears freeze.
        if (isFreezeOn() && isPictureMuteOn())
            super.updateFreeze(pictureMute);

        super.updatePictureMute(pictureMute);
     }

 	
 	/*
    * Dispose method for freeing resources. 
    */
 	@Override
    public void dispose()
    {
        if (module != null && module.getDebugState() >= OptomaVideoProjector.INFO)
			module.log(OptomaVideoProjector.INFO, "dispose() called");
    }
}
