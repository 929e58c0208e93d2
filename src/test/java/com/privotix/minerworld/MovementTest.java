package com.privotix.minerworld;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J3 walk, J4 run, J5 the X button, J6 the next sector. */
@RunWith(RobolectricTestRunner.class)
public class MovementTest extends GameHarness {

    private void inPlay() throws Exception {
        toPlay();
        tap(game.x_btn_Imgv);
        ticks(1);
    }

    private void press(View v, int ticks) throws Exception {
        touch(v, MotionEvent.ACTION_DOWN);
        ticks(ticks);
    }

    /** Moves the finger held on v by dx pixels. */
    private static void slide(View v, float dx) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1f + dx, 1f, 0));
    }

    @Test
    public void walkTurnsAndStopsAtTheWall() throws Exception {
        inPlay();
        ObjectData hero = game.OD__hero;
        float x0 = hero.x;
        long life = hero.life;
        press(game.rightbtn_Imgv, 10);
        assertEquals(x0 + 0.75f, hero.x, 1e-3);
        assertEquals(1, hero.action);
        assertEquals(1f, game.hero_Imgv.getScaleX(), 0);
        assertEquals(0.5f, game.rightbtn_Imgv.getAlpha(), 0);

        // The finger slides onto the left button: the hero turns and walks into the wall at column 0.
        slide(game.rightbtn_Imgv, -game.rightbtn_Imgv.getWidth());
        ticks(40);
        assertEquals(-1f, game.hero_Imgv.getScaleX(), 0);
        assertEquals(0.5f, game.leftbtn_Imgv.getAlpha(), 0);
        assertEquals(1f, hero.x, 0);
        assertEquals(life, hero.life);

        touch(game.rightbtn_Imgv, MotionEvent.ACTION_UP);
        ticks(1);
        assertEquals(0, hero.action);
        assertEquals(1f, game.leftbtn_Imgv.getAlpha(), 0);
    }

    @Test
    public void secondPressRunsButNotAfterTheOtherDirection() throws Exception {
        inPlay();
        ObjectData hero = game.OD__hero;
        press(game.rightbtn_Imgv, 1);
        touch(game.rightbtn_Imgv, MotionEvent.ACTION_UP);
        ticks(1);
        press(game.rightbtn_Imgv, 1);
        assertEquals(2, hero.action);
        float x = hero.x;
        ticks(1);
        assertEquals(x + 0.1f, hero.x, 1e-4);
        touch(game.rightbtn_Imgv, MotionEvent.ACTION_UP);
        ticks(1);

        press(game.leftbtn_Imgv, 1);
        touch(game.leftbtn_Imgv, MotionEvent.ACTION_UP);
        ticks(1);
        press(game.rightbtn_Imgv, 1);
        assertEquals(1, hero.action);
        touch(game.rightbtn_Imgv, MotionEvent.ACTION_UP);
    }

    @Test
    public void xJumpsOncePerLandingAndClimbsTheWall() throws Exception {
        inPlay();
        ObjectData hero = game.OD__hero;
        float floor = hero.y;
        press(game.x_btn_Imgv, 3);
        assertTrue(hero.y < floor && hero.spd_Y < 0);
        // Letting go early ends the rise.
        touch(game.x_btn_Imgv, MotionEvent.ACTION_UP);
        assertEquals(0f, hero.spd_Y, 0);
        ticks(1);
        // X in the air does not jump again.
        press(game.x_btn_Imgv, 1);
        assertTrue(hero.spd_Y > 0);
        touch(game.x_btn_Imgv, MotionEvent.ACTION_UP);
        ticks(40);
        assertEquals(floor, hero.y, 0);
        assertEquals(0, hero.action);
        press(game.x_btn_Imgv, 1);
        assertTrue(hero.spd_Y < 0);
        touch(game.x_btn_Imgv, MotionEvent.ACTION_UP);
        ticks(60);
        assertEquals(floor, hero.y, 0);

        // Against the left wall, X held with left grabs it and left climbs up.
        press(game.leftbtn_Imgv, 20);
        press(game.x_btn_Imgv, 2);
        assertEquals(4, hero.action);
        float y = hero.y;
        ticks(10);
        assertTrue(hero.y < y);
        assertEquals(1f, hero.x, 0);
        touch(game.x_btn_Imgv, MotionEvent.ACTION_UP);
        touch(game.leftbtn_Imgv, MotionEvent.ACTION_UP);
    }

    @Test
    public void xStepsBackWithTheWeaponAndBouncesHigherOffAMonster() throws Exception {
        inPlay();
        ObjectData hero = game.OD__hero;
        tap(game.switching_Imgv);
        float x = hero.x;
        press(game.x_btn_Imgv, 6);
        assertEquals(11, hero.action);
        assertTrue(hero.x < x && hero.invinTimer > 0);
        touch(game.x_btn_Imgv, MotionEvent.ACTION_UP);
        ticks(30);
        assertEquals(0, hero.action);

        // Tool hand with the pickaxe, falling three rows onto a slime: O held in the air digs
        // down, X held as well makes the stomp bounce high.
        tap(game.switching_Imgv);
        call("Select_Equipments", 1, 0);
        call("ObjAppear", 6, 8, -3);
        ObjectData slime = game.OD__object[0];
        hero.x = slime.x;
        hero.y = slime.y - 3;
        press(game.o_btn_Imgv, 1);
        press(game.x_btn_Imgv, 0);
        long life = slime.life;
        for (int i = 0; i < 20 && slime.life == life; i++) ticks(1);
        assertTrue(slime.life < life);
        assertEquals(-0.22f, hero.spd_Y, 0.01f);
        touch(game.x_btn_Imgv, MotionEvent.ACTION_UP);
        touch(game.o_btn_Imgv, MotionEvent.ACTION_UP);
    }

    @Test
    public void walkingPastTheSectorEdgeScrollsToTheNextSector() throws Exception {
        inPlay();
        call("KeyAreaChange", 6, 0);
        waitMs(1000);
        ticks(10);
        waitMs(600);
        // The forest's sectors end on a flat floor: stand there, two cells before the edge.
        ObjectData hero = game.OD__hero;
        int c = (int) (game.curScreen_X + game.mapScale_X) - 4;
        int y = 10;
        while (!(game.map[y][c] < 1 && game.map[y + 1][c] < 1 && game.map[y + 2][c] >= 1)) y++;
        hero.x = c;
        hero.y = y;
        call("Screen_X_Set");
        game.blocks_X = -game.screen_X;
        call("Blocks_Set");

        press(game.rightbtn_Imgv, 0);
        for (int i = 0; i < 60 && game.scene[1] == 0; i++) ticks(1);
        assertArrayEquals(new int[] {2, 1, 0}, game.scene);
        // The menu does not open during the scroll.
        tap(game.winbtn_Imgv);
        ticks(50);
        assertArrayEquals(new int[] {2, 0, 0}, game.scene);
        assertEquals(1, game.mini_X);
        assertEquals(c + 2f, game.curScreen_X, 0);

        // Every block slot shows a cell of the new sector, drawn if solid and open on a side.
        int wrong = 0;
        for (int r = 0; r < 14; r++) {
            for (int s = 0; s < 27; s++) {
                int mx = game.block_Site[r][s][0], my = game.block_Site[r][s][1];
                assertTrue(mx >= game.curScreen_X && mx < game.curScreen_X + 27);
                if (my == 0 || my == game.allMapScale_Y - 1) continue;
                int[][] m = game.map;
                boolean shown = m[my][mx] >= 1 && (m[my - 1][mx] < 1 || m[my + 1][mx] < 1
                        || m[my][mx - 1] < 1 || m[my][mx + 1] < 1);
                if (shown != (game.block_Imgv[r][s].getVisibility() == View.VISIBLE)) wrong++;
            }
        }
        assertEquals(0, wrong);
        touch(game.rightbtn_Imgv, MotionEvent.ACTION_UP);
    }
}
