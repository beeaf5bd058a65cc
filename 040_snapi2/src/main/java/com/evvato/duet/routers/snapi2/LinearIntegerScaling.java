package com.evvato.duet.routers.snapi2;

import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.interfaces.ObjectObjectArray;
import com.evvato.duet.componentsdk.utilities.Range;
import com.evvato.duet.componentsdk.utilities.Scaling;

/**
 * LinearIntegerScaling generates scaling and offset functions that are
 * registered on a component instance.
 * The idea is that discrete devices may respond to value ranges set outside
 * of the standard 0-255 given by the SNAPI Level and Port parameters.
 * This function will set runtime re-mappings of these values
 * that will go from SNAPI to the discrete device.
 */
public class LinearIntegerScaling {
	/**
	 * An empty scaling type is treated the same as "Linear" in applyScaling.
	 */
	public static final String SCALINGTYPELINEAR = "Linear";
	public static final long SNAPIINTEGERLEVELMIN = 0;
	public static final long SNAPIINTEGERLEVELMAX = 255;

	/**
	 * Returing a Linear Scaling operator between 0-255 and the arguments.
	* @return Operator, when invoked it will take an Integer value (from SNAPI side) and convert it Linearly to the min/max side of this scale. The Result will be return as a Long.
	*/
	public static final ObjectObjectArray fromSNAPI(final long min, final long max) {
		return new ObjectObjectArray() {
			public Object invoke(Object[] args) {
				// Maps 0..255 onto min..max; with min=0 and max=1000 a SNAPI value of 255 becomes
				// 1000.
				return new Long(Scaling.linear(SNAPIINTEGERLEVELMIN,SNAPIINTEGERLEVELMAX,min,max,((Number)args[0]).longValue()));
			}
		};
	}


	/**
	 * Returing a Linear Scaling operator between the arguments and 0-255.
	* @return Operator, when invoked it will take an Integer value (i.e. from scaling set by fromSNAPI) and convert it Linearly to the 0-255 side of this scale. The Result will be return as a Long.
	*/
	public static final ObjectObjectArray toSNAPI(final long min, final long max) {
		return new ObjectObjectArray() {
			public Object invoke(Object[] args) {
				// Inverse of fromSNAPI, mapping min..max back onto 0..255.
				return new Long(Scaling.linear(min,max,SNAPIINTEGERLEVELMIN,SNAPIINTEGERLEVELMAX,((Number)args[0]).longValue()));
			}
		};
	}

	/**
	 * Offset scaling used when level max is integer min or max, then itemIncrement/decrement command sends +1 or -1.
	 * However, if the scale to the device does not map directly to the snapi levels, possibly using an object scaler,
	 * then the item increment/decrement commands will need to be reinterpreted.
	 * This runs the device scaling +1 and + -1 from the value, and returns this as the new level/item.
	 * @arg snapiValue value from the SNAPI side
	 * @return null for Integer.MIN_VALUE, an empty array if no change applies, otherwise [0]=connectedPeripheral_LevelValue, [1]=the actual offset the items should be changed by.
	 */
	public static final int[] calculateIncrementOrDecrement(ComponentInstance instance, int snapiValue, String connectedPeripheral_LevelValue, String connectedPeripheral_CalculateLevelOffset, long levelRange) {
		// Integer.MIN_VALUE is a sentinel meaning no value, so null is returned.
		if (snapiValue == Integer.MIN_VALUE)
			return null;
		
		// Already at the range end, so no step applies and an empty array is returned.
		if (snapiValue == levelRange)
			return new int[0];
		
		Number snapiNum = new Integer(snapiValue);
		Number connectedNum = (Number)instance.invoke(connectedPeripheral_LevelValue,new Object[] {snapiNum});
		// Step direction: +1 when levelRange is the SNAPI max, -1 when it is the SNAPI min, and 0
		// for any other range.
		int diffD = SNAPIINTEGERLEVELMAX == levelRange ? 1 : SNAPIINTEGERLEVELMIN == levelRange ? -1 : 0;
		Number diff = new Integer(diffD);
		// When the device scale is wider than 0..255, one SNAPI step is converted to a device step
		// by scaling both neighbours and taking their difference.
		long scaledMin = ((Number)instance.invoke(connectedPeripheral_LevelValue,new Object[] {new Long(SNAPIINTEGERLEVELMIN)})).longValue();
		long scaledMax = ((Number)instance.invoke(connectedPeripheral_LevelValue,new Object[] {new Long(SNAPIINTEGERLEVELMAX)})).longValue();
		if (Math.abs(scaledMax - scaledMin) > SNAPIINTEGERLEVELMAX)
			diff = new Integer( ((Number)instance.invoke(connectedPeripheral_LevelValue,new Object[] {new Integer(snapiValue+diffD)})).intValue() - ((Number)instance.invoke(connectedPeripheral_LevelValue,new Object[] {snapiNum})).intValue());
		else if (scaledMax < scaledMin)
			diff = new Integer(-diffD);

		// The offset operator clamps the step against the device range; a zero result means no
		// change.
		int diffConnectedNum = ((Number)instance.invoke(connectedPeripheral_CalculateLevelOffset,new Object[] {connectedNum, diff})).intValue();
		if (diffConnectedNum == 0)
			return new int[0];
		return new int[] {connectedNum.intValue(), diffConnectedNum};
	}


