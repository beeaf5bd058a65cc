/*
 * Drives the monitor's volume through the shared MitsubishiMonitor module and its Command object,
 * with levels kept in 0..255. A single step goes through adjustVolume, which asks the module for
 * the next level and then passes it to setVolume for the range check and send. Holding volume up
 * or down runs a Ramp built during reinitialize. Each ramp event repeats the step until the volume
 * reaches 255 or 0, and then issues STOP. Polling on the module is paused while a ramp runs and
 * restarted when it stops.
 */
package com.evvato.duet.impl.Mitsubishi.LDT551V.dr1_0_0;

import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.VolumeComponentImpl;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Ramp;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.RampListener;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Range;

/**
 * Passes itself to every Ramp it builds, so it acts as that ramp's listener through
 * handleRampEvent.
 */
public class MitsubishiVolumeComponentImpl extends VolumeComponentImpl
		implements RampListener {
	/**
	 * The abstraction must also be a MitsubishiMonitor, whose command object is shared with this
	 * component. With no command, reinitialize is skipped and no ramp is built, so UP and DOWN
	 * requests take no step.
	 */
	public MitsubishiVolumeComponentImpl(
			IVolumeComponent abstraction) {
		super(abstraction);
		module = (MitsubishiMonitor) abstraction;
		if (module != null && module.getDebugState() >= MitsubishiMonitor.INFO)
			module.log(MitsubishiMonitor.INFO, "MitsubishiVolumeComponentImpl("+abstraction+") called");
		this.command = module.command;
		if (command == null)
			return;
		reinitialize();
	}

	/**
	 * Works like the one-argument constructor, and also passes the component index to the base
	 * class.
	 */
	public MitsubishiVolumeComponentImpl(
			IVolumeComponent abstraction, int volumeComponentIndex) {
		super(abstraction, volumeComponentIndex);
		module = (MitsubishiMonitor) abstraction;
		if (module != null && module.getDebugState() >= MitsubishiMonitor.INFO)
			module.log(MitsubishiMonitor.INFO, "MitsubishiVolumeComponentImpl("+abstraction+","+volumeComponentIndex+") called");
		this.command = module.command;
		if (command == null)
			return;
		reinitialize();
	}

	/**
	 * Sets the per-event step and builds the ramp only if none exists, so an existing ramp keeps
	 * its original time. An offset outside -255..255 or a time outside 200..12000 is logged and
	 * ignored, leaving both unchanged. For example, reinitialize calls this with (2, 500), so each
	 * ramp event passes 2 to adjustVolume.
	 */
	protected final void createVolumeRamp(int volumeLevelOffset, int volumeLevelOffsetTime) {
		if (module != null && module.getDebugState() >= MitsubishiMonitor.INFO)
			module.log(MitsubishiMonitor.INFO, "createVolumeRamp("+volumeLevelOffset+","+volumeLevelOffsetTime+") called");
		if (volumeLevelOffset < -255 || volumeLevelOffset > 255) {
			if (module != null)
				module.log(MitsubishiMonitor.ERROR, "createVolumeRamp: offset value ["+volumeLevelOffset+"] out of range.");
			return;
		}
		if (volumeLevelOffsetTime < 200 || volumeLevelOffsetTime > 12000) {
			if (module != null)
				module.log(MitsubishiMonitor.ERROR, "createVolumeRamp: rampSpeed value ["+volumeLevelOffsetTime+"] out of range.");
			return;
		}
		VolumeLevelOffset = volumeLevelOffset;
		if (volumeRamp == null)
			volumeRamp = new Ramp(this, volumeLevelOffsetTime);
	}
	
	/**
	 * Builds a ramp with the given time and leaves the step at its last value, which is 1 by
	 * default.
	 */
	protected final void createVolumeRamp(
			int volumeLevelOffsetTime) {
		if (module != null && module.getDebugState() >= MitsubishiMonitor.INFO)
			module.log(MitsubishiMonitor.INFO, "createVolumeRamp("+volumeLevelOffsetTime+") called");
		if (volumeLevelOffsetTime < 200
				|| volumeLevelOffsetTime > 12000) {
			if (module != null)
				module.log(MitsubishiMonitor.ERROR, "createVolumeRamp: rampSpeed value ["+volumeLevelOffsetTime+"] out of range.");
			return;
		}

		if (volumeRamp == null)
			volumeRamp = new Ramp(this, volumeLevelOffsetTime);
	}
	/**
	 * Builds a ramp bounded by a Range made from the given minimum, maximum and ratio, rather than
	 * from a time alone. As with the other overloads, an existing ramp is kept.
	 */
	protected final void createVolumeRamp(double levelMin,
			double levelMax, double levelOffsetRatio,
			int volumeLevelOffsetTime) {
		if (module != null && module.getDebugState() >= MitsubishiMonitor.INFO)
			module.log(MitsubishiMonitor.INFO, "createVolumeRamp("+levelMin+","+levelMax+","+levelOffsetRatio+","+volumeLevelOffsetTime+") " +
					" called");
		if (volumeLevelOffsetTime < 200
				|| volumeLevelOffsetTime > 12000) {
			if (module != null)
				module.log(MitsubishiMonitor.ERROR, "createVolumeRamp: rampSpeed value ["+volumeLevelOffsetTime+"] out of range.");
			return;
		}

		if (volumeRamp == null)
			volumeRamp = new Ramp(this, new Range(
					levelMin, levelMax, levelOffsetRatio),
					volumeLevelOffsetTime);
	}

	/**
	 * Runs the base reset first, then makes sure the ramp exists with a step of 2 and a time of
	 * 500. A failure is logged, with a stack trace at DEBUG, and is not thrown.
	 */
	public void reinitialize() {
		super.reinitialize();
		if (module != null && module.getDebugState() >= MitsubishiMonitor.INFO)
			module.log(MitsubishiMonitor.INFO, "reinitialize() called");
		try {
			createVolumeRamp(2, 500);
		} catch (Exception e) {
			if (module != null)
				module.log(MitsubishiMonitor.ERROR, "Exception in reinitialize: "+e.toString());
			if (module != null && module.getDebugState() >= MitsubishiMonitor.DEBUG)
			e.printStackTrace();
		}
	}

	public void setVolume(int vol) {
		if (module != null && module.getDebugState() >=MitsubishiMonitor.INFO)
			module.log(MitsubishiMonitor.INFO, "setVolume("+vol+") called");
		// Levels run 0..255 (Command scales them to the monitor's range); out-of-range values are
		// dropped, not clamped.
		if (vol < 0 || vol > 255) {
			if (module != null)
				module.log(MitsubishiMonitor.ERROR, "setVolume: level value ["+vol+"] out of range.");
			return;
		}
		try {
			command.SET_VOLUME(vol);
		} catch (Exception e) {
			if (module != null)
				module.log(MitsubishiMonitor.ERROR, "Exception in setVolume: "+e.toString());
			if (module != null && module.getDebugState() >= MitsubishiMonitor.DEBUG)
			e.printStackTrace();
		}
	}

	/**
	 * Delegates to the base toggle; any exception is logged and not passed to the caller.
	 */
	public void cycleVolumeMute() {
		if (module != null && module.getDebugState() >= MitsubishiMonitor.INFO)
			module.log(MitsubishiMonitor.INFO, "cycleVolumeMute() called");
		try {
			super.cycleVolumeMute();
		} catch (Exception e) {
			if (module != null)
				module.log(MitsubishiMonitor.ERROR, "Exception in cycleVolumeMute: "+e.toString());
			if (module != null && module.getDebugState() >= MitsubishiMonitor.DEBUG)
			e.printStackTrace();
		}
	}

	public void setVolumeMuteOn(boolean muteOn) {
		if (module != null && module.getDebugState() >= MitsubishiMonitor.INFO)
			module.log(MitsubishiMonitor.INFO, "setVolumeMuteOn("+muteOn+") called");
		try {
			// false sends 0 to the mute command and true sends 1.
			if (!muteOn)
				command.SET_VOLMUTE(0);
			else if (muteOn)
				command.SET_VOLMUTE(1);
		} catch (Exception e) {
			if (module != null)
				module.log(MitsubishiMonitor.ERROR, "Exception in setVolumeMuteOn: "+e.toString());
			if (module != null && module.getDebugState() >= MitsubishiMonitor.DEBUG)
			e.printStackTrace();
		}
	}

	/**
	 * Moves the volume by a signed offset from the current level. Unlike the range check, a
	 * missing module makes it return without a log entry.
	 */
	public void adjustVolume(int volumeLevelOffset) {
		if (module != null && module.getDebugState() >= MitsubishiMonitor.INFO)
			module.log(MitsubishiMonitor.INFO, "adjustVolume("+volumeLevelOffset+") called");
		if (volumeLevelOffset < -255
				|| volumeLevelOffset > 255) {
			if (module != null)
				module.log(MitsubishiMonitor.ERROR, "adjustVolume: offset value ["+volumeLevelOffset+"] out of range.");
			return;
		}
		if (module == null)
			return;
		// The result is sent through setVolume, so that method's 0..255 check and error logging
		// still apply.
		try {
			// adjustLevel steps in the monitor's 0..100 and hands back a level (0..255).
			this.setVolume((int) module.adjustLevel(this.getVolume(), 0,
					Command.MAX_VOLUME, 1, volumeLevelOffset));
		} catch (Exception e) {
			if (module != null)
				module.log(MitsubishiMonitor.ERROR, "Exception in adjustVolume: "+e.toString());
			if (module != null && module.getDebugState() >= MitsubishiMonitor.DEBUG)
			e.printStackTrace();
		}
	}

	/**
	 * Any running ramp is stopped and mute is cleared before the new direction starts. UP and DOWN
	 * take one immediate step of +1 or -1 and then start the ramp for repeated steps; STOP only
	 * stops the ramp.
	 */
	public void setVolumeRamp(LevelRamp levelRamp) {
		if (module != null && module.getDebugState() >= MitsubishiMonitor.INFO)
			module.log(MitsubishiMonitor.INFO, "setVolumeRamp("+levelRamp+") called");
		if (levelRamp == null) {
			if (module != null)
				module.log(MitsubishiMonitor.ERROR, "setVolumeRamp: rl cannot be null.");
			return;
		}
		// Values other than UP, DOWN and STOP are rejected before any ramp or mute state changes.
		if (!levelRamp.equals(LevelRamp.UP)
				&& !levelRamp.equals(LevelRamp.DOWN)
				&& !levelRamp.equals(LevelRamp.STOP)) {
			if (module != null)
				module.log(MitsubishiMonitor.ERROR, "setVolumeRamp: Unexpected value ["+levelRamp+"] in rl.");
			return;
		}

		// Stop ramp
		if (volumeRamp != null)
			volumeRamp.rampStop();

		if (this.isVolumeMuteOn())
			this.setVolumeMuteOn(false);

		// Ramp processor
		if (levelRamp.equals(LevelRamp.UP)) {
			if (volumeRamp != null) {
				this.adjustVolume(1);
				volumeRamp.rampUp();
			}
		} else if (levelRamp.equals(LevelRamp.DOWN)) {
			if (volumeRamp != null) {
				this.adjustVolume(-1);
				volumeRamp.rampDown();
			}
		}

		// Reached for every valid input, so polling is switched to match the direction even when
		// no ramp exists.
		updateVolumeRamp(levelRamp);
	}
	/**
	 * Acts only on events from its own ramp. Each event steps by the stored offset in the ramp's
	 * direction unless the volume is already at the limit. Once the volume reaches 255 going up or
	 * 0 going down, it ends the ramp through setVolumeRamp(STOP), which also restarts polling.
	 */
	public void handleRampEvent(Ramp ramp) {
		if (module != null && module.getDebugState() >= MitsubishiMonitor.INFO)
			module.log(MitsubishiMonitor.INFO, "handleRampEvent("+ramp+") called");
		if (ramp == volumeRamp) {
			// ramp status 1 = ramping up, 2 = ramping down
			if (ramp.getRampStatus() == 1 && this.getVolume() != 255) {
				this.adjustVolume(VolumeLevelOffset);
			} else if (ramp.getRampStatus() == 2 && this.getVolume() != 0) {
				this.adjustVolume(-VolumeLevelOffset);
			}
			if ((ramp.getRampStatus() == 1 && this.getVolume() == 255)
					|| (ramp.getRampStatus() == 2 && this
							.getVolume() == 0)) {
				setVolumeRamp(LevelRamp.STOP);
			}

		}
	}
	/**
	 * Pauses module polling while ramping up or down and restarts it for any other value, then
	 * lets the base class record the new state. isPolling is checked first, so start and stop are
	 * issued only when the state changes.
	 */
	public void updateVolumeRamp(LevelRamp lr) {
		if (!lr.equals(LevelRamp.UP) && !lr.equals(LevelRamp.DOWN)) {
			if (!module.isPolling())
				module.startPolling();
		} else
			// UP //DOWN
		{
			if (module.isPolling())
				module.stopPolling();
		}

		super.updateVolumeRamp(lr);
	}

	/**
	 * Nulling the ramp after disposing it lets a later reinitialize build a fresh one, because the
	 * createVolumeRamp overloads build only when no ramp exists.
	 */
	public void dispose() {
		if (module != null && module.getDebugState() >=MitsubishiMonitor.INFO)
			module.log(MitsubishiMonitor.INFO, "dispose() called");
		if (volumeRamp != null) {
			volumeRamp.dispose();
			volumeRamp = null;
		}
	}

	/**
	 * Shared monitor module, cast from the abstraction; it handles logging, level stepping and
	 * polling.
	 */
	private MitsubishiMonitor module = null;
	/**
	 * Command sender taken from the module at construction.
	 */
	private Command command = null;
	/**
	 * Current ramp; it is null until created and again after dispose.
	 */
	private Ramp volumeRamp = null;
	/**
	 * Per-event ramp step passed to adjustVolume; only the offset overload of createVolumeRamp
	 * changes it.
	 */
	private int VolumeLevelOffset = 1;
}
