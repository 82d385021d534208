/*
 * Shows a bottom sheet where the user picks a delivery address. A CustomerAddressFragment sits
 * inside a tabbed ViewPager, and the choice is reported back through SelectAddressListener.
 * onCreateView inflates the layout into fragmentView, which onViewCreated then needs:
 * initializeViews finds the toolbar buttons, progress overlay and tabs, reuses or creates the
 * child address fragment, and wires tab styling and analytics, after which setEventForViews routes
 * button clicks to onClick. The done button asks the child fragment to send the selected address;
 * a non-null result notifies the listener and dismisses, and a null one restores the button and
 * hides the progress. The isPickUp flag changes the done label and analytics, and isNavigationUsed
 * decides in onPause whether home is marked for refresh.
 */
package com.galtatia.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galtatia.R;
import com.galtatia.analytics.FirebaseAnalyticsEvents;
import com.galtatia.util.Constants;
import com.galtatia.util.FontUtils;
import com.galtatia.util.OutletUtils;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The class itself is the click listener for the back, done and add buttons, so all three share
 * onClick and are told apart by view id.
 */
public final class ChangeAddressFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Called once an address is accepted, from the done button or from an activity result with
     * request code 10, just before the sheet dismisses.
     */
    public interface SelectAddressListener {
        void onSelectAddress();
    }

    /**
     * Holds the factory. newInstance passes no arguments, so isPickUp, isNavigationUsed and
     * previousScreen keep their defaults until the caller sets them after creation.
     */
    public static final Companion Companion = new Companion(null);

    // The static form of the companion's factory, as @JvmStatic gives it, for the Kotlin callers.
    public static ChangeAddressFragment newInstance() {
        return Companion.newInstance();
    }
    public static final String TAG = ChangeAddressFragment.class.getSimpleName();
    private Button buttonAdd;
    private Button buttonBack;
    private Button buttonDone;
    private CustomerAddressFragment customerAddressFragment;
    private FirebaseAnalytics firebaseAnalytics;
    private View fragmentView;
    /**
     * True while the first tab is selected. onTabSelected sets it from the tab position, and it
     * starts true because the first tab is the one shown first.
     */
    private boolean isCustomerSelected = true;
    private boolean isDeliveryServiceAllowed;
    /**
     * Public flag set by the host. When it is false, onPause marks the home screen for refresh.
     */
    public boolean isNavigationUsed;
    /**
     * Public flag set by the host. When true, the done button reads I'LL PICK UP on any tab not
     * labelled corporate, and pressing done logs a pick-up analytics event.
     */
    public boolean isPickUp;
    private RelativeLayout relativeProgress;
    private SelectAddressListener selectedAddressListener;
    private TabLayout tabLayout;
    private TextView textDeliveryNotAllowed;
    private TextView textTitle;
    private Toast toast;
    private Toolbar toolbar;
    private String authToken = "";
    /**
     * Source screen name passed to every analytics call. It defaults to Constants.PREVIOUS_SCREEN
     * until setPreviousScreen replaces it.
     */
    private String previousScreen = Constants.PREVIOUS_SCREEN;

    /**
     * Pages come from two parallel lists, where index i of the fragment list pairs with index i of
     * the title list; addFragment is the only way to add, and it appends to both, so the lengths
     * stay equal.
     */
    public static final class ViewPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList();
        private final List<String> mFragmentTitleList = new ArrayList();

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the
            // resumed state, and off-screen pages stop at started.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            Intrinsics.checkNotNull(fragmentManager);
        }

        public final void addFragment(Fragment fragment, String title) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            Intrinsics.checkNotNullParameter(title, "title");
            this.mFragmentList.add(fragment);
            this.mFragmentTitleList.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // An index outside 0 to getCount()-1 throws IndexOutOfBoundsException from the list.
            return this.mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return this.mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the title at the same index as the page; TabLayout.setupWithViewPager reads
            // these to label its tabs.
            return this.mFragmentTitleList.get(position);
        }
    }

    /**
     * Needs fragmentView, which onCreateView assigns, so it runs from onViewCreated. Each null
     * check on fragmentView or toolbar throws UninitializedPropertyAccessException instead of
     * carrying on with a null view.
     */
    private final void initializeViews() {
        // Must come first because it assigns toolbar, which the next three lookups read.
        setUpToolBar();
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            toolbar = null;
        }
        // The back button is looked up inside the toolbar and hidden at once, yet it still gets a
        // click listener and an enlarged touch area further down.
        this.buttonBack = (Button) Util.genericView(toolbar, R.id.button_back);
        Button button = this.buttonBack;
        if (button != null) {
            button.setVisibility(View.GONE);
        }
        Toolbar toolbar3 = this.toolbar;
        if (toolbar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            toolbar3 = null;
        }
        // The add button starts hidden, and showHideAddAddress is the only code here that makes it
        // visible again.
        this.buttonAdd = (Button) Util.genericView(toolbar3, R.id.button_add);
        Button button2 = this.buttonAdd;
        if (button2 != null) {
            button2.setVisibility(View.GONE);
        }
        Toolbar toolbar4 = this.toolbar;
        if (toolbar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            toolbar4 = null;
        }
        this.textTitle = (TextView) Util.genericView(toolbar4, R.id.text_title);
        View view = this.fragmentView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentView");
            view = null;
        }
        // The done button starts hidden as well; onTabSelected sets its text, but nothing in this
        // class shows it.
        this.buttonDone = (Button) Util.genericView(view, R.id.button_done);
        Button button3 = this.buttonDone;
        if (button3 != null) {
            button3.setVisibility(View.GONE);
        }
        View view2 = this.fragmentView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentView");
            view2 = null;
        }
        this.relativeProgress = (RelativeLayout) Util.genericView(view2, R.id.relative_progress);
        View view3 = this.fragmentView;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentView");
            view3 = null;
        }
        this.textDeliveryNotAllowed = (TextView) Util.genericView(view3, R.id.text_delivery_not_allowed);
        // After a configuration change the child fragment manager may already hold a restored
        // CustomerAddressFragment, so that one is reused instead of adding a second. If several
        // match, the last one in the list wins.
        if (this.customerAddressFragment == null) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof CustomerAddressFragment) {
                    this.customerAddressFragment = (CustomerAddressFragment) fragment;
                }
            }
        }
        // A new instance is made only when no existing one was found, and setupViewPager adds it
        // as a page.
        if (this.customerAddressFragment == null) {
            this.customerAddressFragment = new CustomerAddressFragment();
        }
        View view4 = this.fragmentView;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentView");
            view4 = null;
        }
        View findViewById = view4.findViewById(R.id.viewpager);
        Intrinsics.checkNotNullExpressionValue(findViewById, "fragmentView.findViewById(R.id.viewpager)");
        ViewPager viewPager = (ViewPager) findViewById;
        // setupViewPager reads customerAddressFragment, which the two blocks above have assigned
        // by this point.
        setupViewPager(viewPager);
        View view5 = this.fragmentView;
        if (view5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentView");
            view5 = null;
        }
        this.tabLayout = (TabLayout) view5.findViewById(R.id.tabs);
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout != null) {
            // Creates one tab per adapter page and titles each with getPageTitle.
            tabLayout.setupWithViewPager(viewPager);
        }
        TextView textView = this.textTitle;
        if (textView != null) {
            textView.setText(getString(R.string.title_choose_address));
        }
        TabLayout tabLayout2 = this.tabLayout;
        if (tabLayout2 != null) {
            // Each callback rebuilds the tab label as a new spannable, so weight and colour come
            // from these spans rather than from the tab's theme.
            tabLayout2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    Intrinsics.checkNotNullParameter(tab, "tab");
                    // On reselect, bold and the title colour are laid over the current label; the
                    // label's existing spans carry over because the CharSequence is copied as it
                    // is.
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tab.getText());
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    CharSequence text = tab.getText();
                    Intrinsics.checkNotNull(text);
                    // The span length comes from the tab's CharSequence, so checkNotNull throws
                    // when it is null.
                    spannableStringBuilder.setSpan(styleSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ChangeAddressFragment.this.getResources().getColor(R.color.address_title_color));
                    CharSequence text2 = tab.getText();
                    Intrinsics.checkNotNull(text2);
                    spannableStringBuilder.setSpan(foregroundColorSpan, 0, text2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(spannableStringBuilder);
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Intrinsics.checkNotNullParameter(tab, "tab");
                    // The match ignores case and span styling. A tab labelled Corporate or
                    // CORPORATE gets DELIVER HERE whatever isPickUp holds.
                    if (StringsKt.equals(String.valueOf(tab.getText()), "corporate", true)) {
                        Button buttonDone = ChangeAddressFragment.this.getButtonDone();
                        if (buttonDone != null) {
                            buttonDone.setText("DELIVER HERE");
                        }
                    } else if (ChangeAddressFragment.this.isPickUp) {
                        Button buttonDone2 = ChangeAddressFragment.this.getButtonDone();
                        if (buttonDone2 != null) {
                            buttonDone2.setText("I'LL PICK UP");
                        }
                    } else {
                        Button buttonDone3 = ChangeAddressFragment.this.getButtonDone();
                        if (buttonDone3 != null) {
                            buttonDone3.setText("DELIVER HERE");
                        }
                    }
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tab.getText());
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    CharSequence text = tab.getText();
                    Intrinsics.checkNotNull(text);
                    spannableStringBuilder.setSpan(styleSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ChangeAddressFragment.this.getResources().getColor(R.color.address_title_color));
                    CharSequence text2 = tab.getText();
                    Intrinsics.checkNotNull(text2);
                    spannableStringBuilder.setSpan(foregroundColorSpan, 0, text2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(spannableStringBuilder);
                    // Position 0 is the personal address page, the only page setupViewPager adds.
                    // Any other position clears isCustomerSelected and logs the corporate title
                    // instead.
                    if (tab.getPosition() == 0) {
                        ChangeAddressFragment.this.setCustomerSelected(true);
                        Context context = ChangeAddressFragment.this.getContext();
                        // The last label depends on Constants.preorder_time: when it is non-null
                        // the event reports deliver later, and when it is null it reports deliver
                        // now.
                        Util.customClickEventsAnalytics(ChangeAddressFragment.this.getFirebaseAnalytics(), Constants.CUSTOM_CLICK_EVENT, ChangeAddressFragment.this.getPreviousScreen(), Constants.CURRENT_SCREEN, ChangeAddressFragment.this.getString(R.string.title_personal_address), ChangeAddressFragment.this.getString(R.string.title_choose_address), Constants.preorder_time != null ? ChangeAddressFragment.this.getString(R.string.button_text_deliver_later) : ChangeAddressFragment.this.getString(R.string.button_text_deliver_now), -1, new WeakReference(context));
                        // The early return keeps the corporate branch below from running as well.
                        return;
                    }
                    ChangeAddressFragment.this.setCustomerSelected(false);
                    Context context = ChangeAddressFragment.this.getContext();
                    Util.customClickEventsAnalytics(ChangeAddressFragment.this.getFirebaseAnalytics(), Constants.CUSTOM_CLICK_EVENT, ChangeAddressFragment.this.getPreviousScreen(), Constants.CURRENT_SCREEN, ChangeAddressFragment.this.getString(R.string.title_corporate_address), ChangeAddressFragment.this.getString(R.string.title_choose_address), Constants.preorder_time != null ? ChangeAddressFragment.this.getString(R.string.button_text_deliver_later) : ChangeAddressFragment.this.getString(R.string.button_text_deliver_now), -1, new WeakReference(context));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    Intrinsics.checkNotNullParameter(tab, "tab");
                    // String.valueOf drops the spans that selection added, so the label really
                    // loses its bold. This style span alone is SPAN_EXCLUSIVE_EXCLUSIVE.
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(String.valueOf(tab.getText()));
                    StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
                    CharSequence text = tab.getText();
                    Intrinsics.checkNotNull(text);
                    spannableStringBuilder.setSpan(styleSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Unselected tabs take color_tab_unselected, while selected and reselected
                    // tabs use address_title_color.
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ChangeAddressFragment.this.getResources().getColor(R.color.color_tab_unselected));
                    CharSequence text2 = tab.getText();
                    Intrinsics.checkNotNull(text2);
                    spannableStringBuilder.setSpan(foregroundColorSpan, 0, text2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(spannableStringBuilder);
                }
            });
        }
        // Widens the back button's hit area against its root view. Both arguments are null when
        // the button was not found in the toolbar.
        Util.setTouchDeligate(this.buttonBack, this.buttonBack != null ? this.buttonBack.getRootView() : null, 30, 50, 20, 10);
    }

    /**
     * Must follow initializeViews because it reads the buttons assigned there. A button missing
     * from the layout is skipped and gets no listener.
     */
    private final void setEventForViews() {
        Button button = this.buttonBack;
        if (button != null) {
            button.setOnClickListener(this);
        }
        Button button2 = this.buttonDone;
        if (button2 != null) {
            button2.setOnClickListener(this);
        }
        Button button3 = this.buttonAdd;
        if (button3 != null) {
            button3.setOnClickListener(this);
        }
    }

    /**
     * The toolbar stays local to the sheet and is not set as the host's support action bar. The
     * elevation is applied to the toolbar itself.
     */
    private final void setUpToolBar() {
        // fragmentView must already be inflated. The lookup result is checked as non-null, so a
        // layout without R.id.toolBar throws here.
        View view = this.fragmentView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentView");
            view = null;
        }
        View findViewById = view.findViewById(R.id.toolBar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "fragmentView.findViewById(R.id.toolBar)");
        this.toolbar = (Toolbar) findViewById;
        ViewCompat.setElevation(this.toolbar, 8.0f);
    }

    /**
     * Builds the adapter on the child fragment manager, so the pages belong to this sheet and are
     * restored with it. Only the personal address page is added, and only when
     * customerAddressFragment is set; otherwise the pager stays empty.
     */
    private final void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        CustomerAddressFragment customerAddressFragment = this.customerAddressFragment;
        if (customerAddressFragment != null) {
            String personalAddressTitle = getString(R.string.title_personal_address);
            Intrinsics.checkNotNullExpressionValue(personalAddressTitle, "getString(R.string.title_personal_address)");
            viewPagerAdapter.addFragment(customerAddressFragment, personalAddressTitle);
        }
        viewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * Lets other code start the done path; performClick runs the listener set in setEventForViews,
     * so onClick handles it just as it would a tap. It does nothing when the button was not found.
     */
    public final void clickDeliverHere() {
        Button button = this.buttonDone;
        if (button != null) {
            button.performClick();
        }
    }

    public final Button getButtonDone() {
        return this.buttonDone;
    }

    public final FirebaseAnalytics getFirebaseAnalytics() {
        return this.firebaseAnalytics;
    }

    public final String getPreviousScreen() {
        return this.previousScreen;
    }

    public final SelectAddressListener getSelectedAddressListener() {
        return this.selectedAddressListener;
    }

    public final TextView getTextTitle() {
        return this.textTitle;
    }

    /**
     * True after the first tab was last selected, and false after any other.
     */
    public final boolean isCustomerSelected() {
        return this.isCustomerSelected;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 10 with RESULT_OK and a non-null intent counts, and the intent's
        // contents are not read. The listener is notified before dismissing.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK && intent != null) {
            SelectAddressListener selectAddressListener = this.selectedAddressListener;
            if (selectAddressListener != null) {
                selectAddressListener.onSelectAddress();
            }
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        if (viewId != null && viewId.intValue() == R.id.button_back) {
            dismiss();
        } else if (viewId != null && viewId.intValue() == R.id.button_done) {
            // The pick-up event is logged before the address is sent, whether or not the send then
            // succeeds.
            if (this.isPickUp) {
                Context context = view.getContext();
                if (context != null) {
                    Util.customClickEventsAnalytics(this.firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, this.previousScreen, Constants.CURRENT_SCREEN, getString(R.string.pick_up_from_outlet), getString(R.string.take_away_option), -1, new WeakReference(context));
                }
            }
            // The button is made unclickable and the progress overlay shown so that a second tap
            // cannot send again while this one is handled. Both are undone on a null result, and
            // onResume makes the button clickable again.
            Button button = this.buttonDone;
            if (button != null) {
                button.setClickable(false);
            }
            RelativeLayout relativeLayout = this.relativeProgress;
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.VISIBLE);
            }
            String personalAddressTitle = getString(R.string.title_personal_address);
            Intrinsics.checkNotNullExpressionValue(personalAddressTitle, "getString(R.string.title_personal_address)");
            CustomerAddressFragment customerAddressFragment = this.customerAddressFragment;
            // initializeViews always assigns this field, so the check throws only when done is
            // clicked before the view has been created.
            Intrinsics.checkNotNull(customerAddressFragment);
            // A null return counts as failure: the button and progress are restored and the sheet
            // stays open. Any other return logs the deliver event, notifies the listener, then
            // dismisses.
            if (customerAddressFragment.sendSelectedAddressAPI() == null) {
                Button button2 = this.buttonDone;
                if (button2 != null) {
                    button2.setClickable(true);
                }
                RelativeLayout relativeLayout2 = this.relativeProgress;
                if (relativeLayout2 != null) {
                    relativeLayout2.setVisibility(View.GONE);
                }
            } else {
                Context context = view.getContext();
                if (context != null) {
                    Util.customClickEventsAnalytics(this.firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, this.previousScreen, Constants.CURRENT_SCREEN, personalAddressTitle, getString(R.string.button_deliver), Constants.preorder_time != null ? getString(R.string.button_text_deliver_later) : getString(R.string.button_text_deliver_now), -1, new WeakReference(context));
                }
                SelectAddressListener selectAddressListener = this.selectedAddressListener;
                if (selectAddressListener != null) {
                    selectAddressListener.onSelectAddress();
                }
                dismiss();
            }
        } else if (viewId != null && viewId.intValue() == R.id.button_add) {
            CustomerAddressFragment customerAddressFragment = this.customerAddressFragment;
            Intrinsics.checkNotNull(customerAddressFragment);
            // Adding an address is delegated to the child fragment, with the action tagged as
            // coming from the icon.
            customerAddressFragment.addAddressActions(this.previousScreen, "Icon");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Analytics is fetched here, before any view exists, so the view callbacks and tab
        // listeners already have it.
        this.firebaseAnalytics = FirebaseAnalyticsEvents.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.fragment_change_address, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…ddress, container, false)");
        this.fragmentView = inflate;
        // authToken and isDeliveryServiceAllowed are read again each time the view is recreated.
        this.authToken = SessionUtil.getAuthToken(getContext());
        this.isDeliveryServiceAllowed = OutletUtils.isIsDelivery();
        View view = this.fragmentView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentView");
            view = null;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Runs whenever the sheet pauses, dismissal included. Unless the host set
        // isNavigationUsed, the home screen is flagged to refresh.
        if (!this.isNavigationUsed) {
            OutletUtils.setShouldRefreshHome(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view on every resume, not only the first.
        Util.behaviourAnalytics(this.firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, this.previousScreen, getString(R.string.title_choose_address));
        Button button = this.buttonDone;
        // onClick makes done unclickable while sending, so this leaves it tappable whenever the
        // sheet comes back to the foreground.
        if (button != null) {
            button.setClickable(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        initializeViews();
        setEventForViews();
        // A font failure is reported to Crashlytics and does not stop the rest of the setup.
        try {
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            FontUtils.setCustomFont(context, this.buttonDone, "Regular");
            FontUtils.setCustomFont(context, this.textTitle, "Bold");
            FontUtils.setCustomFont(context, this.textDeliveryNotAllowed, "Bold");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Sets the starting look of the first two tabs: the first is bold and the second normal
        // weight, both in address_title_color. Any NullPointerException from a missing tab is
        // caught and ignored, so styling stops at the first tab that is absent.
        try {
            TabLayout tabLayout = this.tabLayout;
            Intrinsics.checkNotNull(tabLayout);
            TabLayout.Tab firstTab = tabLayout.getTabAt(0);
            Intrinsics.checkNotNull(firstTab);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(String.valueOf(firstTab.getText()));
            // The span end uses the length of the tab's plain String, the same string the builder
            // was made from, so the span covers the whole label.
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(firstTab.getText()).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.address_title_color)), 0, String.valueOf(firstTab.getText()).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            TabLayout tabLayout2 = this.tabLayout;
            Intrinsics.checkNotNull(tabLayout2);
            TabLayout.Tab firstTab2 = tabLayout2.getTabAt(0);
            Intrinsics.checkNotNull(firstTab2);
            firstTab2.setText(spannableStringBuilder);
            TabLayout tabLayout3 = this.tabLayout;
            Intrinsics.checkNotNull(tabLayout3);
            TabLayout.Tab secondTab = tabLayout3.getTabAt(1);
            Intrinsics.checkNotNull(secondTab);
            // Built from String.valueOf, so any span already on the label is dropped before normal
            // weight is applied.
            SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(String.valueOf(secondTab.getText()));
            spannableStringBuilder2.setSpan(new StyleSpan(Typeface.NORMAL), 0, String.valueOf(secondTab.getText()).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.address_title_color)), 0, String.valueOf(secondTab.getText()).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            TabLayout tabLayout4 = this.tabLayout;
            Intrinsics.checkNotNull(tabLayout4);
            TabLayout.Tab secondTab2 = tabLayout4.getTabAt(1);
            Intrinsics.checkNotNull(secondTab2);
            secondTab2.setText(spannableStringBuilder2);
        } catch (NullPointerException ignored) {
        }
    }

    public final void setButtonDone(Button button) {
        this.buttonDone = button;
    }

    public final void setCustomerSelected(boolean customerSelected) {
        this.isCustomerSelected = customerSelected;
    }

    public final void setFirebaseAnalytics(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    /**
     * Rejects null, because previousScreen is passed to every analytics call.
     */
    public final void setPreviousScreen(String previousScreen) {
        Intrinsics.checkNotNullParameter(previousScreen, "<set-?>");
        this.previousScreen = previousScreen;
    }

    public final void setSelectedAddressListener(SelectAddressListener selectAddressListener) {
        this.selectedAddressListener = selectAddressListener;
    }

    /**
     * Does nothing while the field is null, either because the view was not found or because
     * initializeViews has not yet run.
     */
    public final void setTextDeliveryNotAllowedVisibilty(boolean visible) {
        if (visible) {
            TextView textView = this.textDeliveryNotAllowed;
            if (textView == null) {
                return;
            }
            textView.setVisibility(View.VISIBLE);
            return;
        }
        TextView textView = this.textDeliveryNotAllowed;
        if (textView == null) {
            return;
        }
        textView.setVisibility(View.GONE);
    }

    public final void setTextTitle(TextView textView) {
        this.textTitle = textView;
    }

    /**
     * The same null guard applies. A call made before initializeViews is ignored, and
     * initializeViews hides the button regardless.
     */
    public final void showHideAddAddress(boolean show) {
        if (show) {
            Button button = this.buttonAdd;
            if (button == null) {
                return;
            }
            button.setVisibility(View.VISIBLE);
            return;
        }
        Button button = this.buttonAdd;
        if (button == null) {
            return;
        }
        button.setVisibility(View.GONE);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only forwards to the private one so the
         * static Companion field can be built.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ChangeAddressFragment newInstance() {
            return new ChangeAddressFragment();
        }
    }
}
