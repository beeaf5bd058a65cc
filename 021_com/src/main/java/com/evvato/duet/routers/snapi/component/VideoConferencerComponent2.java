/*
 * Reuses the conferencer bridge unchanged, only registering as VideoConferencerComponent2 with
 * interface IVideoConferencerComponent2.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.devicesdk.base.Module;

public class VideoConferencerComponent2 extends VideoConferencerComponent {
	
	public VideoConferencerComponent2(Module mod) {
		super(mod, "VideoConferencerComponent2","IVideoConferencerComponent2");
	}
	
}
