package com.evvato.itgCommon.moduleCommon.touchPanel;

import com.evvato.core.master.DeviceMgr;
import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.itgCommon.lang.text.NumericUtil;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Wraps one touch-panel port and builds its text commands; when the release queue is on,
 * visibility, enable, popup and variable-text commands wait in a map until sendOnRelease runs, and
 * all others go out at once.
 */
public class TPCommands {
	
	/////////////////////////////////////////////////////////////////////////////////////
	//Define some global static variables
	private static final String EMPTY_REQUEST = " ";
	public static final int BUTTON_OPACITY_ENABLED = 255;
	public static final int BUTTON_OPACITY_HIDDEN = 0;
	public static final int DISABLE = 0;
	public static final int ENABLE = 1;
	public static final boolean HIDE = false;
	public static final String NEWLINE = "\r\n";
	public static final boolean SHOW = true;
	public static int getFeedbackChannelStatus(final DPS dps, final int addressCode) {
	   return getFeedbackChannelStatus(dps.getSystem(), dps.getDevice(), dps.getPort(), addressCode);
	}
	public static int getFeedbackChannelStatus(final DPS dps, final String addressCode) {
	   // The string is converted with ATOI before the lookup; whatever ATOI returns for
	   // non-numeric text becomes the channel.
	   return getFeedbackChannelStatus(dps, NumericUtil.ATOI(addressCode));
	}			
	public static int getFeedbackChannelStatus(final int system, final int device, final int port, final int chan) {
		// A result above zero is read as "on" by isButtonOn.
		return DeviceMgr.getFeedbackChannelStatus(system, device, port, chan, true);
	}
	
	/////////////////////////////////////////////////////////////////////////////////////
	
	//Define some additional properties
	private final Map _releaseQueue = new HashMap(); 	//Pending commands being sent when the touch panel is released is correct time
	private final NetLinxDevice _touchPanelDevice;     	//The NetLinxDevice used to talk to the touch panel
	private final boolean _useRelaseQueue;        		//This flags whether to send transmit commands on touch release
	private final IITGLogger _logger;
	
	/**
	 * Unlike the NetLinxDevice constructor, this one creates and initializes the port itself; the
	 * logger is set first because registerTPPort logs through it.
	 */
	public TPCommands(final DPS touchPanelDPS, final boolean useRelaseQueue, final IITGLogger logger) {
		_logger = new ITGLogger(logger, this);
		_touchPanelDevice = registerTPPort(touchPanelDPS);
		_useRelaseQueue = useRelaseQueue;
	}
	/**
	 * Takes an existing device as given, without initializing it.
	 */
	public TPCommands(final NetLinxDevice touchPanelDevice, final boolean useRelaseQueue, final IITGLogger logger) {
		_touchPanelDevice = touchPanelDevice;
		_useRelaseQueue = useRelaseQueue;
		_logger = new ITGLogger(logger, this);
	}
	
	/**
	 * @param touchPanelDPS The DPS string used to identify the touch panel port to
	 *            use (for example 90001:1 or 212:1:1 or 90001 or 212)
	 * @param useRelaseQueue Flag to indicate if the class is using a queue to send
	 *            commands to buttons,page,etc. when touch is released
	 */
	public TPCommands(final String touchPanelDPS, final boolean useRelaseQueue, final IITGLogger logger) {
		// The logger must be assigned before registerTPPort, which logs on failure.
		_logger = new ITGLogger(logger, this);
		_touchPanelDevice = registerTPPort(new DPS(touchPanelDPS));
		_useRelaseQueue = useRelaseQueue;
	}


	/* private method used to build a release queue key from the address code and command */
	private String createReleaseQueueKey(final int addressCode, final String command) {
		final StringBuffer keyBuffer = new StringBuffer();
		// Address and command are joined with no separator, so for example address 1 with command
		// "2x" and address 12 with command "x" both give "12x".
		keyBuffer.append(addressCode).append(command);
		return keyBuffer.toString();
	}
	
	private IITGLogger logger() {return _logger;}

	/* private method used to register touch panel port used to talk to TP */
	private NetLinxDevice registerTPPort(final DPS touchPanelDPS) {
		final NetLinxDevice nd = new NetLinxDevice(touchPanelDPS, false);
		// On failure the constructor stores null, and every later command call will then throw a
		// NullPointerException.
		if (!nd.initialize()) {
			logger().itgLog(nd.getDPS().toString() + " failed to initialize");
			return null;
		}
		return nd;
	}

