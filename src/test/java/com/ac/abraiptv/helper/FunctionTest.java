/*
 * Checks two text helpers of Function: rendering Unix seconds as day/month/year, and rewriting a
 * date string from one pattern into another.
 */
package com.ac.abraiptv.helper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FunctionTest {

    @Test
    public void getDateReadsUnixSecondsAsDayMonthYear() {
        assertEquals("01/01/2030", Function.getDate(1893499200L));
    }

    @Test
    public void formateDateFromstringRewritesGoodTextAndGivesEmptyForBadText() {
        // The text is parsed with the first pattern and printed with the second. Text that does
        // not parse, and null, both give an empty string.
        assertEquals("20:30", Function.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", "2026-12-17 20:30:00"));
        assertEquals("", Function.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", "tonight"));
        assertEquals("", Function.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", null));
    }
}
