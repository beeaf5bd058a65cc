package com.evvato.duet.tools.math.biamp.tesira.dr2_0_0;

public class RangeUtil{
	
	/**
	 * Evaluate an entered value within a range
	 * 
	 * This determines if the delta will blow the range.  If it will, then it just returns the max or min - which ever is closest.
	 * 
	 * @param nLevel - your current value in a range
	 * @param nDelta - the int value you will either positive or nevative it.
	 * @param nMin - the minimum to protect against
	 * @param nMax - the max to protect against
	 * @return int - a range checked value
	 */
	public static int evaluateValue(int nLevel, int nDelta, int nMin, int nMax){
	  // The sum is not guarded against int overflow, so a delta near Integer.MAX_VALUE can wrap
	  // and pass the checks.
	  if(nLevel + nDelta > nMax){
		  return nMax;
	  } else if(nLevel + nDelta < nMin){
		  return nMin;
	  } else {
		  return nLevel + nDelta;
	  }
	}  
	
		
	/**
	 * Determine if a value is within a range.
	 * 
	 *  This will determine if a value is between a certain range.
	 *  
	 * @param nValue - the value to test
	 * @param nMin - the minimum value allowed
	 * @param nMax - the maximum value allowed
	 * @return boolean - true if value was within range; otherwise false
	 */
	public static boolean fnRangeCheck(int nValue, int nMin, int nMax){
		// Both ends are inclusive, so nValue equal to nMin or nMax returns true.
		if(nValue >= nMin && nValue <= nMax){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Converts a value from one range to another
	 * 
	 * @param numIn - the value in the first range
	 * @param minIn - the minimum value of the first range
	 * @param maxIn - the maximum value of the first range
	 * @param minOut - the minimum value of the second range
	 * @param maxOut - the maximum value of the second range
	 * @return an int that is numIn in the new scale
	 */
	public static int fnScaleRange (int numIn, int minIn, int maxIn, int minOut, int maxOut){

		int rangeIn;
		int rangeOut;
		float numOut;
    
        // Exact ends map straight to the output ends, so rounding never moves a limit value.
        if (numIn == minIn){
        	numOut= (float)minOut;
        } else if (numIn == maxIn){
        	numOut= (float)maxOut;
        } else {
        	//	---	SET UP
        	rangeIn = maxIn - minIn;
        	// rangeIn is zero when minIn equals maxIn, and a value between them then divides by
        	// zero in float, giving infinity or NaN before the cast.
        	rangeOut = maxOut - minOut;
    
        	//	---	OLD RANGE - Split range into slots
  			numIn = numIn - minIn;        	
 			
 			//	---	NEW RANGE - Scale remap slotted input portion into output range
  	    	numOut = (float)(numIn* rangeOut)/rangeIn; 
  	    	// For example 128 in 0 to 255 scaled to 0 to 100 gives 12800/255, about 50.2, plus 0,
  	    	// rounded to 50.
  	    	numOut = numOut + minOut;
  	    	numOut = Math.round(numOut);
        }
    
        // Values outside the input range are not clamped, so the result can fall outside the
        // output range.
        return (int) numOut;
	}


	/**
	 * Converts a value from one range to another without rounding
	 */
	public static float fnScaleRange (float numIn, float minIn, float maxIn, float minOut, float maxOut){

		float rangeIn;
		float rangeOut;
		float numOut;
    
        if (numIn == minIn){
        	numOut= minOut;
        } else if (numIn == maxIn){
        	numOut= maxOut;
        } else {
        	//	---	SET UP
        	rangeIn = maxIn - minIn;
        	// A zero input span gives infinity or NaN here, since float division does not throw.
        	rangeOut = maxOut - minOut;
    
        	//	---	OLD RANGE - Split range into slots
  			numIn = numIn - minIn;        	
 			
 			//	---	NEW RANGE - Scale remap slotted input portion into output range
  	    	numOut = (numIn* rangeOut)/rangeIn; 
  	    	// No rounding is applied, so for example 0.5 in 0 to 1 scaled to 0 to 10 returns
  	    	// exactly 5.0.
  	    	numOut = numOut + minOut;  	    	
        }
    
        return numOut;
  	}
	


}
