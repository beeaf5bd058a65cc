/*
 * Presents one audio conferencing device by holding six component objects (audio conferencer,
 * dialer, menu, phonebook, power and volume) and forwarding each public, protected and event call
 * to the one that owns it. Both constructors build the components through initImpl, passing this
 * module as their owner, and this class adds no fields beyond those six references. Incoming
 * events go through the process*Event methods, which forward only once isDataInitialized() returns
 * true. A subclass uses the protected update* methods to push new values into the components, and
 * refresh and reinitialize reach all six in a fixed order.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.AudioConferencerComponentEvent;
import com.evvato.duet.devicesdk.component.AudioConferencerComponentImpl;
import com.evvato.duet.devicesdk.component.DialerComponentEvent;
import com.evvato.duet.devicesdk.component.IAudioConferencerComponent;
import com.evvato.duet.devicesdk.component.IAudioConferencerComponentListener;
import com.evvato.duet.devicesdk.component.IDialerComponent;
import com.evvato.duet.devicesdk.component.IDialerComponentListener;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IMenuComponentListener;
import com.evvato.duet.devicesdk.component.IPhonebookComponent;
import com.evvato.duet.devicesdk.component.IPhonebookComponentListener;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPowerComponentListener;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponentListener;
import com.evvato.duet.devicesdk.component.PhonebookComponentEvent;
import com.evvato.duet.devicesdk.component.VolumeComponentEvent;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.DialerStatus;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PhonebookRecord;
import com.evvato.duet.devicesdk.type.PhonebookSearchRequest;
import com.evvato.duet.devicesdk.type.PhonebookSearchSet;
import com.evvato.duet.devicesdk.type.PowerState;

import org.osgi.framework.BundleContext;

/**
 * Abstract, so a concrete subclass must supply whatever IAudioConferencer2 and Module still
 * require; every method below only delegates.
 */
public abstract class AudioConferencer extends Module implements IAudioConferencer2 {

  /**
   * Each of these references is assigned once in initImpl and never replaced afterwards, so every
   * call for a given feature always reaches the same component object.
   */
  private AudioConferencerComponentImpl m_acci;

  private com.evvato.duet.devicesdk.component.DialerComponentImpl m_dci;

  private com.evvato.duet.devicesdk.component.MenuComponentImpl m_mci;

  private com.evvato.duet.devicesdk.component.PhonebookComponentImpl m_pbci;

  private com.evvato.duet.devicesdk.component.PowerComponentImpl m_pci;

  private com.evvato.duet.devicesdk.component.VolumeComponentImpl m_vci;

  /**
   * The fields are already null by default; setting them again only makes the starting state
   * explicit before initImpl fills them.
   */
  public AudioConferencer() {
    m_acci = null;
    m_dci = null;
    m_mci = null;
    m_pbci = null;
    m_pci = null;
    m_vci = null;
    initImpl();
  }

  /**
   * Module's constructor runs first with the bundle context, device and properties, so the
   * components built in initImpl are handed a module whose base state is already set.
   */
  public AudioConferencer(
    BundleContext context_,
    NetLinxDevice device_,
    java.util.Properties props_) {
    super(context_, device_, props_);
    m_acci = null;
    m_dci = null;
    m_mci = null;
    m_pbci = null;
    m_pci = null;
    m_vci = null;
    initImpl();
  }

  /**
   * The components are created in declaration order inside one try block. If one constructor
   * throws, that field and every later one stay unset, and the exception is rethrown so the module
   * is not built.
   */
  private void initImpl() {
    try {
      m_acci = new AudioConferencerComponentImpl(this);
      m_dci = new com.evvato.duet.devicesdk.component.DialerComponentImpl(this);
      m_mci = new com.evvato.duet.devicesdk.component.MenuComponentImpl(this);
      m_pbci = new com.evvato.duet.devicesdk.component.PhonebookComponentImpl(this);
      m_pci = new com.evvato.duet.devicesdk.component.PowerComponentImpl(this);
      m_vci = new com.evvato.duet.devicesdk.component.VolumeComponentImpl(this);
    }
    catch (Exception exc) {
      // The message is written at level 2 only when the debug state is 2 or higher; the
      // exception is rethrown either way.
      if (getDebugState() >= WARNING) {
        log(
          WARNING,
          AudioConferencer.class.getName() +
            ": Exception while initializing AudioConferencer impl components.");
      }
      throw new RuntimeException(AudioConferencer.class.getName() + ": Exception while initializing AudioConferencer impl components.", exc);
    }
  }

