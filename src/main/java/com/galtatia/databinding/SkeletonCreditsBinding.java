/*
 * Gives typed, final references to the views of R.layout.skeleton_credits. Either inflate call
 * builds the layout and forwards its root to bind, which also works on a root inflated elsewhere.
 * bind looks up seven required children by id and passes them with the root to the private
 * constructor. bind either returns a binding with every child set or throws, so no child field of
 * a built binding is null.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class SkeletonCreditsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View buttons1;

  @NonNull
  public final View buttons2;

  @NonNull
  public final View buttons3;

  @NonNull
  public final View buttons4;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  private SkeletonCreditsBinding(@NonNull ConstraintLayout rootView, @NonNull View buttons1,
      @NonNull View buttons2, @NonNull View buttons3, @NonNull View buttons4,
      @NonNull LinearLayout buttonsLayout, @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.buttons1 = buttons1;
    this.buttons2 = buttons2;
    this.buttons3 = buttons3;
    this.buttons4 = buttons4;
    this.buttonsLayout = buttonsLayout;
    this.view1 = view1;
    this.view2 = view2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached layout: parent is null and attachToParent is false, so the caller must
    // add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so parent only supplies layout parameters and
    // inflate returns the layout's own root, which is what bind needs; the add happens below.
    View root = inflater.inflate(R.layout.skeleton_credits, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonCreditsBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error.
    int id;
    missingId: {
      id = R.id.buttons1;
      View buttons1 = ViewBindings.findChildViewById(rootView, id);
      if (buttons1 == null) {
        break missingId;
      }

      id = R.id.buttons2;
      View buttons2 = ViewBindings.findChildViewById(rootView, id);
      if (buttons2 == null) {
        break missingId;
      }

      id = R.id.buttons3;
      View buttons3 = ViewBindings.findChildViewById(rootView, id);
      if (buttons3 == null) {
        break missingId;
      }

      id = R.id.buttons4;
      View buttons4 = ViewBindings.findChildViewById(rootView, id);
      if (buttons4 == null) {
        break missingId;
      }

      id = R.id.buttons_Layout;
      LinearLayout buttonsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new SkeletonCreditsBinding((ConstraintLayout) rootView, buttons1, buttons2, buttons3,
          buttons4, buttonsLayout, view1, view2);
    }
    // Example: if buttons1 and buttons2 are found but buttons3 is not, id still holds
    // R.id.buttons3 here, buttons4 through view2 were never looked up, and the message carries
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
