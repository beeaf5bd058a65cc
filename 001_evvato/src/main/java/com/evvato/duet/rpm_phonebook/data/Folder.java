/*
 * A named folder in the phonebook tree, keeping its own ID in the base id field and its parent's
 * ID here. Built with no arguments, it is folder "1" with an empty name and parent "1".
 */
package com.evvato.duet.rpm_phonebook.data;

public class Folder extends PhonebookBase {
	private String _parentid = Phonebook.ROOT_FOLDER_ID;

	public static final String PB_FOLDER = "F";

	public Folder(String folderName, String folderID, String parentID) {
		super(PB_FOLDER, folderID, folderName);
		_parentid = parentID;
	}

	public Folder() {
		super(PB_FOLDER, Phonebook.ROOT_FOLDER_ID, "");
	}

	public String getFolderID() {
		return getId();
	}

	public String getFolderName() {
		return getName();
	}

	public String getParentID() {
		return _parentid;
	}

	public void setFolderID(String folderID) {
		setId(folderID);
	}

	public void setFolderName(String folderName) {
		setName(folderName);
	}

	public void setParentID(String parentID) {
		_parentid = parentID;
	}

}
