/*
 * Finds the two required children of the renew-membership button layout and keeps them with the
 * root for typed access. Both inflate overloads go through bind, which checks each id in field
 * order and throws naming the first id it cannot find.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutRenewEatclubMembershipButtonBinding {
  @NonNull
  public final ImageView imageDoubleArrow;

  @NonNull
  public final CustomTextView planRenewalMessage;

  @NonNull
  private final ConstraintLayout rootView;

  private LayoutRenewEatclubMembershipButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageDoubleArrow, @NonNull CustomTextView planRenewalMessage) {
    this.rootView = rootView;
    this.imageDoubleArrow = imageDoubleArrow;
    this.planRenewalMessage = planRenewalMessage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRenewEatclubMembershipButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRenewEatclubMembershipButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout's own root rather than the
    // parent; attaching is done separately below. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_renew_eatclub_membership_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRenewEatclubMembershipButtonBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with id set to that view's id.
    int id;
    missingId: {
      id = R.id.image_double_arrow;
      ImageView imageDoubleArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageDoubleArrow == null) {
        // The break skips the constructor and falls to the throw with the id just tried, e.g. a
        // missing plan message reports plan_renewal_message even though the image was found.
        break missingId;
      }

      id = R.id.plan_renewal_message;
      CustomTextView planRenewalMessage = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (planRenewalMessage == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new LayoutRenewEatclubMembershipButtonBinding((ConstraintLayout) rootView,
          imageDoubleArrow, planRenewalMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
