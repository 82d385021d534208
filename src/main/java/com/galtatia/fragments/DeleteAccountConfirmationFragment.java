/*
 * Shows a bottom sheet with two choices: switch off notifications, or delete the account.
 * onCreateView inflates the layout and registers the fragment as the click listener for both
 * controls, and onClick acts on the tapped view's id. Switching off notifications logs an
 * analytics event with the customer's phone and email when a customer was supplied, then opens the
 * promotion subscription screen. Deleting hands off to a listener. Either choice closes the sheet.
 */
package com.galtatia.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtatia.R;
import com.galtatia.analytics.Events;
import com.galtatia.models.customer.Customer;
import com.galtatia.util.Navigator;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;

public final class DeleteAccountConfirmationFragment extends BottomSheetDialogFragment
    implements View.OnClickListener {
  private TextView delAccount;
  private Button switchOffNotifications;
  private final Customer customer;
  private final DeleteAccountListener listener;

  /**
   * The no-argument form is the one the system uses when it recreates the fragment, so customer
   * and listener stay null: onClick then skips the analytics event and looks to the host activity
   * for a listener.
   */
  public DeleteAccountConfirmationFragment() {
    this(null, null);
  }

  public DeleteAccountConfirmationFragment(
      DeleteAccountListener listener, Customer customer) {
    this.listener = listener;
    this.customer = customer;
  }

  @Override
  public void onClick(View view) {
    // Boxing the id lets a null view give null, so neither branch runs and the sheet stays open.
    Integer id = view != null ? view.getId() : null;
    if (id != null && (id == R.id.button_switch_off_notification)) {
      if (this.customer != null) {
        // Events receives the activity only through a weak reference, so the sheet does not keep
        // it alive.
        WeakReference<Context> activity = new WeakReference<>(getActivity());
        Events.accountDeletionEvent(
            activity,
            getString(R.string.pause_notifications),
            this.customer.getPhone_no(),
            this.customer.getEmail());
      }
      // Navigation and dismissal happen even without a customer; only the event depends on it.
      Navigator.subscribePromotionActivity(getContext());
      dismiss();
    } else if (id != null && (id == R.id.delete_account_cta)) {
      // The sheet does not delete anything itself; it hands off to the listener and then closes.
      // After the system recreates the sheet there is no listener, so the host activity that
      // implements it takes its place.
      DeleteAccountListener deleteListener = this.listener != null ? this.listener
          : getActivity() instanceof DeleteAccountListener ? (DeleteAccountListener) getActivity() : null;
      if (deleteListener != null) {
        deleteListener.callDeleteCustomerApi();
      }
      dismiss();
    }
  }

  public final Customer getCustomer() {
    return customer;
  }

  public final DeleteAccountListener getListener() {
    return listener;
  }

  @Override
  public int getTheme() {
    return R.style.AppBottomSheetDialogTheme;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View deleteAccountView =
        inflater.inflate(R.layout.fragment_delete_account_confirmation, container, false);
    switchOffNotifications =
        Util.genericView(deleteAccountView, R.id.button_switch_off_notification);
    delAccount = Util.genericView(deleteAccountView, R.id.delete_account_cta);
    // Both controls send taps to onClick, which tells them apart by id.
    switchOffNotifications.setOnClickListener(this);
    delAccount.setOnClickListener(this);
    return deleteAccountView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  public interface DeleteAccountListener {
    void callDeleteCustomerApi();
  }
}
