/*
 * Connects an audio tape module to NetLinx in both directions. Channel events on the component's
 * port become IAudioTapeComponent calls. The module's side and record-mute callbacks become
 * channel states on the virtual device for the event's index. The constructors register this
 * object as the module's listener, so callbacks can arrive as soon as construction ends.
 * OnHandleChannelEvent returns 1 when it acted, 0 when the event is not one it knows, and -110
 * when a module call threw.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.AudioTapeComponentEvent;
import com.evvato.duet.devicesdk.component.IAudioTapeComponent;
import com.evvato.duet.devicesdk.component.IAudioTapeComponentListener;
import com.evvato.duet.devicesdk.type.MediaSide;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.constants.AudioTapeSNAPIConstants;

//////////////////////////////////////////////////////////////////
// AudioTape Component
///////////////////////////////////////////////////////////////////
public class AudioTapeComponent extends ComponentBase implements IAudioTapeComponentListener,AudioTapeSNAPIConstants
{
	/**
	 * Null when the module given to the constructor does not implement IAudioTapeComponent;
	 * getComponentModule and getComponent then both return null.
	 */
	private IAudioTapeComponent m_duetModule = null;
	
	/**
	 * Registers as listener only when the module implements the interface; otherwise it logs -102
	 * and no callbacks are wired.
	 */
	public AudioTapeComponent(Module mod)
	{
		super(mod,"AudioTapeComponent","IAudioTapeComponent");
		if (mod instanceof IAudioTapeComponent)
		{
			m_duetModule = (IAudioTapeComponent)mod;
			m_duetModule.addAudioTapeComponentListener(this);
		} else
		{
			if (doError())
				log(1,constructErrorMsg(ERROR_INSTANCEOF,getComponentInterface()));
		}
	}
	
	/**
	 * Lets subclasses pass their own component and interface names to ComponentBase while keeping
	 * the same module check and listener registration.
	 */
	public AudioTapeComponent(Module mod,String strcomponent,String strinterface)
	{
		super(mod,strcomponent,strinterface);
		if (mod instanceof IAudioTapeComponent)
		{
			m_duetModule = (IAudioTapeComponent)mod;
			m_duetModule.addAudioTapeComponentListener(this);
		} else
		{
			if (doError())
				log(1,constructErrorMsg(ERROR_INSTANCEOF,getComponentInterface()));
		}
	}
	
	/**
	 * When the module reports at least one sub-component, the port is mapped to an index and that
	 * sub-component is returned. An index of 0 or less logs -100, and a missing sub-component logs
	 * -101; both give null. With no sub-components, the module itself serves every port.
	 */
	protected IAudioTapeComponent getComponent(int port)
	{
		IAudioTapeComponent component = null;
		
		if (m_duetModule != null && m_duetModule.getAudioTapeComponentCount() > 0)
		{
			int index = getComponentIndex(port);
			if (index > 0)
			{
				component = (IAudioTapeComponent)m_duetModule.getAudioTapeComponent(index);
				if (component == null && doError())
					log(1,constructErrorMsg(ERROR_COMPONENTINDEX,Integer.toString(index)));
			} else if (doError())
				log(1,constructErrorMsg(ERROR_COMPONENTPORT,Integer.toString(port)));
		} else
			component = (IAudioTapeComponent)m_duetModule;
			
		return component;
	}
	
	@Override
	public int OnHandleChannelEvent(Event e)
	{
		if (doDebug())
			log(4,getComponentName()+":OnHandleChannelEvent("+e.getDPS().toString()+","+e.idx+")");

		// check if this event is for port of the component
		if (!isPortAvailable(e.dps.getPort()))
			return 0;
		
		int ret = 0;
		
		try
		{
			IAudioTapeComponent audiotape = getComponent(e.dps.getPort());
			if (audiotape != null)
			{
				int ichannel = e.idx;
				
				// Types 4 and 8 are paired only on channel 200: type 4 turns record mute on and
				// type 8 turns it off, so the channel tracks the mute state. The other channels
				// act on type 4 alone.
				switch (e.type)
				{
					case 4:
						switch (ichannel)
						{
							case CYCLEAUDIOTAPESIDE_CH:
								if (doDebug())
									log(4,"called cycleAudioTapeSide");
								audiotape.cycleAudioTapeSide();
								ret = 1;
								break;
							case SETAUDIOTAPESIDEA_CH:
								if (doDebug())
									log(4,"called setAudioTapeSide-A");
								audiotape.setAudioTapeSide(MediaSide.A);
								ret = 1;
								break;
							case SETAUDIOTAPESIDEB_CH:
								if (doDebug())
									log(4,"called setAudioTapeSide-B");
								audiotape.setAudioTapeSide(MediaSide.B);
								ret = 1;
								break;
							case SETAUDIOTAPERECORDMUTEONSTATE_CH:
								if (doDebug())
									log(4,"called setAudioTapeRecordMuteOn-TRUE");
								audiotape.setAudioTapeRecordMuteOn(true);
								ret = 1;
								break;
							case CYCLEAUDIOTAPERECORDMUTE_CH:
								if (doDebug())
									log(4,"called cycleAudioTapeRecordMute");
								audiotape.cycleAudioTapeRecordMute();
								ret = 1;
								break;
						}
						break;
					
					case 8:
						switch (ichannel)
						{
							case SETAUDIOTAPERECORDMUTEONSTATE_CH:
								if (doDebug())
									log(4,"called setAudioTapeRecordMuteOn-FALSE");
								audiotape.setAudioTapeRecordMuteOn(false);
								ret = 1;
								break;
						}
						break;
				}
			}
		} catch (Exception ex)
		{
			// An exception from the module is reported as -110 instead of being thrown to the
			// caller.
			ret = ERROR_EXCEPTION;
			if (doError())
				log(1,constructErrorMsg(ERROR_EXCEPTION,ex.toString()));
		}
		
		return ret;
	}
	
	/**
	 * Level, data and button events are never handled here; 0 tells the caller the event was not
	 * consumed.
	 */
	@Override
	public int OnHandleLevelEvent(Event e)
	{
		return 0;
	}
	
	@Override
	public int OnHandleDataEvent(Event e)
	{
		return 0;
	}

	@Override
	public int OnHandleButtonEvent(Event e)
	{
		return 0;
	}
	
	@Override
	public Module getComponentModule()
	{
		return (Module)m_duetModule;
	}

	@Override
  public void processAudioTapeSideEvent(AudioTapeComponentEvent evt)
  {
		if (doDebug())
			log(4,"processAudioTapeSideEvent()");
		
		if (evt == null)
		{
			if (doError())
				log(1,constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		
		try
		{
			// The event index selects the virtual device; with no device there, -116 is logged and
			// no channel changes.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null)
			{
				MediaSide ms = (MediaSide)evt.getObjValue();
				if (ms != null)
				{
					if (ms instanceof MediaSide)
					{
						// The opposite channel is switched off before the new one is switched on,
						// so 126 and 127 are never on together. A side other than A or B leaves
						// both channels as they were.
						if (ms.equals(MediaSide.A))
						{
							MasterChannelOff(virtualDev,SETAUDIOTAPESIDEB_CH);
							MasterChannelOn(virtualDev,SETAUDIOTAPESIDEA_CH);
						} else 
						if (ms.equals(MediaSide.B))
						{
							MasterChannelOff(virtualDev,SETAUDIOTAPESIDEA_CH);
							MasterChannelOn(virtualDev,SETAUDIOTAPESIDEB_CH);
						}
						
					} else
					{
						if (doError())
							log(1,constructErrorMsg(ERROR_INSTANCEOF,"getObjValue,MediaSide"));
					}
				} else
				{
					if (doError())
						log(1,constructErrorMsg(ERROR_EVENTDATANULL));
				}
			} else
			{
				if (doError())
					log(1,constructErrorMsg(ERROR_VIRTUALNOTFOUND));
			}
		} catch (Exception e)
		{
			if (doError())
				log(1,constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		}
  }

	@Override
  public void processAudioTapeRecordMuteOnEvent(AudioTapeComponentEvent evt)
  {
		if (doDebug())
			log(4,"processAudioTapeRecordMuteOnEvent()");
		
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
			{
				// Channel 200 mirrors the boolean record-mute value, the same channel
				// OnHandleChannelEvent uses to set it.
				if (evt.getBoolValue())
					MasterChannelOn(virtualDev,SETAUDIOTAPERECORDMUTEONSTATE_CH);
				else
					MasterChannelOff(virtualDev,SETAUDIOTAPERECORDMUTEONSTATE_CH);
			} else
			{
				if (doError())
					log(1,constructErrorMsg(ERROR_VIRTUALNOTFOUND));
			}
		} catch (Exception e)
		{
			if (doError())
				log(1,constructErrorMsg(ERROR_EXCEPTION,e.toString()));
		}
  }
}
