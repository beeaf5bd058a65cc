/*
 * Extends the version 2 bridge so that query commands are answered at once with the getter's
 * return value, instead of waiting for a callback. Empty results still get a reply, sent as a bare
 * command with nothing after the dash. A new CYCLESELECT command is also accepted.
 * OnHandleDataEvent tries its own command list first and hands unmatched events to the version 2
 * handler. That handler in turn consults its own base class before its own list.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent3;
import com.evvato.duet.devicesdk.component.ISourceSelectComponentListener3;
import com.evvato.duet.devicesdk.component.SourceSelectComponentEvent;
import com.evvato.duet.routers.snapi.SNAPIUtility;

public class SourceSelectComponent3
    extends SourceSelectComponent2
	implements ISourceSelectComponentListener3
{

    public SourceSelectComponent3(Module mod)
	{
		super(mod,"SourceSelectComponent3","ISourceSelectComponent3");
		// The version 2 constructor has already checked for ISourceSelectComponent2. A module
		// lacking both interfaces can therefore log -102 twice.
		if ( !(mod instanceof ISourceSelectComponent3) && doError() )
			log(1,constructErrorMsg(ERROR_INSTANCEOF,getComponentInterface()));
	}

	public SourceSelectComponent3(Module mod,String strcomponent,String strinterface)
	{
		super(mod,strcomponent,strinterface);
		if ( !(mod instanceof ISourceSelectComponent3) && doError() )
			log(1,constructErrorMsg(ERROR_INSTANCEOF,getComponentInterface()));
	}

    public void processInputCountEvent(SourceSelectComponentEvent evt)
	{
		if ( doDebug() )
			log(4,"processInputCountEvent()");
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
				String sTmp = (String)evt.getObjValue();
				if ( sTmp != null )
				{
					// An empty string sends a bare INPUTPROPERTY- so the receiver still gets a
					// reply. A null value now logs -115 rather than -102.
					if ( sTmp.length() == 0 )
						MasterSendCommand(virtualDev,"INPUTPROPERTY-");
					else
						MasterSendCommand(virtualDev,"INPUTPROPERTY-"+DuetCSVValue(sTmp));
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
				String[] inputProperties = (String[])evt.getObjValue();
				if ( inputProperties != null )
				{
					// An empty array sends one bare INPUTPROPERTIES-, so the receiver always gets
					// at least one command. Otherwise each element goes out separately.
					if ( inputProperties.length == 0 )
						MasterSendCommand(virtualDev,"INPUTPROPERTIES-");
					else
					{
						for ( String anInputProperty : inputProperties )
						{
		                    MasterSendCommand(virtualDev,"INPUTPROPERTIES-"+DuetCSVValue(anInputProperty));
						}
					}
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
		// Group selection is unchanged from version 2.
		super.processInputGroupSelectEvent(evt);
	}

    /**
     * It handles the event itself first and falls back to the version 2 handler only when ret is
     * still 0. An exception result of -110 is never handed on.
     */
    public int OnHandleDataEvent(Event e)
	{
		int ret = 0;
		if ( doDebug() )
			log(4,new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleDataEvent(").append(e.getDPS().toString()).append(",").append((e.type == 0x40) ? SNAPIUtility.eventValToStr(e) : "").append(")").toString());
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
			// This early return skips the fallback to super.OnHandleDataEvent. When the port has
			// no virtual device, the version 2 and base class handlers are never consulted.
			if ( virtualDev == null )
				return 0;
			ISourceSelectComponent3 sourceSelectDevice = (ISourceSelectComponent3)getComponent(e.dps.getPort());
			// A null component leaves ret at 0, so the event is passed on to the version 2
			// handler.
			if ( sourceSelectDevice != null )
	        {
				switch ( e.type )
				{
					case 0x40:
					{
						String data = SNAPIUtility.eventValToStr(e);
						if ( data != null && data.length() > 0 )
						{
							String command = getCommandName(data);
							String value = getCommandValue(data);
							if (command.compareToIgnoreCase("?INPUTCOUNT") == 0)
							{
								if ( doDebug() ) log(4,"called getInputCount()");
								int inputCount = sourceSelectDevice.getInputCount();
		    					// Replies straight away. For example, a getInputCount() result of
		    					// 8 sends INPUTCOUNT-8 on the same virtual device.
		    					MasterSendCommand(virtualDev,"INPUTCOUNT-" + inputCount);
								ret = 1;
							}
							else if (command.compareToIgnoreCase("?INPUTPROPERTY") == 0)
							{
								if ( doDebug() )
									log(4,new StringBuffer("called getInputProperty(").append(value).append(")").toString());
                                // Integer.parseInt throws on a missing or non-numeric index, which
                                // yields -110.
                                String inputProperty = sourceSelectDevice.getInputProperty(Integer.parseInt(value));
		    					MasterSendCommand(virtualDev,"INPUTPROPERTY-"+DuetCSVValue(inputProperty));
								ret = 1;
							}
							else if (command.compareToIgnoreCase("?INPUTPROPERTIES") == 0)
							{
								if ( doDebug() ) log(4,"called getInputProperties()");
								String[] inputProperties = sourceSelectDevice.getInputProperties();
								// A null array from getInputProperties() throws here and also
								// yields -110.
								if ( inputProperties.length != 0 )
								{
									for ( String inputProperty : inputProperties )
									{
		    							MasterSendCommand(virtualDev,"INPUTPROPERTIES-"+DuetCSVValue(inputProperty));
									}
								}
								else
		    						MasterSendCommand(virtualDev,"INPUTPROPERTIES-");
								ret = 1;
							}
							else if (command.compareToIgnoreCase("?INPUTSELECT") == 0)
							{
								if ( doDebug() ) log(4,"called getInputSelect()");
								// The reply carries the getter's result directly, e.g.
								// INPUTSELECT-2.
								MasterSendCommand(virtualDev,"INPUTSELECT-" + sourceSelectDevice.getInputSelect());
								ret = 1;
							}
							else if (command.compareToIgnoreCase("INPUTSELECT") == 0)
							{
								if ( doDebug() )
									log(4,new StringBuffer("called setInputSelect(").append(value).append(")").toString());
								sourceSelectDevice.setInputSelect(Integer.parseInt(value));
								ret = 1;
							}
							else if (command.compareToIgnoreCase("CYCLESELECT") == 0)
							{
								if ( doDebug() )
									log(4,"called cycleInputSelect()");
								// CYCLESELECT takes no value; whatever follows the command name is
								// ignored.
								sourceSelectDevice.cycleInputSelect();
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
		if ( ret == 0 )
			ret = super.OnHandleDataEvent(e);
		return ret;
	}
}
