/*
 * Provides an abstract Module that implements IKeypad by delegating to one KeypadComponentImpl
 * built during construction. Buttons are addressed by int, and each has a ButtonState and a
 * ButtonStatus with public set and protected update forms. Keypad components are added and removed
 * by index or address string. Incoming events reach the impl only after the inherited
 * isDataInitialized check passes.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IKeypadComponent;
import com.evvato.duet.devicesdk.component.IKeypadComponentListener;
import com.evvato.duet.devicesdk.component.KeypadComponentEvent;
import com.evvato.duet.devicesdk.component.KeypadComponentImpl;
import com.evvato.duet.devicesdk.type.ButtonState;
import com.evvato.duet.devicesdk.type.ButtonStatus;

import java.util.Properties;

import org.osgi.framework.BundleContext;

public abstract class Keypad extends Module implements IKeypad
{
	/**
	 * The single delegate; it is null until initImpl runs, and construction fails if it can't be built.
	 */
	private KeypadComponentImpl m_kci = null;

	/**
	 * super runs first, so the impl receives a built base Module, while subclass fields are not
	 * yet initialized.
	 */
	public Keypad()
	{
		super();
		initImpl();
	}

	/**
	 * Constructs a Keypad with the given context and DuetDevice.
	 * 
	 * @param context
	 *            The context in which this device is defined.
	 * @param duetDevice
	 *            The DuetDevice instance to create the module from.
	 * @param initParams
	 *            Properties instance containing initialization parameters.
	 */
	public Keypad(BundleContext context, NetLinxDevice duetDevice, Properties initParams)
	{
		super(context, duetDevice, initParams);
		initImpl();
	}

	/**
	 * Exceptions are logged at debug state 2 or above and then rethrown, so the constructor does
	 * not complete with a null delegate.
	 */
	private void initImpl()
	{
		try
		{
			m_kci = new KeypadComponentImpl(this);
		}
		catch (Exception e)
		{
			if (getDebugState() >= WARNING)
			{
				log(WARNING,
						Keypad.class
							.getName()
										+ ": Exception while initializing Switcher impl components.");
			}
			throw new IllegalStateException(Keypad.class.getName()
					+ ": Exception while initializing keypad impl components.", e);
		}
	}

	/**
	 * The component is registered with an index and a feedback port; the boolean comes straight
	 * from the impl.
	 */
	@Override
	public boolean addKeypadComponent(final int index, final String feedbackPort)
	{
		return m_kci.addKeypadComponent(index, feedbackPort);
	}

	@Override
	public final void addKeypadComponentListener(IKeypadComponentListener l)
	{
		m_kci.addKeypadComponentListener(l);
	}

	@Override
	public ButtonState getButtonState(final int button)
	{
		return m_kci.getButtonState(button);
	}

	@Override
	public ButtonStatus getButtonStatus(final int button)
	{
		return m_kci.getButtonStatus(button);
	}

	@Override
	public String getKeypadComponentAddress(final int index)
	{
		return m_kci.getKeypadComponentAddress(index);
	}

	@Override
	public IKeypadComponent getKeypadComponent(final int index)
	{
		return m_kci.getKeypadComponent(index);
	}

	@Override
	public int getKeypadComponentCount()
	{
		return m_kci.getKeypadComponentCount();
	}

	/**
	 * Maps an address string back to an index, the reverse of getKeypadComponentAddress.
	 */
	@Override
	public int getKeypadComponentIndex(final String addressInfo)
	{
		return m_kci.getKeypadComponentIndex(addressInfo);
	}

	/**
	 * Delegate method called when a ButtonStateEvent is fired from a given
	 * registered TPSEventSource.
	 */
	public final void processButtonStateEvent(KeypadComponentEvent event)
	{
		// Events that arrive before isDataInitialized is true are discarded; all four process
		// methods use this same gate.
		if (isDataInitialized())
		{
			m_kci.processButtonStateEvent(event);
		}
	}

	/**
	 * Delegate method called when a ButtonStatusEvent is fired from a
	 * given registered TPSEventSource.
	 */
	public final void processButtonStatusEvent(KeypadComponentEvent event)
	{
		if (isDataInitialized())
		{
			m_kci.processButtonStatusEvent(event);
		}
	}

	@Override
	public final void processKeypadComponentAddEvent(KeypadComponentEvent event)
	{
		if (isDataInitialized())
		{
			m_kci.processKeypadComponentAddEvent(event);
		}
	}

	@Override
	public final void processKeypadComponentRemoveEvent(KeypadComponentEvent event)
	{
		if (isDataInitialized())
		{
			m_kci.processKeypadComponentRemoveEvent(event);
		}
	}

	@Override
	public boolean removeKeypadComponent(final int index)
	{
		return m_kci.removeKeypadComponent(index);
	}

	@Override
	public boolean removeKeypadComponent(String deviceComponent)
	{
		return m_kci.removeKeypadComponent(deviceComponent);
	}

	public final void removeKeypadComponentListener(IKeypadComponentListener c)
	{
		m_kci.removeKeypadComponentListener(c);
	}

	/**
	 * setButtonState and setButtonStatus are public and overridable; the matching update methods
	 * are protected for subclasses.
	 */
	@Override
	public void setButtonState(final int button, final ButtonState data)
	{
		m_kci.setButtonState(button, data);
	}

	@Override
	public void setButtonStatus(final int button, final ButtonStatus data)
	{
		m_kci.setButtonStatus(button, data);
	}

	@Override
	public String getKeypadAddress()
	{
		return m_kci.getKeypadAddress();
	}

	protected void updateButtonState(final int button, final ButtonState data)
	{
		m_kci.updateButtonState(button, data);
	}

	protected void updateButtonStatus(final int button, final ButtonStatus data)
	{
		m_kci.updateButtonStatus(button, data);
	}

	/**
	 * Protected no-argument form, next to the public overload that takes an address string.
	 */
	protected int getKeypadComponentIndex()
	{
		return m_kci.getKeypadComponentIndex();
	}

	@Override
	public void refresh()
	{
		// refresh and reinitialize add nothing here and only forward to the impl.
		m_kci.refresh();
	}

	@Override
	public void reinitialize()
	{
		m_kci.reinitialize();
	}
}
