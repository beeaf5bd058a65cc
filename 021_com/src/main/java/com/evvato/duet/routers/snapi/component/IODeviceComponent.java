/*
 * Exposes a Duet IO device module over NetLinx through command strings only. OnHandleDataEvent
 * parses each command and resolves the port's component through getComponent. It then either
 * answers queries for channel count, direction, state and input sense with a reply command, or
 * applies the matching setter. The module's listener callbacks send the same reply formats
 * unsolicited when values change, addressed to the virtual device whose port equals the event
 * index. Channel, level and button events are only logged and never handled, and the convertTo*
 * helpers turn a received name back into an enum value.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IIODeviceComponent;
import com.evvato.duet.devicesdk.component.IIODeviceComponentListener;
import com.evvato.duet.devicesdk.component.IODeviceComponentEvent;
import com.evvato.duet.devicesdk.type.IODirection;
import com.evvato.duet.devicesdk.type.IOSense;
import com.evvato.duet.devicesdk.type.IOState;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.IODeviceSNAPIConstants;

import java.util.Iterator;

/**
 * The <code>IODevice</code> component SNAPI implementation.
 * Integrates <code>IIODeviceComponent</code> Duet module to the SNAPI connection.
 * 
 */
public class IODeviceComponent extends ComponentBase implements IIODeviceComponentListener, IODeviceSNAPIConstants
{
	/**
	 * Stays null when the constructor's module does not implement IIODeviceComponent. Otherwise it
	 * holds the top-level module that getComponent falls back to.
	 */
	private IIODeviceComponent m_duetModule = null;

	/**
	 * Constructor.
	 *
	 * @param mod
	 *            Module to expose as the SNAPI port
	 *
	 */
	public IODeviceComponent(Module mod)
	{
		super(mod,"IODeviceComponent","IIODeviceComponent");

		// Registering as listener is what routes the module's change events into the process*
		// callbacks. A mismatched module only logs -102.
		if (mod instanceof IIODeviceComponent)
		{
			this.m_duetModule = (IIODeviceComponent)mod;
            m_duetModule.addIODeviceComponentListener(this);
		}
		else if (doError())
		{
			log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
		}
	}
	
	/**
	 * Get the component interface object
	 * @param port Port number
	 * @return the component interface object
	 */
	protected IIODeviceComponent getComponent(int port)
	{
		IIODeviceComponent component = null;

		// Same lookup rule as the gain component. An index above 0 fetches that sub-component and
		// logs -101 if it is null. An index of 0 or less logs -100 and yields null, and an
		// unavailable port or a zero component count yields the top-level module.
		if (isPortAvailable(port) && m_duetModule.getIODeviceComponentCount()>0)
		{
			int index = getComponentIndex(port);
			if (index > 0 )
			{
				component = m_duetModule.getIODeviceComponent(index);
				if (component == null)
				{
					if (doError())
						log(1, constructErrorMsg(ERROR_COMPONENTINDEX, Integer.toString(index)));
				}
			}
			else if (doError())
				log(1, constructErrorMsg(ERROR_COMPONENTPORT, Integer.toString(port)));
		}
		else
			component = m_duetModule;

		return component;
	}
    
	/**
	 * Handle the channel event.
	 *
	 * @param e
	 *            The channel event
	 * @return non-zero indicates event is handled.
	 */
	public int OnHandleChannelEvent(Event e)
	{
		if (doDebug())
		{
			log(4, new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleChannelEvent(").append(
					e.getDPS().toString()).append(",").append(e.idx).append(")").toString());
		}

		// Channel events carry no IO requests, so they are always left unhandled after logging.
		return 0;
	}

