/*
 * Bridges an ILightSystemComponent module and a NetLinx virtual device in both directions. Inbound
 * string data events are split into a command name and comma-separated values. They are then
 * dispatched to the module's light state, level, ramp and address-table methods, and queries are
 * answered with command strings. The same strings are sent outbound when the module notifies this
 * listener of state, level or ramp changes. Commands that act on a light use component index 1, or
 * the module itself when it reports no sub-components.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.ILightSystemComponent;
import com.evvato.duet.devicesdk.component.ILightSystemComponentListener;
import com.evvato.duet.devicesdk.component.LightSystemComponentEvent;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.LightState;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.LightSystemSNAPIConstants;

import java.util.Iterator;

/**
  * <b>ILightSystemComponent SNAPI Component</b>
  *
  */
public class LightSystemComponent extends ComponentBase implements ILightSystemComponentListener,LightSystemSNAPIConstants
{
  /**
   * Stays null when the module passed to the constructor does not implement ILightSystemComponent.
   * Any later call through it, such as in getComponentByIndex, then throws, and OnHandleDataEvent
   * turns that into -110.
   */
  private ILightSystemComponent m_duetModule = null;

  public LightSystemComponent(Module mod)
  {
    // Registers under the default component and interface names; the second constructor lets a
    // subclass supply its own.
    super(mod, "LightSystemComponent", "ILightSystemComponent");
    // Registering as listener is what routes the module's process*Event callbacks back into this
    // object; without it no outbound LIGHTSYSTEM strings are ever sent.
    if(mod instanceof ILightSystemComponent) 
    {
      m_duetModule = (ILightSystemComponent) mod;
      m_duetModule.addLightSystemComponentListener(this);
    }
    else
    {
      if(doError())
        log(1, constructErrorMsg(ERROR_INSTANCEOF,this.getComponentInterface()));
    }
  }

  public LightSystemComponent(Module mod, String strcomponent, String strinterface)
  {
    // Same setup as the default constructor, differing only in the names passed to the base class.
    super(mod, strcomponent, strinterface);
    if(mod instanceof ILightSystemComponent) 
    {
      m_duetModule = (ILightSystemComponent) mod;
      m_duetModule.addLightSystemComponentListener(this);
    }
    else
    {
      if(doError())
        log(1, constructErrorMsg(ERROR_INSTANCEOF,this.getComponentInterface()));
    }
  }
  
  /**
   * Retrieve I/O specific Component by index
   * 
   * @param index - Index of I/O Component object
   * 
   * @return class object of component
   */
  protected ILightSystemComponent getComponentByIndex(int index)
  {
    // With a nonzero component count the module is a multi-point container, and the index selects
    // one of its components. With a count of zero the module itself is the single component and
    // the index is ignored.
    ILightSystemComponent component = null;
    // if multi-point add component else element is IM
    if(m_duetModule.getLightSystemComponentCount() > 0)
    {
      // A null result is returned to the caller as is. OnHandleDataEvent then answers -1 for the
      // light commands.
      component = (ILightSystemComponent) m_duetModule.getLightSystemComponent(index);
          
      if(component == null && doError())
        log(1, constructErrorMsg(ERROR_COMPONENTINDEX,Integer.toString(index)));
    } 
    else    
      component = m_duetModule;
        
    return component;
  }
  
  /**
   * Retrieve I/O specific Component by NetLinx Address
   * 
   * @param port  - NetLinx Address of I/O Component object
   * 
   * @return class object of component
   */
  protected ILightSystemComponent getComponent(int port)
  {
    // Falls back to the module itself both when the port is not available and when the module has
    // no sub-components.
    ILightSystemComponent component = null;
    
    if(isPortAvailable(port) && m_duetModule.getLightSystemComponentCount() > 0)
    {
      int index = getComponentIndex(port);
      
      // An index of 0 or below counts as no mapping for the port. The error is logged and null is
      // returned rather than the module.
      if(index > 0)
      {
        component = (ILightSystemComponent) m_duetModule.getLightSystemComponent(index);
        
        if(component == null && doError())
          log(1, constructErrorMsg(ERROR_COMPONENTINDEX,Integer.toString(index)));
      }
      else
      { 
        if(doError())
          log(1, constructErrorMsg(ERROR_COMPONENTPORT,Integer.toString(port)));
      }
    }
    else
    {
      component = m_duetModule;
    }
    return component;
  }

