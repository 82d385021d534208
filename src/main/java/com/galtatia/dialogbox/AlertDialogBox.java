/*
 * Shows a custom alert dialog with a title, a message and up to two text buttons, configured
 * through the nested Builder. Builder setters only record values. buildDialog creates the dialog
 * with the caller's context and hands the Builder to showDialog, which finds the views, wires
 * clicks, copies the listeners and applies each recorded text, font and colour before showing it.
 * A tap on either button goes to whichever listener was registered and then dismisses the dialog,
 * so each dialog handles at most one button press.
 */
package com.galtatia.dialogbox;

import com.galtatia.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Can only be created through its own Builder, since the constructor is private, and it serves as
 * the click listener for both of its buttons.
 */
@SuppressWarnings("unused")
public class AlertDialogBox extends Dialog implements View.OnClickListener {

    /**
     * Copied from the Builder in showDialog; when present it receives both positive and negative
     * taps and takes priority over the single-action listener.
     */
    private AlertDialogDoubleActionListener alertDialogDoubleActionListener;
    /**
     * Fallback for the positive button only; a negative tap never reaches it.
     */
    private AlertDialogSingleActionListener alertDialogSingleActionListener;
    private Context context;
    private TextView text_add;
    private TextView text_title;
    private TextView text_message;
    private TextView text_cancel;
    /**
     * Builder brand value that switches the positive button to the theme status bar colour,
     * overriding any colour set for it.
     */
    private int BRAND = 13;


