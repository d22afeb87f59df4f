/*
 * Builds a Drawable from an XML element in one of four ways, chosen by the kind given at
 * construction. Kind 0 creates the class named in the element's class attribute through its
 * no-argument constructor and inflates it through DrawableHelper. Kind 1 delegates to
 * StateAnimDrawable.createFromXml, kind 2 inflates an AnimVectorDrawable bound to the context, and
 * any other kind inflates a VectorPathDrawable. Each path returns null instead of throwing when
 * loading or inflating fails.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public final class DrawableInflater {
    public final int kind;

    public DrawableInflater(int kind) {
        this.kind = kind;
    }

    public final Drawable inflate(Context context, XmlResourceParser xmlResourceParser, AttributeSet attributeSet, Resources.Theme theme) {
        switch (this.kind) {
            case 0: {
                String classAttribute = attributeSet.getClassAttribute();
                // Without a class attribute there is nothing to create, so the method falls
                // through to return null.
                if (classAttribute != null) {
                    try {
                        // asSubclass throws ClassCastException if the named class is not a
                        // Drawable; the catch turns that, and any failure to load or construct the
                        // class, into a null result.
                        Drawable drawable = (Drawable) DrawableInflater.class.getClassLoader().loadClass(classAttribute).asSubclass(Drawable.class).getDeclaredConstructor().newInstance();
                        DrawableHelper.inflate(drawable, context.getResources(), xmlResourceParser, attributeSet, theme);
                        return drawable;
                    } catch (Exception e) {
                    }
                }
                return null;
            }
            case 1:
                try {
                    return StateAnimDrawable.createFromXml(context, context.getResources(), xmlResourceParser, attributeSet, theme);
                } catch (Exception e) {
                    return null;
                }
            case 2:
                try {
                    Resources resources = context.getResources();
                    AnimVectorDrawable animVectorDrawable = new AnimVectorDrawable(context);
                    animVectorDrawable.inflate(resources, xmlResourceParser, attributeSet, theme);
                    return animVectorDrawable;
                } catch (Exception e2) {
                    return null;
                }
            default:
                try {
                    Resources resources2 = context.getResources();
                    VectorPathDrawable vectorPathDrawable = new VectorPathDrawable();
                    vectorPathDrawable.inflate(resources2, xmlResourceParser, attributeSet, theme);
                    return vectorPathDrawable;
                } catch (Exception e3) {
                    return null;
                }
        }
    }
}
