// Stand-in for material's BottomSheetBehavior with the obfuscated members the app.ui copies use; plain bodies.
package com.google.android.material.bottomsheet;

import app.ui.DragHelper;

public class BottomSheetBehavior {
    public DragHelper M;
    public int L;
    public int v;
    public int w;
    public int m_3;
    public boolean o;
    public boolean p;
    public boolean q;
    public boolean s;
    public boolean t;
    public boolean u;

    public void H(int state) {
        L = state;
    }

    public void N() {
    }
}
