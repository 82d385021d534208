package com.jalvibex.library.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * An information message with one OK button. Closing it in any way counts as the negative answer.
 */
public class JalvibexDialog {
    private final Context context;
    private int messageId;
    private DialogClickListener listener;

    public JalvibexDialog(Context context) {
        this.context = context;
    }

    public void setMessage(int messageId) {
        this.messageId = messageId;
    }

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onPositiveButtonClick();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (listener != null) {
                            listener.onNegativeButtonClick();
                        }
                    }
                })
                .create();
        dialog.show();
    }
}
