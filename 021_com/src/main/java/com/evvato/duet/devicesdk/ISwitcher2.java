/*
 * The device interface of a Switcher module: the module and the components that the
 * Switcher class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IGainComponent;
import com.evvato.duet.devicesdk.component.IPreAmpComponent;
import com.evvato.duet.devicesdk.component.ISwitcherComponent2;
import com.evvato.duet.devicesdk.component.IVolumeComponent;

public interface ISwitcher2 extends IModule,
        IGainComponent,
        IPreAmpComponent,
        ISwitcherComponent2,
        IVolumeComponent {
}
