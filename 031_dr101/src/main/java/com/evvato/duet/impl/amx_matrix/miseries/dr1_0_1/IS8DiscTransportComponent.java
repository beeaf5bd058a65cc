package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

import com.evvato.duet.devicesdk.component.IDiscTransportComponent2;
import com.evvato.duet.devicesdk.type.DiscTransport;

/**
 * Adds a setter for the transport state on top of IDiscTransportComponent2.
 */
public interface IS8DiscTransportComponent extends IDiscTransportComponent2{

	/**
	 * Sets the disc transport state.
	 * @param state new disc transport state.
	 */
	void setDiscTransport(DiscTransport state);
}
