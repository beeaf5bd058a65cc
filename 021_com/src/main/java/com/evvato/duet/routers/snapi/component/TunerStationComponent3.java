/*
 * Forwards tuner-station results from a Duet module to NetLinx as SNAPI command strings, and
 * answers SNAPI queries and select commands that arrive on virtual ports. The process*Event
 * callbacks take a TunerStationComponentEvent and find the virtual device whose port equals the
 * event index. They then send a reply built as "NAME-" followed by the value, with one reply per
 * element for array results. OnHandleDataEvent goes the other way: it parses an incoming data
 * string, calls the getter or setter on the module returned by getComponent for that port, and
 * passes anything it does not handle to TunerStationComponent2.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.ITunerStationComponent3;
import com.evvato.duet.devicesdk.component.ITunerStationComponentListener3;
import com.evvato.duet.devicesdk.component.TunerStationComponentEvent;
import com.evvato.duet.routers.snapi.SNAPIUtility;

/**
 * The default TunerStationComponent implementation.  
 *  
 */
public class TunerStationComponent3 extends TunerStationComponent2 implements ITunerStationComponentListener3
{
	
	  /**
	   * Holds the name of the last command that parses a number, so the NumberFormatException
	   * handler in OnHandleDataEvent can say which command failed. It persists between calls, and
	   * each parsing branch sets it just before its parseInt.
	   */
	  private String NfeException = ""; // command name reported when a NumberFormatException occurs

	  /**
	   * Set only when the module passed to a constructor implements ITunerStationComponent3;
	   * otherwise it stays null.
	   */
	  private ITunerStationComponent3 m_duetModule = null;


	/**
	 * Default constructor.
	 * @param mod module object
	 */
	public TunerStationComponent3(Module mod)
	{
		super(mod, "TunerStationComponent3", "ITunerStationComponent3");
		
		// A module without the version-3 interface is still built through the superclass, but only
		// error -102 with the interface name is logged here.
		if(mod instanceof ITunerStationComponent3)
		{
			m_duetModule = (ITunerStationComponent3)mod;
		}
		else
		{
			if(doError())
				log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
		}	
	}
	
	/**
	 * Constructor for subclass
	 * @param mod module object
	 * @param strcomponent component name
	 * @param strinterface interface name
	 */
	public TunerStationComponent3(Module mod, String strcomponent, String strinterface)
	{
		// Lets subclasses register under their own component and interface names while still doing
		// the same version-3 interface check.
		super(mod, strcomponent, strinterface);
		if(mod instanceof ITunerStationComponent3)
		{
			m_duetModule = (ITunerStationComponent3)mod;
		}
		else
		{
			if(doError())
				log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
		}	
	
	}

	/**
	 * event from duet module when RPC result for getTunerComponentPropertyCount() is received from instance
	 * @param evt device specific tuner station component event
	 */
	public void processTunerComponentPropertyCountEvent(TunerStationComponentEvent evt)
	{
		if(doDebug())
			log(4, "processTunerComponentPropertyCountEvent()");
	
		if(evt == null)
		{
			if(doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED)); 
			return;
		}
		
