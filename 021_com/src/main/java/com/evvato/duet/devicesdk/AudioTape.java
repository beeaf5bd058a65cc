/*
 * Base for audio tape device modules that keeps no state of its own. It builds three components
 * (audio tape, power and tape transport), passes itself to each, and forwards every interface call
 * to one of them. Commands, queries and listener registration pass straight through. Every
 * incoming component event passes only while isDataInitialized() is true and is otherwise dropped.
 * Protected update and index methods let a subclass push side, mute, counter, load, lock and
 * transport state into the components. refresh and reinitialize reach all three components in
 * construction order.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.AudioTapeComponentEvent;
import com.evvato.duet.devicesdk.component.AudioTapeComponentImpl;
import com.evvato.duet.devicesdk.component.IAudioTapeComponent;
import com.evvato.duet.devicesdk.component.IAudioTapeComponentListener;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPowerComponentListener;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.ITapeTransportComponent;
import com.evvato.duet.devicesdk.component.ITapeTransportComponentListener;
import com.evvato.duet.devicesdk.component.PowerComponentEvent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.component.TapeTransportComponentEvent;
import com.evvato.duet.devicesdk.component.TapeTransportComponentImpl;
import com.evvato.duet.devicesdk.type.MediaSide;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.TapeTransport;

import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Abstract, so only a device subclass is instantiated. Non-final command methods may be overridden
 * per device. Listener and event-processing methods are final, so they always reach the
 * components.
 */
public abstract class AudioTape extends Module implements IAudioTape2 {
  /**
   * Built first in initImpl. If its construction throws, the module's constructor throws too.
   */
  private AudioTapeComponentImpl m_atci = null;
  /**
   * Built second, so it is not built when m_atci fails to construct.
   */
  private PowerComponentImpl m_pci = null;
  /**
   * Built last, so a failure in any of the three constructions leaves this null.
   */
  private TapeTransportComponentImpl m_ttci = null;

  public AudioTape() {
    super();

    // Component creation must follow super(), because the explicit null field initializers run
    // only after the Module constructor returns.
    initImpl();
  }

  public AudioTape(BundleContext bc, NetLinxDevice nd, Properties p) {
    super(bc, nd, p);

    // This uses the same order as the no-argument constructor: Module is set up from the bundle
    // context, device and properties first.
    initImpl();
  }

  /**
   * The construction order m_atci, m_pci, m_ttci matters, because the first exception skips the
   * rest. The exception is logged only when getDebugState() is at least 2, then rethrown.
   */
  private void initImpl() {
    try {
      m_atci = new AudioTapeComponentImpl(this);
      m_pci = new PowerComponentImpl(this);
      m_ttci = new TapeTransportComponentImpl(this);
    } catch (Exception e) {
      if (getDebugState() >= WARNING) {
        log(WARNING, AudioTape.class.getName() + ": " + "Exception while initializing AudioTape impl components.");
      }
      throw new RuntimeException(AudioTape.class.getName() + ": Exception while initializing AudioTape impl components.", e);
    }
  }

