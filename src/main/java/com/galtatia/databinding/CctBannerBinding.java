/*
 * Binds the cct_banner layout, a LinearLayout root containing a drawee_view. bind looks up that
 * one child and exposes the root a second time as scrollingAnnouncementView.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class CctBannerBinding {
  private final LinearLayout rootView;

  public final SimpleDraweeView draweeView;

  /**
   * Same object as rootView, so getRoot and this field return one view.
   */
  public final LinearLayout scrollingAnnouncementView;

  private CctBannerBinding(LinearLayout rootView, SimpleDraweeView draweeView,
      LinearLayout scrollingAnnouncementView) {
    this.rootView = rootView;
    this.draweeView = draweeView;
    this.scrollingAnnouncementView = scrollingAnnouncementView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CctBannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is then skipped.
   */
  public static CctBannerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cct_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CctBannerBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The single lookup; if drawee_view is absent the block is left and its name is reported
      // below.
      id = R.id.drawee_view;
      SimpleDraweeView draweeView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (draweeView == null) {
        break missingId;
      }

      // No search is needed because the field is the root itself; the cast requires the root to be
      // a LinearLayout.
      LinearLayout scrollingAnnouncementView = (LinearLayout) rootView;

      return new CctBannerBinding((LinearLayout) rootView, draweeView, scrollingAnnouncementView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
