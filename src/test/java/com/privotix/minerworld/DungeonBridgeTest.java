/*
 * Drives the real game through the forest dungeon and its boss, the cave that opens with key
 * pieces, the cave boss, the sale of the cave coordinates, the bridge builder and the far end of
 * the built bridge. Each test reaches an area with KeyAreaChange, places the hero with spawnAt,
 * and then acts only through touches and ticks from GameHarness. The helpers walk and fight loop
 * over ticks with a fixed cap, so a stuck hero ends the loop and the following assertion fails
 * instead of the test hanging. Preconditions such as lv_Structure, lv_Bridges, materials or map
 * cells are written directly to skip the steps that would earn them.
 */
package com.privotix.minerworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J38 forest, J39 cave entrance, J40 cave boss, J41 Dr Rho, J42 bridge builder, J43 next mine. */
@RunWith(RobolectricTestRunner.class)
public class DungeonBridgeTest extends GameHarness {

    /**
     * Follows toPlay's own pattern: the X tap closes the first tutorial, then a 1000 ms looper
     * wait lets the area change run and 150 ticks let the new area settle.
     */
    private void toArea(int area, int dungeon) throws Exception {
        toPlay();
        tap(game.x_btn_Imgv);
        call("KeyAreaChange", area, dungeon);
        waitMs(1000);
        ticks(150);
    }

    /** Puts the hero there as the game does on a respawn: the -1 cell, then PlayRestart. */
    private void spawnAt(int x, int y) throws Exception {
        // Clears every -1 cell first, so the map holds exactly one -1 cell, the one written next.
        for (int[] row : game.map) for (int c = 0; c < row.length; c++) if (row[c] == -1) row[c] = 0;
        // The map is indexed row first: y, then x.
        game.map[y][x] = -1;
        // Restarts with the area number already loaded, so the hero reappears in the current area
        // at the new cell.
        call("PlayRestart", false, false, game.curAreaNo);
        waitMs(1000);
        ticks(20);
    }

    private void talk(View v) throws Exception {
        tap(v);
        // Steps one tick at a time until dialogue_Str is empty, capped at 600 ticks.
        for (int k = 0; k < 600 && !game.dialogue_Str.isEmpty(); k++) ticks(1);
    }

    private String talkText() {
        return game.talk_Txtv.getText().toString();
    }

    /** Walks (jumping over steps with X) until the hero passes toX. */
    private void walk(View pad, float toX) throws Exception {
        touch(pad, MotionEvent.ACTION_DOWN);
        float last = -1;
        // The sign factor makes one condition serve both pads: with the right pad it runs while
        // toX is right of the hero, with the left pad while toX is left of it.
        for (int k = 1; k < 1500 && (toX - game.OD__hero.x) * (pad == game.rightbtn_Imgv ? 1 : -1) > 0; k++) {
            ticks(1);
            // Progress is checked only on every 10th tick.
            if (k % 10 > 0) continue;
            // An x unchanged over 10 ticks means the hero is blocked, so X is held for 15 ticks to
            // jump the step.
            if (game.OD__hero.x == last) {
                touch(game.x_btn_Imgv, MotionEvent.ACTION_DOWN);
                ticks(15);
                touch(game.x_btn_Imgv, MotionEvent.ACTION_UP);
            }
            last = game.OD__hero.x;
        }
        // The 30 ticks after release let the hero come to a stop before the caller acts.
        touch(pad, MotionEvent.ACTION_UP);
        ticks(30);
    }

    /** Fights the boss objNo with the weapon hand until it is dead or the hero is. */
    private void fight(int boss) throws Exception {
        tap(game.switching_Imgv);
        // Ends when bossInfo[0] reads 0, which the tests assert after a kill, when the hero's life
        // is 0, or after 150 rounds.
        for (int k = 0; k < 150 && game.bossInfo[0] != 0 && game.OD__hero.life > 0; k++) {
            ObjectData b = null;
            // If several appearing objects share the objNo, the last one in the array is the
            // target.
            for (ObjectData o : game.OD__object) if (o.appear && o.objNo == boss) b = o;
            // Aims at the boss's middle: its x plus half its width. With no boss found dx is 0 and
            // the hero swings where it stands.
            float dx = b == null ? 0 : b.x + b.scale_X / 2 - game.OD__hero.x;
            // Farther than 1.5 blocks, the hero steps toward the boss for 6 ticks; nearer, it
            // swings.
            if (Math.abs(dx) > 1.5f) {
                View pad = dx > 0 ? game.rightbtn_Imgv : game.leftbtn_Imgv;
                touch(pad, MotionEvent.ACTION_DOWN);
                ticks(6);
                touch(pad, MotionEvent.ACTION_UP);
            } else {
                // Setting dir directly makes the swing face the boss even after a step overshot
                // it; a dx of exactly 0 faces left.
                game.OD__hero.dir = dx > 0 ? 1 : -1;
                touch(game.o_btn_Imgv, MotionEvent.ACTION_DOWN);
                ticks(2);
                touch(game.o_btn_Imgv, MotionEvent.ACTION_UP);
                ticks(10);
            }
        }
    }

