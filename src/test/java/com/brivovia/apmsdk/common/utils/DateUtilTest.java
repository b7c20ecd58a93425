/*
 * Checks that DateUtil.format and DateUtil.parse follow the given pattern in both directions.
 */
package com.brivovia.apmsdk.common.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateUtilTest {

    @Test
    public void formatsAndParsesPerPattern() throws Exception {
        // Calendar months are zero-based, so JANUARY is 0. The date is built in the default time
        // zone, which format and parse are expected to share.
        Date d = new GregorianCalendar(2020, Calendar.JANUARY, 2, 3, 4, 5).getTime();
        assertEquals("2020-01-02 03:04:05", DateUtil.format(d, "yyyy-MM-dd HH:mm:ss"));
        assertEquals("2020-01-02", DateUtil.format(d, "yyyy-MM-dd"));
        assertEquals(d, DateUtil.parse("2020-01-02 03:04:05", "yyyy-MM-dd HH:mm:ss"));
        assertEquals(new GregorianCalendar(2020, Calendar.JANUARY, 2).getTime(),
                DateUtil.parse("2020-01-02", "yyyy-MM-dd"));
    }
}
