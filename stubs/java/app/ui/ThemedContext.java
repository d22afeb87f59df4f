// Stand-in for appcompat's ContextThemeWrapper that DialogRootLayout takes; type only.
package app.ui;

import android.view.ContextThemeWrapper;

public class ThemedContext extends ContextThemeWrapper {}
