package com.galtatia.dialogbox;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtatia.R;
import com.galtatia.util.FontUtils;

/**
 * First step of rating the app: "Loved it" or "Meh". The answer goes to the interface and the
 * dialog closes; the close button only closes it.
 */
public class RateUsDialog extends Dialog implements View.OnClickListener {

    public interface RateUsDailogInterface {
        void onPositiveActionAlert();

        void onNegativeActionAlert();
    }

    private RateUsDailogInterface listener;

    private RateUsDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rateus);
        setCanceledOnTouchOutside(false);
    }

    private void showDialog(Builder builder) {
        listener = builder.rateUsDailogInterface;
        View like = findViewById(R.id.layout_like);
        View dislike = findViewById(R.id.layout_dislike);
        View close = findViewById(R.id.button_close);
        TextView title = findViewById(R.id.text_title1);
        TextView message = findViewById(R.id.text_title2);
        like.setOnClickListener(this);
        dislike.setOnClickListener(this);
        close.setOnClickListener(this);
        if (builder.message != null) {
            message.setText(builder.message);
        }
        setImage(like, builder.positiveImage);
        setImage(dislike, builder.negativeImage);
        RateUsFonts.apply(getContext(), findText(like), builder.fontPositive);
        RateUsFonts.apply(getContext(), findText(dislike), builder.fontNegative);
        RateUsFonts.apply(getContext(), title, builder.fontTitle);
        RateUsFonts.apply(getContext(), message, builder.fontMessage);
        show();
    }

    /** Returns the first text inside the choice's layout, or null. */
    private static TextView findText(View layout) {
        if (!(layout instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) layout;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                return (TextView) group.getChildAt(i);
            }
        }
        return null;
    }

    /** Puts the drawable on the first image inside the choice's layout. */
    private static void setImage(View layout, int drawable) {
        if (drawable == 0 || !(layout instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) layout;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ImageView) {
                ((ImageView) group.getChildAt(i)).setImageResource(drawable);
                return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (listener != null) {
            if (id == R.id.layout_like) {
                listener.onPositiveActionAlert();
            } else if (id == R.id.layout_dislike) {
                listener.onNegativeActionAlert();
            }
        }
        dismiss();
    }

    public static class Builder {
        private RateUsDailogInterface rateUsDailogInterface;
        private String message;
        private int positiveImage;
        private int negativeImage;
        private String fontTitle;
        private String fontMessage;
        private String fontNegative;
        private String fontPositive;

        public Builder setRateUsDailogInterface(RateUsDailogInterface rateUsDailogInterface) {
            this.rateUsDailogInterface = rateUsDailogInterface;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButtonImageColor(int drawable) {
            this.positiveImage = drawable;
            return this;
        }

        public Builder setNegativeButtonImageColor(int drawable) {
            this.negativeImage = drawable;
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
            new RateUsDialog(context).showDialog(this);
        }
    }
}

/**
 * Fonts for the rate-us dialogs: a font name of FontUtils ("Bold") or a path inside the app's assets,
 * as the callers give either. A font that can't be loaded keeps the layout's font, as AlertDialogBox does.
 */
final class RateUsFonts {
    private RateUsFonts() {
    }

    static void apply(Context context, TextView view, String font) {
        if (font == null || view == null) {
            return;
        }
        try {
            String path = font.endsWith(".ttf") ? font : FontUtils.getFontPath(font);
            view.setTypeface(Typeface.createFromAsset(context.getAssets(), path));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
