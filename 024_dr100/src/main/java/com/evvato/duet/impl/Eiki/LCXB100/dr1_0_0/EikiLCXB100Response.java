package com.evvato.duet.impl.Eiki.LCXB100.dr1_0_0;

import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.FormatUtil;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ValidateUtil;
import org.apache.regexp.RE;

public class EikiLCXB100Response
{
	private EikiVideoProjector module = null;
	
	/* NACK Packet Error Codes
 		?		Invalid Parameter
 		101		Function not available in selected mode
 		102		Parameter out of range
 		103		Matches non installed optional hardware
 		201		Parameter beyond limit
 		301		Cannot execute while screen capture in progress
 		302		Cannot execute during Auto PC Adjust operation
 		402		Cannot execute while PIN Code in operation
 		*/
	//Regular Expression to strip ACK response
	private RE ACK_RESPONSERegExp = new RE("\\b(303030)\\b");
	
	//Regular Expression to strip NACK response
	private RE NACK_RESPONSERegExp = new RE("\\b(3F|313031|313032|313033|323031|333031|343032)\\b");
	
	//Regular Expression to strip out value from STRING_RESPONSE
	private RE STRING_RESPONSERegExp = new RE("\\b(30303020)([0-9A-F]*)");
	
	//Query Request Messages
	private RE POWER_QUERY_RegExp = new RE("(435220535441545553)");
	private RE FREEZE_QUERY_RegExp = new RE("(435220465245455A45)");
	private RE PICTURE_MUTE_QUERY_RegExp = new RE("(435220564D555445)");
	private RE MUTE_QUERY_RegExp = new RE("(4352204D555445)");
	private RE VOLUME_QUERY_RegExp = new RE("(435220564F4C554D45)");
	private RE LAMP_QUERY_RegExp = new RE("(4352204C414D5048)");
	private RE ASPECT_QUERY_RegExp = new RE("(43522053435245454E)");
	private RE SOURCE_QUERY_RegExp = new RE("(435220534F55524345)");
	private RE INPUT_QUERY_RegExp = new RE("(435220494E505554)");
	private RE BRIGHTNESS_QUERY_RegExp = new RE("(435220425249474854)");
	private RE COLOR_QUERY_RegExp = new RE("(435220434F4C4F52)");
	private RE CONTRAST_QUERY_RegExp = new RE("(435220434F4E54)");
	private RE TINT_QUERY_RegExp = new RE("(43522054494E54)");
	private RE SHARPNESS_QUERY_RegExp = new RE("(4352205348415250)");

	//Paren(1) = command, Paren(2) = parameter
	//Command Messages
	private RE POWER_RegExp = new RE("(434620504F57455220)([0-9A-F]*)");
	private RE PICTURE_MUTE_RegExp = new RE("(434620564D55544520)([0-9A-F]*)");
	private RE FREEZE_RegExp = new RE("(434620465245455A4520)([0-9A-F]*)");
	private RE MUTE_RegExp = new RE("(4346204D55544520)([0-9A-F]*)");
	private RE VOLUME_RegExp = new RE("(434620564F4C554D4520)([0-9A-F]*)");
	private RE ASPECT_RegExp = new RE("(43462053435245454E20)([0-9A-F]*)");
	/**
	 * This pattern has four groups: the command word, one of three input digits, a separator and
	 * the parameter.
	 */
	private RE INPUT_RegExp = new RE("(434620494E505554)(31|32|33)(20)([0-9A-F]*)");
	private RE BRIGHTNESS_RegExp = new RE("(43462042524947485420)([0-9A-F]*)");
	private RE COLOR_RegExp = new RE("(434620434F4C4F5220)([0-9A-F]*)");
	private RE CONTRAST_RegExp = new RE("(434620434F4E5420)([0-9A-F]*)");
	private RE TINT_RegExp = new RE("(43462054494E5420)([0-9A-F]*)");
	private RE SHARPNESS_RegExp = new RE("(434620534841525020)([0-9A-F]*)");
	private RE MENU_RegExp = new RE("(4346204D454E5520)([0-9A-F]*)");
	private RE KEYEMU_RegExp = new RE("(4346204B4559454D5520)([0-9A-F]*)");
	
	/**
	 * EikiLCXB100Response
	 * Constructor for EikiLCXB100Response, module is used for event notification and debugging.
	 * @param module The EikiVideoProjector module for event notification and debugging.
	 */
	public EikiLCXB100Response(EikiVideoProjector module)
	{
		// The module is used both for logging and as the target of every state update made by the
		// handlers.
		this.module = module;
		if(module != null && module.getDebugState() >= EikiVideoProjector.INFO)
		{
			module.log(EikiVideoProjector.INFO, "SharpXGPH50XResponse("+module+") called");
		}
	}

