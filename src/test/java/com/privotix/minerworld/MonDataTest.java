/*
 * Plain JUnit checks on a fresh MonData instance, run without Robolectric. They cover table
 * shapes, the AI tables' rules, and the book-page and drop entries. The shape test walks every
 * non-static declared field by reflection, so a newly added table is checked without editing the
 * test; only mon_MoreAct is skipped. The other two tests index the tables as [mine][objNo], which
 * needs the shape the first test pins.
 */
package com.privotix.minerworld;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import org.junit.Test;

/** The monster-table rules that spawning, the AI ticks and the monster book rest on. */
public class MonDataTest {

    /**
     * JUnit builds a new test-class instance for each test method, so each test reads its own
     * MonData.
     */
    private final MonData nd = new MonData();

    /** [mine][objNo] tables: one row per mine 0..11 (book pages, lib_Monster), objNo 0..15 in each. */
    @Test
    public void everyTableHasEveryMineAndMonster() throws Exception {
        for (Field f : MonData.class.getDeclaredFields()) {
            // mon_MoreAct is a flat ten-entry array, pinned in full by the AI test, so it has no
            // [mine][objNo] shape to check.
            if (Modifier.isStatic(f.getModifiers()) || f.getName().equals("mon_MoreAct")) continue;
            Object t = f.get(nd);
            // A three-level field holds several [mine][objNo] tables under its first index, and
            // each one is checked. Any other field is treated as a single table.
            Object[] tables = f.getType() == int[][][].class ? (Object[]) t : new Object[]{t};
            for (Object table : tables) {
                assertEquals(f.getName(), 12, Array.getLength(table));
                for (int m = 0; m < 12; m++) assertEquals(f.getName(), 16, Array.getLength(Array.get(table, m)));
            }
        }
        // The minimums cover the highest first indexes the AI test reads: mon_EventNextAct[8] and
        // mon_FromNextAct[6].
        assertTrue(nd.mon_EventNextAct.length >= 9 && nd.mon_FromNextAct.length >= 7);
    }

    /** §1.4: no monster freezes, flips every tick, floats for good or shows an empty sprite. */
    @Test
    public void aiTablesKeepEveryMonsterMoving() throws Exception {
        assertArrayEquals(new int[]{2, 1, 0, 3, 0, 0, 4, 0, 6, 5}, nd.mon_MoreAct);
        for (int m = 0; m < 12; m++) {
            // Only objNo 0 to 2 are checked here, and none of them may use action mode 2.
            for (int o = 0; o < 3; o++) assertNotEquals(2, nd.mon_ActMode[m][o]);
            // Delta 0 means objNo 2 must have exactly zero gravity in every mine.
            assertEquals(0, nd.mon_Gravity[m][2], 0);
            // The monster entries start at objNo 3, so the per-monster rules run over 3 to 15.
            for (int o = 3; o < 16; o++) {
                int mode = nd.mon_ActMode[m][o], first = nd.mon_1stAct[m][o];
                assertTrue(Arrays.asList(0, 1, 3, 6, 8, 9).contains(first));
                assertTrue(nd.mon_EventNextAct[7][m][o] == 0 || nd.mon_EventNextAct[7][m][o] == 1);
                // A mode-1 monster starts with action 0, and its event-8 next action must be 6 or
                // -6.
                if (mode == 1) {
                    assertEquals(0, first);
                    assertEquals(6, Math.abs(nd.mon_EventNextAct[8][m][o]));
                }
                // In mode -1, entries 1, 2, 3 and 5 must be one of 1, 2, 4 or 5, and entries 4 and
                // 6 must fall in 1 to 6.
                if (mode == -1) {
                    for (int k : new int[]{1, 2, 3, 5})
                        assertTrue(Arrays.asList(1, 2, 4, 5).contains(nd.mon_FromNextAct[k][m][o]));
                    for (int k : new int[]{4, 6})
                        assertTrue(nd.mon_FromNextAct[k][m][o] >= 1 && nd.mon_FromNextAct[k][m][o] <= 6);
                }
                assertTrue(nd.mon_CoolStop[m][o] >= 1 && nd.mon_CoolWalk[m][o] >= 1);
                // The cooldowns must be at least 1 and the near-attack cooldown at least 6; full
                // life must be positive.
                assertTrue(nd.mon_CoolFarAtk[m][o] >= 1 && nd.mon_CoolNearAtk[m][o] >= 6);
                assertTrue(nd.mon_FulHp[m][o] > 0);
                // Every field whose name starts with mon_ani_ is read as int[][], and its entry
                // must be non-zero for each monster.
                for (Field f : MonData.class.getDeclaredFields())
                    if (f.getName().startsWith("mon_ani_")) assertNotEquals(0, ((int[][]) f.get(nd))[m][o]);
            }
        }
    }

    /** Book pages list one run of objNo from 3 (DB.PageMin[2]); drops are materials[0|1][0..13]. */
    @Test
    public void bookPagesAndDropsPointAtRealEntries() {
        // Mine 0 has no book goals at all.
        assertEquals(0, Arrays.stream(nd.lib_MonGoal[0]).sum());
        for (int m = 1; m < 12; m++) {
            // The scan needs zeros at objNo 0 to 2, then one unbroken run of positive goals, each
            // with a name and an icon, then zeros to 15. Goals 0,0,0,4,4,0… stop the run at o = 5,
            // so entries 5 to 15 must all be zero. o > 3 needs a run of at least one monster.
            int o = 0;
            while (o < 3) assertEquals(0, nd.lib_MonGoal[m][o++]);
            while (o < 16 && nd.lib_MonGoal[m][o] > 0) {
                assertNotEquals(0, nd.monName[m][o]);
                assertNotEquals(0, nd.ic_MonImg[m][o++]);
            }
            assertTrue(o > 3);
            while (o < 16) assertEquals(0, nd.lib_MonGoal[m][o++]);
            // A drop names materials row 0 or 1 and an item index from 0 to 13.
            for (o = 3; o < 16; o++) {
                assertTrue(nd.mon_Item_ref[m][o] == 0 || nd.mon_Item_ref[m][o] == 1);
                assertTrue(nd.mon_Item_no[m][o] >= 0 && nd.mon_Item_no[m][o] <= 13);
            }
        }
    }
}
