/*
 * A phonebook record (record id, label, number) of the device SDK: the component SDK's
 * PhonebookRecord.
 */
package com.evvato.duet.devicesdk.type;

public class PhonebookRecord extends com.evvato.duet.componentsdk.datatype.PhonebookRecord {

    public PhonebookRecord(com.evvato.duet.componentsdk.datatype.PhonebookRecord pbr) {
        super(pbr);
    }

    public PhonebookRecord(String recordID) {
        super(recordID);
    }

    public PhonebookRecord(String recordID, String label, String number) {
        super(recordID, label, number);
    }

    public PhonebookRecord(String searchHandle, String recordID, String label, String number, int resultNumber) {
        super(searchHandle, recordID, label, number, resultNumber);
    }
}
