package com.evvato.itgCommon.moduleCommon.networkUtils.snmp;

/** 
 * Used to return MIB operation results.
 * Contains operation type and arrays of message parameters 
 * (identifier, oid, value). For a single message there is only 
 * one element in each of the arrays. 
 */
public class MIBMessage {

    //Arrays for MIB identifiers and values
    /** Name array */
    public String [] sIdentifier = null;
    /** OID array */
    public SNMPObjectIdentifier [] oid = null;
    /** Data value array */
    public SNMPObject [] value = null;

    /**
     * Single-value fields kept alongside the arrays; none of the methods here read them.
     */
    public SNMPObjectIdentifier _oid = null;
    public SNMPObject _value = null;



    /** Operation GET,GET NEXT,GET BULK,SET */
    public int nOperation = 0;

    /** Datatype integert, string, bit string. Not used if response pdu. */
    public int nDataType = 0;



    /**
     * Make a new MIBMessage.
     */
    public MIBMessage()
    {
    }
 /**
  * Returns the first exact OID match, or Integer.MIN_VALUE when there is no match or no array.
  */
 public int indexOf(SNMPObjectIdentifier OID)
    {
        int index = Integer.MIN_VALUE;
        if(oid != null)
        for(int i = 0; i < oid.length; i++)
        {
            if(oid[i] != null)
                if(oid[i].equals(OID))
                {
                    index = i;
                    break;
                }
        }
        return index;
    }

    /**
     * Matches the first stored OID that equals the given one or is a dotted prefix of it, so a
     * table root matches its row OIDs; the OID must not be null.
     */
    public int indexOfTable(SNMPObjectIdentifier OID)
    {
        String temp = OID.toString();
        int index = Integer.MIN_VALUE;
        if(oid != null)
            for(int i = 0; i < oid.length; i++)
            {
                if(oid[i] != null)
                    if(temp.equals(oid[i].toString()) || temp.startsWith(oid[i].toString() + "."))
                    {
                        index = i;
                        break;
                    }
                }
        return index;

    }

    /** Nicely format the message for display
     * @return all parts of the message, as a (multiline) string
     */
    public String toString()
    {
        StringBuffer msg = new StringBuffer();
        //Append the operation
        msg.append("OPERATION: [" + SNMPConnection.operationToString(nOperation) + "]");
        if(nDataType != 0)
            msg.append("; DATA TYPE: [" + SNMPConnection.dataTypeToString(nDataType) + "]");
        // The loop assumes oid and value are at least as long as sIdentifier.
        msg.append("\n");
        //Append all the items
        for(int i = 0; sIdentifier != null && i < sIdentifier.length; i++)
        {
            if(sIdentifier != null)
                if(sIdentifier[i] != null)
                {
                    msg.append("ITEM[" + i + "] NAME: [");
                    msg.append(sIdentifier[i]);
                    msg.append("]");
                }
            if(oid != null)
                if(oid[i] != null)
                {
                    msg.append("; OID: [");
                    msg.append(oid[i]);
                    msg.append("]");
                }
            if(value != null)
                if(value[i] != null)
                {
                    msg.append("; VALUE: [");
                    msg.append(value[i]);
                    msg.append("]");
                }
            msg.append("\n");
        }
        //Get the last occurrence of "\n"
        int index = msg.toString().lastIndexOf('\n');
        //Delete the last "\n" from the output
        msg.deleteCharAt(index);
        return msg.toString();
    }

} // class MIBMessage
