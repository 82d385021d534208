/*
 * Binds the map-recentre pointer layout. It exposes the ConstraintLayout root twice, as rootView
 * and as layout, together with the recentre icon. Inflation inflates detached, adds the root to
 * the parent only on request, then calls bind.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutMapRecentrePointerBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout layout;

  public final ImageView mapRecentreIcon;

  private LayoutMapRecentrePointerBinding(ConstraintLayout rootView,
      ConstraintLayout layout, ImageView mapRecentreIcon) {
    this.rootView = rootView;
    this.layout = layout;
    this.mapRecentreIcon = mapRecentreIcon;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutMapRecentrePointerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutMapRecentrePointerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_map_recentre_pointer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutMapRecentrePointerBinding bind(View rootView) {
    // The root is cast before any lookup, so a root of another type fails with ClassCastException
    // instead of the missing-id error.
    ConstraintLayout layout = (ConstraintLayout) rootView;

    // Breaking out of missingId reports the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.map_recentre_icon;
      ImageView mapRecentreIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapRecentreIcon == null) {
        break missingId;
      }

      return new LayoutMapRecentrePointerBinding((ConstraintLayout) rootView, layout,
          mapRecentreIcon);
    }
    // Reached only when map_recentre_icon is not found. getResourceName turns the numeric id into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
