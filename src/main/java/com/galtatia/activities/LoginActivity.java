/*
 * Runs the sign-in and sign-up screens inside a navigation host and turns AccountsViewModel's
 * action codes into moves between the sign-in, sign-up, OTP and password fragments. onCreate reads
 * the caller flags from the intent, then wires the view model, then hands it Truecaller and Google
 * sign-in clients. Google and Truecaller results return through onActivityResult into the view
 * model. On a successful login or sign-up the activity logs analytics and refreshes pass details
 * and the cart. It then either returns a result to its caller or opens the next screen, and
 * finishes.
 */
package com.galtatia.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galtatia.R;
import com.galtatia.analytics.CleverTapAnalyticsEvents;
import com.galtatia.analytics.FunnelAnalytics;
import com.galtatia.cart.CartViewModel;
import com.galtatia.models.customer.Customer;
import com.galtatia.passDetails.PassInfoViewModel;
import com.galtatia.util.CartUtils;
import com.galtatia.util.Navigator;
import com.galtatia.util.Util;
import com.galtatia.viewmodels.AccountsViewModel;
import com.truecaller.android.sdk.TruecallerSDK;
import com.truecaller.android.sdk.TruecallerSdkScope;

import java.lang.ref.WeakReference;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

public class LoginActivity extends Hilt_LoginActivity {
  /**
   * When true and none of the caller flags below is set, a successful login just finishes without
   * opening another screen.
   */
  private boolean noRedirection;
  private boolean isFromCorporate;
  private boolean isFromOffers;
  private boolean isActivityForResult;
  private boolean isFromBulk;
  /**
   * Read from the ButtonId extra only when the offers, bulk or corporate flag is set, and echoed
   * back to offers and corporate callers; otherwise it stays 0.
   */
  private int offerButtonId;
  /**
   * Returned unchanged in the result when the activity was started for a result.
   */
  private int tabID;
  private RelativeLayout relative_progress;
  private NavController navController;
  private CartViewModel cartViewModel;
  private LinearLayout layoutNoNetwork;
  @SuppressWarnings("PMD")
  private final Toast toast = null;
  private Customer customer;
  /**
   * Switched between user_login and user_signup when moving to OTP verification, depending on
   * which fragment was showing, and read on success to pick the analytics event and sign-up flag.
   */
  private String eventNameForAnalytics = "user_login";
  private String authToken;
  private AccountsViewModel accountsViewModel;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    setFullScreenMode();

    overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);

    relative_progress = (RelativeLayout) Util.genericView(this, R.id.relative_progress);
    layoutNoNetwork = (LinearLayout) Util.genericView(this, R.id.layout_nonetwork);
    noRedirection = false;
    isFromCorporate = false;
    isFromOffers = false;
    isFromBulk = false;
    isActivityForResult = false;

    // setupViewModel must run before setupTrueCaller and setupGoogleLogin, because both
    // dereference accountsViewModel.
    getIntentValues();
    setupViewModel();
    setupTrueCaller();
    setupGoogleLogin();
    // LiveData observers deliver only after the activity starts, so navController is set before
    // handleScreenCodeChanges can use it.
    navController = Navigation.findNavController(this, R.id.nav_host_fragment);
  }

  private void getIntentValues() {
    noRedirection = getIntent().getBooleanExtra("noRedirection", false);
    isActivityForResult = getIntent().getBooleanExtra("isforresult", false);
    tabID = getIntent().getIntExtra("tabid", 0);
    isFromOffers = getIntent().getBooleanExtra("isFromOffers", false);
    if (isFromOffers) {
      offerButtonId = getIntent().getIntExtra("ButtonId", 0);
    }
    isFromBulk = getIntent().getBooleanExtra("isFromBulk", false);
    if (isFromBulk) {
      offerButtonId = getIntent().getIntExtra("ButtonId", 0);
    }
    isFromCorporate = getIntent().getBooleanExtra("isFromCorporate", false);
    if (isFromCorporate) {
      offerButtonId = getIntent().getIntExtra("ButtonId", 0);
    }
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
  }

  /**
   * Handles the back navigation based on the screen that invoked this activity Returning data to
   * the activity or call to some other activity.
   */
  private void handleBackNavigation() {

    // Only the first matching flag is honoured, in this order: for-result, offers, corporate,
    // bulk, then redirection. For example, a caller setting both isforresult and isFromOffers gets
    // back only the tabid.
    if (isActivityForResult) {
      relative_progress.setVisibility(View.VISIBLE);

      Intent returnIntent = new Intent();
      returnIntent.putExtra("tabid", tabID);
      setResult(Activity.RESULT_OK, returnIntent);
    } else if (isFromOffers) {
      Intent returnIntent = new Intent();
      returnIntent.putExtra("isFromOffers", true);
      returnIntent.putExtra("ButtonId", offerButtonId);
      setResult(Activity.RESULT_OK, returnIntent);
    } else if (isFromCorporate) {
      Intent returnIntent = new Intent();
      returnIntent.putExtra("ButtonId", offerButtonId);
      setResult(Activity.RESULT_OK, returnIntent);
    } else if (isFromBulk) {
      Intent returnIntent = new Intent();
      setResult(Activity.RESULT_OK, returnIntent);
    } else if (!noRedirection) {
      // With a positive gross total, a customer with a stored email goes to the address screen and
      // one without goes to account details. An absent or zero-total cart goes straight to the
      // address screen.
      if (CartUtils.getCartPayables(this) != null
          && CartUtils.getCartPayables(this).getGross_total() > 0) {
        relative_progress.setVisibility(View.VISIBLE);
        customer = Util.getCustomer(this);
        if (customer.getEmail() != null && !customer.getEmail().isEmpty()) {
          Navigator.addressActivity(this);
        } else {
          Navigator.accountDetailsActivity(this);
        }
      } else {
        Navigator.addressActivity(this);
      }
    }
    // Reached on every branch, so with noRedirection set and no caller flag the activity simply
    // closes.
    finish();
  }

  private void setFullScreenMode() {
    Window window = getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    // Together with the layout flags below, this lets content draw under a transparent status bar
    // while keeping insets stable.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(Color.TRANSPARENT);
    View decorView = window.getDecorView();
    decorView.setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
  }

  private void setupGoogleLogin() {
    GoogleSignInOptions gso =
        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(getString(R.string.google_login_server_key))
            .build();

    GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    // The client is handed to the view model, and the sign-in result is handled in
    // onActivityResult under request code 111.
    accountsViewModel.setGoogleSignInClient(mGoogleSignInClient);
  }

  /** Setup TrueCaller SDK parameters */
  private void setupTrueCaller() {
    TruecallerSdkScope sdkScope =
        new TruecallerSdkScope.Builder(this, accountsViewModel.getTrueSdkCallback())
            .consentMode(4)
            .consentTitleOption(3) // sdk options
            .footerType(1)
            .build();

    // init must precede getInstance, which then returns the SDK configured with this scope and the
    // view model's callback.
    TruecallerSDK.init(sdkScope);
    accountsViewModel.setTrueSDKInstance(TruecallerSDK.getInstance());
  }

  /** Ties up some of the model LiveData with respective observers. */
  private void setupViewModel() {
    accountsViewModel = new ViewModelProvider(this).get(AccountsViewModel.class);
    accountsViewModel.getToastLiveData().observe(this, toastMesssage -> showToast(toastMesssage));
    // Each action code the view model posts is turned into navigation by handleScreenCodeChanges.
    accountsViewModel.getAction().observe(this, code -> handleScreenCodeChanges(code));

    accountsViewModel
        .getInternetAccessLD()
        .observe(
            this,
            hasInternet -> {
              if (hasInternet) {
                layoutNoNetwork.setVisibility(View.GONE);
              } else {
                layoutNoNetwork.setVisibility(View.VISIBLE);
              }
            });
    accountsViewModel
        .progress()
        .observe(
            this,
            isInProgress -> {
              // A null progress value leaves the spinner as it is.
              if (isInProgress != null) {
                if (isInProgress) {
                  relative_progress.setVisibility(View.VISIBLE);
                } else {
                  relative_progress.setVisibility(View.GONE);
                }
              }
            });

    // Starts with the spinner hidden.
    accountsViewModel.showProgress(false);

    cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
  }

  /**
   * Shows a toast message.
   *
   * @param message a String message to show as toast.
   */
  private void showToast(String message) {
    Util.intentCreateToast(this, toast, message, Toast.LENGTH_SHORT);
  }

  /**
   * Handles screen change to another level of authentication. Even for other major reasons such as
   * successful login/signup or forgot password.
   *
   * @param code to represent the appropriate action based on the screen.
   */
  public void handleScreenCodeChanges(Integer code) {
    // code must be non-null because the switch unboxes it. Every case except 4 ends by hiding the
    // progress spinner below.
    switch (code) {
      case 0: // close the screen
        finish();
        break;
      case 2: // go to sign-up
        navController.navigate(R.id.action_signInFragment_to_signUpFragment);
        break;
      case 3: // go to OTP verification
        // Sign-up is recognised by the current destination being signUpFragment, and any other
        // destination is treated as sign-in. With no back stack entry nothing navigates, but the
        // resend timer still restarts.
        if (navController.getCurrentBackStackEntry() != null) {
          if (navController.getCurrentBackStackEntry().getDestination().getId() == R.id.signUpFragment) {
            eventNameForAnalytics = "user_signup";
            navController.navigate(R.id.action_signUpFragment_to_OTPVerifyFragment);
          } else {
            eventNameForAnalytics = "user_login";
            navController.navigate(R.id.action_signInFragment_to_OTPVerifyFragment);
          }
        }
        accountsViewModel.restartResendOTPTimer();
        break;
      case 1: // go to password login
        navController.navigate(R.id.action_OTPVerifyFragment_to_passwordLoginFragment);
        break;
      // Returns instead of breaking, so the spinner is not hidden here and stays as
      // handleBackNavigation left it while the next screen opens.
      case 4: // login or sign-up succeeded
        CleverTapAnalyticsEvents cleverTapAnalyticsEvents = new CleverTapAnalyticsEvents();
        cleverTapAnalyticsEvents.cleverTapInitialization(
            new WeakReference<>(this), eventNameForAnalytics.equalsIgnoreCase("user_signup"));
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FunnelAnalytics funnelAnalytics = new FunnelAnalytics();
        funnelAnalytics.eventLoginAnalytics(
            new WeakReference<>(this), firebaseAnalytics, eventNameForAnalytics);

        PassInfoViewModel passInfoViewModel = new ViewModelProvider(this).get(PassInfoViewModel.class);
        passInfoViewModel.fetchPassDetails();

        cartViewModel.updateCart();
        handleBackNavigation();
        return;
      case 5: // forgot password
        Navigator.ForgotPassword(this, accountsViewModel.getPhone_no());
        break;
      default:
    }
    accountsViewModel.showProgress(false);
  }

  /**
   * Called to hide the software keyboard for input
   *
   * @param view A view on which software keyboard needs to be dismissed
   */
  public void hideSoftInput(View view) {
    // A null view, or one not attached to a window, has no token to hide the keyboard from, so the
    // call is skipped.
    if (view == null || view.getWindowToken() == null) {
      return;
    }
    InputMethodManager inputManager =
        (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
    if (inputManager != null) {
      inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  /**
   * Callback received when a sub-Activity, launched with {@link
   * #startActivityForResult(Intent, int)}, has exited.
   *
   * @param requestCode the specific Id received by this Activity
   * @param resultCode either RESULT_OK or RESULT_CANCELED
   * @param data what to return back, typically an Intent
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // 111: Google sign-in, 100: Truecaller
    if (requestCode == 111) {
      // The spinner is shown before the task is passed on, and the view model's progress LiveData
      // later controls hiding it.
      accountsViewModel.showProgress(true);
      Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
      accountsViewModel.handleGoogleSignIn(task);
    } else if (requestCode == 100) {
      // A cancelled Truecaller flow only hides the spinner. Any other result goes to the SDK,
      // which reports to the callback supplied in setupTrueCaller.
      if (resultCode == Activity.RESULT_CANCELED) {

        relative_progress.setVisibility(View.GONE);
      } else {
        TruecallerSDK.getInstance()
            .onActivityResultObtained(this, requestCode, resultCode, data);
      }
    }
  }
}
