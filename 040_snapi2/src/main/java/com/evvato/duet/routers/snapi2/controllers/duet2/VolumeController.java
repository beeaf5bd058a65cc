/*
 * Connects a volume component to a SNAPI profile through channels, one level and events. configure
 * sets the standard LevelRamp property list, then registers ChannelProxy for the mute and ramp
 * channels, LevelProxy for level 1, the shared GlobalCmdProxy commands and EventProxy. Inbound and
 * outbound use the same numbers: level 1 sets the volume and carries volume events, channel 199
 * sets mute and carries mute events, and channels 24 and 25 ramp up and down and carry ramp
 * events.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.instance.VolumeComponentInstance;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.componentsdk.standards.ComponentSdkStandards;
import com.evvato.duet.routers.snapi2.ChannelHandler;
import com.evvato.duet.routers.snapi2.ChannelHandlerProxy;
import com.evvato.duet.routers.snapi2.GlobalCmdProxy;
import com.evvato.duet.routers.snapi2.LevelHandler;
import com.evvato.duet.routers.snapi2.LevelHandlerProxy;
import com.evvato.duet.routers.snapi2.SnapiProfile;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.ChannelHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.LevelHandlerFactory;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.RampHandlerFactory;

public class VolumeController {
	
	public static class EventProxy extends ComponentEventProxy {
		
		static String[] events = new String[] {
			"Volume.VolumeEvent",
			"Volume.VolumeMuteEvent",
			"Volume.VolumeRampEvent"
		};

		Module mod;
		int index;
		
		public EventProxy(Module mod, int index) {
			this.mod = mod;
			this.index = index;
		}
		
		public VoidComponentEvent make(String eventName) {
			if ("Volume.VolumeEvent".equals(eventName)) {
				return new LevelHandlerFactory(1,mod, index);
			} else if ("Volume.VolumeMuteEvent".equals(eventName)) {
				return new ChannelHandlerFactory(199, mod, index);
			} else if ("Volume.VolumeRampEvent".equals(eventName)) {
				// Ramp events get both ramp channels plus direction pairs that match ChannelProxy:
				// UP with 24, DOWN with 25, and STOP.
				return 	new RampHandlerFactory(24,25,"UP",24,"DOWN",25,"STOP","", mod, index	);
			} else {
				return super.make(eventName);
			}
		}		
		
	}
	
	public static class ChannelProxy extends ChannelHandlerProxy {

		static int[] channels = new int[] {
			26,199,24,25
		};
		
		private VolumeComponentInstance instance;
		
		ChannelProxy(VolumeComponentInstance instance) {
			this.instance = instance;
		}
		
		/**
		 * Channel 26 toggles mute on press only, while 199 follows the button state: on mutes and
		 * off unmutes.
		 */
		public ChannelHandler make(final int channel) {
			if (26 == channel) {
				//Volume Mute Toggle
				return new ChannelHandler() {
					public void on() {
						instance.api.cycleVolumeMute();
					}		
				};
			} else if (199 == channel) {
				//Volume Mute On/Off
				return new ChannelHandler() {
					public void on() {
						instance.api.setVolumeMuteOn(true);
					}
					public void off() {
						instance.api.setVolumeMuteOn(false);
					}
				};
			} else if (24 == channel) {
				//Volume Ramp Up
				return new ChannelHandler() {
					// Ramping lasts while the channel is held, and releasing either ramp channel
					// sends STOP.
					public void on() {
						instance.api.setVolumeRamp("UP");
					}					
					public void off() {
						instance.api.setVolumeRamp("STOP");
					}
				};
			} else if (25 == channel) {
				//Volume Ramp Down
				return new ChannelHandler() {
					public void on() {
						instance.api.setVolumeRamp("DOWN");
					}
					
					public void off() {
						instance.api.setVolumeRamp("STOP");
					}
				};
				
			} else {
				return super.make(channel);
			}
		}
	}

	public static class LevelProxy extends LevelHandlerProxy {

		static int[] levels = new int[] {1};

		private VolumeComponentInstance instance;
		
		LevelProxy(VolumeComponentInstance instance) {
			this.instance = instance;
		}

		/**
		 * Only level 1 is listed; the handler passes the incoming value straight to setVolume,
		 * with no scaling or range check here.
		 */
		public LevelHandler make(final int level) {
			if (1 == level) {
				//Set Volume
				return new LevelHandler() {
					public void lvl(final int level) {
						instance.api.setVolume(level);
					}
				};				
			} else {
				return super.make(level);
			}
		}
	}

	public static final void configure(VolumeComponentInstance instance, SnapiProfile snapi, Module mod, int index) {

		instance.setPropertyList("LevelRamp", ComponentSdkStandards.LEVELRAMPS);

		snapi.handleChannels(ChannelProxy.channels, new ChannelProxy(instance));
		snapi.handleLevels(LevelProxy.levels, new LevelProxy(instance));
		snapi.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy(instance, mod));
		
		instance.register(EventProxy.events, new EventProxy(mod, index));
	}	


}
