/*
 * Polling helpers for the tests: each loop alternates idling the paused main looper with a short
 * real-time sleep, so work finished on other threads can post back and run before the condition is
 * checked again.
 */
package com.dalronex.usmartgo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dalronex.usmartgo.ui.main.MainFragment;

import java.util.function.BooleanSupplier;

/** The tests' waits: the main looper runs while the app's background work goes on. */
public final class MainLooperWait {
    private MainLooperWait() {
    }

    /** Runs the main looper until done holds, for at most about 5 s, then asserts that it does. */
    public static void await(BooleanSupplier done) {
        // 500 rounds with a 10 ms sleep make the 5 s bound; idling time comes on top, so the real
        // wait can run longer.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** The MainFragment that MainActivity's nav host shows, or null while it shows another. */
    public static MainFragment mainFragment(MainActivity activity) {
        // If nothing is in R.id.container, host is null and the next line throws, so this is only
        // called after the activity's setup.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return shown instanceof MainFragment ? (MainFragment) shown : null;
    }

    /** Runs the main looper until MainActivity shows MainFragment (at most about 5 s); null if it doesn't. */
    public static MainFragment awaitMainFragment(MainActivity activity) throws InterruptedException {
        // 100 rounds with a 50 ms sleep make the 5 s bound; unlike await, nothing is asserted
        // here.
        for (int i = 0; i < 100 && mainFragment(activity) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return mainFragment(activity);
    }
}
