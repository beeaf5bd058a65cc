/*
 * Adapts the SDK menu component to the projector module. Each constructor casts its abstraction or
 * caller to the module, keeps the module's shared command object, and runs reinitialize only when
 * that object is present. Cursor moves and button presses both go out as a single menu-key
 * command, and selecting an item is the same as pressing ENTER. Command failures are logged at
 * ERROR, with a stack trace only at DEBUG, and are not passed back to the caller.
 */
package com.evvato.duet.impl.Optoma.TH1060.dr1_0_0;

import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.Navigation;

public class OptomaMenuComponentImpl extends MenuComponentImpl 
{
   //////////////// Variable Declaration ///////////////////////////////

   private final OptomaVideoProjector module;
   /**
    * Command object shared with the module and read once at construction. If the module had none,
    * reinitialize is skipped, and later calls through it throw exceptions that the catch blocks
    * below log.
    */
   private final Command command;

   //////////////// End of Variable Declaration ///////////////////////////////

   //////////////// Constructors ///////////////////////////////
   public OptomaMenuComponentImpl(IMenuComponent abstraction)
   {
      super(abstraction);
      // The cast requires the abstraction to be the projector module; any other type throws
      // ClassCastException before anything is logged.
      this.module = (OptomaVideoProjector) abstraction;
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, new StringBuffer("OptomaMenuComponentImpl(")
            .append(abstraction).append(") called").toString());
      }
      this.command = module.command;
      // An absent command object leaves the component without reinitialize rather than failing
      // construction.
      if (null == command) {return;}
      reinitialize();
   }
   /**
    * Indexed form for one of several menu components on the same caller; the index goes only to
    * the superclass, and setup is otherwise the same.
    */
   public OptomaMenuComponentImpl(IMenuComponent caller, int index)
   {
      super(caller, index);
      this.module = (OptomaVideoProjector) caller;
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, new StringBuffer("OptomaMenuComponentImpl(")
            .append(caller)
            .append(",")
            .append(index)
            .append(") called").toString());
      }
      this.command = module.command;
      if (null == command) {return;}
      reinitialize();
   }

   //////////////// End of Constructors ///////////////////////////////

   //////////////// Overridden Methods ///////////////////////////////
   public void moveMenuCursor(Navigation direction)
   {
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, new StringBuffer("moveMenuCursor(")
            .append(direction).append(") called").toString());
      }
      try
      {
         // Navigation overload of the menu-key command; the direction is passed unchanged.
         command.SET_MENU_KEY(direction);
      } catch (Exception e)
      {
         if (null != module)
         {
            module.log(OptomaVideoProjector.ERROR, new StringBuffer("Exception in moveMenuCursor: ")
               .append(e.toString()).toString());
         }
         if (null != module && module.getDebugState() >= OptomaVideoProjector.DEBUG)
         {
            e.printStackTrace();
         }
      }
   }
   public void selectMenuItem()
   {
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, "selectMenuItem() called");
      }
      try
      {
         // Goes through pressMenuButton, so ENTER takes the same logged path as any other button.
         // That method catches its own exceptions, so this catch sees little.
         pressMenuButton(Button.ENTER);
      } catch (Exception e)
      {
         if (null != module)
         {
            module.log(OptomaVideoProjector.ERROR, new StringBuffer("Exception in selectMenuItem: ")
               .append(e.toString()).toString());
         }
         if (null != module && module.getDebugState() >= OptomaVideoProjector.DEBUG)
         {
            e.printStackTrace();
         }
      }
   }
   public void pressMenuButton(Button button)
   {
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, new StringBuffer("pressMenuButton(")
            .append(button).append(") called").toString());
      }
      try
      {
         // Button overload of the same menu-key command used for cursor moves.
         command.SET_MENU_KEY(button);
      } catch (Exception e)
      {
         if (null != module)
         {
            module.log(OptomaVideoProjector.ERROR, new StringBuffer("Exception in pressMenuButton: ")
               .append(e.toString()).toString());
         }
         if (null != module && module.getDebugState() >= OptomaVideoProjector.DEBUG)
         {
            e.printStackTrace();
         }
      }
   }

   //////////////// End of Overridden Methods ///////////////////////////////

   //////////////// Disposer ///////////////////////////////
   public void dispose()
   {
      // Only logs; the module and command references stay in place.
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, "dispose() called");
      }

   }

   //////////////// End of Disposer ///////////////////////////////

}
