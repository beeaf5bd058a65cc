package com.evvato.duet.impl.Samsung.DM55E.dr1_0_0;

import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

/**
 * Menu component. It forwards cursor, select and button presses to the display's command object.
 */
public class SamsungMenuComponentImpl extends MenuComponentImpl
{
  final private SamsungTV module;
  private ITGLogger _logger = null;
  private IITGLogger logger() {return _logger; }

  /**
   * This constructor is used when the component supports a single instance.
   * @param abstraction an abstract module reference that describes the backing component.
   */
  public SamsungMenuComponentImpl(IMenuComponent abstraction)
  {
    super(abstraction);
    module = (SamsungTV)abstraction;

    _logger = new ITGLogger(module,this);
    if (module != null && logger().doInfo()) logger().itgLog(3,"SamsungMenuComponentImpl(" + abstraction + ") called");

      // Called in the constructor so that the base state is reset before first use.
      reinitialize();
  }

  /**
   * This constructor is used when the component supports multiple instances.
   * @param caller an abstract module reference that describes the backing component.
   * @param index an index of the supported component which are 0-based.
   */
  public  SamsungMenuComponentImpl(IMenuComponent caller, int index)
  {
    super(caller, index);
    module = (SamsungTV)caller;

    _logger = new ITGLogger(module,this);
    if (module != null && logger().doInfo()) logger().itgLog(3,"SamsungMenuComponentImpl(" + caller + "," + index + ") called");
    

    reinitialize();
  }

  /**
   * This method sends the direction key to the display to move the menu cursor in that direction.
   * @param direction one of the members in the Navigation type.
   */
  public void moveMenuCursor(Navigation direction)
  {
    if (module != null && logger().doInfo()) logger().itgLog(3,"moveMenuCursor(" + direction + ") called");
    try
    {
      // Exceptions from sending are logged, not passed on to the caller.
      module.getCommand().SET_MENU_KEY(direction);
    }
    catch (Exception e)
    {
     if (module != null)
      logger().itgLog(1, "Exception in moveMenuCursor: " + e.toString());
     if (module != null && logger().doDebug()) {
        e.printStackTrace();
     }

    }


  }

  /**
   * This method instructs the the SAMSUNG display to select the current menu item.
   */
  public void selectMenuItem()
  {
    if (module != null && logger().doInfo()) logger().itgLog(3,"selectMenuItem() called");
    try
    {
      module.getCommand().MENU_SELECT();
    }
    catch (Exception e)
    {
     if (module != null)
      logger().itgLog(1, "Exception in selectMenuItem: " + e.toString());
     if (module != null && logger().doDebug()) {
        e.printStackTrace();
     }


    }
  }
  
  /**
   * This method instructs the the SAMSUNG display to press a Menu button.
   */
  public void pressMenuButton(Button button)
  {
    if (module != null && logger().doInfo()) logger().itgLog(3,"pressMenuButton(" + button + ") called");
    try
    {
      // Uses the same key command as moveMenuCursor, with the Button overload.
      module.getCommand().SET_MENU_KEY(button);
    }
    catch (Exception e)
    {
     if (module != null)
      logger().itgLog(1, "Exception in pressMenuButton: " + e.toString());
     if (module != null && logger().doDebug()) {
        e.printStackTrace();
     }
  }
  }

  /**
   * Logs the dispose call.
   */
  @Override
  public void dispose() {
    if (module != null && logger().doInfo()) logger().itgLog(3,"dispose() called");
  }
}
