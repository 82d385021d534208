package com.galtatia.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.galtatia.R;
import com.galtatia.activities.AccountDeletionConfirmedActivity;
import com.galtatia.activities.ActivityAccountDetails;
import com.galtatia.activities.ActivityChangePassword;
import com.galtatia.activities.ActivityCoupon;
import com.galtatia.activities.ActivityEatclubCredit;
import com.galtatia.activities.ActivityForgotPassword;
import com.galtatia.activities.ActivityPromotionSubscribe;
import com.galtatia.activities.BulkOrderActivity;
import com.galtatia.activities.BulkOrderFormActivity;
import com.galtatia.activities.CartActivity;
import com.galtatia.activities.CorporatePickLocationActivity;
import com.galtatia.activities.CustomerChooseAddressListActivity;
import com.galtatia.activities.DeleteAccountActivity;
import com.galtatia.activities.FaqAnswerActivity;
import com.galtatia.activities.FaqQuestionActivity;
import com.galtatia.activities.GaltatiaWebViewActivity;
import com.galtatia.activities.LoginActivity;
import com.galtatia.activities.MainActivity;
import com.galtatia.activities.Offers;
import com.galtatia.activities.OrderConfirmedActivity;
import com.galtatia.activities.PersonalInfoActivity;
import com.galtatia.activities.PickLocationActivity;
import com.galtatia.activities.PlayWinRepeatActivity;
import com.galtatia.activities.PreOrderActivity;
import com.galtatia.activities.ProductCustomizeActivity;
import com.galtatia.activities.ShareReferralCodeActivity;
import com.galtatia.activities.TermsConditionActivity;
import com.galtatia.categoryAndMenu.CategoryNavigatorActivity;
import com.galtatia.fragments.EatclubBottomSheetFragment;
import com.galtatia.location.AddressActivity;
import com.galtatia.models.box8Notification.Box8Notification;
import com.galtatia.models.corporate.Corporate;
import com.galtatia.models.customer.Address;
import com.galtatia.models.faq.Faq;
import com.galtatia.models.faq.UiElement;
import com.galtatia.models.order.CustomerOrder;
import com.galtatia.models.outletStructured.SProduct;
import com.galtatia.ordertracking.TrackOrderActivity;
import com.galtatia.payment.PaymentActivity;
import com.galtatia.payment.accounts.LinkedPaymentsActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app's screens with the extras each one reads.
 */
public class Navigator {

    private static final String TAG = LogUtils.makeLogTag(Navigator.class);
    private static final String ORDER_DETAILS_SCREEN = "com.galtatia.ordertracking.ActivityOrderDetails";

    private Navigator() {
    }

