/*
 * Same processor bridge, registered as VideoProcessorComponent3 through VideoProcessorComponent2's
 * passthrough constructor.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.devicesdk.base.Module;

public class VideoProcessorComponent3 extends VideoProcessorComponent2 {
	
	public VideoProcessorComponent3(Module mod) {
		super(mod, "VideoProcessorComponent3","IVideoProcessorComponent3");
	}
}
