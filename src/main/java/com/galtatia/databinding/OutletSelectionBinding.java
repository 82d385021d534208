/*
 * Binds the outlet_selection layout, a ConstraintLayout root with three CustomTextViews
 * (confirmButton, heading, outsideLink) and the RecyclerView outletList. The inflate overloads
 * create the view and pass it to bind. bind resolves the four ids in order and throws at the first
 * one it cannot find. Only references are held here; this class sets no adapter or listener on any
 * view.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class OutletSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView confirmButton;

  @NonNull
  public final CustomTextView heading;

  /**
   * Nothing in this class sets an adapter on the list, so any items it shows have to come from
   * whoever holds the binding.
   */
  @NonNull
  public final RecyclerView outletList;

  @NonNull
  public final CustomTextView outsideLink;

  private OutletSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView confirmButton, @NonNull CustomTextView heading,
      @NonNull RecyclerView outletList, @NonNull CustomTextView outsideLink) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.heading = heading;
    this.outletList = outletList;
    this.outsideLink = outsideLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutletSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutletSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The root is added to it just below when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.outlet_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutletSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is confirmButton, heading, outletList, outsideLink. If heading and outsideLink
      // were both missing, the message would name heading.
      id = R.id.confirmButton;
      CustomTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.heading;
      CustomTextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.outletList;
      RecyclerView outletList = ViewBindings.findChildViewById(rootView, id);
      if (outletList == null) {
        break missingId;
      }

      id = R.id.outsideLink;
      CustomTextView outsideLink = ViewBindings.findChildViewById(rootView, id);
      if (outsideLink == null) {
        break missingId;
      }

      // Three of the arguments are CustomTextView, so a swapped pair would still compile; they
      // must follow the constructor's parameter order. The cast also requires a ConstraintLayout
      // root.
      return new OutletSelectionBinding((ConstraintLayout) rootView, confirmButton, heading,
          outletList, outsideLink);
    }
    // The exception message ends with the full resource name of whichever id failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
