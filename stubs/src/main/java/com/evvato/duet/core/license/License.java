/*
 * Controller stand-in (stubs/): a licence granted by the controller's licence manager.
 */
package com.evvato.duet.core.license;

public class License {
}
