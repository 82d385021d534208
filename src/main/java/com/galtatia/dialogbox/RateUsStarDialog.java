package com.galtatia.dialogbox;

import android.content.Context;

import com.galtatia.R;

/**
 * Second step after "Loved it": asks whether the customer will rate the app in the store.
 * OK and cancel go to the interface; either closes the dialog.
 */
public class RateUsStarDialog extends RateUsAnswerDialog {

    public interface RateUsStarDialogInterface {
        void onPositiveActionAlert();

        void onNegativeActionAlert();
    }

    private RateUsStarDialogInterface listener;

    private RateUsStarDialog(Context context) {
        super(context, R.layout.dialog_rateus_star);
    }

    @Override
    void onAnswer(boolean ok) {
        if (listener != null) {
            if (ok) {
                listener.onPositiveActionAlert();
            } else {
                listener.onNegativeActionAlert();
            }
        }
    }

    public static class Builder extends RateUsAnswerDialog.Fonts<Builder> {
        private RateUsStarDialogInterface listener;

        public Builder setRateUsStarDialogInterface(RateUsStarDialogInterface listener) {
            this.listener = listener;
            return this;
        }

        public void buildDialog(Context context) {
            RateUsStarDialog dialog = new RateUsStarDialog(context);
            dialog.listener = listener;
            dialog.showDialog(this);
        }
    }
}
