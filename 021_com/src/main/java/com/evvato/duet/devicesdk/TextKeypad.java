/*
 * Abstract keypad module that also drives a text display. Every keypad and text operation is
 * forwarded to one of two helper objects built during construction: m_kci for buttons and keypad
 * components, m_tkci for the display. Public getters and setters, the protected update methods for
 * subclasses and the process event callbacks all take this single hop into a helper. Button and
 * component events are passed on only once isDataInitialized() reports true. refresh and
 * reinitialize fan out to both helpers, keypad helper first. The two helper references are the
 * only instance state the class holds.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IKeypadComponent;
import com.evvato.duet.devicesdk.component.IKeypadComponentListener;
import com.evvato.duet.devicesdk.component.ITextKeypadComponent;
import com.evvato.duet.devicesdk.component.ITextKeypadComponentListener;
import com.evvato.duet.devicesdk.component.KeypadComponentEvent;
import com.evvato.duet.devicesdk.component.KeypadComponentImpl;
import com.evvato.duet.devicesdk.component.TextKeypadComponentImpl;
import com.evvato.duet.devicesdk.type.ButtonState;
import com.evvato.duet.devicesdk.type.ButtonStatus;

import java.util.Properties;

import org.osgi.framework.BundleContext;

public abstract class TextKeypad extends Module implements ITextKeypad {

    /**
     * Keypad helper, given this module as its owner. If its constructor throws in initImpl,
     * the module's constructor throws too.
     */
    private KeypadComponentImpl     m_kci  = null;
    /**
     * Text display helper. It is built after m_kci in the same try block, so if m_kci's
     * constructor throws, this one is never created either.
     */
    private TextKeypadComponentImpl m_tkci = null;

    ///////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////
    public TextKeypad()
    {
        super();
        // Runs after super() returns and after the field initializers have set both helpers to
        // null, so the helpers are always assigned last. Both constructors end with this same
        // call.
        initImpl();
    }

    public TextKeypad(BundleContext context, NetLinxDevice device,
            Properties properties)
    {
        super(context, device, properties);
        initImpl();
    }

    // Initialize all the internal impl component
    private void initImpl()
    {
        // Any Exception from either helper constructor is caught here rather than propagated, so
        // the module itself is still constructed even when its helpers are not.
        try {
            m_kci = new KeypadComponentImpl(this);
            m_tkci = new TextKeypadComponentImpl(this);
        }
        catch (Exception e) {
            // The failure is logged, at level 2, only when the debug state is 2 or higher; it is
            // rethrown either way.
            if (getDebugState() >= WARNING) {
                String strClass = "com.evvato.duet.devicesdk.TextKeypad";
                // On first use this loads the Class and caches it in classTextKeypad; later calls
                // read the name from the cache. Either way the name matches the literal above. If
                // the class cannot be found, classForName throws an Error, which escapes this
                // catch block and the constructor.
                strClass = (classTextKeypad == null) ? (classTextKeypad = classForName(strClass)).getName() : classTextKeypad.getName();

                log(WARNING, strClass + ": "
                        + "Exception while initializing TextKeypad impl components.");
            }
            throw new RuntimeException(TextKeypad.class.getName() + ": Exception while initializing TextKeypad impl components.", e);
        }
    }

    ///////////////////////////////////////////////////////////
    // Keypad Component Impl API
    ///////////////////////////////////////////////////////////

    public boolean addKeypadComponent(int index, String dp)
    {
        return m_kci.addKeypadComponent(index, dp);
    }

    public final void addKeypadComponentListener(
            IKeypadComponentListener listener)
    {
        m_kci.addKeypadComponentListener(listener);
    }

    public ButtonState getButtonState(int componentIndex)
    {
        return m_kci.getButtonState(componentIndex);
    }

    public ButtonStatus getButtonStatus(int componentIndex)
    {
        return m_kci.getButtonStatus(componentIndex);
    }

    public String getKeypadAddress()
    {
        return m_kci.getKeypadAddress();
    }

    public IKeypadComponent getKeypadComponent(int index)
    {
        return m_kci.getKeypadComponent(index);
    }

    public String getKeypadComponentAddress(int index)
    {
        return m_kci.getKeypadComponentAddress(index);
    }

    public int getKeypadComponentCount()
    {
        return m_kci.getKeypadComponentCount();
    }

    public int getKeypadComponentIndex(String dp)
    {
        return m_kci.getKeypadComponentIndex(dp);
    }

    /**
     * Events that arrive before isDataInitialized() is true are dropped at this point, not handed
     * on. The add and remove component handlers below use the same guard.
     */
    public final void processButtonStateEvent(KeypadComponentEvent kce)
    {
        if (isDataInitialized())
        {
            m_kci.processButtonStateEvent(kce);
        }
    }

    public final void processButtonStatusEvent(KeypadComponentEvent kce)
    {
        if (isDataInitialized())
        {
            m_kci.processButtonStatusEvent(kce);
        }
    }

    public final void processKeypadComponentAddEvent(KeypadComponentEvent kce)
    {
        if (isDataInitialized())
        {
            m_kci.processKeypadComponentAddEvent(kce);
        }
    }

    public final void processKeypadComponentRemoveEvent(KeypadComponentEvent kce)
    {
        if (isDataInitialized())
        {
            m_kci.processKeypadComponentRemoveEvent(kce);
        }
    }

    /**
     * Removal is offered both by index and by dp string; both overloads return m_kci's boolean
     * unchanged.
     */
    public boolean removeKeypadComponent(int index)
    {
        return m_kci.removeKeypadComponent(index);
    }

    public boolean removeKeypadComponent(String dp)
    {
        return m_kci.removeKeypadComponent(dp);
    }

    public final void removeKeypadComponentListener(
            IKeypadComponentListener listener)
    {
        m_kci.removeKeypadComponentListener(listener);
    }

    /**
     * This public path calls setButtonState on m_kci, while the protected updateButtonState
     * further down calls a different method, updateButtonState, on the same helper.
     */
    public void setButtonState(int index, ButtonState buttonState)
    {
        m_kci.setButtonState(index, buttonState);
    }

    public void setButtonStatus(int index, ButtonStatus buttonstatus)
    {
        m_kci.setButtonStatus(index, buttonstatus);
    }

    ///////////////////////////////////////////////////////////
    // Text Keypad Component Impl API
    ///////////////////////////////////////////////////////////

    public final void addTextKeypadComponentListener(ITextKeypadComponentListener listener)
    {
        m_tkci.addTextKeypadComponentListener(listener);
    }

    public void clearDisplay()
    {
        m_tkci.clearDisplay();
    }

    public int getColumnSize()
    {
        return m_tkci.getColumnSize();
    }

    public int getLineSize()
    {
        return m_tkci.getLineSize();
    }

    public ITextKeypadComponent getTextKeypadComponent(int index)
    {
        return m_tkci.getTextKeypadComponent(index);
    }

    public int getTextKeypadComponentCount()
    {
        return m_tkci.getTextKeypadComponentCount();
    }

    public final void removeTextKeypadComponentListener(ITextKeypadComponentListener listener)
    {
        m_tkci.removeTextKeypadComponentListener(listener);
    }

    public void setBacklightOn(boolean on)
    {
        m_tkci.setBacklightOn(on);
    }

    /**
     * No bounds checking is done here: line, column and text go straight to m_tkci.
     */
    public void setText(int line, int column, String text)
    {
        m_tkci.setText(line, column, text);
    }

    public void setTextDisplay(String text)
    {
        m_tkci.setTextDisplay(text);
    }

    public void setTextLine(int line, String text)
    {
        m_tkci.setTextLine(line, text);
    }

    /**
     * Update button state.
     *
     * @param compIndex
     * @param buttonState
     */
    protected void updateButtonState(int compIndex, ButtonState buttonState)
    {
        // Protected, so only subclasses and classes in this package can reach this path into
        // m_kci.
        m_kci.updateButtonState(compIndex, buttonState);
    }

    /**
     * Update button status.
     *
     * @param compIndex
     * @param buttonStatus
     */
    protected void updateButtonStatus(int compIndex, ButtonStatus buttonStatus)
    {
        m_kci.updateButtonStatus(compIndex, buttonStatus);
    }

    /**
     * Update the number of columns on the display.
     *
     * @param columnSize
     */
    protected void updateColumnSize(int columnSize)
    {
       // Reaches m_tkci through updateColumnSize, not through the public getColumnSize read path.
       m_tkci.updateColumnSize(columnSize);
    }

    /**
     * Update the number of lines on the display.
     *
     * @param lineSize
     */
    protected void updateLineSize(int lineSize)
    {
        m_tkci.updateLineSize(lineSize);
    }

    ///////////////////////////////////////////////////////////
    // Internal API
    ///////////////////////////////////////////////////////////
    protected int getKeypadComponentIndex()
    {
        // This overload takes no argument. It is separate from the public
        // getKeypadComponentIndex(String dp), which looks an index up by dp.
        return m_kci.getKeypadComponentIndex();
    }

    protected int getTextKeypadComponentIndex()
    {
        return m_tkci.getTextKeypadComponentIndex();
    }

    public void refresh()
    {
        // The keypad helper is refreshed before the text helper, and reinitialize below keeps the
        // same order.
        m_kci.refresh();
        m_tkci.refresh();
    }

    public void reinitialize()
    {
        m_kci.reinitialize();
        m_tkci.reinitialize();
    }

    ///////////////////////////////////////////////////////////
    // Static Class Helper Methods
    ///////////////////////////////////////////////////////////
    static Class classTextKeypad;
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so callers need no try/catch of their own.
     */
    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
} // TextKeypad