  /**
   * Listener registration is final, so subclasses cannot intercept it; the audio conferencer
   * component keeps the listener list.
   */
  public final void addAudioConferencerComponentListener(IAudioConferencerComponentListener l) {
    m_acci.addAudioConferencerComponentListener(l);
  }

  public void cyclePrivacy() {
     m_acci.cyclePrivacy();
  }

  public IAudioConferencerComponent getAudioConferencerComponent(int i) {
    return m_acci.getAudioConferencerComponent(i);
  }

  public int getAudioConferencerComponentCount() {
    return m_acci.getAudioConferencerComponentCount();
  }

  public boolean isPrivacyOn() {
    return m_acci.isPrivacyOn();
  }

  /**
   * Each process*Event method follows the same rule: an event arriving while isDataInitialized()
   * is false is dropped, not queued, so no listener hears of it later.
   */
  public final void processPrivacyEvent(AudioConferencerComponentEvent e) {
    if (isDataInitialized()) {
      m_acci.processPrivacyEvent(e);
    }
  }

  public final void removeAudioConferencerComponentListener(IAudioConferencerComponentListener l) {
    m_acci.removeAudioConferencerComponentListener(l);
  }

  public void setPrivacyOn(boolean flag) {
    m_acci.setPrivacyOn(flag);
  }

  public void train() {
     m_acci.train();
  }

  public final void addDialerComponentListener(IDialerComponentListener l) {
    m_dci.addDialerComponentListener(l);
  }

  public void cycleAudibleRing() {
     m_dci.cycleAudibleRing();
  }

  public void cycleAutoAnswer() {
     m_dci.cycleAutoAnswer();
  }

  public void cycleOffHook() {
     m_dci.cycleOffHook();
  }

  /**
   * The three dial overloads differ only in argument type (int, PhonebookRecord or String); the
   * dialer component decides how each is turned into a call.
   */
  public void dial(int n) {
     m_dci.dial(n);
  }

  public void dial(PhonebookRecord phonebookRecord) {
     m_dci.dial(phonebookRecord);
  }

  public void dial(String str) {
     m_dci.dial(str);
  }

  public void dialNumber(String str) {
     m_dci.dialNumber(str);
  }

  public void flashHook() {
     m_dci.flashHook();
  }

  public IDialerComponent getDialerComponent(int i) {
    return m_dci.getDialerComponent(i);
  }

  public int getDialerComponentCount() {
    return m_dci.getDialerComponentCount();
  }

  public DialerStatus getDialerStatus() {
    return m_dci.getDialerStatus();
  }

  public String getLastNumberDialed() {
    return m_dci.getLastNumberDialed();
  }

  public boolean isAudibleRingOn() {
    return m_dci.isAudibleRingOn();
  }

  public boolean isAutoAnswerOn() {
    return m_dci.isAutoAnswerOn();
  }

  public boolean isOffHook() {
    return m_dci.isOffHook();
  }

  /**
   * Dialer events get the same isDataInitialized() gate as the other process methods, and the
   * dialer component fires them to its listeners.
   */
  public final void processAudibleRingOnEvent(DialerComponentEvent e) {
    if (isDataInitialized()) {
      m_dci.processAudibleRingOnEvent(e);
    }
  }

  public final void processAutoAnswerOnEvent(DialerComponentEvent e) {
    if (isDataInitialized()) {
      m_dci.processAutoAnswerOnEvent(e);
    }
  }

  public final void processIncomingCallEvent(DialerComponentEvent e) {
    if (isDataInitialized()) {
      m_dci.processIncomingCallEvent(e);
    }
  }

  public final void processDialerStatusEvent(DialerComponentEvent e) {
    if (isDataInitialized()) {
      m_dci.processDialerStatusEvent(e);
    }
  }

