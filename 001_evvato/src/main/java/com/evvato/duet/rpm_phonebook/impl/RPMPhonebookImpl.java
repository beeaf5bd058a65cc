/*
 * Builds a phonebook data file for a video conferencer from refresh commands and dials contacts
 * from dial commands. pbHandleCommandEvent decodes a command event and either queues a refresh or
 * parses a dial string. pbRefresh resets per-request state, opens the data file and asks the
 * callback to search. Folders and contacts are then gathered into static lists that every instance
 * shares, and pbAddPhonebookData flushes them to the file; pbWrite finalizes it and sends
 * feedback. pbSearchComplete or pbFailedRequest ends the request through pbCompletedRequest, which
 * reports to the request queue and clears all per-request state.
 */
package com.evvato.duet.rpm_phonebook.impl;

import com.evvato.common.profiler.Profiler;
import com.evvato.common.sysOutLoggerImpl.BannerLogger;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.duet.callinfo.ICallInfo;
import com.evvato.duet.callinfo.impl.CallInfo;
import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.devicesdk.VideoConferencer;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.rpm_phonebook.IPBLogConstants;
import com.evvato.duet.rpm_phonebook.IPhonebookConstants;
import com.evvato.duet.rpm_phonebook.data.Contact;
import com.evvato.duet.rpm_phonebook.data.Contacts;
import com.evvato.duet.rpm_phonebook.data.Folder;
import com.evvato.duet.rpm_phonebook.data.Folders;
import com.evvato.duet.rpm_phonebook.data.IRPMWritePhonebookFile;
import com.evvato.duet.rpm_phonebook.data.Phonebook;
import com.evvato.duet.rpm_phonebook.data.RPMWritePhonebookFile;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;

public class RPMPhonebookImpl implements IRPMPhonebook, IPhonebookConstants {
  
  /**
   * Static, so every instance adds to and clears the same lists; they are emptied after each flush
   * and by resetVarables.
   */
  private static final Contacts _contacts = new Contacts();
  private static final Folders _folders = new Folders();
  private final IRPMPhonebook _callback;
  private final ICallInfo _callInfo;
  
  /**
   * Produces CT=<name>,CN=<number>,<dialCmd>, the layout pbDialCmd reads; name Ann, number 100 and
   * dialCmd dial-100 give CT=Ann,CN=100,dial-100.
   */
  public static String pbBuildDialCommand(Contact ct, String dialCmd) {
    final StringBuffer sb = new StringBuffer();
    sb.append("CT=");
    sb.append(ct.getContactName());
    sb.append(",");
    sb.append("CN=");
    sb.append(ct.getContactNumber());
    sb.append(",");
    sb.append(dialCmd);
    return sb.toString();
  }
  
  /**
   * Fields from here to _secondPhonebookName hold state for the single running request and are
   * cleared by resetVarables.
   */
  private String _feedbackCommand = null;
  private DPS _feedbackDPS = null;
  private int _pbPort = 0;
  private IPBQueueRequests _pbQueueRequests;
  private IPBStatusChannelUpdate _pbStatusChannelUpdate;
  private PBStatusMessaging _pbStatusMessaging = null;
  private Profiler _profiler = null;
  private IRPMWritePhonebookFile _rwpf = null;
  private String _secondPhonebookName = null;
  private final VideoConferencer _vtc;
  
  /**
   * The abstraction must implement VideoConferencer, ICallInfo, IPBQueueRequests and
   * IPBStatusChannelUpdate, or a cast here throws ClassCastException.
   */
  public RPMPhonebookImpl(final Object abstraction, final IRPMPhonebook callback) {
    _vtc = (VideoConferencer) abstraction;
    _callback = callback;
    _callInfo = ((ICallInfo) abstraction).getCallInfo();
    _pbQueueRequests = (IPBQueueRequests) abstraction;
    _pbStatusChannelUpdate = (IPBStatusChannelUpdate) abstraction;
  }
  
  /**
   * Creates the writer if none exists, so calling this between requests yields a fresh writer's
   * count.
   */
  public int getContactsWritten() {
    return getWritePhonebookFile().getContactsWritten();
  }
  
  /**
   * A blank result is not cached and is read from the property again on the next call.
   */
  public String getSecondPhonebookName() {
    if (StringUtils.isBlank(_secondPhonebookName)) {
      _secondPhonebookName = getModuleProperty("Second_Phonebook");
    }
    
    return _secondPhonebookName;
  }
  
  public void pbAddContact(final Contact contact) {
    _contacts.addContact(contact);
  }
  
  public void pbAddFolder(final Folder folder) {
    _folders.addFolder(folder);
  }
  
