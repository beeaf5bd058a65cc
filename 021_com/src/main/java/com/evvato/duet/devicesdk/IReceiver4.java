/*
 * The device interface of a Receiver module, as IReceiver (the version that parts name).
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.component.ISourceSelectComponent3;
import com.evvato.duet.devicesdk.component.ITunerStationComponent3;

public interface IReceiver4 extends IReceiver, ISourceSelectComponent3, ITunerStationComponent3 {
}
