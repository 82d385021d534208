package com.galtatia.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.fr.settings.AppSettings;
import com.galtatia.activities.GaltatiaWebViewActivity;
import com.galtatia.models.customer.Address;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.faq.Faq;
import com.galtatia.models.order.CustomerOrder;
import com.galtatia.models.outletStructured.SOutlet;
import com.galtatia.models.outletStructured.SProduct;
import com.galtatia.models.outletStructured.SProductCustomization;
import com.galtatia.models.outletStructured.SProductCustomizationType;
import com.galtatia.models.outletStructured.SProductSize;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.RequestMethod;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Helpers shared by the screens: views, toasts, analytics events, the saved customer and outlet,
 * input checks, device facts and the UTM parameters the app was opened with.
 */
public class Util {

    public static final String LOG_TAG = LogUtils.makeLogTag("Util");

    private static final String PREF_DEVICE_UUID = "PREF_DEVICE_UUID";
    private static final String PREF_CHATBOT_ID = "PREF_CHATBOT_ID";
    private static final String DEFAULT_CHATBOT_ID = "help-chat";
    private static final long FAQ_VALIDITY_MILLIS = 7L * 24 * 60 * 60 * 1000;
    private static final Pattern PHONE_PATTERN = Pattern.compile("^[6-9][0-9]{9}$");
    private static final Pattern NAME_PATTERN = Pattern.compile("^[\\p{L} .'-]{2,}$");

    private static boolean shouldRedirectHomeFromPla = false;
    private static boolean cnaDataRefreshed = false;

    private Util() {
    }

    // ---------------------------------------------------------------- views

