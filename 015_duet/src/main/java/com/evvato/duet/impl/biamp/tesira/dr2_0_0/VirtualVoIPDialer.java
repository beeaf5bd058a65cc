/*
 * Drives one VoIP line of the connected device as a dialer component. Dialer calls such as dial,
 * answer, hold or setOffHook become protocol messages built by BiampProtocolMachine and queued
 * through the listener's processCommand. Replies and subscription pushes are parsed back into a
 * cached array of six VoIPCallStatus entries. Only fields that change are reported, as
 * comma-separated advanced event feedback strings, and the active call's state is also mapped to a
 * DialerStatus. activateDialer must run first, because every command does nothing while the
 * protocol info objects are null. getInitialized subscribes to lastNum and callState, each
 * callState push calls getFinalInit, and the OK reply to its displayNameLabel get marks the
 * component initialized.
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
 * One instance serves one line (myLine) and forwards everything through the listener handed to the
 * constructor.
 */
public class VirtualVoIPDialer extends DialerComponentImpl implements IMainProcessListener {
  /**
   * Upper bound for speed dial indices; dial accepts 1 to 16 and ignores anything else.
   */
  private static final int MAX_SPEEDDIAL_ENTRIES = 16;
  /**
   * Size of callStatus. Feedback and activeCall use call ids 1 to 6, while subscription pushes
   * carry 0 to 5.
   */
  private static final int MAX_CALLS = 6;

  // Custom Advanced Events
  public static final int VOIP_ANSWER = 301;
  public static final int VOIP_END = 302;
  public static final int VOIP_SEND = 303;
  public static final int VOIP_RESUME = 304;
  public static final int VOIP_CONF = 305;
  public static final int VOIP_HOLD = 306;

  // Members
  private IVirtualComponentListener listener;
  /**
   * Supplies the event object for each incoming call notification; the event is borrowed and
   * returned within updateIncomingCall.
   */
  private ComponentEventObjectPool m_DialerComponentEventObjectPool;

  /**
   * Component index passed to the superclass. It is stamped on every feedback message and event,
   * and embedded in subscription labels.
   */
  private int myIndex;
  /**
   * Stays empty until activateDialer; poll, getInitialized and getFinalInit send nothing while
   * either tag is empty.
   */
  private String dialerTag = "";
  private String controlStatusTag = "";
  /**
   * Null until activateDialer. It also carries the initialized flag that isInitialized reports.
   */
  private BiampProtocolInfo dialerInfo;
  private BiampProtocolInfo controlStatusInfo;
  /**
   * Used as index1 in commands and as the filter for subscription records. Only the values 1 and 2
   * match any record, against lineId 0 and 1 respectively.
   */
  private int myLine = 1;            // VoIP Line this component is processing

  // VoIP Cached Data
  private int activeCall = 1;
  /**
   * Slot x holds call id x+1. It is the cache that updateCallStatus compares incoming data
   * against, so repeated identical pushes produce no feedback.
   */
  private VoIPCallStatus[] callStatus;


  /**
   * Creates the six call slots with ids 1 to 6, then builds the event pool from the event class.
   */
  public VirtualVoIPDialer(IDialerComponent caller, IVirtualComponentListener listener, int index) {
    super(caller, index);
    this.listener = listener;
    myIndex = index;

    callStatus = new VoIPCallStatus[MAX_CALLS];
    for (int x=0;x<callStatus.length;x++) {
      callStatus[x] = new VoIPCallStatus(x+1);
    }

    // The class lookup is shared by all instances through the static field, so only the first
    // construction resolves it by name; a failed lookup becomes a NoClassDefFoundError.
    Class eventClass = cachedEventClass;
    if (eventClass == null) {
      try {
        eventClass = Class.forName("com.evvato.duet.devicesdk.component.DialerComponentEvent");
      } catch (ClassNotFoundException x) {
        throw new NoClassDefFoundError(x.getMessage());
      }
      cachedEventClass = eventClass;
    }

    m_DialerComponentEventObjectPool = new ComponentEventObjectPool(
      new ComponentEventPoolableObjectFactory(eventClass));
  }

  /**
   * Replaces both protocol info objects with fresh ones that have an empty attribute code, so
   * commands start working from here on.
   */
  public void activateDialer(String dialer, String controlStatus, int line) {
    dialerTag = dialer;             // Dialer tag for this component, e.g. "Dialer01"
    controlStatusTag = controlStatus;
    myLine = line;

    dialerInfo = new BiampProtocolInfo(dialerTag, "", 0, 0);
    controlStatusInfo = new BiampProtocolInfo(controlStatusTag, "", 0, 0);
  }

