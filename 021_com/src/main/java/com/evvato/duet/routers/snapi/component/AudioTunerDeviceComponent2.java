/*
 * Registers an audio tuner component under the AudioTunerDeviceComponent2 name and
 * IAudioTunerDeviceComponent2 interface string, with all behaviour taken from the parent.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IAudioTunerDeviceComponent;

///////////////////////////////////////////////////////
// AudioTunerDevice Component 2
///////////////////////////////////////////////////////
public class AudioTunerDeviceComponent2 extends AudioTunerDeviceComponent
{
	private IAudioTunerDeviceComponent m_duetModule = null;
	
	public AudioTunerDeviceComponent2(Module mod)
	{
		// The parent constructor still tests the module against IAudioTunerDeviceComponent for the
		// listener registration.
		super(mod,"AudioTunerDeviceComponent2","IAudioTunerDeviceComponent2");
	}
}