  /**
   * Class Handled Channel Event
   * 
   * @param e         - Duet Channel Event
   */
  public int OnHandleChannelEvent( Event e )
  {
    // Channel events are not handled here; 0 tells the caller nothing was done.
    return 0;
  }
  
  /**
   * Class Handled Level Event
   * 
   * @param e         - Duet Level Event
   */
  public int OnHandleLevelEvent( Event e )
  {
    // Level events are not handled here.
    return 0;
  }
  
  /**
   * Class Handled Data Event
   * 
   * @param e         - Duet Data Event
   */  
  public int OnHandleDataEvent(Event e)
  {
    if(doDebug())
      log(4,this.getComponentName() + ":" + "OnHandleDataEvent(" + e.getDPS().toString() + "," + (e.type == 64?SNAPIUtility.eventValToStr(e):"") + ")");
    
    // Events from ports this component does not serve are ignored with 0 before any parsing.
    if(isPortAvailable(e.dps.getPort()) == false)
      return 0;
    
    // Result codes: 1 when a command was carried out, -1 when no light component was found, -110
    // on any exception, and 0 for unknown commands, wrong value counts or non-data events.
    int ret = 0;  
    try{
      // Replies to queries go out on this virtual device; without it the event is dropped with 0.
      NetLinxDevice virtualDev = getVirtualDevice();
      
      if(virtualDev == null)
        return 0;
      
      // Only event type 64 carries command strings; every other type falls to default and returns
      // 0.
      switch(e.type)
      {     
        case 64:
    
          // Command names are compared case-insensitively against the LIGHTSYSTEM names. The reply
          // strings use the form NAME-value,value, for example LIGHTSYSTEMSTATE-3,ON.
          String data = SNAPIUtility.eventValToStr(e);
          if(data != null && data.length() > 0)
          {
            String command = getCommandName(data);
            String address = ""; 
            String tokens = getCommandValue(data);
            String values[] = splitCommandValues(tokens,",");
            //default to index 1
            ILightSystemComponent lightSystem = (ILightSystemComponent) getComponentByIndex(1);
            
            // Query form: one value, the address. If the module reports address 3 as on, the
            // device receives LIGHTSYSTEMSTATE-3,ON. With no values the address stays empty and is
            // passed on as an empty string.
            if ( command.compareToIgnoreCase("?LIGHTSYSTEMSTATE") == 0 ) 
            {
              //mod = command, value = address
              if(values.length > 0)
              {
                address = values[0];
              }    
              if(lightSystem != null)
              {  
                if(doDebug())
                  log(4, "called isLightOn(address)");
                if(lightSystem.isLightOn(address))
                  MasterSendCommand(virtualDev,new StringBuffer("LIGHTSYSTEMSTATE-").append(address).append(",ON").toString());
                else
                  MasterSendCommand(virtualDev,new StringBuffer("LIGHTSYSTEMSTATE-").append(address).append(",OFF").toString());

                ret = 1;
              }
              else
              {
              	ret = -1;            	
              }
            }
            else if ( command.compareToIgnoreCase("LIGHTSYSTEMSTATE") == 0 ) 
            {
              //mod = command, value = address, state
              if(values.length > 0)
              {
                address = values[0];
              }    
              if(lightSystem != null)
              {
                // Exactly two values are required, address and state. With any other count, or a
                // state other than TOGGLE, ON or OFF, nothing is called and the result stays 0.
                if(values.length == 2) 
                { 
                  if(values[1].compareToIgnoreCase("TOGGLE") == 0)
                  {
                    if(doDebug())
                      log(4, "called cycleLight(address)");
                    // TOGGLE maps to cycleLight; what it does to the light is left to the module.
                    lightSystem.cycleLight(address);
                    ret = 1;
                  }
                  else if(values[1].compareToIgnoreCase("ON") == 0)
                  {
                    if(doDebug())
                      log(4, "called setLightOn(address)");
                    lightSystem.setLightOn(address);
                    ret = 1;
                  }
                  else if(values[1].compareToIgnoreCase("OFF") == 0)
                  {
                    if(doDebug())
                      log(4, "called setLightOff(address)");
                    lightSystem.setLightOff(address);
                    ret = 1;
                  }
                }
              }
              else
              {
            	ret = -1;
              }
            } 
            else if ( command.compareToIgnoreCase("?LIGHTSYSTEMLEVEL") == 0 ) 
            {
              //mod = command, value = address
              if(values.length > 0)
              {
                address = values[0];
              }    
              if(lightSystem != null)
              {  
                if(doDebug())
                  log(4, "called getLightLevel(address)");
                // The level is sent back exactly as the module returns it, e.g. level 75 for
                // address 3 gives LIGHTSYSTEMLEVEL-3,75.
                int level = lightSystem.getLightLevel(address);
                MasterSendCommand(virtualDev,new StringBuffer("LIGHTSYSTEMLEVEL-").append(address).append(",").append((level)).toString());
                ret = 1;
              }
              else
              {
              	ret = -1;
              }
            }
            else if ( command.compareToIgnoreCase("LIGHTSYSTEMLEVEL") == 0 ) 
            {
              //mod = command, value = address, level, optional interval
              if(values.length > 0)
              {
                address = values[0];
              }    
              if(lightSystem != null)
              { 
                // Two values set a level directly and three add an interval. A non-numeric level
                // or interval throws NumberFormatException, which the outer catch turns into -110.
                if(values.length == 2) 
                {                 
                  if (doDebug())
                    log(4,"called setLightLevel(address,level)");
                  
                  lightSystem.setLightLevel(address,Integer.valueOf(values[1]).intValue());
                  ret = 1;
                }
                else if(values.length == 3)
                {
                  if (doDebug())
                    log(4,"called setLightLevel(address,level,interval)");

                  // For LIGHTSYSTEMLEVEL-3,50,20 this calls setLightLevel with address 3, level 50
                  // and interval 20.
                  lightSystem.setLightLevel(address,Integer.valueOf(values[1]).intValue(),Integer.valueOf(values[2]).intValue());
                  ret = 1;
                }
              }
              else
              {
            	ret = -1;
              }
            } 
            else if ( command.compareToIgnoreCase("LIGHTSYSTEMRAMP") == 0 ) 
            {
              //mod = command, value = address, ramp
              if(values.length > 0)
              {
                address = values[0];
              }    
              if(lightSystem != null)
              {  
                if(values.length == 2) 
                {
                  // An unmatched ramp name yields LevelRamp.INVALID, which is not forwarded and
                  // leaves the result at 0.
                  LevelRamp levelRamp = convertToLevelRamp(values[1]);
                  
                  if(levelRamp != LevelRamp.INVALID)
                  {
                    if (doDebug())
                    	log(4,"called setLightLevelRamp(address,levelRamp)");
                      
                    lightSystem.setLightLevelRamp(address,levelRamp);
                    ret = 1;
                  }
                }
              }
              else
              {
            	ret = -1;
              }
            }
            else if ( command.compareToIgnoreCase("LIGHTSYSTEMADDR") == 0 ) 
            {
              //mod = command, value = index, address
              int index = -1;
              if(values.length == 2)
              {
                // Requires index and address as two values. The index must parse as an integer or
                // the outer catch returns -110.
                index = Integer.parseInt(values[0]);
                address = values[1];
              }
              if(m_duetModule != null)    
              { 
                if(values.length == 2) 
                { 
                  if (doDebug())
                    log(4,"called addLightSystemComponent(index,address)");
                    
                  // Goes straight to the module rather than through getComponentByIndex, because
                  // it edits the module's own address table.
                  m_duetModule.addLightSystemComponent(index,address);
                  ret = 1;
                }
              }
            }
            else if ( command.compareToIgnoreCase("LIGHTSYSTEMREMOVEINDEX") == 0 ) 
            {
              //mod = command, value = index 
              if(m_duetModule != null && values.length > 0)
              {
                // Removal can be by index here or by address in the next branch; both go to the
                // module directly.
                int index = Integer.parseInt(values[0]);
                if (doDebug())
                  log(4,"called removeLightSystemComponent");
                m_duetModule.removeLightSystemComponent(index);
                ret = 1;
              }
            }
            else if ( command.compareToIgnoreCase("LIGHTSYSTEMREMOVEADDRESS") == 0 ) 
            {
              //mod = command, value = address
              if(m_duetModule != null && values.length > 0)
              {
                  if (doDebug())
                    log(4,"called removeLightSystemComponent");
                  // Extra values after the address are ignored.
                  m_duetModule.removeLightSystemComponent(values[0]);
                  ret = 1;
              }
            }
            else if ( command.compareToIgnoreCase("?LIGHTSYSTEMINDEX") == 0 ) 
            {
              //mod = command, value = address 
              if(m_duetModule != null && values.length == 1)
              {
                // Exactly one value, the address, is accepted. The reply reuses the
                // LIGHTSYSTEMADDR form, with the address passed through DuetCSVValue.
                address = values[0];
                if(doDebug())
                  log(4, "called getLightSystemComponentIndex(address)");
                  int index =  m_duetModule.getLightSystemComponentIndex(address);
                  MasterSendCommand(virtualDev,new StringBuffer("LIGHTSYSTEMADDR-").append(index).append(",").append(DuetCSVValue(address)).toString());
                  ret = 1;
              }
            }
            else if ( command.compareToIgnoreCase("?LIGHTSYSTEMADDR") == 0 ) 
            {
              //mod = command, value = index 
              if(m_duetModule != null)
              {
                int index = -1;
                if(values.length > 0)
                {
                  // With no values the index stays -1 and the module is asked for the address at
                  // -1. That index is echoed back in the reply.
                  index = Integer.parseInt(values[0]);
                }    
                if(doDebug())
                  log(4, "called getLightSystemComponentAddress(index)");
                  String addr = m_duetModule.getLightSystemComponentAddress(index);
                  MasterSendCommand(virtualDev,new StringBuffer("LIGHTSYSTEMADDR-").append(index).append(",").append(DuetCSVValue(addr)).toString());
                  ret = 1;
                }
            }
          }
          
          break;      

        default:
          break;
      }            
    }
    catch (Exception ex)
    {
      // Any exception raised while parsing or calling the module ends up here, so a malformed
      // command never leaves this method by throwing.
      ret = ERROR_EXCEPTION;
      if(doError())
    	log(1, constructErrorMsg(ERROR_EXCEPTION,ex.toString()));
    }
    return ret;
  }
  
