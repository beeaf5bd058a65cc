package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

import com.evvato.duet.devicesdk.component.TunerStationComponentImpl;

import java.util.Properties;

/**
 * The matrix's tuner: its link carries no tuner, Sirius, seek or sound mode commands, so those
 * send nothing, and a station or station preset is not answered.
 */
public class S8TunerStationComponentImpl extends TunerStationComponentImpl implements IS8TunerStationComponent
{
	private final Properties m_tunerProperties = new Properties();

	public S8TunerStationComponentImpl(MatrixAudioS8 module)
	{
		super(module);
	}

	public boolean isSoundModeStereo()
	{
		return false;
	}

	public Properties getTunerProperties()
	{
		return m_tunerProperties;
	}

	public String getTunerProperty(String name)
	{
		return m_tunerProperties.getProperty(name);
	}

	public void previousSiriusCategory()
	{
	}

	public void nextSiriusCategory()
	{
	}

	public void saveStationPreset(int presetnum, String presetFreq)
	{
	}

	public void queryTunerPresetFrequency(int nPreset)
	{
	}

	public String getTunerPresetFrequency(int nPreset)
	{
		return null;
	}

	public void cycleSeekMode()
	{
	}

	public boolean isSeekModeOn()
	{
		return false;
	}

	public void cycleSoundMode()
	{
	}
}
