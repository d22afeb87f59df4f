/*
 * Shows the splash layout, fades in its content and footer, then posts a TaskRunnable, built with
 * this activity and code 22, on the main thread 1200 ms later. launchMainActivity opens
 * MainActivity with a custom transition and finishes this screen. If inflating or animating fails,
 * it jumps straight to launchMainActivity and posts no task.
 */
package com.quavabex.matrouh;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.ui.ActivityDelegateBase;
import app.ui.TaskRunnable;

public class SplashActivity extends QuavabexActivity {

    public final void launchMainActivity() {
        // The isFinishing guard stops a second launch once the splash is already closing; a failed
        // start is swallowed and the splash stays open.
        if (!isFinishing()) {
            try {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not return here.
                finish();
            } catch (Exception ignored) {
                // Silently prevent any potential activity launch crashes
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The theme is applied before setContentView so inflated views pick it up; a failure
            // here is ignored and inflation still proceeds.
            ActivityDelegateBase.applyTheme(this);
        } catch (Exception ignored) {}

        try {
            setContentView(R.layout.activity_splash);

            View contentContainer = findViewById(R.id.splash_content_container);
            View tvFooter = findViewById(R.id.splash_tv_footer);

            // 1. Fade in content container
            if (contentContainer != null) {
                // Alpha starts at 0 so the fade begins invisible; the container fades over 0 to
                // 450 ms and the footer over 250 to 650 ms.
                contentContainer.setAlpha(0f);
                contentContainer.animate()
                        .alpha(1f)
                        .setDuration(450)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();
            }

            // 2. Fade in footer with slight delay
            if (tvFooter != null) {
                tvFooter.setAlpha(0f);
                tvFooter.animate()
                        .alpha(1f)
                        .setStartDelay(250)
                        .setDuration(400)
                        .start();
            }
        } catch (Exception ignored) {
            // If animations or layout inflation fail
            launchMainActivity();
            // Returning here keeps the delayed task below from being posted after a launch already
            // happened.
            return;
        }

        Handler handler = new Handler(Looper.getMainLooper());
        // A main-looper handler runs the task on the UI thread after 1200 ms, when both fades have
        // finished.
        handler.postDelayed(new TaskRunnable(this, 22), 1200);
    }
}
