/*
 * Bridges a video processor module and master events. Event type 4 on channel 137 cycles the
 * preset. String data commands query, save or set a preset once the port has a virtual device.
 * Preset events from the module, received as its listener, are sent back as a "VPROCPRESET-n"
 * command. Handlers return 1 when they act, 0 when they ignore the event, and -110 when an
 * exception is caught.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IVideoProcessorComponent;
import com.evvato.duet.devicesdk.component.IVideoProcessorComponentListener;
import com.evvato.duet.devicesdk.component.VideoProcessorComponentEvent;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.VideoProcessorSNAPIConstants;

public class VideoProcessorComponent extends ComponentBase implements IVideoProcessorComponentListener,VideoProcessorSNAPIConstants {
	private IVideoProcessorComponent m_duetModule = null;

	public VideoProcessorComponent(Module mod) {
		super(mod, "VideoProcessorComponent", "IVideoProcessorComponent");
		if (mod instanceof IVideoProcessorComponent) {
			m_duetModule = (IVideoProcessorComponent) mod;
			m_duetModule.addVideoProcessorComponentListener(this);
		} else if (doError())
			log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
	}

	/**
	 * For subclasses that register under their own name and interface, as VideoProcessorComponent2
	 * does.
	 */
	public VideoProcessorComponent(Module mod, String strcomponent, String strinterface) {
		super(mod, strcomponent, strinterface);
		if (mod instanceof IVideoProcessorComponent) {
			m_duetModule = (IVideoProcessorComponent) mod;
			m_duetModule.addVideoProcessorComponentListener(this);
		} else if (doError())
			log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
	}

	protected IVideoProcessorComponent getComponent(int port) {
		// The port is ignored, so one module serves every port.
		return m_duetModule;
	}

	// **************************************************************************************************
	// * Master Event Handlers *
	// **************************************************************************************************
	public int OnHandleChannelEvent(Event e) {
		if (doDebug())
			log(4, new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleChannelEvent(").append(e.getDPS().toString()).append(",").append(e.idx).append(")").toString());
		int iport = e.dps.getPort();

		if (!isPortAvailable(iport))
			return 0;

		int ret = 0;

		try {
			// Only type 4 on channel 137 is acted on; any other event leaves ret at 0.
			IVideoProcessorComponent display = getComponent(iport);
			if (display != null) {
				switch (e.type) {
				case 4:
					switch (e.idx) {
					case CYCLEVIDEOPROCESSORPRESET_CH:
						if (doDebug())
							log(4, "called cycleVideoProcessorPreset");
						display.cycleVideoProcessorPreset();
						ret = 1;
						break;
					}
					break;
				}
			}
		} catch (Exception ex) {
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
		if (doDebug())
			log(4, new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleDataEvent(").append(e.getDPS().toString()).append(",").append(e.type == 64 ? SNAPIUtility.eventValToStr(e) : "").append(")").toString());

		int ret = 0;
		try {
			// Without a virtual device there is nowhere to send a reply, so the command is ignored
			// with 0 even if the module exists.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
			if (virtualDev == null)
				return ret;

			IVideoProcessorComponent video = getComponent(e.dps.getPort());
			if (video != null) {
				switch (e.type) {
				case 64:
					String data = SNAPIUtility.eventValToStr(e);
					// Null or empty data is ignored. Command names are compared without regard to
					// case.
					if (data != null && data.length() > 0) {
						String command = getCommandName(data);
						String value = getCommandValue(data);
						if (command.compareToIgnoreCase("?VPROCPRESET") == 0) {
							if (doDebug())
								log(4, "called getVideoProcessorPreset()");
							int preset = video.getVideoProcessorPreset();
							// The query is answered at once on the same port's virtual device; for
							// example, a current preset of 3 sends "VPROCPRESET-3".
							MasterSendCommand(virtualDev, new StringBuffer("VPROCPRESET").append("-").append(preset).toString());
							ret = 1;
						}else if (command.compareToIgnoreCase("VPROCPRESETSAVE") == 0) {
							if (doDebug())
								log(4, "called saveVideoProcessorPreset");
							// A null or non-numeric value throws NumberFormatException here, which
							// the catch turns into -110 before the module is called.
							int index = Integer.valueOf(value).intValue();
							video.saveVideoProcessorPreset(index);
							ret = 1;
						} else if (command.compareToIgnoreCase("VPROCPRESET") == 0) {
							if (doDebug())
								log(4, "called setVideoProcessorPreset");
							int index = Integer.valueOf(value).intValue();
							// No reply is sent from this branch; preset reports reach the master
							// through processVideoProcessorPresetEvent.
							video.setVideoProcessorPreset(index);
							ret = 1;
						}
					}
					break;
				}
			}
		} catch (Exception ex) {
			ret = ERROR_EXCEPTION;
			if (doError()) {
				log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
			}
		}
		return ret;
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

	public void processVideoProcessorPresetEvent(VideoProcessorComponentEvent evt) {
		if (doDebug())
			log(4, "processVideoProcessorPresetEvent()");
		// A null event logs -103 and returns.
		if (evt == null) {
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}

		try {
			int index = evt.getIndex();

			// The event's index serves as the port. For example, index 1 with value 5 sends
			// "VPROCPRESET-5" to port 1's virtual device, and a missing device logs -105.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(index);
			if (virtualDev != null) {
				int value = evt.getIntValue();
				MasterSendCommand(virtualDev, new StringBuffer("VPROCPRESET").append("-").append(value).toString());
			} else if (doError())
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
		} catch (Exception e) {
			if (doError()) {
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
			}
		}
	}
}
