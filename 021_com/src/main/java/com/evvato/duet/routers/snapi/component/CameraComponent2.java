/*
 * Adds camera preset and component-count support on top of the camera component. Queries arrive as
 * NetLinx data events on a port and are answered by reading the ICameraComponent2 module and
 * sending a command string to that port's virtual device. A CAMERAPRESET command sets the preset,
 * and anything not matched is passed to the parent's data handler. The listener callbacks push the
 * same command strings when the module reports a change, picking the virtual device from the
 * event's index. Replies and pushed changes share the form NAME-value.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.CameraComponentEvent;
import com.evvato.duet.devicesdk.component.ICameraComponent2;
import com.evvato.duet.devicesdk.component.ICameraComponentListener2;
import com.evvato.duet.routers.snapi.SNAPIUtility;

///////////////////////////////////////////////////
// Camera Component 2
///////////////////////////////////////////////////
public class CameraComponent2 extends CameraComponent implements ICameraComponentListener2
{
	/**
	 * Stays null, with -102 logged by the constructor, when the module does not implement
	 * ICameraComponent2.
	 */
	private ICameraComponent2 m_duetModule = null;
	
	public CameraComponent2(Module mod)
	{
		super(mod,"CameraComponent2","ICameraComponent2");
		if (mod instanceof ICameraComponent2)
		{
			m_duetModule = (ICameraComponent2)mod;
		} else
		{
			if (doError())
				log(1,constructErrorMsg(ERROR_INSTANCEOF,getComponentInterface()));
		}
	}
	
	public CameraComponent2(Module mod,String strcomponent,String strinterface)
	{
		super(mod,strcomponent,strinterface);
		if (mod instanceof ICameraComponent2)
		{
			m_duetModule = (ICameraComponent2)mod;
		} else
		{
			if (doError())
				log(1,constructErrorMsg(ERROR_INSTANCEOF,getComponentInterface()));
		}
	}
	
	//-------------------------------
	// ICameraComponentListener2 events
	//-------------------------------
	public void processCameraComponentCountEvent(CameraComponentEvent evt)
	{
		if (doDebug())
			log(4,"processCameraComponentCountEvent()");
		
		if (evt == null)
		{
			if (doError())
				log(1,constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		
		try
		{
			// A count of 2, for example, sends CAMERACOMPONENTCOUNT-2. With no virtual device for
			// the index, -105 is logged with that index and nothing is sent.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null)
				MasterSendCommand(virtualDev,"CAMERACOMPONENTCOUNT-"+evt.getIntValue());
			else if (doError())
				log(1,constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
		} catch (Exception e)
		{
			if (doError())
				log(1,constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		}
	}

	@Override
	public void processCameraPresetCountEvent(CameraComponentEvent evt)
	{
		if (doDebug())
			log(4,"processCameraPresetCountEvent()");
		
		if (evt == null)
		{
			if (doError())
				log(1,constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		
		try
		{
			// Same pattern as the component count: CAMERAPRESETCOUNT-n to the index's virtual
			// device, or -105 when there is none.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null)
				MasterSendCommand(virtualDev,"CAMERAPRESETCOUNT-"+evt.getIntValue());
			else if (doError())
				log(1,constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
		} catch (Exception e)
		{
			if (doError())
				log(1,constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		}
	}

	@Override
	public void processCameraPresetPropertyEvent(CameraComponentEvent evt)
	{
		if (doDebug())
			log(4,"processCameraPresetPropertyEvent()");
		
		if (evt == null)
		{
			if (doError())
				log(1,constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev == null)
			{
				if (doError())
					log(1,constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
				return;
			}
		
			String sTmp = (String)evt.getObjValue();
			if (sTmp == null)
			{
				if (doError())
					log(1,constructErrorMsg(ERROR_EVENTDATANULL));
				return;
			}
			
			// An empty string is sent as the bare CAMERAPRESETPROPERTY- prefix without CSV
			// formatting, and any other text goes through DuetCSVValue. A null value has already
			// logged -115 and sent nothing.
			if (sTmp.length() == 0)
				MasterSendCommand(virtualDev,"CAMERAPRESETPROPERTY-");
			else
				MasterSendCommand(virtualDev,"CAMERAPRESETPROPERTY-"+DuetCSVValue(sTmp));
	    
		} catch (Exception e)
		{
			if (doError())
				log(1,constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		}
	}

	@Override
	public void processCameraPresetPropertiesEvent(CameraComponentEvent evt)
	{
		if (doDebug())
			log(4,"processCameraPresetPropertiesEvent()");
		
		if (evt == null)
		{
			if (doError())
				log(1,constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev == null)
			{
				if (doError())
					log(1,constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
				return;
			}
			
			String[] presetProperties = (String[])evt.getObjValue();
			if (presetProperties == null)
			{
				if (doError())
					log(1,constructErrorMsg(ERROR_EVENTDATANULL));
				return;
			}
			
			// An empty array sends one bare CAMERAPRESETPROPERTIES- command. Otherwise one command
			// goes out per entry, and null or empty entries are skipped, so {"a","","b"} sends two
			// commands.
			if (presetProperties.length == 0)
				MasterSendCommand(virtualDev,"CAMERAPRESETPROPERTIES-");
			else
			{
				int presetPropLength = presetProperties.length;
				String config;
				for (int i=0; i<presetPropLength; i++)
				{
					config = (String)presetProperties[i];
					if (config != null && config.length() > 0)
						MasterSendCommand(virtualDev,"CAMERAPRESETPROPERTIES-"+DuetCSVValue(config));
				}
		  }
		} catch (Exception e)
		{
			if (doError())
				log(1,constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		}
	}

	@Override
	public void processCameraPresetEvent(CameraComponentEvent evt)
	{
		if (doDebug())
			log(4,"processCameraPresetEvent()");
		
		if (evt == null)
		{
			if (doError())
				log(1,constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null)
				MasterSendCommand(virtualDev,"CAMERAPRESET-"+evt.getIntValue());
			else if (doError())
				log(1,constructErrorMsg(ERROR_VIRTUALINDEX,Integer.toString(evt.getIndex())));
		 } catch (Exception e)
		 {
			 if (doError())
				 log(1,constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		 }
	}
	
	@Override
	public int OnHandleDataEvent(Event e)
	{
		int ret = 0;

		// The event value is decoded for the log only when the type is 64, the one type handled
		// below.
		if (doDebug())
			log(4,getComponentName()+":OnHandleDataEvent("+e.getDPS().toString()+","+(e.type==64?SNAPIUtility.eventValToStr(e):"")+")");

		try
		{
			// Without a virtual device on this port, the method returns 0 at once and the parent's
			// handler is not consulted.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
			if (virtualDev == null)
				return 0;
			
			ICameraComponent2 cameraDevice = (ICameraComponent2)getComponent(e.dps.getPort());
			if (cameraDevice != null)
			{
				switch (e.type)
				{
					case 64:
						{
							String data = SNAPIUtility.eventValToStr(e);
							if (data != null && data.length() > 0)
							{
								// The data is split into a command and its argument. The tests
								// below are whole-string and case-insensitive, so ?CAMERAPRESET
								// does not match ?CAMERAPRESETCOUNT and their order does not
								// matter.
								String command = getCommandName(data);
								String value = getCommandValue(data);
								
								if (command.compareToIgnoreCase("?CAMERACOMPONENTCOUNT") == 0)
								{
									// return camera component count
									if (doDebug())
										log(4,"called getCameraComponentCount()");
									
									int count = cameraDevice.getCameraComponentCount();
									// CameraComponentCount-{count}
									MasterSendCommand(virtualDev,"CAMERACOMPONENTCOUNT-"+count);
									ret = 1;
								} else if (command.compareToIgnoreCase("?CAMERAPRESETCOUNT") == 0)
								{
									// return camera preset count
									if (doDebug())
										log(4,"called getCameraPresetCount()");
									
									int count = cameraDevice.getCameraPresetCount();
									// CameraPresetCount-{count}
									MasterSendCommand(virtualDev,"CAMERAPRESETCOUNT-"+count);
									ret = 1;
								} else if (command.compareToIgnoreCase("?CAMERAPRESETPROPERTY") == 0)
								{
									// return camera preset property
									if (doDebug())
										log(4,"called getCameraPresetProperty("+value+")");
									
									// A value that is not a whole number makes parseInt throw,
									// which ends in ret -110 and no reply.
									String prop = cameraDevice.getCameraPresetProperty(Integer.parseInt(value));
									MasterSendCommand(virtualDev,"CAMERAPRESETPROPERTY-"+DuetCSVValue(prop));
									ret = 1;
								} else if (command.compareToIgnoreCase("?CAMERAPRESETPROPERTIES") == 0)
								{
									// return camera preset properties
									if (doDebug())
										log(4,"called getCameraPresetProperties()");

									// Every entry is sent as its own command, without skipping
									// empty entries. An empty array sends the bare prefix once.
									String[] props = cameraDevice.getCameraPresetProperties();
									
									if (props.length == 0)
										MasterSendCommand(virtualDev,"CAMERAPRESETPROPERTIES-");
									else
									{
										int propsLength = props.length;
										String prop;
										for (int i=0; i<propsLength; i++)
										{
											prop = (String)props[i];
											MasterSendCommand(virtualDev,"CAMERAPRESETPROPERTIES-"+DuetCSVValue(prop));
										}
								  }
									ret = 1;
								} else if (command.compareToIgnoreCase("?CAMERAPRESET") == 0)
								{
									// return current camera preset
									if (doDebug())
										log(4,"called getCameraPreset()");

									int index = cameraDevice.getCameraPreset();
									// CameraPreset-{idx}
									MasterSendCommand(virtualDev,"CAMERAPRESET-"+index);
									ret = 1;
								} else if (command.compareToIgnoreCase("CAMERAPRESET") == 0)
								{
									if (doDebug())
										log(4,"called setCameraPreset("+value+")");
									
									// Changes the camera preset but sends no reply of its own.
									cameraDevice.setCameraPreset(Integer.parseInt(value));
									ret = 1;
								}
							}
						}
						break;
				}
			}
		} catch (Exception ex)
		{
			ret = ERROR_EXCEPTION;
			if (doError())
				log(1,constructErrorMsg(ERROR_EXCEPTION,ex.toString()));
		}
		
		// Unmatched or empty data falls through to the parent's handler, but a -110 failure does
		// not.
		if (ret == 0)
			ret = super.OnHandleDataEvent(e);
		
		return ret;
	}

}
