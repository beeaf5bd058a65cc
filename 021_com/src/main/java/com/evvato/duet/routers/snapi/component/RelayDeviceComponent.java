/*
 * Translates relay SNAPI commands that arrive as NetLinx data events into calls on an
 * IRelayDeviceComponent module. It also turns the module's count and state callbacks into command
 * strings sent to the virtual device for a port. The constructor stores the module and registers
 * this object as its listener, and getComponent then picks either a sub-component by port index or
 * the module itself. Queries get an immediate reply in the same formats the callbacks push when
 * the module reports changes. Failures are caught and logged through doError(), never thrown.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IRelayDeviceComponent;
import com.evvato.duet.devicesdk.component.IRelayDeviceComponentListener;
import com.evvato.duet.devicesdk.component.RelayDeviceComponentEvent;
import com.evvato.duet.devicesdk.type.RelayState;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.RelayDeviceSNAPIConstants;

import java.util.Iterator;

/**
 * This class is the DUET implementation for NetLinx RelayDeviceComponent.
 * <br/>
 * It is responsible to register with an available IRelayDeviceComponent component in the DUET DevMod 
 * And listen to the supported events
 * Responsible for other NetLinx RelayDeviceComponent related SNAPI commands translation DUET component
 */
public class RelayDeviceComponent extends ComponentBase implements IRelayDeviceComponentListener, RelayDeviceSNAPIConstants 
{
	/**
	 * Set once in the constructor and read by getComponent and getComponentModule.
	 */
	private 	IRelayDeviceComponent 		 m_duetModule = null;

	/**
	 * Default constructor which takes a reference of the DUET Module
	 * @param mod IRelayDeviceComponent, instantiated in the DUET Device Module 
	 */
	public RelayDeviceComponent (Module mod)
	{
		super(mod, "RelayDeviceComponent", "IRelayDeviceComponent");
		if (mod instanceof IRelayDeviceComponent)
		{
			this.m_duetModule = (IRelayDeviceComponent)mod;
			this.m_duetModule.addRelayDeviceComponentListener(this);
		}
		else
		{
			if (doError())
				log(1, constructErrorMsg(ERROR_INSTANCEOF, this.getComponentInterface()));
		}		
	}
	
	/**
	 * Resolves the relay component for a NetLinx port. The port is mapped to an index only when it
	 * is available and the module reports at least one sub-component. An index of 1 or more
	 * fetches that sub-component, while 0 or less logs -100 and returns null; in every other case
	 * the module itself is returned. Example: a port whose index is 0 gives null, so
	 * OnHandleDataEvent skips the command and returns 0.
	 */
	protected IRelayDeviceComponent getComponent(int port)
	{
		IRelayDeviceComponent ret = null;
		
		if(isPortAvailable(port) && this.m_duetModule.getRelayDeviceComponentCount() > 0)
		{
			int componentIndex = getComponentIndex(port);
			if(componentIndex > 0)
			{
				ret = this.m_duetModule.getRelayDeviceComponent(componentIndex);
				// A missing sub-component at a valid index logs -101 with that index and returns
				// null.
				if(ret == null)
				{
					if (doError())
					{
						log(1, constructErrorMsg(ERROR_COMPONENTINDEX, Integer.toString(componentIndex)));
					}
				}
			}
			else
			{
				if (doError())
				{
					log(1, constructErrorMsg(ERROR_COMPONENTPORT, Integer.toString(port)));
				}				
			}
		}
		else
		{
			ret = this.m_duetModule;
		}
		
		return ret;
	}

	/**
	 * Handles channel events.
	 * 
	 * @param e the NetLinx event to process.
	 * @return always zero, the event is not handled here.
	 */
	@Override
	public int OnHandleChannelEvent(Event e) {
		
		if(doDebug()) {
 			log(4, this.getComponentName() + ":OnHandleChannelEvent(" 
					+ e.getDPS().toString() + ","  + e.idx + ")");
 		}

		// nothing to do
		
		return 0;
	}

