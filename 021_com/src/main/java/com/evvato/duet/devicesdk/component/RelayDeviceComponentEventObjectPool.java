/*
 * Pool of relay device events: the base pool with a RelayDeviceComponentEventPoolableObjectFactory,
 * and a borrowObject for events that carry a relay state and its channel.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.base.ComponentEventObjectPool;
import com.evvato.duet.devicesdk.type.RelayState;

public class RelayDeviceComponentEventObjectPool extends ComponentEventObjectPool
{
    public RelayDeviceComponentEventObjectPool()
    {
        super(new RelayDeviceComponentEventPoolableObjectFactory());
    }

    public ComponentEvent borrowObject(Object source, RelayState state, int channel, int index)
            throws Exception
    {
        RelayDeviceComponentEventPoolableObjectFactory factory = (RelayDeviceComponentEventPoolableObjectFactory) _factory;
        ComponentEvent evt = getFromPool(source);
        if (evt == null)
            return factory.make(source, state, channel, index);
        return factory.activate(evt, state, channel, index);
    }
}
