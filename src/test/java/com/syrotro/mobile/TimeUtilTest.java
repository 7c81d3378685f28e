/*
 * Checks TimeUtil's two relative-time formats against timestamps a given number of seconds in the
 * past. The test builds each timestamp with the same pattern TimeUtil is given. The offsets are
 * padded by a few seconds or a minute past each unit, so the time that passes during the test
 * cannot move an answer across a boundary.
 */
package com.syrotro.mobile;

import static org.junit.Assert.assertEquals;

import com.syrotro.mobile.utils.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    /**
     * Formats now minus the given seconds in the default time zone, for example 30 gives the time
     * 30 seconds ago.
     */
    static String ago(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - seconds * 1000));
    }

    @Test
    public void listsShowHowLongAgo() {
        assertEquals("刚刚", TimeUtil.getTimeDifference(ago(2)));
        assertEquals("30秒前", TimeUtil.getTimeDifference(ago(30)));
        // 5 minutes 10 seconds shows as "5分钟前": the seconds are dropped, not rounded.
        assertEquals("5分钟前", TimeUtil.getTimeDifference(ago(5 * 60 + 10)));
        assertEquals("59分钟前", TimeUtil.getTimeDifference(ago(59 * 60 + 30)));
        assertEquals("3小时前", TimeUtil.getTimeDifference(ago(3 * 3600 + 60)));
        assertEquals("2天前", TimeUtil.getTimeDifference(ago(2 * 86400 + 60)));
        // 15 days falls past the day range and is shown as "两周前".
        assertEquals("两周前", TimeUtil.getTimeDifference(ago(15 * 86400)));
        // getDateDifferentValue has its own wording: 25 hours gives "1天前" and 70 minutes gives
        // "1小时前".
        assertEquals("1天前", TimeUtil.getDateDifferentValue(ago(25 * 3600)));
        assertEquals("1小时前", TimeUtil.getDateDifferentValue(ago(70 * 60)));
        assertEquals("14 小时", TimeUtil.getDateDifferentValue(ago(15 * 3600 + 60)));
        String lastYear = ago(400 * 86400L + 3600);
        // A timestamp over a year old is returned unchanged instead of as a relative time.
        assertEquals(lastYear, TimeUtil.getTimeDifference(lastYear));
    }
}
