/*
 * Binds customisation_intrinsic_group, a FrameLayout root with one CustomTextView, so callers get
 * that text view as a typed field. inflate creates the tree and passes it to bind. bind requires
 * text_intrinsic_items to be present and otherwise throws a NullPointerException naming it.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class CustomisationIntrinsicGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTextView textIntrinsicItems;

  private CustomisationIntrinsicGroupBinding(@NonNull FrameLayout rootView,
      @NonNull CustomTextView textIntrinsicItems) {
    this.rootView = rootView;
    this.textIntrinsicItems = textIntrinsicItems;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomisationIntrinsicGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without layout parameters from a container and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomisationIntrinsicGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters to the inflater. Attaching happens through addView,
    // which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.customisation_intrinsic_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomisationIntrinsicGroupBinding bind(@NonNull View rootView) {
    int id;
    // With a single required child, the labelled block has one exit, and id can only name
    // text_intrinsic_items.
    missingId: {
      id = R.id.text_intrinsic_items;
      CustomTextView textIntrinsicItems = ViewBindings.findChildViewById(rootView, id);
      if (textIntrinsicItems == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new CustomisationIntrinsicGroupBinding((FrameLayout) rootView, textIntrinsicItems);
    }
    // Converts the id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