  public final void processOffHookEvent(DialerComponentEvent e) {
    if (isDataInitialized()) {
      m_dci.processOffHookEvent(e);
    }
  }

  /**
   * The redial choice is left to the dialer component; this module keeps no copy of the last
   * number, which is read back through getLastNumberDialed.
   */
  public void redial() {
     m_dci.redial();
  }

  public final void removeDialerComponentListener(IDialerComponentListener l) {
    m_dci.removeDialerComponentListener(l);
  }

  public void setAudibleRingOn(boolean flag) {
    m_dci.setAudibleRingOn(flag);
  }

  public void setAutoAnswerOn(boolean flag) {
    m_dci.setAutoAnswerOn(flag);
  }

  public void setOffHook(boolean flag) {
    m_dci.setOffHook(flag);
  }

  /**
   * There are no processing methods for menu events here, so the menu component only receives
   * commands and listener changes through this module.
   */
  public final void addMenuComponentListener(IMenuComponentListener l) {
    m_mci.addMenuComponentListener(l);
  }

  public IMenuComponent getMenuComponent(int i) {
    return m_mci.getMenuComponent(i);
  }

  public int getMenuComponentCount() {
    return m_mci.getMenuComponentCount();
  }

  public void moveMenuCursor(Navigation navigation) {
     m_mci.moveMenuCursor(navigation);
  }

  public void pressMenuButton(Button button) {
     m_mci.pressMenuButton(button);
  }

  public final void removeMenuComponentListener(IMenuComponentListener l) {
    m_mci.removeMenuComponentListener(l);
  }

  public void selectMenuItem() {
     m_mci.selectMenuItem();
  }

  public final void addPowerComponentListener(IPowerComponentListener l) {
    m_pci.addPowerComponentListener(l);
  }

  public void cyclePower() {
     m_pci.cyclePower();
  }

  public PowerState getPower() {
    return m_pci.getPower();
  }

  public IPowerComponent getPowerComponent(int i) {
    return m_pci.getPowerComponent(i);
  }

  public int getPowerComponentCount() {
    return m_pci.getPowerComponentCount();
  }

  /**
   * The power event type is written fully qualified because it is not in the import list;
   * forwarding still depends on isDataInitialized().
   */
  public final void processPowerEvent(com.evvato.duet.devicesdk.component.PowerComponentEvent e) {
    if (isDataInitialized()) {
      m_pci.processPowerEvent(e);
    }
  }

  public final void removePowerComponentListener(IPowerComponentListener l) {
    m_pci.removePowerComponentListener(l);
  }

  public void setPower(PowerState flag) {
     m_pci.setPower(flag);
  }

  public final void addPhonebookComponentListener(IPhonebookComponentListener l) {
    m_pbci.addPhonebookComponentListener(l);
  }

  /**
   * Search, query, delete and update calls all go straight to the phonebook component with no
   * checks in this class, so any rule about call order is enforced there.
   */
  public void closeSearchDB(String str) {
     m_pbci.closeSearchDB(str);
  }

  public void deleteRecord(PhonebookRecord phonebookRecord) {
     m_pbci.deleteRecord(phonebookRecord);
  }

  public void deleteRecord(String recordId) {
     m_pbci.deleteRecord(recordId);
  }

  public int getPhonebookCapacity() {
    return m_pbci.getPhonebookCapacity();
  }

  public IPhonebookComponent getPhonebookComponent(int i) {
    return m_pbci.getPhonebookComponent(i);
  }

  public int getPhonebookComponentCount() {
    return m_pbci.getPhonebookComponentCount();
  }

  public final void processDeleteRecordEvent(PhonebookComponentEvent e) {
    if (isDataInitialized()) {
      m_pbci.processDeleteRecordEvent(e);
    }
  }

  public final void processEndOfSetEvent(PhonebookComponentEvent e) {
    if (isDataInitialized()) {
      m_pbci.processEndOfSetEvent(e);
    }
  }

  public final void processQueryDBEvent(PhonebookComponentEvent e) {
    if (isDataInitialized()) {
      m_pbci.processQueryDBEvent(e);
    }
  }

  public final void processSearchDBEvent(PhonebookComponentEvent e) {
    if (isDataInitialized()) {
      m_pbci.processSearchDBEvent(e);
    }
  }

