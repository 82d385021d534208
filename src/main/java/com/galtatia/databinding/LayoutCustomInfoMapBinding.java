/*
 * Binds the one-child layout_custom_info_map, a RelativeLayout root holding a marker title
 * TextView. Either inflate overload inflates it and then resolves the title in bind.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutCustomInfoMapBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textMarkerTitle;

  private LayoutCustomInfoMapBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textMarkerTitle) {
    this.rootView = rootView;
    this.textMarkerTitle = textMarkerTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomInfoMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomInfoMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only LayoutParams here; with attachToParent true and a null parent, the
    // call fails at addView.
    View root = inflater.inflate(R.layout.layout_custom_info_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomInfoMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, text_marker_title is the only id that can appear in the failure
      // message.
      id = R.id.text_marker_title;
      TextView textMarkerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMarkerTitle == null) {
        break missingId;
      }

      // The view passed to bind must be a RelativeLayout, or this cast throws ClassCastException.
      return new LayoutCustomInfoMapBinding((RelativeLayout) rootView, textMarkerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
