package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.BooleanVoid;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.StringVoid;
import com.evvato.duet.componentsdk.interfaces.VoidBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;

import java.util.HashMap;
import java.util.Map;

public final class SensorComponentInstance extends ComponentInstance {
    
  /**
   * Recognizes the command codes of this component.
   */
  public static final class APIProxy {
  
    // Command codes handled by this component.
    private final static String GETSENSORSTATE = "5";
    private final static String GETSENSORVALUE = "6";
    private final static String ISSENSORANALOG = "7";
    private final static String UPDATESENSORSTATE = "8";
    private final static String UPDATESENSORVALUE = "9";
    private final static String UPDATESENSORANALOG = "10";
    
    // Tests whether a command code names the given operation.
    public final static boolean isGETSENSORSTATE(String command) { return GETSENSORSTATE.equals(command);}
    public final static boolean isGETSENSORVALUE(String command) { return GETSENSORVALUE.equals(command);}
    public final static boolean isISSENSORANALOG(String command) { return ISSENSORANALOG.equals(command);}
    public final static boolean isUPDATESENSORSTATE(String command) { return UPDATESENSORSTATE.equals(command);}
    public final static boolean isUPDATESENSORVALUE(String command) { return UPDATESENSORVALUE.equals(command);}
    public final static boolean isUPDATESENSORANALOG(String command) { return UPDATESENSORANALOG.equals(command);}
    
    
  } // End Of APIProxy
  
  /**
   * 
   * Composite runtime implementation of the SENSOR library.
   *
   */
  // TODO Team discussion regarding category of Library
  public final class Library {
    
    public Library() {};

    // TEMPLATE: always present
    public void refresh() {
      // The values are read through the API, so a registered replacement getter supplies what
      // these events report.
      ComponentEventHandler.handle("Sensor.SensorStateEvent", index, eventHandlers, api.getSensorState());
      ComponentEventHandler.handle("Sensor.SensorValueEvent", index, eventHandlers, api.getSensorValue());
      ComponentEventHandler.handle("Sensor.SensorAnalogEvent", index, eventHandlers, api.isSensorAnalog());
    }

    // TEMPLATE: always present
    public void reinitialize() {
      debuglevel = Logs.ERROR;
      // Selecting OFF goes through the key observer, so reinitialize also raises a state event
      // once the PowerState observer is installed.
      getPropertyList("PowerState").selectKey("OFF");
      analog = false;
      // Integer.MIN_VALUE marks a value not yet reported, so the first real update always differs
      // from it and raises an event.
      value = Integer.MIN_VALUE;
      
    }
    
    //
    // OBJECT MODEL: DEBUG LEVEL
    //
    
    // TEMPLATE: always present
    public int getDebugLevel() {
      return debuglevel;
    }
    
    // TEMPLATE: always present
    public void setDebugLevel(int level) {
      debuglevel = level;
    }

    //
    // OBJECT MODEL: LIBRARY-SENSOR
    //

    public String getSensorState() {
      return getPropertyList("PowerState").getSelectedKey();
    }
    
    public int getSensorValue() {
      return value;
    }
    
    public boolean isSensorAnalog() {
      return analog;
    }
    
    public void updateSensorState(String state) {
      // the state event is raised by the key observer set for the property.
      getPropertyList("PowerState").selectKey(state);
    }
    
    public void updateSensorValue(int v) {
      // Events fire only on change. Updating with the current value, including MIN_VALUE before
      // any report, raises nothing.
      if (value != v) {
        value = v;
        ComponentEventHandler.handle("Sensor.SensorValueEvent", index, eventHandlers, v);
      }
    }
    
    public void updateSensorAnalog(boolean flag) {
      // Only a real change of the flag raises the analog event, so repeating the current value
      // stays silent.
      if (analog != flag) {
        analog = flag;        
        ComponentEventHandler.handle("Sensor.SensorAnalogEvent", index, eventHandlers, flag);
      }
    }
    
  } // End Library
  
  /**
   * The one and only runtime instance of the composite Library implementation.
   * 
   */
  public final Library library = new Library();
  
  /**
   * Composite runtime implementation of the Library/Control X Y API.
   *
   */
  public final class API {
    // API: LIBRARY
    
    
    // API_LIBRARY: public String getSensorState()
    public String getSensorState() {
      // Lookup single entry in the executor.
      // If result is success then use the result from the executor,
      // Otherwise call the equivalent library function.
      String r = Executors.StringVoid(configuration, "5");
      if (! Executors.success()) {
        r = library.getSensorState();
      }
      return r;
    }
    
    // API_LIBRARY: public int getSensorValue()
    public int getSensorValue() {
      // Lookup single entry in the executor.
      // If result is success then use the result from the executor,
      // Otherwise call the equivalent library function.
      int r = Executors.IntVoid(configuration, "6");
      if (! Executors.success()) {
        r = library.getSensorValue();
      }
      return r;
    }
    
    // API_LIBRARY: public boolean isSensorAnalog()
    public boolean isSensorAnalog() {
      // Lookup single entry in the executor.
      // If result is success then use the result from the executor,
      // Otherwise call the equivalent library function.
      boolean r = Executors.BooleanVoid(configuration, "7");
      if (! Executors.success()) {
        r = library.isSensorAnalog();
      }
      return r;
    }
    
    // API_LIBRARY: public void updateSensorState(String)
    public void updateSensorState(String state) {
      Executors.VoidString(configuration, "8", state);
      if (! Executors.success()) {
        library.updateSensorState(state);
      } 
    }
    
