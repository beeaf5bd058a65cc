/*
 * Provides an abstract Module that implements IIODevice by forwarding every call to one
 * IODeviceComponentImpl created in the constructor. Channels are identified by int, and each has a
 * state, a direction and an input sense, each with get, set and update forms. Channel-level events
 * pass through only after the inherited isDataInitialized check succeeds. Subclasses can add
 * channels and set the channel count through protected methods, while removing a channel is
 * public.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IIODeviceComponent;
import com.evvato.duet.devicesdk.component.IIODeviceComponentListener;
import com.evvato.duet.devicesdk.component.IODeviceComponentEvent;
import com.evvato.duet.devicesdk.component.IODeviceComponentImpl;
import com.evvato.duet.devicesdk.type.IODirection;
import com.evvato.duet.devicesdk.type.IOSense;
import com.evvato.duet.devicesdk.type.IOState;

import java.util.Properties;

import org.osgi.framework.BundleContext;

public abstract class IODevice extends Module implements IIODevice
{
	/**
	 * Assigned once by initImpl; if construction throws, the module's constructor throws too, and no
	 * method checks it before use.
	 */
	private IODeviceComponentImpl m_ioc = null;

	/**
	 * super runs before initImpl, so the impl is created after the base Module is built but before
	 * any subclass constructor body runs.
	 */
	public IODevice()
	{
		super();
		initImpl();
	}

	/**
	 * Constructs an IODevice with the given context and DuetDevice.
	 *
	 * @param context
	 *            The context in which this device is defined.
	 * @param duetDevice
	 *            The DuetDevice instance to create the device from.
	 * @param initParams
	 *            Properties instance containing initialization parameters.
	 */
	public IODevice(BundleContext context, NetLinxDevice duetDevice, Properties initParams)
	{
		super(context, duetDevice, initParams);
		initImpl();
	}

	/**
	 * Any exception is logged only at debug state 2 or above, and is then rethrown so the
	 * constructor fails.
	 */
	private void initImpl()
	{
		try
		{
			m_ioc = new IODeviceComponentImpl(this);
		}
		catch (Exception e)
		{
			if(getDebugState() >= WARNING)
			{
				log(WARNING,
						IODevice.class.getName()	+ ": Exception while initializing IODevice impl components.");
			}
			throw new IllegalStateException(IODevice.class.getName()
					+ ": Exception while initializing IODevice impl components.", e);
		}
	}

	@Override
	public IIODeviceComponent getIODeviceComponent(final int compIndex)
	{
		return m_ioc.getIODeviceComponent(compIndex);
	}

	@Override
	public int getIODeviceComponentCount()
	{
		return m_ioc.getIODeviceComponentCount();
	}

	@Override
	public int getIOChannelCount()
	{
		return m_ioc.getIOChannelCount();
	}

	/**
	 * Protected, while getIOChannelCount is public, so only subclasses can change the count.
	 */
	protected void setIOChannelCount(final int count)
	{
		m_ioc.setIOChannelCount(count);
	}

	@Override
	public IOState getIOChannelState(final int channel)
	{
		return m_ioc.getIOChannelState(channel);
	}

	@Override
	public void setIOChannelState(final int channel, final IOState state)
	{
		m_ioc.setIOChannelState(channel, state);
	}

	@Override
	public IODirection getIOChannelDirection(final int channel)
	{
		return m_ioc.getIOChannelDirection(channel);
	}

	@Override
	public void setIOChannelDirection(final int channel, final IODirection direction)
	{
		m_ioc.setIOChannelDirection(channel, direction);
	}

	@Override
	public IOSense getIOChannelInputSense(final int channel)
	{
		return m_ioc.getIOChannelInputSense(channel);
	}

	@Override
	public void setIOChannelInputSense(final int channel, final IOSense sense)
	{
		m_ioc.setIOChannelInputSense(channel, sense);
	}

	@Override
	public void updateIOChannelState(final int channel, final IOState stateData)
	{
		m_ioc.updateIOChannelState(channel, stateData);
	}

	@Override
	public void updateIOChannelDirection(final int channel, final IODirection channelDirection)
	{
		m_ioc.updateIOChannelDirection(channel, channelDirection);
	}

	@Override
	public void updateIOChannelInputSense(final int channel, final IOSense channelInputSense)
	{
		m_ioc.updateIOChannelInputSense(channel, channelInputSense);
	}

	/**
	 * Returns the impl's boolean directly; addIOChannels takes an array of channel numbers.
	 */
	protected boolean addIOChannel(final int channelCode)
	{
		return m_ioc.addIOChannel(channelCode);
	}

	protected boolean addIOChannels(final int[] channels)
	{
		return m_ioc.addIOChannels(channels);
	}

	/**
	 * Public and returns nothing, unlike the protected add methods, which return booleans.
	 */
	public void removeIOChannel(final int channelCode)
	{
		m_ioc.removeIOChannel(channelCode);
	}

	/**
	 * Delegate method called when a IOChannelCountEvent is fired from a
	 * given registered TPSEventSource.
	 */
	public final void processIOChannelCountEvent(final IODeviceComponentEvent event)
	{
	    // Events arriving before isDataInitialized returns true are dropped, not queued; the other
	    // three handlers use the same gate.
	    if (isDataInitialized())
	    {
	    	m_ioc.processIOChannelCountEvent(event);
	    }
	}

	/**
	 * Delegate method called when a IOChannelStateEvent is fired from a
	 * given registered TPSEventSource.
	 */
	public final void processIOChannelStateEvent(final IODeviceComponentEvent event)
	{
        if (isDataInitialized())
        {
        	m_ioc.processIOChannelStateEvent(event);
        }
	}

	/**
	 * Delegate method called when a IOChannelDirectionEvent is fired from a
	 * given registered TPSEventSource.
	 */
	public final void processIOChannelDirectionEvent(final IODeviceComponentEvent event)
	{
	       if (isDataInitialized())
	        {
	            m_ioc.processIOChannelDirectionEvent(event);
	        }
	}

	/**
	 * Delegate method called when a IOChannelInputSenseEvent is fired from a
	 * given registered TPSEventSource.
	 */
       public final void processIOChannelInputSenseEvent(final IODeviceComponentEvent event)
       {
           if (isDataInitialized())
           {
               m_ioc.processIOChannelInputSenseEvent(event);
           }
       }

       /**
        * Both listener methods are final, so registration always goes straight to the impl.
        */
       @Override
       public final void addIODeviceComponentListener(final IIODeviceComponentListener l)
       {
           m_ioc.addIODeviceComponentListener(l);
       }

       @Override
       public final void removeIODeviceComponentListener(final IIODeviceComponentListener l)
       {
    	   m_ioc.removeIODeviceComponentListener(l);
       }

       public int getIODeviceComponentIndex()
       {
           return m_ioc.getIODeviceComponentIndex();
       }
       
       /**
        * refresh and reinitialize hold no logic of their own and only forward to the impl.
        */
       @Override     
       public void refresh ()
       {
           m_ioc.refresh();
       }
       
       @Override
       public void reinitialize ()
       {
           m_ioc.reinitialize();
       }
}
