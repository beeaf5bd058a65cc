/*
 * Reuses every translation of AudioProcessorComponent unchanged, and only reports its own
 * component and interface names to the base class.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.devicesdk.base.Module;

/**
 * Component translation layer for <b>IAudioProcessorComponent2</b> object.
 */
public class AudioProcessorComponent2 extends AudioProcessorComponent {
	
	/**
	 * Constructor.
   * @param mod the <b>Module</b> object
	 */
	public AudioProcessorComponent2(Module mod) {
		super( mod, "AudioProcessorComponent2", "IAudioProcessorComponent2");
	}
}
