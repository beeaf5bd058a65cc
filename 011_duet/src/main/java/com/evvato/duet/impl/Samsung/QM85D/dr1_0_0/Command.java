/*
 * Turns display control requests into byte commands and puts them on the owning SamsungMonitor's
 * send queue. It also stores a header array, a trailer array, a checksum flag and a response
 * length offset, which callers set and read back. Each request method logs its call when the
 * monitor's debug state is INFO or higher. It then takes a command object from a cp field on the
 * monitor, asks it for bytes and passes them to enQueue; when that field is null, the request is
 * dropped without error. GET_BRIGHTNESS and GET_CONTRAST choose between two command objects from
 * the current input source, and SET_BAND builds its bytes here.
 */
package com.evvato.duet.impl.Samsung.QM85D.dr1_0_0;

import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Pair;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ValidateUtil;

/**
 * Holds no state of its own beyond the monitor reference and the stored settings. Each request
 * method reads its cp field from the monitor at call time, so a command object assigned after
 * construction is still picked up.
 */
public class Command
{
	/**
	 * Source of the send queue, the logger, the debug level and every cp command object used
	 * below; fixed once the constructor runs.
	 */
	private final SamsungMonitor module;
	/**
	 * Null until setHeader runs. The caller's array is kept by reference, so later writes into
	 * that array show through getHeader.
	 */
	private byte[] Header    = null;
	/**
	 * Null until setTrailer runs; kept by reference like Header.
	 */
	private byte[] Trailer   = null;
	/**
	 * Means something only once b_ResponseLengthOffset is true. Before that
	 * getResponseLengthOffset returns 0, which looks the same as a real offset of 0 unless
	 * hasResponseLengthOffset is checked.
	 */
	private int    i_ResponseLengthOffset = 0;
	/**
	 * Only stored and reported; checksum() below computes its byte whatever this flag holds.
	 */
	private boolean b_checksum = false;
	/**
	 * Becomes true on the first setResponseLengthOffset call, and nothing in this class sets it
	 * back to false.
	 */
	private boolean b_ResponseLengthOffset = false;
  /**
   * Request methods read cp fields from module past their logging step without checking it, so a
   * null module ends in NullPointerException once any of them is called.
   */
  public Command(SamsungMonitor module) {
    this.module = module;
  }

	
	/**
	 * Keeps the given array itself, not a copy; passing null returns the header to its unset
	 * state.
	 */
	public void setHeader( byte[] bHeader) {
		Header = bHeader;
	}
	
	/**
	 * Same reference handling as setHeader; null clears it.
	 */
	public void setTrailer( byte[] bTrailer) {
		Trailer = bTrailer;
	}
	
	public byte[] getHeader() {
		return Header;
	}
	
	public byte[] getTrailer() {
		return Trailer;
	}
	
	public void setChecksum (boolean useChecksum) {
		b_checksum = useChecksum;
	}
	
	public boolean hasChecksum() {
		return b_checksum;
	}
	
	/**
	 * Any int, including 0 or a negative value, is stored and marks the offset as present; there
	 * is no range check.
	 */
	public void setResponseLengthOffset(int offset) {
		i_ResponseLengthOffset = offset;
		b_ResponseLengthOffset = true;
	}
	
	public int getResponseLengthOffset() {
		return i_ResponseLengthOffset;
	}
	
	public boolean hasResponseLengthOffset() {
		return b_ResponseLengthOffset;
	}
	
	/**
	 * Asks the command object three separate times and queues each result, so one call adds three
	 * entries to the monitor's queue.
	 */
	protected void SET_POWER(PowerState ps) {
		// The log text is built only at INFO or above, so no StringBuffer work happens otherwise.
		// Every request method below opens with this same guard.
		if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
			module.log(SamsungMonitor.INFO, new StringBuffer("SET_POWER(").append(ps).append(") called").toString());
		if (module.cpSetLamp != null) {
			module.enQueue(module.cpSetLamp.getCommand(ps));
		
			// These two enqueues are inside the null check above, so they are skipped when cpSetLamp
			// is absent.
			module.enQueue(module.cpSetLamp.getCommand(ps)); 
			module.enQueue(module.cpSetLamp.getCommand(ps));
		}
	}
	
	protected void GET_POWER() {
		if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
			module.log(SamsungMonitor.INFO, "GET_POWER() called");
		if (module.cpGetLamp != null)
			module.enQueue(module.cpGetLamp.getCommand());
				
	}
	
