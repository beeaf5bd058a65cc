package com.evvato.itgCommon.moduleCommon.networkUtils.snmp;

/**
 * Listener for the SNMPConnection class
 */
public interface SNMPConnectionListener {
    /**
     * Call for when the SNMPConnection initialized correctly but the status changes
     * @param nStatus The status of the SNMPConnection
     */
    void handleSocketStatus(int nStatus);
    /**
     * Call for when the SNMPConnection gets an SNMP message
     * @param oid The SNMPObjectID that was received
     * @param value The SNMPObject to read as part of the MIB walk
     */
	void handleSNMPReceive(SNMPObjectIdentifier oid, SNMPObject value);
	/**
	 * Call for when the SNMPConnection has received the last SNMP message requested.
	 */
	void handleSNMPMessageComplete();
}
