/*
 * Binds the card tokenization info layout. It exposes a header, a close button, an icon, three
 * numbered circle images, three description texts and three description layouts. inflate builds
 * the view tree under a ConstraintLayout root, and bind resolves twelve children by id, in field
 * order, before constructing the binding. Any absent child stops the lookups at once and raises an
 * exception naming it, so a constructed binding has every field non-null. Fields are final and set
 * only in the private constructor.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class LayoutCardTokenizationKnowMoreFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardTokenizationCircle1;

  @NonNull
  public final ImageView cardTokenizationCircle2;

  @NonNull
  public final ImageView cardTokenizationCircle3;

  @NonNull
  public final ImageView cardTokenizationIcon;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final CustomTextView textDescription1;

  @NonNull
  public final CustomTextView textDescription2;

  @NonNull
  public final CustomTextView textDescription3;

  /**
   * Typed as ConstraintLayout, so the view with this id must be a ConstraintLayout or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout textDescriptionLayout1;

  @NonNull
  public final ConstraintLayout textDescriptionLayout2;

  @NonNull
  public final ConstraintLayout textDescriptionLayout3;

  @NonNull
  public final CustomTextView textHeader;

  /**
   * Private: instances come only from bind, which passes the thirteen views in the same order as
   * the fields.
   */
  private LayoutCardTokenizationKnowMoreFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardTokenizationCircle1, @NonNull ImageView cardTokenizationCircle2,
      @NonNull ImageView cardTokenizationCircle3, @NonNull ImageView cardTokenizationIcon,
      @NonNull ImageView closeButton, @NonNull CustomTextView textDescription1,
      @NonNull CustomTextView textDescription2, @NonNull CustomTextView textDescription3,
      @NonNull ConstraintLayout textDescriptionLayout1,
      @NonNull ConstraintLayout textDescriptionLayout2,
      @NonNull ConstraintLayout textDescriptionLayout3, @NonNull CustomTextView textHeader) {
    this.rootView = rootView;
    this.cardTokenizationCircle1 = cardTokenizationCircle1;
    this.cardTokenizationCircle2 = cardTokenizationCircle2;
    this.cardTokenizationCircle3 = cardTokenizationCircle3;
    this.cardTokenizationIcon = cardTokenizationIcon;
    this.closeButton = closeButton;
    this.textDescription1 = textDescription1;
    this.textDescription2 = textDescription2;
    this.textDescription3 = textDescription3;
    this.textDescriptionLayout1 = textDescriptionLayout1;
    this.textDescriptionLayout2 = textDescriptionLayout2;
    this.textDescriptionLayout3 = textDescriptionLayout3;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardTokenizationKnowMoreFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root's layout_ attributes are ignored because there is no
    // container to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCardTokenizationKnowMoreFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource named here fixes which view tree bind expects. bind must be given a root
    // inflated from it, or one carrying the same ids.
    View root = inflater.inflate(R.layout.layout_card_tokenization_know_more_fragment, parent, 
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCardTokenizationKnowMoreFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so after a break id names the child that
      // failed. For example, if the three circles and the icon are found but close_button is not,
      // the message reports close_button.
      id = R.id.card_tokenization_circle1;
      ImageView cardTokenizationCircle1 = ViewBindings.findChildViewById(rootView, id);
      if (cardTokenizationCircle1 == null) {
        break missingId;
      }

      id = R.id.card_tokenization_circle2;
      ImageView cardTokenizationCircle2 = ViewBindings.findChildViewById(rootView, id);
      if (cardTokenizationCircle2 == null) {
        break missingId;
      }

      id = R.id.card_tokenization_circle3;
      ImageView cardTokenizationCircle3 = ViewBindings.findChildViewById(rootView, id);
      if (cardTokenizationCircle3 == null) {
        break missingId;
      }

      id = R.id.card_tokenization_icon;
      ImageView cardTokenizationIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardTokenizationIcon == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.text_description1;
      CustomTextView textDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (textDescription1 == null) {
        break missingId;
      }

      id = R.id.text_description2;
      CustomTextView textDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (textDescription2 == null) {
        break missingId;
      }

      id = R.id.text_description3;
      CustomTextView textDescription3 = ViewBindings.findChildViewById(rootView, id);
      if (textDescription3 == null) {
        break missingId;
      }

      // These three lookups assign to ConstraintLayout locals. A view with the id but another
      // class fails with ClassCastException instead of the missing-view error.
      id = R.id.text_description_layout1;
      ConstraintLayout textDescriptionLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionLayout1 == null) {
        break missingId;
      }

      id = R.id.text_description_layout2;
      ConstraintLayout textDescriptionLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionLayout2 == null) {
        break missingId;
      }

      id = R.id.text_description_layout3;
      ConstraintLayout textDescriptionLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionLayout3 == null) {
        break missingId;
      }

      // Last of the twelve lookups; control reaches the constructor call only when it succeeds.
      id = R.id.text_header;
      CustomTextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      // The root cast is checked here, after all children were found, so a root of the wrong type
      // fails at this point even when every id is present.
      return new LayoutCardTokenizationKnowMoreFragmentBinding((ConstraintLayout) rootView,
          cardTokenizationCircle1, cardTokenizationCircle2, cardTokenizationCircle3,
          cardTokenizationIcon, closeButton, textDescription1, textDescription2, textDescription3,
          textDescriptionLayout1, textDescriptionLayout2, textDescriptionLayout3, textHeader);
    }
    // The thrown exception is a NullPointerException even though nothing was dereferenced, so
    // callers catching by type must catch that class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
