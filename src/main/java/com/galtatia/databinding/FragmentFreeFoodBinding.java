/*
 * Wraps the fragment_free_food layout, a FrameLayout with no child views bound, so its only field
 * is the root. bind performs no id lookups and cannot fail on missing children; it only rejects a
 * null root and casts it to FrameLayout.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtatia.R;

public final class FragmentFreeFoodBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentFreeFoodBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeFoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreeFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_free_food, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreeFoodBinding bind(@NonNull View rootView) {
    // The only validation here: a null root throws NullPointerException with the message rootView
    // instead of producing an instance.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentFreeFoodBinding((FrameLayout) rootView);
  }
}
