/*
 * Checks the relative-time phrases MC7DateTimeAgo gives for a date, measured against the moment
 * the object was constructed. It covers each boundary where the phrase or its count changes.
 */
package com.solmevo.mc7;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

public class MC7DateTimeAgoTest {
    private static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;

    @Test
    public void givesEachPhraseAtItsBounds() {
        long t0, t1;
        MC7DateTimeAgo ago;
        do { // "now" is fixed in the constructor, cut to whole seconds
            t0 = System.currentTimeMillis();
            ago = new MC7DateTimeAgo();
            t1 = System.currentTimeMillis();
        } while (t0 / 1000 != t1 / 1000);
        // The retry loop ensures both clock readings fell in the same second, so truncating t0
        // gives exactly the instant the object holds.
        long now = t0 / 1000 * 1000;
        // Each row is a difference in milliseconds before now and the phrase expected. Counts are
        // floored, so 50 minutes less 1 ms still gives 49 minutes and 24 days gives 3 weeks.
        // Negative differences fall into the first phrase.
        Object[][] cases = {
            {-DAY, "لحظاتی پیش"}, {MIN - 1, "لحظاتی پیش"}, {MIN, "لحظاتی پیش"},
            {2 * MIN, "2 دقیقه پیش"}, {50 * MIN - 1, "49 دقیقه پیش"}, {50 * MIN, "1 ساعت پیش"},
            {90 * MIN, "1 ساعت پیش"}, {24 * HOUR - 1, "23 ساعت پیش"}, {24 * HOUR, "دیروز"},
            {48 * HOUR, "2 روز پیش"}, {7 * DAY, "1 هفته پیش"}, {14 * DAY, "2 هفته پیش"},
            {24 * DAY, "3 هفته پیش"},
        };
        for (Object[] c : cases)
            assertEquals("diff " + c[0], c[1], ago.getTimeAgo(new Date(now - (Long) c[0]), false));
        // With the second argument true, longer spans are counted in months (25 days gives 1, 336
        // days gives 12). With it false, 90 days gives only the ellipsis.
        assertEquals("1 ماه پیش", ago.getTimeAgo(new Date(now - 25 * DAY), true));
        assertEquals("3 ماه پیش", ago.getTimeAgo(new Date(now - 90 * DAY), true));
        assertEquals("12 ماه پیش", ago.getTimeAgo(new Date(now - 336 * DAY), true));
        assertEquals("...", ago.getTimeAgo(new Date(now - 90 * DAY), false));
    }
}
