/*
 * Named integer codes for NetLinx value types; the class holds only these public constants, so a
 * type number can be written by name instead of as a literal.
 */
package com.evvato.itgCommon.moduleCommon.netlinxUtils.adapter.encoding;

public class NetLinxDataType {

    public static final int CHAR        = 1;
    public static final int WCHAR       = 2;
    public static final int INTEGER     = 3;
    public static final int SINTEGER    = 4;
    public static final int LONG        = 5;
    public static final int SLONG       = 6;
    public static final int FLOAT       = 7;
    public static final int DOUBLE      = 9;
    public static final int STRING      = 10;
    public static final int WSTRING     = 11;

}
