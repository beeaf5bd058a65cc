/*
 * Adapts the generic disc-device component to this player. Each control call logs at INFO, checks
 * which command packages the owning device provides, and then either forwards to the shared
 * Command object or falls back to the inherited behaviour. It keeps a little local state: a cached
 * tray flag, and positions used to step through the repeat and random state lists when the device
 * has no direct cycle command. Most calls catch their exceptions, log them at ERROR and print the
 * stack trace only at DEBUG level, so a failed request does not reach the caller.
 */
package com.evvato.duet.impl.Denon.DBP2012.dr1_0_0;

import com.evvato.duet.devicesdk.component.DiscDeviceComponentImpl;
import com.evvato.duet.devicesdk.component.IDiscDeviceComponent2;
import com.evvato.duet.devicesdk.type.RandomState;
import com.evvato.duet.devicesdk.type.RepeatState;

public class DenonDiscDeviceComponentImpl extends DiscDeviceComponentImpl {

	private final DenonDiscDevice module;
	private final Command command;
	/**
	 * Cached tray state; it is set by updateTrayState and cleared by reinitialize, never by
	 * sending a tray command.
	 */
	private boolean bTray = false;
	//to keep the random state cycle position
	private int randomCyclePosition = 0;
	/**
	 * Index of the next repeat state to send when stepping through the repeat package list; it
	 * wraps by the list size.
	 */
	private int repeatCyclePosition = 0;
	
