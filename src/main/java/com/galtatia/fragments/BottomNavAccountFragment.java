/*
 * Runs the account tab: it shows the stored customer's profile, credit balance, referral buttons,
 * pass status and a paged list of active and past orders. It also turns taps on those views into
 * navigation, analytics and ApiManager calls. Replies come back through onTaskComplete, keyed by
 * an integer API code, and most view changes there are posted with runOnUiThread. Order paging
 * keeps its state in page, orders, activeOrderSize and pastOrderSize, which onResume and a
 * successful cancel reset together, the orders reply grows, and the section-header callback reads.
 * A reorder sets fromRepeatOrder and posts a cart; the reply refills the shared cart, and the cart
 * observer then opens the cart screen.
 */
package com.galtatia.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fr.settings.AppSettings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.galtatia.ProjectActivity;
import com.galtatia.R;
import com.galtatia.activities.MainActivity;
import com.galtatia.adapters.OrderAdapter;
import com.galtatia.analytics.Events;
import com.galtatia.analytics.FirebaseAnalyticsEvents;
import com.galtatia.cart.CartViewModel;
import com.galtatia.dialogbox.AlertDialogBox;
import com.galtatia.eatclubMembership.adapters.EatClubBenefitsAdapter;
import com.galtatia.kpi.KeyPerformanceIndicatorEvents;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.getCart.Cart;
import com.galtatia.models.getCart.GetCart;
import com.galtatia.models.meta.Meta;
import com.galtatia.models.order.CustomerOrder;
import com.galtatia.models.order.OrderDetails;
import com.galtatia.models.order.OrderStatus;
import com.galtatia.models.outletStructured.SOutlet;
import com.galtatia.models.pass.BrandingInfo;
import com.galtatia.models.pass.CustomerPassDetails;
import com.galtatia.models.pass.PassInfoResponse;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.ordertracking.ActivityOrderFeedback;
import com.galtatia.ordertracking.TrackOrderActivity;
import com.galtatia.passDetails.PassInfoViewModel;
import com.galtatia.payment.PaymentActivity;
import com.galtatia.referral.ReferralUtil;
import com.galtatia.util.ApiManager;
import com.galtatia.util.Constants;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Navigator;
import com.galtatia.util.RecyclerSectionItemDecoration;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Plays three listener roles. As View.OnClickListener it handles every view registered in
 * attachClickListeners. As OkHttpTaskListener it receives the reply of each ApiManager call made
 * with this fragment as listener. As OrderAdapter.OrderListener it handles the buttons inside
 * order rows.
 */
