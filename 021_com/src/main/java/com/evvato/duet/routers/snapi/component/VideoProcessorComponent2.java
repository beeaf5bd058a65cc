/*
 * Adds no behaviour to the processor bridge; it only changes the registered name and interface,
 * and passes custom ones through for VideoProcessorComponent3.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.devicesdk.base.Module;

public class VideoProcessorComponent2 extends VideoProcessorComponent {
	
	public VideoProcessorComponent2(Module mod) {
		super(mod, "VideoProcessorComponent2","IVideoProcessorComponent2");
	}

	public VideoProcessorComponent2(Module mod, String strcomponent, String strinterface) {
		super(mod, strcomponent,strinterface);
	}

}
