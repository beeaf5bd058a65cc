/*
 * Holds input selection strings and channel numbers for picking a source. Each query starts with a
 * ? and sits beside its plain form.
 */
package com.evvato.duet.routers.snapi.constants;

public interface SourceSelectSNAPIConstants
{
	public final static String GETINPUTSOURCE_CM = "?INPUT";
	/**
	 * INPUT is a prefix of every other plain string here except CYCLESELECT, so a startsWith check
	 * for it must come last.
	 */
	public final static String SETINPUTSOURCE_CM = "INPUT";

	public final static String GETINPUTCOUNT_CM = "?INPUTCOUNT";
	public final static String GETINPUTPROPERTY_CM = "?INPUTPROPERTY";
	public final static String GETINPUTPROPERTIES_CM = "?INPUTPROPERTIES";
	public final static String GETINPUTSELECT_CM = "?INPUTSELECT";

	public final static String INPUTCOUNT_CM = "INPUTCOUNT";
	public final static String INPUTPROPERTY_CM = "INPUTPROPERTY";
	public final static String INPUTPROPERTIES_CM = "INPUTPROPERTIES";
	public final static String INPUTSELECT_CM = "INPUTSELECT";
	public final static String CYCLEINPUTSELECT_CM = "CYCLESELECT";

	public final static String GETINPUTGROUPSELECT_CM = "?INPUTGROUPSELECT";
	public final static String INPUTGROUPSELECT_CM = "INPUTGROUPSELECT";

	/**
	 * The sources run from 30 through 39 in declaration order, so subtracting 30 gives a
	 * zero-based slot; for example, 34 gives 4 for TAPE1.
	 */
	public final static int SETINPUTSOURCETV1_CH = 30;
	public final static int SETINPUTSOURCEVIDEO1_CH = 31;
	public final static int SETINPUTSOURCEVIDEO2_CH = 32;
	public final static int SETINPUTSOURCEVIDEO3_CH = 33;
	public final static int SETINPUTSOURCETAPE1_CH = 34;
	public final static int SETINPUTSOURCETAPE2_CH = 35;
	public final static int SETINPUTSOURCECD1_CH = 36;
	public final static int SETINPUTSOURCETUNER1_CH = 37;
	public final static int SETINPUTSOURCEPHONO1_CH = 38;
	public final static int SETINPUTSOURCEAUXILIARY1_CH = 39;
	public final static int CYCLEINPUTSOURCE_CH = 196;
}
