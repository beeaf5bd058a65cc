/*
 * Declares no constants, so implementing this interface adds no names.
 */
package com.evvato.duet.routers.snapi.constants;

public interface DigitalMediaServerSNAPIConstants {
}
