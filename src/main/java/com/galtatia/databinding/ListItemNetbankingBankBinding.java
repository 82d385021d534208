/*
 * Binds the list_item_netbanking_bank layout under a RelativeLayout root: a plain ImageView and a
 * Fresco SimpleDraweeView for the bank image, a tick image, an inner RelativeLayout, and a title
 * text. inflate builds the views and hands the root to bind. bind looks up the five children by ID
 * in order and throws naming the first one that is missing. Callers then use the fields to show
 * the bank and its selected state.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemNetbankingBankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageBank;

  /**
   * Two image views are bound for the bank image; this class sets neither, so which one is shown
   * is decided by the code that fills the binding.
   */
  @NonNull
  public final SimpleDraweeView imageBankView;

  @NonNull
  public final ImageView imageTick;

  /**
   * Looked up by ID beneath the root, so it is a separate RelativeLayout from rootView.
   */
  @NonNull
  public final RelativeLayout linearSelector;

  @NonNull
  public final TextView textTitle;

  private ListItemNetbankingBankBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageBank, @NonNull SimpleDraweeView imageBankView,
      @NonNull ImageView imageTick, @NonNull RelativeLayout linearSelector,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageBank = imageBank;
    this.imageBankView = imageBankView;
    this.imageTick = imageTick;
    this.linearSelector = linearSelector;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNetbankingBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNetbankingBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // com.galtatia.R and the imported R name the same class, so fully qualified and short
    // references in this class resolve to identical IDs.
    View root = inflater.inflate(com.galtatia.R.layout.list_item_netbanking_bank, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNetbankingBankBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups stop at the first null, so if image_bank_view and text_title are both missing,
    // image_bank_view is reported.
    missingId: {
      id = R.id.image_bank;
      ImageView imageBank = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageBank == null) {
        break missingId;
      }

      id = R.id.image_bank_view;
      // The cast requires the view under image_bank_view to be a SimpleDraweeView; a plain
      // ImageView there throws ClassCastException.
      SimpleDraweeView imageBankView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (imageBankView == null) {
        break missingId;
      }

      id = com.galtatia.R.id.image_tick;
      ImageView imageTick = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTick == null) {
        break missingId;
      }

      id = com.galtatia.R.id.linear_selector;
      RelativeLayout linearSelector = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearSelector == null) {
        break missingId;
      }

      id = com.galtatia.R.id.text_title;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so the layout's top view must be one.
      return new ListItemNetbankingBankBinding((RelativeLayout) rootView, imageBank, imageBankView,
          imageTick, linearSelector, textTitle);
    }
    // id holds the ID of the failed lookup, whose full resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
