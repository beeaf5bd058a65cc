/*
 * Reuses VideoWallComponent unchanged under the VideoWallComponent2 and IVideoWallComponent2
 * names.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.devicesdk.base.Module;

public class VideoWallComponent2 extends VideoWallComponent {

  public VideoWallComponent2(Module mod) {
    super(mod, "VideoWallComponent2", "IVideoWallComponent2");
  }
}
