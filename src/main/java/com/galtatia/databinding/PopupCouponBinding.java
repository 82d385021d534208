/*
 * Binds the popup_coupon layout: a LinearLayout root holding a text field, close and cross
 * controls, a container, and two text views. inflate creates the tree and hands it to bind. bind
 * checks six ids in declaration order, and the holder is built only after all six are found. The
 * first one missing causes a NullPointerException that names it, and the remaining lookups are
 * skipped.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class PopupCouponBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editPromocode;

  /**
   * Typed as a RelativeLayout, not an ImageView, so click or visibility handling must treat it as
   * a container.
   */
  @NonNull
  public final RelativeLayout imageClose;

  @NonNull
  public final ImageView imageCross;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView textApply;

  @NonNull
  public final TextView textError;

  private PopupCouponBinding(@NonNull LinearLayout rootView, @NonNull EditText editPromocode,
      @NonNull RelativeLayout imageClose, @NonNull ImageView imageCross,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView textApply,
      @NonNull TextView textError) {
    this.rootView = rootView;
    this.editPromocode = editPromocode;
    this.imageClose = imageClose;
    this.imageCross = imageCross;
    this.relativeLayout = relativeLayout;
    this.textApply = textApply;
    this.textError = textError;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, the view is added to parent right after inflation, so parent must
    // not be null in that case.
    View root = inflater.inflate(R.layout.popup_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCouponBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the id of the first missing one is reported.
    int id;
    missingId: {
      // The layout ids use snake_case, such as edit_promocode, while the fields use camelCase, so
      // renaming an id in the layout means changing both the lookup and the reported id here.
      id = R.id.edit_promocode;
      EditText editPromocode = (EditText) ViewBindings.findChildViewById(rootView, R.id.edit_promocode);
      if (editPromocode != null) {
        id = R.id.image_close;
        RelativeLayout imageClose = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.image_close);
        if (imageClose != null) {
          id = R.id.image_cross;
          ImageView imageCross = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_cross);
          if (imageCross != null) {
            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.relativeLayout);
            if (relativeLayout != null) {
              id = R.id.text_apply;
              // Example: if edit_promocode, image_close, image_cross and relativeLayout are all
              // found but text_apply is missing, id ends as R.id.text_apply and text_error is
              // never looked up.
              TextView textApply = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_apply);
              if (textApply != null) {
                id = R.id.text_error;
                TextView textError = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_error);
                if (textError != null) {
                  // The root must be a LinearLayout for this cast to succeed.
                  return new PopupCouponBinding((LinearLayout) rootView, editPromocode, imageClose,
                      imageCross, relativeLayout, textApply, textError);
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // The message reports only the first missing view, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
