/*
 * Inflates or binds the activity_redirection_to_eatclub layout, rooted in a ConstraintLayout, and
 * holds ten required children. These are several CustomTextView fields, two plain Views, a
 * LinearLayout, a LottieAnimationView and an inner ConstraintLayout. bind looks up each id in a
 * fixed order, stores the cast views and throws a NullPointerException naming the first id it
 * cannot find. No nested bindings are built, so each field is a view found directly below this
 * root.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivityRedirectionToEatclubBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView buttonPassEatclubInstall;

  @NonNull
  public final CustomTextView creditsMsg;

  /**
   * A plain View because bind stores it without a cast; a widget of any class may carry id line1.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final CustomTextView mainheading;

  @NonNull
  public final CustomTextView mainheadingSubtext;

  @NonNull
  public final LinearLayout msgCode;

  @NonNull
  public final CustomTextView msgOff;

  /**
   * The view with this id must be a LottieAnimationView or a subclass, or bind fails on the cast.
   */
  @NonNull
  public final LottieAnimationView redirectionGif;

  /**
   * Found among the root's children, so it is a separate object from rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout redirectionText;

  /**
   * Private; only bind calls it, passing the views in field order. The six CustomTextView
   * parameters share a type, so an order slip would still compile.
   */
  private ActivityRedirectionToEatclubBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView buttonPassEatclubInstall, @NonNull CustomTextView creditsMsg,
      @NonNull View line1, @NonNull View line2, @NonNull CustomTextView mainheading,
      @NonNull CustomTextView mainheadingSubtext, @NonNull LinearLayout msgCode,
      @NonNull CustomTextView msgOff, @NonNull LottieAnimationView redirectionGif,
      @NonNull ConstraintLayout redirectionText) {
    this.rootView = rootView;
    this.buttonPassEatclubInstall = buttonPassEatclubInstall;
    this.creditsMsg = creditsMsg;
    this.line1 = line1;
    this.line2 = line2;
    this.mainheading = mainheading;
    this.mainheadingSubtext = mainheadingSubtext;
    this.msgCode = msgCode;
    this.msgOff = msgOff;
    this.redirectionGif = redirectionGif;
    this.redirectionText = redirectionText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedirectionToEatclubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedirectionToEatclubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root, so bind can cast it to ConstraintLayout;
    // the parent, if any, supplies layout params.
    View root = inflater.inflate(R.layout.activity_redirection_to_eatclub, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ten lookups run in the order of the fields. For example, if only msg_off is missing, the
   * seven lookups before it succeed and the message names msg_off.
   */
  @NonNull
  public static ActivityRedirectionToEatclubBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_pass_eatclub_install;
      // If another class carries this id, the cast throws ClassCastException, not the missing-view
      // error.
      CustomTextView buttonPassEatclubInstall = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonPassEatclubInstall == null) {
        break missingId;
      }

      id = R.id.credits_msg;
      CustomTextView creditsMsg = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (creditsMsg == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.mainheading;
      CustomTextView mainheading = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (mainheading == null) {
        break missingId;
      }

      id = R.id.mainheading_subtext;
      CustomTextView mainheadingSubtext = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (mainheadingSubtext == null) {
        break missingId;
      }

      id = R.id.msg_code;
      LinearLayout msgCode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (msgCode == null) {
        break missingId;
      }

      id = R.id.msg_off;
      CustomTextView msgOff = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (msgOff == null) {
        break missingId;
      }

      id = R.id.redirection_gif;
      LottieAnimationView redirectionGif = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (redirectionGif == null) {
        break missingId;
      }

      id = R.id.redirection_text;
      ConstraintLayout redirectionText = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (redirectionText == null) {
        break missingId;
      }

      // The root is cast only now, after all ten children were found.
      return new ActivityRedirectionToEatclubBinding((ConstraintLayout) rootView,
          buttonPassEatclubInstall, creditsMsg, line1, line2, mainheading, mainheadingSubtext,
          msgCode, msgOff, redirectionGif, redirectionText);
    }
    // id holds the failed lookup; getResourceName gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
