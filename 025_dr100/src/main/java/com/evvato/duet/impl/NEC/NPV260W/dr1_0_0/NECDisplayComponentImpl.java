/*
 * Turns picture-setting requests into projector commands through the Command object taken from the
 * owning module. Each brightness, contrast, color, tint or sharpness call checks its argument and
 * sends a gain write. It then sends a read of the same setting instead of storing the new value
 * locally. Picture mute and freeze work differently: they update local state right after the
 * command is sent. The owning module supplies logging, the debug level, the per-setting min and
 * max limits and the level arithmetic used by the adjust methods. reinitialize registers the
 * aspect ratios that setAspectRatio later maps to device codes.
 */
package com.evvato.duet.impl.NEC.NPV260W.dr1_0_0;

import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.util.comp.Mitsubishi.LDT551V.dr1_0_0.DisplayComponent;

/**
* The NEC implementation of a DisplayComponent.
*/
public class NECDisplayComponentImpl extends DisplayComponent 
{

	/**
	 * Shared with the module and used for all device I/O. If it is null, any later command call
	 * throws inside its try block and the error is only logged.
	 */
	public Command command = null;


	/**
	 * The abstraction passed to the constructor, cast to the module type; it is both the owner and
	 * the logging and limits source.
	 */
	private NECVideoProjector module = null;



