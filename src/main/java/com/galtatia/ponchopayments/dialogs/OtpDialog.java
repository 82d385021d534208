/*
 * Shows a full-width, centred dialog that asks for a one-time code sent to the customer's phone
 * and passes the result to an OtpListener. The constructor installs the layout and window
 * attributes. onCreate then binds views, applies theme colours, wires listeners and makes the
 * dialog non-cancelable. Typing toggles the validate button through CommonUtils.isValidString.
 * Validate hands the typed text to onOtpSubmitted and closes the dialog, resend calls
 * onResendRequested and leaves it open, and the cross only dismisses.
 */
package com.galtatia.ponchopayments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtatia.models.customer.Customer;
import com.galtatia.R;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.ThemeResources;
import com.galtatia.progressview.IndeterminateCircularProgress;

public class OtpDialog extends Dialog {

    private TextView validateButton;
    private Context context;
    private EditText otpInput;
    private TextView enterOtpText;
    private Customer customer;
    private OtpListener listener;
    private TextView resendButton;
    private RelativeLayout progressContainer;
    private IndeterminateCircularProgress progress;
    private ImageView closeButton;

    public OtpDialog(Context context, Customer customer, OtpListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.customer = customer;
        // The layout is installed here, before onCreate, so the findViewById calls in bindViews
        // find these views once the dialog is created.
        setContentView(R.layout.activity_paytm_dialog);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_animation_fade);
        // The current window attributes are copied first so flags such as dimming are kept, and
        // only width, height and gravity are overridden.
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Must run before applyTheme and setupListeners, which dereference these fields; onCreate
     * keeps that order.
     */
    private void bindViews() {
        progressContainer = findViewById(R.id.relative_progress);
        validateButton = findViewById(R.id.text_validate);
        enterOtpText = findViewById(R.id.enter_otp_text);
        resendButton = findViewById(R.id.button_resend_otp);
        otpInput = findViewById(R.id.edit_validate_otp);
        closeButton = findViewById(R.id.image_cross);
        progress = findViewById(R.id.circular_progress);
    }

    private void applyTheme() {
        resendButton
                .setTextColor(context.getResources()
                        .getColor(ThemeResources.getButtonTextColor()));
        progress.setOuterColor(context.getResources().getColor(ThemeResources.getProgressColor()));
        progress.setImgRes(context.getResources().getDrawable(ThemeResources.getProgressDrawable()));
    }


    /**
     * Views must already be bound, so calling this before onCreate fails on null fields. Each call
     * adds one more TextWatcher to the input, while click listeners are replaced.
     */
    public void setupListeners() {
        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay is shown just before the code is handed off, and the dialog is
                // dismissed right after, so it is visible only until the dialog closes.
                progressContainer.setVisibility(View.VISIBLE);
                // The text is passed exactly as typed, with no trimming.
                listener.onOtpSubmitted(otpInput.getText().toString());
                dismiss();

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend keeps the dialog open and leaves the typed text unchanged.
                listener.onResendRequested();
            }
        });

        otpInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Until the first edit the button keeps the state set by the layout. After that it
                // is enabled with red_error colour when isValidString accepts the text, and
                // disabled with grey7 otherwise.
                if (CommonUtils.isValidString(s.toString())) {
                    validateButton.setEnabled(true);
                    validateButton.setTextColor(getContext().getResources().getColor(R.color.red_error));
                } else {
                    validateButton.setEnabled(false);
                    validateButton.setTextColor(getContext().getResources().getColor(R.color.grey7));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // customer must be non-null here, because its phone number is formatted into
        // text_send_otp.
        String sendText = getContext().getString(R.string.text_send_otp, customer.getPhone_no());
        enterOtpText.setText(sendText);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        applyTheme();
        setupListeners();
        // Back and outside taps cannot close the dialog, so only the cross or validate dismiss it.
        setCancelable(false);
    }

    public interface OtpListener {

        void onOtpSubmitted(String otp);

        void onResendRequested();
    }

}
