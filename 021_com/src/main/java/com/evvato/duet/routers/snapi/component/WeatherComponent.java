/*
 * Bridges a weather module to NetLinx virtual devices in both directions. Incoming channel and
 * data events on a virtual device port are resolved by getComponent to either the top-level
 * weather module or one of its embedded weather components. Query strings are answered with text
 * commands, and a scale string is passed to setWeatherScale. Outgoing updates arrive through the
 * process*Event listener callbacks, which use the event index as the port to find the virtual
 * device and push a level, a channel state or a text command. The only shared state is
 * m_duetModule, set once in the constructor, where this object also registers itself as the
 * module's listener.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IWeatherComponent;
import com.evvato.duet.devicesdk.component.IWeatherComponentListener;
import com.evvato.duet.devicesdk.component.WeatherComponentEvent;
import com.evvato.duet.devicesdk.type.BarometricPressure;
import com.evvato.duet.devicesdk.type.Duration;
import com.evvato.duet.devicesdk.type.UnitScale;
import com.evvato.duet.devicesdk.type.WeatherConditions;
import com.evvato.duet.devicesdk.type.WindInfo;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.WeatherSNAPIConstants;

import java.util.Iterator;

/**
 * Listener and router for one weather module. The SNAPI command names and the level and channel
 * numbers used below are the text and numeric contract with the NetLinx side, so changing any of
 * them changes what that side receives.
 */
public class WeatherComponent extends ComponentBase implements IWeatherComponentListener, WeatherSNAPIConstants
{
	/**
	 * Stays null when the module passed to the constructor does not implement IWeatherComponent,
	 * and nothing in this class assigns it later.
	 */
	private IWeatherComponent m_duetModule = null;
	
    /**
     * Registers as the module's listener before any event can be routed, so the process*Event
     * callbacks below only fire after this succeeds.
     */
    public WeatherComponent(Module mod)
    {
        super(mod, "WeatherComponent", "IWeatherComponent");
        
        // The module must implement IWeatherComponent for this bridge to do anything; otherwise it
        // only logs error -102 with the interface name.
        if (mod instanceof IWeatherComponent)
        {
            m_duetModule = (IWeatherComponent) mod;
            
            // Registering here is what wires the module's weather updates to the process*Event
            // methods of this instance.
            m_duetModule.addWeatherComponentListener(this);
        }
        else
        {
            if (doError())
                log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
        }
    }
    
    /**
     * Picks the target for an incoming event. When the port is available and the module reports
     * embedded weather components, the port is mapped through getComponentIndex and that index
     * selects the embedded component. Otherwise it returns the top-level module. A null result
     * means no target, and both event handlers then do nothing.
     */
    protected IWeatherComponent getComponent(int port)
    {
    	IWeatherComponent component = null;
    	
    	// Both conditions must hold to look for an embedded component; a module with a count of 0
    	// is always addressed directly, whatever the port.
    	if (isPortAvailable(port) && m_duetModule.getWeatherComponentCount() > 0)
    	{
    		//check for embedded modules
    		int index = getComponentIndex(port);
    		
    		// Only a positive index is treated as an embedded component; 0 or a negative index
    		// logs -100 with the port and leaves the result null.
    		if (index > 0)
    		{
    			component = m_duetModule.getWeatherComponent(index);
    			
    			// A positive index that the module cannot resolve logs -101 with that index and
    			// returns null.
    			if (component == null)
    			{
    				if (doError())
    	                log(1, constructErrorMsg(ERROR_COMPONENTINDEX, Integer.toString(index)));
    			}
    		}
    		else
    		{
    			if (doError())
	                log(1, constructErrorMsg(ERROR_COMPONENTPORT, Integer.toString(port)));
    		}
    	}
    	else
    	{
    		// This branch also covers an unavailable port, so callers that must ignore such ports
    		// check isPortAvailable themselves before calling in.
    		component =m_duetModule;
    	}
    	
    	return component;
    }
    