	/**
	* getErrMsg
	* Determines the specific error based off of the error code provided in the response string
	* @param errCode The error code to determine description
	* @return The error message, "unknown error" with the code for any other error code
	*/
	private String getErrMsg(String errCode)
	{
		// Codes are compared as decoded text. The NACK pattern's alternatives correspond to these
		// codes, so any code added here must also be added to that pattern.
		if(errCode.equals("?")){return "invalid parameter.";}
		else if(errCode.equals("101")){return "function not available in selected mode.";}
		else if(errCode.equals("102")){return "parameter out of range.";}
		else if(errCode.equals("103")){return "matches non installed optional hardware.";}
		else if(errCode.equals("201")){return "parameter beyond limit.";}
		else if(errCode.equals("301")){return "cannot execute while screen capture in progress.";}
		else if(errCode.equals("302")){return "cannot execute during Auto PC adjust operation.";}
		else if(errCode.equals("402")){return "cannot execute while PIN code in operation.";}
		else
			return "unknown error "+errCode+".";
	}

	/**
	* POWER_RESPONSE
	* Event handler for POWER data received from the device.
	* Receives the return response from the device upon querying for Power information.
	* @param Option The string containing the reported power status
	*/
	protected void POWER_RESPONSE(String Option)
	{
		// The lamp component is fetched before the debug check because every state branch below
		// uses it.
		EikiLampComponentImpl lampComponent = (EikiLampComponentImpl) module.getLampComponent(1); 
		if(module != null && module.getDebugState() >= EikiVideoProjector.INFO)
		{
			module.log(EikiVideoProjector.INFO, "POWER_RESPONSE("+Option+") called.  Current State: "+module.getLampPower().getName());
		}
		
		PowerState currentState = module.getLampPower(); 
		// INVALID is the unknown state before the first power reply. The reply is applied directly
		// as ON or OFF, with no warm-up or cool-down stage.
		if(currentState == PowerState.INVALID)
		{
			// A code starting with "8" or ending with "4" means off, and "00" means on. Any other
			// code leaves the state INVALID until a later reply.
			if(Option.startsWith("8"))
			{
				lampComponent.updatePowerState(PowerState.OFF); 				
				// While INVALID, polling is stopped on off only when the device is not IP
				// controlled.
				if(module.isPolling() & !module.isIPControlled()){ module.stopPolling(); }
			} 
			else if(Option.equalsIgnoreCase("00"))
			{
				lampComponent.updatePowerState(PowerState.ON); 
				 if(!module.isPolling()){ module.startPolling(); }
			}
			else if(Option.endsWith("4"))
			{
				lampComponent.updatePowerState(PowerState.OFF); 
				if(module.isPolling() & !module.isIPControlled()){ module.stopPolling(); }
			}
		}
		else if((currentState != PowerState.ON) && Option.equalsIgnoreCase("00"))
		{
			//If the data show that we have requested a power on, and the data show the power is not on...
			if(lampComponent.getWarmUpTime() > 0) //The time option is used.
			{	
				lampComponent.updateWarmingUpCoolingDown(true);
				if(module.isPolling()){ module.stopPolling(); }
			}
			else
			{
				lampComponent.updatePowerState(PowerState.ON);
				// Polling restarts only after initialization, so it does not compete with the
				// start-up query sequence.
				if(!module.isPolling() && module.isDataInitialized()){ module.startPolling(); }
			}
		}
		else if((currentState != PowerState.OFF) && Option.startsWith("8"))
		{
			//If the data show that we have requested a power off, and the data show the power is still on...
			if(lampComponent.getCoolDownTime() > 0)  //The time option is used.
			{
				lampComponent.updateWarmingUpCoolingDown(false);
				if(module.isPolling()){ module.stopPolling(); }
			}
			else
			{
					lampComponent.updatePowerState(PowerState.OFF);
					if(module.isPolling()){ module.stopPolling(); }
			}
		}
		else if(Option.equalsIgnoreCase("40") && (currentState != EikiLampPowerStatusTSE.WARMING_UP))
		{} //"40" outside of warming up is ignored.
		else if((currentState != EikiLampPowerStatusTSE.COOLING_DOWN) && (Option.startsWith("2")))  //Warming Up | Cooling Down
		{
			if(!lampComponent.isWarmingUpOrCoolingDown())
			{
				lampComponent.updateWarmingUpCoolingDown(false);
			}
		}
		else if(Option.endsWith("4"))
		{	
			//Still trying to power down?
			lampComponent.updatePowerState(PowerState.OFF);
			if(module.isPolling()){ module.stopPolling(); }
		}
	}

	/**
	* INPUT_NO_SOURCE_RESPONSE
	* Event handler for INPUT data received from the device.
	* Receives the return response from the device upon querying for input information, when source data not specified.
	* @param Option The string containing the reported input status, ie "DIGITAL"
	*/
	protected void INPUT_NO_SOURCE_RESPONSE(String Option)
	{
		// The input and source queries are answered separately, and their replies are paired.
		// Whichever reply arrives second combines both as "<input> <source>" and resets the
		// holding fields to "NONE".
		if(!module.holdSource.equalsIgnoreCase("NONE"))
		{
			INPUT_RESPONSE(Option+" "+module.holdSource);
			module.holdSource = "NONE"; 
			module.holdInput = "NONE"; 
		}
		else
		{
			module.holdInput = Option;
		}
	}
	//------------------------------------------------------------------------------------------------------------------

