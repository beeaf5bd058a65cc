package com.evvato.duet.impl.Samsung.DM55E.dr1_0_0;

import com.evvato.duet.devicesdk.component.ITVComponent;
import com.evvato.duet.devicesdk.component.TVComponentImpl;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

/**
 * TV component. It adds only construction-time reset and dispose logging to the base class.
 */
public class SamsungTVComponentImpl extends TVComponentImpl
{
  final private SamsungTV module;
  private ITGLogger _logger = null;
  private IITGLogger logger() {return _logger; }
  
  /**
   * This constructor is used when the component supports a single instance.
   * @param abstraction an abstract module reference that describes the backing component.
   */
  public SamsungTVComponentImpl(ITVComponent abstraction)
  {
    super(abstraction);
    module = (SamsungTV)abstraction;

    _logger = new ITGLogger(module,this);
    if (module != null && logger().doInfo()) logger().itgLog(3,"MakeMonitorComponentImpl(" + abstraction + ") called");

      // Resets the base state as soon as the module reference is set.
      reinitialize();
  }

  /**
   * This constructor is used when the component supports multiple instances.
   * @param caller an abstract module reference that describes the backing component.
   * @param index an index of the supported component which are 0-based.
   */
  public  SamsungTVComponentImpl(ITVComponent caller, int index)
  {
    super(caller, index);
    module = (SamsungTV)caller;

    _logger = new ITGLogger(module,this);
    // The multiple-instance constructor does the same reset, for this index.
    if (module != null && logger().doInfo()) logger().itgLog(3,"MakeMonitorComponentImpl(" + caller + "," + index + ") called");
    

    reinitialize();
  }

  /**
   * Logs the dispose call.
   */
  @Override
  public void dispose() {
    if (module != null && logger().doInfo()) logger().itgLog(3,"dispose() called");
  }
}