	/**
	 * Adds three OO arrays to instance: linear scaling if the scaling arguments parse, otherwise pass-through versions.
	 * @arg connectedPeripheralOutputNum the property name that receives the item increment step
	 */
	public static final void applyScaling(ComponentInstance instance, String scalingType, String scalingMin, String scalingMax, String fromSNAPI, String toSNAPI, String connectedPeripheral_CalculateLevelOffset, String connectedPeripheralOutputNum, String itemDisplayIncrementString) {
		// Any parse failure of min or max, or any other scaling type, falls through to
		// pass-through operators and a step of "1".
		if ("".equals(scalingType) || SCALINGTYPELINEAR.equals(scalingType))
			try {
				long scalingMinL = Long.parseLong(scalingMin);
				long scalingMaxL = Long.parseLong(scalingMax);
				instance.extend(fromSNAPI, LinearIntegerScaling.fromSNAPI(scalingMinL,scalingMaxL));
				instance.extend(toSNAPI, LinearIntegerScaling.toSNAPI(scalingMinL,scalingMaxL));
				instance.extend(connectedPeripheral_CalculateLevelOffset, deviceOffset(scalingMinL,scalingMaxL));
				try {
					Integer.parseInt(itemDisplayIncrementString);				
				}catch (NumberFormatException e) {
					// Default step is the device units per SNAPI unit, at least 1; for 0..1000 it
					// is 1000/255 = 3.
					itemDisplayIncrementString = String.valueOf(Math.max(Math.abs((scalingMaxL-scalingMinL)/SNAPIINTEGERLEVELMAX), 1));
				}finally {
					// In the finally block, so the property is set whether the supplied increment
					// parsed or the default was computed.
					instance.setProperty(connectedPeripheralOutputNum, itemDisplayIncrementString);
				}
				return;				
			}catch (NumberFormatException e) {
			}
		instance.extend(fromSNAPI,noScaling);
		instance.extend(toSNAPI, noScaling);
		instance.extend(connectedPeripheral_CalculateLevelOffset, noOffsetRangeCheck);
		instance.setProperty(connectedPeripheralOutputNum, "1");
	};

	
	/**
	 * Return an offset check to represent a level offset change given in SNAPI side to the range given.
	* @return Operator, when invoked will take a level value and a given offset, and return the offset as checked by Range.offsetRangeCheck against the range.
	*/
	public static final ObjectObjectArray deviceOffset(final long min, final long max) {
		return new ObjectObjectArray() {
			public Object invoke(Object[] args) {
				// Min and max are narrowed to int here, so long bounds beyond the int range wrap.
				return new Integer(Range.offsetRangeCheck((int)Math.min(min,max),(int)Math.max(min,max),((Number)args[0]).intValue(),((Number)args[1]).intValue()));
			}
		};
	}

	/**
	 * Returns the first argument unchanged; the same object is used in both directions.
	 */
	public static final ObjectObjectArray noScaling = new ObjectObjectArray() {
		public Object invoke(Object[] args) {
			return args[0];
		}
	};

	/**
	 * Returns the offset argument without any range check.
	 */
	public static final ObjectObjectArray noOffsetRangeCheck=new ObjectObjectArray() {
		public Object invoke(Object[] args) {
			return args[1];
		}
	};
}