	public DenonDiscDeviceComponentImpl(IDiscDeviceComponent2 abstraction) {
		super(abstraction);
		// The caller must be a DenonDiscDevice; any other non-null implementation fails this cast
		// with a ClassCastException before anything is logged.
		module = (DenonDiscDevice) abstraction;
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, new StringBuffer("MakeDiscDeviceComponentImpl(")
					.append(abstraction).append(") called").toString());
		}
		// The component shares the device's Command object. When that object is absent, the
		// constructor returns early and skips reinitialize, so bTray keeps its default of false.
		command = module.command;
		if (command == null) {
			return;
		}

		// perform any init of the impl class
		reinitialize();
	}

	/**
	 * Same setup as the single-argument constructor, with the component number passed on to the
	 * base class.
	 */
	public DenonDiscDeviceComponentImpl(IDiscDeviceComponent2 caller,
			int componentNumber) {
		super(caller, componentNumber);
		module = (DenonDiscDevice) caller;
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, new StringBuffer("MakeDiscDeviceComponentImpl(")
					.append(caller).append(",").append(componentNumber).append(
							") called").toString());
		}
		command = module.command;
		if (command == null) {
			return;
		}
		// perform any init of the impl class
		reinitialize();
	}

	/**
	 * Runs the base reset, then inside the try runs it again and clears the tray flag. An
	 * exception from the second pass is logged rather than thrown, while one from the first call
	 * is not caught here.
	 */
	public void reinitialize() {
		super.reinitialize();

		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, "reinitialize() called");
		}

		try {
			super.reinitialize();
			// clear any cached data here
			bTray = false;
		}

		catch (Exception e) {
			if (module != null) {
				module.log(DenonDiscDevice.ERROR, new StringBuffer(
						"Exception in reinitialize: ").append(e.toString())
						.toString());
			}
			if (module != null && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
		}
	}

	public void nextDisc() {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, "nextDisc() called");
		}
		try {

			// With no next-disc package, the inherited nextDisc handles the request; previousDisc
			// makes the same choice with its own package.
			if (module.cpNextDisc == null) {
				super.nextDisc();
			} else {
				command.NEXT_DISC();
			}
		}

		catch (Exception e) {
			if (module != null) {
				module.log(DenonDiscDevice.ERROR, new StringBuffer("Exception in nextDisc: ")
						.append(e.toString()).toString());
			}
			if (module != null && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
		}
	}

	public void previousDisc() {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, "previousDisc() called");
		}
		try {

			if (module.cpPreviousDisc == null) {
				super.previousDisc();
			} else {
				command.PREVIOUS_DISC();
			}
		}

		catch (Exception e) {
			if (module != null) {
				module.log(DenonDiscDevice.ERROR, new StringBuffer("Exception in previousDisc: ")
						.append(e.toString()).toString());
			}
			if (module != null && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
		}
	}

	public void setDisc(int discNumber) {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, new StringBuffer("setDisc(").append(discNumber)
					.append(") called").toString());
		}
		// test for min or max values
		if (discNumber >= 1 && discNumber <= getDiscCapacity()) {
			// Only 1 through getDiscCapacity() reaches the command; with a capacity of 5,
			// setDisc(6) or setDisc(0) only logs an ERROR.
			try {
				command.SET_DISC(new Integer(discNumber));
			}

			catch (Exception e) {
				if (module != null) {
					module.log(DenonDiscDevice.ERROR, new StringBuffer("Exception in discNumber: ")
							.append(e.toString()).toString());
				}
				if (module != null && module.getDebugState() >= DenonDiscDevice.DEBUG) {
					e.printStackTrace();
				}
			}
		} else {
			if (module != null) {
				module.log(DenonDiscDevice.ERROR, new StringBuffer("setDisc: Unexpected value [")
						.append(discNumber).append("] in rs.").toString());
			}

		}
	}

	public void setPlayPosition(int titleNumber, int trackNumber) {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, new StringBuffer("setPlayPosition(").append(
					titleNumber).append(",").append(trackNumber).append(
					") called").toString());
		}
		// Both numbers must lie in 1..999. For example, setPlayPosition(2, 5) sends "2:5" through
		// the title/track package, while setPlayPosition(0, 5) only logs that the title is out of
		// range.
		if (titleNumber >= 1 && titleNumber <= 999) {
			if (trackNumber >= 1 && trackNumber <= 999) {
				try {

					if (module.cpSetTrackTitle != null) {
						command.SET_TITLE_TRACK(new StringBuffer(String
								.valueOf(titleNumber)).append(":").append(
								trackNumber).toString());
					} else {
						// Without a title/track package the title is dropped and only the track is
						// sent, so (2, 5) becomes a request for track 5.
						setPlayPosition(trackNumber);
					}

				}

				catch (Exception e) {
					if (module != null) {
						module.log(DenonDiscDevice.ERROR, new StringBuffer(
								"Exception in setPlayPosition: ").append(
								e.toString()).toString());
					}
					if (module != null && module.getDebugState() >= DenonDiscDevice.DEBUG) {
						e.printStackTrace();
					}
				}

			} else {
				if (module != null) {
					module.log(DenonDiscDevice.ERROR, new StringBuffer(
							"setPlayPosition: trackNumber value [").append(
							trackNumber).append("] out of range.").toString());
				}
			}

		} else {
			if (module != null) {
				module.log(DenonDiscDevice.ERROR, new StringBuffer(
						"setPlayPosition: titleNumber value [").append(
						titleNumber).append("] out of range.").toString());
			}

		}
	}

	public void setPlayPosition(int trackNumber) {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, new StringBuffer("setPlayPosition(")
					.append(trackNumber).append(") called").toString());
		}

		// Same 1..999 window as the title/track form; values outside it are logged and not sent.
		if (trackNumber >= 1 && trackNumber <= 999) {
			try {
				command.SET_TRACK(trackNumber);
			}

			catch (Exception e) {
				if (module != null) {
					module.log(DenonDiscDevice.ERROR, new StringBuffer("Exception in setPlayPosition: ").append(e.toString()).toString());
				}
				if (module != null && module.getDebugState() >= DenonDiscDevice.DEBUG) {
					e.printStackTrace();
				}
			}
		} else {
			if (module != null) {
				module.log(DenonDiscDevice.ERROR, new StringBuffer("setPlayPosition: trackNumber value [").append(trackNumber).append("] out of range.").toString());
			}

		}
	}

	public void cycleRepeat() {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, "cycleRepeat() called");
		}
		try {

			// A device cycle command takes priority. Otherwise the listed repeat states are sent
			// in list order, and the inherited cycleRepeat runs only when neither package exists.
			if (module.cpCycleRepeat != null) {
				command.CYCLE_REPEAT();
			} else if (module.cpSetRepeatState != null) {
				setRepeatState((RepeatState)
						module.cpSetRepeatState.getListItem(
								repeatCyclePosition));
				// The index advances after setRepeatState returns and wraps by the list size: with
				// three listed states, successive calls send items 0, 1, 2, 0 and so on.
				repeatCyclePosition = (repeatCyclePosition + 1) %
						module.cpSetRepeatState.getListSize();
			} else {
				super.cycleRepeat();
			}
		}

		catch (Exception e) {
			if (module != null) {
				module.log(DenonDiscDevice.ERROR, new StringBuffer("Exception in cycleRepeat: ")
						.append(e.toString()).toString());
			}
			if (module != null && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
		}
	}

	public void setRepeatState(RepeatState rs) {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, new StringBuffer("setRepeatState(").append(rs)
					.append(") called").toString());
		}
		try {
			// Only states listed in the repeat package are forwarded; any other state is logged at
			// ERROR as an unexpected value.
			if (module.cpSetRepeatState.hasListKey(rs)) {

				command.SET_REPEAT_STATE(rs);
			} else {
				if (module != null) {
					module.log(DenonDiscDevice.ERROR, new StringBuffer(
							"setRepeatState: Unexpected value [").append(rs)
							.append("] in RepeatState.").toString());
				}
			}
		}

		catch (Exception e) {
			if (module != null) {
				module.log(DenonDiscDevice.ERROR, new StringBuffer(
						"Exception in setRepeatState: ").append(e.toString())
						.toString());
			}
			if (module != null && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
		}
	}

	public void cycleDiscTray() {

		// Prefers the device's own tray-cycle command. Otherwise it asks for the opposite of the
		// cached flag, so with bTray false it requests the tray open.
		if (module.cpCycleTrayPosition != null) {
			command.CYCLE_TRAY();
		} else {
			if (module.cpSetTrayPosition != null) {
				command.SET_TRAY_OPEN(new Boolean(!isTrayOpen()));
			}
		}
	}

	public void updateTrayState(boolean state) {
		// Lets the device record the tray position it reports; apart from reinitialize, this is
		// the only method that changes bTray.
		bTray = state;
	}

	public boolean isTrayOpen() {
		return (bTray);
	}

	public void cycleRandom() {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, "cycleRandom() called");
		}
		try {
			if (module.cpCycleRandom != null) {
				command.CYCLE_RANDOM();
			} else if (module.cpSetRandomState != null) {
				// Mirrors cycleRepeat: the random package list is stepped through with its own
				// position, which wraps by that list's size.
				setRandomState((RandomState)
						module.cpSetRandomState.getListItem(
								randomCyclePosition));
				randomCyclePosition = (randomCyclePosition + 1) %
						module.cpSetRandomState.getListSize();
			} else {
				super.cycleRandom();
			}
		}

		catch (Exception e) {
			if (module != null) {
				module.log(DenonDiscDevice.ERROR, new StringBuffer("Exception in cycleRandom: ")
						.append(e.toString()).toString());
			}
			if (module != null && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
		}
	}

	public void setRandomState(RandomState rs) {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, new StringBuffer("setRandomState(").append(
					rs.getName()).append(") called").toString());
		}
		try {

			// As in setRepeatState, only states the random package lists are forwarded; any other
			// state is logged at ERROR.
			if (module.cpSetRandomState.hasListKey(rs)) {

				command.SET_RANDOM_STATE(rs);
			} else {
				if (module != null) {
					module.log(DenonDiscDevice.ERROR, new StringBuffer(
							"setRandomState: Unexpected value [").append(rs)
							.append("] in RandomState.").toString());
				}
			}


		}

		catch (Exception e) {
			if (module != null) {
				module.log(DenonDiscDevice.ERROR, new StringBuffer(
						"Exception in setRandomState: ").append(e.toString())
						.toString());
			}
			if (module != null && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
		}
	}

	// Title Counter Notification Interface
	public void setTitleCounterNotificationOn(boolean state) {
		// Delegates straight to the inherited updateTitleCounterNotification; no device command is
		// queued here.
		updateTitleCounterNotification(state);
	}

	// disposing module
	public void dispose() {
		// Only logs; it releases nothing and leaves the shared Command and the cached state
		// untouched.
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, "dispose() called");
		}
	}
}
