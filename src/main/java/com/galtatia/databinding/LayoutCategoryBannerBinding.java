/*
 * Binds the category banner layout, whose root is a LinearLayout holding a separator and two text
 * views. Both inflate overloads end in bind, which resolves the three children by id and throws a
 * NullPointerException naming the first absent one.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutCategoryBannerBinding {
  /**
   * Typed as LinearLayout, so bind's root cast fails with ClassCastException if the layout's top
   * element is of another type.
   */
  private final LinearLayout rootView;

  public final View categorySeparator;

  public final CustomTextView textCategoryBanner;

  public final CustomTextView textCategoryTitle;

  private LayoutCategoryBannerBinding(LinearLayout rootView,
      View categorySeparator, CustomTextView textCategoryBanner,
      CustomTextView textCategoryTitle) {
    this.rootView = rootView;
    this.categorySeparator = categorySeparator;
    this.textCategoryBanner = textCategoryBanner;
    this.textCategoryTitle = textCategoryTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutCategoryBannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutCategoryBannerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own root comes back for bind; adding to the
    // parent is done separately.
    View root = inflater.inflate(R.layout.layout_category_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutCategoryBannerBinding bind(View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.category_separator;
      // The separator is kept as a plain View, so any view type under this id is accepted without
      // a cast.
      View categorySeparator = ViewBindings.findChildViewById(rootView, id);
      if (categorySeparator == null) {
        break missingId;
      }

      id = R.id.text_category_banner;
      CustomTextView textCategoryBanner = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textCategoryBanner == null) {
        break missingId;
      }

      id = R.id.text_category_title;
      CustomTextView textCategoryTitle = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textCategoryTitle == null) {
        break missingId;
      }

      return new LayoutCategoryBannerBinding((LinearLayout) rootView, categorySeparator,
          textCategoryBanner, textCategoryTitle);
    }
    // id is the last id tried, e.g. R.id.text_category_title when the first two views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
