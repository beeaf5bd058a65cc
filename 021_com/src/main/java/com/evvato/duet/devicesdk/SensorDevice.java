/*
 * Provides an abstract module base for sensor drivers, forwarding all calls to one
 * SensorComponentImpl created with this module at construction. The subclass reports readings
 * through the protected update methods (analog flag, on/off state, value), and callers read them
 * through the public getters. State and value events reach the impl only after isDataInitialized()
 * returns true and are otherwise dropped. The class stores nothing of its own beyond the impl
 * reference.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.ISensorComponentListener;
import com.evvato.duet.devicesdk.component.SensorComponentEvent;
import com.evvato.duet.devicesdk.component.SensorComponentImpl;
import com.evvato.duet.devicesdk.type.PowerState;

import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Extendable class for creating interface to Sensor device and channel resources.
 * @see com.evvato.duet.devicesdk.ISensorDevice
 *
 */
public abstract class SensorDevice extends Module implements ISensorDevice
{
    /**
     * Assigned once in initImpl; if the impl constructor fails, the module's constructor throws.
     */
    private SensorComponentImpl m_sci = null;


    /**
     * Default constructor.
     */
    public SensorDevice()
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
    public SensorDevice(BundleContext context, NetLinxDevice proxy, Properties properties)
    {
        super(context, proxy, properties);

        // The impl is created after super() returns, so it is handed a constructed Module while
        // subclass fields are not yet set.
        initImpl();
    }


    private void initImpl()
    {
        try
        {
            // Initialize the I/F implementation.
            m_sci = new SensorComponentImpl(this);
        }
        catch (Exception ex)
        {
            // The failure is logged only at debug level 2 or above. Either way it is
            // rethrown, so construction of the module fails.
            if (getDebugState() >= WARNING)
            {
                log(WARNING, SensorDevice.class.getName() + ": Exception while initializing SensorDevice impl components.");
            }
            throw new RuntimeException(SensorDevice.class.getName() + ": Exception while initializing SensorDevice impl components.", ex);
        }
    }


    /* ISensorDevice */

    /**
     * @see com.evvato.duet.devicesdk.component.ISensorComponent#addSensorComponentListener(com.evvato.duet.devicesdk.component.ISensorComponentListener)
     */
    public final void addSensorComponentListener(ISensorComponentListener listener)
    {
        m_sci.addSensorComponentListener(listener);
    }


    public ISensorComponent getSensorComponent(int componentIndex)
    {
        return m_sci.getSensorComponent(componentIndex);
    }


    public int getSensorComponentCount()
    {
        return m_sci.getSensorComponentCount();
    }


    public PowerState getSensorState()
    {
        return m_sci.getSensorState();
    }


    public int getSensorValue()
    {
        return m_sci.getSensorValue();
    }


    public boolean isSensorAnalog()
    {
        // A sensor carries both a PowerState and an integer value. This flag, written by
        // updateSensorAnalog, tells which one the sensor reports; true means analog.
        return m_sci.isSensorAnalog();
    }


    /**
     * This method processes Sensor state events by passing them to the
     * sensor implementation once the bundle is initialized.
     *
     * @param event Sensor state event in protocol format (DDX).
     */
    public final void processSensorStateEvent(SensorComponentEvent event)
    {
        // Events that arrive before data initialization are discarded, not buffered, so early
        // readings are lost until the device reports again.
        if (isDataInitialized())
        {
            // Only forward the event if bundle is fully initialized
            m_sci.processSensorStateEvent(event);
        }
    }


    /**
     * This method processes Sensor value events by passing them to the
     * sensor implementation once the bundle is initialized.
     *
     * @param event Sensor value event in protocol format (DDX).
     */
    public final void processSensorValueEvent(SensorComponentEvent event)
    {
        // The same gate applies to value events, so the impl's stored value is not changed by any
        // event dropped here.
        if (isDataInitialized())
        {
            // Only forward the event if bundle is fully initialized
            m_sci.processSensorValueEvent(event);
        }
    }


    /**
     * @see com.evvato.duet.devicesdk.component.ISensorComponent#removeSensorComponentListener(com.evvato.duet.devicesdk.component.ISensorComponentListener)
     */
    public final void removeSensorComponentListener(ISensorComponentListener listener)
    {
        m_sci.removeSensorComponentListener(listener);
    }


    /**
     * Update the sensor analog flag in the DuetDevice.
     *
     * @param isAnalog Flag indicated whether the sensor is analog or digital.  True indicates that the sensor is analog (reports a value).
     */
    protected void updateSensorAnalog(boolean isAnalog)
    {
        m_sci.updateSensorAnalog(isAnalog);
    }


    /**
     * Update the state value in the DuetDevice.
     *
     * @param state Sensor device state.
     */
    protected void updateSensorState(PowerState state)
    {
        m_sci.updateSensorState(state);
    }


    /**
     * Update the sensor value in the DuetDevice.
     *
     * @param value Sensor device value in value units.
     */
    protected void updateSensorValue(int value)
    {
        // The value is passed in value units with no range check here. How a digital sensor treats
        // it is up to the impl.
        m_sci.updateSensorValue(value);
    }


    /**
     * Get the sensor index that is associated with this instance
     *
     * @return Returns the index value.
     */
    protected int getSensorComponentIndex()
    {
        // Returns the index the impl holds for this instance. The class keeps no copy of it.
        return m_sci.getSensorComponentIndex();
    }


    /**
     * Causes the device to ask the device attached to this proxy for updated
     * component values.
     */
    public void refresh()
    {
        m_sci.refresh();
    }


	/**
	 * Forces the device to refresh-reload the set of component indexes and their corresponding addresses.
	 */
    public void reinitialize()
    {
        m_sci.reinitialize();
    }


}
