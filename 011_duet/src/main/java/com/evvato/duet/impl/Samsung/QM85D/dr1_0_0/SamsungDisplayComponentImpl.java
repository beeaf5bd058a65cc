/*
 * Adapts the generic display component to the monitor module. Each setter checks its argument,
 * logs the call when the module's debug level reaches INFO, and sends the matching command through
 * the module's shared command object, logging any exception instead of throwing it. Adjust calls
 * read the current level from the base class and either send a one-step increment or decrement or
 * compute a new absolute level and route it through the range-checked setter. PIP type and
 * position are cycled from two local counters that feedback hooks keep in step, and reinitialize
 * resets both; the constructors run it only when the module has a command object.
 */
package com.evvato.duet.impl.Samsung.QM85D.dr1_0_0;

import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.util.comp.Samsung.QM85D.dr1_0_0.DisplayComponent;

public class SamsungDisplayComponentImpl
    extends DisplayComponent
{
    /**
     * The owning module, obtained by casting the abstraction given to the constructor; its cp
     * fields tell which device commands exist and carry their value lists.
     */
    private final SamsungMonitor module;
    /**
     * Taken from the module rather than created here; every device command in this class goes
     * through it.
     */
    public final Command command;
    
    /**
     * Index of the last PIP position sent or reported; cyclePIPPosition advances it modulo the
     * size of the position list.
     */
    private int m_PIPPosition;
    /**
     * Index of the last PIP type sent by cyclePIP; 0 is the same value setPIPOn(false) sends and
     * the value updatePIP(false) restores.
     */
    private int m_PIPTypeCycle;
    
    public SamsungDisplayComponentImpl(IDisplayComponent abstraction)
    {   
    	super(abstraction);        
        // The abstraction must be a SamsungMonitor; any other implementation fails this cast with
        // a ClassCastException.
        this.module = (SamsungMonitor)abstraction;
        
    	if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
        	module.log(SamsungMonitor.INFO,"SamsungDisplayComponentImpl(" + abstraction + ") called");
        
        this.command = module.command;
        
        // Without a command object the aspect-ratio table and the PIP counters are never set up,
        // so the module's command must exist before this component is built.
        if (this.command == null) return;
        
        reinitialize();
    }
    
    /**
     * Variant for a module with several display components; the index goes to the base class and
     * the rest matches the single-component constructor.
     */
    public SamsungDisplayComponentImpl(IDisplayComponent caller, int index) 
    {
		super(caller,index); 
		
        this.module = (SamsungMonitor)caller;
        
    	if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
        	module.log(SamsungMonitor.INFO,"SamsungDisplayComponentImpl(" + caller + "," + index + ") called");
        
        this.command = module.command;
        
        if (this.command == null) return;
        
        reinitialize();
	}

	/**
	 * Can be called again after construction to rebuild base state and the aspect-ratio table; it
	 * puts both PIP counters back to 0, so the next cycle sends index 1 whatever the device
	 * currently shows.
	 */
	public void reinitialize()
    {
    	if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
        	module.log(SamsungMonitor.INFO,"SamsungDisplayComponentImpl reinitialize() called");
        
    	try
    	{
	    	// Base initialization runs first; the fifteen entries below then pair each device
	    	// aspect value with its display text, registered in this order.
	    	super.initialize();
	    	
			addAspectRatioProperty(AspectRatioTSE.ASPECT_16_9_PC, "16:9_PC");
			addAspectRatioProperty(AspectRatioTSE.ASPECT_4_3_PC, "4:3_PC");
			addAspectRatioProperty(AspectRatioTSE.ORIGINAL_PC, "Original_PC");
			addAspectRatioProperty(AspectRatioTSE.AUTO_WIDE, "Auto_Wide");
			addAspectRatioProperty(AspectRatioTSE.ASPECT_16_9, "16:9");
			addAspectRatioProperty(AspectRatioTSE.ZOOM, "Zoom");
			addAspectRatioProperty(AspectRatioTSE.ZOOM_1, "Zoom1");
			addAspectRatioProperty(AspectRatioTSE.ZOOM_2, "Zoom2");
			addAspectRatioProperty(AspectRatioTSE.JUST_SCAN, "Just_Scan");
			addAspectRatioProperty(AspectRatioTSE.WIDE_ZOOM, "Wide_Zoom");
			addAspectRatioProperty(AspectRatioTSE.CUSTOM, "Custom");
			addAspectRatioProperty(AspectRatioTSE.SMART_VIEW_1, "Smart_View1");
			addAspectRatioProperty(AspectRatioTSE.SMART_VIEW_2, "Smart_View2");
			addAspectRatioProperty(AspectRatioTSE.ASPECT_4_3, "4:3");
			addAspectRatioProperty(AspectRatioTSE.WIDE_FIT, "Wide_Fit");										
			
			m_PIPPosition = 0;
			m_PIPTypeCycle = 0;
										
    	}
    	catch(Exception e)
    	{
    		// Failures are logged, not rethrown, so construction still completes even if the table
    		// was only partly filled.
    		if (module != null) module.log(SamsungMonitor.ERROR,"Exception in reinitialize: " + e.toString());
    		if (module != null && module.getDebugState() >= SamsungMonitor.DEBUG)
    			e.printStackTrace();
    	}
    }      
    
    /**
     * Only values listed in the module's aspect command table are sent; anything else is logged as
     * an error and dropped without contacting the device.
     */
    public void setAspectRatio(AspectRatio aspectRatio)
    {
        // With no module there is neither a logger nor a command table, so the call does nothing.
        if(module == null)
        {
        	return;
        }
        
        if(module.getDebugState() >= SamsungMonitor.INFO)
        {
        	module.log(SamsungMonitor.INFO,"setAspectRatio(" + aspectRatio + ") called");
        }    
		if (!module.cpSetAspect.hasListKey(aspectRatio)) 
		{
			module.log(SamsungMonitor.ERROR,"setAspectRatio: Unexpected value [" + aspectRatio + "] in aspectRatio.");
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
		    	module.log(SamsungMonitor.ERROR,"Exception in setAspectRatio: " + e.toString());
		    }
		    if(module != null && module.getDebugState() >= SamsungMonitor.DEBUG)
		    {
		    	e.printStackTrace();
		    }
    	}      
    }    

 
    public void cycleAspectRatio()
    {
    	if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
        	module.log(SamsungMonitor.INFO,"cycleAspectRatio() called");

    	// When the module defines no next-aspect command, the base class steps through the
    	// registered table itself; otherwise the device's own next command advances the ratio.
    	if (module.cpNextAspect == null)
    		super.cycleAspectRatio();
    	else
    	    command.NEXT_ASPECT();
    }
    
    public void setPictureMuteOn(boolean value)
    {
    	if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
        	module.log(SamsungMonitor.INFO,"setPictureMute(" + value + ") called");
        
        try
        {
        	// The flag is sent unchanged; no local state is updated here.
        	command.SET_PICTURE_MUTE(value);
        }
        catch(Exception e)
    	{    		
		    if (module != null) module.log(SamsungMonitor.ERROR,"Exception in setPictureMute: " + e.toString());
		    if (module != null && module.getDebugState() >= SamsungMonitor.DEBUG)
			    e.printStackTrace();
    	}         	
    }
    
    public void setBrightness(int value)
    {
    	if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
        	module.log(SamsungMonitor.INFO,"setBrightness(" + value + ") called");
        
        try
        {
        	// Levels outside 0 to 255 are rejected before any command is built; the adjust methods
        	// rely on this check to stop steps that overshoot.
        	if(value < 0 || value > 255)
        	{
        	    module.log(SamsungMonitor.ERROR,"Exception in setBrightness: Level out of Range!");
        	    return;
        	}
        	        	
        	InputSourceSelectInfo iss = module.getInputSource();
        	InputSourceSelect is = iss.getInputSourceSelect();
        	
			// VGA or DVI on input number 1 take a separate brightness command; VGA input 2, for
			// example, or any other source uses the plain SET_BRIGHTNESS.
			if (   (is.equals(SignalType.VGA) && iss.getInputNumber() == 1)
		    	|| (is.equals(SignalType.DVI) && iss.getInputNumber() == 1))			
	        	command.SET_BRIGHTNESS_DVI_VGA(new Integer(value));			
			else
			    command.SET_BRIGHTNESS(new Integer(value));
        }
        catch(Exception e)
    	{    		
		    if (module != null) module.log(SamsungMonitor.ERROR,"Exception in setBrightness: " + e.toString());
		    if (module != null && module.getDebugState() >= SamsungMonitor.DEBUG)
			    e.printStackTrace();
    	}         	
    }    
    
    public void setSharpness(int value)
    {
    	if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
        	module.log(SamsungMonitor.INFO,"setSharpness(" + value + ") called");
        
        try
        {
        	// Same 0 to 255 bound as the other levels, although adjustSharpness passes 0 and 100
        	// to its level helper.
        	if(value < 0 || value > 255)
        	{
        	    module.log(SamsungMonitor.ERROR,"Exception in setSharpness: Level out of Range!");
        	    return;
        	}
        	
        	command.SET_SHARPNESS(new Integer(value));        	
        }
        catch(Exception e)
    	{    		
		    if (module != null) module.log(SamsungMonitor.ERROR,"Exception in setSharpness: " + e.toString());
		    if (module != null && module.getDebugState() >= SamsungMonitor.DEBUG)
			    e.printStackTrace();
    	}         	
    }        
    
    public void setColor(int value)
    {
    	if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
        	module.log(SamsungMonitor.INFO,"setColor(" + value + ") called");
        
        try
        {
        	if(value < 0 || value > 255)
        	{
        	    module.log(SamsungMonitor.ERROR,"Exception in setColor: Level out of Range!");
        	    return;
        	}
        	
        	command.SET_COLOR(new Integer(value));        	
        }
        catch(Exception e)
    	{    		
		    if (module != null) module.log(SamsungMonitor.ERROR,"Exception in setColor: " + e.toString());
		    if (module != null && module.getDebugState() >= SamsungMonitor.DEBUG)
			    e.printStackTrace();
    	}         	
    }    
    
    public void setTint(int value)
    {
    	if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
        	module.log(SamsungMonitor.INFO,"setTint(" + value + ") called");
        
        try
        {
        	if(value < 0 || value > 255)
        	{
        	    module.log(SamsungMonitor.ERROR,"Exception in setTint: Level out of Range!");
        	    return;
        	}
        	
        	command.SET_TINT(new Integer(value));        	
        }
        catch(Exception e)
    	{    		
		    if (module != null) module.log(SamsungMonitor.ERROR,"Exception in setTint: " + e.toString());
		    if (module != null && module.getDebugState() >= SamsungMonitor.DEBUG)
			    e.printStackTrace();
    	}         	
    }        
    
    public void setContrast(int value)
    {
    	if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
        	module.log(SamsungMonitor.INFO,"setContrast(" + value + ") called");
        
        try
        {
        	if(value < 0 || value > 255)
        	{
        	    module.log(SamsungMonitor.ERROR,"Exception in setContrast: Level out of Range!");
        	    return;
        	}
        	
        	InputSourceSelectInfo iss = module.getInputSource();
        	InputSourceSelect is = iss.getInputSourceSelect();
        	
			// Same VGA or DVI input 1 split as setBrightness, here choosing between the two
			// contrast commands.
			if (   (is.equals(SignalType.VGA) && iss.getInputNumber() == 1)
		    	|| (is.equals(SignalType.DVI) && iss.getInputNumber() == 1))			
	        	command.SET_CONTRAST_DVI_VGA(new Integer(value));			
			else
			    command.SET_CONTRAST(new Integer(value));        	
        }
        catch(Exception e)
    	{    		
		    if (module != null) module.log(SamsungMonitor.ERROR,"Exception in setContrast: " + e.toString());
		    if (module != null && module.getDebugState() >= SamsungMonitor.DEBUG)
			    e.printStackTrace();
    	}         	
    }    
    
    /**
     * A step of exactly 1 or -1 uses the device increment or decrement when the module defines it
     * and the level is not already at 255 or 0. Any other step becomes an absolute level through
     * the set command's offset helper and goes through setContrast. At 250, a step of 10 whose
     * offset comes back as 10 asks for 260, which setContrast rejects and logs. A step of 0
     * matches no branch and sends nothing.
     */
    public void adjustContrast(int increase)
    {
    	if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
        	module.log(SamsungMonitor.INFO,"adjustContrast(" + increase + ") called");
        
        try
        {
        	// Every branch below is relative to this level, read through the base class getter.
        	int currentLevel = getContrast();
        	
        	if (increase == 1 && currentLevel < 255 && module.cpIncrementContrast != null)
	    		command.INCREMENT_CONTRAST();
	    	else if (increase == -1 && currentLevel > 0 && module.cpDecrementContrast != null)
	    		command.DECREMENT_CONTRAST();
        	else if (increase > 0 && currentLevel < 255)
        		setContrast(currentLevel + module.cpSetContrast.getLevelOffsetFromRange(increase));
        	else if (increase < 0 && currentLevel > 0)
        		setContrast(currentLevel - module.cpSetContrast.getLevelOffsetFromRange(-1*increase));
        }
        catch(Exception e)
    	{    		
		    if (module != null) module.log(SamsungMonitor.ERROR,"Exception in adjustContrast: " + e.toString());
		    if (module != null && module.getDebugState() >= SamsungMonitor.DEBUG)
			    e.printStackTrace();
    	}         	
    }    
    
    public void adjustTint(int increase)
    {
    	if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
        	module.log(SamsungMonitor.INFO,"adjustTint(" + increase + ") called");
        
        try
        {
        	int currentLevel = getTint();
        	
        	// Same decision order as adjustContrast, using the tint commands and the 0 to 255
        	// check in setTint.
        	if (increase == 1 && currentLevel < 255 && module.cpIncrementTint != null)
	    		command.INCREMENT_TINT();
	    	else if (increase == -1 && currentLevel > 0 && module.cpDecrementTint != null)
	    		command.DECREMENT_TINT();
        	else if (increase > 0 && currentLevel < 255)
        		setTint(currentLevel + module.cpSetTint.getLevelOffsetFromRange(increase));
        	else if (increase < 0 && currentLevel > 0)
        		setTint(currentLevel - module.cpSetTint.getLevelOffsetFromRange(-1*increase));
        }
        catch(Exception e)
    	{    		
		    if (module != null) module.log(SamsungMonitor.ERROR,"Exception in adjustTint: " + e.toString());
		    if (module != null && module.getDebugState() >= SamsungMonitor.DEBUG)
			    e.printStackTrace();
    	}         	
    }    
    
    public void adjustBrightness(int increase)
    {
    	if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
        	module.log(SamsungMonitor.INFO,"adjustBrightness(" + increase + ") called");
        
        try
        {
        	int currentLevel = getBrightness();
        	
        	// Same decision order as adjustContrast; the fallback goes through setBrightness,
        	// which picks the VGA or DVI input 1 command where it applies.
        	if (increase == 1 && currentLevel < 255 && module.cpIncrementBrightness != null)
	    		command.INCREMENT_BRIGHTNESS();
	    	else if (increase == -1 && currentLevel > 0 && module.cpDecrementBrightness != null)
	    		command.DECREMENT_BRIGHTNESS();
        	else if (increase > 0 && currentLevel < 255)
        		setBrightness(currentLevel + module.cpSetBrightness.getLevelOffsetFromRange(increase));
        	else if (increase < 0 && currentLevel > 0)
        		setBrightness(currentLevel - module.cpSetBrightness.getLevelOffsetFromRange(-1*increase));
        	
        }
        catch(Exception e)
    	{    		
		    if (module != null) module.log(SamsungMonitor.ERROR,"Exception in adjustBrightness: " + e.toString());
		    if (module != null && module.getDebugState() >= SamsungMonitor.DEBUG)
			    e.printStackTrace();
    	}         	
    }    
        
    public void adjustColor(int increase)
    {
    	if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
        	module.log(SamsungMonitor.INFO,"adjustColor(" + increase + ") called");
        
        try
        {
        	int currentLevel = getColor();
        	
        	// Same decision order as adjustContrast, using the color commands and the 0 to 255
        	// check in setColor.
        	if (increase == 1 && currentLevel < 255 && module.cpIncrementColor != null)
	    		command.INCREMENT_COLOR();
	    	else if (increase == -1 && currentLevel > 0 && module.cpDecrementColor != null)
	    		command.DECREMENT_COLOR();
        	else if (increase > 0 && currentLevel < 255)
        		setColor(currentLevel + module.cpSetColor.getLevelOffsetFromRange(increase));
        	else if (increase < 0 && currentLevel > 0)
        		setColor(currentLevel - module.cpSetColor.getLevelOffsetFromRange(-1*increase));
        }
        catch(Exception e)
    	{    		
		    if (module != null) module.log(SamsungMonitor.ERROR,"Exception in adjustColor: " + e.toString());
		    if (module != null && module.getDebugState() >= SamsungMonitor.DEBUG)
			    e.printStackTrace();
    	}         	
    }    
    
    public void adjustSharpness(int increase)
    {
    	if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
        	module.log(SamsungMonitor.INFO,"adjustSharpness(" + increase + ") called");
        
        try
        {
                int currentLevel = getSharpness();
            
                // Unlike the other adjust methods, every case that is not a usable single
                // increment or decrement, including a step at 0 or 255, falls to the module's
                // adjustLevel helper. The helper receives the sharpness read again, 0, 100, 1 and
                // the raw step; its result is cast to int and range-checked by setSharpness.
                if (increase == 1 && currentLevel < 255 && module.cpIncrementSharpness != null)
                    command.INCREMENT_SHARPNESS();
                else if (increase == -1 && currentLevel > 0 && module.cpDecrementSharpness != null)
                    command.DECREMENT_SHARPNESS();
                else
                    setSharpness((int)module.adjustLevel(getSharpness(), 0, 100, 1, increase));
        }
        catch(Exception e)
    	{    		
		    if (module != null) module.log(SamsungMonitor.ERROR,"Exception in adjustSharpness: " + e.toString());
		    if (module != null && module.getDebugState() >= SamsungMonitor.DEBUG)
			    e.printStackTrace();
    	}         	
    }    
    
    public void swapPIP()
    {
    	if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
        	module.log(SamsungMonitor.INFO,"swapPIP() called");
        
        try
        {
        	// Neither PIP counter is touched by a swap.
        	command.SWAP_PIP();        	
        }
        catch(Exception e)
    	{    		
		    if (module != null) module.log(SamsungMonitor.ERROR,"Exception in swapPIP: " + e.toString());
		    if (module != null && module.getDebugState() >= SamsungMonitor.DEBUG)
			    e.printStackTrace();
    	}         	
    }
    
    public void cyclePIPPosition()
    {
    	if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
        	module.log(SamsungMonitor.INFO,"cyclePIPPosition() called");
		
		try
		{
			// Wraps to 0 after the last entry: with four positions, index 3 becomes 0. An empty
			// position list makes the modulo divide by zero; the ArithmeticException is caught and
			// logged below, and nothing is sent.
			m_PIPPosition = (m_PIPPosition + 1) % module.cpSetPIPPosition.getListSize();
			command.SET_PIP_POSITION(new Integer(m_PIPPosition));
		}
		catch(Exception e)
		{    		
			if (module != null) module.log(SamsungMonitor.ERROR,"Exception in cyclePIPPosition: " + e.toString());
			if (module != null && module.getDebugState() >= SamsungMonitor.DEBUG)
				e.printStackTrace();
		}  
    }
    
    public void cyclePIP()
    {
    	if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
        	module.log(SamsungMonitor.INFO,"cyclePIP() called");
		
		try
		{
			// Same wrap as the position cycle, over the PIP type list; starting from 0, the first
			// call sends 1, the value setPIPOn(true) also sends.
			m_PIPTypeCycle = (m_PIPTypeCycle + 1) % module.cpSetPIP.getListSize();
			command.SET_PIP(new Integer(m_PIPTypeCycle));
		}
		catch(Exception e)
		{    		
			if (module != null) module.log(SamsungMonitor.ERROR,"Exception in cyclePIP: " + e.toString());
			if (module != null && module.getDebugState() >= SamsungMonitor.DEBUG)
				e.printStackTrace();
		}  
    }   
    
    public void setPIPOn(boolean value)
    {
    	if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
        	module.log(SamsungMonitor.INFO,"setPIPOn() called");
        
        try
        {
        	// Sends 1 or 0 without touching m_PIPTypeCycle, so a later cyclePIP counts on from
        	// where the last cycle or updatePIP left it.
        	if(value)
        		command.SET_PIP(new Integer(1));
        	else
        		command.SET_PIP(new Integer(0));
        	
        }
        catch(Exception e)
    	{    		
		    if (module != null) module.log(SamsungMonitor.ERROR,"Exception in setPIPOn: " + e.toString());
		    if (module != null && module.getDebugState() >= SamsungMonitor.DEBUG)
			    e.printStackTrace();
    	}         	
    	
    }
    
    /**
     * Storing the reported position lets the next cyclePIPPosition continue from the device's
     * position rather than from the last one sent.
     */
    public void updatePIPPosition(int position)
    {   
        m_PIPPosition = position;
    }
    
    public void updatePIP(boolean state) 
    {
    	// Only an off report resets the type counter, so the next cyclePIP starts again at 1;
    	// either report is then passed on to the base class.
    	if(!state) m_PIPTypeCycle = 0;
    	super.updatePIPOn(state);
    }
    
    public void setFreezeOn(boolean state)
    {
    	if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
        	module.log(SamsungMonitor.INFO,"setFreeze(" + state + ") called");
		
		try
		{
			// The freeze flag is sent with no check and no local state.
			command.SET_FREEZE(state);			
		}
		catch(Exception e)
		{    		
			if (module != null) module.log(SamsungMonitor.ERROR,"Exception in setFreeze: " + e.toString());
			if (module != null && module.getDebugState() >= SamsungMonitor.DEBUG)
				e.printStackTrace();
		}  
    }
    
    public void updateAspectRatio(AspectRatio ar)
	{		
    	// An unchanged ratio is not passed on, so the base class only sees actual changes.
    	if (ar.equals(getAspectRatio())) return;
    	
    	super.updateAspectRatio(ar);			
	}
    
   
    /**
     * Only logs; the command object belongs to the module and is left alone here.
     */
    public void dispose()
    { 
    	if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
        	module.log(SamsungMonitor.INFO,"dispose() called");
    }    
}
