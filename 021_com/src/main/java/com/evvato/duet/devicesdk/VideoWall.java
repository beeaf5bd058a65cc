/*
 * Gives Video Wall modules one object that answers video wall, power and window calls by handing
 * each call to one of three helper objects built at construction, each passed this module. Public
 * getters, setters and adjusters go straight to the matching helper. The incoming process...Event
 * calls are dropped unless isDataInitialized() reports true. Subclasses push device state through
 * the protected update methods, which reach the same three helpers, so commands, events and
 * updates for one area always meet in one shared object. refresh() and reinitialize() fan out to
 * all three helpers in the order video wall, power, window.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPowerComponentListener;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.IVideoWallComponent2;
import com.evvato.duet.devicesdk.component.IVideoWallComponentListener;
import com.evvato.duet.devicesdk.component.IWindowComponent;
import com.evvato.duet.devicesdk.component.IWindowComponentListener;
import com.evvato.duet.devicesdk.component.PowerComponentEvent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.component.VideoWallComponentEvent;
import com.evvato.duet.devicesdk.component.VideoWallComponentImpl;
import com.evvato.duet.devicesdk.component.WindowComponentEvent;
import com.evvato.duet.devicesdk.component.WindowComponentImpl;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.Position;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.Size;
import com.evvato.duet.devicesdk.type.ZOrderAdjust;

import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * VideoWall is the base implementation class for defining Video Wall modules.
 */
