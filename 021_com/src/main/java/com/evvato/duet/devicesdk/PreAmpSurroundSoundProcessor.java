/*
 * Implements the surround-sound pre-amp device interface by composing six component objects (menu,
 * pre-amp, surround-sound processor, power, source select and volume), each built with this module
 * as its owner. Every public command, query and listener registration is forwarded unchanged to
 * the matching component. The protected update methods let subclasses push device-reported state
 * into those same components. Most incoming process*Event callbacks are dropped until
 * isDataInitialized() reports true, while refresh and reinitialize fan out to all six components
 * in a fixed order. The component fields are the only state this class holds, and initImpl sets
 * them once during construction.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IMenuComponentListener;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPowerComponentListener;
import com.evvato.duet.devicesdk.component.IPreAmpComponent;
import com.evvato.duet.devicesdk.component.IPreAmpComponentListener;
import com.evvato.duet.devicesdk.component.IPreAmpSurroundSoundProcessorComponent2;
import com.evvato.duet.devicesdk.component.IPreAmpSurroundSoundProcessorComponentListener;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponentListener;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponentListener;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.component.PowerComponentEvent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.component.PreAmpComponentEvent;
import com.evvato.duet.devicesdk.component.PreAmpComponentImpl;
import com.evvato.duet.devicesdk.component.PreAmpSurroundSoundProcessorComponentImpl;
import com.evvato.duet.devicesdk.component.SourceSelectComponentEvent;
import com.evvato.duet.devicesdk.component.SourceSelectComponentImpl;
import com.evvato.duet.devicesdk.component.VolumeComponentEvent;
import com.evvato.duet.devicesdk.component.VolumeComponentImpl;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.SurroundMode;

import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Declared abstract, so a concrete device subclass must supply the rest of the Module behaviour.
 * Non-final methods here may be overridden by that subclass. The final ones (listener add/remove
 * and most process*Event methods) cannot be, so subclasses cannot bypass their forwarding or the
 * isDataInitialized guard.
 */
