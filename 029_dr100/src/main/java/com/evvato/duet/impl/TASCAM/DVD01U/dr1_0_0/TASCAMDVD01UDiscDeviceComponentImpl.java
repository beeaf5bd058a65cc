package com.evvato.duet.impl.TASCAM.DVD01U.dr1_0_0;

import com.evvato.duet.devicesdk.component.DiscDeviceComponentImpl;
import com.evvato.duet.devicesdk.type.AVType;
import com.evvato.duet.devicesdk.type.DiscInfo;
import com.evvato.duet.devicesdk.type.MediaTime;

/**
 * Disc device component: holds the disc values the player's replies fill in one by one (a time
 * setter that changes its value marks the media time changed), reports the active disc and the
 * tray state, toggles the tray, presses the repeat key (RCU RPT; the player reports no repeat
 * mode) and goes to a track (SKP G), then asks for the status, whose reply reports the track.
 * The player has no command for a given repeat or random mode: those send nothing.
 */
public class TASCAMDVD01UDiscDeviceComponentImpl extends DiscDeviceComponentImpl
{
	private TASCAMDVD01UDiscDevice module = null;

	private AVType discFormat = AVType.UNKNOWN;
	private MediaTime mediaDuration = MediaTime.INVALID;
	private boolean mediaTimeChanged = false;
	private int hours, minutes, seconds, frames, titles, tracks;
	private String tray = "";

	public TASCAMDVD01UDiscDeviceComponentImpl(TASCAMDVD01UDiscDevice module, int index)
	{
		super(module, index);
		this.module = module;
	}

	public void cycleDiscTray()
	{
		module.command.send("MED", "EJC");
	}

	public void cycleRepeat()
	{
		module.command.send("RCU", "RPT");
	}

	public void setPlayPosition(int track)
	{
		if(track < 1 || track > 999)
		{
			module.log(TASCAMDVD01UDiscDevice.ERROR, "setPlayPosition: track value [" + track + "] out of range.");
			return;
		}
		module.command.send("SKP", String.format("G%03d", track));
		module.command.STATUS_REQUEST();
	}

	/** Sends TRAY-OPEN or TRAY-CLOSED on a change of the tray. */
	public void updateTray(String state)
	{
		if(!state.equals(tray))
		{
			tray = state;
			module.sendFeedback("TRAY-" + state, TASCAMDV_D01UAdvancedEventType.TRAY);
		}
	}

	public void setactiveDisc(DiscInfo value) { updateDiscInfo(value); }

	public void setdiscFormat(AVType value) { discFormat = value; }
	public AVType getdiscFormat() { return discFormat; }
	public void setmediaDuration(MediaTime value) { mediaDuration = value; }
	public MediaTime getmediaDuration() { return mediaDuration; }
	public void setmediaTimeChanged(boolean value) { mediaTimeChanged = value; }
	public boolean getmediaTimeChanged() { return mediaTimeChanged; }

	public void setnumberOfHours(int value) { mediaTimeChanged |= hours != value; hours = value; }
	public void setnumberOfMinutes(int value) { mediaTimeChanged |= minutes != value; minutes = value; }
	public void setnumberOfSeconds(int value) { mediaTimeChanged |= seconds != value; seconds = value; }
	public void setnumberOfFrames(int value) { mediaTimeChanged |= frames != value; frames = value; }
	public int getnumberOfHours() { return hours; }
	public int getnumberOfMinutes() { return minutes; }
	public int getnumberOfSeconds() { return seconds; }
	public int getnumberOfFrames() { return frames; }

	public void setnumberOfTitles(int value) { titles = value; }
	public void setnumberOfTracks(int value) { tracks = value; }
	public int getnumberOfTitles() { return titles; }
	public int getnumberOfTracks() { return tracks; }
}