  /**
   * Module AudioTapeComponent implementation start.
   */

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioTapeComponent#addAudioTapeComponentListener
   */
  public final void addAudioTapeComponentListener(IAudioTapeComponentListener l) {
    // This method is final, so listener bookkeeping always stays inside the audio tape component.
    m_atci.addAudioTapeComponentListener(l);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioTapeComponent#cycleAudioTapeRecordMute
   */
  public void cycleAudioTapeRecordMute() {
    // The cycle commands take no argument; the next mute state is chosen by m_atci, not by this
    // class.
    m_atci.cycleAudioTapeRecordMute();
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioTapeComponent#cycleAudioTapeSide
   */
  public void cycleAudioTapeSide() {
    // As with the record mute cycle, the next side is chosen inside the component.
    m_atci.cycleAudioTapeSide();
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioTapeComponent#getAudioTapeComponent
   */
  public IAudioTapeComponent getAudioTapeComponent(int index) {
    return m_atci.getAudioTapeComponent(index);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioTapeComponent#getAudioTapeComponentCount
   */
  public int getAudioTapeComponentCount() {
    return m_atci.getAudioTapeComponentCount();
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioTapeComponent#getAudioTapeSide
   */
  public MediaSide getAudioTapeSide() {
    // Returns the component's MediaSide. updateMediaSide further down is the protected counterpart
    // that hands a MediaSide to the same component.
    return m_atci.getAudioTapeSide();
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioTapeComponent#isAudioTapeRecordMuteOn
   */
  public boolean isAudioTapeRecordMuteOn() {
    return m_atci.isAudioTapeRecordMuteOn();
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioTapeComponent#processAudioTapeRecordMuteOnEvent
   */
  public final void processAudioTapeRecordMuteOnEvent(AudioTapeComponentEvent e) {
    // The event is dropped unless isDataInitialized() is true. The same gate guards every process
    // method here, including power and tape transport events.
    if (isDataInitialized()) {
      m_atci.processAudioTapeRecordMuteOnEvent(e);
    }
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioTapeComponent#processAudioTapeSideEvent
   */
  public final void processAudioTapeSideEvent(AudioTapeComponentEvent e) {
    if (isDataInitialized()) {
      m_atci.processAudioTapeSideEvent(e);
    }
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioTapeComponent#removeAudioTapeComponentListener
   */
  public final void removeAudioTapeComponentListener(IAudioTapeComponentListener l) {
    m_atci.removeAudioTapeComponentListener(l);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioTapeComponent#setAudioTapeRecordMuteOn
   */
  public void setAudioTapeRecordMuteOn(boolean on) {
    m_atci.setAudioTapeRecordMuteOn(on);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioTapeComponent#setAudioTapeSide
   */
  public void setAudioTapeSide(MediaSide ms) {
    // The public side command passes ms unchanged; no null check is made here.
    m_atci.setAudioTapeSide(ms);
  }

  /**
   * Module PowerComponent implementation start.
   */

  /**
   * @see com.evvato.duet.devicesdk.component.IPowerComponent#addPowerComponentListener
   */
  public final void addPowerComponentListener(IPowerComponentListener l) {
    // This method is final, so power listeners are always registered in m_pci.
    m_pci.addPowerComponentListener(l);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IPowerComponent#cyclePower
   */
  public void cyclePower() {
    m_pci.cyclePower();
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IPowerComponent#getPower
   */
  public PowerState getPower() {
    return m_pci.getPower();
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IPowerComponent#getPowerComponent
   */
  public IPowerComponent getPowerComponent(int index) {
    return m_pci.getPowerComponent(index);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IPowerComponent#getPowerComponentCount
   */
  public int getPowerComponentCount() {
    return m_pci.getPowerComponentCount();
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IPowerComponent#processPowerEvent
   */
  public final void processPowerEvent(PowerComponentEvent pce) {
    // Power events use the same isDataInitialized() gate as the tape events.
    if (isDataInitialized()) {
      m_pci.processPowerEvent(pce);
    }
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IPowerComponent#removePowerComponentListener
   */
  public final void removePowerComponentListener(IPowerComponentListener l) {
    m_pci.removePowerComponentListener(l);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IPowerComponent#setPower
   */
  public void setPower(PowerState pw) {
    m_pci.setPower(pw);
  }

  /**
   * Module TapeTransportComponent implementation start.
   */

  /**
   * @see com.evvato.duet.devicesdk.component.ITapeTransportComponent#addTapeTransportComponentListener
   */
  public final void addTapeTransportComponentListener(ITapeTransportComponentListener l) {
    // This method is final, so transport listeners always go to m_ttci.
    m_ttci.addTapeTransportComponentListener(l);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.ITapeTransportComponent#cycleSearchSpeed
   */
  public void cycleSearchSpeed() {
    // All transport commands, from search speed to eject, go to m_ttci; a subclass may override
    // them per device.
    m_ttci.cycleSearchSpeed();
  }

  /**
   * @see com.evvato.duet.devicesdk.component.ITapeTransportComponent#ejectTape
   */
  public void ejectTape() {
    m_ttci.ejectTape();
  }

  /**
   * @see com.evvato.duet.devicesdk.component.ITapeTransportComponent#getTapeTransport
   */
  public TapeTransport getTapeTransport() {
    return m_ttci.getTapeTransport();
  }

  /**
   * @see com.evvato.duet.devicesdk.component.ITapeTransportComponent#getTapeTransportComponent
   */
  public ITapeTransportComponent getTapeTransportComponent(int index) {
    return m_ttci.getTapeTransportComponent(index);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.ITapeTransportComponent#getTapeTransportComponentCount
   */
  public int getTapeTransportComponentCount() {
    return m_ttci.getTapeTransportComponentCount();
  }

  /**
   * @see com.evvato.duet.devicesdk.component.ITapeTransportComponent#isRecordLocked
   */
  public boolean isRecordLocked() {
    // These are read-only queries on the transport component. Record lock, counter, loaded and
    // notification state are each pushed by a matching protected update method below.
    return m_ttci.isRecordLocked();
  }

  /**
   * @see com.evvato.duet.devicesdk.component.ITapeTransportComponent#isTapeCounterNotificationOn
   */
  public boolean isTapeCounterNotificationOn() {
    return m_ttci.isTapeCounterNotificationOn();
  }

  /**
   * @see com.evvato.duet.devicesdk.component.ITapeTransportComponent#getTapeCounter
   */
  public MediaTime getTapeCounter() {
    return m_ttci.getTapeCounter();
  }

  /**
   * @see com.evvato.duet.devicesdk.component.ITapeTransportComponent#isTapeLoaded
   */
  public boolean isTapeLoaded() {
    return m_ttci.isTapeLoaded();
  }

  /**
   * @see com.evvato.duet.devicesdk.component.ITapeTransportComponent#processTapeCounterEvent
   */
  public final void processTapeCounterEvent(TapeTransportComponentEvent e) {
    // Counter, loaded, record-locked and transport events all pass the isDataInitialized() gate
    // before reaching m_ttci.
    if (isDataInitialized()) {
      m_ttci.processTapeCounterEvent(e);
    }
  }

  /**
   * @see com.evvato.duet.devicesdk.component.ITapeTransportComponent#processTapeLoadedEvent
   */
  public final void processTapeLoadedEvent(TapeTransportComponentEvent e) {
    if (isDataInitialized()) {
      m_ttci.processTapeLoadedEvent(e);
    }
  }

  /**
   * @see com.evvato.duet.devicesdk.component.ITapeTransportComponent#processTapeRecordLockedEvent
   */
  public final void processTapeRecordLockedEvent(TapeTransportComponentEvent e) {
    if (isDataInitialized()) {
      m_ttci.processTapeRecordLockedEvent(e);
    }
  }

  /**
   * @see com.evvato.duet.devicesdk.component.ITapeTransportComponent#processTapeTransportEvent
   */
  public final void processTapeTransportEvent(TapeTransportComponentEvent e) {
    if (isDataInitialized()) {
      m_ttci.processTapeTransportEvent(e);
    }
  }

  /**
   * @see com.evvato.duet.devicesdk.component.ITapeTransportComponent#removeTapeTransportComponentListener
   */
  public final void removeTapeTransportComponentListener(ITapeTransportComponentListener l) {
    m_ttci.removeTapeTransportComponentListener(l);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.ITapeTransportComponent#resetTapeCounter
   */
  public void resetTapeCounter() {
    m_ttci.resetTapeCounter();
  }

  /**
   * @see com.evvato.duet.devicesdk.component.ITapeTransportComponent#setTapeCounterNotificationOn
   */
  public void setTapeCounterNotificationOn(boolean on) {
    // The public switch for counter notification. updateTapeCounterNotification is the protected
    // path for the device side.
    m_ttci.setTapeCounterNotificationOn(on);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.ITapeTransportComponent#setTapeTransport
   */
  public void setTapeTransport(TapeTransport tt) {
    // Public transport command. updateTapeTransport below is the protected counterpart for
    // subclasses.
    m_ttci.setTapeTransport(tt);
  }

  /**
   * Module Power impl component private API start.
   */

  public void cyclePowerInternal() {
    // This is public, so callers outside subclasses reach it too. It forwards to the power
    // component's internal methods rather than to cyclePower or setPower.
    m_pci.cyclePowerInternal();
  }

  public void setPowerInternal(PowerState ps) {
    m_pci.setPowerInternal(ps);
  }

  /**
   * There are two ways to attach a power sensor, an existing sensor component or a device plus
   * channel. Both go to m_pci.
   */
  public void setPowerSensor(ISensorComponent sc) {
    m_pci.setPowerSensor(sc);
  }

  public void setPowerSensor(NetLinxDevice device, int channel) {
    m_pci.setPowerSensor(device, channel);
  }

  protected void updatePowerState(PowerState ps) {
    // This is protected, so only subclasses and classes in this package can push a power state.
    m_pci.updatePowerState(ps);
  }

  /**
   * Module AudioTape impl component private API start.
   */

  protected void updateAudioTapeRecordMute(boolean on) {
    // The audio tape updates are protected and reach m_atci unchanged.
    m_atci.updateAudioTapeRecordMute(on);
  }

  protected void updateMediaSide(MediaSide ms) {
    m_atci.updateMediaSide(ms);
  }

  /**
   * Module TapeTransport impl component private API start.
   */

  protected void updateRecordLocked(boolean rl) {
    // The transport updates each feed one piece of m_ttci state that the public queries above read
    // back.
    m_ttci.updateRecordLocked(rl);
  }

  protected void updateTapeCounter(MediaTime mt) {
    m_ttci.updateTapeCounter(mt);
  }

  protected void updateTapeCounterNotification(boolean on) {
    m_ttci.updateTapeCounterNotification(on);
  }

  protected void updateTapeLoaded(boolean tl) {
    m_ttci.updateTapeLoaded(tl);
  }

  protected void updateTapeTransport(TapeTransport tt) {
    m_ttci.updateTapeTransport(tt);
  }

  /**
   * Module impl component index API start.
   */

  protected int getAudioTapeComponentIndex() {
    // Each component reports its own index, and the three calls do not depend on each other.
    return m_atci.getAudioTapeComponentIndex();
  }

  protected int getPowerComponentIndex() {
    return m_pci.getPowerComponentIndex();
  }

  protected int getTapeTransportComponentIndex() {
    return m_ttci.getTapeTransportComponentIndex();
  }

  // Custom API

  public void reversePlay() {
    // reversePlay is routed to the audio tape component, not to the tape transport component that
    // serves the other transport commands.
    m_atci.reversePlay();
  }

  public void refresh() {
    // Refreshes audio tape, power and tape transport in the order they were built.
    m_atci.refresh();
    m_pci.refresh();
    m_ttci.refresh();
  }

  public void reinitialize() {
    // Reinitializes all three components in the same order. No isDataInitialized() gate applies
    // here.
    m_atci.reinitialize();
    m_pci.reinitialize();
    m_ttci.reinitialize();
  }
}
