/*
 * The device interface of a Motor module: the module and the components that the
 * Motor class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IMotorComponent;

public interface IMotor extends IModule,
        IMotorComponent {
}
