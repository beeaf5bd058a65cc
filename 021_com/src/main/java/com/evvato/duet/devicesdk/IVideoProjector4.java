/*
 * The device interface of a VideoProjector module, as IVideoProjector3 (the version that parts name).
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.component.IDisplayComponent2;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent3;

/** Adds the display's aspect-ratio and the source select's input select and properties, which VideoProjector implements. */
public interface IVideoProjector4 extends IVideoProjector3, IDisplayComponent2, ISourceSelectComponent3 {
}
