package com.evvato.duet.routers.snapi2;

/**
 * An interface for SNAPI commands
 * <p>NetLinx Equivalent: <a href=buttonevents.html>BUTTON events1</a></p>
 */
public abstract class ButtonHandler {
	/**SnapiCommand BTNPUSH*/
	public void push() {};
	/**SnapiCommand BTNRELEASE*/
	public void release() {};
}
