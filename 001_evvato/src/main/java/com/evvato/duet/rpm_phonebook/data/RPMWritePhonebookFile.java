/*
 * Writes a phonebook to a text file as comma-separated records: a fixed header, one phonebook
 * record, folder records, contact records, and a footer that carries the folder and contact
 * counts. createDataFile must run first, because it sets the file name that the lazily opened
 * writer uses. The add methods then write more records to that same open writer, and
 * finalizeDataFile appends the footer and closes the writer. Every record is built in one shared
 * StringBuffer, and the running counts feed the footer. deleteFailedPBFile closes the writer and
 * removes the file after a failed build.
 */
package com.evvato.duet.rpm_phonebook.data;

import com.evvato.itgCommon.lang.fileio.FileFunctions;
import org.apache.commons.lang.StringEscapeUtils;
import com.evvato.itgCommon.lang.text.StringUtils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

public class RPMWritePhonebookFile implements IRPMPhonebookFileContants, IRPMWritePhonebookFile {
	/**
	 * Running totals taken from each collection's reported count before its records are written.
	 * They are never reset, so the footer reflects every add since construction.
	 */
	private int _contactsWritten = 0;
	private int _foldersWritten = 0;
	private String _pbFileName = null;
	/**
	 * Scratch buffer reused by every record builder. Each builder clears it and returns a String
	 * copy, so one record must be finished before the next is started.
	 */
	private final StringBuffer _sb = new StringBuffer();
	private Writer _writer = null;

	/**
	 * Appending to the existing file, will create the file if it doesn't exists
	 * 
	 * @throws IOException
	 */
	public void addContactsToFile(Contacts contacts) throws IOException {
        if (contacts == null)return;
		// The total comes from getContactCount rather than from counting the iteration, so the
		// footer relies on that figure.
		this._contactsWritten += contacts.getContactCount();
		for (Iterator it = contacts.iterateContact(); it.hasNext();) {
			Contact cont = (Contact) it.next();
			this.getWriter().write(this.createContactRecord(cont));
		}
		// Flushing after each batch pushes the buffered records out to the file, not just at
		// close.
		this.flushWriter();
	}

	/**
	 * Appending to the existing file, will create the file if it doesn't exists
	 * 
	 * @throws IOException
	 */
	public void addDataToFile(Folders folders, Contacts contacts) throws IOException {
		this.addFoldersToFile(folders);
		this.addContactsToFile(contacts);
	}

	/**
	 * Appending to the existing file, will create the file if it doesn't exists
	 * 
	 * @throws IOException
	 */
	public void addFoldersToFile(Folders folders) throws IOException {
        if (folders == null)return;
		this._foldersWritten += folders.getFolderCount();
		for (Iterator it = folders.iterateFolder(); it.hasNext();) {
			Folder fld = (Folder) it.next();
			this.getWriter().write(this.createFolderRecord(fld));
		}
		this.flushWriter();
	}

	/**
	 * Writes the header, the phonebook record, the folders and the contacts.
	 * Will overwrite an existing file.
	 * 
	 * @param pb
	 *            - Phonebook
	 * @param pbFileName
	 *            - the fully qualified file path/name
	 * @throws Exception
	 */
	public void createDataFile(Phonebook pb, String pbFileName) throws Exception {
		// Must be set before the first getWriter call. A FileWriter opened on this name truncates
		// any existing file, which is why this call overwrites.
		_pbFileName = pbFileName;
		this.getWriter().write(PHONEBOOK2_HEADER);
		this.getWriter().write(this.createPhonebookRecord(pb));
		this.flushWriter();
		this.addFoldersToFile(pb.getFolders());
		this.addContactsToFile(pb.getContacts());
	}

	public void finalizeDataFile() throws IOException {
		// The footer reads the counters, so it has to be written after the last add call. Once
		// closed, the writer is null, and a later write would reopen and truncate the file.
		this.getWriter().write(this.createFooterRecord());
		this.closeWriter();
	}

	public int getContactsWritten() {
		return this._contactsWritten;
	}

	public int getFoldersWritten() {
		return this._foldersWritten;
	}

	public String getPBFileName() {
		return this._pbFileName;
	}

	private void closeWriter() throws IOException {
		if (_writer != null) {
			this.flushWriter(); // flush before closing just in case
			_writer.close();
			_writer = null;
		}
	}

