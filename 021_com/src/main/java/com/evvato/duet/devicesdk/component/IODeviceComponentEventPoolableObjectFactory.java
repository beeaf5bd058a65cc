/*
 * Fills IODeviceComponentEvent objects for I/O channel changes. make gets a new event from the
 * superclass and activate reinitialises a given one. Each passes the distinguishing value and index
 * to the superclass, then sets that value and, where there is one, the channel. Overloads are
 * chosen by argument type: an int channel count, or an IODirection, IOSense or IOState paired with
 * a channel number.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.base.ComponentEventPoolableObjectFactory;
import com.evvato.duet.devicesdk.type.IODirection;
import com.evvato.duet.devicesdk.type.IOSense;
import com.evvato.duet.devicesdk.type.IOState;

import java.lang.reflect.InvocationTargetException;

public class IODeviceComponentEventPoolableObjectFactory extends ComponentEventPoolableObjectFactory
{
	public IODeviceComponentEventPoolableObjectFactory()
    {
        super(IODeviceComponentEvent.class);
    }
    
    public ComponentEvent make(Object obj, int channels, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException
    {
    	// The channel count is passed to the superclass and also set with setCount.
    	IODeviceComponentEvent event = (IODeviceComponentEvent) super.make(obj,channels,index);
    	event.setCount(channels);
        return event;
    }

    public ComponentEvent activate(ComponentEvent obj, int channels, int index)
    {
    	IODeviceComponentEvent event = (IODeviceComponentEvent) super.activate(obj,channels,index);
    	event.setCount(channels);
        return event;
    }

    public ComponentEvent make(Object obj, IODirection dir, int channel, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException
    {
    	// Only dir and index reach the superclass; the channel number is set here and nowhere else.
    	IODeviceComponentEvent event = (IODeviceComponentEvent) super.make(obj,dir, index);
        event.setDir(dir);
        event.setChannel(channel);
        return event;
    }

    public ComponentEvent activate(ComponentEvent obj, IODirection dir, int channel, int index)
    {
    	IODeviceComponentEvent event = (IODeviceComponentEvent) super.activate(obj,dir,index);
        event.setDir(dir);
        event.setChannel(channel);
        return event;
    }
    
    public ComponentEvent make(Object obj, IOSense sense, int channel, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException
    {
    	// Same pattern for sense: the channel is never passed to the superclass.
    	IODeviceComponentEvent event = (IODeviceComponentEvent) super.make(obj,sense, index);
        event.setSense(sense);
        event.setChannel(channel);
        return event;
    }

    public ComponentEvent activate(ComponentEvent obj, IOSense sense, int channel, int index)
    {
    	IODeviceComponentEvent event = (IODeviceComponentEvent) super.activate(obj,sense,index);
        event.setSense(sense);
        event.setChannel(channel);
        return event;
    }

    public ComponentEvent make(Object obj, IOState state, int channel, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException
    {
    	// The state variant sets state and channel but leaves direction and sense untouched.
    	IODeviceComponentEvent event = (IODeviceComponentEvent) super.make(obj,state, index);
        event.setState(state);
        event.setChannel(channel);
        return event;
    }

    public ComponentEvent activate(ComponentEvent obj, IOState state, int channel, int index)
    {
    	// activate also sets only state and channel, so the other fields of a reused event keep
    	// whatever the superclass activate leaves there.
    	IODeviceComponentEvent event = (IODeviceComponentEvent) super.activate(obj,state,index);
        event.setState(state);
        event.setChannel(channel);
        return event;
    }
}
