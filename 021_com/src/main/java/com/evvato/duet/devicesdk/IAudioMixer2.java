/*
 * The device interface of a AudioMixer module: the module and the components that the
 * AudioMixer class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IAudioMixerComponent;
import com.evvato.duet.devicesdk.component.IGainComponent;
import com.evvato.duet.devicesdk.component.ISwitcherComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponent;

public interface IAudioMixer2 extends IModule,
        IAudioMixerComponent,
        IGainComponent,
        ISwitcherComponent,
        IVolumeComponent {
}
