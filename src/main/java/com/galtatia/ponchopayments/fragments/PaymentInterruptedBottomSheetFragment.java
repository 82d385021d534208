/*
 * Bottom-sheet dialog shown when a payment is interrupted, with an image, description text and one
 * or two action buttons taken from PaymentInterruptedData. setData must run before the view is
 * created, because bindContent reads the request's brand and the data's sub-text and button
 * labels, and the click handlers cast the stored fragment. When the view is created, initViews
 * finds the views and sets their fonts. Then bindContent picks brand artwork and labels, and
 * setupClickListeners notifies the payment fragment and wires the buttons. A primary button
 * labelled TRY AGAIN asks the payment fragment to retry the stored request before the sheet is
 * dismissed.
 */
package com.galtatia.ponchopayments.fragments;

import com.galtatia.util.FontUtils;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtatia.ponchopayments.PaymentFragment;
import com.galtatia.ponchopayments.PaymentInterruptedData;
import com.galtatia.R;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.util.CustomTextView;

public class PaymentInterruptedBottomSheetFragment extends BottomSheetDialogFragment {

    public ImageView imageView;
    public CustomTextView descriptionView, secondaryButton, headingView;
    public Button primaryButton;

    /**
     * Held as a Fragment but cast to PaymentFragment at each use, so it must be a PaymentFragment
     * instance, or the cast throws ClassCastException.
     */
    public Fragment paymentFragment;
    public PaymentInterruptedData data;
    public PaymentRequest request;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before onCreateDialog builds the dialog, for the
        // BottomSheetDialogStyle theme to take effect.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Open the sheet fully expanded, without a collapsed state
        dialog.setOnShowListener(d -> {
            BottomSheetDialog bottomSheetDialog = dialog;
            // Here the sheet id comes from the Material library's own R class.
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setSkipCollapsed(true);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        bindContent();
        setupClickListeners();
    }

    /**
     * Keeps the references that bindContent and the click handlers read. Call it before the sheet
     * is shown.
     */
    public void setData(PaymentInterruptedData data, String text, Intent intent, PaymentRequest request, Fragment instance) {
        this.data = data;
        this.request = request;
        paymentFragment = instance;
    }


    public final void bindContent() {

        // Picks the image and button background by brand. A brand matching none of the three cases
        // keeps the layout's defaults. getBrand must not return null, since a switch on a null
        // String throws NullPointerException.
        switch (request.getBrand()) {
            case "mojopizza":
                imageView.setImageResource(R.drawable.transaction_interrupted_mojo);
                primaryButton.setBackground(getResources().getDrawable(R.drawable.background_button_payment_interrupted_mojo));
                break;
            case "eatclub":
                imageView.setImageResource(R.drawable.transaction_interrupted_eatclub);
                primaryButton.setBackground(getResources().getDrawable(R.drawable.background_button_payment_interrupted_eatclub));
                break;
            case "box8":
                imageView.setImageResource(R.drawable.transaction_interrupted_box8);
                primaryButton.setBackground(getResources().getDrawable(R.drawable.background_button_payment_interrupted_box8));
        }
        descriptionView.setText(data.getSubText());
        // With two or more buttons, only the first two labels are used. With one, the secondary
        // button is hidden but still takes up its space, because it is INVISIBLE rather than GONE.
        // An empty list throws at get(0).
        if (data.getActionButtons().size() > 1) {
            primaryButton.setText(data.getActionButtons().get(0).getText());
            secondaryButton.setText(data.getActionButtons().get(1).getText());
        } else {
            primaryButton.setText(data.getActionButtons().get(0).getText());
            secondaryButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Before any tap, this tells the payment fragment of a pending-payment error with null
     * arguments, once each time the view is created.
     */
    public final void setupClickListeners() {
        ((PaymentFragment) paymentFragment).onPendingPaymentError(null, null);
        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The label text from PaymentInterruptedData must match "TRY AGAIN" exactly,
                    // case included, to trigger a retry. Any other label only dismisses.
                    if (primaryButton.getText().equals("TRY AGAIN")) {
                        ((PaymentFragment) paymentFragment).onRedirectionForTryAgain(request);
                        // The retry is requested before dismissing, so the payment fragment
                        // already has the request if the dismissal then throws.
                        dismissAllowingStateLoss();
                    } else {
                        dismissAllowingStateLoss();
                    }
                } catch (IllegalStateException ex) {
                    // If dismissal throws IllegalStateException, the dialog is cancelled directly
                    // and the payment fragment is told through onPendingPaymentException.
                    getDialog().cancel();
                    ((PaymentFragment) paymentFragment).onPendingPaymentException();
                }
            }
        });
        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (IllegalStateException ex) {
                    // Handles a failed dismissal the same way as the primary button, by cancelling
                    // the dialog and notifying the payment fragment.
                    getDialog().cancel();
                    ((PaymentFragment) paymentFragment).onPendingPaymentException();
                }
            }
        });
    }

    /**
     * Must run before bindContent and setupClickListeners, which use the fields assigned here. It
     * also applies a bold or regular font to each text view.
     */
    public final void initViews(View view) {
        imageView = view.findViewById(R.id.payment_interrupted_image);
        descriptionView = view.findViewById(R.id.interrupted_description);
        headingView = view.findViewById(R.id.interrupted_msg_heading);
        primaryButton = view.findViewById(R.id.cta_button1);
        secondaryButton = view.findViewById(R.id.cta_button2);

        FontUtils.setCustomFont(getContext(), headingView, "Bold");
        FontUtils.setCustomFont(getContext(), descriptionView, "Regular");
        FontUtils.setCustomFont(getContext(), primaryButton, "Bold");
        FontUtils.setCustomFont(getContext(), secondaryButton, "Bold");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_interrupted_bottom_sheet, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