    /**
     * Removes the window title and stops outside touches from closing the dialog; the back key
     * still cancels unless the Builder turns cancelling off.
     */
    private AlertDialogBox(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.db_custom_alert_dialog);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Sizes the window and looks up the four text views; showDialog runs this before
     * setEventForViews and before any setText, because these fields start out null.
     */
    private void initializeViews() {

        if (getWindow() != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = getWindow();
            lp.copyFrom(window.getAttributes());
            //This makes the dialog take up 90% of the screen width
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int displayWidth = displayMetrics.widthPixels;
            // The cast truncates, so a 1080-pixel-wide screen gives 972, and a 1081-pixel one also
            // gives 972 (972.9 cut down).
            lp.width = (int) (displayWidth * 0.9);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        text_add = (TextView) findViewById(R.id.text_ok);
        text_title = (TextView) findViewById(R.id.text_title);
        text_message = (TextView) findViewById(R.id.text_message);
        text_cancel = (TextView) findViewById(R.id.text_cancel);
    }

    private void setEventForViews() {
        text_cancel.setOnClickListener(this);
        text_add.setOnClickListener(this);
    }

    /**
     * Cancel goes only to the double-action listener; OK goes to the double-action listener when
     * set, otherwise to the single-action one; with no listener the tap just closes the dialog.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.text_cancel) {
            if (alertDialogDoubleActionListener != null) {
                alertDialogDoubleActionListener.onNegativeActionAlert();
            }
        } else if (id == R.id.text_ok) {
            if (alertDialogDoubleActionListener != null) {
                alertDialogDoubleActionListener.onPositiveActionAlert();
            } else if (alertDialogSingleActionListener != null) {
                alertDialogSingleActionListener.onPositiveActionAlert();
            }
        }
        // Runs after every click, including ids not matched above.
        dismiss();
    }

    /**
     * Called by Builder.buildDialog right after construction; values the Builder left null or 0
     * keep the layout's defaults.
     */
    public void showDialog(Builder builder) {
        initializeViews();
        setEventForViews();

        alertDialogDoubleActionListener = builder.alertDialogDoubleActionListener;
        alertDialogSingleActionListener = builder.alertDialogSingleActionListener;

        if (builder.title != null) {
            text_title.setText(builder.title);
        }
        if (builder.message != null) {
            text_message.setText(builder.message);
        }
        if (builder.add != null) {
            text_add.setText(builder.add);
        }
        if (builder.cancel != null) {
            text_cancel.setText(builder.cancel);
        }
        // A null Boolean keeps the Dialog default of cancelable; false also blocks the back key.
        if (builder.isCancelable != null) {
            setCancelable(builder.isCancelable);
        }
        // Font values are asset paths; if loading fails the stack trace is printed and the view
        // keeps its current typeface, so the dialog still shows.
        if (builder.fontTitle != null) {
            try {
                Typeface type = Typeface.createFromAsset(context.getAssets(), builder.fontTitle);
                text_title.setTypeface(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (builder.fontMessage != null) {
            try {
                Typeface type = Typeface.createFromAsset(context.getAssets(), builder.fontMessage);
                text_message.setTypeface(type);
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

        if (builder.fontCancel != null) {
            try {
                Typeface type = Typeface.createFromAsset(context.getAssets(), builder.fontCancel);
                text_cancel.setTypeface(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Colours are packed colour ints with 0 meaning unset, so fully transparent black cannot
        // be chosen.
        if (builder.colorIdTitle != 0) {
            text_title.setTextColor(builder.colorIdTitle);
        }
        if (builder.colorIdCancel != 0) {
            text_cancel.setTextColor(builder.colorIdCancel);
        }

        if (builder.colorIdAdd != 0) {
            text_add.setTextColor(builder.colorIdAdd);
        }

        if (builder.colorIdMessage != 0) {
            text_message.setTextColor(builder.colorIdMessage);
        }

        // Runs after the positive-button colour step, so a matching brand wins over
        // setPositiveActionButtonColor.
        if (builder.brand == BRAND) {
            text_add.setTextColor(context.getResources().getColor(R.color.theme_status_bar));
        }
        // The Builder's dialog is this same instance, assigned in buildDialog just before this
        // call.
        builder.alertDialogBox.show();
    }


    /**
     * Callbacks for a two-button dialog; each fires before the dialog dismisses itself.
     */
    public interface AlertDialogDoubleActionListener {
        void onPositiveActionAlert();

        void onNegativeActionAlert();
    }

    public interface AlertDialogSingleActionListener {
        void onPositiveActionAlert();
    }


    /**
     * Collects optional settings; each setter returns the Builder for chaining, and nothing is
     * shown until buildDialog is called.
     */
    public static class Builder {
        private CharSequence title, message;
        private AlertDialogDoubleActionListener alertDialogDoubleActionListener;
        private AlertDialogSingleActionListener alertDialogSingleActionListener;
        private String add, cancel, fontAdd, fontCancel, fontTitle, fontMessage;
        private Boolean isCancelable;
        private int colorIdTitle, colorIdAdd, colorIdCancel, colorIdMessage, brand;
        private AlertDialogBox alertDialogBox;

        /**
         * Each call creates and shows a new dialog with the current values, replacing the
         * reference to any earlier one.
         */
        public void buildDialog(Context context) {
            alertDialogBox = new AlertDialogBox(context);
            alertDialogBox.showDialog(this);
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setAlertDialogDoubleActionListener(AlertDialogDoubleActionListener alertDialogDoubleActionListener) {
            this.alertDialogDoubleActionListener = alertDialogDoubleActionListener;
            return this;
        }

        public Builder setAlertDialogSingleActionListener(AlertDialogSingleActionListener alertDialogActionListener) {
            this.alertDialogSingleActionListener = alertDialogActionListener;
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

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(Boolean cancelable) {
            this.isCancelable = cancelable;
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

        public Builder setPositiveActionButtonColor(int color) {
            this.colorIdAdd = color;
            return this;
        }

        public Builder setBrand(int brand) {
            this.brand = brand;
            return this;
        }

        public Builder setNegativeActionButtonColor(int color) {
            this.colorIdCancel = color;
            return this;
        }

        public Builder setMessageTextColor(int color) {
            this.colorIdMessage = color;
            return this;
        }

    }
}
