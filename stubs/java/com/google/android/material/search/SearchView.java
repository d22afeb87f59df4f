// Stand-in for material's SearchView with the obfuscated members the app.ui copies use; plain bodies.
package com.google.android.material.search;

import android.view.View;

import app.ui.WindowInsetsWrapper;

public class SearchView {
    public View g;

    public static void e(SearchView searchView, WindowInsetsWrapper insets) {
    }
}
