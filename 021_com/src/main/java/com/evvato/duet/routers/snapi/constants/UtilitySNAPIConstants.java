/*
 * Declares no constants, so implementing it adds only the type itself.
 */
package com.evvato.duet.routers.snapi.constants;

public interface UtilitySNAPIConstants
{
}
