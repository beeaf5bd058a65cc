package com.evvato.duet.componentsdk.base;

import org.osgi.service.device.Device;

/** A marker interface; it declares no members of its own. */
public interface IModule extends Device {

}
