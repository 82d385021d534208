/*
 * Binds the activity_login layout, whose only required child is the included layout_nonetwork
 * view, stored as a NonetworkBinding; inflate builds the tree and passes its root to bind, which
 * also accepts a view inflated elsewhere.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityLoginBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NonetworkBinding layoutNonetwork;

  private ActivityLoginBinding(@NonNull FrameLayout rootView,
      @NonNull NonetworkBinding layoutNonetwork) {
    this.rootView = rootView;
    this.layoutNonetwork = layoutNonetwork;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // With attachToParent true and parent null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing required view ends in the exception below.
    int id;
    missingId: {
      id = R.id.layout_nonetwork;
      View layoutNonetwork = ViewBindings.findChildViewById(rootView, id);
      if (layoutNonetwork == null) {
        break missingId;
      }
      NonetworkBinding binding_layoutNonetwork = NonetworkBinding.bind(layoutNonetwork);

      // The root is cast to FrameLayout only here, after the lookup, so a root of another type
      // fails with ClassCastException only once layout_nonetwork has been found.
      return new ActivityLoginBinding((FrameLayout) rootView, binding_layoutNonetwork);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
