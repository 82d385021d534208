/*
 * Gives typed access to the nine required views of the fragment_password_login layout. inflate
 * creates the view tree and passes its root to bind. bind looks up each view by id, casts it, and
 * builds an instance whose public final fields hold the results. A missing view stops bind with a
 * NullPointerException that names its id, and the root must be a ConstraintLayout.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentPasswordLoginBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout bgLogin;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final ImageView imageShowPassword;

  @NonNull
  public final ImageView loginImage;

  @NonNull
  public final CustomTextView textForgotPassword;

  @NonNull
  public final CustomTextView textNavigation;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Private, so the only instances are those bind creates after finding every view.
   */
  private FragmentPasswordLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull LinearLayout bgLogin,
      @NonNull Button buttonContinue, @NonNull EditText editPassword,
      @NonNull ImageView imageShowPassword, @NonNull ImageView loginImage,
      @NonNull CustomTextView textForgotPassword, @NonNull CustomTextView textNavigation,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bgLogin = bgLogin;
    this.buttonContinue = buttonContinue;
    this.editPassword = editPassword;
    this.imageShowPassword = imageShowPassword;
    this.loginImage = loginImage;
    this.textForgotPassword = textForgotPassword;
    this.textNavigation = textNavigation;
    this.topGuideline = topGuideline;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's root and not parent, and
    // the attach below is a separate step.
    View root = inflater.inflate(R.layout.fragment_password_login, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and the first null stops the search. For example, if edit_password
   * is missing, the three earlier views are found, id is left at R.id.edit_password, and that name
   * goes into the exception.
   */
  @NonNull
  public static FragmentPasswordLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step sets id first so that a break leaves it naming the failed view.
      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bg_login;
      LinearLayout bgLogin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bgLogin == null) {
        break missingId;
      }

      id = R.id.button_continue;
      Button buttonContinue = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.edit_password;
      EditText editPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.image_show_password;
      ImageView imageShowPassword = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageShowPassword == null) {
        break missingId;
      }

      id = R.id.login_image;
      ImageView loginImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loginImage == null) {
        break missingId;
      }

      id = R.id.text_forgot_password;
      CustomTextView textForgotPassword = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textForgotPassword == null) {
        break missingId;
      }

      id = R.id.text_navigation;
      CustomTextView textNavigation = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textNavigation == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is reached only when all nine lookups succeed, so a wrongly
      // typed root fails here with ClassCastException.
      return new FragmentPasswordLoginBinding((ConstraintLayout) rootView, backButton, bgLogin,
          buttonContinue, editPassword, imageShowPassword, loginImage, textForgotPassword,
          textNavigation, topGuideline);
    }
    // Converts the failing id to its resource name so the message shows the name and not a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
