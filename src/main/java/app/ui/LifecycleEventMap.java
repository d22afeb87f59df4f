/*
 * Builds at class load a table from each Lifecycle.Event ordinal to a case number from 1 to 7,
 * leaving 0 for any event not listed.
 */
package app.ui;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventMap {
    // Case number of each lifecycle event for switches over Lifecycle.Event
    public static final int[] EVENT_CASES;

    static {
        // Sized from values() so any ordinal is a valid index. Each entry sits in its own try, so
        // a constant missing at run time only leaves that entry 0.
        int[] map = new int[Lifecycle.Event.values().length];
        try {
            map[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_RESUME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        EVENT_CASES = map;
    }
}
