/*
 * Robolectric tests of getting about: the structure portal, changing mine, and the menu's portal,
 * potion, fever and exit buttons. The helpers bring the game into play in one area, place the hero
 * on a structure, and press buttons. Tests set state directly through public fields such as
 * shards, life, levels and pocket ores. They then check scene codes, the current area and mine,
 * the log text and inventories after enough wait and ticks for transitions to finish.
 */
package com.privotix.minerworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 12: J29 portal, J30 change mine, J31-J33 the menu's portal, potion and fever, J34 exit. */
@RunWith(RobolectricTestRunner.class)
public class PortalTest extends GameHarness {

    /** Play in area a, tutorial closed, hero idle. */
    private void playIn(int a) throws Exception {
        // Tapping X closes the tutorial, so each test starts with the hero idle.
        toPlay();
        tap(game.x_btn_Imgv);
        // Area 5 is where toPlay leaves the game, so no change is needed there. Any other area is
        // entered with KeyAreaChange, followed by a wait and 150 ticks for the move to settle.
        if (a != 5) {
            call("KeyAreaChange", a, 0);
            waitMs(1000);
            ticks(150);
        }
    }

    /** Puts the hero in structure s of the area and lets him land. */
    private void standAt(int s) throws Exception {
        int a = game.curAreaNo;
        // Centres the hero on the structure. With struc_X = 4 and a width of 3, x = 4 + (3 - 1) /
        // 2 = 5.0.
        game.OD__hero.x = game.DB.struc_X[a][s] + (game.DB.scaleImgvStruc_X[a][s] - 1) / 2f;
        // The hero starts at the structure's top row, and 30 ticks let him fall and land before O
        // is pressed.
        game.OD__hero.y = game.DB.struc_Y[a][s];
        ticks(30);
    }

    /**
     * A full down-and-up press of O, then 300 ms before the caller checks the result.
     */
    private void pressO() {
        touch(game.o_btn_Imgv, MotionEvent.ACTION_DOWN);
        touch(game.o_btn_Imgv, MotionEvent.ACTION_UP);
        waitMs(300);
    }

    /** A menu tap, then the pop-up's touch lock passes. */
    private void openMenu() {
        press(game.winbtn_Imgv);
    }

    /**
     * Refusals such as itisimpossible and notenoughitems are shown in the menu log.
     */
    private String log() {
        return game.menu_log_Txtv.getText().toString();
    }

    @Test
    public void portalTravelsToAnOpenArea() throws Exception {
        playIn(5);
        standAt(0);
        pressO();
        // The portal opens its destination list, scene code 15.
        assertEquals(15, game.scene[2]);
        assertTrue(game.menu_title_Txtv[1].getText().toString().endsWith(game.getString(R.string.where_should_i_go)));
        press(game.menuScroll_Imgv[7]); // the bridge is not reached yet
        assertEquals(game.getString(R.string.itisimpossible), log());
        // Entry 1 is the village. The wait and ticks cover the travel, after which the area title
        // reads = Village =.
        press(game.menuScroll_Imgv[1]);
        waitMs(1000);
        ticks(150);
        assertEquals(1, game.curAreaNo);
        assertEquals("= Village =", game.area_Txtv.getText().toString());
        // leaving the training area ends its mission, and the village allows the exit
        assertEquals(View.VISIBLE, game.menu_exit_Imgv.getVisibility());
    }

    @Test
    public void portalChangesToAnOpenMine() throws Exception {
        playIn(5);
        // Mine 2 is opened and structure 2 given level 1 before the portal is used. This lets the
        // end of the test check that the change of mine resets that structure to 0.
        game.lv_Mines[2] = 1;
        game.lv_Structure[2] = 1;
        standAt(0);
        pressO();
        // The mine list is scene code 26. Choosing an open mine leads to its confirmation page,
        // scene code 27, which is headed by the mine's name.
        press(game.menu_Imgv[1]);
        assertEquals(26, game.scene[2]);
        press(game.menuScroll_Imgv[3]); // mine 3 is locked
        assertEquals(26, game.scene[2]);
        assertEquals(game.getString(R.string.itisimpossible), log());
        press(game.menuScroll_Imgv[2]);
        assertEquals(27, game.scene[2]);
        assertTrue(game.menu_Txtv[0].getText().toString().startsWith("Red Canyon\n"));
        press(game.menu_Imgv[1]);
        waitMs(1000);
        ticks(150);
        // Entering mine 2 lands the hero in area 3, the mine area.
        assertEquals(2, game.curMineNo);
        assertEquals(3, game.curAreaNo);
        assertEquals("= Red Canyon =", game.area_Txtv.getText().toString());
        assertEquals(0, game.lv_Structure[2]); // the furnace is to be rebuilt
    }

