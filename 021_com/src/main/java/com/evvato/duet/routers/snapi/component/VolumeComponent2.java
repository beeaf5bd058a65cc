/*
 * Extends VolumeComponent so that channel 138, pressed as a type 4 event, calls cycleVolumePreset
 * on the module, which the base class only acknowledges. Every other channel event is passed on to
 * the base handler.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IVolumeComponent2;

public class VolumeComponent2 extends VolumeComponent {

  public VolumeComponent2(Module mod) {
    super(mod, "VolumeComponent2", "IVolumeComponent2");
  }
  
  @Override
  public int OnHandleChannelEvent(Event e) {
    int ret = 0;
    if (doDebug()) { log(4, getComponentName() + ":OnHandleChannelEvent(" + e.getDPS().toString() + "," + e.idx + ")"); }
    if (!isPortAvailable(e.dps.getPort())) { return 0; }
    try {
      // The cast needs getComponent to return an IVolumeComponent2. Any other implementation
      // throws, which the catch reports as -110 without reaching the base handler.
      IVolumeComponent2 component = (IVolumeComponent2) getComponent(e.dps.getPort());        
      if (component != null) {
        switch (e.type) {
          case 4:
            {
              switch (e.idx) {
                case CYCLEVOLUMEPRESET_CH:
                  if (doDebug()) { log(4, "called cycleVolumePreset"); } 
                  component.cycleVolumePreset();
                  ret = 1;
                  break;  
              }
            }
            break;
        }
      } else { ret = 0; }
      // Anything not handled here falls back to the base volume handling
      if (ret == 0) {
        ret = super.OnHandleChannelEvent(e);
      }
    } catch (Exception ex) {
      ret = ERROR_EXCEPTION;
      if (doError()) { log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString())); }
    }
    return ret;
  }
}
