/*
 * Turns control requests for a display into command frames and queues them on the parent module.
 * Almost every protected method follows the same steps: when info logging is on, it logs the call.
 * It then reads a command-provider field (cp...) from the module, asks that provider for a byte
 * frame and passes the frame to module.enQueue. When the provider is null, nothing is sent.
 * Brightness and contrast queries choose between two providers based on the module's current
 * input, and SET_BAND builds its frame here. The class also stores framing settings (header,
 * trailer, checksum flag, response-length offset) and offers a byte-sum checksum helper.
 */
package com.evvato.duet.impl.Samsung.DM55E.dr1_0_0;

import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.itgCommon.duetComponents.inputSourceSelect.ITG_Pair;
import com.evvato.itgCommon.lang.text.ITGByteBuffer;
import com.evvato.itgCommon.lang.text.NumericUtil;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

/**
 * Command has no queue of its own: every send goes through the parent's enQueue. Each method reads
 * its provider field from the module when it is called, so a provider that is set or cleared on
 * the module takes effect on the next call.
 */
public class Command 
{	
	/**
	 * the parent module
	 */
	private final SamsungTV module;
	
	
	/**
	 * Built in the constructor from the parent module and this instance; logger() returns it
	 * through the IITGLogger interface only.
	 */
	private ITGLogger _logger = null;

	/**
	 * Every method in this class reaches the logger through this accessor, never through the field
	 * directly.
	 */
	private IITGLogger logger () { return _logger; }

	/**
	 * Header and trailer are only stored here for other code to read back through the getters; no
	 * method in this class adds them to the frames it queues.
	 */
	private byte[] Header = null;
	private byte[] Trailer = null;
	/**
	 * The offset only counts once b_ResponseLengthOffset is true. The separate flag lets an offset
	 * of 0 be a real setting rather than "not set".
	 */
	private int i_ResponseLengthOffset = 0;
	/**
	 * Only records the choice and reports it through hasChecksum; checksum() below computes the
	 * same way whatever this flag holds.
	 */
	private boolean b_checksum = false;
	private boolean b_ResponseLengthOffset = false;
	
	/**
	 * 
	 * @param module the parent module
	 */
	public Command(final SamsungTV module)
	{
		_logger = new ITGLogger (module, this);
		this.module = module;
	}
	
	public void setHeader(byte[] bHeader)
	{
		// The caller's array is stored as given, not copied, so later writes to that array show
		// through getHeader.
		Header = bHeader;
	}
	
	public void setTrailer(byte[] bTrailer)
	{
		Trailer = bTrailer;
	}
	
	public byte[] getHeader()
	{
		return Header;
	}
	
	public byte[] getTrailer()
	{
		return Trailer;
	}
	
	public void setChecksum(boolean b)
	{
		b_checksum = b;
	}
	
	public boolean hasChecksum()
	{
		return b_checksum;
	}
	
	public void setResponseLengthOffset(int offset)
	{
		i_ResponseLengthOffset = offset;
		// Once set, the flag stays true, since no method here clears it; hasResponseLengthOffset
		// then reports true for the rest of this object's life.
		b_ResponseLengthOffset = true;
	}
	
	public int getResponseLengthOffset()
	{
		return i_ResponseLengthOffset;
	}
	
	public boolean hasResponseLengthOffset()
	{
		return b_ResponseLengthOffset;
	}
	
	public void refresh()
	{		
	}
	