	/**
	 * Handle the data event.
	 * All IO device requests arrive as command strings.
	 * 
	 * @param e
	 *            The data event
	 * @return
	 * 		non-zero indicates event is handled.
	 */
	public int OnHandleDataEvent(Event e)
	{
		if (doDebug())
		{
			log(4, new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleDataEvent(").append(
					e.getDPS().toString()).append(",").append(((e.type == 64) ? SNAPIUtility.eventValToStr(e) : ""))
						.append(")").toString());
		}

		// ret stays 0 for any command not matched below, so unknown commands are reported as
		// unhandled.
		int ret = 0;
		try
		{
			// The virtual device is looked up first because every query reply is sent to it. A
			// port without one returns 0 before the module is touched.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
			if (virtualDev==null)
				return 0;

			IIODeviceComponent IO = getComponent(e.dps.getPort());
			if (IO==null)
				return 0;

			if (e.type == 64)	// command string event
			{
				String data = SNAPIUtility.eventValToStr(e);
				// Null or empty strings fall through with ret still 0.
				if (data!=null && data.length()>0)
				{
					String command = getCommandName(data);
					// Names are compared ignoring case, so ?iochannelcount also matches. The count
					// query takes no parameter and answers e.g. IOCHANNELCOUNT-8 for 8 channels.
					if (command.compareToIgnoreCase("?IOCHANNELCOUNT") == 0)
					{
						if (doDebug())
							log(4, "called getIOChannelCount");
						int count = IO.getIOChannelCount();
						
						MasterSendCommand(virtualDev,new StringBuffer("IOCHANNELCOUNT-").append(count).toString());
						ret = 1;						
					}
					else 
					{						
						// Command with parameters
						String value;					
						// The tests below are separate ifs rather than else-ifs. Each compares the
						// whole command name, so at most one branch runs for a given string.
						if (command.compareToIgnoreCase("?IOCHANNELDIRECTION") == 0)
						{
							value = getCommandValue(data);
							if (value!=null)
							{
								if (doDebug())
									log(4, "called getIOChannelDirection");
								
								// The value is parsed as the channel number, so a non-numeric
								// value throws NumberFormatException and the handler returns -110.
								// The reply echoes the value as received and appends the
								// direction's string form.
								IODirection dir = IO.getIOChannelDirection(Integer.valueOf(value));
								MasterSendCommand(virtualDev,new StringBuffer("IOCHANNELDIRECTION-").append(value).append(",").append(dir).toString());
								ret = 1;
							}
						}
						if (command.compareToIgnoreCase("IOCHANNELDIRECTION") == 0)
						{
							value = getCommandValue(data);
							if (value!=null)
							{
								if (doDebug())
									log(4, "called setIOChannelDirection");
								
								// values[0] is taken as the channel and values[1] as the direction
								// name. An unrecognised name is converted to IODirection.INVALID
								// and is still passed to setIOChannelDirection.
								String[] values = splitCommandValues(value, ",");
								int channel = Integer.valueOf(values[0]);
								IODirection direction = convertToIODirection(values[1]);
								IO.setIOChannelDirection(channel, direction);
								ret = 1;								
							}
						}
						if (command.compareToIgnoreCase("?IOCHANNELSTATE") == 0)
						{
							value = getCommandValue(data);
							if (value!=null)
							{
								if (doDebug())
									log(4, "called getIOChannelState");
								
								IOState state = IO.getIOChannelState(Integer.valueOf(value));
								MasterSendCommand(virtualDev,new StringBuffer("IOCHANNELSTATE-").append(value).append(",").append(state).toString());								
							}
							// ret is set outside the value check, so a state query without a
							// channel still counts as handled although no reply is sent.
							ret = 1;
						}
						if (command.compareToIgnoreCase("IOCHANNELSTATE") == 0)
						{
							value = getCommandValue(data);
							if (value!=null)
							{
								if (doDebug())
									log(4, "called setIOChannelState");
								
								// Parsed the same way as the direction setter: channel first, then
								// a state name matched by convertToIOState, with unknown names
								// becoming IOState.INVALID.
								String[] values = splitCommandValues(value, ",");
								int channel = Integer.valueOf(values[0]);
								IOState state = convertToIOState(values[1]);								
								IO.setIOChannelState(channel, state);
								ret = 1;								
							}
						}
						if (command.compareToIgnoreCase("?IOCHANNELINPUTSENSE") == 0)
						{
							value = getCommandValue(data);
							if (value!=null)
							{
								if (doDebug())
									log(4, "called getIOChannelInputSense");
								
								IOSense sense = IO.getIOChannelInputSense(Integer.valueOf(value));
								MasterSendCommand(virtualDev,new StringBuffer("IOCHANNELINPUTSENSE-").append(value).append(",").append(sense).toString());								
							}
							// As with the state query, a missing channel yields 1 with no reply.
							ret = 1;
						}
						if (command.compareToIgnoreCase("IOCHANNELINPUTSENSE") == 0)
						{
							value = getCommandValue(data);
							if (value!=null)
							{
								if (doDebug())
									log(4, "called setIOChannelInputSense");
								
								// Same channel,name layout, with the name matched by
								// convertToIOSense.
								String[] values = splitCommandValues(value, ",");
								int channel = Integer.valueOf(values[0]);
								IOSense sense = convertToIOSense(values[1]);								
								IO.setIOChannelInputSense(channel, sense);
								ret = 1;								
							}
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			// Parsing and module failures all end here as -110 and are logged rather than thrown.
			ret = ERROR_EXCEPTION;
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION,ex.toString()));
		}

		return ret;
	}

	/**
	 * Handle the button event.
	 *
	 * @param e
	 *            The button event
	 * @return
	 * 		non-zero indicates event is handled.
	 */
	public int OnHandleButtonEvent(Event e)
	{
		if (doDebug())
		{
			log(4, new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleButtonEvent(").append(
					e.getDPS().toString()).append(",").append(e.idx).append(")").toString());
		}

		return 0;
	}

	/**
	 * Handle the level event.
	 *
	 * @param e
	 *            The level event
	 * @return
	 * 		non-zero indicates event is handled.
	 */
	public int OnHandleLevelEvent(Event e)
	{
		if (doDebug())
		{
			log(4, new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleLevelEvent(").append(
					e.getDPS().toString()).append(",").append(e.idx).append(")").toString());
		}

		return 0;
	}
	
	/**
	 * Scans IOState.VALUES for the first name equal to value ignoring case, and returns
	 * IOState.INVALID when none matches. A null value throws NullPointerException from
	 * compareToIgnoreCase.
	 */
	protected IOState convertToIOState(String value)
	{
		IOState state = IOState.INVALID;
		Iterator iter = IOState.VALUES.iterator();
		while (iter.hasNext())
		{
			IOState temp = (IOState) iter.next();
			if (value.compareToIgnoreCase(temp.getName()) == 0)
			{
				state = temp;
				break;
			}
		}

		return state;
	}
	
	/**
	 * Same case-insensitive first-match scan over IODirection.VALUES, defaulting to
	 * IODirection.INVALID.
	 */
	protected IODirection convertToIODirection(String value)
	{
		IODirection dir = IODirection.INVALID;
		Iterator iter = IODirection.VALUES.iterator();
		while (iter.hasNext())
		{
			IODirection temp = (IODirection) iter.next();
			if (value.compareToIgnoreCase(temp.getName()) == 0)
			{
				dir = temp;
				break;
			}
		}

		return dir;
	}
	
	/**
	 * Same case-insensitive first-match scan over IOSense.VALUES, defaulting to IOSense.INVALID.
	 */
	protected IOSense convertToIOSense(String value)
	{
		IOSense sense = IOSense.INVALID;
		Iterator iter = IOSense.VALUES.iterator();
		while (iter.hasNext())
		{
			IOSense temp = (IOSense) iter.next();
			if (value.compareToIgnoreCase(temp.getName()) == 0)
			{
				sense = temp;
				break;
			}
		}

		return sense;
	}

	/**
	 * IOChannelCountEvent event receiver
	 * @param evt
	 *            IODeviceComponentEvent
	 * 
	 */
	public void processIOChannelCountEvent(IODeviceComponentEvent evt)
	{
	    if (doDebug())
            log(4, "processIOChannelCountEvent()");
        
        if (evt == null)
        {
        	if (doError())
        		log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }

        try
        {
        	// The event index selects the virtual device by port. A missing device logs -116 and
        	// nothing is sent.
        	NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
        	if (virtualDev != null)
        	{
        		int count = evt.getCount();
        		// Sends the same IOCHANNELCOUNT-<n> string as the ?IOCHANNELCOUNT reply, so the
        		// NetLinx side receives solicited and unsolicited counts in one format.
        		MasterSendCommand(virtualDev,new StringBuffer("IOCHANNELCOUNT-").append(count).toString());
        	}
        	else if (doError())
        		log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
        }
        catch (Exception e)
        {
        	if (doError())
        		log(1, constructErrorMsg(ERROR_EXCEPTION,e.toString()));
        }
	}
	
	/**
	 * IOChannelStateEvent event receiver
	 * @param evt
	 *            IODeviceComponentEvent
	 * 
	 */
	public void processIOChannelStateEvent(IODeviceComponentEvent evt)
	{
	    if (doDebug())
            log(4, "processIOChannelStateEvent()");
        
        if (evt == null)
        {
        	if (doError())
        		log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }

        try
        {
        	NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
        	if (virtualDev != null)
        	{
        		// A null object value is logged as -115 and nothing is sent.
        		IOState ios = (IOState) evt.getObjValue();
        		if (ios != null)
        		{
        			if (ios instanceof IOState)
        			{
        				int channel = evt.getChannel();
        				// Unsolicited feedback takes the channel from the event and passes the
        				// state name through DuetCSVValue. The query reply instead appends the
        				// IOState object itself, so the two strings are built through different
        				// paths.
        				MasterSendCommand(virtualDev,new StringBuffer("IOCHANNELSTATE-").append(channel).append(",").append(DuetCSVValue(ios.getName())).toString());
        			}
        			else if (doError())
        				log(1, constructErrorMsg(ERROR_INSTANCEOF,"getObjValue, IOState"));
        		}
        		else if (doError())
        			log(1, constructErrorMsg(ERROR_EVENTDATANULL));
        	}
        	else if (doError())
        		log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
        }
        catch (Exception e)
        {
        	if (doError())
        		log(1, constructErrorMsg(ERROR_EXCEPTION,e.toString()));
        }
	}
	
	/**
	 * IOChannelDirectionEvent event receiver
	 * @param evt
	 *            IODeviceComponentEvent
	 * 
	 */
	public void processIOChannelDirectionEvent(IODeviceComponentEvent evt)
	{
	    if (doDebug())
            log(4, "processIOChannelDirectionEvent(evt)");
        
        if (evt == null)
        {
        	if (doError())
        		log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }

        try
        {
        	NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
        	if (virtualDev != null)
        	{
        		IODirection iod = (IODirection) evt.getObjValue();
        		if (iod != null)
        		{
        			if (iod instanceof IODirection)
        			{
        				if (iod instanceof IODirection)
        				{
	        				int channel = evt.getChannel();
	        				
	        				// Reply layout matches the state feedback: for channel 3 it is
	        				// IOCHANNELDIRECTION-3, followed by a comma and the direction name as
	        				// formatted by DuetCSVValue.
	        				MasterSendCommand(virtualDev,new StringBuffer("IOCHANNELDIRECTION-").append(channel).append(",").append(DuetCSVValue(iod.getName())).toString());
        				}
        			}
        			else if (doError())
        				log(1, constructErrorMsg(ERROR_INSTANCEOF,"getObjValue,IODirection"));
        		}
        		else if (doError())
        			log(1, constructErrorMsg(ERROR_EVENTDATANULL));
        	}
        	else if (doError())
        		log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
        }
        catch (Exception e)
        {
        	if (doError())
        		log(1, constructErrorMsg(ERROR_EXCEPTION,e.toString()));
        }
	}
	
	/**
	 * IOChannelInputSenseEvent event receiver
	 * @param evt
	 *            IODeviceComponentEvent
	 * 
	 */
	public void processIOChannelInputSenseEvent(IODeviceComponentEvent evt)
	{
	    if (doDebug())
            log(4, "processIOChannelInputSenseEvent(evt)");
        
        if (evt == null)
        {
        	if (doError())
        		log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }

        try
        {
        	NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
        	if (virtualDev != null)
        	{
        		IOSense ios = (IOSense) evt.getObjValue();
        		if (ios != null)
        		{
        			if (ios instanceof IOSense)
        			{
        				int channel = evt.getChannel();
        				// Input sense feedback follows the same channel,name layout as direction
        				// and state.
        				MasterSendCommand(virtualDev,new StringBuffer("IOCHANNELINPUTSENSE-").append(channel).append(",").append(DuetCSVValue(ios.getName())).toString());
        			}
        			else if (doError())
        				log(1, constructErrorMsg(ERROR_INSTANCEOF,"getObjValue, IOSense"));
        		}
        		else if (doError())
        			log(1, constructErrorMsg(ERROR_EVENTDATANULL));
        	}
        	else if (doError())
        		log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
        }
        catch (Exception e)
        {
        	if (doError())
        		log(1, constructErrorMsg(ERROR_EXCEPTION,e.toString()));
        }
	}
	
	public Module getComponentModule()
	{
		// Null when the constructor's module did not implement IIODeviceComponent.
		return (Module) m_duetModule;
	}
}
