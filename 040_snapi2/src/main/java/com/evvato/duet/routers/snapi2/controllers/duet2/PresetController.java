package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.instance.PresetComponentInstance;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.CmdHandler;
import com.evvato.duet.routers.snapi2.CmdHandlerProxy;
import com.evvato.duet.routers.snapi2.GlobalCmdProxy;
import com.evvato.duet.routers.snapi2.ParamatizedCmdHandler;
import com.evvato.duet.routers.snapi2.SNAPIRouter;
import com.evvato.duet.routers.snapi2.SnapiProfile;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.IntegerHandlerFactory;

/**
 * The Class PresetController uses the PresetComponent standards to generically handle
 * all commands and types of responses for a Preset component.  Additionally
 * global commands are handled, as well as global responses (on/offline).
 */
public class PresetController 
{
	/**
	 * The Class EventProxy handles registering events for the preset component.
	 * It uses events defined by the PresetControl standards to properly handle 
	 * all preset events.
	 */
	public static class EventProxy extends ComponentEventProxy
    {
	    /**
	     * Each name here must have a matching branch in make; a name with no branch falls through
	     * to the superclass.
	     */
	    static String[] events =
        {
	        "Preset.PresetEvent", 
	        "Preset.PresetCountEvent"
        };
		    
		Module mod;
		int index;
		
		public EventProxy(Module mod, int index)
        {
	        this.mod = mod;
	        this.index = index;
        }
		
		/**
		 * Maps a component event type to the handler that turns it into a SNAPI response; types
		 * are compared case-sensitively, unlike commands.
		 */
		public VoidComponentEvent make(String eventName)
        {
	        if ("Preset.PresetEvent".equals(eventName))
	        {
	        	// Preset events go out as integer responses under the PRESET name, the same name
	        	// the ?PRESET query answers with.
	        	return new IntegerHandlerFactory("PRESET",mod,index);
	        }
	        if ("Preset.PresetCountEvent".equals(eventName))
	        {
	        	return new IntegerHandlerFactory("PRESETCOUNT",mod,index);
	        }
	        return super.make(eventName);
        }
    }
	
	/**
	 * The Class CmdProxy processes all commands specifically applicable to 
	 * the Preset component, using the API provided by the component instance.
	 */
	public static class CmdProxy extends CmdHandlerProxy
    {
		/**
		 * Every entry needs a branch in make below, or it falls through to the superclass handler.
		 */
		static String[] commands =
        {
			"?NEXTPRESET", 
			"?PRESETCOUNT",
			"?PRESETSELECT",
			"?PRESET",
			"?PREVIOUSPRESET",
			"PRESETCOUNT",
			"PRESET"
        };

		PresetComponentInstance instance;
		Module mod;
		
		CmdProxy(PresetComponentInstance instance, Module mod)
        {
	        this.instance = instance;
	        this.mod = mod;
        }
		
		/**
		 * Command names are matched case-insensitively, so "?preset" and "?PRESET" reach the same
		 * handler.
		 */
		public CmdHandler make(String cmd)
        {
			if ("?PRESET".equalsIgnoreCase(cmd))
			{
				return new CmdHandler()
				{
					public void cmd(String args)
                    {
						// The arguments are ignored; the reply is the component's current preset,
						// sent under the index the instance reports.
						SNAPIRouter.handleSimpleResponse("PRESET",instance.api.getPreset(),mod,instance.getIndex());
                    }
				};
			}
			if ("PRESET".equalsIgnoreCase(cmd))
			{
				return new ParamatizedCmdHandler()
				{
					public void param(String param)
                    {
						try
                        {
	                        // A non-numeric value such as "abc" never reaches the component; it is
	                        // reported through the error channel instead.
	                        instance.api.setPreset(Integer.valueOf(param));
                        }
                        catch (NumberFormatException e)
                        {
                        	// The error parts join as "Invalid value PRESET-abc" when the value
                        	// was "abc".
                        	instance.invoke("error", new Object[]{"Invalid value"," ","PRESET","-",param});
                        }
                    }
				};
			}
			if ("?PRESETCOUNT".equalsIgnoreCase(cmd))
			{
				return new CmdHandler()
				{
					public void cmd(String args)
                    {
						SNAPIRouter.handleSimpleResponse("PRESETCOUNT",instance.api.getPresetCount(),mod,instance.getIndex());
                    }
				};
			}
			if ("?PRESETSELECT".equalsIgnoreCase(cmd))
            {
                return new CmdHandler()
                {
                    public void cmd(String args)
                    {
                    	// Reads the same value as ?PRESET but answers under the PRESETSELECT name.
                    	SNAPIRouter.handleSimpleResponse("PRESETSELECT",instance.api.getPreset(),mod,instance.getIndex());
                    }
                };
            }
			if ("?NEXTPRESET".equalsIgnoreCase(cmd))
            {
                return new CmdHandler()
                {
                    public void cmd(String args)
                    {
                    	// Steps first and then reads, so the reply shows the preset after the
                    	// move.
                    	instance.api.nextPreset();
                        // The reply uses the PRESET name, not NEXTPRESET.
                        SNAPIRouter.handleSimpleResponse("PRESET",instance.api.getPreset(),mod,instance.getIndex());
                    }
                };
            }
			if ("?PREVIOUSPRESET".equalsIgnoreCase(cmd))
            {
                return new CmdHandler()
                {
                    public void cmd(String args)
                    {
                    	instance.api.previousPreset();
                        SNAPIRouter.handleSimpleResponse("PRESET",instance.api.getPreset(),mod,instance.getIndex());
                    }
                };
            }
            if ("PRESETCOUNT".equalsIgnoreCase(cmd))
            {
                return new ParamatizedCmdHandler()
                {
                    public void param(String param)
                    {
                        try
                        {
                        	// Same parse rule as PRESET: a non-integer is reported and nothing is
                        	// set.
                        	instance.api.setPresetCount(Integer.valueOf(param));
                        }
                        catch (NumberFormatException e)
                        {
                        	instance.invoke("error", new Object[]{"Invalid value"," ","PRESETCOUNT","-",param});
                        }
                    }
                };
            }
			return super.make(cmd);
        }
    }
	
	/**
	 * Sets up command and event handlers for a Preset component.
	 * Uses proxy classes to dynamically create handlers from commands and events.
	 * 
	 * @param instance  The instance for the preset component to configure
	 * @param snapi  The SNAPI profile to translate commands & responses
	 * @param mod  The module that created this handler
	 * @param index  The index of this device within that module
	 */
	public final static void configure(PresetComponentInstance instance,SnapiProfile snapi, Module mod, int index)
    {
        // Component commands, then the shared global commands, then events; each proxy is built
        // once per configured instance.
        snapi.handleCommmands(CmdProxy.commands,new CmdProxy(instance,mod));
        snapi.handleCommmands(GlobalCmdProxy.cmds,new GlobalCmdProxy(instance,mod));
        instance.register(EventProxy.events,new EventProxy(mod,index));
    }
}
