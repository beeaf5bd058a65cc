/*
 * Maps a motor component onto SNAPI controls: turning on channel 5, 2 or 4 asks the component to
 * close, stop or open, and level 6 sets its position. configure attaches these proxies and the
 * global command proxy to the profile, then registers an event proxy. That proxy reports direction
 * changes back as feedback on the same three channels and position changes on level 6, using the
 * module and index given to configure.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentEventProxy;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.instance.MotorComponentInstance;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.componentsdk.standards.ComponentSdkStandards;
import com.evvato.duet.routers.snapi2.ChannelHandler;
import com.evvato.duet.routers.snapi2.ChannelHandlerProxy;
import com.evvato.duet.routers.snapi2.GlobalCmdProxy;
import com.evvato.duet.routers.snapi2.LevelHandler;
import com.evvato.duet.routers.snapi2.LevelHandlerProxy;
import com.evvato.duet.routers.snapi2.SNAPIRouter;
import com.evvato.duet.routers.snapi2.SnapiProfile;
import com.evvato.duet.routers.snapi2.eventhandlers.duet2.LevelHandlerFactory;

public class MotorController {
	public static class EventProxy extends ComponentEventProxy{
		static String[] events = {
			"Motor.MotorDirectionEvent",
			"Motor.MotorPositionEvent"
		};
		Module mod;
		int index;


		public EventProxy(Module mod, int index) {
			this.mod = mod;
			this.index=index;
		}

		@Override
		public VoidComponentEvent make(final String event){
			// Event names are matched case-sensitively here, unlike in the module event proxy.
			if("Motor.MotorDirectionEvent".equals(event)){
				return new MotorDirectionHandlerFactory(mod,index);
			}else if("Motor.MotorPositionEvent".equals(event)){
				// Position events are reported on level 6, the same level the LevelProxy accepts
				// as input.
				return new LevelHandlerFactory(6,mod,index);
			}
			return super.make(event);
		}
	}
	
	public static class ChannelProxy extends ChannelHandlerProxy{
		/**
		 * These channel numbers are the ones configure hands to the profile; make returns a
		 * handler only for them and otherwise defers to the base proxy.
		 */
		static int[] channels = {5,2,4};
		private MotorComponentInstance instance;

		ChannelProxy(MotorComponentInstance instance){
			this.instance= instance;
		}

		@Override
		public ChannelHandler make(final int command){
			// Only on() is overridden, so the direction is sent when the channel turns on.
			if(5==command)return new ChannelHandler(){
				@Override
				public void on() {
					instance.api.setMotorDirection("CLOSE");
				}
			};
			else if(2==command)return new ChannelHandler(){
				@Override
				public void on() {
					instance.api.setMotorDirection("STOP");
				}
			};
			else if(4==command)return new ChannelHandler(){
				@Override
				public void on() {
					instance.api.setMotorDirection("OPEN");
				}
			};
			return super.make(command);
		}
	}
	
	public static class LevelProxy extends LevelHandlerProxy{
		static int[] levels ={6};
		private MotorComponentInstance instance;

		LevelProxy(MotorComponentInstance instance){
			this.instance= instance;
		}

		@Override
		public LevelHandler make(final int command){
			if(6==command)return new LevelHandler(){
				@Override
				public void lvl(int i) {
					// The level value is passed unchanged as the motor position.
					instance.api.setMotorPosition(i);
				}
			};
			return super.make(command);
		}
	}

	public static final void configure(MotorComponentInstance instance, SnapiProfile snapi, Module mod, int index){
		// Sets the allowed MotorDirection values from the SDK standards before any handlers are
		// attached.
		instance.setPropertyList("MotorDirection", ComponentSdkStandards.MOTORDIRECTIONS);
		   
	    snapi.handleChannels(ChannelProxy.channels,new ChannelProxy(instance));
	    snapi.handleLevels(LevelProxy.levels,new LevelProxy(instance));
	    snapi.handleCommmands(GlobalCmdProxy.cmds,new GlobalCmdProxy(instance,mod));
	    instance.register(EventProxy.events, new EventProxy(mod, index));

	}
	
	/**
	 * Turns a direction event into feedback on channels 2, 4 and 5 so that exactly one of them is
	 * on: CLOSE lights 5, OPEN lights 4 and STOP lights 2. Matching is case-sensitive, and any
	 * other string, including null, leaves all three channels unchanged.
	 */
	private static class MotorDirectionHandlerFactory implements VoidComponentEvent{
		Module mod;
		int index;
		public MotorDirectionHandlerFactory(Module mod,int index){this.mod=mod; this.index=index;}
		@Override
		public void invoke(ComponentEvent e) {
			String md = e.getString();
			if ("CLOSE".equals(md)) {
				SNAPIRouter.handleChannel(2, false, this.mod, index);
				SNAPIRouter.handleChannel(4, false, this.mod, index);
				SNAPIRouter.handleChannel(5, true, this.mod, index);
			} else	if ("OPEN".equals(md)) {
				SNAPIRouter.handleChannel(2, false, this.mod, index);
				SNAPIRouter.handleChannel(4, true, this.mod, index);
				SNAPIRouter.handleChannel(5, false, this.mod, index);
			} else	if ("STOP".equals(md)) {
				SNAPIRouter.handleChannel(2, true, this.mod, index);
				SNAPIRouter.handleChannel(4, false, this.mod, index);
				SNAPIRouter.handleChannel(5, false, this.mod, index);
			}
		}
	}
}
