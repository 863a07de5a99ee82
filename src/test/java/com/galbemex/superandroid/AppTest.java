/*
 * Base for the app's Robolectric tests. Before each test it makes AsyncTasks run at once on the
 * calling thread, takes MainActivity through its full start, and drains the main looper so the
 * first tab's work is done. Subclasses then drive tabs with selectTab and inspect the content area
 * with shownFragment.
 */
package com.galbemex.superandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts MainActivity for a test, with the app's AsyncTasks run in turn on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MainActivity main;

    @Before
    public void startMain() {
        // Installed before setup so that tasks started by the first fragment complete inline.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    protected static void idle() {
        // Runs every task on the paused main looper that is due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Selects a tab as the user does and returns its fragment once it shows.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T selectTab(int index) {
        ActionBar bar = main.getActionBar();
        bar.selectTab(bar.getTabAt(index));
        idle();
        // Returns the instance MainActivity stored for that tab, cast to whatever type the caller
        // assigns it to. A wrong type fails at the caller's assignment.
        return (T) bar.getTabAt(index).getTag();
    }

    protected Fragment shownFragment() {
        // The fragment that currently fills the content area, or null if there is none.
        return main.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
