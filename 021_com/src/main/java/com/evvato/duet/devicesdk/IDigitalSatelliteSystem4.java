/*
 * The device interface of a DigitalSatelliteSystem module, as IDigitalSatelliteSystem, with the
 * tuner station component's and listener's later versions that the class serves.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.component.ITunerStationComponent3;
import com.evvato.duet.devicesdk.component.ITunerStationComponentListener2;
import com.evvato.duet.devicesdk.component.ITunerStationComponentListener3;

public interface IDigitalSatelliteSystem4 extends IDigitalSatelliteSystem,
        ITunerStationComponent3,
        ITunerStationComponentListener2,
        ITunerStationComponentListener3 {
}
