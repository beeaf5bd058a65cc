package com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin;

/**
 * The variable bindings of an SNMP message: a sequence of (identifier, value) sequences.
 */
public class SNMPVarBindList extends SNMPSequence {
}
