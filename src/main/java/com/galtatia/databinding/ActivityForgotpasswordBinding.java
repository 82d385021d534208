/*
 * Holds typed references to the views of the activity_forgotpassword layout so callers need not
 * look each one up by id. Either inflate method builds the view tree from that layout and passes
 * its root to bind, which finds each required child by id, wraps the two included sub-layouts in
 * their own binding classes, and hands everything to the private constructor. bind can also be
 * called directly on a tree inflated elsewhere. The object keeps no state beyond final view
 * references, all set once and all pointing into the one tree whose top getRoot returns.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityForgotpasswordBinding {
  /**
   * Top of the bound tree, kept private and handed out through getRoot; it is always the same
   * object as coordinateLayout, because bind fills both from one cast of the root view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinateLayout;

  @NonNull
  public final EditText editConfirm;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editNewpass;

  @NonNull
  public final EditText editVerificationcode;

  @NonNull
  public final LinearLayout layoutEmail;

  @NonNull
  public final LinearLayout layoutFields;

  /**
   * Not a raw view: bind finds the view with id layout_nonetwork and stores the binding that
   * NonetworkBinding.bind builds from it, so that layout's children are reached through this
   * field.
   */
  @NonNull
  public final NonetworkBinding layoutNonetwork;

  @NonNull
  public final ProgressBar progressCode;

  @NonNull
  public final RelativeLayout rlAddress;

  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final TextView textErrorEmail;

  @NonNull
  public final TextView textErrorNewPass;

  @NonNull
  public final TextView textErrorReNewPass;

  @NonNull
  public final TextView textErrorVerify;

  @NonNull
  public final TextView textMsg;

  @NonNull
  public final TextView textMsg1;

  /**
   * Like layoutNonetwork, a nested binding built from the view with id toolBar rather than the
   * view itself.
   */
  @NonNull
  public final ToolbarWithButtonAndTextBinding toolBar;

  @NonNull
  public final View viewEmail;

  @NonNull
  public final View viewNewPass;

  @NonNull
  public final View viewReNewPass;

  @NonNull
  public final View viewSeparator;

  @NonNull
  public final View viewVerify;

  /**
   * Private, so instances come only from bind, which has already found every argument before
   * calling it.
   */
  private ActivityForgotpasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinateLayout, @NonNull EditText editConfirm,
      @NonNull EditText editEmail, @NonNull EditText editNewpass,
      @NonNull EditText editVerificationcode, @NonNull LinearLayout layoutEmail,
      @NonNull LinearLayout layoutFields, @NonNull NonetworkBinding layoutNonetwork,
      @NonNull ProgressBar progressCode, @NonNull RelativeLayout rlAddress,
      @NonNull RelativeLayout rlLayout, @NonNull TextView textErrorEmail,
      @NonNull TextView textErrorNewPass, @NonNull TextView textErrorReNewPass,
      @NonNull TextView textErrorVerify, @NonNull TextView textMsg, @NonNull TextView textMsg1,
      @NonNull ToolbarWithButtonAndTextBinding toolBar, @NonNull View viewEmail,
      @NonNull View viewNewPass, @NonNull View viewReNewPass, @NonNull View viewSeparator,
      @NonNull View viewVerify) {
    this.rootView = rootView;
    this.coordinateLayout = coordinateLayout;
    this.editConfirm = editConfirm;
    this.editEmail = editEmail;
    this.editNewpass = editNewpass;
    this.editVerificationcode = editVerificationcode;
    this.layoutEmail = layoutEmail;
    this.layoutFields = layoutFields;
    this.layoutNonetwork = layoutNonetwork;
    this.progressCode = progressCode;
    this.rlAddress = rlAddress;
    this.rlLayout = rlLayout;
    this.textErrorEmail = textErrorEmail;
    this.textErrorNewPass = textErrorNewPass;
    this.textErrorReNewPass = textErrorReNewPass;
    this.textErrorVerify = textErrorVerify;
    this.textMsg = textMsg;
    this.textMsg1 = textMsg1;
    this.toolBar = toolBar;
    this.viewEmail = viewEmail;
    this.viewNewPass = viewNewPass;
    this.viewReNewPass = viewReNewPass;
    this.viewSeparator = viewSeparator;
    this.viewVerify = viewVerify;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container; use the three-argument form when the target parent is known.
   */
  @NonNull
  public static ActivityForgotpasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotpasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater so the root's layout parameters are made for that
    // parent's type, but attach is always false here; attaching, when asked for, is done by the
    // addView below.
    View root = inflater.inflate(R.layout.activity_forgotpassword, parent, false);
    // With attachToParent true, parent must not be null or addView throws NullPointerException;
    // with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotpasswordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing ends in the exception below.
    int id;
    // id is written before each lookup, so when a lookup returns null and breaks out of this
    // block, id still holds that view's id for the code after the block; a full success returns
    // from inside the block and never reaches the throw.
    missingId: {
      // The root itself is the coordinateLayout view, so it is cast rather than searched for; if
      // the root is not a CoordinatorLayout this throws ClassCastException before any child is
      // checked.
      CoordinatorLayout coordinateLayout = (CoordinatorLayout) rootView;

      id = R.id.edit_confirm;
      // findChildViewById searches the views below rootView, and the cast assumes this id sits on
      // an EditText; another widget type fails with ClassCastException rather than the
      // missing-view message.
      EditText editConfirm = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editConfirm == null) {
        break missingId;
      }

      id = R.id.edit_email;
      EditText editEmail = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_newpass;
      EditText editNewpass = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editNewpass == null) {
        break missingId;
      }

      id = R.id.edit_verificationcode;
      EditText editVerificationcode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editVerificationcode == null) {
        break missingId;
      }

      id = R.id.layout_email;
      LinearLayout layoutEmail = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.layout_fields;
      LinearLayout layoutFields = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFields == null) {
        break missingId;
      }

      id = R.id.layout_nonetwork;
      View layoutNonetwork = ViewBindings.findChildViewById(rootView, id);
      if (layoutNonetwork == null) {
        break missingId;
      }
      // The included layout is bound as soon as its root is found, so any error raised while
      // binding it comes before the lookups that follow, starting with progress_code.
      NonetworkBinding binding_layoutNonetwork = NonetworkBinding.bind(layoutNonetwork);

      id = R.id.progress_code;
      ProgressBar progressCode = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressCode == null) {
        break missingId;
      }

      id = R.id.rl_address;
      RelativeLayout rlAddress = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlAddress == null) {
        break missingId;
      }

      id = R.id.rl_layout;
      RelativeLayout rlLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlLayout == null) {
        break missingId;
      }

      id = R.id.text_error_email;
      TextView textErrorEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textErrorEmail == null) {
        break missingId;
      }

      id = R.id.text_error_new_pass;
      TextView textErrorNewPass = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textErrorNewPass == null) {
        break missingId;
      }

      id = R.id.text_error_re_new_pass;
      TextView textErrorReNewPass = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textErrorReNewPass == null) {
        break missingId;
      }

      id = R.id.text_error_verify;
      TextView textErrorVerify = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textErrorVerify == null) {
        break missingId;
      }

      id = R.id.text_msg;
      TextView textMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMsg == null) {
        break missingId;
      }

      id = R.id.text_msg1;
      TextView textMsg1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMsg1 == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // As with layout_nonetwork, binding the toolbar happens before view_email and the later
      // views are checked.
      ToolbarWithButtonAndTextBinding binding_toolBar = ToolbarWithButtonAndTextBinding.bind(toolBar);

      id = R.id.view_email;
      View viewEmail = ViewBindings.findChildViewById(rootView, id);
      if (viewEmail == null) {
        break missingId;
      }

      id = R.id.view_new_pass;
      View viewNewPass = ViewBindings.findChildViewById(rootView, id);
      if (viewNewPass == null) {
        break missingId;
      }

      id = R.id.view_re_new_pass;
      View viewReNewPass = ViewBindings.findChildViewById(rootView, id);
      if (viewReNewPass == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      id = R.id.view_verify;
      View viewVerify = ViewBindings.findChildViewById(rootView, id);
      if (viewVerify == null) {
        break missingId;
      }

      // Reached only when all 22 lookups found their views; rootView goes in twice, as the private
      // root and, already cast, as the public coordinateLayout.
      return new ActivityForgotpasswordBinding((CoordinatorLayout) rootView,
          coordinateLayout, editConfirm, editEmail, editNewpass, editVerificationcode,
          layoutEmail, layoutFields, binding_layoutNonetwork, progressCode, rlAddress, rlLayout,
          textErrorEmail, textErrorNewPass, textErrorReNewPass, textErrorVerify, textMsg, textMsg1,
          binding_toolBar, viewEmail, viewNewPass, viewReNewPass, viewSeparator, viewVerify);
    }
    // Turns the numeric id into its full resource name for the message, in the package:type/entry
    // form, e.g. com.galtatia:id/edit_email.
    String missingId = rootView.getResources().getResourceName(id);
    // If several views are missing only the one checked first is named: with both text_msg and
    // view_verify absent, the message names text_msg. getResourceName itself throws
    // Resources.NotFoundException if id has no resource entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
