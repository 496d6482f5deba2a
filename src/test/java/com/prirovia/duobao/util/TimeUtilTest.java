/*
 * Checks that TimeUtil.formatTime uses the 24-hour clock with milliseconds. A local time of
 * 15:04:05 and 6 ms must format as "15:04:05 006", keeping the afternoon hour.
 */
package com.prirovia.duobao.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class TimeUtilTest {

    @Test
    public void afternoonTimesKeepTheirHour() {
        Calendar afternoon = Calendar.getInstance();
        // The calendar uses the default time zone, so the time is formatted back in the same zone.
        afternoon.set(2026, Calendar.MARCH, 4, 15, 4, 5);
        afternoon.set(Calendar.MILLISECOND, 6);
        assertEquals("15:04:05 006", TimeUtil.formatTime(afternoon.getTimeInMillis()));
    }
}
