/*
 * Connects a Duet module implementing IMotorComponent to NetLinx virtual devices. Channel pushes
 * on 2, 4 and 5 set the motor direction, and 187 cycles presets. Level 6 sets the position, and
 * MOTORPRESET commands set or query the preset. getComponent picks the sub-motor for a port or
 * falls back to the module itself. Changes the module reports come back through the listener
 * methods as channels 2, 4 and 5, a MOTORPRESET command and level 6, so the same numbers are used
 * in both directions.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.Level;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IMotorComponent;
import com.evvato.duet.devicesdk.component.IMotorComponentListener;
import com.evvato.duet.devicesdk.component.MotorComponentEvent;
import com.evvato.duet.devicesdk.type.MotorDirection;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.MotorSNAPIConstants;

@SuppressWarnings("restriction")
public class MotorComponent extends ComponentBase implements IMotorComponentListener, MotorSNAPIConstants {
	private IMotorComponent m_duetModule =null;

	public MotorComponent(Module mod){
		super(mod, "MotorComponent", "IMotorComponent");
	    if(mod instanceof IMotorComponent) {
	    	m_duetModule = (IMotorComponent)mod;
	    	m_duetModule.addMotorComponentListener(this);
	    }
	    else if(doError()) {
	    	log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
	    }
	}
	
	/**
	 * When the port is available and the module reports sub-motors, the port is mapped to an index
	 * that must be greater than 0. That index fetches a sub-motor; a non-positive index logs -100
	 * and a missing motor logs -101, both returning null. In every other case, including a module
	 * with zero sub-motors, the module itself handles the port.
	 */
	protected IMotorComponent getComponent(int port) {
		IMotorComponent component=null;
		int index;
		if(isPortAvailable(port) && m_duetModule.getMotorComponentCount()>0)
		{
			index = getComponentIndex(port);
			if(index>0)
			{
				component = m_duetModule.getMotorComponent(index);
				if(component==null) {
					if(doError())
						log(1, constructErrorMsg(ERROR_COMPONENTINDEX, Integer.toString(index)));
				}
			}
			else {
				if(doError())
					log(1, constructErrorMsg(ERROR_COMPONENTPORT, Integer.toString(port)));
			}
		}
		else
			component = m_duetModule;
		return component;	
	}
	@Override
	public int OnHandleChannelEvent(Event e) {
		if(doDebug())
			log(4, new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleChannelEvent(").append(e.getDPS().toString()).append(",").
				append(e.idx).append(")").toString());
		
		// Events on ports that are not available are ignored with 0 before any lookup.
		if(!isPortAvailable(e.dps.getPort()))
			return 0;
		int ret=0;
		try {
			IMotorComponent motor = getComponent(e.dps.getPort());
			if(motor!=null)
			{
				// Only type 4 events are acted on, and only indexes 2, 4, 5 and 187; anything else
				// returns 0.
				switch (e.type) {
					case 4:
						switch (e.idx) {
							case SETMOTORDIRECTIONSTOP_CH:
								if(doDebug())
									log(4, "called setMotorDirection-STOP");
								motor.setMotorDirection(MotorDirection.STOP);
								ret=1;
								break;
							case SETMOTORDIRECTIONOPEN_CH:
								if(doDebug())
									log(4, "called setMotorDirection-OPEN");
								motor.setMotorDirection(MotorDirection.OPEN);
								ret=1;
								break;
							case SETMOTORDIRECTIONCLOSE_CH:
								if(doDebug())
									log(4, "called setMotorDirection-CLOSE");
								motor.setMotorDirection(MotorDirection.CLOSE);
								ret=1;
								break;
							case CYCLEMOTORPRESET_CH:
								if(doDebug())
									log(4, "called cycleMotorPreset");
								motor.cycleMotorPreset();
								ret=1;
								break;
						}
						break;
				}
				
			}
		}
		catch (Exception ex) {
			ret = ERROR_EXCEPTION;
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
		}
		return ret;
	}
	
	@Override
	public int OnHandleDataEvent(Event e) {
		if(doDebug())
			log(4, new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleDataEvent(").append(e.getDPS().toString()).append(",").
				append(e.type==64?SNAPIUtility.eventValToStr(e):"").append(")").toString());
		
		int ret=0;
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
			// Unlike ModuleComponent, a port without a virtual device returns 0 here rather than
			// an error code.
			if(virtualDev==null) {
				return 0;
			}
			IMotorComponent motor = getComponent(e.dps.getPort());
			if(motor!=null)
			{
				String command, value, data;
				switch (e.type)
				{
					case 64:
						data = SNAPIUtility.eventValToStr(e);
						if(data!=null && data.length()>0) {
							command = getCommandName(data);
							if (command.compareToIgnoreCase("?MOTORPRESET")==0) {
								if(doDebug())
									log(4, "called getMotorPreset");
								int preset = motor.getMotorPreset();
								// The query is answered at once with the module's current preset;
								// preset 3 gives MOTORPRESET-3.
								MasterSendCommand(virtualDev, new StringBuffer("MOTORPRESET").append('-').append(preset).toString());
								ret=1;
							}
							else if (command.compareToIgnoreCase("MOTORPRESET")==0) {
								value = getCommandValue(data);
								// ret is 1 even when the value is null and nothing is set. A
								// non-numeric value makes Integer.valueOf throw, giving -110.
								if(value!=null) {
									if(doDebug())
										log(4, "called setMotorPreset");
						            motor.setMotorPreset(Integer.valueOf(value));
								}
								ret=1;
							}
						}
						break;
				}
				
			}
		}
		catch (Exception ex) {
			ret = ERROR_EXCEPTION;
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
		}
		
		return ret;
	}
	
	@Override
	public int OnHandleButtonEvent(Event e) {
		return 0;
	}
	@Override
	public int OnHandleLevelEvent(Event e) {
		if(doDebug())
			log(4, new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleLevelEvent(").append(e.getDPS().toString()).append(",").
				append(e.idx).append(")").toString());
		
		if(!isPortAvailable(e.dps.getPort()))
			return 0;		
		int ret=0;
		try 	{
			IMotorComponent motor = getComponent(e.dps.getPort());
			if(motor!=null)
			{
				short value;
				if(e.type==16)
				{
					// Only levels with dataType 1 are used, read as a short. Index 6 sets the
					// position, and other indexes return 0.
					if(e.dataType==1) {
						value = ((Level)e.dataValue).shortValue();
						switch(e.idx)
						{
							case SETMOTORPOSITION_LV:
								if(doDebug())
									log(4, "called setMotorPosition");
					           	motor.setMotorPosition(value);
								ret=1;
								break;
						}
					}
				}
			}
		}
		catch (Exception ex){
			ret = ERROR_EXCEPTION;
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
		}
		
		return ret;
	}
	
	@Override
	public void processMotorDirectionEvent(MotorComponentEvent evt) {
		if(doDebug())
			log(4, "processMotorDirectionEvent()");
		if(evt==null) {
			if(doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev!=null)
			{
				// The cast throws ClassCastException for an object that is not a MotorDirection,
				// and that is logged as -110. A null value logs -115.
				MotorDirection md = (MotorDirection)evt.getObjValue();
				if(md!=null)
				{
					if (md instanceof MotorDirection) {
						// For each handled direction, the other two channels are turned off before
						// one is turned on, leaving exactly one of 2, 4 and 5 on.
						if (md.equals(MotorDirection.CLOSE)) {
							MasterChannelOff(virtualDev, SETMOTORDIRECTIONSTOP_CH);  // stop
							MasterChannelOff(virtualDev, SETMOTORDIRECTIONOPEN_CH);  // open
							MasterChannelOn(virtualDev, SETMOTORDIRECTIONCLOSE_CH);  // close
						}
						else if (md.equals(MotorDirection.OPEN)) {
							MasterChannelOff(virtualDev, SETMOTORDIRECTIONSTOP_CH);  // stop
							MasterChannelOn(virtualDev, SETMOTORDIRECTIONOPEN_CH);  // open
							MasterChannelOff(virtualDev, SETMOTORDIRECTIONCLOSE_CH);  // close
						}
						else if (md.equals(MotorDirection.STOP) || md.equals(MotorDirection.INVALID) || md.equals(MotorDirection.UNKNOWN)) {
							MasterChannelOn(virtualDev, SETMOTORDIRECTIONSTOP_CH);  // stop
							MasterChannelOff(virtualDev, SETMOTORDIRECTIONOPEN_CH);  // open
							MasterChannelOff(virtualDev, SETMOTORDIRECTIONCLOSE_CH);  // close
						}
					}
					else {
						if(doError())
							log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,MotorDirection"));
					}
				}
				else {
					if(doError())
						log(1, constructErrorMsg(ERROR_EVENTDATANULL));
				}
			}
			else {
				if(doError())
					log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
			}
		}
		catch (Exception e) {
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	@Override
	public void processMotorPresetEvent(MotorComponentEvent evt) {
		if(doDebug())
			log(4, "processMotorPresetEvent()");
		if(evt==null) {
			if(doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev!=null)
				MasterSendCommand(virtualDev, new StringBuffer("MOTORPRESET").append('-').append(evt.getIntValue()).toString());
			else {
				if(doError())
					log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
			}
		}
		catch (Exception e) {
			if(doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	@Override
	public void processMotorPositionEvent(MotorComponentEvent evt) {
		if(doDebug())
			log(4, "processMotorPositionEvent()");
		if(evt==null) {
			if(doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if(virtualDev!=null)
			{
				// The position goes out on level 6, the same level OnHandleLevelEvent reads to set
				// it.
				MasterSendLevel(virtualDev, SETMOTORPOSITION_LV, evt.getIntValue());
			}
			else {
				if(doError())
					log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
			}
		}
		catch( Exception e) {
				if(doError())
					log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}
	/**
	 * Returns null when the constructor's module was not an IMotorComponent.
	 */
	@Override
	public Module getComponentModule() {
		return (Module)m_duetModule;
	}

}