  /**
   * The static lists are cleared even when the flush failed, so a failed batch is not written
   * again with the next one.
   */
  public void pbAddPhonebookData(final boolean write) {
    pbAddPhonebookData(_folders, _contacts, write);
    _folders.removeAllFolder();
    _contacts.removeAllContact();
  }
  
  /**
   * With write true the file is finalized; otherwise only the running contact count is posted as
   * progress.
   */
  public void pbAddPhonebookData(final Folders folders, final Contacts contacts, final boolean write) {
    try {
      getWritePhonebookFile().addDataToFile(folders, contacts);
    } catch (IOException e) {
      e.printStackTrace();
      pbFailedRequest(String.valueOf(e.getMessage()));
      return;
    }
    
    if (write) {
      pbWrite();
    } else {
      pbPostStatusMessage(getWritePhonebookFile().getContactsWritten());
    }
  }
  
  /**
   * Example: CT=Ann,CN=100,dialnum-100 splits into CT=Ann,CN=100,dialnum and 100, giving ct Ann,
   * cn 100, dcmd 100, and dialNumber is called because ,dialnum was found.
   */
  public void pbDialCmd(final String cmd) {
    String cn = "";
    String ct = "";
    String dcmd = "";
    
    // The command is split at the first "-" after ",dial", so the dial string is the segment after
    // the one holding CN=, and a "-" in the name or number stays in its field.
    final int didx = StringUtils.indexOfIgnoreCase(cmd, ",dial");
    final int sepIdx = didx < 0 ? -1 : cmd.indexOf('-', didx);
    final String values[] = sepIdx < 0 ? new String[] { cmd } : new String[] { cmd.substring(0, sepIdx), cmd.substring(sepIdx + 1) };
    boolean dialNum = false;
    int eidx = -1;
    int sidx = -1;
    
    if ((values == null) || (values.length < 1)) {
      return;
    }
    
    for (int i = 0; i < values.length; i++) {
      sidx = StringUtils.indexOfIgnoreCase(values[i], "CT=");
      eidx = StringUtils.indexOfIgnoreCase(values[i], ",".concat("CN="));
      if ((sidx >= 0) && (eidx > sidx)) {
        ct = StringUtils.removeStartEnd(values[i].substring(sidx + 3, eidx), "\"").trim();
      }
      
      sidx = StringUtils.indexOfIgnoreCase(values[i], "CN=");
      eidx = StringUtils.indexOfIgnoreCase(values[i], ",dialnum");
      // Recomputed for each segment, so only the segment holding CN= decides between dialNumber
      // and dial.
      dialNum = eidx > 0;
      if (eidx < 0) {
        eidx = StringUtils.indexOfIgnoreCase(values[i], ",dial");
      }
      if ((sidx >= 0) && (eidx > sidx)) {
        cn = StringUtils.removeStartEnd(values[i].substring(sidx + 3, eidx), "\"").trim();
        // With a single segment, meaning no "-" after ,dial, dcmd stays empty and the request is
        // logged and ignored.
        if (values.length > i + 1) {
          dcmd = values[i + 1].trim();
          break;
        }
      }
    }
    
    if ((dcmd != null) && (dcmd.length() > 0)) {
      // The call info is recorded before dialing, so the pending call already carries the contact
      // name and number.
      _callInfo.addCallInfo(new CallInfo(ct, cn));
      
      if (dialNum) {
        _vtc.dialNumber(dcmd);
      } else {
        _vtc.dial(dcmd);
      }
      
    } else {
      if (IPBLogConstants.doInfo(_vtc)) {
        IPBLogConstants.logInfo(_vtc, "PBDialCmd nothing to dial, request ignored");
      }
      
    }
  }
  
  public void pbFailedRequest(final String failedWhy) {
    // The error carries the count written so far; the partial file is deleted and the request
    // completes as a failure, which asks the queue to retry.
    getPBStatusMessaging().postErrorMessage(getWritePhonebookFile().getContactsWritten(), failedWhy);
    getWritePhonebookFile().deleteFailedPBFile();
    pbCompletedRequest(false);
  }
  