  public int getActiveCall() {
    return activeCall;
  }

  /**
   * Out-of-range or unchanged values are ignored and send no feedback; for example
   * setActiveCall(7) or setting 1 while already 1 does nothing.
   */
  public void setActiveCall(int call) {
    if (call > 0 && call <= MAX_CALLS && activeCall != call) {
      activeCall =  call;

      processVoIPActiveCall();    // Send Advanced Event Feedback for Active Call
      updateDialerStatus();
    }
  }

  // Maps the active call's Tesira call state code to a dialer status
  private void updateDialerStatus() {
    int idx = activeCall-1;
    // A state with no case here, such as VOIP_CALL_STATE_RINGING, leaves the dialer status as it
    // was; ringing is reported through updateIncomingCall instead.
    switch (callStatus[idx].getCallState()) {
    case VoIPCallState.VOIP_CALL_STATE_UNKNOWN:
    case VoIPCallState.VOIP_CALL_STATE_INIT:
    case VoIPCallState.VOIP_CALL_STATE_FAULT:
      updateDialerStatus(DialerStatus.INVALID);
      break;
    case VoIPCallState.VOIP_CALL_STATE_IDLE:
    case VoIPCallState.VOIP_CALL_STATE_SILENT:
    case VoIPCallState.VOIP_CALL_STATE_REJECT:
    case VoIPCallState.VOIP_CALL_STATE_INVALID_NUMBER:
      updateDialerStatus(DialerStatus.DISCONNECTED);
      break;
    case VoIPCallState.VOIP_CALL_STATE_DIALTONE:
    case VoIPCallState.VOIP_CALL_STATE_DIALING:
      updateDialerStatus(DialerStatus.DIALING);
      break;
    case VoIPCallState.VOIP_CALL_STATE_RINGBACK:
    case VoIPCallState.VOIP_CALL_STATE_WAITING_RING:
      updateDialerStatus(DialerStatus.RINGING);
      break;
    case VoIPCallState.VOIP_CALL_STATE_BUSY:
      updateDialerStatus(DialerStatus.BUSY);
      break;
    case VoIPCallState.VOIP_CALL_STATE_ACTIVE:
    case VoIPCallState.VOIP_CALL_STATE_ACTIVE_MUTED:
    case VoIPCallState.VOIP_CALL_STATE_ON_HOLD:
    case VoIPCallState.VOIP_CALL_STATE_CONF_ACTIVE:
    case VoIPCallState.VOIP_CALL_STATE_CONF_HOLD:
      updateDialerStatus(DialerStatus.CONNECTED);
      break;
    }
  }


  /**
   * Builds the event data as "call,callerID", for example call 2 gives "2,<number>". It borrows a
   * pooled event, passes it to processIncomingCallEvent and returns it to the pool. Any exception
   * is swallowed.
   */
  public void updateIncomingCall(int call, String CallerID) {
    try {
      String data = String.valueOf(call)+","+CallerID;
      DialerComponentEvent ev = (DialerComponentEvent)m_DialerComponentEventObjectPool.borrowObject(this, data, myIndex);
      processIncomingCallEvent(ev);
      m_DialerComponentEventObjectPool.returnObject(ev);
    } catch (Exception x) {
      // nothing here
    }
  }

