/*
 * Binds the order_section_header layout, a RelativeLayout root with one CustomTextView,
 * orderHeader. Inflation goes through bind, which throws if that view is missing.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class OrderSectionHeaderBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot can return it without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView orderHeader;

  private OrderSectionHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView orderHeader) {
    this.rootView = rootView;
    this.orderHeader = orderHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent but is only added when attachToParent is true, and
    // that case requires a non-null parent.
    View root = inflater.inflate(R.layout.order_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderSectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.order_header;
      CustomTextView orderHeader = ViewBindings.findChildViewById(rootView, id);
      // On failure, id still holds R.id.order_header, and the message below names it.
      if (orderHeader == null) {
        break missingId;
      }

      // The layout root has to be a RelativeLayout, or this cast throws a ClassCastException.
      return new OrderSectionHeaderBinding((RelativeLayout) rootView, orderHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
