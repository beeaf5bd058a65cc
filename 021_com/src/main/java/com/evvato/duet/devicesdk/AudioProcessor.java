/*
 * Base for audio processor device modules that keeps no state of its own. It builds an audio
 * processor component and a power component, passes itself to each, and forwards every interface
 * call to one of them. Commands, queries and listener registration pass straight through. Incoming
 * component events pass only while isDataInitialized() reports true and are dropped otherwise.
 * Protected update and index methods let a subclass push device state into the components. refresh
 * and reinitialize reach both components in the order they were built, and neither component
 * exists until a constructor's initImpl call has returned.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.AudioProcessorComponentEvent;
import com.evvato.duet.devicesdk.component.AudioProcessorComponentImpl;
import com.evvato.duet.devicesdk.component.IAudioProcessorComponent;
import com.evvato.duet.devicesdk.component.IAudioProcessorComponentListener;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPowerComponentListener;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.PowerComponentEvent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.type.PowerState;

import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Abstract, so only a device subclass is instantiated. Command and query methods are non-final and
 * a subclass may override them. Listener and event-processing methods are final, so they always
 * reach the components unchanged.
 */
public abstract class AudioProcessor extends Module implements IAudioProcessor2 {
  /**
   * Every audio processor call goes through this component. If its construction in initImpl
   * throws, the module's constructor throws too.
   */
  private AudioProcessorComponentImpl m_apci = null;
  /**
   * This is built after m_apci, so it is not built when the audio processor component fails to
   * construct.
   */
  private PowerComponentImpl m_pci = null;

  public AudioProcessor() {
    super();

    // The explicit null initializers on the fields run only after super() returns. The components
    // therefore cannot be used while the Module constructor runs, and initImpl must come last.
    initImpl();
  }

  public AudioProcessor(BundleContext bc, NetLinxDevice nd, Properties p) {
    super(bc, nd, p);

    // This follows the same order as the no-argument constructor: Module is set up from the bundle
    // context, device and properties before the components that take this module are created.
    initImpl();
  }

  /**
   * Creates both components from this module. An exception never leaves the constructor. It is
   * logged only when getDebugState() is at least 2; otherwise nothing records it.
   */
  private void initImpl() {
    try {
      m_apci = new AudioProcessorComponentImpl(this);
      m_pci = new PowerComponentImpl(this);
    } catch (Exception e) {
      if (getDebugState() >= WARNING) {
        log(WARNING, AudioProcessor.class.getName() + ": " + "Exception while initializing AudioProcessor impl components.");
      }
      throw new RuntimeException(AudioProcessor.class.getName() + ": Exception while initializing AudioProcessor impl components.", e);
    }
  }

