/*
 * Wraps an inflated category list item whose root is a RelativeLayout, holding typed references to
 * two SimpleDraweeView children, one LinearLayout and three RelativeLayout selectors so callers
 * avoid repeated view lookups. Both inflate overloads end in bind, which resolves each child once
 * and either returns a fully populated instance or throws. Each field is final, so a binding stays
 * tied to the one view tree it was built from.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout ListItemCategoryLayout4.
 *
 * <p>To get an instance of this class, call {@link #inflate(LayoutInflater)} or {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
 * The root view of this binding is {@link #getRoot()}.
 */
@SuppressWarnings("all")
public final class ListItemCategoryLayout4Binding {
  /**
   * The root view of the inflated layout.
   */
  private final RelativeLayout rootView;

  public final SimpleDraweeView id1;

  public final SimpleDraweeView id3;

  public final LinearLayout layoutCategory1;

  public final RelativeLayout relativeSelector1;

  public final RelativeLayout relativeSelector2;

  public final RelativeLayout relativeSelector3;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no field of a
   * constructed binding is null.
   */
  private ListItemCategoryLayout4Binding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView id1,
      @NonNull SimpleDraweeView id3, @NonNull LinearLayout layoutCategory1,
      @NonNull RelativeLayout relativeSelector1, @NonNull RelativeLayout relativeSelector2,
      @NonNull RelativeLayout relativeSelector3) {
    this.rootView = rootView;
    this.id1 = id1;
    this.id3 = id3;
    this.layoutCategory1 = layoutCategory1;
    this.relativeSelector1 = relativeSelector1;
    this.relativeSelector2 = relativeSelector2;
    this.relativeSelector3 = relativeSelector3;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCategoryLayout4Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-specific layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCategoryLayout4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to that parent, while the false
    // flag leaves attaching to the addView call below.
    View root = inflater.inflate(R.layout.list_item_category_layout_4, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCategoryLayout4Binding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // Lookups run in alphabetical order of ID name, so if relative_selector_1 and
    // relative_selector_3 are both missing, the block breaks at relative_selector_1 and only that
    // one is reported.
    missingId: {
      id = R.id.id1;
      // A view found under this ID but of another class fails here with ClassCastException, not
      // with the missing-view error.
      SimpleDraweeView id1 = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, R.id.id1);
      if (id1 == null) {
        break missingId;
      }

      id = R.id.id3;
      SimpleDraweeView id3 = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, R.id.id3);
      if (id3 == null) {
        break missingId;
      }

      id = R.id.layout_category_1;
      LinearLayout layoutCategory1 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_category_1);
      if (layoutCategory1 == null) {
        break missingId;
      }

      id = R.id.relative_selector_1;
      RelativeLayout relativeSelector1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.relative_selector_1);
      if (relativeSelector1 == null) {
        break missingId;
      }

      id = R.id.relative_selector_2;
      RelativeLayout relativeSelector2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.relative_selector_2);
      if (relativeSelector2 == null) {
        break missingId;
      }

      id = R.id.relative_selector_3;
      RelativeLayout relativeSelector3 = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.relative_selector_3);
      if (relativeSelector3 == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ListItemCategoryLayout4Binding((RelativeLayout) rootView, id1, id3,
          layoutCategory1, relativeSelector1, relativeSelector2, relativeSelector3);
    }
    // id still holds the ID assigned just before the failed lookup, and getResourceName turns that
    // number into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