	/**
	* SOURCE_RESPONSE
	* Event handler for INPUT data received from the device.
	* Receives the return response from the device upon querying for input source information.
	* @param Option The string containing the reported source status, ie "0"
	*/
	protected void SOURCE_RESPONSE(String Option)
	{
		// This is the counterpart of INPUT_NO_SOURCE_RESPONSE. The input stays first in the
		// combined string, because INPUT_RESPONSE reads the number from character 0.
		if(!module.holdInput.equalsIgnoreCase("NONE"))
		{
			INPUT_RESPONSE(module.holdInput+" "+Option);
			module.holdSource = "NONE"; 
			module.holdInput = "NONE"; 
		}
		else
		{
			module.holdSource = Option;
		}
	}
	//------------------------------------------------------------------------------------------------------------------

	/**
	* INPUT_RESPONSE
	* Event handler for INPUT data received from the device.
	* Receives the return response from the device upon querying for input information.
	* @param Option The string containing the reported input status, ie "DIGITAL"
	*/
	protected void INPUT_RESPONSE(String Option)
	{
		if(module != null && module.getDebugState() >= EikiVideoProjector.INFO)
		{
			module.log(EikiVideoProjector.INFO, "INPUT_RESPONSE("+Option+") called");
		}
		// Only the first character is used as the input number, and the type is read from index 2,
		// after the separating space. For example, "2 HDCP" maps to DVI with index 2. Any
		// number/type pair that is not listed leaves the input unchanged.
		int forSourceNum = ValidateUtil.ATOI(Option.substring(0, 1));
		String forSourceType = Option.substring(2);
				
		switch(forSourceNum)
		{
			case 1:
				if(forSourceType.equalsIgnoreCase("ANALOG"))
					module.updateInputSource(EikiSignalTypeTSE.VGA, 1);
				else if(forSourceType.equalsIgnoreCase("YPBPR"))
					module.updateInputSource(EikiSignalTypeTSE.COMPONENT, 1);
				else if(forSourceType.equalsIgnoreCase("SCART"))
					module.updateInputSource(EikiSignalTypeTSE.SCART, 1);
					
				break;
			
			case 2:
				if(forSourceType.equalsIgnoreCase("DIGITAL"))
					module.updateInputSource(EikiSignalTypeTSE.DVI, 1);
				else if(forSourceType.equalsIgnoreCase("HDCP"))
					module.updateInputSource(EikiSignalTypeTSE.DVI, 2);
				else if(forSourceType.equalsIgnoreCase("ANALOG"))
					module.updateInputSource(EikiSignalTypeTSE.DVI, 3);
					
				break;
			
			case 3:
				if(forSourceType.equalsIgnoreCase("VIDEO"))
					module.updateInputSource(EikiSignalTypeTSE.COMPOSITE, 1);
				break;
				
			case 4:
				if(forSourceType.equalsIgnoreCase("S-VIDEO"))
					module.updateInputSource(EikiSignalTypeTSE.SVIDEO, 1);
			
				break;
			default:
				break;
		}
	}
	//------------------------------------------------------------------------------------------------------------------

	/**
	* ASPECT_RESPONSE
	* Event handler for ASPECT data received from the device.
	* Receives the return response from the device upon querying for aspect ratio information.
	* @param Option The string containing the reported aspect ratio status.
	*/
	protected void ASPECT_RESPONSE(String Option)
	{
		if(module != null && module.getDebugState() >= EikiVideoProjector.INFO)
		{
			module.log(EikiVideoProjector.INFO, "ASPECT_RESPONSE("+Option+") called");
		}
		if(Option.equalsIgnoreCase("NORMAL"))
		{
			module.updateAspectRatio(EikiAspectRatioTSE.NORMAL); 
		}
		else if(Option.equalsIgnoreCase("WIDE"))
		{
			module.updateAspectRatio(EikiAspectRatioTSE.WIDE); 
		}
		else if(Option.equalsIgnoreCase("TRUE"))
		{
			module.updateAspectRatio(EikiAspectRatioTSE.TRUE); 
		}
		else if(Option.equalsIgnoreCase("FULL"))
		{
			module.updateAspectRatio(EikiAspectRatioTSE.FULL); 
		}
		else if(Option.equalsIgnoreCase("CUSTOM"))
		{
			module.updateAspectRatio(EikiAspectRatioTSE.CUSTOM); 
		}
		//Update the aspect ratio if the up or down values come back.
		else if(Option.equalsIgnoreCase("UP") || Option.equalsIgnoreCase("DN"))
		{
			module.command.GET_ASPECT();
		}
	}
	//------------------------------------------------------------------------------------------------------------------

