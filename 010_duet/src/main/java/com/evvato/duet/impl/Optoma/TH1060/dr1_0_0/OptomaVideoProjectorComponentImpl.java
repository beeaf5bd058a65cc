/*
 * Binds the SDK video projector component to the projector module. Each constructor casts its
 * abstraction or caller to the module, takes the module's shared command object, and runs
 * reinitialize only when that object is present. The class adds nothing beyond this and logging,
 * and dispose releases nothing.
 */
package com.evvato.duet.impl.Optoma.TH1060.dr1_0_0;

import com.evvato.duet.devicesdk.component.IVideoProjectorComponent;
import com.evvato.duet.devicesdk.component.VideoProjectorComponentImpl;

public class OptomaVideoProjectorComponentImpl extends VideoProjectorComponentImpl
{
   //////////////// Variable Declaration ///////////////////////////////

   private final OptomaVideoProjector module;
   /**
    * Read only to decide whether reinitialize runs at construction.
    */
   private final Command command;

   //////////////// End of Variable Declaration ///////////////////////////////

   //////////////// Constructor ///////////////////////////////
   public OptomaVideoProjectorComponentImpl(IVideoProjectorComponent abstraction)
   {
      super(abstraction);
      // The cast requires the abstraction to be the projector module, or construction throws
      // ClassCastException.
      this.module = (OptomaVideoProjector) abstraction;
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, new StringBuffer("OptomaVideoProjectorComponentImpl(")
            .append(abstraction).append(") called").toString());
      }
      this.command = module.command;
      if (null == command) {return;}
      reinitialize();
   }
   public OptomaVideoProjectorComponentImpl(IVideoProjectorComponent caller, int index)
   {
      // Indexed form for one of several components on the same caller; the index goes only to the
      // superclass.
      super(caller, index);
      this.module = (OptomaVideoProjector) caller;
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, new StringBuffer("OptomaVideoProjectorComponentImpl(")
            .append(caller).append(",").append(index).append(") called").toString());
      }
      this.command = module.command;
      if (null == command) {return;}
      reinitialize();
   }

   //////////////// End of Constructor ///////////////////////////////

   //////////////// Disposer ///////////////////////////////
   public void dispose()
   {
      // Only logs; the module and command references are kept.
      if (null != module && module.getDebugState() >= OptomaVideoProjector.INFO)
      {
         module.log(OptomaVideoProjector.INFO, "dispose() called");
      }
   }

   //////////////// End of Disposer ///////////////////////////////

}
