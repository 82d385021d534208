/*
 * View binding for the order-tracking bottom banner. inflate builds the tree and optionally
 * attaches it, and bind looks up the banner image by id. bottomBannersView is the root itself, so
 * it and getRoot return the same view.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutOrderTrackingBottomBannerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView bottomBanner;

  @NonNull
  public final ConstraintLayout bottomBannersView;

  private LayoutOrderTrackingBottomBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView bottomBanner,
      @NonNull ConstraintLayout bottomBannersView) {
    this.rootView = rootView;
    this.bottomBanner = bottomBanner;
    this.bottomBannersView = bottomBannersView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderTrackingBottomBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderTrackingBottomBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params; the view is added to it only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_order_tracking_bottom_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderTrackingBottomBannerBinding bind(@NonNull View rootView) {
    // bottom_banner is the only required child, so a missing view throws at once with its resource
    // name.
    SimpleDraweeView bottomBanner = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, R.id.bottom_banner);
    if (bottomBanner == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.bottom_banner)));
    }

    // No lookup is needed, because this field is the root view cast to ConstraintLayout.
    ConstraintLayout bottomBannersView = (ConstraintLayout) rootView;

    return new LayoutOrderTrackingBottomBannerBinding((ConstraintLayout) rootView, bottomBanner,
        bottomBannersView);
  }
}
