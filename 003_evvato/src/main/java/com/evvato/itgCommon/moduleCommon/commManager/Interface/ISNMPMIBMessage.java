/*
 * Extends IMessage with SNMP request data: an operation code and a data-type code, one OID and
 * value, and lists of identifier names, OIDs and values. Each single and list pair shares a getter
 * pair and an overloaded setter.
 */
package com.evvato.itgCommon.moduleCommon.commManager.Interface;

import com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin.SNMPObject;
import com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin.SNMPObjectIdentifier;

public interface ISNMPMIBMessage extends IMessage
{
	public int getDataType();
	public String[] getIdentifierList();
	public int getOperation();
	public SNMPObject getValue();
	public SNMPObject[] getValueList();
	public SNMPObjectIdentifier getOid();
	public SNMPObjectIdentifier[] getOidList();
	public void setDataType(int dataType);
	public void setIdentifier(String[] identifier);
	public void setOperation(int operation);
	public void setValue(SNMPObject value);
	public void setValue(SNMPObject[] value);
	public void setOid(SNMPObjectIdentifier oid);
	public void setOid(SNMPObjectIdentifier[] oid);
}
