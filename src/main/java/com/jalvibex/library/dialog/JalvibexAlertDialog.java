package com.jalvibex.library.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A yes/no question with a title and a description; the answer goes to the listener.
 */
public class JalvibexAlertDialog {
    private final Context context;
    private String title;
    private String description;
    private String positiveButtonText;
    private String negativeButtonText;
    private DialogClickListener listener;

    public JalvibexAlertDialog(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPositiveButtonText(String text) {
        this.positiveButtonText = text;
    }

    public void setNegativeButtonText(String text) {
        this.negativeButtonText = text;
    }

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(description)
                .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onPositiveButtonClick();
                        }
                    }
                })
                .setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onNegativeButtonClick();
                        }
                    }
                })
                .show();
    }
}
