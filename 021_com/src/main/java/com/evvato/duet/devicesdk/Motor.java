/*
 * Exposes a motor device module as a thin facade in which every IMotor operation is forwarded to
 * one MotorComponentImpl, built once per instance and bound to this module. Setters and getters
 * pass straight through. Incoming MotorComponentEvents reach the component only after the module
 * reports its data as initialized. Protected update methods let a concrete subclass push
 * device-side values into the component.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IMotorComponent;
import com.evvato.duet.devicesdk.component.IMotorComponentListener;
import com.evvato.duet.devicesdk.component.MotorComponentEvent;
import com.evvato.duet.devicesdk.component.MotorComponentImpl;
import com.evvato.duet.devicesdk.type.MotorDirection;

import java.util.Properties;

import org.osgi.framework.BundleContext;

public abstract class Motor extends Module implements IMotor
{
  /**
   * Sole delegate for all motor behaviour; assigned once in initImpl, and construction of the
   * module fails if the MotorComponentImpl constructor throws.
   */
  private MotorComponentImpl m_mci = null;
  /**
   * Lazily filled cache of the Motor Class, used only to build the log prefix after a failed
   * initImpl; a later failure reuses it instead of calling Class.forName again.
   */
  static Class motorClass;

  public Motor()
  {
    initImpl();
  }

  public Motor(BundleContext context, NetLinxDevice nlxDevice, Properties properties)
  {
    // super runs before initImpl, so the Module base is set up from the context, device and
    // properties before the component is constructed with this.
    super(context, nlxDevice, properties);
    initImpl();
  }

  private void initImpl()
  {
    try
    {
      // Any Exception here is caught, logged and rethrown unchecked, so construction of the module
      // does not complete without its component.
      m_mci = new MotorComponentImpl(this);
    }
    catch (Exception ex)
    {
      Class c;
      if (motorClass == null) {
        c = motorClass = loadClass("com.evvato.duet.devicesdk.Motor");
      }
      else
      {
        c = motorClass;
      }
      log(WARNING, c.getName() + ": " + "Exception while initializing Motor" + " impl components.");
      throw new RuntimeException(c.getName() + ": Exception while initializing Motor impl components.", ex);
    }
  }

  public final void addMotorComponentListener(IMotorComponentListener listener)
  {
    m_mci.addMotorComponentListener(listener);
  }

  public void cycleMotorPreset()
  {
    m_mci.cycleMotorPreset();
  }

  public IMotorComponent getMotorComponent(int index)
  {
    return m_mci.getMotorComponent(index);
  }

  public int getMotorComponentCount()
  {
    return m_mci.getMotorComponentCount();
  }

  public MotorDirection getMotorDirection()
  {
    return m_mci.getMotorDirection();
  }

  public int getMotorPosition()
  {
    return m_mci.getMotorPosition();
  }

  public int getMotorPreset()
  {
    return m_mci.getMotorPreset();
  }

  /**
   * An event arriving before isDataInitialized() returns true is dropped, not queued; the position
   * and preset handlers below apply the same gate.
   */
  public final void processMotorDirectionEvent(MotorComponentEvent event)
  {
    if (isDataInitialized()) {
      m_mci.processMotorDirectionEvent(event);
    }
  }

  public final void processMotorPositionEvent(MotorComponentEvent event)
  {
    if (isDataInitialized()) {
      m_mci.processMotorPositionEvent(event);
    }
  }

  public final void processMotorPresetEvent(MotorComponentEvent event)
  {
    if (isDataInitialized()) {
      m_mci.processMotorPresetEvent(event);
    }
  }

  public final void removeMotorComponentListener(IMotorComponentListener listener)
  {
    m_mci.removeMotorComponentListener(listener);
  }

  public void setMotorDirection(MotorDirection direction)
  {
    m_mci.setMotorDirection(direction);
  }

  public void setMotorPosition(int position)
  {
    m_mci.setMotorPosition(position);
  }

  public void setMotorPreset(int preset)
  {
    m_mci.setMotorPreset(preset);
  }

  public int getMotorPresetCount()
  {
    return m_mci.getMotorPresetCount();
  }

  /**
   * These protected update methods forward to the component's update methods, which are separate
   * from the set methods the public setters use.
   */
  protected void updateMotorDirection(MotorDirection direction)
  {
    m_mci.updateMotorDirection(direction);
  }

  protected void updateMotorPosition(int position)
  {
    m_mci.updateMotorPosition(position);
  }

  protected void updateMotorPreset(int index)
  {
    m_mci.updateMotorPreset(index);
  }

  protected void updateMotorPresetCount(int count)
  {
    m_mci.updateMotorPresetCount(count);
  }

  protected int getMotorComponentIndex()
  {
    return m_mci.getMotorComponentIndex();
  }

  public void refresh()
  {
    m_mci.refresh();
  }

  public void reinitialize()
  {
    m_mci.reinitialize();
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the same
   * message, so the catch block in initImpl needs no try of its own.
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