public final class BottomNavAccountFragment
        extends Hilt_BottomNavAccountFragment
        implements View.OnClickListener,
        OkHttpTaskListener,
        OrderAdapter.OrderListener {

    /**
     * Static, so every instance shares it. onCreateView sets it to true, and onResume loads the
     * first order page only while it is true or the refresh preference reads "true", then clears
     * it. Other code can force a reload through Companion.setFetch.
     */
    private static boolean fetch;
    /**
     * If this is true when a first page of orders is laid out, setUpRecyclerView scrolls the page
     * down to the order section and then clears it. It is set from outside through the Companion.
     */
    private static boolean redirectToManageOrder;
    /**
     * Holds the accessors for the two static flags; the public constructor takes the Kotlin marker
     * and hands over to the private one.
     */
    public static final Companion Companion = new Companion(null);

    // The static form of the companion's setter, as @JvmStatic gives it, for the Kotlin callers.
    public static void setFetch(boolean value) {
        Companion.setFetch(value);
    }
    private RecyclerView recycler_orders;
    private OrderAdapter adapterOrders;
    /**
     * Every loaded page is appended here, in reply order. The adapter is built on this same list
     * object, so a later page only needs an append plus a range notification. onResume swaps in a
     * fresh list, which is why the next first page rebuilds the adapter.
     */
    private ArrayList<CustomerOrder> orders;
    /**
     * Outlet saved on the device, read in onCreateView. Its id scopes each orders request, and id
     * 1 is sent when none is saved. When it is null, createCartForRepeatOrder also sends the
     * activity back after filling the cart.
     */
    private SOutlet outlet;
    /**
     * Lazy PassInfoViewModel built in the constructor. The model itself is created on the first
     * getPassInfoViewModel call, which attachPassObservers makes during onCreateView.
     */
    private final Lazy passInfoViewModelDelegate;
    private final String TAG = LogUtils.makeLogTag(BottomNavAccountFragment.class.getSimpleName());
    private final String currentScreen = "Account Screen";
    private final String previousScreen = Constants.PREVIOUS_SCREEN;
    private MainActivity mainActivity;
    private CardView passDetails;
    private CardView noPassDetails;
    private TextView daysValid;
    private TextView savingAmount;
    private TextView textValidMsg;
    private TextView passAction;
    /**
     * Next order page to request. It is set to 1 whenever the list restarts and replaced by
     * next_page from each successful orders reply. It becomes 0 when next_page cannot be read as
     * an int, and fetchCustomerOrders treats 0 as the end of the list.
     */
    private int page = 1;
    private RecyclerSectionItemDecoration sectionItemDecoration;
    private Toast toast;
    /**
     * Number of rows counted as running orders, summed from the leading run of running orders in
     * each page; pastOrderSize is all the other rows. The section callback reads both each time it
     * is asked, to place the Active Orders and Past Orders headers.
     */
    private int activeOrderSize;
    private int pastOrderSize;
    /**
     * Row whose feedback screen onRateOrder opened last. The order in a later feedback reply
     * replaces this row only when the tracking ids match; -1 means no feedback screen has been
     * opened.
     */
    private int lastPosFeedbackOpened = -1;

    /**
     * Row last opened for details or tracking, written by onItemClick and onTrackOrder.
     */
    private int positionClicked;
    private ConstraintLayout manageOrderSection;
    private NestedScrollView nestedScrollView;
    private Customer customer;
    private TextView creditsAvailable;
    /**
     * Order id and amount picked in the cancel dialog, kept so that the refund analytics event can
     * carry them once the cancel reply succeeds. The amount keeps its previous value when the
     * dialog passes a null amount.
     */
    private String cancelOrderAmount = "0";
    private String cancelOrderId = "";
    /**
     * Times the adapter build and the page layout; each measurement is a call with true before the
     * work and a call with false after it.
     */
    private KeyPerformanceIndicatorEvents kpi = new KeyPerformanceIndicatorEvents();
    private LinearLayout inviteBtn;
    private LinearLayout whatsappBtn;
    private TextView loadMore;
    private ConstraintLayout passSection;
    /**
     * Looked up without a null check in onCreateView. Every use goes through
     * Intrinsics.checkNotNull first, which throws if the layout has no such loader.
     */
    private RelativeLayout layoutCircularLoader;
    /**
     * Set by onReorder and cleared by the cart observer once the cart holds items, so that only a
     * cart change following a reorder opens the cart screen.
     */
    private boolean fromRepeatOrder;
    /**
     * Obtained from the activity's ViewModelProvider, so this fragment and any other screen of the
     * same activity share one cart instance.
     */
    private CartViewModel cartViewModel;

    /**
     * Shows the pass benefits on the no-pass card; setUpPassDetails gives it a new layout manager
     * and adapter each time it runs.
     */
    private RecyclerView passBenefitsList;

    /**
     * Opens the cart screen when the cart first becomes non-empty after a reorder. The observer is
     * bound to the view lifecycle owner, so it can only be attached once the view exists, and it
     * stops at onDestroyView. The flag is cleared before navigating, so later cart changes do not
     * open the cart again.
     */
    private void attachCartObservers() {
        final CartViewModel cartViewModel = this.cartViewModel;
        if (cartViewModel != null) {
            LiveData cartItemsLiveData = cartViewModel.getCartItemsLiveData();
            if (cartItemsLiveData != null) {
                final BottomNavAccountFragment fragment = this;
                cartItemsLiveData.observe(fragment.getViewLifecycleOwner(), (Observer<List>) it -> {
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    if (fromRepeatOrder && it != null && !it.isEmpty()) {
                        fromRepeatOrder = false;
                        Navigator.activityCart(getActivity());
                    }
                });
            }
        }

    }

    /**
     * Keeps the host as a MainActivity; a host of any other type makes the cast throw
     * ClassCastException. The listener callbacks read mainActivity's firebaseAnalytics, and throw
     * an uninitialized-property exception if this never ran.
     */
    @Override
    public void onAttach(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    /**
     * Sends pass data to setUpPassDetails. A null value makes the view model fetch pass details. A
     * value is only shown while the user is logged in, so a logged-out user keeps the pass section
     * that onResume hid.
     */
    private void attachPassObservers() {
        final BottomNavAccountFragment fragment = this;
        getPassInfoViewModel().getPassResponse().observe(fragment.getViewLifecycleOwner(),
                it -> {
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    if (it == null) {
                        fragment.getPassInfoViewModel().fetchPassDetails();
                    } else if (SessionUtil.isUserLoggedIn(fragment.getContext())) {
                        fragment.setUpPassDetails(it);
                    }
                });
    }

    /**
     * Logs the cancel event and sends the cancel request, but only while the fragment is added to
     * an activity. The reply reaches onTaskComplete, in the branch that shows the cancellation
     * dialog, logs the refund and reloads the orders from page 1.
     */
    private void cancelOrder(String orderId) {
        if (getActivity() != null && isAdded()) {
            ProjectActivity activity = (MainActivity) getActivity();
            Intrinsics.checkNotNull(activity);
            FirebaseAnalyticsEvents.eventOrderCancel(activity.firebaseAnalytics, orderId);
            ApiManager.cancelOrder(this, orderId);
        }
    }

    /**
     * Asks for confirmation before cancelling. The dialog's action listener sends the request when
     * orderId is non-null and stores the id and amount for the refund event logged after a
     * successful reply. Both strings are read when the dialog is built, so the fragment must still
     * be attached at that point.
     */
    @Override
    public void onCancelOrder(@Nullable String orderId, @Nullable String cancelAmount) {
        ProjectActivity mainActivity;
        if (this.mainActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
            mainActivity = null;
        } else {
            mainActivity = this.mainActivity;
        }
        Util.customClickEventsAnalytics(mainActivity.firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN, "Order Cancel", "Cancel Button", -1, new WeakReference(getContext()));
        final BottomNavAccountFragment fragment = this;
        new AlertDialogBox.Builder()
                .setTextPositiveAction(getString(R.string.button_yes))
                .setTextNegativeAction(getString(R.string.button_no))
                .setTitle(getString(R.string.msg_order_cancel_confirmation))
                .setAlertDialogSingleActionListener(() -> {
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // cancelOrder checks again that the fragment is attached, so if the dialog
                    // outlives the activity the request is skipped.
                    if (!(orderId == null)) {
                        fragment.cancelOrder(orderId);
                    }
                    fragment.cancelOrderId = orderId;
                    if (!(cancelAmount == null)) {
                        fragment.cancelOrderAmount = cancelAmount;
                    }
                })
                .setTitleTextFont("Regular")
                .setPositiveActionButtonFont("Bold")
                .setNegativeActionButtonFont("Bold")
                .buildDialog(getContext());
    }

    @Override
    public void onClick(@Nullable View view) {
        Integer integer = null;
        if (view != null) {
            Integer viewId = view.getId();
            integer = viewId;
        }

        final Integer btn_id = integer;
        // The whole pass section and its action text count as the same pass click, and both call
        // handleAccountDeepLinks with 12 on the host.
        boolean isPassClick = true;
        if (btn_id != null && btn_id == R.id.pass_section) {
            isPassClick = true;
        } else if (btn_id != null && btn_id == R.id.text_pass_action) {
            isPassClick = true;
        } else {
            isPassClick = false;
        }

        // Each test here reads "not this id", so a button's handler sits in the matching else
        // branch further down. Read the chain from the bottom up to find it; a new button needs
        // its own level here and an entry in attachClickListeners.
        if (btn_id == null || btn_id != R.id.button_login) {
            if (btn_id == null || btn_id != R.id.button_profile) {
                if (btn_id == null || btn_id != R.id.button_help_support) {
                    if (btn_id == null || btn_id != R.id.button_edit) {
                        if (isPassClick) {
                            MainActivity hostActivity = this.mainActivity;
                            if (this.mainActivity == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
                                hostActivity = null;
                            }

                            hostActivity.handleAccountDeepLinks(12);
                        } else if (btn_id == null || btn_id != R.id.button_credits) {
                            if (btn_id == null || btn_id != R.id.button_refer_n_earn) {
                                if (btn_id == null || btn_id != R.id.button_saved_payments) {
                                    if (btn_id == null || btn_id != R.id.text_loadmore) {
                                        if (btn_id == null || btn_id != R.id.btn_invite_) {
                                            // The plain share button opens the whatsapp_link
                                            // string resource with a VIEW intent; any failure to
                                            // start it is only printed.
                                            if (btn_id != null && btn_id == R.id.btn_whatsapp_white) {
                                                try {
                                                    this.startActivity(new Intent(
                                                            "android.intent.action.VIEW",
                                                            Uri.parse(
                                                                    this.getString(R.string.whatsapp_link)
                                                            )
                                                    ));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } else {
                                            // The invite button shares the customer's referral
                                            // code through ReferralUtil's share intent. It does
                                            // nothing when there is no customer or the code is
                                            // empty. If no app can take the intent,
                                            // ActivityNotFoundException shows a short toast.
                                            Customer currentCustomer = this.customer;
                                            String referralCode;
                                            if (currentCustomer != null) {
                                                referralCode = currentCustomer.getReferral_code();
                                            } else {
                                                referralCode = null;
                                            }
                                            if (referralCode != null && referralCode.length() > 0) {
                                                Context context = this.getContext();
                                                Intent shareIntent = context != null ?
                                                        ReferralUtil.Companion.getWhatsappShareIntent(context, referralCode) : null;
                                                try {
                                                    this.requireActivity().startActivity(shareIntent);
                                                } catch (ActivityNotFoundException e) {
                                                    Util.intentCreateToast(
                                                            this.getActivity(),
                                                            this.toast,
                                                            "Whatsapp Unavailable",
                                                            Toast.LENGTH_SHORT
                                                    );
                                                }
                                            }
                                        }
                                    } else {
                                        // Shows the loader and asks for the next page. If page is
                                        // already 0, fetchCustomerOrders hides the loader again
                                        // and sends no request.
                                        RelativeLayout loader = this.layoutCircularLoader;
                                        Intrinsics.checkNotNull(loader);
                                        loader.setVisibility(View.VISIBLE);
                                        this.fetchCustomerOrders();
                                    }
                                } else {
                                    Context context = view.getContext();
                                    if (context != null) {
                                        WeakReference contextRef = new WeakReference(context);
                                        Util.customClickEventsAnalytics(
                                                FirebaseAnalytics.getInstance(context),
                                                Constants.CUSTOM_CLICK_EVENT,
                                                Constants.PREVIOUS_SCREEN,
                                                this.currentScreen,
                                                this.getString(R.string.terms_and_conditions),
                                                "(" + this.getString(R.string.saved_payment_methods) + ") " + this.getString(R.string.cell),
                                                -1,
                                                contextRef
                                        );
                                    }

                                    // Logged-out users go to login with this button's id as the
                                    // request; logged-in users go straight to saved payments.
                                    if (!SessionUtil.isUserLoggedIn(this.getActivity())) {
                                        Navigator.loginActivityForResult(
                                                this.getActivity(),
                                                R.id.button_saved_payments
                                        );
                                    } else {
                                        Navigator.savedPaymentsActivity(this.getActivity());
                                    }
                                }
                            } else {
                                Context context = view.getContext();
                                if (context != null) {
                                    WeakReference contextRef = new WeakReference(context);
                                    Util.customClickEventsAnalytics(
                                        FirebaseAnalytics.getInstance(context),
                                            Constants.CUSTOM_CLICK_EVENT,
                                            Constants.PREVIOUS_SCREEN,
                                            this.currentScreen,
                                            this.getString(R.string.terms_and_conditions),
                                            "(" + this.getString(R.string.refer_n_earn) + ") " + this.getString(R.string.cell),
                                            -1,
                                            contextRef
                                    );
                                }

                                Navigator.shareReferralCode(this.getContext());
                            }
                        } else {
                            Context context = view.getContext();
                            if (context != null) {
                                WeakReference contextRef = new WeakReference(context);
                                Util.customClickEventsAnalytics(
                                    FirebaseAnalytics.getInstance(context),
                                        Constants.CUSTOM_CLICK_EVENT,
                                        Constants.PREVIOUS_SCREEN,
                                        this.currentScreen,
                                        this.getString(R.string.terms_and_conditions),
                                        "(" + this.getString(R.string.credits) + ") " + this.getString(R.string.cell),
                                        -1,
                                        contextRef
                                );
                            }

                            // Same pattern as saved payments: login with the credits button id as
                            // the request when logged out, the credits screen otherwise.
                            if (!SessionUtil.isUserLoggedIn(this.getActivity())) {
                                Navigator.loginActivityForResult(this.getActivity(), R.id.button_credits);
                            } else {
                                Navigator.moveToActivityCredits(this.getActivity());
                            }
                        }
                    } else {
                        Navigator.personalinfoactivty(this.getContext());
                    }
                } else {
                    Context context = view.getContext();
                    if (context != null) {
                        WeakReference contextRef = new WeakReference(context);
                        Util.customClickEventsAnalytics(
                            FirebaseAnalytics.getInstance(context),
                                Constants.CUSTOM_CLICK_EVENT,
                                Constants.PREVIOUS_SCREEN,
                                this.currentScreen,
                                this.getString(R.string.help_support),
                                "(" + this.getString(R.string.help_support) + ") " + this.getString(R.string.cell),
                                -1,
                                contextRef
                        );
                    }

                    // Uses the navigation graph action from this fragment; navigate throws if this
                    // fragment is not the current destination of its NavController.
                    NavHostFragment.findNavController(this).navigate(R.id.action_bottomNavAccountFragment_to_HelpSupportFragment);
                }
            } else {
                Context context = view.getContext();
                if (context != null) {
                    WeakReference contextRef = new WeakReference(context);
                    Util.customClickEventsAnalytics(
                        FirebaseAnalytics.getInstance(context),
                            Constants.CUSTOM_CLICK_EVENT,
                            Constants.PREVIOUS_SCREEN,
                            this.currentScreen,
                            this.getString(R.string.profile),
                            "(" + this.getString(R.string.profile) + ") " + this.getString(R.string.cell),
                            -1,
                            contextRef
                    );
                }

                NavHostFragment.findNavController(this).navigate(R.id.action_bottomNavAccountFragment_to_profileFragment);
            }
        } else {
            // Logs a click event and opens login without a redirect target.
            Context context = view.getContext();
            if (context != null) {
                WeakReference contextRef = new WeakReference(context);
                Util.customClickEventsAnalytics(
                    FirebaseAnalytics.getInstance(context),
                        Constants.CUSTOM_CLICK_EVENT,
                        previousScreen,
                        currentScreen,
                        this.getString(R.string.button_rate_us),
                        "(" + getString(R.string.button_rate_us) + ") " + getString(R.string.cell),
                        -1,
                        contextRef
                );
            }

            Navigator.loginActivityNoRedirection(getContext());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_bottom_nav_account, container, false);
        View child = view.findViewById(R.id.nested_scroll_view);
        Intrinsics.checkNotNullExpressionValue(child, "fragmentView.findViewById(R.id.nested_scroll_view)");
        this.nestedScrollView = (NestedScrollView) child;
        child = view.findViewById(R.id.pass_section);
        Intrinsics.checkNotNullExpressionValue(child, "fragmentView.findViewById(R.id.pass_section)");
        this.passSection = (ConstraintLayout) child;
        child = view.findViewById(R.id.nopass_details);
        Intrinsics.checkNotNullExpressionValue(child, "fragmentView.findViewById(R.id.nopass_details)");
        this.noPassDetails = (CardView) child;
        child = view.findViewById(R.id.pass_details);
        Intrinsics.checkNotNullExpressionValue(child, "fragmentView.findViewById(R.id.pass_details)");
        this.passDetails = (CardView) child;
        child = view.findViewById(R.id.text_savings_amount);
        Intrinsics.checkNotNullExpressionValue(child, "fragmentView.findViewByI…R.id.text_savings_amount)");
        this.savingAmount = (TextView) child;
        child = view.findViewById(R.id.text_days_validation);
        Intrinsics.checkNotNullExpressionValue(child, "fragmentView.findViewByI….id.text_days_validation)");
        this.textValidMsg = (TextView) child;
        child = view.findViewById(R.id.text_days_valid);
        Intrinsics.checkNotNullExpressionValue(child, "fragmentView.findViewById(R.id.text_days_valid)");
        this.daysValid = (TextView) child;
        child = view.findViewById(R.id.recycler_orders);
        Intrinsics.checkNotNullExpressionValue(child, "fragmentView.findViewById(R.id.recycler_orders)");
        recycler_orders = (RecyclerView) child;
        final RecyclerView.LayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getActivity());
        RecyclerView ordersRecycler = this.recycler_orders;
        if (ordersRecycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recycler_orders");
            ordersRecycler = null;
        }

        ordersRecycler.setLayoutManager(layoutManager);
        // The field is left as it was when nothing is saved, so an outlet from an earlier view of
        // this instance stays in use.
        SOutlet savedOutlet = Util.getSavedOutlet(getActivity());
        if (savedOutlet != null) {
            outlet = savedOutlet;
        }
        page = 1;
        this.cartViewModel = new ViewModelProvider(requireActivity()).get(
                CartViewModel.class);

        child = view.findViewById(R.id.manage_order_section);
        Intrinsics.checkNotNullExpressionValue(child, "fragmentView.findViewByI….id.manage_order_section)");
        this.manageOrderSection = (ConstraintLayout) child;
        child = view.findViewById(R.id.btn_invite_);
        Intrinsics.checkNotNullExpressionValue(child, "fragmentView.findViewById(R.id.btn_invite_)");
        this.inviteBtn = (LinearLayout) child;
        child = view.findViewById(R.id.btn_whatsapp_white);
        Intrinsics.checkNotNullExpressionValue(child, "fragmentView.findViewById(R.id.btn_whatsapp_white)");
        this.whatsappBtn = (LinearLayout) child;
        child = view.findViewById(R.id.text_available_credits);
        Intrinsics.checkNotNullExpressionValue(child, "fragmentView.findViewByI…d.text_available_credits)");
        this.creditsAvailable = (TextView) child;
        child = view.findViewById(R.id.text_pass_action);
        Intrinsics.checkNotNullExpressionValue(child, "fragmentView.findViewById(R.id.text_pass_action)");
        this.passAction = (TextView) child;
        child = view.findViewById(R.id.pass_benefits_list_top);
        Intrinsics.checkNotNullExpressionValue(child, "fragmentView.findViewByI…d.pass_benefits_list_top)");
        this.passBenefitsList = (RecyclerView) child;
        child = view.findViewById(R.id.text_loadmore);
        Intrinsics.checkNotNullExpressionValue(child, "fragmentView.findViewById(R.id.text_loadmore)");
        this.loadMore = (TextView) child;
        this.layoutCircularLoader = (RelativeLayout) view.findViewById(R.id.layout_circular_loader);
        // Forces an order load on the following onResume, whatever value other code gave the flag
        // before.
        fetch = true;
       // Both observers call getViewLifecycleOwner, which is only available once the view is being
       // created, so these calls must stay here or later in the lifecycle.
       attachPassObservers();
       attachCartObservers();

        Intrinsics.checkNotNullExpressionValue(view, "fragmentView");
        this.attachClickListeners(view);
        return view;
    }

    /**
     * Registers this fragment as the listener on the twelve tappable views; onClick tells them
     * apart by id. Each cast must match the view's type in fragment_bottom_nav_account, or it
     * throws ClassCastException.
     */
    private void attachClickListeners(View view) {
        ((Button) view.findViewById(R.id.button_login)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.button_edit)).setOnClickListener(this);
        ((ConstraintLayout) view.findViewById(R.id.button_profile)).setOnClickListener(this);
        ((ConstraintLayout) view.findViewById(R.id.button_help_support)).setOnClickListener(this);
        ((ConstraintLayout) view.findViewById(R.id.button_refer_n_earn)).setOnClickListener(this);
        ((ConstraintLayout) view.findViewById(R.id.button_credits)).setOnClickListener(this);
        ((ConstraintLayout) view.findViewById(R.id.button_saved_payments)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.text_loadmore)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.btn_invite_)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.btn_whatsapp_white)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.text_pass_action)).setOnClickListener(this);
        ((ConstraintLayout) view.findViewById(R.id.pass_section)).setOnClickListener(this);
    }

    @Override
    public void onItemClick(@Nullable CustomerOrder customerOrder, boolean tracking, int position) {
        ProjectActivity mainActivity;
        if (this.mainActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
            mainActivity = null;
        } else {
            mainActivity = this.mainActivity;
        }
        Util.customClickEventsAnalytics(
            mainActivity.firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT,
            this.previousScreen, Constants.CURRENT_SCREEN, "View Details",
            "Active Order View Details", -1, new WeakReference(this.getActivity())
        );
        String orderStatusText = null;
        if (customerOrder != null) {
            OrderStatus orderStatus = customerOrder.getOrder_status();
            if (orderStatus != null) {
                orderStatusText = orderStatus.getStatus();
            }
        }

        String eventOrderStatus = orderStatusText;
        // A missing order, a missing status object and an empty status string all count as empty
        // and skip the extra event.
        boolean isStatusEmpty = eventOrderStatus == null || eventOrderStatus.length() == 0;
        if (!isStatusEmpty) {
            Context context = this.getContext();
            if (context != null) {
                Events.genericEvent(
                    context, "custom_screen", MapsKt.mapOf(TuplesKt.to("order_status", eventOrderStatus))
                );
            }
        }
        Navigator.pastOrderDetailsActivity(this.getActivity(), customerOrder, true);
        positionClicked = position;
    }

    @Override
    public void onPostPayment(@Nullable CustomerOrder order, boolean tracking, int position) {
        ProjectActivity mainActivity;
        if (this.mainActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
            mainActivity = null;
        } else {
            mainActivity = this.mainActivity;
        }
        Util.customClickEventsAnalytics(
            mainActivity.firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT,
            this.previousScreen, Constants.CURRENT_SCREEN, "Pay Now",
            (tracking ? "Past Order" : "Active Order") + " Pay Now Button", -1, new WeakReference(this.getActivity())
        );
        Intent paymentIntent = new Intent(this.getActivity(), PaymentActivity.class);
        paymentIntent.putExtra("track_order_details", (new Gson()).toJson(order));
        this.startActivity(paymentIntent);
    }

    @Override
    public void onRateOrder(@Nullable String input, int position) {
        ProjectActivity mainActivity;
        if (this.mainActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
            mainActivity = null;
        } else {
            mainActivity = this.mainActivity;
        }
        Util.customClickEventsAnalytics(
            mainActivity.firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT,
            previousScreen, Constants.CURRENT_SCREEN, "Rate Order",
            "Rate Order Button", -1, new WeakReference(this.getActivity())
        );
        if (this.getActivity() != null) {
            lastPosFeedbackOpened = position;
            Intent feedbackIntent = new Intent(this.getActivity(), ActivityOrderFeedback.class);
            feedbackIntent.putExtra("give_feedback", input);
            startActivityForResult(feedbackIntent, 13);
        }
    }

    @Override
    public void onReorder(@Nullable CustomerOrder order) throws JSONException {
        // Reorder Button clicked analytics
        ProjectActivity currentMainActivity = this.mainActivity;
        ProjectActivity projectActivity = currentMainActivity;
        if (currentMainActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
            projectActivity = null;
        }

        Util.customClickEventsAnalytics(
            projectActivity.firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT,
            this.previousScreen, Constants.CURRENT_SCREEN, "Reorder",
            "Reorder Button", -1, new WeakReference(this.getActivity())
        );
        // The flag is set before the request, so it is already true when the refilled cart reaches
        // the observer.
        this.fromRepeatOrder = true;
        ApiManager.postCart(this, Util.getPostCartJson(order));
    }

    @Override
    public void onResume() {
        super.onResume();
        Gson gson = new Gson();
        // The profile comes from the PREF_USER_DATA JSON. The reply branch that stores a fresh
        // customer writes the same key, so the next resume shows the updated values. When no
        // customer can be parsed, the profile views are left as the layout set them.
        customer = (Customer) gson.fromJson(AppSettings.getValue(getActivity(), "PREF_USER_DATA", ""), Customer.class);
        View view = this.getView();
        if (view != null && customer != null) {
            ((Button) view.findViewById(R.id.button_login)).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.button_edit)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.text_name)).setText(customer.getName());
            ((TextView) view.findViewById(R.id.text_login)).setVisibility(View.GONE);
            ((LinearLayout) view.findViewById(R.id.text_number_email)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.text_number)).setText(customer.getPhone_no());
            ((TextView) view.findViewById(R.id.text_email)).setText(customer.getEmail());
        }
        FragmentActivity currentActivity = this.getActivity();
        MainActivity mainHost = currentActivity instanceof MainActivity ? (MainActivity) currentActivity : null;
        if (mainHost != null) {
            mainHost.setBottomNavVisibility(true);
        }
        // Logged-out users see none of the account-only parts, and the method returns before any
        // network call or order load.
        if (!SessionUtil.isUserLoggedIn(getContext())) {
            ConstraintLayout orderSection = manageOrderSection;
            if (orderSection == null) {
                Intrinsics.throwUninitializedPropertyAccessException("manageOrderSection");
                orderSection = null;
            }
            orderSection.setVisibility(View.GONE);
            LinearLayout inviteBtnView = inviteBtn;
            if (inviteBtnView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("inviteBtn");
                inviteBtnView = null;
            }
            inviteBtnView.setVisibility(View.GONE);
            LinearLayout waBtnView = whatsappBtn;
            if (waBtnView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("whatsappBtn");
                waBtnView = null;
            }
            waBtnView.setVisibility(View.GONE);

            ConstraintLayout passSectionView = passSection;
            if (passSectionView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("passSection");
                passSectionView = null;
            }
            passSectionView.setVisibility(View.GONE);
            return;
        }
        Customer cust = customer;
        String refCode;
        if (cust != null) {
            refCode = cust.getReferral_code();
        } else {
            refCode = null;
        }
        // A missing or blank referral code asks for the customer details again. The reply stores
        // the customer and shows the invite button once a code is present.
        if ((refCode == null || StringsKt.isBlank(refCode)) &&
                SessionUtil.isUserLoggedIn(getContext())) {
            ApiManager.getCustomerDetails(this);
        }

        LinearLayout buttonView;
        // The invite button follows whether the stored customer has any referral code, even a
        // blank one.
        if (customer != null && customer.getReferral_code() != null) {
            buttonView = inviteBtn;
            if (inviteBtn == null) {
                Intrinsics.throwUninitializedPropertyAccessException("inviteBtn");
                buttonView = null;
            }
            buttonView.setVisibility(View.VISIBLE);
        } else {
            buttonView = inviteBtn;
            if (inviteBtn == null) {
                Intrinsics.throwUninitializedPropertyAccessException("inviteBtn");
                buttonView = null;
            }
            buttonView.setVisibility(View.GONE);
        }
        TextView creditsView = creditsAvailable;
        if (creditsAvailable == null) {
            Intrinsics.throwUninitializedPropertyAccessException("creditsAvailable");
            creditsView = null;
        }

        // The credits label is shown before the balance reply arrives; that reply hides it again
        // for a code other than 200 or for an empty balance.
        creditsView.setVisibility(View.VISIBLE);
        buttonView = whatsappBtn;
        if (whatsappBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("whatsappBtn");
            buttonView = null;
        }
        buttonView.setVisibility(View.VISIBLE);
        // The balance reply updates creditsAvailable and the PREF_CREDIT_BALANCE preference.
        ApiManager.getCreditBalance(this);
        buttonView = whatsappBtn;
        if (whatsappBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("whatsappBtn");
            buttonView = null;
        }
        buttonView.setVisibility(View.GONE);
        View fragView = getView();
        if (fragView != null) {
            Context context = fragView.getContext();
            if (context != null) {
                Util.behaviourAnalytics(
                    FirebaseAnalytics.getInstance(context), Constants.CUSTOM_SCREEN_EVENT,
                    Constants.PREVIOUS_SCREEN, currentScreen
                );
            }

        }
        // Without fetch, the list is reloaded only when PREF_SHOULD_REFRESH_ORDER_MGMT equals
        // "true", ignoring case; otherwise the loaded list stays. Example: with fetch false and
        // the preference set to "TRUE", the list still reloads.
        if (!fetch) {
            View fragView2 = getView();
            if (!StringsKt.equals(AppSettings.getValue(fragView2 != null ? fragView2.getContext() : null, "PREF_SHOULD_REFRESH_ORDER_MGMT", "false"), "true", true)) {
                return;
            }
        }
        // Both triggers are consumed before the request, so the next resume does not reload unless
        // one of them is set again.
        fetch = false;
        View refreshView = getView();
        AppSettings.setValue(refreshView != null ? refreshView.getContext() : null, "PREF_SHOULD_REFRESH_ORDER_MGMT", "false");
        // Counters, list and page have to restart together, because the orders reply appends to
        // orders and adds to activeOrderSize. The empty list also makes that reply take the
        // first-page path in setUpRecyclerView.
        activeOrderSize = 0;
        pastOrderSize = 0;
        orders = new ArrayList();
        page = 1;
        // Falls back to outlet id 1 when no outlet is saved, the same fallback that
        // fetchCustomerOrders and the cancel reload use.
        int outletId = outlet != null ? outlet.getId() : 1;
        RelativeLayout loader = layoutCircularLoader;
        Intrinsics.checkNotNull(loader);
        loader.setVisibility(View.VISIBLE);
        ApiManager.getCustomerOrders(BottomNavAccountFragment.this, outletId, page);
    }

    @Override
    public void onTaskComplete(@Nullable OkHttpTask task, @Nullable String jsonResponse, int callingApi, @Nullable String errorMsg) {
        try {
            switch (callingApi) {
                // Refreshes the auth token and then restarts the same task with headers read
                // afterwards from SessionUtil. Both steps run in order on one new thread.
                case 498:
                    (new Thread(() -> {
                        SessionUtil.getRefreshAuthToken(this.getContext());
                        if (task != null) {
                            task.restartTask(SessionUtil.getHeaders(this.getContext()));
                        }

                    })).start();
                    return;
                // Stores the returned customer JSON under PREF_USER_DATA, replaces the in-memory
                // customer, and shows the invite button when the customer has a referral code. An
                // error meta shows its message as a toast. Nothing is stored once the fragment has
                // lost its activity.
                case 1014: {
                    try {
                        JSONObject resultObject = new JSONObject(jsonResponse);
                        Object metaObject = (new Gson()).fromJson(resultObject.getJSONObject("meta").toString(), Meta.class);
                        Intrinsics.checkNotNullExpressionValue(metaObject, "Gson().fromJson<Meta>(\n …ava\n                    )");
                        final Meta meta = (Meta) metaObject;
                        if (!meta.isError()) {
                            if (this.getActivity() == null) {
                                return;
                            }
                            // getJSONObject throws when the customer key is missing; the catch
                            // below only prints the error.
                            AppSettings.setValue(this.getActivity(), "PREF_USER_DATA", resultObject.getJSONObject("customer").toString());
                            JSONObject customerObject = resultObject.getJSONObject("customer");
                            this.setCustomerData((Customer) (new Gson()).fromJson(customerObject.toString(), Customer.class));
                            Customer currentCustomer = this.customer;
                            if ((currentCustomer != null ? currentCustomer.getReferral_code() : null) != null) {
                                LinearLayout inviteBtnView = inviteBtn;
                                if (inviteBtnView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("inviteBtn");
                                    inviteBtnView = null;
                                }
                                inviteBtnView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Activity activity = this.getActivity();
                            if (activity != null) {
                                activity.runOnUiThread((Runnable) (new Runnable() {
                                    public final void run() {
                                        Util.intentCreateToast(
                                                getActivity(), toast, meta.getMessage(), Toast.LENGTH_SHORT
                                        );
                                    }
                                }));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // Handles a reply that carries a single order. It replaces the row onRateOrder
                // remembered when the tracking ids match, ignoring case, and refreshes only that
                // row. Example: with lastPosFeedbackOpened at 3, five orders and matching ids,
                // orders[3] is replaced and item 3 is notified. A position of -1, or of 5 and
                // above, leaves the list alone.
                case 1029: {
                    try {
                        JSONObject resultObject = new JSONObject(jsonResponse);
                        Meta meta = (new Gson()).fromJson(resultObject.getJSONObject("meta").toString(), Meta.class);
                        if (meta != null && !meta.isError() && resultObject.getJSONObject("order") != null) {
                            CustomerOrder customerOrder = (new Gson()).fromJson(resultObject.getJSONObject("order").toString(), CustomerOrder.class);
                            if (customerOrder != null) {
                                ArrayList<CustomerOrder> currentOrders = orders;
                                if (currentOrders != null && lastPosFeedbackOpened > -1) {
                                    Intrinsics.checkNotNull(currentOrders);
                                    if (lastPosFeedbackOpened < currentOrders.size()) {
                                        String openedTrackingId = null;
                                        ArrayList<CustomerOrder> ordersList = orders;
                                        if (ordersList != null) {
                                            CustomerOrder openedOrder = ordersList.get(lastPosFeedbackOpened);
                                            if (openedOrder != null) {
                                                OrderDetails orderDetails = openedOrder.getOrder_details();
                                                if (orderDetails != null) {
                                                    openedTrackingId = orderDetails.getTracking_id();
                                                }
                                            }
                                        }

                                        if (StringsKt.equals(openedTrackingId, customerOrder.getOrder_details().getTracking_id(), true)) {
                                            ArrayList<CustomerOrder> updatedOrders = orders;
                                            Intrinsics.checkNotNull(updatedOrders);
                                            if (updatedOrders != null) {
                                                updatedOrders.set(lastPosFeedbackOpened, customerOrder);
                                            }

                                            OrderAdapter adapter = adapterOrders;
                                            if (adapter != null) {
                                                adapter.notifyItemChanged(lastPosFeedbackOpened);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // When meta code is 200, reads credit_balance on the UI thread. A non-empty value
                // is shown as ": " plus the rupee string and the value, and is saved to
                // PREF_CREDIT_BALANCE; example: "150" appears after the rupee string. An empty
                // value saves "0" and hides the label, and any other code hides it.
                case 1051: {
                    try {
                        final JSONObject resultObject = new JSONObject(jsonResponse);
                        Object metaObject = (new Gson()).fromJson(resultObject.getJSONObject("meta").toString(), Meta.class);
                        Intrinsics.checkNotNullExpressionValue(metaObject, "Gson().fromJson<Meta>(\n …ava\n                    )");
                        final Meta meta = (Meta) metaObject;
                        Activity activity = this.getActivity();
                        if (activity != null) {
                            activity.runOnUiThread((Runnable) (new Runnable() {
                                public final void run() {
                                    try {
                                        if (meta.getCode() == 200) {
                                            String ccreditsAvailable = resultObject.getString("credit_balance");
                                            Intrinsics.checkNotNullExpressionValue(ccreditsAvailable, "resultObject.getString(\"credit_balance\")");
                                            TextView creditsView = creditsAvailable;
                                            if (creditsAvailable == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("creditsAvailable");
                                                creditsView = null;
                                            }

                                            creditsView.setVisibility(View.VISIBLE);
                                            boolean hasBalance;
                                            // Only an empty string counts as no balance; "0" is
                                            // shown like any other value.
                                            if (ccreditsAvailable.length() > 0) {
                                                hasBalance = true;
                                            } else {
                                                hasBalance = false;
                                            }

                                            if (hasBalance) {
                                                creditsView = creditsAvailable;
                                                if (creditsAvailable == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("creditsAvailable");
                                                    creditsView = null;
                                                }

                                                creditsView.setText(": " + requireContext().getString(R.string.rupee) + ccreditsAvailable);
                                                AppSettings.setValue(
                                                        requireActivity(),
                                                        "PREF_CREDIT_BALANCE",
                                                        ccreditsAvailable
                                                );
                                            } else {
                                                AppSettings.setValue(requireActivity(), "PREF_CREDIT_BALANCE", "0");
                                                creditsView = creditsAvailable;
                                                if (creditsAvailable == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("creditsAvailable");
                                                    creditsView = null;
                                                }

                                                creditsView.setVisibility(View.GONE);
                                            }
                                        } else {
                                            TextView creditsView = creditsAvailable;
                                            if (creditsAvailable == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("creditsAvailable");
                                                creditsView = null;
                                            }

                                            creditsView.setVisibility(View.GONE);
                                        }
                                    } catch (Throwable t) {
                                        throw sneakyThrow(t);
                                    }
                                }
                            })
                            );
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // Handles the cart reply of a reorder. JSON that does not parse shows a generic
                // toast and stops. A success meta refills the cart on the UI thread, skipped if
                // the fragment has no context by then, and an error meta shows its message.
                case 1033: {
                    GetCart getCart;
                    Activity activity;
                    try {
                        Object cartObject = (new Gson()).fromJson(jsonResponse, GetCart.class);
                        Intrinsics.checkNotNullExpressionValue(cartObject, "{\n                    Gs…s.java)\n                }");
                        getCart = (GetCart) cartObject;
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        activity = this.getActivity();
                        if (activity != null) {
                            activity.runOnUiThread((Runnable) (new Runnable() {
                                public final void run() {
                                    Util.intentCreateToast(
                                            getActivity(), toast, "Oops! Something is beyond our control!", Toast.LENGTH_SHORT
                                    );
                                }
                            }));
                        }
                        return;
                    }

                    if (!getCart.getMeta().isError()) {
                        // Success
                        activity = this.getActivity();
                        if (activity != null) {
                            activity.runOnUiThread((Runnable) (new Runnable() {
                                public final void run() {
                                    if (getContext() != null) {
                                        createCartForRepeatOrder(getCart);
                                    }
                                }
                            })
                            );
                        }
                    } else {
                        // Failure
                        activity = this.getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                public final void run() {
                                    Util.intentCreateToast(getActivity(), toast, getCart.getMeta().getMessage(), Toast.LENGTH_SHORT);
                                }
                            });
                        }
                    }
                    break;
                }
                // Appends one page of customer orders. The reply is ignored once the fragment has
                // no activity. JSON that does not parse is logged to Crashlytics with the raw text
                // and then dropped, and nothing else happens.
                case 1046: {
                    if (this.getActivity() == null) {
                        return;
                    }

                    JSONObject resultObject = null;
                    if (jsonResponse != null) {
                        try {
                            resultObject = new JSONObject(jsonResponse);
                        } catch (JSONException e) {
                            FirebaseCrashlytics.getInstance().log("Customer order response: " + jsonResponse);
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }

                    if (resultObject != null) {
                        final Meta meta = (new Gson()).fromJson(resultObject.getJSONObject("meta").toString(), Meta.class);
                        Activity activity = this.getActivity();
                        if (activity != null) {
                            final JSONObject ordersObject = resultObject;
                            activity.runOnUiThread((Runnable) (new Runnable() {
                                public final void run() {
                                    try {
                                        if (meta != null && !meta.isError()) {
                                            if (ordersObject.getJSONArray("customer_orders") != null) {
                                                Object parsed = (new Gson()).fromJson(ordersObject.getJSONArray("customer_orders").toString(), (new TypeToken<ArrayList<CustomerOrder>>() {
                                                }).getType());
                                                ArrayList<CustomerOrder> newOrders = (ArrayList<CustomerOrder>) parsed;
                                                if (newOrders != null && newOrders.size() > 0) {
                                                    // Counts the leading run of running orders. The loop
                                                    // stops at the first order that is not running,
                                                    // which it consumes without counting. Example:
                                                    // running, running, past, running gives 2, so only
                                                    // the first two rows of the page count as active.
                                                    int counter = 0;
                                                    Iterator iterator = newOrders.iterator();

                                                    // Active orders come first in the response
                                                    while (iterator.hasNext() && ((CustomerOrder) iterator.next()).getOrder_details().isRunning_order()) {
                                                        ++counter;
                                                    }

                                                    if (orders == null) {
                                                        orders = new ArrayList();
                                                    }

                                                    ArrayList<CustomerOrder> currentOrders = orders;
                                                    Intrinsics.checkNotNull(currentOrders);
                                                    // startPos is the list size before this page is
                                                    // added. It is 0 for the first page, which makes
                                                    // setUpRecyclerView rebuild the adapter, and
                                                    // otherwise the index of the first new row.
                                                    int startPos = currentOrders.size();
                                                    ArrayList<CustomerOrder> allOrders = orders;
                                                    Intrinsics.checkNotNull(allOrders);
                                                    allOrders.addAll(newOrders);
                                                    // Example: a first page with 3 running orders out of
                                                    // 10 gives active 3 and past 7. A second page with
                                                    // none of 10 running gives active 3 and past 17.
                                                    activeOrderSize += counter;
                                                    currentOrders = orders;
                                                    Intrinsics.checkNotNull(currentOrders);
                                                    pastOrderSize = currentOrders.size() - activeOrderSize;
                                                    LogUtils.verbose(TAG, "active: " + activeOrderSize + "past: " + pastOrderSize);
                                                    // The two kpi calls bracket the layout of this page.
                                                    kpi.eventLoadingTimeRecyclerView(true, currentScreen);
                                                    setUpRecyclerView(startPos, orders);
                                                    kpi.eventLoadingTimeRecyclerView(false, currentScreen);
                                                } else {
                                                    // An empty page hides the invite button, the order
                                                    // section and the loader, whether it is the first
                                                    // page or a later one.
                                                    LinearLayout inviteBtnView = inviteBtn;
                                                    if (inviteBtn == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("inviteBtn");
                                                        inviteBtnView = null;
                                                    }

                                                    inviteBtnView.setVisibility(View.GONE);
                                                    ConstraintLayout orderSection = manageOrderSection;
                                                    if (manageOrderSection == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("manageOrderSection");
                                                        orderSection = null;
                                                    }

                                                    orderSection.setVisibility(View.GONE);
                                                    RelativeLayout loader = layoutCircularLoader;
                                                    Intrinsics.checkNotNull(loader);
                                                    loader.setVisibility(View.GONE);
                                                }
                                            } else {
                                                ConstraintLayout orderSection = manageOrderSection;
                                                if (manageOrderSection == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("manageOrderSection");
                                                    orderSection = null;
                                                }

                                                orderSection.setVisibility(View.GONE);
                                            }

                                            // next_page from the reply replaces page. When the key
                                            // is absent, page keeps its value. When the value is
                                            // not an int, page becomes 0, which
                                            // fetchCustomerOrders reads as the end, and the loader
                                            // is hidden.
                                            try {
                                                if (ordersObject.has("next_page")) {
                                                    page = ordersObject.getInt("next_page");
                                                }
                                            } catch (JSONException e) {
                                                page = 0;
                                                RelativeLayout loader = layoutCircularLoader;
                                                Intrinsics.checkNotNull(loader);
                                                loader.setVisibility(View.GONE);
                                            }
                                        } else if (meta != null && (meta.getCode() == 403 || meta.getCode() == 498 || meta.getCode() == 405)) {
                                            RelativeLayout loader = layoutCircularLoader;
                                            Intrinsics.checkNotNull(loader);
                                            loader.setVisibility(View.GONE);
                                            Navigator.loginActivityForResult(getActivity(), R.id.button_login);
                                            MainActivity hostActivity = mainActivity;
                                            if (mainActivity == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
                                                hostActivity = null;
                                            }

                                            hostActivity.redirectToHomeTab();
                                        } else if (meta != null) {
                                            RelativeLayout loader = layoutCircularLoader;
                                            Intrinsics.checkNotNull(loader);
                                            loader.setVisibility(View.GONE);
                                            Util.intentCreateToast(getActivity(), toast, meta.getMessage(), Toast.LENGTH_SHORT);
                                        } else {
                                            Util.intentCreateToast(getActivity(), toast, "Oops. Something went wrong!", Toast.LENGTH_SHORT);
                                        }
                                    } catch (Throwable t) {
                                        // Checked exceptions from getJSONArray inside run() are
                                        // rethrown unchanged on the UI thread.
                                        throw sneakyThrow(t);
                                    }
                                }
                            }));
                        }
                    }
                    return;
                }
                // On success, the UI thread shows the cancellation dialog, logs a refund event
                // with the id and amount stored by onCancelOrder, clears the list and notifies the
                // adapter. The calling thread resets counters and page and asks for page 1 again.
                // Errors show the meta message, or a generic toast when meta or the JSON is
                // missing.
                case 1043: {
                    try {
                        JSONObject resultObject = new JSONObject(jsonResponse);
                        final Meta meta = (new Gson()).fromJson(resultObject.getJSONObject("meta").toString(), Meta.class);
                        if (meta != null && !meta.isError()) {
                            Activity activity = this.getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    public final void run() {
                                        (new AlertDialogBox.Builder()).setTextPositiveAction(
                                                getString(R.string.ok_button)
                                        ).setTitle(
                                                "Your order has been successfully cancelled."
                                        ).setTitleTextFont(
                                                "Regular"
                                        ).setPositiveActionButtonFont(
                                                "Bold"
                                        ).buildDialog(getContext()
                                        );
                                        // The host is cast to MainActivity here as well, so it
                                        // throws ClassCastException for any other host type.
                                        if (getActivity() != null) {
                                            ProjectActivity projectActivity = (MainActivity) getActivity();
                                            Intrinsics.checkNotNull(projectActivity);
                                            FirebaseAnalyticsEvents.eventPurchaseRefund(
                                                projectActivity.firebaseAnalytics, cancelOrderId, cancelOrderAmount
                                            );
                                        }
                                        RelativeLayout loader = layoutCircularLoader;
                                        Intrinsics.checkNotNull(loader);
                                        loader.setVisibility(View.VISIBLE);
                                        ArrayList<CustomerOrder> currentOrders = orders;
                                        if (currentOrders != null) {
                                            currentOrders.clear();
                                        }
                                        OrderAdapter adapter = adapterOrders;
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                            // The reload reuses the same orders list, cleared in the runnable
                            // above. With page 1 and both counters at 0, the orders reply counts
                            // active and past rows from scratch.
                            activeOrderSize = 0;
                            pastOrderSize = 0;
                            page = 1;
                            if (outlet != null) {
                                ApiManager.getCustomerOrders(
                                    BottomNavAccountFragment.this, outlet.getId(), page
                                );
                            } else {
                                ApiManager.getCustomerOrders(BottomNavAccountFragment.this, 1, page);
                            }
                        } else if (meta != null) {
                            Activity activity = this.getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    public final void run() {
                                        Util.intentCreateToast(getActivity(), toast, meta.getMessage(), Toast.LENGTH_SHORT);
                                    }
                                });
                            }
                        } else {
                            Activity activity = this.getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    public final void run() {
                                        // 0 is the value of Toast.LENGTH_SHORT.
                                        Util.intentCreateToast(
                                                getActivity(), toast, "Oops! Something is beyond our control!", 0
                                        );
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Activity activity = this.getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                public final void run() {
                                    Util.intentCreateToast(
                                            getActivity(), toast, "Oops! Something is beyond our control!", 0
                                    );
                                }
                            });
                        }
                    }
                    break;
                }
                default:
                    return;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }

    }

    /**
     * Replaces the shared cart with the reorder reply. The cart is cleared first and then filled
     * from the API cart only when that cart has items, so an empty reply cart leaves the cart
     * empty and the observer does not navigate. When items were added and no outlet is saved, the
     * activity is also sent back.
     */
    private void createCartForRepeatOrder(GetCart getCart) {
        CartViewModel cartViewModel = this.cartViewModel;
        if (cartViewModel != null) {
            cartViewModel.clearCart();
        }
        Cart cart = getCart.getCart();
        Intrinsics.checkNotNullExpressionValue(cart, "getCart.cart");
        // getItems must not be null here; an empty list skips both the fill and the back press.
        if (cart.getItems().size() > 0) {
            CartViewModel cartViewModel2 = this.cartViewModel;
            if (cartViewModel2 != null) {
                cartViewModel2.updateCartProductsFromApi(cart);
            }

            if (outlet == null) {
                requireActivity().onBackPressed();
            }

        }
    }

    @Override
    public void onTrackOrder(@Nullable CustomerOrder order, int position) {
        ProjectActivity mainActivity;
        if (this.mainActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
            mainActivity = null;
        } else {
            mainActivity = this.mainActivity;
        }

        Util.customClickEventsAnalytics(
            mainActivity.firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT,
            previousScreen, Constants.CURRENT_SCREEN, "Track Order",
            "Track Order Button", -1, new WeakReference(this.getActivity())
        );
        Intent trackOrderIntent = new Intent(this.getActivity(), TrackOrderActivity.class);
        trackOrderIntent.putExtra("customer_order", (new Gson()).toJson(order));
        trackOrderIntent.putExtra("isFromManageOrders", true);
        this.startActivityForResult(trackOrderIntent, 28);
        this.positionClicked = position;
    }

    /**
     * Shows a page of orders. For the first page (startPos 0) it reveals the order section,
     * removes every old item decoration, builds a new OrderAdapter on orders and adds a divider
     * and the section-header decoration. For a later page it only tells the existing adapter about
     * the rows from startPos to the end. Example: 10 rows before and 20 after notify a range that
     * starts at 10 and holds 10 rows.
     */
    private void setUpRecyclerView(int startPos, ArrayList<CustomerOrder> list) {
        if (startPos == 0) {
            ConstraintLayout orderSection = manageOrderSection;
            if (manageOrderSection == null) {
                Intrinsics.throwUninitializedPropertyAccessException("manageOrderSection");
                orderSection = null;
            }

            orderSection.setVisibility(View.VISIBLE);
            RelativeLayout loader = layoutCircularLoader;
            Intrinsics.checkNotNull(loader);
            loader.setVisibility(View.GONE);

            // Removes decoration 0 until none are left, so a rebuilt list never stacks a second
            // divider or header decoration over the old ones. The break after setup is the only
            // way out.
            while(true) {
                RecyclerView recycler = recycler_orders;
                if (recycler_orders == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler_orders");
                    recycler = null;
                }

                if (recycler.getItemDecorationCount() <= 0) {
                    kpi.eventRecyclerAdapterTimeCheck(true, currentScreen);
                    final BottomNavAccountFragment fragment = this;
                    // The adapter gets the orders field, not the list parameter; every caller
                    // passes orders, so both are the same object.
                    adapterOrders = new OrderAdapter(getActivity(), orders, fragment);
                    kpi.eventRecyclerAdapterTimeCheck(false, currentScreen);
                    recycler = recycler_orders;
                    if (recycler_orders == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler_orders");
                        recycler = null;
                    }

                    recycler.setAdapter(adapterOrders);
                    // 1 is the VERTICAL orientation, so dividers are drawn between rows.
                    final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), 1);
                    dividerItemDecoration.setDrawable(requireContext().getResources().getDrawable(R.drawable.divider_manage_orders));
                    RecyclerView ordersRecycler = recycler_orders;
                    if (recycler_orders == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler_orders");
                        ordersRecycler = null;
                    }

                    ordersRecycler.addItemDecoration(dividerItemDecoration);
                    // Section headers are 48 dp tall, converted to pixels for this device.
                    int headerHeight = Util.dp2px(getActivity(), 48);
                    RecyclerSectionItemDecoration.SectionCallback sectionCallback = getSectionCallback(orders);
                    Intrinsics.checkNotNull(sectionCallback);
                    sectionItemDecoration = new RecyclerSectionItemDecoration(headerHeight, true, sectionCallback);
                    ordersRecycler = recycler_orders;
                    if (recycler_orders == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler_orders");
                        ordersRecycler = null;
                    }

                    RecyclerSectionItemDecoration sectionDecoration = sectionItemDecoration;
                    Intrinsics.checkNotNull(sectionDecoration);
                    ordersRecycler.addItemDecoration(sectionDecoration);
                    // The scroll is posted to the scroll view's queue, so it runs after the
                    // current pass and reads the section's Y at that moment. The flag is cleared,
                    // so only the first list built after it was set scrolls.
                    if (redirectToManageOrder) {
                        NestedScrollView scrollView = nestedScrollView;
                        if (nestedScrollView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nestedScrollView");
                            scrollView = null;
                        }

                        Runnable scrollToOrders = new Runnable() {
                            public final void run() {
                                NestedScrollView scroller = fragment.nestedScrollView;
                                if (fragment.nestedScrollView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("nestedScrollView");
                                    scroller = null;
                                }

                                View sectionView = fragment.manageOrderSection;
                                if (fragment.manageOrderSection == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("manageOrderSection");
                                    sectionView = null;
                                }

                                scroller.scrollTo(0, (int) sectionView.getY());
                            }
                        };
                        scrollView.post(scrollToOrders);
                        redirectToManageOrder = false;
                    }
                    break;
                }

                RecyclerView recyclerToClear = recycler_orders;
                if (recycler_orders == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler_orders");
                    recyclerToClear = null;
                }

                recyclerToClear.removeItemDecorationAt(0);
            }
        } else {
            RelativeLayout loader = layoutCircularLoader;
            Intrinsics.checkNotNull(loader);
            loader.setVisibility(View.GONE);
            // startPos is at most list.size(), so the inserted count is never negative; with a
            // null adapter no notification is sent.
            if (list != null) {
                if (adapterOrders != null) {
                    adapterOrders.notifyItemRangeInserted(startPos, list.size() - startPos);
                }
            }
        }
    }

    private void setCustomerData(Customer customer) {
        this.customer = customer;
    }

    /**
     * The callback ignores its list and reads activeOrderSize and pastOrderSize on each call, so
     * the headers follow newly added pages without rebuilding the decoration.
     */
    private RecyclerSectionItemDecoration.SectionCallback getSectionCallback(final ArrayList<CustomerOrder> list) {
        return (RecyclerSectionItemDecoration.SectionCallback)(new RecyclerSectionItemDecoration.SectionCallback() {

            @Override
            public CharSequence getSectionHeader(int position) {
                String header;
                // Rows below activeOrderSize are labelled Active Orders and all others Past
                // Orders. Example: with active 2, rows 0 and 1 read Active Orders and rows from 2
                // on read Past Orders.
                if (position < activeOrderSize) {
                    LogUtils.verbose(TAG, "active pos:" + position);
                    header = "Active Orders";
                } else {
                    LogUtils.verbose(TAG, "past pos:" + position);
                    header = "Past Orders";
                }
                return header;
            }

            @Override
            public boolean isSection(int position) {
                boolean isHeader;
                // With past orders present, the headers sit at row 0 and at row activeOrderSize;
                // otherwise only at row 0. Example: active 2 and past 3 give headers at rows 0 and
                // 2. Active 0 and past 5 give a single header at row 0, labelled Past Orders
                // because 0 is not below 0.
                if (pastOrderSize > 0) {
                    if (position != 0 && position != activeOrderSize) {
                        isHeader = false;
                    } else {
                        isHeader = true;
                    }
                } else if (position == 0) {
                    isHeader = true;
                } else {
                    isHeader = false;
                }
                if (isHeader) {
                    LogUtils.verbose(TAG, "is Section : " + position);
                }
                return isHeader;
            }

        });
    }

    @Override
    public void noAvailableInternetConnection(@Nullable String message, int callingApi) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Asks for the page held in page for the saved outlet, or for outlet id 1 when none is saved.
     * Page 0 is the end marker: instead of a request, it hides Load more and the loader and shows
     * "No more order to show".
     */
    private void fetchCustomerOrders() {
        if (this.page != 0) {
            if (outlet != null) {
                ApiManager.getCustomerOrders(this, this.outlet.getId(), this.page);
            } else {
                ApiManager.getCustomerOrders(this, 1, this.page);
            }
        } else {
            TextView loadMoreView = this.loadMore;
            if (this.loadMore == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loadMore");
                loadMoreView = null;
            }

            loadMoreView.setVisibility(View.GONE);
            RelativeLayout loader = this.layoutCircularLoader;
            Intrinsics.checkNotNull(loader);
            loader.setVisibility(View.GONE);
            Util.intentCreateToast(this.getActivity(), this.toast, "No more order to show", Toast.LENGTH_SHORT);
        }

    }

    /**
     * The first call creates or retrieves the model through the lazy built in the constructor;
     * later calls return the cached instance.
     */
    private PassInfoViewModel getPassInfoViewModel() {
        return (PassInfoViewModel)this.passInfoViewModelDelegate.getValue();
    }

    /**
     * Shows the pass section and picks a card from the pass stage string. The stages active,
     * near-expiry and expired use the details card. Any other stage, null included, shows the
     * no-pass card with the benefits list from the response.
     */
    private void setUpPassDetails(PassInfoResponse passInfoResponse) {

        ConstraintLayout passSection = this.passSection;
        if (this.passSection == null) {
            Intrinsics.throwUninitializedPropertyAccessException("passSection");
            passSection = null;
        }
        passSection.setVisibility(View.VISIBLE);

        CustomerPassDetails customerPassDetails = passInfoResponse.getCustomerPassDetails();
        // The stage is compared exactly, including case, so "Active" falls into the no-pass
        // branch.
        final boolean isActivePass = "active".equals(customerPassDetails.getStage());
        final boolean isNearExpiry = "near-expiry".equals(customerPassDetails.getStage());
        final boolean isExpired = "expired".equals(customerPassDetails.getStage());

        View passDetails = this.passDetails;
        if (this.passDetails == null) {
            Intrinsics.throwUninitializedPropertyAccessException("passDetails");
            passDetails = null;
        }
        // Exactly one of the two cards is visible when this method returns.
        if (isActivePass || isNearExpiry || isExpired) {
            passDetails.setVisibility(View.VISIBLE);
            passDetails = this.noPassDetails;
            if (this.noPassDetails == null) {
                Intrinsics.throwUninitializedPropertyAccessException("noPassDetails");
                passDetails = null;
            }
            passDetails.setVisibility(View.GONE);

            if(isActivePass){
                View passAction = this.passAction;
                if (this.passAction == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("passAction");
                    passAction = null;
                }
                passAction.setVisibility(View.GONE);

                TextView savingAmount = this.savingAmount;
                if (this.savingAmount == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("savingAmount");
                    savingAmount = null;
                }
                savingAmount.setText(" ₹ "+customerPassDetails.getMoneySaved());
                TextView daysValid = this.daysValid;
                if (this.daysValid == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("daysValid");
                    daysValid = null;
                }
                daysValid.setText(" "+customerPassDetails.getDaysLeft() + " days");
            }else if(isNearExpiry){
                View passAction = this.passAction;
                if (this.passAction == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("passAction");
                    passAction = null;
                }
                passAction.setVisibility(View.GONE);

                TextView savingAmount = this.savingAmount;
                if (this.savingAmount == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("savingAmount");
                    savingAmount = null;
                }
                savingAmount.setText(" ₹ "+customerPassDetails.getMoneySaved());
                TextView daysValid = this.daysValid;
                if (this.daysValid == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("daysValid");
                    daysValid = null;
                }
                daysValid.setText(" "+customerPassDetails.getDaysLeft() + " days");
                // Renew appears only with 7 or fewer days left. Example: 5 days shows " 5 days"
                // and Renew, while 10 days keeps the action hidden.
                if(customerPassDetails.getDaysLeft()<=7) {
                    View passActionLocal = this.passAction;
                    if (this.passAction == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("passAction");
                        passActionLocal = null;
                    }
                    passActionLocal.setVisibility(View.VISIBLE);
                    TextView passActionRef = (TextView)passActionLocal;
                    passActionRef.setText(R.string.renew);

                }
            }else if(isExpired){
                // An expired pass hides the day count, shows Renew and replaces the validity text
                // with the expired message, but still shows the amount saved.
                View passAction = this.passAction;
                if (this.passAction == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("passAction");
                    passAction = null;
                }
                passAction.setVisibility(View.VISIBLE);
                TextView daysValid = this.daysValid;
                if (this.daysValid == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("daysValid");
                    daysValid = null;
                }
                daysValid.setVisibility(View.GONE);

                View passActionLocal = this.passAction;
                if (this.passAction == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("passAction");
                    passActionLocal = null;
                }
                passActionLocal.setVisibility(View.VISIBLE);

                TextView savingAmount = this.savingAmount;
                if (this.savingAmount == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("savingAmount");
                    savingAmount = null;
                }
                savingAmount.setText(" ₹ "+customerPassDetails.getMoneySaved());

                TextView textValidMsg = this.textValidMsg;
                if (this.textValidMsg == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textValidMsg");
                    textValidMsg = null;
                }
                textValidMsg.setText("Your Membership has expired.");

                ((TextView) passActionLocal).setText(R.string.renew);
            }
        } else {
            // The benefits list gets a new vertical layout manager and a new adapter each time
            // this branch runs. The adapter receives the string EatclubBottomSheetFragmentWhite
            // and the response's branding list.
            passDetails.setVisibility(View.GONE);
            View noPassDetailsView = this.noPassDetails;
            if (this.noPassDetails == null) {
                Intrinsics.throwUninitializedPropertyAccessException(
                        "noPassDetails"

                );
                noPassDetailsView = null;
            }
            noPassDetailsView.setVisibility(View.VISIBLE);
            RecyclerView benefitsList = this.passBenefitsList;
            if (this.passBenefitsList == null) {
                Intrinsics.throwUninitializedPropertyAccessException(
                        "passBenefitsList"

                );
                benefitsList = null;
            }

            Context context = getContext();
            LinearLayoutManager benefitsLayoutManager = new LinearLayoutManager(
                    context,
                    RecyclerView.VERTICAL,
                    false
            );
            benefitsList.setLayoutManager(benefitsLayoutManager);
            RecyclerView benefitsRecycler = this.passBenefitsList;
            if (this.passBenefitsList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("passBenefitsList");
                benefitsRecycler = null;
            }
            // The branding list is checked right here and throws if the response has none.
            List<BrandingInfo> brandingInfoList = passInfoResponse.getBrandingInfoList();
            Intrinsics.checkNotNullExpressionValue(brandingInfoList, "passInfoResponse.brandingInfoList");
            EatClubBenefitsAdapter benefitsAdapter = new EatClubBenefitsAdapter(
                    "EatclubBottomSheetFragmentWhite", brandingInfoList
            );
            benefitsRecycler.setAdapter(benefitsAdapter);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable leaves unchanged. Java
        // infers T as RuntimeException at each call, so callers need no throws clause. They write
        // throw sneakyThrow(t) only so the compiler sees that the path ends.
        throw (T) thrown;
    }

    /**
     * Builds the PassInfoViewModel lazy with the fragment itself as owner. That owner is wrapped
     * in a non-synchronized lazy shared by the store, extras and factory producers, so it is
     * resolved once. No extras producer is given, so the owner's default creation extras are used,
     * and the model is not created until getPassInfoViewModel first runs.
     */
    public BottomNavAccountFragment() {
        super();
        FragmentOwnerProducer ownerProducer = new FragmentOwnerProducer(this);
        // LazyThreadSafetyMode.NONE means the lazy takes no lock while resolving the owner.
        Lazy ownerDelegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new StoreOwnerProducer(ownerProducer));
        passInfoViewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(PassInfoViewModel.class),
                new ViewModelStoreProducer(ownerDelegate),
                new CreationExtrasProducer(null, ownerDelegate),
                new ViewModelFactoryProducer(this, ownerDelegate)
        );
    }

    /**
     * Static accessors for fetch and redirectToManageOrder. Setting fetch to true makes the next
     * onResume reload orders; setting redirectToManageOrder to true makes the next first page
     * scroll to the order section.
     */
    public static final class Companion {
        public boolean getFetch() {
            return BottomNavAccountFragment.fetch;
        }

        public boolean getRedirectToManageOrder() {
            return BottomNavAccountFragment.redirectToManageOrder;
        }

        public void setFetch(boolean value) {
            BottomNavAccountFragment.fetch = value;
        }

        public void setRedirectToManageOrder(boolean value) {
            BottomNavAccountFragment.redirectToManageOrder = value;
        }

        private Companion() {

        }

        /**
         * Public constructor that takes the Kotlin marker; the static Companion field calls it
         * with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
