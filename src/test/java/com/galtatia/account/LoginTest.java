package com.galtatia.account;

import static com.galtatia.account.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.galtatia.Host;
import com.galtatia.R;
import com.galtatia.activities.ActivityForgotPassword;
import com.galtatia.activities.LoginActivity;
import com.galtatia.util.SessionUtil;
import com.galtatia.viewmodels.AccountsViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;

/** Sign-up and sign-in on the login screen, by OTP and by password, and a forgotten password reset, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginTest {
	private BackendServer server;
	private LoginActivity login;
	private AccountsViewModel accounts;
	private NavController nav;

	@Before
	public void setUp() throws Exception {
		server = Backend.start();
	}

	private void open() throws Exception {
		login = Host.run(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
				.putExtra("noRedirection", true));
		accounts = new ViewModelProvider(login).get(AccountsViewModel.class);
		nav = Navigation.findNavController(login, R.id.nav_host_fragment);
	}

	private void awaitScreen(int destination) throws InterruptedException {
		await(() -> nav.getCurrentDestination().getId() == destination);
		assertEquals(String.valueOf(accounts.getToastLiveData().getValue()), destination, nav.getCurrentDestination().getId());
	}

	@Test
	public void newNumberSignsUpAndOnlyTheSentOtpSignsIn() throws Exception {
		String phone = "9876500001";
		open();
		assertFalse(Host.find(login.getWindow().getDecorView(), "No internet connection").isShown());
		accounts.checkPhoneStatus(phone);
		awaitScreen(R.id.signUpFragment);
		accounts.signUp("Asha Rao", "asha@example.com", "secret1");
		awaitScreen(R.id.OTPVerifyFragment);
		String otp = server.lastOtp(phone);

		accounts.signInWithOTP("12345");
		assertEquals("Please enter a valid otp", accounts.getToastLiveData().getValue());
		accounts.signInWithOTP(otp.equals("000000") ? "111111" : "000000");
		await(() -> "Incorrect OTP, please try again".equals(accounts.getToastLiveData().getValue()));
		assertEquals("Incorrect OTP, please try again", accounts.getToastLiveData().getValue());
		assertFalse(SessionUtil.isUserLoggedIn(login));

		accounts.signInWithOTP(otp);
		await(login::isFinishing);
		assertTrue(login.isFinishing());
		assertTrue(SessionUtil.isUserLoggedIn(login));
	}

	@Test
	public void registeredNumberSignsInByPassword() throws Exception {
		String phone = "9876500002";
		Backend.signIn(phone, "secret1");
		SessionUtil.getNewAuthToken(RuntimeEnvironment.getApplication());
		open();

		accounts.checkPhoneStatus(phone);
		awaitScreen(R.id.OTPVerifyFragment);
		assertEquals(R.string.login_with_password, accounts.getOtpScreenTextId());
		accounts.handleNavigation(1);
		awaitScreen(R.id.passwordLoginFragment);
		accounts.signInWithPassWord("12345");
		assertEquals("Password entered is incorrect", accounts.getToastLiveData().getValue());
		accounts.signInWithPassWord("wrong-one");
		await(() -> "Incorrect mobile number or password".equals(accounts.getToastLiveData().getValue()));
		assertFalse(SessionUtil.isUserLoggedIn(login));

		accounts.signInWithPassWord("secret1");
		await(login::isFinishing);
		assertTrue(accounts.getToastLiveData().getValue(), login.isFinishing());
		assertTrue(SessionUtil.isUserLoggedIn(login));
	}

	@Test
	public void forgottenPasswordIsResetWithTheSentCodeAndMatchingFields() throws Exception {
		String phone = "9876500003";
		Backend.signIn(phone, "secret1");
		SessionUtil.getNewAuthToken(RuntimeEnvironment.getApplication());
		ActivityForgotPassword screen = Host.run(new Intent(RuntimeEnvironment.getApplication(), ActivityForgotPassword.class)
				.putExtra("email", phone));
		View submit = screen.findViewById(R.id.text_save);
		submit.performClick();
		await(() -> screen.findViewById(R.id.layout_fields).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, screen.findViewById(R.id.layout_email).getVisibility());

		submit.performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.text_error_verify).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.text_error_new_pass).getVisibility());
		((EditText) screen.findViewById(R.id.edit_verificationcode)).setText(server.lastOtp(phone));
		((EditText) screen.findViewById(R.id.edit_newpass)).setText("secret2");
		((EditText) screen.findViewById(R.id.edit_confirm)).setText("secret3");
		submit.performClick();
		assertEquals(screen.getString(R.string.msg_password_not_matched),
				((TextView) screen.findViewById(R.id.text_error_re_new_pass)).getText().toString());

		((EditText) screen.findViewById(R.id.edit_confirm)).setText("secret2");
		submit.performClick();
		await(screen::isFinishing);
		assertTrue(screen.isFinishing());
	}
}