  /*
  * Update Call Status
  */
  private void updateCallStatus(VoIPCallStatus call) { updateCallStatus(call, false); }
  /**
   * Copies each field of the parsed call into the cached slot only when it differs, or for every
   * field when force is true, and sends that field's feedback. Ids of 0 or less are ignored.
   */
  private void updateCallStatus(VoIPCallStatus call, boolean force) {
    int id = call.getCallID();
    if (id > 0) {
      int idx = id-1;
      // The state is stored before the number check below. When a call turns ringing and its
      // number changes in the same push, updateIncomingCall runs twice: first with the cached
      // number, then with the new one.
      if (callStatus[idx].getCallState() != call.getCallState() || force) {
        callStatus[idx].setCallState(call.getCallState());
        processVoIPCallState(call.getCallID());
        // DialerStatus
        if (callStatus[idx].getCallState() == VoIPCallState.VOIP_CALL_STATE_RINGING) {
          updateIncomingCall(id, callStatus[idx].getCallerNumber());
        }
        // Active Call Dialer Status
        if (id == activeCall) {
          updateDialerStatus();
        }
      }
      if (callStatus[idx].getCallPrompt() != call.getCallPrompt() || force) {
        callStatus[idx].setCallPrompt(call.getCallPrompt());
        processVoIPCallPrompt(call.getCallID());
      }
      if (!callStatus[idx].getCallerNumber().equals(call.getCallerNumber()) || force) {
        callStatus[idx].setCallerNumber(call.getCallerNumber());
        processVoIPCallNumber(call.getCallID());
        // DialerStatus
        if (callStatus[idx].getCallState() == VoIPCallState.VOIP_CALL_STATE_RINGING) {
          updateIncomingCall(id, callStatus[idx].getCallerNumber());
        }
      }
      if (!callStatus[idx].getCallerName().equals(call.getCallerName()) || force) {
        callStatus[idx].setCallerName(call.getCallerName());
        processVoIPCallName(call.getCallID());
      }
    }
  }

  /*
  * VoIP Advanced Event Feedback Methods
  */
  public void processVoIPActiveCall() {
    // Reports the active call number as an Integer rather than as a string.
    listener.sendAdvancedEventFeedback(new Integer(activeCall), CustomAdvancedEvent.VOIP_ACTIVE_CALL, myIndex);
  }
  public void processVoIPCallState(int call) {
    if (call > 0 && call <= MAX_CALLS) {
      // Sends "call,stateText", for example "3," followed by the text VoIPCallState gives for slot
      // 3's state. Out-of-range calls are ignored.
      String callStr = String.valueOf(call)+","+VoIPCallState.getText(callStatus[call-1].getCallState());
      listener.sendAdvancedEventFeedback(callStr, CustomAdvancedEvent.VOIP_CALL_STATE, myIndex);
    }
  }
  public void processVoIPCallPrompt(int call) {
    if (call > 0 && call <= MAX_CALLS) {
      // Same form as the state feedback, using the prompt text for the call.
      String callStr = String.valueOf(call)+","+VoIPCallPrompt.getText(callStatus[call-1].getCallPrompt());
      listener.sendAdvancedEventFeedback(callStr, CustomAdvancedEvent.VOIP_CALL_PROMPT, myIndex);
    }
  }
  public void processVoIPCallNumber(int call) {
    if (call > 0 && call <= MAX_CALLS) {
      // Sends "call,number" with the cached caller number.
      String callStr = String.valueOf(call)+","+callStatus[call-1].getCallerNumber();
      listener.sendAdvancedEventFeedback(callStr, CustomAdvancedEvent.VOIP_CALL_NUMBER, myIndex);
    }
  }
  public void processVoIPCallName(int call) {
    if (call > 0 && call <= MAX_CALLS) {
      // Sends "call,name" with the cached caller name.
      String callStr = String.valueOf(call)+","+callStatus[call-1].getCallerName();
      listener.sendAdvancedEventFeedback(callStr, CustomAdvancedEvent.VOIP_CALL_NAME, myIndex);
    }
  }

  /*
  * VoIP Get/Set/Subscribe Response Msg
  */
  public void processResponse(ByteBuffer responseMsg, ByteBuffer response) {
    // Only "+OK" replies are handled. The sent message is matched first by its leading instance
    // tag, with the dialer tag tested before the control status tag. Keywords are then found with
    // indexof > 0, so a keyword at position 0 does not match.
    if (response.startsWith("+OK")) {
      // Dialer Commands
      if (dialerInfo != null && responseMsg.startsWith(dialerInfo.getInstanceTag())) {
        if (responseMsg.indexof("set") > 0) {
          // Set Dialer Commands here
        } else if (responseMsg.indexof("get") > 0) {
          if (responseMsg.indexof("displayNameLabel") > 0) {
            // This reply answers the displayNameLabel get sent by getFinalInit. It marks both info
            // objects initialized, which stops further getFinalInit requests.
            dialerInfo.setInitialized(true);
            controlStatusInfo.setInitialized(true);
          }
        } else if (responseMsg.indexof("subscribe") > 0) {
          // nothing here
        }
      }
      // ControlStatus Commands
      else if (controlStatusInfo != null && responseMsg.startsWith(controlStatusInfo.getInstanceTag())) {
        if (responseMsg.indexof("set") > 0) {
          // Set ControlStatus Commands here
          if (responseMsg.indexof("autoAnswer") > 0) {
            // For a set, the value is read from the sent message, so any "true" in it reports auto
            // answer on.
            updateAutoAnswer(responseMsg.indexof("true") > 0);
          }
        } else if (responseMsg.indexof("get") > 0) {
          // Get ControlStatus Commands here
          if (responseMsg.indexof("autoAnswer") > 0) {
            // For a get, the value comes from the end of the device reply.
            updateAutoAnswer(response.endsWith("true"));
          } else if (responseMsg.indexof("lastNum") > 0) {
            // The last number is the text between the first pair of double quotes in the reply.
            ByteBuffer lastNum = ParserHelper.getBoundByteBuffer(response,"\"","\"");
            updateLastNumberDialed(lastNum.toString());
          }
        } else if (responseMsg.indexof("subscribe") > 0) {
          // nothing here
        }
      }
    }
  }

