/*
 * Routes NetLinx events that arrive on the router's ports to a module that implements
 * IMenuComponent. Channel-on events become menu button presses, cursor moves or item selections,
 * and "ALPHA" data strings become letter presses. The constructor keeps the module and registers
 * this object as its menu listener. Each handler first checks the port with ComponentBase helpers,
 * then gets its target from getComponent, which picks a numbered sub-component or falls back to
 * the module itself. Handlers return 1 when an event was acted on, 0 when it was ignored, and -110
 * when an exception was caught and logged.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IMenuComponentListener;
import com.evvato.duet.devicesdk.type.AlphaButton;
import com.evvato.duet.devicesdk.type.AudioTapeButton;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.DialerButton;
import com.evvato.duet.devicesdk.type.DiscButton;
import com.evvato.duet.devicesdk.type.ExtendedButton;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.SettopBoxButton;
import com.evvato.duet.devicesdk.type.TunerButton;
import com.evvato.duet.devicesdk.type.VCRButton;
import com.evvato.duet.devicesdk.type.VideoConferencerButton;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.MenuSNAPIConstants;

/**
 * Bridges SNAPI channel and data traffic to IMenuComponent calls; the MenuSNAPIConstants interface
 * is implemented only to bring its constants into scope.
 */
public class MenuComponent extends ComponentBase implements
		IMenuComponentListener, MenuSNAPIConstants {

	/**
	 * Holds the module cast to IMenuComponent; it stays null when the constructor's instanceof
	 * check fails, and every later lookup goes through it.
	 */
	private IMenuComponent m_duetModule = null;

	/**
	 * Passes the component name and interface name to ComponentBase, which uses them in log and
	 * error messages.
	 */
	public MenuComponent(Module mod) {
		super(mod, "MenuComponent", "IMenuComponent");

		// Only a module that really implements IMenuComponent is kept and subscribed to; any other
		// module is rejected with error -102.
		if (mod instanceof IMenuComponent) {
			m_duetModule = (IMenuComponent) mod;
			// register as listener of the module
			m_duetModule.addMenuComponentListener(this);
		} else {
			// Logging is gated by doError so error text is only built when error logging is
			// enabled; the same pattern is used throughout.
			if (this.doError())
				this.log(1, this.constructErrorMsg(
						ERROR_INSTANCEOF,
						this.getComponentInterface()));
		}
	}

	/*************************************************************************************************************************
	 * interface methods that the SNAPI Router must implement to process SNAPI
	 * command.
	 *************************************************************************************************************************/

	// Channel Event
	public int OnHandleChannelEvent(Event e) {
		// Debug trace of the device, port, system (DPS) and channel number, built only when debug
		// logging is on.
		if (this.doDebug())
			this.log(4,
					this.getComponentName()
							+ ":OnHandleChannelEvent(" + e.getDPS().toString()
							+ "," + e.idx + ")");

		// only call registered Module
		if (!this.isPortAvailable(e.dps.getPort()))
			return 0;

		// Stays 0 unless a mapped channel is pressed, so unmapped or ignored events report "not
		// handled" to the router.
		int ret = 0;
		try {
			// May resolve to a sub-component chosen by port rather than the module itself; a null
			// result skips all dispatch and returns 0.
			IMenuComponent component = getComponent(e.dps.getPort());
			if (component != null) {
				// Only event type 4 (channel on) is acted on; other channel event types fall
				// through the outer switch with ret still 0.
				switch (e.type) {
				case 4: // channel on

					// The channel number selects the action, mixing buttons from several device
					// button families. For example, channel 45 moves the cursor up, 49 selects the
					// current item, and 13 presses DIGIT_3. Numbers with no case here, such as 22
					// or 120, do nothing and leave ret at 0.
					switch (e.idx) {
					case PRESSMENUBUTTONDIGIT0_CH:
						// Channels 10 to 19 map in order to digits 0 to 9, so the digit equals the
						// channel number minus 10.
						component.pressMenuButton(Button.DIGIT_0);
						ret = 1;
						break;
					case PRESSMENUBUTTONDIGIT1_CH:
						component.pressMenuButton(Button.DIGIT_1);
						ret = 1;
						break;
					case PRESSMENUBUTTONDIGIT2_CH:
						component.pressMenuButton(Button.DIGIT_2);
						ret = 1;
						break;
					case PRESSMENUBUTTONDIGIT3_CH:
						component.pressMenuButton(Button.DIGIT_3);
						ret = 1;
						break;
					case PRESSMENUBUTTONDIGIT4_CH:
						component.pressMenuButton(Button.DIGIT_4);
						ret = 1;
						break;
					case PRESSMENUBUTTONDIGIT5_CH:
						component.pressMenuButton(Button.DIGIT_5);
						ret = 1;
						break;
					case PRESSMENUBUTTONDIGIT6_CH:
						component.pressMenuButton(Button.DIGIT_6);
						ret = 1;
						break;
					case PRESSMENUBUTTONDIGIT7_CH:
						component.pressMenuButton(Button.DIGIT_7);
						ret = 1;
						break;
					case PRESSMENUBUTTONDIGIT8_CH:
						component.pressMenuButton(Button.DIGIT_8);
						ret = 1;
						break;
					case PRESSMENUBUTTONDIGIT9_CH:
						component.pressMenuButton(Button.DIGIT_9);
						ret = 1;
						break;
					case PRESSMENUBUTTONPLUS10_CH:
						// Channel 20 is the +10 key; the +100 and +1000 keys sit further on, at 97
						// and 98.
						component.pressMenuButton(ExtendedButton.PLUS_10);
						ret = 1;
						break;
					case PRESSMENUBUTTONENTER_CH:
						component.pressMenuButton(Button.ENTER);
						ret = 1;
						break;
					case PRESSMENUBUTTONCANCEL_CH:
						component.pressMenuButton(Button.CANCEL);
						ret = 1;
						break;
					case PRESSMENUBUTTONMENU_CH:
						component.pressMenuButton(ExtendedButton.MENU);
						ret = 1;
						break;
					case MOVEMENUCURSORUP_CH:
						// Channels 45 to 48 are the four plain directions, and 51 to 54 are the
						// diagonals.
						component.moveMenuCursor(Navigation.UP);
						ret = 1;
						break;
					case MOVEMENUCURSORDOWN_CH:
						component.moveMenuCursor(Navigation.DOWN);
						ret = 1;
						break;
					case MOVEMENUCURSORLEFT_CH:
						component.moveMenuCursor(Navigation.LEFT);
						ret = 1;
						break;
					case MOVEMENUCURSORRIGHT_CH:
						component.moveMenuCursor(Navigation.RIGHT);
						ret = 1;
						break;
					case SELECTMENUITEM_CH:
						// Channel 49 selects the current item through selectMenuItem rather than
						// through a button press.
						component.selectMenuItem();
						ret = 1;
						break;
					case PRESSMENUBUTTONEXIT_CH:
						component.pressMenuButton(Button.EXIT);
						ret = 1;
						break;
					case MOVEMENUCURSORUPLEFT_CH:
						component.moveMenuCursor(Navigation.UP_LEFT);
						ret = 1;
						break;
					case MOVEMENUCURSORUPRIGHT_CH:
						component.moveMenuCursor(Navigation.UP_RIGHT);
						ret = 1;
						break;
					case MOVEMENUCURSORDOWNLEFT_CH:
						component.moveMenuCursor(Navigation.DOWN_LEFT);
						ret = 1;
						break;
					case MOVEMENUCURSORDOWNRIGHT_CH:
						component.moveMenuCursor(Navigation.DOWN_RIGHT);
						ret = 1;
						break;
					case PRESSMENUBUTTONVIDEO_CH:
						component.pressMenuButton(ExtendedButton.VIDEO);
						ret = 1;
						break;
					case PRESSMENUBUTTONTHUMBSDOWN_CH:
						component.pressMenuButton(SettopBoxButton.THUMBS_DOWN);
						ret = 1;
						break;
					case PRESSMENUBUTTONTHUMBSUP_CH:
						component.pressMenuButton(SettopBoxButton.THUMBS_UP);
						ret = 1;
						break;
					case PRESSMENUBUTTONACCEPT_CH:
						component.pressMenuButton(DialerButton.ACCEPT);
						ret = 1;
						break;
					case PRESSMENUBUTTONREJECT_CH:
						component.pressMenuButton(DialerButton.REJECT);
						ret = 1;
						break;
					case PRESSMENUBUTTONLIVETV_CH:
						component.pressMenuButton(SettopBoxButton.LIVE_TV);
						ret = 1;
						break;
					case PRESSMENUBUTTONSLEEP_CH:
						component.pressMenuButton(ExtendedButton.SLEEP);
						ret = 1;
						break;
					case PRESSMENUBUTTONPPV_CH:
						component.pressMenuButton(SettopBoxButton.PPV);
						ret = 1;
						break;
					case PRESSMENUBUTTONFUNCTION_CH:
						component.pressMenuButton(ExtendedButton.FUNCTION);
						ret = 1;
						break;
					case PRESSMENUBUTTONSETUP_CH:
						component.pressMenuButton(ExtendedButton.SETUP);
						ret = 1;
						break;
					case PRESSMENUBUTTONXM_CH:
						component.pressMenuButton(TunerButton.XM);
						ret = 1;
						break;
					case PRESSMENUBUTTONFM_CH:
						component.pressMenuButton(TunerButton.FM);
						ret = 1;
						break;
					case PRESSMENUBUTTONAM_CH:
						component.pressMenuButton(TunerButton.AM);
						ret = 1;
						break;
					case PRESSMENUBUTTONCLEAR_CH:
						component.pressMenuButton(Button.CLEAR);
						ret = 1;
						break;
					case PRESSMENUBUTTONBACK_CH:
						component.pressMenuButton(ExtendedButton.BACK);
						ret = 1;
						break;
					case PRESSMENUBUTTONFORWARD_CH:
						component.pressMenuButton(ExtendedButton.FORWARD);
						ret = 1;
						break;
					case PRESSMENUBUTTONADVANCE_CH:
						component.pressMenuButton(SettopBoxButton.ADVANCE);
						ret = 1;
						break;
					case PRESSMENUBUTTONDIMMER_CH:
						component.pressMenuButton(ExtendedButton.DIMMER);
						ret = 1;
						break;
					case PRESSMENUBUTTONHOLD_CH:
						component.pressMenuButton(DialerButton.HOLD);
						ret = 1;
						break;
					case PRESSMENUBUTTONLIST_CH:
						component.pressMenuButton(SettopBoxButton.LIST);
						ret = 1;
						break;
					case PRESSMENUBUTTONLEFTPAREN_CH:
						component.pressMenuButton(DialerButton.LEFT_PAREN);
						ret = 1;
						break;
					case PRESSMENUBUTTONRIGHTPAREN_CH:
						component.pressMenuButton(DialerButton.RIGHT_PAREN);
						ret = 1;
						break;
					case PRESSMENUBUTTONUNDERSCORE_CH:
						component.pressMenuButton(DialerButton.UNDER_SCORE);
						ret = 1;
						break;
					case PRESSMENUBUTTONDASH_CH:
						component.pressMenuButton(DialerButton.DASH);
						ret = 1;
						break;
					case PRESSMENUBUTTONASTERISK_CH:
						component.pressMenuButton(DialerButton.ASTERISK);
						ret = 1;
						break;
					case PRESSMENUBUTTONDOT_CH:
						component.pressMenuButton(Button.DOT);
						ret = 1;
						break;
					case PRESSMENUBUTTONPOUND_CH:
						component.pressMenuButton(DialerButton.POUND);
						ret = 1;
						break;
					case PRESSMENUBUTTONCOMMA_CH:
						component.pressMenuButton(DialerButton.COMMA);
						ret = 1;
						break;
					case PRESSMENUBUTTONDIAL_CH:
						component.pressMenuButton(DialerButton.DIAL);
						ret = 1;
						break;
					case PRESSMENUBUTTONCONFERENCE_CH:
						component.pressMenuButton(DialerButton.CONFERENCE);
						ret = 1;
						break;
					case PRESSMENUBUTTONPLUS100_CH:
						component.pressMenuButton(ExtendedButton.PLUS_100);
						ret = 1;
						break;
					case PRESSMENUBUTTONPLUS1000_CH:
						component.pressMenuButton(ExtendedButton.PLUS_1000);
						ret = 1;
						break;
					case PRESSMENUBUTTONDISPLAY_CH:
						component.pressMenuButton(ExtendedButton.DISPLAY);
						ret = 1;
						break;
					case PRESSMENUBUTTONSUBTITLE_CH:
						component.pressMenuButton(ExtendedButton.SUBTITLE);
						ret = 1;
						break;
					case PRESSMENUBUTTONINFO_CH:
						component.pressMenuButton(SettopBoxButton.INFO);
						ret = 1;
						break;
					case PRESSMENUBUTTONFAVORITES_CH:
						component.pressMenuButton(SettopBoxButton.FAVORITES);
						ret = 1;
						break;
					case PRESSMENUBUTTONCONTINUE_CH:
						component.pressMenuButton(DiscButton.CONTINUE);
						ret = 1;
						break;
					case PRESSMENUBUTTONRETURN_CH:
						component.pressMenuButton(Button.RETURN);
						ret = 1;
						break;
					case PRESSMENUBUTTONGUIDE_CH:
						component.pressMenuButton(SettopBoxButton.GUIDE);
						ret = 1;
						break;
					case PRESSMENUBUTTONPAGEUP_CH:
						component.pressMenuButton(ExtendedButton.PAGE_UP);
						ret = 1;
						break;
					case PRESSMENUBUTTONPAGEDOWN_CH:
						component.pressMenuButton(ExtendedButton.PAGE_DOWN);
						ret = 1;
						break;
					case PRESSMENUBUTTONDECKAB_CH:
						component.pressMenuButton(AudioTapeButton.DECK_A_B);
						ret = 1;
						break;
					case PRESSMENUBUTTONTVVCR_CH:
						component.pressMenuButton(VCRButton.TV_VCR);
						ret = 1;
						break;
					case PRESSMENUBUTTONRECORDSPEED_CH:
						component.pressMenuButton(VCRButton.RECORD_SPEED);
						ret = 1;
						break;
					case PRESSMENUBUTTONPROGRAM_CH:
						component.pressMenuButton(DiscButton.PROGRAM);
						ret = 1;
						break;
					case PRESSMENUBUTTONABREPEAT_CH:
						component.pressMenuButton(DiscButton.AB_REPEAT);
						ret = 1;
						break;
					case PRESSMENUBUTTONHELP_CH:
						component.pressMenuButton(ExtendedButton.HELP);
						ret = 1;
						break;
					case PRESSMENUBUTTONTITLE_CH:
						component.pressMenuButton(DiscButton.TITLE);
						ret = 1;
						break;
					case PRESSMENUBUTTONTOPMENU_CH:
						component.pressMenuButton(DiscButton.TOP_MENU);
						ret = 1;
						break;
					case PRESSMENUBUTTONZOOM_CH:
						component.pressMenuButton(DiscButton.ZOOM);
						ret = 1;
						break;
					case PRESSMENUBUTTONANGLE_CH:
						component.pressMenuButton(DiscButton.ANGLE);
						ret = 1;
						break;
					case PRESSMENUBUTTONAUDIO_CH:
						component.pressMenuButton(ExtendedButton.AUDIO);
						ret = 1;
						break;
					case PRESSMENUBUTTONPREVIEWINPUT_CH:
						// Channels 129 to 131 forward video conferencer input and graphics keys to
						// the menu component.
						component
								.pressMenuButton(VideoConferencerButton.PREVIEW_INPUT);
						ret = 1;
						break;
					case PRESSMENUBUTTONSENDINPUT_CH:
						component
								.pressMenuButton(VideoConferencerButton.SEND_INPUT);
						ret = 1;
						break;
					case PRESSMENUBUTTONSENDGRAPHICS_CH:
						component
								.pressMenuButton(VideoConferencerButton.SEND_GRAPHICS);
						ret = 1;
						break;
					case PRESSMENUBUTTONFLASH_CH:
						component.pressMenuButton(DialerButton.FLASH);
						ret = 1;
						break;
					case PRESSMENUBUTTONRESET_CH:
						component.pressMenuButton(ExtendedButton.RESET);
						ret = 1;
						break;
					case PRESSMENUBUTTONINSTANTREPLAY_CH:
						component
								.pressMenuButton(SettopBoxButton.INSTANT_REPLAY);
						ret = 1;
						break;
					}

					// Ends the channel-on case so control reaches the shared debug log and return
					// below.
					break;
				}
			} // if (component != null)

			// Logs only successful dispatches; unmapped channels produce no "handled" trace.
			if (ret == 1 && this.doDebug())
				this.log(4, "handled OnHandledChannelEvent for "
						+ "channel= " + e.idx);

		} catch (Exception ex) {
			// Any exception thrown while resolving the component or pressing a button is turned
			// into -110 and logged instead of reaching the router.
			ret = ERROR_EXCEPTION;
			if (this.doError())
				this.log(1, this.constructErrorMsg(
						ERROR_EXCEPTION, ex.toString()));
		}

		// Returns 1 if a mapped channel was dispatched, 0 if the port, event type or channel was
		// not handled, and -110 on an exception.
		return ret;

	}

	// Level Event
	public int OnHandleLevelEvent(Event e) {
		// Level events are never handled; the router always gets 0.
		return 0;
	}

	// Data Event
	public int OnHandleDataEvent(Event e) {
		// The data payload is decoded into the trace only for type 64 string events; for other
		// types the value part is left empty.
		if (this.doDebug())
			this.log(4,
					this.getComponentName()
							+ ":"
							+ "OnHandleDataEvent("
							+ e.getDPS().toString()
							+ ","
							+ (e.type == 64 ? SNAPIUtility
									.eventValToStr(e) : "") + ")");

		// As in the channel handler, 0 is returned unless an ALPHA letter is dispatched.
		int ret = 0;
		try {
			// This handler checks the port by looking up its virtual device, not with
			// isPortAvailable; a port with no device returns 0 straight away.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps
					.getPort());
			if (virtualDev == null)
				return ret;

			IMenuComponent component = getComponent(e.dps.getPort());
			if (component != null) {

				switch (e.type) {
				// Only type 64 string events are parsed; other data event types leave ret at 0.
				case 64: // data string

					// An empty or null payload is skipped entirely.
					String data = SNAPIUtility.eventValToStr(e);
					if (data != null && data.length() > 0) {
						// Splits the command name from its value using ComponentBase's parsing;
						// only the ALPHA command is recognised here.
						String command = getCommandName(data);
						String value = "";

						// The command name is matched case-insensitively, so "alpha" and "ALPHA"
						// act the same.
						if (command.compareToIgnoreCase("ALPHA") == 0) {

							// Only the first character of the value counts: a value starting "xyz"
							// presses X. An empty value makes charAt(0) throw, and the catch below
							// reports that as -110.
							value = getCommandValue(data);
							// Starts as INVALID so that any character other than a letter A to Z
							// leaves nothing to press.
							AlphaButton abutton = AlphaButton.INVALID;

							// Upper- and lower-case forms of each letter map to the same
							// AlphaButton.
							switch (value.charAt(0)) {
							case 'A':
							case 'a':
								abutton = AlphaButton.A;
								break;
							case 'B':
							case 'b':
								abutton = AlphaButton.B;
								break;
							case 'C':
							case 'c':
								abutton = AlphaButton.C;
								break;
							case 'D':
							case 'd':
								abutton = AlphaButton.D;
								break;
							case 'E':
							case 'e':
								abutton = AlphaButton.E;
								break;
							case 'F':
							case 'f':
								abutton = AlphaButton.F;
								break;
							case 'G':
							case 'g':
								abutton = AlphaButton.G;
								break;
							case 'H':
							case 'h':
								abutton = AlphaButton.H;
								break;
							case 'I':
							case 'i':
								abutton = AlphaButton.I;
								break;
							case 'J':
							case 'j':
								abutton = AlphaButton.J;
								break;
							case 'K':
							case 'k':
								abutton = AlphaButton.K;
								break;
							case 'L':
							case 'l':
								abutton = AlphaButton.L;
								break;
							case 'M':
							case 'm':
								abutton = AlphaButton.M;
								break;
							case 'N':
							case 'n':
								abutton = AlphaButton.N;
								break;
							case 'O':
							case 'o':
								abutton = AlphaButton.O;
								break;
							case 'P':
							case 'p':
								abutton = AlphaButton.P;
								break;
							case 'Q':
							case 'q':
								abutton = AlphaButton.Q;
								break;
							case 'R':
							case 'r':
								abutton = AlphaButton.R;
								break;
							case 'S':
							case 's':
								abutton = AlphaButton.S;
								break;
							case 'T':
							case 't':
								abutton = AlphaButton.T;
								break;
							case 'U':
							case 'u':
								abutton = AlphaButton.U;
								break;
							case 'V':
							case 'v':
								abutton = AlphaButton.V;
								break;
							case 'W':
							case 'w':
								abutton = AlphaButton.W;
								break;
							case 'X':
							case 'x':
								abutton = AlphaButton.X;
								break;
							case 'Y':
							case 'y':
								abutton = AlphaButton.Y;
								break;
							case 'Z':
							case 'z':
								abutton = AlphaButton.Z;
								break;
							} // switch (value.charAt(0))

							// Presses only when a letter was matched; digits, punctuation or
							// spaces fall through with ret 0.
							if (abutton != null
									&& !abutton.equals(AlphaButton.INVALID)) {
								if (this.doDebug())
									this.log(4,
											"called pressMenuButton-"
													+ abutton);
								// Sends the letter to the resolved component, which may be a
								// sub-component for this port.
								component.pressMenuButton(abutton);
								ret = 1;
							} // abutton is valid

						}// alpha
					} // if(data != null && data.length() >0){

					// Ends the string case; other event types skip the switch body.
					break;
				} // switch(e.type)
			} // if(component != null){
		} // try
		catch (Exception ex) {
			// Exceptions, including an empty ALPHA value, are logged as -110 rather than thrown to
			// the caller.
			ret = ERROR_EXCEPTION;
			if (this.doError())
				this.log(1, this.constructErrorMsg(
						ERROR_EXCEPTION, ex.toString()));
		}
		// Returns 1 for a pressed letter, 0 for anything ignored, and -110 on an exception.
		return ret;
	}

	// Button Event
	public int OnHandleButtonEvent(Event e) {
		// Button events are never handled here and always return 0.
		return 0;

	}

	/*************************************************************************************************************************
	 * Class Utility Methods.
	 *************************************************************************************************************************/
	protected IMenuComponent getComponent(int port) {

		// A sub-component is looked up only when the port is available and the module reports at
		// least one menu sub-component. Otherwise the module itself is returned, which is null if
		// the constructor rejected it.
		IMenuComponent component = null;

		// look up the sub component when the module has any
		if (this.isPortAvailable(port)
				&& m_duetModule.getMenuComponentCount() > 0)
		{

			// Only a positive index is used; 0 or a negative index logs -100 with the port number
			// and returns null, so the handlers do nothing.
			int index = this.getComponentIndex(port);
			if (index > 0) {
				// A null answer from the module for a valid index is logged as -101 with that
				// index and passed back as null.
				component = m_duetModule.getMenuComponent(index);

				if (component == null && this.doError())
					this.log(1, this.constructErrorMsg(
							ERROR_COMPONENTINDEX,
							Integer.toString(index)));

			} else if (this.doError())
				this.log(1, this.constructErrorMsg(
						ERROR_COMPONENTPORT,
						Integer.toString(port)));
		} else
			component = m_duetModule;

		// Callers treat null as "nothing to dispatch" and return 0.
		return component;
	}

	/**
	 * Returns the stored module as a plain Module, or null when the constructor found that it did
	 * not implement IMenuComponent.
	 */
	public Module getComponentModule() {
		return (Module) m_duetModule;
	}
}
