/*
 * Holds typed references to the views of the saved-cards layout: a root ConstraintLayout, two
 * sections that each have a RecyclerView, an ImageView, a CustomTextView and a ConstraintLayout
 * group, and an empty-state group with a heading, a description and an image. Both inflate methods
 * build the tree from R.layout.saved_cards_layout and pass it to bind. bind finds each of the
 * twelve children by id and builds the object only when all of them are present. Callers then read
 * the public final fields and use getRoot as the view to show.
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

public final class SavedCardsLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bankCardList;

  @NonNull
  public final ImageView bankCardsImageView;

  @NonNull
  public final CustomTextView bankCardsTextView;

  @NonNull
  public final ConstraintLayout bankCardsViewGroup;

  @NonNull
  public final RecyclerView foodCardList;

  @NonNull
  public final ImageView foodCardsImageView;

  @NonNull
  public final CustomTextView foodCardsTextView;

  @NonNull
  public final ConstraintLayout foodCardsViewGroup;

  @NonNull
  public final CustomTextView noSavedCardsDescriptionTextView;

  @NonNull
  public final CustomTextView noSavedCardsHeadingTextView;

  @NonNull
  public final ImageView noSavedCardsImageView;

  @NonNull
  public final ConstraintLayout noSavedCardsViewGroup;

  /**
   * Private, so bind is the only path that creates an instance, and it passes only views it has
   * already found non-null.
   */
  private SavedCardsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bankCardList, @NonNull ImageView bankCardsImageView,
      @NonNull CustomTextView bankCardsTextView, @NonNull ConstraintLayout bankCardsViewGroup,
      @NonNull RecyclerView foodCardList, @NonNull ImageView foodCardsImageView,
      @NonNull CustomTextView foodCardsTextView, @NonNull ConstraintLayout foodCardsViewGroup,
      @NonNull CustomTextView noSavedCardsDescriptionTextView,
      @NonNull CustomTextView noSavedCardsHeadingTextView,
      @NonNull ImageView noSavedCardsImageView,
      @NonNull ConstraintLayout noSavedCardsViewGroup) {
    this.rootView = rootView;
    this.bankCardList = bankCardList;
    this.bankCardsImageView = bankCardsImageView;
    this.bankCardsTextView = bankCardsTextView;
    this.bankCardsViewGroup = bankCardsViewGroup;
    this.foodCardList = foodCardList;
    this.foodCardsImageView = foodCardsImageView;
    this.foodCardsTextView = foodCardsTextView;
    this.foodCardsViewGroup = foodCardsViewGroup;
    this.noSavedCardsDescriptionTextView = noSavedCardsDescriptionTextView;
    this.noSavedCardsHeadingTextView = noSavedCardsHeadingTextView;
    this.noSavedCardsImageView = noSavedCardsImageView;
    this.noSavedCardsViewGroup = noSavedCardsViewGroup;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedCardsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent gives a detached root whose layout params are not taken from any
    // container; the caller must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedCardsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's own root rather than the
    // parent. Passing parent still lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.saved_cards_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedCardsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // A break from this labelled block skips the return and falls through to the error path, with
    // id still holding the id of the lookup that failed.
    missingId: {
      // id is set before each lookup so that the error path reports this view if the lookup
      // returns null.
      id = R.id.bankCardList;
      // The cast throws ClassCastException if a view with this id exists but is not a
      // RecyclerView; only a missing view leads to the named error below.
      RecyclerView bankCardList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.bankCardList);
      if (bankCardList == null) {
        break missingId;
      }

      id = R.id.bankCardsImageView;
      ImageView bankCardsImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.bankCardsImageView);
      if (bankCardsImageView == null) {
        break missingId;
      }

      id = R.id.bankCardsTextView;
      CustomTextView bankCardsTextView = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.bankCardsTextView);
      if (bankCardsTextView == null) {
        break missingId;
      }

      id = R.id.bankCardsViewGroup;
      ConstraintLayout bankCardsViewGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.bankCardsViewGroup);
      if (bankCardsViewGroup == null) {
        break missingId;
      }

      id = R.id.foodCardList;
      RecyclerView foodCardList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.foodCardList);
      if (foodCardList == null) {
        break missingId;
      }

      id = R.id.foodCardsImageView;
      ImageView foodCardsImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.foodCardsImageView);
      if (foodCardsImageView == null) {
        break missingId;
      }

      id = R.id.foodCardsTextView;
      CustomTextView foodCardsTextView = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.foodCardsTextView);
      if (foodCardsTextView == null) {
        break missingId;
      }

      id = R.id.foodCardsViewGroup;
      ConstraintLayout foodCardsViewGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.foodCardsViewGroup);
      if (foodCardsViewGroup == null) {
        break missingId;
      }

      id = R.id.noSavedCardsDescriptionTextView;
      CustomTextView noSavedCardsDescriptionTextView = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.noSavedCardsDescriptionTextView);
      if (noSavedCardsDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.noSavedCardsHeadingTextView;
      CustomTextView noSavedCardsHeadingTextView = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.noSavedCardsHeadingTextView);
      if (noSavedCardsHeadingTextView == null) {
        break missingId;
      }

      id = R.id.noSavedCardsImageView;
      ImageView noSavedCardsImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.noSavedCardsImageView);
      if (noSavedCardsImageView == null) {
        break missingId;
      }

      id = R.id.noSavedCardsViewGroup;
      ConstraintLayout noSavedCardsViewGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.noSavedCardsViewGroup);
      if (noSavedCardsViewGroup == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The root cast fails if the inflated
      // layout's top view is not a ConstraintLayout.
      return new SavedCardsLayoutBinding((ConstraintLayout) rootView, bankCardList, bankCardsImageView,
          bankCardsTextView, bankCardsViewGroup, foodCardList, foodCardsImageView, foodCardsTextView,
          foodCardsViewGroup, noSavedCardsDescriptionTextView, noSavedCardsHeadingTextView,
          noSavedCardsImageView, noSavedCardsViewGroup);
    }
    // Turns the failing int id into its full resource name, in the form package:id/foodCardList,
    // so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
