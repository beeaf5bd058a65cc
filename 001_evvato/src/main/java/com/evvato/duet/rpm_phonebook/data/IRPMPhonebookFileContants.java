/*
 * Record layouts for the CSV phonebook file. Each list starts with its line tag followed by its
 * field keys, and a key's index is the case number the reader switches on. REC_TYPES holds "PB",
 * "FLDR" and "CONT" in that order.
 */
package com.evvato.duet.rpm_phonebook.data;

import java.util.Arrays;
import java.util.List;

public interface IRPMPhonebookFileContants {
	public static final String NEWLINE = System.getProperty("line.separator");

	public static final List CONT_FIELDS = Arrays.asList("CONT", "FLDRID=", "RECID=", "CNAME=", "CNUM=", "CRATE=","CTYPE=", "DCMD=", "PRTC=", "FAVTYP=");
	public static final String CSV_DELIM = ",";
	public static final List FLDR_FIELDS = Arrays.asList("FLDR", "FLDRID=", "PRID=", "FNAME=");

	public static final List PB_FIELDS = Arrays.asList("PB", "MANUF=", "PBN=", "PBT=", "VDVD=", "DPS=", "DATE=");

	public static final List FOOTER_FIELDS = Arrays.asList("PB_END", "FOLDERS=", "CONTACTS=");

	public static final String PHONEBOOK2_HEADER = "PB_START" + NEWLINE;
	public static final List REC_TYPES = Arrays.asList(PB_FIELDS.get(0).toString(), FLDR_FIELDS.get(0).toString(), CONT_FIELDS.get(0).toString());
}
