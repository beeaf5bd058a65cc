package com.evvato.duet.rpm_phonebook.data;

import java.io.IOException;

/**
 * Interface Definition for the Writing of a Phonebook to an RPM FFormatted File.
 * 
 *
 */
public interface IRPMWritePhonebookFile {
	/**
	 * Creates the Phonebook Data File, using the Phonebook as a guide to the Filename and 
	 * the Data to be written to the File.
	 * 
	 * @param pb File to Use as a guide
	 * @param pbFileName Name of File, overrides any filename in the PhoneBook 
	 * @throws Exception
	 */
	public void createDataFile(final Phonebook pb, final String pbFileName) throws Exception;
	/**
	 * Adds the passed Data to the end of the RPM File.
	 * 
	 * @param folders Folders Data to Add
	 * @param contacts Contacts Data to Add
	 * @throws IOException
	 */
	public void addDataToFile(final Folders folders, final Contacts contacts) throws IOException ;
	/**
	 * Writes Only the Folder Data to the File
	 * @param folders Folders data to Add 
	 * @throws IOException
	 */
	public void addFoldersToFile(final Folders folders) throws IOException ;
	/**
	 * Write Only the Contact Information to the File.
	 * @param contacts Contacts Information to Add
	 * @throws IOException
	 */
	public void addContactsToFile(final Contacts contacts) throws IOException ;
	/**
	 * Writes the End of File Checks End of the Phone Book Data and Closes the File.
	 * @throws IOException
	 */
	public void finalizeDataFile() throws IOException ;
	/**
	 * Gets the Name of the Current File
	 * @return Name of File, or Empty String if no file.
	 */
	public String getPBFileName() ;
	/**
	 * Gets Number of Contacts Records Written to the File
	 * @return Count
	 */
	public int getContactsWritten() ;
	/**
	 * Gets Folder Records written to this File
	 * @return Count
	 */
	public int getFoldersWritten() ;
	/**
	 * Deletes the IRPMWritePhonebookFile, if it can be found 
	 */
	public void deleteFailedPBFile();
}
