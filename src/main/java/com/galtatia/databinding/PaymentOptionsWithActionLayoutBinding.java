/*
 * Gives typed access to the payment_options_with_action_layout view tree. The tree holds a
 * RecyclerView of options plus several groups, text views, images and an edit text, and one nested
 * binding for an included section. inflate builds the tree and passes its root to bind. bind looks
 * each child up once in a fixed order, wraps the included section in its own binding, and creates
 * the holder only if every lookup succeeds. All fields are final and set once, so the references
 * stay tied to the view tree they were bound from.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class PaymentOptionsWithActionLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionableViewGroup;

  /**
   * Unlike the other fields this is a binding object, not a view, so the section's views are
   * reached through it rather than directly on this class.
   */
  @NonNull
  public final AdditionSectionBinding additionSectionLayout;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final CustomTextView getAllView;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final CustomTextView infoTextView;

  @NonNull
  public final CustomTextView newVpaDisclaimerView;

  @NonNull
  public final AppCompatEditText newVpaEditTextView;

  @NonNull
  public final LinearLayout newVpaErrorView;

  @NonNull
  public final SimpleDraweeView newVpaImageView;

  @NonNull
  public final ConstraintLayout newVpaViewGroup;

  @NonNull
  public final RecyclerView optionsListView;

  @NonNull
  public final ConstraintLayout warningViewGroup;

  /**
   * Private, so instances come only from bind, which checks each view lookup for null before
   * calling it.
   */
  private PaymentOptionsWithActionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionableViewGroup,
      @NonNull AdditionSectionBinding additionSectionLayout, @NonNull ImageView arrowImageView,
      @NonNull CustomTextView getAllView, @NonNull ImageView infoImageView,
      @NonNull CustomTextView infoTextView, @NonNull CustomTextView newVpaDisclaimerView,
      @NonNull AppCompatEditText newVpaEditTextView, @NonNull LinearLayout newVpaErrorView,
      @NonNull SimpleDraweeView newVpaImageView, @NonNull ConstraintLayout newVpaViewGroup,
      @NonNull RecyclerView optionsListView, @NonNull ConstraintLayout warningViewGroup) {
    this.rootView = rootView;
    this.actionableViewGroup = actionableViewGroup;
    this.additionSectionLayout = additionSectionLayout;
    this.arrowImageView = arrowImageView;
    this.getAllView = getAllView;
    this.infoImageView = infoImageView;
    this.infoTextView = infoTextView;
    this.newVpaDisclaimerView = newVpaDisclaimerView;
    this.newVpaEditTextView = newVpaEditTextView;
    this.newVpaErrorView = newVpaErrorView;
    this.newVpaImageView = newVpaImageView;
    this.newVpaViewGroup = newVpaViewGroup;
    this.optionsListView = optionsListView;
    this.warningViewGroup = warningViewGroup;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOptionsWithActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOptionsWithActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params, and attaching is done by
    // addView below. Passing true with a null parent therefore throws NullPointerException.
    View root = inflater.inflate(R.layout.payment_options_with_action_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOptionsWithActionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing child is the one reported.
    int id;
    // id always holds the ID of the most recent lookup. A break from any step therefore leaves it
    // pointing at the child that was absent.
    missingId: {
      id = R.id.actionableViewGroup;
      ConstraintLayout actionableViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionableViewGroup == null) {
        break missingId;
      }

      id = R.id.additionSectionLayout;
      // Found as a plain View because it is handed on to AdditionSectionBinding.bind rather than
      // stored directly.
      View additionSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionSectionLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. If it throws, the exception escapes
      // directly, and neither the checks below nor the missing-ID message here are reached.
      AdditionSectionBinding binding_additionSectionLayout = AdditionSectionBinding.bind(additionSectionLayout);

      id = R.id.arrowImageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.getAllView;
      CustomTextView getAllView = ViewBindings.findChildViewById(rootView, id);
      if (getAllView == null) {
        break missingId;
      }

      id = R.id.infoImageView;
      ImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      CustomTextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.newVpaDisclaimerView;
      CustomTextView newVpaDisclaimerView = ViewBindings.findChildViewById(rootView, id);
      if (newVpaDisclaimerView == null) {
        break missingId;
      }

      id = R.id.newVpaEditTextView;
      AppCompatEditText newVpaEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (newVpaEditTextView == null) {
        break missingId;
      }

      id = R.id.newVpaErrorView;
      LinearLayout newVpaErrorView = ViewBindings.findChildViewById(rootView, id);
      if (newVpaErrorView == null) {
        break missingId;
      }

      id = R.id.newVpaImageView;
      SimpleDraweeView newVpaImageView = ViewBindings.findChildViewById(rootView, id);
      if (newVpaImageView == null) {
        break missingId;
      }

      id = R.id.newVpaViewGroup;
      ConstraintLayout newVpaViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (newVpaViewGroup == null) {
        break missingId;
      }

      id = R.id.optionsListView;
      RecyclerView optionsListView = ViewBindings.findChildViewById(rootView, id);
      if (optionsListView == null) {
        break missingId;
      }

      id = R.id.warningViewGroup;
      ConstraintLayout warningViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (warningViewGroup == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The argument order must match the
      // parameter list, since several neighbours share a type, such as the CustomTextView ones,
      // and a swap would still compile.
      return new PaymentOptionsWithActionLayoutBinding((ConstraintLayout) rootView,
          actionableViewGroup, binding_additionSectionLayout, arrowImageView, getAllView,
          infoImageView, infoTextView, newVpaDisclaimerView, newVpaEditTextView, newVpaErrorView,
          newVpaImageView, newVpaViewGroup, optionsListView, warningViewGroup);
    }
    // Converts the failing ID to its resource name and reports it as a NullPointerException. For
    // example, if only newVpaErrorView is absent, the message carries that view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
