/*
 * Keeps a volatile reference to one ComponentActivity alongside a copy-on-write set of listeners.
 */
package app.ui;

import androidx.activity.ComponentActivity;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ActivityHolder {
	public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
	public volatile ComponentActivity activity;
}