public abstract class VideoWall 
    extends Module
    implements IVideoWall2
{
    
    /**
     * Default constructor, without a NetLinx device.
     */
    public VideoWall()
    {
        // Runs Module's no-argument constructor implicitly and then builds the helpers, so an
        // instance made this way has its helpers but no context, NetLinx device or properties
        // passed to the base.
        initImpl();
    }
    
    /**
     * Constructs a VideoWall instance.
     * 
     * @param ctxt The OSGi context.
     * @param conduit Conduit to Netlinx Device
     * @param props Properties.
     */
    public VideoWall(BundleContext ctxt,
                     NetLinxDevice conduit,
                     Properties props) 
    {
        // Java requires super(...) to come first, so the base module is set up with the context,
        // device and properties before any helper is created from this module.
        super(ctxt, conduit, props);
        // Runs after the field initializers, which set all three helpers to null once the base
        // constructor returns, so the assignments inside initImpl are what give the helpers their
        // values.
        initImpl();
    }
    
    /**
     * Builds the three helpers, each given this module. An exception stops the sequence at the
     * failing constructor. The exception is rethrown, so the
     * enclosing constructor fails.
     */
    private void initImpl()
    {
        // One try covers all three constructions, so a failure in any of them is handled in one
        // place and skips every construction after it.
        try {
            // Built first, so if this throws, neither the power helper nor the window helper is
            // created.
            m_vpci = new VideoWallComponentImpl(this);
            // Reached only when the video wall helper was created; a failure here leaves only
            // m_vpci set.
            m_pci = new PowerComponentImpl(this);
            // Built last, so it exists only when both earlier helpers were created.
            m_wci = new WindowComponentImpl(this);
        }
        catch (Exception ex) {
            // The failure is logged only when the debug state is 2 or higher, and the message
            // leaves out the exception itself; it is rethrown at any level.
            if (getDebugState() >= WARNING)
                log(WARNING, VideoWall.class.getName() + ": Exception while initializing Video Wall impl components.");
            throw new RuntimeException(VideoWall.class.getName() + ": Exception while initializing VideoWall impl components.", ex);
        }
    }
    
    //
    // IPowerComponent
    //
    /**
     * Implementation of IPowerComponent.addPowerComponentListener().
     * 
     * @param listener Listener to register.
     */
    public final void addPowerComponentListener(IPowerComponentListener listener) { m_pci.addPowerComponentListener(listener); }
    
    //
    // IVideoWallComponent
    //
    /**
     * Implementation of IVideoWallComponent.getVideoWallComponent().
     * 
     * @param index Index of component to obtain.
     */
    public IVideoWallComponent2 getVideoWallComponent(int index) { return m_vpci.getVideoWallComponent(index); }
    
    /**
     * Implementation of IVideoWallComponent.getVideoWallComponentCount().
     */
    public int getVideoWallComponentCount() { return m_vpci.getVideoWallComponentCount(); }
    
    //
    // IPowerComponent
    //
    /**
     * Implementation of IPowerComponent.cyclePower().
     */
    public void cyclePower() { m_pci.cyclePower(); }
    
    /**
     * Implementation of IPowerComponent.getPower().
     */
    public PowerState getPower() { return m_pci.getPower(); }
    
    /**
     * Implementation of IPowerComponent.getPowerComponent().
     * 
     * @param index Index of component to obtain.
     */
    public IPowerComponent getPowerComponent(int index ) { return m_pci.getPowerComponent(index); }
    
    /**
     * Implementation of IPowerComponent.getPowerComponentCount().
     */
    public int getPowerComponentCount() { return m_pci.getPowerComponentCount(); }

    /**
     * Implementation of IPowerComponent.processPowerEvent().
     * Delegates only once the module data is initialized.
     * 
     * @param event event.
     */
    public final void processPowerEvent(PowerComponentEvent event) 
    { 
        // Checked on every call. An event that arrives before data initialization is discarded
        // here rather than kept for later, so it never reaches m_pci.
        if (isDataInitialized())
            m_pci.processPowerEvent(event);
    }
    
    /**
     * Implementation of IPowerComponent.removePowerComponentListener().
     * 
     * @param listener Listener to remove.
     */
    public final void removePowerComponentListener(IPowerComponentListener listener) { m_pci.removePowerComponentListener(listener); }
    
    /**
     * Implementation of IPowerComponent.setPower().
     * 
     * @param state state.
     */
    public void setPower(PowerState state) { m_pci.setPower(state); }
    
    //
    // IVideoWallComponent
    //
    /**
     * Implementation of IVideoWallComponent.addVideoWallComponentListener().
     * 
     * @param listener Listener to add.
     */
    public final void addVideoWallComponentListener(IVideoWallComponentListener listener) { m_vpci.addVideoWallComponentListener(listener); }
    
    /**
     * Implementation of IVideoWallComponent.getVideoWallConfiguration().
     */
    public String getVideoWallConfiguration() { return m_vpci.getVideoWallConfiguration(); }
    
    /**
     * Implementation of IVideoWallComponent.getVideoWallGrid().
     */
    public Size getVideoWallGrid() { return m_vpci.getVideoWallGrid(); }

    /**
     * Implementation of IVideoWallComponent.getVideoWallSize().
     */
    public Size getVideoWallSize() { return m_vpci.getVideoWallSize(); }

    /**
     * Implementation of IVideoWallComponent.isSnapToGrid().
     */
    public boolean isSnapToGrid() { return m_vpci.isSnapToGrid(); }

    /**
     * Implementation of IVideoWallComponent.processVideoWallConfigurationEvent().
     * Delegates only once the module data is initialized.
     * 
     * @param event event.
     */
    public final void processVideoWallConfigurationEvent(VideoWallComponentEvent event) 
    { 
        // Same gate as for power events. The configuration event goes to m_vpci, the helper that
        // also answers getVideoWallConfiguration() and receives updateVideoWallConfiguration(), so
        // a dropped event never reaches that shared object.
        if (isDataInitialized())
            m_vpci.processVideoWallConfigurationEvent(event);
    }
    
    /**
     * Implementation of IVideoWallComponent.removeVideoWallComponentListener().
     * 
     * @param listener Listener to remove.
     */
    public final void removeVideoWallComponentListener(IVideoWallComponentListener listener) { m_vpci.removeVideoWallComponentListener(listener); }
    
    /**
     * Implementation of IVideoWallComponent.saveVideoWallConfiguration().
     * 
     * @param config config.
     */
    public void saveVideoWallConfiguration(String config) { m_vpci.saveVideoWallConfiguration(config); }
    
    /**
     * Implementation of IVideoWallComponent.setVideoWallConfiguration().
     * 
     * @param config config.
     */
    public void setVideoWallConfiguration(String config) { m_vpci.setVideoWallConfiguration(config); }
    
    //
    // IWindowComponent
    //
    /**
     * Implementation of IWindowComponent.addWindowComponent().
     * 
     * @param index Index of window component to add.
     * @param address Address of defining module.
     */
    public boolean addWindowComponent(int index,
                                      String address)
    {
        // Returns the window helper's result unchanged; this class applies no check of its own to
        // the index or the address.
        return m_wci.addWindowComponent(index, address);
    }
    
    /**
     * Implementation of IWindowComponent.addWindowComponentListener().
     * 
     * @param listener Listener to add.
     */
    public final void addWindowComponentListener(IWindowComponentListener listener) { m_wci.addWindowComponentListener(listener); }
    
    /**
     * Implementation of IWindowComponent.adjustBrightness().
     * 
     * @param delta brightness delta.
     */
    public void adjustBrightness(int delta) { m_wci.adjustBrightness(delta); }
    
    /**
     * Implementation of IWindowComponent.adjustColor().
     * 
     * @param delta color delta.
     */
    public void adjustColor(int delta) { m_wci.adjustColor(delta); }
    
    /**
     * Implementation of IWindowComponent.adjustContrast().
     * 
     * @param delta contrast delta.
     */
    public void adjustContrast(int delta) { m_wci.adjustContrast(delta); }

    /**
     * Implementation of IWindowComponent.adjustSharpness().
     * 
     * @param delta sharpness delta.
     */
    public void adjustSharpness(int delta) { m_wci.adjustSharpness(delta); }
    
    /**
     * Implementation of IWindowComponent.adjustTint().
     * 
     * @param delta tint delta.
     */
    public void adjustTint(int delta) { m_wci.adjustTint(delta); }
    
    /**
     * Implementation of IWindowComponent.cycleFreeze().
     */
    public void cycleFreeze() { m_wci.cycleFreeze(); }
    
    /**
     * Implementation of IWindowComponent.cyclePictureMute().
     */ 
    public void cyclePictureMute() { m_wci.cyclePictureMute(); }

    /**
     * Implementation of IWindowComponent.getBrightness().
     */
    public int getBrightness() { return m_wci.getBrightness(); }

    /**
     * Implementation of IWindowComponent.getColor().
     */
    public int getColor() { return m_wci.getColor(); }

    /**
     * Implementation of IWindowComponent.getContrast().
     */
    public int getContrast() { return m_wci.getContrast(); }

    /**
     * Implementation of IWindowComponent.getImagePosition().
     */
    public Position getImagePosition() { return m_wci.getImagePosition(); }

    /**
     * Implementation of IWindowComponent.getImageSize().
     */
    public Size getImageSize() { return m_wci.getImageSize(); }

    /**
     * Implementation of IWindowComponent.getImageSource().
     */
    public int getImageSource() { return m_wci.getImageSource(); }

    /**
     * Implementation of IWindowComponent.getSharpness().
     */
    public int getSharpness() { return m_wci.getSharpness(); }

    /**
     * Implementation of IWindowComponent.getTint().
     */
    public int getTint() { return m_wci.getTint(); }

    /**
     * Implementation of IWindowComponent.getWindowComponent().
     * 
     * @param index Window component index to obtain.
     */
    public IWindowComponent getWindowComponent(int index) { return m_wci.getWindowComponent(index); }

    /**
     * Implementation of IWindowComponent.getWindowComponentAddress().
     * 
     * @param index Window component index to obtain.
     */
    public String getWindowComponentAddress(int index) { return m_wci.getWindowComponentAddress(index); }

    /**
     * Implementation of IWindowComponent.getWindowComponentCount().
     */
    public int getWindowComponentCount() { return m_wci.getWindowComponentCount(); }

    /**
     * Implementation of IWindowComponent.getWindowComponentIndex().
     * 
     * @param address Address of module defining window component index to obtain.
     */
    public int getWindowComponentIndex(String address) { return m_wci.getWindowComponentIndex(address); }
    
    /**
     * Implementation of IWindowComponent.getWindowPosition().
     */
    public Position getWindowPosition() { return m_wci.getWindowPosition(); }

    /**
     * Implementation of IWindowComponent.getWindowSize().
     */
    public Size getWindowSize() { return m_wci.getWindowSize(); }
    
    /**
     * Implementation of IWindowComponent.getWindowsSupported().
     */
    public int getWindowsSupported() { return m_wci.getWindowsSupported(); }

    /**
     * Implementation of IWindowComponent.getZOrder().
     */
    public int getZOrder() { return m_wci.getZOrder(); }
    
    /**
     * Implementation of IWindowComponent.isFreezeOn().
     */
    public boolean isFreezeOn() { return m_wci.isFreezeOn(); }
    
    /**
     * Implementation of IWindowComponent.isPictureMuteOn().
     */
    public boolean isPictureMuteOn() { return m_wci.isPictureMuteOn(); }
    
    /**
     * Implementation of IWindowComponent.pan().
     * 
     * @param direction direction.
     */
    public void pan(Navigation direction) { m_wci.pan(direction); }

    /**
     * Implementation of IWindowComponent.processBrightnessEvent().
     * Delegates only once the module data is initialized.
     * 
     * @param event event.
     */
    public final void processBrightnessEvent(WindowComponentEvent event) 
    { 
        // The brightness event goes to m_wci, the same helper that setBrightness(),
        // adjustBrightness(), getBrightness() and updateBrightness() use.
        if (isDataInitialized())
            m_wci.processBrightnessEvent(event);
    }

    /**
     * Implementation of IWindowComponent.processColorEvent().
     * Delegates only once the module data is initialized.
     * 
     * @param event event.
     */
    public final void processColorEvent(WindowComponentEvent event) 
    { 
        // Color events are gated like every other window event, so before initialization the call
        // returns without any effect.
        if (isDataInitialized())
            m_wci.processColorEvent(event);
    }

    /**
     * Implementation of IWindowComponent.processContrastEvent().
     * Delegates only once the module data is initialized.
     * 
     * @param event event.
     */
    public final void processContrastEvent(WindowComponentEvent event) 
    { 
        // Contrast events use the same gate. Because the method is final, a subclass cannot
        // override it to skip the isDataInitialized() check.
        if (isDataInitialized())
            m_wci.processContrastEvent(event);
    }

    /**
     * Implementation of IWindowComponent.processFreezeEvent().
     * Delegates only once the module data is initialized.
     * 
     * @param event event.
     */
    public final void processFreezeEvent(WindowComponentEvent event) 
    { 
        // Freeze events reach m_wci, which also serves cycleFreeze(), setFreezeOn(), isFreezeOn()
        // and updateFreeze().
        if (isDataInitialized())
            m_wci.processFreezeEvent(event);
    }

    /**
     * Implementation of IWindowComponent.processImageEvent().
     * Delegates only once the module data is initialized.
     * 
     * @param event event.
     */
    public final void processImageEvent(WindowComponentEvent event) 
    { 
        // Image events share m_wci with getImagePosition(), getImageSize() and the updateImage...
        // methods, so geometry from events and from subclass updates meets in one helper.
        if (isDataInitialized())
            m_wci.processImageEvent(event);
    }
    
    /**
     * Implementation of IWindowComponent.processImageSourceEvent().
     * Delegates only once the module data is initialized.
     * 
     * @param event event.
     */
    public final void processImageSourceEvent(WindowComponentEvent event) 
    {
        // Image source events pass the same gate before reaching m_wci, the helper that answers
        // getImageSource() and setImageSource().
        if (isDataInitialized())
            m_wci.processImageSourceEvent(event);
    }

    /**
     * Implementation of IWindowComponent.processPictureMuteEvent().
     * Delegates only once the module data is initialized.
     * 
     * @param event event.
     */
    public final void processPictureMuteEvent(WindowComponentEvent event) 
    { 
        // Picture mute events follow the same rule: they are ignored until isDataInitialized() is
        // true, then passed on unchanged.
        if (isDataInitialized())
            m_wci.processPictureMuteEvent(event);
    }

    /**
     * Implementation of IWindowComponent.processSharpnessEvent().
     * Delegates only once the module data is initialized.
     * 
     * @param event event.
     */
    public final void processSharpnessEvent(WindowComponentEvent event) 
    { 
        // Sharpness events share m_wci with setSharpness(), adjustSharpness(), getSharpness() and
        // updateSharpness().
        if (isDataInitialized())
            m_wci.processSharpnessEvent(event);
    }

    /**
     * Implementation of IWindowComponent.processTintEvent().
     * Delegates only once the module data is initialized.
     * 
     * @param event event.
     */
    public final void processTintEvent(WindowComponentEvent event) 
    { 
        // Tint events are gated the same way and reach the helper that setTint(), adjustTint() and
        // updateTint() use.
        if (isDataInitialized())
            m_wci.processTintEvent(event);
    }

    /**
     * Implementation of IWindowComponent.processWindowComponentAddEvent().
     * Delegates only once the module data is initialized.
     * 
     * @param event WindowComponentEvent.
     */
    public final void processWindowComponentAddEvent(WindowComponentEvent event)
    {
        // Add events are dropped before initialization like the others, so a component announced
        // early through this event never reaches m_wci. The direct addWindowComponent() call has
        // no such gate.
        if (isDataInitialized())
            m_wci.processWindowComponentAddEvent(event);
    }
    
    /**
     * Implementation of IWindowComponent.processWindowComponentRemoveEvent().
     * Delegates only once the module data is initialized.
     * 
     * @param event WindowComponentEvent.
     */
    public final void processWindowComponentRemoveEvent(WindowComponentEvent event)
    {
        // Mirrors the add path: removal events are gated, while the two direct
        // removeWindowComponent() overloads are not.
        if (isDataInitialized())
            m_wci.processWindowComponentRemoveEvent(event);
    }
    
    /**
     * Implementation of IWindowComponent.processWindowEvent().
     * Delegates only once the module data is initialized.
     * 
     * @param event event.
     */
    public final void processWindowEvent(WindowComponentEvent event) 
    { 
        // Window events reach the helper that also answers getWindowPosition(), getWindowSize()
        // and setWindow().
        if (isDataInitialized())
            m_wci.processWindowEvent(event);
    }

    /**
     * Implementation of IWindowComponent.processZOrderEvent().
     * Delegates only once the module data is initialized.
     * 
     * @param event event.
     */
    public final void processZOrderEvent(WindowComponentEvent event) 
    { 
        // Z-order events go to m_wci, which also takes both setZOrder() forms, the numeric one and
        // the ZOrderAdjust one.
        if (isDataInitialized())
            m_wci.processZOrderEvent(event);
    }
    
    /**
     * Implementation of IWindowComponent.removeWindowComponent().
     * 
     * @param index Window component index to remove.
     */
    public boolean removeWindowComponent(int index) { return m_wci.removeWindowComponent(index); }
    
    /**
     * Implementation of IWindowComponent.removeWindowComponent().
     * 
     * @param address Module address identifying window component index to remove.
     */
    public boolean removeWindowComponent(String address) { return m_wci.removeWindowComponent(address); }

    /**
     * Implementation of IWindowComponent.removeWindowComponentListener().
     * 
     * @param listener Listener to remove.
     */
    public final void removeWindowComponentListener(IWindowComponentListener listener) { m_wci.removeWindowComponentListener(listener); }

    /**
     * Implementation of IWindowComponent.setBrightness().
     * 
     * @param brightness brightness.
     */
    public void setBrightness(int brightness) { m_wci.setBrightness(brightness); }

    /**
     * Implementation of IWindowComponent.setColor().
     * 
     * @param color color.
     */
    public void setColor(int color) { m_wci.setColor(color); }

    /**
     * Implementation of IWindowComponent.setContrast().
     * 
     * @param contrast contrast.
     */
    public void setContrast(int contrast) { m_wci.setContrast(contrast); }
    
    /**
     * Implementation of IWindowComponent.setFreezeOn().
     * 
     * @param state state.
     */
    public void setFreezeOn(boolean state) { m_wci.setFreezeOn(state); }
    
    /**
     * Implementation of IWindowComponent.setImage().
     * 
     * @param source source.
     * @param pos position.
     * @param size size.
     */
    public void setImage(int source, Position pos, Size size) { m_wci.setImage(source, pos, size); }
    
    /**
     * Implementation of IWindowComponent.setImageSource().
     * 
     * @param source source.
     */
    public void setImageSource(int source) { m_wci.setImageSource(source); }
    
    /**
     * Implementation of IWindowComponent.setPictureMuteOn().
     * 
     * @param state state.
     */
    public void setPictureMuteOn(boolean state) { m_wci.setPictureMuteOn(state); }

    /**
     * Implementation of IWindowComponent.setSharpness().
     * 
     * @param sharpness sharpness.
     */
    public void setSharpness(int sharpness) { m_wci.setSharpness(sharpness); }

    /**
     * Implementation of IWindowComponent.setTint().
     * 
     * @param tint tint.
     */
    public void setTint(int tint) { m_wci.setTint(tint); }
    
    /**
     * Implementation of IWindowComponent.setWindow().
     * 
     * @param pos position.
     * @param size size.
     */
    public void setWindow(Position pos, Size size) { m_wci.setWindow(pos, size); }
    
    /**
     * Implementation of IWindowComponent.setZOrder().
     * 
     * @param zorder z-order.
     */
    public void setZOrder(int zorder) { m_wci.setZOrder(zorder); }

    /**
     * Implementation of IWindowComponent.setZOrder().
     * 
     * @param action action.
     */
    public void setZOrder(ZOrderAdjust action) { m_wci.setZOrder(action); }
    
    /**
     * Implementation of IWindowComponent.zoomIn().
     */
    public void zoomIn() { m_wci.zoomIn(); }
    
    /**
     * Implementation of IWindowComponent.zoomOut().
     */
    public void zoomOut() { m_wci.zoomOut(); }
    
    /**
     * Cycles the power state of the internal Video Wall component.
     */
    public void cyclePowerInternal() { m_pci.cyclePowerInternal(); }
    
    /**
     * Sets the power state of the internal Video Wall component.
     * 
     * @param state New power state.
     */
    public void setPowerInternal(PowerState state) { m_pci.setPowerInternal(state); }
    
    /**
     * Sets the power sensor as the module argument.
     * 
     * @param module Sensor module.
     */
    public void setPowerSensor(ISensorComponent module) { m_pci.setPowerSensor(module); }
    
    /**
     * Sets the power sensor as a NetLinx device and port.
     * 
     * @param da Device accessor.
     * @param port Port number.
     */
    public void setPowerSensor(NetLinxDevice da, int port) { m_pci.setPowerSensor(da, port); }
    
    // ************* Updater ***********
    /**
     * Updates snap to grid.
     * 
     * @param go True to snap to grid.
     */
    protected void updateSnapToGrid(boolean go) { m_vpci.updateSnapToGrid(go); }
    
    /**
     * Updates configuration.
     * 
     * @param config Configuration.
     */
    protected void updateVideoWallConfiguration(String config) { m_vpci.updateVideoWallConfiguration(config); }
    
    /**
     * Updates grid size.
     * 
     * @param size Size.
     */
    protected void updateWallGrid(Size size) { m_vpci.updateWallGrid(size); }
    
    /**
     * Updates wall size.
     * 
     * @param size Size.
     */
    protected void updateWallSize(Size size) { m_vpci.updateWallSize(size); }

    /**
     * Updates power state.
      * @param state Power state.
     */
    protected void updatePowerState(PowerState state) { m_pci.updatePowerState(state); }
 
    /**
     * Updates brightness.
     * 
     * @param brightness Brightness.
     */
    protected void updateBrightness(int brightness) { m_wci.updateBrightness(brightness); }
    
    /**
     * Updates color.
     * 
     * @param color Color.
     */
    protected void updateColor(int color) { m_wci.updateColor(color); }
    
    /**
     * Updates contrast.
     * 
     * @param contrast Contrast.
     */
    protected void updateContrast(int contrast) { m_wci.updateContrast(contrast); }
    
    /**
     * Updates freeze.
     * 
     * @param freeze True for freeze.
     */
    protected void updateFreeze(boolean freeze) { m_wci.updateFreeze(freeze); }
    
    /**
     * Updates image position.
     * 
     * @param pos Position.
     */
    protected void updateImagePosition(Position pos) { m_wci.updateImagePosition(pos); }
    
    /**
     * Updates image position and size.
     * 
     * @param pos Position.
     * @param size Size.
     */
    protected void updateImagePositionSize(Position pos, Size size) { m_wci.updateImagePositionSize(pos, size); }

    /**
     * Updates image size.
     * 
     * @param size Size.
     */
    protected void updateImageSize(Size size) { m_wci.updateImageSize(size); }
    
    /**
     * Updates image source.
     * 
     * @param source Source.
     */
    protected void updateImageSource(int source) { m_wci.updateImageSource(source); }
    
    /**
     * Updates image source, position and size.
     * 
     * @param source Source.
     * @param pos Position.
     * @param size Size.
     */
    protected void updateImageSourcePositionSize(int source, Position pos, Size size) { m_wci.updateImageSourcePositionSize(source, pos, size); }

    /**
     * Updates picture mute.
     * 
     * @param mute True for mute.
     */
    protected void updatePictureMute(boolean mute) { m_wci.updatePictureMute(mute); }
  
    /**
     * Updates sharpness.
     * 
     * @param sharpness Sharpness.
     */
    protected void updateSharpness(int sharpness) { m_wci.updateSharpness(sharpness); }
    
    /**
     * Updates tint.
     * 
     * @param tint Tint.
     */
    protected void updateTint(int tint) { m_wci.updateTint(tint); }
    
    /**
     * Updates window position.
     * 
     * @param pos Position.
     */
    protected void updateWindowPosition(Position pos) { m_wci.updateWindowPosition(pos); }
    
    /**
     * Updates window position and size.
     * 
     * @param pos Position.
     * @param size Size.
     */
    protected void updateWindowPositionSize(Position pos, Size size) { m_wci.updateWindowPositionSize(pos, size); }
    
    /**
     * Updates window size.
     * 
     * @param size Size.
     */
    protected void updateWindowSize(Size size) { m_wci.updateWindowSize(size); }
    
    /**
     * Updates windows supported.
     * 
     * @param windows Windows supported.
     */
    protected void updateWindowsSupported(int windows) { m_wci.updateWindowsSupported(windows); }
    
    /**
     * Updates Z order.
     * 
     * @param zorder Z order.
     */
    protected void updateZOrder(int zorder) { m_wci.updateZOrder(zorder); }
    
    /**
     * Reports the power helper's own index. Being protected, it is visible only to subclasses and
     * to classes in this package.
     */
    protected int getPowerComponentIndex()
    {
        return(m_pci.getPowerComponentIndex());
    }
    
    /**
     * Returns the index the video wall helper reports for itself, which is separate from the index
     * argument taken by getVideoWallComponent(int).
     */
    protected int getVideoWallComponentIndex()
    {
        return(m_vpci.getVideoWallComponentIndex());
    }
    
    /**
     * This no-argument overload returns the window helper's own index, while the public
     * getWindowComponentIndex(String) looks up the index for a module address. Keep the two apart
     * when overriding either.
     */
    protected int getWindowComponentIndex()
    {
        return(m_wci.getWindowComponentIndex());
    }
    
    /**
     * Implementation of IVideoWall.processVideoWallConfigurationListEvent().
     * 
     * @param event event.
     */
    public final void processVideoWallConfigurationListEvent(VideoWallComponentEvent event)
    {
        // Unlike the other process methods, this one has no isDataInitialized() check, so
        // configuration list events reach m_vpci even before module data is initialized.
        m_vpci.processVideoWallConfigurationListEvent(event);
    }    
    
    /**
     * Implementation of IVideoWall.queryVideoWallConfigurationList().
     */
    public String[] queryVideoWallConfigurationList()
    {
        // Hands back the array produced by m_vpci as is; this class neither copies it nor checks
        // it.
        return m_vpci.queryVideoWallConfigurationList();
    }
    
    /**
     * Requests an update on a Video Wall's implemented components.
     */
    public void refresh()
    {
        // Asks each helper to refresh in turn. The calls are not guarded, so an exception from one
        // helper stops the later ones from being asked.
        m_vpci.refresh();
        m_pci.refresh();
        m_wci.refresh();
    }
    
    /**
     * Re-initializes a Video Wall's implemented components.
     */
    public void reinitialize()
    {
        // Re-initializes the helpers in the same order as refresh(), video wall, power, then
        // window, and each call finishes before the next starts.
        m_vpci.reinitialize();
        m_pci.reinitialize();
        m_wci.reinitialize();
    }


    /**
     * Video wall helper: configuration, configuration list, grid, wall size and snap to grid all
     * go through it.
     */
    private VideoWallComponentImpl m_vpci = null;
    /**
     * Power helper: public power commands, the internal power calls, both power sensor forms and
     * power state updates all go through it.
     */
    private PowerComponentImpl m_pci = null;
    /**
     * Window helper: picture settings, freeze and mute, window and image geometry, image source,
     * z-order, and the window components added by index or address.
     */
    private WindowComponentImpl m_wci = null;
}
