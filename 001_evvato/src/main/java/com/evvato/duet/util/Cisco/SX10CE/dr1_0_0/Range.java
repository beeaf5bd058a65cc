package com.evvato.duet.util.Cisco.SX10CE.dr1_0_0;

public class Range    {


	private	double	_minValue	= 0;
	private	double	_maxValue	= 255;
	private	double	_increment	= 1;
	private double	currentValue	= _minValue;


	/*******************************************************************************************/
	/* Constructors for Range objects.
	*/	
	public Range(double theMin, double theMax, double theIncrement, double theCurrentValue) {

		_minValue  = theMin;
		_maxValue  = theMax;
		if (theMin >= theMax)
			diag("Warning: UtilityRange is encounterd a minValue >= maxValue in constructor.");
		_increment = theIncrement;
		if ((range() % theIncrement) != 0 )
			diag("Warning: UtilityRange is working with an increment of "+theIncrement+" for a range of "+range()+", which is not evenly divisible.");

		setCurrentValue(theCurrentValue);        

	}
	/*******************************************************************************************/
	/* Constructors for Range objects.
	*/	
	public Range(double theMin, double theMax, double theIncrement) {
		
		this(theMin, theMax, theIncrement, theMin);   
		
	}
	/*******************************************************************************************/
	/* Method to return current value.
	* <PRE>
	* <BR>
	* Returns current value.
	*/
	public double getCurrentValue() {

		return currentValue;
	}
	/*******************************************************************************************/
	public double getIncrement() {

		return _increment;
	}
	/*******************************************************************************************/
	public double getMaxValue() {

		return _maxValue;
	}
	/*******************************************************************************************/
	public double getMinValue() {

		return _minValue;
	}
	/*******************************************************************************************/
	/* Get the index of the current value.
	* <PRE>
	* Returns Position (index of value) for the current value
	*/
	public int getPosition() {

		
		return this.getPosition(currentValue);
	}
	/*******************************************************************************************/
	/* Set the current value from an index.
	* <PRE>
	* Param      int thePosition  index used to translate to the current value.
	*/
	public void setPosition(int thePosition) {

		currentValue = getValue(thePosition);
		
	}
	/*******************************************************************************************/
	/* Get the index of the passed-in.
	* <PRE>
	* Param      double theValue  index value used to translate to index.
	* <BR>
	* Returns Position (index of value) for the value passed in
	*/
	public int getPosition(double theValue) {

		int result = 0;
		if(theValue < _minValue)
			diag("Warning: incrementOfValue: value("+theValue+") < minValue("+_minValue+").");
		if(theValue > _maxValue)
			diag("Warning: incrementOfValue: value("+theValue+") > maxValue("+_maxValue+").");

		double workingValue = theValue;
		workingValue-=_minValue;
		if ((workingValue % _increment) != 0 )
			diag("Warning: incrementOfValue is working with an increment of "+_increment+" for a value of "+theValue+"." );
		result=(int)Math.round(workingValue / _increment);
		return result;
	}
	/*******************************************************************************************/
	/* Get the value in this Range that matches the current value of the Range passed in.
	* <PRE>
	* Param      Range theRange  source range to scale from.
	* <BR>
	* Returns scaled value
	*/
	public double getScaledValue(Range theRange) {
	
		return getValue(scale(theRange));
	}
	/*******************************************************************************************/
	/* Get the value of the index.
	* <PRE>
	* Param      int thePosition  index value used to translate to value.
	* <BR>
	* Returns value for the index
	*/
	public double getValue(int thePosition) {

		double result = 0;

		if(thePosition > numberOfSteps()) {

			diag("Warning: valueOfIncrement: incrementPosition out of range for incrementPosition of "+thePosition+" with only "+numberOfSteps()+" increments." );
			thePosition=numberOfSteps();

		}
		else if (thePosition < 0) {

			diag("Warning: valueOfIncrement: incrementPosition out of range for incrementPosition of "+thePosition+" with only "+numberOfSteps()+" increments." );
			thePosition=0;

		}

		result = _minValue+_increment*thePosition;
		return result;
	}
	/**************************************************************************************/
	/* Get the value at an offset from the current index.
	* <PRE>
	* Param      int theOffset  number of steps from the current index.
	* <BR>
	* Returns value for the index
	*/
	public double getValueForOffset(int theOffset) {

		return getValue(getPosition()+theOffset);
	}
	/*******************************************************************************************/
	/* Method to get the number of increments in the Range.
	* <PRE>
	* Returns number of increments
	*/
	public int numberOfSteps() {

		int result = 1;


		if((range() % _increment) != 0 )
			diag("Warning: increments() is working with an increment of "+_increment+" for a range of "+range()+"." );
		result= (int)Math.round(range()/_increment);
		

		return result;

	}
	/*******************************************************************************************/
	/* Method to get the span of the Range.
	* <pre>
	* <BR>
	* Returns max value minus min value, or 0 if max is not above min.
	*/
	private double range() {

		double result = 0;


		if (_maxValue > _minValue)
			result = _maxValue - _minValue;
		else
			result = 0;


		if (result == 0)    {

			diag("Warning: range() == 0");

		}

		return result;
	}
	/*******************************************************************************************/
	// Method to translate Range
	/* Finds the index in this Range that matches the current value of another Range.
	* <PRE>
	* <BR>
	* Param    Range theRange    The "from" range object
	* <BR>
	* Returns scaled position for the current value.
	*/
	public int scale(Range theRange) {

		int returnValue = -1;  

		/*
		* if there are more values in the range than this range, there's a good chance we're
		* going to loose percision.
		*/

		if (theRange.numberOfSteps() > numberOfSteps())
			diag("Warning: scaledIncrement: sourceRange has more increments current range.  Scaling will loose percision.");

		if (theRange.currentValue >= theRange._maxValue)
			returnValue = numberOfSteps();
		else if (theRange.currentValue <= theRange._minValue)
			returnValue = 0;
		else {
			int sourceIncrement = theRange.getPosition();
			double preciseValue = (sourceIncrement*1.0/(theRange.numberOfSteps()*1.0))*numberOfSteps();
			returnValue = (int) Math.round(preciseValue);
		}
		return returnValue;
	}
	/*******************************************************************************************/
	/* Method to set the current value.
	* <PRE>
	* <BR>
	* Param    double theCurrentValue   new current value.
	*/
	public void setCurrentValue(double theCurrentValue) {

		if ( ((theCurrentValue-_minValue) % _increment) != 0 )
			diag("Warning: setCurrentValue is working with an increment of "+_increment+" for a value of "+theCurrentValue+"." );
		currentValue =theCurrentValue;
	}
	private void diag(String str) {
		// diagnostic output is disabled
	}

}
