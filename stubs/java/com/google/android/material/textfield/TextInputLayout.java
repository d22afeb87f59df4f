// Stand-in for material's TextInputLayout with the members the app.ui copies call; plain bodies.
package com.google.android.material.textfield;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public EndCompoundLayout endLayout;

    public TextInputLayout(Context context) {
        super(context);
    }

    /**
     * Always null; TextInputLayout returns its added EditText.
     */
    public EditText getEditText() {
        return null;
    }

    public void updateEditTextBackground() {
    }

    public void updateLabelState(boolean animate, boolean force) {
    }

    public void updateTextInputBoxState() {
    }

    public static class EndCompoundLayout {
        public View endIconView;
    }
}