	/* SET_POWER */
	protected void SET_POWER(PowerState ps)
	{
		// The log message is built only when info logging is on, so the StringBuffer work is
		// skipped otherwise. The level argument 3 is passed unchanged to itgLog, as in every
		// method below.
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, new StringBuffer("SET_POWER(").append(ps).append(") called").toString());
		}
		
		// Parameterised providers are always called with false as the second argument in this
		// class. A null provider means the request is dropped with no log entry and no error.
		if (module.cpSetLamp != null)
		{
			module.enQueue(module.cpSetLamp.getCommand(ps, false));
		}
	}
	
	/* GET_POWER */
	protected void GET_POWER()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "GET_POWER() called");
		}
		
		if (module.cpGetLamp != null)
		{
			module.enQueue(module.cpGetLamp.getCommand());
		}
	}
	
	/* SET_PANEL */
	protected void SET_PANEL(PowerState ps)
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, new StringBuffer("SET_PANEL(").append(ps).append(") called").toString());
		}
		
		if (module.cpSetPanel != null)
		{
			module.enQueue(module.cpSetPanel.getCommand(ps, false));
		}
	}
	
	/* GET_PANEL */
	protected void GET_PANEL()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "GET_PANEL() called");
		}
		
		if (module.cpGetPanel != null)
		{
			module.enQueue(module.cpGetPanel.getCommand());
		}
	}
    
    /* SET_INPUT */
	protected void SET_INPUT(ITG_Pair input)
	{
		if (module != null && logger().doInfo())
		{
			// A pair is logged as its source name and index; for a source named X with index 2,
			// the log reads "SET_INPUT(X,2) called".
			logger().itgLog(3, new StringBuffer("SET_INPUT(").append(input.get_inputSource().getName() ).append(",").append(input.get_inputIndex()).append(") called").toString());
		}
		
		if (module.cpSetInput != null)
		{
			module.enQueue(module.cpSetInput.getCommand(input, false));
		}
	}
    
    /* NEXT_INPUT */
	protected void NEXT_INPUT()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "NEXT_INPUT() called");
		}
		
		if (module.cpNextInput != null)
		{
			module.enQueue(module.cpNextInput.getCommand());
		}
	}
    
    /* GET_INPUT */
	protected void GET_INPUT()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "GET_INPUT() called");
		}
		
		if (module.cpGetInput != null)
		{
			module.enQueue(module.cpGetInput.getCommand());
		}
	}
    
    /* INCREMENT_STATION */
	protected void INCREMENT_STATION()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "INCREMENT_STATION() called");
		}
		
		if (module.cpIncrementStation != null)
		{
			module.enQueue(module.cpIncrementStation.getCommand());
		}
	}
    
    /* SET_BAND */
	protected void SET_BAND(int code)
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "SET_BAND() called");
		}
		
		// Unlike the other methods, SET_BAND builds its frame here instead of asking a provider,
		// so it queues something even when the module has no band provider.
		ITGByteBuffer buffer = new ITGByteBuffer();
		
		// Values are appended in this order: 0x14, the device ID, 0x01, then the caller's code.
		buffer.append(0x14);
		// The device ID comes from the module as text and is turned into a number with
		// NumericUtil.ATOI before it is appended; for example, "1" becomes 1.
		int id = NumericUtil.ATOI(module.fnGetDeviceID());
		buffer.append(id);
		buffer.append(0x01);
		buffer.append(code);
		
		// The stored header, trailer and checksum settings are not applied here; the buffer goes
		// to enQueue exactly as built.
		module.enQueue(buffer.toByteArray());
	}
    
    /* DECREMENT_STATION */
	protected void DECREMENT_STATION()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "DECREMENT_STATION() called");
		}
		
		if (module.cpDecrementStation != null)
		{
			module.enQueue(module.cpDecrementStation.getCommand());
		}
	}
    
    /* SET_ASPECT */
	protected void SET_ASPECT(AspectRatio ar)
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, new StringBuffer("SET_ASPECT(").append(ar.getName()).append(") called").toString());
		}
		
		if (module.cpSetAspect != null)
		{
			module.enQueue(module.cpSetAspect.getCommand(ar, false));
		}
	}
    
    /* SET_ASPECT_VGA_DVI */
	protected void SET_ASPECT_VGA_DVI(String option)
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, new StringBuffer("SET_ASPECT_VGA_DVI(").append(option).append(") called").toString());
		}
		
		if (module.cpSetAspect_VGA_DVI != null)
		{
			// The option string reaches the VGA/DVI aspect provider unchanged; any checking of its
			// value is left to that provider.
			module.enQueue(module.cpSetAspect_VGA_DVI.getCommand(option, false));
		}
	}
    
    /* NEXT_ASPECT */
	protected void NEXT_ASPECT()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "NEXT_ASPECT() called");
		}
		
		if (module.cpNextAspect != null)
		{
			module.enQueue(module.cpNextAspect.getCommand());
		}
	}
    
    /* GET_ASPECT */
	protected void GET_ASPECT()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "GET_ASPECT() called");
		}
		
		if (module.cpGetAspect != null)
		{
			module.enQueue(module.cpGetAspect.getCommand());
		}
	}
    
    /* SET_MUTE */
	protected void SET_MUTE(Boolean state)
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, new StringBuffer("SET_MUTE(").append(state.toString()).append(") called").toString());
		}
		
		if (module.cpSetMute != null)
		{
			module.enQueue(module.cpSetMute.getCommand(state, false));
		}
	}
    
    /* GET_MUTE */
	protected void GET_MUTE()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "GET_MUTE() called");
		}
		
		if (module.cpGetMute != null)
		{
			module.enQueue(module.cpGetMute.getCommand());
		}
	}
    
    /* SET_MENU_KEY */
	protected void SET_MENU_KEY(Button b)
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, new StringBuffer("SET_MENU_KEY(").append(b.getName()).append(") called").toString());
		}
		
		// With no menu-key provider, the method returns right after logging.
		if (module.cpSetMenuKey == null)
			return;
		
		// A button the provider does not list (hasListKey false) is dropped without any log entry,
		// so unsupported keys fail silently.
		if (module.cpSetMenuKey.hasListKey(b))
		{
			module.enQueue(module.cpSetMenuKey.getCommand(b, false));
		}
	}
    
    /* SET_MENU_KEY */
	protected void SET_MENU_KEY(Navigation n)
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, new StringBuffer("SET_MENU_KEY(").append(n.getName()).append(") called").toString());
		}
		
		// Navigation keys use a different provider from menu buttons, even though both overloads
		// share the name SET_MENU_KEY; Java picks the overload from the argument's static type.
		if (module.cpSetNavigation == null)
			return;
		
		if (module.cpSetNavigation.hasListKey(n))
		{
			module.enQueue(module.cpSetNavigation.getCommand(n, false));
		}
	}
    
    /* MENU_SELECT */
	protected void MENU_SELECT()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "MENU_SELECT() called");
		}
		
		if (module.cpSetMenuSelect != null)
		{
			module.enQueue(module.cpSetMenuSelect.getCommand());
		}
	}
    
    /* SET_PICTURE_MUTE */
	protected void SET_PICTURE_MUTE(Boolean state)
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, new StringBuffer("SET_PICTURE_MUTE(").append(state.toString()).append(") called").toString());
		}
		
		if (module.cpSetPictureMute != null)
		{
			module.enQueue(module.cpSetPictureMute.getCommand(state, false));
		}
	}
    
    /* GET_PICTURE_MUTE */
	protected void GET_PICTURE_MUTE()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "GET_PICTURE_MUTE() called");
		}
		
		if (module.cpGetPictureMute != null)
		{
			module.enQueue(module.cpGetPictureMute.getCommand());
		}
	}
    
    /* SWAP_PIP */
	protected void SWAP_PIP()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "SWAP_PIP() called");
		}
		
		if (module.cpSwapPIP != null)
		{
			module.enQueue(module.cpSwapPIP.getCommand());
		}
	}
    
    /* SET_PIP */
	protected void SET_PIP(Integer i)
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, new StringBuffer("SET_PIP(").append(i).append(") called").toString());
		}
		
		if (module.cpSetPIP == null)
			return;
		
		// The PIP value must be one of the provider's listed keys. SET_PIP_POSITION below has no
		// such check and passes any Integer on.
		if (module.cpSetPIP.hasListKey(i))
		{
			module.enQueue(module.cpSetPIP.getCommand(i, false));
		}
	}
    
    /* GET_PIP */
	protected void GET_PIP()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "GET_PIP() called");
		}
		
		if (module.cpGetPIP != null)
		{
			module.enQueue(module.cpGetPIP.getCommand());
		}
	}
    
    /* SET_PIP_POSITION */
	protected void SET_PIP_POSITION(Integer i)
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, new StringBuffer("SET_PIP_POSITION(").append(i).append(") called").toString());
		}
		
		if (module.cpSetPIPPosition != null)
		{
			// The position Integer goes to the provider as given, including null, with no key
			// check.
			module.enQueue(module.cpSetPIPPosition.getCommand(i, false));
		}
	}
    
    /* GET_PIP_POSITION */
	protected void GET_PIP_POSITION()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "GET_PIP_POSITION() called");
		}
		
		if (module.cpGetPIPPosition != null)
		{
			module.enQueue(module.cpGetPIPPosition.getCommand());
		}
	}
    
    /* SET_PIP_INPUT */
	protected void SET_PIP_INPUT(ITG_Pair input)
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, new StringBuffer("SET_PIP_INPUT(").append(input.get_inputSource().getName()).append(",").append(input.get_inputIndex()).append(") called").toString());
		}
		
		if (module.cpSetPIPInput != null)
		{
			module.enQueue(module.cpSetPIPInput.getCommand(input, false));
		}
	}
    
    /* GET_PIP_INPUT */
	protected void GET_PIP_INPUT()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "GET_PIP_INPUT() called");
		}
		
		if (module.cpGetPIPInput != null)
		{
			module.enQueue(module.cpGetPIPInput.getCommand());
		}
	}
    
    /* SET_FREEZE */
	protected void SET_FREEZE(Boolean state)
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, new StringBuffer("SET_FREEZE(").append(state.toString()).append(") called").toString());
		}

		if (module.cpSetFreeze != null)
		{
			module.enQueue(module.cpSetFreeze.getCommand(state, false));
		}
	}
    
    /* GET_FREEZE */
	protected void GET_FREEZE()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "GET_FREEZE() called");
		}

		if (module.cpGetFreeze != null)
		{
			module.enQueue(module.cpGetFreeze.getCommand());
		}
	}
    
    /* INCREMENT_BRIGHTNESS */
	protected void INCREMENT_BRIGHTNESS()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "INCREMENT_BRIGHTNESS() called");
		}

		if (module.cpIncrementBrightness != null)
		{
			module.enQueue(module.cpIncrementBrightness.getCommand());
		}
	}
    
    /* DECREMENT_BRIGHTNESS */
	protected void DECREMENT_BRIGHTNESS()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "DECREMENT_BRIGHTNESS() called");
		}

		if (module.cpDecrementBrightness != null)
		{
			module.enQueue(module.cpDecrementBrightness.getCommand());
		}
	}
    
    /* SET_BRIGHTNESS */
	protected void SET_BRIGHTNESS(Integer option)
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, new StringBuffer("SET_BRIGHTNESS(").append(option).append(") called").toString());
		}

		if (module.cpSetBrightness != null)
		{
			module.enQueue(module.cpSetBrightness.getCommand(option, false));
		}
	}
	
    /* SET_BRIGHTNESS_DVI_VGA */
	protected void SET_BRIGHTNESS_DVI_VGA(Integer option)
	{
		if (module != null && logger().doInfo())
		{
			// The log text keeps the SET_BRIGHTNESS name but adds a suffix, so entries from the
			// two brightness setters can be told apart.
			logger().itgLog(3, new StringBuffer("SET_BRIGHTNESS(").append(option).append(") called for VGA/RGB/DVI").toString());
		}

		if (module.cpSetBrightness_DVI_VGA != null)
		{
			module.enQueue(module.cpSetBrightness_DVI_VGA.getCommand(option, false));
		}
	}
    
    /* GET_BRIGHTNESS */
	protected void GET_BRIGHTNESS()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "GET_BRIGHTNESS() called");
		}

		// The current input is read from the module at call time, and it decides which brightness
		// provider answers the query.
		InputSourceSelectInfo iss = module.getInputSource();
		InputSourceSelect is = iss.getInputSourceSelect();
		
		// Only input number 1 of VGA or of DVI selects the DVI/VGA provider. For example, DVI
		// input 2, or input 1 of any other type, takes the else branch. If the chosen provider is
		// null, nothing is sent; the other provider is not tried.
		if ((is.equals( SignalType.VGA) && iss.getInputNumber() == 1) || (is.equals( SignalType.DVI) && iss.getInputNumber() == 1))
		{
			if (module.cpGetBrightness_DVI_VGA != null)
			{
				module.enQueue(module.cpGetBrightness_DVI_VGA.getCommand());
			}
		}
		else 
		{
			if (module.cpGetBrightness != null)
			{
				module.enQueue(module.cpGetBrightness.getCommand());
			}
		}
	}
    
    /* INCREMENT_CONTRAST */
	protected void INCREMENT_CONTRAST()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "INCREMENT_CONTRAST() called");
		}

		if (module.cpIncrementContrast != null)
		{
			module.enQueue(module.cpIncrementContrast.getCommand());
		}
	}
    
    /* DECREMENT_CONTRAST */
	protected void DECREMENT_CONTRAST()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "DECREMENT_CONTRAST() called");
		}
		
		if (module.cpDecrementContrast != null)
		{
			module.enQueue(module.cpDecrementContrast.getCommand());
		}
	}
    
    /* SET_CONTRAST */
	protected void SET_CONTRAST(Integer option)
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, new StringBuffer("SET_CONTRAST(").append(option).append(") called").toString());
		}
		
		if (module.cpSetContrast != null)
		{
			module.enQueue(module.cpSetContrast.getCommand(option, false));
		}
	}

    /* SET_CONTRAST_DVI_VGA */
	protected void SET_CONTRAST_DVI_VGA(Integer option)
	{
		if (module != null && logger().doInfo())
		{
			// Logs the same text as SET_CONTRAST, so log entries do not show which contrast
			// provider was used.
			logger().itgLog(3, new StringBuffer("SET_CONTRAST(").append(option).append(") called").toString());
		}
		
		if (module.cpSetContrast_DVI_VGA != null)
		{
			module.enQueue(module.cpSetContrast_DVI_VGA.getCommand(option, false));
		}
	}
    
    /* GET_CONTRAST */
	protected void GET_CONTRAST()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "GET_CONTRAST() called");
		}
		
		InputSourceSelectInfo iss = module.getInputSource();
		InputSourceSelect is = iss.getInputSourceSelect();
		
		// Same routing as GET_BRIGHTNESS: VGA or DVI input 1 goes to the DVI/VGA contrast
		// provider, and every other input goes to the default one.
		if ((is.equals( SignalType.VGA) && iss.getInputNumber() == 1) || (is.equals( SignalType.DVI) && iss.getInputNumber() == 1))
		{
			if (module.cpGetContrast_DVI_VGA != null)
			{
				module.enQueue(module.cpGetContrast_DVI_VGA.getCommand());
			}
		}
		else
		{
			if (module.cpGetContrast != null)
			{
				module.enQueue(module.cpGetContrast.getCommand());
			}
		}
	}
    
    /* INCREMENT_COLOR */
	protected void INCREMENT_COLOR()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "INCREMENT_COLOR() called");
		}
				
		if (module.cpIncrementColor != null)
		{
			// The color step providers take a string argument: "Increment" here and "Decrement" in
			// DECREMENT_COLOR, each on its own provider.
			module.enQueue(module.cpIncrementColor.getCommand("Increment", false));
		}
	}
    
    /* DECREMENT_COLOR */
	protected void DECREMENT_COLOR()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "DECREMENT_COLOR() called");
		}
		
		if (module.cpDecrementColor != null)
		{
			module.enQueue(module.cpDecrementColor.getCommand("Decrement", false));
		}
	}
    
    /* SET_COLOR */
	protected void SET_COLOR(Integer option)
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, new StringBuffer("SET_COLOR(").append(option).append(") called").toString());
		}
		
		if (module.cpSetColor != null)
		{
			module.enQueue(module.cpSetColor.getCommand(option, false));
		}
	}
    
    /* GET_COLOR */
	protected void GET_COLOR()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "GET_COLOR() called");
		}
		
		if (module.cpGetColor != null)
		{
			module.enQueue(module.cpGetColor.getCommand());
		}
	}
    
    /* INCREMENT_SHARPNESS */
	protected void INCREMENT_SHARPNESS()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "INCREMENT_SHARPNESS() called");
		}
				
		if (module.cpIncrementSharpness != null)
		{
			module.enQueue(module.cpIncrementSharpness.getCommand());
		}
	}
    
    /* DECREMENT_SHARPNESS */
	protected void DECREMENT_SHARPNESS()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "DECREMENT_SHARPNESS() called");
		}
		
		if (module.cpDecrementSharpness != null)
		{
			module.enQueue(module.cpDecrementSharpness.getCommand());
		}
	}
    
    /* SET_SHARPNESS */
	protected void SET_SHARPNESS(Integer option)
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, new StringBuffer("SET_SHARPNESS(").append(option).append(") called").toString());
		}

		if (module.cpSetSharpness != null)
		{
			module.enQueue(module.cpSetSharpness.getCommand(option, false));
		}
	}
    
    /* SET_SHARPNESS_DVI_VGA */
	protected void SET_SHARPNESS_DVI_VGA(Integer option)
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, new StringBuffer("SET_SHARPNESS_DVI_VGA(").append(option).append(") called").toString());
		}
		
		if (module.cpSetSharpness_DVI_VGA != null)
		{
			module.enQueue(module.cpSetSharpness_DVI_VGA.getCommand(option, false));
		}
	}
    
    /* GET_SHARPNESS */
	protected void GET_SHARPNESS()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "GET_SHARPNESS() called");
		}

		if (module.cpGetSharpness != null)
		{
			module.enQueue(module.cpGetSharpness.getCommand());
		}
	}
    
    /* INCREMENT_TINT */
	protected void INCREMENT_TINT()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "INCREMENT_TINT() called");
		}
				
		if (module.cpIncrementTint != null)
		{
			// Like the color steps, the tint increment passes "Increment" to its provider.
			module.enQueue(module.cpIncrementTint.getCommand("Increment", false));
		}
	}
    
    /* DECREMENT_TINT */
	protected void DECREMENT_TINT()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "DECREMENT_TINT() called");
		}

		if (module.cpDecrementTint != null)
		{
			// Unlike INCREMENT_TINT, the tint decrement uses the no-argument getCommand.
			module.enQueue(module.cpDecrementTint.getCommand());
		}
	}
    
    /* SET_TINT */
	protected void SET_TINT(Integer option)
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, new StringBuffer("SET_TINT(").append(option).append(") called").toString());
		}

		if (module.cpSetTint != null)
		{
			module.enQueue(module.cpSetTint.getCommand(option, false));
		}
	}
    
    /* GET_TINT */
	protected void GET_TINT()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "GET_TINT() called");
		}

		if (module.cpGetTint != null)
		{
			module.enQueue(module.cpGetTint.getCommand());
		}
	}
    
    /* GET_VERSION() */
	protected void GET_VERSION()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "GET_VERSION() called");
		}
		
		if (module.cpGetVersion != null)
		{
			module.enQueue(module.cpGetVersion.getCommand());
		}
	}
    
    /* INCREMENT_VOLUME */
	protected void INCREMENT_VOLUME()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "INCREMENT_VOLUME() called");
		}
		
		if (module.cpIncrementVolume != null)
		{
			module.enQueue(module.cpIncrementVolume.getCommand());
		}
	}
    
    /* DECREMENT_VOLUME */
	protected void DECREMENT_VOLUME()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "DECREMENT_VOLUME() called");
		}
		
		if (module.cpDecrementVolume != null)
		{
			module.enQueue(module.cpDecrementVolume.getCommand());
		}
	}
    
    /* SET_VOLUME */
	protected void SET_VOLUME(Integer option)
	{
		if (module != null && logger().doInfo())
		{
			// The log line leaves out the requested volume; only the call itself is recorded.
			logger().itgLog(3, "SET_VOLUME() called");
		}
		
		if (module.cpSetVolume != null)
		{
			module.enQueue(module.cpSetVolume.getCommand(option, false));
		}
	}
    
    /* GET_VOLUME */
	protected void GET_VOLUME()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "GET_VOLUME() called");
		}
		
		if (module.cpGetVolume != null)
		{
			module.enQueue(module.cpGetVolume.getCommand());
		}
	}
    
	/* GET_STATUS */
	protected void GET_STATUS()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "GET_STATUS() called");
		}
		
		if (module.cpGetStatus != null)
		{
			module.enQueue(module.cpGetStatus.getCommand());
		}
	}
	
	/* GET_DISPLAY_STATUS */
	protected void GET_DISPLAY_STATUS()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "GET_DISPLAY_STATUS() called");
		}
		
		// The display status query is served by the cpGetDisplay_Video provider.
		if (module.cpGetDisplay_Video != null)
		{
			module.enQueue(module.cpGetDisplay_Video.getCommand());
		}
	}
	
	/* SET_STATION_ANALOG_AIR */
	protected void SET_STATION_ANALOG_AIR(String option)
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "SET_STATION_ANALOG_AIR() called");
		}
		
		if (module.cpSetStation_AnalogAir != null)
		{
			// The station string is passed unchanged. Each of the four station setters has its own
			// provider, so the caller chooses air or cable, analog or digital, by which method it
			// calls.
			module.enQueue(module.cpSetStation_AnalogAir.getCommand(option, false));
		}
	}
	
	/* SET_STATION_ANALOG_CABLE */
	protected void SET_STATION_ANALOG_CABLE(String option)
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "SET_STATION_ANALOG_CABLE() called");
		}
		
		if (module.cpSetStation_AnalogCable != null)
		{
			module.enQueue(module.cpSetStation_AnalogCable.getCommand(option, false));
		}
	}
	
	/* SET_STATION_DIGITAL_AIR */
	protected void SET_STATION_DIGITAL_AIR(String option)
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "SET_STATION_DIGITAL_AIR() called");
		}
		
		if (module.cpSetStation_DigitalAir != null)
		{
			module.enQueue(module.cpSetStation_DigitalAir.getCommand(option, false));
		}
	}
	
	/* SET_STATION_DIGITAL_CABLE */
	protected void SET_STATION_DIGITAL_CABLE(String option)
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "SET_STATION_DIGITAL_CABLE() called");
		}
		
		if (module.cpSetStation_DigitalCable != null)
		{
			module.enQueue(module.cpSetStation_DigitalCable.getCommand(option, false));
		}
	}
	
	/* GET_STATION */
	protected void GET_STATION()
	{
		if (module != null && logger().doInfo())
		{
			logger().itgLog(3, "GET_STATION() called");
		}
		
		// The station query takes no argument; one provider serves all four station kinds.
		if (module.cpGetStation != null)
		{
			module.enQueue(module.cpGetStation.getCommand());
		}
	}
	
	/**
	 * Public and separate from hasChecksum, so callers can compute the value whether or not the
	 * flag is set. The result is the low 8 bits of the sum of all bytes.
	 */
	public byte checksum(byte[] message)
	{
		int sum = 0x0000;
		for (int i = 0; i < message.length; i++)
		{
			// The cast keeps each byte's sign, so 0xFF adds -1. Masking the final sum still gives
			// the same low byte as an unsigned sum. For example, {0x80, 0x90} gives -128 + -112 =
			// -240, and -240 & 0xFF is 0x10, the same as (128 + 144) mod 256 = 16.
			sum = sum + (short)message[i];
		}
		
		// An empty array returns 0. Each byte adds between -128 and 127, so the int sum cannot
		// overflow unless the array holds more than 16 million bytes.
		return (byte)(sum & 0xFF);
	}
}