  /*
  * VoIP Subscription Msg
  */
  public void processSubscription(ByteBuffer msg) {
    // Parsed per record, after the opening "[[" is skipped: state, lineId, callId, one ignored
    // field, the caller ID up to a closing quote followed by a space, then the prompt up to ']'.
    // Chunks without '[' are skipped. Every callState push ends with getFinalInit.
    if (msg.indexof("*callState*") > 0) {
      // Skip past the opening "[["
      msg = msg.delete(msg.indexof("[[")+2);

      // Process individual Call Status data
      while (msg.indexof("]") >= 0) {
        // Take all data up to and including the first ']'
        ByteBuffer bb = msg.substring(0,msg.indexof("]")+1);
        // The consumed chunk is removed from msg so the loop advances; the loop ends when no ']'
        // remains.
        msg = msg.delete(msg.indexof("]")+1);

        if (bb.indexof("[") >= 0) {
          // Get rid of the leading '['
          bb = bb.delete(0,bb.indexof("[")+1);

          //Collect the data from the current call
          int state = NumericUtil.ATOI(bb.substring(0,bb.indexof(" ")).toString());
          bb = bb.delete(0,bb.indexof(" ")+1);      // store state

          int lineId = NumericUtil.ATOI(bb.substring(0,bb.indexof(" ")).toString());
          bb = bb.delete(0,bb.indexof(" ")+1);      // store lineId

          int callId = NumericUtil.ATOI(bb.substring(0,bb.indexof(" ")).toString());
          bb = bb.delete(0,bb.indexof(" ")+1);      // store callId

          bb = bb.delete(0,bb.indexof(" ")+1);      // skip the next field

          // A record is kept only when myLine 1 meets lineId 0, or myLine 2 meets lineId 1, and
          // callId is 0 to 5. For example, myLine 2, lineId 1, callId 0 updates slot 1, while
          // callId 6 is dropped.
          if ((myLine != 1 || lineId != 0) &&
              (myLine != 2 || lineId != 1) ||
              callId < 0 || callId >= MAX_CALLS)
            continue;

          VoIPCallStatus call = new VoIPCallStatus(callId+1);     // add one to the call index
          call.setCallState(state);

          // The stored caller ID keeps the closing quote and the trailing space, because the cut
          // runs to the index of "\" " plus 2.
          String callerID = bb.substring(0,bb.indexof("\" ")+2).toString();
          call.setCallerID(callerID);
          bb = bb.delete(0,bb.indexof("\" ")+2);    // Store call ID

          int callPrompt = NumericUtil.ATOI(bb.substring(0,bb.indexof("]")).toString());
          call.setCallPrompt(callPrompt);
          bb = bb.delete(0,bb.indexof("]")+1);     // Store prompt state

          // Update the information
          updateCallStatus(call);
        }
      }
      // Now run get = finalInit
      getFinalInit();
    }

    else if (msg.indexof("*lastNum*") > 0) {
      // The last number is the quoted text that follows "]\" \"" in the push.
      ByteBuffer lastNum = ParserHelper.getBoundByteBuffer(msg,"]\" \"","\"");
      updateLastNumberDialed(lastNum.toString());
    }
  }