	protected void GET_PANEL() {
		if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
			module.log(SamsungMonitor.INFO, "GET_PANEL() called");
		if (module.cpGetPanel != null)
			module.enQueue(module.cpGetPanel.getCommand());
	}
	
	protected void SET_PANEL(PowerState ps) {
		if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
			module.log(SamsungMonitor.INFO, new StringBuffer("SET_PANEL(").append(ps).append(") called").toString());
		if(module.cpSetPanel != null)
			module.enQueue(module.cpSetPanel.getCommand(ps));
	}

	/**
	 * input.get_inputSource() is read only inside the logging branch. Below INFO, the Pair goes to
	 * cpSetInput.getCommand without being touched here.
	 */
	protected void SET_INPUT(Pair input) {
		if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
			module.log(SamsungMonitor.INFO, new StringBuffer("SET_INPUT(")
			.append(input.get_inputSource().getName())
			.append(",")
			.append(input.get_inputIndex())
			.append(") called")
			.toString());
		if(module.cpSetInput != null) 
			module.enQueue(module.cpSetInput.getCommand(input));
	}
	protected void NEXT_INPUT() {
		if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
			module.log(SamsungMonitor.INFO, "NEXT_INPUT() called");
	
		if (module.cpNextInput != null) {
			module.enQueue(module.cpNextInput.getCommand());
		}
		
	}
	
	protected void GET_INPUT() {
		if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
			module.log(SamsungMonitor.INFO, "GET_INPUT() called");
		if(module.cpGetInput != null)
			module.enQueue(module.cpGetInput.getCommand());
		
	}
	
	protected void INCREMENT_STATION() {
		if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
			module.log(SamsungMonitor.INFO, "INCREMENT_STATION() called");
		if(module.cpIncrementStation != null) 
			module.enQueue(module.cpIncrementStation.getCommand());
	}
	
	/**
	 * Unlike the other requests, builds its bytes here instead of asking a cp command object, so
	 * it queues something even when the monitor has no band command object. The order is 0x14, the
	 * device ID as converted by ValidateUtil.ATOI, 0x01, then code.
	 */
	protected void SET_BAND(int code){
		if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
			module.log(SamsungMonitor.INFO, "SET_BAND() called");
		
		ByteBuffer buffer = new ByteBuffer();
		buffer.append(0x14);
		// Read again on every call, so a device ID changed on the monitor shows up in the next
		// band command.
		int id = ValidateUtil.ATOI(module.fnGetDeviceID());
		buffer.append(id);
		buffer.append(0x01);
		buffer.append(code);
		
		module.enQueue(buffer.toByteArray());
		
	}
	
	protected void DECREMENT_STATION()  {
		if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
			module.log(SamsungMonitor.INFO, "DECREMENT_STATION() called");
		if(module.cpDecrementStation != null)
			module.enQueue(module.cpDecrementStation.getCommand());		
	}
	
	/**
	 * ar.getName() runs only when logging is on; below INFO the AspectRatio goes straight to
	 * cpSetAspect.
	 */
	protected void SET_ASPECT(AspectRatio ar) {
		if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
				module.log(SamsungMonitor.INFO, new StringBuffer("SET_ASPECT(").append(ar.getName()).append(") called").toString());
		if(module.cpSetAspect != null)
			module.enQueue(module.cpSetAspect.getCommand(ar));
	}
	
	/**
	 * Passes the option string with false as the second argument, the same form the four station
	 * setters use.
	 */
	protected void SET_ASPECT_VGA_DVI(String option) {
	  if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
      module.log(SamsungMonitor.INFO, new StringBuffer("SET_ASPECT_VGA_DVI(").append(option).append(") called").toString());
	  if(module.cpSetAspect_VGA_DVI != null)
	    module.enQueue(module.cpSetAspect_VGA_DVI.getCommand(option,false));
	}
	protected void NEXT_ASPECT() {
		if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
			module.log(SamsungMonitor.INFO, "NEXT_ASPECT() called");
		if(module.cpNextAspect != null)
			module.enQueue(module.cpNextAspect.getCommand());
	}
	
	protected void GET_ASPECT() {
		if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
			module.log(SamsungMonitor.INFO, "GET_ASPECT() called");
		
		if(module.cpGetAspect != null)
			module.enQueue(module.cpGetAspect.getCommand());		
	}
	
