/*
 * Adapts the SDK HVAC component to a Lutron thermostat reached through the ILutronLeap module. The
 * setters clamp and convert the requested value, then build a full command holding heat and cool
 * setpoints in Fahrenheit plus mode and fan command strings from CommandConstants, and send it to
 * mAddress; they do not store the value themselves. Device values come back through
 * updateIndoorTemperature, updateCoolSetpoint, updateHeatSetpoint and updateFanState, which
 * convert from Fahrenheit into the current display scale. hvacType picks dual or single setpoint
 * commands, and the fan state is held locally and mirrored onto fan feedback channels.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.components;

import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.component.HVACComponentEvent;
import com.evvato.duet.devicesdk.component.HVACComponentImpl;
import com.evvato.duet.devicesdk.component.IHVACComponent;
import com.evvato.duet.devicesdk.type.FanState;
import com.evvato.duet.devicesdk.type.HVACState;
import com.evvato.duet.devicesdk.type.TemperatureScale;
import com.evvato.duet.impl.lutron.common.dr1_0_0.CommandConstants;
import com.evvato.duet.impl.lutron.common.dr1_0_0.interfaces.ILutronLeap;
import com.evvato.duet.impl.lutron.common.dr1_0_0.tse.LutronFanStateTSE;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

import java.util.ArrayList;
import java.util.List;

public class LutronHVACComponentImpl extends HVACComponentImpl
{
	private ILutronLeap module = null;
	private final IITGLogger logger;
	/**
	 * Passed with every event and channel feedback; a value of 2 or more also triggers the extra
	 * scale setup in initComponent.
	 */
	private final int mIndex;
	/**
	 * An empty address makes both query methods do nothing, but setters still send their commands
	 * with it.
	 */
	private String mAddress = "";
	/**
	 * Only "DualSetPointHVAC" and "SingleSetPointHVAC" are matched; with any other value the heat,
	 * fan and mode setters send nothing.
	 */
	private String hvacType;

	private FanState m_FanState;

	/**
	 * Index 1 with an empty address, so the queries are skipped; the abstraction must also
	 * implement ILutronLeap or the cast throws.
	 */
	public LutronHVACComponentImpl(IHVACComponent abstraction)
	{
		super(abstraction);
		module = (ILutronLeap) abstraction;
		mIndex = 1;
		mAddress = "";
		// The logger must exist before initComponent runs, because initComponent logs right away.
		logger = new ITGLogger(getModule().rootlogger(),this);
		initComponent();
	}

	public LutronHVACComponentImpl(IHVACComponent caller, int index, String address)
	{
		super(caller, index);
		module = (ILutronLeap) caller;
		mIndex = index;
		mAddress = address;
		logger = new ITGLogger(getModule().rootlogger(),this);
		initComponent();
	}

	private ILutronLeap getModule()
	{
		return module;
	}

	public void initComponent()
	{
		logger.info("initComponent() called");
		try
		{
			super.reinitialize();
			// For index 2 or higher the range is set to 32–212 °F first; any exception here is
			// logged and the rest of setup still runs.
			if (mIndex >=2)
			{
				updateTemperatureScale(TemperatureScale.FAHRENHEIT, 32, 212, 32, 212);
			}
		}
		catch (Exception e)
		{
			logger.exception(e,"Exception in initComponent: " + e.toString());
		}

		// initialize fan state list
		List<FanState> fanStates = new ArrayList<FanState>();
		// Only states that have a command string in CommandConstants are offered as choices.
		CommandConstants.getHvacFanStateToCmdMap().keySet().stream().forEach(fanState ->fanStates.add(fanState));
		setFanStateList(fanStates);

		// initialize hvac state list
		List<HVACState> hvacStates = new ArrayList<HVACState>();
		CommandConstants.getHvacStateToCmdMap().keySet().stream().forEach(hvacState->hvacStates.add(hvacState));
		setHVACStateList(hvacStates);

		// initialize temperature scale
		setTemperatureScale(TemperatureScale.FAHRENHEIT);

		//initialize HVAC Tstat type: Single or Dual Set Point
		setHVACType("DualSetPointHVAC");
	}

	@Override
	public void reinitialize()
	{
		super.reinitialize();
		// The logger is null only before the constructor assigns it, so initComponent is skipped
		// if reinitialize runs before construction finishes.
		if (logger != null)
			initComponent();
		// Set after initComponent, so getFanState reports INVALID until the device reports a fan
		// state through updateFanState.
		m_FanState = FanState.INVALID;
	}
	
	@Override
	public void refresh()
	{
		logger.info("refresh() called");
		// Re-emits the stored superclass values as events without querying the device; the cool
		// setpoint is skipped unless the type is dual.
		super.processIndoorTemperatureEvent(new HVACComponentEvent(module, super.getIndoorTemperature(), mIndex));
		if (hvacType.equals("DualSetPointHVAC"))
		{
			super.processCoolSetpointEvent(new HVACComponentEvent(module, super.getCoolSetpoint(), mIndex));
		}
		super.processHeatSetpointEvent(new HVACComponentEvent(module, super.getHeatSetpoint(), mIndex));
		super.processTemperatureScaleEvent(new HVACComponentEvent(module, super.getTemperatureScale(), mIndex));
		super.processFanStateEvent(new HVACComponentEvent(module, getFanState(), mIndex));
		super.processHVACStateEvent(new HVACComponentEvent(module, super.getHVACState(), mIndex));
	}
	
	public void setHVACType(String type)
	{
		hvacType = type;
	} 
	
	@Override
	public void setTemperatureScale(TemperatureScale ts)
	{
		// An unchanged scale returns at once. Otherwise the range is reset, and the stored values
		// are converted only when switching from the other scale, e.g. a heat setpoint of 68 °F
		// becomes 20 °C.
		if (ts.equals(super.getTemperatureScale())) 
		{
			return;
		}
		logger.info("setTemperatureScale(" + ts + ") called");
		TemperatureScale orgTs = super.getTemperatureScale();
		if (ts.equals(TemperatureScale.FAHRENHEIT))
		{
			
			super.updateTemperatureScale(TemperatureScale.FAHRENHEIT, 32, 212, 32, 212);
			if (orgTs.equals(TemperatureScale.CELSIUS))
			{
				super.updateIndoorTemperature(Math.round(TemperatureScale.convertCelsiusToFahrenheit(super.getIndoorTemperature())));
				if (hvacType.equals("DualSetPointHVAC"))
				{
					super.updateCoolSetpoint(Math.round(TemperatureScale.convertCelsiusToFahrenheit(super.getCoolSetpoint())));
				}
				super.updateHeatSetpoint(Math.round(TemperatureScale.convertCelsiusToFahrenheit(super.getHeatSetpoint())));
			}
		}
		else if (ts.equals(TemperatureScale.CELSIUS))
		{
			// The Celsius range comes from the Fahrenheit limits: 32 °F gives 0 and 212 °F gives
			// 100.
			super.updateTemperatureScale(ts, Math.round(TemperatureScale.convertFahrenheitToCelsius(32)), Math.round(TemperatureScale.convertFahrenheitToCelsius(212)), Math.round(TemperatureScale.convertFahrenheitToCelsius(32)), Math.round(TemperatureScale.convertFahrenheitToCelsius(212)));
			if (orgTs.equals(TemperatureScale.FAHRENHEIT))
			{
				super.updateIndoorTemperature(Math.round(TemperatureScale.convertFahrenheitToCelsius(super.getIndoorTemperature())));
				if (hvacType.equals("DualSetPointHVAC"))
				{
					super.updateCoolSetpoint(Math.round(TemperatureScale.convertFahrenheitToCelsius(super.getCoolSetpoint())));
				}
				super.updateHeatSetpoint(Math.round(TemperatureScale.convertFahrenheitToCelsius(super.getHeatSetpoint())));
			}
		}				
	}

	@Override
	public void setCoolSetpoint(int setpoint)
	{
		// A single setpoint thermostat has no cool setpoint, so the request is ignored.
		if (!hvacType.equals("DualSetPointHVAC")) { return; }
		logger.info("setCoolSetpoint(" + setpoint + ") called");
		try 
		{
			// Out-of-range values are clamped, not rejected, so a command is always sent for them.
			if (setpoint < super.getCoolSetpointRangeLow()) 
			{
				logger.error("setCoolSetpoint:" + setpoint + " is less then then minimum setpoint allowed. " + "Setting to minimum.");
				setpoint = super.getCoolSetpointRangeLow();
			}
			// if setpoint > OperatingRangeHigh
			else if (setpoint > super.getCoolSetpointRangeHigh()) 
			{
				logger.error("setCoolSetpoint:" + setpoint + " is greater then then maximum setpoint allowed. " + "Setting to maximum.");
				setpoint = super.getCoolSetpointRangeHigh();
			}
			// The device always receives Fahrenheit. Example: 22 °C becomes 71.6 and rounds to 72,
			// and the current heat setpoint is converted the same way.
			int hsetpoint = getHeatSetpoint();
			int csetpoint = setpoint;
			if (getTemperatureScale().equals(TemperatureScale.CELSIUS))
			{		
				hsetpoint = Math.round(TemperatureScale.convertCelsiusToFahrenheit(hsetpoint));
				csetpoint = Math.round(TemperatureScale.convertCelsiusToFahrenheit(csetpoint));
				
			}							
			// The stored cool setpoint is left as it is; it changes when the device reports back
			// through updateCoolSetpoint.
			getModule().getCommand().hvacDualSetPoint(mAddress, hsetpoint, csetpoint, CommandConstants.getHvacStateToCmdMap().get(getHVACState()), CommandConstants.getHvacFanStateToCmdMap().get(getFanState()));
		}
		catch (Exception e)
		{
			logger.exception(e,"Exception in setCoolSetpoint: " + e.toString());
		}
	}

	@Override
	public void setHeatSetpoint(int setpoint)
	{
		logger.info("setHeatSetpoint(" + setpoint + ") called");
		try 
		{
			if (setpoint < super.getHeatSetpointRangeLow()) 
			{
				logger.error("setHeatSetpoint:" + setpoint + " is less then then minimum setpoint allowed. " + "Setting to minimum.");
				setpoint = super.getHeatSetpointRangeLow();
			}
			// if setpoint > OperatingRangeHigh
			else if (setpoint > super.getHeatSetpointRangeHigh()) 
			{
				logger.error("setHeatSetpoint:" + setpoint + " is greater then then maximum setpoint allowed. " + "Setting to maximum.");
				setpoint = super.getHeatSetpointRangeHigh();
			}
			if (hvacType.equals("DualSetPointHVAC"))
			{				
				int hsetpoint = setpoint;
				// The current cool setpoint is sent with the new heat setpoint, because the dual
				// command always carries both.
				int csetpoint = super.getCoolSetpoint();
				if (getTemperatureScale().equals(TemperatureScale.CELSIUS))
				{		
					hsetpoint = Math.round(TemperatureScale.convertCelsiusToFahrenheit(hsetpoint));
					csetpoint = Math.round(TemperatureScale.convertCelsiusToFahrenheit(csetpoint));			
				}
				getModule().getCommand().hvacDualSetPoint(mAddress, hsetpoint, csetpoint, CommandConstants.getHvacStateToCmdMap().get(getHVACState()), CommandConstants.getHvacFanStateToCmdMap().get(getFanState()));
			}
			else if (hvacType.equals("SingleSetPointHVAC"))
			{
				int hsetpoint = setpoint;
				if (getTemperatureScale().equals(TemperatureScale.CELSIUS))
				{		
					hsetpoint = Math.round(TemperatureScale.convertCelsiusToFahrenheit(hsetpoint));
				}				
				getModule().getCommand().hvacSingleSetPoint(mAddress, hsetpoint, CommandConstants.getHvacStateToCmdMap().get(getHVACState()), CommandConstants.getHvacFanStateToCmdMap().get(getFanState()));			
			}
		}
		catch (Exception e)
		{
			logger.exception(e,"Exception in setHeatSetpoint: " + e.toString());
		}
	}
	
	@Override
	public void setFanState(FanState fs)
	{
		logger.info("setFanState(" + fs + ") called");

		// switch off the feedback of the requested fan channel
		int ch = CommandConstants.getHvacFanStateToChannelMap().get(fs);
		// Only the requested channel is turned off here; updateFanState turns channels on when the
		// device reports the new state.
		getModule().sendChannelFeedback(ch, false, new AdvancedEvent(new Integer(ch), TypeSafeEnumBase.INVALID), mIndex);

		HVACState hvacState = getHVACState(); // get current hvac mode
		// An INVALID mode is replaced by AUTO so the command still carries a mode string.
		if (hvacState == HVACState.INVALID)
			hvacState = HVACState.AUTO;
		try 
		{
			if (hvacType.equals("DualSetPointHVAC"))
			{				
				int hsetpoint = getHeatSetpoint();
				int csetpoint = getCoolSetpoint();
				if (getTemperatureScale().equals(TemperatureScale.CELSIUS))
				{		
					hsetpoint = Math.round(TemperatureScale.convertCelsiusToFahrenheit(hsetpoint));
					csetpoint = Math.round(TemperatureScale.convertCelsiusToFahrenheit(csetpoint));			
				}
				// A fan state without a command string is logged and nothing is sent.
				if (CommandConstants.getHvacFanStateToCmdMap().get(fs) != null)
					getModule().getCommand().hvacDualSetPoint(mAddress, hsetpoint, csetpoint, CommandConstants.getHvacStateToCmdMap().get(hvacState), CommandConstants.getHvacFanStateToCmdMap().get(fs));
				else
				{
					logger.error("setFanState: Unexpected value [" + fs + "] in FanState.");			
					return;			
				}
			}
			else if (hvacType.equals("SingleSetPointHVAC"))
			{
				int hsetpoint = getHeatSetpoint();
				if (getTemperatureScale().equals(TemperatureScale.CELSIUS))
				{		
					hsetpoint = Math.round(TemperatureScale.convertCelsiusToFahrenheit(hsetpoint));
				}
				if (CommandConstants.getHvacFanStateToCmdMap().get(fs) != null)
					getModule().getCommand().hvacSingleSetPoint(mAddress, hsetpoint, CommandConstants.getHvacStateToCmdMap().get(hvacState), CommandConstants.getHvacFanStateToCmdMap().get(fs));
				else
				{
					logger.error("setFanState: Unexpected value [" + fs + "] in FanState.");			
					return;			
				}
			}
		}
		catch (Exception e)
		{
			logger.exception(e,"Exception in setHVACState: " + e.toString());
		}		

	}
	
	@Override
	public void setHVACState(HVACState hs)
	{
		logger.info("setHVACState(" + hs + ") called");

		FanState fanState = getFanState(); // get current fan state
		// An INVALID fan state is replaced by AUTO, as setFanState does for the mode.
		if (fanState == FanState.INVALID)
			fanState = FanState.AUTO;


		try 
		{
			if (hvacType.equals("DualSetPointHVAC"))
			{				
				int hsetpoint = getHeatSetpoint();
				int csetpoint = getCoolSetpoint();
				if (getTemperatureScale().equals(TemperatureScale.CELSIUS))
				{		
					hsetpoint = Math.round(TemperatureScale.convertCelsiusToFahrenheit(hsetpoint));
					csetpoint = Math.round(TemperatureScale.convertCelsiusToFahrenheit(csetpoint));			
				}
				// A mode without a command string is logged and nothing is sent.
				if (CommandConstants.getHvacStateToCmdMap().get(hs) != null)
					getModule().getCommand().hvacDualSetPoint(mAddress, hsetpoint, csetpoint, CommandConstants.getHvacStateToCmdMap().get(hs), CommandConstants.getHvacFanStateToCmdMap().get(fanState));
				else
				{
					logger.error("setHVACState: Unexpected value [" + hs + "] in HVACState.");			
					return;			
				}
			}
			else if (hvacType.equals("SingleSetPointHVAC"))
			{
				int hsetpoint = getHeatSetpoint();
				if (getTemperatureScale().equals(TemperatureScale.CELSIUS))
				{		
					hsetpoint = Math.round(TemperatureScale.convertCelsiusToFahrenheit(hsetpoint));
				}
				if (CommandConstants.getHvacStateToCmdMap().get(hs) != null)
					getModule().getCommand().hvacSingleSetPoint(mAddress, hsetpoint, CommandConstants.getHvacStateToCmdMap().get(hs), CommandConstants.getHvacFanStateToCmdMap().get(fanState));
				else
				{
					logger.error("setHVACState: Unexpected value [" + hs + "] in HVACState.");			
					return;			
				}
			}
		}
		catch (Exception e)
		{
			logger.exception(e,"Exception in setHVACState: " + e.toString());
		}	
	}

	@Override
	public void updateIndoorTemperature(float value)
	{
		// Incoming values are Fahrenheit. Celsius keeps the fraction (71.6 °F gives 22.0 °C),
		// while Fahrenheit is rounded (71.6 gives 72); any other scale stores nothing.
		if (getTemperatureScale().equals(TemperatureScale.CELSIUS))
		{
			super.updateIndoorTemperature(TemperatureScale.convertFahrenheitToCelsius(value));
		}
		else if (getTemperatureScale().equals(TemperatureScale.FAHRENHEIT))	// default scale is F
		{
			super.updateIndoorTemperature(Math.round(value));
		}
	}
	
	public void updateCoolSetpoint(float value)
	{
		// Setpoints are rounded in both scales, e.g. 72 °F shown in Celsius is 22.2, stored as 22.
		if (getTemperatureScale().equals(TemperatureScale.CELSIUS))
		{
			super.updateCoolSetpoint(Math.round(TemperatureScale.convertFahrenheitToCelsius(value)));
		}
		else 
		{
			super.updateCoolSetpoint(Math.round(value));
		}
	}

	public void updateHeatSetpoint(float value)
	{
		if (getTemperatureScale().equals(TemperatureScale.CELSIUS))
		{
			super.updateHeatSetpoint(Math.round(TemperatureScale.convertFahrenheitToCelsius(value)));
		}
		else
		{
			super.updateHeatSetpoint(Math.round(value));
		}
	}
	
	// fan channels 351-355 select fan off, low, medium, high and top
	public void handleChannelEvent(int channel, boolean on)
	{
		// Only "on" events act, and each one goes through setFanState, which sends a full command
		// to the device.
		if (on)
		{
			switch(channel)
			{
			case 351:
				setFanState(LutronFanStateTSE.OFF);
				break;
			case 352:
				setFanState(LutronFanStateTSE.LOW);
				break;
			case 353:
				setFanState(LutronFanStateTSE.MEDIUM);
				break;
			case 354:
				setFanState(LutronFanStateTSE.HIGH);
				break;
			case 355:
				setFanState(LutronFanStateTSE.TOP);
				break;
			default:
				break;
			}			
		}
	}

	// stores the fan state and updates the feedback of the fan channels
	public void updateFanState(FanState fs)
	{
		//if the current fan state is different from the fan state update value passed into this method
		//save the new fan state and send the channel feedback
		if (!getFanState().equals(fs))
		{
			// The state is stored even when it is INVALID, but the channel feedback is then left
			// as it was.
			m_FanState = fs;
			if (fs != FanState.INVALID)
			{
				int toBeOn = CommandConstants.getHvacFanStateToChannelMap().get(fs);
				// Every channel in the map gets feedback, and only channels equal to the one
				// mapped to fs are reported as on.
				CommandConstants.getHvacFanStateToChannelMap().forEach((k,v)->{
					getModule().sendChannelFeedback(v, (v == toBeOn), new AdvancedEvent(new Integer(v), TypeSafeEnumBase.INVALID), mIndex);
				});				
			}
		}
	}

	@Override
	public FanState getFanState()
	{
		return m_FanState;
	}


	public void queryHVACStatus()
	{
		// Nothing is queried while the address is empty, which is the case when the
		// single-argument constructor was used.
		if (mAddress.length() > 0)
			getModule().getCommand().zoneStatus(mAddress);
	}

	public void queryHVACProperties()
	{
		if (mAddress.length() > 0)
			getModule().getCommand().hvacProperties(mAddress);
	}

	public void dispose()
	{
		// Only logs; no resources are released here.
		logger.info("dispose called...");
	}
}
