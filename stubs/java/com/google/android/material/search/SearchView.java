// Stand-in for material's SearchView with the members the app.ui copies use; plain bodies.
package com.google.android.material.search;

import android.view.View;

import app.ui.WindowInsetsCompat;

public class SearchView {
    public View toolbar;

    // Body of the status-bar spacer's insets listener.
    public static void applyStatusBarSpacerInsets(SearchView searchView, WindowInsetsCompat insets) {
    }
}
