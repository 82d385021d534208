/*
 * Shows a bottom sheet that opens fully expanded and asks the user to proceed with a card
 * confirmation. Its title and description are built around the app name. A proceed tap puts the
 * sheet into a processing state (overlay and progress visible, button disabled, sheet not
 * cancelable) before onProceed is called. setProcessing(false), which dismiss also runs, restores
 * the sheet. The listener has to be set before the sheet is used, because proceed and onDismiss
 * dereference it without a check.
 */
package com.galtatia.ponchopayments.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtatia.ponchopayments.databinding.UnipayPaypalProfileBottomSheetBinding;

public class UnipayPaypalProfileBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Assigned in onCreateView, so setProcessing and dismiss fail if called before the view
     * exists.
     */
    private UnipayPaypalProfileBottomSheetBinding binding;

    private BottomSheetListener listener;

    public void setListener(BottomSheetListener listener) {
        this.listener = listener;
    }

    /**
     * The false branch re-enables the button and also sets it clickable. Cancelability is changed
     * only while the dialog exists.
     */
    public void setProcessing(boolean processing) {
        if (processing) {
            binding.progressOverlay.setVisibility(View.VISIBLE);
            binding.layoutContent.buttonProceed.setEnabled(false);
            binding.layoutContent.buttonProceed.setEnabled(false);
            binding.progressView.setVisibility(View.VISIBLE);
            if (getDialog() != null) {
                getDialog().setCancelable(false);
            }
        } else {
            binding.progressOverlay.setVisibility(View.GONE);
            binding.layoutContent.buttonProceed.setEnabled(true);
            binding.layoutContent.buttonProceed.setClickable(true);
            binding.progressView.setVisibility(View.GONE);
            if (getDialog() != null) {
                getDialog().setCancelable(true);
            }
        }
    }

    /**
     * Processing is switched on before the callback, so a second tap meets a disabled button.
     */
    private void onProceedClicked(View view) {
        setProcessing(true);
        listener.onProceed();
    }

    @Override
    public void dismiss() {
        setProcessing(false);
        super.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Expansion waits until the dialog is shown, when the sheet container can be found in the
        // dialog.
        dialog.setOnShowListener(dial -> expandSheet(dialog, dial));

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is not attached to the container here; the fragment manager attaches it.
        binding = DataBindingUtil.inflate(inflater, com.galtatia.R.layout.fragment_unipay_paypal_profile_bottom_sheet,
                container, false);

        return binding.getRoot();
    }

    /**
     * R here is the Material library's R, so design_bottom_sheet is that library's sheet
     * container. Skipping the collapsed state makes a downward drag hide the sheet instead of
     * collapsing it.
     */
    private static void expandSheet(BottomSheetDialog dialog, DialogInterface dial) {
        FrameLayout layout = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(layout);
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Called for both cancel and dismiss, and always reports false to the listener.
        super.onDismiss(dialog);
        listener.onSheetClosed(false);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.layoutContent.buttonProceed.setOnClickListener((v) -> onProceedClicked(v));
        // The app R is named in full because the imported R is the Material one.
        String merchantName = binding.getRoot().getContext().getString(com.galtatia.R.string.app_name);

        // The title and description text are fixed English literals around the app name, not
        // string resources.
        StringBuilder title = new StringBuilder("Pay faster for all your future purchases at ")
                .append(merchantName)
                .append(" using your preferred card.");

        binding.layoutContent.textTitle.setText(title);

        StringBuilder description = new StringBuilder(merchantName)
                .append(" will confirm your card by making a charge of \u20b91. " +
                        "Don\u2019t worry, the amount will be credited to your card.");
        binding.layoutContent.textDescription.setText(description);
    }

    public interface BottomSheetListener {

        void onProceed();

        void onSheetClosed(boolean status);

    }
}