	/* private method used to set button visibility */
	private void setButtonVisibility(final int addressCode, final int show) {
		if (_useRelaseQueue) {
			// The key joins the address and command, so a queued show/hide and a queued
			// enable/disable for the same button are both sent on release.
			_releaseQueue.put(createReleaseQueueKey(addressCode, "^SHO"), "^SHO-" + addressCode + "," + show);
		} else {
			getTouchPanelDevice().sendCommand("^SHO-" + addressCode + "," + show);
		}
	}
	
	/**
	 * This method is used to append text to a button on the touch panel
	 */
	public void appendVariableText(final int addressCode, final String text) {
		// Unlike setVariableText this always sends at once, even when the release queue is on.
		getTouchPanelDevice().sendCommand("^BAT-" + addressCode + ",0," + text);
	}
	

	/**
	 * This method is used to get the device id of the NetLinyx device being used
	 */
	public int getDeviceId() {
		return getDPS().getDevice();
	}
	/**
	 * This method is used to get the device port of the NetLinyx device being used
	 */
	public int getDevicePort() {
		return getDPS().getPort();
	}

	
	/**
	 * This method is used to get the device system of the NetLinyx device being used
	 */
	public int getDeviceSystem() {
		return getDPS().getSystem();
	}

	
	/**
	 * This method is used to get the DPS of the NetLinyx device being used
	 */
	public DPS getDPS() {
		return getTouchPanelDevice().getDPS();
	}
	
	/**
	 * This method is used to get the Touch Panel device used to communicate to the
	 * touch panel
	 */
	public NetLinxDevice getTouchPanelDevice() {
		return _touchPanelDevice;
	}

	/**
	 * This method is used to hide all open pages on the touch panel
	 */
	public void hideAllPages() {
		// Sent at once regardless of the release-queue setting.
		getTouchPanelDevice().sendCommand("@PPX");
	}
	/**
	 * This method is used to hide the specified group name pages on the touch panel
	 * 
	 * @param groupName The group name to hide which can contain multiple pages
	 */
	public void hidePageGroup(final String groupName) {
		// Sent at once regardless of the release-queue setting.
		getTouchPanelDevice().sendCommand("@PPK-" + groupName);
	}
	/**
	 * This method is used to hide the specified popup page of the touch panel
	 * 
	 * @param pageName The popup page to close/hide
	 */
	public void hidePopupPage(final String pageName) {
		if (_useRelaseQueue) {
			// Keyed by page name, shared with setPopupOn, so opening then closing the same popup
			// before release sends only the close.
			_releaseQueue.put(pageName, "@PPF-" + pageName);
		} else {
			getTouchPanelDevice().sendCommand("@PPF-" + pageName);
		}
	}
	/**
	 * This method is used to check whether the specified page button on the touch
	 * panel is active or in other words on
	 * 
	 * @param addressCode The button address to check
	 * @return True if the button is on otherwise false
	 */
	public boolean isButtonOn(final int addressCode) {
		// Reads feedback from the same system, device and port this object sends to.
		return getFeedbackChannelStatus(getDeviceSystem(), getDeviceId(), getDevicePort(), addressCode) > 0;
	}
	/**
	 * This method is used to check whether the specified page button on the touch
	 * panel is active or in other words on
	 * 
	 * @param addressCode The button address to check as a string
	 * @return True if the button is on otherwise false
	 */
	public boolean isButtonOn(final String addressCode) {
		return isButtonOn(NumericUtil.ATOI(addressCode));
	}
	/**
	 * This method is used to turn page tracking on or off based on the parameter
	 * valued passed in
	 * 
	 * @param on True to turn on page tracking or false turn off page tracking
	 */
	public void pageTracking(final boolean on) {
		if (on) {
			getTouchPanelDevice().sendCommand("TPAGEON");
		} else {
			getTouchPanelDevice().sendCommand("TPAGEOFF");
		}
	}
	/**
	 * This method is used to turn page tracking off
	 */
	public void pageTrackingOff() {
		pageTracking(false);

	}
	/**
	 * This method is used to turn page tracking on
	 */
	public void pageTrackingOn() {
		pageTracking(true);
	}
	/**
	 * This method is used to put the touch panel to sleep
	 */
	public void panelSleep() {
		getTouchPanelDevice().sendCommand("SLEEP");
	}
	/**
	 * This method is used to wake up the specified touch panel
	 */
	public void panelWakeUp() {
		getTouchPanelDevice().sendCommand("WAKE");
	}
	/**
	 * This method is used to play the specified sound name on the touch panel
	 * 
	 * @param soundFile The sound name to play
	 * 
	 */
	public void playSound(final String soundFile) {
		getTouchPanelDevice().sendCommand("@SOU-" + soundFile);
	}
	/**
	 * This method is used to send pending commands when the touch panel port has
	 * been released the correct time to do so
	 */
	public void sendOnRelease() {
		// Map order is not insertion order, so queued commands may reach the panel in any order;
		// only the last command stored under each key is sent.
		for (final Iterator iter = _releaseQueue.values().iterator(); iter.hasNext();) {
			getTouchPanelDevice().sendCommand((String)iter.next());
		}
		// Clearing after the loop means a failure part way through leaves every queued command,
		// including ones already sent, in the map.
		_releaseQueue.clear();
	}
	/**
	 * This method is used to set the border color of the specified button on the
	 * touch panel to the color specified
	 * 
	 * @param color The color to set the button border to
	 * @param addressCode The button address to set the border color of
	 */
	public void setBorderColor(final String color, final int addressCode) {
		setBorderColor(color, addressCode, ButtonStates.BOTH);
	}
	public void setBorderColor(final String color, final int buttonAddress, final ButtonStates bs) {
		getTouchPanelDevice().sendCommand(
				"^BMF-" + buttonAddress + "," + bs.getValue() + "," + "%CB" + color);
	}
	/**
	 * This method is used to set the border color of the specified button on the
	 * touch panel to the color specified
	 * 
	 * @param color The color to set the button border to
	 * @param addressCode The button address to set the border color of as a string
	 */
	public void setBorderColor(final String color, final String addressCode) {
		setBorderColor(color, NumericUtil.ATOI(addressCode), ButtonStates.BOTH);
	}
	
