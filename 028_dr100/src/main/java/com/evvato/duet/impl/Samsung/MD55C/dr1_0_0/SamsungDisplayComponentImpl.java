/*
 * Turns picture-level, aspect ratio and picture-in-picture requests into calls on the Command
 * object held by the owning SamsungTV module, which is the caller passed to the constructor. The
 * constructor copies the module's command and, when there is one, runs reinitialize, which
 * registers four aspect ratio choices with the base class and zeroes the two PIP counters. The
 * five level setters range-check 0 to 255 and then send. Brightness and contrast pick a separate
 * command when the module reports input 1 of a VGA or DVI source. Adjust methods read the current
 * level and re-enter the setters, while the update methods feed device feedback back into local
 * state.
 */
package com.evvato.duet.impl.Samsung.MD55C.dr1_0_0;

import com.evvato.duet.impl.Samsung.DM55E.dr1_0_0.AspectRatioTSE;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.util.comp.Samsung.QM85D.dr1_0_0.DisplayComponent;

/**
 * Display component that turns abstract picture, aspect and PIP requests into device commands
 * through the module's Command object. Every public action logs at debug level 3, and failures are
 * logged rather than thrown. The TV's protocol tables hold no picture mute, freeze or PIP swap
 * command: those send nothing and report no change.
 */
