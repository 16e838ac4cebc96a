/*
 * A TextView whose typeface is picked by an integer index. The index comes from a styleable
 * attribute at inflation or is passed to setRobotoTypeface in code. Index 0 gives Roboto Black and
 * any other value gives Roboto Regular. Each font is loaded from assets on first request and
 * cached in the static TypefaceHolder, so every instance shares it.
 */
package com.raldelix.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.theme.ThemeStyleable;

public class RobotoTextView extends AppCompatTextView {

    public RobotoTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
            return;
        }

        applyStyleAttributes(attrs);
    }

    public static Typeface resolveRobotoTypeface(Context context, int typeface) {
        // Index 0 selects Roboto Black; any other value uses Roboto Regular
        if (typeface == 0) {
            if (TypefaceHolder.getBlackTypeface() == null) {
                TypefaceHolder.setBlackTypeface(Typeface.createFromAsset(context.getAssets()
                        , "fonts/Roboto-Black.ttf"));
            }
            return TypefaceHolder.getBlackTypeface();
        } else {
            if (TypefaceHolder.getRegularTypeface() == null) {
                TypefaceHolder.setRegularTypeface(Typeface.createFromAsset(context.getAssets()
                        , "fonts/Roboto-Regular.ttf"));
            }
            return TypefaceHolder.getRegularTypeface();
        }
    }

    public final Typeface getRobotoTypeface(final int val) {
        return resolveRobotoTypeface(getContext(), val);
    }

    public final void applyStyleAttributes(final AttributeSet attrs) {
        // 13 is the fallback when attrs is null or the attribute is absent. Because it is not 0,
        // it resolves to Roboto Regular.
        int typefaceIndex = 13;
        if (attrs != null) {
            // Entry 0 of this attribute group holds the typeface index. The array is recycled as
            // soon as that value is read.
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ThemeStyleable.attrGroup119);
            typefaceIndex = typedArray.getInt(0, 13);
            typedArray.recycle();
        }
        setTypeface(getRobotoTypeface(typefaceIndex));
    }

    public void setRobotoTypeface(final int val) {
        setTypeface(getRobotoTypeface(val));
    }

    public void setText(final RobotoTextView robotoTextView) {
    }

    /**
     * A process-wide cache for the two Roboto faces. Each field stays null until
     * resolveRobotoTypeface first asks for it, and each setter returns the value it stored.
     */
    public static class TypefaceHolder {
        public static Typeface blackTypeface = null;
        public static Typeface regularTypeface = null;

        public static Typeface getBlackTypeface() {
            return blackTypeface;
        }

        public static Typeface setBlackTypeface(Typeface typeface) {
            return blackTypeface = typeface;
        }

        public static Typeface getRegularTypeface() {
            return regularTypeface;
        }

        public static Typeface setRegularTypeface(Typeface typeface) {
            return regularTypeface = typeface;
        }
    }

}
