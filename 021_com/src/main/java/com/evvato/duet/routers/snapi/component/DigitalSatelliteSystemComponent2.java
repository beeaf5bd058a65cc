/*
 * Satellite component registered under the names DigitalSatelliteSystemComponent2 and
 * IDigitalSatelliteSystemComponent2, inheriting all behaviour, including the interface check, from
 * DigitalSatelliteSystemComponent.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.devicesdk.base.Module;

/**
 * Component for IDigitalSatelliteSystemComponent2
 * 
 */
public class DigitalSatelliteSystemComponent2 extends DigitalSatelliteSystemComponent {

	/**
	 * Constructor
	 * 
	 * @param mod Module
	 */
	public DigitalSatelliteSystemComponent2(Module mod) {
		super(mod, "DigitalSatelliteSystemComponent2", "IDigitalSatelliteSystemComponent2");
	}
}
