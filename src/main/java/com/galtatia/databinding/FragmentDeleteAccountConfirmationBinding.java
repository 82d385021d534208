/*
 * Binds the fragment_delete_account_confirmation layout: it resolves five child views under a
 * ConstraintLayout root and keeps them as final fields. Callers either inflate through one of the
 * inflate overloads, which hand the new view to bind, or call bind on a view they already have.
 * bind checks each id in turn and throws at the first missing one, so a binding exists only when
 * all five views were found.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentDeleteAccountConfirmationBinding {
  private final ConstraintLayout rootView;

  public final Button buttonSwitchOffNotification;

  public final CustomTextView deleteAccountConfirmationText;

  public final CustomTextView deleteAccountCta;

  public final CustomTextView headerDeleteAccountConfirmation;

  public final LinearLayout imageLayout;

  private FragmentDeleteAccountConfirmationBinding(ConstraintLayout rootView,
      Button buttonSwitchOffNotification,
      CustomTextView deleteAccountConfirmationText,
      CustomTextView deleteAccountCta,
      CustomTextView headerDeleteAccountConfirmation, LinearLayout imageLayout) {
    this.rootView = rootView;
    this.buttonSwitchOffNotification = buttonSwitchOffNotification;
    this.deleteAccountConfirmationText = deleteAccountConfirmationText;
    this.deleteAccountCta = deleteAccountCta;
    this.headerDeleteAccountConfirmation = headerDeleteAccountConfirmation;
    this.imageLayout = imageLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentDeleteAccountConfirmationBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDeleteAccountConfirmationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done here with addView instead of by the inflater, so bind always receives the
    // inflated layout root itself; if attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_delete_account_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDeleteAccountConfirmationBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from any failed lookup leaves this block with id holding the failing view's id,
    // skipping the constructor; the return inside is reached only if all five views were found.
    missingId: {
      // The order of these lookups decides which view is named when several are missing: with both
      // delete_account_cta and image_layout absent, only delete_account_cta is reported.
      id = R.id.button_switch_off_notification;
      Button buttonSwitchOffNotification = ViewBindings.findChildViewById(rootView, id);
      if (buttonSwitchOffNotification == null) {
        break missingId;
      }

      id = R.id.delete_account_confirmation_text;
      CustomTextView deleteAccountConfirmationText = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountConfirmationText == null) {
        break missingId;
      }

      id = R.id.delete_account_cta;
      CustomTextView deleteAccountCta = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountCta == null) {
        break missingId;
      }

      id = R.id.header_delete_account_confirmation;
      CustomTextView headerDeleteAccountConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (headerDeleteAccountConfirmation == null) {
        break missingId;
      }

      id = R.id.image_layout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout; any other root type makes this cast
      // throw after all lookups have already succeeded.
      return new FragmentDeleteAccountConfirmationBinding((ConstraintLayout) rootView,
          buttonSwitchOffNotification, deleteAccountConfirmationText, deleteAccountCta,
          headerDeleteAccountConfirmation, imageLayout);
    }
    // The message uses the resource's full name, for example one ending in id/image_layout, so the
    // missing view can be found in the layout without looking up the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
