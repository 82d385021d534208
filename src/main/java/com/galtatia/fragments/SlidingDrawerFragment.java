/*
 * Builds the navigation drawer menu: it inflates the drawer layout, looks up each row and label,
 * sends every row click to one onClick, and shows a badge with the stored notification count.
 * markSelected restyles every RelativeLayout row in the list container to the deselected look,
 * then bolds the row whose id it is given, and it also refreshes the share row's label for the
 * current login state. Tapping rate-us opens a chain of dialogs; each answer is logged to
 * analytics, and the chain can end in a feedback email or a call to Util.intentRateUs. The host
 * activity is captured in onAttach as a MainActivity.
 */
package com.galtatia.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.settings.AppSettings;
import com.google.gson.Gson;
import com.galtatia.ProjectFragment;
import com.galtatia.R;
import com.galtatia.activities.MainActivity;
import com.galtatia.dialogbox.RateUsDialog;
import com.galtatia.dialogbox.RateUsFeedbackDialog;
import com.galtatia.dialogbox.RateUsStarDialog;
import com.galtatia.models.customer.Customer;
import com.galtatia.util.Constants;
import com.galtatia.util.FontUtils;
import com.galtatia.util.LogUtils;
import com.galtatia.util.NotificationUtil;
import com.galtatia.util.OutletUtils;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;

public class SlidingDrawerFragment extends ProjectFragment implements View.OnClickListener {

    /**
     * Root of the inflated drawer layout. Every lookup in initializeViews searches inside it, so
     * it must be set before initializeViews runs.
     */
    View drawerMenu;
    private RelativeLayout button_home, button_orders, button_favourite, button_notification,
            button_help_support, button_rateus, button_share, button_profile,button_pass;
    /**
     * Container whose direct RelativeLayout children markSelected treats as menu rows. It stays
     * null until the views are looked up, which markSelected checks before doing anything.
     */
    private LinearLayout parant_layout;
    private RelativeLayout button_terms;
    private Button button_offers;
    private TextView text_profile, text_pass, text_home, text_order, text_notify, text_rate, text_refer_and_earn, text_terms, text_fav;

    private MainActivity mainActivity;

    /**
     * Id passed to the most recent markSelected call.
     */
    private int selectedview_id;
    private boolean firstRun = false;

    private TextView text_notification_count;
    /**
     * Looks up every row and label by id inside drawerMenu. It must run after inflation and before
     * setEventForViews, because that method dereferences the buttons found here. The pass label's
     * text is set in code rather than left to the layout.
     */
    private void initializeViews() {
        button_home = Util.genericView(drawerMenu, R.id.button_home);
        button_profile = Util.genericView(drawerMenu, R.id.button_profile);
        button_orders = Util.genericView(drawerMenu, R.id.button_order);
        button_favourite = Util.genericView(drawerMenu, R.id.button_favourite);
        button_notification = Util.genericView(drawerMenu, R.id.button_notification);
        button_help_support = Util.genericView(drawerMenu, R.id.button_help_support);
        button_rateus = Util.genericView(drawerMenu, R.id.button_rateus);
        button_share = Util.genericView(drawerMenu, R.id.button_share);
        button_offers = Util.genericView(drawerMenu, R.id.button_offers);
        parant_layout = Util.genericView(drawerMenu, R.id.linear_layout);
        button_terms = Util.genericView(drawerMenu, R.id.button_terms);
        button_pass = Util.genericView(drawerMenu,R.id.button_pass);

        text_home = Util.genericView(drawerMenu, R.id.text_home);
        text_profile = Util.genericView(drawerMenu, R.id.text_profile);
        text_pass = Util.genericView(drawerMenu, R.id.text_pass);
        text_order = Util.genericView(drawerMenu, R.id.text_order);
        text_notify = Util.genericView(drawerMenu, R.id.text_notify);
        text_rate = Util.genericView(drawerMenu, R.id.text_rate);
        text_refer_and_earn = Util.genericView(drawerMenu, R.id.text_refer_and_earn);
        text_terms = Util.genericView(drawerMenu, R.id.text_terms);
        text_fav = Util.genericView(drawerMenu, R.id.text_fav);

        text_notification_count = Util.genericView(drawerMenu, R.id.text_notification_count);
        text_pass.setText(getString(R.string.title_pass));

    }

