package com.galtatia.dialogbox;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galtatia.R;

/**
 * Second step after "Loved it": asks whether the customer will rate the app in the store.
 * OK and cancel go to the interface; either closes the dialog.
 */
public class RateUsStarDialog extends Dialog implements View.OnClickListener {

    public interface RateUsStarDialogInterface {
        void onPositiveActionAlert();

        void onNegativeActionAlert();
    }

    private RateUsStarDialogInterface listener;

    private RateUsStarDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rateus_star);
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
        private RateUsStarDialogInterface listener;
        private String fontTitle;
        private String fontMessage;
        private String fontNegative;
        private String fontPositive;

        public Builder setRateUsStarDialogInterface(RateUsStarDialogInterface listener) {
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
            new RateUsStarDialog(context).showDialog(this);
        }
    }
}
