/*
 * Walks the app from SplashActivity, one screen at a time. Each loop drains the main looper, waits
 * for background image loads, saves the screen as a PNG and then builds the next activity the
 * current one started, passing it that intent. The walk ends when no activity is started, even
 * after the looper clock is moved ahead.
 */
package com.dorberix.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dorberix.player.uidisplay.uisplash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in Robolectric from its launcher activity, follows each screen it opens and
 * saves a PNG of each under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (activity != null) {
            ShadowLooper.idleMainLooper();
            // Glide loads pictures on its own threads: give them a moment, as a person would.
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            save(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                // A screen may start the next one only after a delay, so the looper clock is
                // advanced 11 seconds before the walk gives up.
                ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);
                next = shadowOf(activity).getNextStartedActivity();
            }
            // An intent with no component cannot be built as an activity class, so the walk stops
            // there too.
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    private static void save(Activity activity) throws Exception {
        View view = activity.getWindow().getDecorView();
        // A view not yet laid out has a width or height of 0, which createBitmap rejects, so each
        // side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Files are named by activity class, so a screen visited twice overwrites its earlier PNG.
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + file.getAbsolutePath());
    }
}
