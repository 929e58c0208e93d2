/*
 * Plain JUnit checks of MainDataCompute's number formatting and overflow clamping on fixed inputs,
 * with no Android runtime needed.
 */
package com.privotix.minerworld;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The number rules that the money, timer, durability and table texts of the game rest on. */
public class MainDataComputeTest {

    private final MainDataCompute dc = new MainDataCompute();

    @Test
    public void valueStrGroupsPadsAndMarksCutDigits() {
        assertEquals("0", dc.ValueStr(0, 3));
        assertEquals("999", dc.ValueStr(999, 3));
        // The second argument caps how many groups are shown. Here 567 is cut off and marked "..",
        // while inner groups are padded to three digits.
        assertEquals("1m234k..", dc.ValueStr(1234567, 2));
        // Nothing nonzero is cut, so there is no "..", and the middle group still pads to "005".
        assertEquals("1m005k", dc.ValueStr(1005000, 2));
        assertEquals("1k050", dc.ValueStr(1050, 3));
        assertEquals("2g000m..", dc.ValueStr(2000000001L, 2));
        assertEquals("9e..", dc.ValueStr(Long.MAX_VALUE, 1));
    }

    @Test
    public void timeStrCutsToSecondsAndDropsHigherDigits() {
        // 90,000,000 ms is 25 hours, and the hours stay at 25 instead of wrapping at 24.
        assertEquals("25:00:00", dc.TimeStr(90000000L, 3));
        // 3,725,999 ms is 1 h 2 min 5.999 s. Two fields keep minutes and seconds, drop the hour,
        // and truncate the fraction.
        assertEquals("02:05", dc.TimeStr(3725999L, 2));
        assertEquals("07", dc.TimeStr(7000, 1));
    }

    @Test
    public void clampsNeverWrapAround() {
        // 10^10 times 10^10 is 10^20, past Long.MAX_VALUE, so the result clamps instead of
        // wrapping negative.
        assertEquals(Long.MAX_VALUE, dc.LongMaxLmtMul(10000000000L, 10000000000L));
        assertEquals(0, dc.LongMaxLmtMul(0, Long.MAX_VALUE));
        // A rate of 30 on 250 gives 75, which is 30 percent.
        assertEquals(75, dc.LongRate(250, 30));
        assertEquals(Long.MAX_VALUE / 100, dc.LongRate(Long.MAX_VALUE, 2));
        assertEquals(Integer.MAX_VALUE, dc.IntMaxLmtAdd(Integer.MAX_VALUE - 5, 10));
        assertEquals(15, dc.IntMaxLmtAdd(5, 10));
        assertEquals(Long.MAX_VALUE, dc.LongMaxLmtAdd(Long.MAX_VALUE - 1, 2));
        assertEquals(40, dc.LongMaxLmt(40, 90));
        assertEquals(30, dc.LongMaxLmt(40, 30));
        assertEquals(249, dc.DurRate(2, 5));
        assertEquals(0, dc.DurRate(200, 1));
    }

    @Test
    public void arrayMaximaStartFromZero() {
        // Both maxima start from 0, so an empty array or one with only negative numbers yields 0.
        assertEquals(3, dc.ArrMaxLen(new int[][] {{1}, {1, 2, 3}, {}}));
        assertEquals(0, dc.ArrMaxLen(new int[0][]));
        assertEquals(7, dc.ArrMaxNum(new int[] {3, 7, -2}));
        assertEquals(0, dc.ArrMaxNum(new int[] {-3, -1}));
    }
}
