package com.privotix.minerworld;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 13: J35 furnace and totem, J36 refining, J37 sealed and locked ores. */
@RunWith(RobolectricTestRunner.class)
public class StructureTest extends GameHarness {

    /** Play in the mine with the first pick in hand, the tutorial closed. */
    private void playInMine() throws Exception {
        game.heroSlots[0] = 1;
        toPlay();
        tap(game.x_btn_Imgv);
        call("KeyAreaChange", 3, 0);
        waitMs(1000);
        ticks(150);
    }

    /** Puts the hero in mine structure s, lets him land and presses O. */
    private void openStructure(int s) throws Exception {
        game.OD__hero.x = game.DB.struc_X[3][s] + (game.DB.scaleImgvStruc_X[3][s] - 1) / 2f;
        game.OD__hero.y = game.DB.struc_Y[3][s];
        ticks(30);
        press(game.o_btn_Imgv);
    }

    /** A tap, then the pop-up's touch lock passes. */
    private String log() {
        return game.menu_log_Txtv.getText().toString();
    }

    @Test
    public void furnaceAndTotemAreBuiltAndUpgraded() throws Exception {
        playInMine();
        openStructure(2);
        assertEquals(16, game.scene[2]);
        long[] cost = game.DB.strucNeeds_Num[2];
        assertEquals("Needs : {Stone} 0 / " + cost[0], game.menu_Txtv[2].getText().toString());
        press(game.menu_Imgv[1]); // no stone yet
        assertEquals(game.getString(R.string.notenoughitems), log());
        assertEquals(0, game.lv_Structure[2]);
        game.materials[0][1] = cost[0] + cost[1] + cost[2];
        press(game.menu_Imgv[1]);
        assertEquals(1, game.lv_Structure[2]);
        assertEquals("#1->2", game.menu_Txtv[13].getText().toString()); // the furnace itself
        for (int lv = 2; lv <= 3; lv++) {
            press(game.menu_Imgv[14]);
            press(game.menu_Imgv[1]);
            assertEquals(lv, game.lv_Structure[2]);
        }
        assertEquals(0, game.materials[0][1]);
        // the top level: no upgrade button, the top refine rate
        assertEquals(View.INVISIBLE, game.menu_Imgv[14].getVisibility());
        assertEquals("#1->3", game.menu_Txtv[13].getText().toString());
        press(game.winbtn_Imgv);
        game.materials[0][1] = game.DB.strucNeeds_Num[3][0];
        openStructure(3);
        assertEquals(17, game.scene[2]);
        press(game.menu_Imgv[1]);
        assertEquals(1, game.lv_Structure[3]);
        assertEquals(3, game.scene[2]); // the totem's skills
    }

    @Test
    public void furnaceRefinesOresOverTime() throws Exception {
        game.lv_Structure[2] = 1;
        game.materials[0][3] = 2;
        playInMine();
        openStructure(2);
        press(game.menu_Imgv[2]); // no coal
        assertEquals(game.getString(R.string.notenoughitems), log());
        game.materials[1][2] = 5;
        press(game.menu_Imgv[2]);
        assertEquals("1\n#1\n0", game.menu_Txtv[2].getText().toString());
        assertEquals(4, game.materials[1][2]);
        ticks(10);
        assertEquals(10, game.menu_Bar[2].getProgress());
        ticks(9);
        assertEquals(1, game.materials[1][3]);
        assertEquals(0, game.oresRefining[3]);
        // held, the button repeats after 60 ticks
        touch(game.menu_Imgv[2], MotionEvent.ACTION_DOWN);
        ticks(62);
        touch(game.menu_Imgv[2], MotionEvent.ACTION_UP);
        assertEquals(0, game.materials[0][3]);
        assertEquals(1, game.oresRefining[3]);
    }

    @Test
    public void potionEndsWhileTheFurnaceIsOpen() throws Exception {
        playInMine();
        game.materials[1][0] = 1;
        game.OD__hero.life = 1;
        openStructure(2);
        press(game.menu_potion_Imgv); // closes the furnace and counts down
        assertEquals(View.INVISIBLE, game.menu_Frame.getVisibility());
        press(game.o_btn_Imgv); // the furnace again, while the potion counts down
        assertEquals(16, game.scene[2]);
        ticks(150);
        assertEquals(game.heroMaxLife, game.OD__hero.life);
        assertEquals(0, game.materials[1][0]);
    }

    /** Holds O on the block in front of the hero until it breaks, then lets him stop. */
    private void digFront(int code) throws Exception {
        int x = (int) game.OD__hero.x + 1, y = (int) game.OD__hero.y;
        game.map[y][x] = code;
        touch(game.o_btn_Imgv, MotionEvent.ACTION_DOWN);
        for (int n = 0; game.map[y][x] != 0 && n < 300; n++) ticks(1);
        touch(game.o_btn_Imgv, MotionEvent.ACTION_UP);
        for (int n = 0; game.OD__hero.action != 0 && n < 100; n++) ticks(1);
    }

    /** How many the player owns of what a sealed-ore slot holds: a gem, or an ore of row 0. */
    private long owned(long[] slot) {
        int no = (int) slot[0];
        return slot[2] >= 2 ? game.gems[no / 10][no % 10] : game.materials[0][no];
    }

    /** Opens the first slot with the given button: its content times k is added. */
    private void unseal(View button, int k) {
        long[] slot = game.sealedores[0];
        long before = owned(slot);
        press(button);
        assertEquals(before + k * slot[1], owned(slot));
    }

    @Test
    public void sealedOresAreCollectedAndOpened() throws Exception {
        playInMine();
        game.OD__hero.x = 17; // past the structures, on solid ground
        ticks(30);
        digFront(14);
        digFront(15);
        digFront(14);
        assertEquals(View.VISIBLE, game.sealedores_Imgv.getVisibility());
        press(game.sealedores_Imgv);
        assertEquals(18, game.scene[2]);
        assertEquals("[O] " + game.getString(R.string.taptheore), game.menu_Txtv[2].getText().toString());
        press(game.menu_Imgv[4]); // x2 without 2 shards
        assertEquals(game.getString(R.string.notenoughitems), log());
        unseal(game.menu_Imgv[2], 1);
        press(game.menu_Imgv[6]); // the next one
        game.materials[1][0] = 2;
        unseal(game.menu_Imgv[4], 2);
        assertEquals(0, game.materials[1][0]);
        press(game.menu_Imgv[6]);
        unseal(game.menu_Imgv[3], 2); // through the video
        assertEquals(View.INVISIBLE, game.sealedores_Imgv.getVisibility());
    }
}
