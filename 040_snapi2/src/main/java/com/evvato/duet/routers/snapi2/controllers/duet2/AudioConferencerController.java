/*
 * Binds an audio conferencer component to a SNAPI profile. Channels 145, 146 and 147 drive the
 * component's privacy and training calls. Shared commands go through GlobalCmdProxy. The
 * component's privacy-on event is reported back on channel 146. The configure method installs all
 * three bindings for one instance.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.instance.AudioConferencerComponentInstance;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.ChannelHandler;
import com.evvato.duet.routers.snapi2.ChannelHandlerProxy;
import com.evvato.duet.routers.snapi2.GlobalCmdProxy;
import com.evvato.duet.routers.snapi2.SnapiProfile;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.ChannelHandlerFactory;

public class AudioConferencerController {

    public static class ChannelProxy extends ChannelHandlerProxy {
        /**
         * Passed to handleChannels in configure, so every number here needs a matching case in
         * make or it falls through to super.make.
         */
        static int[] channels = new int[] {145, 146, 147};
    	private AudioConferencerComponentInstance instance;    	
    	ChannelProxy(AudioConferencerComponentInstance instance){
    		this.instance = instance;
    	}
    	
        /**
         * Builds one handler per channel. Channel 145 acts only on "on" and cycles privacy, and
         * 147 acts only on "on" and starts training. Any other channel is left to the base proxy.
         */
        public ChannelHandler make(int channel){
        	if (145==(channel))
        		return new ChannelHandler() {
        			@Override
					public void on() {
						ChannelProxy.this.instance.api.cyclePrivacy();
					}
        		};
        	// The only handler with an off override: turning 146 on sets privacy on, and turning
        	// it off clears it.
        	if (146==(channel))
        		return new ChannelHandler() {
        			@Override
					public void on() {
						ChannelProxy.this.instance.api.setPrivacyOn(true);
					}
					@Override
					public void off() {
						ChannelProxy.this.instance.api.setPrivacyOn(false);
					}
        		};
        	if (147==(channel))
        		return new ChannelHandler() {
        			@Override
					public void on() {
						ChannelProxy.this.instance.api.train();
					}
        		};        
        	return super.make(channel);
        }
    }

    public static class EventProxy extends ComponentEventProxy{
    	protected Module mod;
    	protected int index;
    	/**
    	 * Registered in configure; each name here needs a case in make below.
    	 */
    	static String[] events = new String[] {
    			"AudioConferencer.PrivacyOnEvent"
    	};
    	
    	public EventProxy(Module mod, int index) {
    		this.mod = mod;
    		this.index = index;
		}    	
    	public VoidComponentEvent make (String eventType){
    		// The privacy-on event is reported through channel 146, the same channel used to set
    		// privacy, tagged with this module and index.
    		if ("AudioConferencer.PrivacyOnEvent".equals(eventType) )
				return new ChannelHandlerFactory(146, mod, index);    		
    		return super.make(eventType);
    	}
    }    
    
    /**
     * Hooks channel handling, the global commands and event registration for one conferencer
     * instance; the same module and index go to both the global proxy and the event proxy.
     */
    public static final void configure(final AudioConferencerComponentInstance instance, SnapiProfile snapi, Module mod, int index) {
    	snapi.handleChannels(ChannelProxy.channels, new ChannelProxy(instance) );
        snapi.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(instance, mod) );
        instance.register(EventProxy.events, new EventProxy(mod, index) );
    }    
}
