/*
 * Shows a dialog with a title, one editable text field, a live "characters left" counter and OK
 * and Cancel buttons, configured through the nested Builder. buildDialog creates the dialog, whose
 * constructor already sets the layout and window width, then passes the Builder to showDialog.
 * showDialog looks up the views, wires the buttons and the text watcher, applies the recorded
 * text, fonts and colours, and shows the dialog. OK hands the field's current text to the
 * DialogBoxInterface, Cancel reports a cancel, and either one closes the dialog.
 */
package com.galtatia.dialogbox;

import com.galtatia.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The constructor is public, but the view fields stay null until showDialog runs init.
 */
public class DialogBoxEditText extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Supplied by the Builder at the start of showDialog and called by both button handlers.
     */
    private DialogBoxInterface dialogBoxInterface;
    private TextView text_title, text_add, text_cancel, text_character;
    private EditText edit_remark;
    private String TAG = "test";
    /**
     * Builder brand value that makes the OK button use the theme status bar colour, after any
     * colour set for it.
     */
    private int BRAND = 13;

    /**
     * The window is sized here in the constructor rather than in showDialog; on a 1080-pixel-wide
     * screen the width comes out as 972 pixels.
     */
    public DialogBoxEditText(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.db_edit_dialog);

        //Initializing window attributes
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = getWindow();
            lp.copyFrom(window.getAttributes());
            //This makes the dialog take up 90% of the screen width
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int displayWidth = displayMetrics.widthPixels;
            lp.width = (int) (displayWidth * 0.9);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    private void init() {

        text_title = (TextView) findViewById(R.id.text_title);
        edit_remark = (EditText) findViewById(R.id.edit_remark);
        text_add = (TextView) findViewById(R.id.text_ok);
        text_cancel = (TextView) findViewById(R.id.text_cancel);
        text_character = (TextView) findViewById(R.id.text_character);
    }

    /**
     * An OK tap passes the text as a plain String, empty if nothing was typed; other ids fall
     * through to dismiss with no callback.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.text_ok) {
            dialogBoxInterface.onRemarkAdded(edit_remark.getText().toString());
        } else if (id == R.id.text_cancel) {
            dialogBoxInterface.onCancelPressed();
        }
        dismiss();
    }

    /**
     * Runs after init, since it attaches listeners to the views init found.
     */
    public void setContentForView() {

        text_add.setOnClickListener(this);
        text_cancel.setOnClickListener(this);

        edit_remark.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable edit) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // The counter shows 40 minus the current length, so 12 typed characters give "28
            // characters left"; length counts UTF-16 chars, so an emoji stored as a surrogate pair
            // counts as two.
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                int letterLimit = 40;
                int remainingCount = letterLimit - s.toString().length();
                String counterLetters = " characters left";
                String counterWithLetter = remainingCount + counterLetters;
                text_character.setText(counterWithLetter);
            }
        });
    }

    /**
     * setContentForView adds the watcher before the preset text is applied, so setting that text
     * fires onTextChanged and the counter starts at the right value; with no preset text the
     * counter keeps the layout's text until the first edit.
     */
    public void showDialog(Builder builder) {
        dialogBoxInterface = builder.dialogBoxInterface;
        init();
        setContentForView();

        if (builder.title != null) {
            text_title.setText(builder.title);
        }
        if (builder.remark_edit != null) {
            edit_remark.setText(builder.remark_edit);
        }
        if (builder.cancel != null) {
            text_cancel.setText(builder.cancel);
        }
        if (builder.add != null) {
            text_add.setText(builder.add);
        }
        // Asset font failures are printed and skipped, leaving that view's typeface unchanged.
        if (builder.fontTitle != null) {
            try {
                Typeface type = Typeface.createFromAsset(context.getAssets(), builder.fontTitle);
                text_title.setTypeface(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (builder.fontAdd != null) {
            try {
                Typeface type = Typeface.createFromAsset(context.getAssets(), builder.fontAdd);
                text_add.setTypeface(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The message font is applied to the edit field, as this dialog has no separate message
        // text.
        if (builder.fontMessage != null) {
            try {
                Typeface type = Typeface.createFromAsset(context.getAssets(), builder.fontMessage);
                edit_remark.setTypeface(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (builder.fontCancel != null) {
            try {
                Typeface type = Typeface.createFromAsset(context.getAssets(), builder.fontCancel);
                text_cancel.setTypeface(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A value of 0 means unset, so a fully transparent colour cannot be passed through.
        if (builder.colorIdTitle != 0) {
            text_title.setTextColor(builder.colorIdTitle);
        }
        if (builder.colorIdCancel != 0) {
            text_cancel.setTextColor(builder.colorIdCancel);
        }

        if (builder.colorIdAdd != 0) {
            text_add.setTextColor(builder.colorIdAdd);
        }
        if (builder.colorIdCharacter != 0) {
            text_character.setTextColor(builder.colorIdCharacter);
        }
        // Placed after the OK colour step so a matching brand overrides
        // setPositiveActionButtonColor.
        if (builder.brand == BRAND) {
            text_add.setTextColor(context.getResources().getColor(R.color.theme_status_bar));
        }
        builder.dialogBoxEditText.show();
    }


    /**
     * Receives the result: the entered text on OK, or a cancel notice; each callback runs before
     * the dialog is dismissed.
     */
    public interface DialogBoxInterface {
        void onRemarkAdded(String string);

        void onCancelPressed();
    }

    /**
     * Records optional settings for chaining; unset Strings stay null and unset colours stay 0,
     * which showDialog treats as keeping the layout default.
     */
    public static class Builder {
        private DialogBoxInterface dialogBoxInterface;
        private String add, cancel, fontTitle, fontMessage, fontAdd, fontCancel,
                title, remark_edit;
        private int colorIdTitle, colorIdAdd, colorIdCancel, colorIdCharacter, brand;
        private DialogBoxEditText dialogBoxEditText;

        /**
         * Creates a fresh dialog on every call and shows it at once with this Builder's values.
         */
        public void buildDialog(Context context) {
            dialogBoxEditText = new DialogBoxEditText(context);
            dialogBoxEditText.showDialog(this);
        }

        public Builder setDialogBoxInterface(DialogBoxInterface alertDialogActionListener) {
            this.dialogBoxInterface = alertDialogActionListener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        /**
         * Pre-fills the edit field; the counter is recomputed from this text when it is applied.
         */
        public Builder setEditText(String text) {
            this.remark_edit= text;
            return this;
        }
        public Builder setTextPositiveAction(String add) {
            this.add = add;
            return this;
        }

        public Builder setTextNegativeAction(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setTitleTextFont(String font) {
            this.fontTitle = font;
            return this;
        }

        public Builder setMessageTextFont(String font) {
            this.fontMessage = font;
            return this;
        }

        public Builder setPositiveActionButtonFont(String font) {
            this.fontAdd = font;
            return this;
        }

        public Builder setNegativeActionButtonFont(String font) {
            this.fontCancel = font;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            this.colorIdTitle = color;
            return this;
        }

        public Builder setBrand(int color) {
            this.brand = color;
            return this;
        }

        public Builder setPositiveActionButtonColor(int color) {
            this.colorIdAdd = color;
            return this;
        }

        public Builder setNegativeActionButtonColor(int color) {
            this.colorIdCancel = color;
            return this;
        }

        public Builder setCharacterTextColor(int color) {
            this.colorIdCharacter = color;
            return this;
        }

    }
}
