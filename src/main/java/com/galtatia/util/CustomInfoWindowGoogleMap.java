package com.galtatia.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * The info window of the tracking map's markers: the marker's title over its snippet.
 */
public class CustomInfoWindowGoogleMap implements GoogleMap.InfoWindowAdapter {

    private final Context context;

    public CustomInfoWindowGoogleMap(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = Util.dp2px(context, 8);
        layout.setPadding(padding, padding, padding, padding);
        CustomTextView title = new CustomTextView(context);
        title.setText(marker.getTitle());
        layout.addView(title);
        if (!TextUtils.isEmpty(marker.getSnippet())) {
            CustomTextView snippet = new CustomTextView(context);
            snippet.setText(marker.getSnippet());
            layout.addView(snippet);
        }
        return layout;
    }
}
