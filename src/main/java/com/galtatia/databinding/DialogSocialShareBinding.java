/*
 * Holds typed references to the views of the dialog_social_share layout, whose root is a
 * LinearLayout, so callers avoid repeated id lookups. inflate inflates the layout and then
 * delegates to bind, while bind can also be called on an already inflated tree. bind looks up all
 * twelve required child views in a fixed order and builds an instance only when every one is
 * found; otherwise it throws, naming the first missing id. Once built, the fields never change and
 * getRoot returns the same root view on each call.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class DialogSocialShareBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the passed root to LinearLayout, so a
   * root of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonFacebook;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final Button buttonTwitter;

  @NonNull
  public final ImageView imageReviewPost;

  @NonNull
  public final LinearLayout linearFacebook;

  @NonNull
  public final LinearLayout linearTwitter;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textFacebook;

  @NonNull
  public final TextView textNoCheckbox;

  @NonNull
  public final EditText textPost;

  @NonNull
  public final TextView textTwitter;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument arrives null.
   */
  private DialogSocialShareBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonFacebook, @NonNull Button buttonOk, @NonNull Button buttonTwitter,
      @NonNull ImageView imageReviewPost, @NonNull LinearLayout linearFacebook,
      @NonNull LinearLayout linearTwitter, @NonNull TextView textError,
      @NonNull TextView textFacebook, @NonNull TextView textNoCheckbox, @NonNull EditText textPost,
      @NonNull TextView textTwitter) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonFacebook = buttonFacebook;
    this.buttonOk = buttonOk;
    this.buttonTwitter = buttonTwitter;
    this.imageReviewPost = imageReviewPost;
    this.linearFacebook = linearFacebook;
    this.linearTwitter = linearTwitter;
    this.textError = textError;
    this.textFacebook = textFacebook;
    this.textNoCheckbox = textNoCheckbox;
    this.textPost = textPost;
    this.textTwitter = textTwitter;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSocialShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSocialShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it; attaching stays
    // false here and is done by addView below when requested. With attachToParent true, parent
    // must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_social_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSocialShareBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the failed
    // lookup. For example, if button_ok is absent, the lookups stop there and the message names
    // button_ok rather than a later view.
    int id;
    missingId: {
      id = R.id.button_cancel;
      // Each cast assumes the layout declares the view with this type; a different type throws
      // ClassCastException instead of the missing-view exception.
      Button buttonCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_facebook;
      Button buttonFacebook = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonFacebook == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.button_twitter;
      Button buttonTwitter = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonTwitter == null) {
        break missingId;
      }

      id = R.id.image_review_post;
      ImageView imageReviewPost = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageReviewPost == null) {
        break missingId;
      }

      id = R.id.linear_facebook;
      LinearLayout linearFacebook = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearFacebook == null) {
        break missingId;
      }

      id = R.id.linear_twitter;
      LinearLayout linearTwitter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearTwitter == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.text_facebook;
      TextView textFacebook = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFacebook == null) {
        break missingId;
      }

      id = R.id.text_no_checkbox;
      TextView textNoCheckbox = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textNoCheckbox == null) {
        break missingId;
      }

      id = R.id.text_post;
      EditText textPost = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (textPost == null) {
        break missingId;
      }

      id = R.id.text_twitter;
      TextView textTwitter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwitter == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null.
      return new DialogSocialShareBinding((LinearLayout) rootView, buttonCancel, buttonFacebook,
          buttonOk, buttonTwitter, imageReviewPost, linearFacebook, linearTwitter, textError,
          textFacebook, textNoCheckbox, textPost, textTwitter);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