		try
		{
			// The event index is used as the virtual port number, so a reply goes back on the port
			// the request belonged to.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			
			if(virtualDev != null)
			{
				// For example, index 2 with int value 3 sends "TUNERCOMPONENTPROPERTYCOUNT-3" to
				// the virtual device on port 2.
				MasterSendCommand(virtualDev, new StringBuffer("TUNERCOMPONENTPROPERTYCOUNT-").append(evt.getIntValue()).toString());
			}
			else
			{
				// No virtual device exists for that index, so nothing is sent and only error -105
				// with the index is logged.
				if(doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}
		}
		catch(Exception e)
		{
		   if(doError())
		  	  log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
		
	}//end processTunerComponentPropertyCountEvent()


	/**
	 * event from duet module when RPC result for getTunerComponentProperty() is received from instance
	 * @param evt device specific tuner station component event
	 */
	public void processTunerComponentPropertyEvent(TunerStationComponentEvent evt)
	{
		if(doDebug())
			log(4, "processTunerComponentPropertyEvent()");
	
		if(evt == null)
		{
			if(doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED)); 
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			
			if(virtualDev == null)
			{
				if(doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
				return;
			}
				
			// If the event carries a non-String object, this cast throws and the exception is
			// logged as -110 by the catch below.
			String sTmp = (String)evt.getObjValue();
						
			if(sTmp == null)
			{
				if(doError())
					log(1, constructErrorMsg(ERROR_EVENTDATANULL));
				return;
			}
				
			// An empty string sends the bare prefix, and DuetCSVValue is applied only to non-empty
			// values.
			if(sTmp.length() == 0)
				MasterSendCommand(virtualDev, "TUNERCOMPONENTPROPERTY-");
			else
				MasterSendCommand(virtualDev, new StringBuffer("TUNERCOMPONENTPROPERTY-").append(DuetCSVValue(sTmp)).toString());
		}
		catch(Exception e)
		{
		    if(doError())
		       log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
			
	}//end processTunerComponentPropertyEvent()
	
	/**
	 * event from duet module when RPC result for getTunerComponentProperties() is received from instance
	 * @param evt device specific tuner station component event
	 */
	public void processTunerComponentPropertiesEvent(TunerStationComponentEvent evt)
	{
		if(doDebug())
			log(4, "processTunerComponentPropertiesEvent()");
	
		if(evt == null)
		{
			if(doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED)); 
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			
			if(virtualDev == null)
			{
				if(doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
				return;
			}
			
			// The array cast fails into the -110 catch if the event holds some other object type.
			String[] props = (String[])evt.getObjValue();
						
			if(props == null)
			{
				if(doError())
					log(1, constructErrorMsg(ERROR_EVENTDATANULL));
				return;	
			}
				
			// An empty array still sends one bare "TUNERCOMPONENTPROPERTIES-", so the receiver
			// always gets at least one reply.
			if(props.length == 0)
				MasterSendCommand(virtualDev, "TUNERCOMPONENTPROPERTIES-");
			else
			{
				// Sends one command per element in array order. For example, two properties
				// produce two separate "TUNERCOMPONENTPROPERTIES-" commands.
				for(int i=0, propsLength=props.length; i<propsLength; i++)	
					MasterSendCommand(virtualDev, new StringBuffer("TUNERCOMPONENTPROPERTIES-").append(DuetCSVValue(props[i])).toString());
			}
		}
		catch(Exception e)
		{
		    if(doError())
		       log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
		
	}//end processTunerComponentPropertiesEvent()

	/**
	 * event from duet module when RPC result for getTunerBandProperty() is received from instance
	 * @param evt device specific tuner station component event
	 */ 
	public void processTunerBandPropertyEvent(TunerStationComponentEvent evt)
	{
		if(doDebug())
			log(4, "processTunerBandPropertyEvent()");
	
		if(evt == null)
		{
			if(doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return; 
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
				
			if(virtualDev == null)
			{
				if(doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
				return;
			}
				
			// The same String handling as processTunerComponentPropertyEvent applies: null logs
			// -115, empty sends the bare prefix, and anything else is passed through DuetCSVValue.
			String sTmp = (String)evt.getObjValue();
				
			if(sTmp == null)
			{
				if(doError())
					log(1, constructErrorMsg(ERROR_EVENTDATANULL));
				return;
			}
				
			if(sTmp.length() == 0)
				MasterSendCommand(virtualDev, "TUNERBANDPROPERTY-");
			else
				MasterSendCommand(virtualDev, new StringBuffer("TUNERBANDPROPERTY-").append(DuetCSVValue(sTmp)).toString());
		}
		catch(Exception e)
		{
		    if(doError())
		       log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
			
	}//end processTunerBandPropertyEvent()

	/**
	 * event from duet module when RPC result for getTunerBandProperties() is received from instance
	 * @param evt device specific tuner station component event
	 */	
	public void processTunerBandPropertiesEvent(TunerStationComponentEvent evt)
	{
		if(doDebug())
			log(4, "processTunerBandPropertiesEvent()");
	
		if(evt == null)
		{
			if(doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return; 
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			
			if(virtualDev == null)
			{
				if(doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
				return;
			}
			
				
			String[] props = (String[])evt.getObjValue();
				
			if(props == null)
			{
				if(doError())
					log(1, constructErrorMsg(ERROR_EVENTDATANULL));
				return;
			}	
				
			// An empty band list still answers with the bare "TUNERBANDPROPERTIES-" prefix.
			if(props.length == 0)
				MasterSendCommand(virtualDev, "TUNERBANDPROPERTIES-");
			else
			{
				// Each band property goes out as its own command, in array order.
				for(int i=0, propsLength=props.length; i<propsLength; i++)
				{	
					String config = props[i]; 
					MasterSendCommand(virtualDev, new StringBuffer("TUNERBANDPROPERTIES-").append(DuetCSVValue(config)).toString());
				}
			}
		}
		catch(Exception e)
		{
		    if(doError())
		       log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
			
	}//end processTunerBandPropertiesEvent()
	
	
	/**
	 * event from duet module when RPC result for getStationPresetProperty() is received from instance
	 * @param evt device specific tuner station component event
	 */
	public void processStationPresetPropertyEvent(TunerStationComponentEvent evt)
	{
		if(doDebug())
			log(4, "processStationPresetPropertyEvent()");
	
		if(evt == null)
		{
			if(doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			
			if(virtualDev == null)
			{
				if(doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
				return;
			}
			
			String sTmp = (String)evt.getObjValue();
						
			if(sTmp == null)
			{
				if(doError())
					log(1, constructErrorMsg(ERROR_EVENTDATANULL));
				return;
			}
			
			// Sends just the "STATIONPRESETPROPERTY-" prefix when the preset property string is
			// empty.
			if(sTmp.length() == 0)
				MasterSendCommand(virtualDev, new StringBuffer("STATIONPRESETPROPERTY-").toString());
			else
				MasterSendCommand(virtualDev, new StringBuffer("STATIONPRESETPROPERTY-").append(DuetCSVValue(sTmp)).toString());
		}
		catch(Exception e)
		{
		    if(doError())
		       log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	
	}//end processStationPresetPropertyEvent()
	

	/**
	 * event from duet module when RPC result for getStationPresetProperties() is received from instance
	 * @param evt device specific tuner station component event
	 */
	public void processStationPresetPropertiesEvent(TunerStationComponentEvent evt)
	{
		if(doDebug())
			log(4, "processStationPresetPropertiesEvent()");
	
		if(evt == null)
		{
			if(doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			
			if(virtualDev == null)
			{
				if(doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
				return;
			}
			
			String[] props = (String[])evt.getObjValue();
						
			if(props == null)
			{
				if(doError())
					log(1, constructErrorMsg(ERROR_EVENTDATANULL));
				return;	
			}
				
			// An empty preset list sends one bare prefix; otherwise the loop below sends one
			// command per preset.
			if(props.length == 0)
				MasterSendCommand(virtualDev, "STATIONPRESETPROPERTIES-");
			else
			{
				for(int i=0, propsLength=props.length; i<propsLength; i++)
				{	
					String config = props[i]; 
					MasterSendCommand(virtualDev, new StringBuffer("STATIONPRESETPROPERTIES-").append(DuetCSVValue(config)).toString());
				}
			}
		}
		catch(Exception e)
		{
		    if(doError())
		       log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
			
	}//end processStationPresetPropertiesEvent()


	/**
	 * event from duet module when RPC result for getTunerComponentSelect() is received from instance
	 * @param evt device specific tuner station component event
	 */
	public void processTunerComponentSelectEvent(TunerStationComponentEvent evt)
	{
		if(doDebug())
			log(4, "processTunerComponentSelectEvent()");
	
		if(evt == null)
        {
			if(doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		
        try
        {
        	NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
        	
        	if(virtualDev != null)
			{
				
				// The selected tuner component arrives as the event's int value. For example, 1
				// sends "TUNERCOMPONENTSELECT-1".
				MasterSendCommand(virtualDev, new StringBuffer("TUNERCOMPONENTSELECT-").append(evt.getIntValue()).toString());
			}
			else
			{
				if(doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
			}  
		}	
		catch(Exception e)	
		{
		    if(doError())
		       log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
		
	}//end processTunerComponentSelectEvent()

	/**
	 * event from duet module when RPC result for getStationPresetSelect() is received from instance
	 * @param evt device specific tuner station component event
	 */
	public void processStationPresetSelectEvent(TunerStationComponentEvent evt)
	{
		if(doDebug())
			log(4, "processStationPresetSelectEvent()");
	
		if(evt == null)
        {
			if(doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		
        try
        {
        	NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
           if(virtualDev != null)
		   {		
			// Reports the selected preset number from the event's int value on the matching
			// virtual port.
			MasterSendCommand(virtualDev, new StringBuffer("STATIONPRESETSELECT-").append(evt.getIntValue()).toString());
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
		      log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
		
	}//end processStationPresetSelectEvent()
	
	/**
	 * event from duet module when RPC result for getTunerBandSelect() is received from instance
	 * @param evt device specific tuner station component event
	 */ 
	public void processTunerBandSelectEvent(TunerStationComponentEvent evt)
	{
		if(doDebug())
			log(4, "processTunerBandSelectEvent()");
	
		if(evt == null)
        {
			if(doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		
		try
        {
        	NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev != null)
			{
				
				// Reports the selected band number from the event's int value on the matching
				// virtual port.
				MasterSendCommand(virtualDev, new StringBuffer("TUNERBANDSELECT-").append(evt.getIntValue()).toString());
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
		     log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
	   }
		
	}//processTunerBandSelectEvent()	

	//----------------------------------------------------------------------------------------------------------------
	
	/**
	 * handles component series event strings
	 * @param e Data Event
	 * @return 1 if handled, negative on error, otherwise the result of the superclass handler
	 */
	public int OnHandleDataEvent(Event e)
	{
		// The event value is only turned into text for type 64, the data events this method
		// parses; other types log an empty value.
		if(doDebug())
	  		log(4, new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleDataEvent(").append(e.getDPS().toString()).append(",").append((e.type==64) ? SNAPIUtility.eventValToStr(e) : "").append(")").toString());
	
		// A result of 1 means handled here, -110 means an exception was caught, and 0 means the
		// superclass handler is tried at the end.
		int ret = 0;
		
		try
		{
			//SNAPI Requests come in on virtual ports
			NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
		    
		    // Events on a port with no virtual device return 0 straight away, so the superclass
		    // handler is not called for them.
		    if(virtualDev == null)
		    	return 0;
			
		    // The component for this port is cast to the version-3 interface; a module that does
		    // not implement it throws, and the exception is logged as -110.
		    ITunerStationComponent3 tunerStationDevice = (ITunerStationComponent3)getComponent(e.dps.getPort());
					
			if(tunerStationDevice != null)
			{
				switch(e.type)
				{
					// Only type 64 is parsed here; every other event type leaves ret at 0 and goes
					// to the superclass.
					case 64: // data event
						if(true)
						{
							String data = SNAPIUtility.eventValToStr(e);
							// A null or empty data string leaves ret at 0, so the superclass gets
							// it.
							if(data != null && data.length() > 0)
							{
								// Commands are matched by exact name ignoring case, so
								// "?TUNERCOMPONENTPROPERTY" and "?TUNERCOMPONENTPROPERTYCOUNT"
								// cannot match each other; a leading "?" marks a query.
								String command = getCommandName(data);
								String value = getCommandValue(data);
								
								//ITunerStationComponent custom methods
								if(command.compareToIgnoreCase("?TUNERCOMPONENTPROPERTYCOUNT") == 0)
								{
										if(doDebug())
										log(4, "called getTunerComponentPropertyCount()");
									
										// call and forget
										MasterSendCommand(virtualDev, new StringBuffer("TUNERCOMPONENTPROPERTYCOUNT-").append(tunerStationDevice.getTunerComponentPropertyCount()).toString());
										// Query branches answer synchronously with the getter's
										// result on the same virtual port and mark the event as
										// handled.
										ret = 1;
								}
								else if(command.compareToIgnoreCase("?TUNERCOMPONENTPROPERTY") == 0)
								{
									  // Recorded before parsing, so a non-numeric index such as
									  // "abc" is logged as "?TUNERCOMPONENTPROPERTY: " followed by
									  // the exception text.
									  NfeException = "?TUNERCOMPONENTPROPERTY";
									
										if(doDebug())
											log(4, new StringBuffer("called getTunerComponentProperty(").append(value).append(")").toString());
										
										// call and forget
										MasterSendCommand(virtualDev, new StringBuffer("TUNERCOMPONENTPROPERTY-").append(DuetCSVValue(tunerStationDevice.getTunerComponentProperty(Integer.parseInt(value)))).toString());
										ret = 1;
								}
								else if(command.compareToIgnoreCase("?TUNERCOMPONENTPROPERTIES") == 0)
								{
									if(doDebug())
										log(4, "called getTunerComponentProperties()");
									
									// call and forget
									String[] props = tunerStationDevice.getTunerComponentProperties();
									// A null array from the module throws here and ends in the
									// -110 catch; an empty array gets the single bare prefix
									// reply.
									if(props.length != 0)
									{
										for(int i=0, propsLength=props.length; i<propsLength; i++)
											MasterSendCommand(virtualDev, new StringBuffer("TUNERCOMPONENTPROPERTIES-").append(DuetCSVValue(props[i])).toString());
									}
									else
										MasterSendCommand(virtualDev, "TUNERCOMPONENTPROPERTIES-");
									
									ret = 1;
								}
								else if(command.compareToIgnoreCase("?TUNERCOMPONENTSELECT") == 0)
								{
									if(doDebug())
										log(4, "called getTunerComponentSelect()");
										
									// call and forget
									MasterSendCommand(virtualDev, new StringBuffer("TUNERCOMPONENTSELECT-").append(tunerStationDevice.getTunerComponentSelect()).toString());
									ret = 1;
								}
								else if(command.compareToIgnoreCase("?STATIONPRESETCOUNT") == 0)
								{
									if(doDebug())
										log(4, "called getStationPresetPropertyCount()");
									
									// call and forget
									MasterSendCommand(virtualDev, new StringBuffer("STATIONPRESETCOUNT-").append(tunerStationDevice.getStationPresetCount()).toString());
									// The "?STATIONPRESETCOUNT" query is answered with the
									// module's getStationPresetCount result.
									ret = 1;
								}
								else if(command.compareToIgnoreCase("?STATIONPRESETPROPERTY") == 0)
								{
									// Names this command for the NumberFormatException log, in
									// case the preset index does not parse.
									NfeException = "?STATIONPRESETPROPERTY";
									
									if(doDebug())
										log(4, new StringBuffer("called getStationPresetProperty(").append(value).append(")").toString());
									
									// call and forget
									MasterSendCommand(virtualDev, new StringBuffer("STATIONPRESETPROPERTY-").append(DuetCSVValue(tunerStationDevice.getStationPresetProperty(Integer.parseInt(value)))).toString());
									ret = 1;
								}
								else if(command.compareToIgnoreCase("?STATIONPRESETPROPERTIES") == 0)
								{
									if(doDebug())
										log(4, "called getStationPresetProperties()");
									
									// call and forget
									String[] props = tunerStationDevice.getStationPresetProperties();
									if(props.length != 0)
									{
										for(int i=0, propsLength=props.length; i<propsLength; i++)
											MasterSendCommand(virtualDev, new StringBuffer("STATIONPRESETPROPERTIES-").append(DuetCSVValue(props[i])).toString());
									}
									else
										MasterSendCommand(virtualDev, "STATIONPRESETPROPERTIES-");
									
									ret = 1;
								}
								else if(command.compareToIgnoreCase("?STATIONPRESETSELECT") == 0)
								{
									if(doDebug())
										log(4, "called getStationPresetSelect()");
									
									// call and forget
									MasterSendCommand(virtualDev, new StringBuffer("STATIONPRESETSELECT-").append(tunerStationDevice.getStationPresetSelect()).toString());
									ret = 1;
								}
								else if(command.compareToIgnoreCase("STATIONPRESETSELECT") == 0)
								{
									// This is the set command, without the "?" prefix; it changes
									// the preset rather than reporting it.
									NfeException = "STATIONPRESETSELECT";
									
									// A non-numeric value throws NumberFormatException and is
									// logged under "STATIONPRESETSELECT".
									int iValue = Integer.parseInt(value);

									// Presets are numbered from 1 to the module's preset count.
									// With 6 presets, "4" is applied, while 0 or 7 leave ret at 0,
									// so the superclass handler sees the command.
									if(iValue<1 || iValue>tunerStationDevice.getStationPresetCount())
									{

									}
									else
									{
										// call and forget
										if(doDebug())
											log(4, new StringBuffer("called setStationPresetSelect(").append(value).append(")").toString());
										// Nothing is sent back here; any new selection is reported
										// through processStationPresetSelectEvent.
										tunerStationDevice.setStationPresetSelect(iValue);
										ret = 1;
									}
								}
								else if(command.compareToIgnoreCase("?TUNERBANDPROPERTYCOUNT") == 0)
								{
									if(doDebug())
										log(4, "called getTunerBandPropertyCount()");
									
									// call and forget
									MasterSendCommand(virtualDev, new StringBuffer("TUNERBANDPROPERTYCOUNT-").append(tunerStationDevice.getTunerBandPropertyCount()).toString());
									ret = 1;
								}
								else if(command.compareToIgnoreCase("?TUNERBANDPROPERTY") == 0)
								{
									// Names this command for the NumberFormatException log, in
									// case the band index does not parse.
									NfeException = "?TUNERBANDPROPERTY";
									
									if(doDebug())
										log(4, new StringBuffer("called getTunerBandProperty(").append(value).append(")").toString());
									
									// call and forget
									MasterSendCommand(virtualDev, new StringBuffer("TUNERBANDPROPERTY-").append(DuetCSVValue(tunerStationDevice.getTunerBandProperty(Integer.parseInt(value)))).toString());
									ret = 1;
								}
								else if(command.compareToIgnoreCase("?TUNERBANDPROPERTIES") == 0)
								{
									if(doDebug())
										log(4, "called getTunerBandProperties()");
									
									// call and forget
									String[] props = tunerStationDevice.getTunerBandProperties();
									// Like the other list queries, each band property is sent
									// separately, and an empty array sends only the bare prefix.
									if(props.length != 0)
									{
										for(int i=0, propsLength=props.length; i<propsLength; i++)
											MasterSendCommand(virtualDev, new StringBuffer("TUNERBANDPROPERTIES-").append(DuetCSVValue(props[i])).toString());
									}
									else
										MasterSendCommand(virtualDev, "TUNERBANDPROPERTIES-");
									
									ret = 1;
								}
								else if(command.compareToIgnoreCase("?TUNERBANDSELECT") == 0)
								{
									if(doDebug())
										log(4, "called getTunerBandSelect()");
									
									// call and forget
									MasterSendCommand(virtualDev, new StringBuffer("TUNERBANDSELECT-").append(tunerStationDevice.getTunerBandSelect()).toString());
									ret = 1;
								}
								else if(command.compareToIgnoreCase("TUNERBANDSELECT") == 0)
								{
									 NfeException = "TUNERBANDSELECT";
									// Parsed before the range check, so a bad number goes to the
									// NumberFormatException catch under "TUNERBANDSELECT".
									int iValue = Integer.parseInt(value);

									// Bands are numbered from 1 to getTunerBandPropertyCount().
									// With 3 bands, "2" is applied, and 4 falls through to the
									// superclass handler.
									if(iValue<1 || iValue>tunerStationDevice.getTunerBandPropertyCount())
									{

										}
										else
										{
										// call and forget
										if(doDebug())
											log(4, new StringBuffer("called setTunerBandSelect(").append(value).append(")").toString());
										tunerStationDevice.setTunerBandSelect(iValue);
										ret = 1;
									}
								}
							}
						}
						break;
				}
			}	
		  }
		  catch(NumberFormatException nfe)
		  {
		  	// This handler is listed before the general Exception catch so that parse failures
		  	// carry the recorded command name.
		  	ret = ERROR_EXCEPTION;
		  	if(doError())
		  	  log(1, constructErrorMsg(ERROR_EXCEPTION, new StringBuffer(String.valueOf(NfeException)).append(": ").append(nfe.toString()).toString()));
		  }
		  catch(Exception ex)
		  {
		  	// Any other failure, such as a failed cast or a null array, is reported as -110, which
		  	// also stops the superclass fallback.
		  	ret = ERROR_EXCEPTION;
		  	if(doError())
		  	  log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
		  }
		
		  // Only events left unhandled here, without an exception, are offered to
		  // TunerStationComponent2.
		  if(ret==0)
		  		ret = super.OnHandleDataEvent(e);
		
		  return ret;
	}//end OnHandleDataEvent()
	
}