    /**
     * Handles channel events. The only action is that type 4 with index 208 calls queryWeatherAll
     * on the resolved component. It returns 1 when that call is made, 0 when the port is
     * unavailable, no component resolves or the event is another type or index, and -110 if
     * anything throws.
     */
    public int OnHandleChannelEvent(Event e)
    {
    	if (doDebug())
    		log(4, getComponentName()+":OnHandleChannelEvent("+e.getDPS().toString()+","+e.idx+")");

    	int ret = 0;
    	
        // This guard runs before getComponent, because getComponent would fall back to the
        // top-level module for an unavailable port.
        if (!isPortAvailable(e.dps.getPort()))
            return 0;
    	
        try
        {
        	IWeatherComponent weather = getComponent(e.dps.getPort());
        	
	        if (weather != null)
	        {
	            // Only type 4 is acted on; all other event types fall through with ret still 0.
	            switch(e.type)
	            {
	                case 4 :
	                    
	                    switch (e.idx)
	                    {
	                        case QUERYWEATHERALL_CH:
	                            //Query All 
	                        	if (doDebug())
	                        		log(4, "called queryWeatherAll");
	                        	
	                        	// Asks the component to refresh everything; the results come back
	                        	// later through the process*Event callbacks, not as a return value
	                        	// here.
	                        	weather.queryWeatherAll();
	                        	ret = 1;
	                        	break;
	                    }
	                    break;
	            }
	        }            
        }
        catch (Exception ex)
        {
        	// Any exception from the module or routing is caught so that event dispatch is never
        	// interrupted; the caller gets -110 and the message is logged when error logging is
        	// on.
        	ret = ERROR_EXCEPTION;
        	
        	if (doError())
             	log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
        }
    	
    	return ret;
    }
    
    /**
     * Level events are not used by this bridge and always report 0.
     */
    public int OnHandleLevelEvent(Event e)
    {
    	return 0;
    }
    