    @Test
    public void forestFromTheMineToTheBridge() throws Exception {
        toArea(3, 0);
        spawnAt(game.DB.struc_X[3][4] + 2, game.DB.struc_Y[3][4] + 2);
        // With the structure at level 0 the O tap leaves the hero in area 3; raised to 1, the same
        // tap enters area 6, dungeon 0.
        game.lv_Structure[4] = 0;
        tap(game.o_btn_Imgv);
        waitMs(1000);
        assertEquals(3, game.curAreaNo);
        game.lv_Structure[4] = 1;
        tap(game.o_btn_Imgv);
        waitMs(1000);
        ticks(20);
        assertEquals(6, game.curAreaNo);
        assertEquals(0, game.curDungeonNo);
        assertTrue(game.area_Txtv.getText().toString().contains(game.getString(R.string.dun_name00)));

        // bossInfo[1] and [2] hold the boss cell's x and y; the cell holds -15 before the fight
        // and 0 after it.
        int bx = game.bossInfo[1], by = game.bossInfo[2];
        assertEquals(-15, game.map[by][bx]);
        // Eight columns left of the boss cell and one row above it.
        spawnAt(bx - 8, by - 1);
        fight(15);
        assertEquals(0, game.bossInfo[0]);
        assertEquals(0, game.map[by][bx]);

        ticks(30);
        tap(game.switching_Imgv);
        // After the second switching tap, the hero walks past the structure; the O tap then enters
        // area 7 and sets lv_Bridges[1] to 1.
        walk(game.rightbtn_Imgv, game.DB.struc_X[6][0] + 1.2f);
        tap(game.o_btn_Imgv);
        waitMs(1000);
        ticks(20);
        assertEquals(7, game.curAreaNo);
        assertEquals(1, game.lv_Bridges[1]);
        assertTrue(game.area_Txtv.getText().toString().contains(game.getString(R.string.bridge_name01)));
    }

    @Test
    public void caveOpensWithKeyPieces() throws Exception {
        toArea(3, 0);
        spawnAt(game.DB.struc_X[3][5] + 1, game.DB.struc_Y[3][5] + 1);
        assertEquals(View.VISIBLE, game.structureEffect_Imgv[5].getVisibility());
        // With no key pieces the structure stays at level 0 and the log starts with the needs
        // text.
        tap(game.o_btn_Imgv);
        assertEquals(0, game.lv_Structure[5]);
        assertTrue(game.log_Txtv.getText().toString().startsWith(game.getString(R.string.needs)));

        // Five pieces: opening spends 3, leaving 2, which the key counter on the pad shows.
        game.materials[0][0] = 5;
        tap(game.o_btn_Imgv);
        assertEquals(1, game.lv_Structure[5]);
        assertEquals(2, game.materials[0][0]);
        assertTrue(game.pad_Key_Txtv.getText().toString().endsWith("2"));
        // A second O tap enters area 6, dungeon 1, with music 2.
        tap(game.o_btn_Imgv);
        waitMs(1000);
        ticks(20);
        assertEquals(6, game.curAreaNo);
        assertEquals(1, game.curDungeonNo);
        assertEquals(2, game.musicNo);
        assertTrue(game.area_Txtv.getText().toString().contains(game.getString(R.string.dun_name01)));
    }

    @Test
    public void caveBossFightClearsTheCave() throws Exception {
        toArea(3, 0);
        game.lv_Structure[5] = 1;
        call("KeyAreaChange", 6, 1);
        waitMs(1000);
        ticks(20);
        // Equips weapon 5 in the weapon slot at level 1 with 500 durability for the fight.
        game.heroSlots[1] = 5;
        game.lv_Equipment[1][5] = 1;
        game.equipmentCurDurability[1][5] = 500;
        int bx = game.bossInfo[1], by = game.bossInfo[2];
        // Carves two open rows at by+8 and by+9 over a solid row at by+10, from bx+4 to bx+8.
        for (int x = bx + 4; x <= bx + 8; x++) { // the random cave: a clear walk into the arena
            game.map[by + 8][x] = 0;
            game.map[by + 9][x] = 0;
            if (game.map[by + 10][x] < 1) game.map[by + 10][x] = 1;
        }
        spawnAt(bx + 4, by + 8);
        // Walking toward the arena starts the fight: bossInfo[0] turns negative, the boss bar
        // shows, music 3 plays.
        walk(game.rightbtn_Imgv, bx + 7.5f);
        assertTrue(game.bossInfo[0] < 0);
        assertEquals(View.VISIBLE, game.boss_Life_Bar.getVisibility());
        assertEquals(98, game.boss_Life_Bar.getProgress());
        assertEquals(3, game.musicNo);

        fight(14);
        assertEquals(0, game.bossInfo[0]);
        assertEquals(View.INVISIBLE, game.boss_Life_Bar.getVisibility());
        // The cave closes again once its boss is dead.
        assertEquals(0, game.lv_Structure[5]);
        assertTrue(game.effectTimer > 0);
        // After 150 ticks the reward has arrived: 2 sealed ores, the log line, and music back to
        // 2.
        ticks(150);
        assertEquals(2, game.sealedores[0][2]);
        assertEquals("+ {" + game.getString(R.string.sealedore) + "}", game.log_Txtv.getText().toString());
        assertEquals(2, game.musicNo);
    }

