/*
 * The device interface of a VideoWall module: the module and the components that the
 * VideoWall class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IVideoWallComponent;
import com.evvato.duet.devicesdk.component.IVideoWallComponent2;
import com.evvato.duet.devicesdk.component.IWindowComponent;

public interface IVideoWall extends IModule,
        IPowerComponent,
        IVideoWallComponent,
        IVideoWallComponent2,
        IWindowComponent {
}
