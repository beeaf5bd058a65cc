/*
 * Reuses the audio mixer bridge under the names AudioMixerComponent2 and IAudioMixerComponent2.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.devicesdk.base.Module;

public class AudioMixerComponent2 extends AudioMixerComponent
{
	public AudioMixerComponent2(Module mod)
	{
		super(mod, "AudioMixerComponent2", "IAudioMixerComponent2");
	}
}
