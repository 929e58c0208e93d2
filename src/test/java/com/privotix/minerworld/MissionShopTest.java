/*
 * Robolectric tests that drive the running game through the harness helpers and then read its
 * public fields and views: scene codes, mission levels, materials and texts. The mission test
 * reaches mission 0 by changing area, opens its reward box and follows the mission to the finished
 * tab. The shop test runs the rewarded video twice and trades shards for ores. The ad test reads
 * and replaces MainActivity members through reflection to watch the banner and count interstitial
 * calls per fade.
 */
package com.privotix.minerworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import com.google.android.gms.ads.InterstitialAd;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J22 missions and the reward box, J28 special shop, J58 ads. */
@RunWith(RobolectricTestRunner.class)
public class MissionShopTest extends GameHarness {

    /**
     * Presses the window button. Each test then checks the scene code to confirm which panel
     * opened.
     */
    private void openMenu() {
        press(game.winbtn_Imgv);
    }

    /**
     * getDeclaredField sees only members declared in MainActivity itself and throws
     * NoSuchFieldException for an unknown name. setAccessible lets the test read and replace
     * members the game does not expose.
     */
    private static Field field(String name) throws Exception {
        Field f = MainActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Test
    public void reachedMissionOpensTheBoxThatFinishesItForTwoShards() throws Exception {
        play();
        // The area change and the wait-plus-ticks must finish before the check, because mission 0
        // becomes reached (level 1) only once the new area is entered.
        call("KeyAreaChange", 3, 1);
        waitMs(1100);
        ticks(2);
        assertEquals(1, game.lv_Missions[0][0]);
        openMenu();
        press(game.menu_Imgv[3]);
        // Pressing menu entry 3 opens the missions list, scene code 11.
        assertEquals(11, game.scene[2]);
        // Missions 0, 1 and 7 are listed; 0 is reached (yellow).
        assertTrue(game.menu_title_Txtv[1].getText().toString().endsWith(" 1 / 3"));
        assertEquals(game.getString(R.string.mission_goal00), game.menuScroll_Txtv[0].getText().toString());
        assertEquals(Color.YELLOW, game.menuScroll_Txtv[0].getCurrentTextColor());
        // A mission that is not reached gives no box.
        press(game.menuScroll_Imgv[7]);
        assertEquals(11, game.scene[2]);
        assertEquals(game.getString(R.string.itisimpossible), game.menu_log_Txtv.getText().toString());

        press(game.menuScroll_Imgv[0]);
        // Only the reached mission opens its box, scene code 33. Its third button finishes the
        // mission: level 1 goes to 2 and two shards are added to materials[1][0].
        assertEquals(33, game.scene[2]);
        press(game.menu_Imgv[2]);
        assertEquals(2, game.lv_Missions[0][0]);
        assertEquals(2, game.materials[1][0]);
        assertEquals(View.VISIBLE, game.menu_Imgv[5].getVisibility());
        assertEquals(View.VISIBLE, game.menu_Imgv[6].getVisibility());
        // Finishing the mission writes nothing to the console.
        assertEquals("", game.console_Txtv.getText().toString());
        press(game.menu_Imgv[6]);
        // The title count drops from 1 / 3 to 0 / 2. The finished mission leaves the open list,
        // and no other listed mission is reached.
        assertTrue(game.menu_title_Txtv[1].getText().toString().endsWith(" 0 / 2"));
        // The finished mission moves to the finished tab.
        press(game.menu_Imgv[1]);
        // The finished tab is scene code 31, and the finished mission is at its first row.
        assertEquals(31, game.scene[2]);
        assertEquals(View.VISIBLE, game.menuScroll_Txtv[0].getVisibility());
        assertEquals(game.getString(R.string.mission_goal00), game.menuScroll_Txtv[0].getText().toString());
    }

    @Test
    public void shopVideoGivesTwoShardsOnceAndShardsBuySixtyOres() throws Exception {
        play();
        openMenu();
        press(game.menu_shop_Imgv);
        assertEquals(5, game.scene[2]);
        String shop = game.menu_title_Txtv[0].getText().toString();
        // Two rounds test that the reward can be earned again and that ore trades add up. Each
        // round's two shards buy 60 ores, so ores reach 60 and then 120.
        for (int n = 1; n <= 2; n++) {
            // The video's callbacks give the reward once; the title shows loading until the
            // next video is ready.
            touch(game.menu_Imgv[0], MotionEvent.ACTION_DOWN);
            touch(game.menu_Imgv[0], MotionEvent.ACTION_UP);
            // Runs main-looper tasks one at a time until the shards arrive. The cap of 50 keeps
            // the loop finite if the callback never comes.
            for (int k = 0; k < 50 && game.materials[1][0] == 0; k++) shadowOf(getMainLooper()).runOneTask();
            assertEquals(shop + "\n" + game.getString(R.string.loading), game.menu_title_Txtv[0].getText().toString());
            waitMs(300);
            assertEquals(2, game.materials[1][0]);
            assertEquals(shop, game.menu_title_Txtv[0].getText().toString());
            press(game.menu_Imgv[1]);
            // menu_Imgv[1] spends both shards at once, leaving zero.
            assertEquals(0, game.materials[1][0]);
            assertEquals(60 * n, game.materials[0][2]);
        }
        // The ores' trophy moves up a grade at 100 (J22).
        assertEquals(2, game.lv_Missions[1][1]);
        // The third button needs shards, and none are left. materials[1][2] stays 0 and the log
        // shows notenoughitems.
        press(game.menu_Imgv[2]);
        assertEquals(0, game.materials[1][2]);
        assertEquals(game.getString(R.string.notenoughitems), game.menu_log_Txtv.getText().toString());

        // The load-failure callback is called directly with error code 0. The title then shows
        // failedload, and the video button gives only the log message and no shards.
        game.onRewardedVideoAdFailedToLoad(0);
        assertEquals(shop + "\n" + game.getString(R.string.failedload), game.menu_title_Txtv[0].getText().toString());
        press(game.menu_Imgv[0]);
        assertEquals(game.getString(R.string.failedload), game.menu_log_Txtv.getText().toString());
        assertEquals(0, game.materials[1][0]);
    }

    /** Counts the game's calls to show an interstitial. */
    static class CountingAd extends InterstitialAd {
        /**
         * Counts calls to show(); the test reads it after each fade.
         */
        int shown;

        CountingAd(Context c) {
            super(c);
        }

        @Override
        public boolean isLoaded() {
            // Reports loaded every time, so only the game's own fade rule decides whether show()
            // is called.
            return true;
        }

        @Override
        public void show() {
            shown++;
        }
    }

    @Test
    public void bannerInPlayAndInterstitialOnEveryFourthFade() throws Exception {
        // The banner is read through reflection before play starts, to check that it is hidden on
        // the title screen.
        View banner = (View) field("adView").get(game);
        assertTrue(banner.getVisibility() != View.VISIBLE);
        toTitle();
        assertTrue(banner.getVisibility() != View.VISIBLE);
        CountingAd ad = new CountingAd(game);
        field("mInterstitialAd").set(game, ad);
        play();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The start of play was the first fade; the mine (3) and the village (1) allow the ad.
        int[] areas = {3, 1, 3, 1, 3, 1, 3};
        for (int i = 0; i < areas.length; i++) {
            call("KeyAreaChange", areas[i], 1);
            waitMs(1100);
            // Area change i is fade i + 2, so (i + 2) / 4 counts the fourth fades. For i = 0 and 1
            // the count is 0, for i = 2 to 5 it is 1 (fade 4), and for i = 6 it is 2 (fade 8).
            assertEquals((i + 2) / 4, ad.shown);
        }
    }
}
