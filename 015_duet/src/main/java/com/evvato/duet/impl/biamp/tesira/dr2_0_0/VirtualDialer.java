/*
 * Maps dialer operations onto Tesira text commands and keeps the dialer state up to date from the
 * processor's replies and subscription pushes. Every outgoing message is built by
 * BiampProtocolMachine and handed to the listener, with a queue type: commands go on CMD_QUEUE and
 * status reads on POLL_QUEUE. activateDialer must run first, because it sets the two instance tags
 * and info objects that the other methods check before they send anything. getInitialized sends a
 * batch of gets and subscriptions, and the reply to its final request marks the dialer
 * initialized. processSubscription and processResponse then turn the incoming text into hook,
 * dialing, auto-answer, last-number and incoming-call updates.
 */
package com.evvato.duet.impl.biamp.tesira.dr2_0_0;

import com.evvato.duet.devicesdk.base.ComponentEventObjectPool;
import com.evvato.duet.devicesdk.base.ComponentEventPoolableObjectFactory;
import com.evvato.duet.devicesdk.component.DialerComponentEvent;
import com.evvato.duet.devicesdk.component.DialerComponentImpl;
import com.evvato.duet.devicesdk.component.IDialerComponent;
import com.evvato.duet.devicesdk.type.DialerStatus;
import com.evvato.duet.devicesdk.type.PhonebookRecord;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.tools.sony.evid100.text.dr1_0_0.NumericUtil;

import java.text.MessageFormat;

/**
 * VirtualDialer simply implements the DialerComponentImpl class and
 * provides the mappings to the Tesira DR2.0.0 processor
 */

