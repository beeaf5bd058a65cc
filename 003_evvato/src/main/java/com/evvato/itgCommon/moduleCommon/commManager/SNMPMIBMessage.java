/*
 * Message carrying an SNMP request: an operation and data-type code, one OID/value pair, and
 * parallel arrays of names, OIDs and values, where index i of each array describes the same item.
 * The lookup methods search the OID array and return an index that is then used on the value and
 * name arrays. toString walks the name array and pulls the matching OID and value, so the three
 * arrays are expected to line up.
 */
package com.evvato.itgCommon.moduleCommon.commManager;

import com.evvato.itgCommon.moduleCommon.commManager.Interface.ISNMPMIBMessage;
import com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin.SNMPConnection;
import com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin.SNMPObject;
import com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin.SNMPObjectIdentifier;

public class SNMPMIBMessage extends Message implements ISNMPMIBMessage 
{
	private String[] sIdentifier = null;
    private SNMPObjectIdentifier[] oidList = null;
    private SNMPObject[] valueList = null;
	
	private SNMPObjectIdentifier _oid = null;
    private SNMPObject _value = null;
    private int _Operation = 0;
    /**
     * A data type of zero means unset, and toString then leaves the data type out.
     */
    private int _DataType = 0;

    public SNMPMIBMessage(Object message)
    {
        super(message);
    }

    public SNMPMIBMessage(Object message, boolean forceSend)
    {
        super(message, forceSend);
    }

    public SNMPMIBMessage(String message)
    {
        super(message);
    }

    public int getDataType()
    {
        return _DataType;
    }

    public String[] getIdentifierList()
    {
        return sIdentifier;
    }

    /**
     * Fixed SNMP type regardless of the payload passed to the constructor.
     */
    public int getMessageCommunicationType()
    {
        return Message.SNMP;
    }

    public SNMPObjectIdentifier getOid()
    {
        return _oid;
    }

    public SNMPObjectIdentifier[] getOidList()
    {
        return oidList;
    }

    public int getOperation()
    {
        return _Operation;
    }

    public SNMPObject getValue()
    {
        return _value;
    }

    public SNMPObject[] getValueList()
    {
        return valueList;
    }

    /**
     * Linear scan for the first non-null entry equal to OID. When oidList is null or nothing
     * matches it returns Integer.MIN_VALUE rather than -1, so callers must test for that value.
     */
    public int indexOf(SNMPObjectIdentifier OID)
    {
        int index = Integer.MIN_VALUE;

        if (oidList != null)
        {
            for (int i=0; i<oidList.length; i++)
            {
                if (oidList[i] != null && oidList[i].equals(OID))
                {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * Returns the first entry whose OID equals OID or is a dotted prefix of it, so a table column
     * OID matches a row OID under it; Integer.MIN_VALUE when nothing matches.
     */
    public int indexOfTable(SNMPObjectIdentifier OID)
    {
        // The argument is dereferenced before oidList is checked for null, so a null argument
        // throws NullPointerException even when there is no list.
        String temp = OID.toString();
        int index = Integer.MIN_VALUE;

        if (oidList != null)
        {
            for (int i=0; i<oidList.length; i++)
            {
                // Appending the dot keeps prefixes on component boundaries: the entry 1.3.6.1.2
                // matches 1.3.6.1.2.5 but not 1.3.6.1.20.
                if (oidList[i] != null && (temp.equals(oidList[i].toString())
                        || temp.startsWith(oidList[i].toString() + ".")))
                {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    public void setDataType(int dataType)
    {
        _DataType = dataType;
    }

    public void setIdentifier(String[] identifier)
    {
        sIdentifier = identifier;
    }

    public void setOid(SNMPObjectIdentifier oid)
    {
        _oid = oid;
    }

    public void setOid(SNMPObjectIdentifier[] oid)
    {
        oidList = oid;
    }

    public void setOperation(int operation)
    {
        _Operation = operation;
    }

    public void setValue(SNMPObject data)
    {
        _value = data;
    }

    public void setValue(SNMPObject[] data)
    {
        valueList = data;
    }

    public String toString()
    {
        StringBuffer msg = new StringBuffer();
        msg.append("OPERATION: [" + SNMPConnection.operationToString(_Operation) + "]");
        if (_DataType != 0)
        {
            msg.append("; DATA TYPE: [" + SNMPConnection.dataTypeToString(_DataType) + "]");
        }
        msg.append("\n");

        // Names drive the loop, so oidList and valueList, when non-null, must be at least as long
        // as sIdentifier, or indexing them throws ArrayIndexOutOfBoundsException.
        if (sIdentifier != null)
        {
            for (int i = 0; i < sIdentifier.length; i++)
            {
                if (sIdentifier[i] != null)
                {
                    msg.append("ITEM[" + i + "] NAME: [");
                    msg.append(sIdentifier[i]);
                    msg.append("]");
                }

                if (oidList != null && oidList[i] != null)
                {
                    msg.append("; OID: [");
                    msg.append(oidList[i]);
                    msg.append("]");
                }

                if (valueList != null && valueList[i] != null)
                {
                    msg.append("; VALUE: [");
                    msg.append(valueList[i]);
                    msg.append("]");
                }
                msg.append("\n");
            }
        }

        // A newline is always appended after the header, so index is never -1. This strips the
        // final newline; for example, header-only output ends with ] and no line break.
        int index = msg.toString().lastIndexOf('\n');
        msg.deleteCharAt(index);

        return msg.toString();
    }
}
