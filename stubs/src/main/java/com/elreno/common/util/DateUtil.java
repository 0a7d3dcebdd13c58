package com.elreno.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the date helper of the common library, which can't be had here.
 */
public final class DateUtil {

    private DateUtil() {
    }

    public static String dateToStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
