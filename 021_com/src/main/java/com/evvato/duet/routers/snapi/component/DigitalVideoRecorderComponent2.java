/*
 * Recorder component registered under the names DigitalVideoRecorderComponent2 and
 * IDigitalVideoRecorderComponent2, with all behaviour and the interface check inherited from
 * DigitalVideoRecorderComponent.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.devicesdk.base.Module;

/**
 * Component for IDigitalVideoRecorderComponent2
 * 
 */
public class DigitalVideoRecorderComponent2 extends DigitalVideoRecorderComponent{
	
	/**
	 * Constructor
	 * 
	 * @param mod Module
	 */
	public DigitalVideoRecorderComponent2(Module mod) {
		super(mod, "DigitalVideoRecorderComponent2", "IDigitalVideoRecorderComponent2");
	}
}