    /**
     * Handles data events of type 64 as text commands. The string is split into a command name and
     * a value, and the name is compared case-insensitively. Names beginning with '?' are queries
     * answered by a send command to the same virtual device, and a plain WEATHERSCALE sets the
     * scale. It returns 1 when a command was acted on, 0 when nothing matched or a getter returned
     * null, and -110 on an exception.
     */
    public int OnHandleDataEvent(Event e)        
    {
    	if (doDebug())
    		log(4, getComponentName()+":OnHandleDataEvent("+e.getDPS().toString()+","+
    			(e.type == 64 ? SNAPIUtility.eventValToStr(e) : "")+")");
    	
    	int ret = 0;
    	
        try
        {
        	// The reply needs the virtual device, so without one the event is ignored and 0 is
        	// returned before any component lookup.
        	NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
        	
            if (virtualDev == null)
                return 0;
            
        	IWeatherComponent weather = getComponent(e.dps.getPort());
	        //Data event
	       
        	if (weather != null)
        	{
	            switch(e.type)
	            {
	                case 64 :
	                    // An empty or null string skips all matching, so ret stays 0.
	                    String data = SNAPIUtility.eventValToStr(e);
	                    if (data != null && data.length() > 0)
	                    {
	                        // The name selects the branch below, and the value is only read by
	                        // ?WEATHERRAIN and WEATHERSCALE.
	                        String command = getCommandName(data);
	                        String value = getCommandValue(data);
	                        
	                        if (command.compareToIgnoreCase("?FORECASTCOP")==0)
	                        {
	                        	if (doDebug())
	                        		log(4, "called getChanceOfPrecipitation");
	                        	
	                        	// Returns one percentage per forecast period, which is sent as a
	                        	// comma-joined list, for example {10,40,80} becomes
	                        	// FORECASTCOP-10,40,80.
	                        	int prcts[] = weather.getChanceOfPrecipitation();
	                        	
	                        	if (prcts != null)
	                        	{
	                        		// Replies go to the virtual device of the port that asked, so
	                        		// each port only sees answers about its own component.
	                        		MasterSendCommand(virtualDev, "FORECASTCOP-" + convertIntArrayToString(prcts));
	                        		ret = 1;
	                        	}
	                        }
	                        else if (command.compareToIgnoreCase("?WEATHERCONDITION")==0)
	                        {
	                        	if (doDebug())
	                        		log(4, "called getCurrentCondition");
	                       
	                        	// The condition's name goes through DuetCSVValue before being
	                        	// appended, as for every name-based reply in this class.
	                        	WeatherConditions wc = weather.getCurrentCondition();
	                        	
	                        	if (wc != null)
	                        	{
	                        		MasterSendCommand(virtualDev, "WEATHERCONDITION-" + DuetCSVValue(wc.getName()));
	                        		ret = 1;
	                        	}
	                        }
	                        else if (command.compareToIgnoreCase("?FORECASTHIGH")==0)
	                        {
	                        	if (doDebug())
	                        		log(4, "called getForecastHighTemperature");
	                       
	                        	// The high and low forecasts follow the same pattern: a null array
	                        	// means no reply and a return of 0.
	                        	int highs[] = weather.getForecastHighTemperature();
	                        	
	                        	if (highs != null)
	                        	{
	                        		MasterSendCommand(virtualDev, "FORECASTHIGH-" + convertIntArrayToString(highs));
	                        		ret = 1;
	                        	}
	                        }
	                        else if (command.compareToIgnoreCase("?FORECASTLOW")==0)
	                        {
	                        	if (doDebug())
	                        		log(4, "called getForecastLowTemperature");
	                       
	                        	int lows[] = weather.getForecastLowTemperature();
	                        	
	                        	if (lows != null)
	                        	{
	                        		MasterSendCommand(virtualDev, "FORECASTLOW-" + convertIntArrayToString(lows));
	                        		ret = 1;
	                        	}
	                        }
	                        else if (command.compareToIgnoreCase("?WEATHERRAIN")==0)
	                        {
	                        	// The value must name a Duration, matched case-insensitively; an
	                        	// unknown name gives Duration.INVALID and no reply is sent.
	                        	Duration duration = convertStringToDuration(value);
	                        	
	                        	if (!duration.equals(Duration.INVALID))
	                        	{
		                        	if (doDebug())
		                        		log(4, "called getRainfall");
		                       
		                        	// The reply repeats the duration name before the rainfall
		                        	// amount, for example WEATHERRAIN-<name>,2.5, so the receiver
		                        	// can tell which period the amount covers.
		                        	float rainfall = weather.getRainfall(duration);
		                        	
		                        	MasterSendCommand(virtualDev, "WEATHERRAIN-" + DuetCSVValue(duration.getName()) + "," + rainfall);
		                        	ret = 1;
	                        	}
	                        }
	                        else if (command.compareToIgnoreCase("?WEATHERALERT")==0)
	                        {
	                           	if (doDebug())
	                        		log(4, "called weather.getWeatherAlert");
	                       
	                        	// Unlike the other queries there is no null check here: whatever
	                        	// the alert string is, it is passed to DuetCSVValue and sent.
	                        	String weatheralert = weather.getWeatherAlert();
	                        	
	                        	MasterSendCommand(virtualDev, "WEATHERALERT-" + DuetCSVValue(weatheralert));
	                        	ret = 1;
	                        }
	                        else if (command.compareToIgnoreCase("?FORECASTCONDITION")==0)
	                        {
	                        	if (doDebug())
	                        		log(4, "called getWeatherConditions");
	                       
	                        	// The array is joined by convertWeatherConditionsToString into
	                        	// comma-separated condition names, one per forecast period.
	                        	WeatherConditions wcs[] = weather.getWeatherConditions();
	                        	
	                        	if (wcs != null)
	                        	{
	                        		MasterSendCommand(virtualDev, "FORECASTCONDITION-" + convertWeatherConditionsToString(wcs));
	                        		ret = 1;
	                        	}
	                        }
	                        else if (command.compareToIgnoreCase("?WEATHERSCALE")==0)
	                        {
	                        	if (doDebug())
	                        		log(4, "called getWeatherScale");
	                       
	                        	// A null scale means no reply; otherwise the scale name is sent.
	                        	UnitScale unitscale = weather.getWeatherScale();
	                        	
	                        	if (unitscale != null)
	                        	{
	                        		MasterSendCommand(virtualDev, "WEATHERSCALE-" + DuetCSVValue(unitscale.getName()));
	                        		ret = 1;
	                        	}
	                        }
	                        else if (command.compareToIgnoreCase("?WEATHERWIND")==0)
	                        {
	                        	if (doDebug())
	                        		log(4, "called getWindInfo");
	                       
	                        	// The reply is speed, then the direction name, for example
	                        	// WEATHERWIND-12,<direction name>.
	                        	WindInfo winfo = weather.getWindInfo();
	                        	
	                        	if (winfo != null)
	                        	{
	                        		MasterSendCommand(virtualDev, "WEATHERWIND-" + winfo.getWindSpeed() + "," + DuetCSVValue(winfo.getWindDirection().getName()));
	                        		ret = 1;
	                        	}
	                        }
	                        else if (command.compareToIgnoreCase("WEATHERSCALE")==0)
	                        {
	                               	// No leading '?' makes this the setter. The value is matched
	                               	// against UnitScale names, and an unknown value gives INVALID
	                               	// so setWeatherScale is not called. No reply is sent from
	                               	// here; any later WEATHERSCALE update comes through
	                               	// processWeatherScaleEvent.
	                               	UnitScale unitscale = convertValueToUnitScale(value);
	                           
		                        	if (!unitscale.equals(UnitScale.INVALID))
		                        	{
			                        	if (doDebug())
			                        		log(4, "called setWeatherScale");
			                       
			                        	weather.setWeatherScale(unitscale);
			                        	ret = 1;
		                        	}
	                        }
	                    }
	            }
	        }
        }
        catch (Exception ex)
        {
        	// The same catch-all as the channel handler: an exception from the component or from
        	// parsing becomes -110 rather than escaping.
        	ret = ERROR_EXCEPTION;
        	
        	if (doError())
             	log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
        }
    	
    	return ret;
    }
    