    @SuppressWarnings("unchecked")
    public static <T extends View> T genericView(View root, int id) {
        return root == null ? null : (T) root.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T genericView(Activity activity, int id) {
        return activity == null ? null : (T) activity.findViewById(id);
    }

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int px2dp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Height for an image that spans the screen's width less margin pixels, at the given
     * width:height ratio.
     */
    public static int getImageLayoutHeight(float ratio, int margin) {
        DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
        return (int) ((metrics.widthPixels - margin) / ratio);
    }

    /**
     * Widens view's touch area inside parent by the given pixels on each side.
     */
    public static void setTouchDeligate(final View view, final View parent, final int top, final int bottom, final int left, final int right) {
        if (view == null || parent == null) return;
        parent.post(() -> {
            Rect rect = new Rect();
            view.getHitRect(rect);
            rect.top -= top;
            rect.bottom += bottom;
            rect.left -= left;
            rect.right += right;
            parent.setTouchDelegate(new TouchDelegate(rect, view));
        });
    }

    public static void expandView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int targetHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        ExpandAnimation animation = new ExpandAnimation(view, 0, targetHeight);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    public static void collapseView(final View view) {
        ExpandAnimation animation = new ExpandAnimation(view, view.getHeight(), 0);
        animation.setDuration(300);
        animation.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
            @Override
            public void onAnimationStart(android.view.animation.Animation a) {
            }

            @Override
            public void onAnimationEnd(android.view.animation.Animation a) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(android.view.animation.Animation a) {
            }
        });
        view.startAnimation(animation);
    }

    // ---------------------------------------------------------------- toasts

    public static void intentCreateToast(Context context, Toast toast, String message, int duration) {
        if (context == null || message == null) return;
        Runnable show = () -> Toast.makeText(context, message, duration).show();
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(show);
        } else {
            show.run();
        }
    }

    public static void showToast(Context context, int messageRes) {
        showToast(context, messageRes, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int messageRes, int duration) {
        if (context == null) return;
        Toast.makeText(context, messageRes, duration).show();
    }

    public static void showToastWithCenteredText(Context context, String message, int duration) {
        if (context == null) return;
        Toast toast = Toast.makeText(context, message, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View view = toast.getView();
        if (view != null) {
            TextView text = view.findViewById(android.R.id.message);
            if (text != null) text.setGravity(Gravity.CENTER);
        }
        toast.show();
    }

    // ---------------------------------------------------------------- analytics

    public static void customClickEventsAnalytics(FirebaseAnalytics firebaseAnalytics, String eventName, String previousScreen,
                                                  String currentScreen, String label, String component, int position) {
        if (firebaseAnalytics == null) return;
        firebaseAnalytics.logEvent(eventName, clickBundle(previousScreen, currentScreen, label, component, null, position));
    }

    public static void customClickEventsAnalytics(FirebaseAnalytics firebaseAnalytics, String eventName, String previousScreen,
                                                  String currentScreen, String label, String component, int position,
                                                  WeakReference<Context> reference) {
        if (firebaseAnalytics == null || reference == null || reference.get() == null) return;
        firebaseAnalytics.logEvent(eventName, clickBundle(previousScreen, currentScreen, label, component, null, position));
    }

    public static void customClickEventsAnalytics(FirebaseAnalytics firebaseAnalytics, String eventName, String previousScreen,
                                                  String currentScreen, String label, String component, String detail,
                                                  int position) {
        if (firebaseAnalytics == null) return;
        firebaseAnalytics.logEvent(eventName, clickBundle(previousScreen, currentScreen, label, component, detail, position));
    }

    public static void customClickEventsAnalytics(FirebaseAnalytics firebaseAnalytics, String eventName, String previousScreen,
                                                  String currentScreen, String label, String component, String detail,
                                                  int position, WeakReference<Context> reference) {
        if (firebaseAnalytics == null || reference == null || reference.get() == null) return;
        firebaseAnalytics.logEvent(eventName, clickBundle(previousScreen, currentScreen, label, component, detail, position));
    }

    private static Bundle clickBundle(String previousScreen, String currentScreen, String label, String component, String detail, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("previous_screen", previousScreen);
        bundle.putString("current_screen", currentScreen);
        bundle.putString("label", label);
        bundle.putString("component", component);
        if (detail != null) bundle.putString("detail", detail);
        if (position >= 0) bundle.putInt("position", position);
        return bundle;
    }

    public static void behaviourAnalytics(FirebaseAnalytics firebaseAnalytics, String eventName, String previousScreen, String currentScreen) {
        if (firebaseAnalytics == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("previous_screen", previousScreen);
        bundle.putString("current_screen", currentScreen);
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    public static void behaviourAnalytics(FirebaseAnalytics firebaseAnalytics, String eventName, String screenName, String label, String value) {
        if (firebaseAnalytics == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putString("label", label);
        bundle.putString("value", value);
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    // ---------------------------------------------------------------- UTM parameters

    /**
     * The value of key in the query the app was opened with (Constants.UTM_QUERY), or null.
     */
    public static String getSpecificUtmParameter(String key) {
        String query = Constants.UTM_QUERY;
        if (TextUtils.isEmpty(query) || key == null) return null;
        for (String pair : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (key.equals(parts[0])) {
                return parts.length > 1 ? Uri.decode(parts[1]) : "";
            }
        }
        return null;
    }

    public static String getUrlWithUtmParameters(String url) {
        if (url == null) return null;
        StringBuilder builder = new StringBuilder(url);
        for (String key : new String[]{"utm_source", "utm_medium", "utm_campaign"}) {
            String value = getSpecificUtmParameter(key);
            if (value != null) {
                builder.append(builder.indexOf("?") >= 0 ? "&" : "?").append(key).append("=").append(Uri.encode(value));
            }
        }
        return builder.toString();
    }

    // ---------------------------------------------------------------- saved session data

    public static Customer getCustomer(Context context) {
        if (context == null) return null;
        String data = AppSettings.getValue(context, AppSettings.PREF_USER_DATA, "");
        if (TextUtils.isEmpty(data)) return null;
        try {
            return new Gson().fromJson(data, Customer.class);
        } catch (RuntimeException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    public static SOutlet getSavedOutlet(Context context) {
        if (context == null) return null;
        String data = AppSettings.getValue(context, AppSettings.PREF_SOUTLET, "");
        if (TextUtils.isEmpty(data)) return null;
        try {
            return new Gson().fromJson(data, SOutlet.class);
        } catch (RuntimeException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    public static boolean isUserLoggedIn(Context context) {
        return SessionUtil.isUserLoggedIn(context);
    }

    public static java.util.HashMap<String, String> getHeaders(Context context) {
        return SessionUtil.getHeaders(context);
    }

    public static void getRefreshAuthToken(Context context) {
        SessionUtil.getRefreshAuthToken(context);
    }

    public static boolean isDefaultLoc(Context context) {
        return "true".equals(AppSettings.getValue(context, AppSettings.PREF_ISDEFAULT_LOC, "false"));
    }

    public static void setShouldRedirectHomeFromPla(boolean value) {
        shouldRedirectHomeFromPla = value;
    }

    public static boolean shouldRedirectHomeFromPla() {
        return shouldRedirectHomeFromPla;
    }

    public static boolean isCnaDataRefreshed() {
        return cnaDataRefreshed;
    }

    public static void setIsCnaDataRefreshed(boolean value) {
        cnaDataRefreshed = value;
    }

    /**
     * A stored app version below the running one means the app was updated since it last ran.
     */
    public static boolean isOldApp(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String current = String.valueOf(info.versionCode);
            String stored = AppSettings.getValue(context, "PREF_APP_VERSION_CODE", "");
            AppSettings.setValue(context, "PREF_APP_VERSION_CODE", current);
            return !stored.isEmpty() && !stored.equals(current);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- device

    public static String uniqueDeviceID(Context context) {
        if (context == null) return "";
        String id = AppSettings.getValue(context, PREF_DEVICE_UUID, "");
        if (TextUtils.isEmpty(id)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            id = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString() : androidId;
            AppSettings.setValue(context, PREF_DEVICE_UUID, id);
        }
        return id;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model != null && manufacturer != null && model.toLowerCase(Locale.US).startsWith(manufacturer.toLowerCase(Locale.US))) {
            return model;
        }
        return manufacturer + " " + model;
    }

    /**
     * The density bucket name the back end's images come in: mdpi, hdpi, xhdpi, xxhdpi or xxxhdpi.
     */
    public static String getDeviceDPI(Context context) {
        if (context == null) return "xhdpi";
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_MEDIUM) return "mdpi";
        if (dpi <= DisplayMetrics.DENSITY_HIGH) return "hdpi";
        if (dpi <= DisplayMetrics.DENSITY_XHIGH) return "xhdpi";
        if (dpi <= DisplayMetrics.DENSITY_XXHIGH) return "xxhdpi";
        return "xxxhdpi";
    }

    public static String getKeyHash(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) return "";
            StringBuilder hashes = new StringBuilder();
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                hashes.append(Base64.encodeToString(md.digest(), Base64.NO_WRAP));
            }
            return hashes.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean checkConnection(Context context) {
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean checkLocationEnabled(Context context) {
        if (context == null) return false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void requestLocationPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
    }

    /**
     * Gets an auth token for this device when it has none yet. Call off the main thread.
     */
    public static void registerDevice(Context context) {
        if (TextUtils.isEmpty(SessionUtil.getAuthToken(context))) {
            SessionUtil.getNewAuthToken(context);
        }
        SessionSingletonData.getInstance().setDeviceId(uniqueDeviceID(context));
    }

    /**
     * Tells the back end which push token belongs to the signed-in customer.
     */
    public static void registerCustomerDevice(Context context) {
        if (context == null) return;
        // FCMMessagingService.onNewToken calls this while signed out, before the token is stored.
        String token = AppSettings.getValue(context, AppSettings.PREF_GCM_REGISTRATION_ID, "");
        if (token.isEmpty()) {
            token = com.galtatia.FCMMessagingService.FCM_TOKEN;
        }
        SessionSingletonData.getInstance().setDeviceToken(token);
        ApiManager.putCustomerDevice(context, token, uniqueDeviceID(context));
    }

    /**
     * Forgets the push token of this session (on sign-out or account deletion).
     */
    public static void deRegisterCustomerDevice() {
        SessionSingletonData.getInstance().setDeviceToken("");
    }

    // ---------------------------------------------------------------- checks

    public static boolean textIsEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPhoneNumber(String phone) {
        String mobile = validMobileNumber(phone);
        return mobile != null && PHONE_PATTERN.matcher(mobile).matches();
    }

    /**
     * The ten-digit mobile number in text, without spaces, dashes, a +91/91 prefix or a leading 0.
     */
    public static String validMobileNumber(String text) {
        if (text == null) return null;
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.length() == 12 && digits.startsWith("91")) digits = digits.substring(2);
        if (digits.length() == 11 && digits.startsWith("0")) digits = digits.substring(1);
        return digits;
    }

    public static boolean isValidName(String name) {
        return name != null && NAME_PATTERN.matcher(name.trim()).matches();
    }

    /**
     * A date in dd/MM/yyyy form that exists and is not in the future.
     */
    public static boolean isValidDate(String date) {
        if (date == null) return false;
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        format.setLenient(false);
        try {
            Date parsed = format.parse(date.trim());
            return parsed != null && !parsed.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    public static boolean isStringAnInteger(String text) {
        if (text == null) return false;
        try {
            Integer.parseInt(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean checkEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static String getDateTimeFromTimestamp(long timestampSeconds) {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US);
        return format.format(new Date(timestampSeconds * 1000L));
    }

    /**
     * Whether the delivery confirmation question is due: the delivery time (seconds) lies in the
     * past.
     */
    public static boolean showDeliveryConfirmationSection(int deliveryTimeSeconds) {
        return deliveryTimeSeconds > 0 && deliveryTimeSeconds * 1000L <= System.currentTimeMillis();
    }

    public static JSONArray concatJSONArray(JSONArray first, JSONArray second) throws JSONException {
        JSONArray result = new JSONArray();
        if (first != null) for (int i = 0; i < first.length(); i++) result.put(first.get(i));
        if (second != null) for (int i = 0; i < second.length(); i++) result.put(second.get(i));
        return result;
    }

    // ---------------------------------------------------------------- products and cart

    /**
     * Whether a size has a customization the customer has to pick: a type that is not intrinsic.
     * Intrinsic types are preselected and need no choice.
     */
    public static boolean hasProductIntrinsic(SProductSize size) {
        if (size == null || size.getProductCustomizationTypes() == null) return false;
        for (SProductCustomizationType type : size.getProductCustomizationTypes()) {
            if (!type.isIntrinsic()) return true;
        }
        return false;
    }

    /**
     * Sets the product's comparable id from its selected size and customizations, so that the
     * same choice of one product is one cart line: "productId_sizeId_c1-c2".
     */
    public static void setComparableID(SProduct product) {
        if (product == null) return;
        int sizeId = 0;
        List<Integer> customizationIds = new ArrayList<>();
        if (product.getProductSizes() != null) {
            for (SProductSize size : product.getProductSizes()) {
                if (!size.isSelected()) continue;
                sizeId = size.getId();
                if (size.getProductCustomizationTypes() != null) {
                    for (SProductCustomizationType type : size.getProductCustomizationTypes()) {
                        if (type.getProductCustomizations() == null) continue;
                        for (SProductCustomization customization : type.getProductCustomizations()) {
                            if (customization.isSelected()) customizationIds.add(customization.getId());
                        }
                    }
                }
                break;
            }
        }
        java.util.Collections.sort(customizationIds);
        product.setComparableIds(product.getId() + "_" + sizeId + "_" + TextUtils.join("-", customizationIds));
    }

    /**
     * Whether one more of a product fits the limits: its own max quantity and the cart's total.
     * Shows why not when it does not.
     */
    public static boolean checkAllowedQuantity(int quantity, Context context, List<SProduct> cartItems, int maxQuantity) {
        if (maxQuantity > 0 && quantity >= maxQuantity) {
            intentCreateToast(context, null, "You can add only " + maxQuantity + " of this item", Toast.LENGTH_SHORT);
            return false;
        }
        int maxTotal = 0;
        try {
            maxTotal = Integer.parseInt(AppSettings.getValue(context, AppSettings.PREF_MAX_TOTAL_QUANTITY, "0"));
        } catch (NumberFormatException ignored) {
        }
        if (maxTotal > 0 && cartItems != null) {
            int total = 0;
            for (SProduct item : cartItems) total += item.getQuantity();
            if (total >= maxTotal) {
                intentCreateToast(context, null, "You can add only " + maxTotal + " items to the cart", Toast.LENGTH_SHORT);
                return false;
            }
        }
        return true;
    }

    /**
     * The name of another brand already in the cart when orders may not mix brands, else "".
     */
    public static String checkForMultiBrandOrder(int brandId, Context context, List<SProduct> cartItems) {
        if (cartItems == null || context == null) return "";
        if ("true".equals(AppSettings.getValue(context, AppSettings.PREF_MULTI_BRAND_ORDER_ALLOWED, "true"))) return "";
        for (SProduct item : cartItems) {
            if (item.getBrand_id() != brandId) return item.getBrand_name();
        }
        return "";
    }

    public static JSONArray getCartItemJson(List<?> items) throws JSONException {
        return new JSONArray(new Gson().toJson(items == null ? new ArrayList<>() : items));
    }

    /**
     * The cart request that repeats a past order: its items with their quantities.
     */
    public static String getPostCartJson(CustomerOrder order) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("cart_items", order == null ? new JSONArray() : new JSONArray(new Gson().toJson(order.getItems())));
        if (order != null) body.put("tracking_id", order.getTracking_id());
        return body.toString();
    }

    /**
     * Fetches the customer's cart from the back end and keeps it; call off the main thread.
     */
    public static boolean getCart(Context context) {
        try {
            String response = OkHttpTask.builder().setContext(context)
                    .setUrl(getUrlWithUtmParameters(Constants.ENDPOINT_CART_BASE_URL + "cart"))
                    .setMethod(RequestMethod.GET)
                    .setRequestCode(OkHttpTask.REQ_SYNC)
                    .setHeader(SessionUtil.getHeaders(context))
                    .setCallback(null)
                    .build()
                    .executeSync("");
            JsonObject json = JsonParser.parseString(response).getAsJsonObject();
            JsonObject meta = json.getAsJsonObject("meta");
            if (meta == null || (meta.has("error") && meta.get("error").getAsBoolean())) return false;
            if (json.has("cart")) {
                AppSettings.setValue(context, AppSettings.PREF_CART_LIST, json.get("cart").toString());
            }
            return true;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    public static int getDrawableImageByPaymentCode(String paymentCode) {
        Context context = com.galtatia.ProjectApplication.getInstance();
        if (context == null || paymentCode == null) return 0;
        return context.getResources().getIdentifier("ic_" + paymentCode.toLowerCase(Locale.US), "drawable", context.getPackageName());
    }

    /**
     * Picks, among the saved addresses, the one nearest to the current location (within 200 m)
     * as the address to deliver to.
     */
    public static void selectAddressBasedOnLocation(Context context) {
        if (context == null) return;
        LatLng current = null;
        try {
            String[] latLng = AddressUtil.getLatLng().split(",");
            current = new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
        } catch (RuntimeException ignored) {
        }
        List<Address> saved = AddressUtil.getSavedAddresses(context);
        if (current == null || saved == null) return;
        Address nearest = null;
        float best = 200f;
        for (Address address : saved) {
            float[] distance = new float[1];
            try {
                android.location.Location.distanceBetween(current.latitude, current.longitude,
                        Double.parseDouble(String.valueOf(address.getLat())), Double.parseDouble(String.valueOf(address.getLon())), distance);
            } catch (RuntimeException e) {
                continue;
            }
            if (distance[0] <= best) {
                best = distance[0];
                nearest = address;
            }
        }
        if (nearest != null) {
            AddressUtil.setAddress(nearest);
        }
    }

    // ---------------------------------------------------------------- FAQs and chat

    private static Map<String, JsonObject> readFaqs(Context context) {
        String stored = AppSettings.getValue(context, AppSettings.PREF_FAQS_LIST, "");
        if (TextUtils.isEmpty(stored)) return new HashMap<>();
        try {
            Map<String, JsonObject> map = new Gson().fromJson(stored, new TypeToken<HashMap<String, JsonObject>>() {
            }.getType());
            return map == null ? new HashMap<>() : map;
        } catch (RuntimeException e) {
            return new HashMap<>();
        }
    }

    public static void addFaqToHashMapStoredInSharedPrefs(WeakReference<Context> reference, Faq faq) {
        Context context = reference.get();
        if (context == null || faq == null) return;
        Map<String, JsonObject> faqs = readFaqs(context);
        JsonObject entry = new JsonObject();
        entry.addProperty("saved_at", System.currentTimeMillis());
        entry.add("faq", new Gson().toJsonTree(faq));
        faqs.put(String.valueOf(faq.getId()), entry);
        AppSettings.setValue(context, AppSettings.PREF_FAQS_LIST, new Gson().toJson(faqs));
    }

    public static Faq getValidFaq(WeakReference<Context> reference, int faqId) {
        Context context = reference.get();
        if (context == null) return null;
        JsonObject entry = readFaqs(context).get(String.valueOf(faqId));
        if (entry == null || !entry.has("faq")) return null;
        long savedAt = entry.has("saved_at") ? entry.get("saved_at").getAsLong() : 0;
        if (System.currentTimeMillis() - savedAt > FAQ_VALIDITY_MILLIS) return null;
        return new Gson().fromJson(entry.get("faq"), Faq.class);
    }

    public static void clearExpiredFaqs(WeakReference<Context> reference) {
        Context context = reference.get();
        if (context == null) return;
        Map<String, JsonObject> faqs = readFaqs(context);
        long now = System.currentTimeMillis();
        faqs.values().removeIf(entry -> !entry.has("saved_at") || now - entry.get("saved_at").getAsLong() > FAQ_VALIDITY_MILLIS);
        AppSettings.setValue(context, AppSettings.PREF_FAQS_LIST, new Gson().toJson(faqs));
    }

    public static String getChatBotId(WeakReference<Context> reference) {
        Context context = reference.get();
        if (context == null) return DEFAULT_CHATBOT_ID;
        return AppSettings.getValue(context, PREF_CHATBOT_ID, DEFAULT_CHATBOT_ID);
    }

    /**
     * Opens the help chat on the question asked, with the customer's details.
     */
    public static void openChatBot(WeakReference<Context> reference, String question, String intent, String faqContext, String authToken) {
        Context context = reference.get();
        if (context == null) return;
        Customer customer = getCustomer(context);
        String details = customer == null ? "" : "name:" + customer.getName() + ",email:" + customer.getEmail() + ",phone:" + customer.getPhone_no();
        String url = Constants.ENDPOINT_GALTATIA_CHAT() + "&details=" + Uri.encode(details)
                + "&bot=" + Uri.encode(getChatBotId(reference))
                + (TextUtils.isEmpty(intent) ? "" : "&context=" + Uri.encode("text:" + question + ",intent:" + intent + ",context:" + faqContext))
                + (TextUtils.isEmpty(authToken) ? "" : "&token=" + Uri.encode(authToken));
        Navigator.activityGaltatiaWebViewUsingPostRequest(context, url, "Help", GaltatiaWebViewActivity.HTTP_METHOD_POST);
    }

    // ---------------------------------------------------------------- outside apps

    public static void intentWeb(String url, Context context) {
        if (context == null || url == null) return;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LogUtils.error(LOG_TAG, "No browser for " + url);
        }
    }

    public static void intentRateUs(Context context) {
        if (context == null) return;
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            intentWeb("https://play.google.com/store/apps/details?id=" + packageName, context);
        }
    }

    public static void callDMCC(Context context, String phoneNumber) {
        if (context == null || TextUtils.isEmpty(phoneNumber)) return;
        try {
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
        } catch (ActivityNotFoundException e) {
            LogUtils.error(LOG_TAG, "No dialer");
        }
    }

    public static void shareReferralCodeViaWhatsapp(Context context, String referralCode) {
        if (context == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, "Use my referral code " + referralCode + " on your first order.");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.info(LOG_TAG, "Whatsapp unavailable");
            intent.setPackage(null);
            context.startActivity(Intent.createChooser(intent, "Share"));
        }
    }
}
