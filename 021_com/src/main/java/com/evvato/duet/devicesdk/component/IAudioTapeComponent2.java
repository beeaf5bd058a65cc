/*
 * Version 2 of the AudioTape component interface: the members that the router's AudioTapeComponent2 adds.
 */
package com.evvato.duet.devicesdk.component;

public interface IAudioTapeComponent2 extends IAudioTapeComponent
{
	void reversePlay();
}
