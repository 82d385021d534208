/*
 * Runs the home screen: once its view exists it either obtains a location (permission prompt,
 * location client, reverse geocoding) or asks the server for the nearby outlet, and the response
 * handled under request code 1010 is parsed into sOutlet, saved to settings and drawn as banners,
 * membership tiles, category tiles, announcements and status strips. State is shared through
 * fields rather than parameters: sOutlet, NOF_state, cartItemCount and the feedback fields are
 * written by the response handler and by observers on activity-scoped ViewModels, and read by the
 * strip, curtain and click handlers. Calls depend on order: onCreate creates the ViewModels,
 * onCreateView inflates and reads arguments, and onViewCreated binds the views before configuring,
 * loading and observing. Category and link clicks converge on one pattern: when no outlet is saved
 * yet, it is written to settings on a worker thread, and navigation then continues on the UI
 * thread.
 */
package com.galtatia.fragments;

import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.backends.pipeline.Fresco;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fr.settings.AppSettings;
import com.fr.settings.SharedPrefs;
import com.galtatia.activities.BrandAdvertiseImage;
import com.google.android.gms.common.ConnectionResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtatia.ProjectApplication;
import com.galtatia.LocationClient;
import com.galtatia.LocationClientV2;
import com.galtatia.ProjectFragment;
import com.galtatia.R;
import com.galtatia.ViewModelFactory;
import com.galtatia.activities.MainActivity;
import com.galtatia.activities.RedirectionToEatclub;
import com.galtatia.adapters.NavigationStripAdapter;
import com.galtatia.adapters.ScrollingAnnouncementsAdapter;
import com.galtatia.analytics.CleverTapAnalyticsEvents;
import com.galtatia.analytics.Events;
import com.galtatia.analytics.FabricAnalytics;
import com.galtatia.analytics.FirebaseAnalyticsEvents;
import com.galtatia.analytics.FunnelAnalytics;
import com.galtatia.analytics.GoogleAnalytics;
import com.galtatia.carouselrecyclerview.Adapters.CarouselRecyclerViewAdapter;
import com.galtatia.carouselrecyclerview.CarouselRecyclerView;
import com.galtatia.carouselrecyclerview.Listeners.CarouselScrollListener;
import com.galtatia.cart.CartViewModel;
import com.galtatia.data.LocalDataSource;
import com.galtatia.data.OutletData;
import com.galtatia.dialogbox.AlertDialogBox;
import com.galtatia.dineIn.OutletSelection;
import com.galtatia.location.AddressActivity;
import com.galtatia.models.CctBanner;
import com.galtatia.models.NavigationStripsData;
import com.galtatia.models.NearbyOutlet;
import com.galtatia.models.NearbyOutletRequest;
import com.galtatia.models.OutletStatusData;
import com.galtatia.models.box8Notification.Box8Notification;
import com.galtatia.models.customer.Address;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.meta.Meta;
import com.galtatia.models.order.CustomerOrder;
import com.galtatia.models.outlet.Membership;
import com.galtatia.models.outlet.Outlet;
import com.galtatia.models.outlet.SuperSaverAction;
import com.galtatia.models.outletStructured.OutletServiceTypeDetail;
import com.galtatia.models.outletStructured.SBanner;
import com.galtatia.models.outletStructured.SCategory;
import com.galtatia.models.outletStructured.SOutlet;
import com.galtatia.models.outletStructured.SProduct;
import com.galtatia.models.outletStructured.SProductSize;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.ordertracking.ActivityOrderDetails;
import com.galtatia.ordertracking.ActivityOrderFeedback;
import com.galtatia.parser.ParseOutletData;
import com.galtatia.supersaver.BannerConverter;
import com.galtatia.supersaver.LinksConstants;
import com.galtatia.supersaver.LinksHandler;
import com.galtatia.util.AddressUtil;
import com.galtatia.util.AnimationUtils;
import com.galtatia.util.ApiManager;
import com.galtatia.util.CollapseAnimation;
import com.galtatia.util.Constants;
import com.galtatia.util.CustomTextView;
import com.galtatia.util.CustomerBirthdayHandler;
import com.galtatia.util.FontUtils;
import com.galtatia.util.LandingPageUtil;
import com.galtatia.util.LogUtils;
import com.galtatia.util.NavigationStripHandler;
import com.galtatia.util.Navigator;
import com.galtatia.util.OutletStatusHandler;
import com.galtatia.util.OutletUtils;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.StringUtil;
import com.galtatia.util.Util;
import com.galtatia.viewmodels.CategoryDataViewModel;
import com.galtatia.viewmodels.MainActivityViewModel;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the callbacks of the network task, carousel, announcement strip, navigation strip,
 * membership tiles and outlet status strip, so each of those components reports back to this one
 * fragment. The location-client callbacks near the end are empty; location reaches this class
 * through the LiveData observed in attachLocationObserver.
 */
