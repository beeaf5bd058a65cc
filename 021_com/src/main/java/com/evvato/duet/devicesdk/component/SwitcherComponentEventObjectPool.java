/*
 * Pool of switcher events: the base pool with a SwitcherComponentEventPoolableObjectFactory, and
 * a borrowObject for events that carry a switch level, an input and its outputs.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.base.ComponentEventObjectPool;
import com.evvato.duet.devicesdk.type.SwitchLevel;

public class SwitcherComponentEventObjectPool extends ComponentEventObjectPool
{
    public SwitcherComponentEventObjectPool()
    {
        super(new SwitcherComponentEventPoolableObjectFactory());
    }

    public ComponentEvent borrowObject(Object source, SwitchLevel switchLevel, int input, int[] output, int index)
            throws Exception
    {
        SwitcherComponentEventPoolableObjectFactory factory = (SwitcherComponentEventPoolableObjectFactory) _factory;
        ComponentEvent evt = getFromPool(source);
        if (evt == null)
            return factory.make(source, switchLevel, input, output, index);
        return factory.activate(evt, switchLevel, input, output, index);
    }
}
