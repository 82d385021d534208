/*
 * Holds typed references to the views of the account-deletion confirmation layout. inflate builds
 * the view tree from activity_account_deletion_confirmed and hands the root to bind. bind looks up
 * four required children by id and constructs the binding only when all of them are found. A
 * missing child stops the lookup and raises NullPointerException naming that id's resource, and
 * the root must be a ConstraintLayout or the cast in bind fails.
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

public final class ActivityAccountDeletionConfirmedBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAck;

  @NonNull
  public final CustomTextView deleteAccountConfirmationText;

  @NonNull
  public final CustomTextView headerDeleteAccountConfirmation;

  @NonNull
  public final LinearLayout imageLayout;

  private ActivityAccountDeletionConfirmedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAck, @NonNull CustomTextView deleteAccountConfirmationText,
      @NonNull CustomTextView headerDeleteAccountConfirmation,
      @NonNull LinearLayout imageLayout) {
    this.rootView = rootView;
    this.buttonAck = buttonAck;
    this.deleteAccountConfirmationText = deleteAccountConfirmationText;
    this.headerDeleteAccountConfirmation = headerDeleteAccountConfirmation;
    this.imageLayout = imageLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountDeletionConfirmedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountDeletionConfirmedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true, so bind receives this layout's own
    // root; inflating attached would return the parent instead. Attaching is then done by hand,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_account_deletion_confirmed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountDeletionConfirmedBinding bind(@NonNull View rootView) {
    // id records the lookup in progress. If button_ack is found but
    // delete_account_confirmation_text is not, id still holds that second id when the block exits,
    // so the message names it.
    int id;
    missingId: {
      id = R.id.button_ack;
      Button buttonAck = ViewBindings.findChildViewById(rootView, R.id.button_ack);
      if (buttonAck == null) {
        break missingId;
      }

      id = R.id.delete_account_confirmation_text;
      CustomTextView deleteAccountConfirmationText = ViewBindings.findChildViewById(rootView, R.id.delete_account_confirmation_text);
      if (deleteAccountConfirmationText == null) {
        break missingId;
      }

      id = R.id.header_delete_account_confirmation;
      CustomTextView headerDeleteAccountConfirmation = ViewBindings.findChildViewById(rootView, R.id.header_delete_account_confirmation);
      if (headerDeleteAccountConfirmation == null) {
        break missingId;
      }

      id = R.id.image_layout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, R.id.image_layout);
      if (imageLayout == null) {
        break missingId;
      }

      return new ActivityAccountDeletionConfirmedBinding((ConstraintLayout) rootView, buttonAck,
          deleteAccountConfirmationText, headerDeleteAccountConfirmation, imageLayout);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
