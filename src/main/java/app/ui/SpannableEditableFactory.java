/*
 * An Editable.Factory that wraps new text in an EmojiEditable built with spannableClass once that
 * class is set, and otherwise falls back to the platform factory.
 */
package app.ui;

import android.text.Editable;

public final class SpannableEditableFactory extends Editable.Factory {
    public static volatile SpannableEditableFactory instance;
    public static Class spannableClass;
    public static final Object lock = new Object();

    @Override
    public final Editable newEditable(CharSequence charSequence) {
        // The field is read once into a local, so the null check and the constructor see the same
        // value.
        Class cls = spannableClass;
        return cls != null ? new EmojiEditable(cls, charSequence) : super.newEditable(charSequence);
    }
}
