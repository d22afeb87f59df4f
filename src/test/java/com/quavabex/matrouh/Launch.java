/*
 * Drives a full launch under Robolectric and leaves visible output rather than assertions. It
 * starts SplashActivity, advances the paused main looper past the splash delay, then opens
 * MainActivity from the intent the splash started. It lets AppRun settle the backend work and
 * prints every text under the content view. Finally it renders that view off-screen into a bitmap,
 * after settleAnimations has removed pending animations.
 */
package com.quavabex.matrouh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher does, against the backend stand-in: SplashActivity, its hand-off to
 * MainActivity after the splash delay, the home hub loaded from the backend. Prints what the screen then
 * shows and saves it as target/screen.png. It asserts nothing; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /** Layout animations would start at this off-screen draw and hide the cards: show their end state. */
    private static void settleAnimations(View v) {
        v.clearAnimation();
        // The walk recurses through every group, so nested lists and cards also lose their layout
        // animations before the draw.
        if (v instanceof ViewGroup) {
            ((ViewGroup) v).setLayoutAnimation(null);
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) settleAnimations(((ViewGroup) v).getChildAt(i));
        }
    }

    @Test
    public void start() throws Exception {
        AppRun.backend();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The 1300 ms must exceed the splash delay; otherwise getNextStartedActivity returns null
        // and the next line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("SplashActivity started " + next.getComponent().getShortClassName());
        // Building from the started intent gives MainActivity whatever extras the splash put on
        // it.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppRun.settle(15000);
        // One more second of looper time runs callbacks that were posted while settling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = main.findViewById(android.R.id.content);
        System.out.println("---- " + main.getClass().getSimpleName() + " ----");
        for (String text : AppRun.texts(root)) System.out.println(text);
        // The view gets a fixed 1080 by 2340 size that matches the bitmap, because draw paints
        // only within laid-out bounds.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
        Bitmap shot = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888);
        settleAnimations(root);
        root.draw(new Canvas(shot));
        // The target directory must already exist; otherwise the stream throws and the run fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- saved target/screen.png ----");
    }
}