public class VirtualDialer extends DialerComponentImpl 
	implements IMainProcessListener {
	
	/**
	 * Speed-dial numbers from 1 to 16 are accepted; anything outside that range is ignored without
	 * sending anything.
	 */
	private static final int MAX_SPEEDDIAL_ENTRIES = 16;
	
	// Constructor member variables
	private IVirtualComponentListener      listener;
	/**
	 * Event objects are borrowed from this pool for each incoming-call report and returned
	 * afterwards; dispose sets it to null.
	 */
	private ComponentEventObjectPool       m_DialerComponentEventObjectPool;
	/**
	 * This index is passed into incoming-call events and becomes the first field of every
	 * subscription label built in getInitialized.
	 */
	private int                            myIndex;
	
	// Biamp Tesira
	private String                         dialerTag                = "";
	/**
	 * Both tags stay empty until activateDialer runs; poll, getInitialized and getCallerID send
	 * nothing while either tag is empty.
	 */
	private String                         controlStatusTag         = "";
	/**
	 * Null until activateDialer runs; the dial methods use it as their activation guard, and its
	 * initialized flag is what isInitialized reports.
	 */
	private BiampProtocolInfo              dialerInfo;
	private BiampProtocolInfo              controlStatusInfo;
	/**
	 * Set from ringing reports; a caller-ID reply raises an incoming-call event only while this is
	 * true.
	 */
	private boolean                        incomingCall             = false;
	
	/**
	 * The index goes both to the superclass and to myIndex, which later labels subscriptions and
	 * events.
	 */
	public VirtualDialer(IDialerComponent caller, IVirtualComponentListener listener, int index) {
		super(caller, index);
		// save our listener for later use        
        this.listener = listener;
        this.myIndex  = index;
        
        // create pool of DialerComponentEvents for now
        if (componentEventClass == null) {        	
            // The event class is loaded once and stored in a static field that all instances
            // share; a failed lookup becomes a NoClassDefFoundError, so construction fails instead
            // of leaving a pool with no class.
            try {
                componentEventClass = Class.forName("com.evvato.duet.devicesdk.component.DialerComponentEvent");
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        
        // Each instance builds its own pool, even though the event class it uses is shared.
        m_DialerComponentEventObjectPool = new ComponentEventObjectPool (new ComponentEventPoolableObjectFactory (componentEventClass));
	}
	
	static Class componentEventClass;
	
	/**
	 * Calling this again replaces both info objects with new ones built from the new tags; their
	 * attribute and indexes start empty or zero and are filled in per request.
	 */
	public void activateDialer(String dialerTag, String controlStatusTag) {
		this.dialerTag = dialerTag;
		this.controlStatusTag = controlStatusTag;
		
		this.dialerInfo = new BiampProtocolInfo(this.dialerTag, 
				                                "", 
				                                0, 
				                                0);
		
		this.controlStatusInfo = new BiampProtocolInfo(this.controlStatusTag,
				                                       "", 
				                                       0,
				                                       0);
	}
	
	private void updateIncomingCall(String CallerID) {
		// create event
        try {
        	// Borrows a pooled event that carries this component, the caller ID and the index,
        	// fires it, then returns it; any exception along the way is swallowed, so that
        	// incoming-call report is silently dropped.
        	DialerComponentEvent evt = (DialerComponentEvent) 
        	m_DialerComponentEventObjectPool.borrowObject(this, 
        			                                      CallerID, 
        			                                      this.myIndex);
        	
            
            // report the incoming call and fire the event
            processIncomingCallEvent(evt);
            
            // cleanup
            m_DialerComponentEventObjectPool.returnObject(evt);
            
        }
        catch (Exception ex) {
            // skip update
        }
	}
	
	/**
	 * Sends a get for the cid attribute on the command queue; the reply is handled in the cid
	 * branch of processResponse.
	 */
	private void getCallerID() {
		// make sure the instance tags are set
		if (dialerTag.length() > 0 && controlStatusTag.length() > 0) {
			// status variable update
			BiampProtocolInfo bpInfo = new BiampProtocolInfo(controlStatusTag, 
					                                         "cid", 
					                                         0, 
					                                         0);
			
			// build message
			ByteBuffer requestMsg = BiampProtocolMachine.buildBiampMessage(bpInfo, "get");
			
			// send the message
			listener.processCommand(this, requestMsg, ProcessQueueType.CMD_QUEUE);					
		}
	}
	
	/**
	 * responseMsg is the request that was sent and response is the device's reply. Only replies
	 * that start with "+OK" are looked at, and the request's leading instance tag decides whether
	 * the dialer block or the control/status block handles it. Because indexof must be greater
	 * than 0, a keyword at the very start of the request does not count.
	 */
	public void processResponse(ByteBuffer responseMsg, ByteBuffer response) {
		if (response.startsWith("+OK")) {
			// most response will be + OK
			if (dialerInfo != null && responseMsg.startsWith(dialerInfo.getInstanceTag())) {
				// ignore responses to set commands
				if (responseMsg.indexof("set") <= 0) {
					// Of the dialer-block gets, only displayNameLabel matters: it is the last
					// request getInitialized sends, so its reply marks both info objects
					// initialized.
					if (responseMsg.indexof("get") > 0) {
						if (responseMsg.indexof("displayNameLabel") > 0) {
							dialerInfo.setInitialized(true);
							controlStatusInfo.setInitialized(true);
						}
					}
					else if (responseMsg.indexof("subscribe") > 0) {
						
					}
				}
			}
			else if (controlStatusInfo != null && responseMsg.startsWith(controlStatusInfo.getInstanceTag())) {
				// For a set, the new auto-answer value is read from the request that was sent
				// (whether it contains "true"), not from the reply.
				if (responseMsg.indexof("set") > 0) {
					// autoAnswer set return
					if (responseMsg.indexof("autoAnswer") > 0) {
						this.updateAutoAnswer(responseMsg.indexof("true") > 0);
					}
				}
				else if (responseMsg.indexof("get") > 0) {
					// autoAnswer get return
					if (responseMsg.indexof("autoAnswer") > 0) {
						this.updateAutoAnswer(response.endsWith("true"));
					}
					else if (responseMsg.indexof("dialing") > 0) {
						// A dialing value of false does not say whether a call is up, so the
						// status falls back to the current hook state.
						if (response.endsWith("true")) {
							this.updateDialerStatus(DialerStatus.DIALING);
						}
						// because we do not have a way to
						// query current dialer status, assume
						// that if we're off hook, then
						// we're connected
						else {
							if (this.isOffHook()) {
								this.updateDialerStatus(DialerStatus.CONNECTED);
							}
							else {
								this.updateDialerStatus(DialerStatus.DISCONNECTED);        						
							}
						}
					}
					else if (responseMsg.indexof("hookState") > 0) {
						// A reply ending in "1" means off hook; the connected or disconnected
						// status is then derived from that hook state.
						this.updateOffHook(response.endsWith("1"));
	        			
						// because we do not have a way to
						// query current dialer status, assume
						// that if we're off hook, then
						// we're connected
	        			if (this.isOffHook()) {
	        				this.updateDialerStatus(DialerStatus.CONNECTED);
	        			}
	        			else {
	        				this.updateDialerStatus(DialerStatus.DISCONNECTED);        						
	        			}
					}
					else if (responseMsg.indexof("lastNum") > 0) {

						// The last number dialed is the text between the first pair of double
						// quotes in the reply.
						ByteBuffer bbLastNum = ParserHelper.getBoundByteBuffer(response, "\"", "\"");
						
						this.updateLastNumberDialed(bbLastNum.toString());
	        			
					}
					else if (responseMsg.indexof("ringing") > 0) {
						// Only records whether the line is ringing; the caller ID comes from a
						// separate cid request.
						this.incomingCall = response.endsWith("true");
					}
					else if (responseMsg.indexof("cid") > 0) {
						// need to test if it's blank
						if (response.endsWith("\\\"\"") == false && this.incomingCall) {
							// A cid reply that does not end in backslash-quote-quote triggers
							// another cid request and an incoming-call event with an empty caller
							// ID; both branches require a ringing call.
							getCallerID();
							updateIncomingCall("");
						}
						else if (response.endsWith("\\\"\"") && this.incomingCall) {
							// The caller ID is the text between an escaped empty-quote pair and
							// the closing backslash-quote-quote.
							ByteBuffer bbPhoneNumber = ParserHelper.getBoundByteBuffer(response, "\\\"\\\"", "\\\"\"");
							
							updateIncomingCall(bbPhoneNumber.toString());
						}
					}
					
				}
				else if (responseMsg.indexof("subscribe") > 0) {

				}
			}			
		}
	}

	
	/**
	 * Handles the messages pushed for the subscriptions registered in getInitialized, matching on
	 * the "*attribute*" part of each label.
	 */
	public void processSubscription(ByteBuffer msg) {
		if (msg.indexof("*hookState*") > 0) {
			ParserHelper.getEndByteBuffer(msg, "]\" ");

			// The test runs on the whole pushed message, which ends with the value, so "1" at the
			// end means off hook.
			this.updateOffHook(msg.endsWith("1"));
			
			// because we do not have a way to
			// query current dialer status, assume
			// that if we're off hook, then
			// we're connected
			if (this.isOffHook()) {
				this.updateDialerStatus(DialerStatus.CONNECTED);
			}
			else {
				this.updateDialerStatus(DialerStatus.DISCONNECTED);        						
			}
		}
		else if (msg.indexof("*dialing*") > 0) {
			if (msg.endsWith("true")) {
				this.updateDialerStatus(DialerStatus.DIALING);
								
			}
			else {
				if (this.isOffHook()) {
					this.updateDialerStatus(DialerStatus.CONNECTED);
				}
				else {
					this.updateDialerStatus(DialerStatus.DISCONNECTED);        						
				}
			}
		}
		else if (msg.indexof("*ringing*") > 0) {
			// When ringing starts, a cid get is sent; its reply is what finally raises the
			// incoming-call event through processResponse.
			this.incomingCall = msg.endsWith("true");
			if (incomingCall)
				getCallerID();
		}
		else if (msg.indexof("*lastNum*") > 0) {
			// For a push such as "[0*lastNum*VirtualDialer]" "5551234", the text between the
			// label's closing `]" "` and the next quote is 5551234.
			ByteBuffer bbLastNum = ParserHelper.getBoundByteBuffer(msg, "]\" \"", "\"");
			
			this.updateLastNumberDialed(bbLastNum.toString());
			
		}
	}
	
	/**
	 * Only auto-answer is polled; hook, dialing, ringing and last-number changes arrive as
	 * subscription pushes instead.
	 */
	public void poll () {
		// make sure the instance tags are set
		if (dialerTag.length() > 0 && controlStatusTag.length() > 0) {
			// status variable update
			BiampProtocolInfo bpInfo = new BiampProtocolInfo(controlStatusTag, 
					                                         "autoAnswer", 
					                                         0, 
					                                         0);
			
			// build message
			ByteBuffer requestMsg = BiampProtocolMachine.buildBiampMessage(bpInfo, "get");
			
			// send the message
			listener.processCommand(this, requestMsg, ProcessQueueType.POLL_QUEUE);
			
		}		
	}
	
	public void reinitialize() {
		super.reinitialize();
	}
	
	public void refresh () {
		super.refresh();
	}
	
	/**
	 * After this, the dial methods, flashHook, setAutoAnswerOn and setOffHook do nothing because
	 * their info guards fail, and isInitialized returns false.
	 */
	public void dispose() {
		// clear listener
		this.listener = null;
		
		// dispose the pool
		m_DialerComponentEventObjectPool = null;
		
		// dispose of bi-amp protocol info
		dialerInfo       = null;
		controlStatusInfo = null;
	}
	
	/**
	 * One info object is reused and its attribute code changed step by step. For each of dialing,
	 * hookState, lastNum and ringing, the code sends a get for the current value, then an
	 * unsubscribe and a subscribe under the same label, all on the poll queue. The
	 * displayNameLabel get goes last because its reply sets the initialized flags.
	 */
	public void getInitialized () {
		// make sure the instance tags are set
		if (dialerTag.length() > 0 && controlStatusTag.length() > 0) {
			// A reinitialized is really a container for a group of subcription calls
			// autoAnswer 
			BiampProtocolInfo bpInfo = new BiampProtocolInfo(controlStatusTag, 
					                                         "autoAnswer", 
					                                         0, 
					                                         0);
			ByteBuffer requestMsg = BiampProtocolMachine.buildBiampMessage(bpInfo, "get");
			listener.processCommand(this, requestMsg, ProcessQueueType.POLL_QUEUE);

			// dialing subscription
			bpInfo.setAttributeCode("dialing");
			requestMsg = BiampProtocolMachine.buildBiampMessage(bpInfo, "get");
			listener.processCommand(this, requestMsg, ProcessQueueType.POLL_QUEUE);			
			
			// unsubscribe command
	        Object[] messageArguments1 = { new Integer(this.myIndex), bpInfo.getAttributeCode(), "VirtualDialer" };                 
	        // With index 2 and attribute dialing, this formats to "[2*dialing*VirtualDialer]",
	        // quotes included; processSubscription recognizes the attribute by its *dialing* part.
	        MessageFormat formatter1 = new MessageFormat("\"[{0}*{1}*{2}]\"");
	        
	    	requestMsg = BiampProtocolMachine.buildBiampMessage(bpInfo, 
	    			                                            "unsubscribe", 
	    			                                            formatter1.format(messageArguments1));
			listener.processCommand(this, requestMsg, ProcessQueueType.POLL_QUEUE);			

			// subscribe command
	    	requestMsg = BiampProtocolMachine.buildBiampMessage(bpInfo, 
	    			                                            "subscribe", 
	    			                                            formatter1.format(messageArguments1));
			listener.processCommand(this, requestMsg, ProcessQueueType.POLL_QUEUE);							

			// off hook subscription
			bpInfo.setAttributeCode("hookState");
			requestMsg = BiampProtocolMachine.buildBiampMessage(bpInfo, "get");
			listener.processCommand(this, requestMsg, ProcessQueueType.POLL_QUEUE);			
			
			// unsubscribe command
	        Object[] messageArguments2 = { new Integer(this.myIndex), bpInfo.getAttributeCode(), "VirtualDialer" };                 
	        MessageFormat formatter2   = new MessageFormat("\"[{0}*{1}*{2}]\"");
	        
	    	requestMsg = BiampProtocolMachine.buildBiampMessage(bpInfo, 
	    			                                            "unsubscribe", 
	    			                                            formatter2.format(messageArguments2));
			listener.processCommand(this, requestMsg, ProcessQueueType.POLL_QUEUE);			

			// subscribe command
	    	requestMsg = BiampProtocolMachine.buildBiampMessage(bpInfo, 
	    			                                            "subscribe", 
	    			                                            formatter2.format(messageArguments2));
			listener.processCommand(this, requestMsg, ProcessQueueType.POLL_QUEUE);			

			// last number dialed subscription
			bpInfo.setAttributeCode("lastNum");
			requestMsg = BiampProtocolMachine.buildBiampMessage(bpInfo, "get");
			listener.processCommand(this, requestMsg, ProcessQueueType.POLL_QUEUE);			
			
			// unsubscribe command
	        Object[] messageArguments3 = { new Integer(this.myIndex), bpInfo.getAttributeCode(), "VirtualDialer" };                 
	        MessageFormat formatter3 = new MessageFormat("\"[{0}*{1}*{2}]\"");
	        
	    	requestMsg = BiampProtocolMachine.buildBiampMessage(bpInfo, 
	    			                                            "unsubscribe", 
	    			                                            formatter3.format(messageArguments3));
			listener.processCommand(this, requestMsg, ProcessQueueType.POLL_QUEUE);			

			// subscribe command
	    	requestMsg = BiampProtocolMachine.buildBiampMessage(bpInfo, 
	    			                                            "subscribe", 
	    			                                            formatter3.format(messageArguments3));
			listener.processCommand(this, requestMsg, ProcessQueueType.POLL_QUEUE);							

			// ring subscription
			bpInfo.setAttributeCode("ringing");
			requestMsg = BiampProtocolMachine.buildBiampMessage(bpInfo, "get");
			listener.processCommand(this, requestMsg, ProcessQueueType.POLL_QUEUE);			
			
			// unsubscribe command
	        Object[] messageArguments4 = { new Integer(this.myIndex), bpInfo.getAttributeCode(), "VirtualDialer" };                 
	        MessageFormat formatter4 = new MessageFormat("\"[{0}*{1}*{2}]\"");
	        
	    	requestMsg = BiampProtocolMachine.buildBiampMessage(bpInfo, 
	    			                                            "unsubscribe", 
	    			                                            formatter4.format(messageArguments4));
			listener.processCommand(this, requestMsg, ProcessQueueType.POLL_QUEUE);			

			// subscribe command
	    	requestMsg = BiampProtocolMachine.buildBiampMessage(bpInfo, 
	    			                                            "subscribe", 
	    			                                            formatter4.format(messageArguments4));
			listener.processCommand(this, requestMsg, ProcessQueueType.POLL_QUEUE);					
			
			// DISPLAY NAME LABEL
			bpInfo = new BiampProtocolInfo(dialerTag, 
					                       "", 
					                       0, 
					                       0);
			bpInfo.setAttributeCode("displayNameLabel");
			requestMsg = BiampProtocolMachine.buildBiampMessage(bpInfo, "get");
			listener.processCommand(this, requestMsg, ProcessQueueType.POLL_QUEUE);
		}		
	}
	
	/**
	 * Returns false before activateDialer and after dispose, and otherwise only once the
	 * displayNameLabel reply has arrived.
	 */
	public boolean isInitialized () {
		if (dialerInfo != null) {
			return dialerInfo.isInitialized();
		}
		else {
			return false;
		}
	}

	public int getIndex() {
		return myIndex;
	}
	
	/**
	 * An out-of-range index is dropped here; an in-range one is converted to text and goes through
	 * dial(String), which checks the range again.
	 */
	public void dial (int index) {
		// build string
		if (index > 0 && index <= MAX_SPEEDDIAL_ENTRIES) {
			this.dial(NumericUtil.itoa(index));
		}
	}
	
	public void dial(PhonebookRecord sdr) {
		// The record ID must be a numeric string from 1 to 16, or nothing is dialed.
		this.dial(sdr.getRecordID());

	}

	public void dial(String recordID) {
		// make sure the dialer has been activated
		if (dialerInfo != null) {
			// build string
			int speedDialNum = NumericUtil.ATOI(recordID);
			if (speedDialNum > 0 && speedDialNum <= MAX_SPEEDDIAL_ENTRIES) {
				// The indexes are set on a new info object built from dialerInfo and not on
				// dialerInfo itself.
				BiampProtocolInfo bpInfo = new BiampProtocolInfo(dialerInfo);
				// generic is always index1 = 1 and index2 = 1
				bpInfo.setIndex1(1);
				bpInfo.setIndex2(1);
				
				// build message
				ByteBuffer requestMsg = BiampProtocolMachine.buildBiampMessage(bpInfo, 
						                                                       "speedDial",
						                                                       speedDialNum);
				
				// send the message
				listener.processCommand(this, requestMsg, ProcessQueueType.CMD_QUEUE);
			}
		}
	}
	
	public void dialDTMF (char cValue) {
		// make sure the dialer has been activated
		if (dialerInfo != null) {
			// DTMF sets only index1; the single character is sent as a one-character string.
			BiampProtocolInfo bpInfo = new BiampProtocolInfo(dialerInfo);
			// generic is always index1 = 1
			bpInfo.setIndex1(1);
			
			// build message
			ByteBuffer requestMsg = BiampProtocolMachine.buildBiampMessage(bpInfo, 
					                                                       "dtmf",
					                                                       new String(new char[]{cValue}));
			
			// send the message
			listener.processCommand(this, requestMsg, ProcessQueueType.CMD_QUEUE);
		}
	}
	
	/**
	 * The number is passed through as given, with no checks.
	 */
	public void dialNumber (String number) {
		// make sure the dialer has been activated
		if (dialerInfo != null) {
			// build string
			BiampProtocolInfo bpInfo = new BiampProtocolInfo(dialerInfo);
			bpInfo.setIndex1(1);
			bpInfo.setIndex2(1);
			
			// build message
			ByteBuffer requestMsg = BiampProtocolMachine.buildBiampMessage(bpInfo, 
					                                                       "dial", 
					                                                       number);
			
			// send the message
			listener.processCommand(this, requestMsg, ProcessQueueType.CMD_QUEUE);			
		}
	}
	
	/**
	 * Redial sends no value; the processor's stored last number is used.
	 */
	public void redial () {
		// make sure the dialer has been activated
		if (dialerInfo != null) {
			// build string
			BiampProtocolInfo bpInfo = new BiampProtocolInfo(dialerInfo);
			bpInfo.setIndex1(1);
			bpInfo.setIndex2(1);
			
			// build message
			ByteBuffer requestMsg = BiampProtocolMachine.buildBiampMessage(bpInfo, 
					                                                       "redial");
			
			// send the message
			listener.processCommand(this, requestMsg, ProcessQueueType.CMD_QUEUE);
		}
	}
	
	/**
	 * hookFlash is sent as a set with no value, guarded by the control/status info instead of the
	 * dialer info.
	 */
	public void flashHook() {
		if (controlStatusInfo != null) {
			// build string
			BiampProtocolInfo bpInfo = new BiampProtocolInfo(controlStatusInfo);
			bpInfo.setAttributeCode("hookFlash");
			bpInfo.setIndex1(1);
			
			// build message
			ByteBuffer requestMsg = BiampProtocolMachine.buildBiampMessage(bpInfo, 
					                                                       "set");
			
			// send the message
			listener.processCommand(this, requestMsg, ProcessQueueType.CMD_QUEUE);
		}
	}
	
	/**
	 * The state goes out as "true" or "false"; the local auto-answer state changes only when the
	 * set reply comes back through processResponse.
	 */
	public void setAutoAnswerOn(boolean state) {
		if (controlStatusInfo != null) {
			// build string
			BiampProtocolInfo bpInfo = new BiampProtocolInfo(controlStatusInfo);
			bpInfo.setAttributeCode("autoAnswer");
			
			// build message
			ByteBuffer requestMsg = BiampProtocolMachine.buildBiampMessage(bpInfo, 
					                                                       "set",
					                                                       new Boolean(state).toString());
			
			// send the message
			listener.processCommand(this, requestMsg, ProcessQueueType.CMD_QUEUE);
		}
		
	}
	
	/**
	 * The local off-hook state is not changed here; it is updated only by a hookState get reply or
	 * a subscription push.
	 */
	public void setOffHook(boolean state) {
		if (controlStatusInfo != null) {
			// build string
			BiampProtocolInfo bpInfo = new BiampProtocolInfo(controlStatusInfo);
			bpInfo.setAttributeCode("hookState"); 
			String sState = (state ? "OFFHOOK" : "ONHOOK");
			
			// build message
			ByteBuffer requestMsg = BiampProtocolMachine.buildBiampMessage(bpInfo, 
					                                                       "set",
					                                                       sState);
			
			// send the message
			listener.processCommand(this, requestMsg, ProcessQueueType.CMD_QUEUE);
		}
	}
}
