/*
 * A text view that replaces its typeface with a font file from the app assets when its XML sets a
 * fontName attribute. The two constructors that receive attributes call applyFont, while the
 * context-only constructor keeps the default typeface.
 */
package com.galtatia.ponchopayments.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galtatia.R;

public class CustomTextView extends androidx.appcompat.widget.AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public final void applyFont(Context context,
                           AttributeSet attrs) {
        TypedArray attributeIntegerArray = context
                .obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        String fontName = attributeIntegerArray
                .getString(R.styleable.CustomTextView_fontName);

        // Without fontName the typeface is left unchanged; a value such as Sample loads the asset
        // fonts/Sample.ttf.
        if (fontName != null) {
            Typeface typeface = Typeface.createFromAsset(
                    context.getAssets(), "fonts/" + fontName + ".ttf");
            setTypeface(typeface);
        }
        // Returns the styled attribute array after reading, whether or not a font was applied.
        attributeIntegerArray.recycle();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context, attrs);
    }
}
