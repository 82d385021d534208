package com.fr.view.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A message with a negative and a positive button; the listener hears which one was pressed.
 */
public class YesNoAlertDialog {

    public interface YesNoAlertDialogListener {
        void onPositiveAction();

        void onNegativeAction();
    }

    private final AlertDialog dialog;

    public YesNoAlertDialog(Context context, String message, String negativeText, String positiveText,
                            YesNoAlertDialogListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(negativeText, (d, which) -> {
                    d.dismiss();
                    if (listener != null) listener.onNegativeAction();
                })
                .setPositiveButton(positiveText, (d, which) -> {
                    d.dismiss();
                    if (listener != null) listener.onPositiveAction();
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