    private static void start(Context context, Intent intent) {
        if (context == null) return;
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.error(TAG, "No screen for " + intent);
        }
    }

    private static void startForResult(Activity activity, Intent intent, int requestCode) {
        if (activity == null) return;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtils.error(TAG, "No screen for " + intent);
        }
    }

    // ---------------------------------------------------------------- home

    public static void mainActivity(Context context) {
        start(context, new Intent(context, MainActivity.class));
    }

    /**
     * Opens the home screen on the named tab ("accounts" opens the account tab) and closes the
     * screens above it.
     */
    public static void opeMainActivityAndClearAllStackedActivity(Context context, String selectedTab) {
        if (context == null) return;
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("selected_tab", selectedTab);
        start(context, intent);
    }

    public static void navigateToHome(Context context, String selectedTab, Bundle extras) {
        if (context == null) return;
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (selectedTab != null) intent.putExtra("selected_tab", selectedTab);
        if (extras != null) intent.putExtras(extras);
        start(context, intent);
    }

    public static void mainActivityWithExtra(Context context, Box8Notification notification) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("notification", notification);
        start(context, intent);
    }

    public static void mainActivityWithAppShortcut(Context context, String appShortcut) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("appShortcut", appShortcut);
        start(context, intent);
    }

    public static void mainActivityWithFacebookDeepLink(Context context, String facebookDeepLink) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("facebookDeepLink", facebookDeepLink);
        start(context, intent);
    }

    public static void mainActivityWithFirebaseDeepLink(Context context, int firebaseDeepLink) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("firebaseDeepLink", firebaseDeepLink);
        start(context, intent);
    }

    public static void mainActivityWithFirebaseDeepLinkWithExtra(Context context, int firebaseDeepLink, String extra) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("firebaseDeepLink", firebaseDeepLink);
        intent.putExtra("extra", extra);
        start(context, intent);
    }

    public static void mainActivityWithFirebaseDeepLinkAndCategory(Context context, int firebaseDeepLink, String categoryCode,
                                                                   String brandId, boolean isForPrimaryBrand, boolean isForSuperSaver) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("firebaseDeepLink", firebaseDeepLink);
        intent.putExtra(MainActivity.FIREBASE_CATEGORY_CODE, categoryCode);
        intent.putExtra(MainActivity.FIREBASE_BRAND_ID, brandId);
        intent.putExtra("isForPrimaryBrand", isForPrimaryBrand);
        intent.putExtra("isForSuperSaver", isForSuperSaver);
        start(context, intent);
    }

    public static void offerActivity(Context context) {
        start(context, new Intent(context, Offers.class));
    }

    public static void offerActivityWithExtra(Context context, String extra) {
        Intent intent = new Intent(context, Offers.class);
        intent.putExtra(context.getString(R.string.firebase_deeplink), extra);
        start(context, intent);
    }

    // ---------------------------------------------------------------- menu

    public static void openCategoryNavigator(Context context, int brandId) {
        Intent intent = new Intent(context, CategoryNavigatorActivity.class);
        intent.putExtra(CategoryNavigatorActivity.BRAND_ID, brandId);
        start(context, intent);
    }

    public static void openCategoryNavigator(androidx.fragment.app.Fragment fragment, int brandId) {
        openCategoryNavigator(fragment.getContext(), brandId);
    }

    public static void openCategoryNavigatorForPrimary(Context context, int categoryIndex, boolean isForSuperSaver, int brandId) {
        Intent intent = new Intent(context, CategoryNavigatorActivity.class);
        intent.putExtra(CategoryNavigatorActivity.CATEGORY_ID, categoryIndex);
        intent.putExtra(CategoryNavigatorActivity.BRAND_ID, brandId);
        intent.putExtra("isForPrimaryBrand", true);
        intent.putExtra("isForSuperSaver", isForSuperSaver);
        start(context, intent);
    }

    public static void activityProductCustomize(Context context, SProduct product, boolean isFromCart, String screenName, String eventCategory) {
        Intent intent = new Intent(context, ProductCustomizeActivity.class);
        intent.putExtra(ProductCustomizeActivity.PRODUCT, (Parcelable) product);
        intent.putExtra("isFromCart", isFromCart);
        intent.putExtra("screenName", screenName);
        intent.putExtra("eventCategory", eventCategory);
        start(context, intent);
    }

    public static void showEatClubBottomSheet(FragmentActivity activity) {
        if (activity == null) return;
        EatclubBottomSheetFragment.Companion.newInstance().show(activity.getSupportFragmentManager(), "EatclubBottomSheetFragment");
    }

    // ---------------------------------------------------------------- cart and payment

    public static void activityCart(Context context) {
        start(context, new Intent(context, CartActivity.class));
    }

    public static void couponActivity(Context context, Address address) {
        Intent intent = new Intent(context, ActivityCoupon.class);
        if (address != null) intent.putExtra(ActivityCoupon.ADDRESS, new Gson().toJson(address));
        start(context, intent);
    }

    public static void preorderActivity(Context context, String deliverNowMessage) {
        Intent intent = new Intent(context, PreOrderActivity.class);
        intent.putExtra("deliver_now_message", deliverNowMessage);
        start(context, intent);
    }

    public static void paymentActivity(Context context, boolean isCreditsSelected) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("isCreditsSelected", isCreditsSelected);
        start(context, intent);
    }

    public static void orderConfirmedActivity(Context context, boolean postPayment) {
        Intent intent = new Intent(context, OrderConfirmedActivity.class);
        intent.putExtra("post_payment", postPayment);
        start(context, intent);
    }

    public static void postPaymentConfirmedActivity(Context context) {
        orderConfirmedActivity(context, true);
    }

    public static void savedPaymentsActivity(Context context) {
        start(context, new Intent(context, LinkedPaymentsActivity.class));
    }

    public static void playWinRepeatActivity(Context context) {
        start(context, new Intent(context, PlayWinRepeatActivity.class));
    }

    // ---------------------------------------------------------------- orders

    public static void trackOrderActivity(Context context, String trackingId, boolean isFromConfirmation, boolean postPayment) {
        Intent intent = new Intent(context, TrackOrderActivity.class);
        intent.putExtra("active_order_tracking_id", trackingId);
        intent.putExtra("is_from_confirmation", isFromConfirmation);
        intent.putExtra("post_payment", postPayment);
        start(context, intent);
    }

    public static void pastOrderDetailsActivity(Context context, CustomerOrder order, boolean isFromManageOrders) {
        if (context == null) return;
        Intent intent = new Intent().setClassName(context, ORDER_DETAILS_SCREEN);
        intent.putExtra(context.getString(R.string.tracking_id), order.getOrder_details().getTracking_id());
        start(context, intent);
    }

    public static void bulkOrderActivity(Context context) {
        start(context, new Intent(context, BulkOrderActivity.class));
    }

    public static void bulkOrderFormActivity(Context context) {
        start(context, new Intent(context, BulkOrderFormActivity.class));
    }

    // ---------------------------------------------------------------- sign-in and account

    public static void loginActivity(Context context) {
        start(context, new Intent(context, LoginActivity.class));
    }

    public static void loginActivityNoRedirection(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("noRedirection", true);
        start(context, intent);
    }

    /**
     * Sign-in that answers the caller; tabId (the id of the button that asked) comes back as
     * "tabid".
     */
    public static void loginActivityForResult(Activity activity, int tabId) {
        if (activity == null) return;
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("isforresult", true);
        intent.putExtra("tabid", tabId);
        startForResult(activity, intent, tabId);
    }

    /**
     * Sign-in for the bulk order form; the caller hears back when it is done.
     */
    public static void loginActivityForResult(Activity activity, boolean isFromBulk) {
        if (activity == null) return;
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("isforresult", true);
        intent.putExtra("isFromBulk", isFromBulk);
        startForResult(activity, intent, 0);
    }

    public static void loginActivityForResult(Activity activity, boolean isFromCorporate, int buttonId) {
        if (activity == null) return;
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("isforresult", true);
        intent.putExtra("isFromCorporate", isFromCorporate);
        intent.putExtra("ButtonId", buttonId);
        startForResult(activity, intent, buttonId);
    }

    public static void showLoginPage(Activity activity, Object pageIdentifier) {
        if (activity == null) return;
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("noRedirection", true);
        intent.putExtra("page_identifier", String.valueOf(pageIdentifier));
        start(activity, intent);
    }

    public static void ForgotPassword(Context context, String emailOrPhone) {
        Intent intent = new Intent(context, ActivityForgotPassword.class);
        intent.putExtra("email", emailOrPhone);
        start(context, intent);
    }

    public static void changePasswordActivity(Context context) {
        start(context, new Intent(context, ActivityChangePassword.class));
    }

    public static void accountDetailsActivity(Context context) {
        start(context, new Intent(context, ActivityAccountDetails.class));
    }

    public static void accountDetailsActivityForResult(Activity activity, boolean isFromCorporate, int buttonId) {
        if (activity == null) return;
        Intent intent = new Intent(activity, ActivityAccountDetails.class);
        intent.putExtra("isFromCorporate", isFromCorporate);
        intent.putExtra("ButtonId", buttonId);
        startForResult(activity, intent, buttonId);
    }

    public static void personalinfoactivty(Context context) {
        start(context, new Intent(context, PersonalInfoActivity.class));
    }

    public static void subscribePromotionActivity(Context context) {
        start(context, new Intent(context, ActivityPromotionSubscribe.class));
    }

    public static void deleteAccountActivity(Context context) {
        start(context, new Intent(context, DeleteAccountActivity.class));
    }

    public static void accountDeletionConfirmed(Context context) {
        Intent intent = new Intent(context, AccountDeletionConfirmedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        start(context, intent);
    }

    public static void moveToActivityCredits(Context context) {
        start(context, new Intent(context, ActivityEatclubCredit.class));
    }

    public static void shareReferralCode(Context context) {
        start(context, new Intent(context, ShareReferralCodeActivity.class));
    }

    public static void termsActivity(Context context) {
        start(context, new Intent(context, TermsConditionActivity.class));
    }

    /**
     * The pass screen is the home screen's pass tab, reached through its pass link code.
     */
    public static void passActivity(Context context) {
        mainActivityWithFirebaseDeepLink(context, FirebaseLinkCodes.LINK_PASS);
    }

    // ---------------------------------------------------------------- addresses

    public static void addressActivity(Context context) {
        start(context, new Intent(context, AddressActivity.class));
    }

    public static void customerChooseAddressListActivity(Context context, boolean isNewAddress) {
        Intent intent = new Intent(context, CustomerChooseAddressListActivity.class);
        intent.putExtra("isNewAddress", isNewAddress);
        start(context, intent);
    }

    /**
     * For its result under request code 1, on which MainActivity reloads home for the picked address.
     */
    public static void activityPickLocation(Activity activity) {
        startForResult(activity, new Intent(activity, PickLocationActivity.class), 1);
    }

    /**
     * The map screen in the given mode, on the corporate's location when one is given.
     */
    public static void mapAddressActivity(Context context, String mode, Corporate corporate) {
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra(AddressActivity.MODE, mode);
        if (corporate != null) intent.putExtra(AddressActivity.ADDRESS, new Gson().toJson(corporate));
        start(context, intent);
    }

    // ---------------------------------------------------------------- help

    public static void faqQuesActivity(Context context, int faqId) {
        Intent intent = new Intent(context, FaqQuestionActivity.class);
        intent.putExtra("faqId", faqId);
        start(context, intent);
    }

    public static void faqQuesActivity(Context context, String trackingId, String orderStatus) {
        Intent intent = new Intent(context, FaqQuestionActivity.class);
        intent.putExtra("tracking_id", trackingId);
        intent.putExtra("order_status", orderStatus);
        start(context, intent);
    }

    public static void faqQuesActivity(Context context, List<Faq> faqs, String header, String trackingId, Boolean isForGeneralFaqs) {
        Intent intent = new Intent(context, FaqQuestionActivity.class);
        intent.putParcelableArrayListExtra("faqList", faqs == null ? new ArrayList<Faq>() : new ArrayList<Faq>(faqs));
        intent.putExtra("header", header);
        intent.putExtra("tracking_id", trackingId);
        intent.putExtra("isForGeneralFaqs", Boolean.TRUE.equals(isForGeneralFaqs));
        start(context, intent);
    }

    public static void faqAnsActivity(Context context, String question, String answer, List<UiElement> uiElements) {
        Intent intent = new Intent(context, FaqAnswerActivity.class);
        intent.putExtra("question", question);
        intent.putExtra("answer", answer);
        intent.putParcelableArrayListExtra("ui_elements", uiElements == null ? new ArrayList<UiElement>() : new ArrayList<UiElement>(uiElements));
        start(context, intent);
    }

    public static void activityGaltatiaWebViewUsingPostRequest(Context context, String url, String title, String methodType) {
        Intent intent = new Intent(context, GaltatiaWebViewActivity.class);
        intent.putExtra(GaltatiaWebViewActivity.LOAD_URL, url);
        intent.putExtra(GaltatiaWebViewActivity.TITLE, title);
        intent.putExtra(GaltatiaWebViewActivity.METHOD_TYPE, methodType);
        start(context, intent);
    }

    // ---------------------------------------------------------------- analytics

    /**
     * Records a KPI event of a screen segment (its action and label) to Firebase Analytics.
     */
    public static void storeCustomSegmentsEventKPI(String segment, String action, Object label) {
        Context context = com.galtatia.ProjectApplication.getInstance();
        if (context == null || segment == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("segment", segment);
        if (action != null) bundle.putString("action", action);
        if (label != null) bundle.putString("label", String.valueOf(label));
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(context).logEvent("kpi_segment_event", bundle);
    }

    public static void storeCustomSegmentsEventKPI(String segment) {
        storeCustomSegmentsEventKPI(segment, null, null);
    }
}
