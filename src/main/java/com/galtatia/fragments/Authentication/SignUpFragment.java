/*
 * Collects sign-up details in one of two modes chosen by AccountsViewModel.isEmailSignUp. In the
 * usual mode, name, email and password are validated and passed to signUp. In the email mode, only
 * a phone number is asked for and an OTP is generated for it. Fields are prefilled from
 * getSignUpParams, and a sub-header names the phone or email already known. onClick validates and
 * dispatches, and showErrors marks the first field that failed.
 */
package com.galtatia.fragments.Authentication;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.galtatia.R;
import com.galtatia.util.Util;
import com.galtatia.viewmodels.AccountsViewModel;
import com.galtatia.views.CustomEditText;

import java.util.HashMap;

public class SignUpFragment extends Fragment implements View.OnClickListener {

    private CustomEditText editPhoneName;
    private CustomEditText editEmail;
    private CustomEditText editPassword;
    private Button continueButton;
    private ImageView crossIcon;
    private AccountsViewModel accountsViewModel;

    public SignUpFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_up, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accountsViewModel = new ViewModelProvider(requireActivity()).get(AccountsViewModel.class);
        initializeViews(view);
        setEventForViews();
    }

    /**
     * method to bind views from xml
     * add the mobile number to the textview for sub-header
     * check boolean isEmailSignUp to change visibility of number field
     * to editable with no prefill
     *
     * @param root_view is the root view which has been inflated the xml
     */

    private void initializeViews(View root_view) {
        editPhoneName = (CustomEditText) Util.genericView(root_view, R.id.edit_phone_name);
        editEmail = (CustomEditText) Util.genericView(root_view, R.id.edit_email);
        editPassword = (CustomEditText) Util.genericView(root_view, R.id.edit_password);
        crossIcon = (ImageView) Util.genericView(root_view, R.id.close);
        TextView customerDetail = (TextView) Util.genericView(root_view, R.id.customer_detail);
        editPhoneName.setErrorText(getString(R.string.msg_warning_name));
        editEmail.setErrorText(getString(R.string.msg_warning_email_id));
        editPassword.setErrorText(getString(R.string.msg_warning_password_validation));
        // Restores values kept in the ViewModel, for example after navigating back. A missing key
        // gives a null value to setText.
        if (accountsViewModel.getSignUpParams() != null) {
            HashMap<String, String> hashMap = accountsViewModel.getSignUpParams();
            editPhoneName.setText(hashMap.get("name"));
            editEmail.setText(hashMap.get("email"));
            editPassword.setText(hashMap.get("password"));

        }
        // In email mode the name field is reused for the phone number. Its text is cleared here,
        // replacing any name prefilled above, and its hint, error text and input type are
        // switched.
        if (accountsViewModel.isEmailSignUp()) {
            editEmail.setVisibility(View.GONE);
            editPassword.setVisibility(View.GONE);
            editPhoneName.setText("");
            editPhoneName.setErrorText(getString(R.string.msg_warning_phone_number));
            editPhoneName.setHint("Phone");
            editPhoneName.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        String message = getString(R.string.please_fill_details_for);
        SpannableString spannableString = new SpannableString(message + " " + accountsViewModel.getPhone_no());
        // The sub-header names the email in email mode and the phone number otherwise.
        if (accountsViewModel.isEmailSignUp()) {
            spannableString = new SpannableString(message + " " + accountsViewModel.getEmail());
        }
        // Colours everything after the message and its space, that is the phone number or email.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.snackbar_bg)), message.length() + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        customerDetail.setText(spannableString);
        // Bound here because setEventForViews attaches its listener right after initializeViews
        // returns.
        continueButton = (Button) Util.genericView(root_view, R.id.button_continue);
    }

    /**
     * setting the eventListener for the views
     */

    private void setEventForViews() {
        continueButton.setOnClickListener(this);
        crossIcon.setOnClickListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_continue:
                String phone_name = editPhoneName.getText().trim();
                String email = editEmail.getText().trim();
                String password = editPassword.getText().trim();
                // Email mode checks only the phone number. Otherwise name, email and password are
                // checked in that order, and only the first failing field is marked.
                if (accountsViewModel.isEmailSignUp()) {
                    if (Util.isValidPhoneNumber(phone_name)) {
                        accountsViewModel.showProgress(true);
                        accountsViewModel.generateOTP(phone_name);
                    } else {
                        showErrors(editPhoneName);
                    }

                } else if (!Util.isValidName(phone_name)) {
                    showErrors(editPhoneName);
                } else if (!Util.isValidEmail(email)) {
                    showErrors(editEmail);
                } else if (password.length() < 6) {
                    // The password must be at least 6 characters after trimming, so "  abcde "
                    // counts as 5 and is rejected.
                    showErrors(editPassword);
                } else {
                    // Progress is shown only once all checks pass. A validation failure leaves the
                    // progress state untouched.
                    accountsViewModel.showProgress(true);
                    accountsViewModel.signUp(phone_name, email, password);
                }
                break;

            case R.id.close:
                accountsViewModel.handleNavigation(0);
                break;
        }
    }


    /**
     * method to show error to the user if text entered not in required format
     * shows the error text and changes the separator color
     * moves the cursor to the end of the text and requests focus
     *
     * @param customEditText is the one of the editTexts of this screen which is passed as param
     */
    private void showErrors(CustomEditText customEditText) {
        // Also takes the separator colour and cursor handling used by the sign-in screen's
        // invalid-number path, so error display matches across screens.
        customEditText.setErrorTextVisibility(View.VISIBLE);
        customEditText.setSeparatorColor(R.color.button_add_normal);
        customEditText.setSelection(customEditText.getText().length());
        customEditText.requestFocus();
    }
}
