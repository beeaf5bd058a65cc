/*
 * The device interface of a RFIDSystem module: the module and the components that the
 * RFIDSystem class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IRFIDSystemComponent;

public interface IRFIDSystem extends IModule,
        IRFIDSystemComponent {
}
