/*
 * Listener of SourceSelect components (version 3): each method receives one kind of
 * SourceSelectComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface ISourceSelectComponentListener3 extends ISourceSelectComponentListener2
{

}
