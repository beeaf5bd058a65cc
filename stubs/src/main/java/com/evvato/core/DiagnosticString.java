/*
 * Controller stand-in (stubs/): the older name of the controller's diagnostic log.
 */
package com.evvato.core;

public class DiagnosticString extends com.evvato.duet.core.master.DiagnosticString {
}
