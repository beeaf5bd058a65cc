/*
 * Presents one document camera module as a single object by forwarding every call to one of three
 * component objects: document camera (focus, iris, zoom, lights), power, and source select. Both
 * constructors run the Module setup first and then initImpl, which builds the three components and
 * hands each this object as its owner. Requests, getters, listener calls and protected update
 * calls pass straight through to the matching component. Most process methods forward only once
 * isDataInitialized() is true. refresh and reinitialize reach all three components in a fixed
 * order. The three component fields are the only shared state, and initImpl must have assigned
 * them before any other method runs.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.DocumentCameraComponentEvent;
import com.evvato.duet.devicesdk.component.DocumentCameraComponentImpl;
import com.evvato.duet.devicesdk.component.IDocumentCameraComponent2;
import com.evvato.duet.devicesdk.component.IDocumentCameraComponentListener;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPowerComponentListener;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponentListener;
import com.evvato.duet.devicesdk.component.PowerComponentEvent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.component.SourceSelectComponentEvent;
import com.evvato.duet.devicesdk.component.SourceSelectComponentImpl;
import com.evvato.duet.devicesdk.type.FocusRamp;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.IrisRamp;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.ZoomRamp;

import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Abstract, so a concrete subclass supplies the device-specific behaviour. The only logic this
 * class adds is the isDataInitialized gate on most process methods and the fan-out in refresh and
 * reinitialize. Listener and most event methods are final: a subclass can override requests such
 * as setZoom or cyclePower, but it cannot change how those events reach the components.
 */
