/*
 * Wraps an existing retry layout. The layout starts hidden and is shown or hidden on demand. A tap
 * anywhere on it calls the supplied callback, but only when a connection check passes.
 */
package com.galtatia.ponchopayments;

import com.galtatia.R;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtatia.ponchopayments.utils.CommonUtils;

public class ConnectionRetryView {
    public LinearLayout layout;
    public TextView retryText;


    public ConnectionRetryView(LinearLayout retryLayout, String text, RetryCallback retryCallback){


        layout = retryLayout;

        TextView titleText = layout.findViewById(R.id.text_title);
        retryText = layout.findViewById(R.id.taptoretryconnection);
        // OR-ing in the underline flag keeps the text's existing paint flags.
        retryText.setPaintFlags(retryText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        layout.setVisibility(View.GONE);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no connection the tap does nothing, so the layout stays visible until a
                // later tap finds a connection.
                if (CommonUtils.checkConnection(layout.getContext()))
                    retryCallback.onRetry();
            }
        });

    }

    public void setVisible(boolean value){
        if (value == true)
            layout.setVisibility(View.VISIBLE);
        else this.layout.setVisibility(View.GONE);
    }


    public interface RetryCallback{
        void onRetry();
    }


}
