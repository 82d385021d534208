/*
 * Drives phone, OTP, password, Google and Truecaller sign-in plus sign-up. Each public call starts
 * a repository request and records which request is in flight in runningCallCode. Every response
 * arrives on one shared repository LiveData, and handleResponse uses that code to interpret it.
 * Outcomes reach the UI through LiveData streams for toasts, the auto-read OTP, the resend
 * countdown and integer navigation actions. A successful sign-in fetches customer details; the
 * repository's task-done flag then triggers background setup and action 4.
 */
package com.galtatia.viewmodels;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.galtatia.R;
import com.galtatia.activities.SplashActivity;
import com.galtatia.models.meta.Meta;
import com.galtatia.repositories.AccountsRepository;
import com.galtatia.repositories.CustomerRepository;
import com.galtatia.transactionalDetails.TransactionalRepository;
import com.galtatia.util.LogUtils;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;
import com.galtatia.viewmodels.abs.AbsViewModel;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueProfile;
import com.truecaller.android.sdk.TruecallerSDK;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;

import javax.inject.Inject;

public class AccountsViewModel extends AbsViewModel {
    /**
     * Request codes stored in runningCallCode; CALL_IDLE means any response arriving is ignored by
     * every case in handleResponse.
     */
    private static final int CALL_IDLE = 0;
    private static final int CALL_PHONE_STATUS = 1;
    private static final int CALL_SIGN_UP = 2;
    private static final int CALL_SIGN_IN_OTP = 3;
    private static final int CALL_GENERATE_OTP = 4;
    private static final int CALL_GOOGLE_LOGIN = 5;
    private static final int CALL_GENERATE_OTP_WHATSAPP = 6;
    /**
     * Holds the application context weakly; every use dereferences it with get().
     */
    private WeakReference<Context> mContext;
    private final AccountsRepository accountsRepository;
    private final CustomerRepository customerRepository;
    private final TransactionalRepository transactionalRepository;
    private MutableLiveData<String> toastLiveData;
    private MutableLiveData<String> otpLiveData;
    private MutableLiveData<Integer> otpTimerLiveData;
    /**
     * Navigation stream: 2 when a sign-up form is needed, 3 when the OTP step is reached, 4 after
     * customer details load, or any code passed to handleNavigation.
     */
    private MediatorLiveData<Integer> actionMedLiveData;
    private MediatorLiveData<Integer> lastOrderDaysLiveData;
    private MediatorLiveData<Boolean> isNewCustomerLiveData;
    private SmsRetrieverClient smsRetrieverClient;
    private String phone_no;
    private String email;
    private int runningCallCode;
    /**
     * String resource id for the OTP screen text, or -1 when no special text applies.
     */
    private int otpScreenTextId;
    private boolean isEmailSignUp;
    private HashMap<String, String> signUpParams;
    private CountDownTimer countDownTimer;
    private GoogleSignInClient googleSignInClient;
    private boolean isTrueCallerUsable;
    private TruecallerSDK trueSDKInstance;

