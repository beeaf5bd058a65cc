package com.evvato.duet.impl.Samsung.DM55E.dr1_0_0;

import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.itgCommon.duetComponents.inputSourceSelect.ITG_Pair;
import com.evvato.itgCommon.lang.text.ITGByteBuffer;
import com.evvato.itgCommon.moduleCommon.byteArrayWrapper.ByteArrayWrapper;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import org.apache.regexp.RE;

 /**
 * Samsung DM55E Response LUT.
 *
 */
public class Response  
{
	/**
	 * Owning module. Every handler reads the command tables (the cp fields) from it and writes
	 * parsed state back to it. It is never reassigned after construction.
	 */
	private final SamsungTV module;
	
	private ITGLogger _logger=null;
	/**
	 * The logger is created in the constructor and never replaced, so this accessor does not
	 * return null once construction has finished.
	 */
	private IITGLogger logger() { return _logger; }
	
	public Response(SamsungTV module) {
		this.module= module;
		// The logger is built even when module is null. The null guards in this class then only
		// suppress the log calls that would read module state.
		_logger = new ITGLogger(module, this);
		if (module != null &&logger().doInfo())logger().itgLog(3,new StringBuffer("Response(").append(module).append(") called").toString());
	}

	
	
	// -----------------------------------------------------------------
	protected boolean GET_STATUS_RESPONSE (ITGByteBuffer Option) {
		// Status reply layout: bytes 0 to 4 are the header, then power at 5, volume at 6, mute at
		// 7, source at 8 and aspect at 9. byteAt returns a signed byte, so a raw value of 0x80 or
		// higher reaches the int variables as a negative number.
		if (module != null &&logger().doInfo()) logger().itgLog(3,new StringBuffer("GET_STATUS_RESPONSE(").append(Option.toString()).append(") called").toString());		
		
		try {
			//After the header Power, Volume, Mute, Input and Aspect Ratio are returned
			byte PowerStatus=Option.byteAt(5);
			logger().itgLog(4,new StringBuffer("GET_STATUS_RESPONSE  Power: (").append(PowerStatus).append(")").toString());
			
			int VolumeStatus=Option.byteAt(6);
			logger().itgLog(4,new StringBuffer("GET_STATUS_RESPONSE  Volume: (").append(VolumeStatus).append(")").toString());
			
			boolean VolumeMuteStatus=(Option.byteAt(7)!=0);  //Non zero implies true
			logger().itgLog(4,new StringBuffer("GET_STATUS_RESPONSE  VolumeMute: (").append(VolumeMuteStatus).append(")").toString());
		
			int SourceStatus=Option.byteAt(8);
			logger().itgLog(4,new StringBuffer("GET_STATUS_RESPONSE  Source: (").append(SourceStatus).append(")").toString());
			
			int AspectStatus=Option.byteAt(9);
			logger().itgLog(4,new StringBuffer("GET_STATUS_RESPONSE  Aspect: (").append(AspectStatus).append(")").toString());
			
			// Only power values 0 and 1 are acted on. Any other value leaves all state unchanged,
			// yet the method still returns true.
			if (PowerStatus==0) {  //Off
				SET_POWER_OFF_RESPONSE();	
			} else if (PowerStatus==1) {
				// Volume, mute, input and aspect are applied only while the device reports power
				// on. When it reports off, only the power transition runs and the other fields are
				// ignored.
				SET_POWER_ON_RESPONSE();
				
				//Volume
				module.updateVolume(module.cpSetVolume.getLevelValueFromRange((byte) VolumeStatus));

				//Mute
				if (VolumeMuteStatus) {
					SET_MUTE_ON_RESPONSE();
				} else {
					SET_MUTE_OFF_RESPONSE();
				}
				
				//Input and Aspect Ratio
				ITGByteBuffer data= new ITGByteBuffer("XXXXX");
				data.append(SourceStatus);
				SET_INPUT_RESPONSE(data, false);
				// The buffer is emptied and refilled so that the aspect byte also sits at index 5.
				// The input handler is not given a reference that outlives its call.
				data.delete();
				data.append("XXXXX");
				data.append(AspectStatus);
				SET_ASPECT_RESPONSE(data, false);
			}
		} catch (Exception e) {
			if (module != null) logger().itgLog(1,new StringBuffer("Exception in GET_STATUS_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			// Any failure, including a reply shorter than ten bytes, is logged and reported as
			// false. This lets parseResponse try the next pattern when the status pattern is not
			// unique.
			return false;
		}
		return true;
	}


	// -----------------------------------------------------------------
	protected boolean GET_DISPLAY_VIDEO_RESPONSE (ITGByteBuffer Option) {
		if (module != null && logger().doInfo()) logger().itgLog(3,new StringBuffer("GET_DISPLAY_VIDEO_RESPONSE(").append(Option.toString()).append(") called").toString());		
		try {
			// Picture levels sit at bytes 5 to 9: contrast, brightness, sharpness, colour, tint.
			// Each raw byte is converted to a level through the matching set-command range before
			// it is stored.
			byte Contrast_DISPLAY_VIDEO=Option.byteAt(5);
			logger().itgLog(4,new StringBuffer("GET_DISPLAY_VIDEO_RESPONSE  Contrast: (").append(Contrast_DISPLAY_VIDEO).append(")").toString());

			byte Brightness_DISPLAY_VIDEO=Option.byteAt(6);
			logger().itgLog(4,new StringBuffer("GET_DISPLAY_VIDEO_RESPONSE  Brightness: (").append(Brightness_DISPLAY_VIDEO).append(")").toString());

			byte Sharpness_DISPLAY_VIDEO=Option.byteAt(7);
			logger().itgLog(4,new StringBuffer("GET_DISPLAY_VIDEO_RESPONSE  Sharpness: (").append(Sharpness_DISPLAY_VIDEO).append(")").toString());

			byte Color_DISPLAY_VIDEO=Option.byteAt(8);
			logger().itgLog(4,new StringBuffer("GET_DISPLAY_VIDEO_RESPONSE  Color: (").append(Color_DISPLAY_VIDEO).append(")").toString());

			byte Tint_DISPLAY_VIDEO=Option.byteAt(9);
			logger().itgLog(4,new StringBuffer("GET_DISPLAY_VIDEO_RESPONSE  Tint: (").append(Tint_DISPLAY_VIDEO).append(")").toString());
			
			module.updateContrast(module.cpSetContrast.getLevelValueFromRange(Contrast_DISPLAY_VIDEO));
			module.updateBrightness(module.cpSetBrightness.getLevelValueFromRange(Brightness_DISPLAY_VIDEO));
			module.updateSharpness(module.cpSetSharpness.getLevelValueFromRange(Sharpness_DISPLAY_VIDEO));
			module.updateColor(module.cpSetColor.getLevelValueFromRange(Color_DISPLAY_VIDEO));
			module.updateTint(module.cpSetTint.getLevelValueFromRange(Tint_DISPLAY_VIDEO)); 
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in GET_DISPLAY_VIDEO_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		}
		
		return true;
	}


	// -----------------------------------------------------------------
	protected boolean GET_DISPLAY_DVI_VGA_RESPONSE (ITGByteBuffer Option) {
		if (module != null && logger().doInfo()) logger().itgLog(3,new StringBuffer("GET_DISPLAY_DVI_VGA_RESPONSE(").append(Option.toString()).append(") called").toString());		
		try {
			// Only a nine-byte reply (terminator already removed) is parsed. It holds contrast,
			// brightness and sharpness at bytes 5 to 7, with no colour or tint bytes.
			if (Option.length()!=9) return false;  //only the fixed-length DVI/VGA status packet is parsed
			byte Contrast_DISPLAY_VIDEO=Option.byteAt(5);
			logger().itgLog(3,new StringBuffer("GET_DISPLAY_VIDEO_RESPONSE  Contrast: (").append(Contrast_DISPLAY_VIDEO).append(")").toString());

			byte Brightness_DISPLAY_VIDEO=Option.byteAt(6);
			logger().itgLog(3,new StringBuffer("GET_DISPLAY_VIDEO_RESPONSE  Brightness: (").append(Brightness_DISPLAY_VIDEO).append(")").toString());

			byte Sharpness_DISPLAY_VIDEO=Option.byteAt(7);
			logger().itgLog(3,new StringBuffer("GET_DISPLAY_VIDEO_RESPONSE  Sharpness: (").append(Sharpness_DISPLAY_VIDEO).append(")").toString());
			
			module.updateContrast(module.cpSetContrast.getLevelValueFromRange(Contrast_DISPLAY_VIDEO));
			module.updateBrightness(module.cpSetBrightness.getLevelValueFromRange(Brightness_DISPLAY_VIDEO));
			module.updateSharpness(module.cpSetSharpness.getLevelValueFromRange(Sharpness_DISPLAY_VIDEO));
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in GET_DISPLAY_DVI_VGA_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		}
		
		return true;
	}

	
	
	// -----------------------------------------------------------------
	protected boolean SET_POWER_ON_RESPONSE() {
		if (module != null &&logger().doInfo())logger().itgLog(3,"SET_POWER_ON_RESPONSE() called");
		try {
			// The first power report after start-up (state INVALID) sets the state directly. Later
			// reports start a warm-up transition instead, unless the module is already on or
			// warming up.
			PowerState currentState = module.getLampPower();
			if (currentState == PowerState.INVALID){
				module.updatePowerState(PowerState.ON);
				
				// Kickstart Default Polling needs to boot
				if(!module.isDataInitialized()){
					module.startPolling();
				}
			}
			else if (currentState != PowerState.ON && currentState != LampPowerStatus.WARMING_UP){
				module.updateWarmingUpCoolingDown(true);
			}
			else{
				// Returns false when the module is already on or warming up. Callers ignore this
				// value, so it only marks "no change".
				return false;
			}
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in SET_POWER_ON_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		}
		return true;
	}
	
	protected boolean SET_POWER_OFF_RESPONSE() {
		if (module != null && logger().doInfo())logger().itgLog(3,"SET_POWER_OFF_RESPONSE() called");
		try {
			PowerState currentState = module.getLampPower();
			// The first OFF report after start-up sets the state, stops polling and, once, marks
			// data initialized and requests a full refresh. This lets the state of a device that
			// is switched off at start-up still be filled in.
			if (currentState == PowerState.INVALID){
				module.updatePowerState(PowerState.OFF);
				module.stopPolling();
				if(!module.isDataInitialized()){
					module.setDataInitialized(true);
					//DO 'Current State' refresh query with poweroff for Virtual component init...
					module.refresh();					
				}
			}
			else if (currentState != PowerState.OFF && currentState != LampPowerStatus.COOLING_DOWN){
				// Begins a cool-down transition from any state other than OFF or already cooling
				// down.
				module.updateWarmingUpCoolingDown(false);
			}
			else{
				return false;
			}
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in SET_POWER_OFF_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		}
		return true;
	}

	protected boolean GET_POWER_RESPONSE (ITGByteBuffer Option) {
		if (module != null && logger().doInfo()) logger().itgLog(3,new StringBuffer("GET_POWER_RESPONSE(").append(Option.toString()).append(") called").toString());		
		try {
			// The response variable is mapped through the lamp-query list. Only values in that
			// list count, and the first valid one marks the device online.
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetLamp.getResponseVar(Option.toByteArray()));
			//Returned Value ON or OFF
			if (module.cpGetLamp.hasListItem(bAR))	{
				if (!module.isDeviceOnLine()) {
					module.setDeviceOnLine(true);
				}
				// A list value that is neither ON nor OFF gives false without changing power
				// state, but the device has still been marked online.
				PowerState ps = (PowerState) module.cpGetLamp.getListItem(bAR);
				if (ps.equals(PowerState.ON)) {
					SET_POWER_ON_RESPONSE();
				} else if (ps.equals(PowerState.OFF)) {
					SET_POWER_OFF_RESPONSE();	
				} else {
					return false;
				}
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in GET_POWER_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		}
		return true;
	}

	protected boolean GET_PANEL_RESPONSE (ITGByteBuffer Option) {
		if (module != null &&logger().doInfo())logger().itgLog(3,new StringBuffer("GET_PANEL_RESPONSE(").append(Option).append(") called").toString());
		try {
			// Same mapping as GET_POWER_RESPONSE, but through the panel-query list. Both paths end
			// in the shared power-transition methods.
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetPanel.getResponseVar(Option.toByteArray()));

			//Returned Value ON or OFF
			if (module.cpGetPanel.hasListItem(bAR)) {
				if (!module.isDeviceOnLine()) {
					module.setDeviceOnLine(true);
				}
				PowerState ps = (PowerState) module.cpGetPanel.getListItem(bAR);
				if (ps.equals(PowerState.ON)) {
					SET_POWER_ON_RESPONSE();
				} else if (ps.equals(PowerState.OFF)) {
					SET_POWER_OFF_RESPONSE();
				} else return false;
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in GET_POWER_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		}
		return true;
	}

	// -----------------------------------------------------------------
	protected boolean SET_INPUT_RESPONSE (ITGByteBuffer Option, boolean FromCommand) {
		if (module != null &&logger().doInfo())logger().itgLog(3,new StringBuffer("SET_INPUT_RESPONSE(").append(Option.toString()).append(") called").toString());		
		try {
			ByteArrayWrapper bAR;
			// FromCommand true reads the input value from the sent command bytes, used when the
			// device only acknowledges. False reads it from the reply.
			if (FromCommand) {
				bAR = new ByteArrayWrapper(module.cpSetInput.getCommandVar(Option.toByteArray()));
			} else {
				bAR = new ByteArrayWrapper(module.cpSetInput.getResponseVar(Option.toByteArray()));
			}

			// A value that is not in the input list gives false. The caller decides whether to log
			// it or let another pattern try.
			if(module.cpSetInput.hasListItem(bAR)) {
				ITG_Pair Pinput = (ITG_Pair) module.cpSetInput.getListItem(bAR);
				//Returned Value is a Pair(Source,Index)
				module.updateInputSource(Pinput.get_inputSource(), Pinput.get_inputIndex());
			} else return false;	
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in SET_INPUT_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		}
		return true;
	}


	// -----------------------------------------------------------------
	protected boolean GET_INPUT_RESPONSE (ITGByteBuffer Option) {
		if (module != null && logger().doInfo())logger().itgLog(3,new StringBuffer("GET_INPUT_RESPONSE(").append(Option.toString()).append(") called").toString());		
		try {
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetInput.getResponseVar(Option.toByteArray()));

			if(module.cpGetInput.hasListItem(bAR)) {
				ITG_Pair Pinput = (ITG_Pair)module.cpGetInput.getListItem(bAR);
				//Returned Value is a Pair(Source,Index)
				module.updateInputSource(Pinput.get_inputSource(), Pinput.get_inputIndex());
				// A valid input reply marks the device online. The first one also marks data
				// initialized and starts one full refresh, so later input replies do not repeat
				// it.
				if (!module.isDeviceOnLine()) {
					module.setDeviceOnLine(true);
				}
				if (!module.isDataInitialized()) {
					module.setDataInitialized(true);
					//DO 'Current State' refresh query for Virtual component init...
					module.refresh();
				}
			} else return false;	
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in GET_INPUT_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		}
		return true;
	}

	// -----------------------------------------------------------------
	protected boolean SET_PIP_INPUT_RESPONSE (ITGByteBuffer Option, boolean FromCommand) {
		if (module != null && logger().doInfo())logger().itgLog(3,new StringBuffer("SET_PIP_INPUT_RESPONSE(").append(Option.toString()).append(") called").toString());		
		try {
			// The picture-in-picture source is kept on source-select component 2. Without that
			// component, the reply is rejected before any bytes are read.
			SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)module.getSourceSelectComponent(2);
			if (component == null) return false;
			ByteArrayWrapper bAR;
			if (FromCommand) {
				// The value is extracted with the main input table, but its membership is then
				// checked and looked up in the PIP input table. Both tables must therefore use the
				// same variable layout.
				bAR = new ByteArrayWrapper(module.cpSetInput.getCommandVar(Option.toByteArray()));
			} else {
				bAR = new ByteArrayWrapper(module.cpSetInput.getResponseVar(Option.toByteArray()));
			}

			if(module.cpSetPIPInput.hasListItem(bAR)) {
				ITG_Pair Pinput = (ITG_Pair) module.cpSetPIPInput.getListItem(bAR);
				//Returned Value is a Pair(Source,Index)
				component.updateInputSource(Pinput.get_inputSource(), Pinput.get_inputIndex());
			} else return false;	
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in SET_PIP_INPUT_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		}
		return true;
	}

