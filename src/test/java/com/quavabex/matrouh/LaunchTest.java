/*
 * Checks the launch hand-off with exact timing. The splash views must start fully transparent and
 * reach full opacity once the lifecycle runs. No activity may start by 1150 ms after creation, but
 * MainActivity must have started by 1250 ms, with the splash finishing. After AppRun settles,
 * MainActivity must show the expected weather text and at least one content card.
 */
package com.quavabex.matrouh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launch job: the splash fades in and hands off to MainActivity, whose home hub is filled from the backend. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashHandsOffToTheHomeHubFilledFromTheBackend() {
        AppRun.backend();
        // The time is taken before create, so both timing checks count from the moment the splash
        // is built.
        long start = SystemClock.uptimeMillis();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        View content = controller.get().findViewById(R.id.splash_content_container);
        View footer = controller.get().findViewById(R.id.splash_tv_footer);
        assertTrue(content.getAlpha() == 0f && footer.getAlpha() == 0f);
        // Robolectric's choreographer runs the fades to their end while the screen comes up.
        SplashActivity splash = controller.start().postCreate(null).resume().visible().get();
        assertTrue(content.getAlpha() == 1f && footer.getAlpha() == 1f);
        // Subtracting the time already spent on lifecycle brings the clock to exactly 1150 ms
        // after start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 1150 - SystemClock.uptimeMillis()));
        // peek leaves the intent queued, so the later getNextStartedActivity still sees it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
        // The clock is now 1250 ms after start, so the hand-off must fall in the window after 1150
        // and up to 1250 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppRun.settle(15000);
        // The actual weather text serves as the failure message, so a mismatch shows what was
        // loaded.
        assertTrue(main.weatherText, main.weatherText.contains("مشمس"));
        assertTrue(main.contentContainer.getChildCount() > 0);
    }
}
