package com.evvato.duet.impl.biamp.tesira.dr2_0_0;

import com.evvato.duet.devicesdk.component.IPhonebookComponent;
import com.evvato.duet.devicesdk.component.PhonebookComponentEvent;
import com.evvato.duet.devicesdk.component.PhonebookComponentImpl;
import com.evvato.duet.devicesdk.type.PhonebookRecord;
import com.evvato.duet.devicesdk.type.PhonebookSearchRequest;
import com.evvato.duet.devicesdk.type.PhonebookSearchSet;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.tools.sony.evid100.text.dr1_0_0.NumericUtil;
import com.evvato.duet.util.Timer;
import com.evvato.duet.util.TimerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Speed Dial is a virtual phonebook. It keeps its records in the speed dial
 * label and number attributes of a Tesira dialer control, which is selected
 * with activatePhonebook().
 */


public class VirtualPhonebook extends PhonebookComponentImpl implements IMainProcessListener, TimerListener {
	//maximum number of speed dial entries
	public static final int MAX_SPEEDDIAL_ENTRIES = 16;
	private int myIndex; //index of this control
	private BiampProtocolInfo dialerInfo = null; //info that is used by the protocol machine

	private PhonebookRecord records[]; //array of local records

	private IVirtualComponentListener listener; //use the listener of the main processor
	private int pollRequest = 0; //poll counter, the dialer is only queried on every 10th poll
	private static final int POLL_COUNT_REQUEST = 10; //query every 10th request to the dialer

	private List  searchedList; //search results
	private PhonebookSearchRequest mySearchRequest; //last search request

	private String mySearchKey; //special search key for this control
	private Timer startPhonebookSeach; //fires the search results event shortly after a search

	/**
	 * Creates the blank speed dial records and the search list.
	 *
	 * @param caller object delegating the duties, normally the control device
	 * @param listener the listener that will handle the controls
	 * @param index the index of the control
	 */
	public VirtualPhonebook(IPhonebookComponent caller, IVirtualComponentListener listener, int index ){
		super(caller,index);
		this.listener = listener;
		myIndex = index;
		// Holds one record per speed dial slot, IDs "1".."16" with empty label and number.
		records =new PhonebookRecord[MAX_SPEEDDIAL_ENTRIES];
		for(int x=0; x<records.length;x++) {
			records[x] = new PhonebookRecord(NumericUtil.itoa(x+1), "", "");
		}
		searchedList = new ArrayList();
		// The search handle is "key" plus the control index, e.g. "key2" for index 2, so every
		// search of this control returns the same handle.
		mySearchKey = new StringBuffer("key").append(index).toString();


	}

	/**
	 * Sets up the dialer information used in
	 * the messages to be sent to the Tesira.
	 * @param dialerTag The tag of the Tesira dialer control instance to monitor
	 * @param line The line to monitor
	 */
	public void activatePhonebook(String dialerTag, int line) {
		// A null or empty tag leaves the phonebook inactive, so setRecord, poll and getInitialized
		// send nothing.
		if (dialerTag != null && dialerTag.length() > 0) {
			this.dialerInfo = new BiampProtocolInfo(dialerTag, "", line, 0);
			//report the phonebook capacity
			updatePhonebookCapacity(MAX_SPEEDDIAL_ENTRIES);
		}
	}



