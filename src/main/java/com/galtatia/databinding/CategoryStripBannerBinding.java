/*
 * Binds the category_strip_banner layout, whose LinearLayout root holds a drawee view found by id.
 * inflate creates the tree, and bind performs the one lookup, failing with the missing id's name
 * if the view is absent.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class CategoryStripBannerBinding {
  private final LinearLayout rootView;

  public final SimpleDraweeView categoryStripBannerDraweeView;

  /**
   * Refers to the same LinearLayout as rootView, not to a separate child.
   */
  public final LinearLayout scrollingAnnouncementView;

  private CategoryStripBannerBinding(LinearLayout rootView,
      SimpleDraweeView categoryStripBannerDraweeView,
      LinearLayout scrollingAnnouncementView) {
    this.rootView = rootView;
    this.categoryStripBannerDraweeView = categoryStripBannerDraweeView;
    this.scrollingAnnouncementView = scrollingAnnouncementView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CategoryStripBannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws.
   */
  public static CategoryStripBannerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.category_strip_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CategoryStripBannerBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.category_strip_banner_drawee_view;
      SimpleDraweeView categoryStripBannerDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (categoryStripBannerDraweeView == null) {
        break missingId;
      }

      // Reuses the root instead of searching, so this field adds no lookup and no failure case; it
      // only needs the root to be a LinearLayout.
      LinearLayout scrollingAnnouncementView = (LinearLayout) rootView;

      return new CategoryStripBannerBinding((LinearLayout) rootView, categoryStripBannerDraweeView, 
          scrollingAnnouncementView);
    }
    // Only reachable when the drawee lookup fails, so the message always names
    // category_strip_banner_drawee_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