  public final void processStartOfSetEvent(PhonebookComponentEvent e) {
    if (isDataInitialized()) {
      m_pbci.processStartOfSetEvent(e);
    }
  }

  public final void processUpdateRecordEvent(PhonebookComponentEvent e) {
    if (isDataInitialized()) {
      m_pbci.processUpdateRecordEvent(e);
    }
  }

  public final void removePhonebookComponentListener(IPhonebookComponentListener l) {
    m_pbci.removePhonebookComponentListener(l);
  }

  /**
   * The returned String comes straight from the phonebook component; this class keeps no record of
   * it.
   */
  public String searchDB(PhonebookSearchRequest phonebookSearchRequest) {
    return m_pbci.searchDB(phonebookSearchRequest);
  }

  public void updateRecord(PhonebookRecord phonebookRecord) {
     m_pbci.updateRecord(phonebookRecord);
  }

  public final void addVolumeComponentListener(IVolumeComponentListener l) {
    m_vci.addVolumeComponentListener(l);
  }

  public void adjustVolume(int delta) {
     m_vci.adjustVolume(delta);
  }

  public void cycleVolumeMute() {
     m_vci.cycleVolumeMute();
  }

  public int getVolume() {
    return m_vci.getVolume();
  }

  public IVolumeComponent getVolumeComponent(int i) {
    return m_vci.getVolumeComponent(i);
  }

  public int getVolumeComponentCount() {
    return m_vci.getVolumeComponentCount();
  }

  public int getVolumePreset() {
    return m_vci.getVolumePreset();
  }

  public LevelRamp getVolumeRamp() {
    return m_vci.getVolumeRamp();
  }

  public boolean isVolumeMuteOn() {
    return m_vci.isVolumeMuteOn();
  }

  /**
   * The volume, preset and ramp events are forwarded unsynchronized, so they can run at the same
   * time as each other.
   */
  public final void processVolumeEvent(VolumeComponentEvent e) {
    if (isDataInitialized()) {
      m_vci.processVolumeEvent(e);
    }
  }

  /**
   * Only this event method is synchronized. It holds this module's monitor, so it waits on, and
   * blocks, any other synchronized method of the same instance, including those in Module or a
   * subclass.
   */
  public final synchronized void processVolumeMuteEvent(VolumeComponentEvent e) {
    if (isDataInitialized()) {
      m_vci.processVolumeMuteEvent(e);
    }
  }

  public final void processVolumePresetEvent(VolumeComponentEvent e) {
    if (isDataInitialized()) {
      m_vci.processVolumePresetEvent(e);
    }
  }

  public final void processVolumeRampEvent(VolumeComponentEvent e) {
    if (isDataInitialized()) {
      m_vci.processVolumeRampEvent(e);
    }
  }

  public final void removeVolumeComponentListener(IVolumeComponentListener l) {
    m_vci.removeVolumeComponentListener(l);
  }

  public void setVolume(int volume) {
     m_vci.setVolume(volume);
  }

  public void setVolumeMuteOn(boolean flag) {
     m_vci.setVolumeMuteOn(flag);
  }

  public void setVolumePreset(int volumePreset) {
     m_vci.setVolumePreset(volumePreset);
  }

  public void setVolumeRamp(LevelRamp levelRamp) {
     m_vci.setVolumeRamp(levelRamp);
  }

  /**
   * dialDTMF sends one char to the dialer component; no check on which characters are allowed is
   * made here.
   */
  public void dialDTMF(char ch) {
     m_dci.dialDTMF(ch);
  }

  /**
   * Close events use the same gate as the other phonebook events.
   */
  public final void processCloseEvent(PhonebookComponentEvent e) {
    if (isDataInitialized()) {
      m_pbci.processCloseEvent(e);
    }
  }

  public void saveVolumePreset(int volumePreset) {
     m_vci.saveVolumePreset(volumePreset);
  }

  public int getVolumePresetCount() {
    return m_vci.getVolumePresetCount();
  }

  public boolean queryDB(PhonebookSearchSet phonebookSearchSet) {
    return m_pbci.queryDB(phonebookSearchSet);
  }

