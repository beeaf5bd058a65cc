/*
 * Callback contract for SNMP connection events: each received object identifier with its value,
 * the end of a message, and socket status changes given as an integer code.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.snmp;

import com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin.SNMPObject;
import com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin.SNMPObjectIdentifier;

public interface ISNMPConnectionListener {
    
    public void handleSNMPMessageComplete();
    public void handleSNMPReceive(SNMPObjectIdentifier oid, SNMPObject value);
    public void handleSocketStatus(int status);
    
}
