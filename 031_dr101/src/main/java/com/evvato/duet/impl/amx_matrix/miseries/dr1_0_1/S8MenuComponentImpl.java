package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

import com.evvato.duet.devicesdk.component.MenuComponentImpl;

/** The matrix's menu: its link carries no menu command, so nothing is sent. */
public class S8MenuComponentImpl extends MenuComponentImpl implements IS8MenuComponent
{
	public S8MenuComponentImpl(MatrixAudioS8 module)
	{
		super(module);
	}
}
