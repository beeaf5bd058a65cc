package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

import com.evvato.duet.devicesdk.component.PreAmpComponentImpl;

/** The zone's tone controls: the matrix's link carries none, so a level is logged, not sent and not answered. */
public class S8PreAmpComponentImpl extends PreAmpComponentImpl implements IS8PreAmpComponent
{
	private final MatrixAudioS8 m_module;

	public S8PreAmpComponentImpl(MatrixAudioS8 module)
	{
		super(module);
		m_module = module;
	}

	public void setBalance(int percent)
	{
		m_module.log(MatrixAudioS8.ERROR, "no balance command: " + percent);
	}

	public void setBass(int percent)
	{
		m_module.log(MatrixAudioS8.ERROR, "no bass command: " + percent);
	}

	public void setTreble(int percent)
	{
		m_module.log(MatrixAudioS8.ERROR, "no treble command: " + percent);
	}
}
