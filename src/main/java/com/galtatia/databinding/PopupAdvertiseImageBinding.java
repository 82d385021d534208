/*
 * Binds the popup_advertise_image layout, a RelativeLayout root that holds an image view and a
 * close container. inflate creates the tree, and bind looks up imageView and then linearClose.
 * bind returns the holder only when both are found, and otherwise throws a NullPointerException
 * that names the first id it could not find.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class PopupAdvertiseImageBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final LinearLayout linearClose;

  private PopupAdvertiseImageBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView imageView, @NonNull LinearLayout linearClose) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearClose = linearClose;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAdvertiseImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAdvertiseImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; attachment happens just below, and
    // only if attachToParent asks for it.
    View root = inflater.inflate(R.layout.popup_advertise_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAdvertiseImageBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.imageView;
      // The cast assumes the view with this id is a SimpleDraweeView; a plain ImageView under the
      // same id would throw a ClassCastException.
      SimpleDraweeView imageView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView != null) {
        id = R.id.linearClose;
        LinearLayout linearClose = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearClose);
        if (linearClose != null) {
          // The root must be a RelativeLayout, or this cast fails even though both children were
          // found.
          return new PopupAdvertiseImageBinding((RelativeLayout) rootView, imageView, linearClose);
        }
      }
      break missingId;
    }
    // id holds whichever of the two ids failed last, because each assignment comes just before its
    // own lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
