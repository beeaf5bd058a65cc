/*
 * Adapts a conferencing codec's phonebook to the phonebook component interface. searchDB parses
 * the request text, records folder-filter state in folder_search and current_folderID, and sends a
 * search command. Results arrive through AddContact and AddFolder into static Contacts and Folders
 * that every instance shares; searchComplete then reports a count, and queryDB returns one record
 * per 1-based cursor position, folders before contacts. A second path, pbSearch, runs a bulk
 * search for the RPM phonebook delegate: it pauses the module's sending and async feedback, and
 * heartbeatEvent counts a shared counter down to a timeout, while pbSearchComplete and
 * pbFailedRequest restore the module. A separate PhonebookEntry list backs the record update,
 * modify and delete notifications.
 */
package com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0;

import com.evvato.common.logger.ITGLogger;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.component.IPhonebookComponent;
import com.evvato.duet.devicesdk.component.PhonebookComponentEvent;
import com.evvato.duet.devicesdk.component.PhonebookComponentImpl;
import com.evvato.duet.devicesdk.type.PhonebookRecord;
import com.evvato.duet.devicesdk.type.PhonebookSearchRequest;
import com.evvato.duet.devicesdk.type.PhonebookSearchSet;
import com.evvato.duet.rpm_phonebook.IPhonebookConstants;
import com.evvato.duet.rpm_phonebook.data.Contact;
import com.evvato.duet.rpm_phonebook.data.Contacts;
import com.evvato.duet.rpm_phonebook.data.Folder;
import com.evvato.duet.rpm_phonebook.data.Folders;
import com.evvato.duet.rpm_phonebook.impl.IRPMPhonebook;
import com.evvato.duet.rpm_phonebook.impl.RPMPhonebookImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Component index 2 is handled as the corporate directory: it refuses record edits and deletes,
 * searches with type "Corporate", and is the only index for which queryDB signals end of set.
 */
public class CiscoPhonebookComponentImpl extends PhonebookComponentImpl implements IRPMPhonebook, IPhonebookConstants
{
	/**
	 * Set by initModule from the module; it stays null when the abstraction is null, and the
	 * command-sending methods dereference it without a check.
	 */
	public CiscoSX10Command _command = null;
	
    /**
     * Row limit used only by pbSendCommand_Search_Phonebook for the RPM bulk search.
     */
    private static final int SEARCH_LIMIT                 = 250;
	private SuperVideoConferencer _module = null;
	
    ////////////////////////////////////////////////////////////
    //
    // global variables
    //
    ////////////////////////////////////////////////////////////
    private int  MAX_PHONEBOOK_ENTRIES                   = 350;
    /**
     * The constructor argument is only an initial capacity, so the list can still grow past
     * MAX_PHONEBOOK_ENTRIES.
     */
    protected List _PhonebookEntryList                 = new ArrayList(MAX_PHONEBOOK_ENTRIES); 
    /**
     * initModule appends the component index once, for example "handle2" for index 2; searchDB
     * returns this value and every reported search set carries it.
     */
    private String SEARCH_HANDLE                          = "handle";
	
	/**
	 * searchDB sets this to the parent of the searched folder, "1" at the root, or "*" when the
	 * folder ID contains "Contact".
	 */
	public String curr_folder_parentfolderID			  = "*";
	/**
	 * During a folder search, only folders whose parent is this ID and contacts in this folder are
	 * counted and returned.
	 */
	private String current_folderID						  = "1";

	/**
	 * True when the search text reduces to "*" or starts with '^'; it decides whether
	 * searchComplete and queryDB work on the current folder or on the whole result set.
	 */
	private boolean folder_search						  = false;	

    ////////////////////////////////////////
    //
    // class variables
    //
    ////////////////////////////////////////
    protected PhonebookSearchRequest _searchRequest     = null;

    // ITGLogger
    private ITGLogger _logger                          = null;
    
    /**
     * Static, so all instances share a single timeout countdown; heartbeatEvent decrements it.
     */
    public static int _nFetching_Count                  = 0;
    public static boolean _bSrchStatus                  = false;

