/*
 * The device interface of a Weather module: the module and the components that the
 * Weather class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IWeatherComponent;

public interface IWeather extends IModule,
        IWeatherComponent {
}
