/*
 * Fills AudioMixerComponentEvent objects for crosspoint changes. make gets a new event from the
 * superclass and activate reinitialises an existing one, each passing only the source and index; the
 * input, output and either a level or an on/off state are then set here. The two pairs of
 * overloads differ only in the fourth parameter, so an int argument selects the level version and
 * a boolean the state version.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.base.ComponentEventPoolableObjectFactory;

import java.lang.reflect.InvocationTargetException;

public class AudioMixerComponentEventPoolableObjectFactory extends ComponentEventPoolableObjectFactory
{

	public AudioMixerComponentEventPoolableObjectFactory()
    {
        super(AudioMixerComponentEvent.class);
    }
    
	// crosspoint level event
    public ComponentEvent make(Object obj, int input, int output, int level, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException
    {
    	// The superclass sees only obj and index; the crosspoint fields are not passed to it.
    	AudioMixerComponentEvent eveObj = (AudioMixerComponentEvent) super.make(obj,index);
    	eveObj.setInput(input);
    	eveObj.setOutput(output);
        // Only level is set on this path; the on/off state is left as the superclass produced it.
        eveObj.setLevel(level);
        return eveObj;
    }

    // crosspoint level event
    public ComponentEvent activate(ComponentEvent obj, int input, int output, int level, int index)
    {
    	AudioMixerComponentEvent eveObj = (AudioMixerComponentEvent) super.activate(obj, index);
    	eveObj.setInput(input);
    	eveObj.setOutput(output);
    	eveObj.setLevel(level);
        return eveObj;
    }
    
	// crosspoint state event
    public ComponentEvent make(Object obj, int input, int output, boolean state, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException
    {
    	AudioMixerComponentEvent eveObj = (AudioMixerComponentEvent) super.make(obj,index);
    	eveObj.setInput(input);
    	eveObj.setOutput(output);
        // Only the state is set here; level is not touched.
        eveObj.setOn(state);
        return eveObj;
    }

    // crosspoint state event
    public ComponentEvent activate(ComponentEvent obj, int input, int output, boolean state, int index)
    {
    	AudioMixerComponentEvent eveObj = (AudioMixerComponentEvent) super.activate(obj, index);
    	eveObj.setInput(input);
    	eveObj.setOutput(output);
    	eveObj.setOn(state);
        return eveObj;
    }
}
