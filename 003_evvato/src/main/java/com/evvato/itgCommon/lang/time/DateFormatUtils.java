package com.evvato.itgCommon.lang.time;

import java.util.Date;

/**
 * commons-lang's DateFormatUtils plus the library's own date format.
 */
public class DateFormatUtils extends org.apache.commons.lang.time.DateFormatUtils {

    private static final String ITG_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String itgFormat(Date date) {
        return format(date, ITG_FORMAT);
    }
}
