/*
 * Checks launch: the scene array starts at {0, 0, 0}, after the logo it turns to the title with
 * the subtitle, the tap prompt and the version, and the banner stays hidden. Tapping the title
 * enters play in area 5 with the pad and UI frames shown, zero money and the banner visible.
 * banner() reads the private adView field by reflection.
 */
package com.privotix.minerworld;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1 launch to the title, J2 tap to start and enter play. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends GameHarness {

    @Test
    public void logoThenTitleWithVersion() throws Exception {
        assertArrayEquals(new int[] {0, 0, 0}, game.scene);
        toTitle();
        assertArrayEquals(new int[] {1, 0, 0}, game.scene);
        assertEquals(game.getString(R.string.sub_name), game.title_Txtv.getText().toString());
        assertEquals(game.getString(R.string.taptostart), game.tap_Txtv.getText().toString());
        assertTrue(game.logo_Txtv.getText().toString().endsWith("VER. 1.0.0"));
        assertEquals(View.INVISIBLE, banner().getVisibility());
    }

    @Test
    public void tapOnTitleStartsPlayInTheTrainingArea() throws Exception {
        toTitle();
        tap(game.main_background_Imgv);
        waitMs(1000);
        // One tick after the 1000 ms wait is enough for play to start.
        ticks(1);
        assertEquals(2, game.scene[0]);
        assertEquals(5, game.curAreaNo);
        assertEquals(View.VISIBLE, game.pad_Frame.getVisibility());
        assertEquals(View.VISIBLE, game.ui_Frame.getVisibility());
        assertTrue(game.money_Txtv.getText().toString().startsWith(" 0 "));
        assertEquals(View.VISIBLE, banner().getVisibility());
    }

    private View banner() throws Exception {
        Field f = MainActivity.class.getDeclaredField("adView");
        f.setAccessible(true);
        return (View) f.get(game);
    }
}