public abstract class PreAmpSurroundSoundProcessor
   extends Module
   implements IPreAmpSurroundSoundProcessor5
{

   ////////////////////////////////////////
   // PreAmpSurroundSoundProcessor common implementation data members /////////////////
   private MenuComponentImpl m_mci = null;
   /**
    * Each component field is assigned only in initImpl and never reassigned afterwards. Every
    * delegate below dereferences its field without a null check; a failed initImpl makes the
    * constructor throw, so no instance is left holding a null component.
    */
   private PreAmpComponentImpl m_paci = null;
   private PreAmpSurroundSoundProcessorComponentImpl m_paspci = null;
   private PowerComponentImpl m_pci = null;
   private SourceSelectComponentImpl m_ssci = null;
   private VolumeComponentImpl m_vci = null;
   
   
   ////////////////////////////////////////////////
   // PreAmpSurroundSoundProcessor common implememtation methods //////////////////////////
   
   public PreAmpSurroundSoundProcessor()
   {
      // The explicit '= null' field initializers run after the implicit super() and just before
      // this line. That is why the components are created here in the constructor body: anything
      // assigned to these fields during super() would be reset to null.
      initImpl();
   }
   
   public PreAmpSurroundSoundProcessor(BundleContext bc, NetLinxDevice netLinxDevice,
      Properties props)
   {
      // The Module state is set up first, so the components receive a fully constructed superclass
      // part when this is passed to them in initImpl.
      super(bc, netLinxDevice, props);
      initImpl();
   }
   
   private void initImpl()
   {
      // Components are built in this fixed order; if one constructor throws, the later assignments
      // are skipped. Example: an exception from PowerComponentImpl leaves m_mci, m_paci and
      // m_paspci assigned, while m_pci, m_ssci and m_vci stay null.
      try {
         m_mci   = new MenuComponentImpl(this);
         m_paci  = new PreAmpComponentImpl(this);
         m_paspci = new PreAmpSurroundSoundProcessorComponentImpl(this);
         m_pci   = new PowerComponentImpl(this);
         m_ssci  = new SourceSelectComponentImpl(this);
         m_vci   = new VolumeComponentImpl(this);
      } catch (Exception e) {
         // The exception is logged when the debug state is 2 or higher and then rethrown with its
         // cause, so construction fails instead of leaving null components behind.
         if (getDebugState() >= WARNING) {
            log(WARNING, PreAmpSurroundSoundProcessor.class.getName()+
               ": Exception while initializing PreAmpSurroundSoundProcessor impl components.");
         }
         throw new RuntimeException(PreAmpSurroundSoundProcessor.class.getName()+
            ": Exception while initializing PreAmpSurroundSoundProcessor impl components.", e);
      }
   }

   

   /**
    * Final so that listener bookkeeping always lives in the menu component and a subclass cannot
    * redirect it.
    */
   public final void addMenuComponentListener(IMenuComponentListener listener)
   {
      m_mci.addMenuComponentListener(listener);
   }
   

   public IMenuComponent getMenuComponent(int component)
   {
      return m_mci.getMenuComponent(component);
   }
   

   public int getMenuComponentCount()
   {
      return m_mci.getMenuComponentCount();
   }
   

   public void moveMenuCursor(Navigation direction)
   {
      m_mci.moveMenuCursor(direction);
   }
   

   public void pressMenuButton(Button button)
   {
      m_mci.pressMenuButton(button);
   }
   

   public final void removeMenuComponentListener(IMenuComponentListener listener)
   {
      m_mci.removeMenuComponentListener(listener);
   }
   

   public void selectMenuItem()
   {
      m_mci.selectMenuItem();
   }
   

   /**
    * Protected, so only subclasses and this package can read the index the menu component reports.
    */
   protected int getMenuComponentIndex()
   {
      return m_mci.getMenuComponentIndex();
   }
   

   public final void addPreAmpComponentListener(IPreAmpComponentListener listener)
   {
      m_paci.addPreAmpComponentListener(listener);
   }
   

   public void adjustBalance(int percentAdjust)
   {
      m_paci.adjustBalance(percentAdjust);
   }
   

   public void adjustBass(int percentAdjust)
   {
      m_paci.adjustBass(percentAdjust);
   }
   

   public void adjustTreble(int percentAdjust)
   {
      m_paci.adjustTreble(percentAdjust);
   }
   

   public void cycleLoudness()
   {
      m_paci.cycleLoudness();
   }
   

   public int getBalance()
   {
      return m_paci.getBalance();
   }
   

   /**
    * Single-band form; the array overload below forwards both arrays as given, with no length or
    * null check at this level.
    */
   public void adjustEqualizer(int percentAdjust, int bandIndex)
   {
      m_paci.adjustEqualizer(percentAdjust, bandIndex);
   }
   

   public void adjustEqualizer(int[] percentAdjust, int[] bandIndexes)
   {
      m_paci.adjustEqualizer(percentAdjust, bandIndexes);
   }
   

   /**
    * The int[][] comes straight from the pre-amp component; no copy is made here, so callers see
    * whatever array that component returns.
    */
   public int[][] getEqualizer()
   {
      return m_paci.getEqualizer();
   }
   

   public int[][] getEqualizer(int bandIndex)
   {
      return m_paci.getEqualizer(bandIndex);
   }
   

   public int[][] getEqualizer(int[] bandIndexes)
   {
      return m_paci.getEqualizer(bandIndexes);
   }
   

   public int[] getEqualizerBands()
   {
      return m_paci.getEqualizerBands();
   }
   

   public void setEqualizer(int percent, int bandIndex)
   {
      m_paci.setEqualizer(percent, bandIndex);
   }
   

   public void setEqualizer(int[] percent, int[] bandIndex)
   {
      m_paci.setEqualizer(percent, bandIndex);
   }
   

   public int getBass()
   {
      return m_paci.getBass();
   }
   

   public IPreAmpComponent getPreAmpComponent(int component)
   {
      return m_paci.getPreAmpComponent(component);
   }
   

   public int getPreAmpComponentCount()
   {
      return m_paci.getPreAmpComponentCount();
   }
   

   public SurroundMode getSurroundMode()
   {
      return m_paci.getSurroundMode();
   }
   

   public String getSurroundModeDisplayText(SurroundMode surroundMode)
   {
      return m_paci.getSurroundModeDisplayText(surroundMode);
   }
   

   public List getSurroundModeValues()
   {
      return m_paci.getSurroundModeValues();
   }
   

   public int getTreble()
   {
      return m_paci.getTreble();
   }
   

   public boolean isLoudnessOn()
   {
      return m_paci.isLoudnessOn();
   }
   

   public void nextSurroundMode()
   {
      m_paci.nextSurroundMode();
   }
   

   public void previousSurroundMode()
   {
      m_paci.previousSurroundMode();
   }
   

   /**
    * Events that arrive before isDataInitialized() is true are discarded here rather than queued,
    * so a balance change reported too early is not replayed later. The other final pre-amp process
    * methods below use the same guard.
    */
   public final void processBalanceEvent(PreAmpComponentEvent event)
   {
      if (isDataInitialized()) m_paci.processBalanceEvent(event);
   }
   

   public final void processBassEvent(PreAmpComponentEvent event)
   {
      if (isDataInitialized()) m_paci.processBassEvent(event);
   }
   

   public final void processLoudnessEvent(PreAmpComponentEvent event)
   {
      if (isDataInitialized()) m_paci.processLoudnessEvent(event);
   }
   

   public final void processSurroundModeEvent(PreAmpComponentEvent event)
   {
      if (isDataInitialized()) m_paci.processSurroundModeEvent(event);
   }
   

   public final void processTrebleEvent(PreAmpComponentEvent event)
   {
      if (isDataInitialized()) m_paci.processTrebleEvent(event);
   }
   

   public final void processEqualizerEvent(PreAmpComponentEvent event)
   {
      if (isDataInitialized()) m_paci.processEqualizerEvent(event);
   }
   

   public final void removePreAmpComponentListener(IPreAmpComponentListener listener)
   {
      m_paci.removePreAmpComponentListener(listener);
   }
   

   public void setBalance(int percent)
   {
      m_paci.setBalance(percent);
   }
   

   public void setBass(int percent)
   {
      m_paci.setBass(percent);
   }
   

   public void setLoudnessOn(boolean on)
   {
      m_paci.setLoudnessOn(on);
   }
   

   public void setSurroundMode(SurroundMode surroundMode)
   {
      m_paci.setSurroundMode(surroundMode);
   }
   

   public void setTreble(int percent)
   {
      m_paci.setTreble(percent);
   }
   

   /**
    * Protected, so only subclasses and this package can install the list of surround modes that
    * the pre-amp component works from.
    */
   protected void setSurroundModeList(List surroundModes)
   {
      m_paci.setSurroundModeList(surroundModes);
   }
   

   /**
    * Protected counterpart of setBalance: it calls updateBalance on the pre-amp component, not
    * setBalance, and only subclasses or this package can reach it. The other update methods pair
    * with their set methods in the same way.
    */
   protected void updateBalance(int percent)
   {
      m_paci.updateBalance(percent);
   }
   

   protected void updateBass(int percent)
   {
      m_paci.updateBass(percent);
   }
   

   protected void updateLoudness(boolean on)
   {
      m_paci.updateLoudness(on);
   }
   

   protected void updateSurroundMode(SurroundMode surroundMode)
   {
      m_paci.updateSurroundMode(surroundMode);
   }
   

   protected void updateTreble(int percent)
   {
      m_paci.updateTreble(percent);
   }
   

   protected void updateEqualizer(int percent, int bandIndex)
   {
      m_paci.updateEqualizer(percent, bandIndex);
   }
   

   /**
    * Array form of updateEqualizer; percent and bandIndex arrays pass through unchecked, as with
    * setEqualizer above.
    */
   protected void updateEqualizer(int[] percent, int[] bandIndex)
   {
      m_paci.updateEqualizer(percent, bandIndex);
   }
   

   protected int getPreAmpComponentIndex()
   {
      return m_paci.getPreAmpComponentIndex();
   }
   

   /**
    * Listener registration for the surround-sound processor component goes to m_paspci, separate
    * from the pre-amp listeners held by m_paci.
    */
   public final void addPreAmpSurroundSoundProcessorComponentListener(IPreAmpSurroundSoundProcessorComponentListener listener)
   {
      m_paspci.addPreAmpSurroundSoundProcessorComponentListener(listener);
   }
   

   public final void removePreAmpSurroundSoundProcessorComponentListener(IPreAmpSurroundSoundProcessorComponentListener listener)
   {
      m_paspci.removePreAmpSurroundSoundProcessorComponentListener(listener);
   }
   

   /**
    * The returned type is IPreAmpSurroundSoundProcessorComponent2, exactly as typed by m_paspci.
    */
   public IPreAmpSurroundSoundProcessorComponent2 getPreAmpSurroundSoundProcessorComponent(int component)
   {
      return m_paspci.getPreAmpSurroundSoundProcessorComponent(component);
   }
   

   public int getPreAmpSurroundSoundProcessorComponentCount()
   {
      return m_paspci.getPreAmpSurroundSoundProcessorComponentCount();
   }
   

   protected int getPreAmpSurroundSoundProcessorComponentIndex()
   {
      return m_paspci.getPreAmpSurroundSoundProcessorComponentIndex();
   }
   

   protected int getPowerComponentIndex()
   {
      return m_pci.getPowerComponentIndex();
   }
   

   public final void addPowerComponentListener(IPowerComponentListener listener)
   {
      m_pci.addPowerComponentListener(listener);
   }
   

   public void cyclePower()
   {
      m_pci.cyclePower();
   }
   

   public PowerState getPower()
   {
      return m_pci.getPower();
   }
   

   public IPowerComponent getPowerComponent(int component)
   {
      return m_pci.getPowerComponent(component);
   }
   

   public int getPowerComponentCount()
   {
      return m_pci.getPowerComponentCount();
   }
   

   /**
    * Power events are subject to the same isDataInitialized guard; one that arrives before the
    * data is initialized is dropped without reaching m_pci.
    */
   public final void processPowerEvent(PowerComponentEvent event)
   {
      if (isDataInitialized()) m_pci.processPowerEvent(event);
   }
   

   public final void removePowerComponentListener(IPowerComponentListener listener)
   {
      m_pci.removePowerComponentListener(listener);
   }
   

   public void setPower(PowerState state)
   {
      m_pci.setPower(state);
   }
   

   /**
    * Public and distinct from cyclePower: it forwards to cyclePowerInternal on the power
    * component, so the two paths stay separate there. setPowerInternal below pairs with setPower
    * in the same way.
    */
   public void cyclePowerInternal()
   {
      m_pci.cyclePowerInternal();
   }
   

   public void setPowerInternal(PowerState state)
   {
      m_pci.setPowerInternal(state);
   }
   

   /**
    * Two ways to attach a power sensor: an ISensorComponent directly, or the overload below that
    * takes a master device and a channel number. Both are forwarded to m_pci.
    */
   public void setPowerSensor(ISensorComponent sensor)
   {
      m_pci.setPowerSensor(sensor);
   }
   

   public void setPowerSensor(NetLinxDevice master, int channel)
   {
      m_pci.setPowerSensor(master, channel);
   }
   

   protected void updatePowerState(PowerState state)
   {
      m_pci.updatePowerState(state);
   }
   

   

   public final void addSourceSelectComponentListener(ISourceSelectComponentListener listener)
   {
      m_ssci.addSourceSelectComponentListener(listener);
   }
   

   public void cycleInputSource()
   {
      m_ssci.cycleInputSource();
   }
   

   public InputSourceSelectInfo getInputSource()
   {
      return m_ssci.getInputSource();
   }
   

   public ISourceSelectComponent getSourceSelectComponent(int component)
   {
      return m_ssci.getSourceSelectComponent(component);
   }
   

   public int getSourceSelectComponentCount()
   {
      return m_ssci.getSourceSelectComponentCount();
   }
   

   /**
    * Overloads differ in result: the InputSourceSelect-only form returns a String array, while the
    * channel and InputSourceSelectInfo forms each return a single String.
    */
   public String[] getSourceSelectDisplayText(InputSourceSelect select)
   {
      return m_ssci.getSourceSelectDisplayText(select);
   }
   

   public String getSourceSelectDisplayText(InputSourceSelect select, int channel)
   {
      return m_ssci.getSourceSelectDisplayText(select, channel);
   }
   

   public String getSourceSelectDisplayText(InputSourceSelectInfo select)
   {
      return m_ssci.getSourceSelectDisplayText(select);
   }
   

   public List getSourceSelectValues()
   {
      return m_ssci.getSourceSelectValues();
   }
   

   /**
    * Input source events are guarded by isDataInitialized, as are input select events further
    * down.
    */
   public final void processInputSourceEvent(SourceSelectComponentEvent event)
   {
      if (isDataInitialized()) m_ssci.processInputSourceEvent(event);
   }
   

   public final void removeSourceSelectComponentListener(ISourceSelectComponentListener listener)
   {
      m_ssci.removeSourceSelectComponentListener(listener);
   }
   

   public void setInputSource(InputSourceSelect select, int channel)
   {
      m_ssci.setInputSource(select, channel);
   }
   

   public void setInputSource(InputSourceSelectInfo select)
   {
      m_ssci.setInputSource(select);
   }
   

   protected int getSourceSelectComponentIndex()
   {
      return m_ssci.getSourceSelectComponentIndex();
   }
   

   /**
    * Protected, so only subclasses and this package can register selectable inputs, either as a
    * select plus a channel or as a prebuilt InputSourceSelectInfo, each with a description.
    */
   protected void addInputSourceSelectInfo(InputSourceSelect select, int channel, String description)
   {
      m_ssci.addInputSourceSelectInfo(select, channel, description);
   }
   

   protected void addInputSourceSelectInfo(InputSourceSelectInfo select, String description)
   {
      m_ssci.addInputSourceSelectInfo(select, description);
   }
   

   protected void updateInputSource(InputSourceSelect select, int channel)
   {
      m_ssci.updateInputSource(select, channel);
   }
   

   protected void updateInputSource(InputSourceSelectInfo select)
   {
      m_ssci.updateInputSource(select);
   }
   

   /**
    * Despite the general name, this clears only through the source select component; the menu,
    * pre-amp, power and volume components are not touched.
    */
   protected void removeAll()
   {
      m_ssci.removeAll();
   }
   

   protected void removeInputSourceSelectInfo(InputSourceSelect select, int channel, String description)
   {
      m_ssci.removeInputSourceSelectInfo(select, channel, description);
   }
   

   protected void removeInputSourceSelectInfo(InputSourceSelectInfo select, String description)
   {
      m_ssci.removeInputSourceSelectInfo(select, description);
   }
   

   public int getInputCount()
   {
      return m_ssci.getInputCount();
   }
   

   public String[] getInputProperties() 
   {
      return m_ssci.getInputProperties();
   }
   

   public String getInputProperty(int parameter)
   {
      return m_ssci.getInputProperty(parameter);
   }
   

   public int getInputSelect()
   {
      return m_ssci.getInputSelect();
   }
   

   /**
    * Unlike processInputSourceEvent, this forwards without checking isDataInitialized, so input
    * count events reach the component in every state. The properties, property and group select
    * event methods below do the same.
    */
   public void processInputCountEvent(SourceSelectComponentEvent event)
   {
      m_ssci.processInputCountEvent(event);
   }
   

   public void processInputPropertiesEvent(SourceSelectComponentEvent event)
   {
      m_ssci.processInputPropertiesEvent(event);
   }
   

   public void processInputPropertyEvent(SourceSelectComponentEvent event)
   {
      m_ssci.processInputPropertyEvent(event);
   }
   

   /**
    * Guarded like processInputSourceEvent, so an input select event that arrives before the data
    * is initialized is dropped.
    */
   public void processInputSelectEvent(SourceSelectComponentEvent event)
   {
      if (isDataInitialized()) m_ssci.processInputSelectEvent(event);
   }
   

   public void processInputGroupSelectEvent(SourceSelectComponentEvent event)
   {
      m_ssci.processInputGroupSelectEvent(event);
   }
   

   public int getInputGroupSelect()
   {
      return m_ssci.getInputGroupSelect();
   }
   

   public void setInputGroupSelect(int groupSelect)
   {
      m_ssci.setInputGroupSelect(groupSelect);
   }
   

   public void cycleInputSelect()
   {
      m_ssci.cycleInputSelect();
   }
   

   public void setInputSelect(int input)
   {
      m_ssci.setInputSelect(input);
   }
   

   protected void updateInputCount(int count)
   {
      m_ssci.updateInputCount(count);
   }
   

   /**
    * The String array is forwarded as is, under the parameter name percentChange.
    */
   protected void updateInputProperties(String[] percentChange)
   {
      m_ssci.updateInputProperties(percentChange);
   }
   

   protected void updateInputProperty(String percentChange)
   {
      m_ssci.updateInputProperty(percentChange);
   }
   

   protected void updateInputSelect(int input)
   {
      m_ssci.updateInputSelect(input);
   }
   




   

   /**
    * Final for the same reason as the other listener methods: volume listener bookkeeping stays in
    * m_vci.
    */
   public final void addVolumeComponentListener(IVolumeComponentListener listener)
   {
      m_vci.addVolumeComponentListener(listener);
   }
   

   public void adjustVolume(int percentChange)
   {
      m_vci.adjustVolume(percentChange);
   }
   

   public void cycleVolumeMute()
   {
      m_vci.cycleVolumeMute();
   }
   

   public int getVolume()
   {
      return m_vci.getVolume();
   }
   

   public IVolumeComponent getVolumeComponent(int component)
   {
      return m_vci.getVolumeComponent(component);
   }
   

   public int getVolumeComponentCount()
   {
      return m_vci.getVolumeComponentCount();
   }
   

   public int getVolumePreset()
   {
      return m_vci.getVolumePreset();
   }
   

   public LevelRamp getVolumeRamp()
   {
      return m_vci.getVolumeRamp();
   }
   

   public boolean isVolumeMuteOn()
   {
      return m_vci.isVolumeMuteOn();
   }
   

   /**
    * All four volume event methods (volume, mute, preset, ramp) are final and drop events until
    * isDataInitialized() is true.
    */
   public final void processVolumeEvent(VolumeComponentEvent event)
   {
      if (isDataInitialized()) m_vci.processVolumeEvent(event);
   }
   

   public final void processVolumeMuteEvent(VolumeComponentEvent event)
   {
      if (isDataInitialized()) m_vci.processVolumeMuteEvent(event);
   }
   

   public final void processVolumePresetEvent(VolumeComponentEvent event)
   {
      if (isDataInitialized()) m_vci.processVolumePresetEvent(event);
   }
   

   public final void processVolumeRampEvent(VolumeComponentEvent event)
   {
      if (isDataInitialized()) m_vci.processVolumeRampEvent(event);
   }
   

   public final void removeVolumeComponentListener(IVolumeComponentListener listener)
   {
      m_vci.removeVolumeComponentListener(listener);
   }
   

   public void setVolume(int percent)
   {
      m_vci.setVolume(percent);
   }
   

   public void setVolumeMuteOn(boolean mute)
   {
      m_vci.setVolumeMuteOn(mute);
   }
   

   public void setVolumePreset(int index)
   {
      m_vci.setVolumePreset(index);
   }
   

   public void setVolumeRamp(LevelRamp rampParam)
   {
      m_vci.setVolumeRamp(rampParam);
   }
   

   /**
    * Saving a preset goes to saveVolumePreset on the volume component, separate from
    * setVolumePreset above.
    */
   public void saveVolumePreset(int index)
   {
      m_vci.saveVolumePreset(index);
   }
   

   public int getVolumePresetCount()
   {
      return m_vci.getVolumePresetCount();
   }
   

   /**
    * The value is forwarded under the name percentChange to updateVolume; this class does no
    * conversion or clamping.
    */
   protected void updateVolume(int percentChange)
   {
      m_vci.updateVolume(percentChange);
   }
   

   protected void updateVolumeMute(boolean mute)
   {
      m_vci.updateVolumeMute(mute);
   }
   

   protected void updateVolumePreset(int preset)
   {
      m_vci.updateVolumePreset(preset);
   }
   

   protected void updateVolumePresetCount(int count)
   {
      m_vci.updateVolumePresetCount(count);
   }
   

   protected void updateVolumeRamp(LevelRamp ramp)
   {
      m_vci.updateVolumeRamp(ramp);
   }
   

   public void cycleVolumePreset()
   {
      m_vci.cycleVolumePreset();
   }
   

   /**
    * Public, unlike the protected index getters of the other five components.
    */
   public int getVolumeComponentIndex()
   {
      return m_vci.getVolumeComponentIndex();
   }
   



   /**
    * Refreshes the components in a fixed order: menu, pre-amp, surround-sound processor, power,
    * source select, volume. If any earlier call throws, the later components are not refreshed.
    */
   public void refresh() 
   {
      m_mci.refresh();
      m_paci.refresh();
      m_paspci.refresh();
      m_pci.refresh();
      m_ssci.refresh();
      m_vci.refresh();
   }
   

   /**
    * Reinitializes the components in the same order as refresh. An exception from one component
    * stops the sequence, leaving the remaining components untouched.
    */
   public void reinitialize()
   {
      m_mci.reinitialize();
      m_paci.reinitialize();
      m_paspci.reinitialize();
      m_pci.reinitialize();
      m_ssci.reinitialize();
      m_vci.reinitialize();
   }
   
}
