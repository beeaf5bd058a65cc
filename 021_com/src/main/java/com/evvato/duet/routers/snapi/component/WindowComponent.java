/*
 * Bridges a window and image display module to SNAPI virtual devices in both directions. Inbound
 * channel, level and command events on a virtual port are resolved by getComponent to the module
 * or one of its sub-components, then turned into calls such as pan, setBrightness or setImage.
 * Outbound, the class registers itself as the module's listener, and each process* callback sends
 * a channel state, level or command string to the virtual device whose port equals the event's
 * index. Channel 211 for picture mute, channel 214 for freeze, levels 10 to 14 and the IMAGE and
 * WINDOW string formats are used the same way in both directions, so feedback lands where the
 * control came from. The only state is m_duetModule, set once in the constructor and read by every
 * handler.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.Level;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IWindowComponent;
import com.evvato.duet.devicesdk.component.IWindowComponentListener;
import com.evvato.duet.devicesdk.component.WindowComponentEvent;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.Position;
import com.evvato.duet.devicesdk.type.Size;
import com.evvato.duet.devicesdk.type.ZOrderAdjust;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.WindowSNAPIConstants;

public class WindowComponent extends ComponentBase implements IWindowComponentListener, WindowSNAPIConstants
{
	/**
	 * Stays null when the constructor's module does not implement IWindowComponent. getComponent,
	 * the add and remove commands and getComponentModule all use it without a check, so the bridge
	 * relies on that cast having succeeded.
	 */
	private IWindowComponent			m_duetModule = null;

	public WindowComponent(Module mod)
	{
		super(mod, "WindowComponent", "IWindowComponent");
		if(mod instanceof IWindowComponent)
		{
	  			m_duetModule = (IWindowComponent)mod;
	  			// Registering here is what makes the Duet-to-SNAPI callbacks below fire at all.
	  			// Without it, only panel-to-device control would work and no feedback would reach
	  			// the virtual devices.
	  			m_duetModule.addWindowComponentListener(this);
		}
		else
		{
			// Only logged. Construction still completes, and m_duetModule is left null.
			if(this.doError())
				log(1, constructErrorMsg(ERROR_INSTANCEOF, this.getComponentInterface()));
		}			
	}
	
	/**
	 * Maps a virtual port to the component that should receive the event. If the port is available
	 * and the module reports at least one sub-component, getComponentIndex must give an index
	 * above zero, which is fetched with getWindowComponent. A zero or negative index logs -100,
	 * and a null lookup logs -101; both return null. If the port is unavailable or the count is
	 * zero, the top-level module itself is returned. For example, with a count of 2, if
	 * getComponentIndex returns 2, sub-component 2 is used; with a count of 0, every port gets
	 * m_duetModule.
	 */
	protected IWindowComponent getComponent(int port)
	{
		IWindowComponent component = null;
		if(isPortAvailable(port) && (m_duetModule.getWindowComponentCount() > 0))
		{
			int nIndex = this.getComponentIndex(port);
			if(nIndex > 0) 
			{
				component = m_duetModule.getWindowComponent(nIndex);
				if(component == null)
				{
					if(this.doError())
						log(1, constructErrorMsg(ERROR_COMPONENTINDEX, Integer.toString(nIndex)));
				}
			}
			else
			{
				if(this.doError())
					log(1, constructErrorMsg(ERROR_COMPONENTPORT, Integer.toString(port)));
			}
		}
		else
		{
			// This fallback also covers unavailable ports, which is why the channel and level
			// handlers check the port themselves before calling this.
			component = m_duetModule;
		}
		return component;
	}
	
	/************************************ SNAPI to Duet *******************************************/
	/**********************************************************************************************/	
	public int OnHandleChannelEvent(Event e)
	{   	
        if(this.doDebug())
            log(4, getComponentName() + ":" + "OnHandleChannelEvent(" + e.getDPS().toString() + "," + e.idx + ")");
        
        // Verify the virtual device port is available.
        if(!isPortAvailable(e.dps.getPort()))
        	return 0;
        
		int nRet = 0;
		
		try 
    	{		
    		// Null here means getComponent already logged why, so the event is dropped with 0.
    		IWindowComponent display = getComponent(e.dps.getPort());
    		if(display != null)
    		{
		    	// Determine what channel event we are dealing with.
		    	switch(e.type)
		    	{
		    		// Only the two latching states, picture mute and freeze, react to release.
		    		// Every other channel acts once per press and ignores the off event.
		    		case 8: // channel off
		    		{	    		
		        		switch(e.idx)
		        		{
		        			// This is the same channel that processPictureMuteEvent turns on and
		        			// off, so a panel button and the device's reported state share one
		        			// channel.
		        			case SETPICTUREMUTEONSTATE_CH:
		        			{
		        				if(this.doDebug())
		        					log(4, "called setPictureMuteOn-FALSE");        		        			
		        				display.setPictureMuteOn(false);
		        				nRet = 1;
		        				break;
		        			}
		        			case SETFREEZEONSTATE_CH:
		        			{
		        				if(this.doDebug())
		        					log(4, "called setFreezeOn-FALSE");        		        			
		        				display.setFreezeOn(false);
		        				nRet = 1;
		        				break;
		        			}
		        			default:
		        				break;
		        			}
		    			break;
		    		}
		    		case 4: // channel on
		    		{
		    			switch(e.idx)
		    			{
		    				// Channels 132 to 135 map to UP, DOWN, LEFT and RIGHT. Each press
		    				// gives one pan call.
		    				case PANUP_CH:
		    				{
			        			if(this.doDebug())
			        				log(4, "called pan(UP)");        		        			
		    					display.pan(Navigation.UP);
		    					nRet = 1;
		    					break;
		    				}
		    				case PANDOWN_CH:
		    				{
			        			if(this.doDebug())
			        				log(4, "called pan(DOWN)");        		        			
		    					display.pan(Navigation.DOWN);
		    					nRet = 1;
		    					break;
		    				}
		    				case PANLEFT_CH:
		    				{
			        			if(this.doDebug())
			        				log(4, "called pan(LEFT)");        		        			
		    					display.pan(Navigation.LEFT);
		    					nRet = 1;
		    					break;
		    				}
		    				case PANRIGHT_CH:
		    				{
			        			if(this.doDebug())
			        				log(4, "called pan(RIGHT)");        		        			
		    					display.pan(Navigation.RIGHT);
		    					nRet = 1;
		    					break;
		    				}    				
		    				// Channels 148 to 157 come in pairs for brightness, color, contrast,
		    				// sharpness and tint. In each pair the even channel steps by +1 and
		    				// the odd channel by -1, for example 152 gives adjustContrast(1) and
		    				// 153 gives adjustContrast(-1).
		    				case ADJUSTBRIGHTNESSUP_CH:
		    				{
			        			if(this.doDebug())
			        				log(4, "called adjustBrightness-UP");        		        			
		    					display.adjustBrightness(1);
		    					nRet = 1;
		    					break;
		    				}
		    				case ADJUSTBRIGHTNESSDOWN_CH:
		    				{
			        			if(this.doDebug())
			        				log(4, "called adjustBrightness-DOWN");        		        			
		    					display.adjustBrightness(-1);
		    					nRet = 1;
		    					break;
		    				}
		    				case ADJUSTCOLORUP_CH:
		    				{
			        			if(this.doDebug())
			        				log(4, "called adjustColor-UP");        		        			
			        			display.adjustColor(1);
			        			nRet = 1;
			        			break;
		    				}
		    				case ADJUSTCOLORDOWN_CH:
		    				{
			        			if(this.doDebug())
			        				log(4, "called adjustColor-DOWN");        		        			
			        			display.adjustColor(-1);
			        			nRet = 1;
			        			break;
		    				}
		    				case ADJUSTCONTRASTUP_CH:
		    				{
			        			if(this.doDebug())
			        				log(4, "called adjustContrast-UP");        		        			
			        			display.adjustContrast(1);
			        			nRet = 1;
			        			break;
		    				}
		    				case ADJUSTCONTRASTDOWN_CH:
		    				{
			        			if(this.doDebug())
			        				log(4, "called adjustContrast-DOWN");        		        			
			        			display.adjustContrast(-1);
			        			nRet = 1;
			        			break;
		    				}
		    				case ADJUSTSHARPNESSUP_CH:
		    				{
			        			if(this.doDebug())
			        				log(4, "called adjustSharpness-UP");        		        			
			        			display.adjustSharpness(1);
			        			nRet = 1;
			        			break;
		    				}
		    				case ADJUSTSHARPNESSDOWN_CH:
		    				{
			        			if(this.doDebug())
			        				log(4, "called adjustSharpness-DOWN");        		        			
			        			display.adjustSharpness(-1);
			        			nRet = 1;
			        			break;
		    				}
		    				case ADJUSTTINTUP_CH:
		    				{
			        			if(this.doDebug())
			        				log(4, "called adjustTint-UP");        		        			
		    					display.adjustTint(1);
		    					nRet = 1;
		    					break;
		    				}
		    				case ADJUSTTINTDOWN_CH:
		    				{
			        			if(this.doDebug())
			        				log(4, "called adjustTint-DOWN");        		        			
		    					display.adjustTint(-1);
		    					nRet = 1;
		    					break;
		    				}
		    				// Channel 158 zooms out and 159 zooms in, one step per press.
		    				case ZOOMOUT_CH:
		    				{
		    					if(this.doDebug())
		    						log(4, "called zoomOut");
		    					display.zoomOut();
		    					nRet = 1;
		    					break;
		    				}
		    				case ZOOMIN_CH:
		    				{
		    					if(this.doDebug())
		    						log(4, "called zoomIn");
		    					display.zoomIn();
		    					nRet = 1;
		    					break;
		    				}        				
		    				// Together with the off case above, channel 211 follows the button
		    				// state: on sets mute true and off sets it false.
		    				case SETPICTUREMUTEONSTATE_CH:
		    				{    						
		    					if(this.doDebug())
		    						log(4, "called setPictureMuteOn-TRUE");        		        			
		    					display.setPictureMuteOn(true);
		    					nRet = 1;
		    					break;
		    				}
		    				case SETFREEZEONSTATE_CH:
		    				{    						
		    					if(this.doDebug())
		    						log(4, "called setFreezeOn-TRUE");        		        			
		    					display.setFreezeOn(true);
		    					nRet = 1;
		    					break;
		    				}
		    				// Channels 210 and 213 toggle without carrying a state, unlike the
		    				// latching channels 211 and 214.
		    				case CYCLEPICTUREMUTE_CH:
		    				{
		    					if(this.doDebug())
		    						log(4, "called cyclePictureMute");
		    					display.cyclePictureMute();
		    					nRet = 1;
		    					break;
		    				}
		    				case CYCLEFREEZE_CH:
		    				{
		    					if(this.doDebug())
		    						log(4, "called cycleFreeze");
		    					display.cycleFreeze();
		    					nRet = 1;
		    					break;
		    				}
		    				default:
		    					break;        			
		    			}
		    			break;
		    		}
		    		default:
		    			break;
		    	}
    		}
    	}
    	catch (Exception ex)
    	{
			// Overwrites any 1 already set, so a call that throws partway is always reported as a
			// failure.
			nRet = ERROR_EXCEPTION;
    		if(this.doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
    	}
    	return nRet;
	}
	
    /**
     * Sets absolute picture values from levels 10 to 14, where the channel handler only steps
     * them. Returns 1 when a level was applied, 0 when it was ignored and -110 when an exception
     * was thrown.
     */
    public int OnHandleLevelEvent(Event e)
    {
        if(this.doDebug())
            log(4, getComponentName() + ":" + "OnHandleLevelEvent(" + e .getDPS().toString() + "," + e.idx + ")");
        
        // Verify the virtual device port is available.
        if(!isPortAvailable(e.dps.getPort()))
        	return 0;
        
        int nRet = 0;
    	try {
    		IWindowComponent display = getComponent(e.dps.getPort());
    		if(display != null)
    		{
		        // Only level events carrying a value of data type 1 are handled.
		        if((e.type == 16) && (e.dataType == 1))
		        {
		        	// The cast assumes dataValue is a Level whenever dataType is 1. Any other
		        	// object throws ClassCastException, which the catch below reports as -110.
		        	short nValue = ((Level) e.dataValue).shortValue();
		        	switch(e.idx)
		        	{
		        		// Levels 10 to 14 match the ones the process*Event feedback methods send,
		        		// so a level set from a panel and the device's report of it use the same
		        		// index.
		        		case SETBRIGHTNESS_LV:
		        		{
		        			if(this.doDebug())
		        				log(4, "called setBrightness");        		        			
		        			display.setBrightness(nValue);
		        			nRet = 1;
		        			break;
		        		}
		        		case SETCOLOR_LV:
		        		{
		        			if(this.doDebug())
		        				log(4, "called setColor");        		        			
		        			display.setColor(nValue);
		        			nRet = 1;
		        			break;
		        		}
		        		case SETCONTRAST_LV:
		        		{
		        			if(this.doDebug())
		        				log(4, "called setContrast");        		        			
		        			display.setContrast(nValue);
		        			nRet = 1;
		        			break;
		        		}
		        		case SETSHARPNESS_LV:
		        		{
		        			if(this.doDebug())
		        				log(4, "called setSharpness");        		        			
		        			display.setSharpness(nValue);
		        			nRet = 1;
		        			break;
		        		}
		        		case SETTINT_LV:
		        		{
		        			if(this.doDebug())
		        				log(4, "called setTint");        		        			
		        			display.setTint(nValue);
		        			nRet = 1;
		        			break;
		        		}
		        		default:
		        			break;
		        	}
		        }
    		}
        }
    	catch (Exception ex)
    	{
    		nRet = ERROR_EXCEPTION;
    		if(this.doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
    	}
    	return nRet;
    }
    
    /**
     * Parses command strings of the form NAME-value or NAME-v1,v2,... and either forwards a setter
     * to the module or answers a query with a reply string on the same virtual device. Command
     * names are matched whole and case-insensitively, so ?WINDOW never catches ?WINDOWADDR.
     * Returns 1 for a recognised command, 0 for unknown names, empty strings and other event
     * types, and -110 on any parse or module exception.
     */
    public int OnHandleDataEvent(Event e)
    {
        if(this.doDebug())
            log(4, getComponentName() + ":" + "OnHandleDataEvent(" + e
                    .getDPS().toString() + "," +
                    ((e.type == 64) ? SNAPIUtility.eventValToStr(e) : "") + ")");
        int nRet = 0;
        try {
        	// Looked up first because query replies need a target device. Without one, the event
        	// is ignored with 0 and nothing is logged.
        	NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
        	if(virtualDev == null)
        		return 0;
        	
			IWindowComponent window = getComponent(e.dps.getPort());
			if(window != null)
			{
		        // Determine what data event we are dealing with.
		        switch(e.type)
		        {
		        	case 64: // command string
		        	{
					    String sData = SNAPIUtility.eventValToStr(e);
		        		if(sData != null && sData.length() > 0)
		        		{
		        			String sComm = getCommandName(sData);
		        			String sCommValue = getCommandValue(sData);
		        			// Split for every command but used only by the multi-field ones.
		        			// Single-value commands read sCommValue whole, so an address
		        			// containing commas reaches WINDOWREMOVEADDR and ?WINDOWIDX intact.
		        			String[] sCommValues = splitCommandValues(sCommValue, ",");
		        			// Command-Ex: WINDOWADD-0,URL
		        			if(sComm.compareToIgnoreCase("WINDOWADD") == 0)
		        			{	        				
		        				if(this.doDebug())
		        					log(4, "called addWindowComponent");
		        				
		        				// A non-numeric index makes Integer.valueOf throw
		        				// NumberFormatException, and a missing second field makes the
		        				// array access throw. Both end in the -110 path.
		        				int nIndex = Integer.valueOf(sCommValues[0]).intValue();							
		        				// Adding is always done on the top-level module, whichever
		        				// sub-component the port resolved to.
		        				m_duetModule.addWindowComponent(nIndex, sCommValues[1]);
		        				nRet = 1;
		        			}
		        			// Command-Ex: ?IMAGE
		        			else if(sComm.compareToIgnoreCase("?IMAGE") == 0)
		        			{
		        				if(this.doDebug())
		        					log(4, "called getImageSource,getImageSize,getWindowPosition");
		        				
					            // The reply lists the fields in this order: source, x, y, height,
					            // width. For example, source 2, position (10,20), height 240 and
					            // width 320 are sent as IMAGE-2,10,20,240,320.
					            int nIndex = window.getImageSource();
					            Size size = window.getImageSize();
					            Position pos = window.getImagePosition();	            
		        				// Command-Ex: IMAGE-0,0,0,320,240
					            MasterSendCommand(virtualDev, "IMAGE-" +  nIndex + "," + pos.getXPos() + "," + pos.getYPos() +
		        			                      "," + size.getHeight() + "," + size.getWidth());
		        				nRet = 1;
		        			}
		        			// Command-Ex: ?WINDOWADDR
		        			else if(sComm.compareToIgnoreCase("?WINDOWADDR") == 0)
		        			{
		        				if(this.doDebug())
		        					log(4, "called getWindowComponentAddress");
		        				
		        				// The value must be a single integer. The address comes back with
		        				// the same index, passed through DuetCSVValue.
		        				int nIndex = Integer.valueOf(sCommValue).intValue();
		        				String address = window.getWindowComponentAddress(nIndex);
		        				//Command-EX: WINDOWADDR-0,http://google.com
		        				MasterSendCommand(virtualDev, "WINDOWADDR-" +  nIndex + "," + DuetCSVValue(address));
		        				nRet = 1;
		        			}
		        			// Command-Ex: ?WINDOWIDX
		        			else if(sComm.compareToIgnoreCase("?WINDOWIDX") == 0)
		        			{
		        				if(this.doDebug())
		        					log(4, "called getWindowComponentIndex");
		        				
		        				// The queried address is echoed back in the
		        				// WINDOWADDR-index,address form, next to whatever index the
		        				// component returns for it.
		        				int nIndex = window.getWindowComponentIndex(sCommValue);
		        				//Command-EX: WINDOWADDR-0,http://google.com
		        				MasterSendCommand(virtualDev, "WINDOWADDR-" +  nIndex + "," + DuetCSVValue(sCommValue));
		        				nRet = 1;
		        			}		        			
		        			// Command-Ex: ?WINDOW
		        			else if(sComm.compareToIgnoreCase("?WINDOW") == 0)
		        			{
		        				if(this.doDebug())
		        					log(4, "called getWindowPosition, getWindowSize");
		        				
			        			// The reply has the form WINDOW-x,y,height,width, which is the
			        			// same layout processWindowEvent sends unprompted.
			        			Size size = window.getWindowSize();
			        			Position pos = window.getWindowPosition();
			        			// Command-Ex: WINDOW-0,0,320,240
			        			MasterSendCommand(virtualDev, "WINDOW-" +
			        	                      pos.getXPos() + "," + pos.getYPos() + 
			                                  "," + size.getHeight() + "," + size.getWidth());
		        				nRet = 1;
		        			}
		        			// Command-Ex: ?WINDOWZORDER
		        			else if(sComm.compareToIgnoreCase("?WINDOWZORDER") == 0)
		        			{
		        				if(this.doDebug())
		        					log(4, "called getZOrder");
		        				// Command-Ex: WINDOWZORDER-0
		        				MasterSendCommand(virtualDev, "WINDOWZORDER-" + window.getZOrder());
		        				nRet = 1;
		        			}
		        			// Command-Ex: WINDOWREMOVEIDX-0
		        			else if(sComm.compareToIgnoreCase("WINDOWREMOVEIDX") == 0)
		        			{
		        				if(this.doDebug())
		        					log(4, "called removeWindowComponent(index)");
		        				
		        				int nIndex = Integer.valueOf(sCommValue).intValue();	
		        				// Like adding, removal goes to the top-level module and not to the
		        				// resolved window.
		        				m_duetModule.removeWindowComponent(nIndex);
		        				nRet = 1;
		        			}
		        			// Command-Ex: WINDOWREMOVEADDR-http://google.com
		        			else if(sComm.compareToIgnoreCase("WINDOWREMOVEADDR") == 0)
		        			{
		        				if(this.doDebug())
		        					log(4, "called removeWindowComponent(address)");
		        				
				                m_duetModule.removeWindowComponent(sCommValue);        	
		        				nRet = 1;
		        			}
		        			// Command-Ex: IMAGE-0,0,0,320,240
		        			else if(sComm.compareToIgnoreCase("IMAGE") == 0)
		        			{
		        				if(this.doDebug())
		        					log(4, "called setImage");
		        				
				                // Needs five fields: source, x, y, then the fourth is read as
				                // height and the fifth as width. For example, IMAGE-1,0,0,240,320
				                // calls setImage(1, new Position(0,0), new Size(320,240)), since
				                // Size takes the width first here.
				                int nIndex = Integer.valueOf(sCommValues[0]).intValue();							
				                int xPos = Integer.valueOf(sCommValues[1]).intValue();
				                int yPos = Integer.valueOf(sCommValues[2]).intValue();
				                int src_height = Integer.valueOf(sCommValues[3]).intValue();
				                int src_width = Integer.valueOf(sCommValues[4]).intValue();
				                window.setImage(nIndex, new Position(xPos, yPos), new Size(src_width, src_height));
		        				nRet = 1;
		        			}
		        			// Command-Ex: IMAGESOURCE-0
		        			else if(sComm.compareToIgnoreCase("IMAGESOURCE") == 0)
		        			{
		        				if(this.doDebug())
		        					log(4, "called setImageSource");
		        				
		        				int nIndex = Integer.valueOf(sCommValue).intValue();								        				
		        				window.setImageSource(nIndex);
		        				nRet = 1;
		        			}
		        			// Command-Ex: WINDOW-0,0,320,240
		        			else if(sComm.compareToIgnoreCase("WINDOW") == 0)
		        			{
		        				if(this.doDebug())
		        					log(4, "called setWindow");
		        				
		        				// Needs four fields, with height before width, matching the
		        				// ?WINDOW reply. For example, WINDOW-0,0,240,320 becomes new
		        				// Position(0,0) and new Size(320,240).
		        				int xPos = Integer.valueOf(sCommValues[0]).intValue();
		        				int yPos = Integer.valueOf(sCommValues[1]).intValue();
		        				int height = Integer.valueOf(sCommValues[2]).intValue();
		        				int width = Integer.valueOf(sCommValues[3]).intValue();
		        				window.setWindow(new Position(xPos, yPos), new Size(width, height));
		        				nRet = 1;
		        			}
		        			// Command-Ex: WINDOWZORDER-0
		        			else if(sComm.compareToIgnoreCase("WINDOWZORDER") == 0)
		        			{
		        				if(this.doDebug())
		        					log(4, "called setZOrder");
		        				
		        				// Keywords are tried first and case-insensitively. Anything else
		        				// must parse as an integer: WINDOWZORDER-2 gives setZOrder(2), and
		        				// any other word throws NumberFormatException and returns -110.
		        				if(sCommValue.compareToIgnoreCase("FRONT") == 0)
		        				{
		        					window.setZOrder(ZOrderAdjust.FRONT);
		        				}
		        				else if(sCommValue.compareToIgnoreCase("BACK") == 0)
		        				{
		        					window.setZOrder(ZOrderAdjust.BACK);
		        				}
		        				else if(sCommValue.compareToIgnoreCase("FORWARD") == 0)
		        				{
		        					window.setZOrder(ZOrderAdjust.FORWARD);
		        				}
		        				else if(sCommValue.compareToIgnoreCase("BACKWARD") == 0)
		        				{
		        					window.setZOrder(ZOrderAdjust.BACKWARD);
		        				}
		        				else
		        				{
		        					int nValue = Integer.valueOf(sCommValue).intValue();
		        					window.setZOrder(nValue);
		        				}
		        				nRet = 1;
		        			}		        			
		        		}
		        		break;
		        	}
		        	default:
		        		break;
		        }
			}
		}
    	catch (Exception ex)
    	{
			nRet = ERROR_EXCEPTION;
    		if(this.doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
    	}
    	return nRet;
    }
    
    /**
     * Button events are not translated. Returning 0 reports them as unhandled.
     */
    public int OnHandleButtonEvent(Event e)
    {
    	// NO-OP
        return 0;
    }
    
	/************************************ Duet to SNAPI *******************************************/
	/**********************************************************************************************/
    @Override
    public Module getComponentModule() { return (Module)m_duetModule; }
    
    /**
     * Adds and removes produce no SNAPI feedback. Clients that need the list must ask with
     * ?WINDOWADDR or ?WINDOWIDX.
     */
    @Override
    public void processWindowComponentAddEvent(WindowComponentEvent evt)
    {
    	// NO-OP
    }

    /**
     * Sends the new image source as IMAGESOURCE-n. As in every process* callback, the event's
     * index is used directly as the virtual port, so a sub-component's feedback only arrives if
     * its index equals a configured port. A null event logs -103, and an unknown port logs -105
     * with that index. Exceptions are logged and not rethrown, since the caller is the module's
     * event dispatch.
     */
    @Override
    public void processImageSourceEvent(WindowComponentEvent evt)
    {
    	if(this.doDebug())
    		log(4, "processImageSourceEvent()");
    	
        if(evt == null)
        {
            if(this.doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }
        try 
        {    	        
	    	NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
	    	if(virtualDev != null)
	    	{
		        int nSource = evt.getIntValue();	        
		        MasterSendCommand(virtualDev, "IMAGESOURCE-" + nSource); // Command-EX: IMAGESOURCE-0
	    	}
	    	else
	    	{
				if(this.doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
	    	}
        }
        catch (Exception e) 
        {        	
        	if(this.doError())
        		log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));  
        }
    }

    /**
     * Removals produce no feedback, which matches the add callback above.
     */
    @Override
    public void processWindowComponentRemoveEvent(WindowComponentEvent evt)
    {
    	// NO-OP
    }
    
    /**
     * Mirrors the picture mute state onto channel 211, the same channel OnHandleChannelEvent
     * reads, so the panel's button feedback follows the device.
     */
    @Override
    public void processPictureMuteEvent(WindowComponentEvent evt)
    {
    	if(this.doDebug())
    		log(4, "processPictureMuteEvent()");
    	
        if(evt == null)
        {
            if(this.doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }
        try 
        {    	        
	    	NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
	    	if(virtualDev != null)
	    	{
		        if(evt.getBoolValue())
		        	MasterChannelOn(virtualDev, SETPICTUREMUTEONSTATE_CH);
		        else
		        	MasterChannelOff(virtualDev, SETPICTUREMUTEONSTATE_CH);		        
	    	}
	    	else
	    	{
				if(this.doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
	    	}			
        }
        catch (Exception e) 
        {        	
        	if(this.doError())
        		log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));  
        }
    }

    /**
     * Mirrors the freeze state onto channel 214, which is also the freeze control channel going
     * in.
     */
    @Override
    public void processFreezeEvent(WindowComponentEvent evt)
    {
    	if(this.doDebug())
    		log(4, "processFreezeEvent()");
    	
        if(evt == null)
        {
            if(this.doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }
        try 
        {    	        
	    	NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
	    	if(virtualDev != null)
	    	{
		        if(evt.getBoolValue())
		        	MasterChannelOn(virtualDev, SETFREEZEONSTATE_CH);
		        else
		        	MasterChannelOff(virtualDev, SETFREEZEONSTATE_CH);		        
	    	}
	    	else
	    	{
				if(this.doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
	    	}			
        }
        catch (Exception e) 
        {        	
        	if(this.doError())
        		log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));  
        }
    }

    /**
     * Sends the window geometry as WINDOW-x,y,height,width. This is the same layout as the ?WINDOW
     * reply, so clients parse unprompted updates and query answers alike.
     */
    @Override
    public void processWindowEvent(WindowComponentEvent evt)
    {
    	if(this.doDebug())
    		log(4, "processWindowEvent()");
    	
        if(evt == null)
        {
            if(this.doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }
        try 
        {    	        
	    	NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
	    	if(virtualDev != null)
	    	{
		        // Command-Ex: WINDOW-0,0,320,240
		        Size size = evt.getSize();
		        Position pos = evt.getPosition();		        
	            MasterSendCommand(virtualDev, "WINDOW-" + pos.getXPos() + "," + pos.getYPos() +
	                    "," + size.getHeight() + "," + size.getWidth());
	    	}
	    	else
	    	{
				if(this.doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
	    	}			
        }
        catch (Exception e) 
        {        	
        	if(this.doError())
        		log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));  
        }
    }

    /**
     * Sends source, position and size as IMAGE-source,x,y,height,width. This is the same layout as
     * the ?IMAGE reply and the IMAGE command.
     */
    @Override
    public void processImageEvent(WindowComponentEvent evt)
    {
    	if(this.doDebug())
    		log(4, "processImageEvent()");
    	
        if(evt == null)
        {
            if(this.doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }
        try 
        {    	        
	    	NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
	    	if(virtualDev != null)
	    	{
		        // Command-Ex: IMAGE-0,0,0,320,240
		        Size size = evt.getSize();
		        Position pos = evt.getPosition();
		        int nSource = evt.getIntValue();
		        MasterSendCommand(virtualDev, "IMAGE-" + nSource + "," + 
		        		    pos.getXPos() + "," + pos.getYPos() +
		        	        "," + size.getHeight() + "," + size.getWidth());
	    	}
	    	else
	    	{
				if(this.doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
	    	}			
        }
        catch (Exception e) 
        {        	
        	if(this.doError())
        		log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));  
        }
    }

    /**
     * Always sends the numeric z-order from the event, never a keyword such as FRONT.
     */
    @Override
    public void processZOrderEvent(WindowComponentEvent evt)
    {
    	if(this.doDebug())
    		log(4, "processZOrderEvent()");
    	
        if(evt == null)
        {
            if(this.doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }
        try 
        {    	        
	    	NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
	    	if(virtualDev != null)
	    	{
		        // Command-Ex: WINDOWZORDER-0
		        int nVal = evt.getIntValue();
		        MasterSendCommand(virtualDev, "WINDOWZORDER-" + nVal);
	    	}
	    	else
	    	{
				if(this.doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
	    	}			
        }
        catch (Exception e) 
        {        	
        	if(this.doError())
        		log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));  
        }
    }

    /**
     * Reports brightness on level 10, the level OnHandleLevelEvent routes to setBrightness.
     */
    @Override
    public void processBrightnessEvent(WindowComponentEvent evt)
    {
    	if(this.doDebug())
    		log(4, "processBrightnessEvent()");
    	
        if(evt == null)
        {
            if(this.doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }
        try 
        {    	        
	    	NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
	    	if(virtualDev != null)
	    	{
		        MasterSendLevel(virtualDev, SETBRIGHTNESS_LV, evt.getIntValue());
	    	}
	    	else
	    	{
				if(this.doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
	    	}			
        }
        catch (Exception e) 
        {        	
        	if(this.doError())
        		log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));  
        }
    }

    /**
     * Reports color on level 11, which matches the setColor level going in.
     */
    @Override
    public void processColorEvent(WindowComponentEvent evt)
    {
    	if(this.doDebug())
    		log(4, "processColorEvent()");
    	
        if(evt == null)
        {
            if(this.doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }
        try 
        {    	        
	    	NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
	    	if(virtualDev != null)
	    	{
		        MasterSendLevel(virtualDev, SETCOLOR_LV, evt.getIntValue());
	    	}
	    	else
	    	{
				if(this.doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
	    	}			
        }
        catch (Exception e) 
        {        	
        	if(this.doError())
        		log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));  
        }
    }

    /**
     * Reports contrast on level 12, which matches setContrast going in.
     */
    @Override
    public void processContrastEvent(WindowComponentEvent evt)
    {
    	if(this.doDebug())
    		log(4, "processContrastEvent()");
    	
        if(evt == null)
        {
            if(this.doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }
        try 
        {    	        
	    	NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
	    	if(virtualDev != null)
	    	{
		        MasterSendLevel(virtualDev, SETCONTRAST_LV, evt.getIntValue());
	    	}
	    	else
	    	{
				if(this.doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
	    	}			
        }
        catch (Exception e) 
        {        	
        	if(this.doError())
        		log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));  
        }        
    }

    /**
     * Reports sharpness on level 13, which matches setSharpness going in.
     */
    @Override
    public void processSharpnessEvent(WindowComponentEvent evt)
    {
    	if(this.doDebug())
    		log(4, "processSharpnessEvent()");
    	
        if(evt == null)
        {
            if(this.doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }
        try 
        {    	        
	    	NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
	    	if(virtualDev != null)
	    	{
		        MasterSendLevel(virtualDev, SETSHARPNESS_LV, evt.getIntValue());
	    	}
	    	else
	    	{
				if(this.doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
	    	}			
        }
        catch (Exception e) 
        {        	
        	if(this.doError())
        		log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));  
        }        
    }

    /**
     * Reports tint on level 14, which matches setTint going in.
     */
    @Override
    public void processTintEvent(WindowComponentEvent evt)
    {
    	if(this.doDebug())
    		log(4, "processTintEvent()");
    	
        if(evt == null)
        {
            if(this.doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }
        try 
        {    	        
	    	NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
	    	if(virtualDev != null)
	    	{
		        MasterSendLevel(virtualDev, SETTINT_LV, evt.getIntValue());
	    	}
	    	else
	    	{
				if(this.doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
	    	}			
        }
        catch (Exception e) 
        {        	
        	if(this.doError())
        		log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));  
        }        
    }
}