    @Test
    public void menuPortalGoesBackToTheMineForAShard() throws Exception {
        playIn(1);
        // Five pocket ores are set here to show that the menu portal keeps them, unlike the exit.
        game.oresPocket[3] = 5;
        openMenu();
        press(game.menu_portal_Imgv);
        // With no shard, the portal button opens the shop (scene code 5) and logs notenoughitems.
        assertEquals(5, game.scene[2]); // no shard: the shop
        assertEquals(game.getString(R.string.notenoughitems), log());
        game.materials[1][0] = 1;
        press(game.menu_portal_Imgv);
        // With a shard, the menu closes and one tick later 3s shows over the hero. The later ticks
        // and wait let the trip to area 3 finish and spend the shard.
        assertEquals(View.INVISIBLE, game.menu_Frame.getVisibility());
        ticks(1);
        assertEquals("3s", game.hero_Txtv.getText().toString());
        ticks(150);
        waitMs(1000);
        assertEquals(3, game.curAreaNo);
        assertEquals(0, game.materials[1][0]);
        assertEquals(5, game.oresPocket[3]);
    }

    @Test
    public void menuPotionHealsForAShard() throws Exception {
        playIn(1);
        game.materials[1][0] = 1;
        openMenu();
        // A potion at full life is refused and keeps the shard.
        press(game.menu_potion_Imgv); // life is full
        assertEquals(game.getString(R.string.itisimpossible), log());
        game.OD__hero.life = 1;
        press(game.menu_potion_Imgv);
        assertEquals(View.INVISIBLE, game.menu_Frame.getVisibility());
        ticks(150);
        // From life 1 the potion heals to heroMaxLife for one shard.
        assertEquals(game.heroMaxLife, game.OD__hero.life);
        assertEquals(0, game.materials[1][0]);
    }

    @Test
    public void potionWhoseShardsAreSpentMeanwhileDoesNothing() throws Exception {
        playIn(1);
        game.materials[1][0] = 2;
        game.OD__hero.life = 1;
        openMenu();
        // The potion is pressed and the menu is reopened at once. The shop then trades both shards
        // for ores before the potion takes effect, so nothing heals and life stays 1.
        press(game.menu_potion_Imgv);
        openMenu();
        press(game.menu_shop_Imgv);
        press(game.menu_Imgv[1]); // both shards for ores
        ticks(150);
        assertEquals(0, game.materials[1][0]);
        assertEquals(1, game.OD__hero.life);
    }

    @Test
    public void menuFeverBreaksBlocksAtOnce() throws Exception {
        playIn(5);
        game.materials[1][0] = 1;
        // A pick must be in hand for the dig below to break anything.
        game.heroSlots[0] = 1; // the first pick in hand
        openMenu();
        // In area 5 fever is refused; the winbtn press closes the menu before the move to the
        // mine.
        press(game.menu_fever_Imgv); // only in the mine
        assertEquals(game.getString(R.string.itisimpossible), log());
        press(game.winbtn_Imgv);
        call("KeyAreaChange", 3, 0);
        waitMs(1000);
        ticks(150);
        openMenu();
        press(game.menu_fever_Imgv);
        // The shard is spent on the press, and one tick later 11s shows over the hero.
        assertEquals(0, game.materials[1][0]);
        ticks(1);
        assertEquals("11s", game.hero_Txtv.getText().toString());
        game.OD__hero.x = 17; // past the structures, on solid ground
        ticks(30);
        // hard rock under the hero, which no pick breaks otherwise
        int x = (int) (game.OD__hero.x + 0.5f), y = (int) game.OD__hero.y + 2;
        game.map[y][x] = 13;
        touch(game.o_btn_Imgv, MotionEvent.ACTION_DOWN);
        ticks(20);
        touch(game.o_btn_Imgv, MotionEvent.ACTION_UP);
        // Twenty ticks of digging with O held must clear the rock to 0.
        assertEquals(0, game.map[y][x]);
    }

    @Test
    public void menuExitGoesToTheMineEntranceLosingThePocket() throws Exception {
        playIn(1);
        game.oresPocket[3] = 5;
        openMenu();
        // The first exit press shows the exit's tutorial page, scene code 28; the second press
        // performs the exit.
        press(game.menu_exit_Imgv); // the first time: its tutorial page
        assertEquals(28, game.scene[2]);
        press(game.menu_exit_Imgv);
        waitMs(1000);
        ticks(10);
        // The exit lands in area 3 and empties the pocket: 5 ores go to 0.
        assertEquals(3, game.curAreaNo);
        assertEquals(0, game.oresPocket[3]);
    }
}
