/*
 * Exposes the four views of the layout_play_and_win_banner layout as typed final fields: a
 * SimpleDraweeView banner, a ShimmerFrameLayout placeholder, the root ConstraintLayout and a
 * separator View. The inflate and bind forms without a component use DataBindingUtil's default.
 * They land in the three component overloads, which pass R.layout.layout_play_and_win_banner to
 * ViewDataBinding.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.galtatia.R;

import androidx.databinding.DataBindingUtil;

public abstract class LayoutPlayAndWinBannerBinding extends ViewDataBinding {
  public final SimpleDraweeView banner;

  public final ConstraintLayout layoutBanner;

  public final ShimmerFrameLayout layoutPlaceholderImage;

  public final View separatorBelowBanner;

  /**
   * Stores each found view once, after the base constructor runs; the fields stay fixed for the
   * life of the binding.
   */
  public LayoutPlayAndWinBannerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView banner, ConstraintLayout layoutBanner,
      ShimmerFrameLayout layoutPlaceholderImage, View separatorBelowBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.layoutBanner = layoutBanner;
    this.layoutPlaceholderImage = layoutPlaceholderImage;
    this.separatorBelowBanner = separatorBelowBanner;
  }

  public static LayoutPlayAndWinBannerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil in place of an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and no attach, so the caller places the returned root itself.
   */
  public static LayoutPlayAndWinBannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches a binding to a view already inflated from this layout.
   */
  public static LayoutPlayAndWinBannerBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.layout_play_and_win_banner under root, attaching only if attachToRoot is
   * true, and returns the binding made for it.
   */
  @Deprecated
  public static LayoutPlayAndWinBannerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<LayoutPlayAndWinBannerBinding>inflateInternal(inflater, R.layout.layout_play_and_win_banner, root, attachToRoot, component);
  }

  @Deprecated
  public static LayoutPlayAndWinBannerBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<LayoutPlayAndWinBannerBinding>inflateInternal(inflater, R.layout.layout_play_and_win_banner, null, false, component);
  }

  @Deprecated
  public static LayoutPlayAndWinBannerBinding bind(View view, Object component) {
    // The cast narrows the general result of the base bind to this type.
    return (LayoutPlayAndWinBannerBinding)bind(component, view, R.layout.layout_play_and_win_banner);
  }
}
