package com.galtatia.dialogbox;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galtatia.R;

/**
 * The second step of rating the app (RateUsStarDialog, RateUsFeedbackDialog): a question whose OK
 * and cancel are handed to the step's listener; either closes the dialog.
 */
public abstract class RateUsAnswerDialog extends Dialog implements View.OnClickListener {

    RateUsAnswerDialog(Context context, int layout) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    /** OK (true) or cancel (false) was pressed. */
    abstract void onAnswer(boolean ok);

    void showDialog(Fonts<?> fonts) {
        TextView ok = findViewById(R.id.text_ok);
        TextView cancel = findViewById(R.id.text_cancel);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        RateUsFonts.apply(getContext(), (TextView) findViewById(R.id.text_title1), fonts.fontTitle);
        RateUsFonts.apply(getContext(), (TextView) findViewById(R.id.text_title2), fonts.fontMessage);
        RateUsFonts.apply(getContext(), cancel, fonts.fontNegative);
        RateUsFonts.apply(getContext(), ok, fonts.fontPositive);
        show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_ok) {
            onAnswer(true);
        } else if (view.getId() == R.id.text_cancel) {
            onAnswer(false);
        }
        dismiss();
    }

    /** The fonts that both steps' builders take. */
    @SuppressWarnings("unchecked")
    public abstract static class Fonts<B extends Fonts<B>> {
        private String fontTitle;
        private String fontMessage;
        private String fontNegative;
        private String fontPositive;

        public B setTitleTextFont(String font) {
            this.fontTitle = font;
            return (B) this;
        }

        public B setMessageTextFont(String font) {
            this.fontMessage = font;
            return (B) this;
        }

        public B setNegativeActionButtonFont(String font) {
            this.fontNegative = font;
            return (B) this;
        }

        public B setPositiveActionButtonFont(String font) {
            this.fontPositive = font;
            return (B) this;
        }
    }
}
