/*
 * Wraps the views of the linked_payments_layout resource so callers reach them through typed
 * fields instead of repeated id lookups. Either inflate creates the view tree and hands it to
 * bind, or a caller passes an existing tree straight to bind. bind resolves fourteen child views
 * by id in a fixed order and calls the private constructor only after all of them are found, so
 * every instance holds all of them. A tree lacking any of those ids ends in a NullPointerException
 * naming the first one missing, and a root that is not a ConstraintLayout fails on the cast.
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

public final class LinkedPaymentsLayoutBinding {
  /**
   * The inflated tree's top view, kept private and exposed through getRoot and getRootLayout,
   * which both return this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Cards, vpas and wallets each get a heading, a description, an image and a ConstraintLayout
   * group, while secure gets only an image and a text; all are final and set once by the
   * constructor.
   */
  @NonNull
  public final CustomTextView cardsDescriptionTextView;

  @NonNull
  public final CustomTextView cardsHeadingTextView;

  @NonNull
  public final ImageView cardsImageView;

  @NonNull
  public final ConstraintLayout cardsViewGroup;

  @NonNull
  public final ImageView secureImageView;

  @NonNull
  public final CustomTextView secureTextView;

  @NonNull
  public final CustomTextView vpasDescriptionTextView;

  @NonNull
  public final CustomTextView vpasHeadingTextView;

  @NonNull
  public final ImageView vpasImageView;

  @NonNull
  public final ConstraintLayout vpasViewGroup;

  @NonNull
  public final CustomTextView walletsDescriptionTextView;

  @NonNull
  public final CustomTextView walletsHeadingTextView;

  @NonNull
  public final ImageView walletsImageView;

  @NonNull
  public final ConstraintLayout walletsViewGroup;

  private LinkedPaymentsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView cardsDescriptionTextView,
      @NonNull CustomTextView cardsHeadingTextView, @NonNull ImageView cardsImageView,
      @NonNull ConstraintLayout cardsViewGroup, @NonNull ImageView secureImageView,
      @NonNull CustomTextView secureTextView, @NonNull CustomTextView vpasDescriptionTextView,
      @NonNull CustomTextView vpasHeadingTextView, @NonNull ImageView vpasImageView,
      @NonNull ConstraintLayout vpasViewGroup,
      @NonNull CustomTextView walletsDescriptionTextView,
      @NonNull CustomTextView walletsHeadingTextView, @NonNull ImageView walletsImageView,
      @NonNull ConstraintLayout walletsViewGroup) {
    this.rootView = rootView;
    this.cardsDescriptionTextView = cardsDescriptionTextView;
    this.cardsHeadingTextView = cardsHeadingTextView;
    this.cardsImageView = cardsImageView;
    this.cardsViewGroup = cardsViewGroup;
    this.secureImageView = secureImageView;
    this.secureTextView = secureTextView;
    this.vpasDescriptionTextView = vpasDescriptionTextView;
    this.vpasHeadingTextView = vpasHeadingTextView;
    this.vpasImageView = vpasImageView;
    this.vpasViewGroup = vpasViewGroup;
    this.walletsDescriptionTextView = walletsDescriptionTextView;
    this.walletsHeadingTextView = walletsHeadingTextView;
    this.walletsImageView = walletsImageView;
    this.walletsViewGroup = walletsViewGroup;
  }

  /**
   * Returns the same object as getRootLayout, typed as a plain View for callers that only need to
   * add or show the tree.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is left
   * unattached.
   */
  @NonNull
  public static LinkedPaymentsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static LinkedPaymentsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attach set to false so the inflater can still build layout parameters
    // suited to parent, while adding the view is left to the explicit step below.
    View root = inflater.inflate(R.layout.linked_payments_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a lookup failure throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any tree built from this layout, not only one made by inflate; rootView must be a
   * ConstraintLayout because the constructor call casts it.
   */
  @NonNull
  public static LinkedPaymentsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step stores the id before its lookup so that, on break, id names exactly the view that
    // failed; for example, if only vpasImageView is absent, the first eight lookups succeed, id
    // holds R.id.vpasImageView, and the error names that resource.
    missingId: {
      id = R.id.cardsDescriptionTextView;
      // The result is assigned to the declared type, so a view with this id but of an unrelated
      // class fails with ClassCastException rather than breaking out.
      CustomTextView cardsDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardsDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.cardsHeadingTextView;
      CustomTextView cardsHeadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardsHeadingTextView == null) {
        break missingId;
      }

      id = R.id.cardsImageView;
      ImageView cardsImageView = ViewBindings.findChildViewById(rootView, id);
      if (cardsImageView == null) {
        break missingId;
      }

      id = R.id.cardsViewGroup;
      ConstraintLayout cardsViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (cardsViewGroup == null) {
        break missingId;
      }

      id = R.id.secureImageView;
      ImageView secureImageView = ViewBindings.findChildViewById(rootView, id);
      if (secureImageView == null) {
        break missingId;
      }

      id = R.id.secureTextView;
      CustomTextView secureTextView = ViewBindings.findChildViewById(rootView, id);
      if (secureTextView == null) {
        break missingId;
      }

      id = R.id.vpasDescriptionTextView;
      CustomTextView vpasDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (vpasDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.vpasHeadingTextView;
      CustomTextView vpasHeadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (vpasHeadingTextView == null) {
        break missingId;
      }

      id = R.id.vpasImageView;
      ImageView vpasImageView = ViewBindings.findChildViewById(rootView, id);
      if (vpasImageView == null) {
        break missingId;
      }

      id = R.id.vpasViewGroup;
      ConstraintLayout vpasViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (vpasViewGroup == null) {
        break missingId;
      }

      id = R.id.walletsDescriptionTextView;
      CustomTextView walletsDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (walletsDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.walletsHeadingTextView;
      CustomTextView walletsHeadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (walletsHeadingTextView == null) {
        break missingId;
      }

      id = R.id.walletsImageView;
      ImageView walletsImageView = ViewBindings.findChildViewById(rootView, id);
      if (walletsImageView == null) {
        break missingId;
      }

      id = R.id.walletsViewGroup;
      ConstraintLayout walletsViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (walletsViewGroup == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed, because every failure breaks past it.
      return new LinkedPaymentsLayoutBinding((ConstraintLayout) rootView, cardsDescriptionTextView,
          cardsHeadingTextView, cardsImageView, cardsViewGroup, secureImageView, secureTextView,
          vpasDescriptionTextView, vpasHeadingTextView, vpasImageView, vpasViewGroup,
          walletsDescriptionTextView, walletsHeadingTextView, walletsImageView, walletsViewGroup);
    }
    // getResourceName turns the integer id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; ids later in the order are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
