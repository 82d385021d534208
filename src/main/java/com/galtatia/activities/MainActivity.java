/*
 * Runs the app's main screen: a bottom navigation over five tab graphs, a video story container
 * that can be dragged, grown to full screen and shrunk back, and an optional chat bubble. Launch
 * and new intents carry notification, shortcut, chat, deep-link and brand extras, which
 * handleExtras and the brand and deep-link handlers copy into fields. Much of the routing works by
 * storing a key in shouldNavigateForIntent and then selecting a tab; the navigation observer acts
 * on that key once the account graph is active. Network responses arrive through onTaskComplete,
 * keyed by a code, and results of launched activities through onActivityResult; both of these
 * switch tabs or update the home and cart fragments. A local broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, passes running-order updates to the view model.
 */
package com.galtatia.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.fr.settings.AppSettings;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.galtatia.ProjectApplication;
import com.galtatia.FCMMessagingService;
import com.galtatia.HelpSupportFragment;
import com.galtatia.ProjectActivityViewModel;
import com.galtatia.R;
import com.galtatia.analytics.Events;
import com.galtatia.analytics.FabricAnalytics;
import com.galtatia.cart.CartFragment;
import com.galtatia.cart.CartViewModel;
import com.galtatia.chatbot.ChatBubbleFragment;
import com.galtatia.dineIn.OfferIntro;
import com.galtatia.fragments.BottomNavAccountFragment;
import com.galtatia.fragments.HomeFragment;
import com.galtatia.fragments.ReferAndEarn;
import com.galtatia.models.CctBanner;
import com.galtatia.models.box8Notification.Box8Notification;
import com.galtatia.models.customer.Address;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.dineIn.OfferResponse;
import com.galtatia.models.faq.Faq;
import com.galtatia.models.feedback.Feedback;
import com.galtatia.models.meta.Meta;
import com.galtatia.models.outletStructured.SProduct;
import com.galtatia.models.outletStructured.SProductSize;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.ordertracking.ActivityOrderFeedback;
import com.galtatia.referral.GetReferralTextAsync;
import com.galtatia.referral.ReferralUtil;
import com.galtatia.util.AddressUtil;
import com.galtatia.util.ApiManager;
import com.galtatia.util.Constants;
import com.galtatia.util.Java2KtForNavExtension;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Navigator;
import com.galtatia.util.OutletUtils;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;
import com.galtatia.videostory.screen.PageViewOperator;
import com.galtatia.videostory.screen.StoryDisplayFragment;
import com.galtatia.viewmodels.MainActivityViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Hilt_MainActivity
    implements OkHttpTaskListener, PageViewOperator, StoryDisplayFragment.StoryDisplayFragmentControl {


    /**
     * Intent extra keys for the category code and brand id of a brand-specific link.
     * handleBrandSpecificMenuAndCategoryUrls reads both keys, and handleExtras also reads the
     * category key.
     */
    public static final String FIREBASE_CATEGORY_CODE = "FIREBASE_CATEGORY_CODE";
    public static final String FIREBASE_BRAND_ID = "FIREBASE_BRAND_ID";
    private static final String TAG = LogUtils.makeLogTag(MainActivity.class.getSimpleName());
    /**
     * Tag given to every fragment that replaceContentFragment puts into frame_content, so each
     * call swaps out the previous one.
     */
    public static final String DRAWER_ITEM_FRAGMENT_TAG = "DRAWER_ITEM_FRAGMENT_TAG";
    /**
     * Handles local "ACTION_UPDATE_ACTIVE_ORDER" broadcasts. It is registered in onCreate only
     * after viewModel is assigned, so viewModel is set whenever this runs. An intent with no
     * extras is ignored, and a "cancelled" extra takes priority over the notification fields.
     * Extras that match neither the cancellation nor the code and tracking id pair cause a full
     * reload of running orders.
     */
    private BroadcastReceiver UpdateActiveOrderBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                if (intent.hasExtra("cancelled")) {
                    viewModel.clearRunningOrders();
                }
                // update the status of a single running order from the notification data
                else if (intent.getExtras().containsKey("notification_code") && intent.getExtras().containsKey("tracking_id")) {
                    String notification_code = intent.getExtras().getString("notification_code");
                    String tracking_id = intent.getExtras().getString("tracking_id");
                    viewModel.updateOrderStatus(notification_code, tracking_id);
                } else {
                    viewModel.refreshRunningOrders();
                }
            }
        }
    };
    private BottomNavigationView bottomNavigationView;
    /**
     * Loaded lazily from Util.getCustomer in onCreate and showChatBubble; its customer id becomes
     * part of the chat bubble tag.
     */
    private Customer customer;
    /**
     * The last fragment passed to replaceContentFragment. onActivityResult checks it first before
     * searching the tab fragments for a HomeFragment.
     */
    private Fragment currentFragment;
    /**
     * Notification parcel taken from the launch intent. defaultConfigurations routes on its code,
     * and replaceContentFragment passes it to the new fragment. Several paths set it back to null
     * after use so the same notification is not handled again.
     */
    private Box8Notification box8Notification = null;
    /**
     * Empty means none. Once handleExtras sets it, every replaceContentFragment call made while no
     * notification is pending attaches it as an argument.
     */
    private String facebookDeepLink = "";
    public boolean isForBrandSpecificUrls = false;
    public boolean isForBrandSpecifiCategory = false;
    /**
     * Holds a notification code that defaultConfigurations does not recognise, so
     * replaceContentFragment can clear that notification after passing it on once.
     */
    private String notificationDefault = "";
    /**
     * -1 means no pending deep link. handleExtras, the brand handler and manageDeepLink write it;
     * manageDeepLink resets it to -1 after the codes it handles fully and leaves other codes in
     * place.
     */
    public int firebaseDeepLink = -1;
    public String firebaseCategoryCode;
    public String firebaseBrandId;
    private String appShortcutValue = "";
    /**
     * Set to true just before the feedback activity starts with request code 13. That happens
     * after a TR-005 notification or after a successful device-registration response.
     */
    public boolean showFeedback = false;
    /**
     * Pending account sub-screen key: "manage_orders", "contactUs", "terms", "profile" or
     * "notification". Callers write it before selecting the account tab. The navigation observer
     * in setupBottomNavigation reads it and resets it to "", so each key acts once.
     */
    private String shouldNavigateForIntent = "";
    private View rootView;
    private MainActivityViewModel viewModel;
    private CartViewModel cartViewModel;
    private FragmentContainerView videoStoryView;
    private FragmentContainerView chatBubbleView;
    private ConstraintLayout rootLayout;
    private ProjectActivityViewModel projectActivityViewModel;

    /**
     * Offset from the finger's raw position to the story view's position, captured on ACTION_DOWN
     * so that during a drag the view keeps the same point under the finger.
     */
    private float dX;
    private float dY;
    private int xRightDelta;
    private int yBottomDelta;
    private int windowwidth;
    private int windowheight;
    private int xLeftDelta;
    private int yTopDelta;

    //pip
    private ConstraintLayout.LayoutParams pipModeLayoutParams ;
    /**
     * Layout params and constraints of the story container, saved by fullScreen just before it
     * stretches the container and put back by pipScreen. Both stay null until fullScreen has run.
     */
    private ConstraintSet pipModeConstraintSet  ;
    private float pipModeX;
    private float pipModeY;

    /**
     * Replaces whatever is in the chat_bubble container with a new bubble for this order, under
     * ChatBubbleFragment.TAG so dismissChatBubbleFragment can find it. Example: customer id 12,
     * feedback "good" and order 34 give the tag "$12$good$34$". Nothing happens if the layout has
     * no chat_bubble view. commitAllowingStateLoss lets the transaction run even after the
     * activity's state has been saved.
     */
    @Override
    public void showChatBubble(String feedback, int orderId, String restId, String restName) {
        super.showChatBubble(feedback, orderId, restId, restName);
        if (customer == null) {
            customer = Util.getCustomer(this);
        }
        String tag = "$" + customer.getCustomer_id() + "$" + feedback + "$" + orderId + "$";

        if (findViewById(R.id.chat_bubble) != null) {

            ChatBubbleFragment chatBubbleFragment = ChatBubbleFragment.newInstance(feedback, orderId, restId, restName, tag, getString(R.string.title_landing_screen));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.chat_bubble, chatBubbleFragment, ChatBubbleFragment.TAG)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void dismissChatBubble() {
        super.dismissChatBubble();
        dismissChatBubbleFragment();
    }

    /**
     * Acts only for a logged-in user with a non-empty token. The token is split on "$"; the third
     * part is parsed as the FAQ id and the second part goes to openChatBot. For "$12$good$34$"
     * that gives FAQ id 34 and "good". A token with fewer than three parts, or a non-numeric third
     * part, makes the parse throw. If no valid FAQ matches the id, nothing opens.
     */
    private void handleChatBotNotificationClick(String ymAuthToken) {
        if (SessionUtil.isUserLoggedIn(this) && ymAuthToken != null && !ymAuthToken.isEmpty()) {
                String[] stringList = extractStrings(ymAuthToken);
                Faq faq = Util.getValidFaq(new WeakReference<>(this), Integer.parseInt(stringList[2]));
                if (faq != null) {
                    Util.openChatBot(new WeakReference<>(this), faq.getQuestion(), stringList[1], faq.getContext(), ymAuthToken);
                }
        }
    }

    /**
     * Finds the bubble by its tag and removes it; when no bubble is attached, nothing happens.
     */
    private void dismissChatBubbleFragment() {

        Fragment chatBubbleFragment = getSupportFragmentManager().findFragmentByTag(ChatBubbleFragment.TAG);
        if (chatBubbleFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(chatBubbleFragment)
                    .commit();
        }
    }

    /**
     * Splits on a literal "$"; the character is escaped because split takes a regular expression.
     * String.split keeps a leading empty part but drops trailing ones, so "$12$good$34$" first
     * gives ["", "12", "good", "34"], and removing the leading empty part leaves ["12", "good",
     * "34"]. An empty input gives [""] and then an empty array.
     */
    private String[] extractStrings(String input) {
        String[] parts = input.split("\\$");
        if (parts[0].isEmpty()) {
            // Remove the first empty element if it exists
            parts = Arrays.copyOfRange(parts, 1, parts.length);
        }
        return parts;
    }

    /**
     * The order of steps matters. The layout must be inflated before any findViewById, and the
     * view models must exist before the receiver and observers use them. handleExtras and
     * setupBottomNavigation must both run before defaultConfigurations, which reads the extra
     * fields and selects tabs. The deep-link handlers near the end also need bottomNavigationView
     * to be set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        if (customer == null) {
            customer = Util.getCustomer(this);
        }

        viewModel = new ViewModelProvider(this).get(MainActivityViewModel.class);
        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
        projectActivityViewModel = new ViewModelProvider(this).get(ProjectActivityViewModel.class);


        // Sends the push registration id and the device id to the server each time this screen is
        // created.
        registerCustomerDevice(this);

        handleExtras();

        // Clears the shared static preorder time every time this screen is created.
        Constants.preorder_time = null;

        setupBottomNavigation();
        initializeViews();
        defaultConfigurations();

        // Drops any old chat ticket data; getActiveTickets fetches it again at the end of onCreate
        // for logged-in users.
        projectActivityViewModel.clearActiveTicketsLiveData();


        // Only the first banner is used. While ProjectApplication.videoPlatingCounter has no entry
        // for its URL, the counter is seeded to 2, and the URL and "2" are saved in settings. A
        // non-zero counter loads the story fragment and zero hides it. A null or empty list
        // removes the story container from the layout entirely.
        viewModel.getPipBanners().observe(this, cctBanners -> {
            if(cctBanners != null && !cctBanners.isEmpty()) {
                CctBanner cctBanner = cctBanners.get(0);
                if(!ProjectApplication.videoPlatingCounter.containsKey(cctBanner.getBanner_url())) {
                    ProjectApplication.videoPlatingCounter.put(cctBanner.getBanner_url(), 2);
                    AppSettings.setValue(this, "PREF_VIDEO_PLATING_URL", cctBanner.getBanner_url());
                    AppSettings.setValue(this, "PREF_VIDEO_PLATING_COUNTER", "2");
                }
                // The lookup cannot return null here, because a missing entry was seeded just
                // above, so unboxing it for the comparison works.
                if(ProjectApplication.videoPlatingCounter.get(cctBanner.getBanner_url()) !=0) {
                    setUpVideoStory(cctBanner.getBanner_url());
                } else shouldShowVideoPlating(false);
            } else {
                rootLayout.removeView(videoStoryView);
            }
        });
        // Below Android N the pip banner is never requested and the story container is removed
        // instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fetchVideoPlatingUrl();
        } else {
            rootLayout.removeView(videoStoryView);
        }
        setDragEvent();
        // Paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(UpdateActiveOrderBroadcast, new IntentFilter("ACTION_UPDATE_ACTIVE_ORDER"));

        // Order matters here: manageDeepLink removes the deep-link extra, so the brand handler
        // runs first to read the real firebaseDeepLink value. onNewIntent calls the two in the
        // same order.
        handleBrandSpecificMenuAndCategoryUrls();
        manageDeepLink();

        // Both loads start after all navigation setup; the referral fetch runs on its own thread.
        getReferralText();
        getActiveTickets();
    }


    /**
     * Lets the user drag the story container with one finger; the screen size is read once, when
     * the listener is set. Example: a view at x=100 touched at raw x=150 gives dX=-50, and moving
     * the finger to raw x=230 puts the view at x=180. A move that would reach or cross any edge (a
     * position of 0 or less, or of at least the screen size minus the view size) is dropped, and
     * the view stays where it was. Only DOWN and MOVE are consumed; any other action returns
     * false, so the view's own touch handling receives it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setDragEvent() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        videoStoryView.setOnTouchListener((view, event) -> {
            ConstraintLayout.LayoutParams lParams = (ConstraintLayout.LayoutParams) videoStoryView
                    .getLayoutParams();

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dX = view.getX() - event.getRawX();
                    dY = view.getY() - event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    float newX = event.getRawX() + dX;
                    float newY = event.getRawY() + dY;



                    // Don't allow the view to leave the visible area
                    if ((newX <= 0 || newX >= width - view.getWidth()) ||
                            (newY <= 0 || newY >= height - view.getHeight()))
                        break;

                    view.setX(newX);
                    view.setY(newY);

                    changeConstraintOfPipMode(width, height, newX, newY);

                    break;

                default:
                    return false;
            }

            return true;
        });
    }

    private void changeConstraintOfPipMode(int parentWidth, int parentHeight,
                                          float currentX, float currentY) {

        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);
    }


    /**
     * Puts a new StoryDisplayFragment for the URL into frame_video_story under
     * StoryDisplayFragment.TAG. Once the container has been removed from the layout, findViewById
     * returns null and nothing happens.
     */
    private void setUpVideoStory(String url) {
        if( findViewById(R.id.frame_video_story) != null) {
            Fragment videoStoryFragment = StoryDisplayFragment.newInstance(url);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_video_story, videoStoryFragment, StoryDisplayFragment.TAG)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Caches the story, chat and root views. The banner observer, the drag listener and the
     * full-screen and pip methods all use these fields.
     */
    @Override
    public void initializeViews() {
        videoStoryView = findViewById(R.id.frame_video_story);
        chatBubbleView = findViewById(R.id.chat_bubble);
        rootLayout = findViewById(R.id.main_activity_constraint_layout);
    }

    /**
     * The tab observer calls this with true only on the home graph. True shows the container and
     * starts the player, but only when the saved counter parses as a non-zero integer and a story
     * fragment is attached. False always hides the container and pauses any attached story
     * fragment. The counter read here is the single saved value, defaulting to "2", not the
     * per-URL map.
     */
    synchronized public void shouldShowVideoPlating(boolean isFullScreen) {
            Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(StoryDisplayFragment.TAG);
            if(isFullScreen) {
                String videoPlatingCounter = AppSettings.getValue(this, "PREF_VIDEO_PLATING_COUNTER", "2");
                if( Util.isStringAnInteger(videoPlatingCounter) && Integer.parseInt(videoPlatingCounter) != 0 && fragment != null) {
                        showVideoPlating();
                        ((StoryDisplayFragment)fragment).setPlayExoPlayer(true);
                }
            } else {
                    pauseVideoPlating();
                    if(fragment != null) {
                        ((StoryDisplayFragment)fragment).setPlayExoPlayer(false);
                    }
            }
    }

    private void pauseVideoPlating() {
        videoStoryView.setVisibility(View.GONE);
    }

    private void showVideoPlating() {
        videoStoryView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the referral fetch on a new thread and passes only a weak reference to the activity, so
     * the thread does not keep the activity alive.
     */
    private void getReferralText() {
        new Thread(()-> {
            GetReferralTextAsync async = new GetReferralTextAsync();
            async.fetchReferralData(new WeakReference<>(this));
        }).start();
    }

    private void getActiveTickets() {
        if (SessionUtil.isUserLoggedIn(this)) {
            projectActivityViewModel.getActiveChatTickets();
        }
    }


    /**
     * Requests banners of the single type "pip", filtered by the saved outlet and agent offer ids;
     * either id is null when it has never been saved.
     */
    private void fetchVideoPlatingUrl() {
            List<String> types = new ArrayList<>();
                types.add("pip");
            String offerId = AppSettings.getValue(this, "PREF_AGENT_OFFER_ID", null);
            String outletId = AppSettings.getValue(this, "PREF_OUTLET_ID", null);
            viewModel.getBannersBasedOnType( "", types, outletId, offerId);
    }

    /**
     * Removes the story fragment and then detaches its container from the layout, so
     * setUpVideoStory no longer finds the container afterwards. requireNonNull throws if no
     * fragment with the story tag is attached.
     */
    private void removeStoryDisplayFragment() {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment tempfragment = fragmentManager.findFragmentByTag(StoryDisplayFragment.TAG);
            fragmentTransaction.remove(Objects.requireNonNull(tempfragment)).commit();
            rootLayout.removeView(videoStoryView);
    }

    /**
     * Maps a deep-link code to a destination: 3, 4 and 9 open the terms, contact and profile
     * screens inside the account tab, and 12 selects the pass tab with no pending screen. Any
     * other value does nothing, and each value matches at most one branch.
     */
    public void handleAccountDeepLinks(int firebaseDeepLink) {
        if (firebaseDeepLink == 3) {
            setViewOnAccountsDeepLink("terms", R.id.nav_graph_account);
        }
        if (firebaseDeepLink == 4) {
            setViewOnAccountsDeepLink("contactUs", R.id.nav_graph_account);
        }
        if (firebaseDeepLink == 9) {
            setViewOnAccountsDeepLink("profile", R.id.nav_graph_account);
        }
        if (firebaseDeepLink == 12) {
            setViewOnAccountsDeepLink("", R.id.nav_graph_pass);
        }
    }

    /**
     * The key is stored before the tab is selected, so it is already in place when the navigation
     * observer next runs for the account graph.
     */
    private void setViewOnAccountsDeepLink(String intent, int view) {
        shouldNavigateForIntent = intent;
        bottomNavigationView.setSelectedItemId(view);
    }

    public void setBottomNavVisibility(boolean visible) {
        bottomNavigationView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void redirectToHomeTab() {
        bottomNavigationView.setSelectedItemId(R.id.nav_graph_home);
    }

    public void redirectToAccountTab() {
        bottomNavigationView.setSelectedItemId(R.id.nav_graph_account);
    }

    /**
     * The five graph resources, in this order, are passed to Java2KtForNavExtension together with
     * frame_content and the launch intent. It returns live data holding the NavController of the
     * active tab.
     */
    private void setupBottomNavigation() {

        bottomNavigationView = findViewById(R.id.bottom_navigation);

        // Passing null turns off icon tinting, so each icon keeps its own colours.
        bottomNavigationView.setItemIconTintList(null);

        List<Integer> bottomNavigationMenuList = new ArrayList<>();
        bottomNavigationMenuList.add(R.navigation.nav_graph_home);
        bottomNavigationMenuList.add(R.navigation.nav_graph_offers);
        bottomNavigationMenuList.add(R.navigation.nav_graph_pass);
        bottomNavigationMenuList.add(R.navigation.nav_graph_refer_earn);
        bottomNavigationMenuList.add(R.navigation.nav_graph_account);

        LiveData<NavController> currentNavController = Java2KtForNavExtension.getLiveDataFromNavigationExtension(
                bottomNavigationView,
                bottomNavigationMenuList,
                getSupportFragmentManager(),
                R.id.frame_content,
                getIntent());

        // Runs each time the active controller changes. Because LiveData only delivers to an owner
        // that has started, it never runs before onCreate has cached the views. It logs a tab
        // analytics event, recolours the labels and shows the video story only on the home graph.
        // On the account graph it then carries out and clears any pending key; an unknown key is
        // just cleared.
        currentNavController.observe(this, navController -> {
            firebaseClickEvents(navController);
            setBottomNavigationTextAndItemColour(navController);
            boolean isOnHomeFragment = navController.getGraph().getId() == R.id.nav_graph_home;
            shouldShowVideoPlating(isOnHomeFragment);

            if (navController.getGraph().getId() == R.id.nav_graph_account &&
                    !shouldNavigateForIntent.isEmpty()) {
                switch (shouldNavigateForIntent) {
                    // "manage_orders" opens no sub-screen here; it only selects the account tab
                    // again.
                    case "manage_orders":
                        redirectToAccountTab();
                        break;
                    case "contactUs":
                        navController.navigate(R.id.action_bottomNavAccountFragment_to_contactUsFragment);
                        break;
                    case "terms":
                        navController.navigate(R.id.action_bottomNavAccountFragment_to_termsFragment);
                        break;
                    case "profile":
                        navController.navigate(R.id.action_bottomNavAccountFragment_to_profileFragment);
                        break;
                    case "notification":
                        navController.navigate(R.id.action_bottomNavAccountFragment_to_notificationFragment);
                        break;
                }
                shouldNavigateForIntent = "";
            }
        });
    }

    /**
     * Builds two colour lists that share the grey unchecked colour and differ only in the checked
     * colour. The pass tab gets black, and every other tab gets the sliding_drawer_selected
     * colour. Both lists are rebuilt on every tab change.
     */
    private void setBottomNavigationTextAndItemColour(NavController navController) {
        ColorStateList selecteIttemTextColor = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked state
                        new int[]{android.R.attr.state_checked} // checked state
                },
                new int[]{
                        Color.parseColor("#94969F"), // unchecked text color
                        Color.parseColor("#000000") // checked text color
                });
        ColorStateList selecteIttemColor = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked state
                        new int[]{android.R.attr.state_checked} // checked state
                },
                new int[]{
                        Color.parseColor("#94969F"), // unchecked text color
                        getResources().getColor(R.color.sliding_drawer_selected) // checked text color
                });

        if (navController.getGraph().getId() == R.id.nav_graph_pass) {
            bottomNavigationView.setItemTextColor(selecteIttemTextColor);
        } else {
            bottomNavigationView.setItemTextColor(selecteIttemColor);
        }
    }

    /**
     * Sends one button-click analytics event naming the tab just entered. The offers graph, and
     * any graph not listed here, sends nothing.
     */
    private void firebaseClickEvents(NavController navController) {
        int destinationId = navController.getGraph().getId();
        if (destinationId == R.id.nav_graph_account) {
            Util.customClickEventsAnalytics(firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, Constants.PREVIOUS_SCREEN, getString(R.string.account), getString(R.string.account), getString(R.string.bottom_nav_bar), -1, new WeakReference<Context>(this));
        } else if (destinationId == R.id.nav_graph_pass) {
            Util.customClickEventsAnalytics(firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, Constants.PREVIOUS_SCREEN, getString(R.string.title_branding_screen), getString(R.string.eatclub_button), getString(R.string.bottom_nav_bar), -1, new WeakReference<Context>(this));
        } else if (destinationId == R.id.nav_graph_cart) {
            Util.customClickEventsAnalytics(firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, Constants.PREVIOUS_SCREEN, getString(R.string.title_cart_screen), getString(R.string.cart_button), getString(R.string.bottom_nav_bar), -1, new WeakReference<Context>(this));
        } else if (destinationId == R.id.nav_graph_refer_earn) {
            Util.customClickEventsAnalytics(firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, Constants.PREVIOUS_SCREEN, getString(R.string.title_nav_refer_earn), getString(R.string.free_food), getString(R.string.bottom_nav_bar), -1, new WeakReference<Context>(this));
        } else if(destinationId == R.id.nav_graph_home) {
            Util.customClickEventsAnalytics(firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, Constants.PREVIOUS_SCREEN, getString(R.string.title_landing_screen), getString(R.string.home_button), getString(R.string.bottom_nav_bar), -1, new WeakReference<Context>(this));
        }

    }

    /**
     * Reads the extras passed with the launching intent.
     */
    private void handleExtras() {
        // Reads only the first matching extra, in this order: chat token, notification,
        // facebookDeepLink, firebaseDeepLink, appShortcut. An intent carrying several of them is
        // handled for the first one only. The values stay in fields for defaultConfigurations and
        // replaceContentFragment.
        if (getIntent().hasExtra("ymAuthToken")) {
            handleChatBotNotificationClick(getIntent().getExtras().getString("ymAuthToken"));
        } else if (getIntent().hasExtra("notification")) {
            box8Notification = (Box8Notification) getIntent().getExtras().getParcelable("notification");

            LogUtils.debug(TAG, "notification main : " + new Gson().toJson(box8Notification));

        } else if (getIntent().hasExtra("facebookDeepLink")) {
            facebookDeepLink = getIntent().getExtras().getString("facebookDeepLink");
            LogUtils.debug(TAG, "facebookDeepLink main : " + facebookDeepLink);
        } else if (getIntent().hasExtra("firebaseDeepLink")) {
            firebaseDeepLink = getIntent().getIntExtra(getString(R.string.intent_firebase_deeplink), -1);
            firebaseCategoryCode = getIntent().getStringExtra(FIREBASE_CATEGORY_CODE);
            LogUtils.verbose(TAG, firebaseCategoryCode + " hello firebase id");
        } else if (getIntent().hasExtra("appShortcut")) {
            appShortcutValue = getIntent().getExtras().getString("appShortcut");
        }
    }


    /**
     * Routes a launch notification by its code, or, when there is none, an app shortcut;
     * bottomNavigationView must already be set.
     */
    @Override
    public void defaultConfigurations() {
        super.defaultConfigurations();
        if (this.box8Notification != null) {
            LogUtils.verbose(TAG, " message code " + box8Notification.getCode());
            switch (box8Notification.getCode()) {
                case "PR-001":
                case "PR-003":
                    break;
                case "PR-002":
                    LogUtils.verbose(TAG, " is persistent " + box8Notification.isPersistent());
                    // PR-002 opens the notification screen in the account tab only for a
                    // persistent notification; PR-001 and PR-003 do nothing here, and
                    // replaceContentFragment clears them later.
                    if (box8Notification.isPersistent()) {
                        shouldNavigateForIntent = "notification";
                        bottomNavigationView.setSelectedItemId(R.id.nav_graph_account);
                    }
                    break;
                case "TR-001":
                case "TR-002":
                case "TR-003":
                case "TR-004":
                case "TR-006":
                    // These tracking codes open manage orders and drop the notification at once,
                    // so no fragment receives it later.
                    shouldNavigateForIntent = "manage_orders";
                    bottomNavigationView.setSelectedItemId(R.id.nav_graph_account);
                    this.box8Notification = null;
                    break;
                case "TR-005":
                    // For a logged-in user the feedback screen opens with request code 13 for the
                    // notification's tracking id; the notification itself stays pending.
                    if (SessionUtil.isUserLoggedIn(this)) {
                        Intent intent = new Intent(this, ActivityOrderFeedback.class);
                        intent.putExtra(ActivityOrderFeedback.RECENT_ORDER, true);
                        intent.putExtra("give_feedback", this.box8Notification.getTracking_id());
                        showFeedback = true;
                        startActivityForResult(intent, 13);
                    }
                    break;
                default:
                    // An unrecognised code is remembered so that replaceContentFragment clears
                    // this notification after one delivery.
                    this.notificationDefault = this.box8Notification.getCode();
                    break;
            }
        } else if (!appShortcutValue.isEmpty()) {
            // "share" shows ReferAndEarn in the content frame with isFromBottomNav set to false,
            // and "trackorder" opens manage orders in the account tab. Any other value is ignored.
            switch (appShortcutValue) {
                case "share":
                    FabricAnalytics.eventAppShortcuts("App Shortcut: Share and Earn");
                    Intent intent = new Intent();
                    intent.putExtra("isFromBottomNav", false);
                    replaceFragment(new ReferAndEarn(), intent);
                    break;
                case "trackorder":
                    FabricAnalytics.eventAppShortcuts("App Shortcut: Track Order");
                    shouldNavigateForIntent = "manage_orders";
                    bottomNavigationView.setSelectedItemId(R.id.nav_graph_account);
                    break;
            }
        }
    }

    /**
     * Only an Intent's extras become the fragment's arguments; any other type of extras is
     * ignored. replaceContentFragment may then call setArguments again with a notification or
     * facebookDeepLink bundle, which replaces these arguments.
     */
    private void replaceFragment(Fragment fragment, Object extras) {
        if (extras instanceof Intent) {
            fragment.setArguments(((Intent) extras).getExtras());
        }
        replaceContentFragment(fragment);
    }

    /**
     * Only logs the tag; there is no retry and no message to the user.
     */
    @Override
    public void noAvailableInternetConnection(String tag, int taskCode) {
        LogUtils.verbose(TAG, tag);
    }

    /**
     * statusCode selects which request the response belongs to, as labelled on each case; any
     * other code is ignored.
     */
    @Override
    public void onTaskComplete(OkHttpTask task, String responseString, int statusCode, String apiName) {
        switch (statusCode) {
            case 1008: // customer device registration
                try {
                    // Parses the "meta" block. On success, a logged-in user whose
                    // Constants.latestOrder has no feedback yet is sent to the feedback screen
                    // with request code 13, unless a launch notification is still pending. Bad
                    // JSON or a missing "meta" block throws and is recorded by the catch below.
                    JSONObject jsonObject = new JSONObject(responseString);
                    LogUtils.verbose(TAG, " Device register : " + responseString);
                    Meta meta = new Gson().fromJson(jsonObject.getJSONObject("meta").toString(), Meta.class);
                    if (meta != null && !meta.isError()) {
                        Feedback feedback = Constants.latestOrder;
                        if (SessionUtil.isUserLoggedIn(this)) {
                            if (feedback != null && !feedback.isFeedback_given() && box8Notification == null) {
                                Intent intent = new Intent(this, ActivityOrderFeedback.class);
                                intent.putExtra(ActivityOrderFeedback.RECENT_ORDER, true);
                                intent.putExtra("give_feedback", feedback.getTracking_id());
                                showFeedback = true;
                                startActivityForResult(intent, 13);
                            }
                        }
                        // After a successful response, a pending notification with a non-empty
                        // tracking id is dropped.
                        if (box8Notification != null && box8Notification.getTracking_id().length() > 0) {
                            box8Notification = null;
                        }
                    } else if (meta != null) {
                        // Both an error meta and a null meta are recorded as non-fatal exceptions;
                        // the user sees nothing.
                        Exception e = new Exception("E/TAG :: Error in getting feedback, Response: " + meta.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } else {
                        Exception e = new Exception("E/TAG :: Error in getting feedback, Response: " + responseString);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } catch (Exception e) {
                    LogUtils.verbose(TAG, "Device register : ", e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            case 498: // auth token expired: refresh it and retry the request
                (new Thread(()-> {
                    // Both steps run in order on one background thread, so the retry starts with
                    // headers read after the token refresh.
                    SessionUtil.getRefreshAuthToken(this);
                    task.restartTask(SessionUtil.getHeaders(this));
                })).start();
                break;
            case 1055: { // agent offer
                try {
                    // Success is decided by the meta code in the body, 200 or 201. An offer
                    // flagged to show is added as a fragment with no container, under the tag
                    // "OfferIntro". Any exception, such as from a missing meta or data block, is
                    // recorded and nothing is shown.
                    OfferResponse response = new Gson().fromJson(responseString, OfferResponse.class);
                    int status_code = response.getMeta().getCode();
                    if (status_code == 200 || status_code == 201) {
                        Events.thirdPartyOfferResponse(this, response);
                        if (response.getData().getShow()) {
                            OfferIntro offerIntro = new OfferIntro(this, response.getData());
                            getSupportFragmentManager().beginTransaction().add(offerIntro, "OfferIntro").commitAllowingStateLoss();
                        }
                    }

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            }
            case 1009: { // address from lat/lng
                try {
                    // A status of "ok" or "zero_results", compared case-insensitively, goes on to
                    // read the first result's formatted_address; any other status does nothing. An
                    // empty results array makes getJSONObject(0) throw, which lands in the catch
                    // and shows the address error toast.
                    JSONObject phoneObject = new JSONObject(responseString);
                    if (phoneObject.getString("status").equalsIgnoreCase("ok") || phoneObject.getString("status").equalsIgnoreCase("zero_results")) {
                        JSONArray resultsArray = phoneObject.getJSONArray("results");
                        JSONObject firstResult = resultsArray.getJSONObject(0);
                        String address = firstResult.getString("formatted_address");
                        // The fetched text is used only when an address is already saved. A new
                        // locality-only Address keeps the saved lat and lon, takes the new line
                        // and replaces the stored address, and then the home title is refreshed.
                        // With no saved address the result is dropped.
                        Address savedAddress = AddressUtil.getAddress();
                        if (savedAddress != null) {
                            Address currentLocationFetchedAddress = new Address();
                            currentLocationFetchedAddress.setOnlyLocality(true);
                            currentLocationFetchedAddress.setLat(savedAddress.getLat());
                            currentLocationFetchedAddress.setLon(savedAddress.getLon());
                            currentLocationFetchedAddress.setAddress_line(address);
                            AddressUtil.setAddress(currentLocationFetchedAddress);
                            Fragment fragment = getHomeFragment();
                            if (fragment != null && fragment instanceof HomeFragment) {
                                ((HomeFragment) fragment).setCurrentAddressAsTitle();
                            }
                        }
                    }

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Toast.makeText(this, R.string.exception_msg_address, Toast.LENGTH_SHORT).show();
                }
                break;
            }

        }
    }


    /**
     * Works in two independent steps. First, extras containing the membership, account or help key
     * switch to the pass tab, the account tab or a help screen on the back stack, whatever the
     * request code. Then the request code picks one of the branches for 1, 3, 3001 or 2.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            if (bundle.containsKey(getString(R.string.membership))) {
                bottomNavigationView.setSelectedItemId(R.id.nav_graph_pass);
            }
            else if(bundle.containsKey(getString(R.string.account))) {
                redirectToAccountTab();
            } else if(bundle.containsKey(getString(R.string.button_help))) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_tabs, new HelpSupportFragment()).addToBackStack(null).commit();
            }

        }

        // For request 1, OK marks home for refresh and resets the HomeFragment, then clears the
        // saved agent offer id; cancel only logs it.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_CANCELED) {
                LogUtils.info(TAG, "operation cancelled");
            } else if (resultCode == Activity.RESULT_OK) {

                OutletUtils.setShouldRefreshHome(true);
                Fragment fragment = this.currentFragment;
                if (fragment != null && fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).resetNOF();

                } else {
                    // getHomeFragment returns only a HomeFragment or null, so this cast does not
                    // fail; the reset still waits until the fragment has a view.
                    HomeFragment homeFragment = (HomeFragment) getHomeFragment();

                    if (homeFragment != null && homeFragment.getView() != null) {
                        homeFragment.resetNOF();
                    }
                }
                AppSettings.setValue(this, "PREF_AGENT_OFFER_ID", "");
            }
        } else if (resultCode != Activity.RESULT_OK && requestCode == 3) {
            bottomNavigationView.setSelectedItemId(R.id.nav_graph_home);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            LogUtils.verbose(TAG, " Replacing fragment : " + data.getIntExtra("tabid", 0));
            switch (data.getIntExtra("tabid", 0)) {
                case R.id.button_profile:
                case R.id.button_order:
                    redirectToAccountTab();
                    break;
                case R.id.button_pass:
                    bottomNavigationView.setSelectedItemId(R.id.nav_graph_pass);
                    break;
                case R.id.button_share:
                    bottomNavigationView.setSelectedItemId(R.id.nav_graph_refer_earn);
                    break;
            }
        } else if (requestCode == 3001) {

            // For request 3001, the result goes to the current fragment if it is a HomeFragment,
            // otherwise to the one found in the tabs, and only while that fragment has a view. OK
            // calls onEnableLocationClicked(true) and cancel calls it with false; both close the
            // dialog state, and other result codes are ignored.
            Fragment fragment = this.currentFragment;
            if (fragment != null && fragment instanceof HomeFragment) {
                if (fragment.getView() == null) return;
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        ((HomeFragment) fragment).onEnableLocationClicked(true);
                        ((HomeFragment) fragment).setLocationDialogState(false);

                        break;
                    case Activity.RESULT_CANCELED:
                        ((HomeFragment) fragment).onEnableLocationClicked(false);
                        ((HomeFragment) fragment).setLocationDialogState(false);
                        break;
                }
            } else {
                HomeFragment homeFragment = (HomeFragment) getHomeFragment();
                if (homeFragment != null) {
                    if (homeFragment.getView() == null) return;
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            homeFragment.onEnableLocationClicked(true);
                            homeFragment.setLocationDialogState(false);

                            break;
                        case Activity.RESULT_CANCELED:
                            homeFragment.onEnableLocationClicked(false);
                            homeFragment.setLocationDialogState(false);
                            break;
                    }
                }
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == 2
                && Navigation.findNavController(this, R.id.frame_content).getCurrentDestination().getId() == R.id.nav_graph_cart) {
            // For request 2 when the cart is the current destination: the CartFragment is searched
            // among the children of each top-level fragment. The break leaves only the inner loop,
            // so every top-level fragment is still searched.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
                    if (f instanceof CartFragment) {
                        ((CartFragment) f).updateCart();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Looks up and saves the address on a background thread, then returns to the UI thread before
     * touching fragments. A non-empty result refreshes the home title; null or empty falls back to
     * the lat/lng API request.
     */
    public void fetchAddressFromLatlong() {
        new Thread(() -> {
            String address = AddressUtil.getAndSaveAddressFromLatLng(this);
            runOnUiThread(() -> {
                if (address != null && !address.isEmpty()) {
                    Fragment fragment = getHomeFragment();
                    if (fragment != null && fragment instanceof HomeFragment) {
                        ((HomeFragment) fragment).setCurrentAddressAsTitle();
                    }
                } else {
                    getAddressFromMapByLatLngApi(AddressUtil.getLatLng());
                }
            });
        }).start();
    }

    private void getAddressFromMapByLatLngApi(String latLng) {
        ApiManager.getAddressFromLatLng(this, latLng);
    }



    /**
     * Records the fragment as currentFragment, then sets the pending notification, or failing that
     * facebookDeepLink, as its arguments, replacing any set earlier. PR-001, PR-002, PR-003 and
     * the code held in notificationDefault are cleared after this one delivery; any other pending
     * code goes to the next fragment as well. facebookDeepLink is not cleared here, so it is
     * passed again on each later call while no notification is pending.
     */
    public void replaceContentFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        this.currentFragment = fragment;

        if (box8Notification != null) {
            Bundle args = new Bundle();
            args.putParcelable("notification", box8Notification);
            fragment.setArguments(args);
            if (box8Notification.getCode().equals("PR-001") || box8Notification.getCode().equals("PR-003") || box8Notification.getCode().equals("PR-002") || box8Notification.getCode().equalsIgnoreCase(notificationDefault)) {
                box8Notification = null;
            }
        } else if (!facebookDeepLink.equalsIgnoreCase("")) {
            Bundle args = new Bundle();
            args.putString("facebookDeepLink", facebookDeepLink);
            fragment.setArguments(args);
        }

        ft.replace(R.id.frame_content, fragment, DRAWER_ITEM_FRAGMENT_TAG);
        ft.commitAllowingStateLoss();
    }


    public void redirectToOrdersTab() {
        redirectToAccountTab();
        BottomNavAccountFragment.Companion.setRedirectToManageOrder(true);
    }

    /**
     * Reuses the saved registration id. When none is saved it takes FCMMessagingService.FCM_TOKEN
     * and saves it with a registration status of "true", then sends it with the device id. Any
     * exception is printed and recorded, never thrown back to onCreate.
     */
    public void registerCustomerDevice(Context context) {
        try {
            String registrationId = AppSettings.getValue(context, "PREF_GCM_REGISTRATION_ID", "");
            if (registrationId.isEmpty()) {
                registrationId = FCMMessagingService.FCM_TOKEN;
                AppSettings.setValue(this, "PREF_GCM_REGISTRATION_ID", registrationId);
                AppSettings.setValue(this, "PREF_GCM_REGISTRATION_STATUS", "true");
            }
            ApiManager.putCustomerDevice(this, registrationId, Util.uniqueDeviceID(this));
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered and clears the referral text.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(UpdateActiveOrderBroadcast);
        ReferralUtil.clearReferralText(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.verbose(TAG, "onNewIntent");
        // setIntent makes getIntent return the new intent for the two handlers that follow.
        // handleExtras and defaultConfigurations do not run again, so notification, shortcut and
        // chat extras on a new intent are not acted on here.
        setIntent(intent);
        handleBrandSpecificMenuAndCategoryUrls();
        manageDeepLink();

    }

    @Override
    public void onPause() {
        // An IllegalStateException thrown by the superclass pause is recorded instead of crashing
        // the app.
        try {
            super.onPause();
        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A "selected_tab" of "accounts", in any case, opens the account tab with the manage-order
        // flag set. The extra is removed on every resume, so it acts once per intent.
        if (getIntent().getStringExtra("selected_tab") != null
                && getIntent().getStringExtra("selected_tab").equalsIgnoreCase("accounts")) {
            bottomNavigationView.setSelectedItemId(R.id.nav_graph_account);
            BottomNavAccountFragment.Companion.setRedirectToManageOrder(true);
        }
        getIntent().removeExtra("selected_tab");
    }

    /**
     * Counts the cart products that have at least one size whose menu item type is "fi", in any
     * case; the break stops at the first match so each product counts once. Example: products with
     * sizes [fi, fi] and [other] give 1. An empty or null cart gives 0.
     */
    public int getFreeItemsCount() {
        List<SProduct> sProducts = cartViewModel.getCartItemsLiveData().getValue();
        int count = 0;
        if (sProducts != null) {
            for (SProduct sProduct : sProducts) {
                List<SProductSize> sProductSizes = sProduct.getProductSizes();
                for (SProductSize sProductSize : sProductSizes) {
                    if (sProductSize.getMenu_item_type() != null && sProductSize.getMenu_item_type().equalsIgnoreCase("fi")) {
                        count++;
                        break;
                    }
                }

            }
        }
        return count;
    }

    private void handleBrandSpecificMenuAndCategoryUrls() {
        // Runs only when the brand flag extra is present. It copies the deep-link code, category,
        // brand id and both flags into the public fields, then removes only the flag. That way the
        // same intent is not handled twice, while the deep-link extra is still there for
        // manageDeepLink.
        if (getIntent().hasExtra(getString(R.string.intent_brand_specific_urls))) {
            firebaseDeepLink = getIntent().getIntExtra(getString(R.string.intent_firebase_deeplink), -1);
            firebaseCategoryCode = getIntent().getStringExtra(FIREBASE_CATEGORY_CODE);
            firebaseBrandId = getIntent().getStringExtra(FIREBASE_BRAND_ID);
            isForBrandSpecificUrls = getIntent().getBooleanExtra(getString(R.string.intent_brand_specific_urls), false);
            isForBrandSpecifiCategory = getIntent().getBooleanExtra(getString(R.string.intent_brand_specific_category), false);
            getIntent().removeExtra(getString(R.string.intent_brand_specific_urls));
            LogUtils.verbose(TAG, firebaseCategoryCode + " hello firebase id");
        }
    }

    /**
     * Dispatches on the deep-link code and removes the extra at the end, so a later call on the
     * same intent does nothing. Codes 13, 14, 10, 12 and 16 reset firebaseDeepLink to -1 after
     * acting; 1, 2, 3, 4, 9 and 15 leave it set; unknown codes are only stored.
     */
    private void manageDeepLink() {
        if (getIntent().hasExtra(getString(R.string.intent_firebase_deeplink))) {
            int deepLinkCase = getIntent().getIntExtra(getString(R.string.intent_firebase_deeplink), -1);
            firebaseDeepLink = deepLinkCase;
            switch (deepLinkCase) {
                // Codes 1 and 2 open manage orders, and 3, 4 and 9 open the terms, contact and
                // profile screens, in each case through the pending key that the account-tab
                // observer reads.
                case 1:
                case 2:
                    shouldNavigateForIntent = "manage_orders";
                    bottomNavigationView.setSelectedItemId(R.id.nav_graph_account);
                    break;
                case 13:
                    if(getIntent().hasExtra(getString(R.string.firebase_deeplink))) {
                        Navigator.offerActivityWithExtra(this, getIntent().getStringExtra(getString(R.string.firebase_deeplink)));
                    } else {
                        Navigator.offerActivity(this);
                    }
                    firebaseDeepLink = -1;
                    break;
                case 14:
                    Navigator.playWinRepeatActivity(this);
                    firebaseDeepLink = -1;
                    break;
                case 15:
                    Uri uri = Uri.parse(getIntent().getStringExtra(getString(R.string.firebase_deeplink)));
                    // Saves the link's agent offer query parameter in settings; getQueryParameter
                    // returns null when the parameter is absent.
                    AppSettings.setValue(this, "PREF_AGENT_OFFER_ID", uri.getQueryParameter(getString(R.string.link_agent_offer)));
                    break;
                case 10:
                    Navigator.shareReferralCode(this);
                    firebaseDeepLink = -1;
                    break;
                case 12:
                    bottomNavigationView.setSelectedItemId(R.id.nav_graph_pass);
                    firebaseDeepLink = -1;
                    break;
                case 16:
                    try {
                        // Saves the link's whole query string for getAgentOffers to send later. A
                        // NullPointerException here, for example from a missing link string, is
                        // recorded and the case still finishes.
                        Uri whatappUri = Uri.parse(getIntent().getStringExtra(getString(R.string.firebase_deeplink)));
                        AppSettings.setValue(this, "PREF_WHATSAPP_OFFER", whatappUri.getQuery());
                    } catch (NullPointerException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    firebaseDeepLink = -1;
                   break;
                case 3:
                    shouldNavigateForIntent = "terms";
                    bottomNavigationView.setSelectedItemId(R.id.nav_graph_account);
                    break;
                case 4:
                    shouldNavigateForIntent = "contactUs";
                    bottomNavigationView.setSelectedItemId(R.id.nav_graph_account);
                    break;
                case 9:
                    shouldNavigateForIntent = "profile";
                    bottomNavigationView.setSelectedItemId(R.id.nav_graph_account);
                    break;
            }

            getIntent().removeExtra(getString(R.string.intent_firebase_deeplink));

        }
    }

    /**
     * Searches one level of child fragments under each top-level fragment and returns the first
     * HomeFragment, or null. A HomeFragment attached directly at the top level is not found.
     */
    private Fragment getHomeFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
                if (f instanceof HomeFragment) {
                    return f;
                }
            }
        }

        return null;
    }

    public void getAgentOffers(String name, Integer disc, String outlet) {
        // The saved offer key is sent once and then cleared, so later calls send "" instead.
        String offer_key = AppSettings.getValue(this, "PREF_WHATSAPP_OFFER", "");
        if (offer_key != null && !offer_key.isEmpty()) {
            ApiManager.getAgentOffers(this, name, disc, outlet, offer_key);
            AppSettings.setValue(this, "PREF_WHATSAPP_OFFER", "");
        }  else  {
            ApiManager.getAgentOffers(this, name, disc, outlet, "");
        }


    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogUtils.verbose(TAG, " Extra " + getIntent().getStringExtra("extra"));
        // On returning to this activity, an "extra" of "trackorder" opens manage orders and
        // "homefragment" opens the home tab; each is removed after use. Any other value is left in
        // place.
        if (getIntent().hasExtra("extra")) {
            if (getIntent().getStringExtra("extra").equals("trackorder")) {
                getIntent().removeExtra("extra");
                shouldNavigateForIntent = "manage_orders";
                bottomNavigationView.setSelectedItemId(R.id.nav_graph_account);
            } else if (getIntent().getStringExtra("extra").equals("homefragment")) {
                getIntent().removeExtra("extra");
                bottomNavigationView.setSelectedItemId(R.id.nav_graph_home);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // On the refer-earn graph, back collapses an expanded bottom sheet and otherwise does the
        // normal back; if no ReferAndEarn fragment is found, nothing happens. On other graphs, a
        // full-screen story is removed instead of going back, and a pip story or no story gives
        // the normal back.
        StoryDisplayFragment fragment = (StoryDisplayFragment) getSupportFragmentManager()
                .findFragmentByTag(StoryDisplayFragment.TAG);
        try {
            if (Navigation.findNavController(this, R.id.frame_content)
                    .getGraph().getId() == R.id.nav_graph_refer_earn) {
                for (Fragment topFragment : getSupportFragmentManager().getFragments()) {
                    for (Fragment f : topFragment.getChildFragmentManager().getFragments()) {
                        if (f instanceof ReferAndEarn) {
                            if (((ReferAndEarn) f).isBottomSheetExpanded()) {
                                ((ReferAndEarn) f).hideBottomSheetView();
                            } else {
                                super.onBackPressed();
                            }
                        }
                    }
                }

            } else if(fragment != null) {
                    if(fragment.getMode() == StoryDisplayFragment.VideoMode.FULLSCREEN) {
                        removeStoryDisplayFragment();
                    } else super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            // After an IllegalStateException, the normal back still runs unless the activity is
            // both finishing and destroyed. Any other exception only gets the story handling, so
            // with no story fragment the press does nothing.
            FirebaseCrashlytics.getInstance().recordException(e);
            if (e instanceof IllegalStateException) {
                if (!(isFinishing() && isDestroyed())) {
                    super.onBackPressed();
                }
            } else {
                    if(fragment != null) {
                        if(fragment.getMode() == StoryDisplayFragment.VideoMode.FULLSCREEN) {
                            removeStoryDisplayFragment();
                        } else super.onBackPressed();
                    }
            }
        }
    }

    @Override
    public void backPageView() {

    }

    @Override
    public void nextPageView() {

    }

    @Override
    public void destroy() {
        // Removes both the story fragment and its container; requireNonNull inside
        // removeStoryDisplayFragment throws if no story fragment is attached.
        removeStoryDisplayFragment();
    }

    /**
     * Puts back the layout params and constraints that fullScreen saved, animating the change over
     * 500 ms with a decelerating ChangeBounds transition. It needs fullScreen to have run first,
     * because the saved fields are null until then.
     */
    @Override
    public void pipScreen() {

        float dpi = getResources().getDisplayMetrics().density;
        FragmentContainerView fragmentContainerView = findViewById(R.id.frame_video_story);
        fragmentContainerView.setLayoutParams(pipModeLayoutParams);
        Transition transition = new ChangeBounds();
        transition.setInterpolator(new DecelerateInterpolator(1.0f));
        transition.setDuration(500);
        TransitionManager.beginDelayedTransition(rootLayout, transition);
        pipModeConstraintSet .applyTo(rootLayout);

    }

    @Override
    public void fullScreen() {
        // Saves the container's current params and the root's constraints for pipScreen before
        // changing anything, so the later restore returns to this exact state.
        pipModeLayoutParams = (ConstraintLayout.LayoutParams) videoStoryView.getLayoutParams();
        pipModeConstraintSet = new ConstraintSet();
        pipModeConstraintSet.clone(rootLayout);
        ConstraintSet fullScreenModeConstraintSet = new ConstraintSet();
        // MATCH_CONSTRAINT width and height, with the container's four edges tied to the root's
        // four edges, make it fill the root layout.
        ConstraintLayout.LayoutParams clp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        videoStoryView.setLayoutParams(clp);
        fullScreenModeConstraintSet.connect(R.id.frame_video_story, ConstraintSet.START, rootLayout.getId(), ConstraintSet.START);
        fullScreenModeConstraintSet.connect(R.id.frame_video_story, ConstraintSet.END, rootLayout.getId(), ConstraintSet.END);
        fullScreenModeConstraintSet.connect(R.id.frame_video_story, ConstraintSet.TOP, rootLayout.getId(), ConstraintSet.TOP);
        fullScreenModeConstraintSet.connect(R.id.frame_video_story, ConstraintSet.BOTTOM, rootLayout.getId(), ConstraintSet.BOTTOM);
        Transition transition = new ChangeBounds();
        transition.setInterpolator(new DecelerateInterpolator(1.0f));
        transition.setDuration(500);
        // beginDelayedTransition must come before applyTo, so that the bounds change is captured
        // and animated rather than applied at once.
        TransitionManager.beginDelayedTransition(rootLayout, transition);
        fullScreenModeConstraintSet.applyTo(rootLayout);
    }
}
