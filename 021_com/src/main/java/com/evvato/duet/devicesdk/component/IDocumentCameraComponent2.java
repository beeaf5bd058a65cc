/*
 * Version 2 of the DocumentCamera component interface: the members that the router's DocumentCameraComponent2 adds.
 */
package com.evvato.duet.devicesdk.component;

public interface IDocumentCameraComponent2 extends IDocumentCameraComponent
{
}