  /**
   * Class Handled Button Event
   * 
   * @param e         - Duet Button Event
   */  
  public int OnHandleButtonEvent( Event e )
  {
	  // Button events are not handled here.
	  return 0;
  }
  
  /**
  * Process a light state event, inherited from ILightSystemComponentListener
  * 
  * @param evt - LightSystemComponentEvent
  */
 public void processLightStateEvent(LightSystemComponentEvent evt)
 {
   if (doDebug())
	 log(4,"processLightStateEvent()");

   // A null event is logged and dropped; nothing is sent.
   if (evt == null) 
   {
     if (doError())
       log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
     return;
   }
   
   try 
   {
     NetLinxDevice virtualDev = getVirtualDevice();
     
     if (virtualDev != null) 
     {
       // The cast to LightState runs before the null check. An object of another type therefore
       // throws ClassCastException into the catch below, rather than reaching the error branch.
       LightState lightState = (LightState) evt.getObjValue();
       
       if ( lightState != null) 
       {
         if (lightState instanceof LightState) 
         {
           // Any state other than LightState.ON is reported as OFF.
           if (LightState.ON.equals(evt.getObjValue()))
             MasterSendCommand(virtualDev,new StringBuffer("LIGHTSYSTEMSTATE-").append(evt.getAddress()).append(",ON").toString());
           else
             MasterSendCommand(virtualDev,new StringBuffer("LIGHTSYSTEMSTATE-").append(evt.getAddress()).append(",OFF").toString());
         } else
         {
           if (doError())
             log(1, constructErrorMsg(ERROR_INSTANCEOF,"Event Object Value, processLightStateEvent"));
         }
       } else
       {
         if (doError())
           log(1, constructErrorMsg(ERROR_EVENTDATANULL));
       }
     } else
     {
       if (doError())
         log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
     }
   } catch (Exception e) 
   {
     if (doError())
       log(1, constructErrorMsg(ERROR_EXCEPTION,e.toString()));
   }
 }
 
