package com.evvato.duet.impl.Samsung.DM55E.dr1_0_0;

import com.evvato.duet.devicesdk.component.ISourceSelectComponent3;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.NamedInput;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.itgCommon.duetComponents.inputSourceSelect.ITG_Pair;
import com.evvato.itgCommon.duetComponents.inputSourceSelect.SourceSelectComponent;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

/**
 * Input selection for the Samsung display. Component index 1 is the main picture and index 2 is
 * PIP.
 */
public class SamsungSourceSelectComponentImpl extends SourceSelectComponent
{
  private ITGLogger _logger = null;
  private IITGLogger logger() {return _logger; }
  
  final private SamsungTV module;

  
  /**
   * This constructor is used when the component supports multiple instances.
   * @param caller an abstract module reference that describes the backing component.
   * @param index an index of the supported component which are 0-based.
   */
  public  SamsungSourceSelectComponentImpl(ISourceSelectComponent3 caller, int index)
  {
    super(caller, index);
    module = (SamsungTV)caller;
    _logger = new ITGLogger(module,this);
    if (module != null && logger().doInfo()) logger().itgLog(3,"SamsungSourceSelectComponentImpl(" + caller + "," + index + ") called");

    // The input list is filled at construction, so it already exists before any setInputSource
    // call.
    initComponent();
  }

  /**
   * This method is provided as a convenience for adding the properties of
   * a single input.  It makes a call to the Custom source select component base class implementation so that it's 
   * functionality is not lost, after which it logs the call.
   * @param groupNumber the group the input belongs to
   * @param deviceLabel the label that the device uses to describe this input.
   * @param groupName the group that the input belongs to.
   * @param signalType the signal type carried by the input.
   * @param sourceType the source type being carried by the input.
   * @param inputNumber an index for the instance of the input.
   */
  public void addInputProperty(int groupNumber, String deviceLabel, String groupName,
      SignalType signalType, InputSourceSelect sourceType, int inputNumber)
  {
    super.addInputProperty(groupNumber, deviceLabel, groupName, signalType, sourceType, inputNumber);

    if (module != null && logger().doInfo()) logger().itgLog(3,"addInputProperty(" + groupNumber + "," + deviceLabel + "," + groupName + "," +
    		signalType + "," + sourceType + "," + inputNumber + ") called");

  }
  
   /**
   * This method populates the list of supported inputs for the SAMSUNG display represented by this module implementation,
   * depending on the zone of this component (1 for the main picture, 2 for PIP).
   */
  public void initComponent()
  {
    if (module != null && logger().doInfo()) logger().itgLog(3,"SourceSelect initialize() called");

    try
    {     
      // Only zones 1 and 2 add inputs. Any other index leaves the list empty.
      int Zone=getSourceSelectComponentIndex();
      if (Zone ==1)
      {
        // Each video input in zone 1 is followed by an AUDIO entry with the same group number and
        // source type.
        addInputProperty(1,"RGB","PC",SignalType.VGA,SignalType.VGA,1);
        addInputProperty(1,"AUDIO","RGB",SignalTypeTSE.LINE_SGNL,SignalType.VGA,1);
        addInputProperty(2,"DVI","DVI",SignalType.DVI,SignalType.DVI,1);
        addInputProperty(2,"AUDIO","DVI",SignalTypeTSE.LINE_SGNL,SignalType.DVI,1);
        addInputProperty(3,"AV","AV",SignalType.COMPOSITE,SignalType.COMPOSITE,1);
        addInputProperty(3,"AUDIO","AV",SignalTypeTSE.LINE_SGNL,SignalType.COMPOSITE,1);
        addInputProperty(4,"COMPONENT","COMPONENT",SignalType.COMPONENT,SignalType.COMPONENT,1);
        addInputProperty(4,"AUDIO","COMPONENT",SignalTypeTSE.LINE_SGNL,SignalType.COMPONENT,1);
        addInputProperty(5,"MagicInfo","MagicInfo",SignalTypeTSE.MAGIC_INFO,SignalTypeTSE.MAGIC_INFO,1);
        addInputProperty(6,"TV","TV",SignalTypeTSE.RF_COAX,NamedInput.TV,1);
        // TV and DTV share NamedInput.TV and are told apart by instance number, 1 and 2.
        addInputProperty(7,"DTV","DTV",SignalTypeTSE.RF_COAX,NamedInput.TV,2);
        addInputProperty(8,"HDMI 1","HDMI 1",SignalType.HDMI,SignalType.HDMI,1);
        addInputProperty(9,"HDMI 2","HDMI 2",SignalType.HDMI,SignalType.HDMI,2);
        addInputProperty(10,"DISPLAY PORT","DISPLAY PORT",SignalTypeTSE.DISPLAYPORT,SignalTypeTSE.DISPLAYPORT,1);
       
      }
      else if(Zone==2){
        addInputProperty(1,"RGB","PC",SignalType.VGA,SignalType.VGA,1);
        addInputProperty(2,"DVI","DVI",SignalType.DVI,SignalType.DVI,1);
        addInputProperty(3,"AV","AV",SignalType.COMPOSITE,SignalType.COMPOSITE,1);
        addInputProperty(4,"COMPONENT","COMPONENT",SignalType.COMPONENT,SignalType.COMPONENT,1);
        addInputProperty(5,"MagicInfo","MagicInfo",SignalTypeTSE.MAGIC_INFO,SignalTypeTSE.MAGIC_INFO,1);
        addInputProperty(6,"RFTV","TV",SignalTypeTSE.RF_COAX,NamedInput.TV,1);
        addInputProperty(7,"DTV","TV",SignalTypeTSE.RF_COAX,NamedInput.TV,2);
        addInputProperty(8,"HDMI 1","HDMI 1",SignalType.HDMI,SignalType.HDMI,1);
        addInputProperty(9,"HDMI 2","HDMI 2",SignalType.HDMI,SignalType.HDMI,2);
        addInputProperty(10,"DISPLAY PORT","DISPLAY PORT",SignalTypeTSE.DISPLAYPORT,SignalTypeTSE.DISPLAYPORT,1); 
      } 
    }
    catch (Exception e)
    {
      if (module != null)
      logger().itgLog(1, "Exception in initialize: " + e.toString());
      if (module != null && logger().doDebug()) {
        e.printStackTrace();
      }
    }

  }

