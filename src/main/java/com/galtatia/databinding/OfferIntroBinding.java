/*
 * Binds the offer_intro layout, a ConstraintLayout root that holds twelve named views: text views,
 * images, a ScrollView, a CardView, a Group and a nested ConstraintLayout. The inflate overloads
 * create the view and pass it to bind. bind searches for the twelve ids one after another and
 * builds the binding only if all of them are found. Otherwise it throws a NullPointerException
 * that names the first missing id.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class OfferIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView actionButton;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final ImageView copyButton;

  /**
   * A Group has no drawing of its own; changing its visibility changes the visibility of the views
   * it references.
   */
  @NonNull
  public final Group couponGroup;

  @NonNull
  public final CustomTextView couponText;

  /**
   * This image view comes from the com.facebook.drawee library; the layout must use that class, or
   * a subclass of it, under this id.
   */
  @NonNull
  public final SimpleDraweeView offerBanner;

  @NonNull
  public final CardView offerBannerContainer;

  /**
   * A nested ConstraintLayout found by id under the root. It is separate from rootView, although
   * both fields have the same type.
   */
  @NonNull
  public final ConstraintLayout offerStripGroup;

  @NonNull
  public final ImageView offerStripImage;

  @NonNull
  public final CustomTextView offerStripText;

  @NonNull
  public final CustomTextView offerTextDescription;

  @NonNull
  public final CustomTextView offerTextHeading;

  private OfferIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView actionButton, @NonNull ScrollView container,
      @NonNull ImageView copyButton, @NonNull Group couponGroup, @NonNull CustomTextView couponText,
      @NonNull SimpleDraweeView offerBanner, @NonNull CardView offerBannerContainer,
      @NonNull ConstraintLayout offerStripGroup, @NonNull ImageView offerStripImage,
      @NonNull CustomTextView offerStripText, @NonNull CustomTextView offerTextDescription,
      @NonNull CustomTextView offerTextHeading) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    this.copyButton = copyButton;
    this.couponGroup = couponGroup;
    this.couponText = couponText;
    this.offerBanner = offerBanner;
    this.offerBannerContainer = offerBannerContainer;
    this.offerStripGroup = offerStripGroup;
    this.offerStripImage = offerStripImage;
    this.offerStripText = offerStripText;
    this.offerTextDescription = offerTextDescription;
    this.offerTextHeading = offerTextHeading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with the parent for layout params but is not attached yet. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.offer_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferIntroBinding bind(@NonNull View rootView) {
    int id;
    // Any null result leaves this labelled block early. The statements after it run only on
    // failure, because a full pass returns from inside.
    missingId: {
      id = R.id.actionButton;
      CustomTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.container;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.copyButton;
      ImageView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.couponGroup;
      Group couponGroup = ViewBindings.findChildViewById(rootView, id);
      if (couponGroup == null) {
        break missingId;
      }

      id = R.id.couponText;
      CustomTextView couponText = ViewBindings.findChildViewById(rootView, id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.offerBanner;
      // Each assignment casts the found view to the declared type. A view of an unrelated class
      // under that id fails with a ClassCastException instead of a null.
      SimpleDraweeView offerBanner = ViewBindings.findChildViewById(rootView, id);
      if (offerBanner == null) {
        break missingId;
      }

      id = R.id.offerBannerContainer;
      CardView offerBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (offerBannerContainer == null) {
        break missingId;
      }

      id = R.id.offerStripGroup;
      // Looked up like any other child, so the layout must contain a descendant with this id; the
      // root is not used here.
      ConstraintLayout offerStripGroup = ViewBindings.findChildViewById(rootView, id);
      if (offerStripGroup == null) {
        break missingId;
      }

      id = R.id.offerStripImage;
      ImageView offerStripImage = ViewBindings.findChildViewById(rootView, id);
      if (offerStripImage == null) {
        break missingId;
      }

      id = R.id.offerStripText;
      CustomTextView offerStripText = ViewBindings.findChildViewById(rootView, id);
      if (offerStripText == null) {
        break missingId;
      }

      id = R.id.offerTextDescription;
      CustomTextView offerTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (offerTextDescription == null) {
        break missingId;
      }

      id = R.id.offerTextHeading;
      CustomTextView offerTextHeading = ViewBindings.findChildViewById(rootView, id);
      if (offerTextHeading == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Five of them are
      // CustomTextView and two are ImageView, so swapping two of the same type would still compile
      // and bind the wrong view.
      return new OfferIntroBinding((ConstraintLayout) rootView, actionButton, container, copyButton,
          couponGroup, couponText, offerBanner, offerBannerContainer, offerStripGroup,
          offerStripImage, offerStripText, offerTextDescription, offerTextHeading);
    }
    // For example, if couponText and offerBanner were both absent, the break at couponText comes
    // first, so the message names couponText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
