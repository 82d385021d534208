package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Stand-in for the target-tooltip library's Tooltip (1.x API; not served by the registry here):
 * a tooltip is a popup with its text, shown below (or above) its anchor view and closed by hide()
 * or after the close policy's timeout.
 */
public final class Tooltip {
    private Tooltip() {
    }

    public enum Gravity { LEFT, RIGHT, TOP, BOTTOM, CENTER }

    public interface TooltipView {
        void show();

        void hide();

        boolean isShown();
    }

    public static final class ClosePolicy {
        boolean inside;
        boolean consume;

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            this.inside = close;
            this.consume = consume;
            return this;
        }
    }

    public static final class Builder {
        int styleId;
        View anchor;
        Gravity gravity = Gravity.BOTTOM;
        ClosePolicy closePolicy = new ClosePolicy();
        long showDuration;
        CharSequence text = "";
        boolean arrow;
        int maxWidth;

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            this.gravity = gravity;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy, long milliseconds) {
            this.closePolicy = policy;
            this.showDuration = milliseconds;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder withArrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    public static TooltipView make(Context context, Builder builder) {
        return new PopupTooltip(context, builder);
    }

    private static final class PopupTooltip implements TooltipView {
        private final Builder builder;
        private final PopupWindow popup;
        private final Handler handler = new Handler(Looper.getMainLooper());

        PopupTooltip(Context context, Builder builder) {
            this.builder = builder;
            TextView textView = new TextView(context);
            textView.setText(builder.text);
            if (builder.maxWidth > 0) textView.setMaxWidth(builder.maxWidth);
            popup = new PopupWindow(textView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false);
            if (builder.closePolicy.inside) textView.setOnClickListener(v -> hide());
        }

        @Override
        public void show() {
            if (builder.anchor == null || popup.isShowing()) return;
            int yOffset = builder.gravity == Gravity.TOP ? -builder.anchor.getHeight() * 2 : 0;
            popup.showAsDropDown(builder.anchor, 0, yOffset);
            if (builder.showDuration > 0) handler.postDelayed(this::hide, builder.showDuration);
        }

        @Override
        public void hide() {
            handler.removeCallbacksAndMessages(null);
            if (popup.isShowing()) popup.dismiss();
        }

        @Override
        public boolean isShown() {
            return popup.isShowing();
        }
    }
}
