package com.evvato.itgCommon.duetComponents.range;

import com.evvato.itgCommon.lang.text.NumericUtil;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;

public class Range
     implements Cloneable
{
   private double _increment = 1;
private IITGLogger logger = null;
   private final double _maxValue;
   private final double _minValue;
   private final StringBuilder _sb = new StringBuilder();
   private double currentValue = 0;
   
   /**
    * Values are not checked against min, max or increment. An off-step current value is only
    * logged at debug level and is stored as given.
    */
   public Range(double minValue, double maxValue, double increment, double currentValue, IITGLogger rootlogger)
   {
	   logger=rootlogger;
      _minValue = minValue;
      _maxValue = maxValue;
      _increment = increment; 
      setCurrentValue(currentValue);
   }
   
   public Range(double minValue, double maxValue, double increment,IITGLogger logger)
   {
      this(minValue,maxValue,increment,minValue,logger);
   }
   
   public Range(double minValue, double maxValue, IITGLogger logger)
   {
      // The increment defaults to 1; setIncrement can change it later.
      this(minValue, maxValue, 1, minValue, logger);  
   }
   public Range( IITGLogger logger)
   {
      // Double.MIN_VALUE is the smallest positive double, not the most negative one. So this range
      // starts just above 0, and range() is roughly Double.MAX_VALUE.
      this(Double.MIN_VALUE, Double.MAX_VALUE, 1, 0, logger);  
   }
   
   /**
    * Clone is Object.clone's shallow copy. The clone shares this instance's StringBuilder and
    * logger.
    */
   private Range cloneRange(Range range) throws CloneNotSupportedException
   {
		   return (Range)range.clone();
   }
   
	private IITGLogger logger() {
		return this.logger;
	}

   /**
    * determines how far to adjust a Range (the deviceRange) based on a change in offset in a remote range (the PanelRange)
    * For the example of a display device and a gui panel.
    * The adjustment to the display device is based on the other display devices level adjusting up and down and the gui panel showing the new level.
    * offset is the amount to adjust by.
    * panelRange is the "panels's" range.
    * deviceRange is the "device's" range.
    * 
    * @param offset
    * @param panelRange
    * @param deviceRange
    * @return int [] {newDeviceLevel, newPanelLevel}
    */                                             
   public final int [] adjustLevel( double offset, Range panelRange, Range deviceRange) 
   {
      // _sb is cleared on every call and only ever appended to. It is shared with clones, so
      // concurrent calls on related ranges interleave its text.
      _sb.setLength(0);
      _sb.append("\tadjustLevel: offset: ").append(offset).append("\n");
      // Both ranges are cloned so that the setCurrentValue below changes neither caller's object.
      // Only the returned ints carry the result.
      Range dr = null, pr = null;
      try{
         dr = cloneRange(deviceRange);
      }catch(CloneNotSupportedException ce){
         logger().itgLog("adjustLevel failed creating clone of DeviceRange, ", ce);
         // Integer.MIN_VALUE in both slots is the failure marker that callers must test for.
         return new int[] {Integer.MIN_VALUE, Integer.MIN_VALUE};
      }
      try{
         pr = cloneRange(panelRange);
      }catch(CloneNotSupportedException ce){
         logger().itgLog("adjustLevel failed creating clone of PanelRange, ", ce);
         return new int[] {Integer.MIN_VALUE, Integer.MIN_VALUE};
      }
      // get the current level on the panel 
      double panelCurrentValue = pr.getCurrentValue();  // gui is 0-255
      int pcv = NumericUtil.doubleToInt(panelCurrentValue);
      _sb.append("\tadjustLevel: panelCurrentValue: ").append(pcv).append("\n");
      // get the current level on the device
      double devCurrentValue = dr.getCurrentValue();
      int dcv = NumericUtil.doubleToInt(devCurrentValue);
      _sb.append("\tadjustLevel: devCurrentValue: ").append(dcv).append("\n");
      double newPanelLevel = 0;
      if(offset > 0 ){
         newPanelLevel = panelCurrentValue + offset;
      }else{
         newPanelLevel = panelCurrentValue - Math.abs(offset);
      }
      int npl = NumericUtil.doubleToInt(newPanelLevel);
      _sb.append("\tadjustLevel: newPanelLevel: ").append(npl).append("\n");
      // The clamp to 0..255 is hard-coded to the panel scale and ignores panelRange's own min and
      // max. For example, 250 + 10 gives npl 260, which clamps to 255.
      if(npl < 0){
         newPanelLevel = 0;
      }else if(npl > 255){
         newPanelLevel = 255.0;
      }else if(npl == pcv){
         // need to adjust again
         if(offset > 0 ){
            newPanelLevel = pcv + 1;
         }else if(offset < 0){
            newPanelLevel = pcv - 1;
         }
         npl = NumericUtil.doubleToInt(newPanelLevel);
         if(npl < 0){
            newPanelLevel = 0;
         }else if(npl > 255){
            newPanelLevel = 255.0;
         }
      }
      npl = NumericUtil.doubleToInt(newPanelLevel);
      _sb.append("\tadjustLevel: newPanelLevel after change verification: ").append(npl).append("\n");
      pr.setCurrentValue(newPanelLevel);
        
      // convert new scaled panel level to new scaled device level
      double newDevicelLevel = dr.getScaledValue(pr);
      int ndl = NumericUtil.doubleToInt(newDevicelLevel);
      // newDevicelLevel is changed here but ndl was already taken. The returned device level is
      // ndl, unaffected by these edge assignments.
      if(offset > 0  && newPanelLevel + offset > pr.getMaxValue()){
         newDevicelLevel = dr.getMaxValue();
      }else if(offset < 0  && newPanelLevel - offset > pr.getMinValue() ){
         newDevicelLevel = dr.getMinValue();
      }
      _sb.append("\tadjustLevel: return: ").append(ndl).append("\n");
      // The returned order is {device level, panel level}, both rounded by
      // NumericUtil.doubleToInt.
      return new int [] {ndl, npl};
   }
   
   public double getCurrentValue()
   {
      return currentValue;
   }
   
   public double getDecrement()
   {
      return _increment * -1;
   }
   
   public double getIncrement()
   {
      return _increment;
   }
   
   public double getMaxValue()
   {
      return _maxValue;
   }
   
   public double getMinValue()
   {
      return _minValue;
   }

   /**
    * Returns the position this range's current value is in
    * @return
    */
   public int getPosition()
   {
      return getPosition(currentValue);
   }

   /**
    * Returns the position the given 'value' is in this range.
    * @param value
    * @return
    */
   public int getPosition(double value)
   {
      // The position is measured from _minValue. For example, min 10, increment 5, value 27 gives
      // 17/5 = 3.4, which doubleToInt turns into an int. An off-step value is only logged.
      double workingValue = value;
      workingValue -= _minValue;
      if ((workingValue % _increment) != 0)
      {
         if (logger().doDebug())
         {
            logger().itgLog(4,
                  "incrementOfValue is working with an increment of " + _increment + " for a value of " + value + ".");
         }
      }
      return NumericUtil.doubleToInt(workingValue / _increment);
   }

   /**
    *    Get the value of "this" range scaled based on the relative value of the given sourceRange
    * @param sourceRange source of the scale and value
    * @return the mapped value
    */
   public double getScaledValue( Range sourceRange)
   {
      return getValue(this.scale(sourceRange));
   }
   
   
   /**
    *    Get the value of "this" range scaled based on the relative value of the given sourceRange
    * @param sourceRange source of the scale and value
    * @return the mapped value
    */
   public int getScaledValueAsInt( Range sourceRange)
   {
      // This casts to int, so it truncates toward zero rather than using doubleToInt. It can
      // differ from getScaledValue rounded by one.
      return (int)getValue(this.scale(sourceRange));
   }
   /**
    * Get the value of this range represented by the given increment.
    * @param step 0 based position of value to return
    * @return the mapped value
    */
   public double getValue( int step )
   {
      // Steps outside 0..numberOfSteps() are clamped to the nearest end rather than rejected. For
      // example, min 0, increment 5, range 20 gives getValue(9) = 20.
      if (step > numberOfSteps())
      {
         if (logger().doDebug())
         {
            logger().itgLog(4, "valueOfIncrement: incrementPosition out of range for incrementPosition of " + step + " with only " + numberOfSteps() + " increments.");
         }
         step = numberOfSteps();
      }
      else if (step < 0)
      {
         if (logger().doDebug())
         {
            logger().itgLog(4, "valueOfIncrement: incrementPosition out of range for incrementPosition of " + step + " with only " + numberOfSteps() + " increments.");
         }
         step = 0;
      }
      return _minValue + (_increment * step);
   }
   
   
   /** gets the value of the current step up or down by the given offset*/
   public double getValueForOffset(int offset)
   {
      // The offset is in steps, not value units, and the result is clamped by getValue.
      return getValue(getPosition()+offset);
   }

   /**
    * Returns the number of increments in this range; rounded.
    *
    */
   public int numberOfSteps()
   {
		int result = 1;
		if ((this.range() % this._increment) != 0)
		{
			if (logger().doDebug())
			{
				logger().itgLog(4,
						"increments() is working with an increment of " + _increment + " for a range of " + this.range() + ".");
			}
		}
		// This is a count of intervals, not of values. 0..255 with increment 1 gives 255, so valid
		// steps run 0..255 inclusive. The initial 1 is always overwritten.
		result = NumericUtil.doubleToInt(this.range() / _increment);
		return result;
   }
   
   /**
    *    Returns the range of this range with no adjustment for the increment.
    * @return this.maxValue-this.minValue
    */
   public double range()
   {
      double result = 0;
      // An inverted or empty range yields 0, so numberOfSteps is 0 and every getValue returns
      // _minValue.
      if (_maxValue > _minValue)
      {
         result = _maxValue - _minValue;
      }
      else
      {
         result = 0;
      }
      if (result == 0)
      {
         if (logger().doDebug())
         {
            logger().itgLog(4,
               "range() == 0");
         }
      }
      return result;
   }
   

   /**
    * Returns the current value of this range scaled by the given sourceRange.
    * 
    * This is used to correlate two ranges between their incremental units. 
    * For example a panel range may be 0-255 and a lighting level range may be 0-100.
    * The lighting level will still increment by 1, but the positions in the panel
    * range can be mapped to their related lighting level position. 
    * The new position given lighting range will be position/range increments on the panel 
    * times the number of lighting range increments; 34/255 * 100 ==> 13
    * 
    * @param sourceRange 
    * @return the step in this range that represents the current step of the given sourceRange
    */
   public int scale(Range sourceRange)
   {
      int returnValue = -1; 
      // A mismatch here is only logged. Scaling still proceeds, and several source steps can map
      // to one step here.
      if(sourceRange.numberOfSteps() > this.numberOfSteps())
      {
         if(logger().doDebug())
         {
            logger().itgLog(4,
               "scaledIncrement: sourceRange has more increments than current range. Scaling will lose resolution.");
         }
      }
      // if source range is at max, return the last step of this range
      if(sourceRange.currentValue >= sourceRange._maxValue)
      {
         returnValue = this.numberOfSteps();
      }
      // if source range is at min, return the first step of this range
      else if(sourceRange.currentValue <= sourceRange._minValue)
      {
         returnValue = 0; 
      }
      else
      {
         int sourceIncrement = sourceRange.getPosition();
         // Proportional mapping: with source 0..255 at 34 and target 0..100 at increment 1,
         // 34/255*100 = 13.33, which doubleToInt makes 13.
         double preciseValue = (sourceIncrement*1.0/(sourceRange.numberOfSteps()*1.0))*this.numberOfSteps();
         returnValue = NumericUtil.doubleToInt(preciseValue);
      }
      return returnValue;
   }
   
   public void setCurrentValue(double value)
   {
      if (((value - _minValue) % _increment) != 0)
      {
         if (logger().doDebug())
         {
            logger().itgLog(4,"setCurrentValue is working with an increment of " + _increment + " for a value of " + value + ".");
         }
      }
      this.currentValue = value;
   }
   
   public void setIncrement(double increment)
   {
      this._increment = increment;
   }
   
   /** sets the current value of this range to the value for the given step*/
   public void setPosition(int position)
   {
      // Position is clamped by getValue, so the current value always stays on a step inside the
      // range.
      this.currentValue = getValue(position);
   }

}
