/*
 * Checks DateUtils parsing, time differences and the text formats used by the splash ad check and
 * the lists. The times come from fixed strings or from the current clock.
 */
package com.galvovex.jinrongshibao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    /** The splash shows an ad only when now lies inside its start and end times. */
    @Test
    public void theAdWindowIsMeasuredBetweenParsedTimes() {
        Timestamp start = DateUtils.parseTimestamp("2026-01-01 10:00:00");
        Timestamp end = DateUtils.parseTimestamp("2026-01-01 12:00");
        Timestamp now = DateUtils.parseTimestamp(DateUtils.getCurrentTime());
        // parseTimestamp accepts the form with seconds and the form without. The two times are two
        // hours apart: 2 × 3600 × 1000 = 7,200,000 ms.
        assertEquals(2 * 3600 * 1000L, DateUtils.getTimeDiff(start, end));
        assertTrue(DateUtils.getTimeDiff(end, now) > 0);
        assertNull(DateUtils.parseTimestamp("soon"));
        // An unparseable string gives null, and a null start makes getTimeDiff return 0 rather
        // than throw.
        assertEquals(0, DateUtils.getTimeDiff(null, now));
    }

    @Test
    public void spansAndPublishTimesReadAsTheListsShowThem() {
        Date from = DateUtils.parseDate("2026-01-01 10:00", "yyyy-MM-dd HH:mm");
        Date to = DateUtils.parseDate("2026-01-03 13:05", "yyyy-MM-dd HH:mm");
        assertEquals("2天3小时5分钟", DateUtils.formatInterval(null, from, to));
        // 185000 ms is 3 minutes 5 seconds, shown as 03:05. A time ten minutes before now reads as
        // minutes ago, while an older timestamp shows only its date.
        assertEquals("03:05", DateUtils.formatTime(185000, "mm:ss"));
        String tenMinutesAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() - 10 * 60000));
        assertEquals("10分钟前", DateUtils.formatPublishTime(tenMinutesAgo));
        assertEquals("2019-05-01", DateUtils.formatPublishTime("2019-05-01 08:00:00"));
    }
}
