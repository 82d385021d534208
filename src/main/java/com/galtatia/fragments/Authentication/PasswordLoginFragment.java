/*
 * Collects a password and hands it to the shared AccountsViewModel for sign-in. It also offers a
 * show/hide toggle, a forgotten-password route and two ways back. Views are bound first, then
 * every click goes to onClick, which dispatches on the view id.
 */
package com.galtatia.fragments.Authentication;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.galtatia.R;
import com.galtatia.util.Util;
import com.galtatia.viewmodels.AccountsViewModel;

/**
 * Displays UI to take password along with sign in button
 */

public class PasswordLoginFragment extends Fragment implements View.OnClickListener {
    private EditText editTextPassword;
    private Button buttonContinue;
    private ImageView backButton;
    private TextView loginWithOTP;
    private TextView forgotPassword;
    private AccountsViewModel accountsViewModel;
    private ImageView image_show_password;
    /**
     * Tracks whether the password is shown in plain text. It starts hidden and flips on each tap
     * of image_show_password.
     */
    private boolean showPassword = false;

    public PasswordLoginFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_password_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the same activity-scoped ViewModel as the other authentication fragments, so it
        // signs in against the phone number already stored there.
        accountsViewModel = new ViewModelProvider(requireActivity()).get(AccountsViewModel.class);
        initializeViews(view);
        setEventForViews();
    }

    private void initializeViews(View view) {
        editTextPassword = (EditText) Util.genericView(view, R.id.edit_password);
        buttonContinue = (Button) Util.genericView(view, R.id.button_continue);
        loginWithOTP = (TextView) Util.genericView(view, R.id.text_navigation);
        forgotPassword = (TextView) Util.genericView(view, R.id.text_forgot_password);
        backButton = (ImageView) Util.genericView(view, R.id.back_button);
        image_show_password = (ImageView) Util.genericView(view, R.id.image_show_password);
    }

    private void setEventForViews() {
        buttonContinue.setOnClickListener(this);
        loginWithOTP.setOnClickListener(this);
        forgotPassword.setOnClickListener(this);
        backButton.setOnClickListener(this);
        image_show_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
            // The back arrow and the login-with-OTP link both fall through to the same back press,
            // returning to the previous screen.
            case R.id.text_navigation:
                requireActivity().onBackPressed();
                break;
            case R.id.text_forgot_password:
                accountsViewModel.handleNavigation(5);
                break;
            case R.id.button_continue:
                // Leading and trailing spaces are stripped, so "  abc123 " is sent as "abc123".
                accountsViewModel.signInWithPassWord(editTextPassword.getText().toString().trim());
                break;
            case R.id.image_show_password:
                // Switches the input type between a masked password and a visible one, and changes
                // the eye icon to match.
                if (showPassword) {
                    showPassword = false;
                    editTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Moves the cursor back to the end after the input type change, so typing
                    // continues after the existing text.
                    editTextPassword.setSelection(editTextPassword.getText().length());
                    image_show_password.setImageResource(R.drawable.ic_visibility_off);
                } else {
                    showPassword = true;
                    editTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    editTextPassword.setSelection(editTextPassword.getText().length());
                    image_show_password.setImageResource(R.drawable.ic_visibility_on);
                }
        }
    }
}
