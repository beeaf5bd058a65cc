/*
 * Provides an abstract module base for relay drivers, forwarding every operation to one
 * RelayDeviceComponentImpl created with this module during construction. The channel-configuration
 * methods (count, add one, add many) are protected and meant for the subclass driver. State
 * queries, state changes, channel removal, refresh and reinitialize are public. Incoming
 * channel-count and channel-state events reach the impl only once isDataInitialized() reports
 * true; earlier events are dropped, not queued.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IRelayDeviceComponent;
import com.evvato.duet.devicesdk.component.IRelayDeviceComponentListener;
import com.evvato.duet.devicesdk.component.RelayDeviceComponentEvent;
import com.evvato.duet.devicesdk.component.RelayDeviceComponentImpl;
import com.evvato.duet.devicesdk.type.RelayState;

import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Extendable class for creating a control for Relays.
 * @see com.evvato.duet.devicesdk.IRelayDevice
 *
 */
public abstract class RelayDevice extends Module implements IRelayDevice {
	/**
	 * Single delegate for all relay calls. If its constructor throws, the module's constructor
	 * throws too; no method below checks it.
	 */
	private RelayDeviceComponentImpl m_rlc = null;


    /**
     * Default constructor.
     */
    public RelayDevice()
    {
        super();

        initImpl();
    }


    /**
     * Constructor.
     *
     * @param context Module context for this bundle.
     * @param proxy NetLinx device for this module.
     * @param properties Module properties associated with this module.
     */
     public RelayDevice(BundleContext context, NetLinxDevice proxy,
			Properties properties) {
		super(context, proxy, properties);

		// The impl is created after Module's constructor returns, so it receives an initialized
		// Module while subclass fields are still unset.
		initImpl();
	}

    private void initImpl()
    {
        try
        {
            // Initialize the I/F implementation.
            m_rlc = new RelayDeviceComponentImpl(this);
        }
        catch (Exception ex)
        {
            // The failure is logged only when the debug level is at least 2 and is rethrown
            // either way. The exception's own message is never logged.
            if (getDebugState() >= WARNING)
            {
                log(WARNING, RelayDevice.class.getName() + ": Exception while initializing RelayDevice impl components.");
            }
            throw new RuntimeException(RelayDevice.class.getName() + ": Exception while initializing RelayDevice impl components.", ex);
        }
    }


    /* IRelayDevice */

    public IRelayDeviceComponent getRelayDeviceComponent(int componentIndex)
    {
        return m_rlc.getRelayDeviceComponent(componentIndex);
    }


    public int getRelayDeviceComponentCount()
    {
        return m_rlc.getRelayDeviceComponentCount();
    }


     public int getRelayChannelCount() {
		return m_rlc.getRelayChannelCount();
	}


    /**
     * Set the relay count configured for the device
     * <p>
     * This method sets the count into the underlying data structures.
     * </p>
     *
     * @param count Relay channel count.
     * @see #getRelayChannelCount()
     */
    protected void setRelayChannelCount(int count)
    {
        // Protected, so only the subclass driver sets the configured count. The value goes
        // straight into the impl with no range check here.
        m_rlc.setRelayChannelCount(count);
    }
    
    public RelayState getRelayChannelState(int channel){
    	return m_rlc.getRelayChannelState(channel);
    }
    
    /**
     * Send NetLinx a relay state event.
     * <p>
     * This method sets a relay to the specified state.  This triggers an event
     * to be sent across the link.  Once the device controller is synchronized,
     * the updateRelayChannelState() method can be used to avoid propagation of an
     * event.
     * </p>
     *
     * @param channel Channel of relay to be updated.
     * @param state New state to be assigned to the relay.
     */
     public void setRelayChannelState(int channel, RelayState state) {
    	 m_rlc.setRelayChannelState(channel, state);
    }


    /**
     * Update the relay channel state in the DuetDevice.
     *
     * @param channel Channel of relay to be updated.
     * @param state New state of the relay.
     */
     public void updateRelayChannelState(int channel, RelayState state) {
		m_rlc.updateRelayChannelState(channel, state);
	}


    /**
     * Add a relay channel to the relay configuration.
     *
     * @param channel Relay channel to add.
     */
     protected boolean addRelayChannel(int channel){
		// Returns the impl's boolean, so a rejected or duplicate channel is reported by the impl,
		// not detected here.
		return m_rlc.addRelayChannel(channel);
	}
    
    /**
     * Add multiple relay channels to the relay configuration.
     *
     * @param channels Relay channels to add.
     */
     protected boolean addRelayChannels(int channels[]){
		// The array is passed through as is. An empty or null array is handled by the impl alone.
		return m_rlc.addRelayChannels(channels);
	}
    
     public void removeRelayChannel(int channel)
     {
         // Public, unlike the add methods, and returns nothing, so callers get no indication
         // whether the channel existed.
         m_rlc.removeRelayChannel(channel);
     }

    /**
     * @see com.evvato.duet.devicesdk.component.IRelayDeviceComponent#processRelayChannelCountEvent(com.evvato.duet.devicesdk.component.RelayDeviceComponentEvent)
     */    
     public final void processRelayChannelCountEvent(RelayDeviceComponentEvent event) {
		// Events arriving before data initialization are discarded outright and never reach the
		// impl later, so they are lost unless the device sends them again.
		if (isDataInitialized()) {
			// Only forward the event if bundle is fully initialized
			m_rlc.processRelayChannelCountEvent(event);
		}
	}

    
    /**
     * @see com.evvato.duet.devicesdk.component.IRelayDeviceComponent#processRelayChannelStateEvent(com.evvato.duet.devicesdk.component.RelayDeviceComponentEvent)
     */    
     public final void processRelayChannelStateEvent(RelayDeviceComponentEvent event) {
		// Uses the same gate as the count event. A state event dropped here leaves the impl's
		// channel state as it was.
		if (isDataInitialized()) {
			// Only forward the event if bundle is fully initialized
			m_rlc.processRelayChannelStateEvent(event);
		}
	}


    /**
     * @see com.evvato.duet.devicesdk.component.IRelayDeviceComponent#addRelayDeviceComponentListener(com.evvato.duet.devicesdk.component.IRelayDeviceComponentListener)
     */
     public final void addRelayDeviceComponentListener(IRelayDeviceComponentListener listener) {
		m_rlc.addRelayDeviceComponentListener(listener);
	}


    /**
     * @see com.evvato.duet.devicesdk.component.IRelayDeviceComponent#removeRelayDeviceComponentListener(com.evvato.duet.devicesdk.component.IRelayDeviceComponentListener)
     */
     public final void removeRelayDeviceComponentListener(IRelayDeviceComponentListener listener) {
		m_rlc.removeRelayDeviceComponentListener(listener);
	}
     

    /**
     * Get the relay device component index that is associated with this instance
     *
     * @return Returns the index value.
     */
    protected int getRelayDeviceComponentIndex()
    {
        return m_rlc.getRelayDeviceComponentIndex();
    }


    /**
     * Causes the device to ask the device attached to this proxy for updated
     * component values.
     */
    public void refresh()
    {
        m_rlc.refresh();
    }


	/**
	 * Forces the device to refresh-reload the set of component indexes and their corresponding addresses.
	 */
    public void reinitialize()
    {
        // Both refresh and reinitialize are pure delegations. Any ordering between them is left to
        // the caller and the impl.
        m_rlc.reinitialize();
    }
	

}
