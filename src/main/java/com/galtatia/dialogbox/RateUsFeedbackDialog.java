package com.galtatia.dialogbox;

import android.content.Context;

import com.galtatia.R;

/**
 * Second step after "Meh": asks whether the customer will send feedback.
 * OK and cancel go to the interface; either closes the dialog.
 */
public class RateUsFeedbackDialog extends RateUsAnswerDialog {

    public interface RateUsFeedabackDailogInterface {
        void onPositiveActionAlert();

        void onNegativeActionAlert();
    }

    private RateUsFeedabackDailogInterface listener;

    private RateUsFeedbackDialog(Context context) {
        super(context, R.layout.dialog_feedback);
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
        private RateUsFeedabackDailogInterface listener;

        public Builder setRateUsFeedabackDailogInterface(RateUsFeedabackDailogInterface listener) {
            this.listener = listener;
            return this;
        }

        public void buildDialog(Context context) {
            RateUsFeedbackDialog dialog = new RateUsFeedbackDialog(context);
            dialog.listener = listener;
            dialog.showDialog(this);
        }
    }
}
