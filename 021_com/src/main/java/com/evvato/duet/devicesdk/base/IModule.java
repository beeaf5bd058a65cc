package com.evvato.duet.devicesdk.base;

import org.osgi.service.device.Device;

public interface IModule extends Device {
}