 /**
  * Process a light level event, inherited from ILightSystemComponentListener
  * 
  * @param evt - LightSystemComponentEvent
  */
 public void processLightLevelEvent(LightSystemComponentEvent evt)
 {
   if (doDebug())
	 log(4,"processLightLevelEvent()");

   if (evt == null) 
   {
     if (doError())
       log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
     return;
   }

   try 
   {
     NetLinxDevice virtualDev = getVirtualDevice();

     if (virtualDev != null) 
     {
       // The string form depends on the event values. A negative level sends only the address
       // (LIGHTSYSTEMLEVEL-3). A level of 50 with a negative interval sends LIGHTSYSTEMLEVEL-3,50.
       // Level 50 with interval 20 sends LIGHTSYSTEMLEVEL-3,50,20.
       if(evt.getIntValue() < 0)
       {
         MasterSendCommand(virtualDev,new StringBuffer("LIGHTSYSTEMLEVEL-").append(evt.getAddress()).toString());          
       }
       else if(evt.getInterval() < 0)
       {
         MasterSendCommand(virtualDev,new StringBuffer("LIGHTSYSTEMLEVEL-").append(evt.getAddress()).append(",").append(evt.getIntValue()).toString()); 
       } 
       else
       {
         MasterSendCommand(virtualDev,new StringBuffer("LIGHTSYSTEMLEVEL-").append(evt.getAddress()).append(",").append(evt.getIntValue()).append(",").append(evt.getInterval()).toString());
       }
     } else
     {
       if (doError())
    	   log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
     }
   } catch (Exception e) 
   {
     if (doError())
    	   log(1, constructErrorMsg(ERROR_EXCEPTION,e.toString()));
   }
 }
 
