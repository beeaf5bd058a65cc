/*
 * Holds one phonebook contact. The name and folder ID live in PhonebookBase's name and id fields,
 * and the dialing fields are kept here. toCompareString joins the fields into one cached string.
 */
package com.evvato.duet.rpm_phonebook.data;

public class Contact extends PhonebookBase {
	/**
	 * Starts null, unlike the other string fields, which start empty.
	 */
	private String _recordid;
	private String _callrate = "";
	private String _calltype = "";
	private String _contactnumber = "";
	private String _dialcommand = "";
	private String _favoritepbtype = "";
	private String _protocol = "";
	private String _compareToString = null;

	public static final String PB_CONTACT = "C";

	public Contact() {
		super(PB_CONTACT);
		// A new contact sits in the root folder "1" until setFolderID moves it.
		setFolderID(Phonebook.ROOT_FOLDER_ID);
	}

	public String getCallRate() {
		return _callrate;
	}

	public String getCallType() {
		return _calltype;
	}

	public String getContactName() {
		return getName();
	}

	public String getContactNumber() {
		return _contactnumber;
	}

	public String getDialCommand() {
		return _dialcommand;
	}


	public String getFavoritePBType() {
		return _favoritepbtype;
	}

	/**
	 * The base id field holds the folder ID, and the contact's own identifier is the record ID
	 * instead.
	 */
	public String getFolderID() {
		return getId();
	}

	public String getProtocol() {
		return _protocol;
	}

	public String getRecordID() {
		return _recordid;
	}


	/**
	 * Built on the first call and cached, so setters called afterwards do not change the returned
	 * string. An unset record ID is appended by StringBuffer as "null".
	 */
	public String toCompareString() {
		if (_compareToString == null) {
			final StringBuffer sb = new StringBuffer();

			sb.append(getCallRate());
			sb.append(getCallType());
			sb.append(getContactName());
			sb.append(getContactNumber());
			sb.append(getContactType());
			sb.append(getDialCommand());
			sb.append(getProtocol());
			sb.append(getRecordID());

			_compareToString = sb.toString();

		}
		return _compareToString;
	}

	public void setCallRate(String callRate) {
		_callrate = callRate;
	}

	public void setCallType(String callType) {
		_calltype = callType;
	}

	public void setContactName(String contactName) {
		setName(contactName);
	}

	public void setContactNumber(String contactNumber) {
		_contactnumber = contactNumber;
	}

	public void setDialCommand(String dialCommand) {
		_dialcommand = dialCommand;
	}

	public void setFavoritePBType(String favoritePBType) {
		_favoritepbtype = favoritePBType;
	}

	public void setFolderID(String folderID) {
		setId(folderID);
	}

	public void setProtocol(String protocol) {
		_protocol = protocol;
	}

	public void setRecordID(String recordID) {
		_recordid = recordID;
	}

}
