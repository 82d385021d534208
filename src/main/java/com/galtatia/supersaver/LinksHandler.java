/*
 * Routes taps on super saver items and banners to app screens, in-app web pages or custom browser
 * tabs. onBannerClick and onSuperSaverItemClick read the action type and branch on it. Deep links
 * go through handleDeepLinks, which matches the URL against a fixed sequence of patterns. Product
 * and category links resolve a category index and brand id and pass them to Navigator. Web links
 * open a custom tab and fall back to the in-app web view. The class keeps no state, and the static
 * methods only forward to the single Companion instance.
 */
package com.galtatia.supersaver;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.galtatia.R;
import com.galtatia.activities.GaltatiaWebViewActivity;
import com.galtatia.models.CctBanner;
import com.galtatia.models.outlet.Membership;
import com.galtatia.models.outlet.SuperSaverAction;
import com.galtatia.models.outletStructured.SCategory;
import com.galtatia.models.outletStructured.SOutlet;
import com.galtatia.models.outletStructured.SProduct;
import com.galtatia.util.Navigator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LinksHandler {
    /**
     * The companion is built through the marker constructor because the no-argument constructor is
     * private.
     */
    public static final Companion Companion = new Companion(null);

    // Static forms of the companion's members, as @JvmStatic gives them, for the Kotlin callers.
    public static void handleDeepLinks(Activity activity, String actionUrl) {
        Companion.handleDeepLinks(activity, actionUrl);
    }

    public static boolean isValidSuperSaverLink(SuperSaverAction action) {
        return Companion.isValidSuperSaverLink(action);
    }

    public static void onSuperSaverItemClick(Activity activity, SOutlet sOutlet, SuperSaverAction action) {
        Companion.onSuperSaverItemClick(activity, sOutlet, action);
    }

    public static void onBannerClick(Activity activity, CctBanner banner) {
        Companion.onBannerClick(activity, banner);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only delegates to the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the code of the first category whose path equals categoryPath, ignoring case.
         * Returns "" for a null list or when nothing matches, so callers cannot tell these two
         * cases apart.
         */
        public final String getCategoryCode(List<? extends SCategory> list, String categoryPath) {
            Intrinsics.checkNotNullParameter(categoryPath, "categoryPath");
            if (list == null) {
                return "";
            }
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                SCategory sCategory = (SCategory) iterator.next();
                if (StringsKt.equals(sCategory.getPath(), categoryPath, true)) {
                    return sCategory.getCode();
                }
            }
            return "";
        }

        /**
         * Returns the list position of the category whose numeric id equals id. For example, with
         * ids [5, 9, 12] and id "9" the result is 1.
         */
        public final int getCategoryIndexById(List<? extends SCategory> list, String id) {
            Intrinsics.checkNotNullParameter(id, "id");
            int i = 0;
            while (list != null && i < list.size()) {
                // id is parsed inside the loop, so a non-numeric id throws NumberFormatException
                // only when the list is non-empty; a null or empty list returns 0 without parsing.
                if (list.get(i).getId() == Integer.parseInt(id)) {
                    return i;
                }
                i++;
            }
            // A miss gives 0, the same value as a match on the first category, so an unknown id
            // opens the first category.
            return 0;
        }

        /**
         * A null brandId falls back to 13. A non-numeric brandId throws NumberFormatException.
         */
        public final int getBrandIdForSuperSaver(String brandId) {
            return brandId != null ? Integer.parseInt(brandId) : 13;
        }

        /**
         * Always returns false; this value is what the super saver flag argument to
         * Navigator.openCategoryNavigatorForPrimary receives.
         */
        public final boolean setSuperSaverFlagForCategory() {
            return false;
        }

        /**
         * Checks run in a fixed order and the first match wins, so an URL containing both
         * "account" and "help" opens the account tab. If nothing matches, the method does nothing.
         */
        public final void handleDeepLinks(Activity activity, String actionUrl) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(actionUrl, "actionUrl");
            // Each pattern comes from a string resource and is compared as a case-insensitive
            // substring. A resource is read only if every earlier check failed.
            String referLink = activity.getString(R.string.link_refer);
            Intrinsics.checkNotNullExpressionValue(referLink, "activity.getString(R.string.link_refer)");
            if (StringsKt.contains(actionUrl, referLink, true)) {
                Navigator.shareReferralCode(activity);
                return;
            }
            String loginLink = activity.getString(R.string.link_deeplink_login);
            Intrinsics.checkNotNullExpressionValue(loginLink, "activity.getString(R.string.link_deeplink_login)");
            if (StringsKt.contains(actionUrl, loginLink, true)) {
                Navigator.loginActivity(activity);
                return;
            }
            String offersLink = activity.getString(R.string.link_offers_and_deal);
            Intrinsics.checkNotNullExpressionValue(offersLink, "activity.getString(R.string.link_offers_and_deal)");
            if (StringsKt.contains(actionUrl, offersLink, true)) {
                Navigator.offerActivity(activity);
                return;
            }
            String playWinRepeatLink = activity.getString(R.string.link_deeplink_play_win_repeat);
            Intrinsics.checkNotNullExpressionValue(playWinRepeatLink, "activity.getString(R.str…deeplink_play_win_repeat)");
            if (StringsKt.contains(actionUrl, playWinRepeatLink, true)) {
                Navigator.playWinRepeatActivity(activity);
                return;
            }
            String partyOrderLink = activity.getString(R.string.link_deeplink_party_order);
            Intrinsics.checkNotNullExpressionValue(partyOrderLink, "activity.getString(R.str…ink_deeplink_party_order)");
            if (StringsKt.contains(actionUrl, partyOrderLink, true)) {
                Navigator.offerActivityWithExtra(activity, actionUrl);
                return;
            }
            String creditsLink = activity.getString(R.string.text_credits);
            Intrinsics.checkNotNullExpressionValue(creditsLink, "activity.getString(R.string.text_credits)");
            if (StringsKt.contains(actionUrl, creditsLink, true)) {
                Navigator.moveToActivityCredits(activity);
            } else if (StringsKt.contains(actionUrl, "account", true)) {
                Navigator.opeMainActivityAndClearAllStackedActivity(activity, "account");
            } else if (StringsKt.contains(actionUrl, "membership", true)) {
                Navigator.opeMainActivityAndClearAllStackedActivity(activity, "membership");
            } else if (StringsKt.contains(actionUrl, "help", true)) {
                Navigator.opeMainActivityAndClearAllStackedActivity(activity, "help");
            } else if (StringsKt.equals(actionUrl, activity.getString(R.string.app_site), true)) {
                Navigator.opeMainActivityAndClearAllStackedActivity(activity, "homefragment");
            }
        }

        /**
         * True only when some membership has id brandId. A null list gives false.
         */
        public final boolean isValidBrandId(List<? extends Membership> list, int brandId) {
            if (list == null) {
                return false;
            }
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                if (((Membership) iterator.next()).getId() == brandId) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Decides whether a super saver action can be acted on. deep_link needs a non-empty al.
         * product_link and category_link are accepted without checking al. Any other or empty type
         * is rejected.
         */
        public final boolean isValidSuperSaverLink(SuperSaverAction action) {
            Intrinsics.checkNotNullParameter(action, "action");
            if (action.getAt() == null || action.getAt().length() == 0) {
                return false;
            }
            if (StringsKt.equals(action.getAt(), LinksConstants.DEEP_LINK, true)) {
                if (action.getAl() != null && action.getAl().length() != 0) {
                    return true;
                }
                return false;
            } else if (StringsKt.equals(action.getAt(), LinksConstants.PRODUCT_LINK, true)) {
                return true;
            } else {
                if (StringsKt.equals(action.getAt(), LinksConstants.CATEGORY_LINK, true)) {
                    return true;
                }
                return false;
            }
        }


        /**
         * Handles only product_link and category_link; any other type, including deep_link, falls
         * through both branches and does nothing. For both handled types, al must be numeric or
         * Integer.parseInt throws.
         */
        public final void onSuperSaverItemClick(Activity activity, SOutlet sOutlet, SuperSaverAction action) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(sOutlet, "sOutlet");
            Intrinsics.checkNotNullParameter(action, "action");
            String at = action.getAt();
            Intrinsics.checkNotNullExpressionValue(at, "action.at");
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
            String s = at.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(s, "this as java.lang.String).toLowerCase(locale)");
            if (Intrinsics.areEqual(s, LinksConstants.PRODUCT_LINK)) {
                HashMap<Integer, SProduct> productMap = sOutlet.getProductMap();
                String al = action.getAl();
                Intrinsics.checkNotNullExpressionValue(al, "action.al");
                // al is treated as a product id and used as the key into the outlet's product map;
                // a missing product ends the click silently.
                SProduct product = productMap.get(Integer.parseInt(al));
                if (product != null) {
                    // Customization opens only for a non-default, active product that is open or
                    // available for preorder and not sold out. For example, an active sold-out
                    // product goes to its category instead.
                    if (!product.isDflt() && product.isActive() && (product.isPreorder_available() || product.isOpen()) && !product.isSold_out()) {
                        Navigator.activityProductCustomize(activity, product, false, "LandingPage", "");
                        return;
                    }
                    Companion companion = LinksHandler.Companion;
                    // The fallback looks up the product's category id (c_id) in the outlet's
                    // categories, so a category that is not found opens index 0.
                    Navigator.openCategoryNavigatorForPrimary(activity, companion.getCategoryIndexById(sOutlet.getCategories(), String.valueOf(product.getC_id())), companion.setSuperSaverFlagForCategory(), companion.getBrandIdForSuperSaver(action.getBr()));
                    return;
                }
                return;
            }
            String s2 = action.getAt();
            Intrinsics.checkNotNullExpressionValue(s2, "action.at");
            Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
            String s3 = s2.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(s3, "this as java.lang.String).toLowerCase(locale)");
            // For category links, al is treated as a category id rather than a product id.
            if (Intrinsics.areEqual(s3, LinksConstants.CATEGORY_LINK)) {
                List<SCategory> categories = sOutlet.getCategories();
                String al2 = action.getAl();
                Intrinsics.checkNotNullExpressionValue(al2, "action.al");
                Navigator.openCategoryNavigatorForPrimary(activity, getCategoryIndexById(categories, al2), setSuperSaverFlagForCategory(), getBrandIdForSuperSaver(action.getBr()));
            }
        }

        /**
         * Does nothing unless both the action type and the action URL are non-empty. For any type
         * other than deep_link, the title must be non-null, or the Intrinsics check throws
         * NullPointerException.
         */
        public final void onBannerClick(Activity activity, CctBanner banner) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(banner, "banner");
            CharSequence action_type = banner.getAction_type();
            String action_url = banner.getAction_url();
            String action_title = banner.getAction_title();
            if (!(action_type == null || action_type.length() == 0 ? true : false)) {
                boolean actionUrlEmpty = true;
                if (!(action_url == null || action_url.length() == 0)) {
                    actionUrlEmpty = false;
                }
                if (!actionUrlEmpty) {
                    Intrinsics.checkNotNullExpressionValue(action_type, "actionType");
                    // These comparisons are exact and case-sensitive, unlike the ignore-case
                    // checks in isValidSuperSaverLink, so "Deep_Link" takes the final branch.
                    if (Intrinsics.areEqual(action_type, LinksConstants.DEEP_LINK)) {
                        Intrinsics.checkNotNullExpressionValue(action_url, "actionUrl");
                        handleDeepLinks(activity, action_url);
                    } else if (Intrinsics.areEqual(action_type, LinksConstants.APP_WEB_LINK)) {
                        Intrinsics.checkNotNullExpressionValue(action_url, "actionUrl");
                        Intrinsics.checkNotNullExpressionValue(action_title, "actionTitle");
                        openGaltatiaWebView(activity, action_url, action_title);
                    } else if (Intrinsics.areEqual(action_type, LinksConstants.WEB_LINK)) {
                        Intrinsics.checkNotNullExpressionValue(action_url, "actionUrl");
                        Intrinsics.checkNotNullExpressionValue(action_title, "actionTitle");
                        openUrlInChromeTab(activity, action_url, action_title);
                    } else {
                        Intrinsics.checkNotNullExpressionValue(action_url, "actionUrl");
                        Intrinsics.checkNotNullExpressionValue(action_title, "actionTitle");
                        openUrlInChromeTab(activity, action_url, action_title);
                    }
                }
            }
        }


        /**
         * Starts the in-app web view activity with the URL, title and GET as the request method,
         * passed as intent extras.
         */
        public final void openGaltatiaWebView(Activity activity, String actionUrl, String actionTitle) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(actionUrl, "actionUrl");
            Intrinsics.checkNotNullParameter(actionTitle, "actionTitle");
            Intent intent = new Intent(activity, GaltatiaWebViewActivity.class);
            intent.putExtra(GaltatiaWebViewActivity.LOAD_URL, actionUrl);
            intent.putExtra(GaltatiaWebViewActivity.TITLE, actionTitle);
            intent.putExtra(GaltatiaWebViewActivity.METHOD_TYPE, GaltatiaWebViewActivity.HTTP_METHOD_GET);
            activity.startActivity(intent);
        }

        public final void openUrlInChromeTab(Activity activity, String url, String actionTitle) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(actionTitle, "actionTitle");

            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            Intrinsics.checkNotNullExpressionValue(customTabsIntent, "builder.build()");
            try {
                // Pinning the intent to the package named in chrome_tab_path means launchUrl
                // throws ActivityNotFoundException when that package cannot handle it, which sends
                // the user to the in-app web view instead.
                customTabsIntent.intent.setPackage(activity.getString(R.string.chrome_tab_path));
                customTabsIntent.launchUrl(activity, Uri.parse(url));
            } catch (ActivityNotFoundException e) {
                // Fall back to the in-app web view when the custom tab cannot be opened
                openGaltatiaWebView(activity, url, actionTitle);
            }
        }


    }
}
