/*
 * Implements a multi-window display module by composing four component implementations (menu,
 * multi-window preset, power and window), each created with this module and kept in its own field.
 * Every interface method is a one-line forward to the component that owns that feature, so the
 * class holds no device state of its own. Incoming component events are passed on only once
 * isDataInitialized() is true. Protected update and index methods give subclasses access to each
 * component, and refresh and reinitialize fan out to all four in a fixed order.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IMenuComponentListener;
import com.evvato.duet.devicesdk.component.IMultiWindowComponent3;
import com.evvato.duet.devicesdk.component.IMultiWindowComponentListener;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPowerComponentListener;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.IWindowComponent;
import com.evvato.duet.devicesdk.component.IWindowComponentListener;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.component.MultiWindowComponentEvent;
import com.evvato.duet.devicesdk.component.MultiWindowComponentImpl;
import com.evvato.duet.devicesdk.component.PowerComponentEvent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.component.WindowComponentEvent;
import com.evvato.duet.devicesdk.component.WindowComponentImpl;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.Position;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.Size;
import com.evvato.duet.devicesdk.type.ZOrderAdjust;

import java.util.Properties;

import org.osgi.framework.BundleContext;

public abstract class MultiWindow extends Module
  implements IMultiWindow2
{
  /**
   * The four delegates are built in initImpl in the order menu, multi-window, power, window; if
   * one constructor throws, the rest are not built and the module's constructor throws too.
   */
  private MenuComponentImpl m_mci = null;
  private MultiWindowComponentImpl m_mwci = null;
  private PowerComponentImpl m_pci = null;
  private WindowComponentImpl m_wci = null;
  /**
   * Lazily filled cache of the MultiWindow Class, read only on the failure path of initImpl to
   * prefix the log message.
   */
  static Class multiWindowClass;

  public MultiWindow()
  {
    initImpl();
  }

  public MultiWindow(BundleContext context, NetLinxDevice nlxDevice, Properties properties)
  {
    super(context, nlxDevice, properties);
    // super runs first, so the Module base is configured before any component receives this.
    initImpl();
  }

  private void initImpl()
  {
    try
    {
      m_mci = new MenuComponentImpl(this);
      m_mwci = new MultiWindowComponentImpl(this);
      m_pci = new PowerComponentImpl(this);
      m_wci = new WindowComponentImpl(this);
    }
    catch (Exception ex)
    {
      // The failure is logged only when getDebugState() is at least 2; the exception is rethrown
      // at any level.
      if (getDebugState() >= WARNING) {
        Class c;
        // The Class.forName lookup happens at most once; later failures reuse the cached value.
        if (multiWindowClass == null) {
          c = multiWindowClass = loadClass("com.evvato.duet.devicesdk.MultiWindow");
        }
        else
        {
          c = multiWindowClass;
        }
        log(WARNING, c.getName() + ": " + "Exception while initializing Video Wall" + " impl components.");
      }
      throw new RuntimeException(MultiWindow.class.getName() + ": Exception while initializing MultiWindow impl components.", ex);
    }
  }

  /**
   * Menu listener, cursor, button and selection calls all route to m_mci, and no checking of the
   * Navigation or Button values happens here.
   */
  public final void addMenuComponentListener(IMenuComponentListener listener)
  {
    m_mci.addMenuComponentListener(listener);
  }

  /**
   * Returns the IMultiWindowComponent3 view supplied by m_mwci; index handling is left entirely to
   * m_mwci.
   */
  public IMultiWindowComponent3 getMultiWindowComponent(int index)
  {
    return m_mwci.getMultiWindowComponent(index);
  }

  public int getMultiWindowComponentCount()
  {
    return m_mwci.getMultiWindowComponentCount();
  }

  public IMenuComponent getMenuComponent(int index)
  {
    return m_mci.getMenuComponent(index);
  }

  public int getMenuComponentCount()
  {
    return m_mci.getMenuComponentCount();
  }

  public void moveMenuCursor(Navigation navigation)
  {
    m_mci.moveMenuCursor(navigation);
  }

  public void pressMenuButton(Button button)
  {
    m_mci.pressMenuButton(button);
  }

  public final void removeMenuComponentListener(IMenuComponentListener listener) {
    m_mci.removeMenuComponentListener(listener);
  }

  public void selectMenuItem()
  {
    m_mci.selectMenuItem();
  }

  public final void addMultiWindowComponentListener(IMultiWindowComponentListener listener)
  {
    m_mwci.addMultiWindowComponentListener(listener);
  }

  /**
   * Preset cycling, reading, saving and selection go to m_mwci with the preset number passed
   * unchanged.
   */
  public void cycleMultiWindowPreset()
  {
    m_mwci.cycleMultiWindowPreset();
  }

  public int getMultiWindowPreset()
  {
    return m_mwci.getMultiWindowPreset();
  }

  /**
   * A preset event arriving before isDataInitialized() returns true is discarded, not queued for
   * later.
   */
  public final void processMultiWindowPresetEvent(MultiWindowComponentEvent event)
  {
    if (isDataInitialized()) {
      m_mwci.processMultiWindowPresetEvent(event);
    }
  }

  public final void removeMultiWindowComponentListener(IMultiWindowComponentListener listener)
  {
    m_mwci.removeMultiWindowComponentListener(listener);
  }

  public void saveMultiWindowPreset(int preset)
  {
    m_mwci.saveMultiWindowPreset(preset);
  }

  public void setMultiWindowPreset(int preset)
  {
    m_mwci.setMultiWindowPreset(preset);
  }

  /**
   * Power listener, state and component lookups route to m_pci.
   */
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

  public IPowerComponent getPowerComponent(int index)
  {
    return m_pci.getPowerComponent(index);
  }

  public int getPowerComponentCount()
  {
    return m_pci.getPowerComponentCount();
  }

  public final void processPowerEvent(PowerComponentEvent event)
  {
    // Power events are gated on isDataInitialized() like every other process method here.
    if (isDataInitialized()) {
      m_pci.processPowerEvent(event);
    }
  }

  public final void removePowerComponentListener(IPowerComponentListener listener)
  {
    m_pci.removePowerComponentListener(listener);
  }

  public void setPower(PowerState power)
  {
    m_pci.setPower(power);
  }

  /**
   * The boolean result is exactly what m_wci returns for the given position and address.
   */
  public boolean addWindowComponent(int position, String ipAddress)
  {
    return m_wci.addWindowComponent(position, ipAddress);
  }

  public final void addWindowComponentListener(IWindowComponentListener listener)
  {
    m_wci.addWindowComponentListener(listener);
  }

  /**
   * Each adjust method passes its delta to m_wci unchanged, including negative or zero values; any
   * clamping to a range is m_wci's concern.
   */
  public void adjustBrightness(int delta)
  {
    m_wci.adjustBrightness(delta);
  }

  public void adjustColor(int delta)
  {
    m_wci.adjustColor(delta);
  }

  public void adjustContrast(int delta)
  {
    m_wci.adjustContrast(delta);
  }

  public void adjustSharpness(int delta)
  {
    m_wci.adjustSharpness(delta);
  }

  public void adjustTint(int delta)
  {
    m_wci.adjustTint(delta);
  }

  public void cycleFreeze()
  {
    m_wci.cycleFreeze();
  }

  public void cyclePictureMute()
  {
    m_wci.cyclePictureMute();
  }

  public int getBrightness()
  {
    return m_wci.getBrightness();
  }

  public int getColor()
  {
    return m_wci.getColor();
  }

  public int getContrast()
  {
    return m_wci.getContrast();
  }

  public Position getImagePosition()
  {
    return m_wci.getImagePosition();
  }

  public Size getImageSize()
  {
    return m_wci.getImageSize();
  }

  public int getImageSource()
  {
    return m_wci.getImageSource();
  }

  public int getSharpness()
  {
    return m_wci.getSharpness();
  }

  public int getTint()
  {
    return m_wci.getTint();
  }

  /**
   * Window getters read from m_wci on every call; nothing is cached in this class.
   */
  public IWindowComponent getWindowComponent(int wc)
  {
    return m_wci.getWindowComponent(wc);
  }

  public String getWindowComponentAddress(int position)
  {
    return m_wci.getWindowComponentAddress(position);
  }

  public int getWindowComponentCount()
  {
    return m_wci.getWindowComponentCount();
  }

  public int getWindowComponentIndex(String ipAddress)
  {
    return m_wci.getWindowComponentIndex(ipAddress);
  }

  public Position getWindowPosition()
  {
    return m_wci.getWindowPosition();
  }

  public Size getWindowSize()
  {
    return m_wci.getWindowSize();
  }

  public int getWindowsSupported()
  {
    return m_wci.getWindowsSupported();
  }

  public int getZOrder()
  {
    return m_wci.getZOrder();
  }

  public boolean isFreezeOn()
  {
    return m_wci.isFreezeOn();
  }

  public boolean isPictureMuteOn()
  {
    return m_wci.isPictureMuteOn();
  }

  public void pan(Navigation navigation)
  {
    m_wci.pan(navigation);
  }

  /**
   * Each window event kind maps one-to-one to a handler on m_wci, and every handler from here to
   * processZOrderEvent is skipped while isDataInitialized() is false.
   */
  public final void processBrightnessEvent(WindowComponentEvent event)
  {
    if (isDataInitialized()) {
      m_wci.processBrightnessEvent(event);
    }
  }

  public final void processColorEvent(WindowComponentEvent event)
  {
    if (isDataInitialized()) {
      m_wci.processColorEvent(event);
    }
  }

  public final void processContrastEvent(WindowComponentEvent event)
  {
    if (isDataInitialized()) {
      m_wci.processContrastEvent(event);
    }
  }

  public final void processFreezeEvent(WindowComponentEvent event)
  {
    if (isDataInitialized()) {
      m_wci.processFreezeEvent(event);
    }
  }

  public final void processImageEvent(WindowComponentEvent event)
  {
    if (isDataInitialized()) {
      m_wci.processImageEvent(event);
    }
  }

  public final void processImageSourceEvent(WindowComponentEvent event) {
    if (isDataInitialized()) {
      m_wci.processImageSourceEvent(event);
    }
  }

  public final void processPictureMuteEvent(WindowComponentEvent event) {
    if (isDataInitialized()) {
      m_wci.processPictureMuteEvent(event);
    }
  }

  public final void processSharpnessEvent(WindowComponentEvent event)
  {
    if (isDataInitialized()) {
      m_wci.processSharpnessEvent(event);
    }
  }

  public final void processTintEvent(WindowComponentEvent event)
  {
    if (isDataInitialized()) {
      m_wci.processTintEvent(event);
    }
  }

  /**
   * Add and remove events for window components are gated the same way, so such events arriving
   * during startup are lost.
   */
  public final void processWindowComponentAddEvent(WindowComponentEvent event)
  {
    if (isDataInitialized()) {
      m_wci.processWindowComponentAddEvent(event);
    }
  }

  public final void processWindowComponentRemoveEvent(WindowComponentEvent event) {
    if (isDataInitialized()) {
      m_wci.processWindowComponentRemoveEvent(event);
    }
  }

  public final void processWindowEvent(WindowComponentEvent event) {
    if (isDataInitialized()) {
      m_wci.processWindowEvent(event);
    }
  }

  public final void processZOrderEvent(WindowComponentEvent event)
  {
    if (isDataInitialized()) {
      m_wci.processZOrderEvent(event);
    }
  }

  /**
   * Overload resolution picks the target: an int argument goes to the position form and a String
   * argument to the address form, two separate methods on m_wci.
   */
  public boolean removeWindowComponent(int position)
  {
    return m_wci.removeWindowComponent(position);
  }

  public boolean removeWindowComponent(String ipAddress)
  {
    return m_wci.removeWindowComponent(ipAddress);
  }

  public final void removeWindowComponentListener(IWindowComponentListener listener)
  {
    m_wci.removeWindowComponentListener(listener);
  }

  public void setBrightness(int brightness)
  {
    m_wci.setBrightness(brightness);
  }

  public void setColor(int color)
  {
    m_wci.setColor(color);
  }

  public void setContrast(int contrast)
  {
    m_wci.setContrast(contrast);
  }

  public void setFreezeOn(boolean freezeOn)
  {
    m_wci.setFreezeOn(freezeOn);
  }

  /**
   * Source, position and size travel together in one m_wci call instead of three separate setter
   * calls.
   */
  public void setImage(int source, Position position, Size size)
  {
    m_wci.setImage(source, position, size);
  }

  public void setImageSource(int imageSource)
  {
    m_wci.setImageSource(imageSource);
  }

  public void setPictureMuteOn(boolean pictureMuteOn)
  {
    m_wci.setPictureMuteOn(pictureMuteOn);
  }

  public void setSharpness(int sharpness)
  {
    m_wci.setSharpness(sharpness);
  }

  public void setTint(int tint) {
    m_wci.setTint(tint);
  }

  public void setWindow(Position position, Size size) {
    m_wci.setWindow(position, size);
  }

  /**
   * The int form forwards an absolute position, while the ZOrderAdjust form below forwards an
   * adjustment value; both reach m_wci.setZOrder through different overloads.
   */
  public void setZOrder(int position)
  {
    m_wci.setZOrder(position);
  }

  public void setZOrder(ZOrderAdjust adjustment)
  {
    m_wci.setZOrder(adjustment);
  }

  public void zoomIn()
  {
    m_wci.zoomIn();
  }

  public void zoomOut()
  {
    m_wci.zoomOut();
  }

  /**
   * These forward to the internal variants on m_pci, not to cyclePower or setPower.
   */
  public void cyclePowerInternal()
  {
    m_pci.cyclePowerInternal();
  }

  public void setPowerInternal(PowerState power)
  {
    m_pci.setPowerInternal(power);
  }

  /**
   * A sensor can be given either as an ISensorComponent or as a NetLinxDevice plus index; both
   * forms are handed to m_pci as is.
   */
  public void setPowerSensor(ISensorComponent sensor)
  {
    m_pci.setPowerSensor(sensor);
  }

  public void setPowerSensor(NetLinxDevice device, int index)
  {
    m_pci.setPowerSensor(device, index);
  }

  /**
   * Protected so subclasses and the package can push the observed power state into m_pci.
   */
  protected void updatePowerState(PowerState power)
  {
    m_pci.updatePowerState(power);
  }

  public int getMultiWindowPresetCount() {
    return m_mwci.getMultiWindowPresetCount();
  }

  protected void updateMultiWindowPreset(int index)
  {
    m_mwci.updateMultiWindowPreset(index);
  }

  /**
   * This forwards to m_mwci even though its name does not mention multi-window; it feeds the count
   * returned by getMultiWindowPresetCount.
   */
  protected void updatePresetCount(int count)
  {
    m_mwci.updatePresetCount(count);
  }

  /**
   * Window update methods forward device-side values to m_wci. The combined forms such as
   * updateImageSourcePositionSize pass several values in a single call, not one update method per
   * value.
   */
  protected void updateBrightness(int brightness)
  {
    m_wci.updateBrightness(brightness);
  }

  protected void updateColor(int color)
  {
    m_wci.updateColor(color);
  }

  protected void updateContrast(int contrast)
  {
    m_wci.updateContrast(contrast);
  }

  protected void updateFreeze(boolean frozen)
  {
    m_wci.updateFreeze(frozen);
  }

  protected void updateImagePosition(Position position)
  {
    m_wci.updateImagePosition(position);
  }

  protected void updateImagePositionSize(Position position, Size size)
  {
    m_wci.updateImagePositionSize(position, size);
  }

  protected void updateImageSize(Size size)
  {
    m_wci.updateImageSize(size);
  }

  protected void updateImageSource(int imageSource)
  {
    m_wci.updateImageSource(imageSource);
  }

  protected void updateImageSourcePositionSize(int imageSource, Position position, Size size)
  {
    m_wci.updateImageSourcePositionSize(imageSource, position, size);
  }

  protected void updatePictureMute(boolean pictureMuteOn)
  {
    m_wci.updatePictureMute(pictureMuteOn);
  }

  protected void updateSharpness(int sharpness)
  {
    m_wci.updateSharpness(sharpness);
  }

  protected void updateTint(int tint)
  {
    m_wci.updateTint(tint);
  }

  protected void updateWindowPosition(Position position)
  {
    m_wci.updateWindowPosition(position);
  }

  protected void updateWindowPositionSize(Position position, Size size)
  {
    m_wci.updateWindowPositionSize(position, size);
  }

  protected void updateWindowSize(Size size)
  {
    m_wci.updateWindowSize(size);
  }

  protected void updateWindowsSupported(int windowsSupported)
  {
    m_wci.updateWindowsSupported(windowsSupported);
  }

  protected void updateZOrder(int windowPosition)
  {
    m_wci.updateZOrder(windowPosition);
  }

  /**
   * These index getters take no argument; getWindowComponentIndex() here is a different overload
   * from getWindowComponentIndex(String), which forwards an address lookup.
   */
  protected int getMenuComponentIndex()
  {
    return m_mci.getMenuComponentIndex();
  }

  protected int getMultiWindowComponentIndex()
  {
    return m_mwci.getMultiWindowComponentIndex();
  }

  protected int getPowerComponentIndex()
  {
    return m_pci.getPowerComponentIndex();
  }

  protected int getWindowComponentIndex()
  {
    return m_wci.getWindowComponentIndex();
  }

  /**
   * The components are refreshed in the order menu, multi-window, power, window; if an earlier
   * refresh throws, the later ones do not run.
   */
  public void refresh()
  {
    m_mci.refresh();
    m_mwci.refresh();
    m_pci.refresh();
    m_wci.refresh();
  }

  /**
   * Reinitialization follows the same order and stops at the first component whose reinitialize
   * throws.
   */
  public void reinitialize()
  {
    m_mci.reinitialize();
    m_mwci.reinitialize();
    m_pci.reinitialize();
    m_wci.reinitialize();
  }

  /**
   * Rethrows ClassNotFoundException as an unchecked NoClassDefFoundError with the same message, so
   * the catch block in initImpl needs no nested try.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
