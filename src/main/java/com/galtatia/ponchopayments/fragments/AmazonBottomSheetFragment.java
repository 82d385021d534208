/*
 * Bottom-sheet dialog that shows an amount to pay, an available balance and a pay button, and
 * reports taps and dismissal to a callback supplied by the caller. setData must be called before
 * the view is created, because applyValues reads the stored strings, and the pay and dismiss
 * handlers call the callback directly. On view creation, initViews looks up the views and wires
 * the button, then applyValues styles the button and fills both text views. The dialog opens fully
 * expanded.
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
import com.galtatia.ponchopayments.utils.UIConstants;

public class AmazonBottomSheetFragment extends BottomSheetDialogFragment {

    public Button payButton;
    public TextView amountView;
    public TextView balanceView;

    /**
     * Receives the pay and dismiss events and is set only through setData.
     */
    public AmazonCallback callback;

    public String balanceText, amountText;

    /**
     * Stores the values that applyValues reads. Call it before the sheet is shown, since nothing
     * re-applies them once the view exists.
     */
    public void setData(AmazonCallback callback, String amount, String balance) {
        this.callback = callback;
        this.balanceText = balance;
        this.amountText = amount;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Open the sheet fully expanded, without a collapsed state
        dialog.setOnShowListener(d -> {
            BottomSheetDialog bottomSheetDialog = dialog;
            // The Material dialog wraps the content in a frame with this id, and that frame's
            // behaviour controls the sheet's expansion state.
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior<FrameLayout> behaviour = BottomSheetBehavior.from(bottomSheet);
            behaviour.setSkipCollapsed(true);
            behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base dismissal, for both user and programmatic dismissal, so the caller
        // learns of every close.
        callback.onDismissed();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        applyValues();
    }

    /**
     * Must run before applyValues, which uses the three views found here.
     */
    public final void initViews(View view) {
        payButton = view.findViewById(R.id.btn_pay_using_amazonpay);
        amountView = view.findViewById(R.id.txt_amount_to_be_paid);
        balanceView = view.findViewById(R.id.txt_available_balance);

        payButton.setOnClickListener(this::onPayClicked);
    }

    public final void applyValues() {
        payButton.setTextColor(getResources().getColor(UIConstants.getButtonColorHollow()));
        payButton.setBackground(getResources().getDrawable(UIConstants.getBgDrawableHollow()));

        // Both lines pass the stored text as the argument of the amount_to_be_paid format string.
        balanceView.setText(getString(R.string.amount_to_be_paid, balanceText));
        amountView.setText(getString(R.string.amount_to_be_paid, amountText));
    }

    private void onPayClicked(View view) {
        callback.onPayRequested();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_amazon_bottom_sheet, container, false);
    }

    /**
     * Implemented by the host: onPayRequested fires on each pay tap and onDismissed on each
     * dismissal.
     */
    public interface AmazonCallback {
        void onPayRequested();

        void onDismissed();
    }

}
