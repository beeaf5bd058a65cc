package com.evvato.duet.impl.Vaddio.RoboShot12.dr1_0_0;

import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.type.PowerState;

/**
 * Implementation of the Power component triad for the Vaddio RoboShot camera.
 *
 */
public class VaddioPowerComponentImpl extends PowerComponentImpl 
{

  //==============================================================
  // Implementation references
  //==============================================================
  /**
   * Reference to the abstractions command methods.
   */
  public VaddioRoboShotCommand command = null;

  /**
   * Reference to the parent DeviceModule instance.
   */
  private VaddioCamera module = null;


  //==============================================================
  // Constructors
  //==============================================================
  /**
   * Constructor, wires up the associated module instance and its command methods.
   * 
   * @param abstraction the parent device to which this component belongs.
   */
  public VaddioPowerComponentImpl(IPowerComponent abstraction) 
  {
    super(abstraction);

    // get the module instance...
    module = (VaddioCamera) abstraction;
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "VaddioPowerComponentImpl(" + abstraction + ") called");

    //get command pointer
    command = module.command;
    // Without a command object the component is left uninitialized. The constructor returns before
    // reinitialize() runs.
    if(command == null) return;

    // reinitialize the component state...
    this.reinitialize();
  }


  /**
   * Constructor, wires up the associated module instance and its command methods.
   * 
   * @param abstraction the parent device to which this component belongs.
   * @param index the index of this component.
   */
  public VaddioPowerComponentImpl(IPowerComponent abstraction, int index) 
  {
    super(abstraction, index);

    // get the module instance...
    module = (VaddioCamera) abstraction;
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "VaddioPowerComponentImpl(" + abstraction + "," + index + ") called");

    //get command pointer
    command = module.command;
    if(command == null) return;

    // reinitialize the component state...
    this.reinitialize(); 
  }
  
  

  //==============================================================
  // Component abstraction implementations
  //==============================================================
  /**
   * Sets the power on or off.
   * 
   * @param ps the new state of the power device.
   */
  @Override
  public void setPower(PowerState ps) 
  {
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "setPower(" + ps + ") called");

    try
    {

      // A null ps throws here. The catch below logs it, and no command is queued.
      if(ps.equals(PowerState.ON))
      {
        //Turn on the camera.
        command.SET_POWER(VaddioRoboShotCommand.POWER_ON);
      }
      else if(ps.equals(PowerState.OFF))
      {
        // Queued commands are cleared first so the power-off is not sent behind commands already
        // waiting in the queue.
        module.clearQue();
        command.SET_POWER(VaddioRoboShotCommand.POWER_OFF);
        // Assume the camera is off without waiting for feedback; the query below corrects the state if needed.
        updatePowerState(PowerState.OFF);     
      }

      //get the result
      command.GET_POWER();
    }
    catch(Exception e)
    {
      if(module != null)
        module.log(VaddioCamera.ERROR, "Exception in setPower: " + e.toString());

      if(module != null && module.getDebugState() >= VaddioCamera.DEBUG)
        e.printStackTrace();
    }
  }


  /**
   * Toggles the camera's power state based on the current power state,
   * then queries the camera for the resulting state.
   */
  @Override
  public void cyclePower()
  {
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "cyclePower() called");
    
    try
    {
      // The toggle uses the cached state, not a fresh query. If the cached state is neither ON nor
      // OFF, only the query is sent.
      PowerState ps = getPower();
      if(ps.equals(PowerState.ON))
      {
        // The queue is not cleared here, unlike in setPower.
        command.SET_POWER(VaddioRoboShotCommand.POWER_OFF);
      }
      else if(ps.equals(PowerState.OFF))
      {
        command.SET_POWER(VaddioRoboShotCommand.POWER_ON);        
      }

      // query so that the power state will be captured.
      command.GET_POWER();
    }
    catch(Exception e)
    {
      if(module != null)
        module.log(VaddioCamera.ERROR, "Exception in cyclePower: " + e.toString());

      if(module != null && module.getDebugState() >= VaddioCamera.DEBUG)
        e.printStackTrace();
    }
  }  


  @Override
  public void dispose() 
  {
    if(module != null && module.getDebugState() >= VaddioCamera.INFO)
      module.log(VaddioCamera.INFO, "dispose() called");
  }

} // VaddioPowerComponentImpl
