/*
 * Inherits the projector bridge unchanged, registering as VideoProjectorComponent2 by default and
 * passing custom names through for VideoProjectorComponent3.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.devicesdk.base.Module;

public class VideoProjectorComponent2 extends VideoProjectorComponent {
	public VideoProjectorComponent2(Module mod) {
		super(mod, "VideoProjectorComponent2", "IVideoProjectorComponent2");
	}

	public VideoProjectorComponent2(Module mod, String strcomponent, String strinterface) {
		super(mod, strcomponent, strinterface);
	}

}
