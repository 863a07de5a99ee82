/*
 * Checks SplashScreen's timing by moving the main looper's clock forward by hand. At start nothing
 * is shown; after two seconds the brand colour and logo appear; after four seconds MainActivity is
 * started and the splash is finishing. The second case first saves the Splash_Screen setting as
 * false and expects MainActivity to open straight away.
 */
package com.galbemex.superandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void showsBrandAfterTwoSecondsAndOpensMainAfterFour() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ImageView logo = splash.findViewById(R.id.imgLogo);
        // No logo yet, because the first delay has not run.
        assertNull(logo.getDrawable());

        // Moves the paused main looper two seconds forward, running whatever was posted for that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(splash.getResources().getColor(R.color.blue_superandroid),
                ((ColorDrawable) splash.findViewById(R.id.splashParent).getBackground()).getColor());
        assertEquals(R.drawable.icon_512x512, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // No activity has been started yet, so the switch to MainActivity has to come from a later
        // delay.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Two more seconds, four in all, reaches the switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void opensMainAtOnceWhenTurnedOff() {
        Context context = RuntimeEnvironment.getApplication();
        // The setting is written to the settings preference file before the splash is built, so
        // the splash reads it while it is being created.
        context.getSharedPreferences(context.getString(R.string.preference_file_key),
                Context.MODE_PRIVATE).edit().putBoolean("Splash_Screen", false).commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