  public void pbHandleCommandEvent(final Event evt) {
    try {
      // The bytes are decoded with the platform default charset.
      final String cmd = new String((byte[]) evt.dataValue);
      if (StringUtils.containsIgnoreCase(cmd, "PB-ACT=REFRESH")) {
        // FORCELOAD skips the one-minute limit enforced by isOKToCreatePB.
        if (isOKToCreatePB(evt) || StringUtils.containsIgnoreCase(cmd, "FORCELOAD")) {
          _pbQueueRequests.queueRequest(evt.getDPS().toString());
        } else {
          IPBLogConstants.logError(_vtc, new StringBuffer("PB create request less than 1 minute since last request, request ignored.  file name:").append(genPBFileName(evt.getDPS())).toString());
        }
      } else if (StringUtils.containsIgnoreCase(cmd, "PBDIAL-")) {
        // Everything after the first PBDIAL- is passed on, so PBDIAL-CT=Ann,CN=100,dial-100 passes
        // CT=Ann,CN=100,dial-100.
        pbDialCmd(cmd.substring(cmd.indexOf("PBDIAL-") + "PBDIAL-".length()));
      }
    } catch (final Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Any exception here fails the request, so a bad Duet-Device property does not leave the status
   * channel set with no request running.
   */
  public void pbRefresh(final String dps, final int dpsPort) {
    try {
      resetVarables();
      _pbPort = dpsPort;
      updatePBStatusChannel(true);
      final DPS ddps = new DPS(getModuleProperty("Duet-Device"));
      // The feedback DPS keeps the device and system of the Duet-Device property but takes the
      // requested port.
      final DPS fbdps = new DPS(ddps.getDevice(), dpsPort, ddps.getSystem());
      
      final Phonebook pb = new Phonebook(getModuleProperty("Device-Make"), getModuleProperty("Device-Model"), getPBType(), fbdps.toString(), String.valueOf(fbdps.getDevice()), genPBFileName(fbdps));
      // For port 2 PBTYP is G; any other port gives L, followed by FN= and the Phonebook's file
      // name.
      _feedbackCommand = StringUtils.join(new Object[] { "PB-ACT=LF,PBTYP=", dpsPort == 2 ? "G" : "L", ",", "FN=", pb.getPbfile() });
      _feedbackDPS = fbdps;
      getWritePhonebookFile().createDataFile(pb, pb.getPbfile());
      // A Local request searches "Local"; a Global one searches the name from the Second_Phonebook
      // property.
      pbSendCommand_Search_Phonebook(getPBType().equalsIgnoreCase("Local") ? "Local" : getSecondPhonebookName());
    } catch (final Exception e) {
      IPBLogConstants.logError(_vtc, new StringBuffer("PB refresh failed ").append(e.getMessage()).toString());
      // If the failure came before _feedbackDPS was set, pbCompletedRequest will not report to the
      // queue, so the request is completed here using the dps string it arrived with.
      if (_feedbackDPS == null) {
        _pbQueueRequests.requestComplete(dps);
      }
      pbFailedRequest(String.valueOf(e.getMessage()));
    }
  }
  
  public void pbRemoveExpiredPendingCalls() {
    _callInfo.removeExpiredPendingCalls();
  }
  
  public void pbRemovePendingCall(final CallInfo callinfo) {
    _callInfo.removeCallInfo(callinfo);
  }
  
  public void pbSearchComplete() {
    // The final count is posted before completion, because pbCompletedRequest drops the writer
    // that holds it.
    pbPostStatusMessage(getWritePhonebookFile().getContactsWritten());
    pbCompletedRequest(true);
  }
  
  public void pbPostStatusMessage(final int contactsWritten) {
    getPBStatusMessaging().postStatusMessage(contactsWritten);
  }
  
  public CallInfo pbSearchContactByName(final String name) {
    return _callInfo.searchPBContactByName(name);
  }
  
  public CallInfo pbSearchContactByNumber(final String number) {
    return _callInfo.searchPBContactByNumber(number);
  }
  
  public void pbSendCommand_Search_Phonebook(final String type) {
    _callback.pbSendCommand_Search_Phonebook(type);
  }
  
  public void pbSendCommandFeedback(final String msg, final AdvancedEvent advEv, final int zone) {
    _callback.pbSendCommandFeedback(msg, advEv, zone);
  }
  
  public void pbSendCommandFeedback(final String msg, final AdvancedEvent advEv, final int zone, final DPS dps) {
    _callback.pbSendCommandFeedback(msg, advEv, zone, dps);
  }
  
  /**
   * Port 1 gives prefix L and every other port G; device 5001 on port 1 gives L5001.dat, a
   * relative path resolved against the working directory.
   */
  private String genPBFileName(final DPS vdvDPS) {
    return StringUtils.join(new Object[] { vdvDPS.port == 1 ? "L" : "G", String.valueOf(vdvDPS.getDevice()), ".dat" });
  }
  
  private String getModuleProperty(final String key) {
    return getModuleProperty(key, "");
  }
  
  private String getModuleProperty(final String key, final String default_value) {
    return _vtc.getProperty(key, default_value);
  }
  
  private PBStatusMessaging getPBStatusMessaging() {
    if (_pbStatusMessaging == null) {
      // The L or G prefix is fixed from the port when first created; resetVarables drops it so
      // each request gets its own.
      _pbStatusMessaging = new PBStatusMessaging(this, getPBType().equals("Local") ? "L" : "G");
    }
    
    return _pbStatusMessaging;
  }
  
  private String getPBType() {
    // Ports 0 and 1 are Local; since _pbPort is 0 between requests, calls made then see Local.
    return _pbPort <= 1 ? "Local" : "Global";
  }
  
  private IRPMWritePhonebookFile getWritePhonebookFile() {
    if (_rwpf == null) {
      // The Profiler is created together with the writer, so postProfilerResults finds one
      // whenever the writer exists.
      _profiler = new Profiler();
      _rwpf = new RPMWritePhonebookFile();
    }
    
    return _rwpf;
  }
  
  /**
   * True when no file exists, its modification time lies in the future, or it is older than 60000
   * ms; a file written 30 seconds ago gives false.
   */
  private boolean isOKToCreatePB(final Event evt) {
    final String fileName = genPBFileName(evt.getDPS());
    final File file = new File(fileName);
    if (file.exists()) {
      if (file.lastModified() > System.currentTimeMillis()) {
        return true;
      }
      if ((System.currentTimeMillis() - file.lastModified()) > 60000) {
        return true;
      }
      return false;
    }
    
    return true;
  }
  
  private void pbCompletedRequest(final boolean success) {
    // Dropping the writer and profiler makes the next request start with fresh ones.
    _profiler = null;
    _rwpf = null;
    if ((_vtc != null) && (_feedbackDPS != null)) {
      if (success) {
        _pbQueueRequests.requestComplete(_feedbackDPS.toString());
      } else {
        _pbQueueRequests.retryRequest();
      }
    }
    
    // The status channel is cleared only once the queue reports no more requests, so it stays set
    // across queued refreshes.
    if (_pbQueueRequests.isNotMoreRequests()) {
      updatePBStatusChannel(false);
    }
    
    // Reset comes last because the steps above read _feedbackDPS.
    resetVarables();
  }
  
  private void resetVarables() {
    _feedbackCommand = null;
    _feedbackDPS = null;
    _pbPort = 0;
    _pbStatusMessaging = null;
    _secondPhonebookName = null;
    _folders.removeAllFolder();
    _contacts.removeAllContact();
  }
  
  private void pbWrite() {
    try {
      getWritePhonebookFile().finalizeDataFile();
      // The feedback tells the requester the file name and type. It goes out only after
      // finalizeDataFile succeeds; a throw skips it and fails the request.
      pbSendCommandFeedback(_feedbackCommand, new AdvancedEvent(_feedbackCommand, PBAdvancedEventType.PB), 1, _feedbackDPS);
      postProfilerResults();
    } catch (final Exception e) {
      System.out.println(new StringBuffer("ERROR:PBWrite Failed ").append(
          e.getMessage()).toString());
      pbFailedRequest(String.valueOf(e.getMessage()));
    }
  }
  
  /**
   * Must run before pbCompletedRequest, which sets _profiler to null; counts use US grouping, so
   * 1234 contacts appear as 1,234.
   */
  private void postProfilerResults() {
    final StringBuffer sb = new StringBuffer();
    sb.append("Created ");
    sb.append(getWritePhonebookFile().getPBFileName());
    sb.append(", with ");
    sb.append(NumberFormat.getNumberInstance(Locale.US).format(
        getWritePhonebookFile().getFoldersWritten()));
    sb.append(" folders and ");
    sb.append(NumberFormat.getNumberInstance(Locale.US).format(
        getWritePhonebookFile().getContactsWritten()));
    sb.append(" contact records ");
    _profiler.setText(sb.toString());
    
    BannerLogger.logit(_profiler.getResults());
  }
  
  /**
   * Exceptions from the status channel are swallowed so that a failed update cannot abort a
   * refresh or its completion.
   */
  private void updatePBStatusChannel(final boolean state) {
    try {
      _pbStatusChannelUpdate.pbSendPBStatusChannel(state);
    } catch (Exception e) {
      
    }
  }
  
  public int pbGetQueuedPort() {
    return _pbQueueRequests.getActivePort();
  }
  
  /**
   * Deletes the partial file only if a writer exists, then clears request state; the request queue
   * is left untouched.
   */
  public void reinitialize() {
    if (_rwpf != null) {
      _rwpf.deleteFailedPBFile();
      _rwpf = null;
    }
    resetVarables();
  }
}
