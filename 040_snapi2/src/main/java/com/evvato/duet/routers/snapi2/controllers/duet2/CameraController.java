/*
 * Connects a camera component to a SNAPI profile in both directions. configure builds one proxy
 * each for channels, levels, commands and events, plus the shared global command proxy, and hands
 * them to the profile and the instance. Incoming channels and levels become pan/tilt ramp,
 * position and speed calls on instance.api. Incoming commands select, save and query presets.
 * Camera events go back out through handler factories keyed by the same channel and level numbers.
 * Each proxy's make picks a handler by comparing its argument and passes anything unmatched to the
 * superclass; preset property replies are built by the two private report helpers.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.instance.CameraComponentInstance;
import com.evvato.duet.componentsdk.interfaces.Interfaces;
import com.evvato.duet.componentsdk.interfaces.StringString;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.ChannelHandler;
import com.evvato.duet.routers.snapi2.ChannelHandlerProxy;
import com.evvato.duet.routers.snapi2.CmdHandler;
import com.evvato.duet.routers.snapi2.CmdHandlerProxy;
import com.evvato.duet.routers.snapi2.GlobalCmdProxy;
import com.evvato.duet.routers.snapi2.LevelHandler;
import com.evvato.duet.routers.snapi2.LevelHandlerProxy;
import com.evvato.duet.routers.snapi2.ParamatizedCmdHandler;
import com.evvato.duet.routers.snapi2.SNAPIRouter;
import com.evvato.duet.routers.snapi2.SnapiProfile;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.IntegerHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.LevelHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.PropertiesHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.PropertyHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.RampHandlerFactory;

public class CameraController{
  
  /**
   * Turns SNAPI channel numbers into camera actions; it reads instance.api only when a handler
   * runs, not when it is built.
   */
  public static class ChannelProxy extends ChannelHandlerProxy {
    
	/**
	 * These are the channel numbers handed to the profile in configure. Each one needs its own
	 * branch in make, or it falls through to super.make.
	 */
	static int[] channels = { 177, 134, 135, 133, 132 };
		
	private CameraComponentInstance instance;
	
	ChannelProxy(CameraComponentInstance instance){
	  this.instance = instance;
	}

	/**
	 * Channel 177 defines only on, so it steps to the next preset once. The four ramp channels
	 * start a ramp in on and send "STOP" in off, so the camera moves only between on and off.
	 */
	public ChannelHandler make(final int ch){
  
	  if (177 == ch) return new ChannelHandler() {
	    public void on(){ instance.api.cycleCameraPreset(); }
	  };
	  
	  if (134 == ch) return new ChannelHandler() {
	    public void on(){ instance.api.setPanRamp("LEFT"); }
	    public void off(){ instance.api.setPanRamp("STOP"); }
	  };
	  
	  if (135 == ch) return new ChannelHandler() {
	    public void on(){ instance.api.setPanRamp("RIGHT"); }
	    public void off(){ instance.api.setPanRamp("STOP"); }
	  };
	  
	  if (133 == ch) return new ChannelHandler() {
	    public void on(){ instance.api.setTiltRamp("DOWN"); }
	    public void off(){ instance.api.setTiltRamp("STOP"); }
	  };
	  
	  if (132 == ch) return new ChannelHandler() {
	    public void on(){ instance.api.setTiltRamp("UP"); }
	    public void off(){ instance.api.setTiltRamp("STOP"); }
	  };
	  
      return super.make(ch);
	}
  }
  
  /**
   * Turns SNAPI level numbers into pan and tilt position and speed setters.
   */
  public static class LevelProxy extends LevelHandlerProxy {
    
	static int[] levels = { 27, 29, 28,  30 };
		
	private CameraComponentInstance instance;
	
	LevelProxy(CameraComponentInstance instance){
	  this.instance = instance;
	}

	/**
	 * Each level value goes to its setter unchanged, with no range check here. Level 27 is pan
	 * position, 29 is pan speed, 28 is tilt position and 30 is tilt speed.
	 */
	public LevelHandler make(final int lvl){
  
	  if (27 == lvl) return new LevelHandler() {
	    public void lvl(int panPosition){ instance.api.setPan(panPosition); }
	  };

	  if (29 == lvl) return new LevelHandler() {
	    public void lvl(int panSpeed){ instance.api.setPanSpeed(panSpeed); }
	  };

	  if (28 == lvl) return new LevelHandler() {
	    public void lvl(int tiltPositon){ instance.api.setTilt(tiltPositon); }
	  };
	  
	  if (30 == lvl) return new LevelHandler() {
	    public void lvl(int tiltSpeed){ instance.api.setTiltSpeed(tiltSpeed); }
	  };
	  
      return super.make(lvl);
	}
  }
    
  public static class CmdProxy extends CmdHandlerProxy {
    
	/**
	 * Names beginning with "?" are queries answered through SNAPIRouter. The rest take a parameter
	 * and change the camera.
	 */
	static String[] commands = {
	  "CAMERAPRESETSAVE", "CAMERAPRESET", "?CAMERAPRESETCOUNT", "?CAMERAPRESETPROPERTIES", "?CAMERAPRESETPROPERTY", "?CAMERAPRESET"
	};
		
	CameraComponentInstance instance;
	Module mod;
	
	CmdProxy(CameraComponentInstance instance, Module mod){
	  this.instance = instance;
	  this.mod = mod;
	}

	/**
	 * Matching ignores case, so "camerapreset" and "CAMERAPRESET" get the same handler.
	 */
	public CmdHandler make(final String cmd){
  
	  if ("CAMERAPRESETSAVE".equalsIgnoreCase(cmd)) return new ParamatizedCmdHandler() {
	    public void param(String matchString){
		  try{
		    final int value = Integer.parseInt(matchString);
			// Only presets from 1 to getCameraPresetCount() are saved. With a count of 6, "3"
			// saves preset 3, while "0", "7" and "abc" all raise the same "Invalid value" error.
			// The non-numeric case reaches it through the catch.
			if ((value > 0) && (value <= instance.api.getCameraPresetCount())) instance.api.saveCameraPreset(value);
			else instance.invoke("error", new Object[] {"Invalid value", " ", "CAMERAPRESETSAVE", "-", matchString });
		  }catch(NumberFormatException nfe){ 
			instance.invoke("error", new Object[] {"Invalid value", " ", "CAMERAPRESETSAVE", "-", matchString }); 
		  }
        }
      };
	  
	  if ("?CAMERAPRESET".equalsIgnoreCase(cmd)) return new CmdHandler() {
	    public void cmd(String cmd){
		  SNAPIRouter.handleSimpleResponse("CAMERAPRESET", instance.api.getCameraPreset(), mod, instance.getIndex());
		}
	  };
	  
	  if ("?CAMERAPRESETCOUNT".equalsIgnoreCase(cmd)) return new CmdHandler() {
	    public void cmd(String cmd){
		  SNAPIRouter.handleSimpleResponse("CAMERAPRESETCOUNT", instance.api.getCameraPresetCount(), mod, instance.getIndex());
		}
	  };

	  if ("?CAMERAPRESETPROPERTIES".equalsIgnoreCase(cmd)) return new CmdHandler() {
	    public void cmd(String cmd){
		  // If the properties array is null or empty, nothing is sent, so the empty-response
		  // branch of reportPropertiesWithIndex is not reached from here.
		  if ((instance.api.getCameraPresetProperties() != null) && (instance.api.getCameraPresetProperties().length > 0)){
		    reportPropertiesWithIndex(mod, instance.getIndex(), instance.api.getCameraPresetProperties(), "CAMERAPRESETPROPERTY", Interfaces.stringstringIdentityFunction);
		  }
		}
	  };

	  if ("?CAMERAPRESETPROPERTY".equalsIgnoreCase(cmd)) return new CmdHandler() {
	    public void cmd(String cmd){
		  final int value = instance.api.getCameraPreset();
		  // Preset numbers start at 1, so a current preset of 0 or below is treated as none. The
		  // value is then reported in an error instead of a property.
		  if (value > 0 ){
		    reportPropertyWithIndex(mod, instance.getIndex(), value, instance.api.getCameraPresetProperty(value), "CAMERAPRESETPROPERTY", Interfaces.stringstringIdentityFunction);
		  }
		  else instance.invoke("error", new Object[] {"Invalid preset value", " ", String.valueOf(value) });
		}
	  };

	  if ("CAMERAPRESET".equalsIgnoreCase(cmd)) return new ParamatizedCmdHandler() {
	    public void param(String matchString){ 
	      try{
		    final int value = Integer.parseInt(matchString);
			// Same 1..count range and error handling as CAMERAPRESETSAVE, but it selects the
			// preset instead of storing it.
			if (value > 0 && value <= instance.api.getCameraPresetCount()) instance.api.setCameraPreset(value);
			else instance.invoke("error", new Object[] {"Invalid value", " ", "CAMERAPRESET", "-", matchString });
		  }catch(NumberFormatException nfe){ 
			instance.invoke("error", new Object[] {"Invalid value", " ", "CAMERAPRESET", "-", matchString }); 
		  }
		}
	  };
	  
      return super.make(cmd);
    }
	
  }
  
  public static class EventProxy extends ComponentEventProxy {
    
    /**
     * These names are registered with the instance in configure. make compares them
     * case-sensitively with equals.
     */
    static String[] events = {
	  "Camera.CameraPresetCountEvent", "Camera.CameraPresetPropertiesEvent", "Camera.CameraPresetPropertyEvent", "Camera.CameraPresetEvent",
	  "Camera.PanRampEvent", "Camera.PanSpeedEvent", "Camera.PanEvent",
	  "Camera.TiltRampEvent", "Camera.TiltSpeedEvent", "Camera.TiltEvent"
	};
	
    Module mod;
	int index;
  
	public EventProxy(Module mod, int index){
	  this.mod = mod;
	  this.index = index;
	}
	
    public VoidComponentEvent make(String eventName){
	  
	  if ("Camera.CameraPresetCountEvent".equals(eventName)) 
		  return new IntegerHandlerFactory("CAMERAPRESETCOUNT", mod, index);

	  if ("Camera.CameraPresetPropertiesEvent".equals(eventName)) 
		  return new PropertiesHandlerFactory("CAMERAPRESETPROPERTIES", mod, index, Interfaces.stringstringIdentityFunction);

	  if ("Camera.CameraPresetPropertyEvent".equals(eventName)) 
		  return new PropertyHandlerFactory("CAMERAPRESETPROPERTY", mod, index, Interfaces.stringstringIdentityFunction);

	  if ("Camera.CameraPresetEvent".equals(eventName)) 
		  return new IntegerHandlerFactory("CAMERAPRESET", mod, index);		
		
	  // The pan ramp feedback pairs "RIGHT" with channel 135 and "LEFT" with channel 134, the same
	  // channels ChannelProxy uses to start those ramps.
	  if ("Camera.PanRampEvent".equals(eventName)) 
		  return new RampHandlerFactory(134, 135, "RIGHT", 135, "LEFT", 134, "STOP", "", mod, index);
	  
	  // Tilt uses the same pairing, "UP" on 132 and "DOWN" on 133, to match ChannelProxy.
	  if ("Camera.TiltRampEvent".equals(eventName)) 
		  return new RampHandlerFactory(132, 133, "UP", 132, "DOWN", 133, "STOP", "", mod, index);

	  // The level factories reuse the level numbers from LevelProxy, so feedback arrives on the
	  // same level that drives each setter.
	  if ("Camera.PanSpeedEvent".equals(eventName)) 
		  return new LevelHandlerFactory(29, mod, index);

	  if ("Camera.PanEvent".equals(eventName)) 
		  return new LevelHandlerFactory(27, mod, index);
	  
	  if ("Camera.TiltSpeedEvent".equals(eventName)) 
		  return new LevelHandlerFactory(30, mod, index);

	  if ("Camera.TiltEvent".equals(eventName)) 
		  return new LevelHandlerFactory(28, mod, index);

	  return super.make(eventName);
    }

  }

  /**
   * Wires every proxy for one camera. The command, channel and level proxies read the index from
   * instance.getIndex(), while EventProxy uses the index passed in.
   */
  public static final void configure(CameraComponentInstance instance, SnapiProfile snapi, Module mod, int index){
    snapi.handleChannels(ChannelProxy.channels, new ChannelProxy(instance));
    snapi.handleLevels(LevelProxy.levels, new LevelProxy(instance));
    snapi.handleCommmands(CmdProxy.commands, new CmdProxy(instance, mod));
    snapi.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(instance, mod));
    instance.register(EventProxy.events, new EventProxy(mod, index));
  }
  
  /**
   * Properties are numbered from 1 in array order. For {"Home","Door"} this sends 1,"Home" and
   * then 2,"Door" under the prefix. An empty array sends one empty response instead.
   */
  private static void reportPropertiesWithIndex(Module mod, int index, final String[] properties, String snapiPrefix, StringString propertyProcessor){
	if (properties.length == 0) SNAPIRouter.handleEmptyResponse(snapiPrefix, mod, index);
	else for (int i = 0; i < properties.length; i++) reportPropertyWithIndex(mod, index, (i + 1), properties[i], snapiPrefix, propertyProcessor);  
  }
  
  private static void reportPropertyWithIndex(Module mod, int index, int propIndex, final String property, String snapiPrefix, StringString propertyProcessor){
    // An empty property sends an empty response rather than an index with "". Otherwise
    // propertyProcessor runs on the text and the result is wrapped in double quotes after the
    // index and a comma.
    if ("".equals(property)) SNAPIRouter.handleEmptyResponse(snapiPrefix, mod, index);
	else SNAPIRouter.handleSimpleResponse(snapiPrefix, new StringBuffer().append(String.valueOf(propIndex)).append(",").append('"').append(propertyProcessor.invoke(property)).append('"').toString(), mod, index); 	
  }
    
}