	/**
	 * Handles level events.
	 * 
	 * @param e the NetLinx event to process.
	 * @return always zero, the event is not handled here.
	 */
	@Override
	public int OnHandleLevelEvent(Event e) {
		
		if(doDebug()) {
 			log(4, this.getComponentName() + ":OnHandleLevelEvent(" 
					+ e.getDPS().toString() + ","  + e.idx + ")");
 		}

		// nothing to do
		return 0;
	}
	
	/**
	 * Handles data events carrying relay SNAPI commands.
	 * 
	 * @param e the NetLinx event to process.
	 * @return 1 if the command was handled, 0 if not, -110 on an exception.
	 */
	@Override
	public int OnHandleDataEvent(Event e) {
		
		if(doDebug()) {
 			log(4, this.getComponentName() + ":OnHandleDataEvent(" 
					+ e.getDPS().toString() + "," + (e.type == 64 ? SNAPIUtility.eventValToStr(e) : "") +  ")");
 		}
		
		int ret = 0;
		
		try
		{
			// Events for ports without a virtual device are dropped before any component lookup,
			// since every reply needs a device to send to.
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(e.dps.getPort());
			if(virtualDev == null)
			{
				// simply ignore the event since no virtual device exists for this port
				return 0;
			}
						
			IRelayDeviceComponent 		Relay = getComponent(e.dps.getPort());
			if (Relay != null)
			{
				// Only type 64 events carry commands here. Every other type leaves ret at 0.
				switch (e.type){
					case 64:
					{
						String data = SNAPIUtility.eventValToStr(e);
						
						if ((data != null) && (data.length() > 0))
						{
							String	command = getCommandName(data);
							
							// Command names are compared ignoring case, so ?relaychannelcount
							// matches as well.
							if(command.compareToIgnoreCase("?RELAYCHANNELCOUNT") == 0)
							{
								if(doDebug())
								{
									log(4, "called getRelayChannelCount");
								}
								int count = Relay.getRelayChannelCount();
								// Example: a count of 8 is sent back as RELAYCHANNELCOUNT-8.
								MasterSendCommand(virtualDev, new StringBuffer("RELAYCHANNELCOUNT-").append(count).toString());
								ret = 1;
							} 
							else if(command.compareToIgnoreCase("?RELAYCHANNELSTATE")== 0)
							{
								String	value = getCommandValue(data);
								// ret becomes 1 even when no value follows the query, but no reply
								// is sent in that case.
								if(value != null)
								{
		     						if (doDebug())
									{
										log(4, "called getRelayChannelState");
									}
									// The value text must parse as an integer, or Integer.valueOf
									// throws and the catch returns -110. The reply echoes the
									// value text unchanged and appends the state through its
									// toString().
									RelayState state = Relay.getRelayChannelState(Integer.valueOf(value));
									MasterSendCommand(virtualDev, new StringBuffer("RELAYCHANNELSTATE-").append(value).append(",").append(state).toString());
								}
								ret = 1;
							}
							else if(command.compareToIgnoreCase("RELAYCHANNELSTATE") == 0)
							{
								String	value = getCommandValue(data);
								if(value != null)
								{
									if(doDebug())
									{
										log(4, "called setRelayChannelState");
									}
									
									// Expects the form channel,state. A value that splits into
									// fewer than two parts, or has a non-numeric channel, throws
									// and ends as -110.
									String[] values = splitCommandValues(value, ",");
									int channel = Integer.valueOf(values[0]);
									// An unrecognised state name becomes RelayState.INVALID rather
									// than an error, and is still passed to the module.
									RelayState state = convertToRelayState(values[1]);
									
									Relay.setRelayChannelState(channel, state);
									ret = 1;
								}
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
			// Any exception from parsing, from the module or from sending maps to -110 and is
			// logged, so the caller gets a code instead of a thrown error.
			ret = ERROR_EXCEPTION;
			if (doError())
			{
				log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
			}
		}
		return ret;		
	}
	
	/**
	 * Handles button events.
	 * 
	 * @param e the NetLinx event to process.
	 * @return always zero, the event is not handled here.
	 */
	@Override
	public int OnHandleButtonEvent(Event e) {
		
		if(doDebug()) {
 			log(4, this.getComponentName() + ":OnHandleButtonEvent(" 
					+ e.getDPS().toString() + ","  + e.idx + ")");
 		}

		return 0;
	}
	
	/**
	 * Compares the text, ignoring case, with each name in RelayState.VALUES and returns the first
	 * match. When nothing matches, it returns RelayState.INVALID.
	 */
	protected RelayState convertToRelayState(String value)
	{
		RelayState state = RelayState.INVALID;
		
		Iterator iter = RelayState.VALUES.iterator();
		while(iter.hasNext())
		{
			RelayState temp = (RelayState) iter.next();
			
			if(value.compareToIgnoreCase(temp.getName()) == 0)
			{
				state = temp;
				break;
			}
		}
		
		return state;
	}

	@Override
	public void processRelayChannelCountEvent(RelayDeviceComponentEvent evt)
	{
		if(doDebug())
		{
			log(4, "processRelayChannelCountEvent()");
		}
	    
		if(evt == null)
		{
			if (doError())
			{
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
			return;
		}
	    
		try 
		{
			// The event's index serves as the NetLinx port for finding the virtual device. If
			// there is no device, -116 is logged and nothing is sent.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev != null)
			{
				int count = evt.getCount();
				MasterSendCommand(virtualDev, new StringBuffer("RELAYCHANNELCOUNT-").append(count).toString());
			}
			else
			{
				if (doError())
				{
					log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
				}		
		    }
		}
		catch (Exception e) 
		{
			if (doError())
			{
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
			}
		}
	}

	@Override
	public void processRelayChannelStateEvent(RelayDeviceComponentEvent evt)
	{
		if(doDebug())
		{
			log(4, "processRelayChannelStateEvent()");
		}
		
		if(evt == null)
		{
			if (doError())
    		{
    			log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
    		}
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev != null)
			{
			    // The event's object value is expected to be a RelayState. A null value logs -115
			    // and sends nothing.
			    RelayState state = (RelayState)evt.getObjValue();
				if(state != null)
			    {
					if(state instanceof RelayState)
				    {
						int channel = evt.getChannel();
						// Unlike the query reply, this sends the state as DuetCSVValue of its
						// name, giving RELAYCHANNELSTATE-2,<formatted name> for channel 2.
						MasterSendCommand(virtualDev, new StringBuffer("RELAYCHANNELSTATE-").append(channel)
								.append(",").append(DuetCSVValue(state.getName())).toString());
					}
					else
					{
						if (doError())
						{
							log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, RelayState"));
						}						
					}
				}
				else
				{
					if (doError())
					{
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
					}
				}
			}
			else
			{
				if (doError())
				{
					log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
				}		
		    }
		}
		catch (Exception e)
		{
			if (doError())
			{
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
			}
		}
	}

	@Override
	public Module getComponentModule() {
		// Returns the stored module cast to Module, or null when the constructor rejected it.
		return (Module)this.m_duetModule;
	}
	
	////////////////////////////////////////////////////////////////
	/*                                                            */
	/*                  NetLinx SNAPI Commands                    */
	/*                                                            */
	/*	  ! RELAYCHANNELCOUNT                                      */	
	/*	  ?RELAYCHANNELCOUNT                                       */	
	/*	                                                           */	
	/*	  ! RELAYCHANNELSTATE-[RelayChannel],[RelayState]          */   
	/*	  ?RELAYCHANNELSTATE-[RelayChannel]                        */	
	/*	  RELAYCHANNELSTATE-[RelayChannel],[RelayState]            */
	/*	                                                           */	
	////////////////////////////////////////////////////////////////
}
