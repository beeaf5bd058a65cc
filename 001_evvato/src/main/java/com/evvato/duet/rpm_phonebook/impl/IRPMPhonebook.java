package com.evvato.duet.rpm_phonebook.impl;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.rpm_phonebook.data.Contact;
import com.evvato.duet.rpm_phonebook.data.Contacts;
import com.evvato.duet.rpm_phonebook.data.Folder;
import com.evvato.duet.rpm_phonebook.data.Folders;

/**
 * Callbacks used by the phonebook components to reach the device module that owns them.
 */
public interface IRPMPhonebook {
    /**
     * add a contact to the phonebook
     * incremental add, don't take this as the complete phonebook,
     * if there are changes to add/delete per ethernet
     * @param contact
     */
    public void pbAddContact(Contact contact);
    
    /**
     * add a folder to the phonebook
     * incremental add, don't take this as the complete phonebook,
     * if there are changes to add/delete per ethernet
     * @param folder
     */
    public void pbAddFolder(Folder folder);

	/**
	 * Add the folders & contacts to the phonebook
	 * 
	 * @param folders
	 * @param contacts
	 * @param write
	 */
	void pbAddPhonebookData(Folders folders, Contacts contacts, boolean write);

	/**
     * add the collected phonebook data
     * @param write
     */
    public void pbAddPhonebookData(boolean write);
    
    /**
     * get the second phonebook name if in use
     * @return
     */
    public String getSecondPhonebookName();

	
	/**
	 * Request a phonebook refresh
	 * 
	 * @param dps
	 * @param dpsPort
	 */
	void pbRefresh(String dps, int dpsPort);
    
    /**
     * return the number of contacts written to the file
     * @return 
     */
    public int getContactsWritten();

	/**
	 * phone book search is complete
	 */
	void pbSearchComplete();

	/**
	 * Let the phonebook have a command fire...
	 */
	void pbHandleCommandEvent(Event event);

	/**
	 * return the port of the queued request
	 * @return
	 */
	int pbGetQueuedPort();
	
	/**
	 * RPM - phone book failed request.
	 */
	public void pbFailedRequest(String why);

	/**
	 * Let the video conference handle sending commands feedback
	 * @param cmdString
	 */
	void pbSendCommandFeedback(String cmdString, AdvancedEvent evt, int port);
	
	/**
	 * Let the video conference handle sending commands feedback
	 * @param cmdString
	 */
	void pbSendCommandFeedback(String cmdString, AdvancedEvent evt, int port, DPS dps);
	
    /**
     * search the phonebook for a string
     * @param search
     */
    public void pbSendCommand_Search_Phonebook(String search);
    
    /**
     * send a dial command
     * @param uriCmd
     */
    public void pbDialCmd(String uriCmd);
    
	public void reinitialize();

}
