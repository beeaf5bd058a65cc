/*
 * Turns control requests into queued device messages and stores the framing settings used with
 * those messages. Each request method logs its call at INFO when that level is enabled, fetches
 * the matching command package from the owning device, and passes the package's output to the
 * device's enQueue. A request whose package is absent is dropped. Methods that take a state or
 * button first check the package's list, so only listed values are sent. The header, trailer,
 * prompt, checksum and length-field settings are only stored and returned here, for other code to
 * read.
 */
package com.evvato.duet.impl.Denon.DBP2012.dr1_0_0;

import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.DiscTransport;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.RandomState;
import com.evvato.duet.devicesdk.type.RepeatState;

public class Command {

	/**
	 * Owning device; it supplies the command packages, the debug level, the logger and the
	 * outgoing queue that every request method below uses.
	 */
	private final DenonDiscDevice module;
	private byte[] Header = null; // command header
	/**
	 * Response framing is only stored and returned by this class; no method here reads it back to
	 * parse replies.
	 */
	private byte[] ResponseHeader = null;
	private byte[] ResponseTrailer = null;
	private byte[] Trailer = null; // command trailer
	/**
	 * Stored and handed back unchanged by getPrompt; no method here builds or matches a prompt
	 * with it.
	 */
	private byte[] Prompt = null;
	private int i_ResponseLengthOffset = 0; // offset of the length field
											// in a response
	private int i_ResponseLengthSize = 0; // The size to expect on the lengthfield
	private boolean b_checksum = false; // whether responses carry a checksum
	/**
	 * Becomes true only through setResponseLengthOffset with a positive digit count and is never
	 * cleared here. A later call with zero digits still replaces the offset, but it leaves the
	 * earlier size and flag in force.
	 */
	private boolean b_ResponseLengthOffset = false; // if lengthfield is
													// specified
	// in response .

	public Command(DenonDiscDevice module) {
		this.module = module;
	}

	public void setPrompt(byte[] value) {
		Prompt = value;
	}

	public byte[] getPrompt() {
		return (Prompt);
	}

	public void setHeader(byte[] bHeader) {
		Header = bHeader;
	}

	public void setResponseHeader(byte[] bHeader) {
		ResponseHeader = bHeader;
	}

	public void setResponseTrailer(byte[] bTrailer) {
		ResponseTrailer = bTrailer;
	}

	public void setTrailer(byte[] bTrailer) {
		Trailer = bTrailer;
	}

	public byte[] getHeader() {
		return (Header);
	}

	public byte[] getResponseHeader() {
		return (ResponseHeader);
	}

	public byte[] getResponseTrailer() {
		return (ResponseTrailer);
	}

	public byte[] getTrailer() {
		return (Trailer);
	}

	public void setChecksum(boolean b) {
		b_checksum = b;
	}

	public boolean hasChecksum() {
		return (b_checksum);
	}

	/**
	 * The offset is stored in every case, but the size and the flag only when numberOfDigits is
	 * positive. For example, setResponseLengthOffset(4, 0) on a fresh object stores offset 4 and
	 * logs a warning, while hasResponseLengthOffset() stays false.
	 */
	public void setResponseLengthOffset(int offset, int numberOfDigits) {
		i_ResponseLengthOffset = offset;
		if (numberOfDigits > 0) {
			i_ResponseLengthSize = numberOfDigits;
			b_ResponseLengthOffset = true;
		} else {
			module.log(DenonDiscDevice.WARNING,
					"Size on Response Legnth field must be greater than 0.");
		}
	}

	public int getResponseLengthOffset() {
		return (i_ResponseLengthOffset);
	}

	public int getResponseLengthSize() {
		return (i_ResponseLengthSize);
	}

	public boolean hasResponseLengthOffset() {
		return (b_ResponseLengthOffset);
	}

