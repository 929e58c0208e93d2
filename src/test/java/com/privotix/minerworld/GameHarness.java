package com.privotix.minerworld;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Timer;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the real MainActivity under Robolectric as a user would: waits on the main looper, touches
 * views, and game ticks. The game's real-time 20 ms timer is stopped once the title shows, and each
 * tick is then run by calling the game's own tick, AppProcess.
 */
abstract class GameHarness {

    ActivityController<MainActivity> controller;
    MainActivity game;

    @Before
    public void launch() {
        // The host's part: without media info Robolectric's MediaPlayer.create gives null. The
        // tracks last a day, since each loop of Robolectric's looping player costs twice the last.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(86400000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
    }

    @After
    public void stopTimer() throws Exception {
        Field f = MainActivity.class.getDeclaredField("m_Timer");
        f.setAccessible(true);
        Timer timer = (Timer) f.get(game);
        if (timer != null) timer.cancel();
    }

    void waitMs(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the logo pass; the title shows and the game clock is handed to {@link #ticks}. */
    void toTitle() throws Exception {
        waitMs(6000);
        stopTimer();
        waitMs(100);
    }

    /** From launch to play: the title, a tap on it, and the area-name blink. */
    void toPlay() throws Exception {
        toTitle();
        tap(game.main_background_Imgv);
        waitMs(1000);
        ticks(150);
        waitMs(500);
    }

    /** Play with the first tutorial closed. */
    void play() throws Exception {
        toPlay();
        tap(game.x_btn_Imgv);
    }

    void ticks(int n) throws Exception {
        Method tick = MainActivity.class.getDeclaredMethod("AppProcess");
        tick.setAccessible(true);
        for (int i = 0; i < n; i++) {
            tick.invoke(game);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0));
    }

    /** Calls one of the game's private methods by name. */
    Object call(String name, Object... args) throws Exception {
        for (Method m : MainActivity.class.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(game, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** A tap, then the 250 ms touch lock of the pop-up it may open. */
    void press(View v) {
        tap(v);
        waitMs(300);
    }

    static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN);
        touch(v, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
