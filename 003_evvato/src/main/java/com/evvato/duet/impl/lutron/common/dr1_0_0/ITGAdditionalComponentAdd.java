package com.evvato.duet.impl.lutron.common.dr1_0_0;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.LightSystem;
import com.evvato.duet.devicesdk.component.IHVACComponent;
import com.evvato.duet.devicesdk.type.TemperatureScale;

import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * The device-SDK base of the Lutron modules: a light system module (light system and keypad
 * system components) to which the HVAC component is added; the subclass implements it. The range
 * and scale updates of the HVAC component interface go to the subclass's first HVAC component.
 */
public abstract class ITGAdditionalComponentAdd extends LightSystem implements IHVACComponent
{
	protected ITGAdditionalComponentAdd(BundleContext bctxt, NetLinxDevice nd, Properties props)
	{
		super(bctxt, nd, props);
	}

	public abstract IHVACComponent getHVACComponent(int index);

	public int getCoolSetpointRangeLow()
	{
		return getHVACComponent(1).getCoolSetpointRangeLow();
	}

	public int getCoolSetpointRangeHigh()
	{
		return getHVACComponent(1).getCoolSetpointRangeHigh();
	}

	public int getHeatSetpointRangeLow()
	{
		return getHVACComponent(1).getHeatSetpointRangeLow();
	}

	public int getHeatSetpointRangeHigh()
	{
		return getHVACComponent(1).getHeatSetpointRangeHigh();
	}

	public void updateCoolSetpointRange(int rangeLow, int rangeHigh)
	{
		getHVACComponent(1).updateCoolSetpointRange(rangeLow, rangeHigh);
	}

	public void updateHeatSetpointRange(int rangeLow, int rangeHigh)
	{
		getHVACComponent(1).updateHeatSetpointRange(rangeLow, rangeHigh);
	}

	public void updateTemperatureScale(TemperatureScale tempScale, int coolSetpointRangeLow, int coolSetpointRangeHigh, int heatSetpointRangeLow, int heatSetpointRangeHigh)
	{
		getHVACComponent(1).updateTemperatureScale(tempScale, coolSetpointRangeLow, coolSetpointRangeHigh, heatSetpointRangeLow, heatSetpointRangeHigh);
	}
}