public class HomeFragment extends ProjectFragment implements View.OnClickListener,
        LocationClient.LocationClientListener,
        OkHttpTaskListener, CarouselRecyclerViewAdapter.CarouselRecyclerViewClickHandler, ScrollingAnnouncementsAdapter.AnnouncementClickListener,
        CarouselScrollListener.BannerScrollListener, NavigationStripAdapter.NavigationStripListener, LandingPageUtil.OnSuperSaverClick,
        OutletStatusHandler.OutletStatusStripClickListener {

    /**
     * Request code passed to startUpdateFlow in softUpdateApp.
     */
    private static final int APP_UPDATE_REQUEST_CODE = 1000;
    /**
     * Matched in onRequestPermissionsResult; a result under any other code is ignored there.
     */
    private static final int PERMISSION_LOCATION_REQUEST_CODE = 2001;
    /**
     * The notification prompt is raised through the activity with this code, so its result is
     * delivered to the activity rather than to onRequestPermissionsResult in this fragment.
     */
    private static final int REQUEST_POST_NOTIFICATION = 2002;
    private static final String TAG = HomeFragment.class.getSimpleName();

    private Toolbar toolbar;
    private LinearLayout layout_title_header;
    private ConstraintLayout layout_nolocation;
    private CardView layoutNumberOfCredits;
    private CustomTextView textNumberOfCredits;
    private TextView text_title, text_title_header, text_title_single_header, text_food_pref_msg;
    private TextView text_enter_manually;
    private TextView txtretrynetwork;
    private TextView txttypeloc;
    private LinearLayout layout_retryloc;
    private LinearLayout layout_fetchingloc;
    private LinearLayout layout_typeloc;
    private LinearLayout layout_nonetwork;
    private LinearLayout linear_location;
    private ViewGroup memberships;
    private CarouselRecyclerView carouselRecyclerView;
    private RelativeLayout relative_tutorial;
    private RelativeLayout navigationStripRecyclerView;
    private RelativeLayout relative_progress, relative_progress_inner, relative_bottom_banner_container, outletStatusView;
    private SwipeRefreshLayout swipe_refresh;
    private Group group_location_not_found;
    private View mView, bottomWhiteView;
    private LocationClientV2 locationClient;
    private Toast toast;
    private ImageView imageView;
    private NestedScrollView scrollView;
    private LinearLayout linear_veg, linear_non_veg, relative_food_buttons;
    private ConstraintLayout layout_outlet_status;
    private Button button_checkbox_non_veg, button_checkbox_veg;
    private RelativeLayout relative_food_pref, relative_active_order, relative_rating_bottom, birthdayBalloonsView;
    private List<View> membershipViewsList, categoryViewsList;
    private MainActivity mainActivity;
    private LinearLayout carouselIndicator;
    private ConstraintLayout lastSelectedIndicator, navLastSelectedIndicator;
    private NearbyOutletRequest nearbyOutletRequest, tempNearByOutletRequest;
    private RecyclerView scrollingAnnouncementView;
    private SOutlet sOutlet;
    private Tooltip.TooltipView tooltip_address;
    private NavigationStripHandler navigationStripHandler;
    private OutletStatusHandler outletStatusHandler;
    private CustomerBirthdayHandler customerBirthdayHandler;
    private Context mContext;
    /**
     * Latitude and longitude of the saved address joined by a comma, rebuilt in onStart. Empty
     * means no address, and the value "0.0,0.0" is treated like a missing location by initServices
     * and checkAddressTextTitle.
     */
    private String latLng = "";
    // Used to redirect user from external url to deep link
    private String facebookDeepLink = "";
    /**
     * Banners last given to displayBannerImage; the click and analytics handlers index into this
     * list by the carousel position they receive.
     */
    private List<SBanner> sBanners;
    private MainActivityViewModel viewModel;
    private CategoryDataViewModel catalogViewModel;
    /**
     * Three separate main-thread handlers: handler for the location timeout, mHandler for the
     * tutorial bounce loop and imageBannerHandler for the delayed advertisement. Each can be
     * cleared with removeCallbacksAndMessages without cancelling the others' work.
     */
    private Handler handler;
    private Handler mHandler;
    private Handler imageBannerHandler;
    private CartViewModel cartViewModel;
    private Customer customer;
    private LayoutInflater layoutInflater;
    /**
     * Last action tapped on a banner or membership tile; getBrandSpecificOutletData replays it
     * against another outlet when its data arrives.
     */
    private SuperSaverAction superSaverAction;
    private String previousScreen = Constants.PREVIOUS_SCREEN;
    /**
     * Notification passed in through the fragment arguments; setCategoryData acts on it once and
     * then sets it back to null.
     */
    private Box8Notification box8Notification = null;
    /**
     * Feedback state mirrored from the feedback LiveData and packed into the navigation strip
     * data; the defaults here are the same values the observer sets when the feedback is null.
     */
    private String feedbackTrackingId = null;
    private boolean tutorialVisible = false;
    /**
     * Gate for loadOutletData: only the first call after this is true writes the outlet to
     * settings, and every navigation path sets it true again after it runs.
     */
    private boolean isOutletLoaded = true;
    private boolean rerunInactiveOutlet = false;
    /**
     * Set by handleCustomerBirthday; populateUI skips the delayed advertisement while it is true
     * and then clears it.
     */
    private boolean isBirthdayToday = false;
    private boolean isLocationDialogActive = false;
    private boolean isActiveOrderAnimating = false;
    /**
     * Step counter of the tutorial overlay: 1 while the tooltip shows, 2 once the tooltip is gone,
     * 3 once the overlay is hidden. Taps in onClick and the timers in showTutorial both advance
     * it.
     */
    private int tutorialClicked = 0;
    /**
     * Limits ecLandingPageEvent to one logged event per fragment instance.
     */
    private int logECLandingPageOpenCount = 0;
    /**
     * Cart count minus free items, kept current by the cart count observer and read by the strip,
     * the curtain and the scroll listener.
     */
    private int cartItemCount = 0;
    private boolean isFeedbackGiven = true;
    private CustomerOrder lastOrder = null;
    /**
     * NOF_state drives the outlet-choice flow: 1 (initial value, also restored by resetNOF) lets
     * showOutletSelection run; 2 means a choice is settled, so showOfferDetails fetches agent
     * offers once and drops it to 0; 0 makes getNearByOutlet send the saved outlet's id.
     */
    private int NOF_state = 1;
    /**
     * Cleared on the first onCreate so the soft update check runs once per fragment instance.
     */
    private boolean showInAppUpdate = true;

    /**
     * Forms a loop with animate: animate slides the tutorial image 150 px down over 2000 ms and
     * posts this runnable at 2100 ms, which jumps the image 150 px back up and calls animate
     * again. The loop lasts until a tap on the overlay removes this runnable from mHandler.
     */
    private Runnable pullToRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            imageView.setY(imageView.getY() - 150);

            animate();
        }
    };

    /**
     * Shows the outlet's announcement image in a dialog at most once per image name: the name is
     * stored in settings and compared on each call, so a new image shows and a repeat does not. It
     * reads tempNearByOutletRequest, which onTaskComplete fills, and clears it at the end whether
     * or not anything was shown.
     */
    private void showAdvertisement(){
        // Nothing is shown while the activity's showFeedback flag is set.
        if (mainActivity != null && !mainActivity.showFeedback) {
            if (tempNearByOutletRequest != null && tempNearByOutletRequest.getOutlet() != null && tempNearByOutletRequest.getOutlet().getAnnouncements() != null && tempNearByOutletRequest.getOutlet().getAnnouncements().getImage_url() != null && tempNearByOutletRequest.getOutlet().getAnnouncements().getWill_appear()) {
                // The stored key is the last path segment with any query removed, e.g. a URL
                // ending in "/banners/sale.png?w=400" yields "sale.png", so changing only the
                // query parameters does not make the same image count as new.
                String image_url = tempNearByOutletRequest.getOutlet().getAnnouncements().getImage_url().split("/")[tempNearByOutletRequest.getOutlet().getAnnouncements().getImage_url().split("/").length - 1].split("\\?")[0];
                // The default "0" stands for no image having been stored yet.
                if (getActivity() != null && !AppSettings.getValue(getActivity(), "PREF_ADVERTISEMENT_IMAGE_URL", "0").equalsIgnoreCase(image_url)) {
                    new BrandAdvertiseImage(getActivity(), tempNearByOutletRequest.getOutlet().getAnnouncements().getImage_url(), () -> {}).show();
                    AppSettings.setValue(getActivity(), "PREF_ADVERTISEMENT_IMAGE_URL", image_url);
                }
            }
        }
        tempNearByOutletRequest = null;
    }

    /**
     * Takes the application-wide location client and starts observing it, but only while no client
     * is held and no address is saved. attachLocationObserver sets locationClient back to null
     * after a fix, so a later call can subscribe again.
     */
    private void getLocationClientV2Instance(){
        if(locationClient==null && AddressUtil.getAddress()==null) {
            // Needs mainActivity, which is only set between onAttach and onDetach.
            locationClient = ((ProjectApplication) mainActivity.getApplication()).getLocationClient();
            attachLocationObserver();
        }
    }

    /**
     * The 100 ms gap between the 2000 ms slide and the 2100 ms post lets the slide finish before
     * the runnable reads getY and moves the image back.
     */
    public void animate() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView, "y", imageView.getY(), imageView.getY() + 150);

        objectAnimator.setDuration(2000);

        objectAnimator.start();
        mHandler.postDelayed(pullToRefreshRunnable, 2100);
    }

    /**
     * Opens the category whose id matches the code stored on the activity within the given brand
     * outlet. It then clears the activity's brand-link flag and category code so the same link is
     * not followed again, and hides the progress overlay.
     */
    private void moveToBrandSpecificMenu(SOutlet objSOutlet, String brandId) {
        int catIndex = LinksHandler.Companion.getCategoryIndexById(objSOutlet.getCategories(), mainActivity.firebaseCategoryCode);
        // brandId must be a decimal integer string; Integer.parseInt throws on anything else.
        Navigator.openCategoryNavigatorForPrimary(requireActivity(), catIndex, true, Integer.parseInt(brandId));
        mainActivity.isForBrandSpecificUrls = false;
        mainActivity.firebaseCategoryCode = "";
        relative_progress.setVisibility(View.GONE);
    }

    /**
     * Measures the natural height at the screen's width, which the curtain spans, with no height
     * limit, so the expand animation has a target even while the view is collapsed to 0.
     */
    private int calculateMessageBannerHeight(){
        int widthSpec = View.MeasureSpec.makeMeasureSpec(outletStatusView.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        outletStatusView.measure(widthSpec, heightSpec);
        return outletStatusView.getMeasuredHeight();
    }

    // Posts an empty timeout runnable and hides the location-not-found group.
    private void InitHandlerForLocTimeout(){
        Runnable r = () -> {

        };
        // Removing every earlier callback and message first means repeated calls leave a single
        // pending timeout on this handler.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(r, 10000);
        group_location_not_found.setVisibility(View.GONE);
    }

    /**
     * Logs the landing-page funnel event for the loaded outlet. Because of the counter only the
     * first outlet response of this fragment instance is logged; refreshes and re-fetches are not.
     */
    private void ecLandingPageEvent(int outletId, String status, boolean isPrimary) {
        if (getActivity() != null) {
            if (logECLandingPageOpenCount == 0) {
                logECLandingPageOpenCount++;
                new FunnelAnalytics().eventOpenBrandCategoryPage(new WeakReference<>(getContext()), ((MainActivity)getActivity()).firebaseAnalytics, isPrimary, "acmefoods", outletId, status, "landing_page");
            }
        }
    }

    /**
     * AddIndicatorView is responsible for creating banners indicator in the home page
     */
    private void addIndicatorViews(int count) {
        // Old dots are removed first, so a new banner set never adds to the previous count; e.g. 3
        // images always give exactly 3 dots.
        carouselIndicator.removeAllViews();
        View view;
        for (int i = 0; i < count; i++) {
            view = layoutInflater.inflate(R.layout.carousel_indicator_item, null);
            carouselIndicator.addView(view);
        }
        // The first dot starts selected, matching the carousel's first page; with a count of 0 no
        // dot is selected.
        if (carouselIndicator.getChildCount() > 0)
            updateIndicators(((ConstraintLayout) carouselIndicator.getChildAt(0)));
    }

    /**
     * Keeps exactly one dot lit: it hides the mark on the previously selected dot and shows it on
     * the new one, remembering the new dot in lastSelectedIndicator. A null selection only clears
     * the old mark.
     */
    private void updateIndicators(ConstraintLayout selectedIndicator) {
        if (lastSelectedIndicator != null) {
            lastSelectedIndicator.findViewById(R.id.selected_indicator).setVisibility(View.INVISIBLE);
        }
        lastSelectedIndicator = selectedIndicator;
        if (selectedIndicator != null) {
            selectedIndicator.findViewById(R.id.selected_indicator).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Subscribes with the view lifecycle owner, so the observers stop when the view is destroyed
     * and are added again for a recreated view. Three of them end in
     * setNavigationStripRecyclerView, which rebuilds the strip from cartItemCount, the running
     * orders and the feedback fields.
     */
    private void attachObservers() {
        viewModel.getLandingFeatureBanners().observe(getViewLifecycleOwner(), cctBanners -> {
            // A null banner list is replaced by an empty one, so displayCCT hides the strip
            // instead of failing.
            if (cctBanners == null) {
                cctBanners = new ArrayList<>();
            }
            displayCCT(cctBanners);
        });
        cartViewModel.getCartItemsLiveData().observe(getViewLifecycleOwner(), cartItems -> {
            // Stores the id of each cart product for which isS_item is true under the pass
            // preference; with several such products the last one wins.
            for (SProduct sp : cartItems) {
                if (sp.isS_item()) {
                    if (mContext != null)
                        SharedPrefs.setPassId(mContext, "PREF_PASS_IN_CART_ID", sp.getId());
                }
            }
        });
        cartViewModel.getCartItemCount().observe(getViewLifecycleOwner(), integer -> {
            // Free items are left out of the displayed count, e.g. a count of 5 with one free
            // product gives 4.
            cartItemCount = integer - getFreeItemsCount();
            setNavigationStripRecyclerView();
        });
        viewModel.getRunningOrdersLiveData().observe(getViewLifecycleOwner(), runningOrders -> {
            // Only a running order that has an order object rebuilds the strip; the status curtain
            // is hidden at the same time because setOutletStatusView hides the strip while the
            // curtain shows.
            if(runningOrders!=null && runningOrders.getOrder()!=null) {
                setNavigationStripRecyclerView();
                outletStatusView.setVisibility(View.GONE);
            }
        });
        viewModel.getFeedbackLiveData().observe(getViewLifecycleOwner(), feedback -> {
            // A null feedback resets all three fields to the same values as their declarations
            // before the strip is rebuilt.
            if (feedback != null){
                isFeedbackGiven = feedback.isFeedback_given();
                feedbackTrackingId = feedback.getTracking_id();
                lastOrder = feedback.getOrder_details();
            }else{
                isFeedbackGiven = true;
                feedbackTrackingId = null;
                lastOrder = null;
            }
            setNavigationStripRecyclerView();
        });
    }

    /**
     * Method to check whether an address/ location is available with app
     */
    private boolean checkAddressTextTitle(){
        boolean addressNotAvailable = false;
        // Spaces are stripped from both the title and the brand literal before comparing, so
        // spacing differences do not matter. The address counts as missing only while the title
        // still shows the brand name and there is no address or only the "0.0,0.0" location.
        String title = text_title.getText().toString().replaceAll(" ", "");
        String brandName = "acmefoods";
        if(title.equalsIgnoreCase(brandName.replaceAll(" ", ""))
                && (AddressUtil.getAddress()==null || latLng.equalsIgnoreCase("0.0,0.0")))
            addressNotAvailable = true;
        return addressNotAvailable;
    }

    /**
     * Shrinks the food preference panel from its current height to 0 over 300 ms at a constant
     * rate.
     */
    private void collapseRecommend() {
        Animation a = new CollapseAnimation(relative_food_pref, relative_food_pref.getHeight(), 0);
        a.setDuration(300);
        a.setInterpolator(new LinearInterpolator());
        relative_food_pref.startAnimation(a);
    }

    /**
     * Called when the feedback strip is dismissed. With at most one item left in the strip every
     * item decoration is removed, and the dismissal is saved so setNavigationStripRecyclerView
     * passes it into the strip data from then on.
     */
    @Override
    public void onCancelClick() {
        if(navigationStripHandler.recyclerView.getAdapter().getItemCount()<=1) {
            // Removing index 0 until the count reaches 0 clears every decoration without tracking
            // shifting indexes.
            while (navigationStripHandler.recyclerView.getItemDecorationCount() > 0) {
                navigationStripHandler.recyclerView.removeItemDecorationAt(0);
            }
        }
        AppSettings.setValue(requireActivity(), "PREF_FEEDBACK_STRIP_DISMISS", "true");
    }

    /**
     * This is the default configuration for app.
     */
    private void defaultConfiguration() {
        // Fresh lists on each call, so views from an earlier view instance are not kept.
        membershipViewsList  = new ArrayList<>();
        categoryViewsList  = new ArrayList<>();
        customer = Util.getCustomer(getActivity());
        Address address = AddressUtil.getAddress();
        // With no saved address the location client is set up to produce one. Otherwise the header
        // shows the address type, falling back to "Other", but only for a logged-in user with a
        // full address and a connection.
        if (address == null) {
            getLocationClientV2Instance();
        } else {
            if (SessionUtil.isUserLoggedIn(getActivity()) && !address.isOnlyLocality()) {
                if (Util.checkConnection(getActivity())) {
                    layout_title_header.setVisibility(View.VISIBLE);
                    if(address.getAddress_type()!=null)
                        text_title_header.setText(address.getAddress_type());
                    else
                        text_title_header.setText("Other");
                } else {
                    layout_title_header.setVisibility(View.GONE);
                }

            } else {
                layout_title_header.setVisibility(View.GONE);
            }
        }

        // sOutlet is a field and survives destruction of the view, so an outlet loaded earlier is
        // redrawn at once; without one, the home refresh flag is cleared and loading starts from
        // initServices.
        if (sOutlet == null) {
            OutletUtils.setShouldRefreshHome(false);
            initServices();
        }else{
            populateUI();
        }
        // The balance request is answered in onTaskComplete under request code 1051, which may
        // hide the chip again.
        if(customer!=null && SessionUtil.isUserLoggedIn(getActivity())) {
            ApiManager.getCreditBalance(this);
            layoutNumberOfCredits.setVisibility(View.VISIBLE);
        } else {
            layoutNumberOfCredits.setVisibility(View.GONE);
        }

        carouselRecyclerView.getLayoutParams().height = Util.getImageLayoutHeight(2.089f, 200);
    }

    /**
     * Method initialize all services required for the pipeline.
     */
    private void initServices() {
        // Content and the food preference panel are hidden first; populateUI makes the scroll view
        // visible again once the outlet has been drawn.
        scrollView.setVisibility(View.INVISIBLE);
        relative_food_pref.setVisibility(View.GONE);

        // Without a context the literal brand name is used, since a string resource cannot be
        // resolved.
        if (mContext != null)
            text_title.setText(mContext.getString(R.string.app_name));
        else
            text_title.setText("acmefoods");

        layout_nonetwork.setVisibility(View.GONE);
        layout_nolocation.setVisibility(View.GONE);

        text_title_single_header.setVisibility(View.VISIBLE);
        text_title.setVisibility(View.GONE);
        layout_title_header.setVisibility(View.VISIBLE);

        // With no activity the connection is assumed present, so the location or outlet branch
        // still runs.
        if (getActivity() == null || Util.checkConnection(getActivity())) {
            // Three outcomes: no location (no address, or the "0.0,0.0" placeholder) shows the
            // location prompt; a known location shows a skeleton and requests the nearby outlet;
            // no connection shows the retry panel.
            if (AddressUtil.getAddress() == null || latLng.equalsIgnoreCase("0.0,0.0")) {
                layout_nolocation.setVisibility(View.VISIBLE);
                text_title.setText(getString(R.string.title_location_services).toUpperCase());
                text_title_single_header.setText(getString(R.string.title_location_services).toUpperCase());
                layout_title_header.setVisibility(View.GONE);
                group_location_not_found.setVisibility(View.VISIBLE);
                layout_title_header.setVisibility(View.GONE);
                // With location services off only the not-found group shows; with them on, the
                // fetching panel shows, permission or location updates are requested and the
                // timeout handler is set.
                if (!Util.checkLocationEnabled(getActivity())) {
                    layout_retryloc.setVisibility(View.GONE);
                } else {
                    layout_fetchingloc.setVisibility(View.VISIBLE);
                    requestLocationPermission();
                    layout_retryloc.setVisibility(View.GONE);

                    InitHandlerForLocTimeout();
                }
            } else {
                LogUtils.verbose(TAG, "calling nearby outlet");
                text_title_single_header.setVisibility(View.GONE);
                text_title.setVisibility(View.VISIBLE);
                // The skeleton placeholder stays until populateUI, a parse failure, an outlet-less
                // response or noAvailableInternetConnection hides it.
                showSkeletonScreen(R.layout.skeleton_home_fragment, relative_progress);
                setCurrentAddressAsTitle();
                getNearByOutlet();
            }
        } else {
            layout_nonetwork.setVisibility(View.VISIBLE);
            text_title.setText(getString(R.string.title_data_services).toUpperCase());
            text_title_single_header.setText(getString(R.string.title_data_services).toUpperCase());
            layout_title_header.setVisibility(View.GONE);
            layout_title_header.setVisibility(View.GONE);
        }
    }

    /**
     * Reads four remote config values. When a soft update is flagged and the config's version code
     * exceeds the literal 140 it is compared with, it asks the Play update manager for update info
     * and starts the update flow when availability equals 2, the configured update type is
     * allowed, and the staleness passes the configured day limit.
     */
    private void softUpdateApp() {
        com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        boolean SOFT_UPDATE = remoteConfig.getBoolean("is_softupdate_available");
        int VERSION_CODE = (int) remoteConfig.getLong("version_code");
        int safeStatusCheck = (int) remoteConfig.getLong("number_of_stale_days");
        int safeTypeCheck = (int) remoteConfig.getLong("type_of_update");
        if (SOFT_UPDATE) {
            if (140 < VERSION_CODE) {
                app.update.AppUpdateManager appUpdateManager = app.update.AppUpdateManagerFactory.create(getContext());
                appUpdateManager.requestUpdateInfo().addOnSuccessListener(new com.google.android.play.core.tasks.OnSuccessListener<app.update.AppUpdateInfo>() {
                    @Override
                    public void onSuccess(app.update.AppUpdateInfo appUpdateInfo) {
                        try{
                            Integer staleDays = appUpdateInfo.getClientVersionStalenessDaysValue();
                            // A null staleness passes the day limit, e.g. with a limit of 3 days,
                            // both 5 stale days and null pass while 2 stale days do not.
                            if(appUpdateInfo.getUpdateAvailability() == 2
                                    && appUpdateInfo.isUpdateTypeAllowed(safeTypeCheck)
                                    && (staleDays==null || staleDays > safeStatusCheck)){
                                FirebaseAnalyticsEvents.softUpdateSuccess(((MainActivity) getActivity()).firebaseAnalytics, staleDays, appUpdateInfo.getUpdateAvailability());
                                appUpdateManager.startUpdateFlow(appUpdateInfo, safeTypeCheck, requireActivity(), APP_UPDATE_REQUEST_CODE);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                });
            }
        }
    }

    /**
     * A missing activity or action bar only skips the action-bar setup, because the
     * NullPointerException is caught; the title views below are still looked up from toolbar,
     * which is assigned first inside the try.
     */
    private void setUpToolBar() {
        try {
            toolbar = (Toolbar) Util.genericView(mView, R.id.toolBar);
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setElevation(8.0f);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (NullPointerException ignored) {
        }
        layout_title_header = (LinearLayout) Util.genericView(toolbar, R.id.layout_title_header);
        linear_location = (LinearLayout) Util.genericView(toolbar, R.id.linear_location);
        text_title = (TextView) Util.genericView(toolbar, R.id.text_title);
        text_title_header = (TextView) Util.genericView(toolbar, R.id.text_title_header);
        text_title_single_header = (TextView) Util.genericView(toolbar, R.id.text_title_single_header);
    }

    /**
     * Method to initialize all views used in the app.
     */
    private void initializeViews() {
        // Runs first because the title views it assigns are used by the later configuration steps.
        setUpToolBar();
        carouselRecyclerView = (CarouselRecyclerView) Util.genericView(mView, R.id.carousel_recycler_view);
        carouselIndicator = (LinearLayout) Util.genericView(mView, R.id.carousel_indicator);
        scrollingAnnouncementView = Util.genericView(mView, R.id.scrolling_announcements);
        // Turns off nested scrolling on the carousel so its scrolling is not passed to the
        // enclosing scroll view.
        androidx.core.view.ViewCompat.setNestedScrollingEnabled(carouselRecyclerView, false);
        group_location_not_found = Util.genericView(mView, R.id.group_location_not_found);
        relative_progress = Util.genericView(mView, R.id.relative_progress);
        memberships = Util.genericView(mView, R.id.memberships);
        navigationStripRecyclerView = Util.genericView(mView, R.id.navigation_strip_rv);
        layoutNumberOfCredits = Util.genericView(mView, R.id.layout_number_of_credits);
        textNumberOfCredits = Util.genericView(mView, R.id.text_number_of_credits);

        relative_tutorial = Util.genericView(mView, R.id.relative_tutorial);
        relative_progress_inner = Util.genericView(mView, R.id.relative_progress_inner);
        relative_bottom_banner_container = Util.genericView(mView, R.id.relative_bottom_banner_container);
        scrollView = Util.genericView(mView, R.id.scrollview1);
        bottomWhiteView = Util.genericView(mView, R.id.bottom_white_view);
        layout_nonetwork = Util.genericView(mView, R.id.layout_nonetwork);
        layout_nolocation = Util.genericView(mView, R.id.layout_nolocation);
        layout_retryloc = Util.genericView(mView, R.id.layout_retryloc);
        layout_typeloc = Util.genericView(mView, R.id.layout_typelocation);
        layout_fetchingloc = Util.genericView(mView, R.id.fetchingloc);
        text_enter_manually = Util.genericView(mView, R.id.text_enter_manually);
        txtretrynetwork = Util.genericView(mView, R.id.taptoretryconnection);
        txttypeloc = Util.genericView(mView, R.id.typelocation);
        swipe_refresh = Util.genericView(mView, R.id.swipe_refresh);

        // Looked up inside the tutorial overlay rather than the whole layout.
        imageView = relative_tutorial.findViewById(R.id.imageView);

        linear_veg = Util.genericView(mView, R.id.linear_veg);
        linear_non_veg = Util.genericView(mView, R.id.linear_non_veg);

        relative_food_pref = Util.genericView(mView, R.id.relative_food_pref);
        relative_food_buttons = Util.genericView(mView, R.id.relative_food_buttons);
        button_checkbox_veg = Util.genericView(mView, R.id.button_checkbox_veg);
        button_checkbox_non_veg = Util.genericView(mView, R.id.button_checkbox_non_veg);
        text_food_pref_msg = Util.genericView(mView, R.id.text_food_pref_msg);
        birthdayBalloonsView = Util.genericView(mView, R.id.birthday_balloons_view);
        outletStatusView = Util.genericView(mView, R.id.layout_outlet_status_curtain);

        // Every overlay starts hidden; initServices later chooses the one to show.
        relative_progress.setVisibility(View.GONE);
        layout_nonetwork.setVisibility(View.GONE);
        layout_nolocation.setVisibility(View.GONE);
        relative_tutorial.setVisibility(View.GONE);
        layout_nonetwork.setOnClickListener(this);
        layout_retryloc.setOnClickListener(this);
        layout_typeloc.setOnClickListener(this);
        layoutNumberOfCredits.setOnClickListener(this);
        layoutNumberOfCredits.setVisibility(View.GONE);

        navigationStripRecyclerView.setVisibility(View.GONE);

        swipe_refresh.setColorSchemeResources(R.color.button_add_normal);
        if(!swipe_refresh.isRefreshing()){
            // A pull refreshes the running orders, collapses the status curtain at once, cancels a
            // pending advertisement and restarts loading through initServices. The spinner is
            // stopped by onTaskComplete or noAvailableInternetConnection.
            swipe_refresh.setOnRefreshListener(() -> {
                viewModel.refreshRunningOrders();
                AnimationUtils.collapseLayoutRibbon(outletStatusView, 0);
                relative_progress_inner.setVisibility(View.GONE);
                if (imageBannerHandler != null)
                    imageBannerHandler.removeCallbacksAndMessages(null);
                initServices();
                setCurrentAddressAsTitle();
            });
        }

        scrollingAnnouncementView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Built here because mContext is only set in onCreateView; onDestroy later removes the
        // navigation strip handler's callbacks.
        navigationStripHandler = new NavigationStripHandler(mContext, this);
        outletStatusHandler = new OutletStatusHandler(mContext);
        customerBirthdayHandler = new CustomerBirthdayHandler(mainActivity);

        // Created on the main thread, so runnables posted to them run there and may touch views.
        handler = new Handler();
        mHandler = new Handler();
        imageBannerHandler = new Handler();
        setScrollEventForList();
    }

    /**
     * Only on Android 13 and later, where posting notifications needs a runtime grant; nothing
     * happens when mainActivity is null or the permission is already held.
     */
    private void getNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (mainActivity != null && androidx.core.content.ContextCompat.checkSelfPermission(mainActivity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mainActivity,
                        new String[]{"android.permission.POST_NOTIFICATIONS"},
                        REQUEST_POST_NOTIFICATION);
            }
        }

    }


    /**
     * Method will is use to display current address of user if location services are enabled.
     */
    public void setCurrentAddressAsTitle() {
        // Chooses the header pair, a mode label and an address line, and writes the service code
        // into the saved address. A locality-only address shows its line, or the missing-address
        // text while the activity geocodes; a full address shows its tag and description. The
        // service type preference, then the outlet's service flags, can replace both with dine-in
        // or pick-up texts and the outlet's address id; otherwise the code stays delivery.
        String mode = "";
        Address address = AddressUtil.getAddress();
        // Without a saved address the title is left as it is.
        if (address == null) return;
        String SERVICE_TYPE = AppSettings.getValue(mContext, "PREF_SERVICE_TYPE", "");
        mode = address.isOnlyLocality() ? mContext.getString(R.string.deliver_at) : AddressUtil.getAddressTag(address);
        String address_title = null;

        if (address.isOnlyLocality()) {
            if (StringUtil.exists(address.getAddress_line()) && !address.getAddress_line().equals(mContext.getString(R.string.address_missing))) {
                address_title = address.getAddress_line();
                layout_title_header.setVisibility(View.VISIBLE);
            } else {
                address_title = mContext.getString(R.string.address_missing);
                if (Util.checkConnection(getActivity())) {
                    // The reverse geocode is only requested with a connection; offline the
                    // missing-address text stays.
                    mainActivity.fetchAddressFromLatlong();
                }
            }
        } else {
            layout_title_header.setVisibility(View.VISIBLE);
            address_title = AddressUtil.getAddressDescription(address);
        }
        address.setOutletServiceCode(mContext.getString(R.string.msg_delivery));
        if (StringUtil.exists(SERVICE_TYPE)) {
            if (SERVICE_TYPE.equals(mContext.getString(R.string.msg_dine_in))) {
                mode = mContext.getString(R.string.dine_in);
                address_title = OutletUtils.getAddressId();
                address.setOutletServiceCode(mContext.getString(R.string.msg_dine_in));
            } else if (SERVICE_TYPE.equals(mContext.getString(R.string.msg_take_away))) {
                mode = mContext.getString(R.string.pick_up_at);
                address_title = OutletUtils.getAddressId();
                address.setOutletServiceCode(mContext.getString(R.string.msg_take_away));
            }
        }
        // Checked after the preference, so when the outlet is not delivery its dine-in or
        // take-away flag wins over the stored service type.
        if (!OutletUtils.isIsDelivery()) {
            if (OutletUtils.isIsDineIn()) {
                mode = mContext.getString(R.string.dine_in);
                address_title = OutletUtils.getAddressId();
                address.setOutletServiceCode(mContext.getString(R.string.msg_dine_in));
            } else if (OutletUtils.isIsTakeAway()) {
                mode = mContext.getString(R.string.pick_up_at);
                address_title = OutletUtils.getAddressId();
                address.setOutletServiceCode(mContext.getString(R.string.msg_take_away));
            }
        }
        // The address is written back so the service code set above is kept with it.
        AddressUtil.setAddress(address);
        text_title.setText(address_title);
        text_title_header.setText(mode);
    }

    /**
     * Rebuilds the strip from scratch on each call: the previous child is removed, the cart count,
     * last order, running orders and feedback state are packed into one data object, and the
     * handler returns a view or null. A null view hides the container.
     */
    private void setNavigationStripRecyclerView(){
        if(navigationStripRecyclerView.getChildCount()>0) navigationStripRecyclerView.removeAllViews();
        boolean isFeedbackDismissed = Boolean.parseBoolean(AppSettings.getValue(requireActivity(), "PREF_FEEDBACK_STRIP_DISMISS", "false"));
        NavigationStripsData data = new NavigationStripsData(cartItemCount, lastOrder, viewModel.getRunningOrders(), isFeedbackGiven, feedbackTrackingId, isFeedbackDismissed);
        View v = navigationStripHandler.getRecyclerView(data);
        if(v!=null){
            navigationStripRecyclerView.addView(v);
            navigationStripRecyclerView.setVisibility(View.VISIBLE);
        }else{
            navigationStripRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the status curtain with the server message when the handler decides the data needs it,
     * replacing any earlier curtain view and hiding the navigation strip; otherwise the curtain is
     * hidden.
     */
    private void setOutletStatusView(String message) {
        OutletStatusData data;
        // Reads sOutlet's flags and timings, so this must only run after the outlet has been
        // parsed.
        data = new OutletStatusData(message, (cartItemCount>=1), (viewModel.getRunningOrders()!=null), sOutlet.isDflt(), sOutlet.isOpen(), sOutlet.isPreorder_available(), sOutlet.isActive(), sOutlet.getOutlet_timings());
        //setting this condition here to show the Outlet Status Strip
        if(outletStatusHandler.shouldShowOutletStatusCurtain(data)) {
            if (outletStatusView.getChildCount() > 0) outletStatusView.removeAllViews();
            outletStatusView.addView(outletStatusHandler.getOutletStatusView(data, this));
            navigationStripRecyclerView.setVisibility(View.GONE);
            outletStatusView.setVisibility(View.VISIBLE);
            // The empty click listener makes the curtain consume taps, so they do not reach the
            // views beneath it.
            outletStatusView.setOnClickListener(v -> {
                // do nothing
            });
            AnimationUtils.expandLayoutRibbon(outletStatusView, calculateMessageBannerHeight(), 150);
        }else{
            outletStatusView.setVisibility(View.GONE);
        }
    }


    /**
     * Method to set and store font styles for all text views in use.
     */
    private void setFontStyles() {
        FontUtils.setCustomFont(getActivity(), text_enter_manually, "Regular");
        FontUtils.setCustomFont(getActivity(), txtretrynetwork, "Regular");
        FontUtils.setCustomFont(getActivity(), txttypeloc, "Regular");
        FontUtils.setCustomFont(getActivity(), text_title_header, "Bold");
        FontUtils.setCustomFont(getActivity(), text_title, "Regular");
        FontUtils.setCustomFont(getActivity(), text_title_single_header, "Regular");
        FontUtils.setCustomFont(getActivity(), text_food_pref_msg, "Bold");
        // The font of the location panel's title goes through mainActivity inside a try, so a
        // failure there only shows a toast.
        try {
            FontUtils.setCustomFont(mainActivity, layout_nolocation.findViewById(R.id.txt1), "Bold");
        }catch (Exception e){
            Toast.makeText(getContext(), "errr", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Method to make Api call get list of outlets which returns nearest outlet from the user's latlng.
     */
    private void getNearByOutlet() {
        // The progress overlay stays until onTaskComplete handles the response.
        relative_progress.setVisibility(View.VISIBLE);
        String galtatia_referral = AppSettings.getValue(mContext, "PREF_AGENT_OFFER_ID", "");
        // Deep link value 15 makes the stored agent referral a one-shot: it was read above for
        // this request and is cleared afterwards together with the deep link value.
        if(mainActivity.firebaseDeepLink == 15){
            AppSettings.setValue(mContext, "PREF_AGENT_OFFER_ID", ""); mainActivity.firebaseDeepLink = -1;
        }
        Integer outletId = null;
        SOutlet outlet = null;
        // Only when NOF_state is 0 and an outlet is saved is its id sent; in every other case null
        // is sent as the outlet id.
        if(NOF_state == 0 && (outlet = Util.getSavedOutlet(getContext()))!=null){
            outletId = outlet.getId();
        }
        ApiManager.getNearbyOutlet(this, galtatia_referral, outletId);
    }

    /**
     * Draws the loaded outlet: membership tiles, then categories, then the advertisement 500 ms
     * later unless the tutorial or the birthday banner is showing, and finally reveals the content
     * and hides progress and skeleton. The tutorial preference is only switched to false here; the
     * tutorial itself is not started.
     */
    private void populateUI() {
        LandingPageUtil.inflateMemberships(sOutlet, this, mView, membershipViewsList, memberships, this);

        setCategoryData();

        if (AppSettings.getValue(requireActivity(), "PREF_SHOW_TUTORIAL", "true").equals("true")) {
            AppSettings.setValue(requireActivity(), "PREF_SHOW_TUTORIAL", "false");
        }

        if (!tutorialVisible && !isBirthdayToday) {
            imageBannerHandler.postDelayed(() -> showAdvertisement(), 500);
        }
        // Consumes the birthday flag, so the next draw schedules the advertisement again.
        if (isBirthdayToday) isBirthdayToday = false;

        if (scrollView.getVisibility() != View.VISIBLE) {
            scrollView.setVisibility(View.VISIBLE);
        }
        if (relative_progress.getVisibility() == View.VISIBLE) {
            relative_progress.setVisibility(View.GONE);
        }
        hideSkeletonScreen();
        mainActivity.shouldShowVideoPlating(true);
        getNotificationPermission();
    }

    /**
     * Requests banners of the single place type landing_feature for this outlet; the result
     * arrives through getLandingFeatureBanners, observed in attachObservers, which passes it to
     * displayCCT. An unset referral is sent as null here, whereas getNearByOutlet defaults it to
     * an empty string.
     */
    private void fetchLandingFeatureBanners(String outletId) {
        List<String> placeList = new ArrayList<>();
        placeList.add("landing_feature");
        String galtatia_referral = AppSettings.getValue(mContext, "PREF_AGENT_OFFER_ID", null);
        viewModel.getBannersBasedOnType("", placeList, outletId, galtatia_referral);
    }

    /**
     * Builds the carousel from the outlet's banners: a banner with no type is always kept, and a
     * typed banner only when the flag is true and its type is birthday. If any are kept, the extra
     * list is appended after them; if none are, the carousel and its dots are hidden and the extra
     * list is not shown. E.g. types [none, birthday, promo] with the flag true keep the first two.
     */
    private void removeBanner(boolean isBirthdayToday, ArrayList<SBanner> bannerList) {
        List<SBanner> banners = new ArrayList<>();
        LogUtils.verbose(TAG,"removing birthday banner");
        if (sOutlet != null && sOutlet.getBanners() != null) {
            for (SBanner banner : sOutlet.getBanners()) {
                if (banner.getType() != null && !banner.getType().isEmpty()) {
                    if (isBirthdayToday) {
                        if (banner.getType().equalsIgnoreCase("birthday"))
                            banners.add(banner);
                    }
                } else {
                    banners.add(banner);
                }
            }

            if (banners.size() > 0) {
                carouselRecyclerView.setVisibility(View.VISIBLE);
                carouselIndicator.setVisibility(View.VISIBLE);
                if (bannerList != null && bannerList.size() > 0) {
                    banners.addAll(bannerList);
                }
                displayBannerImage(banners);
            } else {
                carouselRecyclerView.setVisibility(View.GONE);
                carouselIndicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Null leaves the carousel untouched and an empty list hides it. Only banners whose image
     * matches the web URL pattern reach the carousel, with one dot per such image; the carousel
     * loops, advances every 4000 ms and reports clicks and scrolls back to this fragment.
     */
    private void displayBannerImage(List<SBanner> banners) {
        if (banners == null) return;
        if (banners.size() == 0) {
            carouselRecyclerView.setVisibility(View.GONE);
            carouselIndicator.setVisibility(View.GONE);
        } else {
            this.sBanners = banners;
            ArrayList<String> images = new ArrayList<>();
            for (SBanner banner : banners) {
                // Patterns.WEB_URL filters out blank or malformed image strings, so the image list
                // can be shorter than the banner list.
                if (Patterns.WEB_URL.matcher(banner.getImage()).matches()) images.add(banner.getImage());
            }
            if (images.size() > 0) {
                addIndicatorViews(images.size());
                carouselRecyclerView.config(new CarouselRecyclerView.Builder(images)
                        .setIsInfinite(true)
                        .setWidth(Constants.SCREEN_WIDTH_OF_WINDOW)
                        .setChangeInterval(4000)
                        .setClickListener(this)
                        .setBannerScrollListener(this)
                        .setAutoScroll(true)
                        .setViewGroup(swipe_refresh));
            }
        }
    }

    /**
     * Null or empty hides the strip. Otherwise a new adapter is built on each call, with items 80%
     * of the usable width, e.g. 1000 px gives 800 px per item, and this fragment as the click
     * listener.
     */
    private void displayCCT(List<CctBanner> banners) {
        if (banners == null || banners.isEmpty()) {
            scrollingAnnouncementView.setVisibility(View.GONE);
            return;
        }

        ScrollingAnnouncementsAdapter adapter =
                new ScrollingAnnouncementsAdapter(
                        banners,
                        Util.getDeviceDPI(requireContext()),
                        (int) (Constants.SCREEN_WIDTH_OF_WINDOW * 0.8),
                        this);
        scrollingAnnouncementView.setAdapter(adapter);
        scrollingAnnouncementView.setVisibility(View.VISIBLE);
    }

    /**
     * Method to populate category data on the home page.
     */
    private void setCategoryData() {
        // Categories are not drawn when the outlet has none or its membership layout is
        // "2-rect-tile-layout"; the category heading is hidden in that case.
        if (sOutlet == null || sOutlet.getCategories() == null || sOutlet.getCategories().size() == 0 ||
                (sOutlet.getMembership_layout() != null && sOutlet.getMembership_layout().equals("2-rect-tile-layout"))) {
            mView.findViewById(R.id.category_text).setVisibility(View.GONE);
            return;
        } else mView.findViewById(R.id.category_text).setVisibility(View.VISIBLE);

        // Defaults to the three-tile list; only a membership with id 13 can change it, and the
        // first one found wins.
        String category_layout = "3-tile-layout";
        if (sOutlet.getMemberships() != null) {
            for (Membership membership : sOutlet.getMemberships()) {
                // Find the category layout of membership id 13
                if (membership.getId() == 13) {
                    category_layout = membership.getCategory_layout();
                    break;
                }
            }
        }

        // The grid is used only with more than one membership and a category layout other than
        // "3-tile-layout"; otherwise the older row templates below are used.
        if (sOutlet.getMemberships() != null && sOutlet.getMemberships().size() > 1 && !"3-tile-layout".equalsIgnoreCase(category_layout)) {
            GridLayout grid = (GridLayout) mView.findViewById(R.id.categories);
            if (categoryViewsList.size() > 0) categoryViewsList.clear();
            // The grid is cleared and sized as 3 columns and ceil(n / 3) + 1 rows, e.g. 7
            // categories give 3 + 1 = 4 rows. A cell is the usable width, plus px2dp of 30, minus
            // dp2px of 20, divided by 3.
            grid.removeAllViews();
            // Set the number of columns.
            grid.setColumnCount(3);
            // Set the number of rows.
            grid.setRowCount((int) Math.ceil(sOutlet.getCategories().size() / 3.0f) + 1);
            // Set the size of each column width.
            int heightW = (Constants.SCREEN_WIDTH_OF_WINDOW + Util.px2dp(requireActivity(), 30) - Util.dp2px(requireActivity(), 20)) / 3;
            SCategory category_data = null;
            for (int i = 0; i < sOutlet.getCategories().size(); i++) {
                final int index = i;
                final int heightc = heightW;
                category_data = sOutlet.getCategories().get(i);
                // Each tile gets the fixed cell width and 1.3 times it as height, e.g. 300 wide
                // gives 390 tall.
                ConstraintLayout layout = (ConstraintLayout) layoutInflater.inflate(R.layout.circular_category_item, null);
                ConstraintLayout.LayoutParams clayoutParam = new ConstraintLayout.LayoutParams(heightc, (int) (heightc * 1.3));
                layout.setLayoutParams(clayoutParam);
                SimpleDraweeView imageView = layout.findViewById(R.id.image);
                String category_url = category_data.getImage();
                // A category without an image URL keeps the template's drawable; the old
                // controller is passed so Fresco can reuse it.
                if (category_url != null) {
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(category_url))
                            .setProgressiveRenderingEnabled(true)
                            .build();
                    DraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest)
                            .setOldController(imageView.getController())
                            .build();
                    imageView.setController(controller);

                }

                grid.addView(layout);
                categoryViewsList.add(layout);
                // Only saleable categories get a click handler; the others do nothing when tapped.
                if (category_data.isSaleable())
                    layout.setOnClickListener(v -> {
                        // Without a saved outlet the outlet is written on a worker thread and
                        // navigation follows on the UI thread. index is captured per tile, so each
                        // handler opens its own category.
                        if (Util.getSavedOutlet(getActivity()) == null) {
                            relative_progress.setVisibility(View.VISIBLE);
                            new Thread(() -> {
                                loadOutletData();
                                if (mainActivity != null)
                                    mainActivity.runOnUiThread(() -> {
                                        relative_progress.setVisibility(View.GONE);
                                        navigateToCategoryNavigator(index);
                                    });
                            }).start();
                        } else navigateToCategoryNavigator(index);
                    });
            }
        } else {
            // Older layout: each number in the outlet's layouts array inflates a row template (1
            // to 4 hold three tiles, 5 two, 6 one), and the tiles are collected in order into
            // membershipViewsList. Categories are then assigned to tiles by position.
            LinearLayout linearLayout = (LinearLayout) mView.findViewById(R.id.old_categories);
            linearLayout.setVisibility(View.VISIBLE);
            // Views from an earlier draw are dropped so tiles are not added twice on a redraw.
            if (membershipViewsList.size() > 0) {
                try {
                    membershipViewsList.clear();
                    linearLayout.removeAllViews();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (sOutlet == null) return;
            for (int j = 0; j < sOutlet.getLayouts().length; j++) {
                View memberShip = null;
                if (sOutlet.getLayouts()[j] == 1) {
                    memberShip = layoutInflater.inflate(R.layout.list_item_category_layout_1, null);
                    memberShip.findViewById(R.id.layout_category_1).getLayoutParams().height = Util.getImageLayoutHeight(1.0f, 300);
                } else if (sOutlet.getLayouts()[j] == 2) {
                    memberShip = layoutInflater.inflate(R.layout.list_item_category_layout_2, null);
                    memberShip.findViewById(R.id.layout_category_1).getLayoutParams().height = Util.getImageLayoutHeight(1.0f, 300);
                    memberShip.findViewById(R.id.id1).setClipToOutline(true);
                } else if (sOutlet.getLayouts()[j] == 3) {
                    memberShip = layoutInflater.inflate(R.layout.list_item_category_layout_3, null);
                    memberShip.findViewById(R.id.layout_category_1).getLayoutParams().height = Util.getImageLayoutHeight(1.0f, 300);
                    memberShip.findViewById(R.id.id3).setClipToOutline(true);
                } else if (sOutlet.getLayouts()[j] == 4) {
                    memberShip = layoutInflater.inflate(R.layout.list_item_category_layout_4, null);
                    memberShip.findViewById(R.id.layout_category_1).getLayoutParams().height = Util.getImageLayoutHeight(1.0f, 300);
                } else if (sOutlet.getLayouts()[j] == 5) {
                    memberShip = layoutInflater.inflate(R.layout.list_item_category_layout_5, null);
                    memberShip.findViewById(R.id.relative_selector_2).getLayoutParams().height = Util.getImageLayoutHeight(2.0f, 150);
                    memberShip.findViewById(R.id.relative_selector_3).getLayoutParams().height = Util.getImageLayoutHeight(2.0f, 150);
                    membershipViewsList.add(memberShip.findViewById(R.id.relative_selector_2));
                    membershipViewsList.add(memberShip.findViewById(R.id.relative_selector_3));

                    memberShip.findViewById(R.id.relative_selector_2).setClipToOutline(true);
                    memberShip.findViewById(R.id.relative_selector_3).setClipToOutline(true);
                } else if (sOutlet.getLayouts()[j] == 6) {
                    memberShip = layoutInflater.inflate(R.layout.list_item_category_layout_6, null);
                    memberShip.findViewById(R.id.relative_selector_1).getLayoutParams().height = Util.getImageLayoutHeight(2.0f, 150);
                    membershipViewsList.add(memberShip.findViewById(R.id.relative_selector_1));
                    memberShip.findViewById(R.id.relative_selector_1).setClipToOutline(true);
                }
                // Rows of types 1 to 4 share this step, adding their three tiles after the
                // type-specific sizing above.
                if (sOutlet.getLayouts()[j] <= 4) {
                    membershipViewsList.add(memberShip.findViewById(R.id.relative_selector_1));
                    membershipViewsList.add(memberShip.findViewById(R.id.relative_selector_2));
                    membershipViewsList.add(memberShip.findViewById(R.id.relative_selector_3));

                    memberShip.findViewById(R.id.relative_selector_1).setClipToOutline(true);
                    memberShip.findViewById(R.id.relative_selector_2).setClipToOutline(true);
                    memberShip.findViewById(R.id.relative_selector_3).setClipToOutline(true);
                }
                linearLayout.addView(memberShip);
            }
            // Category i goes into tile i. When the tiles run out the whole method returns, e.g. 8
            // categories with 6 tiles fill six tiles and skip the other two.
            for (int i = 0; i < sOutlet.getCategories().size(); i++) {
                SCategory category_data = sOutlet.getCategories().get(i);
                if (i >= membershipViewsList.size()) {
                    return;
                }
                membershipViewsList.get(i).setVisibility(View.VISIBLE);
                RelativeLayout relativeLayout = (RelativeLayout) membershipViewsList.get(i);
                // The tile's tag holds its category index, which the click handler below reads
                // back.
                relativeLayout.setTag(i);

                for (int j = 0; j < relativeLayout.getChildCount(); j++) {
                    if (relativeLayout.getChildAt(j) instanceof TextView) {
                        ((TextView) relativeLayout.getChildAt(j)).setText(category_data.getName());
                        FontUtils.setCustomFont(getActivity(), relativeLayout.getChildAt(j), "Bold");
                    } else if (relativeLayout.getChildAt(j) instanceof SimpleDraweeView) {
                        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources());
                        Drawable rippleDrawable = mainActivity.getDrawable(R.drawable.ripple);
                        builder.setPressedStateOverlay(rippleDrawable);
                        ((SimpleDraweeView) relativeLayout.getChildAt(j)).setHierarchy(builder.build());
                        ((SimpleDraweeView) relativeLayout.getChildAt(j)).getHierarchy().setPlaceholderImage(R.drawable.dummy_product_image);
                        // Moves the ripple hotspot to the touch point; returning false lets the
                        // touch still produce a click on the tile.
                        relativeLayout.getChildAt(j).setOnTouchListener((v, event) -> {
                            if (rippleDrawable != null)
                                rippleDrawable.setHotspot(event.getX(), event.getY());
                            return false;
                        });
                        String category_url = category_data.getImage();
                        if (category_url != null) {
                            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(category_url))
                                    .setProgressiveRenderingEnabled(true).setProgressiveRenderingEnabled(true)
                                    .build();
                            DraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setImageRequest(imageRequest).setOldController(((SimpleDraweeView) relativeLayout.getChildAt(j)).getController())
                                    .build();
                            ((SimpleDraweeView) relativeLayout.getChildAt(j)).setController(controller);
                        }
                    }
                }

                // A pending notification is acted on during the first loop pass and then cleared,
                // so it runs once: PR-001 opens its category menu, PR-003 shares the referral
                // code, and TR-005 stores its tracking id for the feedback strip.
                if (box8Notification != null) {
                    switch (box8Notification.getCode()) {
                        case "PR-001":
                            openMenuFromUrl(box8Notification.getCategory_code(), "Example Notification");
                            break;
                        case "PR-003":
                            if (getActivity() != null)
                                Navigator.shareReferralCode(getActivity());
                            break;
                        case "TR-005":
                            feedbackTrackingId = box8Notification.getTracking_id();
                            break;
                    }
                    box8Notification = null;
                }

                // Brand links and the deep link are handled here because the tiles now exist; the
                // deep link is cleared after use so later passes skip it.
                handleBrandSpecificCategoryAndMenuUrls();
                if (!facebookDeepLink.equalsIgnoreCase("")) {
                    openMenuFromUrl(facebookDeepLink, "Facebook DeepLink");
                    facebookDeepLink = "";
                }

                // The handler reads the index from the tag and ignores non-saleable categories.
                // Subscribable categories go to account deep link 12; others follow the category's
                // super saver action if it has one (product and category links via LinksHandler,
                // deep links via handleDeepLinks) or open the category menu. When no outlet is
                // saved, it is saved on a worker thread first and the path without the super saver
                // action runs.
                relativeLayout.setOnClickListener(v -> {
                    int categoryIndex = Integer.parseInt(v.getTag().toString());
                    LogUtils.debug("Saleable", sOutlet.getCategories().get(categoryIndex).isSaleable() + " -- ");
                    if (!sOutlet.getCategories().get(categoryIndex).isSaleable()) return;

                    if (Util.getSavedOutlet(getActivity()) == null) {
                        relative_progress.setVisibility(View.VISIBLE);
                        new Thread(() -> {
                            loadOutletData();
                            if (mainActivity != null)
                                mainActivity.runOnUiThread(() -> {
                                    relative_progress.setVisibility(View.GONE);
                                    isOutletLoaded = true;
                                    if (getActivity() != null) {
                                        Util.customClickEventsAnalytics(((MainActivity) getActivity()).firebaseAnalytics,
                                                Constants.CUSTOM_CLICK_EVENT,
                                                previousScreen,
                                                Constants.CURRENT_SCREEN,
                                                sOutlet.getCategories().get(categoryIndex).getName(),
                                                getString(R.string.category_image),
                                                -1,
                                                new WeakReference<Context>(getActivity())
                                        );
                                    }

                                    if (category_data.isIs_subscribable()) {
                                        mainActivity.handleAccountDeepLinks(12);
                                    } else {
                                        Navigator.openCategoryNavigatorForPrimary(requireActivity(), categoryIndex, false, 13);
                                        logCategoryToMenuAnalytics(sOutlet.getId(), OutletUtils.getOutletStatus(sOutlet), sOutlet.getCategories().get(categoryIndex).getName(), sOutlet.isDflt());
                                    }
                                });
                        }).start();
                    } else {

                        isOutletLoaded = true;
                        if (getActivity() != null) {
                            Util.customClickEventsAnalytics(((MainActivity) getActivity()).firebaseAnalytics,
                                    Constants.CUSTOM_CLICK_EVENT,
                                    previousScreen,
                                    Constants.CURRENT_SCREEN,
                                    sOutlet.getCategories().get(categoryIndex).getName(),
                                    getString(R.string.category_image),
                                    -1,
                                    new WeakReference<Context>(getActivity())
                            );
                        }
                        if (category_data.isIs_subscribable()) {
                            if (mainActivity != null) {
                                mainActivity.handleAccountDeepLinks(12);
                            }
                        } else {
                            SuperSaverAction soa = category_data.getSuperSaverAction();
                            if (soa != null) {
                                relative_progress.setVisibility(View.GONE);
                                if (soa.getAt().equalsIgnoreCase("product_link") ||
                                        soa.getAt().equalsIgnoreCase("category_link")) {
                                    LinksHandler.Companion.onSuperSaverItemClick(requireActivity(), sOutlet, soa);
                                } else if (soa.getAt().equalsIgnoreCase("deep_link")) {
                                    handleDeepLinks(soa.getAl());
                                }
                            } else {
                                Navigator.openCategoryNavigatorForPrimary(requireActivity(), categoryIndex, false, 13);
                            }
                            logCategoryToMenuAnalytics(sOutlet.getId(), OutletUtils.getOutletStatus(sOutlet), sOutlet.getCategories().get(categoryIndex).getName(), sOutlet.isDflt());
                        }
                    }
                });
            }
            hideSkeletonScreen();
        }
        // The food preference panel expands only for a logged-in customer whose veg preference is
        // an empty string; a null preference hides it like any set value.
        if (SessionUtil.isUserLoggedIn(mainActivity) && customer != null && customer.getIs_veg() != null && customer.getIs_veg().isEmpty()) {
            AnimationUtils.expandLayoutRibbon(relative_food_pref, relative_food_pref.getHeight(), 250);

        } else {
            relative_food_pref.setVisibility(View.GONE);
        }
    }

    /**
     * Writes sOutlet to settings as JSON on the calling thread, at most once until isOutletLoaded
     * is set true again. Every caller runs it on a worker thread and continues on the UI thread
     * after it returns.
     */
    private void loadOutletData() {
        if (isOutletLoaded) {
            isOutletLoaded = false;
            AppSettings.setValue(requireActivity(), "PREF_SOUTLET", new Gson().toJson(sOutlet));
        }
    }

    /**
     * Resets the save gate, logs the tile click using the category label, opens the category menu
     * and logs the funnel event with the category name.
     */
    private void navigateToCategoryNavigator(int categoryIndex) {
        isOutletLoaded = true;
        if (getActivity() != null) {
            Util.customClickEventsAnalytics(((MainActivity) getActivity()).firebaseAnalytics,
                    Constants.CUSTOM_CLICK_EVENT,
                    previousScreen,
                    Constants.CURRENT_SCREEN,
                    sOutlet.getCategories().get(categoryIndex).getLabel(),
                    getString(R.string.category_image),
                    -1,
                    new WeakReference<Context>(getActivity())
            );
        }
        Navigator.openCategoryNavigatorForPrimary(requireActivity(), categoryIndex, false, 13);
        logCategoryToMenuAnalytics(sOutlet.getId(), OutletUtils.getOutletStatus(sOutlet), sOutlet.getCategories().get(categoryIndex).getName(), sOutlet.isDflt());
    }

    /**
     * Finds the category whose code matches case-insensitively, then uses the same
     * save-then-navigate pattern as the tiles. The source string only labels the Crashlytics line
     * written when no outlet is saved.
     */
    private void openMenuFromUrl(String categoryCode, String source) {
        if (sOutlet.getCategories() == null) return;
        // With no matching code the index stays 0, so an unknown code opens the first category.
        int categoryIndex = 0;
        for (int i = 0; i < sOutlet.getCategories().size(); i++) {
            if (sOutlet.getCategories().get(i).getCode().equalsIgnoreCase(categoryCode)) {
                categoryIndex = i;
                break;
            }
        }
        final int index = categoryIndex;
        if (Util.getSavedOutlet(getActivity()) == null) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("E/TAG :: Outlet object in " + source + " || null || " + TAG);
            relative_progress.setVisibility(View.VISIBLE);
            new Thread(() -> {
                loadOutletData();
                if (mainActivity != null)
                    mainActivity.runOnUiThread(() -> {
                        relative_progress.setVisibility(View.GONE);
                        isOutletLoaded = true;
                        if (getActivity() != null) {
                            Util.customClickEventsAnalytics(((MainActivity) getActivity()).firebaseAnalytics,
                                    Constants.CUSTOM_CLICK_EVENT,
                                    previousScreen,
                                    Constants.CURRENT_SCREEN,
                                    sOutlet.getCategories().get(index).getName(),
                                    getString(R.string.category_image),
                                    -1,
                                    new WeakReference<Context>(getActivity())
                            );
                        }
                        Navigator.openCategoryNavigatorForPrimary(requireActivity(), index, false, 13);
                        logCategoryToMenuAnalytics(sOutlet.getId(), OutletUtils.getOutletStatus(sOutlet), sOutlet.getCategories().get(index).getName(), sOutlet.isDflt());
                    });
            }).start();
        } else {
            if (getActivity() != null) {
                Util.customClickEventsAnalytics(((MainActivity) getActivity()).firebaseAnalytics,
                        Constants.CUSTOM_CLICK_EVENT,
                        previousScreen,
                        Constants.CURRENT_SCREEN,
                        sOutlet.getCategories().get(index).getName(),
                        getString(R.string.category_image),
                        -1,
                        new WeakReference<Context>(getActivity())
                );
            }
            Navigator.openCategoryNavigatorForPrimary(requireActivity(), index, false, 13);
            logCategoryToMenuAnalytics(sOutlet.getId(), OutletUtils.getOutletStatus(sOutlet), sOutlet.getCategories().get(index).getName(), sOutlet.isDflt());
        }
    }

    /**
     * Dispatches by the first resource string the link contains, tested in this order, so a link
     * containing two markers follows the earlier branch. Menu links become a category code through
     * LinksHandler and open like notifications; anything unmatched reopens the main activity with
     * the back stack cleared.
     */
    private void handleDeepLinks(String link) {
        if (link.contains(getString(R.string.link_path_menu))) {
            String categoryCode = LinksHandler.Companion.getCategoryCode(sOutlet.getCategories(), link);
            openMenuFromUrl(categoryCode, "Banner click");
        } else if (link.contains(getString(R.string.link_refer))) {
            if (getActivity() != null) Navigator.shareReferralCode(getActivity());
        } else if (link.contains(getString(R.string.link_track_order))) {
            mainActivity.redirectToOrdersTab();
        } else if (link.contains(getString(R.string.link_help_support))) {
            mainActivity.handleAccountDeepLinks(4);
        } else if (link.contains(getString(R.string.link_terms_1)) ||
                link.contains(getString(R.string.link_terms_2)) ||
                link.contains(getString(R.string.link_terms_3))) {
            mainActivity.handleAccountDeepLinks(3);
        } else if (link.contains(getString(R.string.link_deeplink_login))) {
            mainActivity.handleAccountDeepLinks(9);
        } else if (link.contains(getString(R.string.link_deeplink_membership))) {
            mainActivity.handleAccountDeepLinks(12);
        } else if (link.contains(getString(R.string.link_offers_and_deal))) {
            Navigator.offerActivity(getActivity());
        } else if (link.contains(getString(R.string.link_deeplink_play_win_repeat))) {
            Navigator.playWinRepeatActivity(getActivity());
        } else if (link.contains(getString(R.string.link_deeplink_party_order))) {
            Navigator.offerActivityWithExtra(getActivity(), link);
        } else {
            Navigator.opeMainActivityAndClearAllStackedActivity(getActivity(), "homefragment");
        }
    }

    /**
     * Loads the given brand's outlet JSON through the catalog ViewModel. When it arrives, the
     * brand's menu opens if the activity's brand-link flag is set; otherwise the last stored super
     * saver action is replayed against that outlet. A detached activity or missing data does
     * nothing.
     */
    private void getBrandSpecificOutletData(String brandId) {
        catalogViewModel.getRemoteOutletData(brandId, new LocalDataSource.GetOutletDataCallback() {
            @Override
            public void onOutletDataLoaded(String outletData) {
                SOutlet objSOutlet;
                Gson gson = new Gson();
                objSOutlet = gson.fromJson(outletData, SOutlet.class);
                if(mainActivity!=null) {
                    if (mainActivity.isForBrandSpecificUrls) {
                        moveToBrandSpecificMenu(objSOutlet, brandId);
                    } else if (superSaverAction != null) {
                        LinksHandler.Companion
                                .onSuperSaverItemClick(
                                        HomeFragment.this.requireActivity(),
                                        objSOutlet,
                                        superSaverAction);
                    }
                }
            }

            @Override
            public void onDataNotAvailable() {

            }
        });
    }

    private void setEventForViews() {
        relative_tutorial.setOnClickListener(this);
        linear_location.setOnClickListener(this);
        linear_veg.setOnClickListener(this);
        linear_non_veg.setOnClickListener(this);
        birthdayBalloonsView.setOnClickListener(this);
    }

    /**
     * Shows the address selection tooltip over the tutorial overlay.
     */
    private void showTutorial() {
        // The tooltip is at most two thirds of the usable width, e.g. 900 px gives 600 px.
        int maxWidth = Constants.SCREEN_WIDTH_OF_WINDOW * 2 / 3;
        tooltip_address = Tooltip.make(getActivity(), new Tooltip.Builder()
                .withStyleId(R.style.TooltipTutorial)
                .anchor(linear_location, Tooltip.Gravity.BOTTOM)
                .closePolicy(new Tooltip.ClosePolicy().insidePolicy(true, false), 5000)
                .text(getString(R.string.tooltip_msg_select_address))
                .withArrow(true)
                .maxWidth(maxWidth)
                .build());
        // Timeline: at 1 s the tooltip and overlay show; at 6 s step 1 becomes 2 and the tooltip
        // is dropped; at 11 s step 2 becomes 3 and the overlay hides. A timer only acts when no
        // tap has advanced the step first, so taps in onClick take over the sequence.
        tutorialClicked = 1;
        relative_tutorial.setVisibility(View.VISIBLE);
        tutorialVisible = true;
        new Handler().postDelayed(() -> {
            if (mainActivity != null)
                mainActivity.runOnUiThread(() -> {
                    if (tooltip_address != null) tooltip_address.show();
                    relative_tutorial.setVisibility(View.VISIBLE);
                });
        }, 1000);
        new Handler().postDelayed(() -> {
            if (tutorialClicked == 1) {
                tutorialClicked++;
                tooltip_address = null;
            }
        }, 6000);
        new Handler().postDelayed(() -> {
            if (tutorialClicked == 2) {
                tutorialClicked++;
                if (mainActivity != null)
                    mainActivity.runOnUiThread(() -> relative_tutorial.setVisibility(View.GONE));
            }
        }, 11000);
    }

    /**
     * Logs the tile-to-menu funnel event with the literal brand name, the outlet id and status, an
     * empty string and 0 for the last two arguments; nothing is logged once detached.
     */
    private void logCategoryToMenuAnalytics(int id, String status, String cat_name, boolean isPrimary) {
        if (getActivity() != null) {
            FunnelAnalytics funnelAnalytics = new FunnelAnalytics();
            FirebaseAnalytics firebaseAnalytics = ((MainActivity) getActivity()).firebaseAnalytics;
            String brandName = "acmefoods";
            funnelAnalytics.eventCategoryTileToMenu(
                    new WeakReference<>(getActivity()),
                    firebaseAnalytics,
                    cat_name,
                    isPrimary,
                    brandName,
                    id,
                    status,
                    "",
                    0
            );
        }
    }

    /**
     * Sends three events for one carousel click: a custom click with the banner's name, a generic
     * banner/leaderboard click, and the funnel banner click with the outlet's brand. A position
     * outside sBanners, or a null list or outlet, is reported as a caught crash instead of thrown.
     */
    private void logBannerAnalytics(int position) {
        try {
            SBanner sBanner = sBanners.get(position);
            Util.customClickEventsAnalytics(((MainActivity)requireActivity()).firebaseAnalytics,
                    Constants.CUSTOM_CLICK_EVENT,
                    previousScreen,
                    Constants.CURRENT_SCREEN,
                    sBanner.getName(),
                    Constants.CUSTOM_BANNER_IMAGE,
                    position,
                    new WeakReference<Context>(getActivity())
            );

            Util.customClickEventsAnalytics(FirebaseAnalytics.getInstance(mContext),
                    Constants.CUSTOM_CLICK_EVENT, previousScreen,
                    Constants.CURRENT_SCREEN,
                    getString(R.string.banner),
                    getString(R.string.leaderboard),
                    position,
                    new WeakReference<Context>(getActivity())
            );
            FunnelAnalytics funnelAnalytics = new FunnelAnalytics();
            FirebaseAnalytics firebaseAnalytics = ((MainActivity)requireActivity()).firebaseAnalytics;
            String brandName = sOutlet.getBrand_name();
            funnelAnalytics.eventBannerClickAnalytics(new WeakReference<>(getActivity()), firebaseAnalytics, brandName, position, "leaderboard banner", "Landing page");
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            FabricAnalytics.eventCrashCatch(e.getMessage(), e.getLocalizedMessage());
        }
    }

    @Override
    public void bannerClickedPosition(int position) {
        logBannerAnalytics(position);
        handleBannerClick(position);
    }

    /**
     * A banner with its own super saver action goes through handleSuperSaverBannerClick; any other
     * banner is converted to the announcement model and handed to LinksHandler's banner handling.
     */
    private void handleBannerClick(int position) {
        SBanner sBanner = sBanners.get(position);
        if (sBanner.getSuperSaverAction() != null)
            handleSuperSaverBannerClick(sBanner.getSuperSaverAction());
        else
            LinksHandler.Companion.onBannerClick(requireActivity(), BannerConverter.INSTANCE.convertSBannerToCctBanner(sBanner));
    }

    /**
     * On the customer's birthday shows the balloon overlay, starts the confetti, whose result
     * becomes the story-view flag, and collects the birthday banners. An exception here is printed
     * and displayBanners still builds the carousel.
     */
    private void handleCustomerBirthday() {
        ArrayList<SBanner> bannerList = new ArrayList<>();
        boolean enableStoryView = false;
        try {
            if (customer != null) {
                if (customerBirthdayHandler.isTodayCustomerBirthday(customer)) {
                    birthdayBalloonsView.setVisibility(View.VISIBLE);
                    enableStoryView = customerBirthdayHandler.showBirthdayConfetti(birthdayBalloonsView);
                    bannerList.addAll(new ArrayList<>(customerBirthdayHandler.getBirthdayBanners(sOutlet.getBanners())));
                    isBirthdayToday = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        displayBanners(enableStoryView, bannerList);
    }

    /**
     * On a birthday the birthday banners are followed by the campaign banners; if the story view
     * is enabled or campaign banners exist, that combined list is shown (all outlet banners if it
     * is empty), otherwise removeBanner keeps untyped and birthday banners plus the campaign ones.
     * On other days the campaign banners alone are shown when present, else only untyped banners.
     */
    private void displayBanners(boolean enableStoryView, ArrayList<SBanner> bannerList) {
        ArrayList<SBanner> banners = customerBirthdayHandler.getUtmCampaignBanners(sOutlet.getBanners());
        if (isBirthdayToday) {
            bannerList.addAll(banners);
            if (enableStoryView || banners.size() > 0) {
                if (bannerList.size() > 0) {
                    carouselRecyclerView.setVisibility(View.VISIBLE);
                    carouselIndicator.setVisibility(View.VISIBLE);
                    displayBannerImage(bannerList);
                } else {
                    displayBannerImage(sOutlet.getBanners());
                }
            } else removeBanner(true, banners);
        } else {
            if (banners.size() > 0) displayBannerImage(banners);
            else removeBanner(false, null);
        }
    }

    /**
     * Reports checkout start through both analytics helpers from the cart's current LiveData
     * values: one bundle per product, and 0 for a null count or price. Any exception is swallowed,
     * so an analytics failure does not stop onViewCartClick from opening the cart.
     */
    private void pushAnalyticsData() {
        try {
            List<SProduct> sProductList = cartViewModel.getCartItemsLiveData().getValue();
            ArrayList<Bundle> bundleArrayList = new ArrayList<>();
            String brandName = getString(R.string.app_name);
            if (sProductList != null) {
                for (SProduct sProduct : sProductList) {
                    Bundle itemParams = new Bundle();
                    itemParams.putString("item_name", sProduct.getLabel());
                    itemParams.putString("item_category", "" + sProduct.getC_id());
                    itemParams.putString("achievement_id", sProduct.getComparableIds());
                    itemParams.putString("item_id", "" + sProduct.getId());
                    itemParams.putString("quantity", "" + sProduct.getQuantity());
                    itemParams.putString("item_brand", getString(R.string.app_name) + " | " + sProduct.getBrand_name());
                    bundleArrayList.add(itemParams);
                    // brandName ends as the last product's brand (compared ignoring case), or the
                    // app name for an empty cart, e.g. brands A, B, A give A.
                    if (!brandName.equalsIgnoreCase(sProduct.getBrand_name())) {
                        brandName = sProduct.getBrand_name();
                    }
                }
            }

            Integer quantity = cartViewModel.getCartItemCount().getValue();
            Integer cartPrice = cartViewModel.getCartPrice().getValue();
            FirebaseAnalyticsEvents.eventInitiateCartCheckout(FirebaseAnalytics.getInstance(mContext), quantity == null ? 0 : quantity, cartPrice == null ? 0 : cartPrice, bundleArrayList, getString(R.string.title_cart_screen), brandName);
            CleverTapAnalyticsEvents cleverTapAnalyticsEvents = new CleverTapAnalyticsEvents();
            cleverTapAnalyticsEvents.eventInitiateCheckout(new WeakReference<>(mContext), "landing", quantity == null ? 0 : quantity, cartPrice == null ? 0.0 : (double) cartPrice, bundleArrayList, brandName, "", 0.0, 0.0);
        } catch (Exception ignored) {
        }
    }

    /**
     * An override action takes precedence over the banner's own link; the funnel event is then
     * logged, and any failure, such as a null outlet, is ignored.
     */
    @Override
    public void onAnnouncementClicked(CctBanner banner, int position) {
        if (banner.getOverride_action() != null) {
            handleSuperSaverBannerClick(banner.getOverride_action());
        } else {
            LinksHandler.Companion.onBannerClick(requireActivity(), banner);
        }

        try {
            FunnelAnalytics funnelAnalytics = new FunnelAnalytics();
            FirebaseAnalytics firebaseAnalytics = ((MainActivity) requireActivity()).firebaseAnalytics;
            String brandName = sOutlet.getBrand_name();
            funnelAnalytics.eventBannerClickAnalytics(
                    new WeakReference<>(getActivity()),
                    firebaseAnalytics,
                    brandName,
                    position,
                    "strip banner",
                    "Landing page"
            );
        } catch (Exception ignored) {
        }

    }

    /**
     * Stores the action first so getBrandSpecificOutletData can replay it, then drops invalid
     * links before any progress shows. Deep links are dispatched here; other actions go to
     * LinksHandler with the current outlet. The progress overlay shown here is hidden at the end
     * of the next onResume.
     */
    private void handleSuperSaverBannerClick(SuperSaverAction superSaverAction) {
        this.superSaverAction = superSaverAction;
        if (!LinksHandler.Companion.isValidSuperSaverLink(this.superSaverAction)) return;
        relative_progress.setVisibility(View.VISIBLE);
        if (superSaverAction.getAt().equalsIgnoreCase(LinksConstants.DEEP_LINK)) {
            handleDeepLinks(this.superSaverAction.getAl());
        } else {
            LinksHandler.Companion.onSuperSaverItemClick(requireActivity(), sOutlet, superSaverAction);
        }
    }

    /**
     * Maps the carousel position to a dot as (position + 1) modulo the dot count, e.g. position 4
     * with 3 dots lights dot 2. With no dots the modulo divides by zero and the
     * ArithmeticException is swallowed.
     */
    @Override
    public void onBannerScrolled(int position) {
        try {
            int indicatorIndex = (position + 1) % carouselIndicator.getChildCount();
            updateIndicators(((ConstraintLayout) carouselIndicator.getChildAt(indicatorIndex)));
        } catch (ArithmeticException ignored) {
        }
    }

    /**
     * mainActivity is set here and cleared in onDetach, so code that can run after detachment,
     * such as worker threads and posted runnables, checks it for null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mainActivity = (MainActivity) context;
    }

    /**
     * Network failure callback: stops every loading indicator and hides the header. The message is
     * only logged for request code 1010, the nearby-outlet request.
     */
    @Override
    public void noAvailableInternetConnection(String msg, int requestCode) {
        if (getActivity() == null) {
            return;
        }
        hideSkeletonScreen();
        layout_title_header.setVisibility(View.GONE);
        relative_progress.setVisibility(View.GONE);
        swipe_refresh.setRefreshing(false);
        if (requestCode == 1010) {
            LogUtils.verbose(TAG, msg);
        }
    }

    /**
     * Stores the usable width in a global constant read by the carousel, tiles, strip and tooltip:
     * screen width in pixels minus the px2dp result for 30, e.g. 1080 minus a px2dp result of 10
     * gives 1070.
     */
    private void getScreenWidth() {

        if (getActivity() != null) {

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().
                    getDefaultDisplay().
                    getMetrics(displayMetrics);

            Constants.SCREEN_WIDTH_OF_WINDOW = displayMetrics.widthPixels - Util.px2dp(getActivity(), 30);

        } else {

            // Without an activity the width is 0, and every size derived from it is 0 until the
            // next call.
            Constants.SCREEN_WIDTH_OF_WINDOW = 0;
        }
    }

    /**
     * The ViewModels are scoped to the activity, so they are shared with it and its other
     * fragments; they are created here because the view setup and attachObservers read them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class);
        cartViewModel = new ViewModelProvider(requireActivity()).get(CartViewModel.class);
        catalogViewModel = obtainViewModel(requireActivity());

        if (showInAppUpdate) {
            showInAppUpdate = false;
            softUpdateApp();
        }
    }

    /**
     * Builds the catalog ViewModel through the application-wide factory, scoped to the activity
     * like the others.
     */
    private CategoryDataViewModel obtainViewModel(FragmentActivity activity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return new ViewModelProvider(activity, factory).get(CategoryDataViewModel.class);
    }

    /**
     * Method Use to get Sum of free item to display the cart notification properly.
     * @return free quantity
     */
    public int getFreeItemsCount() {

        int freeItemsCount = 0;
        List<SProduct> sProductList = cartViewModel.getCartItemsLiveData().getValue();
        if (sProductList != null) {
            // Counts products, not units: a product is counted once as soon as any of its sizes is
            // of type free_item, e.g. two products each with a free size give 2 whatever their
            // quantities.
            for (SProduct sProduct : sProductList) {
                for (SProductSize productSize : sProduct.getProductSizes()) {
                    if (productSize.getMenu_item_type() != null && productSize.getMenu_item_type().equalsIgnoreCase("free_item")) {
                        freeItemsCount++;
                        break;
                    }
                }
            }
        }
        return freeItemsCount;
    }

    /**
     * True starts location fetching and shows the fetching panel; false shows the retry panel.
     * attachLocationObserver also calls it with true 3 s after the location LiveData reports null.
     */
    public void onEnableLocationClicked(boolean _switch) {
        if (_switch) {
            isLocationDialogActive = true;
            requestLocationPermission();
            group_location_not_found.setVisibility(View.GONE);
            layout_fetchingloc.setVisibility(View.VISIBLE);
            layout_retryloc.setVisibility(View.GONE);
        } else {
            group_location_not_found.setVisibility(View.VISIBLE);
            layout_fetchingloc.setVisibility(View.GONE);
            layout_retryloc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Below Android 6 nothing is done, as permissions are then granted at install. Only coarse
     * location is checked; when it is missing, coarse and fine are requested through the fragment
     * so the result reaches onRequestPermissionsResult here. When it is granted, the client is
     * attached and updates and the settings check start; any exception is printed and ignored.
     */
    private void requestLocationPermission() {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion < Build.VERSION_CODES.M) {
            return;
        }
        if (mainActivity != null && androidx.core.content.ContextCompat.checkSelfPermission(mainActivity,
                "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, PERMISSION_LOCATION_REQUEST_CODE);
        } else {
            try {
                if (locationClient == null && AddressUtil.getAddress() == null) {
                    getLocationClientV2Instance();
                }
                locationClient.attachToLocationClient(mContext);
                locationClient.startLocationUpdates();
                locationClient.startSettingUpdates(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shown after a denial the system will not prompt for again; the positive action opens this
     * app's details page in system settings using a fixed package name, and a failure there shows
     * a toast.
     */
    private void noPermissionDialogShow() {
        String title = getString(R.string.msg_permission_location);
        String negativeButtonText = getString(R.string.button_text_cancel);
        String positiveButtonText = getString(R.string.msg_app_info);
        new AlertDialogBox.Builder().setTitle(title)
                .setTextNegativeAction(negativeButtonText)
                .setTextPositiveAction(positiveButtonText)
                .setAlertDialogSingleActionListener(() -> {
                    try {
                        Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        i.setData(Uri.parse("package:" + "com.acmefoods"));
                        startActivity(i);
                    } catch (Exception e) {
                        Util.intentCreateToast(mainActivity, toast, "Oops. Something went wrong!", Toast.LENGTH_SHORT);
                    }
                })
                .setTitleTextFont("Regular")
                .setNegativeActionButtonFont("Bold")
                .setPositiveActionButtonFont("Bold")
                .buildDialog(mainActivity);
    }


    /**
     * Only inflates the layout and reads the arguments; views are bound later in onViewCreated. A
     * notification argument takes precedence over a deep-link argument, and both are acted on in
     * setCategoryData once categories exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        mContext = getActivity();

        if(locationClient==null){
            getLocationClientV2Instance();
        }
        layoutInflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The width must be stored before any setup sizes banners, tiles or the tooltip from it.
        getScreenWidth();


        if (getArguments() != null) {
            if (getArguments().getParcelable("notification") != null) {
                Box8Notification notification = getArguments().getParcelable("notification");
                box8Notification = notification;

                if(notification.getCode().equalsIgnoreCase("TR-005")){
                    LogUtils.debug("notification home",new Gson().toJson(notification));
                }
            }else if(getArguments().getString("facebookDeepLink")!=null){
                facebookDeepLink = getArguments().getString("facebookDeepLink");
                LogUtils.debug("facebookDeepLink home",getArguments().getString("facebookDeepLink"));
            }
        }
        // Runs on every view creation; when permission is already granted this starts location
        // updates instead of prompting.
        requestLocationPermission();

        onPostCreateView(mView);
        return mView;
    }

    /**
     * initializeViews must run first because setEventForViews, defaultConfiguration and the
     * observers all use the fields it assigns.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeViews();
        setEventForViews();
        defaultConfiguration();
        attachObservers();
    }

    /**
     * Stops the navigation strip handler's callbacks and detaches the location client; the
     * carousel reference is cleared so this fragment does not hold the destroyed view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        navigationStripHandler.removeNavigationHandlerCallbacks();
        if (locationClient != null) {
            locationClient.detachFromLocationClient();
        }
        carouselRecyclerView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mainActivity = null;
    }

    /**
     * One callback for every request issued with this fragment as listener, told apart by request
     * code: 1010 is the nearby-outlet response, 498 retries the task after refreshing the auth
     * token, and 1051 carries the credit balance. The refresh spinner is stopped first for every
     * code, even when the fragment is detached and the rest is skipped.
     */
    @Override
    public void onTaskComplete(OkHttpTask task, String jsonString, int requestCode, String refactoredURL) {
        swipe_refresh.setRefreshing(false);
        if (getActivity() == null) {
            return;
        }
        switch (requestCode) {
            case 1010:
                try {
                    if(mainActivity.firebaseDeepLink != 8) {
                        relative_progress.setVisibility(View.GONE);
                    }
                    JSONObject reader = new JSONObject(jsonString);
                    nearbyOutletRequest = new Gson().
                            fromJson(reader.toString(), NearbyOutletRequest.class);
                    // Meta code 308 leaves the app flow: the redirection activity starts, the
                    // activity's whole task is finished, and nothing else is processed.
                    if(nearbyOutletRequest.getMeta().getCode() == 308){
                        Intent i = new Intent(mContext,RedirectionToEatclub.class);
                        mContext.startActivity(i);
                        if (mainActivity != null) {
                            mainActivity.finishAffinity();
                        }
                        return;
                    }
                    // Without an outlet: code 601 shows an update dialog whose cancel action exits
                    // the process, and any other code toasts the server message unless it is "no
                    // changes".
                    if (nearbyOutletRequest.getOutlet() == null) {
                        hideSkeletonScreen();
                        GoogleAnalytics.eventAppLoaded(getActivity(), gaTracker, "Failure", getEndTime());
                        if (nearbyOutletRequest.getMeta().getCode() == 601) {
                            String title = nearbyOutletRequest.getMeta().getMessage();
                            String negativeButtonText = getString(R.string.button_text_cancel);
                            String positiveButtonText = getString(R.string.msg_update_now);
                            new AlertDialogBox.Builder()
                                    .setTitle(title)
                                    .setTextNegativeAction(negativeButtonText)
                                    .setTextPositiveAction(positiveButtonText)
                                    .setCancelable(true)
                                    .setAlertDialogDoubleActionListener(new AlertDialogBox.AlertDialogDoubleActionListener() {
                                        @Override
                                        public void onPositiveActionAlert() {
                                            // The package name falls back to the literal when the
                                            // activity is gone. The store app URI is tried first
                                            // and the web store page when no app handles it; if
                                            // the fragment is no longer added, the activity starts
                                            // the intent unless it is finishing.
                                            String appPackageName = "com.acmefoods";
                                            try {
                                                appPackageName = getActivity().getPackageName();
                                            } catch (NullPointerException ignored) {
                                            }
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                                            try {
                                                if (isAdded())
                                                    startActivity(intent);
                                                else {
                                                    if (!mainActivity.isFinishing())
                                                        mainActivity.startActivity(intent);
                                                }
                                            } catch (ActivityNotFoundException anfe) {
                                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
                                                if (isAdded())
                                                    startActivity(intent);
                                                else {
                                                    if (!mainActivity.isFinishing())
                                                        mainActivity.startActivity(intent);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onNegativeActionAlert() {
                                            System.exit(-1);
                                        }
                                    })
                                    .setTitleTextFont("Regular")
                                    .setNegativeActionButtonFont("Bold")
                                    .setPositiveActionButtonFont("Bold")
                                    .buildDialog(getContext());
                        } else {
                            if (nearbyOutletRequest.getMeta() != null && !nearbyOutletRequest.getMeta().getMessage().equalsIgnoreCase("no changes")) {
                                Util.intentCreateToast(getActivity(), toast, nearbyOutletRequest.getMeta().getMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    } else {
                        // The outlet is converted from its v2 form for this device's density
                        // before anything else reads it.
                        AppSettings.setValue(getActivity(), "MULTI_BRAND_ORDER_ALLOWED", String.valueOf(nearbyOutletRequest.getOutlet().isMulti_brand_order_allowed()));

                        nearbyOutletRequest.setOutlet(ParseOutletData.getOutletFromOutletV2(nearbyOutletRequest.getOutlet(), Util.getDeviceDPI(getActivity()), true));
                        // Code 301 skips all outlet handling. Code 602 shows a skippable update
                        // dialog but otherwise proceeds, except that birthday banners are not
                        // built for it.
                        if (nearbyOutletRequest.getMeta().getCode() != 301) {
                            if (nearbyOutletRequest.getMeta().getCode() == 602) {
                                String title = nearbyOutletRequest.getMeta().getMessage();
                                String negativeButtonText = getString(R.string.msg_skip);
                                String positiveButtonText = getString(R.string.msg_update_now);
                                new AlertDialogBox.Builder().setTitle(title)
                                        .setTextNegativeAction(negativeButtonText)
                                        .setTextPositiveAction(positiveButtonText)
                                        .setCancelable(true)
                                        .setAlertDialogSingleActionListener(() -> {
                                            String appPackageName = "com.acmefoods";
                                            try {
                                                appPackageName = getActivity().getPackageName();
                                            } catch (NullPointerException ignored) {
                                            }
                                            try {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                            } catch (ActivityNotFoundException anfe) {
                                                try {
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                                } catch (Exception e) {
                                                    LogUtils.verbose(TAG, "Unable to open any app store");
                                                }
                                            }
                                        })
                                        .setTitleTextFont("Regular")
                                        .setNegativeActionButtonFont("Bold")
                                        .setPositiveActionButtonFont("Bold")
                                        .buildDialog(getContext());
                            }
                            // Outlet choice and agent offers use the raw outlet, before it is
                            // parsed into sOutlet.
                            showOutletSelection(nearbyOutletRequest);
                            showOfferDetails(nearbyOutletRequest.getOutlet());
                            try {
                                // A failure in this block ends the handling: the skeleton is
                                // hidden, the raw JSON is logged to Crashlytics, and nothing
                                // further, including tempNearByOutletRequest, is set.
                                sOutlet = ParseOutletData.parseData(nearbyOutletRequest.getOutlet());
                                ecLandingPageEvent(sOutlet.getId(), OutletUtils.getOutletStatus(sOutlet), sOutlet.isDflt());
                                new OutletData(13, new Gson().toJson(nearbyOutletRequest.getOutlet(), new TypeToken<Outlet>() {
                                }.getType()));

                                handleBrandSpecificCategoryAndMenuUrls();

                                relative_progress.setVisibility(View.VISIBLE);

                                if (nearbyOutletRequest.getMeta().getCode() != 602)
                                    handleCustomerBirthday();
                                // The outlet is also saved to settings on a worker thread, so
                                // later category clicks find a saved outlet.
                                new Thread(() -> AppSettings.setValue(getActivity(), "PREF_SOUTLET", new Gson().toJson(sOutlet))).start();
                            } catch (Exception e) {
                                hideSkeletonScreen();
                                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("E/TAG :: Error in outlet, API, JSON is || " + jsonString);
                                return;
                            }

                            fetchLandingFeatureBanners(String.valueOf(sOutlet.getId()));

                            // Save outlet data to shared prefs.
                            AppSettings.setValue(getActivity(), "PREF_ISDEFAULT_LOC", "");
                            AppSettings.setValue(getActivity(), "PREF_OUTLET_ID", String.valueOf(sOutlet.getId()));
                            AppSettings.setValue(getActivity(), "PREF_MENU_ID", String.valueOf(sOutlet.getMenu_id()));
                            AppSettings.setValue(getActivity(), "PREF_OPENS_AT", nearbyOutletRequest.getOutlet().getOpens_at());
                            AppSettings.setValue(getActivity(), "PREF_MENU_ID", String.valueOf(sOutlet.getMenu_id()));
                            AppSettings.setValue(getActivity(), "PREF_MAX_ITEM_QUANTITY", String.valueOf(nearbyOutletRequest.getOutlet().getMax_item_quantity()));
                            AppSettings.setValue(getActivity(), "PREF_MAX_TOTAL_QUANTITY", String.valueOf(nearbyOutletRequest.getOutlet().getMax_total_quantity()));

                            cartViewModel.updateCart();

                            // The three service flags come from the outlet's service type codes,
                            // matched ignoring case against resource strings; unknown codes are
                            // ignored. They are stored through OutletUtils before
                            // setCurrentAddressAsTitle rebuilds the header.
                            boolean isTakeAwaySelected = false;
                            boolean isDineInSelected = false;
                            boolean isDeliverySelected = false;
                            for (int i = 0; i < nearbyOutletRequest.getOutlet().getOutlet_service_types().size(); i++) {
                                if (nearbyOutletRequest.getOutlet().getOutlet_service_types().get(i).getCode().equalsIgnoreCase(getString(R.string.msg_take_away))) {
                                    isTakeAwaySelected = true;
                                } else if (nearbyOutletRequest.getOutlet().getOutlet_service_types().get(i).getCode().equalsIgnoreCase(getString(R.string.msg_dine_in))) {
                                    isDineInSelected = true;
                                } else if (nearbyOutletRequest.getOutlet().getOutlet_service_types().get(i).getCode().equalsIgnoreCase(getString(R.string.msg_delivery))) {
                                    isDeliverySelected = true;
                                }
                            }
                            OutletServiceTypeDetail outletServiceTypeDetail = new OutletServiceTypeDetail();
                            outletServiceTypeDetail.setDelivery(isDeliverySelected);
                            outletServiceTypeDetail.setTakeAway(isTakeAwaySelected);
                            outletServiceTypeDetail.setDineIn(isDineInSelected);
                            outletServiceTypeDetail.setAddressId(nearbyOutletRequest.getOutlet().getAddress_id());
                            OutletUtils.setOutletServiceTypeDetail(outletServiceTypeDetail);

                            setCurrentAddressAsTitle();

                            // For a default outlet its code is saved, and any message other than
                            // "all ok" opens the status curtain and cancels any pending
                            // advertisement; for other outlets OutletUtils decides whether the
                            // curtain shows.
                            if (sOutlet.isDflt()) {
                                AppSettings.setValue(getActivity(), "PREF_ISDEFAULT_LOC", sOutlet.getCode());
                                if (!nearbyOutletRequest.getMeta().getMessage().equalsIgnoreCase("all ok")) {
                                    setOutletStatusView(nearbyOutletRequest.getMeta().getMessage());
                                    if (imageBannerHandler != null)
                                        imageBannerHandler.removeCallbacksAndMessages(null);

                                }
                            } else {
                                if(OutletUtils.shouldShowOutletStatusCurtain(nearbyOutletRequest, sOutlet)){
                                    setOutletStatusView(nearbyOutletRequest.getMeta().getMessage());
                                }else{
                                    outletStatusView.setVisibility(View.GONE);
                                }
                            }

                            // A closed, non-default outlet with a code other than 202 sets the
                            // open-notification flag and, when it has timings, schedules a
                            // notification from them.
                            if (nearbyOutletRequest.getMeta().getCode() != 202 && !sOutlet.isOpen() && !sOutlet.isDflt()) {
                                AppSettings.setValue(getActivity(), "PREF_SHOW_OUTLET_OPEN_NOTIFICATION", "true");
                                if (!rerunInactiveOutlet) {
                                    if (sOutlet.getOutlet_timings().size() > 0)
                                        outletStatusHandler.scheduleOutletClosedNotification(sOutlet.getOutlet_timings());
                                }
                            }
                            populateUI();

                            GoogleAnalytics.eventAppLoaded(getActivity(), gaTracker, "Success", getEndTime());
                        }
                    }
                    // Assigned after populateUI has posted showAdvertisement 500 ms ahead, but
                    // before that runnable runs on the main thread, so the advertisement reads
                    // this response and then clears it.
                    tempNearByOutletRequest = nearbyOutletRequest;
                    nearbyOutletRequest = null;
                } catch (JSONException e) {
                    hideSkeletonScreen();
                    e.printStackTrace();
                    Util.intentCreateToast(getActivity(), toast, "Oops! Something is beyond our control!", Toast.LENGTH_SHORT);
                }
                break;
            case 498:
                // The token refresh and retry happen on a worker thread; the task restarts with
                // headers carrying the new token.
                new Thread(() -> {
                    SessionUtil.getRefreshAuthToken(getActivity());
                    task.restartTask(SessionUtil.getHeaders(getActivity()));
                }).start();
                break;
            case 1051:
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    Meta meta = new Gson().fromJson(jsonObject.getJSONObject("meta").toString(), Meta.class);
                    // Any meta code other than 200 hides the credits chip; an empty balance stores
                    // "0" and hides it; otherwise the balance is shown and stored.
                    if (meta == null || meta.getCode() != 200) {
                        layoutNumberOfCredits.setVisibility(View.GONE);
                        return;
                    }
                    layoutNumberOfCredits.setVisibility(View.VISIBLE);
                    String getCreditBalance = jsonObject.getString("credit_balance");
                    if (!isAdded() || getActivity() == null) {
                        return;
                    }
                    if (!getCreditBalance.isEmpty()) {
                        textNumberOfCredits.setText(getCreditBalance);
                        AppSettings.setValue(requireActivity(), "PREF_CREDIT_BALANCE", getCreditBalance);
                    } else {
                        AppSettings.setValue(requireActivity(), "PREF_CREDIT_BALANCE", "0");
                        layoutNumberOfCredits.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Runs only while NOF_state is 1. It saves the agent id and clears the service type; with
     * nearby alternatives or an outside link it lists the current outlet first, serviceable when
     * active and open or preorderable. A null choice opens the address screen, a different outlet
     * is re-requested, and the current one shows offers; each non-null choice sets NOF_state to 2.
     */
    private void showOutletSelection(NearbyOutletRequest nearbyOutletRequest){
        AppSettings.setValue(mContext, "PREF_AGENT_OFFER_ID", nearbyOutletRequest.getOutlet().getAgent_id());
        if(NOF_state==1){
            AppSettings.setValue(mContext, "PREF_SERVICE_TYPE", "");
            if(nearbyOutletRequest.getNearby()!=null && !nearbyOutletRequest.getNearby().isEmpty() ||
                    nearbyOutletRequest.getOutside_link()!=null) {
                ArrayList<NearbyOutlet> nearby = new ArrayList<>();
                NearbyOutlet outlet = new NearbyOutlet();
                Outlet currentOutlet = nearbyOutletRequest.getOutlet();
                outlet.setOutlet_id(currentOutlet.getId());
                outlet.setOutlet_name(currentOutlet.getName());
                outlet.setAgent_id(currentOutlet.getAgent_id());
                outlet.setType_label(currentOutlet.getType_label());
                outlet.setServiceable(currentOutlet.isActive()&&(currentOutlet.isOpen()||currentOutlet.isPreorder_available()));
                outlet.setService_type(currentOutlet.getService_type());
                outlet.setOa(currentOutlet.isOa());
                nearby.add(outlet);
                nearby.addAll(nearbyOutletRequest.getNearby());


                OutletSelection outletSelection = new OutletSelection(mContext, nearby, nearbyOutletRequest.getOutside_link(), (NearbyOutlet selectedOutlet) -> {
                    if(selectedOutlet==null){
                        Intent locationIntent = new Intent(getActivity(), AddressActivity.class);
                        locationIntent.putExtra("mode", "NOF_MAP");
                        getActivity().startActivityForResult(locationIntent, 1);
                    }
                    else{
                        String PREF_AGENT_OFFER_ID = selectedOutlet.getAgent_id();
                        int outletID = selectedOutlet.getOutlet_id();
                        String service_type = selectedOutlet.getService_type()!=null ? (selectedOutlet.getService_type()) : ("");
                        NOF_state = 2;
                        AppSettings.setValue(mContext, "PREF_AGENT_OFFER_ID", PREF_AGENT_OFFER_ID);
                        AppSettings.setValue(mContext, "PREF_SERVICE_TYPE", service_type);
                        if(currentOutlet.getId()!=outletID){
                            // Here this is the fragment, as lambdas do not rebind it. The reply
                            // returns through onTaskComplete, and with NOF_state at 2 the picker
                            // is not offered again.
                            ApiManager.getNearbyOutlet(this, PREF_AGENT_OFFER_ID, outletID);
                        } else{
                            showOfferDetails(currentOutlet);
                        }
                    }


                });
                // If the picker declines to show, the state moves to 2 so offers can load without
                // a choice.
                if(outletSelection.showOutletSelection()) {
                    // Committed at once and allowed after the state is saved, so a response
                    // arriving while the activity is stopped does not throw.
                    getChildFragmentManager().beginTransaction().add(outletSelection, outletSelection.getTag()).commitNowAllowingStateLoss();
                } else{
                    NOF_state = 2;
                }
            } else{

                String service_type = nearbyOutletRequest.getOutlet().getService_type()!=null ? (nearbyOutletRequest.getOutlet().getService_type()) : ("");
                AppSettings.setValue(mContext, "PREF_SERVICE_TYPE", service_type);
                NOF_state = 2;
            }
        }
    }

    /**
     * Rebuilds the header, then fetches agent offers: always when the WA offer preference is set,
     * otherwise only the first time after NOF_state reached 2 and only with a non-empty agent id.
     * That path sets NOF_state to 0, so the next nearby-outlet request asks for the saved outlet's
     * id.
     */
    private void showOfferDetails(Outlet outlet){
        String galtatia_referral = outlet.getAgent_id();
        Integer outletID = outlet.getId();
        String service_type = AppSettings.getValue(mContext, "PREF_SERVICE_TYPE", "");
        String WA_OFFER = AppSettings.getValue(mContext, "PREF_WHATSAPP_OFFER", "");
        setCurrentAddressAsTitle();
        if(WA_OFFER!=null && !WA_OFFER.isEmpty()){
            mainActivity.getAgentOffers(galtatia_referral,outletID, service_type);
        } else if(NOF_state == 2){
            NOF_state = 0;
            if(galtatia_referral!=null && !galtatia_referral.isEmpty()){
                mainActivity.getAgentOffers(galtatia_referral,outletID, service_type);
            }
        }
    }

    @Override
    public void onViewCartClick() {
        pushAnalyticsData();
        Navigator.activityCart(getActivity());
    }

    @Override
    public void onRateOrderClick() {

        Intent intent = new Intent(getActivity(), ActivityOrderFeedback.class);
        intent.putExtra(getString(R.string.from_home), true);
        intent.putExtra(getString(R.string.tracking_id), feedbackTrackingId);

        startActivity(intent);

    }

    /**
     * A single running order with a status and tracking id opens tracking after logging the
     * status; a single order lacking either does nothing; several orders, or none, go to the
     * account tab.
     */
    @Override
    public void onTrackOrderClick() {
        if (viewModel.getRunningOrders() != null && !viewModel.getRunningOrders().isMultiple()) {

            CustomerOrder running_order = viewModel.getRunningOrders().getOrder();

            if (running_order != null && (running_order.getOrder_status().getStatus() != null
                    && !running_order.getOrder_status().getStatus().isEmpty()) &&
                    running_order.getOrder_details().getTracking_id() != null && !running_order.getOrder_details().getTracking_id().isEmpty()) {

                if (getContext() != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("order_status", running_order.getOrder_status().getStatus());
                    Events.genericEvent(getContext(), "custom_screen", map);
                }
                Navigator.trackOrderActivity(getContext(), viewModel.getRunningOrders().getOrder().getOrder_details().getTracking_id(), false, false);
            }
        } else {
            mainActivity.redirectToAccountTab();
        }
    }

    /**
     * Opens order details only when the whole chain down to the tracking id is present; otherwise
     * it logs an event recording that the tracking strip was shown without a running order.
     */
    @Override
    public void onOrderDetailsViewClick() {
        if (viewModel.getRunningOrders() != null &&
                viewModel.getRunningOrders().getOrder() != null&&
                viewModel.getRunningOrders().getOrder().getOrder_details() != null &&
                viewModel.getRunningOrders().getOrder().getOrder_details().getTracking_id() != null) {
            Intent intent = new Intent(getActivity(), ActivityOrderDetails.class);
            intent.putExtra(getString(R.string.from_home), true);
            intent.putExtra(getString(R.string.tracking_id), viewModel.getRunningOrders().getOrder().getOrder_details().getTracking_id());
            startActivity(intent);
        }else{
            Events.firebaseEvent(mContext, "tracking_strip_showing_in_null_running_order",
                    new HashMap<String, String>(){{
                        put("object_name", "tracking_strip");
                    }});
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.birthday_balloons_view:
                birthdayBalloonsView.setVisibility(View.GONE);
                customerBirthdayHandler.cancelAllActiveParticleSystems();
                break;
            case R.id.layout_nonetwork:
                // Retrying from the no-network panel restarts the whole load.
                hideSkeletonScreen();
                initServices();
                break;
            case R.id.layout_number_of_credits:
                Navigator.moveToActivityCredits(getActivity());
                break;
            // Both the retry panel and the header's location row open the location picker.
            case R.id.layout_retryloc:
            case R.id.linear_location:
                Navigator.activityPickLocation(requireActivity());
                break;

            case R.id.layout_typelocation:
                onEnableLocationClicked(true);
                break;

            // Shows progress, sends the preference and marks the button; sendRecommendation hides
            // the progress on every outcome.
            case R.id.linear_non_veg:
                relative_progress.setVisibility(View.VISIBLE);
                sendRecommendation(false);
                button_checkbox_non_veg.setSelected(true);
                FirebaseAnalyticsEvents.eventFoodPreferenceSelected(((MainActivity)getActivity()).firebaseAnalytics, false);
                break;
            case R.id.linear_veg:
                relative_progress.setVisibility(View.VISIBLE);
                sendRecommendation(true);
                button_checkbox_veg.setSelected(true);
                FirebaseAnalyticsEvents.eventFoodPreferenceSelected(((MainActivity)getActivity()).firebaseAnalytics, true);
                break;
            // A tap advances the tutorial: at step 1 it hides the tooltip, at step 2 the overlay,
            // and the bounce loop is stopped on any tap. Taps after step 2 only advance the
            // counter.
            case R.id.relative_tutorial:
                if(tutorialClicked==1){
                    tooltip_address.hide();
                    tooltip_address = null;
                }
                else
                if(tutorialClicked==2){
                    relative_tutorial.setVisibility(View.GONE);
                }
                tutorialClicked++;
                mHandler.removeCallbacks(pullToRefreshRunnable);
                break;
            default:
                break;
        }
    }

    /**
     * Reattaches the location client and rebuilds latLng from the saved address, e.g. latitude 1.5
     * and longitude 2.5 give "1.5,2.5". With no address, initServices runs and shows the location
     * prompt.
     */
    @Override
    public void onStart() {
        super.onStart();

        if(locationClient!=null){
            locationClient.attachToLocationClient(mContext);
        }

        latLng = "";
        if (AddressUtil.getAddress() != null) {
            latLng = AddressUtil.getAddress().getLat() + "," + AddressUtil.getAddress().getLon();
        }
        if (latLng.equalsIgnoreCase("")) {
            initServices();
        }
    }


    /**
     * First decides whether outlet data must be reloaded because of the refresh flag, or may be
     * taken from the saved copy on a worker thread. Then come birthday banners, screen analytics,
     * a reload if the saved outlet preference was cleared, the header, fonts and brand links. The
     * final line hides the progress overlay, including the one
     * handleBrandSpecificCategoryAndMenuUrls shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)requireActivity()).setBottomNavVisibility(true);
        AnimationUtils.collapseLayoutRibbon(outletStatusView, 0);
        if (OutletUtils.shouldRefreshData()) {
            if (!Constants.OUTLET_DATA_REFRESHED) {
                initServices();
                LogUtils.verbose("outlet refresh", "call refresh api");
                Constants.OUTLET_DATA_REFRESHED = false;
            }
            OutletUtils.setShouldRefreshHome(false);
        }else if (sOutlet != null) {
            // The saved outlet is read off the main thread; on the UI thread it replaces sOutlet,
            // and the page is redrawn only while the refreshed flag is still set, which is then
            // cleared so the redraw happens once.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean refreshed;
                    final SOutlet savedOutlet;
                    synchronized (this) {
                        refreshed = Util.isCnaDataRefreshed();
                        savedOutlet = refreshed ? Util.getSavedOutlet(getContext()) : null;
                    }
                    if (mainActivity != null) {
                        mainActivity.runOnUiThread(() -> {
                            if (refreshed) {
                                sOutlet = savedOutlet;
                            }
                            if (Util.isCnaDataRefreshed()) {
                                populateUI();
                                Util.setIsCnaDataRefreshed(false);
                            }
                        });
                    }
                }
            }).start();
        }
        if (!Constants.CURRENT_SCREEN.toLowerCase().equalsIgnoreCase(previousScreen)) {
            previousScreen = Constants.PREVIOUS_SCREEN;
        }
        if (sOutlet != null) {
            handleCustomerBirthday();
        }

        // Logs which state the screen is in: no connection, a known location, or the location
        // prompt.
        if (getActivity() != null && !Util.checkConnection(getActivity())) {
            Util.behaviourAnalytics(((MainActivity) getActivity()).firebaseAnalytics,
                    Constants.CUSTOM_SCREEN_EVENT,
                    previousScreen,
                    getString(R.string.title_data_services));
        } else if (getActivity() != null && !latLng.isEmpty() && !latLng.equalsIgnoreCase("0.0,0.0")) {
            Util.behaviourAnalytics(((MainActivity) getActivity()).firebaseAnalytics,
                    Constants.CUSTOM_SCREEN_EVENT,
                    previousScreen,
                    getString(R.string.title_category));
        } else if (getActivity() != null) {
            Util.behaviourAnalytics(((MainActivity) getActivity()).firebaseAnalytics,
                    Constants.CUSTOM_SCREEN_EVENT,
                    previousScreen,
                    getString(R.string.title_location_services));
        }
        // An empty saved-outlet preference while an outlet is held in memory forces a full reload.
        if (requireView().getContext() != null && AppSettings.getValue(requireView().getContext(), "PREF_SOUTLET", "").equalsIgnoreCase("") && sOutlet != null) {
            initServices();
        }
        if (AddressUtil.getAddress() != null && !latLng.equalsIgnoreCase("0.0,0.0")) {
            setCurrentAddressAsTitle();
        }
        setFontStyles();
        handleBrandSpecificCategoryAndMenuUrls();

        relative_progress.setVisibility(View.GONE);
    }

    /**
     * When the activity was opened for a brand link, saves the outlet and opens the category
     * matching the activity's stored code, then clears both so this happens once. The progress
     * overlay is shown on every call, matched or not; populateUI and onResume hide it afterwards.
     */
    public void handleBrandSpecificCategoryAndMenuUrls() {
        relative_progress.setVisibility(View.VISIBLE);
        if (sOutlet != null && getActivity() != null) {
                if (mainActivity != null && mainActivity.isForBrandSpecificUrls) {
                    AppSettings.setValue(getActivity(), "PREF_SOUTLET", new Gson().toJson(sOutlet));
                    int catIndex = LinksHandler.Companion.getCategoryIndexById(sOutlet.getCategories(), mainActivity.firebaseCategoryCode);
                    Navigator.openCategoryNavigatorForPrimary(requireActivity(), catIndex, false, 13);
                    mainActivity.isForBrandSpecificUrls = false;
                    mainActivity.firebaseCategoryCode = "";
                }
        }
    }

    /**
     * On Android 6 and later every scroll shows the bottom white spacer when there is a running
     * order, a positive cart count or feedback not yet given, and hides it otherwise.
     */
    private void setScrollEventForList() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    synchronized (this){
                        if(viewModel.getRunningOrders()==null && cartItemCount <=0 && isFeedbackGiven){
                            bottomWhiteView.setVisibility(View.GONE);
                        }else{
                            bottomWhiteView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the veg preference with the session token on a worker thread, then on the UI thread
     * hides progress and either stores the preference in the saved customer, shows the server
     * message and collapses the panel after 3 s, or toasts the error. Network and JSON failures
     * only hide the progress.
     */
    private void sendRecommendation(boolean isVeg) {
        new Thread(() -> {
            try {

                String token = SessionUtil.getAuthToken(getActivity());
                String jsonResponse = ApiManager.setFoodPref(getContext(), isVeg, token);
                JSONObject jsonObject = new JSONObject(jsonResponse);
                final Meta meta = new Gson().fromJson(jsonObject.getString("meta"), Meta.class);
                if (mainActivity != null) {
                    mainActivity.runOnUiThread(() -> {
                        relative_progress.setVisibility(View.GONE);
                        if(meta!=null && !meta.isError()) {
                            customer.setIs_veg(String.valueOf(isVeg));
                            AppSettings.setValue(getActivity(), "PREF_USER_DATA", new Gson().toJson(customer));
                            relative_food_buttons.setVisibility(View.INVISIBLE);
                            text_food_pref_msg.setText(meta.getMessage() + "\nYou can change it anytime from profile section");


                            new Handler().postDelayed(() -> collapseRecommend(), 3000);
                        }
                        else{
                            if(meta!=null)
                                Util.intentCreateToast(getActivity(), toast, meta.getMessage(), Toast.LENGTH_SHORT);
                            else
                                Util.intentCreateToast(getActivity(), toast, "Oops. Something went wrong!", Toast.LENGTH_SHORT);
                        }
                    });
                }
                LogUtils.verbose(TAG,"veg okhttp response: " + jsonResponse);


            } catch (IOException | JSONException e) {
                if (mainActivity != null) {
                    mainActivity.runOnUiThread(() -> relative_progress.setVisibility(View.GONE));
                }
                e.printStackTrace();
            }
        }).start();

    }

    /**
     * Cancels the pending advertisement and stops the birthday confetti, so neither continues
     * while the screen is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (imageBannerHandler != null) imageBannerHandler.removeCallbacksAndMessages(null);
        if (birthdayBalloonsView.getVisibility() == View.VISIBLE) {
            customerBirthdayHandler.cancelAllActiveParticleSystems();
            birthdayBalloonsView.setVisibility(View.GONE);
        }
    }

    /**
     * Observes with the activity as lifecycle owner, so the subscription does not end with this
     * fragment's view. A null location retries the fetch after 3 s. A fix is saved as a
     * locality-only address, geocoded on a worker thread with the header refreshed on the UI
     * thread, and loading restarts; the client is then detached, unobserved and dropped until
     * getLocationClientV2Instance subscribes again.
     */
    private void attachLocationObserver(){
        locationClient.getCurrentLocation().observe(mainActivity, location ->{
            if(location==null){
                new Handler().postDelayed(() -> onEnableLocationClicked(true), 3000);
            } else{
                Address address = new Address();
                address.setLat(String.valueOf(location.getLatitude()));
                address.setLon(String.valueOf(location.getLongitude()));
                address.setOnlyLocality(true);
                // Saved before initServices below, which needs an address to get past the location
                // prompt.
                AddressUtil.setAddress(address);
                new Thread(()-> {
                    try {
                        LogUtils.verbose(TAG, "on loc changed in thread");
                        if (mainActivity != null) {
                            AddressUtil.getAndSaveAddressFromLatLng(mainActivity);
                            mainActivity.runOnUiThread(this::setCurrentAddressAsTitle);
                            LogUtils.verbose(TAG, "on loc changed get save add");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
                // Loading restarts at once without waiting for the geocoding thread; the header is
                // corrected when that thread finishes.
                initServices();
                if (locationClient != null) {
                    locationClient.detachFromLocationClient();
                }
                locationClient.getCurrentLocation().removeObservers(mainActivity);
                locationClient = null;
            }
        });
    }

    /**
     * Granted: the location client is started and the fetching panel shows. Denied: the retry
     * panel shows, and when the system will no longer prompt, the settings dialog is offered.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_LOCATION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The existing client is detached first; getLocationClientV2Instance does nothing
                // while locationClient is non-null, so the same client is reattached and
                // restarted.
                if (locationClient != null && AddressUtil.getAddress() == null) {
                    try {
                        locationClient.detachFromLocationClient();
                        getLocationClientV2Instance();
                        locationClient.attachToLocationClient(mContext);
                        locationClient.startLocationUpdates();
                        locationClient.startSettingUpdates(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (locationClient == null) {
                    try {
                        getLocationClientV2Instance();
                        locationClient.attachToLocationClient(mContext);
                        locationClient.startLocationUpdates();
                        locationClient.startSettingUpdates(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                isLocationDialogActive = true;
                group_location_not_found.setVisibility(View.GONE);
                layout_fetchingloc.setVisibility(View.VISIBLE);
                layout_retryloc.setVisibility(View.GONE);
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // Show the app settings dialog when the user chose not to be asked again
                if (mainActivity != null && !shouldShowRequestPermissionRationale(permissions[0])) {
                    noPermissionDialogShow();
                }
                layout_retryloc.setVisibility(View.VISIBLE);
                layout_fetchingloc.setVisibility(View.GONE);
                group_location_not_found.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * These client callbacks are left empty; location reaches this fragment through the LiveData
     * observed in attachLocationObserver.
     */
    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * Membership tiles share the banner action path, including storing the action for replay.
     */
    @Override
    public void onMembershipClick(SuperSaverAction action) {
        handleSuperSaverBannerClick(action);
    }

    /**
     * Collapses the curtain over 150 ms rather than hiding it at once.
     */
    @Override
    public void onOutletStatusViewDismiss() {
        AnimationUtils.collapseLayoutRibbon(outletStatusView, 150);
    }

    @Override
    public void onPostCreateView(View view) {
        super.onPostCreateView(view);
    }

    /**
     * Lets showOutletSelection offer the outlet picker again on the next nearby-outlet response.
     */
    public void resetNOF() {
        NOF_state = 1;
    }

    public void setLocationDialogState(boolean isLocationDialogActive) {
        this.isLocationDialogActive = isLocationDialogActive;
    }
}