    /**
     * Button events are not handled and always report 0.
     */
    public int OnHandleButtonEvent(Event e)
    {
    	return 0;
    }
    
    
    
    /**
     * Returns the same object the constructor stored, or null if that object was not an
     * IWeatherComponent.
     */
    public Module getComponentModule()
    {
        return (Module) m_duetModule;
    }
    
	/**
	 * The float-valued callbacks below all share this shape: a null event logs -103; the event
	 * index is used as the port to find the virtual device, a missing device logs -105 with that
	 * index, and exceptions are logged as -110 and never rethrown. The outdoor temperature goes
	 * out on level 34.
	 */
	public void processOutdoorTemperatureEvent(WeatherComponentEvent evt)
	{
		if (doDebug())
			log(4, "processOutdoorTemperatureEvent()");
		
    	if (evt == null)
    	{
    		if (doError())
    			log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			
    		return;
    	}
    		
    	
    	try
    	{
    		// The event index is treated directly as the port number, the reverse of the
    		// port-to-index mapping getComponent applies to incoming events.
    		NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
    		
			if (virtualDev != null)
	    	{
    			// The float value is sent unchanged; any unit conversion belongs to the module,
    			// whose scale is reported separately with WEATHERSCALE.
    			MasterSendLevel(virtualDev, OUTDOORTEMPATUREVENT_LV, evt.getFloatValue());
	    	}
    		else
    		{
    			if (doError())
	    			log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
    		}
    	}
    	catch(Exception e)
    	{
    		if (doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
    	}
	}

	/**
	 * Sends the barometric pressure as a float on level 48, with the same null, device and
	 * exception handling as the other level callbacks.
	 */
	public void processBarometricPressureEvent(WeatherComponentEvent evt)
	{
   		if (doDebug())
			log(4, "processBarometricPressureEvent()");
	    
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
    			MasterSendLevel(virtualDev, BAROMETRICPRESSUREEVENT_LV, evt.getFloatValue());
	    	}
    		else
    		{
    			if (doError())
	    			log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
    		}
    	}
    	catch(Exception e)
    	{
    		if (doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
    	}
	}
	
