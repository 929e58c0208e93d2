package com.privotix.minerworld;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: runs the game under Robolectric, its host here, for -Dplay.seconds of real time,
 * prints the scene codes and the texts on screen, and saves a PNG of the screen (-Dplay.png).
 * -Dplay.tap=true taps the title to start playing. Not run by `mvn test`; start it with
 *   mvn -B -q test -Dtest=StartGame -Dsurefire.failIfNoSpecifiedTests=false [-Dplay.seconds=8]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

    @Test
    public void play() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(86400000, 0));
        long seconds = Long.getLong("play.seconds", 8);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity game = controller.get();
            for (long ms = 0; ms < seconds * 1000; ms += 50) {
                if (ms == 7000 && Boolean.getBoolean("play.tap")) {
                    GameHarness.tap(game.main_background_Imgv);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (ms % 1000 == 0) System.out.println("scene " + Arrays.toString(game.scene));
                Thread.sleep(50); // the game's java.util.Timer runs in real time
            }
            View root = game.getWindow().getDecorView();
            System.out.println("=== scene " + Arrays.toString(game.scene) + ", on screen:");
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            String png = System.getProperty("play.png", "target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== screenshot: " + png);
            game.finish();
        }
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