  /**
   * Module AudioProcessorComponent implementation start.
   */

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#addAudioProcessorComponent
   */
  public boolean addAudioProcessorComponent(int index, String address) {
    // The arguments are forwarded unchanged and the component's result is returned directly. Like
    // every delegating method here, this checks no argument, so index and address reach the component as
    // given.
    return m_apci.addAudioProcessorComponent(index, address);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#addAudioProcessorComponentListener
   */
  public final void addAudioProcessorComponentListener(IAudioProcessorComponentListener l) {
    // This method is final, so a subclass cannot intercept or replace listener bookkeeping.
    m_apci.addAudioProcessorComponentListener(l);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#adjustAudioProcessorLevel
   */
  public void adjustAudioProcessorLevel(int lvl) {
    // This is non-final like the other command methods, so a device subclass may override it. The
    // base version only hands lvl to the component.
    m_apci.adjustAudioProcessorLevel(lvl);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#cycleAudioProcessorPreset
   */
  public void cycleAudioProcessorPreset() {
    m_apci.cycleAudioProcessorPreset();
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#getAudioProcessorAddress
   */
  public String getAudioProcessorAddress() {
    return m_apci.getAudioProcessorAddress();
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#getAudioProcessorComponent
   */
  public IAudioProcessorComponent getAudioProcessorComponent(int index) {
    // index selects the component. How an out-of-range value is treated is left entirely to m_apci.
    return m_apci.getAudioProcessorComponent(index);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#getAudioProcessorComponentAddress
   */
  public String getAudioProcessorComponentAddress(int index) {
    return m_apci.getAudioProcessorComponentAddress(index);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#getAudioProcessorComponentCount
   */
  public int getAudioProcessorComponentCount() {
    return m_apci.getAudioProcessorComponentCount();
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#getAudioProcessorComponentIndex
   */
  public int getAudioProcessorComponentIndex(String address) {
    // This looks up by address string. The protected no-argument overload further down is a
    // separate call to the component.
    return m_apci.getAudioProcessorComponentIndex(address);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#getAudioProcessorCrosspoint
   */
  public int getAudioProcessorCrosspoint(int input, int output) {
    // Returns the component's int value for the input and output pair. Crosspoint mute is read
    // separately through isAudioProcessorCrosspointMuteOn.
    return m_apci.getAudioProcessorCrosspoint(input, output);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#getAudioProcessorInput
   */
  public int getAudioProcessorInput(int opt) {
    return m_apci.getAudioProcessorInput(opt);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#getAudioProcessorLevel
   */
  public int getAudioProcessorLevel() {
    return m_apci.getAudioProcessorLevel();
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#getAudioProcessorOutput
   */
  public int[] getAudioProcessorOutput(int ipt) {
    // Returns an int array for ipt, the same shape that updateAudioProcessorInputOutput accepts
    // for an input.
    return m_apci.getAudioProcessorOutput(ipt);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#getAudioProcessorPreset
   */
  public int getAudioProcessorPreset() {
    return m_apci.getAudioProcessorPreset();
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#isAudioProcessorStateOn
   */
  public boolean isAudioProcessorStateOn() {
    return m_apci.isAudioProcessorStateOn();
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#processAudioProcessorCrosspointEvent
   */
  public final void processAudioProcessorCrosspointEvent(AudioProcessorComponentEvent e) {
    // The event is forwarded only once isDataInitialized() is true; before that it is dropped
    // without queuing or logging. Every process method in this class uses the same gate.
    if (isDataInitialized()) {
      m_apci.processAudioProcessorCrosspointEvent(e);
    }
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#processAudioProcessorLevelEvent
   */
  public final void processAudioProcessorLevelEvent(AudioProcessorComponentEvent e) {
    if (isDataInitialized()) {
      m_apci.processAudioProcessorLevelEvent(e);
    }
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#processAudioProcessorPresetEvent
   */
  public final void processAudioProcessorPresetEvent(AudioProcessorComponentEvent e) {
    if (isDataInitialized()) {
      m_apci.processAudioProcessorPresetEvent(e);
    }
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#processAudioProcessorStateOnEvent
   */
  public final void processAudioProcessorStateOnEvent(AudioProcessorComponentEvent e) {
    if (isDataInitialized()) {
      m_apci.processAudioProcessorStateOnEvent(e);
    }
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#processAudioProcessorSwitchEvent
   */
  public final void processAudioProcessorSwitchEvent(AudioProcessorComponentEvent e) {
    if (isDataInitialized()) {
      m_apci.processAudioProcessorSwitchEvent(e);
    }
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#removeAudioProcessorComponent
   */
  public boolean removeAudioProcessorComponent(int index) {
    // This overload removes by index. The String overload below removes by address, and both
    // return the component's boolean as is.
    return m_apci.removeAudioProcessorComponent(index);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#removeAudioProcessorComponent
   */
  public boolean removeAudioProcessorComponent(String address) {
    return m_apci.removeAudioProcessorComponent(address);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#removeAudioProcessorComponentListener
   */
  public final void removeAudioProcessorComponentListener(IAudioProcessorComponentListener l) {
    m_apci.removeAudioProcessorComponentListener(l);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#saveAudioProcessorPreset
   */
  public void saveAudioProcessorPreset(int pst) {
    m_apci.saveAudioProcessorPreset(pst);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#setAudioProcessorCrosspoint
   */
  public void setAudioProcessorCrosspoint(int ipt, int opt, int xpt) {
    // Single-output form. The overload below passes an array of outputs with the same xpt to the
    // matching component overload.
    m_apci.setAudioProcessorCrosspoint(ipt, opt, xpt);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#setAudioProcessorCrosspoint
   */
  public void setAudioProcessorCrosspoint(int ipt, int[] opts, int xpt) {
    m_apci.setAudioProcessorCrosspoint(ipt, opts, xpt);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#setAudioProcessorLevel
   */
  public void setAudioProcessorLevel(int lvl) {
    m_apci.setAudioProcessorLevel(lvl);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#setAudioProcessorPreset
   */
  public void setAudioProcessorPreset(int pst) {
    m_apci.setAudioProcessorPreset(pst);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#setAudioProcessorStateOn
   */
  public void setAudioProcessorStateOn(boolean state) {
    m_apci.setAudioProcessorStateOn(state);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#switchAudioProcessorInputToOutput
   */
  public void switchAudioProcessorInputToOutput(int ipt, int opt) {
    // The three overloads differ only in whether inputs and outputs are single values or arrays.
    // Each forwards to the component overload of the same shape.
    m_apci.switchAudioProcessorInputToOutput(ipt, opt);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#switchAudioProcessorInputToOutput
   */
  public void switchAudioProcessorInputToOutput(int ipt, int[] opts) {
    m_apci.switchAudioProcessorInputToOutput(ipt, opts);
  }

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#switchAudioProcessorInputToOutput
   */
  public void switchAudioProcessorInputToOutput(int[] ipts, int[] opts) {
    m_apci.switchAudioProcessorInputToOutput(ipts, opts);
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
    // Power commands go to m_pci. A subclass that overrides cyclePower or setPower replaces this
    // forwarding for its device.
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
    // Power events use the same isDataInitialized() gate as the audio processor events.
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
   * Custom Module AudioProcessor impl start.
   */

  /**
   * @see com.evvato.duet.devicesdk.component.IAudioProcessorComponent#cycleAudioProcessorState
   */
  public void cycleAudioProcessorState() {
    // The IAudioProcessor2 additions and the state cycle are also served by m_apci. Crosspoint
    // mute and preset count therefore share the one component with level, preset and switching.
    m_apci.cycleAudioProcessorState();
  }

  /**
   * @see com.evvato.duet.devicesdk.IAudioProcessor2#cycleAudioProcessorCrosspointMute
   */
  public void cycleAudioProcessorCrosspointMute(int input, int output) {
    m_apci.cycleAudioProcessorCrosspointMute(input, output);
  }

  /**
   * @see com.evvato.duet.devicesdk.IAudioProcessor2#isAudioProcessorCrosspointMuteOn
   */
  public boolean isAudioProcessorCrosspointMuteOn(int input, int output) {
    // Mute is keyed by the input and output pair, the same pair used by the crosspoint value
    // getter.
    return m_apci.isAudioProcessorCrosspointMuteOn(input, output);
  }

  /**
   * @see com.evvato.duet.devicesdk.IAudioProcessor2#processAudioProcessorCrosspointMuteOnEvent
   */
  public final void processAudioProcessorCrosspointMuteOnEvent(AudioProcessorComponentEvent e) {
    if (isDataInitialized()) {
      m_apci.processAudioProcessorCrosspointMuteOnEvent(e);
    }
  }

  /**
   * @see com.evvato.duet.devicesdk.IAudioProcessor2#setAudioProcessorCrosspointMuteOn
   */
  public void setAudioProcessorCrosspointMuteOn(int input, int output, boolean on) {
    // The mute setter passes the boolean through unchanged. The protected
    // updateAudioProcessorCrosspointMuteOn below sends the same three arguments to a different
    // component method.
    m_apci.setAudioProcessorCrosspointMuteOn(input, output, on);
  }

  /**
   * @see com.evvato.duet.devicesdk.IAudioProcessor2#getAudioProcessorPresetCount
   */
  public int getAudioProcessorPresetCount() {
    return m_apci.getAudioProcessorPresetCount();
  }

  /**
   * Module Power impl component private API start.
   */

  public void cyclePowerInternal() {
    // This is public, so callers outside subclasses reach it too. It forwards to the component's
    // internal method, separate from the public cyclePower.
    m_pci.cyclePowerInternal();
  }

  public void setPowerInternal(PowerState ps) {
    m_pci.setPowerInternal(ps);
  }

  /**
   * There are two ways to attach a power sensor: an existing sensor component, or a device plus
   * channel. Both go to m_pci unchanged.
   */
  public void setPowerSensor(ISensorComponent sc) {
    m_pci.setPowerSensor(sc);
  }

  public void setPowerSensor(NetLinxDevice device, int channel) {
    m_pci.setPowerSensor(device, channel);
  }

  protected void updatePowerState(PowerState ps) {
    // This is protected, so only subclasses and classes in this package can push a power state
    // into the component.
    m_pci.updatePowerState(ps);
  }

  /**
   * Module AudioProcessor impl component private API start.
   */

  public int getAudioProcessorInputCount() {
    // The input and output counts read here are the values set through
    // updateAudioProcessorInputCount and updateAudioProcessorOutputCount below.
    return m_apci.getAudioProcessorInputCount();
  }

  public int getAudioProcessorOutputCount() {
    return m_apci.getAudioProcessorOutputCount();
  }

  protected void updateAudioProcessorAddress(String address) {
    m_apci.updateAudioProcessorAddress(address);
  }

  protected void updateAudioProcessorInputCount(int is) {
    // The count is passed straight through; no lower or upper bound is applied here.
    m_apci.updateAudioProcessorInputCount(is);
  }

  protected void updateAudioProcessorInputOutput(int ipt, int[] opt) {
    // Pairs one input with an array of outputs, the same shape getAudioProcessorOutput returns.
    m_apci.updateAudioProcessorInputOutput(ipt, opt);
  }

  protected void updateAudioProcessorOutputCount(int os) {
    m_apci.updateAudioProcessorOutputCount(os);
  }

  protected int getAudioProcessorComponentIndex() {
    // This no-argument protected form is distinct from the public lookup by address string.
    return m_apci.getAudioProcessorComponentIndex();
  }

  // Custom API
  protected void updateAudioProcessorCrosspoint(int input, int output, int on) {
    // The crosspoint value is an int here, even though the parameter is named on, while the mute
    // update below takes a boolean.
    m_apci.updateAudioProcessorCrosspoint(input, output, on);
  }

  protected void updateAudioProcessorCrosspointMuteOn(int input, int output, boolean on) {
    m_apci.updateAudioProcessorCrosspointMuteOn(input, output, on);
  }

  /**
   * Module Power impl component private API start.
   */

  protected int getPowerComponentIndex() {
    // Returns the power component's index, independent of the audio processor component's index.
    return m_pci.getPowerComponentIndex();
  }

  /**
   * Module AudioProcessor impl component public API start.
   */

  public void updateAudioProcessorLevel(int lvl) {
    // Unlike the other update methods, this one and the three that follow are public, so code
    // outside subclasses can push level, state, preset and preset count.
    m_apci.updateAudioProcessorLevel(lvl);
  }

  public void updateAudioProcessorStateOn(boolean on) {
    m_apci.updateAudioProcessorStateOn(on);
  }

  public void updateAudioProcessorPreset(int pst) {
    m_apci.updateAudioProcessorPreset(pst);
  }

  public void updateAudioProcessorPresetCount(int pc) {
    m_apci.updateAudioProcessorPresetCount(pc);
  }

  public void refresh() {
    // Refreshes the audio processor component before the power component, the same order used at
    // construction.
    m_apci.refresh();
    m_pci.refresh();
  }

  public void reinitialize() {
    // Reinitializes both components in the same order. Neither call passes through the
    // isDataInitialized() gate.
    m_apci.reinitialize();
    m_pci.reinitialize();
  }
}