    /**
     * Copies the "otp" extra of a received broadcast into otpLiveData; registration is left to
     * whoever calls getSmsRetrieverListener.
     */
    private final BroadcastReceiver SmsRetrieverListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null)
                otpLiveData.setValue(intent.getExtras().getString("otp"));
        }
    };


    @Inject
    public AccountsViewModel(@NonNull Application application, TransactionalRepository transactionalRepository) {
        super(application);
        mContext = new WeakReference<>(application);
        smsRetrieverClient = SmsRetriever.getClient(mContext.get());
        accountsRepository = AccountsRepository.getInstance(mContext);
        customerRepository = CustomerRepository.getInstance(mContext);
        this.transactionalRepository = transactionalRepository;
        otpLiveData = new MutableLiveData<>();
        toastLiveData = new MutableLiveData<>();
        otpTimerLiveData = new MutableLiveData<>();
        actionMedLiveData = new MediatorLiveData<>();
        isNewCustomerLiveData = new MediatorLiveData<>();
        lastOrderDaysLiveData = new MediatorLiveData<>();
        isNewCustomerLiveData.addSource(transactionalRepository.isNewCustomer(),
                isNewCustomerLiveData::setValue);
        lastOrderDaysLiveData.addSource(transactionalRepository.getLastOrderDays(),
                lastOrderDaysLiveData::setValue);
        // As MediatorLiveData, these sources are only observed while getAction() has an active
        // observer, so responses are handled only then.
        actionMedLiveData.addSource(accountsRepository.getResponseMutableLiveData(), this::handleResponse);
        // The flag is reset to false after handling, so the same completion is not processed
        // again.
        actionMedLiveData.addSource(customerRepository.getTaskDone(), isTaskDone -> {
            if (isTaskDone) {
                handleGetCustomer();
                customerRepository.setTaskDoneValue(false);
            }
        });
    }


    /**
     * Needs API 25 or higher. setDynamicShortcuts replaces any existing dynamic shortcuts with the
     * track-order one, then the share one is appended, leaving two. Each opens SplashActivity with
     * an "appShortcut" extra naming the action.
     */
    private void generateAppShortcuts() {
        Context context = mContext.get();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Intent[] trackOrderIntents = {
                    new Intent(Intent.ACTION_MAIN, Uri.EMPTY, context, SplashActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .putExtra("appShortcut", "trackorder")
            };
            Intent[] shareMsg = {
                    new Intent(Intent.ACTION_MAIN, Uri.EMPTY, context, SplashActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .putExtra("appShortcut", "share")
            };
            ShortcutManager mgr = context.getSystemService(ShortcutManager.class);
            if (mgr != null) {
                //track order
                ShortcutInfo shortcut = new ShortcutInfo.Builder(context, "id2")
                        .setShortLabel(context.getString(R.string.title_track_order))
                        .setIcon(Icon.createWithResource(context, R.drawable.trackorder))
                        .setIntents(trackOrderIntents)
                        .build();
                mgr.setDynamicShortcuts(Collections.singletonList(shortcut));
                //share message
                ShortcutInfo shareShortcut = new ShortcutInfo.Builder(context, "id3")
                        .setShortLabel("Share & Earn")
                        .setIcon(Icon.createWithResource(context, R.drawable.ic_share))
                        .setIntents(shareMsg)
                        .build();
                mgr.addDynamicShortcuts(Collections.singletonList(shareShortcut));
            }
        }
    }

    /**
     * Data loading, address selection and device registration run on a new thread. Shortcuts and
     * action 4 stay on the calling thread, because setValue must be called on the main thread.
     */
    private void handleGetCustomer() {
        new Thread(() -> {
            getTransactionalData();
            Util.selectAddressBasedOnLocation(mContext.get());
            Util.registerCustomerDevice(mContext.get());
        }).start();
        generateAppShortcuts();
        actionMedLiveData.setValue(4);
    }

    /**
     * Dispatch on the request in flight. For a phone-status check, 200 switches the code to OTP
     * generation and requests an SMS OTP, so the next response is handled as CALL_GENERATE_OTP and
     * reaches action 3. 201 goes straight to action 3 without an OTP request. 202 opens the phone
     * sign-up form (action 2). A failed check clears the stored phone number.
     */
    private void handleResponse(Meta meta) {
        switch (runningCallCode) {
            case CALL_PHONE_STATUS:
                if (metaCheck(meta)) {
                    switch (meta.getCode()) {
                        case 200:
                            otpScreenTextId = R.string.login_with_password;
                            runningCallCode = CALL_GENERATE_OTP;
                            generateOTP(true);
                            break;
                        case 201:
                            otpScreenTextId = -1;
                            postHandleCall();
                            actionMedLiveData.setValue(3);
                            break;
                        case 202:
                            isEmailSignUp = false;
                            postHandleCall();
                            actionMedLiveData.setValue(2);
                            break;
                    }
                } else {
                    setPhone_no("");
                }
                break;
            case CALL_SIGN_IN_OTP:
                // Only a 200 success fetches customer details; that completion later leads to
                // handleGetCustomer and action 4.
                if (metaCheck(meta) && meta.getCode() == 200) {
                    customerRepository.getCustomerDetails();
                }
                runningCallCode = CALL_IDLE;
                break;
            case CALL_SIGN_UP:
            case CALL_GENERATE_OTP://sign up and otp generation share the same handling
                if (metaCheck(meta) && meta.getCode() == 200) {
                    actionMedLiveData.setValue(3);
                }
                postHandleCall();
                break;
            case CALL_GENERATE_OTP_WHATSAPP:
                metaCheck(meta);
                postHandleCall();
                break;
            // For Google login, 405 opens the sign-up form in email mode, 200 fetches customer
            // details, and anything else goes through metaCheck so its error message is shown.
            case CALL_GOOGLE_LOGIN:
                if (meta != null) {
                    if (meta.getCode() == 405) {
                        isEmailSignUp = true;
                        postHandleCall();
                        actionMedLiveData.setValue(2);
                    } else if (meta.getCode() == 200) {
                        customerRepository.getCustomerDetails();
                    } else {
                        metaCheck(meta);
                        postHandleCall();
                    }
                } else {
                    metaCheck(meta);
                    postHandleCall();
                }
                break;
        }
    }

    /**
     * Returns true only for a non-null, non-error meta. Otherwise it posts the server message, or
     * a generic text when meta is null, and hides progress.
     */
    private boolean metaCheck(Meta meta) {
        if (meta != null) {
            if (!meta.isError()) {
                LogUtils.verbose("otp resend", "meta true");
                return true;
            } else {
                toastLiveData.setValue(meta.getMessage());
            }
        } else {
            toastLiveData.setValue("Oops! Something is beyond our control!");
        }
        LogUtils.verbose("otp resend", "meta false");
        showProgress(false);
        return false;
    }

    /**
     * Marks no request in flight and hides progress.
     */
    private void postHandleCall() {
        runningCallCode = CALL_IDLE;
        showProgress(false);
    }

    private void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    /**
     * The stored number is reused by later OTP, password and sign-up calls.
     */
    public void checkPhoneStatus(String phone_no) {
        accountsRepository.checkPhoneStatus(phone_no);
        setPhone_no(phone_no);
        runningCallCode = CALL_PHONE_STATUS;
    }

    /**
     * Also starts the SMS retriever, so an incoming OTP can reach otpLiveData through the
     * broadcast receiver; a 200 response leads to action 3.
     */
    public void generateOTP(String phone_no) {
        this.phone_no = phone_no;
        showProgress(true);
        runningCallCode = CALL_GENERATE_OTP;
        otpScreenTextId = -1;
        accountsRepository.generateOTP(phone_no, true);
        smsRetrieverClient.startSmsRetriever();
    }

    /**
     * Runs only for a logged-in session. The Continuation uses the view-model scope's context, and
     * its empty resumeWith ignores the result.
     */
    public void getTransactionalData() {
        if (SessionUtil.isUserLoggedIn(mContext.get())) {
            transactionalRepository.getTransactionalDetails(new Continuation<Unit>() {
                @NonNull
                @Override
                public CoroutineContext getContext() {
                    return ViewModelKt.getViewModelScope(AccountsViewModel.this).getCoroutineContext();
                }

                @Override
                public void resumeWith(@NonNull Object o) {
                }
            });
        }
    }

    /**
     * Needs setGoogleSignInClient to have been called first. getResult throws ApiException on a
     * failed sign-in, which is recorded to Crashlytics. The client is signed out in every case,
     * including failure.
     */
    public void handleGoogleSignIn(Task<GoogleSignInAccount> task) {
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                email = account.getEmail();
                runningCallCode = CALL_GOOGLE_LOGIN;
                accountsRepository.googleLogin(account.getIdToken());
            } else {
                showProgress(false);
            }
        } catch (ApiException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            showProgress(false);
        }
        googleSignInClient.signOut();
    }

    /**
     * Cancelling the old timer keeps a single countdown emitting. Ticks post whole seconds left,
     * truncated (for example, 14500 ms gives 14), and 0 at the end.
     */
    public void restartResendOTPTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 30 second countdown before the otp can be resent
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                otpTimerLiveData.setValue((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                otpTimerLiveData.setValue(0);
            }
        };
        countDownTimer.start();
    }

    /**
     * Usability is read once here and cached for isTrueCallerUsable.
     */
    public void setTrueSDKInstance(TruecallerSDK trueSDKInstance) {
        this.trueSDKInstance = trueSDKInstance;
        isTrueCallerUsable = trueSDKInstance.isUsable();
    }

    /**
     * The OTP must be exactly 6 characters; shorter or longer input only shows a toast.
     */
    public void signInWithOTP(String otp) {
        if (otp.length() != 6) {
            toastLiveData.setValue("Please enter a valid otp");
            showProgress(false);
        } else {
            runningCallCode = CALL_SIGN_IN_OTP;
            accountsRepository.signInWithOTP(phone_no, otp);
        }
    }

    /**
     * Any input of 6 or more characters is sent as the password. The response uses the sign-in
     * code, so a 200 fetches customer details.
     */
    public void signInWithPassWord(String otp) {
        if (otp.length() < 6) {
            toastLiveData.setValue("Password entered is incorrect");
        } else {
            showProgress(true);
            runningCallCode = CALL_SIGN_IN_OTP;
            accountsRepository.passwordLogin(phone_no, otp);
        }

    }


    /**
     * A shared profile is exchanged for a login through the repository, and the response is
     * handled like an OTP sign-in. On failure, error types 3, 4, 5 and 10 produce a toast; type 5
     * falls into default, which adds nothing, and other types only log.
     */
    private final ITrueCallback trueSdkCallback = new ITrueCallback() {
        @Override
        public void onSuccessProfileShared(@NonNull TrueProfile trueProfile) {
            runningCallCode = CALL_SIGN_IN_OTP;
            accountsRepository.truecallerLogin(trueProfile.payload, trueProfile.signature);
        }

        @Override
        public void onFailureProfileShared(@NonNull TrueError trueError) {
            LogUtils.debug("TrueCaller", trueError.toString());
            switch (trueError.getErrorType()) {
                case 4:
                case 10:
                    toastLiveData.setValue("User Not Verified on Truecaller");
                    break;
                case 3:
                    toastLiveData.setValue("Incorrect Partner Key");
                    break;
                case 5:
                    toastLiveData.setValue("Truecaller App Internal Error");
                default:
                    break;
            }

        }

        @Override
        public void onVerificationRequired(TrueError trueError) {
            LogUtils.debug("TrueCaller", "Verification Required");
        }
    };


    public int getOtpScreenTextId() {
        return otpScreenTextId;
    }

    /**
     * Uses the phone number stored by an earlier checkPhoneStatus or generateOTP. Sign-up shares
     * its response handling with OTP generation, so a 200 reaches action 3. The params stay
     * readable through getSignUpParams.
     */
    public void signUp(String name, String email, String password) {
        signUpParams = new HashMap<>();
        signUpParams.put("phone_no", phone_no);
        signUpParams.put("name", name);
        signUpParams.put("email", email);
        signUpParams.put("password", password);
        otpScreenTextId = -1;
        runningCallCode = CALL_SIGN_UP;
        accountsRepository.signUp(signUpParams);
    }

    /**
     * With true, this only starts the SMS retriever and leaves runningCallCode to the caller. With
     * false, the WhatsApp code makes the response show errors and go idle, with no navigation. A
     * null argument fails on unboxing.
     */
    public void generateOTP(Boolean viaSms) {
        accountsRepository.generateOTP(phone_no, viaSms);
        if (viaSms)
            smsRetrieverClient.startSmsRetriever();
        else
            runningCallCode = CALL_GENERATE_OTP_WHATSAPP;
    }

    /**
     * Lets the UI post any code onto the same stream that responses use.
     */
    public void handleNavigation(int navigationCode) {
        actionMedLiveData.setValue(navigationCode);
    }

    //getters
    public GoogleSignInClient getGoogleSignInClient() {
        return googleSignInClient;
    }

    public void setGoogleSignInClient(GoogleSignInClient googleSignInClient) {
        this.googleSignInClient = googleSignInClient;
    }

    public boolean isEmailSignUp() {
        return isEmailSignUp;
    }

    public String getEmail() {
        return email;
    }


    public TruecallerSDK getTrueSDKInstance() {
        return trueSDKInstance;
    }

    public boolean isTrueCallerUsable() {
        return isTrueCallerUsable;
    }

    public ITrueCallback getTrueSdkCallback() {
        return trueSdkCallback;
    }

    public String getPhone_no() {
        return phone_no;
    }

    /**
     * Null until signUp has run.
     */
    public HashMap<String, String> getSignUpParams() {
        return signUpParams;
    }

    public LiveData<String> getToastLiveData() {
        return toastLiveData;
    }

    public LiveData<String> getOtpLiveData() {
        return otpLiveData;
    }

    public LiveData<Integer> getOtpTimerLiveData() {
        return otpTimerLiveData;
    }

    public LiveData<Integer> getAction() {
        return actionMedLiveData;
    }

    public LiveData<Boolean> getIsNewCustomerLiveData() {
        return isNewCustomerLiveData;
    }

    public LiveData<Integer> getLastOrderDaysLiveData() {
        return lastOrderDaysLiveData;
    }

    public BroadcastReceiver getSmsRetrieverListener() {
        return SmsRetrieverListener;
    }
}
