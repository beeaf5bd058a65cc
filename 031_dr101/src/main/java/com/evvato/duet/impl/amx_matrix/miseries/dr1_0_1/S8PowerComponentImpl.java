package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.type.PowerState;

/** The matrix's power: its link carries no power command, so power is logged, not sent and not answered. */
public class S8PowerComponentImpl extends PowerComponentImpl implements IS8PowerComponent
{
	private final MatrixAudioS8 m_module;

	public S8PowerComponentImpl(MatrixAudioS8 module)
	{
		super(module);
		m_module = module;
	}

	public void setPower(PowerState state)
	{
		m_module.log(MatrixAudioS8.ERROR, "no power command: " + state);
	}

	public void cyclePower()
	{
		m_module.log(MatrixAudioS8.ERROR, "no power command");
	}
}
