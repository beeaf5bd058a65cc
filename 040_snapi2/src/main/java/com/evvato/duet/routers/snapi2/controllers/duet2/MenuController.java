/*
 * Routes channel pushes and text commands for a menu component to the menu API on a
 * MenuComponentInstance. configure registers three handler factories with a SnapiProfile:
 * ChannelProxy for the channel numbers in its array, CmdProxy for the ALPHA command, and
 * GlobalCmdProxy for its own command list. ChannelProxy.make turns a channel number into a
 * ChannelHandler whose on() calls pressMenuButton with a fixed button name, moveMenuCursor with a
 * direction, or selectMenuItem. The instance passed to configure is the only shared state; every
 * handler reads instance.api at the moment it fires.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentInstanceIf;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.instance.MenuComponentInstance;
import com.evvato.duet.routers.snapi2.ChannelHandler;
import com.evvato.duet.routers.snapi2.ChannelHandlerProxy;
import com.evvato.duet.routers.snapi2.CmdHandler;
import com.evvato.duet.routers.snapi2.CmdHandlerProxy;
import com.evvato.duet.routers.snapi2.GlobalCmdProxy;
import com.evvato.duet.routers.snapi2.ParamatizedCmdHandler;
import com.evvato.duet.routers.snapi2.SnapiProfile;

/**
 * Holds only static nested factories and a static configure method, so callers never create a
 * MenuController; all per-component state lives in the proxy objects that configure creates.
 */
public class MenuController {
	/**
	 * Builds the channel handlers for one menu instance; each proxy is bound to the single
	 * instance given to its constructor.
	 */
	public static class ChannelProxy extends ChannelHandlerProxy {
		/**
		 * The channel numbers that make answers, in the same order as its branches; configure
		 * hands this array to handleChannels, so a new branch in make also needs its number added
		 * here, and a number removed here keeps its branch but is no longer registered through
		 * configure.
		 */
		static int[] channels = {10,11,12,13,14,15,16,17,18,19,92,21,104,50,43,80,102
				,105,101,218,86,62,58,59,83,64,81,215,100,113,82,44,84,118,107,106,99
				,57,63,65,66,79,78,77,114,115,117,116,112,111,103,89,93,87,88,91,94
				,90,203,85,60,61,96,95,49,131,130,129,46,53,54,47,45,51,52,48};
		/**
		 * Captured by every anonymous handler that make returns, so all of them act on this one
		 * component's api.
		 */
		private MenuComponentInstance instance;
		ChannelProxy(MenuComponentInstance instance) {
			this.instance = instance;
		}
		@Override
		public ChannelHandler make(int ch) {
			// Channels 10 through 19 form the digit pad: the button is DIGIT_ followed by ch minus
			// 10, so 10 gives DIGIT_0 and 19 gives DIGIT_9.
			if(10==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("DIGIT_0");
					}
				};
			}