	/**
	* MUTE_RESPONSE
	* Event handler for MUTE data received from the device.
	* Receives the return response from the device upon querying for audio mute information.
	* @param Option The string containing the reported mute status, ie "ON"
	*/
	protected void MUTE_RESPONSE(String Option)
	{
		if(module != null && module.getDebugState() >= EikiVideoProjector.INFO)
		{
			module.log(EikiVideoProjector.INFO, "MUTE_RESPONSE("+Option+") called");
		}
		// Values other than ON or OFF are logged and do not change the mute state.
		if(Option.equalsIgnoreCase("ON"))
		{
			module.updateVolumeMute(true); 
		}
		else if(Option.equalsIgnoreCase("OFF"))
		{
			module.updateVolumeMute(false); 
		}	
		else
		{
			module.log(EikiVideoProjector.ERROR, "MUTE_RESPONSE: Unexpected value ["+Option+"] in Option.");
		}
	}
	//------------------------------------------------------------------------------------------------------------------

	/**
	* FREEZE_RESPONSE
	* Event handler for FREEZE data received from the device.
	* Receives the return response from the device upon querying for Freeze information.
	* @param Option The string containing the reported freeze status, ie "ON"
	*/
	protected void FREEZE_RESPONSE(String Option)
	{
		if(module != null && module.getDebugState() >= EikiVideoProjector.INFO)
		{
			module.log(EikiVideoProjector.INFO, "FREEZE_RESPONSE("+Option+") called");
		}
		if(Option.equalsIgnoreCase("ON"))
		{
			module.updateFreeze(true);
		}
		else if(Option.equalsIgnoreCase("OFF"))
		{
			module.updateFreeze(false); 
		}
		else
		{
			module.log(EikiVideoProjector.ERROR, "FREEZE_RESPONSE: Unexpected value ["+Option+"] in Option.");
		}
	}
	//------------------------------------------------------------------------------------------------------------------

	/**
	* PICTURE_MUTE_RESPONSE
	* Event handler for PICTURE MUTE data received from the device.
	* Receives the return response from the device upon querying for Picture Mute information.
	* @param Option The string containing the reported picture mute status, ie "ON"
	*/
	protected void PICTURE_MUTE_RESPONSE(String Option)
	{
		if(module != null && module.getDebugState() >= EikiVideoProjector.INFO)
		{
			module.log(EikiVideoProjector.INFO, "PICTURE_MUTE_RESPONSE("+Option+") called");
		}
		if(Option.equalsIgnoreCase("ON"))
		{
			module.updatePictureMute(true);
		}
		else if(Option.equalsIgnoreCase("OFF"))
		{
			module.updatePictureMute(false); 
		}
		else
		{
			module.log(EikiVideoProjector.ERROR, "PICTURE_MUTE_RESPONSE: Unexpected value ["+Option+"] in Option.");
		}
	}
	//------------------------------------------------------------------------------------------------------------------
	
	/**
	* MENU_RESPONSE
	* Event handler for MENU data received from the device.
	* Receives the return response from the device upon querying for Menu information.
	* @param Option The string containing the reported menu status, ie "ON"
	*/
	protected void MENU_RESPONSE(String Option)
	{
		if(module != null && module.getDebugState() >= EikiVideoProjector.INFO)
		{
			module.log(EikiVideoProjector.INFO, "MENU_RESPONSE("+Option+") called");
		}
		// Any value other than ON, including unexpected text, sets the menu off.
		if(Option.equalsIgnoreCase("ON"))
		{
			module.updateMenu(true);
		}
		else
		{
			module.updateMenu(false);
		}
	}
	
	/**
	* KEYEMU_RESPONSE
	* Event handler for KEYEMU data received from the device.
	* Receives the return response from the device upon querying for a keypad emulation press.
	* @param Option The string containing the reported keypad emulation code
	*/
	protected void KEYEMU_RESPONSE(String Option)
	{
		if(module != null && module.getDebugState() >= EikiVideoProjector.INFO)
		{
			module.log(EikiVideoProjector.INFO, "KEYEMU_RESPONSE("+Option+") called");
		}
	}
	//------------------------------------------------------------------------------------------------------------------

	/**
	* VOLUME_RESPONSE
	* Event handler for VOLUME data received from the device.
	* Receives the return response from the device upon querying for Volume information.
	* @param Option The string containing the reported volume status, ie "32"
	*/
	protected void VOLUME_RESPONSE(String Option)
	{
		if(module != null && module.getDebugState() >= EikiVideoProjector.INFO)
		{
			module.log(EikiVideoProjector.INFO, "VOLUME_RESPONSE("+Option+") called");
		}
		int level;
		//Update the volume if the up or down values come back.
		if(Option.equalsIgnoreCase("UP") || Option.equalsIgnoreCase("DN"))
		{
			module.command.GET_VOLUME();
			return;
		}
		//Continue to see if it is a valid volume response.
		level = ValidateUtil.ATOI(Option);
		// Device levels run from 0 to 63 and are scaled to 0–255, so 0 maps to 0 and 63 maps to
		// 255. Values outside that range are logged and ignored.
		if(level >= 0 && level <= 63)
		{
			level = EikiVideoProjector.fnScaleRange(level, 0, 63, 0, 255);
			//Scaled to 0-255.
			if(module.getVolume() != level)
			{
				module.updateVolume(level);
			}
		}
		else
		{
			if(module != null)module.log(EikiVideoProjector.ERROR, "VOLUME_RESPONSE: Option value ["+Option+"] out of range.");
		}
	}
	//------------------------------------------------------------------------------------------------------------------

