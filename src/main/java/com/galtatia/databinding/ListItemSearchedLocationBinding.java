package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

/**
 * Typed references to the views of list_item_searched_location. All fields are non-null because
 * bind checks each one before construction.
 */
public final class ListItemSearchedLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final LinearLayout linearSelector;

  @NonNull
  public final CustomTextView textSubtitle;

  @NonNull
  public final CustomTextView textTitle;

  @NonNull
  public final View viewSeparator;

  @NonNull
  public final View viewSeparatorTop;

  @NonNull
  public final View viewTopSpacer;

  private ListItemSearchedLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageIcon, @NonNull LinearLayout linearSelector,
      @NonNull CustomTextView textSubtitle, @NonNull CustomTextView textTitle,
      @NonNull View viewSeparator, @NonNull View viewSeparatorTop, @NonNull View viewTopSpacer) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.linearSelector = linearSelector;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
    this.viewSeparator = viewSeparator;
    this.viewSeparatorTop = viewSeparatorTop;
    this.viewTopSpacer = viewTopSpacer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchedLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSearchedLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflated root is what gets bound. Attaching happens
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_searched_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id, checked in field order. Throws
   * ClassCastException if the root is not a RelativeLayout.
   */
  @NonNull
  public static ListItemSearchedLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break skips the constructor call and falls through to the error report with id set to the
    // failed lookup.
    missingId: {
      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.linear_selector;
      LinearLayout linearSelector = ViewBindings.findChildViewById(rootView, id);
      if (linearSelector == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      CustomTextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      CustomTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      id = R.id.view_separator_top;
      View viewSeparatorTop = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorTop == null) {
        break missingId;
      }

      id = R.id.view_top_spacer;
      View viewTopSpacer = ViewBindings.findChildViewById(rootView, id);
      if (viewTopSpacer == null) {
        break missingId;
      }

      return new ListItemSearchedLocationBinding((RelativeLayout) rootView, imageIcon,
          linearSelector, textSubtitle, textTitle, viewSeparator, viewSeparatorTop, viewTopSpacer);
    }
    // Converts the id to its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
