/*
 * Helpers that let Robolectric tests wait for the app's network work and then read the screen.
 * settle alternates draining the main looper with checking the thread pool behind
 * NetworkUtils.EXECUTOR, and stops once the pool has looked idle on three passes in a row or the
 * time runs out. texts walks a view tree depth first and collects the visible, non-blank texts.
 * Tests call backend before each case so the requests finished during settle have a server to
 * answer.
 */
package com.quavabex.matrouh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/** Test support: the backend stand-in, and running the app's background work and main looper to rest. */
public final class AppRun {
    private AppRun() {}

    /** Starts the backend stand-in in this JVM (once). */
    public static void backend() {
        backend.Backend.start();
    }

    /** Runs the main looper until the app's network pool is idle and nothing is left to run, for at most maxMs. */
    public static void settle(long maxMs) {
        // The cast requires EXECUTOR to be a ThreadPoolExecutor, because the active count and the
        // queue can only be read through that type.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) NetworkUtils.EXECUTOR;
        long end = System.currentTimeMillis() + maxMs;
        int quiet = 0;
        // Three quiet passes in a row, at least 120 ms of sleep, are needed because a finished
        // task may post a callback that starts more network work. One busy pass resets the count
        // to 0.
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                // On interrupt this returns at once and skips the final drain.
                return;
            }
        }
        // A last drain runs results posted after the final check, including when the loop ended on
        // the deadline.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews (buttons and inputs included) under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
