/*
 * Checks how AdConfig parses one comma-separated line. The first six numbers fill the count fields
 * in order, the seventh is lower-cased into adType and the eighth becomes placement.
 */
package com.hd.blackwallpaper.blackwallpapers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdConfigTest {

    /**
     * Compares the six numeric fields in the same order as the line, so counts must hold at least
     * six values.
     */
    private static void assertFields(AdConfig line, long... counts) {
        assertEquals(counts[0], line.minCount);
        assertEquals(counts[1], line.maxCount);
        assertEquals(counts[2], line.startCount);
        assertEquals(counts[3], line.endCount);
        assertEquals(counts[4], line.interval);
        assertEquals(counts[5], line.limit);
    }

    @Test
    public void theCommentsExampleGivesTheValuesItNames() {
        AdConfig line = new AdConfig("0, 5, 2, 10, 3, 4, SomeNet, abc");
        assertFields(line, 0, 5, 2, 10, 3, 4);
        assertEquals("somenet", line.adType);
        assertEquals("abc", line.placement);
    }

    @Test
    public void fewerThanEightFieldsGiveZerosAndAnIntervalBelowOneBecomesOne() {
        AdConfig line = new AdConfig("0, 5, 2, 10, 3, 4, SomeNet");
        assertFields(line, 0, 0, 0, 0, 0, 0);
        assertEquals("", line.adType);
        assertEquals("", line.placement);

        // Apart from the zero interval, this line is complete, and its 0 is raised to 1.
        assertEquals(1, new AdConfig("0, 5, 2, 10, 0, 4, SomeNet, abc").interval);
    }
}
