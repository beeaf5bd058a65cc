/*
 * Bridges a Duet camera module and NetLinx virtual devices in both directions. Incoming channel,
 * level and string-command events on a port are resolved by getComponent to a camera (the module
 * itself, or one of its indexed sub-cameras) and turned into ramp, position, speed, auto-mode and
 * preset calls. In the other direction the constructors register this object as the module's
 * camera listener, so the module's process...Event callbacks push feedback out as channel states,
 * levels and CAMERAPRESET- strings on the virtual device whose port equals the event index. Both
 * directions use the same channel and level numbers, so a number changed on one side must change
 * on the other. Every handler catches exceptions, logs them when error logging is on, and does not
 * rethrow.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.Level;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.CameraComponentEvent;
import com.evvato.duet.devicesdk.component.ICameraComponent;
import com.evvato.duet.devicesdk.component.ICameraComponentListener;
import com.evvato.duet.devicesdk.type.FocusRamp;
import com.evvato.duet.devicesdk.type.IrisRamp;
import com.evvato.duet.devicesdk.type.PanRamp;
import com.evvato.duet.devicesdk.type.TiltRamp;
import com.evvato.duet.devicesdk.type.ZoomRamp;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.CameraSNAPIConstants;

public class CameraComponent
	extends ComponentBase
	implements ICameraComponentListener, CameraSNAPIConstants
{

    /**
     * Camera interface of the wrapped module. It stays null when the module given to the
     * constructor does not implement ICameraComponent; then every event handler finds no camera
     * and returns 0, and getComponentModule returns null.
     */
    private ICameraComponent m_duetModule = null;
	
	/**
	 * Builds the component under the default component and interface names and wires it to the
	 * module.
	 */
	public CameraComponent( Module mod )
	{
		super( mod, "CameraComponent", "ICameraComponent" );
		// Registering as listener here is what routes the module's feedback into the
		// process...Event methods below; without it no channel, level or preset feedback would
		// reach the virtual devices.
		if (mod instanceof ICameraComponent)
		{
			m_duetModule = (ICameraComponent)mod;
			m_duetModule.addCameraComponentListener(this);
		}
		else if (doError() )
		{
			log(1, constructErrorMsg(ERROR_INSTANCEOF,getComponentInterface()));
		}
	}

	/**
	 * Same wiring as the default constructor, but the caller chooses the component and interface
	 * names handed to the base class.
	 */
	public CameraComponent( Module mod, String strcomponent, String strinterface )
	{
		super( mod, strcomponent, strinterface );
		if (mod instanceof ICameraComponent)
		{
			m_duetModule = (ICameraComponent)mod;
			m_duetModule.addCameraComponentListener(this);
		}
		else if (doError() )
		{
			log(1, constructErrorMsg(ERROR_INSTANCEOF,getComponentInterface()));
		}
	}	

	/**
	 * Resolves the camera that should handle events on a port. A module that reports one or more
	 * sub-cameras is asked for the one at getComponentIndex(port). A module reporting a count of 0
	 * handles every port itself. Null comes back when nothing matches, and every caller treats
	 * null as not handled.
	 */
	protected ICameraComponent getComponent(int port)
	{
		ICameraComponent component = null;
		// With m_duetModule null this condition fails and the else branch hands back that same
		// null, so no count call is made on a missing module.
		if (m_duetModule != null && m_duetModule.getCameraComponentCount() > 0)
		{
			int index = getComponentIndex(port);
			// Only an index above 0 is looked up; 0 or a negative index is reported with the port
			// number instead.
			if (index > 0)
			{
				component = m_duetModule.getCameraComponent(index);
				// A valid index with no camera behind it is reported with the index, not the port.
				if (component == null && doError())
				{
					log(1, constructErrorMsg(ERROR_COMPONENTINDEX, (new StringBuffer()).append(index).toString()));
				}
			}
			else if (doError())
			{
				log(1, constructErrorMsg(ERROR_COMPONENTPORT, (new StringBuffer()).append(port).toString()));
			}	
		}
		else
		{
			component = m_duetModule;
		}
		return component;		
	}

	/**
	 * Translates channel presses and releases into camera calls. Returns 1 when a known channel
	 * was acted on, 0 for an unavailable port, no camera, an unknown channel or another event
	 * type, and -110 when the lookup or camera call threw.
	 */
	public int OnHandleChannelEvent( Event e )
	{
		if (doDebug() )
		{
			log(4, (new StringBuffer(String.valueOf(getComponentName()))).append(":OnHandleChannelEvent(")
			.append(e.getDPS().toString()).append(",").append(e.idx).append(")").toString());
		}

		// Ports not available to this component are rejected before any camera lookup or exception
		// handling.
		if (!isPortAvailable(e.dps.getPort()) ) return 0;

		int ret = 0;
		try
		{
			ICameraComponent camera = getComponent(e.dps.getPort());
			if (camera != null)
			{
				int ichannel = e.idx;
				// Only type 4 (channel on) and type 8 (channel off) are acted on; every other
				// event type leaves ret at 0.
				switch (e.type)
				{
					// channel on
					case 4:
						// A press starts a ramp in one direction or switches an auto mode on; for
						// example a press on 159 starts ZoomRamp.IN and a press on 158 starts
						// ZoomRamp.OUT. Channels 172, 173 and 177 trigger one-shot cycle calls and
						// have no release case below.
						switch (ichannel)
						{
							 case SETZOOMRAMPIN_CH:
								if (doDebug() ) log(4, "called setZoomRamp-IN");
								camera.setZoomRamp(ZoomRamp.IN);
								ret = 1;
				                break;
							 case SETZOOMRAMPOUT_CH:
								if (doDebug() ) log(4, "called setZoomRamp-OUT");
								camera.setZoomRamp(ZoomRamp.OUT);
								ret = 1;
				                break;
							 case SETFOCUSRAMPNEAR_CH:
								if (doDebug() ) log(4, "called setFocusRamp-NEAR");
								camera.setFocusRamp(FocusRamp.NEAR);
								ret = 1;
				                break;
							 case SETFOCUSRAMPFAR_CH:
								if (doDebug() ) log(4, "called setFocusRamp-FAR");
								camera.setFocusRamp(FocusRamp.FAR);
								ret = 1;
				                break;
							 case SETPANRAMPLEFT_CH:
								if (doDebug() ) log(4, "called setPanRamp-LEFT");
								camera.setPanRamp(PanRamp.LEFT);
								ret = 1;
				                break;
							 case SETPANRAMPRIGHT_CH:
								if (doDebug() ) log(4, "called setPanRamp-RIGHT");
								camera.setPanRamp(PanRamp.RIGHT);
								ret = 1;
				                break;
							 case SETTILTRAMPDOWN_CH:
								if (doDebug() ) log(4, "called setTiltRamp-DOWN");
								camera.setTiltRamp(TiltRamp.DOWN);
								ret = 1;
				                break;
							 case SETTILTRAMPUP_CH:
								if (doDebug() ) log(4, "called setTiltRamp-UP");
								camera.setTiltRamp(TiltRamp.UP);
								ret = 1;
				                break;
							 case SETAUTOFOCUSONSTATE_CH:
								if (doDebug() ) log(4, "called setAutoFocusOn-TRUE");
								camera.setAutoFocusOn(true);
								ret = 1;
				                break;
							 case SETAUTOIRISONSTATE_CH:
								if (doDebug() ) log(4, "called setAutoIrisOn-TRUE");
								camera.setAutoIrisOn(true);
								ret = 1;
				                break;
							 case SETIRISRAMPOPEN_CH:
								if (doDebug() ) log(4, "called setIrisRamp-OPEN");
								camera.setIrisRamp(IrisRamp.OPEN);
								ret = 1;
				                break;
							 case SETIRISRAMPCLOSE_CH:
								if (doDebug() ) log(4, "called setIrisRamp-CLOSE");
								camera.setIrisRamp(IrisRamp.CLOSE);
								ret = 1;
				                break;
							 case CYCLEAUTOFOCUS_CH:
								if (doDebug() ) log(4, "called cycleAutoFocus");
								camera.cycleAutoFocus();
								ret = 1;
				                break;
							 case CYCLEAUTOIRIS_CH:
								if (doDebug() ) log(4, "called cycleAutoIris");
								camera.cycleAutoIris();
								ret = 1;
				                break;
							 case CYCLECAMERAPRESET_CH:
								if (doDebug() ) log(4, "called cycleCameraPreset");
								camera.cycleCameraPreset();
								ret = 1;
				                break;
							 default:
				                break;
						}
						break;
					// channel off
					case 8:
						// Release of either channel of a ramp pair sends the same STOP, so
						// releasing 159 or 158 both stop the zoom. Releasing 162 or 163 turns the
						// matching auto mode off, so those two channels act as held switches
						// rather than toggles.
						switch (ichannel)
						{
							 case SETZOOMRAMPIN_CH:
							 case SETZOOMRAMPOUT_CH:
								if (doDebug() ) log(4, "called setZoomRamp-STOP");
								camera.setZoomRamp(ZoomRamp.STOP);
								ret = 1;
				                break;
							 case SETFOCUSRAMPNEAR_CH:
							 case SETFOCUSRAMPFAR_CH:
								if (doDebug() ) log(4, "called setFocusRamp-STOP");
								camera.setFocusRamp(FocusRamp.STOP);
								ret = 1;
				                break;
							 case SETPANRAMPLEFT_CH:
							 case SETPANRAMPRIGHT_CH:
								if (doDebug() ) log(4, "called setPanRamp-STOP");
								camera.setPanRamp(PanRamp.STOP);
								ret = 1;
				                break;
							 case SETTILTRAMPDOWN_CH:
							 case SETTILTRAMPUP_CH:
								if (doDebug() ) log(4, "called setTiltRamp-STOP");
								camera.setTiltRamp(TiltRamp.STOP);
								ret = 1;
				                break;
							 case SETAUTOFOCUSONSTATE_CH:
								if (doDebug() ) log(4, "called setAutoFocusOn-FALSE");
								camera.setAutoFocusOn(false);
								ret = 1;
				                break;
							 case SETAUTOIRISONSTATE_CH:
								if (doDebug() ) log(4, "called setAutoIrisOn-FALSE");
								camera.setAutoIrisOn(false);
								ret = 1;
				                break;
							 case SETIRISRAMPOPEN_CH:
							 case SETIRISRAMPCLOSE_CH:
								if (doDebug() ) log(4, "called setIrisRamp-STOP");
								camera.setIrisRamp(IrisRamp.STOP);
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
		}
		catch (Exception ex)
		{
			// Any exception from the lookup or a camera call makes the result -110 instead of 1 or
			// 0.
			ret = ERROR_EXCEPTION;
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()) );
			}
		}
		return ret;		
	}
	
	/**
	 * Forwards level values to the camera's absolute position and speed setters, using the same
	 * level numbers the feedback methods below send on. Returns 1 when handled, 0 when ignored,
	 * -110 on exception.
	 */
	public int OnHandleLevelEvent( Event e )
	{
		if (doDebug() )
		{
			log(4, (new StringBuffer(String.valueOf(getComponentName()))).append(":OnHandleLevelEvent(")
			.append(e.getDPS().toString()).append(",").append(e.idx).append(")").toString());
		}
		
		// Unavailable ports are rejected first, as in the channel handler.
		if (!isPortAvailable(e.dps.getPort()) ) return 0;

		int ret = 0;
		try
		{
			ICameraComponent camera = getComponent(e.dps.getPort());
			if (camera != null)
			{
				// Only events with type 16 and dataType 1 are read; any other combination returns
				// 0 without touching the camera.
				if (e.type == 16 && e.dataType == 1)
				{
					// The event value is cast to Level and narrowed to a short before dispatch; a
					// dataValue that is not a Level throws ClassCastException and ends on the -110
					// path.
					short levelvalue = (short) ((Level)e.dataValue).shortValue();
					// Level 15 sets zoom, 16 focus, 17 iris, 18 to 20 the matching speeds, 27 and
					// 28 pan and tilt, and 29 and 30 their speeds; other level numbers are
					// ignored.
					switch(e.idx)
					{
						case SETZOOM_LV:
							if(doDebug()) log(4, "called setZoom");
							camera.setZoom(levelvalue);
							ret = 1;
							break;
						case SETFOCUS_LV:
							if(doDebug()) log(4, "called setFocus");
							camera.setFocus(levelvalue);
							ret = 1;
							break;
						case SETIRIS_LV:
							if(doDebug()) log(4, "called setIris");
							camera.setIris(levelvalue);
							ret = 1;
							break;
						case SETZOOMSPEED_LV:
							if(doDebug()) log(4, "called setZoomSpeed");
							camera.setZoomSpeed(levelvalue);
							ret = 1;
							break;
						case SETFOCUSSPEED_LV:
							if(doDebug()) log(4, "called setFocusSpeed");
							camera.setFocusSpeed(levelvalue);
							ret = 1;
							break;
						case SETIRISSPEED_LV:
							if(doDebug()) log(4, "called setIrisSpeed");
							camera.setIrisSpeed(levelvalue);
							ret = 1;
							break;
						case SETPAN_LV:
							if(doDebug()) log(4, "called setPan");
							camera.setPan(levelvalue);
							ret = 1;
							break;
						case SETTILT_LV:
							if(doDebug()) log(4, "called setTilt");
							camera.setTilt(levelvalue);
							ret = 1;
							break;
						case SETPANSPEED_LV:
							if(doDebug()) log(4, "called setPanSpeed");
							camera.setPanSpeed(levelvalue);
							ret = 1;
							break;
						case SETTILTSPEED_LV:
							if(doDebug()) log(4, "called setTiltSpeed");
							camera.setTiltSpeed(levelvalue);
							ret = 1;
							break;
						default:
							break;
					}
				}	
			}
		}
		catch (Exception ex)
		{
			ret = ERROR_EXCEPTION;
			if(doError() )
			{
				log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()) );
			}
		}
		return ret;		
	}
	
	/**
	 * Handles the camera preset string commands. Unlike the channel and level handlers it checks
	 * the port by looking up its virtual device, which it also needs to send the preset query
	 * reply.
	 */
	public int OnHandleDataEvent( Event e )
	{
		if (doDebug() )
		{
			// The payload is rendered into the debug line only for type 64 events; other types log
			// an empty value.
			log(4, (new StringBuffer(String.valueOf(getComponentName()))).append(":OnHandleDataEvent(")
			.append(e.getDPS().toString()).append(",")
			.append(e.type == 64 ? SNAPIUtility.eventValToStr(e):"")
			.append(")").toString());
		}
		
		int ret = 0;
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort() );
			// Returning inside the try still yields 0 for a port that has no virtual device.
			if (virtualDev == null) return 0;

			ICameraComponent camera = getComponent(e.dps.getPort());
			if(camera != null)
			{
				switch (e.type)
				{
					// string command
					case 64:
						String data = SNAPIUtility.eventValToStr(e);
						// Null or empty payloads are ignored and return 0, as do commands that
						// match none of the three names below.
						if(data != null && data.length() > 0)
						{
							// Name and value are split out by the base class; names are compared
							// case-insensitively, so ?camerapreset is treated like ?CAMERAPRESET.
							String command = getCommandName(data);
							String value = getCommandValue(data);
							// The query reads the current preset from the camera and answers on
							// the same virtual device; a preset of 3 goes back as CAMERAPRESET-3.
							if (command.compareToIgnoreCase("?CAMERAPRESET") == 0)
							{
								if (doDebug() ) log(4, "called getCameraPreset");
								int preset = camera.getCameraPreset();
								MasterSendCommand(virtualDev, (new StringBuffer("CAMERAPRESET-")).append(preset).toString() );
								ret = 1;
							}
							else if (command.compareToIgnoreCase("CAMERAPRESET") == 0)
							{
								if (doDebug() ) log(4, "called setCameraPreset");
								// A value that is not a decimal int makes parseInt throw
								// NumberFormatException before the camera is called, and the catch
								// turns that into -110.
								camera.setCameraPreset(Integer.parseInt(value));
								ret = 1;
							}
							else if (command.compareToIgnoreCase("CAMERAPRESETSAVE") == 0)
							{
								if (doDebug() ) log(4, "called saveCameraPreset");
								// Saving parses its value the same way as recall, so the same
								// bad-value rule applies.
								camera.saveCameraPreset(Integer.parseInt(value));
								ret = 1;
							}
						}
						break;
					default:
						break;
				}	
			}
		}
		catch (Exception ex)
		{
			ret = ERROR_EXCEPTION;
			if(doError() )
			{
				log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()) );
			}
		}
		return ret;		
	}	

	/**
	 * Button events are not handled by this component; 0 is always returned.
	 */
	public int OnHandleButtonEvent( Event e )
	{
		return 0;
	}

	
	/**
	 * Pushes the module's current preset out as a CAMERAPRESET- string, the same form the
	 * ?CAMERAPRESET query replies with, so a panel sees one format whether it asked or was told.
	 */
	public void processCameraPresetEvent(CameraComponentEvent evt)
	{
		if (doDebug() )
		{
			log(4, "processCameraPresetEvent()");
		}

		// A null event is logged when error logging is on and dropped before any device lookup.
		if(evt == null)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED) );
			}
			return;
		}
		
		try
		{
			// The event index is used directly as the port of the virtual device to update, so
			// feedback for sub-camera n goes to the virtual device on port n.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex() );
			if (virtualDev != null)
			{	
				MasterSendCommand(virtualDev, (new StringBuffer("CAMERAPRESET-")).append(evt.getIntValue()).toString() );
			}
			else if (doError() )
			{
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())) );
			}	
		}
		catch (Exception e)
		{
			// Exceptions from the lookup or the send are logged and swallowed, so a failure never
			// propagates back into the module's notification call.
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
			}
		}
	}
	
	/**
	 * Mirrors the zoom ramp state onto channels 159 and 158, the pair the channel handler reads,
	 * so a panel's feedback matches the press it made.
	 */
	public void processZoomRampEvent(CameraComponentEvent evt)
	{
		if (doDebug() )
		{
			log(4, "processZoomRampEvent()");
		}
		
		if(evt == null)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED) );
			}
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex() );
			if (virtualDev != null)
			{
				// The cast runs before the null check, so a value of another type throws
				// ClassCastException and is logged through the catch below.
				ZoomRamp zr = (ZoomRamp)evt.getObjValue();
				if(zr != null)
				{
					if (zr instanceof ZoomRamp)
					{
						// IN turns 159 on and 158 off and OUT does the reverse, so this method
						// never leaves both directions lit. STOP, UNKNOWN and INVALID clear both;
						// any other value leaves the channels unchanged.
						if (zr.equals(ZoomRamp.IN))
						{
							MasterChannelOn(virtualDev, SETZOOMRAMPIN_CH);
							MasterChannelOff(virtualDev, SETZOOMRAMPOUT_CH);						
						}
						else if (zr.equals(ZoomRamp.OUT))
						{
							MasterChannelOn(virtualDev, SETZOOMRAMPOUT_CH);
							MasterChannelOff(virtualDev, SETZOOMRAMPIN_CH);						
						}
						else if (zr.equals(ZoomRamp.STOP) || zr.equals(ZoomRamp.UNKNOWN) || zr.equals(ZoomRamp.INVALID) )
						{
							MasterChannelOff(virtualDev, SETZOOMRAMPIN_CH);
							MasterChannelOff(virtualDev, SETZOOMRAMPOUT_CH);						
						}
					}
					else if (doError() )
					{
						log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, ZoomRamp") );
					}	
				}
				else if (doError() )
				{
					// A null value is logged with code -115 and nothing is sent.
					log(1, constructErrorMsg(ERROR_EVENTDATANULL) );
				}	
			}
			else if (doError() )
			{
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())) );
			}	
		}
		catch (Exception e)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
			}
		}
	}

	/**
	 * Sends the zoom speed on level 18, the level OnHandleLevelEvent passes to setZoomSpeed.
	 */
	public void processZoomSpeedEvent(CameraComponentEvent evt)
	{
		if (doDebug() )
		{
			log(4, "processZoomSpeedEvent()");
		}
		
		if(evt == null)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED) );
			}
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex() );
			if (virtualDev != null)
			{	
				// getIntValue is passed through as the level value without scaling.
				MasterSendLevel(virtualDev, SETZOOMSPEED_LV, evt.getIntValue() );
			}
			else if (doError() )
			{
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())) );
			}	
		}
		catch (Exception e)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
			}
		}
	}

	/**
	 * Sends the zoom position on level 15, matching setZoom on the input side.
	 */
	public void processZoomEvent(CameraComponentEvent evt)
	{
		if (doDebug() )
		{
			log(4, "processZoomEvent()");
		}
		
		if(evt == null)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED) );
			}
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex() );
			if (virtualDev != null)
			{
				MasterSendLevel(virtualDev, SETZOOM_LV, evt.getIntValue() );
			}
			else if (doError() )
			{
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())) );
			}	
		}
		catch (Exception e)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
			}
		}
	}

	/**
	 * Mirrors the iris ramp onto channels 175 and 174 with the same one-on, one-off rule as zoom;
	 * CLOSE lights 175 and OPEN lights 174.
	 */
	public void processIrisRampEvent(CameraComponentEvent evt)
	{
		if (doDebug() )
		{
			log(4, "processIrisRampEvent()");
		}

		if(evt == null)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED) );
			}
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex() );
			if (virtualDev != null)
			{
				IrisRamp ir = (IrisRamp)evt.getObjValue();
				if(ir != null)
				{
					if (ir instanceof IrisRamp)
					{
						if (ir.equals(IrisRamp.CLOSE))
						{
							MasterChannelOn(virtualDev, SETIRISRAMPCLOSE_CH);
							MasterChannelOff(virtualDev, SETIRISRAMPOPEN_CH);						
						}
						else if (ir.equals(IrisRamp.OPEN))
						{
							MasterChannelOn(virtualDev, SETIRISRAMPOPEN_CH);
							MasterChannelOff(virtualDev, SETIRISRAMPCLOSE_CH);						
						}
						else if (ir.equals(IrisRamp.STOP) || ir.equals(IrisRamp.UNKNOWN) || ir.equals(IrisRamp.INVALID) )
						{
							MasterChannelOff(virtualDev, SETIRISRAMPCLOSE_CH);
							MasterChannelOff(virtualDev, SETIRISRAMPOPEN_CH);						
						}
					}
					else if (doError() )
					{
						log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, IrisRamp") );
					}
				}
				else if (doError() )
				{
					log(1, constructErrorMsg(ERROR_EVENTDATANULL) );
				}	
			}
			else if (doError() )
			{
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())) );
			}	
		}
		catch (Exception e)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
			}
		}
	}

	/**
	 * Sends the iris speed on level 20, matching setIrisSpeed on the input side.
	 */
	public void processIrisSpeedEvent(CameraComponentEvent evt)
	{
		if (doDebug() )
		{
			log(4, "processIrisSpeedEvent()");
		}
		
		if(evt == null)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED) );
			}
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex() );
			if (virtualDev != null)
			{	
				MasterSendLevel(virtualDev, SETIRISSPEED_LV, evt.getIntValue() );
			}
			else if (doError() )
			{
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())) );
			}
		}
		catch (Exception e)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
			}
		}
	}

	/**
	 * Sends the iris position on level 17, matching setIris on the input side.
	 */
	public void processIrisEvent(CameraComponentEvent evt)
	{
		if (doDebug() )
		{
			log(4, "processIrisEvent()");
		}
		
		if(evt == null)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED) );
			}
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex() );
			if (virtualDev != null)
			{	
				MasterSendLevel(virtualDev, SETIRIS_LV, evt.getIntValue() );
			}
			else if (doError() )
			{
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())) );
			}	
		}
		catch (Exception e)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
			}
		}
	}
	
	/**
	 * Mirrors the focus ramp onto channels 161 and 160; FAR lights 161, NEAR lights 160, and STOP,
	 * UNKNOWN or INVALID clear both.
	 */
	public void processFocusRampEvent(CameraComponentEvent evt)
	{
		if (doDebug() )
		{
			log(4, "processFocusRampEvent()");
		}

		if(evt == null)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED) );
			}
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex() );
			if (virtualDev != null)
			{
				FocusRamp fr = (FocusRamp)evt.getObjValue();
				if(fr != null)
				{
					if (fr instanceof FocusRamp)
					{
						if (fr.equals(FocusRamp.FAR))
						{
							MasterChannelOn(virtualDev, SETFOCUSRAMPFAR_CH);
							MasterChannelOff(virtualDev, SETFOCUSRAMPNEAR_CH);						
						}
						else if (fr.equals(FocusRamp.NEAR))
						{
							MasterChannelOn(virtualDev, SETFOCUSRAMPNEAR_CH);
							MasterChannelOff(virtualDev, SETFOCUSRAMPFAR_CH);						
						}
						else if (fr.equals(FocusRamp.STOP) || fr.equals(FocusRamp.UNKNOWN) || fr.equals(FocusRamp.INVALID))
						{
							MasterChannelOff(virtualDev, SETFOCUSRAMPNEAR_CH);
							MasterChannelOff(virtualDev, SETFOCUSRAMPFAR_CH);						
						}
					}
					else if (doError() )
					{
						log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, FocusRamp") );
					}
				}
				else if (doError() )
				{
					log(1, constructErrorMsg(ERROR_EVENTDATANULL) );
				}	
			}
			else if (doError() )
			{
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())) );
			}	
		}
		catch (Exception e)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
			}
		}
	}

	/**
	 * Sends the focus speed on level 19, matching setFocusSpeed on the input side.
	 */
	public void processFocusSpeedEvent(CameraComponentEvent evt)
	{
		if (doDebug() )
		{
			log(4, "processFocusSpeedEvent()");
		}
		
		if(evt == null)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED) );
			}
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex() );
			if (virtualDev != null)
			{	
				MasterSendLevel(virtualDev, SETFOCUSSPEED_LV, evt.getIntValue() );
			}
			else if (doError() )
			{
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())) );
			}	
		}
		catch (Exception e)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
			}
		}
	}

	/**
	 * Sends the focus position on level 16, matching setFocus on the input side.
	 */
	public void processFocusEvent(CameraComponentEvent evt)
	{
		if (doDebug() )
		{
			log(4, "processFocusEvent()");
		}
		
		if(evt == null)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED) );
			}
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex() );
			if (virtualDev != null)
			{	
				MasterSendLevel(virtualDev, SETFOCUS_LV, evt.getIntValue() );
			}
			else if (doError() )
			{
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())) );
			}	
		}
		catch (Exception e)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
			}
		}
	}

	/**
	 * Channel 162 follows the reported auto-focus flag, the same channel whose press and release
	 * set it, so it stays on exactly while auto focus is reported on.
	 */
	public void processAutoFocusEvent(CameraComponentEvent evt)
	{
		if (doDebug() )
		{
			log(4, "processAutoFocusEvent()");
		}
		
		if(evt == null)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED) );
			}
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex() );
			if (virtualDev != null)
			{	
				// The boolean value picks on or off; no other state is possible for this channel.
				if (evt.getBoolValue()) MasterChannelOn(virtualDev, SETAUTOFOCUSONSTATE_CH );
				else MasterChannelOff(virtualDev, SETAUTOFOCUSONSTATE_CH );						
			}
			else if (doError() )
			{
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())) );
			}
		}
		catch (Exception e)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
			}
		}
	}
	
	/**
	 * Channel 163 follows the reported auto-iris flag, the same channel the channel handler uses
	 * to switch auto iris on and off.
	 */
	public void processAutoIrisEvent(CameraComponentEvent evt)
	{
		if (doDebug() )
		{
			log(4, "processAutoIrisEvent()");
		}
		
		if(evt == null)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED) );
			}
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex() );
			if (virtualDev != null)
			{	
				if (evt.getBoolValue()) MasterChannelOn(virtualDev, SETAUTOIRISONSTATE_CH );
				else MasterChannelOff(virtualDev, SETAUTOIRISONSTATE_CH );						
			}
			else if (doError() )
			{
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())) );
			}
		}
		catch (Exception e)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
			}
		}
	}
	
	/**
	 * Mirrors the pan ramp onto channels 134 and 135; LEFT lights 134, RIGHT lights 135, and STOP,
	 * UNKNOWN or INVALID clear both.
	 */
	public void processPanRampEvent(CameraComponentEvent evt)
	{
		if (doDebug() )
		{
			log(4, "processPanRampEvent()");
		}
		
		if(evt == null)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED) );
			}
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex() );
			if (virtualDev != null)
			{
				PanRamp pr = (PanRamp)evt.getObjValue();
				if(pr != null)
				{
					if (pr instanceof PanRamp)
					{
						if (pr.equals(PanRamp.LEFT))
						{
							MasterChannelOn(virtualDev, SETPANRAMPLEFT_CH);
							MasterChannelOff(virtualDev, SETPANRAMPRIGHT_CH);						
						}
						else if (pr.equals(PanRamp.RIGHT))
						{
							MasterChannelOn(virtualDev, SETPANRAMPRIGHT_CH);
							MasterChannelOff(virtualDev, SETPANRAMPLEFT_CH);						
						}
						else if (pr.equals(PanRamp.STOP) || pr.equals(PanRamp.UNKNOWN) || pr.equals(PanRamp.INVALID))
						{
							MasterChannelOff(virtualDev, SETPANRAMPLEFT_CH);
							MasterChannelOff(virtualDev, SETPANRAMPRIGHT_CH);						
						}
					}
					else if (doError() )
					{
						log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, PanRamp") );
					}
				}
				else if (doError() )
				{
					log(1, constructErrorMsg(ERROR_EVENTDATANULL) );
				}	
			}
			else if (doError() )
			{
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())) );
			}	
		}
		catch (Exception e)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
			}
		}
	}

	/**
	 * Sends the pan speed on level 29, matching setPanSpeed on the input side.
	 */
	public void processPanSpeedEvent(CameraComponentEvent evt)
	{
		if (doDebug() )
		{
			log(4, "processPanSpeedEvent()");
		}
		
		if(evt == null)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED) );
			}
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex() );
			if (virtualDev != null)
			{	
				MasterSendLevel(virtualDev, SETPANSPEED_LV, evt.getIntValue() );
			}
			else if (doError() )
			{
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())) );
			}	
		}
		catch (Exception e)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
			}
		}
	}

	/**
	 * Sends the pan position on level 27, matching setPan on the input side.
	 */
	public void processPanEvent(CameraComponentEvent evt)
	{
		if (doDebug() )
		{
			log(4, "processPanEvent()");
		}
		
		if(evt == null)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED) );
			}
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex() );
			if (virtualDev != null)
			{	
				MasterSendLevel(virtualDev, SETPAN_LV, evt.getIntValue() );
			}
			else if (doError() )
			{
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())) );
			}	
		}
		catch (Exception e)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
			}
		}
	}

	/**
	 * Mirrors the tilt ramp onto channels 133 and 132; DOWN lights 133, UP lights 132, and STOP,
	 * UNKNOWN or INVALID clear both.
	 */
	public void processTiltRampEvent(CameraComponentEvent evt)
	{
		if (doDebug() )
		{
			log(4, "processTiltRampEvent()");
		}

		if(evt == null)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED) );
			}
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex() );
			if (virtualDev != null)
			{
				TiltRamp tr = (TiltRamp)evt.getObjValue();
				if(tr != null)
				{
					if (tr instanceof TiltRamp)
					{
						if (tr.equals(TiltRamp.DOWN))
						{
							MasterChannelOn(virtualDev, SETTILTRAMPDOWN_CH);
							MasterChannelOff(virtualDev, SETTILTRAMPUP_CH);						
						}
						else if (tr.equals(TiltRamp.UP))
						{
							MasterChannelOn(virtualDev, SETTILTRAMPUP_CH);
							MasterChannelOff(virtualDev, SETTILTRAMPDOWN_CH);						
						}
						else if (tr.equals(TiltRamp.STOP) || tr.equals(TiltRamp.UNKNOWN) || tr.equals(TiltRamp.INVALID))
						{
							MasterChannelOff(virtualDev, SETTILTRAMPDOWN_CH);
							MasterChannelOff(virtualDev, SETTILTRAMPUP_CH);						
						}
					}
					else if (doError() )
					{
						log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, TiltRamp") );
					}
				}
				else if (doError() )
				{
					log(1, constructErrorMsg(ERROR_EVENTDATANULL) );
				}
			}
			else if (doError() )
			{
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())) );
			}	
		}
		catch (Exception e)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
			}
		}
	}

	/**
	 * Sends the tilt speed on level 30, matching setTiltSpeed on the input side.
	 */
	public void processTiltSpeedEvent(CameraComponentEvent evt)
	{
		if (doDebug() )
		{
			log(4, "processTiltSpeedEvent()");
		}
		
		if(evt == null)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED) );
			}
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex() );
			if (virtualDev != null)
			{	
				MasterSendLevel(virtualDev, SETTILTSPEED_LV, evt.getIntValue() );
			}
			else if (doError() )
			{
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())) );
			}	
		}
		catch (Exception e)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
			}
		}
	}

	/**
	 * Sends the tilt position on level 28, matching setTilt on the input side.
	 */
	public void processTiltEvent(CameraComponentEvent evt)
	{
		if (doDebug() )
		{
			log(4, "processTiltEvent()");
		}
		
		if(evt == null)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED) );
			}
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex() );
			if (virtualDev != null)
			{	
				MasterSendLevel(virtualDev, SETTILT_LV, evt.getIntValue() );
			}
			else if (doError() )
			{
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())) );
			}	
		}
		catch (Exception e)
		{
			if (doError() )
			{
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()) );
			}
		}
	}
	/**
	 * Returns the wrapped module through its camera reference, so the result is null whenever the
	 * constructor's module was not an ICameraComponent, even though a module was given.
	 */
	public Module getComponentModule()
	{

		return (Module)m_duetModule;

	}
}