	public void setBorderColor(final String color, final String addressCode, final ButtonStates bs) {
		setBorderColor(color, NumericUtil.ATOI(addressCode), bs);
	}
	
	/**
	 * This method is used to set the specified button blink value
	 * 
	 * @param addressCode The touch panel button to set the blink value of
	 * @param blink True to blink and false to remove the blinking
	 */
	public void setButtonBlink(final int addressCode, final boolean blink) {
		// Sends the blink mode and then sets channel feedback to match, so a blinking button is
		// also turned on.
		getTouchPanelDevice().sendCommand("^BFB-" + addressCode + "," + (blink ? "Blink" : "None"));
		setButtonFB(addressCode, blink);
	}
	
	/**
	 * This method is used to enable or diable the specified button based on
	 * parameter value passed in
	 * 
	 * @param addressCode The touch panel button to enable or disable
	 * @param show True to enable button and false to disable button
	 */
	public void setButtonEnabled(final int addressCode, final boolean show) {
		// true maps to 1 and false to 0, the values the "^ENA" command carries.
		setButtonEnabled(addressCode, show ? ENABLE : DISABLE);
	}
	/**
	 * This method is used to enable or diable the specified button based on
	 * parameter value passed in
	 * 
	 * @param addressCode The touch panel button to enable or disable
	 * @param show 1 to enable button and 0 to disable button
	 */
	public void setButtonEnabled(final int addressCode, final int show) {
		if (_useRelaseQueue) {
			// Keyed apart from setButtonVisibility, so queuing enable after hide keeps both
			// commands.
			_releaseQueue.put(createReleaseQueueKey(addressCode, "^ENA"), "^ENA-" + addressCode + "," + show);
		} else {
			getTouchPanelDevice().sendCommand("^ENA-" + addressCode + "," + show);
		}
	}

	/**
	 * This method is used to set the current button state on the touch panel with
	 * respect to animation states to the value passed in
	 * 
	 * @param addressCode The touch panel button address to set the button state for
	 * @param onState The button state to set (True to turn the button on and false
	 *            to turn the button off)
	 */
	public void setButtonFB(final int addressCode, final boolean onState) {
		if (onState) {
			// Feedback goes through the device channel rather than a text command, so it is never
			// queued.
			getTouchPanelDevice().on(addressCode);
		} else {
			getTouchPanelDevice().off(addressCode);
		}
	}
	