	// -----------------------------------------------------------------
	protected boolean GET_PIP_INPUT_RESPONSE (ITGByteBuffer Option) {
		if (module != null && logger().doInfo())logger().itgLog(3,new StringBuffer("GET_PIP_INPUT_RESPONSE(").append(Option.toString()).append(") called").toString());		
		try {
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetPIPInput.getResponseVar(Option.toByteArray()));
			SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)module.getSourceSelectComponent(2);
			if (component == null) return false;
			if(module.cpGetPIPInput.hasListItem(bAR)) {
				ITG_Pair Pinput = (ITG_Pair) module.cpGetPIPInput.getListItem(bAR);
				//Returned Value is a Pair(Source,Index)
				component.updateInputSource(Pinput.get_inputSource(), Pinput.get_inputIndex());
			} else return false;	
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in GET_PIP_INPUT_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		}
		return true;
	}


	// -----------------------------------------------------------------
	protected boolean SET_ASPECT_RESPONSE (ITGByteBuffer Option, boolean FromCommand) {
		if (module != null &&logger().doInfo())logger().itgLog(3,new StringBuffer("SET_ASPECT_RESPONSE(").append(Option.toString()).append(") called").toString());		
		try {
			ByteArrayWrapper bAR;
			// FromCommand true takes the aspect value from the command that was sent, false takes
			// it from the reply. Values outside the aspect list give false.
			if (FromCommand) {
				bAR = new ByteArrayWrapper(module.cpSetAspect.getCommandVar(Option.toByteArray()));
			} else {
				bAR = new ByteArrayWrapper(module.cpSetAspect.getResponseVar(Option.toByteArray()));
			}

			if(module.cpSetAspect.hasListItem(bAR)) {
				AspectRatioTSE aspectRatio = (AspectRatioTSE) module.cpSetAspect.getListItem(bAR);
				module.updateAspectRatio(aspectRatio);
			} else return false;	
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in SET_ASPECT_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		}
		return true;
	}

	// -----------------------------------------------------------------
	protected boolean GET_ASPECT_RESPONSE (ITGByteBuffer Option) {
		if (module != null &&logger().doInfo())logger().itgLog(3,new StringBuffer("GET_ASPECT_RESPONSE(").append(Option.toString()).append(") called").toString());
		// Byte 4 is read before the try block. A reply shorter than five bytes therefore throws
		// out of this method instead of returning false.
		int special_aspect = Option.byteAt(4);
		try {
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetAspect.getResponseVar(Option.toByteArray()));
			if(module.cpGetAspect.hasListItem(bAR)) {
				AspectRatioTSE aspectRatio = (AspectRatioTSE) module.cpGetAspect.getListItem(bAR);
				module.updateAspectRatio(aspectRatio);
			} else if (special_aspect == 0x10) {
				module.updateAspectRatio(AspectRatioTSE.ASPECT16_9);
			} else if (special_aspect == 0x18) {
				module.updateAspectRatio(AspectRatioTSE.ASPECT4_3);
			} else return false;	
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in GET_ASPECT_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		}
		return true;
	}

	// -----------------------------------------------------------------
	protected boolean SET_MUTE_ON_RESPONSE() {
		if (module != null && logger().doInfo())logger().itgLog(3,"SET_MUTE_ON_RESPONSE() called");
		
		// No try block here, so an exception from the module reaches the caller. Every caller runs
		// this inside its own try.
		module.updateVolumeMute(true);
		return true;
	}

		
	protected boolean SET_MUTE_OFF_RESPONSE() {
		if (module != null && logger().doInfo())logger().itgLog(3,"SET_MUTE_OFF_RESPONSE() called");
		
		module.updateVolumeMute(false);
		return true;
	}

	protected boolean GET_MUTE_RESPONSE (ITGByteBuffer Option) {
		if (module != null && logger().doInfo())logger().itgLog(3,new StringBuffer("GET_MUTE_RESPONSE(").append(Option.toString()).append(") called").toString());		
		
		try {
			// The response variable must map to a Boolean in the mute list, otherwise false is
			// returned. A different item type throws ClassCastException, which is caught and
			// turned into false.
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetMute.getResponseVar(Option.toByteArray()));

			//Returned Value ON or OFF
			if (module.cpGetMute.hasListItem(bAR)) {
				boolean b = ((Boolean) module.cpGetMute.getListItem(bAR)).booleanValue();
				if (b) {
					SET_MUTE_ON_RESPONSE();
				} else {
					SET_MUTE_OFF_RESPONSE();	
				}
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in GET_MUTE_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		}
		return true;
	}
	
	// ----------------------------------------------------------------------------
	// ----  FREEZE
	// ----------------------------------------------------------------------------
	protected boolean SET_FREEZE_ON_RESPONSE() {
		if (module != null && logger().doInfo())logger().itgLog(3,"SET_FREEZE_ON_RESPONSE() called");
		
		module.updateFreeze(true);
		return true;
	}

		
	protected boolean SET_FREEZE_OFF_RESPONSE() {
		if (module != null && logger().doInfo())logger().itgLog(3,"SET_FREEZE_OFF_RESPONSE() called");
		
		module.updateFreeze(false);
		return true;
	}

	protected boolean GET_FREEZE_RESPONSE (ITGByteBuffer Option) {
		if (module != null && logger().doInfo())logger().itgLog(3,new StringBuffer("GET_FREEZE_RESPONSE(").append(Option.toString()).append(") called").toString());
		
		try {
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetFreeze.getResponseVar(Option.toByteArray()));

			//Returned Value ON or OFF
			if (module.cpGetFreeze.hasListItem(bAR)) {
				boolean b = ((Boolean) module.cpGetFreeze.getListItem(bAR)).booleanValue();
				if (b) {
					SET_FREEZE_ON_RESPONSE();
				} else {
					SET_FREEZE_OFF_RESPONSE();	
				}
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in GET_FREEZE_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		}
		return true;
	}

	
	
	// ----------------------------------------------------------------------------
	// ----  PICTURE_MUTE
	// ----------------------------------------------------------------------------
	protected boolean SET_PICTURE_MUTE_ON_RESPONSE() {
		if (module != null && logger().doInfo())logger().itgLog(3,"SET_PICTURE_MUTE_ON_RESPONSE() called");
		
		module.updatePictureMute(true);
		return true;
	}

		
	protected boolean SET_PICTURE_MUTE_OFF_RESPONSE() {
		if (module != null && logger().doInfo())logger().itgLog(3,"SET_PICTURE_MUTE_OFF_RESPONSE() called");
		
		module.updatePictureMute(false);
		return true;
	}

	protected boolean GET_PICTURE_MUTE_RESPONSE (ITGByteBuffer Option) {
		if (module != null && logger().doInfo())logger().itgLog(3,new StringBuffer("GET_PICTURE_MUTE_RESPONSE(").append(Option.toString()).append(") called").toString());
		
		try {
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetPictureMute.getResponseVar(Option.toByteArray()));

			//Returned Value ON or OFF
			if (module.cpGetPictureMute.hasListItem(bAR)) {
				boolean b = ((Boolean) module.cpGetPictureMute.getListItem(bAR)).booleanValue();
				if (b) {
					SET_PICTURE_MUTE_ON_RESPONSE();
				} else {
					SET_PICTURE_MUTE_OFF_RESPONSE();	
				}
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in GET_PICTURE_MUTE_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		}
		return true;
	}

	// ----------------------------------------------------------------------------
	// ----  PIP  ON/OFF
	// ----------------------------------------------------------------------------
	protected boolean SET_PIP_RESPONSE (ITGByteBuffer Option, boolean FromCommand) {
		if (module != null && logger().doInfo())logger().itgLog(3,new StringBuffer("SET_PIP_RESPONSE(").append(Option.toString()).append(") called").toString());		

		ByteArrayWrapper bAR;
		// The PIP on/off state of this set reply is written to display component 2. Without that
		// component, false is returned before the reply is parsed.
		SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)module.getDisplayComponent(2);
		if (component == null) return false;		
		
		// This method has no try block. A failed extraction or cast throws to the caller, and both
		// callers catch it around their whole parse.
		if (FromCommand) {
			bAR = new ByteArrayWrapper(module.cpSetPIP.getCommandVar(Option.toByteArray()));
		} else {
			bAR = new ByteArrayWrapper(module.cpSetPIP.getResponseVar(Option.toByteArray()));
		}
		
		//Returned Value ON or OFF
		if (module.cpSetPIP.hasListItem(bAR)) {
			int i = ((Integer) (module.cpSetPIP.getListItem(bAR))).intValue();
			// Zero means PIP off. Any other list value is taken as on.
			if (i == 0) {
				component.updatePIPOn(false);
			} else {
				component.updatePIPOn(true);
			}
		} else return false;
		return true;
	}

	protected boolean GET_PIP_RESPONSE (ITGByteBuffer Option) {
		if (module != null && logger().doInfo())logger().itgLog(3,new StringBuffer("GET_PIP_RESPONSE(").append(Option.toString()).append(") called").toString());
		
		try {
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetPIP.getResponseVar(Option.toByteArray()));
	
			//Returned Value ON or OFF
			if (module.cpGetPIP.hasListItem(bAR)) {
				int i = ((Integer) (module.cpGetPIP.getListItem(bAR))).intValue();
				if (i == 0) {
					// The query reply writes PIP state to the module itself, while the set reply
					// writes it to display component 2.
					module.updatePIPOn(false);
				} else {
					module.updatePIPOn(true);
					//If PIP is on, capture the PIP Input to remember it.
					module.getCommand().GET_PIP_INPUT(); 
				}
			} else {
				logger().itgLog(2,new StringBuffer("WARNING: Unexpected PIP value:").append(bAR.getBytes().toString()).toString());
				return false;
			}
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in GET_PIP_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		}
		return true;
	}
	
	// ----------------------------------------------------------------------------
	// ----  PIP POSITION
	// ----------------------------------------------------------------------------
	protected boolean SET_PIP_POSITION_RESPONSE (ITGByteBuffer Option, boolean FromCommand) {
		if (module != null && logger().doInfo())logger().itgLog(3,new StringBuffer("SET_PIP_POSITION_RESPONSE(").append(Option.toString()).append(") called").toString());
		
		try {
			ByteArrayWrapper bAR;
			if (FromCommand) {
				bAR = new ByteArrayWrapper(module.cpSetPIPPosition.getCommandVar(Option.toByteArray()));
			} else {
				bAR = new ByteArrayWrapper(module.cpSetPIPPosition.getResponseVar(Option.toByteArray()));
			}

			// The position is only checked against the list. A known value returns true without
			// storing anything, and an unknown one returns false.
			if(module.cpSetPIPPosition.hasListItem(bAR)) {
				//known position, no state is updated here
			} else return false;	
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in SET_PIP_POSITION_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		}
		return true;
	}

	// -----------------------------------------------------------------
	protected boolean GET_PIP_POSITION_RESPONSE (ITGByteBuffer Option) {
		if (module != null &&logger().doInfo())logger().itgLog(3,new StringBuffer("GET_PIP_POSITION_RESPONSE(").append(Option.toString()).append(") called").toString());
		try {
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetPIPPosition.getResponseVar(Option.toByteArray()));
			if(module.cpGetPIPPosition.hasListItem(bAR)) {
				int position = ((Integer) module.cpGetPIPPosition.getListItem(bAR)).intValue();
				module.updatePIPPosition(position);
			} else return false;	
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in GET_PIP_POSITION_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		}
		return true;
	}

	// ----------------------------------------------------------------------------
	// ----  MENUKEY
	// ----------------------------------------------------------------------------
	protected boolean GET_MENUKEY_RESPONSE (ITGByteBuffer Option) {
		if (module != null && logger().doInfo())logger().itgLog(3,new StringBuffer("GET_MENUKEY_RESPONSE(").append(Option.toString()).append(") called").toString());
		
		try {
			// Menu key replies carry only an acknowledgement. The check only confirms that the
			// reply variable is a listed key.
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpSetMenuKey.getResponseVar(Option.toByteArray()));

			//There is no status or return value on this command, just an Ack or Nack.
			if (module.cpSetMenuKey.hasListItem(bAR)) {
				//will return ACK nothing else.
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in GET_MENUKEY_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		}
		return true;
	}

	// -----------------------------------------------------------------
	protected boolean SET_MENUKEY_RESPONSE (ITGByteBuffer Option, boolean FromCommand) {
		if (module != null &&logger().doInfo())logger().itgLog(3,new StringBuffer("SET_MENU_RESPONSE(").append(Option.toString()).append(") called").toString());		
		try {
			ByteArrayWrapper bAR;
			if (FromCommand) {
				bAR = new ByteArrayWrapper(module.cpSetMenuKey.getCommandVar(Option.toByteArray()));
			} else {
				bAR = new ByteArrayWrapper(module.cpSetMenuKey.getResponseVar(Option.toByteArray()));
			}

			if(module.cpSetMenuKey.hasListItem(bAR)) {
			} else return false;	
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in SET_MENUKEY_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		}
		return true;
	}
	
	
	// ----------------------------------------------------------------------------
	// ----  VOLUME
	// ----------------------------------------------------------------------------
	//Set Volume
	protected boolean SET_VOLUME_RESPONSE (ITGByteBuffer Option, boolean FromCommand) {
		if (module != null && logger().doInfo())logger().itgLog(3,new StringBuffer("SET_VOLUME_RESPONSE(").append(Option.toHex()).append(") called").toString());
		try {
			int iLevel;
			// The raw level sits at byte 4 of either the command or the reply, which is why
			// FromCommand is not read here. The byte is signed, so raw values of 0x80 or more
			// arrive as negative numbers before the range conversion.
			iLevel = module.cpSetVolume.getLevelValueFromRange(Option.byteAt(4));
			// Integer.MIN_VALUE is the range converter's failure marker. Any other value,
			// including 0 or a negative level, is a valid result and is stored.
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateVolume(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in SET_VOLUME_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		
	}

	protected boolean GET_VOLUME_RESPONSE (ITGByteBuffer Option, boolean fromCommand) {
		if (module != null && logger().doInfo())logger().itgLog(3,new StringBuffer("GET_VOLUME_RESPONSE(").append(Option.toHex()).append(") called").toString());		
		
		try {
			int iLevel;
			// fromCommand selects whether the level is read from the sent command or from the
			// reply.
			iLevel = module.cpGetVolume.getLevelValueFromResponse(Option.toByteArray(), fromCommand);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateVolume(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in GET_VOLUME_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		
	}

	//Increment Volume
	protected boolean INCREMENT_VOLUME_RESPONSE() {
		if (module != null && logger().doInfo())logger().itgLog(3,"INCREMENT_VOLUME_RESPONSE() called");
		try {
			int iLevel;
			// The level is stepped locally by one from the cached volume and kept within the
			// increment command's range. Example: a cached 20 becomes 21. No device reply is read.
			iLevel = module.cpIncrementVolume.getLevelValueFromRange(module.getVolume(), 1);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateVolume(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in INCREMENT_VOLUME_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		
	}
	
	//Decrement Volume
	protected boolean DECREMENT_VOLUME_RESPONSE() {
		if (module != null &&logger().doInfo())logger().itgLog(3,"DECREMENT_VOLUME_RESPONSE() called");
		
		try {
			int iLevel;
			// Steps down by one from the cached value, for example 20 becomes 19. The range
			// converter returns MIN_VALUE when the step is not allowed.
			iLevel = module.cpDecrementVolume.getLevelValueFromRange(module.getVolume(), -1);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateVolume(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in DECREMENT_VOLUME_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		
	}
	
	// ----------------------------------------------------------------------------
	// ----  BRIGHTNESS
	// ----------------------------------------------------------------------------
	//Get Brightness
	protected boolean GET_BRIGHTNESS_RESPONSE (ITGByteBuffer Option, boolean fromCommand) {
		if (module != null &&logger().doInfo())logger().itgLog(3,new StringBuffer("GET_BRIGHTNESS_RESPONSE(").append(Option.toString()).append(") called").toString());		
		try {
			int iLevel;
			iLevel = module.cpGetBrightness.getLevelValueFromResponse(Option.toByteArray(), fromCommand);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateBrightness(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in GET_BRIGHTNESS_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		
	}

	//Set Brightness
	protected boolean SET_BRIGHTNESS_RESPONSE (ITGByteBuffer Option, boolean FromCommand) {
		if (module != null && logger().doInfo())logger().itgLog(3,new StringBuffer("SET_BRIGHTNESS_RESPONSE(").append(Option.toString()).append(") called").toString());		
		try {
			int iLevel;
			iLevel = module.cpSetBrightness.getLevelValueFromResponse(Option.toByteArray(), FromCommand);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateBrightness(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in SET_BRIGHTNESS_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		
	}
	
	//Increment Brightness
	protected boolean INCREMENT_BRIGHTNESS_RESPONSE() {
		if (module != null &&logger().doInfo())logger().itgLog(3,"INCREMENT_BRIGHTNESS_RESPONSE() called");
		try {
			int iLevel;
			iLevel = module.cpIncrementBrightness.getLevelValueFromRange(module.getBrightness(), 1);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateBrightness(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in INCREMENT_BRIGHTNESS_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		
	}

	//Decrement Brightness
	protected boolean DECREMENT_BRIGHTNESS_RESPONSE() {
		if (module != null &&logger().doInfo())logger().itgLog(3,"DECREMENT_BRIGHTNESS_RESPONSE() called");
		
		try {
			int iLevel;
			iLevel = module.cpDecrementBrightness.getLevelValueFromRange(module.getBrightness(), -1);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateBrightness(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in DECREMENT_BRIGHTNESS_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		
	}
	
	// ----------------------------------------------------------------------------
	// ----  CONTRAST
	// ----------------------------------------------------------------------------
	//Get Contrast
	protected boolean GET_CONTRAST_RESPONSE (ITGByteBuffer Option, boolean fromCommand) {
		if (module != null && logger().doInfo())logger().itgLog(3,new StringBuffer("GET_CONTRAST_RESPONSE(").append(Option.toString()).append(") called").toString());		
		try {
			int iLevel;
			iLevel = module.cpGetContrast.getLevelValueFromResponse(Option.toByteArray(), fromCommand);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateContrast(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in GET_CONTRAST_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		
	}

	//Set Contrast
	protected boolean SET_CONTRAST_RESPONSE (ITGByteBuffer Option, boolean FromCommand) {
		if (module != null && logger().doInfo())logger().itgLog(3,new StringBuffer("SET_CONTRAST_RESPONSE(").append(Option.toString()).append(") called").toString());		
		try {
			int iLevel;
			iLevel = module.cpSetContrast.getLevelValueFromResponse(Option.toByteArray(), FromCommand);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateContrast(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in SET_CONTRAST_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		

	}
	
	//Increment Contrast
	protected boolean INCREMENT_CONTRAST_RESPONSE() {
		if (module != null &&logger().doInfo())logger().itgLog(3,"INCREMENT_CONTRAST_RESPONSE() called");		
		try {
			int iLevel;
			iLevel = module.cpIncrementContrast.getLevelValueFromRange(module.getContrast(), 1);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateContrast(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in INCREMENT_CONTRAST_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		
	}

	//Decrement Contrast
	protected boolean DECREMENT_CONTRAST_RESPONSE() {
		if (module != null &&logger().doInfo())logger().itgLog(3,"DECREMENT_CONTRAST_RESPONSE() called");
		
		try {
			int iLevel;
			iLevel = module.cpDecrementContrast.getLevelValueFromRange(module.getContrast(), -1);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateContrast(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in DECREMENT_CONTRAST_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		
	}


	// ----------------------------------------------------------------------------
	// ----  COLOR
	// ----------------------------------------------------------------------------
	//Get Color
	protected boolean GET_COLOR_RESPONSE (ITGByteBuffer Option, boolean fromCommand) {
		if (module != null && logger().doInfo())logger().itgLog(3,new StringBuffer("GET_COLOR_RESPONSE(").append(Option.toString()).append(") called").toString());		
		try {
			int iLevel;
			iLevel = module.cpGetColor.getLevelValueFromResponse(Option.toByteArray(), fromCommand);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateColor(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in GET_COLOR_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		
	}

	//Set Color
	protected boolean SET_COLOR_RESPONSE (ITGByteBuffer Option, boolean FromCommand) {
		if (module != null && logger().doInfo())logger().itgLog(3,new StringBuffer("SET_COLOR_RESPONSE(").append(Option.toString()).append(") called").toString());		
		try {
			int iLevel;
			iLevel = module.cpSetColor.getLevelValueFromResponse(Option.toByteArray(), FromCommand);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateColor(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in SET_COLOR_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		
	}
	
	//Increment Color
	protected boolean INCREMENT_COLOR_RESPONSE() {
		if (module != null &&logger().doInfo())logger().itgLog(3,"INCREMENT_COLOR_RESPONSE() called");
		try {
			int iLevel;
			iLevel = module.cpIncrementColor.getLevelValueFromRange(module.getColor(), 1);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateColor(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in INCREMENT_COLOR_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		
	}

	//Decrement Color
	protected boolean DECREMENT_COLOR_RESPONSE() {
		if (module != null && logger().doInfo())logger().itgLog(3,"DECREMENT_COLOR_RESPONSE() called");
		
		try {
			int iLevel;
			iLevel = module.cpDecrementColor.getLevelValueFromRange(module.getColor(), -1);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateColor(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in DECREMENT_COLOR_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		
	}


	// ----------------------------------------------------------------------------
	// ----  SHARPNESS
	// ----------------------------------------------------------------------------
	//Get Sharpness
	protected boolean GET_SHARPNESS_RESPONSE (ITGByteBuffer Option, boolean fromCommand) {
		if (module != null && logger().doInfo())logger().itgLog(3,new StringBuffer("GET_SHARPNESS_RESPONSE(").append(Option.toString()).append(") called").toString());		
		try {
			int iLevel;
			iLevel = module.cpGetSharpness.getLevelValueFromResponse(Option.toByteArray(), fromCommand);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateSharpness(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in GET_SHARPNESS_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		

	}

	//Set Sharpness
	protected boolean SET_SHARPNESS_RESPONSE (ITGByteBuffer Option, boolean FromCommand) {
		if (module != null && logger().doInfo())logger().itgLog(3,new StringBuffer("SET_SHARPNESS_RESPONSE(").append(Option.toString()).append(") called").toString());
		try {
			int iLevel;
			iLevel = module.cpSetSharpness.getLevelValueFromResponse(Option.toByteArray(), FromCommand);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateSharpness(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in SET_SHARPNESS_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		
	}
	
	//Increment Sharpness
	protected boolean INCREMENT_SHARPNESS_RESPONSE() {
		if (module != null && logger().doInfo())logger().itgLog(3,"INCREMENT_SHARPNESS_RESPONSE() called");
		try {
			int iLevel;
			iLevel = module.cpIncrementSharpness.getLevelValueFromRange(module.getSharpness(), 1);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateSharpness(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in INCREMENT_SHARPNESS_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		
	}

	//Decrement Sharpness
	protected boolean DECREMENT_SHARPNESS_RESPONSE() {
		if (module != null && logger().doInfo())logger().itgLog(3,"DECREMENT_SHARPNESS_RESPONSE() called");
		try {
			int iLevel;
			iLevel = module.cpDecrementSharpness.getLevelValueFromRange(module.getSharpness(), -1);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateSharpness(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in DECREMENT_SHARPNESS_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		
	}

	// ----------------------------------------------------------------------------
	// ----  TINT
	// ----------------------------------------------------------------------------
	//Get Tint
	protected boolean GET_TINT_RESPONSE (ITGByteBuffer Option, boolean fromCommand) {
		if (module != null && logger().doInfo())logger().itgLog(3,new StringBuffer("GET_TINT_RESPONSE(").append(Option.toString()).append(") called").toString());		
		try {
			int iLevel;
			iLevel = module.cpGetTint.getLevelValueFromResponse(Option.toByteArray(), fromCommand);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateTint(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in GET_TINT_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		

	}

	//Set Tint
	protected boolean SET_TINT_RESPONSE (ITGByteBuffer Option, boolean FromCommand) {
		if (module != null && logger().doInfo())logger().itgLog(3,new StringBuffer("SET_TINT_RESPONSE(").append(Option.toString()).append(") called").toString());
		try {
			int iLevel;
			iLevel = module.cpSetTint.getLevelValueFromResponse(Option.toByteArray(), FromCommand);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateTint(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in SET_TINT_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		

	}
	
	//Increment Tint
	protected boolean INCREMENT_TINT_RESPONSE() {
		if (module != null && logger().doInfo())logger().itgLog(3,"INCREMENT_TINT_RESPONSE() called");
		try {
			int iLevel;
			iLevel = module.cpIncrementTint.getLevelValueFromRange(module.getTint(), 1);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateTint(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in INCREMENT_TINT_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		
	}

	//Decrement Tint
	protected boolean DECREMENT_TINT_RESPONSE() {
		if (module != null && logger().doInfo())logger().itgLog(3,"DECREMENT_TINT_RESPONSE() called");
		try {
			int iLevel;
			iLevel = module.cpDecrementTint.getLevelValueFromRange(module.getTint(), -1);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateTint(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in DECREMENT_TINT_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		
	}

	// ----------------------------------------------------------------------------
	// ----  STATION COMMANDS
	// ----------------------------------------------------------------------------
	//Increment Station
	protected boolean INCREMENT_STATION_RESPONSE() {
		if (module != null && logger().doInfo())logger().itgLog(3,"INCREMENT_STATION_RESPONSE() called");
		try {
			int iLevel;
			// The cached station is a string. A dotted value such as "7.3" (see
			// GET_STATION_RESPONSE) makes parseInt throw, which is caught and returned as false
			// without a step.
			iLevel = module.cpIncrementStation.getLevelValueFromRange(Integer.parseInt(module.getStation()), 1);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateStation(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in INCREMENT_STATION_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		
	}

	//Decrement Station
	protected boolean DECREMENT_STATION_RESPONSE() {
		if (module != null && logger().doInfo())logger().itgLog(3,"DECREMENT_STATION_RESPONSE() called");
		try {
			int iLevel;
			iLevel = module.cpDecrementStation.getLevelValueFromRange(Integer.parseInt(module.getStation()), -1);
			if (iLevel != Integer.MIN_VALUE) { // '!= MIN' is for sucessful ret val
				module.updateStation(iLevel);
			} else return false;
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in DECREMENT_STATION_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;		
	}

	//GET Station
	protected boolean GET_STATION_RESPONSE (ITGByteBuffer Option) {
		if (module != null && logger().doInfo())logger().itgLog(3,new StringBuffer("GET_STATION_RESPONSE(").append(Option.toHex()).append(") called").toString());		
		try {
			// A station reply shorter than twelve bytes (after the terminator cut) is accepted
			// without a change. Returning true keeps later patterns from claiming it.
			if (Option.length() <12) return true;
			int ATV_DTV = Option.byteAt(5); //ATV=0, DTV=1
			int AirCable = Option.byteAt(6); //Air=0, Cable=1
			
			// Band is set from two flags: byte 5 (0 analog, 1 digital) and byte 6 (0 air, 1
			// cable). Any other combination leaves the band unchanged.
			if (ATV_DTV == 0) { //ATV Analog
				if (AirCable == 1) {
					module.updateTunerBand(SamsungTunerBandTSE.ANALOG_CABLE);
				} else if (AirCable == 0) {
					module.updateTunerBand(SamsungTunerBandTSE.ANALOG_AIR);
				}
			} else if (ATV_DTV == 1) { //DTV Digital
				if (AirCable == 1) {
					module.updateTunerBand(SamsungTunerBandTSE.DIGITAL_CABLE);
				} else if (AirCable == 0) {
					module.updateTunerBand(SamsungTunerBandTSE.DIGITAL_AIR);
				}
			}
			
			int majorHi = Option.byteAt(7);
			int majorLo = Option.byteAt(8);
			// The minor number starts at byte 10. Byte 9 is skipped and never read.
			int minorHi = Option.byteAt(10);
			int minorLo = Option.byteAt(11);
			
			// Bytes are masked with 0xff before shifting, because byteAt is signed. Example: hi
			// 0x01 and lo 0xF4 give 256 + 244 = 500. Without the mask, 0xF4 would add -12.
			int major = (majorHi & 0xff) << 8;
			major += (majorLo & 0xff);
			int minor = (minorHi & 0xff) << 8;
			minor += (minorLo & 0xff);
			
			// Both parts above zero give "major.minor", for example "7.3". A major of zero leaves
			// the station unchanged even when the minor is set.
			if (major > 0 && minor > 0) {
				module.updateStation(major + "." +minor);
			} else if (major > 0) {
				module.updateStation(String.valueOf(major));
			}
							
		} catch (Exception e) {
			if (module != null ) logger().itgLog(1,new StringBuffer("Exception in GET_STATION_RESPONSE: ").append(e.toString()).toString());
			if(module != null && logger().doDebug())  e.printStackTrace();
			return false;
		} 
		return true;
	}

	
	// -----------------------------------------------------------------
	protected boolean GET_VERSION_RESPONSE (ITGByteBuffer Option) {
		if (module != null &&logger().doInfo())logger().itgLog(3,new StringBuffer("GET_VERSION_RESPONSE(").append(Option.toString()).append(") called").toString());		
		// There is no try block and no null check here. A failing extraction throws to
		// parseResponse, whose outer catch drops the reply.
		module.setFWVersion(module.cpGetVersion.getResponseVar(Option).toString());

		return true;
	}

	
	
	// -----------------------------------------------------------------
	private boolean parseLastMessageResponse (ITGByteBuffer lastMsgSent, ITGByteBuffer response) { 
		// The ramp state is read only when a volume component exists. Otherwise it stays null, and
		// the volume blocks below always use the local step instead of querying.
		LevelRamp vr= null;
		
		//Some Response parsing relies on Volume Ramp... Only get this if necessary. 
		if (module.getVolumeComponentCount() > 0) {		
			vr= module.getVolumeRamp();
		}
		
		try {
			//RE Match so that I can use the commandvar it finds for the proper response information.
			//LAMP POWER  if this command ran, parse the response. It has NO response var only ack or nak so this is simple.
			if (module.cpSetLamp != null) {
				// Power set commands are matched per value against the command pattern of the ON
				// key, then of the OFF key. The device answers these with only an acknowledgement.
				if (module.cpSetLamp.getCommandRegExp(module.cpSetLamp.getListKey(PowerState.ON)).match(lastMsgSent.toHex())) { //matched
					// Without a power query, the commanded state is taken as the new state. With
					// one, a query is sent and its own reply sets the state later.
					if (module.cpGetLamp == null) {
						SET_POWER_ON_RESPONSE();
						return true;
					} else {
						module.getCommand().GET_POWER();
						return true;
					}
				} else if (module.cpSetLamp.getCommandRegExp(module.cpSetLamp.getListKey(PowerState.OFF)).match(lastMsgSent.toHex())) { //matched 
					if (module.cpGetLamp == null) {
						SET_POWER_OFF_RESPONSE();
						return true;
					} else {
						module.getCommand().GET_POWER();
						return true;
					}
				}
			}

			//LAMP POWER 	ON/OFF Values are returned!
			if (module.cpGetLamp != null) {
				if (module.cpGetLamp.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					// A unique query reply is final: its parse result becomes the method's result.
					// A shared one is parsed and then checked against the remaining blocks, so a
					// later match can override it.
					if (module.cpGetLamp.hasUniqueResponse()) {
						return GET_POWER_RESPONSE(response);
					} else {
						//A Command and Response exist, parse it manually - list in the same order as list, this may cause erroneous results!
						GET_POWER_RESPONSE(response);
						//fall-through to continue
					}
				}
			}

			//INPUT CHANNEL values are returned
			if (module.cpSetInput != null) {
				if (module.cpSetInput.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetInput == null) {
						//RE Match, Got Input Command Variable
						if (SET_INPUT_RESPONSE(lastMsgSent, true)) {
							return true;
						} else {
							if (module.cpSetInput.hasUniqueResponse()) {
								logger().itgLog(2,new StringBuffer("WARNING: Unexpected Input value:").append(lastMsgSent.toHex()).toString());
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_INPUT();
						if (module.cpSetInput.hasUniqueResponse()) {
							return true;
						}
					}
				}
			}


			//PANEL POWER  if this command ran, parse the response. It has NO response var only ack or nak so this is simple.
			if (module.cpSetPanel != null) {
				if (module.cpSetPanel.getCommandRegExp(module.cpSetPanel.getListKey(PowerState.ON)).match(lastMsgSent.toHex())) { //matched
					if (module.cpGetPanel == null) {
						SET_POWER_ON_RESPONSE();
						return true;
					} else {
						module.getCommand().GET_POWER();
						return true;
					}
				} else if (module.cpSetPanel.getCommandRegExp(module.cpSetPanel.getListKey(PowerState.OFF)).match(lastMsgSent.toHex())) { //matched 
					if (module.cpGetPanel == null) {
						SET_POWER_OFF_RESPONSE();
						return true;
					} else {
						module.getCommand().GET_POWER();
						return true;
					}
				}
			}

			//PANEL POWER 	ON/OFF Values are returned!
			if (module.cpGetPanel != null) {
				if (module.cpGetPanel.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetPanel.hasUniqueResponse()) {
						// A unique panel reply ends here with its parse result. A shared one is
						// parsed and then falls through to the later blocks.
						return GET_PANEL_RESPONSE(response);
					} else {
						//A Command and Response exist, parse it manually - list in the same order as list, this may cause erroneous results!
						GET_PANEL_RESPONSE(response);
						//fall-through to continue
					}
				}
			}

			//INPUT CHANNEL values are returned
			if (module.cpGetInput != null) {
				if (module.cpGetInput.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetInput.hasUniqueResponse()) {
						return GET_INPUT_RESPONSE(response);
					} else {
						//A Command and Response exist, parse it manually - list in the same order as list, this may cause erroneous results!
						GET_INPUT_RESPONSE(response);
						//fall-through to continue
					}
				}
			}

			//ASPECT RATIO values are returned
			if (module.cpSetAspect != null) {
				if (module.cpSetAspect.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetAspect == null) {
						if (SET_ASPECT_RESPONSE(lastMsgSent, true)) {
							return true;
						} else {
							if (module.cpSetAspect.hasUniqueResponse()) {
								logger().itgLog(2,new StringBuffer("WARNING: Unexpected Input value:").append(lastMsgSent.toHex()).toString());
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_ASPECT();
						if (module.cpSetAspect.hasUniqueResponse()) {
							return true;
						}
					}
				}
			}

			//ASPECT RATIO values are returned
			if (module.cpGetAspect != null) {
				if (module.cpGetAspect.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetAspect.hasUniqueResponse()) {
						return GET_ASPECT_RESPONSE(response);
					} else {
						//A Command and Response exist, parse it manually - list in the same order as list, this may cause erroneous results!
						GET_ASPECT_RESPONSE(response);
						//fall-through to continue
					}
				}
			}


			//MUTE values are returned
			if (module.cpSetMute != null) {
				if (module.cpSetMute.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetMute == null) {

						ByteArrayWrapper	bAR = new ByteArrayWrapper(module.cpSetMute.getCommandVar(lastMsgSent.toByteArray()));

						if(module.cpSetMute.hasListItem(bAR)) {
							boolean b = ((Boolean) module.cpSetMute.getListItem(bAR)).booleanValue();

							if(b) {
								SET_MUTE_ON_RESPONSE();
								return true;
							} else {
								SET_MUTE_OFF_RESPONSE();
								return true;
							}
						} else {
							if (module.cpSetMute.hasUniqueResponse()) {
								logger().itgLog(2,new StringBuffer("Invalid Mute option: ").append(lastMsgSent.toHex()).toString());
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_MUTE();
						if (module.cpSetMute.hasUniqueResponse()) {
							return true;
						}

					}
				}
			}


			//PICTURE_MUTE values are returned
			if (module.cpSetPictureMute != null) {
				if (module.cpSetPictureMute.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetPictureMute == null) {

						ByteArrayWrapper	bAR = new ByteArrayWrapper(module.cpSetPictureMute.getCommandVar(lastMsgSent.toByteArray()));

						if(module.cpSetPictureMute.hasListItem(bAR)) {
							boolean b = ((Boolean) module.cpSetPictureMute.getListItem(bAR)).booleanValue();

							if(b) {
								SET_PICTURE_MUTE_ON_RESPONSE();
								return true;
							} else {
								SET_PICTURE_MUTE_OFF_RESPONSE();
								return true;
							}
						} else {
							if (module.cpSetPictureMute.hasUniqueResponse()) {
								logger().itgLog(2,new StringBuffer("Invalid Picture Mute option: ").append(lastMsgSent.toHex()).toString());
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_PICTURE_MUTE();
						if (module.cpSetPictureMute.hasUniqueResponse()) {
							return true;
						}

					}
				}
			}

			//PICTURE_MUTE values are returned
			if (module.cpGetPictureMute != null) {
				if (module.cpGetPictureMute.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetPictureMute.hasUniqueResponse()) {
						return GET_PICTURE_MUTE_RESPONSE(response);
					} else {
						//A Command and Response exist, parse it manually - list in the same order as list, this may cause erroneous results!
						GET_PICTURE_MUTE_RESPONSE(response);
						//fall-through to continue
					}
				}
			}

			//PIP Set
			if (module.cpSetPIP != null) {
				if (module.cpSetPIP.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetPIP == null) {
						if (SET_PIP_RESPONSE(lastMsgSent, true)) {
							return true;
						} else {
							if (module.cpSetPIP.hasUniqueResponse()) {
								logger().itgLog(2,new StringBuffer("WARNING: Unexpected PIP Position value:").append(lastMsgSent.toHex()).toString());
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_PIP();
						if (module.cpSetPIP.hasUniqueResponse()) {
							return true;
						}
					}
				}
			}
			//PIP GET
			if (module.cpGetPIP != null) {
				if (module.cpGetPIP.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetPIP.hasUniqueResponse()) {
						return GET_PIP_RESPONSE(response);
					} else {
						//A Command and Response exist, parse it manually - list in the same order as list, this may cause erroneous results!
						GET_PIP_RESPONSE(response);
						//fall-through to continue
					}
				}
			}

			//PIP Position Set
			if (module.cpSetPIPPosition != null) {
				if (module.cpSetPIPPosition.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetPIPPosition == null) {
						if (SET_PIP_POSITION_RESPONSE(lastMsgSent, true)) {
							return true;
						} else {
							if (module.cpSetPIPPosition.hasUniqueResponse()) {
								logger().itgLog(2,new StringBuffer("WARNING: Unexpected PIP Position value:").append(lastMsgSent.toHex()).toString());
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_PIP_POSITION();
						if (module.cpSetPIPPosition.hasUniqueResponse()) {
							return true;
						}
					}
				}
			}

			//PIP Position GET
			if (module.cpGetPIPPosition != null) {
				if (module.cpGetPIPPosition.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetPIPPosition.hasUniqueResponse()) {
						return GET_PIP_POSITION_RESPONSE(response);
					} else {
						//A Command and Response exist, parse it manually - list in the same order as list, this may cause erroneous results!
						GET_PIP_POSITION_RESPONSE(response);
						//fall-through to continue
					}
				}
			}

			//PIP Input Set
			if (module.cpSetPIPInput != null) {
				if (module.cpSetPIPInput.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetPIPInput == null) {
						if (SET_PIP_INPUT_RESPONSE(lastMsgSent, true)) {
							return true;
						} else {
							if (module.cpSetPIPInput.hasUniqueResponse()) {
								logger().itgLog(2,new StringBuffer("WARNING: Unexpected PIP Input value:").append(lastMsgSent.toHex()).toString());
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_PIP_INPUT();
						if (module.cpSetPIPInput.hasUniqueResponse()) {
							return true;
						}
					}
				}
			}
			//PIP Input GET
			if (module.cpGetPIPInput != null) {
				if (module.cpGetPIPInput.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetPIPInput.hasUniqueResponse()) {
						return GET_PIP_INPUT_RESPONSE(response);
					} else {
						//A Command and Response exist, parse it manually - list in the same order as list, this may cause erroneous results!
						GET_PIP_INPUT_RESPONSE(response);
						//fall-through to continue
					}
				}
			}


			//Freeze values are returned
			if (module.cpSetFreeze != null) {
				if (module.cpSetFreeze.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetFreeze == null) {

						ByteArrayWrapper	bAR = new ByteArrayWrapper(module.cpSetFreeze.getCommandVar(lastMsgSent.toByteArray()));

						if(module.cpSetFreeze.hasListItem(bAR)) {
							boolean b = ((Boolean) module.cpSetFreeze.getListItem(bAR)).booleanValue();

							if(b) {
								SET_FREEZE_ON_RESPONSE();
								return true;
							} else {
								SET_FREEZE_OFF_RESPONSE();
								return true;
							}
						} else {
							if (module.cpSetFreeze.hasUniqueResponse()) {
								logger().itgLog(2,new StringBuffer("Invalid FREEZE option: ").append(lastMsgSent.toHex()).toString());
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_FREEZE();
						if (module.cpSetFreeze.hasUniqueResponse()) {
							return true;
						}

					}
				}
			}

			//Freeze values are returned
			if (module.cpGetFreeze != null) {
				if (module.cpGetFreeze.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetFreeze.hasUniqueResponse()) {
						return GET_FREEZE_RESPONSE(response);
					} else {
						//A Command and Response exist, parse it manually - list in the same order as list, this may cause erroneous results!
						GET_FREEZE_RESPONSE(response);
						//fall-through to continue
					}
				}
			}


			//Brightness Commands and Responses
			//Increment
			if (module.cpIncrementBrightness != null) {
				if (module.cpIncrementBrightness.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetBrightness == null) {
						if (INCREMENT_BRIGHTNESS_RESPONSE()) {
							return true;
						} else {
							if (module.cpIncrementBrightness.hasUniqueResponse()) {
								logger().itgLog(2, "WARNING: Unexpected Brightness increment value.");
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_BRIGHTNESS();
						if (module.cpIncrementBrightness.hasUniqueResponse()) {
							return true;
						}
					}
				}
			}

			//Decrement
			if (module.cpDecrementBrightness != null) {
				if (module.cpDecrementBrightness.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetBrightness == null) {
						if (DECREMENT_BRIGHTNESS_RESPONSE()) {
							return true;
						} else {
							if (module.cpDecrementBrightness.hasUniqueResponse()) {
								logger().itgLog(2, "WARNING: Unexpected Brightness decrement value.");
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_BRIGHTNESS();
						if (module.cpDecrementBrightness.hasUniqueResponse()) {
							return true;
						}
					}
				}
			}

			//Brightness values are returned
			if (module.cpSetBrightness != null) {
				if (module.cpSetBrightness.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetBrightness == null) {
						if (SET_BRIGHTNESS_RESPONSE(lastMsgSent, true)) {
							return true;
						} else {
							if (module.cpSetBrightness.hasUniqueResponse()) {
								logger().itgLog(2,new StringBuffer("WARNING: Unexpected Brightness value:").append(lastMsgSent.toHex()).toString());
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_BRIGHTNESS();
						if (module.cpSetBrightness.hasUniqueResponse()) {
							return true;
						}
					}
				}
			}

			//Brightness Set DVI or VGA
			if (module.cpSetBrightness_DVI_VGA != null) {
				if (module.cpSetBrightness_DVI_VGA.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetBrightness == null) {
						if (SET_BRIGHTNESS_RESPONSE(lastMsgSent, true)) {
							return true;
						} else {
							if (module.cpSetBrightness_DVI_VGA.hasUniqueResponse()) {
								logger().itgLog(2,new StringBuffer("WARNING: Unexpected Brightness value:").append(lastMsgSent.toHex()).toString());
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_BRIGHTNESS();
						if (module.cpSetBrightness_DVI_VGA.hasUniqueResponse()) {
							return true;
						}
					}
				}
			}
			
			//Brightness values are returned
			if (module.cpGetBrightness != null) {
				if (module.cpGetBrightness.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetBrightness.hasUniqueResponse()) {
						return GET_BRIGHTNESS_RESPONSE(response, false);
					} else {
						//A Command and Response exist, parse it manually - list in the same order as list, this may cause erroneous results!
						GET_BRIGHTNESS_RESPONSE(response, false);
						//fall-through to continue
					}
				}
			}

			//Contrast Commands and Responses
			//Increment
			if (module.cpIncrementContrast != null) {
				if (module.cpIncrementContrast.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetContrast == null) {
						if (INCREMENT_CONTRAST_RESPONSE()) {
							return true;
						} else {
							if (module.cpIncrementContrast.hasUniqueResponse()) {
								logger().itgLog(2, "WARNING: Unexpected Contrast increment value.");
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_CONTRAST();
						if (module.cpIncrementContrast.hasUniqueResponse()) {
							return true;
						}
					}
				}
			}

			//Decrement
			if (module.cpDecrementContrast != null) {
				if (module.cpDecrementContrast.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetContrast == null) {
						if (DECREMENT_CONTRAST_RESPONSE()) {
							return true;
						} else {
							if (module.cpDecrementContrast.hasUniqueResponse()) {
								logger().itgLog(2, "WARNING: Unexpected Contrast decrement value.");
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_CONTRAST();
						if (module.cpDecrementContrast.hasUniqueResponse()) {
							return true;
						}
					}
				}
			}

			//Contrast values are returned
			if (module.cpSetContrast != null) {
				if (module.cpSetContrast.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetContrast == null) {
						if (SET_CONTRAST_RESPONSE(lastMsgSent, true)) {
							return true;
						} else {
							if (module.cpSetContrast.hasUniqueResponse()) {
								logger().itgLog(2,new StringBuffer("WARNING: Unexpected Contrast value:").append(lastMsgSent.toHex()).toString());
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_CONTRAST();
						if (module.cpSetContrast.hasUniqueResponse()) {
							return true;
						}
					}
				}
			}

			//Contrast Set DVI or VGA
			if (module.cpSetContrast_DVI_VGA != null) {
				if (module.cpSetContrast_DVI_VGA.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetContrast == null) {
						if (SET_CONTRAST_RESPONSE(lastMsgSent, true)) {
							return true;
						} else {
							if (module.cpSetContrast_DVI_VGA.hasUniqueResponse()) {
								logger().itgLog(2,new StringBuffer("WARNING: Unexpected Contrast value:").append(lastMsgSent.toHex()).toString());
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_CONTRAST();
						if (module.cpSetContrast_DVI_VGA.hasUniqueResponse()) {
							return true;
						}
					}
				}
			}

			//Contrast values are returned
			if (module.cpGetContrast != null) {
				if (module.cpGetContrast.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetContrast.hasUniqueResponse()) {
						return GET_CONTRAST_RESPONSE(response, false);
					} else {
						//A Command and Response exist, parse it manually - list in the same order as list, this may cause erroneous results!
						GET_CONTRAST_RESPONSE(response, false);
						//fall-through to continue
					}
				}
			}

			//Color Commands and Responses
			//Increment
			if (module.cpIncrementColor != null) {
				if (module.cpIncrementColor.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetColor == null) {
						if (INCREMENT_COLOR_RESPONSE()) {
							return true;
						} else {
							if (module.cpIncrementColor.hasUniqueResponse()) {
								logger().itgLog(2, "WARNING: Unexpected Color increment value.");
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_COLOR();
						if (module.cpIncrementColor.hasUniqueResponse()) {
							return true;
						}
					}
				}
			}

			//Decrement
			if (module.cpDecrementColor != null) {
				if (module.cpDecrementColor.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetColor == null) {
						if (DECREMENT_COLOR_RESPONSE()) {
							return true;
						} else {
							if (module.cpDecrementColor.hasUniqueResponse()) {
								logger().itgLog(2, "WARNING: Unexpected Color decrement value.");
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_COLOR();
						if (module.cpDecrementColor.hasUniqueResponse()) {
							return true;
						}
					}
				}
			}

			//Color values are returned
			if (module.cpSetColor != null) {
				if (module.cpSetColor.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetColor == null) {
						if (SET_COLOR_RESPONSE(lastMsgSent, true)) {
							return true;
						} else {
							if (module.cpSetColor.hasUniqueResponse()) {
								logger().itgLog(2,new StringBuffer("WARNING: Unexpected Color value:").append(lastMsgSent.toHex()).toString());
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_COLOR();
						if (module.cpSetColor.hasUniqueResponse()) {
							return true;
						}
					}
				}
			}

			//Color values are returned
			if (module.cpGetColor != null) {
				if (module.cpGetColor.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetColor.hasUniqueResponse()) {
						return GET_COLOR_RESPONSE(response, false);
					} else {
						//A Command and Response exist, parse it manually - list in the same order as list, this may cause erroneous results!
						GET_COLOR_RESPONSE(response, false);
						//fall-through to continue
					}
				}
			}

			//Sharpness Commands and Responses
			//Increment
			if (module.cpIncrementSharpness != null) {
				if (module.cpIncrementSharpness.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetSharpness == null) {
						if (INCREMENT_SHARPNESS_RESPONSE()) {
							return true;
						} else {
							if (module.cpIncrementSharpness.hasUniqueResponse()) {
								logger().itgLog(2, "WARNING: Unexpected Sharpness increment value.");
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_SHARPNESS();
						if (module.cpIncrementSharpness.hasUniqueResponse()) {
							return true;
						}
					}
				}
			}

			//Decrement
			if (module.cpDecrementSharpness != null) {
				if (module.cpDecrementSharpness.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetSharpness == null) {
						if (DECREMENT_SHARPNESS_RESPONSE()) {
							return true;
						} else {
							if (module.cpDecrementSharpness.hasUniqueResponse()) {
								logger().itgLog(2, "WARNING: Unexpected Sharpness decrement value.");
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_SHARPNESS();
						if (module.cpDecrementSharpness.hasUniqueResponse()) {
							return true;
						}
					}
				}
			}

			//Sharpness values are returned
			if (module.cpSetSharpness != null) {
				if (module.cpSetSharpness.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetSharpness == null) {
						if (SET_SHARPNESS_RESPONSE(lastMsgSent, true)) {
							return true;
						} else {
							if (module.cpSetSharpness.hasUniqueResponse()) {
								logger().itgLog(2,new StringBuffer("WARNING: Unexpected Sharpness value:").append(lastMsgSent.toHex()).toString());
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_SHARPNESS();
						if (module.cpSetSharpness.hasUniqueResponse()) {
							return true;
						}
					}
				}
			}

			//Sharpness Set DVI or VGA
			if (module.cpSetSharpness_DVI_VGA != null) {
				if (module.cpSetSharpness_DVI_VGA.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetSharpness == null) {
						if (SET_SHARPNESS_RESPONSE(lastMsgSent, true)) {
							return true;
						} else {
							if (module.cpSetSharpness_DVI_VGA.hasUniqueResponse()) {
								logger().itgLog(2,new StringBuffer("WARNING: Unexpected Sharpness value:").append(lastMsgSent.toHex()).toString());
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_SHARPNESS();
						if (module.cpSetSharpness_DVI_VGA.hasUniqueResponse()) {
							return true;
						}
					}
				}
			}
			
			//Sharpness values are returned
			if (module.cpGetSharpness != null) {
				if (module.cpGetSharpness.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetSharpness.hasUniqueResponse()) {
						return GET_SHARPNESS_RESPONSE(response, false);
					} else {
						//A Command and Response exist, parse it manually - list in the same order as list, this may cause erroneous results!
						GET_SHARPNESS_RESPONSE(response, false);
						//fall-through to continue
					}
				}
			}

			//Tint Commands and Responses
			//Increment
			if (module.cpIncrementTint != null) {
				if (module.cpIncrementTint.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetTint == null) {
						if (INCREMENT_TINT_RESPONSE()) {
							return true;
						} else {
							if (module.cpIncrementTint.hasUniqueResponse()) {
								logger().itgLog(2, "WARNING: Unexpected Tint increment value.");
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_TINT();
						if (module.cpIncrementTint.hasUniqueResponse()) {
							return true;
						}
					}
				}
			}

			//Decrement
			if (module.cpDecrementTint != null) {
				if (module.cpDecrementTint.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetTint == null) {
						if (DECREMENT_TINT_RESPONSE()) {
							return true;
						} else {
							if (module.cpDecrementTint.hasUniqueResponse()) {
								logger().itgLog(2, "WARNING: Unexpected Tint decrement value.");
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_TINT();
						if (module.cpDecrementTint.hasUniqueResponse()) {
							return true;
						}
					}
				}
			}

			//Tint values are returned
			if (module.cpSetTint != null) {
				if (module.cpSetTint.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetTint == null) {
						if (SET_TINT_RESPONSE(lastMsgSent, true)) {
							return true;
						} else {
							if (module.cpSetTint.hasUniqueResponse()) {
								logger().itgLog(2,new StringBuffer("WARNING: Unexpected Tint value:").append(lastMsgSent.toHex()).toString());
								return true;
							}
						}
					} else {
						//A Command and Response exist
						//Send the GetCommand and the 'RESPONSE' will get matched as such.
						module.getCommand().GET_TINT();
						if (module.cpSetTint.hasUniqueResponse()) {
							return true;
						}
					}
				}
			}

			//Tint values are returned
			if (module.cpGetTint != null) {
				if (module.cpGetTint.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetTint.hasUniqueResponse()) {
						return GET_TINT_RESPONSE(response, false);
					} else {
						//A Command and Response exist, parse it manually - list in the same order as list, this may cause erroneous results!
						GET_TINT_RESPONSE(response, false);
						//fall-through to continue
					}
				}
			}
			//VOLUME
			//Increment
			if (module.cpIncrementVolume != null) {
				if (module.cpIncrementVolume.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					// The volume is read back only while no ramp is running, meaning the ramp is
					// STOP or INVALID. During a ramp, the value is stepped locally, because a
					// query answered mid-ramp could be overtaken by the next step.
					if ((module.cpGetVolume != null) && ((vr == LevelRamp.STOP) || (vr == LevelRamp.INVALID))) {
						//get volume only if the ramp is stop/invalid - if it is 'UP' or 'DOWN' this may return an erroneous value.
						module.getCommand().GET_VOLUME();
					} else {
						// A local step that succeeds ends the method. A failure is final only when
						// the increment reply is unique.
						if (INCREMENT_VOLUME_RESPONSE()) {
							return true;
						} else {
							if (module.cpIncrementVolume.hasUniqueResponse()) {
								logger().itgLog(2, "WARNING: Unexpected Volume increment value.");
								return true;
							}
						}
					}
				}
			}

			//Decrement
			if (module.cpDecrementVolume != null) {
				if (module.cpDecrementVolume.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if ((module.cpGetVolume != null) && ((vr == LevelRamp.STOP) || (vr == LevelRamp.INVALID))) {
						//get volume only if the ramp is stop/invalid - if it is 'UP' or 'DOWN' this may return an erroneous value.
						module.getCommand().GET_VOLUME();
					} else {
						if (DECREMENT_VOLUME_RESPONSE()) {
							return true;
						} else {
							if (module.cpDecrementVolume.hasUniqueResponse()) {
								logger().itgLog(2, "WARNING: Unexpected Volume decrement value.");
								return true;
							}
						}
					}
				}
			}

			//Volume values are returned
			if (module.cpSetVolume != null) {
				if (module.cpSetVolume.getCommandRegExp().match(lastMsgSent.toHex())) { //matched

					// A set volume is read back under the same ramp rule. Otherwise the level is
					// taken from byte 4 of the command that was sent.
					if ((module.cpGetVolume != null) && ((vr == LevelRamp.STOP) || (vr == LevelRamp.INVALID))) {
						//get volume only if the ramp is stop/invalid - if it is 'UP' or 'DOWN' this may return an erroneous value.
						module.getCommand().GET_VOLUME();
					} else {

						//RE Match, Got Volume Command Variable
						if (SET_VOLUME_RESPONSE(lastMsgSent, true)) {
							return true;
						} else {
							if (module.cpSetVolume.hasUniqueResponse()) {
								logger().itgLog(2,new StringBuffer("WARNING: Unexpected Volume value:").append(lastMsgSent.toHex()).toString());
								return true;
							}
						}
					}
				}
			}

			//Volume values are returned
			if (module.cpGetVolume != null) {
				if (module.cpGetVolume.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetVolume.hasUniqueResponse()) {
						// Query results are passed with fromCommand false, because the value is in
						// the reply, not in the query command.
						return GET_VOLUME_RESPONSE(response, false);
					} else {
						//A Command and Response exist, parse it manually - list in the same order as list, this may cause erroneous results!
						GET_VOLUME_RESPONSE(response, false);
						//fall-through to continue
					}
				}
			}

			//GET STATUS RESPONSE
			if (module.cpGetStatus != null) {
				if (module.cpGetStatus.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetStatus.hasUniqueResponse()) {
						return GET_STATUS_RESPONSE(response);
					} else {
						//A Command and Response exist, parse it manually - list in the same order as list, this may cause erroneous results!
						GET_STATUS_RESPONSE(response);
						//fall-through to continue
					}
				}
			}

			//GET DISPLAY VIDEO RESPONSE
			if (module.cpGetDisplay_Video != null) {
				if (module.cpGetDisplay_Video.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetDisplay_Video.hasUniqueResponse()) {
						return GET_DISPLAY_VIDEO_RESPONSE(response);
					} else {
						//A Command and Response exist, parse it manually - list in the same order as list, this may cause erroneous results!
						GET_DISPLAY_VIDEO_RESPONSE(response);
						//fall-through to continue
					}
				}
			}
			
			//GET DISPLAY DVI/VGA RESPONSE
			if (module.cpGetDisplay_DVI_VGA != null) {
				if (module.cpGetDisplay_DVI_VGA.getCommandRegExp().match(lastMsgSent.toHex())) { //matched
					if (module.cpGetDisplay_DVI_VGA.hasUniqueResponse()) {
						return GET_DISPLAY_DVI_VGA_RESPONSE(response);
					} else {
						//A Command and Response exist, parse it manually - list in the same order as list, this may cause erroneous results!
						GET_DISPLAY_DVI_VGA_RESPONSE(response);
						// A shared DVI/VGA status reply is parsed, but false is still returned.
						// This is the last block, so the result matches the method's default.
						return false;
					}
				}
			}
			
		} catch (Exception e) {
			// Any exception while matching command patterns gives false. The message is logged
			// only at debug level 2 or above.
			if (module != null && module.getDebugState() >= SamsungTV.WARNING) {
				logger().itgLog(2,new StringBuffer("WARNING: Data parsed for ACK was not of an expected format. Response ignored. Message ").append(e.getMessage()).toString());
			}
			return false;
		}		
		// No command pattern claimed the message. On the ACK path, this makes parseResponse log a
		// warning and stop.
		return false;
	}
	
	
	//The last byte of the response is a terminator and is always removed.
	public void parseResponse (ITGByteBuffer response) {
		ITGByteBuffer lastMsgSent=null;
		RE comparativeRE=null;
		
		module.log(SamsungTV.DEBUG, new StringBuffer("Response is ").append(response.toHex()).toString());
		
		//Strip the trailing terminator so it does not get parsed in the responses.
	    int adjustedEnd = response.length() - 1; 
		// The device ends every reply with one terminator byte. That byte is cut here so that no
		// regular expression or byte offset below has to allow for it. Every index used later
		// (byteAt(4) to byteAt(11), charAt(2)) counts on this byte already being gone. Removing
		// this step would shift no offsets, but every response pattern would then see one extra
		// trailing byte.
		response.delete(adjustedEnd, response.length());
		
		module.log(SamsungTV.DEBUG, new StringBuffer("Response adjusted to ").append(response.toHex()).toString());
		// After the terminator is cut, a reply of three bytes or fewer is dropped without a state
		// change. The later checks read index 2 and the handlers read from index 4 upward, so
		// shorter data cannot hold a value. This also guards charAt(2) on the next line, which
		// needs at least three bytes.
		if (response.length() <= 3) {
			module.log(SamsungTV.DEBUG, "Response is Invalid ");			
			return;  //Invalid DataPack
		}
		// A reply whose third byte is the character 'N' is treated as a refusal and dropped before
		// any pattern is tried. This test runs even when no command is pending, so it also skips
		// the password-code check below.
		if (response.charAt(2)=='N'){
			module.log(SamsungTV.DEBUG, "Nack recieved from the device ");			
			return;  //NACK
		}
		
		// With no pending command, only an unsolicited password-code reply is accepted. Every
		// other reply is logged and dropped, because the ACK path needs the last sent message to
		// know which state the reply confirms.
		if (module._lastCommand == null) {   //usually for Samsung: the password code
			if (module.cpGetMD5Code != null) { //get the password code command
				comparativeRE = module.cpGetMD5Code.getResponseRegExp();
				if ((comparativeRE != null) && comparativeRE.match(response.toHex())) { //password code 
					//Got response for Password code cmd
					ITGByteBuffer md5code = module.cpGetMD5Code.getResponseVar(response);
					// Only an eight-byte code is passed on. A null result or any other length is
					// discarded and, at debug level 2 or higher, logged as a warning. In both
					// cases the method returns without trying any other pattern.
					if ((md5code!= null) && (md5code.length() == 8)) {
						module.updateMDCode(md5code);
					} else if (module != null && module.getDebugState() >= SamsungTV.WARNING) {
						module.log(SamsungTV.WARNING, "WARNING: Incorrect Password or bad encryption code.");
					}
					// The password reply ends parsing even when the code was rejected. This keeps
					// the same bytes from also being matched as a status reply.
					return;  //Password Parsed, Valid:: exit... not set anything else. 
				}
			}
			if (logger().doWarning())logger().itgLog(2,"WARNING: ParseResponse(: Unable to complete, last command is NULL!");
			return;  //Unable to parse valid response without last command
		}
		
		// The pending command's raw message is copied into a buffer so that its hex form can be
		// matched against command patterns. The handlers that run with FromCommand set to true
		// read their value from this copy, not from the reply.
		if (module != null) lastMsgSent = new  ITGByteBuffer((byte[]) module._lastCommand.getMessage());
		logger().itgLog(4,new StringBuffer("ParseResponse(): Last Message ").append(lastMsgSent.toHex()).toString());
			
		// ----- On ACK Parse the last response from last command ----- 
		if (module.cpAck != null && module.cpAck.getResponseRegExp().match(response.toHex()) && lastMsgSent!=null) {
			// On an ACK, the last sent command decides the meaning of the reply. When no command
			// pattern claims it, parsing stops here, and none of the response-pattern checks
			// further down run for this reply.
			if (!parseLastMessageResponse(lastMsgSent, response)) {
			    logger().itgLog(2,"WARNING: Unable to match last command!");
			    return;
			}
		}

		// ----- On NACK, don't parse anything, assume it was not successful -----
		if (module.cpNack != null &&  lastMsgSent!=null) {
			// A NACK match ends parsing after logging the reply and the pattern it matched. This
			// check sits after the ACK block, so a reply matching both patterns is handled as an
			// ACK first and reaches this point only when parseLastMessageResponse returned true.
			if (module.cpNack.getResponseRegExp().match(response.toHex())) {
				module.log(SamsungTV.INFO, new StringBuffer("Failure response:")
																.append(response.toHex())
																.append(" matched ")
																.append(module.cpNack.getResponseRegExp().toString())
																.toString());
				logger().itgLog(2,"WARNING: NACK received!");
				return;
			}				
		}		
		
		// ----------------------------------------
		// if the device has no ACK or NAK to search for then always parse the last command to ensure upates. 
		// ----------------------------------------

		//	Parse this prior to last message response to make sure response is properly available as soon as possible
		try {
				
			//VOLUME values are returned
			if (module.cpGetVolume != null) {
				// Response patterns are tried in a fixed order, and the first handler that
				// succeeds ends parsing. Volume, freeze, mute and the picture levels come first so
				// that replies sharing a header with the broader status or set replies are claimed
				// by their specific handler. Moving a block changes which handler wins when two
				// patterns overlap.
				comparativeRE = module.cpGetVolume.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched

					//Volume values are returned
					//parse the volume response
					if (GET_VOLUME_RESPONSE(response, false)) {
						return;
					} else {
						//if cpGetVolume has a unique response and failed adopt it 
						if (module.cpGetVolume.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Volume value:").append(response.toHex()).toString());
							return;
						}
						//otherwise drop thru to continue (when needed the GetVolume response can be tested for here and also in the last message, etc.)
					}
				}
			}
			
			//FREEZE values are returned
			if (module.cpGetFreeze != null) {
				comparativeRE = module.cpGetFreeze.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (GET_FREEZE_RESPONSE (response)) {
						return;
					} else {
						//if cpGetFreeze has a unique response and failed adopt it 
						if (module.cpGetFreeze.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Freeze value:").append(response.toHex()).toString());
							return;
						}
						//otherwise drop thru to continue (when needed the GetFreeze response can be tested for here and also in the last message, etc.)
					}
				}
			}
			
			//MUTE values are returned
			if (module.cpGetMute != null) {
				comparativeRE = module.cpGetMute.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (GET_MUTE_RESPONSE (response)) {
						return;
					} else {
						//if cpGetMute has a unique response and failed adopt it 
						if (module.cpGetMute.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Mute value:").append(response.toHex()).toString());
							return;
						}
						//otherwise drop thru to continue (when needed the GetMute response can be tested for here and also in the last message, etc.)
					}
				}
			}
			
			//Brightness values are returned
			if (module.cpGetBrightness != null) {
				comparativeRE = module.cpGetBrightness.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (GET_BRIGHTNESS_RESPONSE(response, false)) {
						return;
					} else {
						//if cpGetBrightness has a unique response and failed adopt it 
						if (module.cpGetBrightness.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Brightness value:").append(response.toHex()).toString());
							return;
						}
						//otherwise drop thru to continue (when needed the GetBrightness response can be tested for here and also in the last message, etc.)
					}
				}
			}

			//GetContrast values are returned
			if (module.cpGetContrast != null) {
				comparativeRE = module.cpGetContrast.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (GET_CONTRAST_RESPONSE(response, false)) {
						return;
					} else {
						//if cpGetContrast has a unique response and failed adopt it 
						if (module.cpGetContrast.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Contrast value:").append(response.toHex()).toString());
							return;
						}
						//otherwise drop thru to continue (when needed the GET_CONTRAST response can be tested for here and also in the last message, etc.)
					}
				}
			}

			//GetColor values are returned
			if (module.cpGetColor != null) {
				comparativeRE = module.cpGetColor.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (GET_COLOR_RESPONSE(response, false)) {
						return;
					} else {
						//if cpGetColor has a unique response and failed adopt it 
						if (module.cpGetColor.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Color value:").append(response.toHex()).toString());
							return;
						}
						//otherwise drop thru to continue (when needed the GET_COLOR response can be tested for here and also in the last message, etc.)
					}
				}
			}

			//GetSharpness values are returned
			if (module.cpGetSharpness != null) {
				comparativeRE = module.cpGetSharpness.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (GET_SHARPNESS_RESPONSE(response, false)) {
						return;
					} else {
						//if cpGetSharpness has a unique response and failed adopt it 
						if (module.cpGetSharpness.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Sharpness value:").append(response.toHex()).toString());
							return;
						}
						//otherwise drop thru to continue (when needed the GET_SHARPNESS response can be tested for here and also in the last message, etc.)
					}
				}
			}

			//GetTint values are returned
			if (module.cpGetTint != null) {
				comparativeRE = module.cpGetTint.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (this.GET_TINT_RESPONSE(response, false)) {
						return;
					} else {
						//if cpGetTint has a unique response and failed adopt it 
						if (module.cpGetTint.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Tint value:").append(response.toHex()).toString());
							return;
						}
						//otherwise drop thru to continue (when needed the GET_TINT response can be tested for here and also in the last message, etc.)
					}
				}
			}

			//GetStation values are returned
			if (module.cpGetStation != null) {
				comparativeRE = module.cpGetStation.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					// A station match always ends parsing, even when GET_STATION_RESPONSE returns
					// false. No later block gets a chance at these bytes.
					GET_STATION_RESPONSE(response);
					return;
				}
			}

			//GetVersion values are returned
			if (module.cpGetVersion != null) {
				comparativeRE = module.cpGetVersion.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					// GET_VERSION_RESPONSE always returns true, so a version match always ends
					// parsing here.
					if (GET_VERSION_RESPONSE(response)) {
						return;
					}
				}
			}
						
			//GetStatus Parse
			if (module.cpGetStatus != null) {
				comparativeRE = module.cpGetStatus.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					//GetStatus values are returned
					if (GET_STATUS_RESPONSE (response)) {
						return;
					} else {
						//if cpGetStatus has a unique response and failed adopt it 
						if (module.cpGetStatus.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Status value:").append(response.toHex()).toString());
							return;
						}
						//otherwise drop thru to continue (when needed the Status response can be tested for here and also in the last message, etc.)
					}
				}
			}


			//GetPictureMute Parse
			if (module.cpGetPictureMute != null) {
				comparativeRE = module.cpGetPictureMute.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					//GetPictureMute values are returned
					if (GET_PICTURE_MUTE_RESPONSE (response)) {
						return;
					} else {
						//if cpGetPictureMute has a unique response and failed adopt it 
						if (module.cpGetPictureMute.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Picture Mute value:").append(response.toHex()).toString());
							return;
						}
						//otherwise drop thru to continue (when needed the PictureMute response can be tested for here and also in the last message, etc.)
					}
				}
			}
					

			//GetAspect Parse
			if (module.cpGetAspect != null) {
				comparativeRE = module.cpGetAspect.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					//GetAspect values are returned
					if (GET_ASPECT_RESPONSE (response)) {
						return;
					} else {
						//if cpGetAspect has a unique response and failed adopt it 
						if (module.cpGetAspect.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Input value:").append(response.toHex()).toString());
							return;
						}
						//otherwise drop thru to continue (when needed the Aspect response can be tested for here and also in the last message, etc.)
					}
				}
			}
					

			//GetInput Parse
			if (module.cpGetInput != null) {
				comparativeRE = module.cpGetInput.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					//GetInput values are returned
					if (GET_INPUT_RESPONSE (response)) {
						return;
					} else {
						//if cpGetInput has a unique response and failed adopt it 
						if (module.cpGetInput.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Input value:").append(response.toHex()).toString());
							return;
						}
						//otherwise drop thru to continue (when needed the Input response can be tested for here and also in the last message, etc.)
					}
				}
			}
					

			//GetLamp Parse Lamp Power value
			if (module.cpGetLamp != null) {
				comparativeRE = module.cpGetLamp.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					//GetLamp values are returned
					if (GET_POWER_RESPONSE (response)) {
						return;
					} else {
						//if cpGetLamp has a unique response and failed adopt it 
						if (module.cpGetLamp.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Power value:").append(response.toHex()).toString());
							return;
						}
						//otherwise drop thru to continue (when needed the Lamp response can be tested for here and also in the last message, etc.)
					}
				}
			}
			
			//GetPanel Parse Panel Power value
			if (module.cpGetPanel != null) {
				comparativeRE = module.cpGetPanel.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					//GetPanel values are returned
					if (GET_PANEL_RESPONSE(response)) {
						return;
					} else {
						//if cpGetPanel has a unique response and failed adopt it 
						if (module.cpGetPanel.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Power value:").append(response.toHex()).toString());
							return;
						}
						//otherwise drop thru to continue (when needed the Panel response can be tested for here and also in the last message, etc.)
					}
				}
			}

			//GetPIP Parse
			if (module.cpGetPIP != null) {
				comparativeRE = module.cpGetPIP.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					//GetPIP values are returned
					if (GET_PIP_RESPONSE (response)) {
						return;
					} else {
						//if cpGetPIP has a unique response and failed adopt it 
						if (module.cpGetPIP.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected PIP value:").append(response.toHex()).toString());
							return;
						}
						//otherwise drop thru to continue (when needed the PIP response can be tested for here and also in the last message, etc.)
					}
				}
			}

			//GetPIPPosition Parse
			if (module.cpGetPIPPosition != null) {
				comparativeRE = module.cpGetPIPPosition.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					//GetPIPPosition values are returned
					if (GET_PIP_POSITION_RESPONSE (response)) {
						return;
					} else {
						//if cpGetPIPPosition has a unique response and failed adopt it 
						if (module.cpGetPIPPosition.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected PIP Position value:").append(response.toHex()).toString());
							return;
						}
						//otherwise drop thru to continue (when needed the PIPPosition response can be tested for here and also in the last message, etc.)
					}
				}
			}
			
			//GetPIPInput Parse
			if (module.cpGetPIPInput != null) {
				comparativeRE = module.cpGetPIPInput.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					//GetPIPInput values are returned
					if (GET_PIP_INPUT_RESPONSE (response)) {
						return;
					} else {
						//if cpGetPIPInput has a unique response and failed adopt it 
						if (module.cpGetPIPInput.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected PIP Input value:").append(response.toHex()).toString());
							return;
						}
						//otherwise drop thru to continue (when needed the PIP Input response can be tested for here and also in the last message, etc.)
					}
				}
			}
			
					
			//SetLamp Parse
			if (module.cpSetLamp != null) {
				// Power set replies are matched per value: the pattern for the ON list key is
				// tried first, then the one for OFF. If a reply fits both patterns, it is always
				// taken as ON.
				comparativeRE = module.cpSetLamp.getResponseRegExp(module.cpSetLamp.getListKey(PowerState.ON));
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					SET_POWER_ON_RESPONSE();
					return;  //ON is checked before OFF
				} else {
					comparativeRE = module.cpSetLamp.getResponseRegExp(module.cpSetLamp.getListKey(PowerState.OFF));
					if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
						//SetLamp OFF Response Recieved
						SET_POWER_OFF_RESPONSE();
						return;
					}
				}
			}
			
					
			//Set Input Parse
			if (module.cpSetInput != null) {
				comparativeRE = module.cpSetInput.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (SET_INPUT_RESPONSE(response, false)) {
						return;
					} else {
						//if cpSetInput has a unique response and failed adopt it 
						if (module.cpSetInput.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Input value:").append(response.toHex()).toString());
							return;
						}
					}						
				}
			}
			
					
			//Set Aspect Parse
			if (module.cpSetAspect != null) {
				comparativeRE = module.cpSetAspect.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (SET_ASPECT_RESPONSE(response, false)) {
						return;
					} else {
						//if cpSetAspect has a unique response and failed adopt it 
						if (module.cpSetAspect.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Input value:").append(response.toHex()).toString());
							return;
						}
					}						
				}
			}
			
			//SetMute Parse
			if (module.cpSetMute != null) {
				// Mute, picture mute and freeze set replies are matched one pattern per boolean
				// key, in the same ON-then-OFF order as power.
				comparativeRE = module.cpSetMute.getResponseRegExp(module.cpSetMute.getListKey(Boolean.TRUE));
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					SET_MUTE_ON_RESPONSE();
					return;  //ON is checked before OFF
				} else {
					comparativeRE = module.cpSetMute.getResponseRegExp(module.cpSetMute.getListKey(Boolean.FALSE));
					if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
						//SetMute OFF Response Recieved
						SET_MUTE_OFF_RESPONSE();
						return;
					}
				}
			}			

			//SetPictureMute Parse
			if (module.cpSetPictureMute != null) {
				comparativeRE = module.cpSetPictureMute.getResponseRegExp(module.cpSetPictureMute.getListKey(Boolean.TRUE));
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					SET_PICTURE_MUTE_ON_RESPONSE();
					return;  //ON is checked before OFF
				} else {
					comparativeRE = module.cpSetPictureMute.getResponseRegExp(module.cpSetPictureMute.getListKey(Boolean.FALSE));
					if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
						//SetPicture muteOFF Response Recieved
						SET_PICTURE_MUTE_OFF_RESPONSE();
						return;
					}
				}
			}				
			
			//SetPIP Parse
			if (module.cpSetPIP != null) {
				comparativeRE = module.cpSetPIP.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (SET_PIP_RESPONSE(response, false)) {
						return;
					} else {
						//if cpSetPIP has a unique response and failed adopt it 
						if (module.cpSetPIP.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected PIP Position value:").append(response.toHex()).toString());
							return;
						}
					}						
				}
			}

			//SetPIPPosition Parse
			if (module.cpSetPIPPosition != null) {
				comparativeRE = module.cpSetPIPPosition.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (SET_PIP_POSITION_RESPONSE(response, false)) {
						return;
					} else {
						//if cpSetPIPPosition has a unique response and failed adopt it 
						if (module.cpSetPIPPosition.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected PIP Position value:").append(response.toHex()).toString());
							return;
						}
					}						
				}
			}
			
			//SetFreeze Parse
			if (module.cpSetFreeze != null) {
				comparativeRE = module.cpSetFreeze.getResponseRegExp(module.cpSetFreeze.getListKey(Boolean.TRUE));
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					SET_FREEZE_ON_RESPONSE();
					return;  //ON is checked before OFF
				} else {
					comparativeRE = module.cpSetFreeze.getResponseRegExp(module.cpSetFreeze.getListKey(Boolean.FALSE));
					if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
						//SetFreeze OFF Response Recieved
						SET_FREEZE_OFF_RESPONSE();
						return;
					}
				}
			}			

			//Increment Brightness parse Response
			if (module.cpIncrementBrightness != null) {
				comparativeRE = module.cpIncrementBrightness.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (INCREMENT_BRIGHTNESS_RESPONSE()) {
						return;
					} else {
						//if cpIncrementBrightness has a unique response and failed, adopt it.
						if (module.cpIncrementBrightness.hasUniqueResponse()) {
							logger().itgLog(2, "WARNING: Unexpected Brightness increment value.");
							return;
						}
					}
				}
			}

			//Decrement Brightness parse Response
			if (module.cpDecrementBrightness != null) {
				comparativeRE = module.cpDecrementBrightness.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (DECREMENT_BRIGHTNESS_RESPONSE()) {
						return;
					} else {
						//if cpDecrementBrightness has a unique response and failed, adopt it.
						if (module.cpDecrementBrightness.hasUniqueResponse()) {
							logger().itgLog(2, "WARNING: Unexpected Brightness decrement value.");
							return;
						}
					}
				}
			}

					
			//SetBrightness Parse
			if (module.cpSetBrightness != null) {
				comparativeRE = module.cpSetBrightness.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					// Set handlers are called with FromCommand false, so the level is read from
					// the reply bytes, not from the command that was sent.
					if (SET_BRIGHTNESS_RESPONSE(response, false)) {
						return;
					} else {
						//if cpSetBrightness has a unique response and failed adopt it 
						if (module.cpSetBrightness.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Brightness value:").append(response.toHex()).toString());
							return;
						}
					}						
				}
			}
			
			//SetBrightness DVI_VGA Parse
			if (module.cpSetBrightness_DVI_VGA != null) {
				comparativeRE = module.cpSetBrightness_DVI_VGA.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (SET_BRIGHTNESS_RESPONSE(response, false)) {
						return;
					} else {
						//if cpSetBrightness_DVI_VGA has a unique response and failed adopt it 
						if (module.cpSetBrightness_DVI_VGA.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Brightness value:").append(response.toHex()).toString());
							return;
						}
					}						
				}
			}			

			//SetContrast DVI_VGA Parse
			if (module.cpSetContrast_DVI_VGA != null) {
				comparativeRE = module.cpSetContrast_DVI_VGA.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (SET_CONTRAST_RESPONSE(response, false)) {
						return;
					} else {
						//if cpSetContrast_DVI_VGA has a unique response and failed adopt it 
						if (module.cpSetContrast_DVI_VGA.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Contrast value:").append(response.toHex()).toString());
							return;
						}
					}						
				}
			}	
			
			//Increment Contrast parse Response
			if (module.cpIncrementContrast != null) {
				comparativeRE = module.cpIncrementContrast.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (INCREMENT_CONTRAST_RESPONSE()) {
						return;
					} else {
						//if cpIncrementContrast has a unique response and failed, adopt it.
						if (module.cpIncrementContrast.hasUniqueResponse()) {
							logger().itgLog(2, "WARNING: Unexpected Contrast increment value.");
							return;
						}
					}
				}
			}

			//Decrement Contrast parse Response
			if (module.cpDecrementContrast != null) {
				comparativeRE = module.cpDecrementContrast.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (DECREMENT_CONTRAST_RESPONSE()) {
						return;
					} else {
						//if cpDecrementContrast has a unique response and failed, adopt it.
						if (module.cpDecrementContrast.hasUniqueResponse()) {
							logger().itgLog(2, "WARNING: Unexpected Contrast decrement value.");
							return;
						}
					}
				}
			}

					
			//SetContrast Parse
			if (module.cpSetContrast != null) {
				comparativeRE = module.cpSetContrast.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (SET_CONTRAST_RESPONSE(response, false)) {
						return;
					} else {
						//if cpSetContrast has a unique response and failed adopt it 
						if (module.cpSetContrast.hasUniqueResponse()) {
							// This warning prints the last sent message, not the reply.
							// lastMsgSent is never null at this point, because parsing returned
							// earlier when _lastCommand was null.
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Contrast value:").append(lastMsgSent.toHex()).toString());
							return;
						}
					}						
				}
			}

			//Increment Color parse Response
			if (module.cpIncrementColor != null) {
				comparativeRE = module.cpIncrementColor.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (INCREMENT_COLOR_RESPONSE()) {
						return;
					} else {
						//if cpIncrementColor has a unique response and failed, adopt it.
						if (module.cpIncrementColor.hasUniqueResponse()) {
							logger().itgLog(2, "WARNING: Unexpected Color increment value.");
							return;
						}
					}
				}
			}

			//Decrement Color parse Response
			if (module.cpDecrementColor != null) {
				comparativeRE = module.cpDecrementColor.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (DECREMENT_COLOR_RESPONSE()) {
						return;
					} else {
						//if cpDecrementColor has a unique response and failed, adopt it.
						if (module.cpDecrementColor.hasUniqueResponse()) {
							logger().itgLog(2, "WARNING: Unexpected Color decrement value.");
							return;
						}
					}
				}
			}
					
			//SetColor Parse
			if (module.cpSetColor != null) {
				comparativeRE = module.cpSetColor.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (SET_COLOR_RESPONSE(response, false)) {
						return;
					} else {
						//if cpSetColor has a unique response and failed adopt it 
						if (module.cpSetColor.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Color value:").append(response.toHex()).toString());
							return;
						}
					}						
				}
			}


			//Increment Sharpness parse Response
			if (module.cpIncrementSharpness != null) {
				comparativeRE = module.cpIncrementSharpness.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (INCREMENT_SHARPNESS_RESPONSE()) {
						return;
					} else {
						//if cpIncrementSharpness has a unique response and failed, adopt it.
						if (module.cpIncrementSharpness.hasUniqueResponse()) {
							logger().itgLog(2, "WARNING: Unexpected Sharpness increment value.");
							return;
						}
					}
				}
			}

			//Decrement Sharpness parse Response
			if (module.cpDecrementSharpness != null) {
				comparativeRE = module.cpDecrementSharpness.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (DECREMENT_SHARPNESS_RESPONSE()) {
						return;
					} else {
						//if cpDecrementSharpness has a unique response and failed, adopt it.
						if (module.cpDecrementSharpness.hasUniqueResponse()) {
							logger().itgLog(2, "WARNING: Unexpected Sharpness decrement value.");
							return;
						}
					}
				}
			}
					
			//SetSharpness Parse
			if (module.cpSetSharpness != null) {
				comparativeRE = module.cpSetSharpness.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (SET_SHARPNESS_RESPONSE(response, false)) {
						return;
					} else {
						//if cpSetSharpness has a unique response and failed adopt it 
						if (module.cpSetSharpness.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Sharpness value:").append(response.toHex()).toString());
							return;
						}
					}						
				}
			}

			
			//Increment Tint parse Response
			if (module.cpIncrementTint != null) {
				comparativeRE = module.cpIncrementTint.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (INCREMENT_TINT_RESPONSE()) {
						return;
					} else {
						//if cpIncrementTint has a unique response and failed, adopt it.
						if (module.cpIncrementTint.hasUniqueResponse()) {
							logger().itgLog(2, "WARNING: Unexpected Tint increment value.");
							return;
						}
					}
				}
			}

			//Decrement Tint parse Response
			if (module.cpDecrementTint != null) {
				comparativeRE = module.cpDecrementTint.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (DECREMENT_TINT_RESPONSE()) {
						return;
					} else {
						//if cpDecrementTint has a unique response and failed, adopt it.
						if (module.cpDecrementTint.hasUniqueResponse()) {
							logger().itgLog(2, "WARNING: Unexpected Tint decrement value.");
							return;
						}
					}
				}
			}
					
			//SetTint Parse
			if (module.cpSetTint != null) {
				comparativeRE = module.cpSetTint.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (SET_TINT_RESPONSE(response, false)) {
						return;
					} else {
						//if cpSetTint has a unique response and failed adopt it 
						if (module.cpSetTint.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Tint value:").append(response.toHex()).toString());
							return;
						}
					}						
				}
			}
			

			//Increment Volume parse Response
			if (module.cpIncrementVolume != null) {
				comparativeRE = module.cpIncrementVolume.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (INCREMENT_VOLUME_RESPONSE()) {
						return;
					} else {
						//if cpIncrementVolume has a unique response and failed, adopt it.
						if (module.cpIncrementVolume.hasUniqueResponse()) {
							logger().itgLog(2, "WARNING: Unexpected Volume increment value.");
							return;
						}
					}
				}
			}

			//Decrement Volume parse Response
			if (module.cpDecrementVolume != null) {
				comparativeRE = module.cpDecrementVolume.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (DECREMENT_VOLUME_RESPONSE()) {
						return;
					} else {
						//if cpDecrementVolume has a unique response and failed, adopt it.
						if (module.cpDecrementVolume.hasUniqueResponse()) {
							logger().itgLog(2, "WARNING: Unexpected Volume decrement value.");
							return;
						}
					}
				}
			}
					
			//SetVolume Parse
			if (module.cpSetVolume != null) {
				comparativeRE = module.cpSetVolume.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (SET_VOLUME_RESPONSE(response, false)) {
						return;
					} else {
						//if cpSetVolume has a unique response and failed adopt it 
						if (module.cpSetVolume.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Volume value:").append(response.toHex()).toString());
							return;
						}
					}						
				}
			}

			//SetPIPInput Parse
			if (module.cpSetPIPInput != null) {
				comparativeRE = module.cpSetPIPInput.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (SET_PIP_INPUT_RESPONSE(response, false)) {
						return;
					} else {
						//if cpSetPIPInput has a unique response and failed adopt it 
						if (module.cpSetPIPInput.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected PIP Input value:").append(response.toHex()).toString());
							return;
						}
					}						
				}
			}

			//Increment Station parse Response
			if (module.cpIncrementStation != null) {
				comparativeRE = module.cpIncrementStation.getResponseRegExp();
				// Station step replies are claimed without parsing a value. The station number is
				// only updated from a station reply, through GET_STATION_RESPONSE.
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					//the station is read back by a separate get station command, nothing to parse here.
					return;
				}
			}


			//Decrement Station parse Response
			if (module.cpDecrementStation != null) {
				comparativeRE = module.cpDecrementStation.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					//the station is read back by a separate get station command, nothing to parse here.
					return;
				}
			}
			
			//Parse the DISPLAY VIDEO parameters in case they are on.
			if (module.cpGetDisplay_Video != null) {
				comparativeRE = module.cpGetDisplay_Video.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (GET_DISPLAY_VIDEO_RESPONSE (response)) {
						return;
					} else {
						//if cpGetDisplay_Video has a unique response and failed adopt it 
						if (module.cpGetDisplay_Video.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected Video Display Status value:").append(response.toHex()).toString());
							return;
						}
					}
				}			
			}

			//Parse the DISPLAY DVI/VGA parameters in case they are on.
			if (module.cpGetDisplay_DVI_VGA != null) {
				comparativeRE = module.cpGetDisplay_DVI_VGA.getResponseRegExp();
				if ((comparativeRE != null) && (comparativeRE.match(response.toHex()))) { //matched
					if (GET_DISPLAY_DVI_VGA_RESPONSE (response)) {
						return;
					} else {
						//if cpGetDisplay_DVI_VGA has a unique response and failed adopt it 
						if (module.cpGetDisplay_DVI_VGA.hasUniqueResponse()) {
							logger().itgLog(2,new StringBuffer("WARNING: Unexpected RGB Display Status value:").append(response.toHex()).toString());
							return;
						}
					}
				}
			}
			

			//----- Parse LAST Command Regardless of Limits -----
			if (lastMsgSent == null) return;
			parseLastMessageResponse(lastMsgSent, response);
		} catch (Exception e) {
			// Any exception raised while matching drops the whole reply. The message is logged
			// only at debug level 2 or above.
			if (module != null && module.getDebugState() >= SamsungTV.WARNING) {
				module.log(SamsungTV.ERROR, new StringBuffer("ERROR: Data parsing issue. Response ignored. Message ").append(e.getMessage()).toString());
			}
		}
		
	}
}