    // API_LIBRARY: public void updateSensorValue(int)
    public void updateSensorValue(int level) {
      Executors.VoidInt(configuration, "9", level);
      if (! Executors.success()) {
        library.updateSensorValue(level);
      } 
    }
    
    // API_LIBRARY: public void updateSensorAnalog(boolean)
    public void updateSensorAnalog(boolean flag) {
      Executors.VoidBoolean(configuration, "10", flag);
      if (! Executors.success()) {
        library.updateSensorAnalog(flag);
      } 
    }
    
  } // End API
  
  /**
   * The one and only runtime instance of a composite API implementation.
   *
   */
  public final API api = new API();

  public final class SPICore {

  } // End SPICore
  
  public final SPICore spicore = new SPICore();
  
  
  public final class SPISupport {
    // Registers replacements for the library implementations.
    
    public void refresh(VoidVoid method) {
      configuration.put("1", method);
    }

    public void reinitialize(VoidVoid method) {
      configuration.put("2", method);
    }

    public void getDebugLevel(IntVoid method) {
      configuration.put("3", method);
    }

    public void setDebugLevel(VoidInt method) {
      configuration.put("4", method);
    }
    
    public void getSensorState(StringVoid method) {
      configuration.put("5", method);
    }
    
    public void getSensorValue(IntVoid method) {
      configuration.put("6", method);
    }
    
    public void isSensorAnalog(BooleanVoid method) {
      configuration.put("7", method);
    }
    
    public void updateSensorState(VoidString method) {
      configuration.put("8", method);
    }
    
    public void updateSensorValue(VoidInt method) {
      configuration.put("9", method);
    }

    public void updateSensorAnalog(VoidBoolean method) {
      configuration.put("10", method);
    }
 
    public void refresh(ApiProxy method) {
      configuration.put("1", method);
    }

    public void reinitialize(ApiProxy method) {
      configuration.put("2", method);
    }

    public void getDebugLevel(ApiProxy method) {
      configuration.put("3", method);
    }

    public void setDebugLevel(ApiProxy method) {
      configuration.put("4", method);
    }
    
    public void getSensorState(ApiProxy method) {
      configuration.put("5", method);
    }
    
    public void getSensorValue(ApiProxy method) {
      configuration.put("6", method);
    }
    
    public void isSensorAnalog(ApiProxy method) {
      configuration.put("7", method);
    }
    
    public void updateSensorState(ApiProxy method) {
      configuration.put("8", method);
    }
    
    public void updateSensorValue(ApiProxy method) {
      configuration.put("9", method);
    }
        
    public void updateSensorAnalog(ApiProxy method) {
      configuration.put("10", method);
    }
  
  } // End SPISupport

  public final SPISupport spisupport = new SPISupport();
  
  /**
   * Constructs a SensorComponentInstance
   * 
   * @param index unique identifer provided at runtime.
   */
  public SensorComponentInstance(Integer index) {
    super();
    extend("debug", new Logs.Debug(level));
    extend("info", new Logs.Info(level));
    extend("warning", new Logs.Warning(level));
    extend("error", new Logs.Error(level));
    this.index = index;
    // index is assigned first because reinitialize can raise events that carry it.
    reinitialize();
  }
  
  private final IntVoid level = new IntVoid() {
    public int invoke() {
      return getDebugLevel();
    }
  };
  
  public final void refresh() {
    Executors.VoidVoid(configuration, "1");
    if (! Executors.success()) {
      library.refresh();
    }
  }

  public final void reinitialize() {
    Executors.VoidVoid(configuration, "2");
    if (! Executors.success()) {
      library.reinitialize();
    }
  }

  public int getDebugLevel() {
    int r = Executors.IntVoid(configuration, "3");
    if (! Executors.success()) {
      r = library.getDebugLevel();
    }
    return r;
  }

  public void setDebugLevel(int level) {
    Executors.VoidInt(configuration, "4", level);
    if (! Executors.success()) {
      library.setDebugLevel(level);
    }
  }

  public String getType() {
    return SensorComponentInstance.shortName;
  }
  
  public int getIndex() {
    return index;
  }

  //Methods
  
  public void setPropertyList(String property, PropertiesLinkedMap.Property[] list) {
    // The base list is replaced first. The observer and the default key are then put on the new
    // list, since a fresh list has neither.
    super.setPropertyList(property, list);
    if (property.equals("PowerState")) {
      // The same observer instance is reused, so a list set again gets the same observer and not a
      // new one.
      getPropertyList(property).addKeyObserver(stateObserverFactory());
      // Selecting OFF after the observer is added raises an initial state event for the new list.
      getPropertyList(property).selectKey("OFF");
    }
  }
  
  private PropertiesLinkedMap.KeyObserver stateObserver;
  
  // Creates the state observer once and reuses it afterwards.
  private final PropertiesLinkedMap.KeyObserver stateObserverFactory() {
    if (stateObserver == null) {
      // Created on first use and kept in the field, so every PowerState list shares one observer
      // object.
      return stateObserver = new PropertiesLinkedMap.KeyObserver() {
        public void update(String property, String subProperty) {
          ComponentEventHandler.handle("Sensor.SensorStateEvent", index, eventHandlers, subProperty);
        }
      };
    }
    else {
      return stateObserver;
    }
  }
         
  //Fields
  private final Map configuration = new HashMap(2);
  private int debuglevel = Logs.ERROR;
  private final int index;
  /**
   * The starting value matches the one reinitialize sets, so "no value yet" reads the same either
   * way.
   */
  private int value = Integer.MIN_VALUE;
  private boolean analog = false;
  
  public static final String shortName = "Sensor";
}
