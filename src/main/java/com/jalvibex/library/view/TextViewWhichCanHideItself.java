/*
 * A TextView that is GONE whenever its text is null or empty and VISIBLE otherwise; the check runs
 * at construction and on every setText(CharSequence, BufferType) call.
 */
package com.jalvibex.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class TextViewWhichCanHideItself extends TextView {
    public TextViewWhichCanHideItself(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Applies the rule to whatever text the superclass constructor left in place.
        setVisibility(getText());
    }

    public TextViewWhichCanHideItself(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(getText());
    }

    public TextViewWhichCanHideItself(Context context) {
        super(context);
        setVisibility(getText());
    }

    /**
     * Overload that takes the text; it maps the text to View.setVisibility(int).
     */
    private void setVisibility(CharSequence text) {
        if (text == null || text.length() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        setVisibility(text);
    }
}
