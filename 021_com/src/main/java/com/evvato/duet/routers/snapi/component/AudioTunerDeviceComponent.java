/*
 * Wraps an audio tuner module so it can sit in the component router, but it consumes no NetLinx
 * events: every channel, level, data and button handler returns 0. The constructors check the
 * module type and register this object as its listener. They log -102 when the module does not
 * implement IAudioTunerDeviceComponent.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IAudioTunerDeviceComponent;
import com.evvato.duet.devicesdk.component.IAudioTunerDeviceComponentListener;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.constants.AudioTunerDeviceSNAPIConstants;

///////////////////////////////////////////////////
//AudioTunerDevice Component
///////////////////////////////////////////////////
public class AudioTunerDeviceComponent extends ComponentBase implements IAudioTunerDeviceComponentListener,AudioTunerDeviceSNAPIConstants
{
	private IAudioTunerDeviceComponent m_duetModule = null;
	
	public AudioTunerDeviceComponent(Module mod)
	{
		super(mod,"AudioTunerDeviceComponent","IAudioTunerDeviceComponent");
		if (mod instanceof IAudioTunerDeviceComponent)
		{
			m_duetModule = (IAudioTunerDeviceComponent)mod;
			m_duetModule.addAudioTunerDeviceComponentListener(this);
		} else
		{
			if (doError())
				log(1,constructErrorMsg(ERROR_INSTANCEOF,getComponentInterface()));
		}
	}
	
	/**
	 * Used by subclasses to supply their own component and interface names to ComponentBase.
	 */
	public AudioTunerDeviceComponent(Module mod,String strcomponent,String strinterface)
	{
		super(mod,strcomponent,strinterface);
		if (mod instanceof IAudioTunerDeviceComponent)
		{
			m_duetModule = (IAudioTunerDeviceComponent)mod;
			m_duetModule.addAudioTunerDeviceComponentListener(this);
		} else
		{
			if (doError())
				log(1,constructErrorMsg(ERROR_INSTANCEOF,getComponentInterface()));
		}
	}
	
	/**
	 * The port is ignored, and the single module serves every port. The result is null when the
	 * constructor's type check failed.
	 */
	protected IAudioTunerDeviceComponent getComponent(int port)
	{
		return m_duetModule;
	}
	
	@Override
	public int OnHandleChannelEvent(Event e)
	{
		return 0;
	}
	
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
}