	/**
	 * This method is used to set the current button state on the touch panel to the
	 * value passed in with respect to animation states
	 * 
	 * @param addressCode The touch panel button address to set the button state for
	 *            as a string
	 * @param onState The button state to set (True to turn the button on and false
	 *            to turn the button off)
	 */
	public void setButtonFB(final String addressCode, final boolean onState) {
		setButtonFB(NumericUtil.ATOI(addressCode), onState);
	}
	/**
	 * This method is used to set the opacity of the specified button on the touch
	 * panel to the number specified
	 * 
	 * @param addressCode The button address to set the opacity of
	 * @param opacityVal The value to set in the range 0 - 255
	 */
	public void setButtonOpacity(final int addressCode, final int opacityVal) {
		// BOP – Button Opacity
		getTouchPanelDevice().sendCommand("^BOP-" + addressCode + "," + 0 + "," + opacityVal);
	}
	/**
	 * This method is used to show or hide the specified button based on
	 * parameter value passed in
	 * 
	 * @param addressCode The touch panel button to show or hide
	 * @param show True to show button and false to hide button
	 */
	public void setButtonVisibility(final int addressCode, final boolean show) {
		// ENABLE and DISABLE double as the show values 1 and 0 for "^SHO".
		setButtonVisibility(addressCode, show ? ENABLE : DISABLE);
	}
	/**
	 * The method is used to show or hide the specified button based on
	 * parameter value passed in
	 * 
	 * @param addressCode The touch panel button to show or hide as a string
	 * @param show True to show button and false to hide button
	 */
	public void setButtonVisibility(final String addressCode, final boolean show) {
		setButtonVisibility(NumericUtil.ATOI(addressCode), show);
	}
	/**
	 * This method is used to set the specified button color on the touch panel to
	 * the color specified
	 * 
	 * @param color The color to set the button background color to
	 * @param bButtonAddress The button address to set the background color of
	 * 
	 */
	public void setColor(final String color, final int bButtonAddress) {		
		setColor(color, bButtonAddress, ButtonStates.BOTH);
	}
	public void setColor(final String color, final int buttonAddress, final ButtonStates bs) {
		getTouchPanelDevice().sendCommand(
				"^BCF-" + buttonAddress + "," + bs.getValue() + "," + color);
	}
	/**
	 * This method is used to set the specified button color on the touch panel to
	 * the color specified
	 * 
	 * @param color The color to set the button background color to
	 * @param buttonAddress The button address to set the background color of as a
	 *            string
	 * 
	 */
	public void setColor(final String color, final String buttonAddress) {
		setColor(color, NumericUtil.ATOI(buttonAddress), ButtonStates.BOTH);
	}
	public void setColor(final String color, final String buttonAddress, final ButtonStates bs) {
		setColor(color, NumericUtil.ATOI(buttonAddress), bs);
	}
	/**
	 * This method is used to set the specified button icon on the button passed in
	 * 
	 * @param addressCode The touch panel button to set with the specified icon
	 * @param iconName The icon to use (stop, info, exclamation, question,
	 *            quickview1, quickview2, and quickview3)
	 */
	public void setIcon(final int addressCode, String iconName) {
		// A null name falls through to the default branch and shows Information.png.
		if (iconName == null) {
			iconName = "none";
		}
		if (iconName.equalsIgnoreCase("stop")) {
			getTouchPanelDevice().sendCommand("^BMF-" + addressCode + "," + 0 + "," + "%P" + "Stop.png");
		} else if (iconName.equalsIgnoreCase("info")) {
			// Several branches put a space before the comma after the state field, unlike the stop
			// and exclamation branches.
			getTouchPanelDevice()
					.sendCommand("^BMF-" + addressCode + "," + 0 + " ," + "%P" + "Information.png");
		} else if (iconName.equalsIgnoreCase("exclamation")) {
			getTouchPanelDevice()
					.sendCommand("^BMF-" + addressCode + "," + 0 + "," + "%P" + "Exclamation.png");
		} else if (iconName.equalsIgnoreCase("question")) {
			getTouchPanelDevice()
					.sendCommand("^BMF-" + addressCode + "," + 0 + " ," + "%P" + "Question.png");
		} else if (iconName.equalsIgnoreCase("quickview1")) {
			getTouchPanelDevice()
					.sendCommand("^BMF-" + addressCode + "," + 0 + " ," + "%P" + "quickView1.png");
		} else if (iconName.equalsIgnoreCase("quickview2")) {
			getTouchPanelDevice()
					.sendCommand("^BMF-" + addressCode + "," + 0 + " ," + "%P" + "quickView2.png");
		} else if (iconName.equalsIgnoreCase("quickview3")) {
			getTouchPanelDevice()
					.sendCommand("^BMF-" + addressCode + "," + 0 + " ," + "%P" + "quickView3.png");
		} else {
			getTouchPanelDevice()
					.sendCommand("^BMF-" + addressCode + "," + 0 + " ," + "%P" + "Information.png");
		}
	}
	/**
	 * This method is used to set an image on the specified button that resides on
	 * the touch panel
	 * 
	 * @param addressCode The button address to set an image to
	 * @param imageName The image name to set on the button
	 * 
	 */
	public void setImage(final int addressCode, String imageName) {
		if (imageName == null) {
			// A null image name sends "%P" with no file name.
			imageName = "";
		}
		getTouchPanelDevice().sendCommand("^BMF-" + addressCode + "," + 0 + "," + "%P" + imageName);
	}
	/**
	 * This method is used to flip the current page of the specified touch panel to
	 * the page passed in
	 * 
	 * @param pageName The page to switch to
	 */
	public void setPageFlip(final String pageName) {
		getTouchPanelDevice().sendCommand("PAGE-" + pageName);
	}

	
	public void setPageFlipPassword(final int addressCode, final boolean show) {
		// true maps to 1 and false to 0.
		setPageFlipPassword(addressCode, show ? ENABLE : DISABLE);
	}
	public void setPageFlipPassword(final int addressCode, final int show) {
		getTouchPanelDevice().sendCommand("^BPP-" + addressCode + "," + show);
	}
	/**
	 * This method is used to close the specified popup page of the touch panel
	 * 
	 * @param pageName The popup page to close/hide
	 */
	public void setPopupOff(final String pageName) {
		// Follows the release-queue setting, like hidePopupPage.
		hidePopupPage(pageName);
	}
	
