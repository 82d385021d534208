/*
 * Shows an expanded bottom sheet with a pay button, the amount to be paid and a wallet balance.
 * configure must be called before the sheet is shown, since it supplies the listener and the
 * amounts read when the view is built. A tap on the button calls listener.onPayRequested, and
 * every dismissal calls listener.onDismissed when a listener is set.
 */
package com.galtatia.ponchopayments.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtatia.R;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.PaymentConstants;
import com.galtatia.ponchopayments.utils.UIConstants;

public class PhonePeBottomSheetFragment extends BottomSheetDialogFragment {

    public Button payButton;


    public String walletBalance;
    public TextView availableBalanceView, amountToBePaidView;
    public String amountToBePaid;

    /**
     * Callbacks to the host: onPayRequested on a button tap, and onDismissed whenever the sheet
     * closes.
     */
    public interface PhonePeActionListener {
        void onPayRequested();
        void onDismissed();
    }

    public PhonePeActionListener listener;

    public void configure(PhonePeActionListener listener,  String amountToBePaid, String walletBalance) {
        this.listener = listener;
        this.walletBalance = walletBalance;
        this.amountToBePaid = amountToBePaid;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        bottomSheetDialog.setOnShowListener(d -> {
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            // Skipping the collapsed state means a swipe down hides the sheet directly instead of
            // stopping it half-open.
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        return bottomSheetDialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is absent when the fragment was recreated without configure.
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phonepe_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        applyPaymentOptions();
    }

    public final void bindViews(View view) {
        payButton = view.findViewById(R.id.btn_pay_using_phonepe);
        amountToBePaidView = view.findViewById(R.id.txt_amount_to_be_paid);
        availableBalanceView = view.findViewById(R.id.txt_available_balance);
        payButton.setOnClickListener(this::onPayClicked);
    }

    public final void applyPaymentOptions() {
        // When present, both values must parse as numbers, or Float.parseFloat throws
        // NumberFormatException. With a balance of "50.0" and an amount of "120", 50 < 120, so the
        // button shows the top-up text instead. If either value is null, the label stays as laid
        // out.
        if (walletBalance != null && amountToBePaid != null
                && Float.parseFloat(walletBalance) < Float.parseFloat(amountToBePaid)) {
            payButton.setText(R.string.topup_phonepe_wallet);
        }

        payButton.setTextColor(getResources().getColor(UIConstants.getButtonColorHollow()));
        payButton.setBackground(getResources().getDrawable(UIConstants.getBgDrawableHollow()));

        // walletBalance is replaced only after the comparison above. So the top-up decision uses
        // the value from configure, while the label shows the value CommonUtils.getValue returns.
        walletBalance = CommonUtils.getValue(getActivity(), "PREF_PHONEPE_WALLET_BALANCE", PaymentConstants.UNLINKED_BALANCE);
        availableBalanceView.setText(getString(R.string.amount_to_be_paid, walletBalance));
        amountToBePaidView.setText(getString(R.string.amount_to_be_paid, amountToBePaid));
    }

    private void onPayClicked(View v) {
        // Requires configure to have set a listener, since this call has no null check.
        this.listener.onPayRequested();
    }

}