			if(11==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("DIGIT_1");
					}
				};
			}

			if(12==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("DIGIT_2");
					}
				};
			}

			if(13==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("DIGIT_3");
					}
				};
			}

			if(14==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("DIGIT_4");
					}
				};
			}

			if(15==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("DIGIT_5");
					}
				};
			}

			if(16==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("DIGIT_6");
					}
				};
			}

			if(17==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("DIGIT_7");
					}
				};
			}

			if(18==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("DIGIT_8");
					}
				};
			}

			if(19==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("DIGIT_9");
					}
				};
			}

			// Channel 92 sends DOT; it sits in the array right after the digits, but its number
			// does not follow the 10-to-19 run.
			if(92==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("DOT");
					}
				};
			}

			// From here on, each channel maps to a fixed button name with no arithmetic relation
			// between the number and the name, so the only way to find a channel is to look up its
			// branch.
			if(21==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("ENTER");
					}
				};
			}

			if(104==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("RETURN");
					}
				};
			}

			if(50==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("EXIT");
					}
				};
			}

			if(43==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("CANCEL");
					}
				};
			}

			if(80==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("CLEAR");
					}
				};
			}

			if(102==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("FAVORITES");
					}
				};
			}

			if(105==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("GUIDE");
					}
				};
			}

			if(101==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("INFO");
					}
				};
			}

			// 218 and 215 further down are among the highest channel numbers in the array; they
			// follow the same one-button pattern as the rest.
			if(218==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("INSTANT_REPLAY");
					}
				};
			}

			if(86==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("LIST");
					}
				};
			}

			if(62==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("LIVE_TV");
					}
				};
			}

			if(58==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("THUMBS_DOWN");
					}
				};
			}

			if(59==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("THUMBS_UP");
					}
				};
			}

			if(83==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("ADVANCE");
					}
				};
			}

			if(64==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("PPV");
					}
				};
			}

			if(81==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("BACK");
					}
				};
			}

			if(215==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("RESET");
					}
				};
			}

			if(100==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("SUBTITLE");
					}
				};
			}

			if(113==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("HELP");
					}
				};
			}

			if(82==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("FORWARD");
					}
				};
			}

			if(44==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("MENU");
					}
				};
			}

			if(84==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("DIMMER");
					}
				};
			}

			if(118==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("AUDIO");
					}
				};
			}

			if(107==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("PAGE_DOWN");
					}
				};
			}

			if(106==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("PAGE_UP");
					}
				};
			}

			if(99==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("DISPLAY");
					}
				};
			}

			if(57==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("VIDEO");
					}
				};
			}

			if(63==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("SLEEP");
					}
				};
			}

			if(65==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("FUNCTION");
					}
				};
			}

			if(66==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("SETUP");
					}
				};
			}

			if(79==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("AM");
					}
				};
			}

			if(78==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("FM");
					}
				};
			}

			if(77==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("XM");
					}
				};
			}

			if(114==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("TITLE");
					}
				};
			}

			if(115==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("TOP_MENU");
					}
				};
			}

			if(117==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("ANGLE");
					}
				};
			}

			if(116==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("ZOOM");
					}
				};
			}

			if(112==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("AB_REPEAT");
					}
				};
			}

			if(111==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("PROGRAM");
					}
				};
			}

			if(103==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("CONTINUE");
					}
				};
			}

			if(89==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						// Punctuation keys follow: 87 and 88 are the parentheses, 89 underscore,
						// 90 dash, 91 asterisk, 93 pound and 94 comma, with 92 the DOT handled
						// earlier.
						instance.api.pressMenuButton("UNDER_SCORE");
					}
				};
			}

			if(93==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("POUND");
					}
				};
			}

			if(87==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("LEFT_PAREN");
					}
				};
			}

			if(88==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("RIGHT_PAREN");
					}
				};
			}

			if(91==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("ASTERISK");
					}
				};
			}

			if(94==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("COMMA");
					}
				};
			}

			if(90==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("DASH");
					}
				};
			}

			if(203==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("FLASH");
					}
				};
			}

			if(85==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("HOLD");
					}
				};
			}

			if(60==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("ACCEPT");
					}
				};
			}

			if(61==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("REJECT");
					}
				};
			}

			if(96==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("CONFERENCE");
					}
				};
			}

			if(95==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("DIAL");
					}
				};
			}

			// Channel 49 is the only branch that calls selectMenuItem, which takes no argument,
			// rather than pressing a named button.
			if(49==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.selectMenuItem();
					}
				};
			}

			if(131==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("SEND_GRAPHICS");
					}
				};
			}

			if(130==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("SEND_INPUT");
					}
				};
			}

			if(129==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.pressMenuButton("PREVIEW_INPUT");
					}
				};
			}

			// Channels 45 to 48 and 51 to 54 call moveMenuCursor instead of pressMenuButton: 45
			// UP, 46 DOWN, 47 LEFT and 48 RIGHT, then 51 UP_LEFT, 52 UP_RIGHT, 53 DOWN_LEFT and 54
			// DOWN_RIGHT. The numbers between them, 49 and 50, are select and EXIT.
			if(46==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.moveMenuCursor("DOWN");
					}
				};
			}

			if(53==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.moveMenuCursor("DOWN_LEFT");
					}
				};
			}

			if(54==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.moveMenuCursor("DOWN_RIGHT");
					}
				};
			}

			if(47==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.moveMenuCursor("LEFT");
					}
				};
			}

			if(45==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.moveMenuCursor("UP");
					}
				};
			}

			if(51==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.moveMenuCursor("UP_LEFT");
					}
				};
			}

			if(52==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.moveMenuCursor("UP_RIGHT");
					}
				};
			}

			if(48==ch) {
				return new ChannelHandler() {
					@Override
					public void on() {
						instance.api.moveMenuCursor("RIGHT");
					}
				};
			}

			// Reached for any number without a branch above, including numbers missing from
			// channels, so the result for those depends entirely on ChannelHandlerProxy.
			return super.make(ch);
		}

	}

	/**
	 * Builds the handler for text commands aimed at this menu instance; it also keeps the module
	 * passed from configure.
	 */
	public static class CmdProxy extends CmdHandlerProxy {
		/**
		 * The one command name registered through configure; make matches it without regard to
		 * case.
		 */
		static String[] commands = {"ALPHA"}; 
		MenuComponentInstance instance; Module mod;
		CmdProxy(MenuComponentInstance instance, Module mod) {
			this.instance = instance;
			this.mod = mod;
		}
		@Override
		public CmdHandler make(String cmd) {
			// equalsIgnoreCase accepts "alpha" or "Alpha" as well, and it returns false for a null
			// cmd, so null falls through to the superclass rather than throwing here.
			if("ALPHA".equalsIgnoreCase(cmd)) {
				// A parameterized handler: param receives the command's value rather than the
				// handler firing on a fixed event.
				return new ParamatizedCmdHandler() {
					@Override
					public void param(String value) {
						// The value is passed unchanged as the button name, so ALPHA with value
						// MENU makes the same pressMenuButton("MENU") call that channel 44 makes.
						// Any name the api does not accept is handled, or rejected, by the api.
						instance.api.pressMenuButton(value);
					}
				};
			}

			// Commands other than ALPHA get whatever handler CmdHandlerProxy supplies.
			return super.make(cmd);
		}
	}

	/**
	 * Wires one menu instance into the profile: channels first, then the ALPHA command, then the
	 * shared global commands. Each call creates a new proxy bound to the same instance and module.
	 * Calling configure twice for one profile registers a second set of proxies.
	 */
	public static final void configure(MenuComponentInstance instance, SnapiProfile snapi, Module mod, int index) { 
		snapi.handleChannels(ChannelProxy.channels, new ChannelProxy(instance));
		snapi.handleCommmands(CmdProxy.commands, new CmdProxy(instance, mod));
		// GlobalCmdProxy takes the instance as a ComponentInstanceIf; the cast is checked at run
		// time and throws ClassCastException if the instance does not implement that interface.
		snapi.handleCommmands(GlobalCmdProxy.cmds, new GlobalCmdProxy((ComponentInstanceIf)instance, mod));
	}
}