    /**
     * Every row shares this fragment as its listener, so onClick tells rows apart by view id. Rows
     * that onClick does not match, such as home or orders, only reach its
     * setShouldRefreshHome(false) call.
     */
    private void setEventForViews() {
        button_home.setOnClickListener(this);
        button_profile.setOnClickListener(this);
        button_orders.setOnClickListener(this);
        button_favourite.setOnClickListener(this);
        button_notification.setOnClickListener(this);
        button_help_support.setOnClickListener(this);
        button_offers.setOnClickListener(this);
        button_rateus.setOnClickListener(this);
        button_share.setOnClickListener(this);
        button_terms.setOnClickListener(this);
        button_pass.setOnClickListener(this);
    }

    private void defaultConfiguration() {
        // The badge shows the number of notifications that NotificationUtil reads back. For
        // example, three stored notifications display "3". Zero uses GONE rather than INVISIBLE,
        // so the badge takes no space.
        int size = NotificationUtil.readNotifications(getActivity()).size();
        if (size > 0) {
            text_notification_count.setVisibility(View.VISIBLE);
            text_notification_count.setText(String.valueOf(size));
        } else {
            text_notification_count.setVisibility(View.GONE);
        }

        // Home starts as the selected row. parant_layout is already set at this point, so
        // markSelected does not return early.
        markSelected(R.id.button_home);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        drawerMenu = inflater.inflate(R.layout.fragment_sliding_drawer, container, false);
        // Lookups must come first, because setEventForViews and defaultConfiguration both use the
        // views they find.
        initializeViews();
        setEventForViews();
        defaultConfiguration();
        return drawerMenu;
    }