  /**
   * The Internal power methods are public like setPower and cyclePower, and they reach separate
   * methods on the power component, so the two sets must not be treated as interchangeable.
   */
  public void cyclePowerInternal() {
     m_pci.cyclePowerInternal();
  }

  public void setPowerInternal(PowerState flag) {
     m_pci.setPowerInternal(flag);
  }

  /**
   * The power state sensor can be given either as an ISensorComponent or as a NetLinx device plus
   * an int; both overloads pass straight through to the power component.
   */
  public void setPowerSensor(ISensorComponent iSensorComponent) {
     m_pci.setPowerSensor(iSensorComponent);
  }

  public void setPowerSensor(NetLinxDevice netLinxDevice, int n) {
     m_pci.setPowerSensor(netLinxDevice, n);
  }

  /**
   * The protected update* methods are how a subclass hands new state values to the components;
   * they do not go through the isDataInitialized() gate used for events.
   */
  protected void updatePowerState(PowerState flag) {
     m_pci.updatePowerState(flag);
  }

  protected void updatePrivacyOn(boolean flag) {
     m_acci.updatePrivacyOn(flag);
  }

  protected void updateAudibleRing(boolean flag) {
     m_dci.updateAudibleRing(flag);
  }

  protected void updateAutoAnswer(boolean flag) {
     m_dci.updateAutoAnswer(flag);
  }

  protected void updateDialerStatus(DialerStatus dialerStatus) {
     m_dci.updateDialerStatus(dialerStatus);
  }

  protected void updateLastNumberDialed(String str) {
     m_dci.updateLastNumberDialed(str);
  }

  protected void updateOffHook(boolean flag) {
     m_dci.updateOffHook(flag);
  }

  /**
   * The phonebook capacity a subclass pushes here is the value later returned by
   * getPhonebookCapacity.
   */
  protected void updatePhonebookCapacity(int n) {
     m_pbci.updatePhonebookCapacity(n);
  }

  protected void updateVolume(int volume) {
     m_vci.updateVolume(volume);
  }

  protected void updateVolumeMute(boolean flag) {
     m_vci.updateVolumeMute(flag);
  }

  protected void updateVolumePreset(int volumePreset) {
     m_vci.updateVolumePreset(volumePreset);
  }

  /**
   * Preset count updates go to the same volume component that answers getVolumePresetCount, so the
   * two stay in step.
   */
  protected void updateVolumePresetCount(int n) {
     m_vci.updateVolumePresetCount(n);
  }

  protected void updateVolumeRamp(LevelRamp rampLevel) {
     m_vci.updateVolumeRamp(rampLevel);
  }

  public void cycleVolumePreset() {
    m_vci.cycleVolumePreset();
  }

  /**
   * The index getters are protected, so only this class and its subclasses can ask the components
   * for their index.
   */
  protected int getAudioConferencerComponentIndex() {
    return m_acci.getAudioConferencerComponentIndex();
  }

  protected int getDialerComponentIndex() {
    return m_dci.getDialerComponentIndex();
  }

  protected int getMenuComponentIndex() {
    return m_mci.getMenuComponentIndex();
  }

  protected int getPhonebookComponentIndex() {
    return m_pbci.getPhonebookComponentIndex();
  }

  protected int getPowerComponentIndex() {
    return m_pci.getPowerComponentIndex();
  }

  protected int getVolumeComponentIndex() {
    return m_vci.getVolumeComponentIndex();
  }

  /**
   * Components are refreshed in the fixed order audio conferencer, dialer, menu, phonebook, power,
   * volume. An exception from one stops the rest, because nothing here catches it.
   */
  public void refresh() {
    m_acci.refresh();
    m_dci.refresh();
    m_mci.refresh();
    m_pbci.refresh();
    m_pci.refresh();
    m_vci.refresh();
  }

  /**
   * Reinitialization uses the same order and has the same stop-on-exception behaviour as refresh.
   */
  public void reinitialize() {
    m_acci.reinitialize();
    m_dci.reinitialize();
    m_mci.reinitialize();
    m_pbci.reinitialize();
    m_pci.reinitialize();
    m_vci.reinitialize();
  }

}
