package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

import com.evvato.duet.devicesdk.component.PowerComponentImpl;

/** The matrix's power: its link carries no power command, so power is neither sent nor answered. */
public class S8PowerComponentImpl extends PowerComponentImpl implements IS8PowerComponent
{
	public S8PowerComponentImpl(MatrixAudioS8 module)
	{
		super(module);
	}
}
