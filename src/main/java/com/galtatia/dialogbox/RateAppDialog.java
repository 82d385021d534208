/*
 * Asks the user to rate the app in a non-cancelable alert with three buttons, and each button
 * forwards to one method of an InteractionListener supplied by the caller. The fragment keeps the
 * attached context to build the alert and recolours the buttons once the dialog is running.
 */
package com.galtatia.dialogbox;

import com.galtatia.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class RateAppDialog extends DialogFragment {

    private Context context;
    private InteractionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Relies on onAttach having stored the context. Each button calls the listener directly,
        // so setInteractionListener must be called before the user taps.
        AlertDialog.Builder builder =   new AlertDialog.Builder(context);
        builder.setMessage(R.string.msg_rate_us_play_store)
                .setPositiveButton(R.string.button_rate_us, (dialogInterface, i) -> listener.onPositiveAction())
                .setNegativeButton(R.string.button_no, (dialogInterface, i) -> listener.onNegativeAction())
                .setNeutralButton(R.string.button_text_not_now, (dialogInterface, i) -> listener.onNeutralAction());
        setCancelable(false);
        return builder.create();
    }

    @Override
    public void onStart() {
        // getButton returns the buttons only once the alert has been shown, which super.onStart
        // does, so the colours are set after that call.
        super.onStart();
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.GRAY);
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public interface InteractionListener {
        void onPositiveAction();

        void onNegativeAction();

        void onNeutralAction();
    }
}
