/*
 * Wraps a layout as a retry banner that starts hidden and shows an underlined retry label. A tap
 * anywhere on the layout calls the listener, but only when CommonUtils.checkConnection returns
 * true for the layout's context. Callers show or hide the banner through setVisible.
 */
package com.galtatia.ponchopayments;

import com.galtatia.R;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtatia.ponchopayments.utils.CommonUtils;

public class RetryBanner {
    private LinearLayout layout;
    private TextView titleView;
    private TextView retryView;

    /**
     * The layout must contain the text_title and taptoretryconnection views; otherwise
     * findViewById returns null and setPaintFlags throws.
     */
    public RetryBanner(LinearLayout layout, String backup, RetryListener listener) {
        this.layout = layout;

        titleView = layout.findViewById(R.id.text_title);
        retryView = layout.findViewById(R.id.taptoretryconnection);
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the view's existing paint flags.
        retryView.setPaintFlags(retryView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        layout.setVisibility(View.GONE);
        // With no connection, a tap does nothing and the banner stays as it is.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.checkConnection(layout.getContext())) {
                    listener.onRetryTapped();
                }
            }
        });
    }

    public void setVisible(boolean visible) {
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public interface RetryListener {
        public void onRetryTapped();
    }
}
