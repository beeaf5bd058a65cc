/*
 * Keeps its items in order in a Vector and encodes them by joining each item's own BER encoding
 * inside one tag and length. The default tag 0x30 makes a plain SEQUENCE, such as a variable
 * binding or a whole message. The protected constructor sets a PDU tag instead, and both decode
 * and the request code use it that way.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

/**
 * An SNMP SEQUENCE of values (a variable binding is one of an identifier and its value); also
 * the form of a request or response PDU, which carries its own tag.
 */
public class SNMPSequence extends SNMPObject {

    protected Vector sequence = new Vector();
    protected int tag = 0x30;

    public SNMPSequence() {
    }

    protected SNMPSequence(int tag) {
        this.tag = tag;
    }

    public void addSNMPObject(SNMPObject item) {
        sequence.addElement(item);
    }

    public SNMPObject getSNMPObjectAt(int index) {
        return (SNMPObject) sequence.elementAt(index);
    }

    public int size() {
        return sequence.size();
    }

    public Object getValue() {
        return sequence;
    }

    /**
     * Replaces the items with the given Vector itself; its elements must be SNMPObject, since
     * getSNMPObjectAt casts each one.
     */
    public void setValue(Object value) throws SNMPBadValueException {
        if (!(value instanceof Vector)) {
            throw new SNMPBadValueException(" Sequence: bad object supplied to set value ");
        }
        sequence = (Vector) value;
    }

    public byte[] getBEREncoding() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < sequence.size(); i++) {
            // Children are encoded first, because the outer length depends on their total size.
            byte[] item = getSNMPObjectAt(i).getBEREncoding();
            out.write(item, 0, item.length);
        }
        return encode(tag, out.toByteArray());
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("{ ");
        for (int i = 0; i < sequence.size(); i++) {
            sb.append(getSNMPObjectAt(i)).append(' ');
        }
        return sb.append('}').toString();
    }
}
