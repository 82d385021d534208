/*
 * Decides whether to show birthday content and plays a balloon animation for it.
 * isTodayCustomerBirthday compares the month and day of the customer's stored birthday with the
 * device clock. getBirthdayBanners and getUtmCampaignBanners pick banners from a list by their
 * type. showBirthdayConfetti starts the animation at most once per calendar year, recording the
 * year in app settings, by posting five delayed emitters on a main-looper Handler. Each started
 * ParticleSystem is kept in a shared list, so cancelAllActiveParticleSystems can drop pending
 * posts and stop running emitters in one call.
 */
package com.galtatia.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

import com.fr.settings.AppSettings;
import com.plattysoft.leonids.ParticleSystem;
import com.galtatia.R;
import com.galtatia.analytics.FabricAnalytics;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.outletStructured.SBanner;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class CustomerBirthdayHandler {
    private final FragmentActivity activity;
    /**
     * Grows by one for each balloon colour that starts, and is emptied only by
     * cancelAllActiveParticleSystems.
     */
    private final List<ParticleSystem> activeParticleSystems;
    /**
     * Bound to the main looper, so the delayed balloon runnables run on the UI thread; it is also
     * the one queue that the cancel method clears.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * When true, showBirthdayConfetti treats the animation as already shown, whatever year is
     * stored.
     */
    private boolean isBirthdayToday;

    public CustomerBirthdayHandler(FragmentActivity fragmentActivity) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "activity");

        // The activity is the Context for loading balloon drawables, the host for each
        // ParticleSystem and the scope for the settings that showBirthdayConfetti reads and
        // writes.
        this.activity = fragmentActivity;
        activeParticleSystems = new ArrayList<>();
    }

    private final void showBalloons(final RelativeLayout layout) {
        // Schedules five colours with delays from 1000 to 1800 ms, so the balloons do not all
        // appear at once; yellow and magenta share 1500 ms.
        this.emitBalloons(1000L, R.drawable.balloon_red, layout);
        this.emitBalloons(1200L, R.drawable.green_balloon, layout);
        this.emitBalloons(1800L, R.drawable.blue_balloon, layout);
        this.emitBalloons(1500L, R.drawable.yellow_balloon, layout);
        this.emitBalloons(1500L, R.drawable.magneta_balloon, layout);
    }

    private static final void emitBalloonsNow(CustomerBirthdayHandler handler, RelativeLayout layout, int balloonRes) {
        Intrinsics.checkNotNullParameter(handler, "this$0");
        Intrinsics.checkNotNullParameter(layout, "$birthdayView");
        Drawable drawable = ContextCompat.getDrawable(handler.activity, balloonRes);
        // DrawableCompat.wrap followed by mutate gives this drawable its own state, so changes to
        // it do not leak into other users of the same resource; a missing resource leaves balloon
        // null.
        Drawable balloon = drawable != null ? DrawableCompat.wrap(drawable) : null;
        if (balloon != null) {
            balloon.mutate();
        }

        ScaleDrawable sideDrawable = new ScaleDrawable(balloon, 0, 220F, 361F);
        // The particle uses the drawable that the ScaleDrawable wraps, taken back through
        // getDrawable.
        Drawable mDrawable = sideDrawable.getDrawable();

        // Up to 10 particles exist at once, and each lives for 15000 ms.
        ParticleSystem particleSystem = (new ParticleSystem(handler.activity, 10, mDrawable, 15000L)).setSpeedByComponentsRange(0.0F, 0.3F, 0, 0).setSpeedModuleAndAngleRange(5.0E-5F, 5.0E-5F, 80, 90);
        Intrinsics.checkNotNullExpressionValue(particleSystem, "particleSystem");
        // Recorded before emitting, so a cancel at any later point reaches this system.
        handler.activeParticleSystems.add(particleSystem);
        // Emits from the layout with gravity 80 (Gravity.BOTTOM), at 1 particle per second, for
        // 8000 ms.
        particleSystem.emit(layout, 80, 1, 8000);
    }

    /**
     * A main-looper Handler is used, so the emitter always starts on the UI thread whatever thread
     * calls this. The runnable is posted on mainHandler, so cancelAllActiveParticleSystems before
     * the delay elapses also stops this balloon from starting later.
     */
    private final void emitBalloons(final long delay, final int balloonRes, final RelativeLayout layout) {
        this.mainHandler.postDelayed(() -> emitBalloonsNow(this, layout, balloonRes), delay);
    }

    public final void cancelAllActiveParticleSystems() {
        // Passing null removes every pending runnable on this Handler, so balloons whose delay has
        // not elapsed never start and never join the list.
        this.mainHandler.removeCallbacksAndMessages(null);
        for (final ParticleSystem particleEmitter : this.activeParticleSystems) {
            particleEmitter.cancel();
        }

        // Clearing drops the references to the cancelled systems, so a later showBirthdayConfetti
        // starts with an empty list.
        this.activeParticleSystems.clear();
    }

    public final ArrayList<SBanner> getBirthdayBanners(List<? extends SBanner> banners) {
        Intrinsics.checkNotNullParameter(banners, "banners");
        ArrayList<SBanner> matchingBanners = new ArrayList<>();

        // Stops at the first banner whose type equals "birthday" ignoring case, so the result
        // holds zero or one banner; a null type is skipped.
        for (final SBanner banner : banners) {
            if (banner.getType() != null && StringsKt.equals(banner.getType(), "birthday", true)) {
                matchingBanners.add(banner);
                break;
            }
        }

        return matchingBanners;
    }

    public final ArrayList<SBanner> getUtmCampaignBanners(List<? extends SBanner> banners) {
        Intrinsics.checkNotNullParameter(banners, "banners");
        ArrayList<SBanner> matchingBanners = new ArrayList<>();
        // A null query skips all parsing and returns the empty list.
        String query = Constants.UTM_QUERY;
        if (query != null) {
            Intrinsics.checkNotNullExpressionValue(query, "UTM_QUERY");
            // An empty query also returns an empty list.
            if (query.length() == 0) {
                return matchingBanners;
            }

            try {
                query = Constants.UTM_QUERY;
                Intrinsics.checkNotNullExpressionValue(query, "UTM_QUERY");

                // Splits the query into key=value pairs; for example
                // "utm_source=x&utm_campaign=Diwali%20Sale&" gives three entries, and the last one
                // is empty.
                List<String> parts = new Regex("&").split(query, 0);

                // Drop trailing empty entries
                List<String> keyValuePairs;
                trimmed: {
                    allEmpty: {
                        if (!parts.isEmpty()) {
                            // Walks backward from the end past empty entries. For ["a","b","",""]
                            // it stops after reading "b", nextIndex is 1, and take keeps 2
                            // entries.
                            ListIterator<String> iterator = parts.listIterator(parts.size());

                            do {
                                // Reaching the front means every entry was empty, so control falls
                                // through to the empty list.
                                if (!iterator.hasPrevious()) {
                                    break allEmpty;
                                }
                            } while (iterator.previous().length() == 0);

                            keyValuePairs = CollectionsKt.take(parts, iterator.nextIndex() + 1);
                            break trimmed;
                        }
                    }

                    keyValuePairs = CollectionsKt.emptyList();
                }

                String[] pairs = keyValuePairs.toArray(new String[0]);

                String utmType;
                for (final String pair : pairs) {
                    int idx = StringsKt.indexOf(pair, '=', 0, false);
                    // A pair without '=' gives -1 and is skipped. A found index is always below
                    // the length, so "utm_campaign=" still passes with an empty value.
                    if (idx > -1 && idx < pair.length()) {
                        String key = pair.substring(0, idx);
                        Intrinsics.checkNotNullExpressionValue(key, "this as java.lang.String…ing(startIndex, endIndex)");
                        // The key is percent-decoded as UTF-8 before the comparison; a malformed
                        // escape throws, and the catch below handles it.
                        key = URLDecoder.decode(key, "UTF-8");
                        Intrinsics.checkNotNullExpressionValue(key, "decode(pair.substring(0, idx), \"UTF-8\")");
                        Locale keyLocale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(keyLocale, "getDefault()");
                        key = key.toLowerCase(keyLocale);
                        Intrinsics.checkNotNullExpressionValue(key, "this as java.lang.String).toLowerCase(locale)");
                        if (StringsKt.equals(key, "utm_campaign", true)) {
                            utmType = pair.substring(idx + 1);
                            Intrinsics.checkNotNullExpressionValue(utmType, "this as java.lang.String).substring(startIndex)");
                            // For example "Diwali%20Sale" decodes to "Diwali Sale" and is
                            // lowercased to "diwali sale" with the default locale.
                            utmType = URLDecoder.decode(utmType, "UTF-8");
                            Intrinsics.checkNotNullExpressionValue(utmType, "decode(pair.substring(idx + 1), \"UTF-8\")");
                            Locale valueLocale = Locale.getDefault();
                            Intrinsics.checkNotNullExpressionValue(valueLocale, "getDefault()");
                            utmType = utmType.toLowerCase(valueLocale);
                            Intrinsics.checkNotNullExpressionValue(utmType, "this as java.lang.String).toLowerCase(locale)");

                            // Every banner whose type equals the value ignoring case is added,
                            // with no break. A repeated utm_campaign pair adds its matches again.
                            for (final SBanner banner : banners) {
                                if (banner.getType() != null && StringsKt.equals(banner.getType(), utmType, true)) {
                                    matchingBanners.add(banner);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure is printed and reported together with the raw query; banners added
                // before the failure stay in the returned list.
                e.printStackTrace();
                FabricAnalytics.eventCrashCatch(e.getMessage(), Constants.UTM_QUERY);
            }

        }
        return matchingBanners;
    }

    public final boolean isTodayCustomerBirthday(Customer customer) {
        Intrinsics.checkNotNullParameter(customer, "customer");
        // Without customer info or a birthday, the method returns false.
        if (customer.getCustomer_info() != null && customer.getCustomer_info().getBirthday() != null) {
            String birthday = customer.getCustomer_info().getBirthday();
            Intrinsics.checkNotNullExpressionValue(birthday, "customer.customer_info.birthday");
            // "Today" is read in the device's default time zone.
            Calendar calendar = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(calendar, "getInstance()");
            // Calendar.MONTH is zero-based
            int month = calendar.get(Calendar.MONTH) + 1;
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            // Expects year-month-day. For example "1990-07-15" gives month 7 and day 15; the year
            // is ignored, so only the month and day must match today.
            List<String> parts = new Regex("-").split(birthday, 0);

            // Drop trailing empty entries
            List<String> dateParts;
            trimmed: {
                allEmpty: {
                    if (!parts.isEmpty()) {
                        // Same trailing-empty trimming as in getUtmCampaignBanners.
                        ListIterator<String> iterator = parts.listIterator(parts.size());

                        do {
                            if (!iterator.hasPrevious()) {
                                break allEmpty;
                            }
                        } while (iterator.previous().length() == 0);

                        dateParts = CollectionsKt.take(parts, iterator.nextIndex() + 1);
                        break trimmed;
                    }
                }

                dateParts = CollectionsKt.emptyList();
            }

            String[] aDate = dateParts.toArray(new String[0]);
            // Fewer than three parts throws ArrayIndexOutOfBoundsException, and a non-numeric part
            // throws NumberFormatException; neither is caught here. Leading zeros are fine, so
            // "07" parses to 7.
            int birthMonth = Integer.parseInt(aDate[1]);
            int birthDay = Integer.parseInt(aDate[2]);
            if (month == birthMonth && dayOfMonth == birthDay) {
                return true;
            }
        }

        return false;
    }

    public final boolean showBirthdayConfetti(RelativeLayout birthdayView) {
        Intrinsics.checkNotNullParameter(birthdayView, "birthdayView");
        // MATCH_PARENT for both sides, so the balloons use the whole parent area.
        birthdayView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The stored value is compared as a string, e.g. "2024" equals "2024".
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        Intrinsics.checkNotNullExpressionValue(year, "valueOf(Calendar.getInstance().get(Calendar.YEAR))");
        // Skips the animation when isBirthdayToday is set or the stored value already equals this
        // year. The empty default means a first run always shows the balloons.
        boolean ifBirthdayShown = this.isBirthdayToday || Intrinsics.areEqual(AppSettings.getValue(this.activity, "PREF_SHOW_BIRTHDAY_CONFETTI", ""), year);
        if (!ifBirthdayShown) {
            this.showBalloons(birthdayView);
            // The year is saved right after scheduling, before any balloon appears, so a later
            // cancel still counts as shown for this year.
            AppSettings.setValue(this.activity, "PREF_SHOW_BIRTHDAY_CONFETTI", year);
            // true means this call scheduled the balloons.
            return true;
        } else {
            return false;
        }
    }

    public final FragmentActivity getActivity() {
        return this.activity;
    }
}