	/**
	 * This sends the proper messages to the Tesira to set up the phone number and
	 * caption for the dialer.
	 * @param sdr Speed dial record containing the label and the number
	 */
	private void setRecord(PhonebookRecord sdr) {
		if(dialerInfo!=null) {
			// Works on a copy so the shared dialerInfo keeps its own index2 and attribute code.
			BiampProtocolInfo info = new BiampProtocolInfo(dialerInfo);
			info.setIndex2(NumericUtil.ATOI(sdr.getRecordID()));
			info.setAttributeCode("speedDialLabel");
			// Values are sent quoted; label and number go out as two separate set commands on the
			// poll queue.
			ByteBuffer out = BiampProtocolMachine.buildBiampMessage(info, "set", new StringBuffer("\"").append(sdr.getDisplayText()).append("\"").toString());
			listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
			info.setAttributeCode("speedDialNum");
			out = BiampProtocolMachine.buildBiampMessage(info, "set",new StringBuffer("\"").append(sdr.getNumber()).append("\"").toString());
			listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
		}
	}
	@Override
	public String searchDB(
			PhonebookSearchRequest sr) {

		mySearchRequest = sr;
		//search algorithm
		if(sr.getSearchText().equals("*")){
			this.searchedList.clear();
			for(int x=0;x<records.length;x++) {
				this.searchedList.add(records[x]);
			}

		}else {
			String sSearchText = sr.getSearchText();
			this.searchedList.clear();
			for(int x=0;x<records.length;x++) {
				if (records[x].getDisplayText().toLowerCase().indexOf(sSearchText.toLowerCase()) >= 0) {
					this.searchedList.add(records[x]);
				}
			}
		}

		// The search results event is sent from the timer 100 ms later, so the search key is
		// returned before the event arrives. A new timer is made on each search, and only the
		// latest one is matched in handleTimerEvent.
		startPhonebookSeach=new Timer(this,100);
		startPhonebookSeach.start();
		return mySearchKey;
	}
	/**
	 * Clears the local search results and sends the close event
	 * @see IPhonebookListener#closeSearchDB(java.lang.String)
	 */
	@Override
	public void closeSearchDB(String searchHandle) {
		/*
		 * For this control, it will delete the local list
		 */
		searchedList.clear();
		processCloseEvent(new PhonebookComponentEvent(this,searchHandle,myIndex));
	}

	/**
	 * If the index is valid, this will blank out that record of the phonebook
	 * and update it in the dialer control.
	 * @see IPhonebookListener#deleteRecord(java.lang.String)
	 * @param recordID the index to delete
	 */
	@Override
	public void deleteRecord(String recordID) {
		int loc = NumericUtil.ATOI(recordID);
		// Only IDs 1..16 are accepted; anything else, including a non-numeric ID, is reported as a
		// failed delete and leaves the records as they were.
		if(loc>0 && loc<=MAX_SPEEDDIAL_ENTRIES) {
			records[loc-1] = new PhonebookRecord(recordID,"","");
			setRecord(records[loc-1]);
			processDeleteRecordEvent(new PhonebookComponentEvent(this,recordID,true,myIndex));
		}else {
			processDeleteRecordEvent(new PhonebookComponentEvent(this,recordID,false,myIndex));
		}

	}

	/**
	 * If the record ID is valid, this will blank out that record of the phonebook
	 * and update it in the dialer control.
	 * @see IPhonebookListener#deleteRecord(com.evvato.duet.devicesdk.type.PhonebookRecord)
	 * @param sdr the record to delete
	 */
	@Override
	public void deleteRecord(PhonebookRecord sdr) {
		int loc = NumericUtil.ATOI(sdr.getRecordID());
		if(loc>0 && loc<=MAX_SPEEDDIAL_ENTRIES) {
			records[loc-1] = new PhonebookRecord(sdr.getRecordID(),"","");
			setRecord(records[loc-1]);
			processDeleteRecordEvent(new PhonebookComponentEvent(this,sdr.getRecordID(),true,myIndex));
		}else {
			processDeleteRecordEvent(new PhonebookComponentEvent(this,sdr.getRecordID(),false,myIndex));
		}

	}


	/**
	 * If the record ID is valid, this will update that record of
	 * the phonebook and update it in the dialer control.
	 * @see IPhonebookListener#updateRecord(com.evvato.duet.devicesdk.type.PhonebookRecord)
	 * @param sdr the record object to store in the phone book
	 */
	@Override
	public void updateRecord(PhonebookRecord sdr) {
		int loc = NumericUtil.ATOI(sdr.getRecordID());
		// A valid update stores a copy of the caller's record, then pushes its label and number to
		// the dialer before the success event.
		if(loc>0 && loc<=MAX_SPEEDDIAL_ENTRIES) {
			records[loc-1] = new PhonebookRecord(sdr);
			setRecord(records[loc-1]);
			processUpdateRecordEvent(new PhonebookComponentEvent(this,sdr.getRecordID(),true,myIndex));
		}else {
			processUpdateRecordEvent(new PhonebookComponentEvent(this,sdr.getRecordID(),false,myIndex));
		}

	}

