/*
 * Binds the item_item_brand_header layout, a ConstraintLayout holding one CustomTextView. inflate
 * builds the tree and passes its root to bind, which looks up brand_name and either wraps it with
 * the root or throws naming that id.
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

public final class ItemItemBrandHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView brandName;

  private ItemItemBrandHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView brandName) {
    this.rootView = rootView;
    this.brandName = brandName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItemBrandHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItemBrandHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root reaches bind; attaching is done by hand and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_item_brand_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItemBrandHeaderBinding bind(@NonNull View rootView) {
    // Only one lookup, so a failure always reports brand_name.
    int id;
    missingId: {
      id = R.id.brand_name;
      CustomTextView brandName = ViewBindings.findChildViewById(rootView, id);
      if (brandName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemItemBrandHeaderBinding((ConstraintLayout) rootView, brandName);
    }
    // The missing id is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