  /**
  * Process a light level ramp event, inherited from ILightSystemComponentListener
  * 
  * @param evt - LightSystemComponentEvent
  */
 public void processLightLevelRampEvent(LightSystemComponentEvent evt)
 {
   if (doDebug())
   	 log(4,"processLightLevelRampEvent()");

   if (evt == null) 
   {
   	 if (doError())
   	   log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
     return;
   }
   
   try 
   {
     NetLinxDevice virtualDev = getVirtualDevice();

     if (virtualDev != null)
     {
       // As with light state, a non-LevelRamp object fails at this cast and is caught below.
       LevelRamp levelRamp = (LevelRamp)evt.getObjValue();
     	       
       if (levelRamp != null)
       {
         if (levelRamp instanceof LevelRamp)
         {
           // The ramp is sent by its name, so the string matches what convertToLevelRamp accepts
           // when the same command comes back in.
           MasterSendCommand(virtualDev,new StringBuffer("LIGHTSYSTEMRAMP-").append(evt.getAddress()).append(",").append(DuetCSVValue(levelRamp.getName())).toString());
         }
         else
         {
           if (doError())
        	   log(1, constructErrorMsg(ERROR_INSTANCEOF,"Event Object Value, processLightLevelRampEvent"));
         }
       }
       else
       {
         if (doError())
         	log(1, constructErrorMsg(ERROR_EVENTDATANULL));
       }
     }
     else
     {
       if (doError())
         	log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
     }
   } catch (Exception e) 
   {
   	 if (doError())
       log(1, constructErrorMsg(ERROR_EXCEPTION,e.toString()));
   }
 }

 /**
  * Table changes produce no string on the virtual device; the listener method exists only to
  * satisfy the interface.
  */
 public void processAddLightSystemComponentEvent(LightSystemComponentEvent evt) 
 {
   // no events are sent on add LightSystemComponent
 }

 /**
  * Removals are likewise silent toward the device.
  */
 public void processRemoveLightSystemComponentEvent(LightSystemComponentEvent evt) {
   // no events are sent on remove LightSystemComponent
 }
 
 
 /**
  * Quick Method For Converting LevelRamp .
  * 
  * @param data - Level Ramp value in String format
  * 
  * @return      - Converted LevelRamp value, or LevelRamp.INVALID if no match
  */
 protected  LevelRamp convertToLevelRamp(String data)
 {
   // Scans LevelRamp.VALUES in order and returns the first entry whose name equals the input,
   // ignoring case, so "up" and "UP" match the same entry. If nothing matches the result stays
   // INVALID.
   LevelRamp levelRamp = LevelRamp.INVALID;
   Iterator iter = LevelRamp.VALUES.iterator();
     
   while (iter.hasNext()) 
   {
     LevelRamp temp = (LevelRamp) iter.next();
     if(data.compareToIgnoreCase(temp.getName()) == 0)
     {
       levelRamp = temp;
       break;
     }
   }        
   return levelRamp;
 }
 
/**
 * Returns single module for component of ComponentModuleBase type
 */
public Module getComponentModule()
{
  // Returns the module only when the constructor accepted it; otherwise null.
  return (Module)m_duetModule;
}


}
