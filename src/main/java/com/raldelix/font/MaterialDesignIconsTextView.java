/*
 * A TextView that renders its text with an icon font taken from the app's assets. The first
 * instance created outside edit mode loads the font into the static iconTypeface, and every later
 * instance reuses it.
 */
package com.raldelix.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MaterialDesignIconsTextView extends AppCompatTextView {

    public static Typeface iconTypeface;

    public MaterialDesignIconsTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialDesignIconsTextView(final Context context, final AttributeSet attrs,
                                       final int defStyle) {
        super(context, attrs, defStyle);
        if (isInEditMode()) {
            return;
        }

        loadFont();
    }

    public final void loadFont() {
        // The shared field is filled only once per process. After that, each new view only applies
        // the cached font.
        if (iconTypeface == null) {
            iconTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/MD.ttf");
        }
        setTypeface(iconTypeface);
    }

}
