/*
 * Same projector bridge, registered as VideoProjectorComponent3 with interface
 * IVideoProjectorComponent3.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.devicesdk.base.Module;

public class VideoProjectorComponent3 extends VideoProjectorComponent2 {
	public VideoProjectorComponent3(Module mod) {
		super(mod, "VideoProjectorComponent3", "IVideoProjectorComponent3");
	}
}
