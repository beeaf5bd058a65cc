package com.evvato.duet.routers.snapi;

/**
 * Marker interface ISNAPIRouter, matched by the bundle activator to identify the SNAPI router service.
 */

public interface ISNAPIRouter {

}
