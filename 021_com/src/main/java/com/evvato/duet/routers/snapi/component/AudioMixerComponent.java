/*
 * Bridges a device module that implements IAudioMixerComponent to SNAPI text commands on virtual
 * NetLinx devices. Incoming data events are split into a command name and comma-separated values,
 * then sent to the component for the event's port; query results are sent back as strings such as
 * "XPOINT-level,input,output". In the other direction, the constructor registers this object as a
 * listener on the module, and crosspoint, preset and mute changes are sent to the virtual device
 * whose port equals the event index, in the same reply formats. Channel, level and button events
 * are ignored and return 0.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.AudioMixerComponentEvent;
import com.evvato.duet.devicesdk.component.IAudioMixerComponent;
import com.evvato.duet.devicesdk.component.IAudioMixerComponentListener;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.AudioMixerSNAPIConstants;

public class AudioMixerComponent extends ComponentBase
										implements IAudioMixerComponentListener,
										AudioMixerSNAPIConstants
{
	
	/**
	 * Set only when the constructor's module implements IAudioMixerComponent. Otherwise it stays
	 * null, getComponent then returns null, and every data event is skipped.
	 */
	private IAudioMixerComponent m_duetModule = null;

	
	public AudioMixerComponent(Module mod)
	{
		super(mod, "AudioMixerComponent", "IAudioMixerComponent");
		
		if (mod instanceof IAudioMixerComponent)
		{
			m_duetModule = (IAudioMixerComponent) mod;
			// Without this registration the process*Event callbacks below would never fire, and
			// module-side changes would not reach NetLinx.
			m_duetModule.addAudioMixerComponentListener(this);
		}
		else
		{
			//invalid module passed in for specific component
			if (doError())
				log(1,
					constructErrorMsg(ERROR_INSTANCEOF,
					getComponentInterface()));
		}
	}
	
	/**
	 * Same checks as the constructor above, but the caller supplies the component and interface
	 * names; AudioMixerComponent2 uses this.
	 */
	public AudioMixerComponent(Module mod, String strcomponent, String strinterface)
	{
		super(mod, strcomponent, strinterface);
		
		if (mod instanceof IAudioMixerComponent)
		{
			m_duetModule = (IAudioMixerComponent) mod;
			m_duetModule.addAudioMixerComponentListener(this);
		}
		else
		{
			//invalid module passed in for specific component
			if (doError())
				log(1,
					constructErrorMsg(ERROR_INSTANCEOF,
					getComponentInterface()));
		}
	}
	
	/**
	 * When the module reports more than zero sub-components, the port is mapped through
	 * getComponentIndex, and only an index above 0 is used. Index 0 or below logs -100 and returns
	 * null, and a missing sub-component logs -101. A count of zero returns the module itself.
	 */
	protected IAudioMixerComponent getComponent(int port)
	{
		IAudioMixerComponent component = null;

		if (m_duetModule != null &&
				m_duetModule.getAudioMixerComponentCount() > 0)
		{
			int index = getComponentIndex(port);
			if (index > 0)
			{
				component = m_duetModule.getAudioMixerComponent(index);
				if (component == null)
				{
					if (doError())
						log(1,
							constructErrorMsg(ERROR_COMPONENTINDEX,
							index + ""));
				}
			}
			else
			{
				//log error as we've failed to find the
				//component for the specified port
				if (doError())
					log(1,
						constructErrorMsg(ERROR_COMPONENTPORT,
						port + ""));
			}
		}
		else
		{
			//no indexing, pass back main module
			component = m_duetModule;
		}
		
		return component;
	}
	
	/* (non-Javadoc)
	 * @see com.evvato.duet.routers.snapi.ComponentBase#OnHandleChannelEvent(com.evvato.duet.core.master.netlinx.Event)
	 */
	@Override
	public int OnHandleChannelEvent(Event e)
	{
		//no channel events required for this component
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.routers.snapi.ComponentBase#OnHandleLevelEvent(com.evvato.duet.core.master.netlinx.Event)
	 */
	@Override
	public int OnHandleLevelEvent(Event e)
	{
		//no level events required for this component
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.routers.snapi.ComponentBase#OnHandleDataEvent(com.evvato.duet.core.master.netlinx.Event)
	 */
	@Override
	public int OnHandleDataEvent(Event e)
	{
		
		// The e.type == 64 test limits string conversion to data events, so the log line works for
		// any event type.
		if (doDebug())
		{
			log(4, 
				getComponentName() + ":OnHandleDataEvent(" + e.getDPS().toString() +
				"," + ((e.type == 64) ? SNAPIUtility.eventValToStr(e) : "") + ")");
		}
		
		int ret = 0; //return value
		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
			if (virtualDev == null)
			{
				// No virtual device is mapped to this port, so the event is left unhandled with 0.
				return ret;
			}
			
			//get the correct component (if indexed)
			IAudioMixerComponent audiomixer = getComponent(e.dps.getPort());
			
			if (audiomixer != null)
			{
				//decide on what type of event
				switch(e.type)
				{
					case 64: //data event
						//get string from event
						String data = SNAPIUtility.eventValToStr(e);
						if (data != null && data.length() > 0)
						{
							//get the SNAPI command
							String command = getCommandName(data);
							String value = getCommandValue(data);

							String[] values = splitCommandValues(value, ",");
							
							// The comparisons are exact and ignore case, so "?XPOINTMUTE" never
							// matches the "?XPOINT" branch and the order of the branches does not
							// matter.
							if (command.compareToIgnoreCase("?XPOINT") == 0)
							{
								// A wrong value count falls through with ret still 0. For example,
								// "?XPOINT-3,2" calls getAudioMixerCrosspoint(3,2) and replies
								// "XPOINT-<level>,3,2".
								if (values.length == 2)
								{
									// Non-numeric text makes Integer.valueOf throw
									// NumberFormatException, which the catch below turns into
									// -110.
									int input = Integer.valueOf(values[0]).intValue();
									int output = Integer.valueOf(values[1]).intValue(); 
									
									//call the 'get' method
									if (doDebug()) log(4, "called getAudioMixerCrosspoint");
									int xpoint = audiomixer.getAudioMixerCrosspoint(input, output);
									//send the result back
									MasterSendCommand(virtualDev, "XPOINT-" + xpoint + "," + input + "," + output);									
									ret = 1;
									break;
								}
							}
							else if (command.compareToIgnoreCase("?MIXERPRESET") == 0)
							{
								//call the 'get' method
								if (doDebug()) log(4, "called getAudioMixerPreset");
								int preset = audiomixer.getAudioMixerPreset();
								//send the result back
								MasterSendCommand(virtualDev, "MIXERPRESET-" + preset);
								ret = 1;
								break;
							}
							else if (command.compareToIgnoreCase("MIXERPRESETSAVE") == 0)
							{
								// Parses the whole value without splitting it, so
								// "MIXERPRESETSAVE-4" saves preset 4, while any extra comma makes
								// parsing fail with -110.
								int preset = Integer.valueOf(value).intValue();
								if (doDebug()) log(4, "called saveAudioMixerPreset");
								audiomixer.saveAudioMixerPreset(preset);
								ret = 1;
								break;
							}
							else if (command.compareToIgnoreCase("XPOINTMUTE") == 0)
							{
								if (values.length == 3)
								{
									int input = Integer.valueOf(values[1]).intValue();
									int output = Integer.valueOf(values[2]).intValue(); 
									
									boolean state = false;

									// Only exactly "1" turns the mute on; any other text turns it
									// off. "XPOINTMUTE-1,3,2" mutes input 3 to output 2.
									if ("1".equals(values[0])) //$NON-NLS-1$
										state = true;
									
									//call the 'set' method
									if (doDebug()) log(4, "called setAudioMixerCrosspointMuteOn");
									audiomixer.setAudioMixerCrosspointMuteOn(input, output, state);
									ret = 1;
									break;
								}
							}
							else if (command.compareToIgnoreCase("?XPOINTMUTE") == 0)
							{
								if (values.length == 2)
								{
									int input = Integer.valueOf(values[0]).intValue();
									int output = Integer.valueOf(values[1]).intValue(); 
									
									//call the 'get' method
									if (doDebug()) log(4, "called isAudioMixerCrosspointMuteOn");
									boolean bstate = audiomixer.isAudioMixerCrosspointMuteOn(input, output);
									// Encodes the boolean as 1 or 0, the same form the XPOINTMUTE
									// set command accepts.
									String strState = "0";
									if (bstate)
										strState = "1";
									//send the result back
									MasterSendCommand(virtualDev, "XPOINTMUTE-" + strState + "," + input + "," + output);									
									ret = 1;
									break;
								}
							}
							else if (command.compareToIgnoreCase("XPOINT") == 0)
							{
								int valuesLength = values.length;
								if (valuesLength >= 3)
								{
									// The format is level, input, then one or more outputs.
									// "XPOINT-50,1,2,3" sets input 1 to outputs {2,3} at level 50.
									// Because of the >= 3 check, len is at least 1 here.
									int intvalue = Integer.valueOf(values[0]).intValue();
									//for the source input
									int input = Integer.valueOf(values[1]).intValue();
									int len = valuesLength - 2;
									if (len > 0)
									{
										//create an array of the correct size
										int[] outputs = new int[len];
										//for all subsequent values
										for(int i = 2; i < valuesLength; i++)
										{
											//get the destination output
											outputs[i - 2] = Integer.valueOf(values[i]).intValue(); 
										}
										
										//call the 'set' method
										if (doDebug()) log(4, "called setAudioMixerCrosspoint");
										audiomixer.setAudioMixerCrosspoint(input, outputs, intvalue);
										ret = 1;
									}
									break;
								}
							}
							else if (command.compareToIgnoreCase("MIXERPRESET") == 0)
							{
								// The last branch has no break, but the outer break right after
								// this block ends the switch either way.
								int preset = Integer.valueOf(value).intValue();
								if (doDebug()) log(4, "called setAudioMixerPreset");
								audiomixer.setAudioMixerPreset(preset);
								ret = 1;
							}							
						}
						break;
				}
			}
		}
		catch (Exception ex)
		{
			// Parse failures and exceptions thrown by the module both end here, returning -110
			// instead of propagating to the caller.
			ret = ERROR_EXCEPTION;
			if (doError())
				log(1,
					constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
		}
		
		return ret;
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.routers.snapi.ComponentBase#OnHandleButtonEvent(com.evvato.duet.core.master.netlinx.Event)
	 */
	@Override
	public int OnHandleButtonEvent(Event e)
	{
		//buttons not required for this component
		return 0;
	}


	/* (non-Javadoc)
	 * @see com.evvato.duet.routers.snapi.ComponentBase#getComponentModule()
	 */
	@Override
	public Module getComponentModule()
	{
		// Returns null when the constructor rejected the module.
		return (Module) m_duetModule;
	}


	/* (non-Javadoc)
	 * @see com.evvato.duet.devicesdk.component.IAudioMixerComponentListener#processAudioMixerCrosspointEvent(com.evvato.duet.devicesdk.component.AudioMixerComponentEvent)
	 */
	@Override
	public void processAudioMixerCrosspointEvent(AudioMixerComponentEvent evt)
	{
		if (doDebug())
			log(4, "processAudioMixerCrosspointEvent()");
		
		// A null event logs -103 and returns before any device lookup.
		if (evt == null)
		{
			if (doError())
			{
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
			return;
		}
		
		try
		{
			//get the logical device for the event index
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			//if one exists
			if (virtualDev != null)
			{
				// Uses the same "XPOINT-level,input,output" format as the ?XPOINT reply, so polled
				// and unsolicited updates look the same to the client.
				int level = evt.getLevel();
				int input = evt.getInput();
				int output = evt.getOutput();
				//send the result back
				MasterSendCommand(virtualDev, "XPOINT-" + level + "," + input + "," + output);
			}
			else
			{
				if (doError())
					log(1,
						constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
			}
		}
		catch (Exception e)
		{
			if (doError())
				log(1,
					constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.devicesdk.component.IAudioMixerComponentListener#processAudioMixerPresetEvent(com.evvato.duet.devicesdk.component.AudioMixerComponentEvent)
	 */
	@Override
	public void processAudioMixerPresetEvent(AudioMixerComponentEvent evt)
	{
		if (doDebug())
			log(4, "processAudioMixerPresetEvent()");
		
		if (evt == null)
		{
			if (doError())
			{
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
			return;
		}
		
		// Sends "MIXERPRESET-" plus the event's integer value, matching the ?MIXERPRESET reply;
		// lookup failures and exceptions are logged as in the crosspoint handler.
		try
		{
			//get the logical device for the event index
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			//if one exists
			if (virtualDev != null)
			{
				//send the result back
				MasterSendCommand(virtualDev, "MIXERPRESET-" + evt.getIntValue());
			}
			else
			{
				if (doError())
					log(1,
						constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
			}
		}
		catch (Exception e)
		{
			if (doError())
				log(1,
					constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/* (non-Javadoc)
	 * @see com.evvato.duet.devicesdk.component.IAudioMixerComponentListener#processAudioMixerCrosspointMuteOnEvent(com.evvato.duet.devicesdk.component.AudioMixerComponentEvent)
	 */
	@Override
	public void processAudioMixerCrosspointMuteOnEvent(AudioMixerComponentEvent evt)
	{
		if (doDebug())
			log(4, "processAudioMixerCrosspointMuteOnEvent()");
		
		if (evt == null)
		{
			if (doError())
			{
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
			return;
		}
		
		try
		{
			//get the logical device for the event index
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			//if one exists
			if (virtualDev != null)
			{
				// The mute state is sent as 1 or 0, matching the ?XPOINTMUTE reply and the
				// XPOINTMUTE input convention.
				int state = 0;
				
				if (evt.isOn())
					state = 1;
				//send the result back
				MasterSendCommand(virtualDev,
					"XPOINTMUTE-" + state + "," + evt.getInput() +
					"," + evt.getOutput());
			}
			else
			{
				if (doError())
					log(1,
						constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
			}
		}
		catch (Exception e)
		{
			if (doError())
				log(1,
					constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}		
	}
	
}
