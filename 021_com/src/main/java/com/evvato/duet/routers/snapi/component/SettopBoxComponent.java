/*
 * Connects a set top box module's A/B switch to a NetLinx virtual device. Channel events on the
 * virtual device's port call the module. A type 4 event on channel 42 cycles the switch, and type
 * 4 and type 8 events on channel 212 set the B switch on and off. The module's B-switch events
 * come back as channel 212 on or off, so one channel carries both command and feedback. A second
 * constructor lets a subclass register under other names.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.ISettopBoxComponent;
import com.evvato.duet.devicesdk.component.ISettopBoxComponentListener;
import com.evvato.duet.devicesdk.component.SettopBoxComponentEvent;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.constants.SettopBoxSNAPIConstants;

/**
 * helper class for Set Top Box Component
 */
public class SettopBoxComponent extends ComponentBase implements
		ISettopBoxComponentListener, SettopBoxSNAPIConstants {

	private ISettopBoxComponent m_duetModule = null;

	public SettopBoxComponent(Module mod) {
		super(mod, "SettopBoxComponent", "ISettopBoxComponent");
		if (mod instanceof ISettopBoxComponent) {
			this.m_duetModule = (ISettopBoxComponent) mod;
			this.m_duetModule.addSettopBoxComponentListener(this);
		} else if (this.doError())
			this.log(1, this.constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
	}

	/**
	 * Registers just like the one-argument constructor, but under names the caller supplies, as
	 * SettopBoxComponent2 does.
	 */
	public SettopBoxComponent(Module mod, String strcomponent, String strinterface) {
		super(mod, strcomponent, strinterface);
		if (mod instanceof ISettopBoxComponent) {
			this.m_duetModule = (ISettopBoxComponent) mod;
			this.m_duetModule.addSettopBoxComponentListener(this);
		} else if (this.doError())
			this.log(1, this.constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
	}

	/**
	 * Ignores the port, so every port maps to the single module; the result is null if the
	 * constructor rejected it.
	 */
	protected ISettopBoxComponent getComponent(int port) {
		return this.m_duetModule;
	}

	public int OnHandleChannelEvent(Event e) {
		if (this.doDebug())
			this.log(4, new StringBuffer(String
					.valueOf(getComponentName())).append(
					":OnHandleChannelEvent(").append(
					e.getDPS().toString()).append(",").append(e.idx).append(
					")").toString());
		// Events on ports that are not available are dropped before any work and return 0.
		if (!isPortAvailable(e.dps.getPort()))
			return 0;

		int ret = 0;

		try {
			ISettopBoxComponent settop = getComponent(e.dps.getPort());
			// A null component means the module was rejected, and ret stays 0.
			if (settop != null) {
				switch (e.type) {
				case 4:
					switch (e.idx) {
					// Channel 42 acts only on type 4 events; a type 8 event on it matches nothing
					// and returns 0.
					case CYCLEABSWITCH_CH:
						if (this.doDebug())
							this.log(4, "called cycleABSwitch");
						settop.cycleABSwitch();
						ret = 1;
						break;
					case SETBSWITCHONSTATE_CH:
						if (this.doDebug())
							this.log(4, "called setBSwitchOn-TRUE");
						settop.setBSwitchOn(true);
						ret = 1;
						break;
					}
					break;
				case 8:
					switch (e.idx) {
					case SETBSWITCHONSTATE_CH:
						if (this.doDebug())
							this.log(4, "called setBSwitchOn-FALSE");
						settop.setBSwitchOn(false);
						ret = 1;
						break;
					}
					break;
				default:
				}
			}
		} catch (Exception ex) {
			// An exception from a module call becomes -110 and is logged, not rethrown.
			ret = ERROR_EXCEPTION;
			if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
		}

		return ret;
	}

	public int OnHandleLevelEvent(Event e) {
		return 0;
	}

	public int OnHandleDataEvent(Event e) {
		return 0;
	}

	public int OnHandleButtonEvent(Event e) {
		return 0;
	}

	/**
	 * A true value turns channel 212 on and false turns it off. A missing device logs -105 with
	 * the event index.
	 */
	public void processBSwitchEvent(SettopBoxComponentEvent evt) {
		if (this.doDebug())
			this.log(4, "processBSwitchEvent()");
		if (evt == null) {
			if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try {
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				if (evt.getBoolValue())
					this.MasterChannelOn(virtualDev, SETBSWITCHONSTATE_CH);
				else
					this.MasterChannelOff(virtualDev, SETBSWITCHONSTATE_CH);
			} else if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt
						.getIndex())));
		} catch (Exception e) {
			if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	public Module getComponentModule() {
		return ((Module) this.m_duetModule);
	}
}
