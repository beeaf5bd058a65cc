/*
 * Bridges a video conferencer module and master events in both directions. Channel events on an
 * available port go through getComponent, which picks the module or a sub-component for that port.
 * Certain channel numbers then become calls such as train, setPrivacyOn or swapPIP. The other way
 * round, the module calls processPIPEvent and processPrivacyEvent on this registered listener, and
 * these set channels 195 and 146 on the virtual device for the event's index. Those are the same
 * numbers the channel handler reads.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IVideoConferencerComponent;
import com.evvato.duet.devicesdk.component.IVideoConferencerComponentListener;
import com.evvato.duet.devicesdk.component.VideoConferencerComponentEvent;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.constants.VideoConferencerSNAPIConstants;

public class VideoConferencerComponent extends ComponentBase implements IVideoConferencerComponentListener,VideoConferencerSNAPIConstants {
	/**
	 * Null when the module lacks IVideoConferencerComponent; getComponent then returns null and
	 * the channel handler returns 0.
	 */
	private IVideoConferencerComponent m_duetModule = null;

	public VideoConferencerComponent(Module mod) {
		super(mod, "VideoConferencerComponent", "IVideoConferencerComponent");
		if (mod instanceof IVideoConferencerComponent) {
			m_duetModule = (IVideoConferencerComponent) mod;
			m_duetModule.addVideoConferencerComponentListener(this);
		} else if (doError())
			log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
	}

	/**
	 * Lets subclasses pass their own component name and interface string, as
	 * VideoConferencerComponent2 does, with the same listener wiring.
	 */
	public VideoConferencerComponent(Module mod, String strcomponent, String strinterface) {
		super(mod, strcomponent, strinterface);
		if (mod instanceof IVideoConferencerComponent) {
			m_duetModule = (IVideoConferencerComponent) mod;
			m_duetModule.addVideoConferencerComponentListener(this);
		} else if (doError())
			log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
	}

	protected IVideoConferencerComponent getComponent(int port) {
		IVideoConferencerComponent component = null;
		// With no module, or a module reporting no sub-components, the top-level module answers
		// for every port. When there is no module the result is null.
		if (m_duetModule == null || m_duetModule.getVideoConferencerComponentCount() <= 0)
			component = m_duetModule;
		else {
			// Only an index above zero is looked up. An index of 0 or below logs error -100 with
			// the port and leaves the result null.
			int index = getComponentIndex(port);
			if (index > 0) {
				component = m_duetModule.getVideoConferencerComponent(index);
				// A missing sub-component is logged as -101 with its index and returned as null,
				// so the caller does nothing.
				if (component == null && doError()) {
					log(1, constructErrorMsg(ERROR_COMPONENTINDEX, new StringBuffer().append(index).toString()));
				}
			} else if (doError())
				log(1, constructErrorMsg(ERROR_COMPONENTPORT, new StringBuffer().append(port).toString()));
		}
		return component;
	}

	// **************************************************************************************************
	// * Master Event Handlers *
	// **************************************************************************************************
	public int OnHandleChannelEvent(Event e) {
		if (doDebug())
			log(4, new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleChannelEvent(").append(e.getDPS().toString()).append(",").append(e.idx).append(")").toString());
		int iport = e.dps.getPort();

		// Ports rejected by isPortAvailable are ignored with 0 before any module lookup or
		// exception handling.
		if (!isPortAvailable(iport))
			return 0;

		int ret = 0;
		try {
			IVideoConferencerComponent videoconf = getComponent(iport);
			if (videoconf != null) {
				int ichannel = e.idx;

				// Type 4 maps several channels to one-shot actions and also turns privacy (146)
				// and PIP (195) on. Type 8 handles only 146 and 195 and turns them off, so those
				// two channels act as on/off pairs. Any other type or channel leaves ret at 0.
				switch (e.type) {
				case 4:
					switch (ichannel) {
					case TRAIN_CH:
						if (doDebug())
							log(4, "called train");
						videoconf.train();
						ret = 1;
						break;

					case SETPRIVACYONSTATE_CH:
						if (doDebug())
							log(4, "called setPrivacyOn-TRUE");
						videoconf.setPrivacyOn(true);
						ret = 1;
						break;

					case CYCLEPRIVACY_CH:
						if (doDebug())
							log(4, "called cyclePrivacy");
						videoconf.cyclePrivacy();
						ret = 1;
						break;

					case CYCLEPIPPOSITION_CH:
						if (doDebug())
							log(4, "called cyclePIPPosition");
						videoconf.cyclePIPPosition();
						ret = 1;
						break;

					case SETPIPONSTATE_CH:
						if (doDebug())
							log(4, "called setPIPOn-TRUE");
						videoconf.setPIPOn(true);
						ret = 1;
						break;

					case CYCLEPIP_CH:
						if (doDebug())
							log(4, "called cyclePIP");
						videoconf.cyclePIP();
						ret = 1;
						break;

					case SWAPPIP_CH:
						if (doDebug())
							log(4, "called swapPIP");
						videoconf.swapPIP();
						ret = 1;
						break;

					}
					break;

				case 8:
					switch (ichannel) {
					case SETPRIVACYONSTATE_CH:
						if (doDebug())
							log(4, "called setPrivacyOn-FALSE");
						videoconf.setPrivacyOn(false);
						ret = 1;
						break;

					case SETPIPONSTATE_CH:
						if (doDebug())
							log(4, "called setPIPOn-FALSE");
						videoconf.setPIPOn(false);
						ret = 1;
						break;
					}
					break;
				}
			}
		} catch (Exception ex) {
			// An exception from the module call is returned to the caller as -110 and logged when
			// doError() is true.
			ret = ERROR_EXCEPTION;
			if (doError()) {
				log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
			}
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

	// **************************************************************************************************
	// * Accessors *
	// **************************************************************************************************
	public Module getComponentModule() {
		return (Module) m_duetModule;
	}

	public void processPIPEvent(VideoConferencerComponentEvent evt) {
		if (doDebug())
			log(4, "processPIPEvent()");
		// A null event logs -103 and returns without touching any channel.
		if (evt == null) {
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}

		try {
			int index = evt.getIndex();

			// The event's index is used as the port, so an event with index 1 and value true turns
			// channel 195 on for port 1's virtual device. If that port has no device, -105 is
			// logged with the index.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(index);
			if (virtualDev != null) {
				if (evt.getBoolValue()) {
					MasterChannelOn(virtualDev, SETPIPONSTATE_CH);
				} else {
					MasterChannelOff(virtualDev, SETPIPONSTATE_CH);
				}
			} else
				if (doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
		} catch (Exception e) {
			if (doError()) {
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
			}
		}
	}

	public void processPrivacyEvent(VideoConferencerComponentEvent evt) {
		if (doDebug())
			log(4, "processPrivacyEvent()");
		if (evt == null) {
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}

		try {
			// Same flow as processPIPEvent, except the boolean drives channel 146, the privacy
			// channel read in OnHandleChannelEvent.
			int index = evt.getIndex();
			NetLinxDevice virtualDev = getVirtualDevicebyPort(index);

			if (virtualDev != null) {
				if (evt.getBoolValue()) {
					MasterChannelOn(virtualDev, SETPRIVACYONSTATE_CH);
				} else {
					MasterChannelOff(virtualDev, SETPRIVACYONSTATE_CH);
				}
			} else
				if (doError())
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
		} catch (Exception e) {
			if (doError()) {
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
			}
		}
	}

}