  /*
  * VoIP Polling Method
  */
  public void poll() {
    // Polls only the auto answer state for this line, on the poll queue, and only after both tags
    // are set.
    if (dialerTag.length() > 0 && controlStatusTag.length() > 0) {
      BiampProtocolInfo info = new BiampProtocolInfo(controlStatusTag, "autoAnswer", 0, 0);
      info.setIndex1(myLine);
      ByteBuffer msg = BiampProtocolMachine.buildBiampMessage(info, "get");
      listener.processCommand(this, msg, ProcessQueueType.POLL_QUEUE);
    }
  }

  /*
  * Re-initialize Method
  */
  public void reinitialize() {
    // Resets to call 1 without sending active call feedback; refresh sends it.
    activeCall = 1;
    super.reinitialize();
  }

  /*
  * Refresh Method
  */
  public void refresh() {
    // Forcing each slot against itself resends every field of all six calls. Ringing slots also
    // raise the incoming call event again.
    processVoIPActiveCall();    // Send Advanced Event Feedback for Active Call
    for (int x=0;x<callStatus.length;x++) {
      updateCallStatus(callStatus[x], true);
    }
    super.refresh();
  }

  /*
  * ComponentHelper dispose
  */
  public void dispose() {
    // Afterwards, every command method does nothing because the info objects are null.
    listener = null;
    m_DialerComponentEventObjectPool = null;
    dialerInfo = null;
    controlStatusInfo = null;
  }

  /*
  * VoIP InitSubscription Callbacks
  */
  public void getInitialized() {
    // Queues gets for autoAnswer and lastNum, then an unsubscribe and a subscribe for lastNum and
    // for callState, all on the poll queue. Each label has the form
    // "[index*attribute*VirtualVoIPDialer]"; for index 1 and lastNum it is
    // "[1*lastNum*VirtualVoIPDialer]". processSubscription searches for the "*callState*" and
    // "*lastNum*" parts of these labels.
    if (dialerTag.length() > 0 && controlStatusTag.length() > 0) {
      BiampProtocolInfo info = new BiampProtocolInfo(controlStatusTag, "autoAnswer", 0, 0);
      info.setIndex1(myLine);
      ByteBuffer msg = BiampProtocolMachine.buildBiampMessage(info, "get");
      listener.processCommand(this, msg, ProcessQueueType.POLL_QUEUE);

      // The same info object is reused, so each later message takes the attribute and indexes set
      // just before it.
      info.setAttributeCode("lastNum");
      info.setIndex1(myLine);
      msg = BiampProtocolMachine.buildBiampMessage(info, "get");
      listener.processCommand(this, msg, ProcessQueueType.POLL_QUEUE);

      Object[] formatData = { new Integer(myIndex), info.getAttributeCode(),
                              "VirtualVoIPDialer" };
      MessageFormat mf = new MessageFormat("\"[{0}*{1}*{2}]\"");
      msg = BiampProtocolMachine.buildBiampMessage(info, "unsubscribe", mf.format(formatData));
      listener.processCommand(this, msg, ProcessQueueType.POLL_QUEUE);

      msg = BiampProtocolMachine.buildBiampMessage(info, "subscribe", mf.format(formatData));
      listener.processCommand(this, msg, ProcessQueueType.POLL_QUEUE);

      info.setAttributeCode("callState");
      // callState is subscribed with index 0 instead of myLine; records for other lines are
      // filtered out in processSubscription by lineId.
      info.setIndex1(0);
      formatData = new Object[]{ new Integer(myIndex), info.getAttributeCode(),
                                 "VirtualVoIPDialer" };
      mf = new MessageFormat("\"[{0}*{1}*{2}]\"");
      msg = BiampProtocolMachine.buildBiampMessage(info, "unsubscribe", mf.format(formatData));
      listener.processCommand(this, msg, ProcessQueueType.POLL_QUEUE);

      msg = BiampProtocolMachine.buildBiampMessage(info, "subscribe", mf.format(formatData));
      listener.processCommand(this, msg, ProcessQueueType.POLL_QUEUE);
    }
  }
  public void getFinalInit() {
    // Sends the displayNameLabel get only until the reply to it sets dialerInfo initialized.
    // Repeated callState pushes therefore stop re-requesting it once that reply arrives.
    if (dialerTag.length() > 0 && controlStatusTag.length() > 0 && !dialerInfo.isInitialized()) {
      BiampProtocolInfo info = new BiampProtocolInfo(dialerTag, "", 0, 0);
      info.setAttributeCode("displayNameLabel");
      info.setIndex1(0);
      ByteBuffer msg = BiampProtocolMachine.buildBiampMessage(info, "get");
      listener.processCommand(this, msg, ProcessQueueType.POLL_QUEUE);
    }
  }
  /**
   * Reports false before activateDialer and after dispose.
   */
  public boolean isInitialized() {
    if (dialerInfo != null)
      return dialerInfo.isInitialized();
    return false;
  }
  public int getIndex() { return myIndex; }

