/*
 * Gives typed, non-null access to the six views of the strip layout, which holds one image and two
 * texts, and creates bindings for that layout. Each factory that takes no component looks up the
 * default binding component and passes it to the overload that takes one. Every path ends in
 * ViewDataBinding's inflateInternal or bind, called with this layout's resource id. Subclasses
 * find the views and pass them in through the constructor.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public abstract class LayoutStripWithOneImageAndTwoTextsBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView description;

  @NonNull
  public final CustomTextView header;

  @NonNull
  public final ConstraintLayout payOnlineLayout;

  @NonNull
  public final ImageView rightArrowSolid2;

  @NonNull
  public final View separator;

  @NonNull
  public final ShapeableImageView stripIcon;

  /**
   * Stores each view that the subclass has already found in the inflated hierarchy, and passes the
   * component, root and local field count unchanged to ViewDataBinding.
   */
  public LayoutStripWithOneImageAndTwoTextsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView description, CustomTextView header,
      ConstraintLayout payOnlineLayout, ImageView rightArrowSolid2, View separator,
      ShapeableImageView stripIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.header = header;
    this.payOnlineLayout = payOnlineLayout;
    this.rightArrowSolid2 = rightArrowSolid2;
    this.separator = separator;
    this.stripIcon = stripIcon;
  }

  @NonNull
  public static LayoutStripWithOneImageAndTwoTextsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflation goes into root, and the result is attached only when attachToRoot is true; the
   * default component is fetched here, so callers never need one of their own.
   */
  @NonNull
  public static LayoutStripWithOneImageAndTwoTextsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutStripWithOneImageAndTwoTextsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates R.layout.layout_strip_with_one_image_and_two_texts and returns the
    // binding for it, typed through the explicit type argument.
    return ViewDataBinding.<LayoutStripWithOneImageAndTwoTextsBinding>inflateInternal(inflater, R.layout.layout_strip_with_one_image_and_two_texts, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutStripWithOneImageAndTwoTextsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Works like the four-argument form with no parent and no attaching, so the binding's root is
    // the detached layout root.
    return ViewDataBinding.<LayoutStripWithOneImageAndTwoTextsBinding>inflateInternal(inflater, R.layout.layout_strip_with_one_image_and_two_texts, null, false, component);
  }

  public static LayoutStripWithOneImageAndTwoTextsBinding bind(@NonNull View view) {
    // For a view that already holds this layout; the default component is supplied, just as in the
    // inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutStripWithOneImageAndTwoTextsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding through this layout's id and casts the result to this type.
    return (LayoutStripWithOneImageAndTwoTextsBinding)bind(component, view, R.layout.layout_strip_with_one_image_and_two_texts);
  }
}
