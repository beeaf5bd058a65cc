/*
 * Fills AudioProcessorComponentEvent objects for several kinds of audio processor change. Each
 * make gets a new event from the superclass and each matching activate reinitialises a given one.
 * The fields for that kind are then set here: an on/off state, a level, an input/output pair with
 * a state or level, or an input with a list of outputs. Overloads are chosen by parameter types:
 * (obj, boolean, index) is a state event and (obj, int, index) a level event. Five arguments with a
 * boolean or int fourth argument give an input/output state or level event, and an int[] argument
 * gives an output-list event.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.base.ComponentEventPoolableObjectFactory;

import java.lang.reflect.InvocationTargetException;

public class AudioProcessorComponentEventPoolableObjectFactory extends ComponentEventPoolableObjectFactory
{
    public AudioProcessorComponentEventPoolableObjectFactory()
    {
        super(AudioProcessorComponentEvent.class);
    }

    // on/off state event
	public ComponentEvent make(Object obj, boolean state, int index) throws IllegalArgumentException, SecurityException,
            InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException
    {
    	// The state is passed to the superclass and also set explicitly here.
    	AudioProcessorComponentEvent eveObj = (AudioProcessorComponentEvent)super.make(obj, state, index);
    	eveObj.setOn(state);
        return eveObj;
    }
   
	// on/off state event
    public ComponentEvent activate(ComponentEvent comp, boolean state, int index)
    {
    	AudioProcessorComponentEvent processObj = (AudioProcessorComponentEvent)super.activate(comp, state, index);
    	processObj.setOn(state);
        return processObj;
    }
    
	// level event
    public ComponentEvent make(Object obj, int level, int index) throws IllegalArgumentException, SecurityException,
            InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException
    {
    	// The level likewise goes to the superclass and is then set again.
    	AudioProcessorComponentEvent eveObj = (AudioProcessorComponentEvent)super.make(obj, level, index);
        eveObj.setLevel(level);
        return eveObj;
    }

    // level event
    public ComponentEvent activate(ComponentEvent comp, int level, int index)
    {
    	AudioProcessorComponentEvent eveObj = (AudioProcessorComponentEvent)super.activate(comp, level, index);
        eveObj.setLevel(level);
        return eveObj;
    }

    // input/output state event
    public ComponentEvent make(Object obj, int input, int output, boolean state, int index) throws IllegalArgumentException, SecurityException,
            InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException
    {
    	// For input/output events the superclass gets only obj and index; input, state and output are
    	// set afterwards.
    	AudioProcessorComponentEvent eveObj = (AudioProcessorComponentEvent)super.make(obj, index);
        eveObj.setInput(input);
        eveObj.setOn(state);
        eveObj.setOutput(output);
        return eveObj;
    }

    // input/output state event
    public ComponentEvent activate(ComponentEvent comp, int input, int output, boolean state, int index)
    {
    	AudioProcessorComponentEvent eveObj = (AudioProcessorComponentEvent)super.activate(comp, index);
        eveObj.setInput(input);
        eveObj.setOn(state);
        eveObj.setOutput(output);
        return eveObj;
    }

    // input/output level event
    public ComponentEvent make(Object obj, int input, int output, int level, int index) throws IllegalArgumentException, SecurityException,
            InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException
    {
    	// Level takes the place of state here; the on/off state is not touched.
    	AudioProcessorComponentEvent eveObj = (AudioProcessorComponentEvent)super.make(obj, index);
        eveObj.setInput(input);
        eveObj.setLevel(level);
        eveObj.setOutput(output);
        return eveObj;
    }

    // input/output level event
    public ComponentEvent activate(ComponentEvent comp, int input, int output, int level, int index)
    {
    	AudioProcessorComponentEvent processObj = (AudioProcessorComponentEvent)super.activate(comp, index);
        processObj.setInput(input);
        processObj.setLevel(level);
        processObj.setOutput(output);
        return processObj;
    }

    // input with output list event
    public ComponentEvent make(Object obj, int level, int[] output, int index) throws IllegalArgumentException, SecurityException,
            InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException
    {
    	// The second argument, named level, is stored with setInput, and the array is stored as
    	// the output list.
    	AudioProcessorComponentEvent eveObj = (AudioProcessorComponentEvent)super.make(obj, index);
        eveObj.setInput(level);
        eveObj.setOutput(output);
        return eveObj;
    }

    // input with output list event
    public ComponentEvent activate(ComponentEvent comp, int level, int[] output, int index)
    {
    	// Same mapping as make: the level argument becomes the input.
    	AudioProcessorComponentEvent eveObj = (AudioProcessorComponentEvent)super.activate(comp, index);
        eveObj.setInput(level);
        eveObj.setOutput(output);
        return eveObj;
    }
}
