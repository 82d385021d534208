/*
 * Holds direct references to the ten views of the sign-up screen and its ConstraintLayout root.
 * inflate builds the tree from the sign-up layout and hands the root to bind. bind looks each view
 * up by id in declaration order and casts it. It either returns the filled holder or throws
 * NullPointerException naming the first missing id. Several ids, such as bg_login and
 * button_continue, match the sign-in holder's, but each holder searches only its own root, so the
 * same id resolves to different views.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;
import com.galtatia.views.CustomEditText;

import androidx.viewbinding.ViewBindings;

public final class FragmentSignUpBinding {
  /**
   * Kept private; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bgLogin;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final ImageView close;

  @NonNull
  public final CustomTextView customerDetail;

  @NonNull
  public final CustomEditText editEmail;

  @NonNull
  public final CustomEditText editPassword;

  @NonNull
  public final CustomEditText editPhoneName;

  @NonNull
  public final ImageView loginImage;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final CustomTextView txtWelcome;

  /**
   * Only bind calls this, and only after every view has been found.
   */
  private FragmentSignUpBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bgLogin,
      @NonNull Button buttonContinue, @NonNull ImageView close,
      @NonNull CustomTextView customerDetail, @NonNull CustomEditText editEmail,
      @NonNull CustomEditText editPassword, @NonNull CustomEditText editPhoneName,
      @NonNull ImageView loginImage, @NonNull Guideline topGuideline,
      @NonNull CustomTextView txtWelcome) {
    this.rootView = rootView;
    this.bgLogin = bgLogin;
    this.buttonContinue = buttonContinue;
    this.close = close;
    this.customerDetail = customerDetail;
    this.editEmail = editEmail;
    this.editPassword = editPassword;
    this.editPhoneName = editPhoneName;
    this.loginImage = loginImage;
    this.topGuideline = topGuideline;
    this.txtWelcome = txtWelcome;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced false; the addView below attaches only when asked, and it needs a
    // non-null parent then or throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the resource that failed.
    missingId: {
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

      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.customer_detail;
      CustomTextView customerDetail = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (customerDetail == null) {
        break missingId;
      }

      id = R.id.edit_email;
      CustomEditText editEmail = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      // A view with this id whose type is not CustomEditText makes the cast throw
      // ClassCastException, not the missing-view error.
      id = R.id.edit_password;
      CustomEditText editPassword = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.edit_phone_name;
      CustomEditText editPhoneName = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (editPhoneName == null) {
        break missingId;
      }

      id = R.id.login_image;
      ImageView loginImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loginImage == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.txt_welcome;
      CustomTextView txtWelcome = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtWelcome == null) {
        break missingId;
      }

      // Argument order must match the private constructor. editEmail, editPassword and
      // editPhoneName share one type, so swapping two of them would still compile and bind the
      // wrong fields.
      return new FragmentSignUpBinding((ConstraintLayout) rootView, bgLogin, buttonContinue, close,
          customerDetail, editEmail, editPassword, editPhoneName, loginImage, topGuideline,
          txtWelcome);
    }
    // If, say, every lookup through edit_password succeeds and edit_phone_name is absent, id still
    // holds edit_phone_name and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
