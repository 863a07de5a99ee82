/*
 * Runs the app end to end under Robolectric and records what it shows. The splash's clock is moved
 * in two-second steps. The intent the splash started is then used to build MainActivity. Each
 * tab's visible views are walked into a one-line text summary on standard output, and the whole
 * window is drawn into a PNG. Native graphics mode makes the saved screens contain real drawn
 * pixels.
 */
package com.galbemex.superandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app's start with Robolectric as its host: launches SplashScreen as Android launches a
 * launcher, lets its delays run, follows it into MainActivity, then selects each tab, prints what
 * it shows and saves its screen under target/screens. Not part of the plain test run:
 * mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The host runs the app's AsyncTasks in turn on the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Uses the same action, category and class name a launcher uses, so the splash receives
        // the intent it would get on a device.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.galbemex.superandroid", SplashScreen.class.getName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        File dir = new File("target/screens");
        // mkdirs does nothing when the folder already exists, and each save overwrites its file,
        // so repeated runs replace the same PNGs.
        dir.mkdirs();
        save(splash.getWindow().getDecorView(), new File(dir, "splash-0s.png"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        save(splash.getWindow().getDecorView(), new File(dir, "splash-2s.png"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Null if the splash has not started anything yet, in which case the next line throws
        // NullPointerException.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("SplashScreen opened " + next.getComponent().getClassName());

        // Robolectric does not start the next activity by itself, so it is built here from the
        // intent the splash sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ActionBar bar = main.getActionBar();
        for (int i = 0; i < bar.getTabCount(); i++) {
            bar.selectTab(bar.getTabAt(i));
            // A short idle lets the fragment transaction, and any work it posts, finish before the
            // screen is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String name = bar.getTabAt(i).getTag().getClass().getSimpleName();
            StringBuilder shows = new StringBuilder();
            // The walk starts at the content area, so only the chosen fragment's views are
            // described and the action bar is left out.
            describe(main.findViewById(android.R.id.content), shows);
            System.out.println("Tab " + i + " " + name + ":" + shows);
            save(main.getWindow().getDecorView(), new File(dir, "tab" + i + "-" + name + ".png"));
        }
    }

    /**
     * Depth-first walk that skips hidden views together with their children. Text views with text
     * add [text], other leaf views add <ClassName>, adapter views add their row count, and groups
     * recurse into their children. For example, a layout with a button labelled OK and an
     * ImageView gives " [OK] <ImageView>".
     */
    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(" [").append(((TextView) view).getText()).append("]");
        else if (!(view instanceof ViewGroup))
            out.append(" <").append(view.getClass().getSimpleName()).append(">");
        if (view instanceof AdapterView)
            out.append(" (").append(((AdapterView<?>) view).getCount()).append(" rows)");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                describe(((ViewGroup) view).getChildAt(i), out);
    }

    private static void save(View view, File file) throws Exception {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 100 has no effect for lossless PNG. try-with-resources closes the
            // file even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
