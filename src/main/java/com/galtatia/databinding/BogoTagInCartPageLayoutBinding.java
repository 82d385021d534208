/*
 * Binds a small tag layout containing a single free-label text view under a ConstraintLayout root.
 * inflate creates the tree and calls bind, which looks up that one child and builds the binding
 * only if it exists, throwing otherwise.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class BogoTagInCartPageLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView textFree;

  private BogoTagInCartPageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView textFree) {
    this.rootView = rootView;
    this.textFree = textFree;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BogoTagInCartPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BogoTagInCartPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens by addView below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bogo_tag_in_cart_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BogoTagInCartPageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With one required child, the only possible failure is text_free being absent, which yields
    // "com.galtatia:id/text_free" in the message.
    missingId: {
      id = R.id.text_free;
      CustomTextView textFree = ViewBindings.findChildViewById(rootView, id);
      if (textFree == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type raises ClassCastException
      // here.
      return new BogoTagInCartPageLayoutBinding((ConstraintLayout) rootView, textFree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
