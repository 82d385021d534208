package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout ListItemCategoryLayout6.
 *
 * <p>To get an instance of this class, call {@link #inflate(LayoutInflater)} or {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
 * The root view of this binding is {@link #getRoot()}.
 */
@SuppressWarnings("all")
public final class ListItemCategoryLayout6Binding {
  /**
   * The root view of the inflated layout.
   */
  private final ConstraintLayout rootView;

  public final SimpleDraweeView id1;

  public final ConstraintLayout layoutCategory1;

  public final RelativeLayout relativeSelector1;

  /**
   * Private; bind passes rootView also as layoutCategory1, so both fields hold the same object.
   */
  private ListItemCategoryLayout6Binding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView id1, @NonNull ConstraintLayout layoutCategory1,
      @NonNull RelativeLayout relativeSelector1) {
    this.rootView = rootView;
    this.id1 = id1;
    this.layoutCategory1 = layoutCategory1;
    this.relativeSelector1 = relativeSelector1;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCategoryLayout6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCategoryLayout6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching happens in addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_category_layout_6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCategoryLayout6Binding bind(@NonNull View rootView) {
    // The root view itself serves as layoutCategory1; the other views are looked up as children.
    int id;
    missingId: {
      // Set before the lookup so that a null result names this ID in the exception.
      id = R.id.id1;
      SimpleDraweeView id1 = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, R.id.id1);
      if (id1 == null) {
        break missingId;
      }

      // The root doubles as layoutCategory1, so it has no ID check and cannot be reported missing;
      // the cast fails unless rootView is a ConstraintLayout.
      ConstraintLayout layoutCategory1 = (ConstraintLayout) rootView;

      id = R.id.relative_selector_1;
      RelativeLayout relativeSelector1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.relative_selector_1);
      if (relativeSelector1 == null) {
        break missingId;
      }

      return new ListItemCategoryLayout6Binding((ConstraintLayout) rootView, id1, layoutCategory1,
          relativeSelector1);
    }
    // Reached only by break missingId, so id holds the ID of the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
