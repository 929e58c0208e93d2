/*
 * Robolectric tests of saving and reloading through SharedPreferences keys prefixed mw_, and of
 * the share and website intents. Saves are triggered by the autosave timers, the save panel and
 * the activity controller's pause. Reloading is checked by destroying the activity and building a
 * new one that reads the same preferences. Started intents are read back from the Robolectric
 * shadow of the activity.
 */
package com.privotix.minerworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Issue 16: autosave and saves, load on restart, share, websites. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest extends GameHarness {

    /**
     * Reads the saved long under mw_ plus the key. -1 stands for a missing key, so a key that was
     * never saved fails the equality checks.
     */
    private long saved(String key) {
        return game.pref.getLong("mw_" + key, -1);
    }

    /** Opens the main menu and taps one of its grid buttons. */
    private void mainMenu(int button) {
        tap(game.winbtn_Imgv);
        waitMs(300);
        tap(game.menu_Imgv[button]);
    }

    @Test
    public void autosaveSettingsSaveAndPauseWrite() throws Exception {
        play();
        game.materials[1][13] = 111;
        // Both timers are set to 1 so that a single tick reaches the autosave. The save writes the
        // minerals and the play time, and the log shows the autosave text.
        game.autosaveTimer = 1;
        game.secondTimer = 1;
        ticks(1);
        assertEquals(111, saved("minerals_13"));
        assertEquals(game.playTime, saved("playTime"));
        assertEquals(game.getString(R.string.autosave), game.log_Txtv.getText().toString());

        game.materials[1][13] = 222;
        ticks(50);
        // Grid button 4 opens the save panel, scene code 7, and its first button saves at once.
        mainMenu(4);
        assertEquals(7, game.scene[2]);
        waitMs(300);
        tap(game.menu_Imgv[0]); // save
        assertEquals(222, saved("minerals_13"));
        // The expected title is rebuilt with the same date pattern from savedTime, so it matches
        // whatever the clock read.
        String when = new SimpleDateFormat(game.getString(R.string.datepattern), Locale.getDefault())
                .format(new Date(game.savedTime));
        assertTrue(game.menu_title_Txtv[0].getText().toString()
                .endsWith(game.getString(R.string.saved) + "." + when));

        game.materials[1][13] = 333;
        controller.pause(); // the same second: nothing new to write
        assertEquals(222, saved("minerals_13"));
        controller.resume();
        ticks(50);
        // After 50 ticks a second pause has something new to write, so 333 replaces 222.
        controller.pause();
        assertEquals(333, saved("minerals_13"));
    }

    @Test
    public void newActivityLoadsTheSavedGame() throws Exception {
        play();
        call("KeyAreaChange", 3, 0);
        waitMs(1000);
        ticks(10);
        assertEquals(3, game.curAreaNo);
        int y = game.map.length - 2, x = 3;
        // The block is set to whichever of 1 and 3 it is not, so the reloaded map can show the
        // change.
        int cell = game.map[y][x] == 1 ? 3 : 1; // a changed block
        game.map[y][x] = cell;
        game.materials[0][3] = 7;
        game.materials[1][13] = 500;
        game.lv_Equipment[0][2] = 1;
        game.heroSlots[0] = 2;
        game.lv_Structure[2] = 1;
        game.lv_Village[4] = 2;
        game.lv_Missions[0][2] = 0;
        game.oresPocket[3] = 4;
        ticks(50);
        // Pausing, stopping and destroying the activity writes the state that the next activity
        // loads.
        controller.pause().stop().destroy();

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
        play();
        assertEquals(3, game.curAreaNo);
        assertEquals(cell, game.map[y][x]);
        assertEquals(7, game.materials[0][3]);
        assertEquals(500, game.materials[1][13]);
        assertEquals(1, game.lv_Equipment[0][2]);
        assertEquals(2, game.heroSlots[0]);
        assertEquals(1, game.lv_Structure[2]);
        assertEquals(2, game.lv_Village[4]);
        assertEquals(0, game.lv_Missions[0][2]);
        // The pocket is not restored: the four ores come back as 0.
        assertEquals(0, game.oresPocket[3]);

        SharedPreferences.Editor seed = game.pref.edit();
        // The saved area is overwritten with 6. A third activity then starts in area 3, showing
        // that a saved dungeon area resumes at the mine.
        seed.putInt("mw_curAreaNo", 6).commit();
        stopTimer();
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, third.curAreaNo); // a dungeon resumes at the mine
        // From here the test's game field refers to the third activity.
        game = third;
    }

    @Test
    public void shareTextAndScreenshot() throws Exception {
        play();
        // Grid button 7 starts a chooser titled share, wrapping a plain-text SEND intent with
        // textshare.
        mainMenu(7);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(game.getString(R.string.share), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(game.getString(R.string.textshare), send.getStringExtra(Intent.EXTRA_TEXT));

        // External storage is reported mounted so the screenshot file can be written. The test
        // checks that the file the stream URI names is not empty.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        call("ScreenshotShare"); // its button is on no panel
        send = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri png = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(png.getPath()).length() > 0);
    }

    @Test
    public void websiteButtonsOpenTheirAddresses() throws Exception {
        play();
        // Grid buttons 9, 10 and 11 are matched in order to these three address strings. Each tap
        // must start a VIEW intent whose data is the address.
        int[] addresses = {R.string.reviewaddress, R.string.moregamesaddress, R.string.facebookaddress};
        tap(game.winbtn_Imgv);
        for (int i = 0; i < 3; i++) {
            waitMs(300);
            tap(game.menu_Imgv[9 + i]);
            Intent web = shadowOf(game).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals(game.getString(addresses[i]), web.getDataString());
        }
    }
}
