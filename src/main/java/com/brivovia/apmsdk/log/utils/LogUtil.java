/*
 * Formats a date as second-precision local text, for example 2020-01-02 03:04:05.
 */
package com.brivovia.apmsdk.log.utils;

import com.brivovia.apmsdk.common.utils.DateUtil;

import java.util.Date;

public class LogUtil {

    public static String formatDate(Date date) {
        return DateUtil.format(date, "yyyy-MM-dd HH:mm:ss");
    }
}
