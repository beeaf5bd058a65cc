/*
 * Pool of AudioProcessorComponentEvent objects, made and reset by an
 * AudioProcessorComponentEventPoolableObjectFactory. Adds to the base pool the switch event that
 * carries an input and its outputs.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.base.ComponentEventObjectPool;

public class AudioProcessorComponentEventObjectPool extends ComponentEventObjectPool
{
    public AudioProcessorComponentEventObjectPool()
    {
        super(new AudioProcessorComponentEventPoolableObjectFactory());
    }

    /**
     * An event for the given input switched to the given outputs, from this source's idle events
     * or new.
     */
    public ComponentEvent borrowObject(Object source, int input, int[] outputs, int index)
            throws Exception
    {
        AudioProcessorComponentEventPoolableObjectFactory factory = (AudioProcessorComponentEventPoolableObjectFactory) _factory;
        ComponentEvent evt = getFromPool(source);
        if (evt == null)
            return factory.make(source, input, outputs, index);
        return factory.activate(evt, input, outputs, index);
    }
}
