/*
 * Checks that the resource ids and array sizes in MainDataBase fit the ways the game reads them.
 * The game indexes these tables without bounds checks, so a short row here would otherwise only
 * fail at runtime. The decodes helper turns each id into a bitmap, and the frames helper loads
 * each id as a drawable. The three tests then cover start-up resources, animation frames, and the
 * lengths the game's loops rely on. Native graphics mode lets BitmapFactory decode real pixels, so
 * a null result means the image itself is broken.
 */
package com.privotix.minerworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The tables hold together where MainActivity indexes them without checks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainDataBaseTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own table object and
     * Resources handle.
     */
    private final MainDataBase db = new MainDataBase();
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    private void decodes(int... ids) {
        // A null from decodeResource fails with the resource's entry name as the message, so the
        // report names the bad image rather than a bare number.
        for (int id : ids) assertNotNull(res.getResourceEntryName(id), BitmapFactory.decodeResource(res, id));
    }

    private void frames(int[]... rows) {
        // getDrawable throws on an id it cannot resolve, so a bad frame fails even though
        // assertNotNull rarely fires.
        for (int[] row : rows) for (int id : row) assertNotNull(res.getDrawable(id, null));
    }

    @Test
    public void startUpReadsResolve() {
        // Data_Set_Before: all 28 names become emoticon keys for bitmaps that are scaled
        Set<String> keys = new HashSet<>();
        // Two rows of 14 names go into a set. A name repeated anywhere leaves fewer than 28 keys,
        // which catches duplicate emoticon keys.
        for (int r = 0; r < 2; r++) {
            for (int i = 0; i < 14; i++) keys.add(res.getString(db.matName[r][i]));
            decodes(db.ic_MatImg[r]);
        }
        assertEquals(28, keys.size());
        // Sound_Set: every track opens, each has a volume
        for (int id : db.bgMusic) assertNotNull(res.openRawResource(id));
        // bgmVol must be at least as long as bgMusic, so that indexing volumes by track number
        // stays in bounds.
        assertTrue(db.bgMusic.length >= 4 && db.bgmVol.length >= db.bgMusic.length);
        // DataLoad: durability defaults and caps, and divisors of the durability bars
        assertEquals(3, db.equipMaxDur.length);
        // Each of the 3 slots needs 16 caps, and every cap must be at least 1 because it is used
        // as the divisor of a durability bar.
        for (long[] slot : db.equipMaxDur) {
            assertEquals(16, slot.length);
            for (long d : slot) assertTrue(d >= 1);
        }
        // tiled through BitmapFactory + createScaledBitmap
        decodes(db.mineBG);
        decodes(db.mineBG_Soil);
        decodes(db.mineBG_Rock);
        decodes(db.mineBS);
    }

    @Test
    public void animationFramesResolve() {
        // Only row 1 of bgObj_ani_act00_1 is loaded later; here rows 0 and 1 of the equipment
        // animation are covered.
        frames(db.hero_ani_act00_1, db.extra_ani_act01_1, db.equip_ani_act00_1[0], db.equip_ani_act00_1[1]);
        // Columns 2 and 3 of each NPC row hold drawable ids; the other columns are not resources.
        for (int[] npc : db.NPC_Info) frames(new int[]{npc[2], npc[3]});
        for (int[][] t : new int[][][]{db.strucEff_ani, db.effImg, db.dmgEffImg, db.blockFrag_ani, db.bulImg, db.monbulImg}) frames(t);
        frames(db.bgObj_ani_act00_1[1]);
        for (int e = 0; e < 4; e++) {
            // For each of the four effects there must be a duration per frame. For example, 5
            // frames with only 4 durations would fail.
            assertTrue(db.effDuration[e].length >= db.effImg[e].length);
            assertTrue(db.strucEff_ani_duration[e].length >= db.strucEff_ani[e].length);
        }
    }

    @Test
    public void shapesTheLoopsAssume() {
        assertEquals(16, db.hero_ani_act00_1.length);
        assertEquals(16, db.bul_W.length);
        // mines 1..11: portal lists, bridges, gems, Techne's details
        for (int[] t : new int[][]{db.ic_Mine, db.ic_Bridge, db.bridgeName, db.mineName, db.mineHardness, db.mineSpecialOre})
            assertEquals(12, t.length);
        assertEquals(12, db.ic_Lib_GemsImg.length);
        assertEquals(12, db.lib_GemsGoal.length);
        assertEquals(12, db.mineOreType.length);
        // Mine numbers run from 1 to 11, so they index the 12-long mine tables and never use slot
        // 0.
        for (int m : db.mineOrder) assertTrue(m > 0 && m < 12);
        // areas 0..7: every structure table row covers strucNum of its area
        int[] least = {0, 18, 0, 6, 8, 5, 5, 6};
        // The least array sets a floor on structures per area. Every per-structure row must then
        // reach that area's strucNum.
        for (int a = 0; a < 8; a++) {
            assertTrue(db.strucNum[a] >= least[a]);
            for (int[] row : new int[][]{db.struc_X[a], db.struc_Y[a], db.scaleImgvStruc_X[a], db.scaleImgvStruc_Y[a], db.extraStrucImg[a]})
                assertTrue(row.length >= db.strucNum[a]);
            assertTrue(db.strucUsage[a].length >= db.strucNum[a]);
        }
        // Page 11 is opened when the pocket fills, so at least 12 pages are needed. The
        // strucNum[5]-3 bound covers the training-area pages as well.
        assertTrue(db.tutorialImg.length >= Math.max(12, db.strucNum[5] - 3)); // the full-pocket page is 11
        assertTrue(db.TrainingAreaMsg.length >= db.strucNum[5]);
        // missions and trophies share 24 scroll rows; trophies 0..13 are counted by GetItem
        assertTrue(db.missionNum[0] >= 17 && db.missionNum[0] <= 24 && db.missionNum[1] >= 14 && db.missionNum[1] <= 24);
        // Missions use up to 24 scroll rows; each shown mission needs a goal and a follow-up
        // entry.
        assertTrue(db.missionGoal.length >= db.missionNum[0] && db.missionNext.length >= db.missionNum[0]);
        // Each trophy has three tiers of goals.
        for (int t = 0; t < db.missionNum[1]; t++) assertEquals(3, db.trophyGoal_num[t].length);
        for (int[] t : new int[][]{db.ach_SubmitId, db.achTitleTxt, db.achTxt, db.ic_Ach}) assertEquals(24, t.length);
        // village buildings, skills (lv_Skills and the scroll rows)
        for (int[] t : new int[][]{db.ic_VillageBuilding, db.villageBuildingName, db.villageBuildingNeedBuilding})
            assertEquals(db.strucNum[1], t.length);
        // There is one price per village building, matching the strucNum[1] building count.
        assertEquals(db.strucNum[1], db.villageBuildingPrice.length);
        assertTrue(db.ic_Skill[1].length >= 4 && db.ic_Skill[2].length >= 2);
        for (int t = 0; t < 3; t++) assertTrue(db.ic_Skill[t].length <= 10 && db.skillName[t].length == db.ic_Skill[t].length);
        // The passive skill tables must cover every passive icon, because they are indexed by the
        // same skill number.
        assertTrue(db.psv_Needs_no.length >= db.ic_Skill[1].length && db.psvUpg.length >= db.ic_Skill[1].length);
        // collections: on every page the positive goals are the run PageMin .. PageMin+count-1
        int[][][] goals = {db.lib_EquipGoal, db.lib_MatGoal, null, db.lib_GemsGoal};
        for (int b : new int[]{0, 1, 3}) {
            assertEquals(goals[b].length, db.PageMin[b].length);
            // n counts the positive goals on page p, and entries PageMin to PageMin+n-1 must all
            // be positive. For example, goals {0,5,3,0} with PageMin 1 give n=2, and indexes 1 and
            // 2 are checked.
            for (int p = 0; p < goals[b].length; p++) {
                int n = 0;
                for (int g : goals[b][p]) if (g > 0) n++;
                for (int c = db.PageMin[b][p]; c < db.PageMin[b][p] + n; c++) assertTrue(goals[b][p][c] > 0);
            }
        }
        // furnace and totem: a cost and a refine count for every level
        assertTrue(db.strucImg[3].length <= 4);
        // For the furnace (2) and the totem (3), each level needs a cost entry. The totem has at
        // most 4 levels.
        for (int b = 2; b <= 3; b++) assertTrue(db.strucNeeds_Num[b].length >= db.strucImg[b].length);
        // There must be a refine count for each furnace level.
        assertTrue(db.refineNum.length >= db.strucImg[2].length);
    }
}