	/**
	 * state.toString() runs only when logging is on. A null state therefore fails in the log step
	 * at INFO and above, but otherwise reaches cpSetMute.getCommand. SET_PICTURE_MUTE and
	 * SET_FREEZE work the same way.
	 */
	protected void SET_MUTE(Boolean state) {
		if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
			module.log(SamsungMonitor.INFO, new StringBuffer("SET_MUTE(").append(state.toString()).append(") called").toString());
		
		if(module.cpSetMute !=null)
			module.enQueue(module.cpSetMute.getCommand(state));
	}
	
	protected void GET_MUTE() {
		if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
			module.log(SamsungMonitor.INFO, "GET_MUTE() called");
		
			if(module.cpGetMute !=null)
				module.enQueue(module.cpGetMute.getCommand());
	}
	
	/**
	 * Returns early when there is no menu-key command object. A button for which hasListKey is
	 * false is dropped quietly, so the log can show the call with nothing queued.
	 */
	protected void SET_MENU_KEY(Button button) {
        if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
            module.log(SamsungMonitor.INFO, new StringBuffer("SET_MENU_KEY(").append(button.getName()).append(") called").toString());
        if(module.cpSetMenuKey ==null)
            return;
            
        if(module.cpSetMenuKey.hasListKey(button))
                module.enQueue(module.cpSetMenuKey.getCommand(button));
	}
	
  /**
   * Navigation overload of the Button version. It uses the separate cpSetNavigation object with
   * the same early return and list check.
   */
  protected void SET_MENU_KEY(Navigation navigation) {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, new StringBuffer("SET_MENU_KEY(").append(navigation.getName()).append(") called").toString());
    if(module.cpSetNavigation ==null)
        return;
        
