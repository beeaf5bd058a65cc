/*
 * Base factory from a channel number to a ChannelHandler; make returns null here.
 */
package com.evvato.duet.routers.snapi2;

public abstract class ChannelHandlerProxy {
	public ChannelHandler make(int ch) {return null;}
}
