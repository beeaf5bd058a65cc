/*
 * The device interface of a PreAmpSurroundSoundProcessor module: the module and the components that the
 * PreAmpSurroundSoundProcessor class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPreAmpComponent;
import com.evvato.duet.devicesdk.component.IPreAmpSurroundSoundProcessorComponent;
import com.evvato.duet.devicesdk.component.IPreAmpSurroundSoundProcessorComponent2;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponent;

public interface IPreAmpSurroundSoundProcessor5 extends IModule,
        IMenuComponent,
        IPowerComponent,
        IPreAmpComponent,
        IPreAmpSurroundSoundProcessorComponent,
        IPreAmpSurroundSoundProcessorComponent2,
        ISourceSelectComponent,
        IVolumeComponent {
}
