/*
 * Binds the account-deletion layout. inflate loads the layout, optionally attaches it, and passes
 * the root to bind, which finds five required views by id and returns them in a
 * ConstraintLayout-rooted binding. The no-network and toolbar sections are included layouts
 * wrapped in their own binding classes. A missing view ends the lookups with a
 * NullPointerException naming its id.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivityDeleteAccountBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonDeleteAccount;

  @NonNull
  public final CustomTextView cancelCta;

  @NonNull
  public final LinearLayout considerations;

  @NonNull
  public final NonetworkBinding layoutNonetwork;

  @NonNull
  public final ToolbarWithBackButtonForDeleteAccountBinding toolBar;

  /**
   * Private, so bind is the only way to build an instance; the fields are final and never
   * reassigned.
   */
  private ActivityDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonDeleteAccount, @NonNull CustomTextView cancelCta,
      @NonNull LinearLayout considerations, @NonNull NonetworkBinding layoutNonetwork,
      @NonNull ToolbarWithBackButtonForDeleteAccountBinding toolBar) {
    this.rootView = rootView;
    this.buttonDeleteAccount = buttonDeleteAccount;
    this.cancelCta = cancelCta;
    this.considerations = considerations;
    this.layoutNonetwork = layoutNonetwork;
    this.toolBar = toolBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the layout root even when a parent
    // is given. addView then attaches it on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_delete_account;
      Button buttonDeleteAccount = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteAccount == null) {
        break missingId;
      }

      id = R.id.cancel_cta;
      CustomTextView cancelCta = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelCta == null) {
        break missingId;
      }

      id = R.id.considerations;
      LinearLayout considerations = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (considerations == null) {
        break missingId;
      }

      id = R.id.layout_nonetwork;
      // Kept as a plain View until the null check passes, then wrapped by NonetworkBinding.bind.
      View layoutNonetwork = ViewBindings.findChildViewById(rootView, id);
      if (layoutNonetwork == null) {
        break missingId;
      }
      NonetworkBinding binding_layoutNonetwork = NonetworkBinding.bind(layoutNonetwork);

      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarWithBackButtonForDeleteAccountBinding binding_toolBar = ToolbarWithBackButtonForDeleteAccountBinding.bind(toolBar);

      // The root is cast to ConstraintLayout here; any other root class gives a ClassCastException
      // rather than the missing-view error.
      return new ActivityDeleteAccountBinding((ConstraintLayout) rootView, buttonDeleteAccount,
          cancelCta, considerations, binding_layoutNonetwork, binding_toolBar);
    }
    // Only the first missing id is reported, for example layout_nonetwork when both it and toolBar
    // are absent, because the sequence stops at that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
