package com.evvato.itgCommon.lang.text;

/**
 * The Class MathUtil.
 */
public class MathUtil {
	
	/**
	 * Abs.
	 *
	 * @param value the value
	 * @return the double
	 */
	public static final double abs(double value) {
		return Math.abs(value);
	}

	/**
	 * Adds the.
	 *
	 * @param value the value
	 * @param value2 the value2
	 * @return the double
	 */
	public static final double add(double value,double value2) {
		return value+value2;
	}

	/**
	 * Ceil.
	 *
	 * @param value the value
	 * @return the double
	 */
	public static final double ceil(double value) {
		return Math.ceil(value);
	}


	/**
	 * Dec.
	 *
	 * @param value the value
	 * @return the double
	 */
	public static final double dec(double value) {
		// The parameter is a copy, so the caller's variable is unchanged and value - 1 is
		// returned.
		return --value;
	}


	/**
	 * Div.
	 *
	 * @param value the value
	 * @param value2 the value2
	 * @return the double
	 */
	public static final double div(double value,double value2) {
		return value/value2;
	}
		

	/**
	 * Floor.
	 *
	 * @param value the value
	 * @return the double
	 */
	public static final double floor(double value) {
		return Math.floor(value);
	}

	/**
	 * Increments value.
	 *
	 * @param value the value
	 * @return the double
	 */
	public static final double inc(double value) {
		return ++value;
	}

	/**
	 * Returns true if the value bit is set (at given pos) for the given value.
	 * 
	 * @return true if the bit specified is set
	 */
	public static final boolean isBitSet(int value, int pos){
		// The value is masked to its low byte first, so pos 8 or higher is always false.
		// isBitSet(5, 2) is true.
		if ((((value & 0xFF) >> pos)&1) > 0){
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Checks if doubles are the same whole number.
	 *
	 * @param a the a
	 * @param b the b
	 * @return true, if is same whole number
	 */
	public static final boolean isSameWholeNumber(double a, double b){
		// Rounds half up before comparing, so 2.5 and 3.4 both give 3 and are equal. The cast to
		// int truncates results beyond the int range.
		if (((int)round(a)) == ((int)round(b))){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Max value of the two args.
	 *
	 * @param value the value
	 * @param value2 the value2
	 * @return the max
	 */
	public static final double max(double value,double value2) {
		return Math.max(value,value2);
	}
	

	/**
	 * Min value of the two args.
	 *
	 * @param value the value
	 * @param value2 the value2
	 * @return the min
	 */
	public static final double min(double value,double value2) {
		// Any NaN argument gives NaN.
		return Math.min(value,value2);
	}
		

	/**
	 * Mod.
	 *
	 * @param value the value
	 * @param value2 the value2
	 * @return the double
	 */
	public static final double mod(double value,double value2) {
		// The result takes the sign of the dividend, so mod(-7, 3) is -1.
		return value%value2;
	}
		

	/**
	 * Mult.
	 *
	 * @param value the value
	 * @param value2 the value2
	 * @return the double
	 */
	public static final double mult(double value,double value2) {
		return value*value2;
	}


	/**
	 * Pow calculation.
	 *
	 * @param value the value
	 * @param value2 the value2
	 * @return the double
	 */
	public static final double pow(double value,double value2) {
		return Math.pow(value,value2);
	}
		

	/**
	 * Random value between 0 and 1. By using the returned value you can create random numbers from 0 to any range.  Example: (Math.random()*5) returns a random number within 0 to 5.
	 * @return the double
	 */
	public static final double random() {
		// The result is in the range [0.0, 1.0), so 1.0 itself is never returned.
		return Math.random();
	}
		

	/**
	 * Round the value.
	 *
	 * @param value the value
	 * @return the long
	 */
	public static final long round(double value) {
			// Halves round toward positive infinity, so -2.5 gives -2 and 2.5 gives 3.
			return Math.round(value);
	}

	/**
	 * Round To Int.
	 *
	 * @param value the value
	 * @return the int
	 */
	public static final int roundToInt(double value) {
			// Values outside the int range wrap after the long result is cast.
			return (int)round(value);
	}

	/**
	 * Subtract.
	 *
	 * @param value the value
	 * @param value2 the value2
	 * @return the double
	 */
	public static final double sub(double value,double value2) {
		return value-value2;
	}

}
