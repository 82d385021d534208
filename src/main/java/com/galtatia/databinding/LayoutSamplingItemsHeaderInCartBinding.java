/*
 * Wraps the root of the sampling-items cart header, which has no id'd children to look up, so
 * binding only checks and casts the root view.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;

public final class LayoutSamplingItemsHeaderInCartBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutSamplingItemsHeaderInCartBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSamplingItemsHeaderInCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSamplingItemsHeaderInCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_sampling_items_header_in_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSamplingItemsHeaderInCartBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // Guards despite the annotation, since Java callers can still pass null.
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    return new LayoutSamplingItemsHeaderInCartBinding((ConstraintLayout) rootView);
  }
}
