/*
 * Serves as the entry sign-in screen. A phone number can be checked against the account service,
 * or sign-in can go through the truecallerSignIn SDK or Google Sign-In, and the terms page can be
 * opened. It reads and writes shared login state through the activity-scoped AccountsViewModel.
 * The phone field is prefilled from the ViewModel. The third-party row is revealed only after a
 * short delay, and only if the ViewModel reports it usable. Clicks are dispatched by view id in
 * onClick.
 */
package com.galtatia.fragments.Authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.galtatia.ProjectFragment;
import com.galtatia.R;
import com.galtatia.activities.LoginActivity;
import com.galtatia.util.Navigator;
import com.galtatia.util.Util;
import com.galtatia.viewmodels.AccountsViewModel;
import com.galtatia.views.CustomEditText;

public class SignInFragment extends ProjectFragment implements View.OnClickListener {

    private CustomEditText editPhoneNumber;
    private Button continueButton;
    private ImageView crossIcon;
    private TextView termsConditions;
    private RelativeLayout truecallerSignIn;
    private RelativeLayout googleSignIn;
    private AccountsViewModel accountsViewModel;
    /**
     * Caps the phone field at 10 characters through CustomEditText.setMaxLength.
     */
    private final int MAX_PHONE_NUMBER_LENGTH = 10;

    public SignInFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in, container, false);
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
     * sets the max length of the edit text
     * applies text styling to 'Terms & Conditions' at the end of the sentence
     * shows the truecaller sign in after a short delay if it is usable
     *
     * @param view is the root view which has been inflated the xml
     */

    private void initializeViews(View view) {
        editPhoneNumber = (CustomEditText) Util.genericView(view, R.id.edit_phone_number);
        editPhoneNumber.setMaxLength(MAX_PHONE_NUMBER_LENGTH);
        continueButton = (Button) Util.genericView(view, R.id.button_continue);
        crossIcon = (ImageView) Util.genericView(view, R.id.close);
        truecallerSignIn = (RelativeLayout) Util.genericView(view, R.id.login_truecaller);
        googleSignIn = (RelativeLayout) Util.genericView(view, R.id.login_google);
        termsConditions = (TextView) Util.genericView(view, R.id.terms_and_conditions);
        SpannableString spannableString = new SpannableString("By signing in, you agree to the Terms & Conditions");
        // The last 18 characters are exactly "Terms & Conditions", so only that phrase gets the
        // medium typeface.
        spannableString.setSpan(new TypefaceSpan("sans-serif-medium"), spannableString.length() - 18, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsConditions.setText(spannableString);
        // Prefills only a non-null, non-empty number, for example when the user returns to this
        // screen after entering one.
        if ((accountsViewModel.getPhone_no() != null) && !(accountsViewModel.getPhone_no().equalsIgnoreCase("")))
            editPhoneNumber.setText(accountsViewModel.getPhone_no());
        // After 500 ms on the main thread the third-party row is shown if usable. Otherwise it
        // keeps the visibility set in the layout.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (accountsViewModel.isTrueCallerUsable()) {
                truecallerSignIn.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    /**
     * setting the eventListener for the views
     */

    private void setEventForViews() {
        continueButton.setOnClickListener(this);
        crossIcon.setOnClickListener(this);
        truecallerSignIn.setOnClickListener(this);
        googleSignIn.setOnClickListener(this);
        termsConditions.setOnClickListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_continue:
                // Progress is shown before validation and turned off again below if the number is
                // rejected.
                accountsViewModel.showProgress(true);
                String enteredPhoneNumber = editPhoneNumber.getText().trim();
                if (Util.isValidPhoneNumber(enteredPhoneNumber)) {
                    // A valid number is normalised by Util.validMobileNumber before the status
                    // check. After the check, the keyboard is hidden through LoginActivity, so the
                    // host activity must be a LoginActivity or the cast throws.
                    enteredPhoneNumber = Util.validMobileNumber(enteredPhoneNumber);
                    accountsViewModel.checkPhoneStatus(enteredPhoneNumber);
                    ((LoginActivity) requireActivity()).hideSoftInput(editPhoneNumber);
                } else {
                    editPhoneNumber.setErrorTextVisibility(View.VISIBLE);
                    editPhoneNumber.setSeparatorColor(R.color.button_add_normal);
                    editPhoneNumber.setSelection(editPhoneNumber.getText().length());
                    editPhoneNumber.requestFocus();
                    // An invalid number marks the field with error text and a separator colour,
                    // places the cursor at the end, and ends the progress state.
                    accountsViewModel.showProgress(false);
                }
                break;

            case R.id.close:
                accountsViewModel.handleNavigation(0);
                break;

            case R.id.login_truecaller:
                accountsViewModel.showProgress(true);
                // The profile request is started against the activity, so its result is delivered
                // there rather than to this fragment.
                accountsViewModel.getTrueSDKInstance().getUserProfile(requireActivity());
                break;

            case R.id.login_google:
                Intent signInIntent = accountsViewModel.getGoogleSignInClient().getSignInIntent();
                // Launched from the activity with request code 111. The result therefore reaches
                // the activity's onActivityResult, which must check that same code.
                requireActivity().startActivityForResult(signInIntent, 111);
                break;

            case R.id.terms_and_conditions:
                Navigator.termsActivity(requireActivity());
                break;

        }
    }
}
