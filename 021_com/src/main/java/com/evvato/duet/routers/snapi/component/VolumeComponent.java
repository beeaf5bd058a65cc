/*
 * Bridges a volume Duet module and NetLinx virtual devices in both directions. Channel, level and
 * data events on a port are resolved through getComponent to either a numbered sub-component or
 * the module itself, then turned into mute, ramp, volume and preset calls. The listener methods
 * send the module's changes back on the same channels 199, 24 and 25, level 1 and VOLPRESET
 * command that the inputs use, so feedback has the form of the requests. Handlers return 1 when
 * they act, 0 when they ignore the event and -110 when an exception is caught.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.Level;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponentListener;
import com.evvato.duet.devicesdk.component.VolumeComponentEvent;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.VolumeSNAPIConstants;

public class VolumeComponent extends ComponentBase implements IVolumeComponentListener, VolumeSNAPIConstants {
  /** The Duet module to interact with */
  private IVolumeComponent m_duetModule = null;

  public VolumeComponent(Module mod) {
    super(mod, "VolumeComponent", "IVolumeComponent");
    // Without the interface, m_duetModule stays null and only an error is logged, so no listener
    // is registered for feedback.
    if (mod instanceof IVolumeComponent) {
      m_duetModule = (IVolumeComponent) mod;
      m_duetModule.addVolumeComponentListener(this);
    } else {
      if (doError()) { log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface())); }
    }
  }
  
  /**
   * Used by VolumeComponent2 to register under its own names while keeping this wiring.
   */
  public VolumeComponent(Module mod, String strcomponent, String strinterface) {
    super(mod, strcomponent, strinterface);
    if (mod instanceof IVolumeComponent) {
      m_duetModule = (IVolumeComponent) mod;
      m_duetModule.addVolumeComponentListener(this);
    } else {
      if (doError()) { log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface())); }
    }
  }
  
  /**
   * This method returns the currently stored component.  Null is returned for
   * anything not found.
   */
  protected IVolumeComponent getComponent(int port) {
    // A port maps to a sub-component only when the port is available and the module reports at
    // least one sub-component. In that case getComponentIndex must give an index above 0, or -100
    // is logged and null returned; a null sub-component at that index logs -101 and also returns
    // null. In every other case the module itself is used, so a module that reports 0
    // sub-components serves all ports directly.
    IVolumeComponent component = null;
    if (isPortAvailable(port) && (m_duetModule.getVolumeComponentCount() > 0)) {
      int index = getComponentIndex(port);    
      if (index > 0) {
        component = m_duetModule.getVolumeComponent(index);
        if (component == null) {
          if (doError()) { log(1, constructErrorMsg(ERROR_COMPONENTINDEX, Integer.toString(index))); }
        }
      } else {
        if (doError()) { log(1, constructErrorMsg(ERROR_COMPONENTPORT, Integer.toString(port))); }
      }
    } else {
      component = m_duetModule;
    }
    return component;
  }

  /**
   * This method will handle DUET channel events.
   */
  public int OnHandleChannelEvent(Event e) {
    if (doDebug()) { log(4, getComponentName() + ":OnHandleChannelEvent(" + e.getDPS().toString() + "," + e.idx + ")"); }
    if (!isPortAvailable(e.dps.getPort())) { return 0; }
    int ret = 0;
    try {
      IVolumeComponent component = getComponent(e.dps.getPort());
      if (component != null) {
        switch (e.type) {
          // Type 4 events start actions: 199 sets mute on, 26 toggles it, and 24 and 25 start
          // ramping up or down.
          case 4:
            {
              switch (e.idx) {
                case SETVOLUMEMUTEONSTATE_CH:
                  if (doDebug()) { log(4, "called setVolumeMuteOn-TRUE"); }                      
                  component.setVolumeMuteOn(true);
                  ret = 1;
                  break;          
                case CYCLEVOLUMEMUTE_CH:
                  if (doDebug()) { log(4, "called cycleVolumeMute"); }                      
                  component.cycleVolumeMute();
                  ret = 1;
                  break;          
                // 138 is acknowledged with 1 but calls nothing here; VolumeComponent2 overrides
                // the channel handler to call cycleVolumePreset for it.
                case CYCLEVOLUMEPRESET_CH:
                  if (doDebug()) { log(4, "called cycleVolumePreset"); } 
                  ret = 1;
                  break;         
                case SETVOLUMERAMPUP_CH:
                  if (doDebug()) { log(4, "called setVolumeRamp-UP"); } 
                  component.setVolumeRamp(LevelRamp.UP);
                  ret = 1;
                  break;             
                case SETVOLUMERAMPDOWN_CH:
                  if (doDebug()) { log(4, "called setVolumeRamp-DOWN"); }                      
                  component.setVolumeRamp(LevelRamp.DOWN);
                  ret = 1;
                  break;           
              }
            }
            break;
          // Type 8 events undo type 4 ones: 199 turns mute off, and either 24 or 25 sends STOP, so
          // releasing either channel ends whichever ramp is running.
          case 8:
            {
              switch (e.idx) {
                case SETVOLUMEMUTEONSTATE_CH:
                  if (doDebug()) { log(4, "called setVolumeMuteOn-FALSE"); }                      
                  component.setVolumeMuteOn(false);
                  ret = 1;
                  break;            
                case SETVOLUMERAMPUP_CH:
                case SETVOLUMERAMPDOWN_CH:
                  if (doDebug()) { log(4, "called setVolumeRamp-STOP"); }                      
                  component.setVolumeRamp(LevelRamp.STOP);
                  ret = 1;
                  break;       
              }
            }
            break;
        }
      }
    } catch (Exception ex) {
      ret = ERROR_EXCEPTION;
      if (doError()) { log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString())); }
    }
    return ret;
  }
  
  /**
   * This method will handle DUET data events.  PRECONDITION:  e is not null.
   */
  public int OnHandleDataEvent(Event e) {
    // e.getDPS() is read before the try block, so a null event throws rather than returning -110.
    if (doDebug()) { log(4, getComponentName() + ":OnHandleDataEvent(" + e.getDPS().toString() + "," + (e.type == 64 ? SNAPIUtility.eventValToStr(e) : "") + ")"); }
    int ret = 0;
    try {
      NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
      // Without a virtual device there is nowhere to send the ?VOLPRESET reply, so the event is
      // ignored with 0.
      if (virtualDev == null) { return 0; }
      IVolumeComponent component = getComponent(e.dps.getPort());
      if (component != null) {
        switch (e.type) {
          case 64:
            {
              String data = SNAPIUtility.eventValToStr(e);
              if ((data != null) && (data.length() > 0)) {
                String command = getCommandName(data);
                String value = getCommandValue(data);
                if (command.compareToIgnoreCase("?VOLPRESET") == 0) {
                  if (doDebug()) { log(4, "called getVolumePreset"); }
                  int preset = component.getVolumePreset();
                  // The reply uses the same VOLPRESET- form as processVolumePresetEvent, so a
                  // query answer and a change reported by the module look alike.
                  MasterSendCommand(virtualDev, "VOLPRESET-" + preset);
                  ret = 1;
                }
                else if (command.compareToIgnoreCase("VOLPRESET") == 0) {
                  if (doDebug()) { log(4, "called setVolumePreset"); }
                  // The value must be a decimal integer. A value of 3 selects preset 3, while a
                  // non-numeric or empty value makes Integer.valueOf throw; the catch turns that
                  // into -110, and nothing reaches the module.
                  component.setVolumePreset(Integer.valueOf(value));
                  ret = 1;
                }
                else if (command.compareToIgnoreCase("VOLPRESETSAVE") == 0) {
                  if (doDebug()) { log(4, "called saveVolumePreset"); }
                  // Parsed the same way as VOLPRESET, with the same -110 result for a non-numeric
                  // value.
                  component.saveVolumePreset(Integer.valueOf(value));
                  ret = 1;
                }
              }
            }
            break;
        }
      }
    } catch (Exception ex) {
      ret = ERROR_EXCEPTION;
      if (doError()) { log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString())); }
    }
    return ret;
  }

  /**
   * This method will handle DUET button events.
   */
  public int OnHandleButtonEvent(Event e) {
    // Button events are never acted on by this component.
    return 0;
  }

  /**
   * This method will handle DUET level events.
   */
  public int OnHandleLevelEvent(Event e) {
    if (doDebug()) { log(4, getComponentName() + ":OnHandleLevelEvent(" + e.getDPS().toString() + "," + e.idx + ")"); }
    if (!isPortAvailable(e.dps.getPort())) { return 0; }
    int ret = 0;
    try {
      IVolumeComponent component = getComponent(e.dps.getPort());
      // Only events of type 16 with dataType 1 are read, and any other event returns 0. If
      // dataValue is not a Level, the cast below throws and -110 is returned.
      if ((component != null) && ((e.type == 16)&&(e.dataType == 1))) {        
        short value = ((Level) e.dataValue).shortValue();
        switch (e.idx) {
          // Level 1 is the only one handled, and processVolumeEvent reports volume changes back on
          // the same level 1.
          case SETVOLUME_LV:
            if (doDebug()) { log(4, "called setVolume"); }                      
            component.setVolume(value);
            ret = 1;
            break;              
        }
      }
    } catch (Exception ex) {
      ret = ERROR_EXCEPTION;
      if (doError()) { log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString())); }
    }
    return ret;
  }

  @Override
  public Module getComponentModule() { return (Module) m_duetModule; }

  /**
   * This method is called when the volume level is modified.
   */
  @Override
  public void processVolumeEvent(VolumeComponentEvent evt) {
    if (doDebug()) { log(4, "processVolumeEvent()"); }
    if (evt == null) { if (doError()) { log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED)); }
      return;
    }
    try {
      NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
      if (virtualDev != null) {
        // Volume feedback goes out as level 1, the level that OnHandleLevelEvent reads, using the
        // event's index as the port.
        MasterSendLevel(virtualDev, SETVOLUME_LV, evt.getIntValue());
      } else {
        if (doError()) { log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex()))); }
      }
    } catch (Exception e) {
      if (doError()) { log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString())); }
    }
  } 

  /**
   * This method is called when the mute state changes.
   */
  @Override
  public void processVolumeMuteEvent(VolumeComponentEvent evt) {
    if (doDebug()) { log(4, "processVolumeMuteEvent()"); }
    if (evt == null) { if (doError()) { log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED)); }
      return;
    }
    try {
      NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
      if (virtualDev != null) {
        // Mute feedback drives channel 199, the same channel whose type 4 and type 8 events set
        // mute on and off.
        if (evt.getBoolValue() == true) {
          MasterChannelOn(virtualDev, SETVOLUMEMUTEONSTATE_CH);
        } else {
          MasterChannelOff(virtualDev, SETVOLUMEMUTEONSTATE_CH);
        }
      } else {
        if (doError()) { log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex()))); }
      }
    } catch (Exception e) {
      if (doError()) { log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString())); }
    }
  } 

  /**
   * This method is called when the preset state is modified.
   */
  @Override
  public void processVolumePresetEvent(VolumeComponentEvent evt) {
    if (doDebug()) { log(4, "processVolumePresetEvent()"); }
    if (evt == null) { if (doError()) { log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED)); }
      return;
    }
    try {
      NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
      if (virtualDev != null) {
        // Sent in the same VOLPRESET- form as the ?VOLPRESET reply.
        MasterSendCommand(virtualDev, "VOLPRESET-" + evt.getIntValue());
      } else {
        if (doError()) { log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex()))); }
      }
    } catch (Exception e) {
      if (doError()) { log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString())); }
    }
  }

  /**
   * This method is called when the volume ramp state changes.
   */
  @Override
  public void processVolumeRampEvent(VolumeComponentEvent evt) {
    if (doDebug()) { log(4, "processVolumeRampEvent()"); }
    if (evt == null) { if (doError()) { log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED)); }
      return;
    }
    try {
      NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
      if (virtualDev != null) {
        LevelRamp rl = (LevelRamp) evt.getObjValue();
        if (rl != null) {
          if (rl instanceof LevelRamp) {
            // Each direction turns its own channel on and the other off, so at most one of 24 and
            // 25 is left on. STOP and INVALID clear both, and any other LevelRamp value leaves the
            // channels as they are.
            if (rl.equals(LevelRamp.UP)) {
              MasterChannelOn(virtualDev, SETVOLUMERAMPUP_CH);
              MasterChannelOff(virtualDev, SETVOLUMERAMPDOWN_CH);
            } else if (rl.equals(LevelRamp.DOWN)) {
              MasterChannelOn(virtualDev, SETVOLUMERAMPDOWN_CH);
              MasterChannelOff(virtualDev, SETVOLUMERAMPUP_CH);
            } else if (rl.equals(LevelRamp.STOP) || rl.equals(LevelRamp.INVALID)) {
              MasterChannelOff(virtualDev, SETVOLUMERAMPUP_CH);
              MasterChannelOff(virtualDev, SETVOLUMERAMPDOWN_CH);
            }
          } else {
            if (doError()) { log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,LevelRamp")); }
          }
        } else {
          if (doError()) { log(1, constructErrorMsg(ERROR_EVENTDATANULL)); }
        }
      } else {
        if (doError()) { log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex()))); }
      }
    } catch (Exception e) {
      if (doError()) { log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString())); }
    }
  }
}
