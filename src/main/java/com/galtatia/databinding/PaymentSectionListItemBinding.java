/*
 * Holds final references to the views of the payment_section_list_item layout so callers reach
 * them without repeated id lookups. The inflate overloads build the layout and pass its root to
 * bind. bind finds each required child by id, wraps the nested addition section in
 * AdditionSectionBinding, and only then builds the holder through the private constructor. If any
 * child is missing, bind throws a NullPointerException that names that view's id, so a returned
 * instance always has every field set.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class PaymentSectionListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView HeadingTextView;

  /**
   * Holds the included sub-layout as its own binding object rather than as a bare View, so its
   * children are reached through this object's fields.
   */
  @NonNull
  public final AdditionSectionBinding additionSectionLayout;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final CustomTextView descriptionTextView;

  @NonNull
  public final CustomTextView getAllView;

  @NonNull
  public final ConstraintLayout optionsSection;

  @NonNull
  public final RecyclerView recyclerViewPaymentSection;

  private PaymentSectionListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView HeadingTextView, @NonNull AdditionSectionBinding additionSectionLayout,
      @NonNull ImageView arrowImageView, @NonNull CustomTextView descriptionTextView,
      @NonNull CustomTextView getAllView, @NonNull ConstraintLayout optionsSection,
      @NonNull RecyclerView recyclerViewPaymentSection) {
    this.rootView = rootView;
    this.HeadingTextView = HeadingTextView;
    this.additionSectionLayout = additionSectionLayout;
    this.arrowImageView = arrowImageView;
    this.descriptionTextView = descriptionTextView;
    this.getAllView = getAllView;
    this.optionsSection = optionsSection;
    this.recyclerViewPaymentSection = recyclerViewPaymentSection;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static PaymentSectionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout attributes have no container to turn them into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentSectionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below; the parent is still passed so the root gets
    // LayoutParams that suit that container.
    View root = inflater.inflate(R.layout.payment_section_list_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSectionListItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the id of the first missing one is reported.
    int id;
    missingId: {
      // The lookups run in a fixed order, and id is set before each one, so when a lookup returns
      // null the block exits with id still naming that view.
      id = R.id.HeadingTextView;
      CustomTextView HeadingTextView = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.HeadingTextView);
      if (HeadingTextView != null) {
        id = R.id.additionSectionLayout;
        View additionSectionLayout = ViewBindings.findChildViewById(rootView, R.id.additionSectionLayout);
        if (additionSectionLayout != null) {
          // Any exception thrown by AdditionSectionBinding.bind passes straight out of this
          // method, ahead of the missing-view check below.
          AdditionSectionBinding binding_additionSectionLayout = AdditionSectionBinding.bind(additionSectionLayout);
          id = R.id.arrowImageView;
          ImageView arrowImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.arrowImageView);
          if (arrowImageView != null) {
            // This id is taken from com.galtatia.R, while the other ids come from com.galtatia.R.
            // Moving or renaming it means keeping this reference in step.
            id = com.galtatia.R.id.descriptionTextView;
            CustomTextView descriptionTextView = (CustomTextView) ViewBindings.findChildViewById(rootView, com.galtatia.R.id.descriptionTextView);
            if (descriptionTextView != null) {
              id = R.id.getAllView;
              CustomTextView getAllView = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.getAllView);
              if (getAllView != null) {
                id = R.id.optionsSection;
                ConstraintLayout optionsSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.optionsSection);
                if (optionsSection != null) {
                  id = R.id.recyclerViewPaymentSection;
                  RecyclerView recyclerViewPaymentSection = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerViewPaymentSection);
                  if (recyclerViewPaymentSection != null) {
                    // The cast requires a ConstraintLayout root; any other root type fails here
                    // with a ClassCastException, even after every child was found.
                    return new PaymentSectionListItemBinding((ConstraintLayout) rootView, HeadingTextView,
                        binding_additionSectionLayout, arrowImageView, descriptionTextView,
                        getAllView, optionsSection, recyclerViewPaymentSection);
                  }
                }
              }
            }
          }
        }
      }
      // Reached only when a lookup returned null, because the path where every view is found
      // returns from inside the nested ifs.
      break missingId;
    }
    // getResourceName turns the int id into its package:type/name form, so the message names the
    // view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