	/**
	* BRIGHTNESS_RESPONSE
	* Event handler for BRIGHT data received from the device.
	* Receives the return response from the device upon querying for Bright information.
	* @param Option The string containing the reported brightness status, ie "63"
	*/
	protected void BRIGHTNESS_RESPONSE(String Option)
	{
		if(module != null && module.getDebugState() >= EikiVideoProjector.INFO)
		{
			module.log(EikiVideoProjector.INFO, "BRIGHTNESS_RESPONSE("+Option+") called");
		}
		int level;
		//Update the brightness if the up or down values come back.
		if(Option.equalsIgnoreCase("UP") || Option.equalsIgnoreCase("DN"))
		{
			module.command.GET_BRIGHTNESS();
			return;
		}
		//Continue to see if it is a valid brightness response.
		level = ValidateUtil.ATOI(Option);
		// Brightness uses the same 0–63 to 0–255 scaling and the same re-query on UP/DN as volume.
		if(level >= 0 && level <= 63)
		{
			level = EikiVideoProjector.fnScaleRange(level, 0, 63, 0, 255);
			//Scaled to 0-255.
			if(module.getBrightness() != level)
			{
				module.updateBrightness(level);
			}
		}
		else
		{
			if(module != null)module.log(EikiVideoProjector.ERROR, "BRIGHTNESS_RESPONSE: Option value ["+Option+"] out of range.");
		}
	}
	//------------------------------------------------------------------------------------------------------------------

	/**
	* COLOR_RESPONSE
	* Event handler for Color data received from the device.
	* Receives the return response from the device upon querying for Color information.
	* @param Option The string containing the reported color status, ie "63"
	*/
	protected void COLOR_RESPONSE(String Option)
	{
		if(module != null && module.getDebugState() >= EikiVideoProjector.INFO)
		{
			module.log(EikiVideoProjector.INFO, "COLOR_RESPONSE("+Option+") called");
		}
		int level;
		//Update the color if the up or down values come back.
		if(Option.equalsIgnoreCase("UP") || Option.equalsIgnoreCase("DN"))
		{
			module.command.GET_COLOR();
			return;
		}
		//Continue to see if it is a valid color response.
		level = ValidateUtil.ATOI(Option);
		// Color follows the same rules as brightness: a 0–63 device range scaled to 0–255.
		if(level >= 0 && level <= 63)
		{
			level = EikiVideoProjector.fnScaleRange(level, 0, 63, 0, 255);
			//Scaled to 0-255.
			if(module.getColor() != level)
			{
				module.updateColor(level);
			}
		}
		else
		{
			if(module != null)module.log(EikiVideoProjector.ERROR, "COLOR_RESPONSE: Option value ["+Option+"] out of range.");
		}
	}
	//------------------------------------------------------------------------------------------------------------------

	/**
	* CONTRAST_RESPONSE
	* Event handler for CONT data received from the device.
	* Receives the return response from the device upon querying for CONT information.
	* @param Option The string containing the reported contrast status, ie "63"
	*/
	protected void CONTRAST_RESPONSE(String Option)
	{
		if(module != null && module.getDebugState() >= EikiVideoProjector.INFO)
		{
			module.log(EikiVideoProjector.INFO, "CONTRAST_RESPONSE("+Option+") called");
		}
		int level;
		//Update the contrast if the up or down values come back.
		if(Option.equalsIgnoreCase("UP") || Option.equalsIgnoreCase("DN"))
		{
			module.command.GET_CONTRAST();
			return;
		}
		//Continue to see if it is a valid contrast response.
		level = ValidateUtil.ATOI(Option);
		// Contrast follows the same rules: a 0–63 device range scaled to 0–255.
		if(level >= 0 && level <= 63)
		{
			level = EikiVideoProjector.fnScaleRange(level, 0, 63, 0, 255);
			//Scaled to 0-255.
			if(module.getContrast() != level)
			{
				module.updateContrast(level);
			}
		}
		else
		{
			if(module != null)module.log(EikiVideoProjector.ERROR, "CONTRAST_RESPONSE: Option value ["+Option+"] out of range.");
		}
	}
	//------------------------------------------------------------------------------------------------------------------

