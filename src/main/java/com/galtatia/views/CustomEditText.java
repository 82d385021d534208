/*
 * Wraps a TextInputLayout, an error label and a separator line into one input field configured
 * from XML attributes. The constructor inflates the layout, locates the inner EditText, attaches
 * focus and text listeners, and then applies the hint, error text and input type attributes. Focus
 * recolors the separator, any edit hides the error label, and the setters forward to the inner
 * views so callers work through this class.
 */
package com.galtatia.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.galtatia.R;

public class CustomEditText extends LinearLayout {

    private EditText editText;
    private TextView errorText;
    private TextInputLayout textInputLayout;
    private View viewSeparator;

    public CustomEditText(Context context) {
        // Each shorter constructor chains to the three-argument one, so every path inflates and
        // wires the same views.
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before initializeViews, which looks up children of this layout.
        inflate(context, R.layout.custom_edit_text, this);

        initializeViews();
        setEventForViews();

        // Reads the custom attributes with defStyleAttr letting a theme style supply defaults; a
        // missing or empty hint or error string leaves the layout's value unchanged.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText, defStyleAttr, 0);

        String hint = attributes.getString(R.styleable.CustomEditText_cet_hint);
        if (hint != null && !hint.isEmpty())
            textInputLayout.setHint(hint);

        String error = attributes.getString(R.styleable.CustomEditText_cet_error_text);
        if (error != null && !error.isEmpty())
            errorText.setText(error);

        // -1 marks an absent attribute and keeps the layout's own input type.
        int inputType = attributes.getInt(R.styleable.CustomEditText_cet_input_type, -1);
        if (inputType != -1)
            editText.setInputType(inputType);

        // Returns the TypedArray to the framework; it must not be read after this.
        attributes.recycle();
    }

    private void initializeViews() {
        textInputLayout = findViewById(R.id.edit_textInput_layout);
        // The EditText is reached by position: the first child of the TextInputLayout is cast to a
        // FrameLayout whose first child is cast to EditText, so a different structure in the
        // layout would make these casts fail.
        FrameLayout inputFrame = (FrameLayout) textInputLayout.getChildAt(0);
        editText = (EditText) inputFrame.getChildAt(0);
        errorText = findViewById(R.id.text_error);
        viewSeparator = findViewById(R.id.view_separator);
    }

    private void setEventForViews() {
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                viewSeparator.setBackgroundResource(R.color.blue_login_hint);
            } else {
                viewSeparator.setBackgroundResource(R.color.login_screen_separator);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Hides the error label as soon as an edit starts; INVISIBLE keeps its space so
                // the layout does not shift.
                getErrorText(CustomEditText.this).setVisibility(INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns once the text exceeds ten characters; it neither trims nor blocks the
                // input.
                if (s.length() > 10) {
                    Toast.makeText(getContext(), "Only 10 digits allowed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Static accessor used by the watcher above; it returns the label view itself, so callers can
     * change it directly.
     */
    public static TextView getErrorText(CustomEditText customEditText) {
        return customEditText.errorText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setErrorText(String errorText) {
        this.errorText.setText(errorText);
    }

    public void setErrorTextVisibility(int visibility) {
        this.errorText.setVisibility(visibility);
    }

    public void setHint(String hint) {
        this.textInputLayout.setHint(hint);
    }

    public void setInputType(int inputType) {
        this.editText.setInputType(inputType);
    }

    public void setMaxLength(int length) {
        // Replaces every existing input filter with this single length filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setSelection(int length) {
        this.editText.setSelection(length);
    }

    /**
     * Takes a color resource id rather than a color value, because it is passed to
     * setBackgroundResource.
     */
    public void setSeparatorColor(int color) {
        viewSeparator.setBackgroundResource(color);
    }

    public void setText(String text) {
        this.editText.setText(text);
    }
}
