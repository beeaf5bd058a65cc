/*
 * Bridges a video projector module and master string commands. OnHandleDataEvent needs both a
 * virtual device and the module for the port. It then answers "?VPROJPRESET" with the current
 * preset, or applies "VPROJPRESET" with a value; channel, level and button events are ignored with
 * 0. As the module's registered listener, processProjectorPresetEvent reports preset changes as
 * "VPROJPRESET-n" on the virtual device for the event's index.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IVideoProjectorComponent;
import com.evvato.duet.devicesdk.component.IVideoProjectorComponentListener;
import com.evvato.duet.devicesdk.component.VideoProjectorComponentEvent;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.VideoProjectorSNAPIConstants;

public class VideoProjectorComponent extends ComponentBase implements IVideoProjectorComponentListener,VideoProjectorSNAPIConstants {
	private IVideoProjectorComponent m_duetModule = null;

	public VideoProjectorComponent(Module mod) {
		super(mod, "VideoProjectorComponent", "IVideoProjectorComponent");
		if (mod instanceof IVideoProjectorComponent) {
			m_duetModule = (IVideoProjectorComponent) mod;
			m_duetModule.addVideoProjectorComponentListener(this);
		} else if (doError())
			log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
	}

	/**
	 * For subclasses that register under their own name and interface, as VideoProjectorComponent2
	 * and VideoProjectorComponent3 do.
	 */
	public VideoProjectorComponent(Module mod, String strcomponent, String strinterface) {
		super(mod, strcomponent, strinterface);
		if (mod instanceof IVideoProjectorComponent) {
			m_duetModule = (IVideoProjectorComponent) mod;
			m_duetModule.addVideoProjectorComponentListener(this);
		} else if (doError())
			log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
	}

	protected IVideoProjectorComponent getComponent(int port) {
		// The port is ignored, so one module serves every port.
		return m_duetModule;
	}

	// **************************************************************************************************
	// * Master Event Handlers *
	// **************************************************************************************************
	public int OnHandleChannelEvent(Event e) {
		return 0;
	}

	public int OnHandleLevelEvent(Event e) {
		return 0;
	}

	public int OnHandleButtonEvent(Event e) {
		return 0;
	}

	public int OnHandleDataEvent(Event e) {
		if (doDebug())
			log(4, new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleDataEvent(").append(e.getDPS().toString()).append(",").append(e.type == 64 ? SNAPIUtility.eventValToStr(e) : "").append(")").toString());
		int iport = e.dps.getPort();

		int ret = 0;
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(iport);
			// Both early returns give 0, so an unmapped port or a module without the projector
			// interface counts as not handled rather than as an error.
			if (virtualDev == null)
				return ret;

			IVideoProjectorComponent videoprojector = getComponent(iport);
			if (videoprojector == null)
				return ret;


			switch (e.type) {
			case 64:
				String data = SNAPIUtility.eventValToStr(e);
				if (data != null && data.length() > 0) {
					String command = getCommandName(data);
					
					if (command.compareToIgnoreCase("?VPROJPRESET") == 0) {
						if (doDebug())
							log(4, "called getProjectorPreset");
						int preset = videoprojector.getProjectorPreset();
						// For example, a current preset of 2 is answered with "VPROJPRESET-2" on
						// the same port's virtual device.
						MasterSendCommand(virtualDev, new StringBuffer("VPROJPRESET").append("-").append(preset).toString());
						ret = 1;
					} else if (command.compareToIgnoreCase("VPROJPRESET") == 0) {
						if (doDebug())
							log(4, "called setProjectorPreset");
						String value = getCommandValue(data);
						// A null value skips the module call but still returns 1. A non-numeric
						// value throws NumberFormatException and ends as -110.
						if (value != null)
							videoprojector.setProjectorPreset(Integer.valueOf(value).intValue());
						ret = 1;
					}
				}
				break;
			}
		} catch (Exception ex) {
			// Exceptions from the module or from parsing are reported to the caller as -110 and
			// logged when doError() is true.
			ret = ERROR_EXCEPTION;
			if (doError()) {
				log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
			}
		}
		return ret;
	}

	// **************************************************************************************************
	// * IVideoProjectorComponent Event Handlers *
	// **************************************************************************************************
	public void processProjectorPresetEvent(VideoProjectorComponentEvent evt) {
		if (doDebug())
			log(4, "processProjectorPresetEvent()");
		// A null event logs -103 and returns.
		if (evt == null) {
			if (doError())
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}

		try {
			int index = evt.getIndex();
 
			// The index is used as the port. For example, index 1 with value 4 sends
			// "VPROJPRESET-4" to port 1's virtual device, and a missing device logs -105.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(index);
			if (virtualDev != null) {
				MasterSendCommand(virtualDev, new StringBuffer("VPROJPRESET").append("-").append(evt.getIntValue()).toString());
			} else if (doError())
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
		} catch (Exception e) {
			if (doError()) {
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
			}
		}
	}

	// **************************************************************************************************
	// * Accessors *
	// **************************************************************************************************

	public Module getComponentModule() {
		return (Module) m_duetModule;
	}

}