    if(module.cpSetNavigation.hasListKey(navigation))
            module.enQueue(module.cpSetNavigation.getCommand(navigation));
  }
  
  
	/**
	 * The early return is the same as the null guard used elsewhere: nothing is queued when
	 * cpSetMenuSelect is absent.
	 */
	protected void MENU_SELECT() {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "MENU_SELECT() called");
    if(module.cpSetMenuSelect ==null)
        return;
        module.enQueue(module.cpSetMenuSelect.getCommand());
	 
	}
	
  protected void SET_PICTURE_MUTE(Boolean state) {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, new StringBuffer("SET_PICTURE_MUTE(").append(state.toString()).append(") called").toString());
    
    if(module.cpSetPictureMute!=null)
        module.enQueue(module.cpSetPictureMute.getCommand(state));
  }

  protected void GET_PICTURE_MUTE() {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "GET_PICTURE_MUTE() called");
    
    if(module.cpGetPictureMute ==null)
        return;
        module.enQueue(module.cpGetPictureMute.getCommand());
    
  }
  
  protected void SWAP_PIP() {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "SWAP_PIP() called");
    
    if(module.cpSwapPIP ==null)
        return;
        module.enQueue(module.cpSwapPIP.getCommand());
    
  }

  /**
   * Queues only values that cpSetPIP lists through hasListKey; any other Integer is dropped after
   * the log line.
   */
  protected void SET_PIP(Integer value) {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, new StringBuffer("SET_PIP(").append(value).append(") called").toString());
    
    if(module.cpSetPIP==null)
        return;
    if(module.cpSetPIP.hasListKey(value))
        module.enQueue(module.cpSetPIP.getCommand(value));
    
  }

  protected void GET_PIP() {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
      module.log(SamsungMonitor.INFO, "GET_PIP() called");
    
    if(module.cpGetPIP==null)
      return;
      module.enQueue(module.cpGetPIP.getCommand());
    
  }

  /**
   * Unlike SET_PIP, there is no list check here; the value goes straight to getCommand.
   */
  protected void SET_PIP_POSITION(Integer value) {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, new StringBuffer("SET_PIP_POSITION(").append(value).append(") called").toString());
    
    if(module.cpSetPIPPosition==null)
        return;
        module.enQueue(module.cpSetPIPPosition.getCommand(value));
    
  }

  protected void GET_PIP_POSITION() {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "GET_PIP_POSITION() called");
    
    if(module.cpGetPIPPosition!=null)
      module.enQueue(module.cpGetPIPPosition.getCommand());
    
  }

  /**
   * Same Pair handling as SET_INPUT, but the command comes from the picture-in-picture input
   * object.
   */
  protected void SET_PIP_INPUT(Pair input) {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, new StringBuffer("SET_PIP_INPUT(")
        .append(input.get_inputSource().getName())
        .append(",")
        .append(input.get_inputIndex())
        .append(") called")
        .toString());
    if(module.cpSetPIPInput==null)
        return;
        module.enQueue(module.cpSetPIPInput.getCommand(input));
    
  }

  protected void GET_PIP_INPUT() {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
      module.log(SamsungMonitor.INFO, "GET_PIP_INPUT() called");
    if(module.cpGetPIPInput == null)
      return;
      module.enQueue(module.cpGetPIPInput.getCommand());
    
  }

  protected void SET_FREEZE(Boolean state) {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, new StringBuffer("SET_FREEZE(").append(state.toString()).append(") called").toString());
    
    if(module.cpSetFreeze!=null)
        module.enQueue(module.cpSetFreeze.getCommand(state));
  }

  protected void GET_FREEZE() {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "GET_FREEZE() called");
    
      if(module.cpGetFreeze !=null)
        module.enQueue(module.cpGetFreeze.getCommand());
  }

  
  /**
   * Step commands take no value and, unlike GET_BRIGHTNESS, make no input-source check.
   */
  protected void INCREMENT_BRIGHTNESS() {
	  if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
          module.log(SamsungMonitor.INFO, "INCREMENT_BRIGHTNESS() called");
      
    if(module.cpIncrementBrightness!=null)
      module.enQueue(module.cpIncrementBrightness.getCommand());
    
	}
	
	protected void DECREMENT_BRIGHTNESS() {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "DECREMENT_BRIGHTNESS() called");
    
    if(module.cpDecrementBrightness!=null)
      module.enQueue(module.cpDecrementBrightness.getCommand());
    
	}
	
	protected void SET_BRIGHTNESS(Integer option) {
	  if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
	      module.log(SamsungMonitor.INFO, new StringBuffer("SET_BRIGHTNESS(").append(option).append(") called").toString());
	  
	  if(module.cpSetBrightness!=null)
	    module.enQueue(module.cpSetBrightness.getCommand(option));
	  
	}
	
	/**
	 * The caller picks between this and SET_BRIGHTNESS, since neither setter looks at the input
	 * source itself.
	 */
	protected void SET_BRIGHTNESS_DVI_VGA(Integer option) {
	  if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
	      module.log(SamsungMonitor.INFO, new StringBuffer("SET_BRIGHTNESS(").append(option).append(") called for VGA/RGB/DVI").toString());
	  
	  if(module.cpSetBrightness_DVI_VGA!=null)
	    module.enQueue(module.cpSetBrightness_DVI_VGA.getCommand(option));
	  
	}
	
	
	/**
	 * Reads the monitor's current input source on each call to pick which query object to use.
	 */
	protected void GET_BRIGHTNESS() {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "GET_BRIGHTNESS() called");
    
    InputSourceSelectInfo iss = module.getInputSource();
    InputSourceSelect is = iss.getInputSourceSelect();
    // Takes the VGA/DVI query only when the source equals VGA or DVI and the input number is
    // exactly 1. For example, DVI at input 1 uses cpGetBrightness_DVI_VGA, while DVI at input 2 or
    // any other source at input 1 uses cpGetBrightness. If the chosen object is null, nothing is
    // queued, even when the other one exists.
    if( (is.equals(SignalType.VGA) && iss.getInputNumber() == 1) || (is.equals(SignalType.DVI) && iss.getInputNumber() == 1)) {
      if(module.cpGetBrightness_DVI_VGA!=null)
        module.enQueue(module.cpGetBrightness_DVI_VGA.getCommand());
    }
    else {
      if(module.cpGetBrightness!=null)
        module.enQueue(module.cpGetBrightness.getCommand());
    } 
    
	}
	
	protected void INCREMENT_CONTRAST() {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "INCREMENT_CONTRAST() called");
    
    if(module.cpIncrementContrast!=null)
      module.enQueue(module.cpIncrementContrast.getCommand());
    
	}
	
	protected void DECREMENT_CONTRAST() {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "DECREMENT_CONTRAST() called");
    
    if(module.cpDecrementContrast!=null)
      module.enQueue(module.cpDecrementContrast.getCommand());
    
	}
	
	protected void SET_CONTRAST(Integer option) {
	  if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
	      module.log(SamsungMonitor.INFO, new StringBuffer("SET_CONTRAST(").append(option).append(") called").toString());
	  
	  if(module.cpSetContrast!=null)
	    module.enQueue(module.cpSetContrast.getCommand(option));
	  
	}
	
	/**
	 * The VGA/DVI contrast setter; the caller chooses it over SET_CONTRAST, as with brightness.
	 */
	protected void SET_CONTRAST_DVI_VGA(Integer option) {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, new StringBuffer("SET_CONTRAST(").append(option).append(") called").toString());
    
    if(module.cpSetContrast_DVI_VGA!=null)
      module.enQueue(module.cpSetContrast_DVI_VGA.getCommand(option));
    
  }
	
	/**
	 * Uses the same source rule as GET_BRIGHTNESS: VGA or DVI at input 1 selects
	 * cpGetContrast_DVI_VGA, and every other case selects cpGetContrast, with no fallback between
	 * them.
	 */
	protected void GET_CONTRAST() {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "GET_CONTRAST() called");
    
    InputSourceSelectInfo iss = module.getInputSource();
    InputSourceSelect is = iss.getInputSourceSelect();
    if( (is.equals(SignalType.VGA) && iss.getInputNumber() == 1) || (is.equals(SignalType.DVI) && iss.getInputNumber() == 1)) {
      if(module.cpGetContrast_DVI_VGA!=null)
        module.enQueue(module.cpGetContrast_DVI_VGA.getCommand());
    }
    else {
      if(module.cpGetContrast!=null)
        module.enQueue(module.cpGetContrast.getCommand());
    }
    
	}
	
	/**
	 * Passes the literal string "Increment" to the command object, where the brightness and
	 * contrast step methods pass nothing; DECREMENT_COLOR passes "Decrement" the same way.
	 */
	protected void INCREMENT_COLOR() {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "INCREMENT_COLOR() called");
    
    if(module.cpIncrementColor!=null)
      module.enQueue(module.cpIncrementColor.getCommand("Increment"));
    
	}
	protected void DECREMENT_COLOR() {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "DECREMENT_COLOR() called");
    
    if(module.cpDecrementColor!=null)
      module.enQueue(module.cpDecrementColor.getCommand("Decrement"));
    
	}
	/**
	 * The Integer goes on without a range check here.
	 */
	protected void SET_COLOR(Integer option) {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, new StringBuffer("SET_COLOR(").append(option).append(") called").toString());
    
    if(module.cpSetColor!=null)
      module.enQueue(module.cpSetColor.getCommand(option));
      
	}
	
  protected void GET_COLOR() {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "SET_COLOR() called");
    
    if(module.cpGetColor!=null)
      module.enQueue(module.cpGetColor.getCommand());
      
  }
  
	protected void INCREMENT_SHARPNESS() {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "INCREMENT_SHARPNESS() called");
    
    if(module.cpIncrementSharpness!=null)
      module.enQueue(module.cpIncrementSharpness.getCommand());
    
	}
	protected void DECREMENT_SHARPNESS() {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "DECREMENT_SHARPNESS() called");
    
    if(module.cpDecrementSharpness!=null)
      module.enQueue(module.cpDecrementSharpness.getCommand());
    
	}
	
	protected void SET_SHARPNESS(Integer option) {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, new StringBuffer("SET_SHARPNESS(").append(option).append(") called").toString());
    
    if(module.cpSetSharpness!=null)
      module.enQueue(module.cpSetSharpness.getCommand(option));
    
	}
	
	protected void SET_SHARPNESS_DVI_VGA(Integer option) {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, new StringBuffer("SET_SHARPNESS_DVI_VGA(").append(option).append(") called").toString());
    
    if(module.cpSetSharpness_DVI_VGA!=null)
      module.enQueue(module.cpSetSharpness_DVI_VGA.getCommand(option));
    
  }
  
	/**
	 * Uses cpGetSharpness whatever the input source; there is no VGA/DVI branch as in
	 * GET_BRIGHTNESS and GET_CONTRAST.
	 */
	protected void GET_SHARPNESS() {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "GET_SHARPNESS() called");
    
    if(module.cpGetSharpness!=null)
      module.enQueue(module.cpGetSharpness.getCommand());
    
	}
	
  /**
   * Passes "Increment" to the command object, in the same form as INCREMENT_COLOR.
   */
  protected void INCREMENT_TINT() {
  	if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
          module.log(SamsungMonitor.INFO, "INCREMENT_BRIGHTNESS() called");
      
    if(module.cpIncrementTint!=null)
      module.enQueue(module.cpIncrementTint.getCommand("Increment"));
      
  }
  
  protected void DECREMENT_TINT() {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "DECREMENT_BRIGHTNESS() called");
    
    if(module.cpDecrementTint!=null)
      module.enQueue(module.cpDecrementTint.getCommand());
      
  }
  
  protected void SET_TINT(Integer option) {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, new StringBuffer("SET_TINT(").append(option).append(") called").toString());
    
    if(module.cpSetTint!=null)
      module.enQueue(module.cpSetTint.getCommand(option));
    
  }
  
  protected void GET_TINT() {
  if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
      module.log(SamsungMonitor.INFO, "GET_TINT() called");
  
  if(module.cpGetTint!=null)
    module.enQueue(module.cpGetTint.getCommand());
  
  }
  
  
	protected void GET_VERSION() {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "GET_VERSION() called");
    
    if(module.cpGetVersion!=null)
      module.enQueue(module.cpGetVersion.getCommand());
    
	}
	protected void INCREMENT_VOLUME() {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "INCREMENT_VOLUME() called");
    
    if(module.cpIncrementVolume!=null)
      module.enQueue(module.cpIncrementVolume.getCommand());
    
	}
	protected void DECREMENT_VOLUME() {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "DECREMENT_VOLUME() called");
    
    if(module.cpDecrementVolume!=null)
      module.enQueue(module.cpDecrementVolume.getCommand());
    
	}
	
	/**
	 * The log line leaves out the value, and option is passed on with no range check here.
	 */
	protected void SET_VOLUME(Integer option) {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "SET_VOLUME() called");
    
    if(module.cpSetVolume!=null)
      module.enQueue(module.cpSetVolume.getCommand(option));
    
	}
	
	protected void GET_VOLUME() {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "GET_VOLUME() called");
    
    if(module.cpGetVolume!=null)
      module.enQueue(module.cpGetVolume.getCommand());
    
	}
	
	protected void GET_STATUS() {
	  if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
	      module.log(SamsungMonitor.INFO, "GET_STATUS() called");
	  
	  if(module.cpGetStatus!=null)
	    module.enQueue(module.cpGetStatus.getCommand());
	  
	}
	
	/**
	 * Queries through cpGetDisplay_Video, a different object from cpGetStatus used by GET_STATUS.
	 */
	protected void GET_DISPLAY_STATUS() {
	  if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
      module.log(SamsungMonitor.INFO, "GET_DISPLAY_STATUS() called");
  
  if(module.cpGetDisplay_Video!=null)
    module.enQueue(module.cpGetDisplay_Video.getCommand());
	}
	
	/**
	 * The four station setters differ only in which command object receives the option. Each
	 * passes false as the second argument, and none parses the string here.
	 */
	protected void SET_STATION_ANALOG_AIR(String option) {
	  if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "SET_STATION_ANALOG_AIR() called");
    
    if(module.cpSetStation_AnalogAir!=null)
      module.enQueue(module.cpSetStation_AnalogAir.getCommand(option,false));
    
	}
	
	protected void SET_STATION_ANALOG_CABLE(String option) {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "SET_STATION_ANALOG_CABLE() called");
    
    if(module.cpSetStation_AnalogCable!=null)
      module.enQueue(module.cpSetStation_AnalogCable.getCommand(option,false));
    
	}
	
	protected void SET_STATION_DIGITAL_AIR(String option) {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "SET_STATION_DIGITAL_AIR() called");
    
    if(module.cpSetStation_DigitalAir!=null)
      module.enQueue(module.cpSetStation_DigitalAir.getCommand(option,false));
    
  }
  
  protected void SET_STATION_DIGITAL_CABLE(String option) {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "SET_STATION_DIGITAL_CABLE() called");
    
    if(module.cpSetStation_DigitalCable!=null)
      module.enQueue(module.cpSetStation_DigitalCable.getCommand(option,false));
    
  }
  
  protected void GET_STATION() {
    if(module!=null && module.getDebugState() >=SamsungMonitor.INFO)
        module.log(SamsungMonitor.INFO, "GET_STATION() called");
    
    if(module.cpGetStation!=null)
      module.enQueue(module.cpGetStation.getCommand());
    
  }
  
	/**
	 * Adds the bytes as signed values and keeps the low eight bits, which gives the low byte of
	 * the unsigned sum. For example, {0xFF, 0x02} adds -1 + 2 = 1 and yields 0x01, the same result
	 * as 0x101 masked. An empty array gives 0, and a null array throws NullPointerException at
	 * message.length.
	 */
	public byte checksum(byte[] message) {
		short sum = 0;
		for (int i = 0; i<message.length; i++)
			sum += message[i];
		// Brings the sum into 0..255 before the cast, and the cast turns values above 127 into
		// negative bytes; for example, 0xC8 comes back as -56.
		sum &= 0xFF;
		return (byte)sum;
	}
 }
