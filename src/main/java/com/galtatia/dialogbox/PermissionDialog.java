/*
 * Shows a full-width dialog pinned to the bottom of the screen that asks for a permission, with
 * one action text that reports to a listener. Builder.buildDialog creates the dialog and calls
 * showDialog, which binds the views and applies the builder's texts, fonts and colours, then calls
 * show(). Showing triggers onCreate, which sets the window layout, binds the views again and runs
 * defaultConfiguration. Tapping the action text calls the listener if one was set and dismisses
 * the dialog in every case.
 */
package com.galtatia.dialogbox;

import com.galtatia.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class PermissionDialog extends Dialog implements View.OnClickListener {

    private TextView text_ask_permission, text_permission_message, text_permission_title;
    private PermissionDialog.PermissionDialogListener permissionDialogListener;
    private Context context;
    private String dialogTitle, dialogMessage, stringCancel, stringOkay;

    /**
     * The four strings start empty so that defaultConfiguration can test them with isEmpty and
     * needs no null checks. The layout is set here so that showDialog can find views before
     * onCreate runs.
     */
    public PermissionDialog(@NonNull Context context) {
        super(context, R.style.PermissionDialog);
        dialogTitle = "";
        dialogMessage = "";
        stringCancel = "";
        stringOkay = "";
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_permission);
        this.context = context;
    }

    /**
     * Overwrites a text only when its string is non-empty. With the empty values from the
     * constructor it changes nothing, so the texts that showDialog set before show() survive the
     * later pass through onCreate.
     */
    private void defaultConfiguration() {
        if (!stringOkay.isEmpty())
            text_ask_permission.setText(stringOkay);
        if (!dialogTitle.isEmpty())
            text_permission_title.setText(dialogTitle);
        if (!dialogMessage.isEmpty())
            text_permission_message.setText(dialogMessage);
    }

    private void initializeViews() {
        text_ask_permission = findViewById(R.id.text_ask_permission);
        text_permission_message = findViewById(R.id.text_permission_message);
        text_permission_title = findViewById(R.id.text_permission_title);
    }

    @Override
    public void onClick(View v) {
        // Only the action text has this click listener, and dismiss runs for any click. When no
        // listener was supplied, the tap simply closes the dialog.
        if (v.getId() == R.id.text_ask_permission && permissionDialogListener != null) {
            permissionDialogListener.onAskPermission();
        }
        dismiss();

    }

    /**
     * Runs on the first show(), after showDialog has already applied the builder settings, so
     * nothing here may undo them. FLAG_WATCH_OUTSIDE_TOUCH lets the window receive touches outside
     * its bounds as outside events. The params stretch the window across the screen width, size it
     * to its content and pin it to the bottom.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
        // Binding again finds the same views, because the content view set in the constructor has
        // not changed. setEventForViews only attaches the same listener a second time.
        initializeViews();
        defaultConfiguration();
        setEventForViews();
    }

    // Brand whose action button uses the theme status bar colour
    private int BRAND = 13;

    /**
     * Null strings and zero colours leave the layout's own values in place. Font values are full
     * asset paths, and a font that fails to load is logged and skipped.
     */
    public void showDialog(PermissionDialog.Builder builder) {
        initializeViews();
        setEventForViews();

        permissionDialogListener = builder.permissionDialogListener;
        if (builder.title != null) {
            text_permission_title.setText(builder.title);
        }
        if (builder.message != null) {
            text_permission_message.setText(builder.message);
        }

        if (builder.add != null) {
            text_ask_permission.setText(builder.add);
        }

        if (builder.fontTitle != null) {
            try {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), builder.fontTitle);
                text_permission_title.setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (builder.fontMessage != null) {
            try {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), builder.fontMessage);
                text_permission_message.setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (builder.fontAdd != null) {
            try {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), builder.fontAdd);
                text_ask_permission.setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (builder.colorIdTitle != 0) {
            text_permission_title.setTextColor(builder.colorIdTitle);
        }

        if (builder.colorIdAdd != 0) {
            text_ask_permission.setTextColor(builder.colorIdAdd);
        }

        if (builder.colorIdMessage != 0) {
            text_permission_message.setTextColor(builder.colorIdMessage);
        }
        // This check runs after the custom positive colour, so brand 13 overrides
        // setPositiveActionButtonColor.
        if (builder.brand == BRAND)
            text_ask_permission.setTextColor(context.getResources().getColor(R.color.theme_status_bar));

        // builder.permissionDialog is this same instance, stored by buildDialog before it called
        // here, and show() is what triggers onCreate.
        builder.permissionDialog.show();
    }

    private void setEventForViews() {
        text_ask_permission.setOnClickListener(this);
    }

    /**
     * Collects settings that showDialog reads only once. They must be set before buildDialog,
     * which creates the dialog and shows it in the same call.
     */
    public static class Builder {

        private String cancel;
        private String title;
        private int brand;
        private String message;
        private PermissionDialog.PermissionDialogListener permissionDialogListener;
        private PermissionDialog permissionDialog;

        private int colorIdTitle;
        private int colorIdAdd, colorIdCancel, colorIdMessage;

        private String add;
        private String fontTitle;
        private String fontMessage;
        private String fontCancel;
        private String fontAdd;

        public Builder() {

        }

        public void buildDialog(@NonNull Context context) {
            permissionDialog = new PermissionDialog(context);
            permissionDialog.showDialog(this);
        }

        public Builder setBrand(int brand) {
            this.brand = brand;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageTextColor(int colorIdMessage) {
            this.colorIdMessage = colorIdMessage;
            return this;
        }

        public Builder setMessageTextFont(String fontMessage) {
            this.fontMessage = fontMessage;
            return this;
        }

        public Builder setNegativeActionButtonColor(int colorIdCancel) {
            this.colorIdCancel = colorIdCancel;
            return this;
        }

        public Builder setNegativeActionButtonFont(String fontCancel) {
            this.fontCancel = fontCancel;
            return this;
        }

        public Builder setPermissionDialogListener(PermissionDialog.PermissionDialogListener permissionDialogListener) {
            this.permissionDialogListener = permissionDialogListener;
            return this;
        }


        public Builder setPositiveActionButtonColor(int colorIdAdd) {
            this.colorIdAdd = colorIdAdd;
            return this;
        }

        public Builder setPositiveActionButtonFont(String fontAdd) {
            this.fontAdd = fontAdd;
            return this;
        }

        public Builder setTextNegativeAction(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setTextPositiveAction(String add) {
            this.add = add;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleTextColor(int colorIdTitle) {
            this.colorIdTitle = colorIdTitle;
            return this;
        }

        public Builder setTitleTextFont(String fontTitle) {
            this.fontTitle = fontTitle;
            return this;
        }

    }

    /**
     * Called only when the action text is tapped, just before the dialog dismisses.
     */
    public interface PermissionDialogListener {
        void onAskPermission();

    }
}