    /**
     * Created only when a non-null abstraction is given; every pb* forwarder relies on it.
     */
    private IRPMPhonebook _RPMPhonebookImpl             = null;

    /**
     * Creates the logger on first use, so it is built only when something is logged or checked.
     */
    private ITGLogger logger()
    {
        if(_logger == null)
        {
            _logger = new ITGLogger(SuperVideoConferencer.getLogger(), this);
        }
        return _logger;
    }

    public int getIndex()
    {
        return getPhonebookComponentIndex();
    }

    /**
     * The handle suffix is appended before the null check, so the handle is suffixed even without
     * a module. A null abstraction leaves _module, the delegate and _command null, and exceptions,
     * such as a failed cast, are printed and swallowed.
     */
    private void initModule( Object abstraction ){
        try
        {
            SEARCH_HANDLE = SEARCH_HANDLE + getPhonebookComponentIndex();

            if ( abstraction == null ) {
                return;
            }

            _module = (SuperVideoConferencer) abstraction;
			
			_RPMPhonebookImpl = new RPMPhonebookImpl(abstraction, this);

            if ( logger().doInfo() )
            {
                logger().itgLog( 3, 
                		         "CiscoPhonebookComponentImpl(index:" + getPhonebookComponentIndex() + ") called" );
            }

            if ( _module == null ) {
                return;
            }

            _command = _module.getCommand();
            if ( _command == null ) {
                return;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    ////////////////////////////////////////////////////////////
    //
    // public methods
    //
    ////////////////////////////////////////////////////////////

    public CiscoPhonebookComponentImpl(Object abstraction)
    {
        super((IPhonebookComponent)abstraction);
        initModule(abstraction);
    }

    public CiscoPhonebookComponentImpl(Object abstraction, int index)
    {
        super((IPhonebookComponent)abstraction, index);
        initModule(abstraction);
    }

    /**
     * Only fires the close event; it does not clear the shared contacts and folders or the entry
     * list.
     */
    public void closeSearchDB(String searchHandle)
    {
        if ( logger().doInfo() )
        {
            logger().itgLog( 3, "closeSearchDB(" + searchHandle + ") called" );
        }

        processCloseEvent(new PhonebookComponentEvent(this, searchHandle, getPhonebookComponentIndex()));
    }

    /**
     * Sends the delete to the codec only; the local list changes when deletePhonebookRecord is
     * called.
     */
    public void deleteRecord(String recordID)
    {
        if (getPhonebookComponentIndex() == 2)
        {
            // no corp support for delete record
            return;
        }
        
        if(recordID == null)
        {
            return;
        }


        if ( logger().doInfo() )
        {
            logger().itgLog( 3, "deleteRecord(" + recordID + ") called" );
        }

        try
        {
           _command.DELETE_PHONEBOOK_RECORD(recordID);
		}
        catch(Exception e)
        {
            logger().itgLog( 1, "Exception in deleteRecord:", e );
            if( logger().doDebug() ) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Repeats the corporate check, then delegates to the ID overload.
     */
    public void deleteRecord(PhonebookRecord sdr)
    {
        if (getPhonebookComponentIndex() == 2)
        {
            // no corp support for delete record
            return;
        }
        
        if(sdr == null)
        {
            return;
        }


        if ( logger().doInfo() )
        {
            logger().itgLog( 3, "deleteRecord(" + sdr + ") called" );
        }

        try
        {
           deleteRecord(sdr.getRecordID());
        }
        catch(Exception e)
        {
            logger().itgLog( 1, "Exception in deleteRecord:", e );
            if( logger().doDebug() ) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Joins the number with the non-empty folder ID, protocol and rate, separated by ';'. For
     * example, number "1234", folder "5", protocol "" and rate "768" give "1234;5;768", so a
     * field's position shifts when an earlier one is empty.
     */
    public String getfullnumber (Contact entry)
    {

	String fullnumber = entry.getContactNumber();

	if (entry.getFolderID().length() > 0){
    	fullnumber = fullnumber + ";" + entry.getFolderID();
    }

	if (entry.getProtocol().length() > 0){
    	fullnumber = fullnumber + ";" + entry.getProtocol();
    }

	if (entry.getCallRate().length() > 0){
    	fullnumber = fullnumber + ";" + entry.getCallRate();
    }

    
	return fullnumber;
	    	
    	
    }
	
    /**
     * Cursor positions are 1-based. The method returns false only for a null set or a cursor past
     * the combined folder and contact count, and true otherwise, even when no record matched or an
     * exception was caught.
     */
    public boolean queryDB(PhonebookSearchSet pss)
    {
    	
        if(pss == null) {
            return false;
        }

        if ( logger().doInfo() )
        {
            logger().itgLog( 3, "queryDB(" +  pss.getCursorPosition() + "," + pss.getSearchHandle() + ") called" );
        }

        try
        {
            PhonebookRecord record = null;
            Contacts contacts = getContacts();
            Folders folders = getFolders();

			// The bound uses the full counts even in folder mode; there, a cursor past the
			// matching count simply emits nothing.
			if(pss.getCursorPosition() > contacts.getContactCount() + folders.getFolderCount()){
				return false;
			}
			
			// record_count runs across both loops, so the current folder's subfolders take the
			// first positions and its contacts follow. For example, with 2 subfolders and 4
			// contacts, cursor 3 returns the first matching contact. After a folder match the
			// count has already reached the cursor, so the contact loop cannot emit a second
			// record.
			if(folder_search){
				int record_count = 0;
			
				for(int i=0;i<folders.getFolderCount();i++){
					if(folders.getFolder(i).getParentID().equals(current_folderID)){
						record_count++;
		
						if(record_count == pss.getCursorPosition()){
							Folder f_entry = folders.getFolder(i);
                			// A folder record carries "folder;" plus its parent ID in the number
                			// field, which lets clients tell folders from contacts.
                			record = new PhonebookRecord(f_entry.getFolderID(), f_entry.getFolderName(), "folder;" + f_entry.getParentID());
                			record.setSearchHandle(pss.getSearchHandle());
                			record.setResultNumber(pss.getCursorPosition());
                			processQueryDBEvent(new PhonebookComponentEvent(this, record, getPhonebookComponentIndex()));
							break;
						}
						
					}	
				}
					
				for (int j = 0; j < contacts.getContactCount(); j++) {		
					if(contacts.getContact(j).getFolderID().equals(current_folderID)){
						record_count++;
		                if (record_count == pss.getCursorPosition())
		                {
							Contact entry = contacts.getContact(j);
	        	            record = new PhonebookRecord(entry.getRecordID(), entry.getContactName(), getfullnumber(entry));
							record.setSearchHandle(pss.getSearchHandle());
	            	        record.setResultNumber(pss.getCursorPosition());
	                	    processQueryDBEvent(new PhonebookComponentEvent(this, record, getPhonebookComponentIndex()));						
						
		                    break;
		                }						
					}
				}
				
				
			}
			else{		
					    
	            // Unfiltered indexing puts folders first. With 3 folders and 5 contacts, cursor 3
	            // gives folder index 2 and cursor 4 gives contact index 0. A cursor of 0 produces
	            // index -1; the resulting exception is caught below and true is still returned.
	            if((pss.getCursorPosition()) <= folders.getFolderCount())
	            {
	                Folder f_entry = folders.getFolder(pss.getCursorPosition() - 1);
	                record = new PhonebookRecord(f_entry.getFolderID(), f_entry.getFolderName(), "folder;" + f_entry.getParentID());
	            }
				
	            else
	            {
	                Contact entry = contacts.getContact(pss.getCursorPosition() - folders.getFolderCount() - 1);
	                record = new PhonebookRecord(entry.getRecordID(), entry.getContactName(), getfullnumber(entry));
	               
	            }

	            record.setSearchHandle(pss.getSearchHandle());
	            record.setResultNumber(pss.getCursorPosition());
	            processQueryDBEvent(new PhonebookComponentEvent(this, record, getPhonebookComponentIndex()));			
			}
			
            // End of set is only signalled for component 2, and only when the cursor reaches the
            // size of the set: the combined count, or the matching count during a folder search.
            int set_count = folder_search ? currentFolderCount(contacts, folders) : contacts.getContactCount() + folders.getFolderCount();
            if((pss.getCursorPosition() == set_count) && getPhonebookComponentIndex() == 2)
            {
                processEndOfSetEvent(new PhonebookComponentEvent(this, pss.getSearchHandle(), getPhonebookComponentIndex()));
            }
        }
        catch(Exception e)
        {
            // Logs only when a module is attached.
            if (_module != null)
            {
                logger().itgLog( 1, "Exception in reinitialize: " + e.toString() );
            }
            if (_module != null)
            {
                if( logger().doDebug() ) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }//end of queryDB

    /**
     * Uses the same parent and folder predicates as the folder branch of queryDB, so the total
     * from searchComplete matches the cursor range that queryDB can serve.
     */
    private int currentFolderCount(Contacts contacts, Folders folders)
    {
        int count = 0;
        for(int i=0;i<folders.getFolderCount();i++){
            if(folders.getFolder(i).getParentID().equals(current_folderID)){
                count++;
            }
        }
        for (int j = 0; j < contacts.getContactCount(); j++) {
            if(contacts.getContact(j).getFolderID().equals(current_folderID)){
                count++;
            }
        }
        return count;
    }


    /**
     * Does nothing without a module. It resets the delegate, stops any timeout countdown,
     * re-enables sending and retries the pending request, then replaces the entry list and
     * republishes the capacity.
     */
    public void reinitialize()
    {
        if (_module == null) {
            return;
        }

        super.reinitialize();

        try
        {
			getRPMPhonebookImpl().reinitialize();
			pbSearchReInit(  true );
			
            _PhonebookEntryList                   = new ArrayList(MAX_PHONEBOOK_ENTRIES);
            super.updatePhonebookCapacity(MAX_PHONEBOOK_ENTRIES);
	}
        catch(Exception e)
        {
            logger().itgLog( 1, "Exception in reinitialize:", e );
            if( logger().doDebug() ) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requires a non-null ID and a non-empty label; only the name is sent to the codec.
     */
    public void updateRecord(PhonebookRecord sdr)
    {
        if (getPhonebookComponentIndex() == 2)
        {
            // no corp support for update record
            return;
        }
        
        if((sdr == null) || (sdr.getLabel() == null) || (sdr.getRecordID() == null)) {
            return;
        }

        if ( logger().doInfo() )
        {
            logger().itgLog( 3, "updateRecord(" + sdr.getRecordID() + "," + sdr.getLabel() + ") called" );
        }

        try
        {
            String name = sdr.getLabel();

            if ( name.length() == 0 ) {
                return;
            }

            _command.MODIFY_PHONEBOOK_RECORD( sdr.getRecordID(), name);
        }
        catch(Exception e)
        {
            logger().itgLog( 1, "ERROR: Component 1 updateRecord() failed. " + e.getMessage() + "\n" );
        }
    }

    ////////////////////////////////////////////////////////////
    //
    // protected methods
    //
    ////////////////////////////////////////////////////////////

    public void updatePhonebookRecord(String ID, String name, String number, String protocol, String Type, String rate)
    {
        if ( logger().doInfo() )
        {
            logger().itgLog( 3, "updatePhonebookRecord(" + ID + "," + name + "," + number + "," + protocol + "," + Type + "," + rate + ") called" );
        }
        PhonebookEntry entry;
        // An existing ID gets its name and number replaced while its protocol, type and rate are
        // kept; an unknown ID is appended, so the list holds one entry per ID added here.
        if((entry = getPhonebookRecordWithID(ID)) != null)
        {
            entry.setId(ID);
            entry.setName(name);
            entry.setNumber(number);
        }
        else
        {
            // new record
            _PhonebookEntryList.add(new PhonebookEntry(ID, name, number,protocol,Type,rate));
        }
    }

    /**
     * Linear scan that returns the first entry with an equal ID, or null.
     */
    public PhonebookEntry getPhonebookRecordWithID(String ID)
    {
        PhonebookEntry entry = null;
        int i;
        for(i=0; i< _PhonebookEntryList.size(); i++)
        {
            entry = (PhonebookEntry)_PhonebookEntryList.get(i);
            if(entry.getId().equals(ID)) {
                return entry; 
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive name match; the first hit wins.
     */
    public PhonebookEntry getPhonebookRecordWithName(String name)
    {
        PhonebookEntry entry = null;
        int i;
        for(i=0; i< _PhonebookEntryList.size(); i++)
        {
            entry = (PhonebookEntry)_PhonebookEntryList.get(i);
            if(entry.getName().equals(name)) {
                return entry; 
            }
        }
        return null;
    }

    /**
     * Removes a matching entry from the list and reports a successful delete through the module.
     */
    public void deletePhonebookRecord(String recID)
    {
        PhonebookEntry entry;
         if ( logger().doInfo() )
         {
             logger().itgLog( 3, "deletePhonebookRecord(" + recID + ") called" );
         }
        int i;
        for(i=0; i< _PhonebookEntryList.size(); i++)
        {
            entry = (PhonebookEntry)_PhonebookEntryList.get(i);
            if(entry.getId().equals(recID))
            {
                // record found.. delete from the list
                _PhonebookEntryList.remove(i);
                _module.processDeleteRecordEvent(new PhonebookComponentEvent(this, entry.getId(), true, getPhonebookComponentIndex()));
            }
        }
    }

    /**
     * Renames each entry with the matching ID and raises one update event per match through the
     * module.
     */
    public void modifyPhonebookRecord(String recID, String value)
    {
        PhonebookEntry entry;
         if ( logger().doInfo() )
         {
             logger().itgLog( 3, "ModifyPhonebookRecord(" + recID + "," + value + ") called" );
         }
        int i;
        for(i=0; i< _PhonebookEntryList.size(); i++)
        {
            entry = (PhonebookEntry)_PhonebookEntryList.get(i);
            if(entry.getId().equals(recID))
            {
                // record found.. update entry
                entry.setName(value);
                _module.processUpdateRecordEvent(new PhonebookComponentEvent(this, entry.getId(), true, getPhonebookComponentIndex()));
            }
        }
    }


    /**
     * Clears only the PhonebookEntry list; the shared contacts and folders are left intact.
     */
    public void clearSearchResults()
    {
        _PhonebookEntryList.clear();
    }

    /**
     * Negative counts are ignored, while zero is still reported as an empty set.
     */
    void updateSearchCount(int numRows)
    {
        if(numRows >= 0)
        {
            processSearchDBEvent(new PhonebookComponentEvent(this, new PhonebookSearchSet(this, "", SEARCH_HANDLE, _searchRequest, numRows), getPhonebookComponentIndex()));
        }
    }

    /**
     * Reports the entry list size as the result count.
     */
    public void updateSearchCount()
    {
        processSearchDBEvent(new PhonebookComponentEvent(this, new PhonebookSearchSet(this, "", SEARCH_HANDLE, _searchRequest, _PhonebookEntryList.size()), getPhonebookComponentIndex()));
    }

    /**
     * Static, so every component instance reads and fills the same collections; clearing them from
     * one component also clears what another would serve.
     */
    private static final Contacts _contacts = new Contacts();
    private static final Folders _folders = new Folders();
	
	public Contacts getContacts(){
    	return _contacts;	
	}
	
	/**
	 * Scans every contact without stopping, so the last match wins; returns null when none
	 * matches.
	 */
	public Contact getContactbyRecID(String recordID){
		Contact entry = null;
		int i;
		Contacts contacts = getContacts();
		for (i = 0; i < contacts.getContactCount(); i++) {		
			if(contacts.getContact(i).getRecordID().equals(recordID)){
				entry = contacts.getContact(i);
			}
		}
        return entry; 
	}
	
	
	public Folders getFolders(){
    	return _folders;	
	}

    /**
     * searchDB does not call this, so added contacts and folders accumulate until it runs.
     */
    public void clearSrchResult()
    {
		_contacts.removeAllContact();
		_folders.removeAllFolder();		

    }


	/**
	 * Reports a result set of size 0 under the current handle and request.
	 */
	public void searchEMPTY(){

        if ( logger().doInfo() )
        {
            logger().itgLog( 3, "searchEMPTY() called" );
        }
				
        try 
        {
            processSearchDBEvent(new PhonebookComponentEvent(this, new PhonebookSearchSet(this, "", SEARCH_HANDLE, _searchRequest, 0), getPhonebookComponentIndex()));
		}
        catch(Exception e) 
        {
            e.printStackTrace();
        }
		
	}	
	
	/**
	 * The total sets the cursor range for queryDB: the current folder's direct children in folder
	 * mode, or all folders plus contacts otherwise.
	 */
	public void searchComplete(){
		
        if ( logger().doInfo() )
        {
            logger().itgLog( 3, "searchComplete() called" );
        }
        int total_count = 0;
				
        try 
        {
           	Contacts contacts = getContacts();
			Folders folders = getFolders();
			
			if(folder_search){
				
	            if ( logger().doInfo() )
    	        {
        	        logger().itgLog( 3, "Folder Parsing" );
            	}

				total_count = currentFolderCount(contacts, folders);
			}
			else{
				
	            if ( logger().doInfo() )
    	        {
        	        logger().itgLog( 3, "All Results" );
            	}

				
				total_count = contacts.getContactCount() + folders.getFolderCount();
			}
							
            processSearchDBEvent(new PhonebookComponentEvent(this, new PhonebookSearchSet(this, "", SEARCH_HANDLE, _searchRequest, total_count), getPhonebookComponentIndex()));
		}
        catch(Exception e) 
        {
            e.printStackTrace();
        }
	}
	
	public void AddContact(Contact contact){
		_contacts.addContact(contact);
	}

	public void AddFolder(Folder folder){
		_folders.addFolder(folder);
	}
		
	/**
	 * Clamps to the range 1 to 65534, for example 0 becomes 1 and 70000 becomes 65534. It logs
	 * warnings above 350 and 1000, and the new cap applies to later searchDB calls and the
	 * reported capacity.
	 */
	public void UpdateMaxPBEntries(int max_entry){
		if(max_entry < 1){
			max_entry = 1; 
		}else if(max_entry > 65534){
			max_entry = 65534; 
		}
		logger().itgLog(3, "UpdateMaxPBEntries(" + max_entry + ") for " + getPhonebookComponentIndex());

		if(max_entry > 350){
			logger().itgLog(2, "WARNING: Larger limits may result in corrupt data and long wait times - especially when connection to codec is via serial communication!"); 
		}
		
		if(max_entry > 1000){
			logger().itgLog(2, "WARNING: Codec may further limit search!"); 
		}
		
		
		MAX_PHONEBOOK_ENTRIES = max_entry;
		super.updatePhonebookCapacity(MAX_PHONEBOOK_ENTRIES);

	}
	/**
	 * Empty text returns "" without sending anything. Otherwise the text is parsed, folder state
	 * is set, any previous entry list is cleared and the codec search is sent.
	 */
	public String searchDB(PhonebookSearchRequest sr)
	{
        if(sr == null) {
            return "";
        }

        if ( logger().doInfo() )
        {
            logger().itgLog( 3, "searchDB(" + sr.getSearchText() +  ") called" );
        }

        String text = sr.getSearchText();
		String searchString = "";
		String folderID = "";
		
		// search text may carry a folder ID after '^'
	    int value = text.indexOf("^"); 
			
		// With '^' after text, "abc^5" searches "abc" in folder 5 with folder_search false, while
		// "*^5" lists folder 5; a missing second token defaults the folder to "1". A leading '^'
		// always turns on folder mode for the first token's folder.
		if(value != -1){
	    	String[] tokens = StringUtils.split(text, "^");
			
			if(value>0){			
				searchString = tokens[0];
				if (searchString.startsWith("*") && searchString.length() > 1){
					searchString = searchString.substring(1);
				}		
	    		
				folderID = (tokens.length > 1) ? tokens[1] : "1";	     		
				current_folderID = folderID;
				
				if(searchString.equals("*")){				
					folder_search = true;				
				}
				else{				
					folder_search = false;				
				}
				
			}else{
		    	folderID = tokens[0];
				current_folderID = folderID;
				folder_search = true;
			}			
		}
		else{

			// Without '^', a leading '*' is stripped unless it is the whole text, so "*abc"
			// searches "abc"; a bare "*" lists the root folder "1".
			searchString = text;
			
			if(searchString.startsWith("*") && searchString.length() > 1){
				searchString = searchString.substring(1);				
			}		

			if(searchString.equals("*")){
				
				folder_search = true;				
			}
			else{
				
				folder_search = false;
			}
			current_folderID = "1";
		}

       if(text.length() >= 1)
        {
			// The root folder "1" is sent as an empty folder ID with parent "1". For any other ID
			// the parent is taken from the last loaded folder with that ID, and is left unchanged
			// if none is found.
			if (folderID.equals("1")){				
				folderID = "";
			}
			
            if(!folderID.equals("")){
            	
 				Folders folders = getFolders();

				for(int i=0;i<folders.getFolderCount();i++){
					if(folders.getFolder(i).getFolderID().equals(folderID)){
										
						curr_folder_parentfolderID = folders.getFolder(i).getParentID();
					}
				}
										
			}
            else{
                curr_folder_parentfolderID = "1";    
            }
			
			// A folder ID containing "Contact" resets the search to the root, with an empty ID,
			// parent "*" and current folder "1".
			if(folderID.indexOf("Contact") != -1){
            	folderID = "";
            	curr_folder_parentfolderID = "*";                                 
            	current_folderID = "1";
 
			}			

			String type = (getPhonebookComponentIndex() == 2 ) ? "Corporate":"Local";

			// Reference comparison works here because type is always one of the two string
			// literals above.
			if (type == "Corporate")
			{
				// add in checking here if we want to search on folders or not....
				boolean Corp_Folder_Search_Enabled = false;
				
				// Only "True" or "False", in any case, are accepted; any other value is logged and
				// treated as false. Without the filter, corporate searches drop folder mode, so
				// counts and cursors cover all results.
				if(_module.getProperty("FILTER_CORP_FOLDER").equalsIgnoreCase("True"))
				{
					Corp_Folder_Search_Enabled = true;
				}
				else if(_module.getProperty("FILTER_CORP_FOLDER").equalsIgnoreCase("False"))
				{
					Corp_Folder_Search_Enabled = false;
				}
				else
				{
					logger().itgLog(2, "FILTER_CORP_FOLDER not set correctly setting to false!" );
					Corp_Folder_Search_Enabled = false;
				}

				if (!Corp_Folder_Search_Enabled)
				{
					folder_search = false;
	
		            if ( logger().doInfo() )
    		        {
        		        logger().itgLog( 3, "Phonebook type is corporate and FILTER_CORP_FOLDER is false - All results will be returned!");
            		}
				}
			}
			
            // The request is stored before sending so that later search-set events report it; the
            // offset of -1 and the current cap go with the command.
            clearSearchResults();
            _searchRequest = sr;
            _command.SEARCH_PHONEBOOK(searchString, type, MAX_PHONEBOOK_ENTRIES, -1,folderID);
            return SEARCH_HANDLE;
        }

        return "";
	}
	
	/**
	 * Marks the module as running an RPM search, then fetches up to SEARCH_LIMIT rows from offset
	 * 0.
	 */
	public void pbSendCommand_Search_Phonebook(String string)
	{

        _module.rpmPBSearch = true;

        pbSearch(string, SEARCH_LIMIT, 0);    
	}
    
	/**
	 * Before sending, it pauses async feedback and outgoing sends and arms a countdown of 3
	 * heartbeats. If no completion arrives, the third heartbeat calls pbFailedRequest.
	 */
	public void pbSearch(String filter, int limit, int offset)
	{
		_module.setAsyncFeedbackOn(false, true);
		_module.setSendState(false);
		setFetchingCounter(3);
		_command.SEARCH_PHONEBOOK("", filter, limit, offset, "", true);
	}
	
		/**
		 * Tells the delegate first, then restores the module's normal sending and feedback.
		 */
		public void pbFailedRequest(String failedWhy)
		{
			_RPMPhonebookImpl.pbFailedRequest(failedWhy);
			pbSearchCleanUp();
		}
    
		/**
		 * Zeroing the counter stops heartbeatEvent from timing out; retryRequest is called only
		 * when searching is true.
		 */
		private void pbSearchReInit(boolean searching)
		{
			setFetchingCounter(0);
			_module.setSendState(true);
			
			if (searching)
			{
				_module.retryRequest();
			}
		}

		/**
		 * Restores sending and async feedback without a retry, then queries the device and turns
		 * echo off.
		 */
		private void pbSearchCleanUp()
		{
			pbSearchReInit( false );
			_module.setAsyncFeedbackOn(true, false);
			_module.queryDevice();
			// turn off echo!
			_module.ECHO_OFF();
		}
    
		/**
		 * If the delegate throws, the exception is printed and the cleanup is skipped, so sending
		 * stays paused.
		 */
		public void pbSearchComplete()
		{
			try
			{
			    _RPMPhonebookImpl.pbSearchComplete();
				pbSearchCleanUp();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	
	/**
	 * Writes the static counter shared by all instances.
	 */
	public void setFetchingCounter(int count)
	{
		_nFetching_Count = count;
		return;
	}
	
	public int getFetchingCounter()
	{
		return _nFetching_Count;
	}

	public void pbSendCommandFeedback(String msg, AdvancedEvent advEv, int zone)
	{
		_module.sendCommandFeedback(msg, advEv, zone);
		return;
	}
    
	public void pbSendCommandFeedback(String msg, AdvancedEvent advEv, int zone, DPS dps)
	{
		_module.sendCommandFeedback(msg, advEv, zone, dps);
		return;
	}
	
	public void pbDialCmd(String sNum)
	{
		_RPMPhonebookImpl.pbDialCmd(sNum);
	}

	/**
	 * reinitialize calls through this cast, so it depends on the delegate being an
	 * RPMPhonebookImpl.
	 */
	public RPMPhonebookImpl getRPMPhonebookImpl()
	{
		return (RPMPhonebookImpl)_RPMPhonebookImpl;
	}

	/**
	 * Counts down only while positive, and only the step that reaches 0 fails the search. For
	 * example, 3 goes to 2, then 1, then 0 and fails on the third heartbeat; completion resets the
	 * counter to 0 first, which prevents the failure.
	 */
	public void heartbeatEvent()
	{
		if (_nFetching_Count > 0)
		{
			_nFetching_Count--;

			if (_nFetching_Count == 0)
			{
				pbFailedRequest("reached end of delay, no search results received,restore all to normal");
			}
		}	
	}

	/**
	 * This and the remaining pb* methods forward to the RPM delegate, which is null when the
	 * component was built without an abstraction.
	 */
	public void pbHandleCommandEvent(Event evt)
	{
		_RPMPhonebookImpl.pbHandleCommandEvent(evt);
	}
    
	public void pbAddPhonebookData(Folders folders, Contacts contacts, boolean write)
	{
		_RPMPhonebookImpl.pbAddPhonebookData(folders, contacts, write);
	}
	
	public int getContactsWritten()
	{
		return _RPMPhonebookImpl.getContactsWritten();
	}

	public void pbAddContact(Contact contact)
	{
		_RPMPhonebookImpl.pbAddContact(contact);
	}

	public void pbAddFolder(Folder folder)
	{
		_RPMPhonebookImpl.pbAddFolder(folder);
	}
    
	public void pbAddPhonebookData(boolean write)
	{
		_RPMPhonebookImpl.pbAddPhonebookData(write);
	}
    
	public String getSecondPhonebookName()
	{
		return _RPMPhonebookImpl.getSecondPhonebookName();
	}

	public int pbGetQueuedPort()
	{
        return _RPMPhonebookImpl.pbGetQueuedPort();
	}
	
	public void pbRefresh(String dps, int dpsPort)
	{
		_RPMPhonebookImpl.pbRefresh(dps, dpsPort);
	}
}
