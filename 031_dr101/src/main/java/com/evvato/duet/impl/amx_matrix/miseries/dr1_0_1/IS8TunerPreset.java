/*
 * Read-only view of one tuner preset: its number and frequency text.
 */
package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

public interface IS8TunerPreset
{
	int getPresetNumber();
	String getPresetFreq();
}
