/*
 * Bridges a Duet gain module and its NetLinx virtual device in both directions. Incoming channel
 * and level events are resolved to the port's gain component through getComponent and turned into
 * ramp, mute and gain calls. The module's listener callbacks push the resulting state back as
 * feedback channels 140, 141 and 143 and level 5, on the virtual device whose port equals the
 * event index. Handlers return 1 when they acted, 0 when the event is ignored or no component is
 * found, and -110 when the call threw. Data and button events are never handled.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.Level;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.GainComponentEvent;
import com.evvato.duet.devicesdk.component.IGainComponent;
import com.evvato.duet.devicesdk.component.IGainComponentListener;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.constants.GainSNAPIConstants;

/**
 * The <code>Gain</code> component SNAPI implementation. Integrates <code>IGainComponent</code> Duet module to the SNAPI
 * connection.
 */
public class GainComponent extends ComponentBase implements IGainComponentListener, GainSNAPIConstants
{
	/**
	 * Stays null when the constructor's module does not implement IGainComponent. Otherwise it
	 * holds the top-level module, which getComponent falls back to when the port has no
	 * sub-component.
	 */
	private IGainComponent m_duetModule = null;

	/**
	 * Constructor.
	 *
	 * @param mod
	 *            Module to expose as the SNAPI port
	 *
	 */
	public GainComponent(Module mod)
	{
		super(mod,"GainComponent","IGainComponent");

		// Only a matching module is stored and registered as listener, so that its events reach
		// the process* callbacks below. A mismatch leaves the field null and only logs.
		if (mod instanceof IGainComponent)
		{
			this.m_duetModule = (IGainComponent)mod;
            m_duetModule.addGainComponentListener(this);
		}
		else if (doError())
		{
			log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
		}
	}

