/*
 * Bridge module that lets React Native JavaScript drive native behavior under the name
 * "OfferModule". Its methods open native screens, show a toast, save a contest choice and start a
 * referral share. Most screens are started from the application context, which is why those
 * intents carry FLAG_ACTIVITY_NEW_TASK.
 */
package com.galtatia;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.fr.settings.AppSettings;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.galtatia.activities.ActivityEatclubCredit;
import com.galtatia.activities.LoginActivity;
import com.galtatia.activities.MainActivity;
import com.galtatia.activities.ShareReferralCodeActivity;
import com.galtatia.fragments.ReferAndEarn;
import com.galtatia.models.ContestInfo;
import com.galtatia.referral.ReferralUtil;
import com.galtatia.util.Navigator;
import com.galtatia.util.Util;

import java.util.List;

public class OfferModule extends ReactContextBaseJavaModule {

    /**
     * Used both for the current foreground activity and for the application context.
     */
    private ReactApplicationContext reactContext;

    OfferModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this name, so changing it breaks every JS caller.
        return "OfferModule";
    }

    @ReactMethod
    public void show(String message) {
        // Keys are matched as case-insensitive substrings, and the checks are independent. A
        // message such as "Category_refer_page" would open the home screen and the referral
        // screen.
        if ((message.toLowerCase().contains("back_clicked"))) {
            Navigator.mainActivity(reactContext.getCurrentActivity());
        }
        if (message.toLowerCase().contains("category") || message.toLowerCase().contains("landing_page")) {
            Navigator.opeMainActivityAndClearAllStackedActivity(reactContext.getApplicationContext(), "homefragment");
        }
        if (message.toLowerCase().contains("refer_page")) {
            Intent intent = new Intent(reactContext.getApplicationContext(), ShareReferralCodeActivity.class);
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            reactContext.getApplicationContext().startActivity(intent);
        }

    }

    @ReactMethod
    public void navigateToUrl(String message) {
        // Case-sensitive substring match, so any URL containing "/account" opens login marked as
        // coming from the corporate flow.
        if (message.contains("/account")) {
            Intent intent = new Intent(reactContext.getApplicationContext(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isFromCorporate", true);
            reactContext.getApplicationContext().startActivity(intent);
        }
    }

    @ReactMethod
    public void navigateScreen(String message, String data) {
        // Exact match, unlike the substring checks in show; data is passed through as the
        // filter_type extra.
        if (message.equals("credit_page")) {
            Intent intent = new Intent(reactContext.getApplicationContext(), ActivityEatclubCredit.class);
            intent.putExtra("filter_type", data);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            reactContext.getApplicationContext().startActivity(intent);
        }

    }

    @ReactMethod
    public void referText() {
        Activity currentActivity = reactContext.getCurrentActivity();
        // ReferAndEarn sits one level down, as a child of a top fragment, in MainActivity, but at
        // the top level in ShareReferralCodeActivity. Each branch searches the matching depth.
        if (currentActivity instanceof MainActivity) {
            FragmentManager fragmentManager = ((MainActivity) currentActivity).getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            Fragment fragment = null;
            for (Fragment topFragment : fragments) {
                List<Fragment> childFragments = topFragment.getChildFragmentManager().getFragments();
                for (Fragment childFragment : childFragments) {
                    if (childFragment instanceof ReferAndEarn) {
                        fragment = childFragment;
                        ((ReferAndEarn) fragment).showMore();
                        // break leaves only the inner loop, so the outer loop still visits every
                        // remaining top fragment.
                        break;
                    }
                }
            }
        } else if (currentActivity instanceof ShareReferralCodeActivity) {
            FragmentManager fragmentManager = ((ShareReferralCodeActivity) currentActivity).getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            Fragment fragment = null;
            for (Fragment topFragment : fragments) {
                if (topFragment instanceof ReferAndEarn) {
                    fragment = topFragment;
                    ((ReferAndEarn) fragment).showMore();
                    break;
                }
            }
        }
    }


    @ReactMethod
    public void showToast(String message) {
        Toast toast = Toast.makeText(reactContext.getApplicationContext(), message, Toast.LENGTH_LONG);
        toast.show();
    }

    @ReactMethod
    public void setData(String event, ReadableMap map) {
        // Without a map there is nothing to store; the event argument is not read.
        if (map == null)
            return;
        String gameCode = map.getString("game_code");
        String selected_choice = map.getString("selected_choice");

        // Both values must be non-null, otherwise nothing is saved.
        if (gameCode == null || selected_choice == null)
            return;

        ContestInfo contestInfo = new ContestInfo(selected_choice, gameCode);
        // Stored as JSON under PREF_CONTEST_INFO, replacing any earlier choice.
        AppSettings.setValue(reactContext.getApplicationContext(), "PREF_CONTEST_INFO", new Gson().toJson(contestInfo));
    }

    @ReactMethod
    public void whatsappRefer() {
        String referral_code = Util.getCustomer(reactContext.getApplicationContext()).getReferral_code();
        // With no referral code, the user is sent to the referral screen through
        // show("refer_page") instead of sharing.
        if (referral_code == null || referral_code.isEmpty()) {
            String url = "refer_page";
            show(url);
        } else {
            Intent whatsAppShareIntent = ReferralUtil.getWhatsappShareIntent(reactContext.getApplicationContext(), referral_code);
            try {
                // ActivityNotFoundException means no app handles the share intent. It is recorded,
                // and the user gets no feedback.
                reactContext.getApplicationContext().startActivity(whatsAppShareIntent);
            } catch (ActivityNotFoundException ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }

    }
}
