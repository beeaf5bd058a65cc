/*
 * Attaches a volume controller Duet module as a component and registers this object as its
 * listener, but handles no NetLinx traffic. Every event handler returns 0, and getComponent
 * ignores the port and always returns the one module.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IVolumeControllerComponent;
import com.evvato.duet.devicesdk.component.IVolumeControllerComponentListener;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.constants.VolumeControllerSNAPIConstants;

public class VolumeControllerComponent extends ComponentBase implements IVolumeControllerComponentListener, VolumeControllerSNAPIConstants {
  /** The Duet module to interact with */
  private IVolumeControllerComponent m_duetModule = null;

  public VolumeControllerComponent(Module mod) {
    super(mod, "VolumeControllerComponent", "IVolumeControllerComponent");
    // If the module lacks the interface, only an error is logged; m_duetModule stays null, so
    // getComponent and getComponentModule return null.
    if (mod instanceof IVolumeControllerComponent) {
      m_duetModule = (IVolumeControllerComponent) mod;
      m_duetModule.addVolumeControllerComponentListener(this);
    } else {
      if (doError()) { log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface())); }
    }
  }
  
  /**
   * This method returns the currently stored component.  Null is returned for
   * anything not found.
   */
  protected IVolumeControllerComponent getComponent(int port) {
    return m_duetModule;
  }

  /**
   * This method will handle DUET channel events.
   */
  public int OnHandleChannelEvent(Event e) {
    // As in the other components, 0 means the event was not acted on; the level, data and button
    // handlers below return it too.
    return 0;
  }

  /**
   * This method will handle DUET level events.
   */
  public int OnHandleLevelEvent(Event e) {
    return 0;
  }

  /**
   * This method will handle DUET data events.
   */
  public int OnHandleDataEvent(Event e) {
    return 0; 
  }

  /**
   * This method will handle DUET button events.
   */
  public int OnHandleButtonEvent(Event e) {
    return 0;
  }

  @Override
  public Module getComponentModule() { return (Module) m_duetModule; }
}
