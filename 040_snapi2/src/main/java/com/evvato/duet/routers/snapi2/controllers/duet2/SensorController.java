package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.instance.SensorComponentInstance;
import com.evvato.duet.componentsdk.interfaces.BooleanComponentEvent;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.componentsdk.standards.ComponentSdkStandards;
import com.evvato.duet.routers.snapi2.GlobalCmdProxy;
import com.evvato.duet.routers.snapi2.SnapiProfile;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.ChannelHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.LevelHandlerFactory;

/**
 * The Sensor Controller uses the SensorComponent standards to generically handle
 * all commands and types of responses for a Sensor component.  Additionally
 * global commands are handled, as well as global responses (on/offline).
 */
public class SensorController
{

	/**
	 * The Class EventProxy handles registering events for the sensor component.
	 * It uses events defined by the Sensor standards to properly handle 
	 * all sensor events.
	 */
	public static class EventProxy extends ComponentEventProxy
    {
	    /**
	     * Sensor commands are only the shared global ones; these two events carry all sensor
	     * state.
	     */
	    static String[] events =
        {
	        "Sensor.SensorStateEvent", 
	        "Sensor.SensorValueEvent"
        };
		    
		Module mod;
		int index;
		
		public EventProxy(Module mod, int index)
        {
	        this.mod = mod;
	        this.index = index;
        }
		
		public VoidComponentEvent make(String eventName)
        {
	        if ("Sensor.SensorStateEvent".equals(eventName))
	        {
	        	// Sensor state is sent on channel 255, on only when the event string is exactly
	        	// "ON".
	        	return new ChannelHandlerFactory(255,mod,index,new BooleanComponentEvent()
        		{
	                public boolean invoke(ComponentEvent event)
                    {
	                    // The comparison is case-sensitive, so "on" or "On" reads as off, and a
	                    // null string gives off.
	                    return "ON".equals(event.getString());
                    }
        			
        		});
	        }
	        if ("Sensor.SensorValueEvent".equals(eventName))
	        {
	        	// Sensor values are sent on level 7.
	        	return new LevelHandlerFactory(7,mod,index);
	        }
	        return super.make(eventName);
        }
    }
	
	/**
	 * Sets up command and event handlers for a sensor component.
	 * Uses proxy classes to dynamically create handlers from commands and events.
	 * 
	 * @param instance  The instance for the sensor component to configure
	 * @param snapi  The SNAPI profile to translate commands & responses
	 * @param mod  The module that created this handler
	 * @param index  The index of this device within that module
	 */
	public final static void configure(SensorComponentInstance instance,SnapiProfile snapi, Module mod, int index)
    {
        // The sensor uses the standard power state names as its PowerState value list.
        instance.setPropertyList("PowerState", ComponentSdkStandards.POWERSTATES);

        // No sensor-specific command proxy is registered, only global commands and events.
        snapi.handleCommmands(GlobalCmdProxy.cmds,new GlobalCmdProxy(instance,mod));
        instance.register(EventProxy.events,new EventProxy(mod,index));
    }
}