abstract public class DocumentCamera extends Module implements
        IDocumentCamera4
{
    /**
     * Creates a sdk DocumentCamera interface.
     */
    public DocumentCamera()
    {
        // Leaves context, device and properties to whatever Module's no-argument constructor sets
        // up. The components are then built exactly as in the other constructor.
        super();
        // Runs after super() and after the field initializers. Java assigns the "= null"
        // initializers of m_dcci, m_pci and m_ssci as soon as super() returns, so the objects
        // created here are the ones that remain.
        initImpl();
    } // end DocumentCamera()

    /**
     * Creates a sdk DocumentCamera interface.
     * 
     * @param context
     * @param device
     * @param properties
     */
    public DocumentCamera(BundleContext context, NetLinxDevice device,
            Properties properties)
    {
        // The context, device and properties go to Module unchanged. This class never reads them
        // itself.
        super(context, device, properties);
        // Both constructors must end here. Otherwise every delegating method below would
        // dereference a null component field.
        initImpl();
    } // end DocumentCamera(BundleContext, NetLinxDevice, Properties)

    /**
     * Builds the three components in a fixed order inside a single try. If the power component's
     * constructor throws, m_dcci is already set while m_pci and m_ssci stay null. The exception is
     * rethrown, so the DocumentCamera constructor does not return normally. It is logged only
     * when getDebugState() is at least 2, using the class name resolved lazily through
     * documentCameraClass.
     */
    private void initImpl()
    {
        // -----------------------------------------------------------------
        // Create DocumentCamera, Power and Source Select components.
        try
        {
            // Created first. If this constructor throws, none of the three fields is assigned and
            // the catch block runs immediately.
            m_dcci = new DocumentCameraComponentImpl(this);
            m_pci = new PowerComponentImpl(this);
            // Created last, so it is assigned only when both earlier constructors completed
            // without throwing.
            m_ssci = new SourceSelectComponentImpl(this);
        }
        catch (Exception e)
        {
            // Log level 2 reports errors.
            if (getDebugState() >= WARNING)
                log(
                        WARNING,
                        (documentCameraClass == null? (documentCameraClass = classForName(
                                "com.evvato.duet.devicesdk.DocumentCamera"))
                                : documentCameraClass)
                                .getName()
                                + ": Exception while initializing DocumentCamera impl components.");
            throw new RuntimeException(DocumentCamera.class.getName() + ": Exception while initializing DocumentCamera impl components.", e);
        } // end try/catch

    } // end initImpl()

    // #########################################################################
    // DocumentCamera Interface
    // #########################################################################

    // -------------------------------------------------------------------------
    // Actions
    // -------------------------------------------------------------------------

    public final void addDocumentCameraComponentListener(
            IDocumentCameraComponentListener periph)
    {
        // Listener registration has no isDataInitialized check, so listeners can be attached
        // before data is initialized and will be in place once events start passing the gate.
        m_dcci.addDocumentCameraComponentListener(periph);
    } // end addDocumentCameraComponentListener(IDocumentCameraComponentListener)

    /**
     * @param int index
     */
    public IDocumentCameraComponent2 getDocumentCameraComponent(int index)
    {
        // The index is passed through unchecked. The valid range and the result for an
        // out-of-range index are decided by DocumentCameraComponentImpl.
        return m_dcci.getDocumentCameraComponent(index);
    } // end getDocumentCameraComponent(int)

    public int getDocumentCameraComponentCount()
    {
        // Answered by the same m_dcci that serves getDocumentCameraComponent, so the count and the
        // indexed lookup come from one source.
        return m_dcci.getDocumentCameraComponentCount();
    } // end getDocumentCameraComponentCount()

    /**
     * Cycles through all the supported values of auto focus and when the end of
     * the list is reached, starts over again.
     */
    public void cycleAutoFocus()
    {
        // The cycling itself happens in the component; this class keeps no list or position. A
        // subclass that overrides this method replaces the whole behaviour, not just one step.
        m_dcci.cycleAutoFocus();
    } // end cycleAutoFocus()

    /**
     * Cycles through all the supported values of auto iris and when the end of
     * the list is reached, starts over again.
     */
    public void cycleAutoIris()
    {
        m_dcci.cycleAutoIris();
    } // end cycleAutoIris()

    /**
     * Cycles through all the supported values of light and when the end of the
     * list is reached, starts over again.
     */
    public void cycleLight()
    {
        // Same pattern as the other cycle methods: no state here, the next value is chosen by
        // m_dcci.
        m_dcci.cycleLight();
    } // end cycleLight()

    /**
     * @return integer
     */
    public int getFocus()
    {
        // Getters read whatever m_dcci holds at call time. Nothing in this class queries the
        // device or caches a value.
        return m_dcci.getFocus();
    } // end getFocus()

    /**
     * @return FocusRamp
     */
    public FocusRamp getFocusRamp()
    {
        // The FocusRamp object comes straight from the component.
        return m_dcci.getFocusRamp();
    } // end getFocusRamp()

    /**
     * @return integer
     */
    public int getFocusSpeed()
    {
        return m_dcci.getFocusSpeed();
    } // end getFocusSpeed()

    /**
     * @return integer
     */
    public int getIris()
    {
        return m_dcci.getIris();
    } // end getIris()

    /**
     * @return IrisRamp
     */
    public IrisRamp getIrisRamp()
    {
        return m_dcci.getIrisRamp();
    } // end getIrisRamp()

    /**
     * @return integer
     */
    public int getIrisSpeed()
    {
        return m_dcci.getIrisSpeed();
    } // end getIrisSpeed()

    /**
     * @return integer
     */
    public int getZoom()
    {
        // Zoom value as held by m_dcci. Its range and units are defined by the component, not
        // here.
        return m_dcci.getZoom();
    } // end getZoom()

    /**
     * @return ZoomRamp
     */
    public ZoomRamp getZoomRamp()
    {
        return m_dcci.getZoomRamp();
    } // end getZoomRamp()

    /**
     * @return integer
     */
    public int getZoomSpeed()
    {
        return m_dcci.getZoomSpeed();
    } // end getZoomSpeed()

    /**
     * @return boolean
     */
    public boolean isAutoFocusOn()
    {
        return m_dcci.isAutoFocusOn();
    } // end isAutoFocusOn()

    /**
     * @return boolean
     */
    public boolean isAutoIrisOn()
    {
        return m_dcci.isAutoIrisOn();
    } // end isAutoIrisOn()

    /**
     * @return Boolean
     */
    public boolean isLowerLightOn()
    {
        return m_dcci.isLowerLightOn();
    } // end isLowerLightOn()

    /**
     * @return Boolean
     */
    public boolean isUpperLightOn()
    {
        return m_dcci.isUpperLightOn();
    } // end isUpperLightOn()

    // -------------------------------------------------------------------------
    // Events processing methods
    // -------------------------------------------------------------------------

    /**
     * @param DocumentCameraComponentEvent event
     */
    public final void processAutoFocusEvent(DocumentCameraComponentEvent evt)
    {
        // An event that arrives while isDataInitialized() is false is dropped. There is no else
        // branch, no queue and no log, so the component never sees it and this class keeps nothing
        // to replay later.
        if (isDataInitialized())
        {
            m_dcci.processAutoFocusEvent(evt);
        }
    } // end processAutoFocusEvent(DocumentCameraComponentEvent)

    /**
     * @param DocumentCameraComponentEvent event
     */
    public final void processAutoIrisEvent(DocumentCameraComponentEvent evt)
    {
        // Same gate as processAutoFocusEvent: an auto iris event seen before data initialization
        // is lost, not deferred.
        if (isDataInitialized())
        {
            m_dcci.processAutoIrisEvent(evt);
        }
    } // end processAutoIrisEvent(DocumentCameraComponentEvent)

    /**
     * @param DocumentCameraComponentEvent event
     */
    public final void processFocusEvent(DocumentCameraComponentEvent evt)
    {
        if (isDataInitialized())
        {
            // Forwarded only after the gate. The event object is passed unchanged, so any
            // interpretation of its value belongs to m_dcci.
            m_dcci.processFocusEvent(evt);
        }
    } // end processFocusEvent(DocumentCameraComponentEvent)

    /**
     * @param DocumentCameraComponentEvent event
     */
    public final void processFocusRampEvent(DocumentCameraComponentEvent evt)
    {
        if (isDataInitialized())
        {
            m_dcci.processFocusRampEvent(evt);
        }
    } // end processFocusRampEvent(DocumentCameraComponentEvent)

    /**
     * @param DocumentCameraComponentEvent event
     */
    public final void processFocusSpeedEvent(DocumentCameraComponentEvent evt)
    {
        if (isDataInitialized())
        {
            m_dcci.processFocusSpeedEvent(evt);
        }
    } // end processFocusSpeedEvent(DocumentCameraComponentEvent)

    /**
     * @param DocumentCameraComponentEvent event
     */
    public final void processIrisEvent(DocumentCameraComponentEvent evt)
    {
        if (isDataInitialized())
        {
            m_dcci.processIrisEvent(evt);
        }
    } // end processIrisEvent(DocumentCameraComponentEvent)

    /**
     * @param DocumentCameraComponentEvent event
     */
    public final void processIrisRampEvent(DocumentCameraComponentEvent evt)
    {
        if (isDataInitialized())
        {
            m_dcci.processIrisRampEvent(evt);
        }
    } // end processIrisRampEvent(DocumentCameraComponentEvent)

    /**
     * @param DocumentCameraComponentEvent event
     */
    public final void processIrisSpeedEvent(DocumentCameraComponentEvent evt)
    {
        if (isDataInitialized())
        {
            m_dcci.processIrisSpeedEvent(evt);
        }
    } // end processIrisSpeedEvent(DocumentCameraComponentEvent)

    /**
     * @param DocumentCameraComponentEvent event
     */
    public final void processLowerLightEvent(DocumentCameraComponentEvent evt)
    {
        // The lower and upper light events each have their own method and gate, so one light's
        // state can be updated without touching the other.
        if (isDataInitialized())
        {
            m_dcci.processLowerLightEvent(evt);
        }
    } // end processLowerLightEvent(DocumentCameraComponentEvent)

    /**
     * @param DocumentCameraComponentEvent event
     */
    public final void processUpperLightEvent(DocumentCameraComponentEvent evt)
    {
        if (isDataInitialized())
        {
            m_dcci.processUpperLightEvent(evt);
        }
    } // end processUpperLightEvent(DocumentCameraComponentEvent)

    /**
     * @param DocumentCameraComponentEvent event
     */
    public final void processZoomEvent(DocumentCameraComponentEvent evt)
    {
        if (isDataInitialized())
        {
            // Same drop-before-initialization rule as the other document camera events.
            m_dcci.processZoomEvent(evt);
        }
    } // end processZoomEvent(DocumentCameraComponentEvent)

    /**
     * @param DocumentCameraComponentEvent event
     */
    public final void processZoomRampEvent(DocumentCameraComponentEvent evt)
    {
        if (isDataInitialized())
        {
            m_dcci.processZoomRampEvent(evt);
        }
    } // end processZoomRampEvent(DocumentCameraComponentEvent)

    /**
     * @param DocumentCameraComponentEvent event
     */
    public final void processZoomSpeedEvent(DocumentCameraComponentEvent evt)
    {
        if (isDataInitialized())
        {
            // Last of the gated document camera events. Every process method in this group follows
            // the same check-then-forward shape.
            m_dcci.processZoomSpeedEvent(evt);
        }
    } // end processZoomSpeedEvent(DocumentCameraComponentEvent)

    /**
     * @param IDocumentCameraComponentListener
     */
    public final void removeDocumentCameraComponentListener(
            IDocumentCameraComponentListener periph)
    {
        // Removal is not gated either, so add and remove behave the same way before and after data
        // initialization.
        m_dcci.removeDocumentCameraComponentListener(periph);
    } // end removeDocumentCameraComponentListener(IDocumentCameraComponentListener)

    /**
     * @param boolean value
     */
    public void setAutoFocusOn(boolean value)
    {
        // Not final, so a subclass can override it. The base behaviour is only delegation to
        // m_dcci, with no isDataInitialized check.
        m_dcci.setAutoFocusOn(value);
    } // end setAutoFocusOn(boolean)

    /**
     * @param boolean value
     */
    public void setAutoIrisOn(boolean value)
    {
        m_dcci.setAutoIrisOn(value);
    } // end setAutoIrisOn(boolean)

    /**
     * @param integer focus
     */
    public void setFocus(int focus)
    {
        // The integer is passed through without a range check here. Any bounds are applied by the
        // component.
        m_dcci.setFocus(focus);
    } // end setFocus(integer)

    /**
     * @param FocusRamp ramp
     */
    public void setFocusRamp(FocusRamp ramp)
    {
        // The ramp argument reaches m_dcci unchanged, including null. What a null ramp means is
        // decided there.
        m_dcci.setFocusRamp(ramp);
    } // end setFocusRamp(FocusRamp)

    /**
     * @param integer focusSpeed
     */
    public void setFocusSpeed(int focusSpeed)
    {
        m_dcci.setFocusSpeed(focusSpeed);
    } // end setFocusSpeed(integer)

    /**
     * @param integer iris
     */
    public void setIris(int iris)
    {
        m_dcci.setIris(iris);
    } // end setIris(integer)

    /**
     * @param IrisRamp ramp
     */
    public void setIrisRamp(IrisRamp ramp)
    {
        m_dcci.setIrisRamp(ramp);
    } // end setIrisRamp(IrisRamp)

    /**
     * @param integer irisSpeed
     */
    public void setIrisSpeed(int irisSpeed)
    {
        m_dcci.setIrisSpeed(irisSpeed);
    } // end setIrisSpeed(integer)

    /**
     * @param boolean state
     */
    public void setLowerLightOn(boolean value)
    {
        // Like setUpperLightOn, this requests one light at a time, and there is no combined
        // setter.
        m_dcci.setLowerLightOn(value);
    } // end setLowerLightOn(boolean)

    /**
     * @param boolean state
     */
    public void setUpperLightOn(boolean value)
    {
        m_dcci.setUpperLightOn(value);
    } // end setUpperLightOn(boolean)

    /**
     * @param integer zoom
     */
    public void setZoom(int zoom)
    {
        m_dcci.setZoom(zoom);
    } // end setZoom(integer)

    /**
     * @param ZoomRamp ramp
     */
    public void setZoomRamp(ZoomRamp ramp)
    {
        m_dcci.setZoomRamp(ramp);
    } // end setZoomRamp(ZoomRamp)

    /**
     * @param integer zoomSpeed
     */
    public void setZoomSpeed(int zoomSpeed)
    {
        m_dcci.setZoomSpeed(zoomSpeed);
    } // end setZoomSpeed(integer)

    // -------------------------------------------------------------------------
    // Protected methods
    // -------------------------------------------------------------------------
    /**
     * @param boolean
     */
    protected void updateAutoFocus(boolean value)
    {
        // The update methods are protected, so only subclasses and package code can push values.
        // Unlike the process methods, they reach the component with no isDataInitialized check.
        m_dcci.updateAutoFocus(value);
    } // end updateAutoFocus(boolean)

    /**
     * @param boolean
     */
    protected void updateAutoIris(boolean value)
    {
        m_dcci.updateAutoIris(value);
    } // end updateAutoIris(boolean)

    /**
     * @param integer
     */
    protected void updateFocus(int focus)
    {
        // Forwards the focus value as-is. Unlike setFocus, a subclass can call this but an outside
        // caller cannot.
        m_dcci.updateFocus(focus);
    } // end updateFocus(integer)

    /**
     * @param FocusRamp ramp
     */
    protected void updateFocusRamp(FocusRamp ramp)
    {
        m_dcci.updateFocusRamp(ramp);
    } // end updateFocusRamp(FocusRamp)

    /**
     * @param integer
     */
    protected void updateFocusSpeed(int focusSpeed)
    {
        m_dcci.updateFocusSpeed(focusSpeed);
    } // end updateFocusSpeed(integer)

    /**
     * @param integer
     */
    protected void updateIris(int iris)
    {
        m_dcci.updateIris(iris);
    } // end updateIris(integer)

    /**
     * @param IrisRamp ramp
     */
    protected void updateIrisRamp(IrisRamp ramp)
    {
        m_dcci.updateIrisRamp(ramp);
    } // end updateIrisRamp(IrisRamp)

    /**
     * @param integer
     */
    protected void updateIrisSpeed(int irisSpeed)
    {
        m_dcci.updateIrisSpeed(irisSpeed);
    } // end updateIrisSpeed(integer)

    /**
     * @param boolean state
     */
    protected void updateLowerLight(boolean value)
    {
        m_dcci.updateLowerLight(value);
    } // end updateLowerLight(boolean)

    /**
     * @param boolean state
     */
    protected void updateUpperLight(boolean value)
    {
        m_dcci.updateUpperLight(value);
    } // end updateUpperLight(boolean)

    /**
     * @param integer
     */
    protected void updateZoom(int zoom)
    {
        // Same ungated forwarding as the other update methods.
        m_dcci.updateZoom(zoom);
    } // end updateZoom(integer)

    /**
     * @param ZoomRamp ramp
     */
    protected void updateZoomRamp(ZoomRamp ramp)
    {
        m_dcci.updateZoomRamp(ramp);
    } // end updateZoomRamp(ZoomRamp)

    /**
     * @param integer
     */
    protected void updateZoomSpeed(int zoomSpeed)
    {
        m_dcci.updateZoomSpeed(zoomSpeed);
    } // end updateZoomSpeed(integer)

    /**
     * Returns the index m_dcci holds for itself. It is protected so subclasses can read it, and it
     * is answered by the component, not stored here.
     */
    protected int getDocumentCameraComponentIndex()
    {
        return m_dcci.getDocumentCameraComponentIndex();
    } // end getDocumentCameraComponentIndex()

    // #########################################################################
    // Power Interface
    // #########################################################################

    public final void addPowerComponentListener(IPowerComponentListener periph)
    {
        // Power listeners are registered directly on m_pci with no initialization check, matching
        // the document camera listener methods.
        m_pci.addPowerComponentListener(periph);
    } // end addPowerComponentListener(IPowerComponentListener)

    /**
     * Cycles power to the best state or level supported by the sub-module.
     */
    public void cyclePower()
    {
        // Which state comes next is decided by m_pci. The result can be read back through
        // getPower.
        m_pci.cyclePower();
    } // end cyclePower()

    public PowerState getPower()
    {
        // Reports the state held by m_pci at call time. This class keeps no power field of its
        // own.
        return m_pci.getPower();
    } // end getPower()

    /**
     * @param int index
     */
    public IPowerComponent getPowerComponent(int index)
    {
        return m_pci.getPowerComponent(index);
    } // end getPowerComponent(int)

    public int getPowerComponentCount()
    {
        return m_pci.getPowerComponentCount();
    } // end getPowerComponentCount()

    /**
     * @param PowerComponentEvent event
     */
    public final void processPowerEvent(PowerComponentEvent event)
    {
        // Power events get the same gate as the document camera events: before data initialization
        // they are discarded without notice.
        if (isDataInitialized())
        {
            m_pci.processPowerEvent(event);
        }
    } // end processPowerEvent(PowerComponentEvent)

    /**
     * @param IPowerComponentListener
     */
    public final void removePowerComponentListener(
            IPowerComponentListener periph)
    {
        m_pci.removePowerComponentListener(periph);
    } // end removePowerComponentListener(IPowerComponentListener)

    /**
     * @param PowerState state
     */
    public void setPower(PowerState pwrState)
    {
        m_pci.setPower(pwrState);
    } // end setPower(PowerState)

    /**
     * The Internal variants are separate entry points on the power component. Each forwards to its
     * own counterpart, and neither is routed through cyclePower or setPower, so overriding one
     * does not affect the other.
     */
    public void cyclePowerInternal()
    {
        m_pci.cyclePowerInternal();
    } // end cyclePowerInternal()

    /**
     * @param PowerState
     */
    public void setPowerInternal(PowerState pwrState)
    {
        // Forwards to setPowerInternal on m_pci rather than setPower, so an override of setPower
        // in a subclass is bypassed by this path.
        m_pci.setPowerInternal(pwrState);
    } // end setPowerInternal(PowerState)

    /**
     * Associates a sensor with the power feedback.
     * 
     * @param sensor
     *            Sensor for providing power feedback.
     */
    public void setPowerSensor(ISensorComponent sensor)
    {
        // Hands a ready sensor component to m_pci. The overload below takes a device and port
        // instead.
        m_pci.setPowerSensor(sensor);
    } // end setPowerSensor(ISensorComponent)

    /**
     * Associates a sensor with the power feedback.
     * 
     * @param device
     *            Sensor for providing power feedback.
     * @param port
     *            integer value
     */
    public void setPowerSensor(NetLinxDevice device, int port)
    {
        // The device and port are passed as-is. Any sensor the power component needs from them is
        // obtained by m_pci.
        m_pci.setPowerSensor(device, port);
    } // end setPowerSensor(NetLinxDevice, int)

    /**
     * @param PowerState
     */
    protected void updatePowerState(PowerState power)
    {
        // Protected update path for power, ungated, like the document camera updates.
        m_pci.updatePowerState(power);
    } // end updatePowerState(PowerState)

    protected int getPowerComponentIndex()
    {
        return m_pci.getPowerComponentIndex();
    } // end getPowerComponentIndex()

    // #########################################################################
    // Source Select Implementation
    // #########################################################################

    // -------------------------------------------------------------------------
    // Actions
    // -------------------------------------------------------------------------

    public final void addSourceSelectComponentListener(
            ISourceSelectComponentListener periph)
    {
        // Source select listeners follow the same ungated registration as the other two groups.
        m_ssci.addSourceSelectComponentListener(periph);
    } // end addSourceSelectComponentListener(ISourceSelectComponentListener)

    /**
     * Cycles all the input select properties values supported by the
     * sub-module.
     * 
     */
    public void cycleInputSource()
    {
        // Cycling order and wrap-around are handled by m_ssci. Nothing here tracks the current
        // position.
        m_ssci.cycleInputSource();
    } // end cycleInputSource()

    public InputSourceSelectInfo getInputSource()
    {
        // Returns the InputSourceSelectInfo object held by m_ssci.
        return m_ssci.getInputSource();
    } // end getInputSource()

    /**
     * @param int index
     */
    public ISourceSelectComponent getSourceSelectComponent(int index)
    {
        return m_ssci.getSourceSelectComponent(index);
    } // end getSourceSelectComponent(int)

    public int getSourceSelectComponentCount()
    {
        return m_ssci.getSourceSelectComponentCount();
    } // end getSourceSelectComponentCount()

    /**
     * Array form, answered by m_ssci: it returns several strings for one InputSourceSelect. The
     * two overloads below each return a single string.
     */
    public String[] getSourceSelectDisplayText(InputSourceSelect inputSource)
    {
        return m_ssci.getSourceSelectDisplayText(inputSource);
    } // end getSourceSelectDisplayText(InputSourceSelect)

    /**
     * Pairs the input source with an output number; the same pair identifies a source in
     * setInputSource and addInputSourceSelectInfo.
     */
    public String getSourceSelectDisplayText(InputSourceSelect inputSource,
            int outputSource)
    {
        return m_ssci.getSourceSelectDisplayText(inputSource, outputSource);
    } // end getSourceSelectDisplayText(InputSourceSelect, int)

    public String getSourceSelectDisplayText(InputSourceSelectInfo ssi)
    {
        // The InputSourceSelectInfo form of the same lookup, for callers that already hold an info
        // object.
        return m_ssci.getSourceSelectDisplayText(ssi);
    } // end getSourceSelectDisplayText(InputSourceSelectInfo)

    public List getSourceSelectValues()
    {
        // Raw List from m_ssci. The element type is not declared here, so callers must cast what
        // they take out.
        return m_ssci.getSourceSelectValues();
    } // end getSourceSelectValues()

    /**
     * @param <Code>SourceSelectComponentEvent</Code> evt
     */
    public final void processInputSourceEvent(SourceSelectComponentEvent evt)
    {
        // Gated like the other group's events: input source events before data initialization
        // never reach m_ssci.
        if (isDataInitialized())
        {
            m_ssci.processInputSourceEvent(evt);
        }
    } // end processInputSourceEvent(SourceSelectComponentEvent)

    /**
     * @param ISourceSelectComponentListener
     */
    public final void removeSourceSelectComponentListener(
            ISourceSelectComponentListener periph)
    {
        m_ssci.removeSourceSelectComponentListener(periph);
    } // end removeSourceSelectComponentListener(ISourceSelectComponentListener)

    /**
     * @param inputSource
     *            Enumerated value represent input source selection types.
     * @param outputSource
     *            Integer value for identifying the output source such as an
     *            audio or video source type of 0 is most common.
     */
    public void setInputSource(InputSourceSelect inputSource, int outputSource)
    {
        // The input source and output number are forwarded together. The outputSource value is not
        // checked here.
        m_ssci.setInputSource(inputSource, outputSource);
    } // end setInputSource(InputSourceSelect, int)

    /**
     * @param ssi
     */
    public void setInputSource(InputSourceSelectInfo ssi)
    {
        // Overload taking an already built info object in place of the separate input and output
        // values.
        m_ssci.setInputSource(ssi);
    } // end setInputSource(InputSourceSelectInfo)

    protected int getSourceSelectComponentIndex()
    {
        return m_ssci.getSourceSelectComponentIndex();
    } // end getSourceSelectComponentIndex()

    /**
     * @param inputSource
     *            Enumerated value represent input source selection types.
     * @param outputSource
     *            Integer value for identifying the output source such as an
     *            audio or video source type of 0 is most common.
     * @param displayText
     *            A string value of the display text for this input source.
     */
    protected void addInputSourceSelectInfo(InputSourceSelect inputSource,
            int outputSource, String displayText)
    {
        // Protected builder for the list of known sources, each with display text. A subclass
        // fills this list, which getSourceSelectValues and the display text lookups then read from
        // m_ssci.
        m_ssci.addInputSourceSelectInfo(inputSource, outputSource, displayText);
    } // end addInputSourceSelectInfo(InputSourceSelect, int, String)

    /**
     * @param ssi
     *            InputSourceSelectInfo
     * @param displayText
     *            A string value of the display text for this input source.
     */
    protected void addInputSourceSelectInfo(InputSourceSelectInfo ssi,
            String displayText)
    {
        // Same as the overload above, but the source is identified by an existing
        // InputSourceSelectInfo.
        m_ssci.addInputSourceSelectInfo(ssi, displayText);
    } // end addInputSourceSelectInfo(InputSourceSelectInfo, String)

    /**
     * @param inputSource
     *            Enumerated value represent input source selection types.
     * @param outputSource
     *            Integer value for identifying the output source such as an
     *            audio or video source type of 0 is most common.
     */
    protected void updateInputSource(InputSourceSelect inputSource,
            int outputSource)
    {
        // Ungated protected update of the current source, parallel to updateFocus and
        // updatePowerState in the other groups.
        m_ssci.updateInputSource(inputSource, outputSource);
    } // end updateInputSource(InputSourceSelect, int)

    /**
     * @param ssi
     *            InputSourceSelectInfo
     */
    protected void updateInputSource(InputSourceSelectInfo ssi)
    {
        m_ssci.updateInputSource(ssi);
    } // end updateInputSource(InputSourceSelectInfo)

    protected void removeAll()
    {
        // Despite the general name, this reaches only m_ssci. The document camera and power
        // components are not called.
        m_ssci.removeAll();
    } // end removeAll()

    /**
     * @param inputSource
     *            Enumerated value represent input source selection types.
     * @param outputSource
     *            Integer value for identifying the output source such as an
     *            audio or video source type of 0 is most common.
     * @param displayText
     *            A string value of the display text for this input source.
     */
    protected void removeInputSourceSelectInfo(InputSourceSelect inputSource,
            int outputSource, String displayText)
    {
        // The same three values used when adding an entry are passed back for removal. How an
        // entry is matched is decided by m_ssci.
        m_ssci.removeInputSourceSelectInfo(inputSource, outputSource,
                displayText);
    } // end removeInputSourceSelectInfo(InputSourceSelect, int, String)

    /**
     * @param ssi
     *            InputSourceSelectInfo
     * @param displayText
     *            A string value of the display text for this input source.
     */
    protected void removeInputSourceSelectInfo(InputSourceSelectInfo ssi,
            String displayText)
    {
        // InputSourceSelectInfo form of the removal, mirroring the second addInputSourceSelectInfo
        // overload.
        m_ssci.removeInputSourceSelectInfo(ssi, displayText);
    } // end removeInputSourceSelectInfo(InputSourceSelectInfo, String)

    public int getInputCount()
    {
        // Count held by m_ssci. It can be changed by processInputCountEvent or updateInputCount.
        return m_ssci.getInputCount();
    } // end getInputCount()

    public String[] getInputProperties()
    {
        return m_ssci.getInputProperties();
    } // end getInputProperties()

    public String getInputProperty(int input)
    {
        // The input number is passed unchecked. The valid range is decided by the component.
        return m_ssci.getInputProperty(input);
    } // end getInputProperty(int)

    public int getInputSelect()
    {
        return m_ssci.getInputSelect();
    } // end getInputSelect()

    /**
     * Provides a mechanism for processing incoming Component Events and
     * performing the necessary processing.
     * 
     * @param SourceSelectComponentEvent
     */
    public void processInputCountEvent(SourceSelectComponentEvent evt)
    {
        // Unlike processInputSourceEvent and processInputSelectEvent, this method has no
        // isDataInitialized check and is not final. Input count events reach m_ssci at any time,
        // and a subclass may override this method.
        m_ssci.processInputCountEvent(evt);
    } // end processInputCountEvent(SourceSelectComponentEvent)

    /**
     * Provides a mechanism for processing incoming Component Events and
     * performing the necessary processing.
     * 
     * @param SourceSelectComponentEvent
     */
    public void processInputPropertiesEvent(SourceSelectComponentEvent evt)
    {
        // Ungated and overridable, like processInputCountEvent. Property list events are forwarded
        // even before data initialization.
        m_ssci.processInputPropertiesEvent(evt);
    } // end processInputPropertiesEvent(SourceSelectComponentEvent)

    /**
     * Provides a mechanism for processing incoming Component Events and
     * performing the necessary processing.
     * 
     * @param SourceSelectComponentEvent
     */
    public void processInputPropertyEvent(SourceSelectComponentEvent evt)
    {
        // Also ungated: a single property event goes to m_ssci regardless of isDataInitialized.
        m_ssci.processInputPropertyEvent(evt);
    } // end processInputPropertyEvent(SourceSelectComponentEvent)

    /**
     * Provides a mechanism for processing incoming Component Events and
     * performing the necessary processing.
     * 
     * @param SourceSelectComponentEvent
     */
    public void processInputSelectEvent(SourceSelectComponentEvent evt)
    {
        // The one input select event path that is gated. A select event before data initialization
        // is dropped, while count, property and group events in this section are forwarded.
        if (isDataInitialized())
        {
            m_ssci.processInputSelectEvent(evt);
        }
    } // end processInputSelectEvent(SourceSelectComponentEvent)

    /**
     * Provides a mechanism for processing incoming Component Events and
     * performing the necessary processing.
     * 
     * @param SourceSelectComponentEvent
     */
    public void processInputGroupSelectEvent(SourceSelectComponentEvent evt)
    {
        // Ungated, like the count and property events. Group select events are forwarded before
        // and after data initialization.
        m_ssci.processInputGroupSelectEvent(evt);
    } // end processInputGroupSelectEvent(SourceSelectComponentEvent)

    /**
     * Returns the selected input group.
     */
    public int getInputGroupSelect()
    {
        return m_ssci.getInputGroupSelect();
    } // end getInputGroupSelect()

    /**
     * Selects the input group.
     */
    public void setInputGroupSelect(int group)
    {
        // The group number is passed unchecked. Its meaning and range are left to m_ssci.
        m_ssci.setInputGroupSelect(group);
    } // end setInputGroupSelect(int)

    /**
     * Cycles all the input select properties values supported by the
     * sub-module.
     */
    public void cycleInputSelect()
    {
        // Separate from cycleInputSource: this cycles the input select value, while the other
        // cycles the input source entries.
        m_ssci.cycleInputSelect();
    } // end cycleInputSelect()

    /**
     * Allows selection of the input for the sub-module.
     * 
     * @param int
     */
    public void setInputSelect(int input)
    {
        // Not final, so a subclass can intercept input selection. The base behaviour only forwards
        // the number.
        m_ssci.setInputSelect(input);
    } // end setInputSelect(int)

    /**
     * Updates the appropriate values based on the event data.
     * 
     * @param int
     *            count
     */
    protected void updateInputCount(int count)
    {
        // Protected, ungated update of the input count. It is the subclass-side counterpart of
        // processInputCountEvent.
        m_ssci.updateInputCount(count);
    } // end updateInputCount(int)

    /**
     * Updates the appropriate values based on the event data.
     * 
     * @param String[]
     *            props
     */
    protected void updateInputProperties(String[] props)
    {
        // The array reference goes to m_ssci unchanged. This class neither copies nor checks it.
        m_ssci.updateInputProperties(props);
    } // end updateInputProperties(String[])

    /**
     * Updates the appropriate values based on the event data.
     * 
     * @param String
     *            prop
     */
    protected void updateInputProperty(String prop)
    {
        m_ssci.updateInputProperty(prop);
    } // end updateInputProperty(String)

    /**
     * Updates the appropriate values based on the event data.
     * 
     * @param int
     *            select
     */
    protected void updateInputSelect(int select)
    {
        // Ungated, even though processInputSelectEvent is gated. A subclass can set the select
        // value before data initialization.
        m_ssci.updateInputSelect(select);
    } // end updateInputSelect(int)

    // #########################################################################
    // Other Implementation
    // #########################################################################
    /**
     * Refreshes the attributes associated with the components for the
     * sub-module.
     */
    public void refresh()
    {
        // Fans out in a fixed order: document camera, then power, then source select. If one
        // component throws, the components after it are not refreshed, because nothing here
        // catches the exception.
        m_dcci.refresh();
        m_pci.refresh();
        m_ssci.refresh();
    } // end refresh()

    /**
     * Performs re-initialization for attributes associated with the components
     * for the sub-module.
     */
    public void reinitialize()
    {
        // Same order and the same stop-on-exception behaviour as refresh. For example, an
        // exception from m_pci leaves m_ssci not reinitialized.
        m_dcci.reinitialize();
        m_pci.reinitialize();
        m_ssci.reinitialize();
    } // end reinitialize()

    // #########################################################################
    // Private variables
    // #########################################################################
    // -------------------------------------------------------------------------
    // Document Camera component control
    // -------------------------------------------------------------------------
    private DocumentCameraComponentImpl m_dcci = null;
    // -------------------------------------------------------------------------
    // Power component control
    // -------------------------------------------------------------------------
    private PowerComponentImpl m_pci = null;
    // -------------------------------------------------------------------------
    // Source Select component control
    // -------------------------------------------------------------------------
    private SourceSelectComponentImpl m_ssci = null;

    // Lazily loaded class reference used for log messages.
    static Class documentCameraClass;

    /**
     * Lets initImpl's catch block resolve a class inside a single expression. The checked
     * ClassNotFoundException becomes the unchecked NoClassDefFoundError, so no try block is needed
     * at the call site. The result is cached in documentCameraClass, so a second failed
     * initialization reuses the first lookup.
     */
    static Class classForName(String className)
    {
        try
        {
            // initImpl passes this class's own name, which is already loaded while this code runs,
            // so the lookup finds it.
            return Class.forName(className);
        } catch (ClassNotFoundException e)
        {
            // Only the message is kept: the ClassNotFoundException is not attached as a cause, so
            // its stack trace is lost.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}; // end DocumentCamera
