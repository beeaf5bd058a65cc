/*
 * Connects a video conferencer instance to a SNAPI profile. ChannelProxy turns pushes on seven
 * channels into PIP, privacy, picture swap and camera training calls, GlobalCmdProxy adds the
 * shared commands, and EventProxy turns PIP and privacy state events into channel feedback. The
 * feedback uses channels 195 and 146, the same numbers whose on and off set those states, so one
 * panel button both drives and shows each state.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.instance.VideoConferencerComponentInstance;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.routers.snapi2.ChannelHandler;
import com.evvato.duet.routers.snapi2.ChannelHandlerProxy;
import com.evvato.duet.routers.snapi2.GlobalCmdProxy;
import com.evvato.duet.routers.snapi2.SnapiProfile;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.ChannelHandlerFactory;

public class VideoConferencerController {

	/**
	 * Channels 194, 191 and 145 are press-only cycles, 193 and 147 act on press only, and 195 and
	 * 146 map on and off to true and false.
	 */
	public static class ChannelProxy extends ChannelHandlerProxy {

		static int[] channels = new int[] {
			194,191,145,195,
			146,193,147	
		};
		
		private VideoConferencerComponentInstance instance;
		
		public ChannelProxy(VideoConferencerComponentInstance instance) {
			this.instance = instance;
		}
		
		public ChannelHandler make(final int channel) {
			if (194 == channel) {
				//cycle Picture in Picture
				return new ChannelHandler() {
					public void on() {
						instance.api.cyclePIP();
					}		
				};
			} else if (191 == channel) {
				//cycle Picture in Picture Position
				return new ChannelHandler() {
					public void on() {
						instance.api.cyclePIPPosition();
					}		
				};				
			} else if (145 == channel) {
				//cycle Privacy
				return new ChannelHandler() {
					public void on() {
						instance.api.cyclePrivacy();
					}		
				};
			} else if (195 == channel) {
				//Picture in Picture On
				return new ChannelHandler() {
					// Release turns PIP off, so this channel follows the button state rather than
					// toggling.
					public void on() {
						instance.api.setPIPOn(true);
					}
					public void off() {
						instance.api.setPIPOn(false);
					}
				};				
			} else if (146 == channel) {
				//Privacy On
				return new ChannelHandler() {
					public void on() {
						instance.api.setPrivacyOn(true);
					}
					public void off() {
						instance.api.setPrivacyOn(false);
					}
				};
			} else if (193 == channel) {
				//Swap Pictures			
				return new ChannelHandler() {
					public void on() {
						instance.api.swapPIP();
					}
				};	
				
			} else if (147 == channel) {
				//Train Camera			
				return new ChannelHandler() {
					public void on() {
						instance.api.train();
					}
				};			
				
			} else {
				return super.make(channel);
			}
		}
	}	

	/**
	 * Only these two events are registered; any other name reaching make goes to super.make.
	 */
	public static class EventProxy extends ComponentEventProxy {

		static String[] events = new String[] {
				"VideoConferencer.PIPOnEvent",
				"VideoConferencer.PrivacyEvent"
		};

		protected Module mod;
		protected int index;
			
		public EventProxy(Module mod, int index) {
			this.mod = mod;
			this.index = index;
		}
		
		public VoidComponentEvent make(String eventType) {
			if ("VideoConferencer.PIPOnEvent".equals(eventType)) {
				return new ChannelHandlerFactory(195,mod,index);
			} else if ("VideoConferencer.PrivacyEvent".equals(eventType)) {
				return new ChannelHandlerFactory(146,mod,index);
			} else {
				return super.make(eventType);
			}
		}
		
	}
	
	/**
	 * Unlike the tuner, this sets up no property lists and no component-specific commands, only
	 * channels, the global commands and events.
	 */
	public static final void configure(VideoConferencerComponentInstance instance, SnapiProfile snapi, Module mod, int index) {
		
		snapi.handleChannels(ChannelProxy.channels, new ChannelProxy(instance));
		snapi.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(instance, mod));
		instance.register(EventProxy.events, new EventProxy(mod, index));
	}

}
