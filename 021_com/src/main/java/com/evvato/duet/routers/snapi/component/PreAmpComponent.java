/*
 * Bridges a NetLinx virtual device and a Duet preamp module in both directions. Data, channel and
 * level events from the master are decoded and turned into calls on the preamp instance that
 * getComponent picks for the event's port. The preamp listener callbacks turn module changes back
 * into levels, channel 207 and SURROUND commands on the virtual device found from the event index.
 * Every handler returns 1 when it acted, 0 when it ignored the event and -110 when an exception
 * was caught and logged.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.Level;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IPreAmpComponent;
import com.evvato.duet.devicesdk.component.IPreAmpComponentListener;
import com.evvato.duet.devicesdk.component.PreAmpComponentEvent;
import com.evvato.duet.devicesdk.type.SurroundMode;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.PreAmpSNAPIConstants;

import java.util.List;
import java.util.ListIterator;

public class PreAmpComponent 
			extends ComponentBase 
			implements IPreAmpComponentListener, PreAmpSNAPIConstants
{

	/**
	 * Stays null when the module does not implement IPreAmpComponent, and in that case no listener
	 * is registered either.
	 */
	private IPreAmpComponent m_duetModule = null;
	
	/**
	 * Creates the component for the given module and registers it as preamp listener
	 */
	public PreAmpComponent(Module mod)
	{
		super(mod,"PreAmpComponent", "IPreAmpComponent");
		// Registration happens only after the type check succeeds, so the processXxxEvent
		// callbacks below fire only for modules that implement the interface.
		if (mod instanceof IPreAmpComponent)
		{
			m_duetModule = (IPreAmpComponent)mod;
			m_duetModule.addPreAmpComponentListener((IPreAmpComponentListener) this);
		}
		else
		{
			if(doError())
				log(1, constructErrorMsg(ERROR_INSTANCEOF,getComponentInterface()));	
		}
	}
	
	/**
	 * Creates the component with the given component and interface names
	 */
	public PreAmpComponent(Module mod, String strcomponent, String strinterface)
	{
		// Lets a subclass supply its own component and interface names while still doing the same
		// type check and listener registration.
		super(mod,strcomponent, strinterface);
		if (mod instanceof IPreAmpComponent)
		{
			m_duetModule = (IPreAmpComponent)mod;
			m_duetModule.addPreAmpComponentListener((IPreAmpComponentListener) this);
		}
		else
		{
			if(doError())
				log(1, constructErrorMsg(ERROR_INSTANCEOF,getComponentInterface()));	
		}
	}

	/*------------------------------------------------------------------------------*/
	/* The following defines standard component interfaces defined by duet 			*/
	/*------------------------------------------------------------------------------*/
	public int OnHandleDataEvent (Event e)
	{
		if(doDebug())
		{
			StringBuffer debug_sb = new StringBuffer();
			debug_sb.append(getComponentName()).append(":OnHandleDataEvent(");
			debug_sb.append(e.getDPS().toString()).append(",");
			// The value is only rendered for type 64, which is the one type this handler decodes
			// as text.
			debug_sb.append(((e.type == 64)?SNAPIUtility.eventValToStr(e):"")).append(")");
			log(4, debug_sb.toString());
		}
		// Stays 0 unless a SURROUND or ?SURROUND command is recognised, so unknown commands report
		// the event as unhandled.
		int ret = 0; 
		try
		{
			// With no virtual device for the port, the event is ignored before the module is
			// touched.
			NetLinxDevice vDev = getVirtualDevicebyPort(e.dps.getPort());
			if (vDev == null)
				return 0;
			IPreAmpComponent preamp = getComponent(e.dps.getPort());
			if(preamp != null)
			{
				switch (e.type) 
				{
					case 64:
						String data = SNAPIUtility.eventValToStr(e);
						if((data != null)&&(data.length()>0))
						{
							// The command name and its value come from ComponentBase helpers, and
							// names are compared without regard to case.
							String command = getCommandName(data);
							if(command.compareToIgnoreCase("SURROUND") == 0)
							{
								String value = getCommandValue(data);
								// Walks the module's supported surround modes and stops at the
								// first case-insensitive name match, because setting ret to 1 ends
								// the loop; for example, "SURROUND-stereo" selects a mode named
								// "STEREO". If no name matches, nothing is set and ret stays 0.
								List ls = preamp.getSurroundModeValues();
								ListIterator li = ls.listIterator();
								SurroundMode sm = SurroundMode.INVALID;
								while(li.hasNext() && ret == 0)
								{
									sm = (SurroundMode) li.next();
									if(value.equalsIgnoreCase(sm.getName()))
									{
										if(doDebug())
											log(4,"called setSurroundMode");
										
										preamp.setSurroundMode(sm);

										ret = 1;
									}
								}
							}
							else if(command.compareToIgnoreCase("?SURROUND") == 0)
							{
								if(doDebug())
									log(4,"called getSurroundMode");
								
								// Answers the query in the same SURROUND-name form that
								// processSurroundModeEvent sends. ret becomes 1 even when the mode
								// is null and no reply goes out.
								SurroundMode sm = preamp.getSurroundMode();
								
								if(sm != null)
								{
									MasterSendCommand(vDev,new StringBuffer("SURROUND").append("-").append(DuetCSVValue(sm.getName())).toString());
								}
								ret = 1;
							}
						}
						break;
				}
			}
		}
		catch(Exception ex)
		{
			// Exceptions from parsing or from module calls are turned into -110 rather than passed
			// to the caller.
			ret = ERROR_EXCEPTION;
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION,ex.toString()));
		}
		return ret;		
	}	
	public int OnHandleButtonEvent(Event e)
	{
		// Button events are never handled by this component.
		return 0;		
	}
	public int OnHandleChannelEvent(Event e)
	{
		if(doDebug())
		{
			StringBuffer debug_sb = new StringBuffer();
			debug_sb.append(getComponentName()).append(":OnHandleChannelEvent(");
			debug_sb.append(e.getDPS().toString()).append(",").append(e.idx).append(")");
			log(4, debug_sb.toString());
		}
		// Unavailable ports are rejected before any module lookup.
		if(!isPortAvailable(e.dps.getPort()))
			return 0;

		int ret = 0;			
		try
		{
			IPreAmpComponent component = getComponent(e.dps.getPort());
			if(component != null)
			{
				switch (e.type) 
				{
					// Type 4 events drive every action, including channel 207, which turns
					// loudness on. Type 8 is handled only for channel 207, where it turns loudness
					// off, so 207 follows the channel's state while the other channels act on one
					// event type only.
					case 4:
						switch (e.idx) 
						{
	                        case ADJUSTBALANCEUP_CH: // balance up
								if(doDebug())
									log(4,"called adjustBalance(1)");
								component.adjustBalance(1);
								ret = 1;
	                          break;
	                        case ADJUSTBALANCEDOWN_CH: // balance down
								if(doDebug())
									log(4,"called adjustBalance(-1)");
								component.adjustBalance(-1);
								ret = 1;
	                          break;
	                           
	                        case ADJUSTBASSUP_CH: // bass up
								if(doDebug())
									log(4,"called adjustBass(1)");
								component.adjustBass(1);
								ret = 1;
	                          break;
	                        case ADJUSTBASSDOWN_CH: // bass down
								if(doDebug())
									log(4,"called adjustBass(-1)");
								component.adjustBass(-1);
								ret = 1;
	                          break;
	                          
	                        case ADJUSTTREBLEUP_CH: // treble up
								if(doDebug())
									log(4,"called adjustTreble(1)");
								component.adjustTreble(1);
								ret = 1;
	                          break;
	                        case ADJUSTTREBLEDOWN_CH: // treble down
								if(doDebug())
									log(4,"called adjustTreble(-1)");
								component.adjustTreble(-1);
								ret = 1;
	                          break;
	                          
	                        case NEXTSURROUNDMODE_CH: // next surround mode
								if(doDebug())
									log(4,"called nextSurroundMode");
								component.nextSurroundMode();
								ret = 1;
	                          break;
	                        case PREVIOUSSURROUNDMODE_CH: // previous surround mode
								if(doDebug())
									log(4,"called previousSurroundMode");
								component.previousSurroundMode();
								ret = 1;
	                          break;

	                        case CYCLELOUDNESS_CH: // cycle loudness
								if(doDebug())
									log(4,"called cycleLoudness");
								component.cycleLoudness();
								ret = 1;
	                          break;
	                        case SETLOUDNESSONSTATE_CH: // loudness on
								if(doDebug())
									log(4,"called setLoudnessOn-TRUE");
								component.setLoudnessOn(true);
								ret = 1;
	                          break;
	                      }
	                      break;
					case 8:
						switch (e.idx) 
						{
	                        case SETLOUDNESSONSTATE_CH: // loudness off
								if(doDebug())
									log(4,"called setLoudnessOn-FALSE");
								component.setLoudnessOn(false);
								ret = 1;
	                          break;
                        }
	                    break;
				}
			}
		}
		catch(Exception ex)
		{
			ret = ERROR_EXCEPTION;
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION,ex.toString()));
		}
		return ret;
	}
	public int OnHandleLevelEvent(Event e)
	{
		if(doDebug())
		{
			StringBuffer debug_sb = new StringBuffer();
			debug_sb.append(getComponentName()).append(":OnHandleLevelEvent(");
			debug_sb.append(e.getDPS().toString()).append(",").append(e.idx).append(")");
			log(4, debug_sb.toString());
		}
		if(!isPortAvailable(e.dps.getPort()))
			return 0;

		int ret = 0;		
		try
		{
			IPreAmpComponent preamp = getComponent(e.dps.getPort());
			if(preamp != null)
			{
				// Only type 16 events whose dataType is 1 are read, and the level is narrowed
				// through Level.shortValue.
				if((e.type == 16) && (e.dataType == 1))
				{
					short value = ((Level)e.dataValue).shortValue();
					switch(e.idx)
					{
						// The level indexes 2, 3 and 4 are the same ones processBalanceEvent,
						// processBassEvent and processTrebleEvent send back, so a panel level both
						// sets and shows the value.
						case SETBALANCE_LV: // balance level
							if(doDebug())
								log(4,"called setBalance");
							preamp.setBalance(value);
							ret = 1;
						  break;
						case SETBASS_LV: // bass level
							if(doDebug())
								log(4,"called setBass");
							preamp.setBass(value);
							ret = 1;
						  break;
						case SETTREBLE_LV: // treble level
							if(doDebug())
								log(4,"called setTreble");
							preamp.setTreble(value);
							ret = 1;
						  break;
					}
				}
			}
		}
		catch(Exception ex)
		{
			ret = ERROR_EXCEPTION;
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION,ex.toString()));
		}
		return ret;
	}
	/*------------------------------------------------------------------------------*/
	/* Code to support Multiple Instance architectures								*/
	/*------------------------------------------------------------------------------*/
    protected IPreAmpComponent getComponent(int port)
    {
        IPreAmpComponent component = null;
        // Multiple-instance mode applies only when the port is available and the module reports at
        // least one sub-component; otherwise the module itself serves every port.
        if(isPortAvailable(port) && (m_duetModule.getPreAmpComponentCount() > 0))
        {
            int index = getComponentIndex(port);
            // Only positive indexes are looked up. Zero or below logs -100 and returns null, which
            // callers treat as not handled.
            if(index > 0)
            {
                component = m_duetModule.getPreAmpComponent(index);
                // A null sub-component is logged with -101 and returned as null.
                if((component == null)&& doError())
                    log(1, constructErrorMsg(ERROR_COMPONENTINDEX,Integer.toString(index)));
            }
            else
			{
				if(doError())
					log(1, constructErrorMsg(ERROR_COMPONENTPORT, Integer.toString(port)));
			}
       }
       else
            component = m_duetModule;
        return component;
    }	
    
	/*------------------------------------------------------------------------------*/
	/* The following defines standard component listener interfaces		 			*/
	/*------------------------------------------------------------------------------*/
	public void processBalanceEvent(PreAmpComponentEvent evt)		
	{
		if(doDebug())
			log(4,"processBalanceEvent()");			
		if(evt == null)
		{
			if(doError())
				log(1,constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{		
			// The event index is used as the port that locates the virtual device. When no device
			// is found, -105 is logged with that index.
			NetLinxDevice vDev = getVirtualDevicebyPort(evt.getIndex());
			if (vDev != null)
			{
				// Balance goes out on level 2, which OnHandleLevelEvent also reads.
				MasterSendLevel(vDev,SETBALANCE_LV,evt.getIntValue());
			}
			else
			{
				if(doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}
		}
		catch(Exception e)
		{
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
		}
	}
	public void processTrebleEvent(PreAmpComponentEvent evt)	
	{
		if(doDebug())
			log(4,"processTrebleEvent()");		
		if(evt == null)
		{
			if(doError())
				log(1,constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{		
			NetLinxDevice vDev = getVirtualDevicebyPort(evt.getIndex());
			if (vDev != null)
			{
				// Treble goes out on level 4.
				MasterSendLevel(vDev,SETTREBLE_LV,evt.getIntValue());
			}
			else
			{
				if(doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}
		}
		catch(Exception e)
		{
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
		}		
	}
	public void processBassEvent(PreAmpComponentEvent evt)		
	{
		if(doDebug())
			log(4,"processBassEvent()");		
		if(evt == null)
		{
			if(doError())
				log(1,constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{		
			NetLinxDevice vDev = getVirtualDevicebyPort(evt.getIndex());
			if (vDev != null)
			{
				// Bass goes out on level 3.
				MasterSendLevel(vDev,SETBASS_LV,evt.getIntValue());
			}
			else
			{
				if(doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}
		}
		catch(Exception e)
		{
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
		}		
	}
	public void processSurroundModeEvent(PreAmpComponentEvent evt)
	{
		if(doDebug())
			log(4,"processSurroundModeEvent()");		
		if(evt == null)
		{
			if(doError())
				log(1,constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{				
			NetLinxDevice vDev = getVirtualDevicebyPort(evt.getIndex());
			if (vDev != null)
			{
				// The object value is expected to be a SurroundMode; any other type throws, and
				// the exception is logged with -110. A null mode logs -115 and sends nothing.
				SurroundMode sm = (SurroundMode) evt.getObjValue();
				if(sm != null)
				{
					MasterSendCommand(vDev,new StringBuffer("SURROUND").append("-").append(DuetCSVValue(sm.getName())).toString());
				}
				else
				{
					if(doError())
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
				}
			}
			else
			{
				if(doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}
		}
		catch(Exception e)
		{
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
		}		
	}
	public void processLoudnessEvent(PreAmpComponentEvent evt)
	{
		if(doDebug())
			log(4,"processLoudnessEvent()");		
		if(evt == null)
		{
			if(doError())
				log(1,constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{				
			NetLinxDevice vDev = getVirtualDevicebyPort(evt.getIndex());
			if (vDev != null)
			{
				// Mirrors loudness on channel 207, the same channel OnHandleChannelEvent uses to
				// set it.
				if(evt.getBoolValue())
				{
					MasterChannelOn(vDev,SETLOUDNESSONSTATE_CH);
				}
				else
				{
					MasterChannelOff(vDev,SETLOUDNESSONSTATE_CH);	
				}
			}
			else
			{
				if(doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}
		}
		catch(Exception e)
		{
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
		}		
	}

	/**
	* Return the instance of Module associated with this component
	*/

	public Module getComponentModule()
	{
		// Returns null when the module did not implement IPreAmpComponent.
		return (Module)m_duetModule;
	}	
}