	/**
	 * Scrolls through the local list and returns each item one by one.
	 *
	 * @see IPhonebookListener#queryDB(com.evvato.duet.devicesdk.type.PhonebookSearchSet)
	 * @param pss the search set holding the cursor positions
	 */
	@Override
	public boolean queryDB(PhonebookSearchSet pss) {
		// With an empty result list no events are sent and false is returned, even for cursor 0.
		if(searchedList.size() > 0){
			if(pss.getCursorPosition() == 0) {
				// Start Of Set
				processStartOfSetEvent(new PhonebookComponentEvent(this,mySearchKey,myIndex));
			}else {
				if(pss.getCursorPosition() == searchedList.size()+1) {
					// End Of Set

					this.processEndOfSetEvent(new PhonebookComponentEvent(this,mySearchKey,myIndex));
				}else {
					int index = pss.getCursorPosition()-1;

					PhonebookRecord record = (PhonebookRecord)searchedList.get(index);
					record.setSearchHandle(mySearchKey);
					if(pss.getCursorPosition() == pss.getBackwardCursorPosition()) {
						record.setResultNumber(1);
					}else {
						// The result number is counted from the backward cursor; e.g. cursor 5
						// with backward cursor 3 gives result 3.
						record.setResultNumber(pss.getCursorPosition() - pss.getBackwardCursorPosition()+1);
					}
					processQueryDBEvent(new PhonebookComponentEvent(this,record,myIndex));
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Interrogates the response from the dialer control and updates
	 * the local phonebook accordingly
	 * @see IMainProcessListener#processResponse(com.evvato.duet.tools.lang.biamp.tesira.dr2_0_0.ByteBuffer, com.evvato.duet.tools.lang.biamp.tesira.dr2_0_0.ByteBuffer)
	 */
	@Override
	public void processResponse(ByteBuffer responseMsg, ByteBuffer response) {
		//+OK "value":1

		if(response.startsWith("+OK")) {
			// Responses addressed to another control start with a different instance tag and are
			// ignored here.
			if(dialerInfo!=null && responseMsg.startsWith(dialerInfo.getInstanceTag())) {
				// Replies to set commands carry nothing to store, so only get replies update the
				// local records.
				if(responseMsg.indexof("set")>0) {

				}else if(responseMsg.indexof("get")>0) {
					if(responseMsg.indexof("speedDialNum")>0) {
						BiampProtocolInfo info = new BiampProtocolInfo(dialerInfo);
						info.setAttributeCode("speedDialNum");
						ByteBuffer t = BiampProtocolMachine.buildBiampMessage(info, "get");
						// Strips the "<tag> get speedDialNum" prefix plus the separating space
						// from the echoed command, leaving only the slot number to parse.
						t = responseMsg.delete(t.length()+1);
						int loc = NumericUtil.ATOI(t.toString());
						if(loc>0 && loc<=MAX_SPEEDDIAL_ENTRIES) {
							String number = ParserHelper.getBoundString(response.toString(), "\"", "\"");
							PhonebookRecord record= records[loc-1];
							// A record is replaced, not edited, and only when the value actually
							// changed.
							if(!number.equals(record.getNumber())) {
								records[loc-1] = new PhonebookRecord(record.getRecordID(),record.getDisplayText(),number);
							}

							// Slot 16's number is the last reply of a full query round, so its
							// arrival marks the dialer as initialized; if that one reply fails,
							// the flag stays false.
							if(loc==VirtualPhonebook.MAX_SPEEDDIAL_ENTRIES) {
								dialerInfo.setInitialized(true);
							}
						}
					}
					if(responseMsg.indexof("speedDialLabel")>0) {
						BiampProtocolInfo info = new BiampProtocolInfo(dialerInfo);
						info.setAttributeCode("speedDialLabel");
						ByteBuffer t = BiampProtocolMachine.buildBiampMessage(info, "get");
						// Same prefix strip as for numbers; what remains is the slot index of this
						// label.
						t = responseMsg.delete(t.length()+1);
						int loc = NumericUtil.ATOI(t.toString());
						if(loc>0 && loc<=MAX_SPEEDDIAL_ENTRIES) {
							String label = ParserHelper.getBoundString(response.toString(), "\"", "\"");
							PhonebookRecord record= records[loc-1];
							if(!label.equals(record.getLabel())) {
								records[loc-1] = new PhonebookRecord(record.getRecordID(),label,record.getNumber());
							}

						}
					}
				}else if(responseMsg.indexof("subscribe")>0) {

				}
			}
		}
	}

	/**
	 * Subscriptions are not relevant to this protocol.
	 * @see IMainProcessListener#processSubscription(com.evvato.duet.tools.lang.biamp.tesira.dr2_0_0.ByteBuffer)
	 */
	@Override
	public void processSubscription(ByteBuffer msg) {

	}

	/**
	 * On every 10th call, queries the dialer control for all speed dial
	 * labels and numbers; the responses update the local phone book
	 * @see IMainProcessListener#poll()
	 */
	@Override
	public void poll() {
		// The counter runs 1..10 and wraps, so the dialer is queried on the 10th, 20th, 30th call
		// and so on; e.g. after pollRequest 10 the next call gives (10%10)+1 = 1.
		pollRequest = (pollRequest%POLL_COUNT_REQUEST) + 1;
		if(dialerInfo!=null && pollRequest==POLL_COUNT_REQUEST) {
			BiampProtocolInfo info = new BiampProtocolInfo(dialerInfo);
			// Speed dial slots on the dialer are numbered from 1, matching record IDs "1".."16"
			// and array slots 0..15.
			for(int x=1;x<=MAX_SPEEDDIAL_ENTRIES;x++) {
				info.setAttributeCode("speedDialLabel");
				ByteBuffer out = BiampProtocolMachine.buildBiampMessage(info, "get",x);
				listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
				info.setAttributeCode("speedDialNum");
				out= BiampProtocolMachine.buildBiampMessage(info, "get",x);
				listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
			}
		}

	}
	@Override
	public void refresh() {
		super.refresh();

	}

	@Override
	public void reinitialize() {
		// The local slots are blanked; the dialer's values come back only through later get
		// replies.
		for(int x=0;x<records.length;x++) {
			records[x] = new PhonebookRecord(NumericUtil.itoa(x+1), "", "");
		}
		super.reinitialize();
	}

	public void dispose() {
		listener = null;
		// After dispose, any call that reaches the listener or the records fails with a
		// NullPointerException.
		records = null;

	}

	/**
	 * Asks the dialer for its current speed dial labels and
	 * numbers.
	 */
	@Override
	public void getInitialized() {
		if(dialerInfo!=null) {
			BiampProtocolInfo info = new BiampProtocolInfo(dialerInfo);
			// Sends the same 32 get commands as a poll round, but right away, without waiting for
			// the poll counter.
			for(int x=1;x<=MAX_SPEEDDIAL_ENTRIES;x++) {
				info.setAttributeCode("speedDialLabel");
				ByteBuffer out = BiampProtocolMachine.buildBiampMessage(info, "get",x);
				listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
				info.setAttributeCode("speedDialNum");
				out= BiampProtocolMachine.buildBiampMessage(info, "get",x);
				listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
			}
		}

	}
	/**
	 * Returns the Initialized status of the dialer control
	 */
	@Override
	public boolean isInitialized() {
		if(dialerInfo!=null) {
			return dialerInfo.isInitialized();
		}
		return false;
	}

	/**
	 * Returns the index of this control.
	 */
	@Override
	public int getIndex() {
		return myIndex;
	}

	@Override
	public void handleTimerEvent(Timer timer) {
		if(timer.equals(startPhonebookSeach)) {
			// The set size is taken when the timer fires, so a closeSearchDB in between reports
			// zero results.
			processSearchDBEvent(new PhonebookComponentEvent(this,new PhonebookSearchSet(this, "", mySearchKey, this.mySearchRequest, searchedList.size()),myIndex));
		}
	}

}
