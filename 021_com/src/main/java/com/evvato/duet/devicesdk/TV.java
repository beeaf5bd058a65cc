/*
 * Presents one TV device module through the ITV4 interface by forwarding each call to one of seven
 * component objects: display, menu, power, source select, tuner station, TV and volume. Both
 * constructors build all seven components through initImpl, each one holding a reference back to
 * this module, and every later method reads one of those fields. Public methods carry commands and
 * queries in from clients. Protected update, set-list and add or remove methods let subclasses and
 * package code push device state into the components. Incoming process events for the main values
 * pass through only after isDataInitialized returns true, while refresh and reinitialize fan out
 * to all seven components in a fixed order.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.DisplayComponentEvent;
import com.evvato.duet.devicesdk.component.DisplayComponentImpl;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.component.IDisplayComponentListener;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IMenuComponentListener;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPowerComponentListener;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponentListener;
import com.evvato.duet.devicesdk.component.ITVComponent2;
import com.evvato.duet.devicesdk.component.ITVComponentListener;
import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponentListener;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponentListener;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.component.PowerComponentEvent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.component.SourceSelectComponentEvent;
import com.evvato.duet.devicesdk.component.SourceSelectComponentImpl;
import com.evvato.duet.devicesdk.component.TVComponentImpl;
import com.evvato.duet.devicesdk.component.TunerStationComponentEvent;
import com.evvato.duet.devicesdk.component.TunerStationComponentImpl;
import com.evvato.duet.devicesdk.component.VolumeComponentEvent;
import com.evvato.duet.devicesdk.component.VolumeComponentImpl;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.MultiScreenSelect;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.StationSearchCommand;
import com.evvato.duet.devicesdk.type.TunerBand;
import com.evvato.duet.devicesdk.type.VideoType;

import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * The TV class is the implementation root of the TV Device Module. It
 * implements the ITV4 interface by delegating each method to the nested
 * display, menu, power, source select, tuner station, TV and volume
 * component implementations.
 * 
 * @see ITV4
 */