	/**
	 * Reinitialization runs only when the module already has a command object; otherwise the
	 * aspect ratios are not registered here.
	 */
	public NECDisplayComponentImpl(IDisplayComponent abstraction) 
	{
		super(abstraction);

		module = (NECVideoProjector) abstraction;

		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"NECDisplayComponentImpl("+abstraction+") called");
			}
		}

		// Copies the module's reference as it is now, so this instance keeps this object even if
		// the module later assigns another.
		this.command = module.command;

		if(this.command == null) {
			return;
		}

		reinitialize();
	}

	/**
	 * Same steps as the single-argument constructor, with the component number passed on to the
	 * superclass.
	 */
	public NECDisplayComponentImpl(IDisplayComponent caller,int componentNumber)
	{
		super(caller,componentNumber);

		module = (NECVideoProjector) caller;

		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"NECDisplayComponentImpl("+caller+","+componentNumber+") called");
			}
		}

		this.command = module.command;

		if(this.command == null) {
			return;
		}

		reinitialize();
	}

	/**
	* {@inheritDoc}
	*/
	public void reinitialize()
	{
		// The superclass runs first, then this class registers its aspect ratios in the same fixed
		// order on every call.
		super.reinitialize();

		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) 
				module.log(NECVideoProjector.INFO,"reinitialize() called");
		}

		try
		{
			// Each constant is paired with its display label. setAspectRatio recognises exactly
			// these eight constants.
			addAspectRatioProperty(NECAspectRatioTSE.AUTO,"Auto");
			addAspectRatioProperty(NECAspectRatioTSE.WIDE_ZOOM,"WideZoom");
			addAspectRatioProperty(NECAspectRatioTSE.ASPECT16_9,"16:9");
			addAspectRatioProperty(NECAspectRatioTSE.NATIVE,"Native");
			addAspectRatioProperty(NECAspectRatioTSE.ASPECT4_3,"4:3");
			addAspectRatioProperty(NECAspectRatioTSE.ASPECT15_9,"15:9");
			addAspectRatioProperty(NECAspectRatioTSE.ASPECT16_10,"16:10");
			addAspectRatioProperty(NECAspectRatioTSE.ASPECT5_4,"5:4");
		}
		catch(Exception ex)
		{
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"Exception in reinitialize: "+ex.toString());
			}

			if(module != null) {
				if(module.getDebugState() >= NECVideoProjector.DEBUG) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	* {@inheritDoc}
	*/
	public void adjustBrightness(int increment) 
	{
		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"adjustBrightness("+increment+") called");
			}
		}

		// The offset is limited to -255..255 whatever the setting's own range; the per-setting min
		// and max are handed to adjustLevel and SET_GAIN. For example, 300 is rejected and nothing
		// is sent.
		if(increment < -255 || increment > 255) {
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"adjustBrightness: offset value ["+increment+"] out of range.");
			}

			return;
		}		

		try
		{
			// gain type 0: brightness
			this.command.SET_GAIN(0,module.brightnessMin,module.brightnessMax,(int) module.adjustLevel(getBrightness(),module.brightnessMin,module.brightnessMax,1.0,increment));
			// No local update follows the write; reading the setting back leaves the stored value
			// to whatever handles the device's reply.
			this.command.GET_BRIGHTNESS();
		}
		catch(Exception ex)
		{
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"Exception in adjustBrightness: "+ex.toString());
			}

			if(module != null) {
				if(module.getDebugState() >= NECVideoProjector.DEBUG) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	* {@inheritDoc}
	*/
	public void adjustColor(int increment) 
	{
		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"adjustColor("+increment+") called");
			}
		}

		// Same offset bound and flow as adjustBrightness, using gain type 2 and the color limits.
		if(increment < -255 || increment > 255) {
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"adjustColor: offset value ["+increment+"] out of range.");
			}

			return;
		}		

		try
		{
			// gain type 2: color
			this.command.SET_GAIN(2,module.colorMin,module.colorMax,(int) module.adjustLevel(getColor(),module.colorMin,module.colorMax,1.0,increment));
			this.command.GET_COLOR();
		}
		catch(Exception ex)
		{
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"Exception in adjustColor: "+ex.toString());
			}

			if(module != null) {
				if(module.getDebugState() >= NECVideoProjector.DEBUG) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	* {@inheritDoc}
	*/
	public void adjustContrast(int increment) 
	{
		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"adjustContrast("+increment+") called");
			}
		}
		
		// Same offset bound and flow as adjustBrightness, using gain type 1 and the contrast
		// limits.
		if(increment < -255 || increment > 255) {
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"adjustContrast: offset value ["+increment+"] out of range.");
			}

			return;
		}		

		try
		{
			// gain type 1: contrast
			this.command.SET_GAIN(1,module.contrastMin,module.contrastMax,(int) module.adjustLevel(getContrast(),module.contrastMin,module.contrastMax,1.0,increment));
			this.command.GET_CONTRAST();
		}
		catch(Exception ex)
		{
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"Exception in adjustContrast: "+ex.toString());
			}

			if(module != null) {
				if(module.getDebugState() >= NECVideoProjector.DEBUG) {
					ex.printStackTrace();
				}
			}
		}

	}

	/**
	* {@inheritDoc}
	*/
	public void adjustSharpness(int increment) 
	{
		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"adjustSharpness("+increment+") called");
			}
		}

		// Same offset bound and flow as adjustBrightness, using gain type 4 and the sharpness
		// limits.
		if(increment < -255 || increment > 255) {
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"adjustSharpness: offset value ["+increment+"] out of range.");
			}

			return;
		}		
		
		try
		{
			// gain type 4: sharpness
			this.command.SET_GAIN(4,module.sharpnessMin,module.sharpnessMax,(int) module.adjustLevel(getSharpness(),module.sharpnessMin,module.sharpnessMax,1.0,increment));
			this.command.GET_SHARPNESS();
		}
		catch(Exception ex)
		{
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"Exception in adjustSharpness: "+ex.toString());
			}

			if(module != null) {
				if(module.getDebugState() >= NECVideoProjector.DEBUG) {
					ex.printStackTrace();
				}
			}
		}
	}


	/**
	* {@inheritDoc}
	*/
	public void adjustTint(int increment) 
	{
		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"adjustTint("+increment+") called");
			}
		}

		// Same offset bound and flow as adjustBrightness, using gain type 3 and the tint limits.
		if(increment < -255 || increment > 255) {
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"adjustTint: offset value ["+increment+"] out of range.");
			}

			return;
		}		

		try
		{
			// gain type 3: tint
			this.command.SET_GAIN(3,module.tintMin,module.tintMax,(int) module.adjustLevel(getTint(),module.tintMin,module.tintMax,1.0,increment));
			this.command.GET_TINT();
		}
		catch(Exception ex)
		{
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"Exception in adjustTint: "+ex.toString());
			}

			if(module != null) {
				if(module.getDebugState() >= NECVideoProjector.DEBUG) {
					ex.printStackTrace();
				}
			}
		}
	}


	/**
	* {@inheritDoc}
	*/
	public void setAspectRatio(AspectRatio newValue) 
	{
		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"setAspectRatio("+newValue+") called");
			}
		}

		try
		{

			// Maps each registered ratio to a device byte: 0 to 6 in registration order, and 11
			// for 5:4. A ratio not in this list sends no set command. A null value throws here and
			// is only logged.
			if(newValue.equals(NECAspectRatioTSE.AUTO)) {
				this.command.SET_ASPECT((byte) 0);
			} 
			else if(newValue.equals(NECAspectRatioTSE.WIDE_ZOOM)) {
				this.command.SET_ASPECT((byte) 1);
			}
			else if(newValue.equals(NECAspectRatioTSE.ASPECT16_9)) {
				this.command.SET_ASPECT((byte) 2);
			} 
			else if(newValue.equals(NECAspectRatioTSE.NATIVE)) {
				this.command.SET_ASPECT((byte) 3);
			}
			else if(newValue.equals(NECAspectRatioTSE.ASPECT4_3)) {
				this.command.SET_ASPECT((byte) 4);
			}
			else if(newValue.equals(NECAspectRatioTSE.ASPECT15_9)) {
				this.command.SET_ASPECT((byte) 5);
			}
			else if(newValue.equals(NECAspectRatioTSE.ASPECT16_10)) {
				this.command.SET_ASPECT((byte) 6);
			}
			else if(newValue.equals(NECAspectRatioTSE.ASPECT5_4)) {
				this.command.SET_ASPECT((byte) 11);
			}

			// The read-back is sent even when no branch matched, so the current ratio is still
			// requested.
			this.command.GET_ASPECT();
		}
		catch(Exception ex)
		{
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"Exception in setAspectRatio: "+ex.toString());
			}

			if(module != null) {
				if(module.getDebugState() >= NECVideoProjector.DEBUG) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Forwards to the superclass only when the ratio differs from the current one, so repeated
	 * reports of the same ratio stop here.
	 */
	public void updateAspectRatio(AspectRatio ar)
	{
		if(!getAspectRatio().equals(ar)) {
			super.updateAspectRatio(ar);
		}
	}


	/**
	* {@inheritDoc}
	*/
	public void setBrightness(int newValue) 
	{
		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"setBrightness("+newValue+") called");
			}
		}

		// Absolute levels must lie in 0..255, checked separately from brightnessMin and
		// brightnessMax, which go to SET_GAIN with the level unchanged.
		if(newValue < 0 || newValue > 255) {
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"setBrightness: level value ["+newValue+"] out of range.");
			}

			return;
		}		

		try
		{
			// Uses gain type 0, the same code adjustBrightness uses, so both paths write the same
			// setting.
			this.command.SET_GAIN(0,module.brightnessMin,module.brightnessMax,newValue);
			this.command.GET_BRIGHTNESS();

		}
		catch(Exception ex)
		{
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"Exception in setBrightness: "+ex.toString());
			}

			if(module != null) {
				if(module.getDebugState() >= NECVideoProjector.DEBUG) {
					ex.printStackTrace();
				}
			}
		}
	}

	
	
	/**
	* {@inheritDoc}
	*/
	public void setColor(int newValue) 
	{
		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"setColor("+newValue+") called");
			}
		}

		// Same 0..255 check and write-then-read flow as setBrightness, with gain type 2.
		if(newValue < 0 || newValue > 255) {
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"setColor: level value ["+newValue+"] out of range.");
			}

			return;
		}		

		try
		{
			this.command.SET_GAIN(2,module.colorMin,module.colorMax,newValue);
			this.command.GET_COLOR();
		}
		catch(Exception ex)
		{
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"Exception in setColor: "+ex.toString());
			}

			if(module != null) {
				if(module.getDebugState() >= NECVideoProjector.DEBUG) {
					ex.printStackTrace();
				}
			}
		}
	}
	

	/**
	* {@inheritDoc}
	*/
	public void setContrast(int newValue) 
	{
		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"setContrast("+newValue+") called");
			}
		}

		// Same 0..255 check and write-then-read flow as setBrightness, with gain type 1.
		if(newValue < 0 || newValue > 255) {
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"setContrast: level value ["+newValue+"] out of range.");
			}

			return;
		}		

		try
		{
			this.command.SET_GAIN(1,module.contrastMin,module.contrastMax,newValue);
			this.command.GET_CONTRAST();
		}
		catch(Exception ex)
		{
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"Exception in setContrast: "+ex.toString());
			}

			if(module != null) {
				if(module.getDebugState() >= NECVideoProjector.DEBUG) {
					ex.printStackTrace();
				}
			}
		}
	}


	/**
	* {@inheritDoc}
	*/
	public void setSharpness(int newValue) 
	{
		
		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"setSharpness("+newValue+") called");
			}
		}

		// Same 0..255 check and write-then-read flow as setBrightness, with gain type 4.
		if(newValue < 0 || newValue > 255) {
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"setSharpness: level value ["+newValue+"] out of range.");
			}

			return;
		}		
		
		try
		{
			this.command.SET_GAIN(4,module.sharpnessMin,module.sharpnessMax,newValue);
			this.command.GET_SHARPNESS();
		}
		catch(Exception ex)
		{
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"Exception in setSharpness: "+ex.toString());
			}

			if(module != null) {
				if(module.getDebugState() >= NECVideoProjector.DEBUG) {
					ex.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	* {@inheritDoc}
	*/
	public void setTint(int newValue) 
	{
		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"setTint("+newValue+") called");
			}
		}


		// Same 0..255 check and write-then-read flow as setBrightness, with gain type 3.
		if(newValue < 0 || newValue > 255) {
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"setTint: level value ["+newValue+"] out of range.");
			}

			return;
		}		

		try
		{
			this.command.SET_GAIN(3,module.tintMin,module.tintMax,newValue);
			this.command.GET_TINT();
		}
		catch(Exception ex)
		{
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"Exception in setTint: "+ex.toString());
			}

			if(module != null) {
				if(module.getDebugState() >= NECVideoProjector.DEBUG) {
					ex.printStackTrace();
				}
			}
		}
	}


	/**
	* {@inheritDoc}
	*/
	public void setPictureMuteOn(boolean newValue)
	{
		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"setPictureMuteOn("+newValue+") called");
			}
		}

		try
		{
			// One of the two commands is sent for either value of the flag.
			if(newValue) {			//Process ON.
				this.command.SET_PICTURE_MUTE_ON();
			}
			else if(!newValue) {	//Process OFF.
				this.command.SET_PICTURE_MUTE_OFF();
			}

			// Local state changes without a read-back from the device. If sending throws, this
			// line is skipped and local state keeps its old value.
			updatePictureMute(newValue);
		}
		catch(Exception ex)
		{
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"Exception in setPictureMuteOn: "+ex.toString());
			}

			if(module != null) {
				if(module.getDebugState() >= NECVideoProjector.DEBUG) {
					ex.printStackTrace();
				}
			}
		}
	}



	/**
	* {@inheritDoc}
	*/
	public void setFreezeOn(boolean newValue) 
	{
		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"setFreezeOn("+newValue+") called");
			}
		}

		try
		{

			if(newValue) {			//Process ON.
				this.command.SET_PICTURE_FREEZE_ON();
			} 
			else if(!newValue) {	//Process OFF.
				this.command.SET_PICTURE_FREEZE_OFF();
			}

			// As with picture mute, local freeze state follows the command directly and is skipped
			// if sending fails.
			updateFreeze(newValue);
		}
		catch(Exception ex)
		{
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"Exception in setFreezeOn: "+ex.toString());
			}

			if(module != null) {
				if(module.getDebugState() >= NECVideoProjector.DEBUG) {
					ex.printStackTrace();
				}
			}
		}
	}


	/**
	* {@inheritDoc}
	*/
	public void cycleFreeze()
	{
		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"cycleFreeze() called");
			}
		}

		// Toggles freeze with a remote code and does not touch local freeze state, unlike
		// setFreezeOn.
		try
		{
			// remote code 138 toggles freeze
			this.command.SET_REMOTE_CODE(138);
		}
		catch(Exception ex)
		{
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"Exception in cycleFreeze: "+ex.toString());
			}

			if(module != null) {
				if(module.getDebugState() >= NECVideoProjector.DEBUG) {
					ex.printStackTrace();
				}
			}
		}
	}
	

	/**
	* {@inheritDoc}
	*/
	public void dispose()
	{
		// Only logs; the module and command references stay held.
		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"dispose() called");
			}
		} 

	}

}
