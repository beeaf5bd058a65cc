/*
 * Bridges display modules that implement IDisplayComponent2 to NetLinx virtual devices, adding
 * aspect-ratio commands on top of DisplayComponent. Traffic runs two ways. The process*Event
 * listener methods turn module events into outgoing ASPECTRATIO* commands on the virtual device
 * for the event's port. OnHandleDataEvent parses incoming command strings and calls the module's
 * getters and setters. Any command this class does not recognise is passed to the base class.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.DisplayComponentEvent;
import com.evvato.duet.devicesdk.component.IDisplayComponent2;
import com.evvato.duet.devicesdk.component.IDisplayComponentListener2;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.routers.snapi.SNAPIUtility;

import java.util.List;
import java.util.ListIterator;

public class DisplayComponent2 extends DisplayComponent implements IDisplayComponentListener2
{
	/**
	 * Assigned only when the module implements IDisplayComponent2; otherwise it stays null.
	 */
	private IDisplayComponent2 m_duetModule =  null;
	
	// default constructor
	public DisplayComponent2(Module mod)
	{
		super(mod, "DisplayComponent2", "IDisplayComponent2");
		// The base constructor runs first, so the error log can use the interface name passed to
		// it.
		if ( mod instanceof IDisplayComponent2 )
			m_duetModule = ( IDisplayComponent2 )mod ;
		else if ( doError() )
			log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));		
	}
	
	// constructor to get the interface and component names
	public DisplayComponent2(Module mod, String strcomponent, String strinterface)
	{
		super(mod, strcomponent, strinterface);
		if ( mod instanceof IDisplayComponent2 )
			m_duetModule = ( IDisplayComponent2 )mod ;
		else if ( doError() )
			log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
	}
	
	////////////////////////////
	// IDisplayComponentListener2 functions
	public void processAspectRatioCountEvent(DisplayComponentEvent evt) {
		if (doDebug()) log(4, "processAspectRatioCountEvent()");
		if (evt == null)
		{
			if ( doError() )
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		
		try {
			// The event index is used as the port number for finding the virtual device. An
			// unknown port logs error -105 and sends nothing.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) 
				MasterSendCommand(virtualDev, new StringBuffer("ASPECTRATIOCOUNT-").append(evt.getIntValue()).toString());
			else if ( doError() )
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
		} catch (Exception e) {
			if ( doError() )
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}

	}

	public void processAspectRatioPropertyEvent(DisplayComponentEvent evt) {
		if (doDebug()) log(4, "processAspectRatioPropertyEvent()");
		if (evt == null)
		{
			if ( doError() )
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev == null)
			{
				if ( doError() )
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
				return;
			}

			// A value that is not a String throws a ClassCastException here, which the catch below
			// logs as -110.
			String sTmp = (String)evt.getObjValue();
			// The three cases differ. A null value sends nothing and logs -115. An empty string
			// sends the bare prefix "ASPECTRATIOPROPERTY-". Any other value is sent wrapped by
			// DuetCSVValue.
			if ( sTmp == null )
			{
				if ( doError() )
					log(1, constructErrorMsg(ERROR_EVENTDATANULL));
			}
			else if ( sTmp.length() == 0 )
				MasterSendCommand(virtualDev, "ASPECTRATIOPROPERTY-");
			else 
				MasterSendCommand(virtualDev, new StringBuffer("ASPECTRATIOPROPERTY-").append(DuetCSVValue(sTmp)).toString());
		} catch (Exception e) {
			if ( doError() )
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}

	}

	public void processAspectRatioPropertiesEvent(DisplayComponentEvent evt) {
		if (doDebug()) log(4, "processAspectRatioPropertiesEvent()");
		if (evt == null)
		{
			if ( doError() )
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev == null)
			{
				if ( doError() )
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
				return;
			}

			// The same three-way rule as the single-property handler, applied to an array.
			String [] aspectRatioProperties = (String [])evt.getObjValue();
			if ( aspectRatioProperties == null )
			{
				if ( doError() )
					log(1, constructErrorMsg(ERROR_EVENTDATANULL));
			}
			else if ( aspectRatioProperties.length == 0 )
				MasterSendCommand(virtualDev, "ASPECTRATIOPROPERTIES-");
			else 
			{
				// Each element goes out as its own command. For example, three properties produce
				// three separate ASPECTRATIOPROPERTIES- commands rather than one joined list.
				for (String anAspectRatioProperty : aspectRatioProperties )
					MasterSendCommand(virtualDev, new StringBuffer("ASPECTRATIOPROPERTIES-").append(DuetCSVValue(anAspectRatioProperty)).toString());
			}
		} catch (Exception e) {
			if ( doError() )
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
		
	}

	public void processAspectRatioSelectEvent(DisplayComponentEvent evt) {
		if (doDebug()) log(4, "processAspectRatioSelectEvent()");
		if (evt == null) 
		{
			if ( doError() )
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}

		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());

			if (virtualDev != null) 
				MasterSendCommand(virtualDev, new StringBuffer("ASPECTRATIOSELECT-").append(evt.getIntValue()).toString());
			else if ( doError() )
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
		} catch (Exception e) {
			if ( doError() )
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}

	}
	////////////////////////////
	public int OnHandleDataEvent(Event e)
	{
		// Return codes: 1 means handled here, -110 means an exception occurred, and 0 means not
		// handled, in which case the event is passed to the base class at the end.
		int ret = 0;
		
		if ( doDebug() )
			log(4, new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleDataEvent(")
				.append(e.getDPS().toString())
				.append(",")
				.append(e.type==64?SNAPIUtility.eventValToStr(e):"")
				.append(")").toString());
		
		try
		{
			NetLinxDevice virtualDev =  getVirtualDevicebyPort(e.dps.getPort()) ;
  
			// This early return skips the base-class fallback, so no handler runs for ports
			// without a virtual device.
			if (virtualDev == null) 
				return 0;
			
			// The component is looked up per port, so each port can map to its own module.
			IDisplayComponent2 displayDevice = ( IDisplayComponent2 )getComponent(e.dps.getPort()) ;
			// without a component, ret stays 0 and the base class handles the event
			if (displayDevice != null)
			{
				switch (e.type)
				{
					case 64:
					{
						String data = SNAPIUtility.eventValToStr(e) ;
						if (data != null && data.length() > 0)
						{
							String command = getCommandName(data);
							String value = getCommandValue(data);
							
							// All command names are matched case-insensitively. Each matching
							// branch sets ret to 1 and breaks out of the switch.
							if (command.compareToIgnoreCase("?ASPECTRATIOCOUNT") == 0) 
							{		
								if (doDebug()) log(4, new StringBuffer("called getAspectRatioCount(").append(value).append(")").toString());
								int aspectRatioCount = displayDevice.getAspectRatioCount();
								MasterSendCommand(virtualDev, new StringBuffer("ASPECTRATIOCOUNT-").append(aspectRatioCount).toString());
								ret = 1 ;
								break;
							}
							else if (command.compareToIgnoreCase("?ASPECTRATIOPROPERTY") == 0) 
							{		
								if (doDebug()) log(4, "called getAspectRatioCount()");
								// The value must parse as an int. Otherwise parseInt throws, ret
								// becomes -110 and the base class is not consulted.
								String aspectRatioProperty = displayDevice.getAspectRatioProperty(Integer.parseInt(value));
								MasterSendCommand(virtualDev, new StringBuffer("ASPECTRATIOPROPERTY-").append(DuetCSVValue(aspectRatioProperty)).toString());
								ret = 1 ;
								break;
							}
							else if (command.compareToIgnoreCase("?ASPECTRATIOPROPERTIES") == 0) 
							{		
								if (doDebug()) log(4, new StringBuffer("called getAspectRatioProperty(").append(value).append(")").toString());
								String [] aspectRatioProperties= displayDevice.getAspectRatioProperties();
								// An empty array still gets a reply: one bare
								// "ASPECTRATIOPROPERTIES-" command.
								if ( aspectRatioProperties .length != 0 )
								{
									for (String aspectRatioProperty : aspectRatioProperties)
										MasterSendCommand(virtualDev, new StringBuffer("ASPECTRATIOPROPERTIES-").append(DuetCSVValue(aspectRatioProperty)).toString());
								}
								else 
									MasterSendCommand(virtualDev, "ASPECTRATIOPROPERTIES-");
								ret = 1 ;
								break;
							}
							else if (command.compareToIgnoreCase("?ASPECTRATIOSELECT") == 0) 
							{		
								if (doDebug()) log(4, "called getAspectRatioSelect()");
								int aspectRatioSelect = displayDevice.getAspectRatioSelect();
								MasterSendCommand(virtualDev, new StringBuffer("ASPECTRATIOSELECT-").append(aspectRatioSelect).toString());
								ret = 1 ;
								break;
							}
							else if (command.compareToIgnoreCase("ASPECTRATIOSELECT") == 0) 
							{		
								if (doDebug()) log(4, new StringBuffer("called setAspectRatioSelect(").append(value).append(")").toString());
								// The new selection is only set here; no reply is sent from this
								// branch.
								displayDevice.setAspectRatioSelect(Integer.parseInt(value));
								ret = 1 ;
								break;
							}
							else if (command.compareToIgnoreCase("ASPECT") == 0) 
							{		
								// The value is compared, ignoring case, against each name from
								// getAspectRatioValues. The first match is passed to
								// setAspectRatio and sets ret to 1, which ends the loop. With no
								// match, ret stays 0 and the base class gets the command.
								List ls = displayDevice.getAspectRatioValues();
								ListIterator li = ls.listIterator();
								AspectRatio ar = AspectRatio.INVALID ;
								while ( li.hasNext()  && ret == 0 )
								{
									ar = (AspectRatio)li.next();
									if ( value.equalsIgnoreCase(ar.getName()) )
									{
										if (doDebug()) log(4, new StringBuffer("getAspectRatio() call returned: ").append(DuetCSVValue(ar.getName())).toString());
										displayDevice.setAspectRatio(ar);
										ret = 1 ;
									}
								}
								break;
							}
						}
					}
					// Event types other than 64, and data commands that match no branch, leave ret
					// at 0.
					break;
				}
			}
		}
		catch (Exception ex) {
			// Because -110 is non-zero, a failed command is not retried by the base class.
			ret = ERROR_EXCEPTION ;
			if ( doError() )
				log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
		}			
		
		// Only unhandled events reach DisplayComponent, so commands defined here take priority
		// over any the base class shares with it.
		if ( ret == 0 )
			ret = super.OnHandleDataEvent(e);
		
		return ret;
	}
}