public abstract class TV
  extends Module
  implements ITV4
{
  //----------------------------------------------------------------------------
  // Member Variables
  //----------------------------------------------------------------------------
  private DisplayComponentImpl m_dci = null;
  /**
   * The display field above and these six fields are assigned only in initImpl and never
   * reassigned in the shown code. Their null initializers run before the constructor body, so they
   * do not undo initImpl's assignments. Each delegating method reads exactly one field; a failed
   * initImpl makes the constructor throw, so no field is left null.
   */
  private MenuComponentImpl m_mci = null;
  private PowerComponentImpl m_pci = null;
  private SourceSelectComponentImpl m_ssci = null;
  private TunerStationComponentImpl m_tsci = null;
  private TVComponentImpl m_tvci = null;
  private VolumeComponentImpl m_vci = null;

  //----------------------------------------------------------------------------
  // Member Functions
  //----------------------------------------------------------------------------

  //
  // Constructor
  //
  public TV()
  {
    // The no-argument path implicitly runs Module's no-argument constructor first, so the
    // components are built without a bundle context, device or parameters being passed up.
    initImpl();
  }
  
  //
  // Constructor
  //
  public TV(
    BundleContext bundleContext, NetLinxDevice device, Properties parameters)
  {
    // The superclass must be set up before initImpl runs, because initImpl's error path calls the
    // inherited getDebugState and log.
    super(bundleContext, device, parameters);
    
    // Each component constructor receives this module while any subclass constructor body has not
    // yet run, so subclass fields are still at their defaults at that point.
    initImpl();
  }
  
  /**
   * Builds the seven component objects in sequence inside a single try block. If one constructor
   * throws, the components after it are not created and keep their null value, and the exception
   * is rethrown wrapped in a RuntimeException so that building this module fails. For example, if
   * SourceSelectComponentImpl fails, the display, menu and power fields are set, while source
   * select, tuner station, TV and volume stay null.
   */
  private void initImpl() {
    try {
      m_dci = new DisplayComponentImpl(this);
      m_mci = new MenuComponentImpl(this);
      m_pci = new PowerComponentImpl(this);
      m_ssci = new SourceSelectComponentImpl(this);
      m_tsci = new TunerStationComponentImpl(this);
      m_tvci = new TVComponentImpl(this);
      m_vci = new VolumeComponentImpl(this);
    }
    catch (Exception e) {
      // The failure is logged when the debug state is 2 or higher, and the exception is then
      // rethrown to the caller as the cause of a RuntimeException.
      if (getDebugState() >= WARNING) {
        log(WARNING, TV.class.getName() + ": Exception while initializing TV impl components.");
      }
      throw new RuntimeException(
        TV.class.getName() + ": Exception while initializing TV impl components.", e);
    }
  }
  
  //----------------------------------------------------------------------------
  // ITV4 interface
  //----------------------------------------------------------------------------
  
  //
  // Display Component
  //
  
  public final void addDisplayComponentListener(
    IDisplayComponentListener listener)
  {
    // Listener registration and removal methods are final, so a subclass cannot intercept or
    // replace how listeners reach the display component.
    m_dci.addDisplayComponentListener(listener);
  }

  /**
   * The adjust methods pass the signed delta through unchanged. Any limits, step size or clamping
   * applied to the value are up to DisplayComponentImpl, not this class.
   */
  public void adjustBrightness(int delta)
  {
    m_dci.adjustBrightness(delta);
  }

  public void adjustColor(int delta)
  {
    m_dci.adjustColor(delta);
  }

  public void adjustContrast(int delta)
  {
    m_dci.adjustContrast(delta);
  }

  public void adjustSharpness(int delta)
  {
    m_dci.adjustSharpness(delta);
  }

  public void adjustTint(int delta)
  {
    m_dci.adjustTint(delta);
  }

  /**
   * The cycle methods take no argument, so which value comes next is decided entirely by the
   * display component's own state.
   */
  public void cycleAspectRatio()
  {
    m_dci.cycleAspectRatio();
  }

  public void cycleFreeze()
  {
    m_dci.cycleFreeze();
  }

  public void cyclePictureMute()
  {
    m_dci.cyclePictureMute();
  }

  public void cyclePIP()
  {
    m_dci.cyclePIP();
  }

  public void cyclePIPPosition()
  {
    m_dci.cyclePIPPosition();
  }

  /**
   * The getters return whatever the display component currently holds. They do not talk to the
   * device, so their values are only as current as the last update or processed event.
   */
  public MultiScreenSelect getActiveWindow()
  {
    return m_dci.getActiveWindow();
  }

  public AspectRatio getAspectRatio()
  {
    return m_dci.getAspectRatio();
  }

  public int getBrightness()
  {
    return m_dci.getBrightness();
  }

  public int getColor()
  {
    return m_dci.getColor();
  }

  public int getContrast()
  {
    return m_dci.getContrast();
  }

  /**
   * The index is passed through without a range check here. Valid values and out-of-range
   * behaviour are defined by DisplayComponentImpl, and the count method below gives the number it
   * reports.
   */
  public IDisplayComponent getDisplayComponent(
    int index)
  {
    return m_dci.getDisplayComponent(index);
  }

  public int getDisplayComponentCount()
  {
    return m_dci.getDisplayComponentCount();
  }

  public int getSharpness()
  {
    return m_dci.getSharpness();
  }

  public int getTint()
  {
    return m_dci.getTint();
  }

  public VideoType getVideoType()
  {
    return m_dci.getVideoType();
  }
  
  public boolean isFreezeOn()
  {
    return m_dci.isFreezeOn();
  }

  public boolean isPictureMuteOn()
  {
    return m_dci.isPictureMuteOn();
  }

  public boolean isPIPOn()
  {
    return m_dci.isPIPOn();
  }

  /**
   * Events that arrive while isDataInitialized returns false are dropped by this method: nothing
   * stores or replays them, so their values are lost rather than delayed. The same gate is used
   * for every display value event except the aspect ratio count, properties and property events
   * further down.
   */
  public final void processActiveWindowEvent(
    DisplayComponentEvent event)
  {
    if (isDataInitialized()) {
      m_dci.processActiveWindowEvent(event);
    }
  }

  public final void processAspectRatioEvent(
    DisplayComponentEvent event)
  {
    if (isDataInitialized()) {
      m_dci.processAspectRatioEvent(event);
    }
  }

  public final void processBrightnessEvent(
    DisplayComponentEvent event)
  {
    if (isDataInitialized()) {
      m_dci.processBrightnessEvent(event);
    }
  }

  public final void processColorEvent(
    DisplayComponentEvent event)
  {
    if (isDataInitialized()) {
      m_dci.processColorEvent(event);
    }
  }

  public final void processContrastEvent(
    DisplayComponentEvent event)
  {
    if (isDataInitialized()) {
      m_dci.processContrastEvent(event);
    }
  }

  public final void processFreezeEvent(
    DisplayComponentEvent event)
  {
    if (isDataInitialized()) {
      m_dci.processFreezeEvent(event);
    }
  }

  public final void processPictureMuteEvent(
    DisplayComponentEvent event)
  {
    if (isDataInitialized()) {
      m_dci.processPictureMuteEvent(event);
    }
  }

  public final void processPIPEvent(
    DisplayComponentEvent event)
  {
    if (isDataInitialized()) {
      m_dci.processPIPEvent(event);
    }
  }

  public final void processSharpnessEvent(
    DisplayComponentEvent event)
  {
    if (isDataInitialized()) {
      m_dci.processSharpnessEvent(event);
    }
  }

  public final void processTintEvent(
    DisplayComponentEvent event)
  {
    if (isDataInitialized()) {
      m_dci.processTintEvent(event);
    }
  }

  public final void processVideoTypeEvent(
    DisplayComponentEvent event)
  {
    if (isDataInitialized()) {
      m_dci.processVideoTypeEvent(event);
    }
  }

  public final void removeDisplayComponentListener(
    IDisplayComponentListener listener)
  {
    m_dci.removeDisplayComponentListener(listener);
  }

  /**
   * The public set methods are the command path into the display component. They can be overridden
   * because they are not final, unlike the listener and process event methods.
   */
  public void setActiveWindow(
    MultiScreenSelect activeWindow)
  {
    m_dci.setActiveWindow(activeWindow);
  }

  public void setAspectRatio(
    AspectRatio aspectRatio)
  {
    m_dci.setAspectRatio(aspectRatio);
  }

  public void setBrightness(
    int brightness)
  {
    m_dci.setBrightness(brightness);
  }

  public void setColor(
    int color)
  {
    m_dci.setColor(color);
  }

  public void setContrast(
    int contrast)
  {
    m_dci.setContrast(contrast);
  }

  public void setFreezeOn(boolean freeze)
  {
    m_dci.setFreezeOn(freeze);
  }

  public void setPictureMuteOn(boolean mute)
  {
    m_dci.setPictureMuteOn(mute);
  }

  public void setPIPOn(boolean on)
  {
    m_dci.setPIPOn(on);
  }

  public void setSharpness(
    int sharpness)
  {
    m_dci.setSharpness(sharpness);
  }

  public void setTint(
    int tint)
  {
    m_dci.setTint(tint);
  }

  public void setVideoType(
    VideoType videoType)
  {
    m_dci.setVideoType(videoType);
  }

  public void swapPIP()
  {
    m_dci.swapPIP();
  }

  /**
   * Display text and value lists come from the display component, which receives them through the
   * protected setAspectRatioList and setMultiScreenSelectList further down. What these return
   * before those lists are supplied depends on that component.
   */
  public String getAspectRatioDisplayText(
    AspectRatio aspectRatio)
  {
    return m_dci.getAspectRatioDisplayText(aspectRatio);
  }

  public List getAspectRatioValues()
  {
    return m_dci.getAspectRatioValues();
  }

  public String getMultiScreenSelectDisplayText(
    MultiScreenSelect multiScreenSelect)
  {
    return m_dci.getMultiScreenSelectDisplayText(multiScreenSelect);
  }

  public List getMultiScreenSelectValues()
  {
    return m_dci.getMultiScreenSelectValues();
  }

  /**
   * These list setters are protected, and in Java that means they can be called only from this
   * class, its subclasses and classes in this package. The list reference is handed on as given.
   */
  protected void setAspectRatioList(
    List aspectRatios)
  {
    m_dci.setAspectRatioList(aspectRatios);
  }

  protected void setMultiScreenSelectList(
    List multiScreenSelects)
  {
    m_dci.setMultiScreenSelectList(multiScreenSelects);
  }
  
  /**
   * The protected update methods are the route by which subclass or package code feeds state into
   * the display component. They are not gated by isDataInitialized, unlike the public process
   * event methods.
   */
  protected void updateActiveWindow(
    MultiScreenSelect activeWindow)
  {
    m_dci.updateActiveWindow(activeWindow);
  }

  protected void updateAspectRatio(
    AspectRatio aspectRatio)
  {
    m_dci.updateAspectRatio(aspectRatio);
  }
  
  protected void updateBrightness(
    int brightness)
  {
    m_dci.updateBrightness(brightness);
  }
  
  protected void updateColor(
    int color)
  {
    m_dci.updateColor(color);
  }
  
  protected void updateContrast(
    int contrast)
  {
    m_dci.updateContrast(contrast);
  }

  protected void updateFreeze(boolean freeze)
  {
    m_dci.updateFreeze(freeze);
  }
  
  protected void updatePictureMute(boolean mute)
  {
    m_dci.updatePictureMute(mute);
  }
  
  protected void updatePIPOn(boolean on)
  {
    m_dci.updatePIPOn(on);
  }
  
  protected void updateSharpness(
    int sharpness)
  {
    m_dci.updateSharpness(sharpness);
  }
  
  protected void updateTint(
    int tint)
  {
    m_dci.updateTint(tint);
  }
  
  protected void updateVideoType(
    VideoType videoType)
  {
    m_dci.updateVideoType(videoType);
  }
  
  /**
   * Returns the index the display component reports for itself; protected, so it is not part of
   * the public ITV4 surface.
   */
  protected int getDisplayComponentIndex()
  {
    return m_dci.getDisplayComponentIndex();
  }

  /**
   * The aspect ratio count, properties and select accessors form a numeric, property-string view
   * of aspect ratio alongside the AspectRatio-typed methods above. Both views read from the same
   * display component.
   */
  public int getAspectRatioCount()
  {
    return m_dci.getAspectRatioCount();
  }

  public String[] getAspectRatioProperties()
  {
    return m_dci.getAspectRatioProperties();
  }

  public String getAspectRatioProperty(
    int selected)
  {
    return m_dci.getAspectRatioProperty(selected);
  }

  public int getAspectRatioSelect()
  {
    return m_dci.getAspectRatioSelect();
  }

  /**
   * The count, properties and property events below are forwarded even before data is initialized,
   * unlike the select event, which is gated.
   */
  public void processAspectRatioCountEvent(
    DisplayComponentEvent event)
  {
    m_dci.processAspectRatioCountEvent(event);
  }

  public void processAspectRatioPropertiesEvent(
    DisplayComponentEvent event)
  {
    m_dci.processAspectRatioPropertiesEvent(event);
  }

  public void processAspectRatioPropertyEvent(
    DisplayComponentEvent event)
  {
    m_dci.processAspectRatioPropertyEvent(event);
  }

  /**
   * This is the only aspect ratio property-style event checked against isDataInitialized, matching
   * the gate on processAspectRatioEvent.
   */
  public void processAspectRatioSelectEvent(
    DisplayComponentEvent event)
  {
    if (isDataInitialized()) {
      m_dci.processAspectRatioSelectEvent(event);
    }
  }

  public void setAspectRatioSelect(
    int select)
  {
    m_dci.setAspectRatioSelect(select);
  }

  protected void updateAspectRatioCount(
    int count)
  {
    m_dci.updateAspectRatioCount(count);
  }

  protected void updateAspectRatioProperty(
    String property)
  {
    m_dci.updateAspectRatioProperty(property);
  }

  protected void updateAspectRatioProperties(
    String[] properties)
  {
    m_dci.updateAspectRatioProperties(properties);
  }

  protected void updateAspectRatioSelect(
    int select)
  {
    m_dci.updateAspectRatioSelect(select);
  }

  //
  // Menu Component
  //

  public final void addMenuComponentListener(
    IMenuComponentListener listener)
  {
    // The menu component takes no process events through this class. Only listener management,
    // navigation commands and component lookup are forwarded.
    m_mci.addMenuComponentListener(listener);
  }

  public IMenuComponent getMenuComponent(
    int index)
  {
    return m_mci.getMenuComponent(index);
  }

  public int getMenuComponentCount()
  {
    return m_mci.getMenuComponentCount();
  }

  /**
   * The direction and button values are passed through unchanged, and no state check is made here
   * before the menu command is forwarded.
   */
  public void moveMenuCursor(
    Navigation direction)
  {
    m_mci.moveMenuCursor(direction);
  }

  public void pressMenuButton(
    Button button)
  {
    m_mci.pressMenuButton(button);
  }

  public final void removeMenuComponentListener(
    IMenuComponentListener listener)
  {
    m_mci.removeMenuComponentListener(listener);
  }

  public void selectMenuItem()
  {
    m_mci.selectMenuItem();
  }
  
  /**
   * Protected like the other component index getters, so only subclasses and package code see the
   * menu component's index.
   */
  protected int getMenuComponentIndex()
  {
    return m_mci.getMenuComponentIndex();
  }
  
  //
  // Power Component
  //
  
  public final void addPowerComponentListener(
    IPowerComponentListener listener)
  {
    m_pci.addPowerComponentListener(listener);
  }

  /**
   * The cycle and set commands are public and overridable, while the listener and event methods
   * for power are final.
   */
  public void cyclePower()
  {
    m_pci.cyclePower();
  }

  public PowerState getPower()
  {
    return m_pci.getPower();
  }

  public IPowerComponent getPowerComponent(
    int index)
  {
    return m_pci.getPowerComponent(index);
  }

  public int getPowerComponentCount()
  {
    return m_pci.getPowerComponentCount();
  }

  /**
   * A power event that arrives before isDataInitialized returns true is discarded, so the power
   * state held by the component keeps its earlier value.
   */
  public final void processPowerEvent(
    PowerComponentEvent event)
  {
    if (isDataInitialized()) {
      m_pci.processPowerEvent(event);
    }
  }

  public final void removePowerComponentListener(
    IPowerComponentListener listener)
  {
    m_pci.removePowerComponentListener(listener);
  }

  public void setPower(
    PowerState powerState)
  {
    m_pci.setPower(powerState);
  }
  
  /**
   * The Internal variants are a second public route into the power component, separate from
   * cyclePower and setPower. They are not final, so subclasses may override either pair
   * independently.
   */
  public void cyclePowerInternal()
  {
    m_pci.cyclePowerInternal();
  }
  
  public void setPowerInternal(PowerState powerState)
  {
    m_pci.setPowerInternal(powerState);
  }

  /**
   * Two overloads hand the power component its sensor: either an existing sensor component, or a
   * NetLinx device plus port number. Each is passed through as given.
   */
  public void setPowerSensor(
    ISensorComponent component) 
  {
    m_pci.setPowerSensor(component);
  }

  public void setPowerSensor(
    NetLinxDevice netlinxDevice,
    int port) 
  {
    m_pci.setPowerSensor(netlinxDevice, port);
  }

  /**
   * Protected entry for pushing a power state into the component; it bypasses the
   * isDataInitialized gate used by processPowerEvent.
   */
  protected void updatePowerState(
    PowerState state)
  {
    m_pci.updatePowerState(state);
  }
  
  protected int getPowerComponentIndex()
  {
    return m_pci.getPowerComponentIndex();
  }
    
  //
  // Source Select Component
  //

  public final void addSourceSelectComponentListener(
    ISourceSelectComponentListener listener)
  {
    // Source select calls are all forwarded to the single source select component. That component
    // holds both the InputSourceSelect-typed view and the numeric input count, properties and
    // select view below.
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

  public ISourceSelectComponent getSourceSelectComponent(
    int index)
  {
    return m_ssci.getSourceSelectComponent(index);
  }

  public int getSourceSelectComponentCount()
  {
    return m_ssci.getSourceSelectComponentCount();
  }

  /**
   * The single-argument overload returns an array, which can cover several selector IDs for one
   * input source. The overloads taking a selector ID or an InputSourceSelectInfo return one
   * string.
   */
  public String[] getSourceSelectDisplayText(
    InputSourceSelect inputSource)
  {
    return m_ssci.getSourceSelectDisplayText(inputSource);
  }

  public String getSourceSelectDisplayText(
    InputSourceSelect inputSource,
    int selectorID)
  {
    return m_ssci.getSourceSelectDisplayText(inputSource, selectorID);
  }

  public String getSourceSelectDisplayText(
    InputSourceSelectInfo inputSourceInfo)
  {
    return m_ssci.getSourceSelectDisplayText(inputSourceInfo);
  }

  public List getSourceSelectValues()
  {
    return m_ssci.getSourceSelectValues();
  }
  
  /**
   * Gated like the other main value events. An input source event before data is initialized is
   * dropped.
   */
  public final void processInputSourceEvent(
    SourceSelectComponentEvent event)
  {
    if (isDataInitialized()) {
      m_ssci.processInputSourceEvent(event);
    }
  }
  
  public final void removeSourceSelectComponentListener(
    ISourceSelectComponentListener listener)
  {
    m_ssci.removeSourceSelectComponentListener(listener);
  }
  
  /**
   * Two overloads set the input source: one from an InputSourceSelect and selector ID, one from an
   * InputSourceSelectInfo; both forward unchanged.
   */
  public void setInputSource(
    InputSourceSelect inputSource,
    int selectorID) 
  {
    m_ssci.setInputSource(inputSource, selectorID);
  }

  public void setInputSource(
    InputSourceSelectInfo inputSourceInfo)
  {
    m_ssci.setInputSource(inputSourceInfo);
  }
  
  protected int getSourceSelectComponentIndex()
  {
    return m_ssci.getSourceSelectComponentIndex();
  }
  
  /**
   * Entries pair an input source and selector ID, or an InputSourceSelectInfo, with display text.
   * Duplicate handling is left to the source select component.
   */
  protected void addInputSourceSelectInfo(
    InputSourceSelect inputSource,
    int selectorID,
    String displayText)
  {
    m_ssci.addInputSourceSelectInfo(
      inputSource, selectorID, displayText);
  }

  protected void addInputSourceSelectInfo(
    InputSourceSelectInfo inputSourceSelectInfo,
    String displayText)
  {
    m_ssci.addInputSourceSelectInfo(
      inputSourceSelectInfo, displayText);
  }
  
  protected void updateInputSource(
    InputSourceSelect inputSource,
    int selectorID)
  {
    m_ssci.updateInputSource(inputSource, selectorID);
  }
  
  protected void updateInputSource(
    InputSourceSelectInfo inputSourceSelectInfo)
  {
    m_ssci.updateInputSource(inputSourceSelectInfo);
  }
    
  /**
   * Despite its general name, removeAll clears only the source select component; the other six
   * components are untouched.
   */
  protected void removeAll()
  {
    m_ssci.removeAll();
  }

  /**
   * The remove overloads mirror the add overloads, taking the same key and display text.
   */
  protected void removeInputSourceSelectInfo (
    InputSourceSelect inputSource,
    int selectorID,
    String displayText)
  {
    m_ssci.removeInputSourceSelectInfo(
      inputSource, selectorID, displayText);
  }

  protected void removeInputSourceSelectInfo(
    InputSourceSelectInfo inputSourceSelectInfo,
    String displayText)
  {
    m_ssci.removeInputSourceSelectInfo(
      inputSourceSelectInfo, displayText);
  }
  
  public int getInputCount()
  {
    return m_ssci.getInputCount();
  }

  public String[] getInputProperties()
  {
    return m_ssci.getInputProperties();
  }

  public String getInputProperty(
    int inputProperty)
  {
    return m_ssci.getInputProperty(inputProperty);
  }

  public int getInputSelect()
  {
    return m_ssci.getInputSelect();
  }

  /**
   * The count, properties and property events are forwarded unconditionally. Only the select event
   * below checks isDataInitialized.
   */
  public void processInputCountEvent(
    SourceSelectComponentEvent event)
  {
    m_ssci.processInputCountEvent(event);
  }

  public void processInputPropertiesEvent(
    SourceSelectComponentEvent event)
  {
    m_ssci.processInputPropertiesEvent(event);
  }

  public void processInputPropertyEvent(
    SourceSelectComponentEvent event)
  {
    m_ssci.processInputPropertyEvent(event);
  }

  public void processInputSelectEvent(
    SourceSelectComponentEvent event)
  {
    if (isDataInitialized()) {
      m_ssci.processInputSelectEvent(event);
    }
  }
  
  /**
   * The group select event is forwarded without the isDataInitialized check applied to
   * processInputSelectEvent.
   */
  public void processInputGroupSelectEvent(
    SourceSelectComponentEvent event) 
  {
    m_ssci.processInputGroupSelectEvent(event);
  }

  public int getInputGroupSelect() 
  {
    return m_ssci.getInputGroupSelect();
  }
  
  public void setInputGroupSelect(
    int inputGroupID)
  {
    m_ssci.setInputGroupSelect(inputGroupID);
  }
  
  public void cycleInputSelect()
  {
    m_ssci.cycleInputSelect();
  }
  
  public void setInputSelect(int input)
  {
    m_ssci.setInputSelect(input);
  }
  
  /**
   * The protected update methods push input count, properties, property and select values into the
   * source select component without any gate.
   */
  protected void updateInputCount(
    int inputCount)
  {
    m_ssci.updateInputCount(inputCount);
  }
  
  protected void updateInputProperties(
    String[] properties)
  {
    m_ssci.updateInputProperties(properties);
  }
  
  protected void updateInputProperty(
    String property)
  {
    m_ssci.updateInputProperty(property);
  }

  protected void updateInputSelect(
    int select)
  {
    m_ssci.updateInputSelect(select);
  }
  
  //
  // Tuner Station Component
  //

  public final void addTunerStationComponentListener(
    ITunerStationComponentListener listener)
  {
    // Tuner station commands pass through to the tuner station component; the station is a String
    // here, while presets and selections are ints.
    m_tsci.addTunerStationComponentListener(listener);
  }

  public void cycleBand()
  {
    m_tsci.cycleBand();
  }

  public void cycleDisplayInfo()
  {
    m_tsci.cycleDisplayInfo();
  }

  public void cycleStationPresetGroup()
  {
    m_tsci.cycleStationPresetGroup();
  }

  public void decrementStation()
  {
    m_tsci.decrementStation();
  }

  public TunerBand getBand()
  {
    return m_tsci.getBand();
  }

  public String getStation()
  {
    return m_tsci.getStation();
  }

  public int getStationPreset()
  {
    return m_tsci.getStationPreset();
  }

  public String getTunerBandDisplayText(
    TunerBand band)
  {
    return m_tsci.getTunerBandDisplayText(band);
  }

  public List getTunerBandValues()
  {
    return m_tsci.getTunerBandValues();
  }

  public ITunerStationComponent getTunerStationComponent(
    int index)
  {
    return m_tsci.getTunerStationComponent(index);
  }

  public int getTunerStationComponentCount()
  {
    return m_tsci.getTunerStationComponentCount();
  }

  public void gotoPreviousStation()
  {
    m_tsci.gotoPreviousStation();
  }

  public void incrementStation()
  {
    m_tsci.incrementStation();
  }

  public void nextStationPreset()
  {
    m_tsci.nextStationPreset();
  }

  public void previousStationPreset()
  {
    m_tsci.previousStationPreset();
  }

  /**
   * Band, station and station preset events are dropped until isDataInitialized returns true.
   */
  public final void processBandEvent(
    TunerStationComponentEvent event)
  {
    if (isDataInitialized()) {
      m_tsci.processBandEvent(event);
    }
  }

  public final void processStationEvent(
    TunerStationComponentEvent event)
  {
    if (isDataInitialized()) {
      m_tsci.processStationEvent(event);
    }
  }

  public final void processStationPresetEvent(
    TunerStationComponentEvent event)
  {
    if (isDataInitialized()) {
      m_tsci.processStationPresetEvent(event);
    }
  }

  public final void removeTunerStationComponentListener(
    ITunerStationComponentListener listener)
  {
    m_tsci.removeTunerStationComponentListener(listener);
  }

  /**
   * Scan and seek take the same StationSearchCommand type and are forwarded to separate component
   * methods.
   */
  public void scanStation(
    StationSearchCommand stationSearchCommand)
  {
    m_tsci.scanStation(stationSearchCommand);
  }

  public void seekStation(
    StationSearchCommand stationSearchCommand)
  {
    m_tsci.seekStation(stationSearchCommand);
  }

  public void setBand(
    TunerBand band)
  {
    m_tsci.setBand(band);
  }

  public void setStation(
    String station)
  {
    m_tsci.setStation(station);
  }

  public void setStationPreset(
    int preset)
  {
    m_tsci.setStationPreset(preset);
  }

  public int getStationPresetCount()
  {
    return m_tsci.getStationPresetCount();
  }

  /**
   * The tuner band list is handed to the tuner station component as given, and getTunerBandValues
   * reads from that component afterwards.
   */
  protected void setTunerBandList(
    List tunerBandList)
  {
    m_tsci.setTunerBandList(tunerBandList);
  }

  protected void updateStation(
    String station)
  {
    m_tsci.updateStation(station);
  }

  protected void updateStationPreset(
    int preset)
  {
    m_tsci.updateStationPreset(preset);
  }

  protected void updateTunerBand(
    TunerBand band)
  {
    m_tsci.updateTunerBand(band);
  }

  /**
   * These protected update methods cover preset, band and tuner component property data. None of
   * them is gated by isDataInitialized.
   */
  protected void updateStationPresetCount(
    int count)
  {
    m_tsci.updateStationPresetCount(count);
  }

  protected void updateStationPresetProperties(
    String[] properties)
  {
    m_tsci.updateStationPresetProperties(properties);
  }
  
  protected void updateStationPresetProperty(
    String property)
  {
    m_tsci.updateStationPresetProperty(property);
  }

  protected void updateStationPresetSelect(
    int select)
  {
    m_tsci.updateStationPresetSelect(select);
  }

  protected void updateTunerBandProperties(
    String[] properties)
  {
     m_tsci.updateTunerBandProperties(properties);
  }

  protected void updateTunerBandProperty(
    String property)
  {
    m_tsci.updateTunerBandProperty(property);
  }
  
  protected void updateTunerBandPropertyCount(
    int count)
  {
    m_tsci.updateTunerBandPropertyCount(count);
  }

  protected void updateTunerBandSelect(
    int select)
  {
    m_tsci.updateTunerBandSelect(select);
  }

  protected void updateTunerComponentProperties(
    String[] properties)
  {
    m_tsci.updateTunerComponentProperties(properties);
  }

  protected void updateTunerComponentProperty(
    String property)
  {
    m_tsci.updateTunerComponentProperty(property);
  }

  protected void updateTunerComponentPropertyCount(
    int count)
  {
    m_tsci.updateTunerComponentPropertyCount(count);
  }

  protected void updateTunerComponentSelect(
    int select)
  {
    m_tsci.updateTunerComponentSelect(select);
  }

  protected int getTunerStationComponentIndex()
  {
    return m_tsci.getTunerStationComponentIndex();
  }

  /**
   * The preset, band and tuner component accessors below follow the same count, properties,
   * property and select pattern used for aspect ratio and inputs.
   */
  public String[] getStationPresetProperties()
  {
    return m_tsci.getStationPresetProperties();
  }

  public String getStationPresetProperty(
    int selected)
  {
    return m_tsci.getStationPresetProperty(selected);
  }

  public int getStationPresetSelect()
  {
    return m_tsci.getStationPresetSelect();
  }

  public void setStationPresetSelect(
    int select)
  {
    m_tsci.setStationPresetSelect(select);
  }

  public int getTunerBandPropertyCount()
  {
    return m_tsci.getTunerBandPropertyCount();
  }

  public String[] getTunerBandProperties()
  {
    return m_tsci.getTunerBandProperties();
  }

  public String getTunerBandProperty(
    int selected)
  {
    return m_tsci.getTunerBandProperty(selected);
  }

  public int getTunerBandSelect()
  {
    return m_tsci.getTunerBandSelect();
  }

  public void setTunerBandSelect(
    int band)
  {
    m_tsci.setTunerBandSelect(band);
  }

  public int getTunerComponentPropertyCount()
  {
    return m_tsci.getTunerComponentPropertyCount();
  }

  public String[] getTunerComponentProperties()
  {
    return m_tsci.getTunerComponentProperties();
  }

  public String getTunerComponentProperty(
    int selected)
  {
    return m_tsci.getTunerComponentProperty(selected);
  }

  public int getTunerComponentSelect()
  {
    return m_tsci.getTunerComponentSelect();
  }

  public void setTunerComponentSelect(
    int tuner)
  {
    m_tsci.setTunerComponentSelect(tuner);
  }

  /**
   * None of the preset, band or tuner component events from here down checks isDataInitialized,
   * including the select events. This differs from the gated select events of the display and
   * source select components.
   */
  public void processStationPresetCountEvent(
    TunerStationComponentEvent event) 
  {
    m_tsci.processStationPresetCountEvent(event);
  }

  public void processStationPresetPropertiesEvent(
    TunerStationComponentEvent event) 
  {
    m_tsci.processStationPresetPropertiesEvent(event);
  }

  public void processStationPresetPropertyEvent(
    TunerStationComponentEvent event)
  {
    m_tsci.processStationPresetPropertyEvent(event);
  }
  
  public void processStationPresetSelectEvent(
    TunerStationComponentEvent event)
  {
    m_tsci.processStationPresetSelectEvent(event);
  }

  public void processTunerBandPropertyCountEvent(
    TunerStationComponentEvent event)
  {
    m_tsci.processTunerBandPropertyCountEvent(event);
  }

  public void processTunerBandPropertiesEvent(
    TunerStationComponentEvent event)
  {
    m_tsci.processTunerBandPropertiesEvent(event);
  }
  
  public void processTunerBandPropertyEvent(
    TunerStationComponentEvent event)
  {
    m_tsci.processTunerBandPropertyEvent(event);
  }

  public void processTunerBandSelectEvent(
    TunerStationComponentEvent event)
  {
    m_tsci.processTunerBandSelectEvent(event);
  }

  // Misspelled name; forwards to processTunerComponentPropertyCountEvent.
  public void processTunerComponenentPropertyCountEvent(
    TunerStationComponentEvent event)
  {
    // It calls this class's correctly spelled method rather than the component directly, so a
    // subclass override of that method also takes effect through this name.
    processTunerComponentPropertyCountEvent(event);
  }

  // Misspelled name; forwards to processTunerComponentPropertiesEvent.
  public void processTunerComponenentPropertiesEvent(
    TunerStationComponentEvent event)
  {
    processTunerComponentPropertiesEvent(event);
  }

  // Misspelled name; forwards to processTunerComponentPropertyEvent.
  public void processTunerComponenentPropertyEvent(
    TunerStationComponentEvent event)
  {
    processTunerComponentPropertyEvent(event);
  }
  
  /**
   * The correctly spelled methods are the ones that reach the tuner station component; the three
   * forwarders above all end here.
   */
  public void processTunerComponentPropertyCountEvent(
    TunerStationComponentEvent event)
  {
    m_tsci.processTunerComponentPropertyCountEvent(event);
  }

  public void processTunerComponentPropertiesEvent(
    TunerStationComponentEvent event)
  {
    m_tsci.processTunerComponentPropertiesEvent(event);
  }
  
  public void processTunerComponentPropertyEvent(
    TunerStationComponentEvent event)
  {
    m_tsci.processTunerComponentPropertyEvent(event);
  }

  public void processTunerComponentSelectEvent(
    TunerStationComponentEvent event)
  {
    m_tsci.processTunerComponentSelectEvent(event);
  }
  
  //
  // TV Component
  //
  public ITVComponent2 getTVComponent(
    int tvNumber)
  {
    // The number is passed through unchanged, with no range check in this class; the returned
    // object is an ITVComponent2.
    return m_tvci.getTVComponent(tvNumber);
  }

  public int getTVComponentCount()
  {
    return m_tvci.getTVComponentCount();
  }
  
  /**
   * Listener methods for the TV component are final like the other components' listener methods.
   * The TV component receives no process events through this class.
   */
  public final void addTVComponentListener(
    ITVComponentListener listener)
  {
    m_tvci.addTVComponentListener(listener);
  }
  
  public final void removeTVComponentListener(
    ITVComponentListener listener)
  {
    m_tvci.removeTVComponentListener(listener);
  }

  protected int getTVComponentIndex()
  {
    return m_tvci.getTVComponentIndex();
  }

  //
  // Volume Component
  //

  public void cycleVolumePreset()
  {
    // Volume preset cycling is a public command, and the update methods below are protected
    // entries for pushing volume state without the event gate.
    m_vci.cycleVolumePreset();
  }

  protected void updateVolume(int volume)
  {
    m_vci.updateVolume(volume);
  }
  
  protected void updateVolumeMute(boolean mute)
  {
    m_vci.updateVolumeMute(mute);
  }
  
  protected void updateVolumePreset(
    int volumePreset)
  {
    m_vci.updateVolumePreset(volumePreset);
  }

  protected void updateVolumePresetCount(
    int count)
  {
    m_vci.updateVolumePresetCount(count);
  }

  protected void updateVolumeRamp(
    LevelRamp volumeRamp)
  {
    m_vci.updateVolumeRamp(volumeRamp);
  }

  protected int getVolumeComponentIndex()
  {
    return m_vci.getVolumeComponentIndex();
  }
  
  /**
   * Listener management is final; the volume commands after it are overridable.
   */
  public final void addVolumeComponentListener(
    IVolumeComponentListener listener)
  {
    m_vci.addVolumeComponentListener(listener);
  }
  
  /**
   * The delta is passed through unchanged, and any limits on the resulting volume are applied by
   * the volume component.
   */
  public void adjustVolume(int delta)
  {
    m_vci.adjustVolume(delta);
  }
  
  public void cycleVolumeMute()
  {
    m_vci.cycleVolumeMute();
  }

  public int getVolume()
  {
    return m_vci.getVolume();
  }
  
  public IVolumeComponent getVolumeComponent(
    int index)
  {
    return m_vci.getVolumeComponent(index);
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
   * All four volume events are dropped while isDataInitialized returns false, leaving the
   * component's level, mute, preset and ramp unchanged.
   */
  public final void processVolumeEvent(
    VolumeComponentEvent event)
  {
    if (isDataInitialized()) {
      m_vci.processVolumeEvent(event);
    }
  }

  public final void processVolumeMuteEvent(
    VolumeComponentEvent event)
  {
    if (isDataInitialized()) {
      m_vci.processVolumeMuteEvent(event);
    }
  }

  public final void processVolumePresetEvent(
    VolumeComponentEvent event)
  {
    if (isDataInitialized()) {
      m_vci.processVolumePresetEvent(event);
    }
  }
  
  public final void processVolumeRampEvent(
    VolumeComponentEvent event)
  {
    if (isDataInitialized()) {
      m_vci.processVolumeRampEvent(event);
    }
  }
  
  public final void removeVolumeComponentListener(
    IVolumeComponentListener listener)
  {
    m_vci.removeVolumeComponentListener(listener);
  }
  
  public void setVolume(int volume)
  {
    m_vci.setVolume(volume);
  }

  public void setVolumeMuteOn(boolean mute)
  {
    m_vci.setVolumeMuteOn(mute);
  }
  
  public void setVolumePreset(int volumePreset)
  {
    m_vci.setVolumePreset(volumePreset);
  }

  public void setVolumeRamp(
    LevelRamp volumeRamp)
  {
    m_vci.setVolumeRamp(volumeRamp);
  }

  /**
   * The memory index is forwarded unchanged; getVolumePresetCount reports the count held by the
   * same component.
   */
  public void saveVolumePreset(int memIndex)
  {
    m_vci.saveVolumePreset(memIndex);
  }

  public int getVolumePresetCount()
  {
    return m_vci.getVolumePresetCount();
  }

  //
  // General
  //
  
  public void refresh()
  {
    // Refreshes the components in a fixed order: display, menu, power, source select, tuner
    // station, TV, volume. An exception from one call stops the rest, so later components are not
    // refreshed.
    m_dci.refresh();
    m_mci.refresh();
    m_pci.refresh();
    m_ssci.refresh();
    m_tsci.refresh();
    m_tvci.refresh();
    m_vci.refresh();
  }
  
  public void reinitialize()
  {
    // Call the reinitialization method on all nested component
    // implementation objects (in case they need to take action).
    m_dci.reinitialize();
    // Uses the same order as refresh.
    m_mci.reinitialize();
    m_pci.reinitialize();
    m_ssci.reinitialize();
    m_tsci.reinitialize();
    m_tvci.reinitialize();
    m_vci.reinitialize();
  }
}
