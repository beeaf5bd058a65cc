/*
 * Bridges a document-camera Duet module and NetLinx virtual devices in both directions. Incoming
 * channel and level events on a port become calls on the module's setters, ramp and cycle methods.
 * The module's component events arrive through the listener callbacks and are turned back into
 * channel on/off and level feedback on the virtual device whose port matches the event index. The
 * module reference is captured and registered as a listener once, in the constructor. If the
 * module does not implement the camera interface, the reference stays null and every incoming
 * event returns 0. Channel and level numbers are shared by both directions, so a zoom-in command
 * on channel 159 is reported back on channel 159; exceptions are caught and logged rather than
 * propagated.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.Level;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.DocumentCameraComponentEvent;
import com.evvato.duet.devicesdk.component.IDocumentCameraComponent;
import com.evvato.duet.devicesdk.component.IDocumentCameraComponentListener;
import com.evvato.duet.devicesdk.type.FocusRamp;
import com.evvato.duet.devicesdk.type.IrisRamp;
import com.evvato.duet.devicesdk.type.ZoomRamp;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.constants.DocumentCameraSNAPIConstants;

/**
 * Acts both as the command router for one camera module and as that module's listener, so one
 * object handles both directions.
 */
public class DocumentCameraComponent extends ComponentBase implements
		IDocumentCameraComponentListener, DocumentCameraSNAPIConstants {
	/**
	 * Camera module that commands go to; null when the constructor's module does not implement
	 * IDocumentCameraComponent, which makes getComponent return null so the channel and level
	 * handlers do nothing.
	 */
	private IDocumentCameraComponent m_duetModule = null;
	/**
	 * Uses the fixed component and interface names; registering this object as listener is what
	 * routes the module's feedback events into the process methods below.
	 */
	public DocumentCameraComponent(Module mod) {
		super(mod, "DocumentCameraComponent", "IDocumentCameraComponent");
		
		// The type check before the cast avoids a ClassCastException; on failure error -102 is
		// logged with the interface name and no listener is registered.
		if (mod instanceof IDocumentCameraComponent)
		{
			m_duetModule = (IDocumentCameraComponent)mod;
			m_duetModule.addDocumentCameraComponentListener(this);
		}
		else
		{
			if (doError())
				log(1, this.constructErrorMsg(ERROR_INSTANCEOF, this.getComponentInterface()));
		}
	
	}

	/**
	 * Lets subclasses report a different component and interface name while keeping the same
	 * bridging; DocumentCameraComponent2 uses it.
	 */
	public DocumentCameraComponent(Module mod, String strcomponent,
			String strinterface) {
		super(mod, strcomponent, strinterface);
		
		if (mod instanceof IDocumentCameraComponent)
		{
			m_duetModule = (IDocumentCameraComponent)mod;
			m_duetModule.addDocumentCameraComponentListener(this);
		}
		else
		{
			if (doError())
				log(1, this.constructErrorMsg(ERROR_INSTANCEOF, this.getComponentInterface()));
		}
	
	}

	/**
	 * The port is ignored: every port resolves to the same module, so only isPortAvailable decides
	 * which ports are served.
	 */
	protected IDocumentCameraComponent getComponent(int port) {
		return (m_duetModule);
	}

	/**
	 * Maps channel events to camera commands. Returns 1 when a known channel was acted on, and 0
	 * when the port is unavailable, the module is missing, or the channel or event type is not
	 * recognised. Returns -110 when the module call throws.
	 */
	public int OnHandleChannelEvent(Event e) {

		if (doDebug())
			log(4, this.getComponentName()
					+ ":OnHandleChannelEvent("
					+ e.getDPS().toString() + "," + e.idx
					 + ")");

		// Unavailable ports are rejected before any module lookup, so they never reach the try
		// block and always yield 0.
		if (this.isPortAvailable(e.dps.getPort()) == false) 
			return 0;
		
		int ret = 0;
		try {
			IDocumentCameraComponent doccamera = this.getComponent(e.dps.getPort());
			if (doccamera != null) {
				// The channel number picks the command, while the event type switched on next
				// picks press or release behaviour.
				int ichannel = e.idx;
				switch (e.type) {
				// channel off
				case 8:
					// On release, both channels of a ramp pair stop the same ramp, so letting go
					// of either zoom button (158 or 159) sends ZoomRamp.STOP no matter which one
					// was pressed.
					switch (ichannel) {
					case SETZOOMRAMPIN_CH:
					case SETZOOMRAMPOUT_CH:
						if (doDebug())
							log(4,
									"called setZoomRamp-STOP");
						doccamera.setZoomRamp(ZoomRamp.STOP);
						ret = 1;
						break;
					case SETFOCUSRAMPNEAR_CH:
					case SETFOCUSRAMPFAR_CH:
						if (doDebug())
							log(4,
									"called setFocusRamp-STOP");
						doccamera.setFocusRamp(FocusRamp.STOP);
						ret = 1;
						break;
					// Autofocus, auto-iris and the two lights are held states: channel off clears
					// them, mirroring channel on, which sets them.
					case SETAUTOFOCUSONSTATE_CH:
						if (doDebug())
							log(4,
									"called setAutoFocusOn-FALSE");
						doccamera.setAutoFocusOn(false);
						ret = 1;
						break;
					case SETAUTOIRISONSTATE_CH:
						if (doDebug())
							log(4,
									"called setAutoIrisOn-FALSE");
						doccamera.setAutoIrisOn(false);
						ret = 1;
						break;
					case SETIRISRAMPOPEN_CH:
					case SETIRISRAMPCLOSE_CH:
						if (doDebug())
							log(4,
									"called setIrisRamp-STOP");
						doccamera.setIrisRamp(IrisRamp.STOP);
						ret = 1;
						break;
					case SETLOWERLIGHTONSTATE_CH:
						if (doDebug())
							log(4,
									"called setLowerLightOn-FALSE");
						doccamera.setLowerLightOn(false);
						ret = 1;
						break;
					case SETUPPERLIGHTONSTATE_CH:
						if (doDebug())
							log(4,
									"called setUpperLightOn-FALSE");
						doccamera.setUpperLightOn(false);
						ret = 1;
						break;
					default:
						break;
	
					}
					break;
				// channel on
				case 4:
					// Each ramp pair is split here by direction, e.g. 159 ramps zoom in and 158
					// zooms out; the matching off event above sends STOP.
					switch (ichannel) {
					case SETZOOMRAMPIN_CH:
						if (doDebug())
							log(4, "called setZoomRamp-IN");
						doccamera.setZoomRamp(ZoomRamp.IN);
						ret = 1;
						break;
					case SETZOOMRAMPOUT_CH:
						if (doDebug())
							log(4, "called setZoomRamp-OUT");
						doccamera.setZoomRamp(ZoomRamp.OUT);
						ret = 1;
						break;
					case SETFOCUSRAMPNEAR_CH:
						if (doDebug())
							log(4,
									"called setFocusRamp-NEAR");
						doccamera.setFocusRamp(FocusRamp.NEAR);
						ret = 1;
						break;
					case SETFOCUSRAMPFAR_CH:
						if (doDebug())
							log(4,
									"called setFocusRamp-FAR");
						doccamera.setFocusRamp(FocusRamp.FAR);
						ret = 1;
						break;
					case SETAUTOFOCUSONSTATE_CH:
						if (doDebug())
							log(4,
									"called setAutoFocusOn-TRUE");
						doccamera.setAutoFocusOn(true);
						ret = 1;
						break;
					case SETAUTOIRISONSTATE_CH:
						if (doDebug())
							log(4,
									"called setAutoIrisOn-TRUE");
						doccamera.setAutoIrisOn(true);
						ret = 1;
						break;
					case SETIRISRAMPOPEN_CH:
						if (doDebug())
							log(4,
									"called setIrisRamp-OPEN");
						doccamera.setIrisRamp(IrisRamp.OPEN);
						ret = 1;
						break;
					case SETIRISRAMPCLOSE_CH:
						if (doDebug())
							log(4,
									"called setIrisRamp-CLOSE");
						doccamera.setIrisRamp(IrisRamp.CLOSE);
						ret = 1;
						break;
					case SETLOWERLIGHTONSTATE_CH:
						if (doDebug())
							log(4,
									"called setLowerLightOn-TRUE");
						doccamera.setLowerLightOn(true);
						ret = 1;
						break;
					case SETUPPERLIGHTONSTATE_CH:
						if (doDebug())
							log(4,
									"called setUpperLightOn-TRUE");
						doccamera.setUpperLightOn(true);
						ret = 1;
						break;
					// Cycle commands act only on press; channels 172, 173 and 176 have no off
					// case, so releasing them returns 0.
					case CYCLEAUTOFOCUS_CH:
						if (doDebug())
							log(4,
									"called cycleAutoFocus");
						doccamera.cycleAutoFocus();
						ret = 1;
						break;
					case CYCLEAUTOIRIS_CH:
						if (doDebug())
							log(4,
									"called cycleAutoIris");
						doccamera.cycleAutoIris();
						ret = 1;
						break;
					case CYCLELIGHT_CH:
						if (doDebug())
							log(4,
									"called cycleLight");
						doccamera.cycleLight();
						ret = 1;
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception ex) {
			// Any exception from the module is turned into -110, so the caller receives a status
			// code instead of the exception.
			ret = ERROR_EXCEPTION;
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_EXCEPTION,
								ex.toString()));
		}
		return (ret);
	}

	/**
	 * Maps level events 15 to 20 onto zoom, focus and iris positions and speeds, using the same
	 * return codes as OnHandleChannelEvent.
	 */
	public int OnHandleLevelEvent(Event e) {
		if (doDebug())
			log(4, this.getComponentName()
					+ ":OnHandleLevelEvent("
					+ e.getDPS().toString() + "," + e.idx
					 + ")");

		if (this.isPortAvailable(e.dps.getPort()) == false) 
			return 0;
		
		int ret = 0;
		try {
			IDocumentCameraComponent doccamera = this.getComponent(e.dps.getPort());
			if (doccamera != null) {
				short levelvalue;
				// only level events carrying a level value are handled
				if (e.type == 16
						&& e.dataType == 1) {
					// The level value is read with shortValue and passed unchanged to whichever
					// setter the level index selects.
					levelvalue = ((Level) e.dataValue).shortValue();
				} else {
					// Returning here leaves ret at 0, so the caller sees such events as unhandled.
					return (ret);
				}
				// Level indices pair with the feedback side: 15 zoom, 16 focus, 17 iris, 18 zoom
				// speed, 19 focus speed and 20 iris speed, the same numbers processZoomEvent and
				// its siblings send back.
				switch (e.idx) {
				case SETZOOM_LV:
					if (doDebug())
						log(4, "called setZoom");
					doccamera.setZoom(levelvalue);
					ret = 1;
					break;
				case SETFOCUS_LV:
					if (doDebug())
						log(4, "called setFocus");
					doccamera.setFocus(levelvalue);
					ret = 1;
					break;
				case SETIRIS_LV:
					if (doDebug())
						log(4, "called setIris");
					doccamera.setIris(levelvalue);
					ret = 1;
					break;
				case SETZOOMSPEED_LV:
					if (doDebug())
						log(4, "called setZoomSpeed");
					doccamera.setZoomSpeed(levelvalue);
					ret = 1;
					break;
				case SETFOCUSSPEED_LV:
					if (doDebug())
						log(4, "called setFocusSpeed");
					doccamera.setFocusSpeed(levelvalue);
					ret = 1;
					break;
				case SETIRISSPEED_LV:
					if (doDebug())
						log(4, "called setIrisSpeed");
					doccamera.setIrisSpeed(levelvalue);
					ret = 1;
					break;
				default:
					break;
				}
			}
		} catch (Exception ex) {
			ret = ERROR_EXCEPTION;
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_EXCEPTION,
								ex.toString()));
		}
		return (ret);
	}

	/**
	 * Data events are not used by this component; returning 0 marks them unhandled.
	 */
	public int OnHandleDataEvent(Event e) {
		return (0);
	}

	/**
	 * Button events are likewise left unhandled with 0.
	 */
	public int OnHandleButtonEvent(Event e) {
		return (0);
	}

	/**
	 * Returns null when the constructor's module did not implement the camera interface.
	 */
	public Module getComponentModule() {
		return ((Module)m_duetModule);
	}


	/**
	 * Feedback path from the module: the event index selects the virtual device port, and the
	 * boolean value sets channel 198 on or off, the same channel OnHandleChannelEvent uses for the
	 * upper light.
	 */
	public void processUpperLightEvent(DocumentCameraComponentEvent evt) {
		if (doDebug())
			log(4, "processUpperLightEvent()");
		
		// A null event logs -103 and returns before any device lookup.
		if (evt == null)
		{
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{
			// The event index is treated as the port number; when no device exists for it, -105 is
			// logged with that index.
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null)
				if (evt.getBoolValue() == true)
					this.MasterChannelOn(virtualDev, SETUPPERLIGHTONSTATE_CH);
				else
					this.MasterChannelOff(virtualDev, SETUPPERLIGHTONSTATE_CH);
			else
			{
				if (doError())
					log(1,
							this.constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}
							
		}
		catch(Exception e) {
			// Exceptions from the lookup or the channel call are logged as -110 and swallowed,
			// since the listener callbacks return nothing.
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		}
		
	}

	/**
	 * Same scheme as processUpperLightEvent, but on channel 197, the lower-light channel.
	 */
	public void processLowerLightEvent(DocumentCameraComponentEvent evt) {
		if (doDebug())
			log(4, "processLowerLightEvent()");
		
		if (evt == null)
		{
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null)
				if (evt.getBoolValue() == true)
					this.MasterChannelOn(virtualDev, SETLOWERLIGHTONSTATE_CH);
				else
					this.MasterChannelOff(virtualDev, SETLOWERLIGHTONSTATE_CH);
			else
			{
				if (doError())
					log(1,
							this.constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}
							
		}
		catch(Exception e) {
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		}
		
	}

	/**
	 * Reports zoom ramp state as a channel pair. IN turns 159 on and 158 off, and OUT does the
	 * reverse. STOP, UNKNOWN or INVALID turn both off, so at most one of the pair is on after any
	 * event.
	 */
	public void processZoomRampEvent(DocumentCameraComponentEvent evt) {
		if (doDebug())
			log(4, "processZoomRampEvent()");
		
		if (evt == null)
		{
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null)
			{
				// The object value is cast to ZoomRamp; a value of another type throws
				// ClassCastException, which is caught below and logged as -110.
				Object obj = evt.getObjValue();
				ZoomRamp zr = (ZoomRamp)obj;
				if (zr != null)
				{
					if (zr instanceof ZoomRamp)
					{
						if (zr.equals(ZoomRamp.IN))
						{
							// The opposite channel is turned off in the same step, so a change
							// from OUT to IN never leaves both channels on.
							this.MasterChannelOn(virtualDev, SETZOOMRAMPIN_CH);
							this.MasterChannelOff(virtualDev, SETZOOMRAMPOUT_CH);
						}
						else if (zr.equals(ZoomRamp.OUT))
						{
							this.MasterChannelOn(virtualDev, SETZOOMRAMPOUT_CH);
							this.MasterChannelOff(virtualDev, SETZOOMRAMPIN_CH);
						}
						else if (zr.equals(ZoomRamp.STOP) || zr.equals(ZoomRamp.UNKNOWN) || zr.equals(ZoomRamp.INVALID))
						{
							this.MasterChannelOff(virtualDev, SETZOOMRAMPIN_CH);
							this.MasterChannelOff(virtualDev, SETZOOMRAMPOUT_CH);
						}
					}
					else
					{
						if (doError())
							log(1,
									this.constructErrorMsg(ERROR_INSTANCEOF,"Event Object Value, ZoomRamp"));
					}
				}
				else
				{
					// A null ramp value sends no feedback and logs -115.
					if (doError())
						log(1,
								this.constructErrorMsg(ERROR_EVENTDATANULL));
				}
			}
			else
			{
				if (doError())
					log(1,
							this.constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}
			
		}
		catch(Exception e) {
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		}
		
	}

	/**
	 * Sends the zoom speed on level 18, the index OnHandleLevelEvent reads for setZoomSpeed; the
	 * integer value is passed through unchanged.
	 */
	public void processZoomSpeedEvent(DocumentCameraComponentEvent evt) {
		if (doDebug())
			log(4, "processZoomSpeedEvent()");
		
		if (evt == null)
		{
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null)
			{
				
				this.MasterSendLevel(virtualDev, SETZOOMSPEED_LV, evt.getIntValue());
			
			}
			else
			{
				if (doError())
					log(1,
							this.constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}				
		}
		catch(Exception e) {
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		}
		
	}

	/**
	 * Zoom position feedback on level 15, matching setZoom on the incoming side.
	 */
	public void processZoomEvent(DocumentCameraComponentEvent evt) {
		if (doDebug())
			log(4, "processZoomEvent()");
		
		if (evt == null)
		{
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null)
			{
				
				this.MasterSendLevel(virtualDev, SETZOOM_LV, evt.getIntValue());
			
			}
			else
			{
				if (doError())
					log(1,
							this.constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}				
		}
		catch(Exception e) {
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		}
		
	}

	/**
	 * Same channel-pair scheme as processZoomRampEvent, with CLOSE on 175 and OPEN on 174; e.g.
	 * OPEN after CLOSE leaves 174 on and 175 off.
	 */
	public void processIrisRampEvent(DocumentCameraComponentEvent evt) {
		if (doDebug())
			log(4, "processIrisRampEvent()");
		
		if (evt == null)
		{
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null)
			{
				Object obj = evt.getObjValue();
				IrisRamp ir = (IrisRamp)obj;
				if (ir != null)
				{
					if (ir instanceof IrisRamp)
					{
						if (ir.equals(IrisRamp.CLOSE))
						{
							this.MasterChannelOn(virtualDev, SETIRISRAMPCLOSE_CH);
							this.MasterChannelOff(virtualDev, SETIRISRAMPOPEN_CH);
						}
						else if (ir.equals(IrisRamp.OPEN))
						{
							this.MasterChannelOn(virtualDev, SETIRISRAMPOPEN_CH);
							this.MasterChannelOff(virtualDev, SETIRISRAMPCLOSE_CH);
						}
						else if (ir.equals(IrisRamp.STOP) || ir.equals(IrisRamp.UNKNOWN) || ir.equals(IrisRamp.INVALID))
						{
							this.MasterChannelOff(virtualDev, SETIRISRAMPCLOSE_CH);
							this.MasterChannelOff(virtualDev, SETIRISRAMPOPEN_CH);
						}
					}
					else
					{
						if (doError())
							log(1,
									this.constructErrorMsg(ERROR_INSTANCEOF,"Event Object Value, IrisRamp"));
					}
				}
				else
				{
					if (doError())
						log(1,
								this.constructErrorMsg(ERROR_EVENTDATANULL));
				}
			}
			else
			{
				if (doError())
					log(1,
							this.constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}
			
		}
		catch(Exception e) {
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		}
		
	}

	/**
	 * Iris speed feedback on level 20, matching setIrisSpeed on the incoming side.
	 */
	public void processIrisSpeedEvent(DocumentCameraComponentEvent evt) {
		if (doDebug())
			log(4, "processIrisSpeedEvent()");
		
		if (evt == null)
		{
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null)
			{
				
				this.MasterSendLevel(virtualDev, SETIRISSPEED_LV, evt.getIntValue());
			
			}
			else
			{
				if (doError())
					log(1,
							this.constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}				
		}
		catch(Exception e) {
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		}
		
	}

	/**
	 * Iris position feedback on level 17, matching setIris on the incoming side.
	 */
	public void processIrisEvent(DocumentCameraComponentEvent evt) {
		if (doDebug())
			log(4, "processIrisEvent()");
		
		if (evt == null)
		{
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null)
			{
				
				this.MasterSendLevel(virtualDev, SETIRIS_LV, evt.getIntValue());
			
			}
			else
			{
				if (doError())
					log(1,
							this.constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}				
		}
		catch(Exception e) {
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		}
		
	}

	/**
	 * Focus ramp feedback: FAR drives channel 161 and NEAR drives channel 160, with the opposite
	 * channel turned off each time.
	 */
	public void processFocusRampEvent(DocumentCameraComponentEvent evt) {
		if (doDebug())
			log(4, "processFocusRampEvent()");
		
		if (evt == null)
		{
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null)
			{
				Object obj = evt.getObjValue();
				FocusRamp fr = (FocusRamp)obj;
				if (fr != null)
				{
					if (fr instanceof FocusRamp)
					{
						if (fr.equals(FocusRamp.FAR))
						{
							this.MasterChannelOn(virtualDev, SETFOCUSRAMPFAR_CH);
							this.MasterChannelOff(virtualDev, SETFOCUSRAMPNEAR_CH);
						}
						else if (fr.equals(FocusRamp.NEAR))
						{
							this.MasterChannelOn(virtualDev, SETFOCUSRAMPNEAR_CH);
							this.MasterChannelOff(virtualDev, SETFOCUSRAMPFAR_CH);
						}
						else if (fr.equals(FocusRamp.STOP) || fr.equals(FocusRamp.UNKNOWN) || fr.equals(FocusRamp.INVALID))
						{
							this.MasterChannelOff(virtualDev, SETFOCUSRAMPNEAR_CH);
							this.MasterChannelOff(virtualDev, SETFOCUSRAMPFAR_CH);
						}
					}
					else
					{
						if (doError())
							log(1,
									this.constructErrorMsg(ERROR_INSTANCEOF,"Event Object Value, FocusRamp"));
					}
				}
				else
				{
					if (doError())
						log(1,
								this.constructErrorMsg(ERROR_EVENTDATANULL));
				}
			}
			else
			{
				if (doError())
					log(1,
							this.constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}
			
		}
		catch(Exception e) {
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		}
	}

	/**
	 * Focus speed feedback on level 19, matching setFocusSpeed on the incoming side.
	 */
	public void processFocusSpeedEvent(DocumentCameraComponentEvent evt) {
		if (doDebug())
			log(4, "processFocusSpeedEvent()");
		
		if (evt == null)
		{
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null)
			{
				
				this.MasterSendLevel(virtualDev, SETFOCUSSPEED_LV, evt.getIntValue());
			
			}
			else
			{
				if (doError())
					log(1,
							this.constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}				
		}
		catch(Exception e) {
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		}
		
	}

	/**
	 * Focus position feedback on level 16, matching setFocus on the incoming side.
	 */
	public void processFocusEvent(DocumentCameraComponentEvent evt) {
		if (doDebug())
			log(4, "processFocusEvent()");
		
		if (evt == null)
		{
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null)
			{
				
				this.MasterSendLevel(virtualDev, SETFOCUS_LV, evt.getIntValue());
			
			}
			else
			{
				if (doError())
					log(1,
							this.constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}				
		}
		catch(Exception e) {
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		}
		
	}

	/**
	 * Autofocus state goes to channel 162, the channel that sets autofocus on the incoming side;
	 * channel 172 (cycleAutoFocus) receives no feedback here.
	 */
	public void processAutoFocusEvent(DocumentCameraComponentEvent evt) {
		if (doDebug())
			log(4, "processAutoFocusEvent()");
		
		if (evt == null)
		{
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null)
				if (evt.getBoolValue() == true)
					this.MasterChannelOn(virtualDev, SETAUTOFOCUSONSTATE_CH);
				else
					this.MasterChannelOff(virtualDev, SETAUTOFOCUSONSTATE_CH);
			else
			{
				if (doError())
					log(1,
							this.constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}
							
		}
		catch(Exception e) {
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		}
		
	}

	/**
	 * Auto-iris state goes to channel 163, using the same scheme as processAutoFocusEvent.
	 */
	public void processAutoIrisEvent(DocumentCameraComponentEvent evt) {
		if (doDebug())
			log(4, "processAutoIrisEvent()");
		
		if (evt == null)
		{
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try
		{
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null)
				if (evt.getBoolValue() == true)
					this.MasterChannelOn(virtualDev, SETAUTOIRISONSTATE_CH);
				else
					this.MasterChannelOff(virtualDev, SETAUTOIRISONSTATE_CH);
			else
			{
				if (doError())
					log(1,
							this.constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
			}
							
		}
		catch(Exception e) {
			if (doError())
				log(1,
						this.constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		}
		
	}

}