	/**
	 * Handle the channel event.
	 *
	 * @param e
	 *            The channel event
	 * @return non-zero indicates event is handled.
	 */
	public int OnHandleChannelEvent(Event e)
	{
		if (doDebug())
		{
			log(4, new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleChannelEvent(").append(
					e.getDPS().toString()).append(",").append(e.idx).append(")").toString());
		}

		// Ports this component does not own are left unhandled with 0, so other handlers can take
		// them.
		if (!isPortAvailable(e.dps.getPort()))
			return 0;

		int ret = 0;
		try
		{
			IGainComponent gain = getComponent(e.dps.getPort());
			if (gain == null)
				return 0;

			switch (e.type)
			{
				// Press actions: 140 and 141 start a ramp up or down, 143 mutes and 144 toggles
				// mute.
				case 4:		// channel on
					switch (e.idx)
					{
						case SETGAINRAMPUP_CH:
							if (doDebug())
								log(4, "called setGainRamp-UP");
							gain.setGainRamp(LevelRamp.UP);
							ret = 1;
							break;
						case SETGAINRAMPDOWN_CH:
							if (doDebug())
								log(4, "called setGainRamp-DOWN");
							gain.setGainRamp(LevelRamp.DOWN);
							ret = 1;
							break;
						case SETGAINMUTEONSTATE_CH:
							if (doDebug())
								log(4, "called setGainMuteOn-TRUE");
							gain.setGainMuteOn(true);
							ret = 1;
							break;
						case CYCLEGAINMUTE_CH:
							if (doDebug())
								log(4, "called cycleGainMute");
                            gain.cycleGainMute();
							ret = 1;
							break;
					}
					break;
				// Release stops either ramp, so holding 140 or 141 ramps for as long as the
				// channel stays on. Releasing 143 unmutes, so mute follows the channel state,
				// while 144 has no release action.
				case 8:		// channel off
					switch (e.idx)
					{
						case SETGAINRAMPUP_CH:
						case SETGAINRAMPDOWN_CH:
							if (doDebug())
								log(4, "called setGainRamp-STOP");
							gain.setGainRamp(LevelRamp.STOP);
							// Stops ramping
							ret = 1;
							break;
						case SETGAINMUTEONSTATE_CH:
							if (doDebug())
								log(4, "called setGainMuteOn-FALSE");
							gain.setGainMuteOn(false);
							// UnMutes
							ret = 1;
							break;
					}
					break;
			}
		}
		catch(Exception ex)
		{
			// Any exception from the module is reported as -110 rather than propagated to the
			// caller.
			ret = ERROR_EXCEPTION;
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION,ex.toString()));
		}

		return ret;
	}

	/**
	 * Handle the level event.
	 *
	 * @param e
	 *            The level event
	 * @return
	 * 		non-zero indicates event is handled.
	 */
	public int OnHandleLevelEvent(Event e)
	{
		if (doDebug())
		{
			log(4, new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleLevelEvent(").append(
					e.getDPS().toString()).append(",").append(e.idx).append(")").toString());
		}

		if (!isPortAvailable(e.dps.getPort()))
			return 0;

		int ret = 0;
		try
		{
			IGainComponent gain = getComponent(e.dps.getPort());
			if (gain==null)
				return 0;

			if (e.type == 16)
			{
				// Only when dataType is 1 is the value read as a Level and narrowed to short.
				// Other data types leave ret at 0.
				if (e.dataType == 1)
				{
					short value = ((Level) e.dataValue).shortValue();
					switch (e.idx)
					{
						// Level 5 carries the gain value, e.g. a level of 128 calls setGain(128).
						// Any other level index leaves ret at 0.
						case SETGAIN_LV:
							if (doDebug())
								log(4, "called setGain");
							gain.setGain(value);
							ret = 1;
							break;
					}
				}
			}
		}
		catch(Exception ex)
		{
			ret = ERROR_EXCEPTION;
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION,ex.toString()));
		}

		return ret;
	}

	/**
	 * Handle the data event.
	 *
	 * @param e
	 *            The data event
	 * @return
	 * 		non-zero indicates event is handled.
	 */
	public int OnHandleDataEvent(Event e)
	{
		return 0;
	}

	/**
	 * Handle the button event.
	 *
	 * @param e
	 *            The button event
	 * @return
	 * 		non-zero indicates event is handled.
	 */
	public int OnHandleButtonEvent(Event e)
	{
		return 0;
	}

	/**
	 * Get the component interface object
	 * @param port Port number
	 * @return the component interface object
	 */
	protected IGainComponent getComponent(int port)
	{
		IGainComponent component = null;

		// With the port available and at least one sub-component, the port is mapped to an index,
		// and only indexes above 0 are looked up, e.g. index 2 returns getGainComponent(2). An
		// index of 0 or less logs -100 and returns null, and a null lookup logs -101. If the port
		// is unavailable or the module reports no sub-components, the top-level module itself is
		// returned.
		if (isPortAvailable(port) && m_duetModule.getGainComponentCount()>0)
		{
			int index = getComponentIndex(port);
			if (index > 0 )
			{
				component = m_duetModule.getGainComponent(index);
				if (component == null)
				{
					if (doError())
						log(1, constructErrorMsg(ERROR_COMPONENTINDEX, Integer.toString(index)));
				}
			}
			else if (doError())
				log(1, constructErrorMsg(ERROR_COMPONENTPORT, Integer.toString(port)));
		}
		else
			component = m_duetModule;

		return component;
	}

	/**
	 * GainComponent Event receiver
	 * @param evt
	 *            GainComponentEvent
	 * 
	 */
	public void processGainMuteEvent(GainComponentEvent evt)
	{
	    if (doDebug())
            log(4, "processGainMuteEvent()");
        
        if (evt == null)
        {
        	if (doError())
        		log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }

        try
        {
        	// The event index is used as a port to find the virtual device. Channel 143 is then
        	// set to match the mute state, mirroring the channel that OnHandleChannelEvent accepts
        	// for mute.
        	NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
        	if (virtualDev != null)
        	{
        		boolean bMuteOn = evt.getBoolValue();
        		if (bMuteOn)
        			MasterChannelOn(virtualDev,SETGAINMUTEONSTATE_CH);
        		else
        			MasterChannelOff(virtualDev,SETGAINMUTEONSTATE_CH);
        	}
        	else if (doError())
        		log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
        }
        catch (Exception e)
        {
        	if (doError())
        		log(1, constructErrorMsg(ERROR_EXCEPTION,e.toString()));
        }        

	}

	/**
	 * GainComponent Event receiver
	 * @param evt
	 *            GainComponentEvent
	 * 
	 */
	public void processGainEvent(GainComponentEvent evt)
	{
	    if (doDebug())
            log(4, "processGainEvent()");
        
        if (evt == null)
        {
        	if (doError())
        		log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }

        try
        {
        	NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
        	if (virtualDev != null)
        	{
        		// Gain changes come back as level 5, the same level OnHandleLevelEvent reads,
        		// carrying the event's int value.
        		MasterSendLevel(virtualDev,SETGAIN_LV,evt.getIntValue());
        	}
        	else if (doError())
        		log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
        }
        catch (Exception e)
        {
        	if (doError())
        		log(1, constructErrorMsg(ERROR_EXCEPTION,e.toString()));
        }
	}

	/**
	 * GainComponent Event receiver
	 * @param evt
	 *            GainComponentEvent
	 * 
	 */
	public void processGainRampEvent(GainComponentEvent evt)
	{
	    if (doDebug())
            log(4, "processGainRampEvent()");
        
        if (evt == null)
        {
        	if (doError())
        		log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }

        try
        {
        	NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
        	if (virtualDev != null)
        	{
        		LevelRamp rl = (LevelRamp) evt.getObjValue();
        		if (rl != null)
        		{
        			if (rl instanceof LevelRamp)
        			{
        				// Exactly one direction channel is left on while ramping: UP turns 140 on
        				// and 141 off, and DOWN does the reverse. STOP and INVALID clear both, and
        				// any other value changes nothing.
        				if (rl.equals(LevelRamp.UP))
        				{
        					MasterChannelOn(virtualDev,SETGAINRAMPUP_CH);
        					MasterChannelOff(virtualDev,SETGAINRAMPDOWN_CH);
        				}
        				else if (rl.equals(LevelRamp.DOWN))
        				{
        					MasterChannelOn(virtualDev,SETGAINRAMPDOWN_CH);
        					MasterChannelOff(virtualDev,SETGAINRAMPUP_CH);
        				}
        				else if (rl.equals(LevelRamp.STOP) || rl.equals(LevelRamp.INVALID))
        				{
        					MasterChannelOff(virtualDev,SETGAINRAMPUP_CH);
        					MasterChannelOff(virtualDev,SETGAINRAMPDOWN_CH);
        				}
        				
        			}
        			else if (doError())
        				log(1, constructErrorMsg(ERROR_INSTANCEOF,"getObjValue,LevelRamp"));
        		}
        		else if (doError())
        			log(1, constructErrorMsg(ERROR_EVENTDATANULL));
        	}
        	else if (doError())
        		log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
        }
        catch (Exception e)
        {
        	if (doError())
        		log(1, constructErrorMsg(ERROR_EXCEPTION,e.toString()));
        }
        
	}

	public Module getComponentModule()
	{
		// Returns null when the constructor's module did not implement IGainComponent.
		return (Module) m_duetModule;
	}
}
