/*
 * Bridges a source-select module and its NetLinx virtual devices in both directions. Module
 * callbacks (the process*Event methods) look up the virtual device for the event's index and send
 * it a text command such as INPUTSELECT-3. Incoming data events reach OnHandleDataEvent, which
 * first lets the base class try them. It then turns the query and set commands it recognises into
 * calls on the component registered for the event's port. Every path reports failures through
 * doError()/log rather than throwing.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent2;
import com.evvato.duet.devicesdk.component.ISourceSelectComponentListener2;
import com.evvato.duet.devicesdk.component.SourceSelectComponentEvent;
import com.evvato.duet.routers.snapi.SNAPIUtility;

public class SourceSelectComponent2
	extends SourceSelectComponent
	implements ISourceSelectComponentListener2
{
	/**
	 * Holds the module cast to ISourceSelectComponent2 when it implements that interface,
	 * otherwise stays null.
	 */
	private ISourceSelectComponent2 m_duetModule;

    public SourceSelectComponent2(Module mod)
	{
		super(mod,"SourceSelectComponent2","ISourceSelectComponent2");
		m_duetModule = null;
		// A module that lacks the interface is still accepted; the mismatch is only logged with
		// code -102.
		if ( mod instanceof ISourceSelectComponent2 )
			m_duetModule = (ISourceSelectComponent2)mod;
		else if ( doError() )
			log(1,constructErrorMsg(ERROR_INSTANCEOF,getComponentInterface()));
	}

	/**
	 * Lets subclasses pass their own component and interface names to the base constructor, while
	 * this class still performs the ISourceSelectComponent2 check.
	 */
	public SourceSelectComponent2(Module mod,String strcomponent,String strinterface)
	{
		super(mod,strcomponent,strinterface);
		m_duetModule = null;
		if ( mod instanceof ISourceSelectComponent2 )
			m_duetModule = (ISourceSelectComponent2)mod;
		else if ( doError() )
			log(1,constructErrorMsg(ERROR_INSTANCEOF,getComponentInterface()));
	}

    /**
     * Worked example: an event with index 2 and int value 4 sends INPUTCOUNT-4 to the virtual
     * device mapped to port 2. A port with no virtual device logs -105 and sends nothing.
     */
    public void processInputCountEvent(SourceSelectComponentEvent evt)
	{
		if ( doDebug() )
			log(4,"processInputCountEvent()");
		// A null event is logged as -103 and ignored, so callers never see an exception from this
		// callback.
		if ( evt == null )
		{
			if (doError()) log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if ( virtualDev != null )
	            MasterSendCommand(virtualDev,"INPUTCOUNT-"+evt.getIntValue());
			else
			{
				if (doError()) log(1,constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}
		}
		catch ( Exception e )
		{
			// Any runtime failure while sending, such as a failing MasterSendCommand, is logged as
			// -110 and swallowed.
			if (doError()) log(1,constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		}
	}
    public void processInputPropertyEvent(SourceSelectComponentEvent evt)
	{
		if ( doDebug() )
			log(4,"processInputPropertyEvent()");
		if ( evt == null )
		{
			if (doError()) log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if ( virtualDev != null )
			{
				// If the event carries something other than a String, this cast throws
				// ClassCastException, which ends up as a -110 log in the catch below.
				String sTmp = (String)evt.getObjValue();
				if ( sTmp != null )
					MasterSendCommand(virtualDev,"INPUTPROPERTY-"+DuetCSVValue(sTmp));
				else if (doError()) log(1,constructErrorMsg(ERROR_INSTANCEOF,"getObjValue,InputProperty"));
			}
			else
			{
				if (doError()) log(1,constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}
		}
		catch ( Exception e )
		{
			if (doError()) log(1,constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		}
	}
    public void processInputPropertiesEvent(SourceSelectComponentEvent evt)
	{
		if ( doDebug() )
			log(4,"processInputPropertiesEvent()");
		if ( evt == null )
		{
			if (doError()) log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if ( virtualDev != null )
			{
				String[] configList = (String[])evt.getObjValue();
				if ( configList != null )
				{
					if ( configList instanceof String[] )
					{
						// Each array element goes out as its own INPUTPROPERTIES- command in array
						// order, so {"a","b"} produces two commands. An empty array sends nothing
						// at all.
						for ( String config : configList )
						{
		                    MasterSendCommand(virtualDev,"INPUTPROPERTIES-"+DuetCSVValue(config));
						}
					}
					else if (doError()) log(1,constructErrorMsg(ERROR_INSTANCEOF,"getObjValue,String"));
				}
				else if (doError()) log(1,constructErrorMsg(ERROR_EVENTDATANULL));
			}
			else
			{
				if (doError()) log(1,constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}
		}
		catch ( Exception e )
		{
			if (doError()) log(1,constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		}
	}
    public void processInputSelectEvent(SourceSelectComponentEvent evt)
	{
		if ( doDebug() )
			log(4,"processInputSelectEvent()");
		if ( evt == null )
		{
			if (doError()) log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if ( virtualDev != null )
	            MasterSendCommand(virtualDev,"INPUTSELECT-"+evt.getIntValue());
			else
			{
				if (doError()) log(1,constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}
		}
		catch ( Exception e )
		{
			if (doError()) log(1,constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		}
	}
    public void processInputGroupSelectEvent(SourceSelectComponentEvent evt)
	{
		if ( doDebug() )
			log(4,"processInputGroupSelectEvent()");
		if ( evt == null )
		{
			if (doError()) log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if ( virtualDev != null )
	            MasterSendCommand(virtualDev,"INPUTGROUPSELECT-"+evt.getIntValue());
			else
			{
				if (doError()) log(1,constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}
		}
		catch ( Exception e )
		{
			if (doError()) log(1,constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		}
	}

    /**
     * Returns a non-zero value when the event was handled: 1 for a recognised command and -110
     * when an exception occurred. It returns 0 when neither the base class nor this method claimed
     * the event.
     */
    public int OnHandleDataEvent(Event e)
	{
		int ret = super.OnHandleDataEvent(e);
		// This method only acts when the base class returned 0, so commands the base class handles
		// never reach the list below.
		if ( ret == 0 )
		{
			if ( doDebug() )
				log(4,new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleDataEvent(").append(e.getDPS().toString()).append(",").append((e.type == 0x40) ? SNAPIUtility.eventValToStr(e) : "").append(")").toString());
			try
			{
				NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
				// Returns 0 for a port with no virtual device, leaving the event unclaimed.
				if ( virtualDev == null )
					return 0;
				// A component that does not implement ISourceSelectComponent2 makes this cast
				// throw, which yields -110.
				ISourceSelectComponent2 sourceSelectDevice = (ISourceSelectComponent2)getComponent(e.dps.getPort());
				if ( sourceSelectDevice != null )
		        {
					switch ( e.type )
					{
						// Only events of type 0x40 carry command text; every other type falls
						// through with ret still 0.
						case 0x40:
						{
							String data = SNAPIUtility.eventValToStr(e);
							if ( data != null && data.length() > 0 )
							{
								String command = getCommandName(data);
								String value = getCommandValue(data);
								// Matching compares the whole command name, ignoring case, so
								// ?INPUTPROPERTY and ?INPUTPROPERTIES cannot shadow each other
								// whatever their order.
								if (command.compareToIgnoreCase("?INPUTCOUNT") == 0)
								{
									if ( doDebug() ) log(4,"called getInputCount()");
									// The getter's return value is not used here; no reply is sent
									// from this method for a query.
									sourceSelectDevice.getInputCount();
									ret = 1;
								}
								else if (command.compareToIgnoreCase("?INPUTPROPERTY") == 0)
								{
									if ( doDebug() )
										log(4,new StringBuffer("called getInputProperty(").append(value).append(")").toString());
									// A missing or non-numeric value makes Integer.valueOf throw,
									// which returns -110 instead of 1.
									sourceSelectDevice.getInputProperty(Integer.valueOf(value));
									ret = 1;
								}
								else if (command.compareToIgnoreCase("?INPUTPROPERTIES") == 0)
								{
									if ( doDebug() ) log(4,"called getInputProperties()");
									sourceSelectDevice.getInputProperties();
									ret = 1;
								}
								else if (command.compareToIgnoreCase("?INPUTSELECT") == 0)
								{
									if ( doDebug() ) log(4,"called getInputSelect()");
									sourceSelectDevice.getInputSelect();
									ret = 1;
								}
								else if (command.compareToIgnoreCase("INPUTSELECT") == 0)
								{
									if ( doDebug() )
										log(4,new StringBuffer("called setInputSelect(").append(value).append(")").toString());
									// The value is parsed from the command text, so INPUTSELECT-3
									// asks the component to select input 3.
									sourceSelectDevice.setInputSelect(Integer.valueOf(value));
									ret = 1;
								}
								else if (command.compareToIgnoreCase("?INPUTGROUPSELECT") == 0)
								{
									if ( doDebug() ) log(4,"called getInputGroupSelect()");
									sourceSelectDevice.getInputGroupSelect();
									ret = 1;
								}
								else if (command.compareToIgnoreCase("INPUTGROUPSELECT") == 0)
								{
									if ( doDebug() )
										log(4,new StringBuffer("called setInputGroupSelect(").append(value).append(")").toString());
									// As with setInputSelect, a bad number here ends in -110.
									sourceSelectDevice.setInputGroupSelect(Integer.valueOf(value));
									ret = 1;
								}
							}
							break;
						}
					}
				}
			}
			catch ( Exception ex )
			{
				ret = ERROR_EXCEPTION;
				if (doError()) log(1,constructErrorMsg(ERROR_EXCEPTION,ex.toString()));
			}
		}
		return ret;
	}
}