  /**
   * This method sends the selected input to the SAMSUNG display, after checking that the input is supported.
   * @param sourceSelect an Enum describing the source (HDMI, etc)
   * @param inputNumber an int describing the instance number of that source.
   */
  public void setInputSource(InputSourceSelect sourceSelect, int inputNumber)
  {
    if (module != null && logger().doInfo()) logger().itgLog(3,"setInputSource(" + sourceSelect + "," + inputNumber + ") called");
    int Zone=getSourceSelectComponentIndex();
    // This pair is both the lookup key into the command data and the value that gets sent.
    ITG_Pair p=new ITG_Pair(sourceSelect,inputNumber);
    // For zone 1, the pair must be a key in cpSetInput. A null cpSetInput also rejects the
    // request.
    if(Zone==1&&module.cpSetInput!=null ){
    System.out.println("state:"+module.cpSetInput.hasListKey(p));
      if (module.cpSetInput.hasListKey(p)==false)
      {
        if (module != null)
          logger().itgLog(1, "setInputSource: "
              + "Unexpected value [" + sourceSelect  + "] in sourceSelect."); 
        return;
      }
    }
    else if(Zone==1&&module.cpSetInput==null){
      if (module != null)
          logger().itgLog(1, "setInputSource: "
              + "Null command data in sourceSelect."); 
        return;
    }
    // For zone 2, the same check is made against cpSetPIPInput.
    if (Zone==2&&module.cpSetPIPInput!=null) 
    {
      if (module.cpSetPIPInput.hasListKey(p)==false)
      {
        if (module != null)
          logger().itgLog(1, "setInputSource: "
              + "Unexpected PIP value [" + sourceSelect  + "] in sourceSelect."); 
        return;
      }
    }
    else if(Zone==2&&module.cpSetPIPInput==null){
      if (module != null)
          logger().itgLog(1, "setInputSource: "
              + "Null PIP command data in sourceSelect."); 
        return;
    }
    try
    {
    	// Every zone other than 1 goes through the PIP command.
    	if(Zone==1)
      		module.getCommand().SET_INPUT(p);
    	else 
    		module.getCommand().SET_PIP_INPUT(p);
    }
    catch (Exception e)
    {
     if (module != null)
      logger().itgLog(1, "Exception in setInputSource: " + e.toString());
     if (module != null && logger().doDebug()) {
        e.printStackTrace();
     }


    }

  }

  /**
   * This method cycles through the list of available inputs for this SAMSUNG display.
   */
  public void cycleInputSelect()
  {
    if (module != null && logger().doInfo()) logger().itgLog(3,"cycleInputSelect() called");
    // When no next-input command data exists, the base class cycles through the list instead.
    if(module.cpNextInput==null)
    {
      super.cycleInputSelect();
    }
    else{
      this.module.getCommand().NEXT_INPUT();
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