    @Test
    public void drRhoSellsTheCaveCoordinates() throws Exception {
        toArea(3, 0);
        call("KeyAreaChange", 1, 0);
        waitMs(1000);
        game.lv_Village[5] = 1;
        spawnAt(17, 9);
        talk(game.o_btn_Imgv);
        // The O tap opens the talk; scene[2] reads -5 while it is up.
        assertEquals(-5, game.scene[2]);
        talk(game.leftbtn_Imgv);
        assertTrue(talkText().endsWith(game.getString(R.string.notenoughitems)));
        tap(game.x_btn_Imgv);

        // Nine pieces: the purchase spends 8, leaving 1.
        game.materials[0][0] = 9;
        talk(game.o_btn_Imgv);
        talk(game.leftbtn_Imgv);
        assertTrue(game.drRhoOnOff);
        assertEquals(1, game.materials[0][0]);
        // The coordinates in the text are dungeonInfo's values plus one: a stored column 20 shows
        // as 21.
        String at = "( " + (game.dungeonInfo[0][1] + 1) + " , " + (game.dungeonInfo[0][2] + 1) + " )";
        assertTrue(talkText().contains(at));
    }

    @Test
    public void bridgeBuilderBuildsThenGivesTheRecipe() throws Exception {
        toArea(7, 0);
        game.lv_Bridges[1] = 1;
        spawnAt(5, 7);
        talk(game.o_btn_Imgv);
        talk(game.leftbtn_Imgv);
        assertTrue(talkText().endsWith(game.getString(R.string.notenoughitems)));
        tap(game.x_btn_Imgv);

        // Thirty of materials[1][3]: building spends them all, and the reloaded area is 54 columns
        // wide.
        game.materials[1][3] = 30;
        talk(game.o_btn_Imgv);
        tap(game.leftbtn_Imgv);
        waitMs(1000);
        ticks(20);
        assertEquals(2, game.lv_Bridges[1]);
        assertEquals(0, game.materials[1][3]);
        assertEquals(54, game.map[0].length);

        spawnAt(5, 7);
        talk(game.o_btn_Imgv);
        talk(game.leftbtn_Imgv);
        tap(game.leftbtn_Imgv);
        // The second talk gives the recipe only, so lv_Equipment[2][2] stays 0.
        assertEquals(0, game.lv_Equipment[2][2]);
        assertTrue(game.log_Txtv.getText().toString().startsWith("+ {" + game.getString(R.string.recipe)));
    }

    @Test
    public void farEndOfTheBuiltBridgeOpensTheNextMine() throws Exception {
        toPlay();
        tap(game.x_btn_Imgv);
        game.lv_Bridges[1] = 2;
        call("KeyAreaChange", 7, 0);
        waitMs(1000);
        ticks(20);
        // the far end stands on the far bank, past the water
        assertEquals(16, game.map[10][game.DB.struc_X[7][5] + 1]);
        walk(game.rightbtn_Imgv, game.DB.struc_X[7][5] + 1.5f);
        // The O tap opens scene 27 with lv_Mines[2] already 1; menu 2 closes it and the mine stays
        // open.
        tap(game.o_btn_Imgv);
        waitMs(300);
        assertEquals(27, game.scene[2]);
        assertEquals(1, game.lv_Mines[2]);
        tap(game.menu_Imgv[2]);
        assertEquals(0, game.scene[2]);
        assertEquals(1, game.lv_Mines[2]);

        // Opening the scene again and taking menu 1 travels to mine 2, arriving in area 3.
        tap(game.o_btn_Imgv);
        waitMs(300);
        tap(game.menu_Imgv[1]);
        waitMs(1000);
        ticks(20);
        assertEquals(2, game.curMineNo);
        assertEquals(3, game.curAreaNo);
    }
}
