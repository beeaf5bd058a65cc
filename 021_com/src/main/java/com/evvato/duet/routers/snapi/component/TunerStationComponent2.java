/*
 * Relays tuner-station queries between the NetLinx SNAPI command channel and a Duet module, adding
 * tuner component, station preset and band property commands to those TunerStationComponent
 * already handles. Incoming text arrives at OnHandleDataEvent, which parses a query command and
 * calls the matching getter on the component registered for that port. Results come back as
 * TunerStationComponentEvent objects to the process...Event methods, which find the virtual device
 * for the event's index and send a reply command to it. Data events this class does not recognize
 * are passed on to the parent class.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.ITunerStationComponent2;
import com.evvato.duet.devicesdk.component.ITunerStationComponentListener2;
import com.evvato.duet.devicesdk.component.TunerStationComponentEvent;
import com.evvato.duet.routers.snapi.SNAPIUtility;

public class TunerStationComponent2
  extends TunerStationComponent
  implements ITunerStationComponentListener2
{
  /**
   * Holds the module cast to ITunerStationComponent2; it stays null when the module lacks that
   * interface, and construction still completes because the mismatch is only logged as error -102.
   */
  private ITunerStationComponent2 m_duetModule = null;
  
  /**
   * Uses the fixed component name "TunerStationComponent2" and interface name
   * "ITunerStationComponent2" for registration, error text and the debug prefix.
   */
  public TunerStationComponent2(Module mod)
  {
    super(mod, "TunerStationComponent2", "ITunerStationComponent2");
    if ((mod instanceof ITunerStationComponent2)) {
      this.m_duetModule = ((ITunerStationComponent2)mod);
    } else if (doError()) {
      log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
    }
  }
  
  /**
   * Lets a subclass supply its own component and interface names while keeping the same check that
   * the module implements ITunerStationComponent2.
   */
  public TunerStationComponent2(Module mod, String strcomponent, String strinterface)
  {
    super(mod, strcomponent, strinterface);
    if ((mod instanceof ITunerStationComponent2)) {
      this.m_duetModule = ((ITunerStationComponent2)mod);
    } else if (doError()) {
      log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
    }
  }
  
  /**
   * The event's index selects the virtual device port and its int value follows a dash, so index 1
   * with value 5 sends "TUNERCOMPONENTPROPERTYCOUNT-5" to port 1's device. The count-type handlers
   * for station presets and bands below follow the same pattern.
   */
  public void processTunerComponenentPropertyCountEvent(TunerStationComponentEvent evt)
  {
    if (doDebug()) {
      log(4, "processTunerComponenentPropertyCountEvent()");
    }
    // A null event cannot supply a port, so it is logged as -103 and dropped without sending
    // anything.
    if (evt == null)
    {
      if (doError()) {
        log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
      }
      return;
    }
    // Any exception from the lookup or the send is caught and logged as -110, so a failed reply
    // never propagates back to whoever delivered the event.
    try
    {
      NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
      // An index with no mapped virtual device is reported as -105 with that index, and nothing is
      // sent.
      if (virtualDev != null) {
        MasterSendCommand(virtualDev, new StringBuffer("TUNERCOMPONENTPROPERTYCOUNT-").append(evt.getIntValue()).toString());
      } else if (doError()) {
        log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
      }
    }
    catch (Exception e)
    {
      if (doError()) {
        log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
      }
    }
  }
  
  /**
   * Sends one "TUNERCOMPONENTPROPERTY-" command built from the event's object value, which must be
   * a single String.
   */
  public void processTunerComponenentPropertyEvent(TunerStationComponentEvent evt)
  {
    if (doDebug()) {
      log(4, "processTunerComponenentPropertyEvent()");
    }
    if (evt == null)
    {
      if (doError()) {
        log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
      }
      return;
    }
    try
    {
      NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
      if (virtualDev != null)
      {
        // A non-String object value makes this cast throw ClassCastException, which lands in the
        // -110 handler below.
        String sTmp = (String)evt.getObjValue();
        if (sTmp != null) {
          // The text passes through DuetCSVValue before it is appended after the dash.
          MasterSendCommand(virtualDev, new StringBuffer("TUNERCOMPONENTPROPERTY-").append(DuetCSVValue(sTmp)).toString());
        } else if (doError()) {
          log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,TunerComponenentProperty"));
        }
      }
      else if (doError())
      {
        log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
      }
    }
    catch (Exception e)
    {
      if (doError()) {
        log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
      }
    }
  }
  
  /**
   * Sends one "TUNERCOMPONENTPROPERTIES-" command per array element, so a three-element array
   * yields three commands to the same device.
   */
  public void processTunerComponenentPropertiesEvent(TunerStationComponentEvent evt)
  {
    if (doDebug()) {
      log(4, "processTunerComponenentPropertiesEvent()");
    }
    if (evt == null)
    {
      if (doError()) {
        log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
      }
      return;
    }
    try
    {
      NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
      if (virtualDev != null)
      {
        // The object value must be a String array; any other type makes the cast throw and ends in
        // the -110 handler.
        String[] configList = (String[])evt.getObjValue();
        if (configList != null)
        {
          if ((configList instanceof String[]))
          {
            int configListLength = configList.length;
            // Commands go out in array order; an empty array sends nothing and logs nothing.
            for (int i = 0; i < configListLength; i++)
            {
              String config = configList[i];
              MasterSendCommand(virtualDev, new StringBuffer("TUNERCOMPONENTPROPERTIES-").append(DuetCSVValue(config)).toString());
            }
          }
          else if (doError())
          {
            log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,String"));
          }
        }
        else if (doError()) {
          // A null array is logged as -115 rather than -102.
          log(1, constructErrorMsg(ERROR_EVENTDATANULL));
        }
      }
      else if (doError())
      {
        log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
      }
    }
    catch (Exception e)
    {
      if (doError()) {
        log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
      }
    }
  }
  
  /**
   * Reports the station preset count as "STATIONPRESETCOUNT-" followed by the event's int value.
   */
  public void processStationPresetCountEvent(TunerStationComponentEvent evt)
  {
    if (doDebug()) {
      log(4, "processStationPresetCountEvent()");
    }
    if (evt == null)
    {
      if (doError()) {
        log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
      }
      return;
    }
    try
    {
      NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
      if (virtualDev != null) {
        MasterSendCommand(virtualDev, new StringBuffer("STATIONPRESETCOUNT-").append(evt.getIntValue()).toString());
      } else if (doError()) {
        log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
      }
    }
    catch (Exception e)
    {
      if (doError()) {
        log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
      }
    }
  }
  
  /**
   * Same single-String handling as the tuner component property reply, with the prefix
   * "STATIONPRESETPROPERTY-".
   */
  public void processStationPresetPropertyEvent(TunerStationComponentEvent evt)
  {
    if (doDebug()) {
      log(4, "processStationPresetPropertyEvent()");
    }
    if (evt == null)
    {
      if (doError()) {
        log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
      }
      return;
    }
    try
    {
      NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
      if (virtualDev != null)
      {
        String sTmp = (String)evt.getObjValue();
        if (sTmp != null) {
          MasterSendCommand(virtualDev, new StringBuffer("STATIONPRESETPROPERTY-").append(DuetCSVValue(sTmp)).toString());
        } else if (doError()) {
          log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,StationPresetProperty"));
        }
      }
      else if (doError())
      {
        log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
      }
    }
    catch (Exception e)
    {
      if (doError()) {
        log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
      }
    }
  }
  
  /**
   * Same per-element handling as the tuner component properties reply, with one
   * "STATIONPRESETPROPERTIES-" command per array entry.
   */
  public void processStationPresetPropertiesEvent(TunerStationComponentEvent evt)
  {
    if (doDebug()) {
      log(4, "processStationPresetPropertiesEvent()");
    }
    if (evt == null)
    {
      if (doError()) {
        log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
      }
      return;
    }
    try
    {
      NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
      if (virtualDev != null)
      {
        String[] configList = (String[])evt.getObjValue();
        if (configList != null)
        {
          if ((configList instanceof String[]))
          {
            int configListLength = configList.length;
            for (int i = 0; i < configListLength; i++)
            {
              String config = configList[i];
              MasterSendCommand(virtualDev, new StringBuffer("STATIONPRESETPROPERTIES-").append(DuetCSVValue(config)).toString());
            }
          }
          else if (doError())
          {
            log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,String"));
          }
        }
        else if (doError()) {
          log(1, constructErrorMsg(ERROR_EVENTDATANULL));
        }
      }
      else if (doError())
      {
        log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
      }
    }
    catch (Exception e)
    {
      if (doError()) {
        log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
      }
    }
  }
  
  /**
   * Reports the band property count as "TUNERBANDPROPERTYCOUNT-" followed by the event's int
   * value.
   */
  public void processTunerBandPropertyCountEvent(TunerStationComponentEvent evt)
  {
    if (doDebug()) {
      log(4, "processTunerBandPropertyCountEvent()");
    }
    if (evt == null)
    {
      if (doError()) {
        log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
      }
      return;
    }
    try
    {
      NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
      if (virtualDev != null) {
        MasterSendCommand(virtualDev, new StringBuffer("TUNERBANDPROPERTYCOUNT-").append(evt.getIntValue()).toString());
      } else if (doError()) {
        log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
      }
    }
    catch (Exception e)
    {
      if (doError()) {
        log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
      }
    }
  }
  
  /**
   * Same single-String handling as the other property replies, with the prefix
   * "TUNERBANDPROPERTY-".
   */
  public void processTunerBandPropertyEvent(TunerStationComponentEvent evt)
  {
    if (doDebug()) {
      log(4, "processTunerBandPropertyEvent()");
    }
    if (evt == null)
    {
      if (doError()) {
        log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
      }
      return;
    }
    try
    {
      NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
      if (virtualDev != null)
      {
        String sTmp = (String)evt.getObjValue();
        if (sTmp != null) {
          MasterSendCommand(virtualDev, new StringBuffer("TUNERBANDPROPERTY-").append(DuetCSVValue(sTmp)).toString());
        } else if (doError()) {
          log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,TunerBandProperty"));
        }
      }
      else if (doError())
      {
        log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
      }
    }
    catch (Exception e)
    {
      if (doError()) {
        log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
      }
    }
  }
  
  /**
   * Per-element band properties reply; unlike its siblings it returns early once a device is
   * found, so the -105 log below runs only when the lookup returned null.
   */
  public void processTunerBandPropertiesEvent(TunerStationComponentEvent evt)
  {
    if (doDebug()) {
      log(4, "processTunerBandPropertiesEvent()");
    }
    if (evt == null)
    {
      if (doError()) {
        log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
      }
      return;
    }
    try
    {
      NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
      if (virtualDev != null)
      {
        String[] configList = (String[])evt.getObjValue();
        if (configList != null)
        {
          if ((configList instanceof String[]))
          {
            int configListLength = configList.length;
            for (int i = 0; i < configListLength; i++) {
              MasterSendCommand(virtualDev, new StringBuffer("TUNERBANDPROPERTIES-").append(DuetCSVValue(configList[i])).toString());
            }
          }
          else if (doError())
          {
            log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,String"));
          }
        }
        else if (doError()) {
          log(1, constructErrorMsg(ERROR_EVENTDATANULL));
        }
        return;
      }
      if (doError()) {
        log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
      }
    }
    catch (Exception e)
    {
      if (doError()) {
        log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
      }
    }
  }
  
  /**
   * Returns 1 when a query was sent to the component, -1 when the port has no component, -110 on
   * an exception, and 0 when nothing matched, in which case the parent class gets the event.
   */
  public int OnHandleDataEvent(Event e)
  {
    int ret = 0;
    if (doDebug()) {
      // The event value is rendered as text in the debug line only for type 64 events; other types
      // show an empty value.
      log(4, getComponentName() + ":" + "OnHandleDataEvent" + "(" + e.getDPS().toString() + "," + (e.type == 64 ? SNAPIUtility.eventValToStr(e) : "") + ")");
    }
    try
    {
      NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
      // With no virtual device on the event's port the method returns 0 immediately, and the
      // parent handler is not consulted either.
      if (virtualDev == null) {
        return 0;
      }
      // The component for the port is cast to ITunerStationComponent2; a registered component
      // without that interface throws here and yields -110.
      ITunerStationComponent2 tunerStationDevice = (ITunerStationComponent2)getComponent(e.dps.getPort());
      if (tunerStationDevice != null)
      {
        switch (e.type)
        {
        // Only type 64 events are parsed; every other type leaves ret at 0 and falls through to
        // the parent class.
        case 64: 
          String data = SNAPIUtility.eventValToStr(e);
          // Null or empty data leaves ret at 0, so the parent class sees the event.
          if ((data != null) && (data.length() > 0))
          {
            String command = getCommandName(data);
            String value = getCommandValue(data);
            // Each test is a whole-string, case-insensitive equality, so "?TUNERCOMPONENTPROPERTY"
            // never matches "?TUNERCOMPONENTPROPERTYCOUNT" and the order of these branches does
            // not affect the result.
            if (command.compareToIgnoreCase("?TUNERCOMPONENTPROPERTYCOUNT") == 0)
            {
              if (doDebug()) {
                log(4, "called getTunerComponentPropertyCount()");
              }
              tunerStationDevice.getTunerComponentPropertyCount();
              ret = 1;
            }
            else if (command.compareToIgnoreCase("?TUNERCOMPONENTPROPERTY") == 0)
            {
              if (doDebug()) {
                log(4, "called getTunerComponentCount(" + value + ")");
              }
              // The command value must parse as a decimal int; if the parsed value is "3" this
              // calls getTunerComponentProperty(3), while a non-numeric or null value throws, ret
              // becomes -110, and the parent is skipped.
              tunerStationDevice.getTunerComponentProperty(Integer.valueOf(value).intValue());
              ret = 1;
            }
            else if (command.compareToIgnoreCase("?TUNERCOMPONENTPROPERTIES") == 0)
            {
              if (doDebug()) {
                log(4, "called getTunerComponentProperties()");
              }
              tunerStationDevice.getTunerComponentProperties();
              ret = 1;
            }
            else if (command.compareToIgnoreCase("?STATIONPRESETCOUNT") == 0)
            {
              if (doDebug()) {
                log(4, "called getStationPresetCount()");
              }
              tunerStationDevice.getStationPresetCount();
              ret = 1;
            }
            else if (command.compareToIgnoreCase("?STATIONPRESETPROPERTY") == 0)
            {
              if (doDebug()) {
                log(4, "called getStationPresetProperty(" + value + ")");
              }
              // The parsed value selects the preset, so a value of "2" requests
              // getStationPresetProperty(2); parsing failures end in the -110 path.
              tunerStationDevice.getStationPresetProperty(Integer.valueOf(value).intValue());
              ret = 1;
            }
            else if (command.compareToIgnoreCase("?STATIONPRESETPROPERTIES") == 0)
            {
              if (doDebug()) {
                log(4, "called getStationPresetProperties()");
              }
              tunerStationDevice.getStationPresetProperties();
              ret = 1;
            }
            else if (command.compareToIgnoreCase("?TUNERBANDPROPERTYCOUNT") == 0)
            {
              if (doDebug()) {
                log(4, "called getTunerBandPropertyCount()");
              }
              tunerStationDevice.getTunerBandPropertyCount();
              ret = 1;
            }
            else if (command.compareToIgnoreCase("?TUNERBANDPROPERTY") == 0)
            {
              if (doDebug()) {
                log(4, "called getTunerBandProperty(" + value + ")");
              }
              // The parsed value selects the band property, and parsing failures likewise give
              // -110.
              tunerStationDevice.getTunerBandProperty(Integer.valueOf(value).intValue());
              ret = 1;
            }
            else if (command.compareToIgnoreCase("?TUNERBANDPROPERTIES") == 0)
            {
              if (doDebug()) {
                log(4, "called getTunerBandProperties()");
              }
              tunerStationDevice.getTunerBandProperties();
              ret = 1;
            }
          }
          break;
        default: 
          break;
        }
      }
      else {
        // A port with a virtual device but no registered component returns -1 without trying the
        // parent handler.
        ret = -1;
      }
    }
    catch (Exception ex)
    {
      // Recording -110 before the fallback check keeps the parent class from handling an event
      // that failed here.
      ret = ERROR_EXCEPTION;
      if (doError()) {
        log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
      }
    }
    // Only events nothing here handled reach the parent, which covers the commands
    // TunerStationComponent already supports.
    if (ret == 0) {
      ret = super.OnHandleDataEvent(e);
    }
    return ret;
  }
}