  // ****************************************************************************
  /**
   * Tell biamp Tesira to dial the given speed dial index.
   * @param index - the speed dial entry index.
   */
  public void dial(int index) {
    // Indices outside 1 to 16 are ignored; valid ones are turned into text and take the string
    // path.
    if (index > 0 && index <= MAX_SPEEDDIAL_ENTRIES)
      dial(NumericUtil.itoa(index));
  }
  // ****************************************************************************
  public void dial(PhonebookRecord entry) {
    // The record ID is treated as a speed dial number, so a non-numeric or out-of-range ID sends
    // nothing.
    dial(entry.getRecordID());
  }
  // ****************************************************************************
  public void dial(String recordID) {
    // The ID is parsed and range checked, so "5" dials speed dial 5 on this line and the active
    // call, while "0" or "17" send nothing. Each command works on a copy of dialerInfo, which
    // keeps the shared instance and its initialized flag unchanged.
    if (dialerInfo != null) {
      int speedDialNum = NumericUtil.ATOI(recordID);
      if (speedDialNum > 0 && speedDialNum <= MAX_SPEEDDIAL_ENTRIES) {
        BiampProtocolInfo instance = new BiampProtocolInfo(dialerInfo);

        instance.setIndex1(myLine);
        instance.setIndex2(activeCall);
        ByteBuffer msg = BiampProtocolMachine.buildBiampMessage(instance, "speedDial", speedDialNum);
        listener.processCommand(this, msg, ProcessQueueType.CMD_QUEUE);
      }
    }
  }

  /**
   * Tell Biamp to dial the phone number digit, or send DTMF
   * @param digit
   */
  public void dialDTMF(char digit) {
    if (dialerInfo != null) {
      BiampProtocolInfo instance = new BiampProtocolInfo(dialerInfo);
      instance.setIndex1(myLine);
      // DTMF uses index2 0 rather than the active call, and sends the single digit as a
      // one-character string.
      instance.setIndex2(0);
      ByteBuffer msg = BiampProtocolMachine.buildBiampMessage(instance, "dtmf", new String(new char[]{digit}));
      listener.processCommand(this, msg, ProcessQueueType.CMD_QUEUE);
    }
  }

  /*
  * VoIP Dialer Methods
  */
  public void dialNumber(String number) {
    // The number is passed through unchanged, with no range or format check.
    if (dialerInfo != null) {
      BiampProtocolInfo instance = new BiampProtocolInfo(dialerInfo);
      instance.setIndex1(myLine);
      instance.setIndex2(activeCall);
      ByteBuffer msg = BiampProtocolMachine.buildBiampMessage(instance, "dial", number);
      listener.processCommand(this, msg, ProcessQueueType.CMD_QUEUE);
    }
  }

