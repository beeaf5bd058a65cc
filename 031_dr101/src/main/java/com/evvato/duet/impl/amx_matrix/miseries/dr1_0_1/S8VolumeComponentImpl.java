package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

import com.evvato.duet.devicesdk.component.VolumeComponentImpl;
import com.evvato.duet.devicesdk.type.LevelRamp;

/**
 * The zone's volume, mute and volume ramp on the matrix (VOL z v, MUTE z 0|1, RAMP z
 * UP|DOWN|STOP). The matrix has no paging, so the page members send nothing and report page mode
 * off; it has no volume presets, so a preset is neither sent nor answered.
 */
public class S8VolumeComponentImpl extends VolumeComponentImpl implements IS8VolumeComponent
{
	private final MatrixAudioS8 m_module;

	public S8VolumeComponentImpl(MatrixAudioS8 module)
	{
		super(module);
		m_module = module;
	}

	public void setVolume(int volume)
	{
		if (volume < 0 || volume > 100)
		{
			m_module.log(MatrixAudioS8.ERROR, "volume out of range: " + volume);
			return;
		}
		m_module.send("VOL " + m_module.zone() + " " + volume);
	}

	public void adjustVolume(int amount)
	{
		setVolume(Math.max(0, Math.min(100, getVolume() + amount)));
	}

	public void setVolumeMuteOn(boolean on)
	{
		m_module.send("MUTE " + m_module.zone() + (on ? " 1" : " 0"));
	}

	public void cycleVolumeMute()
	{
		setVolumeMuteOn(!isVolumeMuteOn());
	}

	/** Starts or stops the matrix's own ramp of the zone's volume; the status it answers follows. */
	public void setVolumeRamp(LevelRamp ramp)
	{
		if (ramp == LevelRamp.UP || ramp == LevelRamp.DOWN || ramp == LevelRamp.STOP)
		{
			m_module.send("RAMP " + m_module.zone() + " " + ramp.getName());
			updateVolumeRamp(ramp);
		}
	}

	public void cyclePageVolumeMute()
	{
	}

	public void cyclePage()
	{
	}

	public int getPageVolume()
	{
		return 0;
	}

	public boolean isPageVolumeMuteOn()
	{
		return false;
	}

	public void setPageOn(boolean on)
	{
	}

	public boolean isPageOn()
	{
		return false;
	}

	public void setPageVolume(int volume)
	{
	}

	public void setPageVolumeMuteOn(boolean on)
	{
	}
}