	/**
	* SHARPNESS_RESPONSE
	* Event handler for SHARP data received from the device.
	* Receives the return response from the device upon querying for SHARP information.
	* @param Option The string containing the reported sharpness status, ie "15"
	*/
	protected void SHARPNESS_RESPONSE(String Option)
	{
		if(module != null && module.getDebugState() >= EikiVideoProjector.INFO)
		{
			module.log(EikiVideoProjector.INFO, "SHARPNESS_RESPONSE("+Option+") called");
		}
		int level;
		//Update the sharpness if the up or down values come back.
		if(Option.equalsIgnoreCase("UP") || Option.equalsIgnoreCase("DN"))
		{
			module.command.GET_SHARPNESS();
			return;
		}
		//Continue to see if it is a valid sharpness response.
		level = ValidateUtil.ATOI(Option);
		// Sharpness has a smaller device range of 0–15 and is still scaled to 0–255, so 15 maps to
		// 255.
		if(level >= 0 && level <= 15)
		{
			level = EikiVideoProjector.fnScaleRange(level, 0, 15, 0, 255);
			//Scaled to 0-255.
			if(module.getSharpness() != level)
			{
				module.updateSharpness(level);
			}
		}
		else
		{
			if(module != null)module.log(EikiVideoProjector.ERROR, "SHARPNESS_RESPONSE: Option value ["+Option+"] out of range.");
		}
	}
	//------------------------------------------------------------------------------------------------------------------

	/**
	* TINT_RESPONSE
	* Event handler for TINT data received from the device.
	* Receives the return response from the device upon querying for TINT information.
	* @param Option The string containing the reported tint status, ie "63"
	*/
	protected void TINT_RESPONSE(String Option)
	{
		if(module != null && module.getDebugState() >= EikiVideoProjector.INFO)
		{
			module.log(EikiVideoProjector.INFO, "TINT_RESPONSE("+Option+") called");
		}
		int level;
		//Update the tint if the up or down values come back.
		if(Option.equalsIgnoreCase("UP") || Option.equalsIgnoreCase("DN"))
		{
			module.command.GET_TINT();
			return;
		}
		//Continue to see if it is a valid tint response.
		level = ValidateUtil.ATOI(Option);
		// Tint follows the same rules: a 0–63 device range scaled to 0–255.
		if(level >= 0 && level <= 63)
		{
			level = EikiVideoProjector.fnScaleRange(level, 0, 63, 0, 255);
			//Scaled to 0-255.
			if(module.getTint() != level)
			{
				module.updateTint(level);
			}
		}
		else
		{
			if(module != null)module.log(EikiVideoProjector.ERROR, "TINT_RESPONSE: Option value ["+Option+"] out of range.");
		}
	}
	//------------------------------------------------------------------------------------------------------------------

	/**
	* LAMP_RESPONSE
	* Event handler for LAMP data received from the device.
	* Receives the return response from the device upon querying for LAMP information.
	* @param Option The string containing the reported Lamp Hours, ie "441"
	*/
	protected void LAMP_RESPONSE(String Option)
	{
		if(module != null && module.getDebugState() >= EikiVideoProjector.INFO)
		{
			module.log(EikiVideoProjector.INFO, "LAMP_RESPONSE("+Option+") called");
		}
		EikiLampComponentImpl lampComponent = ((EikiLampComponentImpl)module.getLampComponent(1));
		// Lamp hours are parsed as an integer. The update is skipped when lamp component 1 is
		// absent.
		int lampTime = ValidateUtil.ATOI(Option);
		if(lampComponent != null)
		{
			lampComponent.updateLampTime(lampTime);
		}
	}
	//------------------------------------------------------------------------------------------------------------------