public class SamsungDisplayComponentImpl
    extends DisplayComponent
{
    /**
     * The caller cast to SamsungTV; it supplies logging, the current input source and the
     * per-command tables consulted for aspect keys, level offsets and PIP list sizes.
     */
    private final SamsungTV module;
    /**
     * Taken from the module once at construction; it is public and final, so other code reaches
     * the same Command instance.
     */
    public final Command command;
    
    /**
     * Index of the last PIP position sent, wrapped by the size of the module's position list;
     * reset by reinitialize and overwritten by updatePIPPosition from feedback.
     */
    private int m_PIPPosition;
    /**
     * Index of the last PIP mode sent by cyclePIP, wrapped by the size of the module's PIP list;
     * reset to 0 by reinitialize and when feedback reports PIP off.
     */
    private int m_PIPTypeCycle;
    
    public SamsungDisplayComponentImpl(IDisplayComponent caller, int index) 
    {
		super(caller,index); 
		
        // A caller that is not a SamsungTV makes this cast throw ClassCastException; a null caller
        // yields a null module.
        this.module = (SamsungTV)caller;
        
    	if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        	module.log(SamsungTV.LOG_INFO,"SamsungDisplayComponentImpl(" + caller + "," + index + ") called");
        
        this.command = module.command;
        
        // Returning here skips reinitialize, so a missing command leaves the aspect ratio entries
        // unregistered and the PIP counters at their default of 0.
        if (this.command == null) return;
        
        reinitialize();
	}

	public void reinitialize()
    {
    	if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        	module.log(SamsungTV.LOG_INFO,"SamsungDisplayComponentImpl reinitialize() called");
        
    	try
    	{
	    	// Runs the base class initialize before the aspect entries are added; if anything in
	    	// the block throws, the remaining additions and the counter resets are skipped and the
	    	// exception is only logged.
	    	super.initialize();
	    	
			// Registers each device aspect value with its display label, in the order of these
			// four calls.
			addAspectRatioProperty(AspectRatioTSE.ASPECT16_9, "16:9");
			addAspectRatioProperty(AspectRatioTSE.ZOOM, "Zoom");
			addAspectRatioProperty(AspectRatioTSE.WIDE_ZOOM, "Wide_Zoom");
			addAspectRatioProperty(AspectRatioTSE.ASPECT4_3, "4:3");
			
			m_PIPPosition = 0;
			m_PIPTypeCycle = 0;
										
    	}
    	catch(Exception e)
    	{
    		if (module != null) module.log(SamsungTV.LOG_ERROR,"Exception in reinitialize: " + e.toString());
    		if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
    			e.printStackTrace();
    	}
    }      
    
    public void setAspectRatio(AspectRatio aspectRatio)
    {
        if(module == null)
        {
        	return;
        }
        
        if(module.getDebugState() >= SamsungTV.LOG_INFO)
        {
        	module.log(SamsungTV.LOG_INFO,"setAspectRatio(" + aspectRatio + ") called");
        }    
		// Only values that are keys in the module's aspect table are sent; anything else is logged
		// as an error and dropped without reaching the device.
		if (!module.cpSetAspect.hasListKey(aspectRatio)) 
		{
			module.log(SamsungTV.LOG_ERROR,"setAspectRatio: Unexpected value [" + aspectRatio + "] in aspectRatio.");
			return;
		}
        
        try
        {
        	command.SET_ASPECT(aspectRatio);
        }
        catch(Exception e)
    	{    		
		    if(module != null)
		    {
		    	module.log(SamsungTV.LOG_ERROR,"Exception in setAspectRatio: " + e.toString());
		    }
		    if(module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
		    {
		    	e.printStackTrace();
		    }
    	}      
    }    

 
    
    public void setBrightness(int value)
    {
    	if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        	module.log(SamsungTV.LOG_INFO,"setBrightness(" + value + ") called");
        
        try
        {
        	// The range check sits inside the try, so an out-of-range value is logged and returns
        	// with no command; for example 256 or -1 sends nothing.
        	if(value < 0 || value > 255)
        	{
        	    module.log(SamsungTV.LOG_ERROR,"Exception in setBrightness: Level out of Range!");
        	    return;
        	}
        	        	
        	// Queried on every call, so the command choice follows whichever input the module
        	// reports at that moment.
        	InputSourceSelectInfo iss = module.getInputSource();
        	InputSourceSelect is = iss.getInputSourceSelect();
        	
			// Only input number 1 of a VGA or DVI source uses the DVI/VGA brightness command; VGA
			// input 2 or any other source goes to SET_BRIGHTNESS.
			if (   (is.equals(SignalType.VGA) && iss.getInputNumber() == 1)
		    	|| (is.equals(SignalType.DVI) && iss.getInputNumber() == 1))			
	        	command.SET_BRIGHTNESS_DVI_VGA(new Integer(value));			
			else
			    command.SET_BRIGHTNESS(new Integer(value));
        }
        catch(Exception e)
    	{    		
		    if (module != null) module.log(SamsungTV.LOG_ERROR,"Exception in setBrightness: " + e.toString());
		    if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
			    e.printStackTrace();
    	}         	
    }    
    
    public void setSharpness(int value)
    {
    	if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        	module.log(SamsungTV.LOG_INFO,"setSharpness(" + value + ") called");
        
        try
        {
        	if(value < 0 || value > 255)
        	{
        	    module.log(SamsungTV.LOG_ERROR,"Exception in setSharpness: Level out of Range!");
        	    return;
        	}
        	
        	// Sends the value boxed as an Integer; unlike brightness and contrast, no input source
        	// test applies here.
        	command.SET_SHARPNESS(new Integer(value));        	
        }
        catch(Exception e)
    	{    		
		    if (module != null) module.log(SamsungTV.LOG_ERROR,"Exception in setSharpness: " + e.toString());
		    if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
			    e.printStackTrace();
    	}         	
    }        
    
    public void setColor(int value)
    {
    	if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        	module.log(SamsungTV.LOG_INFO,"setColor(" + value + ") called");
        
        try
        {
        	if(value < 0 || value > 255)
        	{
        	    module.log(SamsungTV.LOG_ERROR,"Exception in setColor: Level out of Range!");
        	    return;
        	}
        	
        	command.SET_COLOR(new Integer(value));        	
        }
        catch(Exception e)
    	{    		
		    if (module != null) module.log(SamsungTV.LOG_ERROR,"Exception in setColor: " + e.toString());
		    if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
			    e.printStackTrace();
    	}         	
    }    
    
    public void setTint(int value)
    {
    	if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        	module.log(SamsungTV.LOG_INFO,"setTint(" + value + ") called");
        
        try
        {
        	if(value < 0 || value > 255)
        	{
        	    module.log(SamsungTV.LOG_ERROR,"Exception in setTint: Level out of Range!");
        	    return;
        	}
        	
        	command.SET_TINT(new Integer(value));        	
        }
        catch(Exception e)
    	{    		
		    if (module != null) module.log(SamsungTV.LOG_ERROR,"Exception in setTint: " + e.toString());
		    if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
			    e.printStackTrace();
    	}         	
    }        
    
    public void setContrast(int value)
    {
    	if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        	module.log(SamsungTV.LOG_INFO,"setContrast(" + value + ") called");
        
        try
        {
        	if(value < 0 || value > 255)
        	{
        	    module.log(SamsungTV.LOG_ERROR,"Exception in setContrast: Level out of Range!");
        	    return;
        	}
        	
        	InputSourceSelectInfo iss = module.getInputSource();
        	InputSourceSelect is = iss.getInputSourceSelect();
        	
			// Same source test as setBrightness: VGA or DVI on input 1 selects the DVI/VGA
			// contrast command, everything else the general one.
			if (   (is.equals(SignalType.VGA) && iss.getInputNumber() == 1)
		    	|| (is.equals(SignalType.DVI) && iss.getInputNumber() == 1))			
	        	command.SET_CONTRAST_DVI_VGA(new Integer(value));			
			else
			    command.SET_CONTRAST(new Integer(value));        	
        }
        catch(Exception e)
    	{    		
		    if (module != null) module.log(SamsungTV.LOG_ERROR,"Exception in setContrast: " + e.toString());
		    if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
			    e.printStackTrace();
    	}         	
    }    
    
    public void adjustContrast(int increase)
    {
    	if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        	module.log(SamsungTV.LOG_INFO,"adjustContrast(" + increase + ") called");
        
        try
        {
        	// The adjust methods share one rule: the step sets an absolute level offset by the
        	// range-scaled amount. At 255 nothing goes up and at 0 nothing
        	// goes down. The scaled result is not clamped here, so the setter's 0 to 255 check can
        	// reject an overshoot.
        	int currentLevel = getContrast();
        	
        	// Example: at level 250 with increase 2, the new level is 250 plus the offset the
        	// contrast table gives for 2; if that offset exceeds 5, setContrast logs out of range
        	// and sends nothing. An increase of 0 matches neither branch.
        	if (increase > 0 && currentLevel < 255)
        		setContrast(currentLevel + module.cpSetContrast.getLevelOffsetFromRange(increase));
        	else if (increase < 0 && currentLevel > 0)
        		setContrast(currentLevel - module.cpSetContrast.getLevelOffsetFromRange(-1*increase));
        }
        catch(Exception e)
    	{    		
		    if (module != null) module.log(SamsungTV.LOG_ERROR,"Exception in adjustContrast: " + e.toString());
		    if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
			    e.printStackTrace();
    	}         	
    }    
    
    public void adjustTint(int increase)
    {
    	if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        	module.log(SamsungTV.LOG_INFO,"adjustTint(" + increase + ") called");
        
        try
        {
        	int currentLevel = getTint();
        	
        	// The offset comes from the tint table rather than the contrast one, so the same
        	// increase can give a different step here.
        	if (increase > 0 && currentLevel < 255)
        		setTint(currentLevel + module.cpSetTint.getLevelOffsetFromRange(increase));
        	else if (increase < 0 && currentLevel > 0)
        		setTint(currentLevel - module.cpSetTint.getLevelOffsetFromRange(-1*increase));
        }
        catch(Exception e)
    	{    		
		    if (module != null) module.log(SamsungTV.LOG_ERROR,"Exception in adjustTint: " + e.toString());
		    if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
			    e.printStackTrace();
    	}         	
    }    
    
    public void adjustBrightness(int increase)
    {
    	if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        	module.log(SamsungTV.LOG_INFO,"adjustBrightness(" + increase + ") called");
        
        try
        {
        	int currentLevel = getBrightness();
        	
        	// For a decrease the amount is negated before lookup, so the table receives a positive
        	// amount; for example increase -3 subtracts the offset for 3.
        	if (increase > 0 && currentLevel < 255)
        		setBrightness(currentLevel + module.cpSetBrightness.getLevelOffsetFromRange(increase));
        	else if (increase < 0 && currentLevel > 0)
        		setBrightness(currentLevel - module.cpSetBrightness.getLevelOffsetFromRange(-1*increase));
        	
        }
        catch(Exception e)
    	{    		
		    if (module != null) module.log(SamsungTV.LOG_ERROR,"Exception in adjustBrightness: " + e.toString());
		    if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
			    e.printStackTrace();
    	}         	
    }    
        
    public void adjustColor(int increase)
    {
    	if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        	module.log(SamsungTV.LOG_INFO,"adjustColor(" + increase + ") called");
        
        try
        {
        	int currentLevel = getColor();
        	
        	if (increase > 0 && currentLevel < 255)
        		setColor(currentLevel + module.cpSetColor.getLevelOffsetFromRange(increase));
        	else if (increase < 0 && currentLevel > 0)
        		setColor(currentLevel - module.cpSetColor.getLevelOffsetFromRange(-1*increase));
        }
        catch(Exception e)
    	{    		
		    if (module != null) module.log(SamsungTV.LOG_ERROR,"Exception in adjustColor: " + e.toString());
		    if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
			    e.printStackTrace();
    	}         	
    }    
    
    public void adjustSharpness(int increase)
    {
    	if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        	module.log(SamsungTV.LOG_INFO,"adjustSharpness(" + increase + ") called");
        
        try
        {
                // Unlike the other adjust methods, this goes through module.adjustLevel with bounds
                // 0 to 100 and a step of 1, instead of the 255 cap, and has no level check.
                setSharpness((int)module.adjustLevel(getSharpness(), 0, 100, 1, increase));
        }
        catch(Exception e)
    	{    		
		    if (module != null) module.log(SamsungTV.LOG_ERROR,"Exception in adjustSharpness: " + e.toString());
		    if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
			    e.printStackTrace();
    	}         	
    }    
    
    public void cyclePIPPosition()
    {
    	if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        	module.log(SamsungTV.LOG_INFO,"cyclePIPPosition() called");
		
		try
		{
			// Advances before sending, so the first call after reinitialize sends position 1, not
			// 0; with a list of 4 the sent positions run 1, 2, 3, 0, 1. A list size of 0 makes the
			// modulo throw ArithmeticException, which the catch logs.
			m_PIPPosition = (m_PIPPosition + 1) % module.cpSetPIPPosition.getListSize();
			command.SET_PIP_POSITION(new Integer(m_PIPPosition));
		}
		catch(Exception e)
		{    		
			if (module != null) module.log(SamsungTV.LOG_ERROR,"Exception in cyclePIPPosition: " + e.toString());
			if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
				e.printStackTrace();
		}  
    }
    
    public void cyclePIP()
    {
    	if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        	module.log(SamsungTV.LOG_INFO,"cyclePIP() called");
		
		try
		{
			// Same wrap as the position cycle; with 3 PIP types the sent values go 1, 2, 0.
			// setPIPOn leaves this counter alone, so the next cycle continues from the stored
			// index.
			m_PIPTypeCycle = (m_PIPTypeCycle + 1) % module.cpSetPIP.getListSize();
			command.SET_PIP(new Integer(m_PIPTypeCycle));
		}
		catch(Exception e)
		{    		
			if (module != null) module.log(SamsungTV.LOG_ERROR,"Exception in cyclePIP: " + e.toString());
			if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
				e.printStackTrace();
		}  
    }   
    
    public void setPIPOn(boolean value)
    {
    	if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        	module.log(SamsungTV.LOG_INFO,"setPIPOn() called");
        
        try
        {
        	// Sends the fixed values 1 for on and 0 for off, independent of the PIP cycle index.
        	if(value)
        		command.SET_PIP(new Integer(1));
        	else
        		command.SET_PIP(new Integer(0));
        	
        }
        catch(Exception e)
    	{    		
		    if (module != null) module.log(SamsungTV.LOG_ERROR,"Exception in setPIPOn: " + e.toString());
		    if (module != null && module.getDebugState() >= SamsungTV.LOG_DEBUG)
			    e.printStackTrace();
    	}         	
    	
    }
    
    public void updatePIPPosition(int position)
    {   
        // Feedback only: stores the device-reported position so the next cyclePIPPosition advances
        // from it; sends nothing and does no range check.
        m_PIPPosition = position;
    }
    
    public void updatePIP(boolean state) 
    {
    	// Clearing the cycle on PIP off means the next cyclePIP sends 1 again; PIP on keeps the
    	// current index.
    	if(!state) m_PIPTypeCycle = 0;
    	super.updatePIPOn(state);
    }
    
    
    public void updateAspectRatio(AspectRatio ar)
	{		
    	// Skips the base update when the value already matches, so repeated identical feedback
    	// does not reach the base class.
    	if (ar.equals(getAspectRatio())) return;
    	
    	super.updateAspectRatio(ar);			
	}
    
   
    public void dispose()
    { 
    	// Only logs; no command is sent and no field is cleared.
    	if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
        	module.log(SamsungTV.LOG_INFO,"dispose() called");
    }    
}
