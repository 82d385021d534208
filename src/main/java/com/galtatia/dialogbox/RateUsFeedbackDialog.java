package com.galtatia.dialogbox;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galtatia.R;

/**
 * Second step after "Meh": asks whether the customer will send feedback.
 * OK and cancel go to the interface; either closes the dialog.
 */
public class RateUsFeedbackDialog extends Dialog implements View.OnClickListener {

    public interface RateUsFeedabackDailogInterface {
        void onPositiveActionAlert();

        void onNegativeActionAlert();
    }

    private RateUsFeedabackDailogInterface listener;

    private RateUsFeedbackDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_feedback);
        setCanceledOnTouchOutside(false);
    }

    private void showDialog(Builder builder) {
        listener = builder.listener;
        TextView ok = findViewById(R.id.text_ok);
        TextView cancel = findViewById(R.id.text_cancel);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        RateUsFonts.apply(getContext(), (TextView) findViewById(R.id.text_title1), builder.fontTitle);
        RateUsFonts.apply(getContext(), (TextView) findViewById(R.id.text_title2), builder.fontMessage);
        RateUsFonts.apply(getContext(), cancel, builder.fontNegative);
        RateUsFonts.apply(getContext(), ok, builder.fontPositive);
        show();
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            if (view.getId() == R.id.text_ok) {
                listener.onPositiveActionAlert();
            } else if (view.getId() == R.id.text_cancel) {
                listener.onNegativeActionAlert();
            }
        }
        dismiss();
    }

    public static class Builder {
        private RateUsFeedabackDailogInterface listener;
        private String fontTitle;
        private String fontMessage;
        private String fontNegative;
        private String fontPositive;

        public Builder setRateUsFeedabackDailogInterface(RateUsFeedabackDailogInterface listener) {
            this.listener = listener;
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

        public Builder setNegativeActionButtonFont(String font) {
            this.fontNegative = font;
            return this;
        }

        public Builder setPositiveActionButtonFont(String font) {
            this.fontPositive = font;
            return this;
        }

        public void buildDialog(Context context) {
            new RateUsFeedbackDialog(context).showDialog(this);
        }
    }
}