	/**
	* parseResponse
	* Receives the incoming response from the device.  This response is then parsed, and the level of response is determined.
	* Possible response types are ACK, NACK, or string (query) response
	* @param response The ByteBuffer containing the unhandled incoming response.
	*/  
	public void parseResponse(ByteBuffer response)
	{
		ByteBuffer lastMsgSent = null;
		// Every reply is interpreted against the last command sent, so a reply with no last
		// command cannot be matched and is discarded.
		if(module.LastCommand == null)
		{
			if(module.getDebugState() >= EikiVideoProjector.WARNING)module.log(EikiVideoProjector.WARNING, "ParseResponse(): Unable to complete, last command is NULL!");
			return;	
		}
		else if(module != null){lastMsgSent = new ByteBuffer(module.LastCommand.msg);}
		
		module.log(EikiVideoProjector.DEBUG, "ParseResponse(): Last Message "+lastMsgSent.toHex());
		module.log(EikiVideoProjector.DEBUG, "ParseResponse(): Response  "+response.toHex());
		
		// Any reply at all, including a NACK, counts as proof that the device is online.
		if(!module.isDeviceOnLine()) module.setDeviceOnLine(true);
		
		// While data is not yet initialized, a reply to the power query starts the full device
		// query. This check runs before the ACK/NACK/string branches, so it happens whatever kind
		// of reply came back.
		if(!module.isDataInitialized() && POWER_QUERY_RegExp.match(lastMsgSent.toHex()))
		{
			module.queryDevice();
		}
		// A reply to the picture-mute query is what marks the data as initialized. Keep this query
		// as the final one in the start-up query sequence, or initialization and the first refresh
		// would fire before the other values have arrived.
		if(!module.isDataInitialized() && PICTURE_MUTE_QUERY_RegExp.match(lastMsgSent.toHex()))
		{
			//Now that you have this data, the device data is initialized.
			module.setDataInitialized(true);
			module.resetResponse();
			//Go get data.
			module.refresh();

			// Polling is started here only when the lamp already reports ON. When the lamp is off,
			// POWER_RESPONSE keeps polling stopped.
			if(!module.isPolling() && module.getLampPower().equals(PowerState.ON))
			{
				module.startPolling();
			}
		}
		
		// The reply is classified in a fixed order: ACK, then NACK, then string reply. An ACK
		// carries no value, so the handlers below read the value back out of the command that was
		// sent, not out of the response.
		if(ACK_RESPONSERegExp.match(response.toHex()) && (lastMsgSent != null))
		{
			try
			{
				if(INPUT_RegExp.match(lastMsgSent.toHex()))
				{
					// The substring offsets strip the command word from the sent text, so each
					// offset depends on the length of that word. If a command word changes length,
					// its offset must change with it. For INPUT the remainder has the form
					// "<digit> <type>", which INPUT_RESPONSE parses by position.
					INPUT_RESPONSE(lastMsgSent.toString().substring(8));
				}
				else if(POWER_RegExp.match(lastMsgSent.toHex()))
				{
					// Any power value other than ON is treated as off. It is passed on as "80",
					// which POWER_RESPONSE recognises as off because it starts with "8".
					if(lastMsgSent.toString().substring(9).equalsIgnoreCase("ON"))
					{
						POWER_RESPONSE("00");
					}
					else
					{
						POWER_RESPONSE("80");
					}
				}
				else if(VOLUME_RegExp.match(lastMsgSent.toHex()))
				{
					VOLUME_RESPONSE(lastMsgSent.toString().substring(10));
				}
				else if(MUTE_RegExp.match(lastMsgSent.toHex()))
				{
					MUTE_RESPONSE(lastMsgSent.toString().substring(8));
				}
				else if(FREEZE_RegExp.match(lastMsgSent.toHex()))
				{
					FREEZE_RESPONSE(lastMsgSent.toString().substring(10));
				}
				else if(BRIGHTNESS_RegExp.match(lastMsgSent.toHex()))
				{
					BRIGHTNESS_RESPONSE(lastMsgSent.toString().substring(10));
				}
				else if(COLOR_RegExp.match(lastMsgSent.toHex()))
				{
					COLOR_RESPONSE(lastMsgSent.toString().substring(9));
				}
				else if(CONTRAST_RegExp.match(lastMsgSent.toHex()))
				{
					CONTRAST_RESPONSE(lastMsgSent.toString().substring(8));
				}
				else if(TINT_RegExp.match(lastMsgSent.toHex()))
				{
					TINT_RESPONSE(lastMsgSent.toString().substring(8));
				}
				else if(SHARPNESS_RegExp.match(lastMsgSent.toHex()))
				{
					SHARPNESS_RESPONSE(lastMsgSent.toString().substring(9));
				}
				else if(PICTURE_MUTE_RegExp.match(lastMsgSent.toHex()))
				{
					PICTURE_MUTE_RESPONSE(lastMsgSent.toString().substring(9));
				}			
				else if(ASPECT_RegExp.match(lastMsgSent.toHex()))
				{
					ASPECT_RESPONSE(lastMsgSent.toString().substring(10));
				}
				else if(MENU_RegExp.match(lastMsgSent.toHex()))
				{
					MENU_RESPONSE(lastMsgSent.toString().substring(8));
				}
				else if(KEYEMU_RegExp.match(lastMsgSent.toHex()))
				{
					KEYEMU_RESPONSE(lastMsgSent.toString().substring(10));
				}
				else
				{
					module.log(EikiVideoProjector.DEBUG, "Unable to determine query response.");
				}
			}
			catch(Exception e)
			{
				// Malformed data, such as a sent command shorter than its substring offset or a
				// non-numeric value, lands here. The reply is dropped and state is left unchanged.
				if(module != null && module.getDebugState() >= EikiVideoProjector.WARNING)
				{
					module.log(EikiVideoProjector.WARNING, "WARNING: Data parsed for ACK_RESPONSE was not of an expected format. Response ignored. Message "+e.getMessage());
				}
			}
		}
		else if(NACK_RESPONSERegExp.match(response.toHex()) && (lastMsgSent != null))
		{
			RE nackMatcher = NACK_RESPONSERegExp;		
			try
			{
				// Group 1 holds the matched error code as ASCII hex. It is decoded back to text
				// and any padding is trimmed, so that getErrMsg can compare it with its plain
				// codes.
				String errorCode = new String(FormatUtil.fromAsciiHexString(nackMatcher.getParen(1)));
				if(errorCode.startsWith(" ")){ errorCode = errorCode.trim(); }
				
				if(INPUT_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "INPUT command Error: "+ getErrMsg(errorCode));
				}
				else if(POWER_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "POWER command Error: "+ getErrMsg(errorCode));
				}
				else if(VOLUME_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "VOLUME command Error: "+ getErrMsg(errorCode));
				}
				else if(MUTE_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "MUTE command Error: "+ getErrMsg(errorCode));
				}
				else if(FREEZE_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "FREEZE command Error: "+ getErrMsg(errorCode));
				}
				else if(BRIGHTNESS_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "BRIGHTNESS command Error: "+ getErrMsg(errorCode));
				}
				else if(COLOR_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "COLOR command Error: "+ getErrMsg(errorCode));
				}
				else if(CONTRAST_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "CONTRAST command Error: "+ getErrMsg(errorCode));
				}
				else if(TINT_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "TINT command Error: "+ getErrMsg(errorCode));
				}
				else if(SHARPNESS_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "SHARPNESS command Error: "+ getErrMsg(errorCode));
				}
				else if(PICTURE_MUTE_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "PICTURE MUTE command Error: "+ getErrMsg(errorCode));
				}				
				else if(ASPECT_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "ASPECT command Error: "+ getErrMsg(errorCode));
				}
				else if(MENU_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "MENU command Error: "+ getErrMsg(errorCode));
				}
				else if(KEYEMU_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "KEYEMU command Error: "+ getErrMsg(errorCode));
				}
				else if(SOURCE_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "SOURCE query Error: "+ getErrMsg(errorCode));
				}
				else if(INPUT_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "INPUT query Error: "+ getErrMsg(errorCode));
				}
				else if(POWER_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "POWER query Error: "+ getErrMsg(errorCode));
				}
				else if(VOLUME_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "VOLUME query Error: "+ getErrMsg(errorCode));
				}
				else if(MUTE_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "MUTE query Error: "+ getErrMsg(errorCode));
				}
				else if(FREEZE_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "FREEZE query Error: "+ getErrMsg(errorCode));
				}
				else if(BRIGHTNESS_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "BRIGHTNESS query Error: "+ getErrMsg(errorCode));
				}
				else if(COLOR_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "COLOR query Error: "+ getErrMsg(errorCode));
				}
				else if(CONTRAST_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "CONTRAST query Error: "+ getErrMsg(errorCode));
				}
				else if(TINT_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "TINT query Error: "+ getErrMsg(errorCode));
				}
				else if(SHARPNESS_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "SHARPNESS query Error: "+ getErrMsg(errorCode));
				}
				else if(PICTURE_MUTE_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "PICTURE MUTE query Error: "+ getErrMsg(errorCode));
				}
				else if(ASPECT_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					module.log(EikiVideoProjector.DEBUG, "ASPECT query Error: "+ getErrMsg(errorCode));
				}
				else
				{
					module.log(EikiVideoProjector.DEBUG, "Unable to determine query response.");
				}
			}
			catch(Exception e)
			{
				if(module != null && module.getDebugState() >= EikiVideoProjector.WARNING)
				{
					module.log(EikiVideoProjector.WARNING, "WARNING: Data parsed for NACK was not of an expected format. Response ignored. Message "+e.getMessage());
				}
			}
		}
		else if(STRING_RESPONSERegExp.match(response.toHex()) && (lastMsgSent != null))
		{
			RE stringMatcher = STRING_RESPONSERegExp;
			try
			{
				// Group 2 holds the hex digits that follow the string-reply prefix, decoded to
				// text. The handler is then chosen by the last query sent, because the reply
				// itself does not name the setting.
				String Option = new String(FormatUtil.fromAsciiHexString(stringMatcher.getParen(2))); 
				if(SOURCE_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					SOURCE_RESPONSE(Option);
				}
				else if(INPUT_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					INPUT_NO_SOURCE_RESPONSE(Option);
				}
				else if(POWER_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					POWER_RESPONSE(Option);
				}
				else if(VOLUME_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					VOLUME_RESPONSE(Option);
				}
				else if(MUTE_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					MUTE_RESPONSE(Option);
				}
				else if(FREEZE_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					FREEZE_RESPONSE(Option);
				}
				else if(BRIGHTNESS_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					BRIGHTNESS_RESPONSE(Option);
				}
				else if(COLOR_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					COLOR_RESPONSE(Option);
				}
				else if(CONTRAST_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					CONTRAST_RESPONSE(Option);
				}
				else if(TINT_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					TINT_RESPONSE(Option);
				}
				else if(SHARPNESS_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					SHARPNESS_RESPONSE(Option);
				}
				else if(PICTURE_MUTE_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					PICTURE_MUTE_RESPONSE(Option);
				}
				else if(ASPECT_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					ASPECT_RESPONSE(Option);
				}
				else if(LAMP_QUERY_RegExp.match(lastMsgSent.toHex()))
				{
					LAMP_RESPONSE(Option);
				}
				else
				{
					module.log(EikiVideoProjector.DEBUG, "Unable to determine query response.");
				}
			}
			catch(Exception e)
			{
				if(module != null && module.getDebugState() >= EikiVideoProjector.WARNING)
				{
					module.log(EikiVideoProjector.WARNING, "WARNING: Data parsed for STRING_RESPONSE was not of an expected format. Response ignored. Message "+e.getMessage());
				}
			}
		}
	}
}
