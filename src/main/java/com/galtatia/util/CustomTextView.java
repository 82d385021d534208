package com.galtatia.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galtatia.R;

/**
 * A TextView whose font is named in the layout (app:fontName, a file under assets/fonts/).
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context, attrs);
    }

    private void applyFont(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        String fontName = attributes.getString(R.styleable.CustomTextView_fontName);
        if (fontName != null) {
            try {
                setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".ttf"));
            } catch (RuntimeException e) {
                LogUtils.warn(Util.LOG_TAG, "No font " + fontName);
            }
        }
        attributes.recycle();
    }
}