	/**
	 * Turns the pressure trend into a pair of channels so that at most one of 232 and 233 is ever
	 * on after an update. A null object value logs -115, and a missing virtual device logs -116
	 * rather than -105.
	 */
	public void processBarometricTrendEvent(WeatherComponentEvent evt)
	{
   		if (doDebug())
			log(4, "processBarometricTrendEvent()");
	    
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
	    		// The cast happens before the null check, so a value of another type throws
	    		// ClassCastException and ends up in the -110 catch.
	    		BarometricPressure bmp = (BarometricPressure) evt.getObjValue();
	    		if (bmp != null)
	    		{
	    			if (bmp instanceof BarometricPressure)
	    			{
	    				// channel 232 = pressure rising, channel 233 = pressure falling
	    				if (bmp.equals(BarometricPressure.RISING))
	    				{
	    					// Both channels are set on every update, so a change from rising to
	    					// falling never leaves both on.
	    					MasterChannelOn(virtualDev, BAROMETRICTRENDRISING_CH);
	    					MasterChannelOff(virtualDev, BAROMETRICTRENDFALLING_CH);
	    				}
	    				else if (bmp.equals(BarometricPressure.FALLING))
	    				{
	    					MasterChannelOff(virtualDev, BAROMETRICTRENDRISING_CH);
	    					MasterChannelOn(virtualDev, BAROMETRICTRENDFALLING_CH);
	    				}
	    				else if (bmp.equals(BarometricPressure.STEADY) || bmp.equals(BarometricPressure.INVALID))
	    				{
	    					// STEADY and INVALID clear both channels; any other trend value
	    					// changes neither channel.
	    					MasterChannelOff(virtualDev, BAROMETRICTRENDRISING_CH);
	    					MasterChannelOff(virtualDev, BAROMETRICTRENDFALLING_CH);
	    				}
	    			}
	    			else
	    			{
	    				if (doError())
	    					log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,MotorDirection"));
	    			}
	    		}
	    		else
	    		{
	    			if (doError())
		    			log(1, constructErrorMsg(ERROR_EVENTDATANULL));
	    		}
	    	}
    		else
    		{
    			if (doError())
	    			log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
    		}
    	}
    	catch(Exception e)
    	{
    		if (doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
    	}
    	
	}

	/**
	 * Sends indoor humidity on level 35.
	 */
	public void processIndoorHumidityEvent(WeatherComponentEvent evt)
	{
   		if (doDebug())
			log(4, "processIndoorHumidityEvent()");
	    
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
    			MasterSendLevel(virtualDev, INDOORHUMDITYEVENT_LV, evt.getFloatValue());
	    	}
    		else
    		{
    			if (doError())
	    			log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
    		}
    	}
    	catch(Exception e)
    	{
    		if (doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
    	}
	}
	
	/**
	 * Sends outdoor humidity on level 36.
	 */
	public void processOutdoorHumidityEvent(WeatherComponentEvent evt)
	{
   		if (doDebug())
			log(4, "processOutdoorHumidityEvent()");
	    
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
    			MasterSendLevel(virtualDev, OUTDOORHUMDITYEVENT_LV, evt.getFloatValue());
	    	}
    		else
    		{
    			if (doError())
	    			log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
    		}
    	}
    	catch(Exception e)
    	{
    		if (doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
    	}
	}
	
	/**
	 * Sends the windchill value on level 45.
	 */
	public void processWindchillEvent(WeatherComponentEvent evt)
	{
   		if (doDebug())
			log(4, "processWindchillEvent()");
	    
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
    			MasterSendLevel(virtualDev, WINDCHILLEVENT_LV, evt.getFloatValue());
	    	}
    		else
    		{
    			if (doError())
	    			log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
    		}
    	}
    	catch(Exception e)
    	{
    		if (doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
    	}
	}
	
	/**
	 * Sends the dewpoint value on level 47.
	 */
	public void processDewpointEvent(WeatherComponentEvent evt)
	{
   		if (doDebug())
			log(4, "processDewpointEvent()");
	    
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
    			MasterSendLevel(virtualDev, DEWPOINTEVENT_LV, evt.getFloatValue());
	    	}
    		else
    		{
    			if (doError())
	    			log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
    		}
    	}
    	catch(Exception e)
    	{
    		if (doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
    	}
	}
	
	/**
	 * Reports rainfall as a command, not a level, because the amount only makes sense with its
	 * duration: the output matches the ?WEATHERRAIN reply, WEATHERRAIN-<duration name>,<amount>. A
	 * null duration logs -115.
	 */
	public void processRainfallEvent(WeatherComponentEvent evt)
	{
		if (doDebug())
			log(4, "processRainfallEvent()");
	    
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
	    		// The duration comes from getDuration rather than getObjValue, and the amount from
	    		// getFloatValue.
	    		Duration duration = evt.getDuration();
	    		
	    		if (duration != null)
	    		{
	    			if (duration instanceof Duration)
	    			{
    					MasterSendCommand(virtualDev, "WEATHERRAIN-" + DuetCSVValue(duration.getName()) + "," + evt.getFloatValue());
	    			}
	    			else
	    			{
	    				if (doError())
	    					log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,Duration"));
	    			}
	    		}
	    		else
	    		{
	    			if (doError())
		    			log(1, constructErrorMsg(ERROR_EVENTDATANULL));
	    		}
	    	}
    		else
    		{
    			if (doError())
	    			log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
    		}
    	}
    	catch(Exception e)
    	{
    		if (doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
    	}
	}
	
	/**
	 * Sends the heat index on level 46.
	 */
	public void processHeatIndexEvent(WeatherComponentEvent evt)
	{
   		if (doDebug())
			log(4, "processHeatIndexEvent()");
	    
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
    			MasterSendLevel(virtualDev, HEATINDEXINTEVENT_LV, evt.getFloatValue());
	    	}
    		else
    		{
    			if (doError())
	    			log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
    		}
    	}
    	catch(Exception e)
    	{
    		if (doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
    	}
	}
	
	/**
	 * Mirrors the boolean value onto channel 231, on for true and off for false, so the channel
	 * always tracks the latest event.
	 */
	public void processIsFreezingEvent(WeatherComponentEvent evt)
	{
   		if (doDebug())
			log(4, "processIsFreezingEvent()");
	    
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
	    		if (evt.getBoolValue())
	    			MasterChannelOn(virtualDev, FREEZINGEVENT_CH);
	    		else
	    			MasterChannelOff(virtualDev, FREEZINGEVENT_CH);
	    	}
    		else
    		{
    			if (doError())
	    			log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
    		}
    	}
    	catch(Exception e)
    	{
    		if (doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
    	}
	}
	
	/**
	 * Mirrors the boolean value onto channel 230 in the same way as the freezing state.
	 */
	public void processIsRainingEvent(WeatherComponentEvent evt)
	{
   		if (doDebug())
			log(4, "processIsRainingEvent()");
	    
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
	    		if (evt.getBoolValue())
	    			MasterChannelOn(virtualDev, RAININGEVENT_CH);
	    		else
	    			MasterChannelOff(virtualDev, RAININGEVENT_CH);
	    	}
    		else
    		{
    			if (doError())
	    			log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
    		}
    	}
    	catch(Exception e)
    	{
    		if (doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
    	}
	}
	
	/**
	 * Sends the current high temperature on level 43; its low counterpart uses 44.
	 */
	public void processHighTemperatureEvent(WeatherComponentEvent evt)
	{
   		if (doDebug())
			log(4, "processHighTemperatureEvent()");
	    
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
    			MasterSendLevel(virtualDev, HIGHTEMPERATUREEVENT_LV, evt.getFloatValue());
	    	}
    		else
    		{
    			if (doError())
	    			log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
    		}
    	}
    	catch(Exception e)
    	{
    		if (doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
    	}
	}
	
	/**
	 * Sends the current low temperature on level 44.
	 */
	public void processLowTemperatureEvent(WeatherComponentEvent evt)
	{
   		if (doDebug())
			log(4, "processLowTemperatureEvent()");
	    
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
    			MasterSendLevel(virtualDev, LOWTEMPERATUREEVENT_LV, evt.getFloatValue());
	    	}
    		else
    		{
    			if (doError())
	    			log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
    		}
    	}
    	catch(Exception e)
    	{
    		if (doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
    	}
	}
	
	/**
	 * Reports a scale change with the same WEATHERSCALE text as the query reply, so the NetLinx
	 * side sees the same string whether it asked or the module pushed it. A null value logs -115.
	 */
	public void processWeatherScaleEvent(WeatherComponentEvent evt)
	{
    	if (doDebug())
			log(4, "processWeatherScaleEvent()");
	    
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
	    		// As with the pressure trend, a value of another type throws at the cast and is
	    		// logged as -110.
	    		UnitScale us = (UnitScale) evt.getObjValue();
	    		
	    		if (us != null)
	    		{
	    			if (us instanceof UnitScale)
	    			{
	    				MasterSendCommand(virtualDev, "WEATHERSCALE-" + DuetCSVValue(us.getName()));
	    			}
	    			else
	    			{
	    				if (doError())
	    					log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,UnitScale"));
	    			}
	    		}
	    		else
	    		{
	    			if (doError())
		    			log(1, constructErrorMsg(ERROR_EVENTDATANULL));
	    		}
	    	}
    		else
    		{
    			if (doError())
	    			log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
    		}
    	}
    	catch(Exception e)
    	{
    		if (doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
    	}
	}
	
	/**
	 * Pushes wind data in the same speed-then-direction format as the ?WEATHERWIND reply.
	 */
	public void processWindInfoEvent(WeatherComponentEvent evt)
	{
   		if (doDebug())
			log(4, "processWindInfoEvent()");
	    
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
	    		WindInfo windinfo = (WindInfo) evt.getObjValue();
	    		
	    		if (windinfo != null)
	    		{
	    			if (windinfo instanceof WindInfo)
	    			{
	    				// getWindDirection() is dereferenced without a check, so a null direction
	    				// throws and is logged as -110 with nothing sent.
	    				MasterSendCommand(virtualDev, "WEATHERWIND-" + windinfo.getWindSpeed() + "," + DuetCSVValue(windinfo.getWindDirection().getName()));
	    			}
	    			else
	    			{
	    				if (doError())
	    					log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,WindInfo"));
	    			}
	    		}
	    		else
	    		{
	    			if (doError())
		    			log(1, constructErrorMsg(ERROR_EVENTDATANULL));
	    		}
	    	}
    		else
    		{
    			if (doError())
	    			log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
    		}
    	}
    	catch(Exception e)
    	{
    		if (doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
    	}
	}
	
	/**
	 * Pushes the alert text in the same format as the ?WEATHERALERT reply; a null alert logs -115
	 * and sends nothing.
	 */
	public void processWeatherAlertEvent(WeatherComponentEvent evt)
	{
 		if (doDebug())
			log(4, "processWeatherAlertEvent()");
	    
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
				String alert = (String) evt.getObjValue();
	    		
	    		if (alert != null)
	    		{
	    			if (alert instanceof String)
	    			{
	    				MasterSendCommand(virtualDev, "WEATHERALERT-" + DuetCSVValue(alert));
	    			}
	    			else
	    			{
	    				if (doError())
	    					log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,String"));
	    			}
	    		}
	    		else
	    		{
	    			if (doError())
		    			log(1, constructErrorMsg(ERROR_EVENTDATANULL));
	    		}
	    	}
    		else
    		{
    			if (doError())
	    			log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
    		}
    	}
    	catch(Exception e)
    	{
    		if (doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
    	}
	}
	
	/**
	 * Sends the indoor temperature on level 33.
	 */
	public void processIndoorTemperatureEvent(WeatherComponentEvent evt)
	{
   		if (doDebug())
			log(4, "processIndoorTemperatureEvent()");
	    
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
    			MasterSendLevel(virtualDev, INDOORTEMPERATUREEVENT_LV, evt.getFloatValue());
	    	}
    		else
    		{
    			if (doError())
	    			log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
    		}
    	}
    	catch(Exception e)
    	{
    		if (doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
    	}
	}
	
	/**
	 * Pushes the current condition name as WEATHERCONDITION, the same text as the query reply.
	 */
	public void processCurrentConditionEvent(WeatherComponentEvent evt)
	{
   		if (doDebug())
			log(4, "processCurrentConditionEvent()");
	    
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
				WeatherConditions wc = (WeatherConditions) evt.getObjValue();
	    		
	    		if (wc != null)
	    		{
	    			if (wc instanceof WeatherConditions)
	    			{
	    				MasterSendCommand(virtualDev, "WEATHERCONDITION-" + DuetCSVValue(wc.getName()));
	    			}
	    			else
	    			{
	    				if (doError())
	    					log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,WeatherConditions"));
	    			}
	    		}
	    		else
	    		{
	    			if (doError())
		    			log(1, constructErrorMsg(ERROR_EVENTDATANULL));
	    		}
	    	}
    		else
    		{
    			if (doError())
	    			log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
    		}
    	}
    	catch(Exception e)
    	{
    		if (doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
    	}
	}
	
	/**
	 * Pushes the forecast conditions array, read with getWeatherConditionsArray, as a
	 * FORECASTCONDITION list of names. A null array logs -115.
	 */
	public void processWeatherConditionsEvent(WeatherComponentEvent evt)
	{
   		if (doDebug())
			log(4, "processWeatherConditionsEvent()");
	    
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
				WeatherConditions wc[] = evt.getWeatherConditionsArray();
	    		
	    		if (wc != null)
	    		{
	    			if ((wc instanceof WeatherConditions[]) && (wc != null) && (!"".equals(wc)))
	    			{
	    				// An empty array still sends the command with an empty list, because
	    				// convertWeatherConditionsToString returns an empty string for length 0.
	    				MasterSendCommand(virtualDev, "FORECASTCONDITION-" + convertWeatherConditionsToString(wc));
	    			}
	    			else
	    			{
	    				if (doError())
	    					log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,WeatherConditions"));
	    			}
	    		}
	    		else
	    		{
	    			if (doError())
		    			log(1, constructErrorMsg(ERROR_EVENTDATANULL));
	    		}
	    	}
    		else
    		{
    			if (doError())
	    			log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
    		}
    	}
    	catch(Exception e)
    	{
    		if (doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
    	}
	}
	
	/**
	 * Pushes the forecast highs from getIntArray in the same comma-joined form as the
	 * ?FORECASTHIGH reply; a null array logs -115.
	 */
	public void processForecastHighTemperatureEvent(WeatherComponentEvent evt)
	{
   		if (doDebug())
			log(4, "processForecastHighTemperatureEvent()");
	    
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
				int[] forecastHighs = evt.getIntArray();
	    		
	    		if (forecastHighs != null)
	    		{
    				MasterSendCommand(virtualDev, "FORECASTHIGH-" + convertIntArrayToString(forecastHighs));
	    		}
	    		else
	    		{
	    			if (doError())
		    			log(1, constructErrorMsg(ERROR_EVENTDATANULL));
	    		}
	    	}
    		else
    		{
    			if (doError())
	    			log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
    		}
    	}
    	catch(Exception e)
    	{
    		if (doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
    	}
	}
	
	/**
	 * Pushes the forecast lows from getIntArray as FORECASTLOW, with the same null handling as the
	 * highs.
	 */
	public void processForecastLowTemperatureEvent(WeatherComponentEvent evt)
	{
   		if (doDebug())
			log(4, "processForecastLowTemperatureEvent()");
	    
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
				int[] forecastLows = evt.getIntArray();
	    		
	    		if (forecastLows != null)
	    		{
    				MasterSendCommand(virtualDev, "FORECASTLOW-" + convertIntArrayToString(forecastLows));
	    		}
	    		else
	    		{
	    			if (doError())
		    			log(1, constructErrorMsg(ERROR_EVENTDATANULL));
	    		}
	    	}
    		else
    		{
    			if (doError())
	    			log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
    		}
    	}
    	catch(Exception e)
    	{
    		if (doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
    	}
	}

	/**
	 * Pushes chance-of-precipitation percentages as FORECASTCOP, matching the ?FORECASTCOP reply.
	 */
	public void processChanceOfPrecipitationEvent(WeatherComponentEvent evt)
	{
		if (doDebug())
			log(4, "processChanceOfPrecipitationEvent()");
	    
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
				int[] chancePercentages = evt.getIntArray();
	    		
	    		if (chancePercentages != null)
	    		{
    				MasterSendCommand(virtualDev, "FORECASTCOP-" + convertIntArrayToString(chancePercentages));
	    		}
	    		else
	    		{
	    			if (doError())
		    			log(1, constructErrorMsg(ERROR_EVENTDATANULL));
	    		}
	    	}
    		else
    		{
    			if (doError())
	    			log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
    		}
    	}
    	catch(Exception e)
    	{
    		if (doError())
    			log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
    	}
	}
	
	/**
	 * Joins the integers with commas and no spaces, for example {72,68,75} gives "72,68,75". A
	 * null or empty array gives an empty string, so the caller sends the command prefix with
	 * nothing after it.
	 */
	protected String convertIntArrayToString(int intarray[])
	{	
		StringBuffer cmdstr = new StringBuffer();
		
		if (intarray != null)
		{
			
			int intarrayLength =  intarray.length;
			
			for (int i = 0; i < intarrayLength; i++)
			{
				// The separator goes before every element except the first, which avoids a
				// trailing comma: one element gives "72" and two give "72,68".
				if (i > 0)
					cmdstr.append(","); 
					
				String valueofint = null;
				
				try
				{
					valueofint = Integer.toString(intarray[i]);
				}
				catch(Exception ex)
				{
					valueofint = null;
				}
				
				cmdstr.append(valueofint);
			}
		}
		
		return cmdstr.toString();
	}
	
	/**
	 * Does a case-insensitive search of Duration.VALUES by name and returns the first match, or
	 * Duration.INVALID when nothing matches. The callers test for INVALID to reject unknown input.
	 * data must not be null, since compareToIgnoreCase is called on it.
	 */
	protected Duration convertStringToDuration(String data)
	{
		Duration duration = Duration.INVALID;
		
		Iterator iter = Duration.VALUES.iterator();
		
		while(iter.hasNext())
		{
			Duration temp = (Duration) iter.next();
			
			// The input is the receiver of the comparison, so a case difference such as lower case
			// against a mixed-case name still matches.
			if (data.compareToIgnoreCase(temp.getName()) == 0)
			{
				duration = temp;
				break;
			}
		}
		
		return duration;
	}
	
	/**
	 * Does the same lookup as convertStringToDuration, but over UnitScale.VALUES;
	 * UnitScale.INVALID signals no match, and the WEATHERSCALE setter checks for it.
	 */
	protected UnitScale convertValueToUnitScale(String data)
	{
		UnitScale unitscale = UnitScale.INVALID;
		
		Iterator iter = UnitScale.VALUES.iterator();
		
		while(iter.hasNext())
		{
			UnitScale temp = (UnitScale) iter.next();
			
			if (data.compareToIgnoreCase(temp.getName()) == 0)
			{
				unitscale = temp;
				break;
			}
		}
		
		return unitscale;
	}
	
	/**
	 * Builds a comma-separated list of condition names, for example three conditions give "a,b,c"
	 * with each name passed through DuetCSVValue. A null or empty array gives an empty string.
	 */
	protected String convertWeatherConditionsToString(WeatherConditions wcs[])
	{
		StringBuffer cmdstr = new StringBuffer();
		
		if (wcs != null)
		{
			
			int wcsLength =  wcs.length;
			
			for (int i = 0; i < wcsLength; i++)
			{
				if (i > 0)
					cmdstr.append(","); 
					
				// Each element is dereferenced, so a null entry in the array throws, and the
				// calling handler reports it as -110.
				cmdstr.append(DuetCSVValue(wcs[i].getName()));
			}
		}
		
		return cmdstr.toString();
	}
}