	private String createContactRecord(Contact cont) {
		StringBuffer sb = this.getEmptyStringBuffer();
		String value = "";
		// Walks the field labels in order. The switch maps each index to a contact getter, and
		// index 0 writes its label with an empty value.
		for (int i = 0; i < CONT_FIELDS.size(); i++) {
			switch (i) {
			case 0:
				value = ""; // no value
				break;
			case 1:
				value = cont.getFolderID();
				break;
			case 2:
				value = cont.getRecordID();
				break;
			case 3:
				value = cont.getContactName();
				break;
			case 4:
				value = cont.getContactNumber();
				break;
			case 5:
				value = cont.getCallRate();
				break;
			case 6:
				value = cont.getCallType();
				break;
			case 7:
				value = cont.getDialCommand();
				break;
			case 8:
				value = cont.getProtocol();
				break;
			case 9:
				value = cont.getFavoritePBType();
				break;
			default:
				break;
			}
			if ((value = StringUtils.trimToEmpty(value)) != null) {
				if (i <= CONT_FIELDS.size()) {
					try {
						// Each field is its label with the value appended, then CSV-escaped as one
						// unit; for example, a name containing a comma makes the whole
						// label-plus-value wrapped in double quotes, with inner quotes doubled.
						sb.append(StringEscapeUtils.escapeCsv(((String) CONT_FIELDS.get(i)).concat(value)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// A comma follows every field except the last, so a record with N labels has N-1
				// separators before the newline.
				if (i < CONT_FIELDS.size() - 1) {
					sb.append(",");
				}
			}
		}
		return sb.append(NEWLINE).toString();
	}

	private String createFolderRecord(Folder fld) {
		StringBuffer sb = this.getEmptyStringBuffer();
		String value = "";
		for (int i = 0; i < FLDR_FIELDS.size(); i++) {
			switch (i) {
			case 0:
				value = ""; // no value
				break;
			case 1:
				value = fld.getFolderID();
				break;
			case 2:
				value = fld.getParentID();
				break;
			case 3:
				value = fld.getFolderName();
				break;
			default:
				break;
			}
			if ((value = StringUtils.trimToEmpty(value)) != null) {
				if (i <= FLDR_FIELDS.size()) {
					try {
						sb.append(StringEscapeUtils.escapeCsv(((String) FLDR_FIELDS.get(i)).concat(value)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (i < FLDR_FIELDS.size() - 1) {
					sb.append(",");
				}
			}
		}
		return sb.append(NEWLINE).toString();
	}

	/**
	 * Indexes 1 and 2 take the folder and contact totals. For example, after 3 folders and 40
	 * contacts the values are "3" and "40", each appended to its label.
	 */
	private String createFooterRecord() {
		StringBuffer sb = this.getEmptyStringBuffer();
		String value = "";
		for (int i = 0; i < FOOTER_FIELDS.size(); i++) {
			switch (i) {
			case 0:
				value = ""; // no value
				break;
			case 1:
				value = String.valueOf(this.getFoldersWritten());
				break;
			case 2:
				value = String.valueOf(this.getContactsWritten());
				break;
			default:
				break;
			}
			if ((value = StringUtils.trimToEmpty(value)) != null) {
				if (i <= FOOTER_FIELDS.size()) {
					try {
						sb.append(StringEscapeUtils.escapeCsv(((String) FOOTER_FIELDS.get(i)).concat(value)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (i < FOOTER_FIELDS.size() - 1) {
					sb.append(",");
				}
			}
		}
		return sb.append(NEWLINE).toString();
	}

	/**
	 * Same pattern as the contact record: index 0 is a label alone, and indexes 1 to 6 come from
	 * the phonebook's getters.
	 */
	private String createPhonebookRecord(Phonebook pb) {
		StringBuffer sb = this.getEmptyStringBuffer();
		String value = "";
		for (int i = 0; i < PB_FIELDS.size(); i++) {
			switch (i) {
			case 0:
				value = ""; // no value
				break;
			case 1:
				value = pb.getManufacturer();
				break;
			case 2:
				value = pb.getPbname();
				break;
			case 3:
				value = pb.getPbtype();
				break;
			case 4:
				value = pb.getVirturalDevice();
				break;
			case 5:
				value = pb.getVtcDps();
				break;
			case 6:
				value = pb.getCreated();
				break;
			default:
				break;
			}
			if ((value = StringUtils.trimToEmpty(value)) != null) {
				if (i <= PB_FIELDS.size()) {
					try {
						sb.append(StringEscapeUtils.escapeCsv(((String) PB_FIELDS.get(i)).concat(value)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (i < PB_FIELDS.size() - 1) {
					sb.append(",");
				}
			}
		}
		return sb.append(NEWLINE).toString();
	}

	private void flushWriter() throws IOException {
		this.getWriter().flush();
	}

	/**
	 * Clears and hands back the shared buffer; callers must not hold on to it across calls.
	 */
	private StringBuffer getEmptyStringBuffer() {
		this._sb.setLength(0); // reset
		return _sb;
	}

	/**
	 * Opens the file on first use and reuses the writer until closeWriter sets it back to null.
	 * With no file name set, the FileWriter constructor fails.
	 */
	private Writer getWriter() throws IOException {
		if (this._writer == null) {
			_writer = new BufferedWriter(new FileWriter(_pbFileName));
		}
		return _writer;
	}

	/**
	 * Closing happens in an inner try so the finally block still deletes the file when close
	 * throws. Any IOException is then swallowed, so callers see no error.
	 */
	public void deleteFailedPBFile() {
		try {
			try {
				if (_writer != null) {
					_writer.close();
				}
			} finally {
				if (StringUtils.isNotBlank(_pbFileName)) {
					FileFunctions.deleteIfFileExists(_pbFileName);
				}
			}
		} catch (IOException e) {
		}
	}

}