	protected void SET_POWER(PowerState ps) {

		// The level test keeps the log text from being built unless the debug state is at least
		// INFO; the same guard opens every request method below.
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, new StringBuffer("SET_POWER(").append(ps).append(
					") called").toString());
		}
		// Only states that the power package lists are sent; any other state is dropped with a
		// DEBUG log instead of reaching the queue.
		if (module.cpSetPower != null && module.cpSetPower.hasListKey(ps)) {

			module.enQueue(module.cpSetPower.getCommand(ps));

		} else {

			module.log(DenonDiscDevice.DEBUG, new StringBuffer(
					"No command for state:").append(ps.toString()).toString());
		}

	}

	protected void GET_POWER() {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, "GET_POWER() called");
		}
		// Check for a GET_POWER command, if not found, ignore request.
		if (module.cpGetPower != null)

			module.enQueue(module.cpGetPower.getCommand());

	}

	protected void SET_MENU_KEY(Button b) {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, new StringBuffer("SET_MENU_KEY(")
					.append(b.getName()).append(") called").toString());
		}

		// Without a menu-key package the request returns before any lookup and logs nothing; a
		// package that lacks this button gets a DEBUG log instead.
		if (module.cpSetMenuKey == null)
			return;
		if (module.cpSetMenuKey.hasListKey(b)) {

			module.enQueue(module.cpSetMenuKey.getCommand(b));

		} else {

			module.log(DenonDiscDevice.DEBUG, new StringBuffer(
					"No command for button:").append(b.toString()).toString());

		}

	}

	/**
	 * Same lookup as SET_MENU_KEY but against the subtitle package, so a button works here only if
	 * that package lists it.
	 */
	protected void SET_SUBTITLE_KEY(Button s) {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO)
			module.log(DenonDiscDevice.INFO, new StringBuffer("SET_SUBTITLE_KEY(").append(
					s.getName()).append(") called").toString());

		if (module.cpSetSubtitleKey == null)
			return;

		if (module.cpSetSubtitleKey.hasListKey(s)) {

			module.enQueue(module.cpSetSubtitleKey.getCommand(s));

		} else {

			module.log(DenonDiscDevice.DEBUG, new StringBuffer(
					"No command for button:").append(s.toString()).toString());

		}

	}

	/**
	 * Colour buttons use their own package, so a button listed only in the menu-key package is not
	 * sent from here.
	 */
	protected void SET_COLOR_KEY(Button n) {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO)
			module.log(DenonDiscDevice.INFO, new StringBuffer("SET_COLOR_KEY(").append(
					n.getName()).append(") called").toString());

		if (module.cpSetColorKey == null)
			return;
		if (module.cpSetColorKey.hasListKey(n)) {

			module.enQueue(module.cpSetColorKey.getCommand(n));

		} else {

			module.log(DenonDiscDevice.DEBUG, new StringBuffer(
					"No command for button:").append(n.toString()).toString());

		}

	}

	/**
	 * Overload for Navigation values: unlike the Button version, it looks in the navigation
	 * package, not the menu-key package.
	 */
	protected void SET_MENU_KEY(Navigation n) {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO)
			module.log(DenonDiscDevice.INFO, new StringBuffer("SET_MENU_KEY(").append(
					n.getName()).append(") called").toString());

		if (module.cpSetNavigation == null)
			return;
		if (module.cpSetNavigation.hasListKey(n)) {

			module.enQueue(module.cpSetNavigation.getCommand(n));

		} else {

			module.log(DenonDiscDevice.DEBUG, new StringBuffer(
					"No command for button:").append(n.toString()).toString());

		}

	}

	protected void MENU_SELECT() {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO)
			module.log(DenonDiscDevice.INFO, "MENU_SELECT() called");

		// Takes no argument: the package yields one fixed message, so there is no list check. The
		// cycle, disc-step and query methods below follow the same pattern.
		if (module.cpSetMenuSelect != null) {
			module.enQueue(module.cpSetMenuSelect.getCommand());
		}


	}

	//DISC

	protected void CYCLE_TRAY() {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO)
			module.log(DenonDiscDevice.INFO, "CYCLE_TRAY() called");

		if (module.cpCycleTrayPosition != null)
			module.enQueue(module.cpCycleTrayPosition.getCommand());

	}

	/**
	 * The Boolean is handed to the package as the lookup value; with no tray-position package,
	 * nothing is queued and nothing is logged.
	 */
	protected void SET_TRAY_OPEN(Boolean state) {

		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO)
			module.log(DenonDiscDevice.INFO, new StringBuffer("SET_TRAY_OPEN(").append(
					state.toString()).append(") called").toString());

		if (module.cpSetTrayPosition != null)
			module.enQueue(module.cpSetTrayPosition.getCommand(state));
	}

	protected void CYCLE_REPEAT() {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO)
			module.log(DenonDiscDevice.INFO, "CYCLE_REPEAT() called");

		if (module.cpCycleRepeat != null)
			module.enQueue(module.cpCycleRepeat.getCommand());

	}

	protected void SET_REPEAT_STATE(RepeatState state) {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO)
			module.log(DenonDiscDevice.INFO, new StringBuffer("SET_REPEAT(").append(
					state.toString()).append(") called").toString());

		// Unlisted repeat states are dropped without any log, unlike SET_RANDOM_STATE, which
		// writes a DEBUG line for the same case.
		if (module.cpSetRepeatState != null)
			if (module.cpSetRepeatState.hasListKey(state))

				// Get Command from command package.
				module.enQueue(module.cpSetRepeatState.getCommand(state));

	}

	protected void CYCLE_RANDOM() {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO)
			module.log(DenonDiscDevice.INFO, "CYCLE_RANDOM() called");

		if (module.cpCycleRandom != null)
			module.enQueue(module.cpCycleRandom.getCommand());

	}

	protected void SET_RANDOM_STATE(RandomState state) {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO)
			module.log(DenonDiscDevice.INFO, new StringBuffer("SET_RANDOM(").append(
					state.toString()).append(") called").toString());

		// Check if command package has the appropriate state listed.
		if (module.cpSetRandomState != null
				&& module.cpSetRandomState.hasListKey(state)) {
			// If package has the state, then build the command
			// from command package.
			module.enQueue(module.cpSetRandomState.getCommand(state));

		} else {

			module.log(DenonDiscDevice.DEBUG, new StringBuffer(
					"No command for state:").append(state.toString()).toString());
		}
	}

	protected void NEXT_DISC() {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO)
			module.log(DenonDiscDevice.INFO, "NEXT_DISC() called");

		if (module.cpNextDisc != null) {
			module.enQueue(module.cpNextDisc.getCommand());
		}
	}

	protected void PREVIOUS_DISC() {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO)
			module.log(DenonDiscDevice.INFO, "PREVIOUS_DISC() called");

		if (module.cpPreviousDisc != null)
			module.enQueue(module.cpPreviousDisc.getCommand());
	}

	/**
	 * The disc number goes to the package as an Integer; range checks are left to callers such as
	 * setDisc.
	 */
	protected void SET_DISC(Integer value)

	{
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO)
			module.log(DenonDiscDevice.INFO, new StringBuffer("SET_DISC(").append(value).append(
					") called").toString());

		if (module.cpSetDisc != null) {

			module.enQueue(module.cpSetDisc.getCommand(value));

		}

	}

	protected void SET_TRACK(int value)

	{
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO)
			module.log(DenonDiscDevice.INFO, new StringBuffer("SET_TRACK(").append(value).append(
					") called").toString());

		if (module.cpSetTrack != null) {

			// The track number is turned into its decimal text before lookup, so 7 reaches the
			// package as "7".
			module.enQueue(module.cpSetTrack.getCommand(new StringBuffer(String
					.valueOf(value)).toString()));

		}

	}

	protected void SET_TITLE_TRACK(String value)

	{
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO)
			module.log(DenonDiscDevice.INFO, new StringBuffer("SET_TITLE_TRACK(").append(value)
					.append(") called").toString());

		if (module.cpSetTrackTitle != null) {
			// value is a String in the form title:track
			module.enQueue(module.cpSetTrackTitle.getCommand(value));

		}

	}

	protected void SET_TRANSPORT(DiscTransport dt) {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO)
			module.log(DenonDiscDevice.INFO, new StringBuffer("SET_TRANSPORT(").append(
					dt.getName()).append(") called").toString());

		// Transport states follow the same listed-or-logged rule as SET_POWER.
		if (module.cpSetTransport != null && module.cpSetTransport.hasListKey(dt)) {
			// Get Command from command package.
			module.enQueue(module.cpSetTransport.getCommand(dt));

		} else {

			module.log(DenonDiscDevice.DEBUG, new StringBuffer("No command for state:").append(
					dt.toString()).toString());

		}

	}

	protected void SET_PLAY_POSITION(String mt) {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO)
			module.log(DenonDiscDevice.INFO, new StringBuffer("SET_PLAY_POSITION(").append(mt)
					.append(") called").toString());

		// The position text is passed to the package unchanged and unchecked.
		if (module.cpSetPlayPosition != null)
			module.enQueue(module.cpSetPlayPosition.getCommand(mt));
	}

	protected void GET_VERSION() {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO)
			module.log(DenonDiscDevice.INFO, "GET_VERSION() called");

		if (module.cpGetVersion != null)
			module.enQueue(module.cpGetVersion.getCommand());
	}

	protected void GET_STATUS() {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO)
			module.log(DenonDiscDevice.INFO, "GET_STATUS() called");

		// Status and version queries carry no argument, and nothing in this class reads their
		// replies.
		if (module.cpGetStatus != null)
			module.enQueue(module.cpGetStatus.getCommand());
	}
	
}