  /**
   * Dial the last number dialed from the phone.
   */
  public void redial() {
    // Like the other call commands below, it copies dialerInfo, addresses myLine and activeCall,
    // clears the attribute code, and queues one keyword on the command queue.
    if (dialerInfo != null) {
      BiampProtocolInfo instance = new BiampProtocolInfo(dialerInfo);
      instance.setIndex1(myLine);
      instance.setIndex2(activeCall);
      instance.setAttributeCode("");
      ByteBuffer msg = BiampProtocolMachine.buildBiampMessage(instance, "redial");
      listener.processCommand(this, msg, ProcessQueueType.CMD_QUEUE);
    }
  }
  /** Flash the hook */
  public void flashHook() {
    // Sends the "flash" keyword for the active call.
    if (dialerInfo != null) {
      BiampProtocolInfo instance = new BiampProtocolInfo(dialerInfo);
      instance.setIndex1(myLine);
      instance.setIndex2(activeCall);
      instance.setAttributeCode("");
      ByteBuffer msg = BiampProtocolMachine.buildBiampMessage(instance, "flash");
      listener.processCommand(this, msg, ProcessQueueType.CMD_QUEUE);
    }
  }
  /**
   * Addresses only the line, with no call index. The device confirmation is handled in
   * processResponse, which updates the auto answer state.
   */
  public void setAutoAnswerOn(boolean state) {
    if (controlStatusInfo != null) {
      BiampProtocolInfo instance = new BiampProtocolInfo(controlStatusInfo);
      instance.setAttributeCode("autoAnswer");
      instance.setIndex1(myLine);
      ByteBuffer msg = BiampProtocolMachine.buildBiampMessage(instance, "set", new Boolean(state).toString());
      listener.processCommand(this, msg, ProcessQueueType.CMD_QUEUE);
    }
  }
  /**
   * Built from controlStatusInfo rather than dialerInfo, and it sends "offHook" or "onHook"
   * depending on state.
   */
  public void setOffHook(boolean state) {
    if (controlStatusInfo != null) {
      BiampProtocolInfo instance = new BiampProtocolInfo(controlStatusInfo);
      instance.setIndex1(myLine);
      instance.setIndex2(activeCall);
      instance.setAttributeCode("");
      ByteBuffer msg;
      if (state)
        msg = BiampProtocolMachine.buildBiampMessage(instance, "offHook");
      else
        msg = BiampProtocolMachine.buildBiampMessage(instance, "onHook");
      listener.processCommand(this, msg, ProcessQueueType.CMD_QUEUE);
    }
  }
  /**
   * Acts on whichever call is active, so setActiveCall must select the ringing call first.
   */
  public void answer() {
    if (dialerInfo != null) {
      BiampProtocolInfo instance = new BiampProtocolInfo(dialerInfo);
      instance.setIndex1(myLine);
      instance.setIndex2(activeCall);
      instance.setAttributeCode("");
      ByteBuffer msg = BiampProtocolMachine.buildBiampMessage(instance, "answer");
      listener.processCommand(this, msg, ProcessQueueType.CMD_QUEUE);
    }
  }
  /**
   * Sends the "end" keyword for the active call on this line.
   */
  public void end() {
    if (dialerInfo != null) {
      BiampProtocolInfo instance = new BiampProtocolInfo(dialerInfo);
      instance.setIndex1(myLine);
      instance.setIndex2(activeCall);
      instance.setAttributeCode("");
      ByteBuffer msg = BiampProtocolMachine.buildBiampMessage(instance, "end");
      listener.processCommand(this, msg, ProcessQueueType.CMD_QUEUE);
    }
  }
  /**
   * Sends the "send" keyword for the active call.
   */
  public void send() {
    if (dialerInfo != null) {
      BiampProtocolInfo instance = new BiampProtocolInfo(dialerInfo);
      instance.setIndex1(myLine);
      instance.setIndex2(activeCall);
      instance.setAttributeCode("");
      ByteBuffer msg = BiampProtocolMachine.buildBiampMessage(instance, "send");
      listener.processCommand(this, msg, ProcessQueueType.CMD_QUEUE);
    }
  }
  /**
   * The keyword sent is "lconf".
   */
  public void conf() {
    if (dialerInfo != null) {
      BiampProtocolInfo instance = new BiampProtocolInfo(dialerInfo);
      instance.setIndex1(myLine);
      instance.setIndex2(activeCall);
      instance.setAttributeCode("");
      ByteBuffer msg = BiampProtocolMachine.buildBiampMessage(instance, "lconf");
      listener.processCommand(this, msg, ProcessQueueType.CMD_QUEUE);
    }
  }
  /**
   * Sends the "resume" keyword for the active call.
   */
  public void resume() {
    if (dialerInfo != null) {
      BiampProtocolInfo instance = new BiampProtocolInfo(dialerInfo);
      instance.setIndex1(myLine);
      instance.setIndex2(activeCall);
      instance.setAttributeCode("");
      ByteBuffer msg = BiampProtocolMachine.buildBiampMessage(instance, "resume");
      listener.processCommand(this, msg, ProcessQueueType.CMD_QUEUE);
    }
  }
  /**
   * Sends the "hold" keyword for the active call.
   */
  public void hold() {
    if (dialerInfo != null) {
      BiampProtocolInfo instance = new BiampProtocolInfo(dialerInfo);
      instance.setIndex1(myLine);
      instance.setIndex2(activeCall);
      instance.setAttributeCode("");
      ByteBuffer msg = BiampProtocolMachine.buildBiampMessage(instance, "hold");
      listener.processCommand(this, msg, ProcessQueueType.CMD_QUEUE);
    }
  }

  // Static cached event class object
  static Class cachedEventClass = null;
}
