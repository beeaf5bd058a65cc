/*
 * Receives progress events and error text from the key, CSR and certificate helpers.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.lap;

public interface IGenerateLeapListener{
    public void handleStatusChange(StatusTypes type);
    public void handleError(String message);
}
