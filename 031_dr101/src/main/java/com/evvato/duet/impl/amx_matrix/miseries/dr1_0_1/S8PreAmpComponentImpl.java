package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

import com.evvato.duet.devicesdk.component.PreAmpComponentImpl;

/** The zone's tone controls: the matrix's link carries none, so a level is neither sent nor answered. */
public class S8PreAmpComponentImpl extends PreAmpComponentImpl implements IS8PreAmpComponent
{
	public S8PreAmpComponentImpl(MatrixAudioS8 module)
	{
		super(module);
	}
}
