/*
 * Bridges a video wall Duet module and the NetLinx virtual devices in both directions. Text
 * commands that arrive as data events are matched by name and turned into calls on the module. The
 * module's configuration events go back out as VWALLCONFIG and VWALLCONFIGLIST commands on the
 * virtual device for the event's index, which works only because the constructor registers this
 * object as the module's listener. One module serves every port, and channel, level and button
 * events are accepted but never acted on.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IVideoWallComponent;
import com.evvato.duet.devicesdk.component.IVideoWallComponentListener;
import com.evvato.duet.devicesdk.component.VideoWallComponentEvent;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.VideoWallSNAPIConstants;

public class VideoWallComponent extends ComponentBase implements IVideoWallComponentListener, VideoWallSNAPIConstants {
  /** The Duet module to interact with */
  private IVideoWallComponent m_duetModule = null;

  public VideoWallComponent(Module mod) {
    super(mod, "VideoWallComponent", "IVideoWallComponent");
    // When the module lacks the interface, m_duetModule stays null and only the error is logged.
    // getComponent then yields null, so data events return 0 and getComponentModule returns null.
    if (mod instanceof IVideoWallComponent) {
      m_duetModule = (IVideoWallComponent) mod;
      m_duetModule.addVideoWallComponentListener(this);
    } else {
      if (doError()) { log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface())); }
    }
  }
  
  /**
   * Lets a subclass such as VideoWallComponent2 supply its own component and interface names;
   * otherwise it behaves exactly like the single-argument constructor.
   */
  public VideoWallComponent(Module mod, String strcomponent, String strinterface) {
    super(mod, strcomponent, strinterface);
    if (mod instanceof IVideoWallComponent) {
      m_duetModule = (IVideoWallComponent) mod;
      m_duetModule.addVideoWallComponentListener(this);
    } else {
      if (doError()) { log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface())); }
    }
  }
  
  /**
   * This method returns the currently stored component.  Null is returned for
   * anything not found.
   */
  protected IVideoWallComponent getComponent(int port) {
    // The port is ignored: every port maps to the one module, or to null when construction found
    // no matching interface.
    return m_duetModule;
  }

  /**
   * This method will handle DUET channel events.
   */
  public int OnHandleChannelEvent(Event e) {
    return 0;
  }

  /**
   * This method will handle DUET level events.
   */
  public int OnHandleLevelEvent(Event e) {
    return 0;
  }

  /**
   * This method will handle DUET data events.  PRECONDITION:  e is not null.
   */
  public int OnHandleDataEvent(Event e) {
    // e.getDPS() is read here, before the try block, so a null event throws out of this method
    // instead of returning -110.
    if (doDebug()) { log(4, getComponentName() + ":OnHandleDataEvent(" + e.getDPS().toString() + "," + (e.type == 64 ? SNAPIUtility.eventValToStr(e) : "") + ")"); }
    int ret = 0;
    try {
      NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
      // Ports without a virtual device are ignored with 0, since replies such as VWALLCONFIG need
      // a device to be sent to.
      if (virtualDev == null) { return 0; }
      IVideoWallComponent window = getComponent(e.dps.getPort());
      if (window != null) {
        switch (e.type) {
          case 64:
            {
              String data = SNAPIUtility.eventValToStr(e);
              if ((data != null) && (data.length() > 0)) {
                String command = getCommandName(data);
                String value = getCommandValue(data);
                // Each branch needs the whole command name to match, ignoring case, so
                // ?VWALLCONFIG and ?VWALLCONFIGLIST cannot capture each other and the order of the
                // checks does not matter. An unknown name leaves ret at 0.
                if (command.compareToIgnoreCase("?VWALLCONFIG") == 0) {
                  if (doDebug()) { log(4, "called getVideoWallConfiguration"); }
                  String config = window.getVideoWallConfiguration();
                  // The query is answered at once: the configuration is read from the module and
                  // sent back to the same virtual device in the VWALLCONFIG- form that
                  // processVideoWallConfigurationEvent also uses.
                  MasterSendCommand(virtualDev, "VWALLCONFIG-" + DuetCSVValue(config));
                  ret = 1;
                }
                else if (command.compareToIgnoreCase("?VWALLCONFIGLIST") == 0) {
                  if (doDebug()) { log(4, "called getVideoWallConfigurationList"); }
                  // No reply is sent here; list entries reach the virtual device through
                  // processVideoWallConfigurationListEvent when the module reports them.
                  window.queryVideoWallConfigurationList();
                  ret = 1;
                }
                else if (command.compareToIgnoreCase("VWALLCONFIGSAVE") == 0) {
                  if (doDebug()) { log(4, "called saveVideoWallConfiguration"); }
                  window.saveVideoWallConfiguration(value);
                  ret = 1;
                }
                else if (command.compareToIgnoreCase("VWALLCONFIG") == 0) {
                  if (doDebug()) { log(4, "called setVideoWallConfiguration"); }
                  window.setVideoWallConfiguration(value);
                  ret = 1;
                }
              }
            }
            break;
        }
      }
    } catch (Exception ex) {
      // Any exception from the module or the send is reported as -110 rather than propagated to
      // the caller.
      ret = ERROR_EXCEPTION;
      if (doError()) { log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString())); }
    }
    return ret;
  }

  /**
   * This method will handle DUET button events.
   */
  public int OnHandleButtonEvent(Event e) {
    return 0;
  }

  @Override
  public Module getComponentModule() { return (Module) m_duetModule; }
  
  /**
   * This method is called when the video wall configuration changes.
   */
  @Override
  public void processVideoWallConfigurationEvent(VideoWallComponentEvent evt) {
    if (doDebug()) { log(4, "processVideoWallConfigurationEvent()"); }
    if (evt == null) { if (doError()) { log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED)); }
      return;
    }
    try {
      // The event's index serves as the port number that selects the virtual device to receive the
      // feedback.
      NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
      if (virtualDev != null) {
        String config = (String) evt.getObjValue();
        if (config != null) {
          if (config instanceof String) {
            MasterSendCommand(virtualDev, "VWALLCONFIG-" + DuetCSVValue(config));
          } else {
            if (doError()) { log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,String")); }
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

  /**
   * This method is called when the list of video wall configurations is reported.
   */
  @Override
  public void processVideoWallConfigurationListEvent(VideoWallComponentEvent evt) {
    if (doDebug()) { log(4, "processVideoWallConfigurationListEvent()"); }
    if (evt == null) { if (doError()) { log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED)); }
      return;
    }
    try {
      NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
      if (virtualDev != null) {
        String[] configList = (String[]) evt.getObjValue();
        if (configList != null) {
          if (configList instanceof String[]) {
            int configListLength = configList.length;
            String config = null;
            // Sends one VWALLCONFIGLIST- command per entry, in array order. A list of three names
            // produces three separate commands, and an empty array sends none.
            for (int i = 0 ; i < configListLength ; i++) {          
              config = configList[i];
              MasterSendCommand(virtualDev, "VWALLCONFIGLIST-" + DuetCSVValue(config));
            }

          } else {
            if (doError()) { log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,String")); }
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