	/**
	 * This method is used to enable a popup page on of the touch panel
	 * 
	 * @param pageName The popup page to enable/open
	 */
	public void setPopupOn(final String pageName) {
		if (_useRelaseQueue) {
			// Shares the page-name key with hidePopupPage; the last of show or hide before release
			// wins.
			_releaseQueue.put(pageName, "@PPN-" + pageName);
		} else {
			getTouchPanelDevice().sendCommand("@PPN-" + pageName);
		}
	}
	/**
	 * This method is used to set the timeout to close the specified popup page
	 * 
	 * @param pageName The popup page name to set the timeout for
	 * @param timeout The timeout to wait before closing the specified popup page
	 *            name
	 */
	public void setPopupTimeout(final String pageName, final int timeout) {
		// The timeout is appended after a semicolon; this call always sends at once and is never
		// queued.
		getTouchPanelDevice().sendCommand("@PPT-" + pageName + ";" + timeout);
	}
	/**
	 * This method is used to set the specified button with a variable text
	 * 
	 * @param addressCode The button address to set the variable text to
	 * @param text The text to set the variable text to
	 */
	public void setVariableText(final int addressCode, final int text) {
		setVariableText(addressCode, NumericUtil.itoa(text));
	}
	/**
	 * This method is used to set the specified button with a variable text
	 * 
	 * @param addressCode The button address to set the variable text to
	 * @param text The text to set the variable text to
	 */
	public void setVariableText(final int addressCode, final String text) {
		// Both overloads end in the string form, where empty text and queuing are handled.
		setVariableText(NumericUtil.itoa(addressCode), text);
	}
	/**
	 * This method is used to set the specified button with a variable text set to
	 * the specified text to be displayed on the touch panel for the button address
	 * passed in
	 * 
	 * @param addressCode The button address to set the variable text to as a string
	 * @param text The text to set the variable text to (empty text is sent as a
	 *            single space)
	 */
	public void setVariableText(final String addressCode, String text) {
		// An empty or blank-checked text is replaced by a single space so the command still
		// carries a text field.
		if (StringUtils.isEmpty(text)) {
			text = EMPTY_REQUEST;
		}
		if (_useRelaseQueue) {
			// Prefixed key keeps text updates apart from enable/visibility entries for the same
			// address, and repeated text for one button collapses to the latest value.
			_releaseQueue.put("^UTF-" + addressCode, "^UTF-" + addressCode + "," + 0 + "," + text);
		} else {
			getTouchPanelDevice().sendCommand("^UTF-" + addressCode + "," + 0 + "," + text);
		}
	}
	/**
	 * This method will display the keyboard on the touch panel using the touch
	 * panel commands
	 */
	public void showKeyBoard() {
		getTouchPanelDevice().sendCommand("AKEYB-HeLLo");
	}

	/**
	 * This method will display the keypad on the touch panel using the touch panel
	 * commands
	 */
	public void showKeyPad() {
		getTouchPanelDevice().sendCommand("AKEYP-919");
	}
}
