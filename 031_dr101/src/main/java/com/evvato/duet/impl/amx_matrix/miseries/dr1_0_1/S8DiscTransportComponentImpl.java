package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

import com.evvato.duet.devicesdk.component.DiscTransportComponentImpl;
import com.evvato.duet.devicesdk.type.DiscTransport;

/**
 * The matrix has no disc transport of its own: a transport state asked of it is logged and not
 * taken. It has no owning transport component, so it is its own.
 */
public class S8DiscTransportComponentImpl extends DiscTransportComponentImpl implements IS8DiscTransportComponent
{
	private final MatrixAudioS8 m_module;

	public S8DiscTransportComponentImpl(MatrixAudioS8 module)
	{
		super(null);
		m_caller = this;
		m_module = module;
	}

	public void setDiscTransport(DiscTransport state)
	{
		m_module.log(MatrixAudioS8.ERROR, "no disc transport: " + state);
	}
}
