/*
 * Checks combat on the real game: melee and gun kills, contact damage from a monster, fainting and
 * the restart that follows, revival, and healing at the totem. faint() sets the hero's life to 5
 * and spawns a slime, passed to ObjAppear as -3, beside the hero, then ticks until life is 0 and
 * the revive button shows. Tests start from play() and read the game's fields after touches and
 * ticks.
 */
package com.privotix.minerworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J11 fight, J12 damage, J13 faint and restart, J14 revive, J9 healing at the totem. */
@RunWith(RobolectricTestRunner.class)
public class FightTest extends GameHarness {

    /** With little life left, a slime put next to the hero walks into it and the hero faints. */
    private void faint() throws Exception {
        // Five life is one slime hit: the damage test below sees 100 fall to 95.
        game.OD__hero.life = 5;
        call("ObjAppear", (int) game.OD__hero.x + 1, 8, -3);
        for (int k = 0; k < 120 && game.OD__hero.life > 0; k++) ticks(1);
        assertEquals(0, game.OD__hero.life);
        assertEquals(View.VISIBLE, game.revivebtn_Imgv.getVisibility());
    }

    @Test
    public void weaponHandKillsMonstersByMeleeAndGun() throws Exception {
        play();
        tap(game.switching_Imgv);
        call("ObjAppear", 5, 8, -3);
        // Waits, at most 60 ticks, for the slime to walk to x below 4, within reach of a swing.
        for (int k = 0; k < 60 && game.OD__object[0].x >= 4; k++) ticks(1);
        touch(game.o_btn_Imgv, MotionEvent.ACTION_DOWN);
        ticks(2);
        touch(game.o_btn_Imgv, MotionEvent.ACTION_UP);
        // Pressing again mid-swing starts no new swing.
        touch(game.o_btn_Imgv, MotionEvent.ACTION_DOWN);
        // The swing's timer is still 18 after the second press, so no new swing started.
        assertEquals(18, game.OD__hero.actionTimer);
        touch(game.o_btn_Imgv, MotionEvent.ACTION_UP);
        ticks(4);
        assertFalse(game.OD__object[0].appear);
        // lib_Monster[1][3] counts slime kills; one kill spends one durability.
        assertEquals(1, game.lib_Monster[1][3]);
        assertEquals(299, game.equipmentCurDurability[1][1]);
        ticks(20);

        // A gun (weapon 2) shoots through BulletAppear.
        game.heroSlots[1] = 2;
        game.equipmentCurDurability[1][2] = 300;
        call("ObjAppear", 8, 8, -3);
        touch(game.o_btn_Imgv, MotionEvent.ACTION_DOWN);
        // No tick passes between press and release, yet the bullet is already out.
        touch(game.o_btn_Imgv, MotionEvent.ACTION_UP);
        assertTrue(game.OD__bullet[0].appear);
        // Up to 30 ticks for the bullet to reach the slime and add the second kill.
        for (int k = 0; k < 30 && game.lib_Monster[1][3] < 2; k++) ticks(1);
        assertEquals(2, game.lib_Monster[1][3]);
        assertEquals(299, game.equipmentCurDurability[1][2]);
    }

    @Test
    public void monsterHurtsHeroThenFaintRestartsTheAreaAndEmptiesThePocket() throws Exception {
        play();
        // Slot 2 gets item 2 with 300 durability; the hit spends one.
        game.heroSlots[2] = 2;
        game.equipmentCurDurability[2][2] = 300;
        game.oresPocket[3] = 5;
        // Reviving while alive is refused.
        tap(game.revivebtn_Imgv);
        assertTrue(shadowOf(game.sp_menu).wasResourcePlayed(R.raw.negative));

        call("ObjAppear", 3, 8, -3);
        // Up to 5 ticks for the slime's first hit to land.
        for (int k = 0; k < 5 && game.OD__hero.life == 100; k++) ticks(1);
        assertEquals(95, game.OD__hero.life);
        assertTrue(game.hero_Life_Bar.getProgress() < 18);
        assertEquals(10, game.OD__hero.action);
        assertEquals(299, game.equipmentCurDurability[2][2]);
        // No second hit lands in the next 60 ticks.
        ticks(60);
        assertEquals(95, game.OD__hero.life);

        faint();
        assertEquals(3, game.heroEffectNo);
        // The faint plays out; the restart puts the hero in area 5 at full life with the pocket
        // ores gone.
        ticks(250);
        waitMs(1100);
        ticks(1);
        assertEquals(5, game.curAreaNo);
        assertEquals(0, game.oresPocket[3]);
        assertEquals(100, game.OD__hero.life);
    }

    @Test
    public void reviveForTwoShardsOrByTheRewardedVideo() throws Exception {
        play();
        // Two shards pay for the first revive, which keeps the pocket ores.
        game.materials[1][0] = 2;
        game.oresPocket[3] = 5;
        faint();
        tap(game.revivebtn_Imgv);
        assertEquals(0, game.materials[1][0]);
        assertEquals(100, game.OD__hero.life);
        assertEquals(View.INVISIBLE, game.revivebtn_Imgv.getVisibility());
        assertEquals(5, game.oresPocket[3]);

        // With no shards left, the second revive still restores life and spends nothing.
        faint();
        tap(game.revivebtn_Imgv);
        assertEquals(100, game.OD__hero.life);
        assertEquals(View.INVISIBLE, game.revivebtn_Imgv.getVisibility());
        assertEquals(0, game.materials[1][0]);
    }

    @Test
    public void stoppingAtTheTotemHeals() throws Exception {
        play();
        call("KeyAreaChange", 3, 1);
        waitMs(1100);
        ticks(5);
        // Starts just left of the totem; after a short walk right and a stop, life is full and the
        // bar reads 18.
        game.OD__hero.x = 10.3f;
        game.OD__hero.life = 40;
        touch(game.rightbtn_Imgv, MotionEvent.ACTION_DOWN);
        ticks(5);
        touch(game.rightbtn_Imgv, MotionEvent.ACTION_UP);
        ticks(1);
        assertEquals(100, game.OD__hero.life);
        assertEquals(18, game.hero_Life_Bar.getProgress());
    }
}
