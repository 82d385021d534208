/*
 * Binds the popup_advertise layout: a LinearLayout root with two buttons and an image. inflate
 * builds the view tree, and bind checks for the buttons first, then the image, before it returns a
 * holder whose fields are all non-null. If a lookup fails, bind throws a NullPointerException that
 * names the missing id instead of returning.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class PopupAdvertiseBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final ImageView imageView;

  private PopupAdvertiseBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonOk, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.imageView = imageView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAdvertiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAdvertiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached here; the method adds it by hand only when attachToParent is
    // true, and a null parent at that point throws.
    View root = inflater.inflate(R.layout.popup_advertise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAdvertiseBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the id of the first missing one is reported.
    int id;
    missingId: {
      // Example: if buttonOk is absent, id holds R.id.buttonOk when the block exits, and the
      // exception names that resource.
      id = R.id.buttonCancel;
      Button buttonCancel = (Button) ViewBindings.findChildViewById(rootView, R.id.buttonCancel);
      if (buttonCancel != null) {
        id = R.id.buttonOk;
        Button buttonOk = (Button) ViewBindings.findChildViewById(rootView, R.id.buttonOk);
        if (buttonOk != null) {
          id = R.id.imageView;
          ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView);
          if (imageView != null) {
            // The root must be a LinearLayout for this cast to succeed.
            return new PopupAdvertiseBinding((LinearLayout) rootView, buttonCancel, buttonOk,
                imageView);
          }
        }
      }
      break missingId;
    }
    // getResourceName expects an id that exists in the app's resources, which holds for the ids
    // set above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
