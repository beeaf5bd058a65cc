/*
 * Relays sensor module events to a NetLinx virtual device as channel and level feedback. The
 * constructor registers this object as a listener. processSensorStateEvent drives channel 255 from
 * a PowerState, and processSensorValueEvent sends the event's integer on level 7, each picking the
 * virtual device by the event's index. Every incoming NetLinx event is ignored with 0.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.ISensorComponentListener;
import com.evvato.duet.devicesdk.component.SensorComponentEvent;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.constants.SensorSNAPIConstants;

/**
 * helper class for Sensor Component
 */
public class SensorComponent extends ComponentBase implements
		ISensorComponentListener, SensorSNAPIConstants {

	/**
	 * Stays null unless the constructor's module implements ISensorComponent.
	 */
	private ISensorComponent m_duetModule = null;

	public SensorComponent(Module mod) {
		super(mod, "SensorComponent", "ISensorComponent");
		if (mod instanceof ISensorComponent) {
			this.m_duetModule = (ISensorComponent) mod;
			this.m_duetModule.addSensorComponentListener(this);
		} else if (this.doError())
			this.log(1, this
					.constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
	}

	/**
	 * Gated by isPortAvailable rather than a null check. When the port is unavailable or there are
	 * no sub-components, the module itself is returned. An index of zero or less logs -100 and
	 * returns null, and a null sub-component logs -101.
	 */
	protected ISensorComponent getComponent(int port) {
		ISensorComponent component = null;
		if ((isPortAvailable(port))
				&& (this.m_duetModule.getSensorComponentCount() > 0)) {
			int index = getComponentIndex(port);
			if (index > 0) {
				component = this.m_duetModule.getSensorComponent(index);
				if ((component == null) && (this.doError()))
					this.log(1, this.constructErrorMsg(ERROR_COMPONENTINDEX,
							new StringBuffer().append(index).toString()));
			} else if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_COMPONENTPORT, new StringBuffer()
						.append(port).toString()));
		} else {
			component = this.m_duetModule;
		}
		return component;
	}

	public int OnHandleChannelEvent(Event e) {
		return 0;
	}

	public int OnHandleLevelEvent(Event e) {
		return 0;
	}

	/**
	 * No data commands exist for sensors, so every event type here returns 0.
	 */
	public int OnHandleDataEvent(Event e) {
		return 0;
	}

	public int OnHandleButtonEvent(Event e) {
		return 0;
	}

	public Module getComponentModule() {
		return ((Module) this.m_duetModule);
	}

	/**
	 * ON turns channel 255 on, while OFF and INVALID both turn it off. Any other state logs -117
	 * with its name. A null value logs -115, a missing device -116, and a failed cast -110.
	 */
	public void processSensorStateEvent(SensorComponentEvent evt) {
		if (this.doDebug())
			this.log(4, "processSensorStateEvent()");
		if (evt == null) {
			if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try {
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				PowerState ps = (PowerState) evt.getObjValue();
				if(ps != null) {
					if(ps instanceof PowerState) {
						if (ps.equals(PowerState.ON))
				          this.MasterChannelOn(virtualDev, 255);
			        else if (ps.equals(PowerState.OFF))
				          this.MasterChannelOff(virtualDev, 255);
			        else if (ps.equals(PowerState.INVALID)) {
				          this.MasterChannelOff(virtualDev, 255);
			        }
			        else if (this.doError())
				         this.log(1, this.constructErrorMsg(ERROR_VALUENOTPROCESSED, ps.getName()));
				     }
			        else if (this.doError())
				        this.log(1, this.constructErrorMsg(ERROR_INSTANCEOF, "Event Object Value, PowerState"));
				}
				else if (this.doError())
					this.log(1, this.constructErrorMsg(ERROR_EVENTDATANULL));
			} else if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_VIRTUALNOTFOUND));
		} catch (Exception e) {
			if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	public void processSensorValueEvent(SensorComponentEvent evt) {
		if (this.doDebug())
			this.log(4, "processSensorValueEvent()");
		if (evt == null) {
			if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try {
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			// The integer is passed on unchanged, with no range check. A missing device logs -105
			// with the index, not the -116 used by the state event.
			if (virtualDev != null)
				this.MasterSendLevel(virtualDev, 7, evt.getIntValue());
			else if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt
						.getIndex())));
		} catch (Exception e) {
			if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}
}