    /**
     * Builds a mailto intent to the feedback address. The body carries the app version, OS release
     * and device name, plus the customer's details when someone is logged in, and the user picks a
     * mail app from a chooser.
     */
    private void sendEMail() {
        //Send Mail
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "feedback@company.example", null));
        // These defaults are what gets sent if the try block throws before replacing them.
        String subject = "[Android] Feedback";

        String emailbody = "";

        // Any exception is printed, and the mail is still sent with whatever was built so far. For
        // example, if getPackageInfo throws, the body is never assigned and the subject stays the
        // plain default.
        try {
            String app_version = "";
            String android_version = "";
            app_version = getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0).versionName;
            android_version = Build.VERSION.RELEASE;
            emailbody = "App Version: " + app_version + "; Android Version: " + android_version + "; Device Name: " + getDeviceName() + "\n";

            if (SessionUtil.isUserLoggedIn(getContext())) {
                // The stored customer JSON is parsed with Gson. A null result skips the customer
                // line and leaves the default subject in place.
                String customer_string = AppSettings.getValue(getContext(), "PREF_USER_DATA", "");
                Customer customer = new Gson().fromJson(customer_string, Customer.class);

                if (customer != null) {
                    emailbody = emailbody + "Name: " + customer.getName() + "; Email: " + customer.getEmail() +
                            "; Mobile: " + customer.getPhone_no() + "\n\n";

                    // The subject is replaced only when a customer was parsed, so the sender's
                    // email and phone appear in the subject line.
                    subject = "[Android] Feedback Email - " + customer.getEmail() + " Mobile - " + customer.getPhone_no();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailbody);
        // createChooser makes the user pick a mail app on every send instead of using a default.
        getContext().startActivity(Intent.createChooser(emailIntent, "Send email..."));
        LogUtils.verbose("TAG", " Device name " + getDeviceName());
    }

    @Override
    public void onPostCreateView(View view) {
        super.onPostCreateView(view);
        FontUtils.setCustomFont(getActivity(), text_home, "Bold");
        FontUtils.setCustomFont(getActivity(), text_profile, "Regular");
        FontUtils.setCustomFont(getActivity(), text_pass, "Regular");
        FontUtils.setCustomFont(getActivity(), text_order, "Regular");
        FontUtils.setCustomFont(getActivity(), text_notify, "Regular");
        FontUtils.setCustomFont(getActivity(), text_rate, "Regular");
        FontUtils.setCustomFont(getActivity(), text_refer_and_earn, "Regular");
        FontUtils.setCustomFont(getActivity(), text_terms, "Regular");
        FontUtils.setCustomFont(getActivity(), text_fav, "Regular");

    }

    /**
     * Each RelativeLayout row must have an ImageView at child 0 and a TextView at child 1, or the
     * casts throw. The id must belong to a row inside parant_layout; otherwise findViewById
     * returns null and the lookup at the end throws.
     */
    public void markSelected(int id) {
        if (parant_layout == null) return;

        selectedview_id = id;

        // The first pass resets every row to the deselected colour and default font, so only the
        // row styled afterwards stays highlighted.
        for (int i = 0; i < parant_layout.getChildCount(); i++) {
            View child = parant_layout.getChildAt(i);
            if (child instanceof RelativeLayout) {
                RelativeLayout child_layout = (RelativeLayout) child;
                ImageView imageView = (ImageView) child_layout.getChildAt(0);
                TextView child_text = (TextView) child_layout.getChildAt(1);
                child_text.setTextColor(getResources().getColor(R.color.sliding_drawer_deselected));
                FontUtils.setDefaultFont(getContext(), child_text);

                // The share row's label is recomputed on every selection. A logged-in user sees
                // the refer-and-earn string and anyone else sees "Share". The refer amount is
                // hidden in both cases.
                if (child.getId() == R.id.button_share) {
                    TextView text_share = (TextView) ((RelativeLayout) child).getChildAt(1);
                    if (SessionUtil.isUserLoggedIn(mainActivity)) {
                        text_share.setText(mainActivity.getString(R.string.title_nav_refer_earn));
                        child.findViewById(R.id.text_refer_amount).setVisibility(View.GONE);
                    } else {
                        text_share.setText("Share");
                        child.findViewById(R.id.text_refer_amount).setVisibility(View.GONE);

                    }

                }

            }
        }

        // The second step styles only the chosen row with the selected colour and bold font.
        RelativeLayout selectedRL = parant_layout.findViewById(id);

        ImageView currImageView = (ImageView) selectedRL.getChildAt(0);
        TextView currentText = (TextView) selectedRL.getChildAt(1);
        currentText.setTextColor(getResources().getColor(R.color.sliding_drawer_selected));
        FontUtils.setCustomFont(getContext(), currentText, "Bold");

    }

    /**
     * Upper-cases only the first character. Null or empty input gives "". For example, "abc"
     * becomes "Abc", while "Abc" is returned unchanged.
     */
    private String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a MainActivity. markSelected later uses
        // this reference for login checks and string lookups.
        mainActivity = (MainActivity)activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Every click clears the home-refresh flag first, whichever row was tapped.
        OutletUtils.setShouldRefreshHome(false);
        if (v.getId() == R.id.button_offers) {

            Util.intentWeb(Constants.BOX8_GOOGLE_FORM, getActivity());
        } else if (v.getId() == R.id.button_rateus) {
            // The first dialog offers dislike or like. Dislike logs "Meh" and opens the feedback
            // dialog: its yes logs and sends the email, and its no only logs. Like logs "Loved It"
            // and opens the star dialog: its yes logs and calls Util.intentRateUs, and its no only
            // logs.
            new RateUsDialog.Builder()
                    .setNegativeButtonImageColor(R.drawable.ic_dislike)
                    .setPositiveButtonImageColor(R.drawable.ic_like)
                    .setMessage(requireContext().getString(R.string.rate_us_dialog_message))
                    .setRateUsDailogInterface(new RateUsDialog.RateUsDailogInterface() {
                        @Override
                        public void onNegativeActionAlert() {
                            //  Dislike
                            Util.customClickEventsAnalytics(((MainActivity) getContext()).firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, Constants.PREVIOUS_SCREEN,
                                    getContext().getString(R.string.button_rate_us), "Meh",
                                    getContext().getString(R.string.button_rate_us), -1,
                                    new WeakReference<Context>(v.getContext()));

                            new RateUsFeedbackDialog.Builder()
                                    .setRateUsFeedabackDailogInterface(new RateUsFeedbackDialog.RateUsFeedabackDailogInterface() {
                                        @Override
                                        public void onNegativeActionAlert() {
                                            Util.customClickEventsAnalytics(((MainActivity) getContext()).firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, Constants.PREVIOUS_SCREEN,
                                                    getContext().getString(R.string.button_rate_us), "Meh - Nope",
                                                    getContext().getString(R.string.button_rate_us), -1,
                                                    new WeakReference<Context>(v.getContext()));

                                        }

                                        @Override
                                        public void onPositiveActionAlert() {
                                            Util.customClickEventsAnalytics(((MainActivity) getContext()).firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, Constants.PREVIOUS_SCREEN,
                                                    getContext().getString(R.string.button_rate_us), "Meh - Yep Sure",
                                                    getContext().getString(R.string.button_rate_us), -1,
                                                    new WeakReference<Context>(v.getContext()));

                                            // Composes and launches the feedback email through
                                            // sendEMail.
                                            triggerFeedbackEmail(SlidingDrawerFragment.this);


                                        }
                                    })
                                    .setTitleTextFont("Bold")
                                    .setMessageTextFont("Regular")
                                    .setNegativeActionButtonFont("Regular")
                                    .setPositiveActionButtonFont("Regular")
                                    .buildDialog(getContext());
                        }

                        @Override
                        public void onPositiveActionAlert() {
                            Util.customClickEventsAnalytics(((MainActivity) getContext()).firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, Constants.PREVIOUS_SCREEN,
                                    getContext().getString(R.string.button_rate_us), "Loved It",
                                    getContext().getString(R.string.button_rate_us), -1,
                                    new WeakReference<Context>(v.getContext()));

                            new RateUsStarDialog.Builder()
                                    .setRateUsStarDialogInterface(new RateUsStarDialog.RateUsStarDialogInterface() {
                                        @Override
                                        public void onNegativeActionAlert() {
                                            Util.customClickEventsAnalytics(((MainActivity) getContext()).firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, Constants.PREVIOUS_SCREEN,
                                                    getContext().getString(R.string.button_rate_us), "Loved It - Nope",
                                                    getContext().getString(R.string.button_rate_us), -1,
                                                    new WeakReference<Context>(v.getContext()));
                                        }

                                        @Override
                                        public void onPositiveActionAlert() {

                                            Util.customClickEventsAnalytics(((MainActivity) getContext()).firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, Constants.PREVIOUS_SCREEN,
                                                    getContext().getString(R.string.button_rate_us), "Loved It - Yep Sure",
                                                    getContext().getString(R.string.button_rate_us), -1,
                                                    new WeakReference<Context>(v.getContext()));

                                            // Util.intentRateUs receives the fragment's context
                                            // cast to Activity.
                                            Util.intentRateUs(((Activity) getContext()));
                                        }
                                    })
                                    .setTitleTextFont(FontUtils.getFontPath("Bold"))
                                    .setMessageTextFont(FontUtils.getFontPath("Regular"))
                                    .setNegativeActionButtonFont(FontUtils.getFontPath("Regular"))
                                    .setPositiveActionButtonFont(FontUtils.getFontPath("Regular"))
                                    .buildDialog(getContext());

                        }
                    })
                    .setMessage(getResources().getString(R.string.rate_us_dialog_message))
                    .setTitleTextFont("Bold")
                    .setMessageTextFont("Regular")
                    .setNegativeActionButtonFont("Regular")
                    .setPositiveActionButtonFont("Regular")
                    .buildDialog(getContext());


            // The screen event is logged once when the dialog opens, whatever the user later
            // answers.
            Util.behaviourAnalytics(((MainActivity) getActivity()).firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, Constants.PREVIOUS_SCREEN, getString(R.string.button_rate_us));


        } else if (v.getId() == R.id.button_share) {
            // The plain share sheet is used unless a logged-in customer with a non-empty referral
            // code is found.
            Customer customer = Util.getCustomer(getActivity());
            if (SessionUtil.isUserLoggedIn(getActivity()) && customer != null && customer.getReferral_code() != null && !customer.getReferral_code().isEmpty()) {

            } else {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The download-link string is formatted into the share message template, and the
                // message is sent as text/plain.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.msg_share_with_friend_body, getString(R.string.app_download_link_without_code)));
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.msg_share_with_friend_subject));
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            }
        }
    }

    /**
     * Static entry point that runs the given fragment's sendEMail.
     */
    public static void triggerFeedbackEmail(SlidingDrawerFragment slidingDrawerFragment) {
        slidingDrawerFragment.sendEMail();
    }

    /**
     * The manufacturer prefix check is case-sensitive. For example, manufacturer "abc" with model
     * "X1" gives "Abc X1", while model "abc X1" gives "Abc X1" without repeating the prefix.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


}
