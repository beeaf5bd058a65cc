/*
 * The device interface of a SecuritySystem module: the module and the components that the
 * SecuritySystem class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.ISecuritySystemComponent;

public interface ISecuritySystem extends IModule,
        ISecuritySystemComponent {
}
