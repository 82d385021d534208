/*
 * Gives typed access to the offers-section views: three ConstraintLayout buttons, three ImageViews
 * and a toolbar. The inflate overloads build the tree from the offers-section layout and pass its
 * root to bind. bind checks the seven IDs in order, wraps the toolbar in its own binding, and only
 * then builds the holder. Any absent view makes bind throw a NullPointerException naming it, so no
 * binding with a missing view is returned.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;

public final class FragmentOffersSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout buttonBulkOrder;

  @NonNull
  public final ConstraintLayout buttonDeals;

  @NonNull
  public final ConstraintLayout buttonReferEarn;

  @NonNull
  public final ImageView imageBulkOrder;

  @NonNull
  public final ImageView imageDeals;

  @NonNull
  public final ImageView imageReferEarn;

  /**
   * A binding for the included toolbar, built from the toolbar view during bind.
   */
  @NonNull
  public final ToolbarWithBackButtonBinding toolBar;

  private FragmentOffersSectionBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout buttonBulkOrder, @NonNull ConstraintLayout buttonDeals,
      @NonNull ConstraintLayout buttonReferEarn, @NonNull ImageView imageBulkOrder,
      @NonNull ImageView imageDeals, @NonNull ImageView imageReferEarn,
      @NonNull ToolbarWithBackButtonBinding toolBar) {
    this.rootView = rootView;
    this.buttonBulkOrder = buttonBulkOrder;
    this.buttonDeals = buttonDeals;
    this.buttonReferEarn = buttonReferEarn;
    this.imageBulkOrder = imageBulkOrder;
    this.imageDeals = imageDeals;
    this.imageReferEarn = imageReferEarn;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffersSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to generate the root's layout parameters from, so
    // the root carries no parent-made layout parameters until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOffersSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout parameters here, and attaching is done by hand below so
    // that it happens exactly when the flag is set.
    View root = inflater.inflate(R.layout.fragment_offers_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOffersSectionBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first absent view, so only that one ID is
      // reported even when several are missing.
      id = R.id.button_bulk_order;
      ConstraintLayout buttonBulkOrder = ViewBindings.findChildViewById(rootView, id);
      if (buttonBulkOrder == null) {
        break missingId;
      }

      id = R.id.button_deals;
      ConstraintLayout buttonDeals = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeals == null) {
        break missingId;
      }

      id = R.id.button_refer_earn;
      ConstraintLayout buttonReferEarn = ViewBindings.findChildViewById(rootView, id);
      if (buttonReferEarn == null) {
        break missingId;
      }

      id = R.id.image_bulk_order;
      ImageView imageBulkOrder = ViewBindings.findChildViewById(rootView, id);
      if (imageBulkOrder == null) {
        break missingId;
      }

      id = R.id.image_deals;
      ImageView imageDeals = ViewBindings.findChildViewById(rootView, id);
      if (imageDeals == null) {
        break missingId;
      }

      id = R.id.image_refer_earn;
      ImageView imageReferEarn = ViewBindings.findChildViewById(rootView, id);
      if (imageReferEarn == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // The toolbar is checked last, so a failure inside its bind can only happen after all six
      // other views were found.
      ToolbarWithBackButtonBinding binding_toolBar = ToolbarWithBackButtonBinding.bind(toolBar);

      return new FragmentOffersSectionBinding((LinearLayout) rootView, buttonBulkOrder, buttonDeals,
          buttonReferEarn, imageBulkOrder, imageDeals, imageReferEarn, binding_toolBar);
    }
    // Example: if button_bulk_order and button_deals exist but button_refer_earn does not, id was
    // last set to button_refer_earn, so the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
