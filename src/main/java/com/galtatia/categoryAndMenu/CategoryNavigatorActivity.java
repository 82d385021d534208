/*
 * Hosts a brand's catalogue screen. It gets the outlet from the launching intent, from saved
 * storage or from a remote fetch, then swaps a category, menu, search or membership fragment into
 * one container and fits the toolbar, menu/filter bar and bottom strips to the fragment shown.
 * Filter chips are built from the outlet's product tags. The chosen tag names live in one
 * comma-separated preference that the veg toggle, the chip window and the menu fragment all read
 * and write. Cart LiveData drives the continue-to-cart bar and re-evaluates sampling offers,
 * adding or removing free items by minimum cart amount and showing a strip or a congratulations
 * popup.
 */
package com.galtatia.categoryAndMenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.fr.async.AsyncTask;
import com.fr.settings.AppSettings;
import com.fr.settings.SharedPrefs;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
import com.galtatia.R;
import com.galtatia.ViewModelFactory;
import com.galtatia.adapters.MenuListAdapter;
import com.galtatia.adapters.PassModelRecyclerAdapter;
import com.galtatia.analytics.CleverTapAnalyticsEvents;
import com.galtatia.analytics.FirebaseAnalyticsEvents;
import com.galtatia.cart.CartViewModel;
import com.galtatia.categoryAndMenu.search.MenuSearchFragment;
import com.galtatia.chatbot.ChatBubbleFragment;
import com.galtatia.data.LocalDataSource;
import com.galtatia.eatclubMembership.EatClubMembershipFragment;
import com.galtatia.fragments.ExcludedItemsFromSamplingBottomSheet;
import com.galtatia.models.FilterTag;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.outlet.Membership;
import com.galtatia.models.outlet.Outlet;
import com.galtatia.models.outlet.SamplingDetails;
import com.galtatia.models.outlet.SamplingItem;
import com.galtatia.models.outlet.SubscriptionPrices;
import com.galtatia.models.outletStructured.SCategory;
import com.galtatia.models.outletStructured.SOutlet;
import com.galtatia.models.outletStructured.SProduct;
import com.galtatia.models.outletStructured.SProductCustomization;
import com.galtatia.models.outletStructured.SProductCustomizationType;
import com.galtatia.models.outletStructured.SProductSize;
import com.galtatia.models.pass.Pass;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.parser.ParseOutletData;
import com.galtatia.passviewpager.DiscreteScrollView;
import com.galtatia.passviewpager.transform.Pivot;
import com.galtatia.passviewpager.transform.ScaleTransformer;
import com.galtatia.util.Constants;
import com.galtatia.util.CustomTextView;
import com.galtatia.util.FontUtils;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Navigator;
import com.galtatia.util.OutletUtils;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;
import com.galtatia.viewmodels.AccountsViewModel;
import com.galtatia.viewmodels.CategoryDataViewModel;
import com.galtatia.views.MaxHeightRecyclerView;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CategoryNavigatorActivity extends Hilt_CategoryNavigatorActivity implements View.OnClickListener, OkHttpTaskListener, PassModelRecyclerAdapter.PassModelListener, MenuListAdapter.MenuNavigation {
    private static final String TAG = LogUtils.makeLogTag(CategoryNavigatorActivity.class);
    public static final String BRAND_ID = "brandId";
    public static final String OUTLET = "outlet";
    public static final String CATEGORY_ID = "categoryId";
    /**
     * Collects the FilterTag of each chip found checked when filters are applied; entries are only
     * ever added here, never removed.
     */
    private final ArrayList<FilterTag> checkedTags = new ArrayList<>();
    /**
     * Chips in the same order as filterTags, so index i of this list and index i of filterTags
     * describe the same tag; updateFoodFilters relies on that alignment.
     */
    private final ArrayList<Chip> chips = new ArrayList<>();
    /**
     * Category to open, read from the intent extra; 0 when the extra is absent.
     */
    private int categoryId = 0;
    private RelativeLayout relative_pass_view;
    private DiscreteScrollView itemPicker;
    private TextView text_feedback_title, text_item_count, text_cart_price, text_type_of_food;
    private LinearLayout button_back, button_checkout, layout_filter_veg, layout_search;
    private RelativeLayout relative_cart, relative_progress;
    private Toolbar toolbar;
    private Fragment fragment;
    private TextView text_title, text_cart_pass_name, text_veg_filter;
    private LinearLayout continue_cart;
    private FrameLayout menuWindow, filterWindow;
    private MaxHeightRecyclerView menuList;
    private MenuListAdapter menuListAdapter;
    private View menuWindowBg, filterWindowBg;
    private ChipGroup chipGroup_veg_nonVeg, chipGroup_filters;
    private TextView clearFilter;
    private String productCardLayout;
    private ImageView menuIcon, crossIcon, filterIcon;
    private TextView menuButton, filterButton;
    private ConstraintLayout layoutMenuFilter,layoutNumberOfCredits;
    private ConstraintLayout layoutCartStrip, layoutFreebieStrip;
    private CustomTextView textFreebieStrip;
    private CustomTextView TnCButton;
    Button button_cancel_filter, button_apply;
    private LottieAnimationView cartIcon;
    private Toast toast;
    private CustomTextView textNumberOfCredits;
    private boolean isUserLogin;
    private Customer customer;
    private String authToken;
    private String brandName;
    private int brandId;
    private int height = 0;
    private final String ACTION_ADD = "Add";
    /**
     * Error event code that noAvailableInternetConnection checks before logging the message.
     */
    private static final int ASYNC_CREATE_CART = 1001;
    private ArrayList<FilterTag> filterTags;
    private CartViewModel cartViewModel;
    /**
     * Arguments handed to each fragment that inflateFragmentContainer attaches; carries
     * CATEGORY_ID and, for most layouts, the outlet itself.
     */
    private Bundle args;
    public String previousScreen = Constants.PREVIOUS_SCREEN;
    private CategoryDataViewModel catalogViewModel;
    private SOutlet outlet;
    private SamplingDetails samplingData;
    /**
     * Sampling products of the outlet keyed by product id; the source of the product objects added
     * to the cart as freebies and of their sold-out flags.
     */
    private HashMap<Integer, SProduct> samplingMap;
    /**
     * Membership id to label, used to name the current brand and the excluded brands in the
     * sampling terms sheet.
     */
    private HashMap<Integer, String> brandsNameMap;
    private AccountsViewModel accountsViewModel;
    private String screenName = "Category Screen";
    /**
     * Guards the broadcast receiver so only one background outlet refresh runs at a time; it holds
     * whatever OutletUtils.updateOutletData last returned.
     */
    private boolean checkUpdateOutletData = false;
    /**
     * Mirrors whether "Veg" is in the active filter, so the round veg button and the menu
     * fragment's filter stay in step when fragments change.
     */
    private boolean vegFilterApplied = false;
    private boolean isForPrimaryBrand = false;
    private boolean isForSuperSaver = false;
    /**
     * Cart price minus the marked price of free items, as computed by the cart price observer.
     */
    private int cartPrice = 0;
    private String categoryLayout;
    /**
     * Sampling items granted on the latest pass over the offers, keyed by product id; a non-empty
     * map after that pass triggers the congratulations popup.
     */
    private HashMap<Integer, SamplingItem> appliedSamplingProductMap = new HashMap<>();
    /**
     * Listens for the local "ACTION_AUTO_REFRESH" broadcast registered in onCreate.
     */
    private final BroadcastReceiver OutletRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If a refresh is already running the broadcast is ignored. Otherwise the flag is
            // raised on the main thread before the worker starts, so a second broadcast arriving
            // meanwhile does not start another thread.
            if (!CategoryNavigatorActivity.this.checkUpdateOutletData) {
                CategoryNavigatorActivity.this.checkUpdateOutletData = true;
                // The refresh runs off the main thread. Its boolean result overwrites the flag, so
                // a true result keeps later broadcasts blocked.
                new Thread(() -> CategoryNavigatorActivity.this.checkUpdateOutletData = OutletUtils.updateOutletData(CategoryNavigatorActivity.this, CategoryNavigatorActivity.this.outlet)).start();
            }
        }
    };

    /**
     * Re-runs the full init sequence; onActivityResult calls it to reload the screen after a
     * successful result.
     */
    @Override
    public void defaultConfigurations() {
        init();
        AppSettings.getValue(this,"PREF_FILTER_ACTIVE_TAG","");
    }

    /**
     * For one minimum-cart-amount bucket: once the cart total reaches mov, each item that passes
     * its cart and customer conditions is added as a freebie, unless that product is already in
     * the cart. Below mov the bucket is handed to showBottomStrip instead, which shows how much is
     * still missing.
     */
    private void addRemoveSamplingItems(int cartGT, List<SamplingItem> itemToApply, int mov) {
        if (cartGT >= mov) {
            for (SamplingItem item : itemToApply) {
                if (checkConditionsForSamplingItem(item)) {
                    SProduct dummyProduct = samplingMap.get(item.getProduct_id());
                    // Skips products absent from the sampling map and products already in the
                    // cart, so a repeated pass never adds the same freebie twice.
                    if (dummyProduct != null && lookupByProductId(item.getProduct_id()) == null) {
                        onSamplingAdded(dummyProduct, item);
                    }
                }
            }
        } else {
            showBottomStrip(cartGT, itemToApply, mov);
        }
    }

    /**
     * Wires the cart and account LiveData to the bottom bars. Needs cartViewModel and
     * accountsViewModel to be created first, which onCreate does before calling this.
     */
    private void attachCartObservers() {
        cartViewModel.getCartItemsLiveData().observe(this, sProducts -> {

        });

        cartViewModel.getCartItemCount().observe(this, integer -> {

        });

        // Each cart price change recomputes the item count and price shown in the continue-to-cart
        // bar, leaving free items out of both.
        cartViewModel.getCartPrice().observe(this, integer -> {
            int itemCount = 0;
            if (cartViewModel.getCartItemCount().getValue() != null) {
                // Free items are not counted, e.g. 3 cart products of which 1 has an "fi" size
                // shows "2 Items".
                itemCount = (cartViewModel.getCartItemCount().getValue() - getFreeItemsCount());
            }
            // At zero items the text is not touched, so the label keeps its last value;
            // updateValuesInContinueCart hides the bar in that case.
            if(itemCount == 1){
                text_item_count.setText(String.format(Locale.getDefault(), "%d Item", itemCount));
            } else if(itemCount > 1){
                text_item_count.setText(String.format(Locale.getDefault(), "%d Items", itemCount));
            }
            // Example: a price of 450 with one free item marked 100 gives cartPrice 350.
            cartPrice = integer - getFreeItemsPrice();
            // Math.abs keeps the shown price non-negative if the free item prices exceed the cart
            // price.
            updateValuesInContinueCart(Math.abs(cartPrice), itemCount);
        });

        // Gross total changes are ignored until an outlet is loaded. On the category fragment only
        // the cart navigation strip is shown. Elsewhere the sampling offers are re-evaluated
        // against the net cart value.
        cartViewModel.getCartGrossTotal().observe(this, integer -> {
            if (outlet != null) {
                if (getCurrentFragment() instanceof CategoryFragment) {
                    continue_cart.setVisibility(View.GONE);
                    layoutFreebieStrip.setVisibility(View.GONE);
                    setUpCartNavigationStrip();
                } else {
                    Integer netValue = cartViewModel.getNetCartValue(samplingData);
                    setBottomFreebieSamplingStrip(netValue);
                }
            }
        });

        // These two observers do nothing with the value, but keeping them active lets getValue()
        // return current data when checkConditionsForBottomStrip reads them.
        accountsViewModel.getIsNewCustomerLiveData().observe(this, aBoolean -> {
            // Called to populate the latest value needed to verify for sampling conditions
        });

        accountsViewModel.getLastOrderDaysLiveData().observe(this, integer -> {
            // Called to populate the latest value needed to verify for sampling conditions
        });
    }

    /**
     * Decides whether the customer qualifies for a sampling item, ignoring what is in the cart.
     * Missing LiveData values count as not-new and 0 days. With "AND" every condition that the
     * item sets must hold. With any other operator, new-customer or days-since-last-order must be
     * met. Sign-in, not sold out and presence in the sampling map are required either way.
     */
    private boolean checkConditionsForBottomStrip(SamplingItem item) {
        boolean isNewCustomer = accountsViewModel.getIsNewCustomerLiveData().getValue() != null ? accountsViewModel.getIsNewCustomerLiveData().getValue() : false;
        int lastOrderDaysValue = accountsViewModel.getLastOrderDaysLiveData().getValue() != null ? accountsViewModel.getLastOrderDaysLiveData().getValue() : 0;
        boolean is_item_sold_out = isSamplingSoldOut(item.getProduct_id());
        if (item.getOperator().equals("AND")) {
            boolean cond1 = !item.isNew_customer() || isNewCustomer; // true when either new customer condition is false or is new customer is true
            // A last_order_days of 0 or less means no recency rule. Otherwise e.g. 30 required
            // passes when the last order was 45 days ago and fails at 10.
            boolean cond2 = item.getLast_order_days() <= 0 || lastOrderDaysValue >= item.getLast_order_days();
            boolean cond3 = !item.isSign_in() || SessionUtil.isUserLoggedIn(CategoryNavigatorActivity.this);
            return cond1 && cond2 && cond3 && !is_item_sold_out && doesSamplingItemExist(item.getProduct_id());
        } else {
            boolean cond1 = item.isNew_customer() && isNewCustomer;
            boolean cond2 = item.getLast_order_days() > 0 && lastOrderDaysValue >= item.getLast_order_days();
            boolean cond3 = !item.isSign_in() || SessionUtil.isUserLoggedIn(CategoryNavigatorActivity.this);
            return (cond1 || cond2) && cond3 && !is_item_sold_out && doesSamplingItemExist(item.getProduct_id());
        }
    }

    /**
     * Adds the cart requirement on top of the customer conditions. cart_has_item is a size id held
     * as a string. Empty or "0" means no required item; otherwise a cart product must contain a
     * size with that id.
     */
    private Boolean checkConditionsForSamplingItem(SamplingItem item) {
        boolean is_in_cart = false;
        boolean cond1 = true;
        if (item.getCart_has_item().isEmpty()) {
            is_in_cart = true;
        } else {
            // Integer.parseInt throws NumberFormatException for a non-numeric value, and that
            // exception is not caught here.
            if (Integer.parseInt(item.getCart_has_item()) == 0) {
                is_in_cart = true;
            } else {
                List<SProduct> cartItems = cartViewModel.getCartItemsLiveData().getValue();
                if (cartItems != null) {
                    for (SProduct product : cartItems) {
                        for (SProductSize p : product.getProductSizes()) {
                            if (p.getId() == Integer.parseInt(item.getCart_has_item())) {
                                is_in_cart = true;
                            }
                        }
                    }
                }
            }
        }
        // With "AND" the required cart item and the customer conditions must both hold. Otherwise
        // either is enough, so an item with no cart requirement passes at once.
        if (item.getOperator().equals("AND")) {
            cond1 = is_in_cart && checkConditionsForBottomStrip(item);
        } else {
            cond1 = is_in_cart || checkConditionsForBottomStrip(item);
        }

        return cond1;
    }

    /**
     * Only hides the window; it does not reapply or discard filter selections.
     */
    private void closeFilterWindow() {
        if (filterWindow.getVisibility() == View.VISIBLE) {
            filterWindow.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the chat bubble fragment by its tag; does nothing when none is attached.
     */
    private void dismissChatBubbleFragment(){
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(ChatBubbleFragment.TAG);
        if (fragment != null)
            fm.beginTransaction().remove(fragment).commit();
    }

    /**
     * True when productId is a key of samplingMap. Assumes samplingMap is non-null, which
     * setSamplingData ensures when the outlet supplies one.
     */
    private Boolean doesSamplingItemExist(int productId) {
        for (Map.Entry<Integer, SProduct> entry : samplingMap.entrySet()) {
            if (entry.getKey() == productId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives each chip a listener that restyles it on check changes. Veg and non-veg chips switch
     * between a checked tint and their base green or red. Other chips stay white and switch stroke
     * and text colour. Afterwards chips whose text matches a saved active tag are checked, which
     * also fires these listeners so they get the checked style.
     */
    private void generateCheckChangedListeners(ArrayList<Chip> chips) {
        for (Chip chip : chips) {
            chip.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (String.valueOf(chip.getText()).equalsIgnoreCase("veg") || String.valueOf(chip.getText()).equalsIgnoreCase("non-veg")) {
                    if (String.valueOf(chip.getText()).equalsIgnoreCase("veg")) {
                        if (isChecked) {
                            chip.setChipBackgroundColorResource(R.color.filter_veg_check_chip_color);
                        } else {
                            chip.setChipBackgroundColorResource(R.color.google_green);
                        }
                    } else if (String.valueOf(chip.getText()).equalsIgnoreCase("non-veg")) {
                        if (isChecked) {
                            chip.setChipBackgroundColorResource(R.color.filter_non_veg_check_chip_color);
                        } else {
                            chip.setChipBackgroundColorResource(R.color.red_error);
                        }
                    }
                }else {
                    chip.setChipBackgroundColorResource(R.color.app_white);
                    chip.setChipStrokeWidth(2);
                    if (isChecked) {
                        chip.setChipStrokeColorResource(R.color.sliding_drawer_selected);
                        chip.setTextColor(getResources().getColor(R.color.sliding_drawer_selected));
                    } else {
                        chip.setChipStrokeColorResource(R.color.filter_chip_color);
                        chip.setTextColor(getResources().getColor(R.color.filter_chip_text_inactive));

                    }
                }
            });
        }
        // Tags are matched by exact, case-sensitive text, e.g. saved "Spicy,Veg" checks only chips
        // labelled exactly "Spicy" and "Veg".
        String prevtags = AppSettings.getValue(this,"PREF_FILTER_ACTIVE_TAG","");
        if(!prevtags.isEmpty()){
            String[] data = prevtags.split(",");
            for(int i=0;i<chips.size();i++){
                Chip chip = chips.get(i);
                for(String tag:data){
                    if(String.valueOf(chip.getText()).equals(tag)){
                        chip.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds every chip from filterTags, putting veg/non-veg in their own group and the rest in
     * the general group, keeping chips in filterTags order.
     */
    private void generateChipsFromFilterTags() {
        chips.clear();
        chipGroup_filters.removeAllViews();
        chipGroup_veg_nonVeg.removeAllViews();
        if (filterTags != null) {
            for (int i = 0; i < filterTags.size(); i++) {
                FilterTag tag = filterTags.get(i);
                Chip chip = getChip(tag.getName());
                chips.add(chip);
                if (tag.getName().equalsIgnoreCase("veg") || tag.getName().equalsIgnoreCase("non-veg")) {
                    chipGroup_veg_nonVeg.addView(chip);
                } else {
                    chipGroup_filters.addView(chip);
                }

                // Called inside the loop, so listeners are reattached to all chips built so far;
                // after the last iteration every chip has one.
                generateCheckChangedListeners(chips);
            }

        }
        // Hides the "type of food" heading when no veg/non-veg chip exists.
        setVegNoVegFilterVisibility();
    }

    /**
     * Joins labels with commas and " and " before the last one, e.g. ["Fries","Coke","Brownie"]
     * gives "Fries, Coke and Brownie" and two labels give "Fries and Coke". A list of one or zero
     * labels yields an empty string, so callers with one label use it directly.
     */
    private String generateCommaSeparatedListOfProducts(List<String> labels) {
        StringBuilder result = new StringBuilder();
        if (labels.size() > 1) {
            for (int i = 0; i < labels.size() - 1; i++) {
                if (i == labels.size() - 2) {
                    result.append(labels.get(i));
                    result.append(" and ");
                } else {
                    result.append(labels.get(i));
                    result.append(", ");
                }
            }
            result.append(labels.get(labels.size() - 1));
        }
        return result.toString();
    }

    /**
     * Replaces brandsNameMap with id-to-label pairs from the memberships; a repeated id keeps the
     * last label.
     */
    private void getBrandIdAndNameMap(List<Membership> memberships) {
        brandsNameMap = new HashMap<>();
        for (Membership m : memberships) {
            brandsNameMap.put(m.getId(), m.getLabel());
        }
    }

    /**
     * Builds a checkable chip: veg is white on green, non-veg white on red (both matched ignoring
     * case), any other tag grey text on white with a stroke.
     */
    private Chip getChip(String Tagname) {
        Chip chip = new Chip(this);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (Tagname.equalsIgnoreCase("Veg")) {
            chip.setTextColor(getResources().getColor(R.color.white));
            chip.setChipBackgroundColorResource(R.color.google_green);
        } else if (Tagname.equalsIgnoreCase("non-veg")) {
            chip.setTextColor(getResources().getColor(R.color.white));
            chip.setChipBackgroundColorResource(R.color.red_error);
        } else {
            chip.setChipStrokeWidth(2);
            chip.setChipStrokeColorResource(R.color.filter_chip_color);
            chip.setChipBackgroundColorResource(R.color.app_white);
            chip.setTextColor(getResources().getColor(R.color.filter_chip_text_inactive));
        }
        chip.setCheckable(true);
        chip.setClickable(true);
        chip.setText(Tagname);
        FontUtils.setCustomFont(this, chip, "Regular");
        return chip;
    }

    /**
     * Returns the first visible fragment in the manager's list, or null if none is visible.
     */
    private Fragment getCurrentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList.size() > 0) {
            for (Fragment fragment : fragmentList) {
                if (fragment != null && fragment.isVisible())
                    return fragment;
            }
        }
        return null;
    }

    /**
     * Shows the freebie strip, and shows the terms button only when sampling data lists excluded
     * brands or excludes products of the current brand. Product exclusions are keyed by the brand
     * id as a string.
     */
    private void handleTNCButton(){
        layoutFreebieStrip.setVisibility(View.VISIBLE);
        // When getEx_b_ids() is non-null but empty, getEx_p_ids() is dereferenced without a null
        // check.
        if (samplingData != null && samplingData.getEx_b_ids() != null && (samplingData.getEx_b_ids().size() != 0 || samplingData.getEx_p_ids().containsKey(Integer.toString(brandId)))) {
            TnCButton.setVisibility(View.VISIBLE);
        } else {
            TnCButton.setVisibility(View.GONE);
        }
    }
    /**
     * Does nothing while outlet is null. When isForPrimaryBrand is false and productCardLayout is
     * not yet set, the arguments are passed as for any layout other than square-image-layout.
     */
    private void inflateFragmentContainer(Fragment fragment) {
        // Replaces the container content with the given fragment and remembers it as the current
        // one. For a category fragment the cart and freebie bars are reset first.
        try {
            if (outlet != null) {
                this.fragment = fragment;
                if (fragment instanceof CategoryFragment) {
                    layoutFreebieStrip.setVisibility(View.GONE);
                    continue_cart.setVisibility(View.GONE);
                    setUpActivityOnFragmentChange(fragment);
                }
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // The shared args are attached only when the primary-brand flag is set or the
                // product card layout is anything but "square-image-layout".
                if (isForPrimaryBrand || !"square-image-layout".equals(productCardLayout)) {
                    fragment.setArguments(args);
                }
                ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_in_right);
                ft.replace(R.id.fragment_tabs, fragment);
                // The first fragment is not added to the back stack, so pressing back from it
                // leaves an empty container and setUpActivityOnFragmentChange then finishes the
                // activity.
                if (this.getSupportFragmentManager().getFragments().size() != 0) {
                    ft.addToBackStack(null);
                }
                ft.commit();
                Handler handler = new Handler();
                // The skeleton placeholder is removed 64 ms later, after the transaction has had a
                // chance to run.
                handler.postDelayed(this::hideSkeletonScreen, 64);
            }
        }catch (Exception e){
            // Exceptions from the transaction are only logged to Crashlytics and the screen stays
            // as it was.
            FirebaseCrashlytics.getInstance().log("E/TAG :: Pressed home button at this screen : || " + e.getMessage());
        }
    }

    /**
     * Reads the launch extras, binds views and listeners, hides the cart and overlay windows and
     * starts loading the outlet. Needs cartViewModel to exist already, because an outlet passed in
     * the intent triggers the freebie check at once.
     */
    private void init() {
        // Brand id defaults to 13 when the extra is missing.
        brandId = getIntent().getIntExtra(BRAND_ID, 13);
        isForPrimaryBrand = getIntent().getBooleanExtra("isForPrimaryBrand", false);
        isForSuperSaver = getIntent().getBooleanExtra("isForSuperSaver", false);
        categoryId = getIntent().getIntExtra(CATEGORY_ID, 0);
        args = new Bundle();
        args.putInt(CATEGORY_ID, categoryId);
        initializeViews();
        setEventForViews();
        // The skeleton is shown only for non-primary brands; primary brands go to setupMenuData,
        // which shows its own skeleton.
        if (!isForPrimaryBrand) {
            showSkeletonScreen(R.layout.skeleton_home_fragment, findViewById(R.id.relative_container));
        }
        relative_cart.setVisibility(View.GONE);
        menuWindow.setVisibility(View.GONE);
        closeFilterWindow();
        isUserLogin = SessionUtil.isUserLoggedIn(this);

        // An outlet in the intent is used directly. Otherwise GetOutletDetails loads the saved
        // outlet in the background and continues from onPostExecute.
        if (getIntent().hasExtra(OUTLET)) {
            Bundle bundle = getIntent().getExtras();
            Objects.requireNonNull(bundle);
            outlet = bundle.getParcelable(OUTLET);
            if (outlet != null) {
                initializeCategoryData(args);
                // Here setSamplingData has not been called on this path, so samplingData and
                // samplingMap are still whatever they held before; setBottomFreebieSamplingStrip
                // does nothing while either is null.
                Integer netAmount = cartViewModel.getNetCartValue(samplingData);
                setBottomFreebieSamplingStrip(netAmount);
            } else {
                new GetOutletDetails().execute(args);
            }
        } else {
            new GetOutletDetails().execute(args);
        }
    }

    /**
     * True when the cart is empty or every non-sampling product in it belongs to brand_id;
     * sampling products are ignored.
     */
    private boolean isSamplingItemofSameBrand(int brand_id) {
        List<SProduct> crt = cartViewModel.getCartItemsLiveData().getValue();
        boolean isSame = true;
        if (crt != null && crt.size() > 0) {
            for (SProduct product : crt) {
                if (!product.isS_item() && product.getBrand_id() != brand_id) {
                    isSame = false;
                }
            }
        }
        return isSame;
    }

    /**
     * Returns the sold-out flag of the sampling product with this id, or false if it is not in
     * samplingMap.
     */
    private boolean isSamplingSoldOut(int productId) {
        for (Map.Entry<Integer, SProduct> entry : samplingMap.entrySet()) {
            int id = entry.getKey();
            if (id == productId) {
                SProduct product = samplingMap.get(id);
                if (product != null) {
                    return product.isSold_out();
                }
            }
        }
        return false;
    }

    /**
     * Finds a cart product by product id, returning the first match or null when absent or when
     * the cart list has no value yet.
     */
    private SProduct lookupByProductId(int id) {
        List<SProduct> crt = cartViewModel.getCartItemsLiveData().getValue();
        if (crt != null) {
            for (SProduct cartProduct : crt) {
                if (cartProduct.getId() == id) {
                    return cartProduct;
                }
            }
        }
        return null;
    }

    /**
     * Builds the catalogue view model through the project's factory so its dependencies come from
     * the application.
     */
    private CategoryDataViewModel obtainViewModel(FragmentActivity activity) {
        // Use a Factory to inject dependencies into the ViewModel
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return new ViewModelProvider(activity, factory).get(CategoryDataViewModel.class);
    }

    /**
     * Opens the sheet listing what the current brand's offer excludes. Nothing happens without
     * sampling data or when the current brand is itself in the excluded list.
     */
    private void openItemsExcludedFromSamplingBottomsheet() {
        if (samplingData == null || samplingData.getEx_b_ids() == null) {
            return;
        }
        // This loop variable shadows the brandId field, hence this.brandId in the comparison.
        for (int brandId : samplingData.getEx_b_ids()) {
            if (brandId == this.brandId) {
                return;
            }
        }
        // Product exclusions are looked up by the brand id as a string; a brand without an entry
        // gives null and no product names.
        List<Integer> exProductsIds = samplingData.getEx_p_ids() != null ? samplingData.getEx_p_ids().get(Integer.toString(this.brandId)) : null;
        List<String> exBrandsNames = new ArrayList<>();
        for (int excludedBrandId : samplingData.getEx_b_ids()) {
            exBrandsNames.add(brandsNameMap.get(excludedBrandId));
        }
        List<String> exProductsNames = new ArrayList<>();
        if (exProductsIds != null) {
            for (int excludedProductId : exProductsIds) {
                // Only products present in the outlet with a non-empty label and not themselves
                // sampling items are named.
                if (outlet.getProductMap() != null && outlet.getProductMap().size() > 0 && outlet.getProductMap().get(excludedProductId) != null) {
                    if (outlet.getProductMap().get(excludedProductId).getLabel() != null && !outlet.getProductMap().get(excludedProductId).getLabel().isEmpty() && !outlet.getProductMap().get(excludedProductId).isS_item()) {
                        exProductsNames.add(outlet.getProductMap().get(excludedProductId).getLabel());
                    }
                }
            }
        }

        String brand_name = brandsNameMap.get(this.brandId);
        ExcludedItemsFromSamplingBottomSheet bottomSheet = new ExcludedItemsFromSamplingBottomSheet(brand_name, exBrandsNames, exProductsNames);
        bottomSheet.show(getSupportFragmentManager(), "ExcludedItemsFromSamplingBottomSheet");
    }

    /**
     * Sends checkout-started events to Firebase and CleverTap with one bundle per cart product.
     * Null counts or prices are sent as 0, and any exception is swallowed so checkout navigation
     * still happens.
     */
    private void pushAnalyticsData() {
        try {
            List<SProduct> cartList = cartViewModel.getCartItemsLiveData().getValue();
            ArrayList<Bundle> analyticsData = new ArrayList<>();
            String brandName = getString(R.string.app_name);
            if (cartList != null) {
                for (SProduct product : cartList) {
                    Bundle cartBundle = new Bundle();
                    cartBundle.putString("item_name", product.getLabel());
                    cartBundle.putString("item_category", product.getC_id() + "");
                    cartBundle.putString("achievement_id", product.getComparableIds());
                    cartBundle.putString("item_id", product.getId() + "");
                    cartBundle.putString("quantity", product.getQuantity() + "");
                    cartBundle.putString("item_brand", getString(R.string.app_name) + " | " + product.getBrand_name());
                    analyticsData.add(cartBundle);
                    // Ends as the brand of the last cart product, e.g. brands A then B leave "B".
                    // An empty cart keeps the app name.
                    if (!brandName.equalsIgnoreCase(product.getBrand_name())) {
                        brandName = product.getBrand_name();
                    }
                }
            }

            Integer cartItems = cartViewModel.getCartItemCount().getValue();
            Integer cartPrice = cartViewModel.getCartPrice().getValue();
            FirebaseAnalyticsEvents.eventInitiateCartCheckout(firebaseAnalytics, cartItems == null ? 0 : cartItems, cartPrice == null ? 0 : cartPrice, analyticsData, getString(R.string.title_cart_screen), brandName);

            CleverTapAnalyticsEvents cleverTapAnalyticsEvents = new CleverTapAnalyticsEvents();
            cleverTapAnalyticsEvents.eventInitiateCheckout(new WeakReference<>(this), "cart", cartItems == null ? 0 : cartItems, cartPrice == null ? 0.0 : (double) cartPrice, analyticsData, brandName, "", 0.0, 0.0);

        } catch (Exception ignored) {
        }
    }

    /**
     * Restores the chip window to the saved filter: clears both groups, unchecks every chip,
     * checks those whose text exactly matches a saved tag, then re-adds the chips in their
     * original order.
     */
    private void selectCheckedFilters() {
        String prevActiveFilterTags = AppSettings.getValue(CategoryNavigatorActivity.this, "PREF_FILTER_ACTIVE_TAG", "");
        chipGroup_filters.removeAllViews();
        chipGroup_veg_nonVeg.removeAllViews();
        // An empty preference splits to a single empty string, which matches no chip, so all chips
        // stay unchecked.
        String[] tags = prevActiveFilterTags.split(",");
        for (Chip chip : chips) {
            chip.setChecked(false);
        }
        for (Chip chip : chips) {
            for (String tag : tags) {
                if (String.valueOf(chip.getText()).equals(tag)) {
                    chip.setChecked(true);
                }
            }
            if (String.valueOf(chip.getText()).equalsIgnoreCase("veg") || String.valueOf(chip.getText()).equalsIgnoreCase("non-veg")) {
                chipGroup_veg_nonVeg.addView(chip);
            } else {
                chipGroup_filters.addView(chip);
            }
        }
        setVegNoVegFilterVisibility();
    }

    /**
     * Re-evaluates every sampling offer against the cart total. It does nothing unless there is a
     * total, a non-empty sampling map and at least one sampling item. The applied map and strip
     * are reset, then buckets are handled in ascending minimum-amount order, and items whose
     * minimum now exceeds the total are taken out of the cart.
     */
    private void setBottomFreebieSamplingStrip(Integer cartGT) {
        if (cartGT != null && samplingMap != null && samplingMap.size() > 0 && samplingData != null && samplingData.getItems() != null && samplingData.getItems().size() > 0) {
            appliedSamplingProductMap.clear();
            layoutFreebieStrip.setVisibility(View.GONE);
            SortedMap<Integer, List<SamplingItem>> samplingMapSortedByMov = setSamplingMapSortedByMov();
            int prev = 0;
            for (Map.Entry<Integer, List<SamplingItem>> entry : samplingMapSortedByMov.entrySet()) {
                int samplingMAOV = entry.getKey();
                // Once a bucket above the total has been handled, higher buckets are skipped, so
                // the strip names only the nearest unmet threshold. Example: buckets 200 and 500
                // with total 100. 200 is processed and shows "add 100". 500 is skipped because 100
                // < 200 < 500. With total 300, 200 grants its items and 500 shows the strip.
                if (prev != 0 && cartGT < prev && prev < samplingMAOV) {
                    continue;
                }
                addRemoveSamplingItems(cartGT, samplingMapSortedByMov.get(samplingMAOV), samplingMAOV);
                prev = samplingMAOV;
            }

            // Runs over all items, not only eligible ones, so a freebie whose minimum the cart no
            // longer reaches is removed even if the customer conditions changed.
            for (SamplingItem item : samplingData.getItems()) {
                if (cartGT < item.getMin_cart_amount()) {
                    SProduct productToRemove = lookupByProductId(item.getProduct_id());
                    if (productToRemove != null) {
                        onRemoveSampling(productToRemove, item);
                    }
                }
            }
            // The popup appears only when this pass granted at least one item.
            setupDataForSamplingPopup();
        }
    }

    /**
     * Rebuilds filterTags from every product's tags, keeping the first spelling of each tag
     * ignoring case, e.g. "Spicy" and "spicy" give one tag "Spicy". Every tag starts with type
     * "deactive".
     */
    private void setFilterTagsList() {
        filterTags = new ArrayList<>();
        Set<String> tagSet = new HashSet<>();
        try {
            for (SProduct product : outlet.getProductMap().values()) {
                for (String tagName : product.getTags()) {
                    FilterTag tag = new FilterTag();
                    tag.setName(tagName);
                    tag.setType("deactive");
                    if (tagSet.add(tagName.toLowerCase())) {
                        filterTags.add(tag);
                    }
                }
            }
        }catch (Exception e){
            // A failure, such as a null outlet or product map, shows a toast, logs the outlet and
            // leaves the screen through onBackPressed.
            Util.intentCreateToast(this, toast, "Oops. Something went wrong!", Toast.LENGTH_SHORT);
            FirebaseCrashlytics.getInstance().log("E/TAG :: Outlet object, " + outlet + " " + TAG);
            onBackPressed();
        }
    }

    /**
     * Copies the outlet's sampling details, sampling products and membership names into fields.
     * The outlet must be non-null.
     */
    private void setSamplingData(SOutlet outlet) {
        samplingData = outlet.getSampling_details();
        samplingMap = outlet.getSamplingProductMap();
        getBrandIdAndNameMap(outlet.getMemberships());
    }

    /**
     * Groups the customer-eligible sampling items by min_cart_amount in a TreeMap, so iteration
     * runs from the lowest amount up, e.g. items at 500, 200, 500 give {200:[b], 500:[a,c]}.
     */
    private SortedMap<Integer, List<SamplingItem>> setSamplingMapSortedByMov() {
        SortedMap<Integer, List<SamplingItem>> sortedListSortedByMov = new TreeMap<>();
        for (SamplingItem item : samplingData.getItems()) {
            if (checkConditionsForBottomStrip(item)) {
                if (sortedListSortedByMov.containsKey(item.getMin_cart_amount())) {
                    List<SamplingItem> values = sortedListSortedByMov.get(item.getMin_cart_amount());
                    values.add(item);
                    sortedListSortedByMov.put(item.getMin_cart_amount(), values);
                } else {
                    sortedListSortedByMov.put(item.getMin_cart_amount(), new ArrayList<>(Arrays.asList(item)));
                }
            }
        }
        return sortedListSortedByMov;
    }

    /**
     * Shows the cart strip and plays its icon animation when the cart holds at least one item;
     * otherwise hides it.
     */
    private void setUpCartNavigationStrip() {
        if (cartViewModel.getCartItemCount() != null && cartViewModel.getCartItemCount().getValue() != null && cartViewModel.getCartItemCount().getValue() >= 1) {
            cartIcon.setAnimation(R.raw.cart_navigation_icon);
            cartIcon.playAnimation();
            layoutCartStrip.setVisibility(View.VISIBLE);
        } else {
            layoutCartStrip.setVisibility(View.GONE);
        }
    }

    /**
     * Installs the layout toolbar as the action bar with elevation 8 and no default title;
     * text_title carries the title instead.
     */
    private void setUpToolBar() {
        toolbar = Util.genericView(this, R.id.toolBar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setElevation(8);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * The veg/non-veg group and its heading are shown only when the group has chips.
     */
    private void setVegNoVegFilterVisibility() {
        if (chipGroup_veg_nonVeg.getChildCount() == 0) {
            text_type_of_food.setVisibility(View.GONE);
            chipGroup_veg_nonVeg.setVisibility(View.GONE);
        }else{
            text_type_of_food.setVisibility(View.VISIBLE);
            chipGroup_veg_nonVeg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the congratulations popup from this pass's granted items. Each product adds the first
     * size marked price above 0 to the savings. When override texts define a footer threshold and
     * savings fall below it, the override footer text is used instead of the normal one.
     */
    private void setupDataForSamplingPopup() {
        List<String> samplingItemNames = new ArrayList<>();
        List<String> samplingItemImages = new ArrayList<>();
        int totalSavings = 0;
        for (Map.Entry<Integer, SamplingItem> entry : appliedSamplingProductMap.entrySet()) {
            SProduct product = samplingMap.get(entry.getValue().getProduct_id());
            if (product != null) {
                samplingItemImages.add(product.getImage());
                samplingItemNames.add(entry.getValue().getLabel());
                // Only the first size with a positive marked price counts, e.g. sizes marked 0,
                // 80, 120 add 80.
                for (SProductSize p : product.getProductSizes()) {
                    if (p.getPrices().getMarked_price() > 0) {
                        totalSavings += p.getPrices().getMarked_price();
                        break;
                    }
                }
            }
        }
        if (appliedSamplingProductMap.size() > 0) {
            layoutFreebieStrip.setVisibility(View.GONE);
            // The threshold is a string parsed with Integer.parseInt, which throws for non-numeric
            // text.
            if(samplingData.getOverride_texts()!=null && samplingData.getOverride_texts().getPopup_footer()!=null && totalSavings < Integer.parseInt(samplingData.getOverride_texts().getPopup_footer().getThreshold())){
                String totalSamplingText = samplingData.getOverride_texts().getPopup_footer().getText();
                showSamplingPopup(samplingData.getPopup_header(), samplingData.getPopup_body(), totalSamplingText, totalSavings, samplingItemNames, samplingItemImages);
            }else {
                showSamplingPopup(samplingData.getPopup_header(), samplingData.getPopup_body(), samplingData.getPopup_footer(), totalSavings, samplingItemNames, samplingItemImages);
            }
        }
    }

    /**
     * Handles a bucket whose minimum amount the cart has not reached: its items leave the cart and
     * the strip names what can still be earned. The {{xxx}} placeholder becomes mov minus cartGT,
     * e.g. 500 - 320 = 180. With several qualifying items the bucket's multi-item text is used,
     * with one its own strip text.
     */
    private void showBottomStrip(int cartGT, List<SamplingItem> itemToRemove, int mov) {
        if (itemToRemove.size() > 1) {
            List<String> labels = new ArrayList<>();
            List<SamplingItem> items = new ArrayList<>();
            for (SamplingItem item : itemToRemove) {
                // The cart lookup runs twice, once to test and once to fetch the product.
                if (lookupByProductId(item.getProduct_id()) != null) {
                    SProduct dummyProduct = lookupByProductId(item.getProduct_id());
                    onRemoveSampling(dummyProduct, item);
                }
                if (checkConditionsForBottomStrip(item)) {
                    labels.add(item.getLabel());
                    items.add(item);
                }
            }
            // Two or more qualifying items use the outlet-wide multi-item text with both
            // placeholders; a single qualifier falls to its own strip text below.
            if(labels.size() > 1){
                String originalSamplingBottomStrip = samplingData.getMulti_item_strip_text();
                if (originalSamplingBottomStrip.contains("{{xxx}}")) {
                    // Example: mov 500 and cartGT 320 turn "{{xxx}}" into "180".
                    String amountToAdd = String.valueOf(mov - cartGT);
                    originalSamplingBottomStrip = originalSamplingBottomStrip.replace("{{xxx}}", amountToAdd);
                }
                if (originalSamplingBottomStrip.contains("{{product_labels}}")) {
                    originalSamplingBottomStrip = originalSamplingBottomStrip.replace("{{product_labels}}", generateCommaSeparatedListOfProducts(labels));
                }
                textFreebieStrip.setText(originalSamplingBottomStrip);
                handleTNCButton();
            }
            else if(labels.size() == 1){
                String originalSamplingBottomStrip = items.get(0).getStrip_text();
                if (originalSamplingBottomStrip.contains("{{xxx}}")) {
                    String amountToAdd = String.valueOf(mov - cartGT);
                    originalSamplingBottomStrip = originalSamplingBottomStrip.replace("{{xxx}}", amountToAdd);
                }
                textFreebieStrip.setText(originalSamplingBottomStrip);
                handleTNCButton();
            }
        } else {
            // A bucket holds at least one item, since entries are only created with one, so index
            // 0 is present. This branch removes the product from the cart directly rather than
            // through onRemoveSampling.
            SProduct dummyProduct = lookupByProductId(itemToRemove.get(0).getProduct_id());
            if (dummyProduct != null) {
                cartViewModel.deleteProductVariant(dummyProduct.getComparableIds(), -1);
            }

            if(checkConditionsForBottomStrip(itemToRemove.get(0))){
                String originalSamplingBottomStrip = itemToRemove.get(0).getStrip_text();
                // Any "{{" triggers the replacement, but only the "{{xxx}}" placeholder is
                // substituted.
                if (originalSamplingBottomStrip.contains("{{")) {
                    String amountToAdd = String.valueOf(mov - cartGT);
                    originalSamplingBottomStrip = originalSamplingBottomStrip.replace("{{xxx}}", amountToAdd);
                }
                textFreebieStrip.setText(originalSamplingBottomStrip);
                handleTNCButton();
            }
        }
    }

    /**
     * Inflates and shows a dialog with the header (a "!" appended), a body with labels filled in,
     * product images and a savings line. Tapping the footer closes it. The dialog is skipped when
     * the activity is finishing.
     */
    private void showSamplingPopup(String popupHeader, String popupBody, String totalSavingText, int totalSavings, List<String> samplingItemNames, List<String> samplingItemImages) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogLayout = inflater.inflate(R.layout.layout_freebie_congratulations, null);
        CustomTextView samplingHeaderTv = Util.genericView(dialogLayout, R.id.sampling_header);
        CustomTextView samplingBodyTv = Util.genericView(dialogLayout, R.id.sampling_body);
        CustomTextView totalSavingTv = Util.genericView(dialogLayout, R.id.sampling_total_saving_text);
        LinearLayout listOfImagesLl = Util.genericView(dialogLayout, R.id.sampling_images_layout);
        LottieAnimationView lottieAnimationView = Util.genericView(dialogLayout, R.id.sampling_animation);
        lottieAnimationView.playAnimation();

        if(listOfImagesLl.getChildCount() > 0){
            listOfImagesLl.removeAllViews();
        }
        // A single image is shown alone, with its count badge hidden.
        if(samplingItemImages.size() == 1){
            LayoutInflater imageInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View sampleImageView = imageInflater.inflate(R.layout.sampling_popup_image_layout, null);
            ImageView productImage = Util.genericView(sampleImageView, R.id.sampling_image);
            TextView countNoTv = Util.genericView(sampleImageView, R.id.text_image_number);
            countNoTv.setVisibility(View.GONE);
            Picasso.get().load(samplingItemImages.get(0)).placeholder(R.drawable.dummy_product_image).into(productImage);
            listOfImagesLl.addView(sampleImageView);
        }else{
            for (int i = 0; i < samplingItemImages.size(); i++) {
                LayoutInflater imageInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View sampleImageView = imageInflater.inflate(R.layout.sampling_popup_image_layout, null);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every image after the first gets a -80 left margin, so thumbnails overlap in a
                // stack.
                param.setMargins(-80,0, 0, 0);
                if(i > 0){
                    sampleImageView.setLayoutParams(param);
                }
                ImageView productImage = Util.genericView(sampleImageView, R.id.sampling_image);
                TextView countNoTv = Util.genericView(sampleImageView, R.id.text_image_number);

                Picasso.get().load(samplingItemImages.get(i)).placeholder(R.drawable.dummy_product_image).into(productImage);
                // At most three thumbnails are shown. With more, the third gets a dark foreground
                // and a "+N" badge, N = size - 3, e.g. 5 images show "+2". Exactly three shows all
                // three with no badge.
                if(i == 2 && samplingItemImages.size() > 3){
                    countNoTv.setText("+" +(samplingItemImages.size() - (1 + i)));
                    countNoTv.setVisibility(View.VISIBLE);
                    productImage.setForeground(getResources().getDrawable(R.drawable.sampling_foreground));
                    listOfImagesLl.addView(sampleImageView);
                    break;
                }
                // Ensures the freshly inflated view has no parent before adding it.
                if(sampleImageView.getParent() != null) {
                    ((ViewGroup)sampleImageView.getParent()).removeView(sampleImageView);
                }
                countNoTv.setVisibility(View.GONE);
                listOfImagesLl.addView(sampleImageView);
            }
        }


        // Both body placeholder branches replace only "{{combination_of_labels}}". An empty name
        // list leaves the body text unset.
        samplingHeaderTv.setText(String.format("%s!",popupHeader));
        if (samplingItemNames.size() > 1) {
            if (popupBody.contains("{{")) {
                String samplingBodyText = popupBody.replace("{{combination_of_labels}}", generateCommaSeparatedListOfProducts(samplingItemNames));
                samplingBodyTv.setText(samplingBodyText);
            } else {
                samplingBodyTv.setText(popupBody);
            }
        } else if (samplingItemNames.size() == 1) {
            if (popupBody.contains("{{")) {
                String samplingBodyText = popupBody.replace("{{combination_of_labels}}", samplingItemNames.get(0));
                samplingBodyTv.setText(samplingBodyText);
            } else {
                samplingBodyTv.setText(popupBody);
            }
        }
        // The savings line replaces "{{xxx}}" with the total, e.g. "You save {{xxx}}" and 120 give
        // "You save 120".
        if (totalSavingText.contains("{{")) {
            String totalSavingTextString = totalSavingText.replace("{{xxx}}", String.valueOf(totalSavings));
            totalSavingTv.setText(totalSavingTextString);
        } else {
            totalSavingTv.setText(totalSavingText);
        }
        // Guarding on isFinishing avoids showing a dialog for an activity that is going away.
        if (!this.isFinishing()) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setView(dialogLayout);
            alertDialog.show();
            Util.genericView(dialogLayout, R.id.sampling_footer_layout).setOnClickListener(v -> {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            });
        }
    }

    /**
     * Applies the chip selection. Checked chip texts are joined in chip order, e.g. "Veg,Spicy".
     * Containing "Veg" (ignoring case) fills the round veg button. Only when the string differs
     * from the saved preference is it stored, logged and pushed to the menu fragment, and the
     * window closed.
     */
    private void updateFoodFilters() {

        Util.customClickEventsAnalytics(firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN,
                getString(R.string.apply_all_filters), getString(R.string.apply_all_filters_button), -1, new WeakReference<>(this));

        StringBuilder tags = new StringBuilder();
        boolean containsVeg = false;
        for (int i = 0; i < chips.size(); i++) {
            Chip chip = chips.get(i);
            if (chip.isChecked()) {
                // Uses the same index into filterTags, relying on chips and filterTags sharing
                // order.
                checkedTags.add(filterTags.get(i));
                if (tags.toString().equalsIgnoreCase("")) {
                    tags = new StringBuilder(String.valueOf(chip.getText()));
                } else {
                    tags.append(",").append(chip.getText());
                }
                if(chip.getText().toString().equalsIgnoreCase("veg")){
                    containsVeg = true;
                }
            }
        }

        String tagString = tags.toString();
        if (containsVeg) {
            layout_filter_veg.setBackground(ContextCompat.getDrawable(this, R.drawable.green_circle_filter));
            text_veg_filter.setTextColor(ContextCompat.getColor(this, R.color.white));
            vegFilterApplied = true;
        } else {
            layout_filter_veg.setBackground(ContextCompat.getDrawable(this, R.drawable.green_circle_filter_non_filled));
            text_veg_filter.setTextColor(ContextCompat.getColor(this, R.color.home_fragment_icon_tint_disabled));
            vegFilterApplied = false;
        }

        // An unchanged selection leaves the filter window open and sends nothing.
        if (!tagString.equalsIgnoreCase(AppSettings.getValue(this,"PREF_FILTER_ACTIVE_TAG",""))) {
            AppSettings.setValue(this,"PREF_FILTER_ACTIVE_TAG",tagString);

            //analytics for the filter tags applied
            HashMap<String, String> attributes = new HashMap<>();
            attributes.put("screen_name", Constants.CURRENT_SCREEN);
            attributes.put("object_name", "Food-Filter");
            attributes.put("object_type", "Filter");
            attributes.put("tags", tagString);
            FirebaseAnalyticsEvents.eventToTrackUserBehaviour(firebaseAnalytics,Constants.CUSTOM_CLICK_EVENT,attributes);

            if (fragment instanceof MenuFragment) {
                MenuFragment menuFragment = (MenuFragment) fragment;
                // An empty string is passed as an empty list, because "".split(",") would yield
                // one empty tag.
                menuFragment.applyFilters(tagString.equalsIgnoreCase("") ? Collections.emptyList() : Arrays.asList(tagString.split(",")));
            }
            closeFilterWindow();
        }
    }

    /**
     * Reloads the side menu list from the saved filter tags, passing no tags when the preference
     * is empty, so categories match the current filter.
     */
    private void updateMenuListAdapterOnVegSelection(){
        String[] tags = new String[0];

        String prevActiveFilterTags = AppSettings.getValue(CategoryNavigatorActivity.this, "PREF_FILTER_ACTIVE_TAG", "");
        if (!prevActiveFilterTags.equalsIgnoreCase("")) {
            tags = prevActiveFilterTags.split(",");
        }
        menuListAdapter.setAdapterDataFromFilters(outlet, tags, args.getInt(CATEGORY_ID));
        menuListAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the bubble fragment as well as doing the base dismissal.
     */
    @Override
    public void dismissChatBubble(){
        super.dismissChatBubble();
        dismissChatBubbleFragment();
    }

    /**
     * Counts cart products with any size whose menu item type is "fi" (ignoring case); each
     * product counts at most once.
     */
    public int getFreeItemsCount(){
        int count = 0;
        List<SProduct> cartList = cartViewModel.getCartItemsLiveData().getValue();
        if(cartList != null) {
            for (SProduct product : cartList) {
                for (SProductSize size : product.getProductSizes()) {
                    if (size.getMenu_item_type() != null && size.getMenu_item_type().equalsIgnoreCase("fi")) {
                        count++;
                        break;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Sums, per cart product, the marked price of its first size typed "fi" (ignoring case),
     * matching the products counted by getFreeItemsCount.
     */
    public int getFreeItemsPrice(){
        int priceSum = 0;
        List<SProduct> cartList = cartViewModel.getCartItemsLiveData().getValue();
        if(cartList != null) {
            for (SProduct product : cartList) {
                for (SProductSize size : product.getProductSizes()) {
                    if (size.getMenu_item_type() != null && size.getMenu_item_type().equalsIgnoreCase("fi")) {
                        priceSum += size.getMarked_price();
                        break;
                    }
                }
            }
        }
        return priceSum;
    }

    /*
    Populates data for a newly constructed fragment
     */
    public void initializeCategoryData(Bundle bundle) {
        // The outlet goes into the fragment arguments under the same layout rule that
        // inflateFragmentContainer uses to attach args.
        if (isForPrimaryBrand || !"square-image-layout".equals(productCardLayout)) {
            bundle.putParcelable("outlet", outlet);
        }
        args = bundle;
        relative_progress.setVisibility(View.GONE);
        // Without an outlet only the progress view is hidden.
        if(outlet == null){
            return;
        }
        // For super-saver, a locally stored outlet for the brand replaces the current one before
        // the menu is built. If no local data exists the menu is never set up on this path.
        if (isForSuperSaver) {
            catalogViewModel.getLocalOutletData(String.valueOf(brandId), new LocalDataSource.GetOutletDataCallback() {
                @Override
                public void onOutletDataLoaded(String string) {
                    Gson gson = new Gson();
                    Outlet outlet = gson.fromJson(string, Outlet.class);
                    CategoryNavigatorActivity.this.outlet = ParseOutletData.parseData(outlet);
                    // The callback may run off the main thread, so view work is posted back to it.
                    runOnUiThread(() -> setupMenuData(-1));
                }

                @Override
                public void onDataNotAvailable() {

                }
            });
        } else {
            setupMenuData(-1);
        }
    }

    /**
     * Binds toolbar and screen views into fields and shows the credit badge only for a logged-in
     * user whose saved balance is not "0". It must run before setEventForViews, which registers
     * listeners on these fields.
     */
    @Override
    public void initializeViews() {
        setUpToolBar();

        text_title = Util.genericView(toolbar, R.id.text_title);
        button_back = Util.genericView(toolbar, R.id.button_back);
        relative_cart = Util.genericView(toolbar, R.id.relative_cart);
        layoutNumberOfCredits = Util.genericView(toolbar, R.id.layout_no_of_credits);
        textNumberOfCredits = Util.genericView(toolbar, R.id.text_number_of_credits);

        String noOfCredits = AppSettings.getValue(this, "PREF_CREDIT_BALANCE","0");
        if(SessionUtil.isUserLoggedIn(this) && !noOfCredits.equals("0")){
            layoutNumberOfCredits.setVisibility(View.VISIBLE);
            textNumberOfCredits.setText(noOfCredits);
        }else{
            layoutNumberOfCredits.setVisibility(View.GONE);
        }

        continue_cart = Util.genericView(this, R.id.continue_to_cart);
        button_checkout = Util.genericView(this, R.id.btn_checkout);
        itemPicker = Util.genericView(this, R.id.item_picker);
        relative_pass_view = Util.genericView(this, R.id.relative_pass_view);
        text_feedback_title = Util.genericView(this, R.id.text_feedback_title);
        relative_progress = Util.genericView(this, R.id.relative_progress);
        text_item_count = Util.genericView(this, R.id.text_item_count);
        text_cart_price = Util.genericView(this, R.id.text_cart_price);
        text_type_of_food = Util.genericView(this, R.id.text_type_of_food);
        // Widens the back button's touch area beyond its visible bounds.
        Util.setTouchDeligate(button_back, button_back.getRootView(), 30, 50,
                20, 10);
        layoutFreebieStrip = Util.genericView(this, R.id.layout_bottom_freebie_strip);
        textFreebieStrip = Util.genericView(layoutFreebieStrip, R.id.text_sampling_bottom_strip);
        TnCButton = Util.genericView(layoutFreebieStrip, R.id.t_n_c_button);
        layoutCartStrip = Util.genericView(this, R.id.layout_cart_strip);
        cartIcon = Util.genericView(this, R.id.strip_icon);
        crossIcon = Util.genericView(this, R.id.image_cross);
        crossIcon.setVisibility(View.GONE);

        chipGroup_filters = Util.genericView(this, R.id.chip_group_deactivated_tags);
        chipGroup_veg_nonVeg = Util.genericView(this, R.id.chipgroup_veg_nonveg);
        button_apply = Util.genericView(this, R.id.button_apply_filters);
        text_veg_filter = Util.genericView(this, R.id.button_veg_filter);
        layout_filter_veg = Util.genericView(this, R.id.layout_filter_veg);
        layout_search = Util.genericView(this, R.id.layout_search);

        layoutMenuFilter = Util.genericView(this, R.id.layout_menu_filter);
        menuWindow = Util.genericView(this, R.id.layout_menu_window);
        menuButton = Util.genericView(layoutMenuFilter, R.id.menu_label);
        menuIcon = Util.genericView(layoutMenuFilter, R.id.menu_image);
        menuWindowBg = Util.genericView(this, R.id.menu_bg);
        menuList = Util.genericView(menuWindow, R.id.menu_list_recycler_view);

        filterWindow = Util.genericView(this, R.id.layout_filter_window);
        filterButton = Util.genericView(layoutMenuFilter, R.id.filter_label);
        filterIcon = Util.genericView(layoutMenuFilter, R.id.filter_image);
        filterWindowBg = Util.genericView(filterWindow, R.id.filter_bg);
        button_cancel_filter = Util.genericView(this, R.id.button_cancel_filter);
        clearFilter = Util.genericView(this, R.id.clear_filters);

        // Loads the customer once; showChatBubble relies on it for the sender id.
        if (customer == null) {
            customer = Util.getCustomer(this);
        }
    }

    /**
     * Shows the pass carousel for a product. Every pass product is first marked not applicable.
     * Then each pass whose id appears in any size's subscription prices is marked applicable and
     * given that price's description. A null product does nothing.
     */
    public void loadAdapter(SProduct product) {
        LogUtils.verbose(TAG,"onlOad adapter");
        if(product!=null) {
            List<SProduct> pmList = new ArrayList<>(outlet.getPassProductMap().values());

            // The reset matters because the pass objects are shared with the outlet's pass map, so
            // flags from an earlier product would otherwise remain.
            for (SProduct productObj: pmList) {
                productObj.setCurrentPassApplicable(false);
            }
            for(SProductSize productSize: product.getProductSizes()) {
                if (productSize.getPrices() != null) {
                    for (SubscriptionPrices subPriceObj : productSize.getPrices().getSubscription_prices()) {
                        for(SProduct productObj: pmList) {
                            if (productObj.getId() == subPriceObj.getProduct_id()) {
                                productObj.setCurrentPassApplicable(true);
                                productObj.setDesc(subPriceObj.getDesc());
                            }
                        }
                    }
                }
            }
            // The carousel appears only when the outlet has pass products, scaling side items to
            // 0.8 and the centred one to 1.0.
            if (pmList.size() > 0) {
                relative_pass_view.setVisibility(View.VISIBLE);
                PassModelRecyclerAdapter adapter = new PassModelRecyclerAdapter(pmList, this, product.getLabel());
                itemPicker.setAdapter(adapter);
                itemPicker.setOffscreenItems(pmList.size());
                itemPicker.scrollToPosition(0);
                itemPicker.setItemTransformer(new ScaleTransformer.Builder()
                        .setMaxScale(1.0f)
                        .setMinScale(0.8f)
                        .setPivotX(Pivot.X.CENTER)
                        .setPivotY(Pivot.Y.CENTER)
                        .build());
            }
        }
    }

    /**
     * Side-menu callback: jumps the menu fragment to the chosen category and closes the menu
     * window; position is not used.
     */
    @Override
    public void navigateToCategory(int categoryId, int position) {
        if (this.fragment instanceof MenuFragment) {
            ((MenuFragment) this.fragment).setCurrentItem(categoryId);
        }
        menuWindow.setVisibility(View.GONE);
    }

    /**
     * Removes the loading visuals when the network is unavailable.
     */
    @Override
    public void noAvailableInternetConnection(String message, int errorEventCode) {
        hideSkeletonScreen();
        relative_progress.setVisibility(View.GONE);
        if (errorEventCode == ASYNC_CREATE_CART) {
            LogUtils.verbose(TAG, message);
        }
    }

    /**
     * Moves the side menu highlight. Both the old and new rows are refreshed, and the category id
     * is used directly as the adapter position.
     */
    public void notifyMenuListRecyclerView(int categoryId){
        int prevSelectedId = menuListAdapter.getSelectedId();
        menuListAdapter.setSelectedId(categoryId);
        menuListAdapter.notifyItemChanged(categoryId);
        menuListAdapter.notifyItemChanged(prevSelectedId);
        menuList.scrollToPosition(categoryId);
    }

    /**
     * A result code OK for request 4 reloads the whole screen through defaultConfigurations.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                defaultConfigurations();
            }
        }
    }

    /**
     * Back closes an open filter window first. Otherwise the fragment back stack pops and the bars
     * are recomputed for whichever fragment is now last.
     */
    @Override
    public void onBackPressed() {

        Util.customClickEventsAnalytics(firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN,
                getString(R.string.back_button), getString(R.string.top_navigation_bar), -1, new WeakReference<>(this));

        if (filterWindow.getVisibility() == View.VISIBLE) {
            filterWindow.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            // Passing null makes setUpActivityOnFragmentChange pick the last fragment in the
            // manager, or finish when none remain.
            setUpActivityOnFragmentChange(null);
        }
    }

    /**
     * Routes all click listeners registered in setEventForViews by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.btn_checkout:
                pushAnalyticsData();
                Navigator.activityCart(this);
                break;
            case R.id.clear_filters:

                Util.customClickEventsAnalytics(firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN,
                        getString(R.string.clear_all), getString(R.string.clear_all_button), -1, new WeakReference<>(this));

                for (Chip chip : chips) {
                    chip.setChecked(false);
                }
                updateFoodFilters();
                break;
            case R.id.button_apply_filters:
                updateFoodFilters();
                break;
            // Toggles the veg filter inside the saved tag string. Turning it on drops a non-veg
            // tag and appends Veg, e.g. "Spicy,Non-Veg" becomes "Spicy,Veg". Turning it off
            // removes Veg, e.g. "Spicy,Veg" becomes "Spicy". The menu fragment then receives only
            // the Veg tag or nothing.
            case R.id.layout_filter_veg:
                if (menuListAdapter == null) return;
                if (!vegFilterApplied) {
                    layout_filter_veg.setBackground(ContextCompat.getDrawable(this, R.drawable.green_circle_filter));
                    text_veg_filter.setTextColor(ContextCompat.getColor(this, R.color.white));
                    String previousFilterTag = AppSettings.getValue(this, "PREF_FILTER_ACTIVE_TAG","");
                    // Only ",Non-Veg" with that exact case is removed, unless the whole string is
                    // non-veg, so a leading "Non-Veg," stays.
                    previousFilterTag = previousFilterTag.equalsIgnoreCase("non-veg")? "" : previousFilterTag.replace(",Non-Veg","");
                    if (previousFilterTag.equalsIgnoreCase("")) {
                        AppSettings.setValue(this,"PREF_FILTER_ACTIVE_TAG","Veg");
                    }else {
                        previousFilterTag = previousFilterTag + "," + "Veg";
                        AppSettings.setValue(this, "PREF_FILTER_ACTIVE_TAG", previousFilterTag);
                    }
                } else {
                    layout_filter_veg.setBackground(ContextCompat.getDrawable(this, R.drawable.green_circle_filter_non_filled));
                    text_veg_filter.setTextColor(ContextCompat.getColor(this, R.color.home_fragment_icon_tint_disabled));
                    String previousFilterTag = AppSettings.getValue(this, "PREF_FILTER_ACTIVE_TAG","");
                    previousFilterTag = previousFilterTag.equalsIgnoreCase("Veg")? "" : previousFilterTag.replace(",Veg","");
                    AppSettings.setValue(this,"PREF_FILTER_ACTIVE_TAG",previousFilterTag);
                }
                updateMenuListAdapterOnVegSelection();
                // The flag is flipped after the preference update, so the branch above reads the
                // state before the tap.
                vegFilterApplied = !vegFilterApplied;
                if (fragment instanceof MenuFragment) {
                    ((MenuFragment) fragment).applyFilters(vegFilterApplied ? Collections.singletonList("Veg") : Collections.emptyList());
                }
                break;
            case R.id.layout_search:

                Util.customClickEventsAnalytics(firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN,
                        getString(R.string.search), getString(R.string.search_button), -1, new WeakReference<>(this));

                inflateFragmentContainer(new MenuSearchFragment(outlet));
                break;
            case R.id.menu_bg:
                menuWindow.setVisibility(View.GONE);
                break;
            case R.id.menu_image:
            case R.id.menu_label:

                Util.customClickEventsAnalytics(firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN,
                        getString(R.string.menu_button), getString(R.string.primary_menu), -1, new WeakReference<>(this));

                menuWindow.setVisibility(View.VISIBLE);
                break;
            case R.id.filter_image:
            case R.id.filter_label:

                Util.customClickEventsAnalytics(firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN,
                        getString(R.string.filter), getString(R.string.filter_button), -1, new WeakReference<>(this));

                filterWindow.setVisibility(View.VISIBLE);
                // Chips are rebuilt when either group is empty, e.g. on first open, then checked
                // to match the saved filter.
                if (chipGroup_veg_nonVeg.getChildCount() == 0 || chipGroup_filters.getChildCount() == 0) {
                    generateChipsFromFilterTags();
                }
                selectCheckedFilters();
                break;
            // No break here: the cancel button falls through to the background case and closes the
            // window without applying changes.
            case R.id.button_cancel_filter:

                Util.customClickEventsAnalytics(firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN,
                        getString(R.string.cancel_filters), getString(R.string.cancel_filters_button), -1, new WeakReference<>(this));

            case R.id.filter_bg:
                closeFilterWindow();
                break;
            case R.id.relative_pass_view:
                relative_pass_view.setVisibility(View.GONE);
                break;
            case R.id.layout_cart_strip:
                Navigator.activityCart(this);
                break;
            case R.id.t_n_c_button:
            case R.id.layout_bottom_freebie_strip:
                openItemsExcludedFromSamplingBottomsheet();
                break;
            default:
                break;
        }
    }


    /**
     * Sets up view models and views, clears the saved filter so each launch starts unfiltered,
     * loads data, then starts observing the cart and listening for refresh broadcasts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment factory must be set before super.onCreate so restored fragments use it; at
        // this point outlet and categoryLayout still hold null.
        getSupportFragmentManager().setFragmentFactory(new CategoryFragmentFactory(outlet,categoryLayout));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_navigator1);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
        catalogViewModel = obtainViewModel(this);
        accountsViewModel = new ViewModelProvider(this).get(AccountsViewModel.class);
        // Clearing must come before init, because filter chips and menu filters read this
        // preference.
        AppSettings.setValue(this, "PREF_FILTER_ACTIVE_TAG","");
        init();
        attachCartObservers();
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(OutletRefreshReceiver,new IntentFilter("ACTION_AUTO_REFRESH"));
    }

    /**
     * Detaches the menu adapter and unregisters the refresh receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        menuList.setAdapter(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(OutletRefreshReceiver);
    }

    /**
     * Closes the pass carousel and opens the pass screen for logged-in users, otherwise the pass
     * FAQ.
     */
    public void onInfoClick() {
        relative_pass_view.setVisibility(View.GONE);
        if (isUserLogin) {
            Navigator.passActivity(this);
        } else {
            Navigator.faqQuesActivity(this, Constants.FAQ_PASS_ID);
        }
    }

    /**
     * Buys a pass. Any pass id stored earlier that is still in the outlet is removed from the cart
     * first, so the cart holds one pass. The new product's first size is selected, its quantity
     * set to 1 and the cart updated. An "action_refresh_adapter" broadcast tells listening lists
     * to redraw.
     */
    @Override
    public void onPassBuy(SProduct product) {
        int prevPassid = SharedPrefs.getPassId(this, "PREF_PASS_IN_CART_ID", 0);
        if (prevPassid > 0) {
            if (outlet != null && outlet.getProductMap() != null && outlet.getProductMap().get(prevPassid) != null) {
                cartViewModel.deleteProductById(outlet.getProductMap().get(prevPassid), -1);
            }
        }
        SharedPrefs.setPassId(this, "PREF_PASS_IN_CART_ID", product.getId());
        // A pass without sizes is not added, but its id has already been stored above.
        if (product.getProductSizes().size() > 0) {
            if (product.getProductSizes().size() > 0) {
                product.getProductSizes().get(0).setIsSelected(true);
            }
            Util.setComparableID(product);
            product.setQuantity(1);
            cartViewModel.updateProduct(product, -1);
            AppSettings.setValue(this, "PREF_SHOWMSG_CARTUPDATE","true");
            relative_pass_view.setVisibility(View.GONE);
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_refresh_adapter"));
        } else {
            Util.intentCreateToast(this, toast, "Oops! Something is beyond our control!", 1);
        }
    }

    /**
     * Removes a pass from the cart and sets the stored pass id to the first purchased pass, or 0
     * when none are saved.
     */
    @Override
    public void onPassRemove(SProduct product) {
        cartViewModel.deleteProductVariant(product.getComparableIds(), -1);
        // The product object's quantity is reset after the toast so any list still holding it
        // shows it as not in the cart.
        List<Pass> passes = SharedPrefs.getPurchasedPassList(this, "PREF_PURCHASED_PASS", null);
        if (passes != null && passes.size() > 0) {
            SharedPrefs.setPassId(this, "PREF_PASS_IN_CART_ID", passes.get(0).getProduct_id());
        } else {
            SharedPrefs.setPassId(this, "PREF_PASS_IN_CART_ID", 0);
        }
        Util.intentCreateToast(this, toast, getString(R.string.msg_pass_removed, product.getLabel()), Toast.LENGTH_SHORT);
        product.setQuantity(0);
    }

    /**
     * Fonts are applied after creation, once the views bound in init exist.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        FontUtils.setCustomFont(this, text_feedback_title, "Bold");
        FontUtils.setCustomFont(this, text_veg_filter, "Bold");
        FontUtils.setCustomFont(this, text_item_count, "Regular");
        FontUtils.setCustomFont(this, text_cart_price, "Regular");
    }

    /**
     * Removes a freebie from the cart and from the applied map, so the popup does not count it.
     */
    public void onRemoveSampling(SProduct item, SamplingItem samplingItem){
        cartViewModel.deleteProductVariant(item.getComparableIds(), -1);
        appliedSamplingProductMap.remove(samplingItem.getProduct_id());
    }
    /**
     * Closes a filter window left open and records a screen view.
     */
    @Override
    public void onResume() {
        super.onResume();
        closeFilterWindow();
        Util.behaviourAnalytics(firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, Constants.PREVIOUS_SCREEN, getString(R.string.title_menu));
    }

    /**
     * Does not call super and writes nothing to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Adds a sampling product to the cart with quantity 1 and the sampling item's type. The first
     * size is selected. When Util.hasProductIntrinsic reports false for that size, all
     * customizations of its intrinsic types are selected first. The item is recorded as applied
     * before the cart update.
     */
    public void onSamplingAdded(SProduct item, SamplingItem samplingItem) {
        if (item.getProductSizes() != null) {
            // Assumes a non-empty size list; an empty list throws at get(0).
            if (!Util.hasProductIntrinsic(item.getProductSizes().get(0)) && item.getProductSizes().get(0).getProductCustomizationTypes() != null) {
                for (SProductCustomizationType sProductCustomizationType : item.getProductSizes().get(0).getProductCustomizationTypes()) {
                    if (sProductCustomizationType.isIntrinsic()) {
                        for (SProductCustomization productCustomization : sProductCustomizationType.getProductCustomizations()) {
                            productCustomization.setIsSelected(true);
                        }
                    }
                }
            }
            item.getProductSizes().get(0).setIsSelected(true);
        }
        Util.setComparableID(item);
        item.setItem_type(samplingItem.getItem_type());
        item.setQuantity(1);
        // Recorded before updateProduct, because that update can fire cart observers that re-run
        // the sampling pass.
        appliedSamplingProductMap.put(samplingItem.getProduct_id(), samplingItem);
        cartViewModel.updateProduct(item, -1);
    }

    /**
     * For task code 498, the auth token is refreshed and the task restarted with new headers on a
     * worker thread. Other codes are ignored.
     */
    @Override
    public void onTaskComplete(OkHttpTask task, String response, int taskCode, String responseBody) {
        if (taskCode == 498) {
            new Thread(() -> {
                SessionUtil.getRefreshAuthToken(this);
                task.restartTask(SessionUtil.getHeaders(this));
            }).start();
        }
    }
    /**
     * Registers this activity as click listener for every interactive view; the views must already
     * be bound by initializeViews.
     */
    @Override
    public void setEventForViews() {
        button_back.setOnClickListener(this);
        layout_filter_veg.setOnClickListener(this);
        layout_search.setOnClickListener(this);
        button_apply.setOnClickListener(this);
        button_checkout.setOnClickListener(this);
        relative_pass_view.setOnClickListener(this);
        layoutCartStrip.setOnClickListener(this);
        TnCButton.setOnClickListener(this);
        layoutFreebieStrip.setOnClickListener(this);

        menuButton.setOnClickListener(this);
        menuIcon.setOnClickListener(this);
        menuWindowBg.setOnClickListener(this);

        filterButton.setOnClickListener(this);
        filterIcon.setOnClickListener(this);
        filterWindowBg.setOnClickListener(this);
        clearFilter.setOnClickListener(this);
        button_cancel_filter.setOnClickListener(this);
    }

    /**
     * Sets the toolbar and bottom bars for the current fragment. A null argument means the last
     * fragment in the manager, which also becomes the current one. Category hides the menu/filter
     * bar and shows the cart strip. Menu shows search, veg and filter controls and re-evaluates
     * freebies. Search and membership hide the toolbar and all bars.
     */
    public void setUpActivityOnFragmentChange(Fragment fragment){
        if (getSupportFragmentManager().getFragments().size() > 0) {
            if(fragment == null){
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                fragment = fragments.get(fragments.size() - 1);
                this.fragment = fragment;
            }

            // A chat bubble on top is removed and back is pressed again, so the bars follow the
            // fragment beneath it.
            if(fragment instanceof ChatBubbleFragment){
                dismissChatBubbleFragment();
                onBackPressed();

            }else if (fragment instanceof CategoryFragment) {
                toolbar.setVisibility(View.VISIBLE);
                updateToolBarTitle(brandName);
                layout_filter_veg.setVisibility(View.GONE);
                layoutMenuFilter.setVisibility(View.GONE);
                continue_cart.setVisibility(View.GONE);
                layoutFreebieStrip.setVisibility(View.GONE);
                setUpCartNavigationStrip();

            } else if (fragment instanceof MenuFragment) {
                toolbar.setVisibility(View.VISIBLE);
                updateToolBarTitle("Menu");
                layout_search.setVisibility(View.VISIBLE);
                layout_filter_veg.setVisibility(View.VISIBLE);
                layoutMenuFilter.setVisibility(View.VISIBLE);
                layoutCartStrip.setVisibility(View.GONE);
                layoutFreebieStrip.setVisibility(View.GONE);
                setBottomFreebieSamplingStrip(cartViewModel.getNetCartValue(samplingData));
                // The veg button look is restored from vegFilterApplied because it can change
                // while another fragment is shown.
                layout_filter_veg.setBackground(ContextCompat.getDrawable(this, vegFilterApplied ? R.drawable.green_circle_filter : R.drawable.green_circle_filter_non_filled));
                text_veg_filter.setTextColor(ContextCompat.getColor(this, vegFilterApplied ? R.color.white : R.color.home_fragment_icon_tint_disabled));
            } else if (fragment instanceof MenuSearchFragment) {
                toolbar.setVisibility(View.GONE);
                layoutMenuFilter.setVisibility(View.GONE);
                continue_cart.setVisibility(View.GONE);
                layoutCartStrip.setVisibility(View.GONE);
                layoutFreebieStrip.setVisibility(View.GONE);
            } else if (fragment instanceof EatClubMembershipFragment){
                toolbar.setVisibility(View.GONE);
                layoutMenuFilter.setVisibility(View.GONE);
                continue_cart.setVisibility(View.GONE);
                layoutCartStrip.setVisibility(View.GONE);
                layoutFreebieStrip.setVisibility(View.GONE);
            }
        } else {
            // With no fragments left after a back press, the activity finishes.
            if (fragment == null) {
                finish();
            }
            updateToolBarTitle(brandName);
            layout_filter_veg.setVisibility(View.GONE);
            layoutMenuFilter.setVisibility(View.GONE);
            continue_cart.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the menu fragment at the given category, or the one in args when categoryId is -1,
     * then builds the filter tags and the side menu list.
     */
    public void setupMenuData(int categoryId) {
        showSkeletonScreen(R.layout.skeleton_category_navigator, findViewById(R.id.relative_container));
        if(categoryId != -1){
            inflateFragmentContainer(new MenuFragment(outlet,categoryId));
        }else{
            inflateFragmentContainer(new MenuFragment(outlet,args.getInt(CATEGORY_ID)));
        }

        setFilterTagsList();
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        //to push all the out-of-stock items to the end of each category
        if(outlet.getCategories() != null){
            for(SCategory category: outlet.getCategories()){
                if(category.getProducts() != null){
                    // Boolean.compare orders false before true, so in-stock products come first.
                    // The sort is stable, so the original order within each group is kept.
                    Collections.sort(category.getProducts(), (o1, o2) -> Boolean.compare(o1.isSold_out(), o2.isSold_out()));
                }
            }
        }

        // The adapter is created once. Later calls reuse it and only scroll to its selected row,
        // so its initial category comes from the first call.
        if (menuListAdapter == null) {
            menuListAdapter = new MenuListAdapter(outlet, categoryId, new WeakReference<>(this));
            menuList.setLayoutManager(llm);
            menuList.setAdapter(menuListAdapter);
        }
        menuList.scrollToPosition(menuListAdapter.getSelectedId());
        relative_progress.setVisibility(View.GONE);
    }

    /**
     * Shows a chat bubble above the screen when the layout has a chat_bubble container.
     * commitAllowingStateLoss lets it attach even after state has been saved.
     */
    @Override
    public void showChatBubble(String Message, int Case, String data1,String data2) {
        super.showChatBubble(Message, Case, data1, data2);
        if (customer == null) {
            customer = Util.getCustomer(this);
        }
        // Builds the sender key as "$" + customer id + "$" + message + "$" + case + "$", e.g.
        // "$42$Hi$3$".
        String sender = "$" + customer.getCustomer_id() + "$" + Message+"$"+Case+"$";
        if(findViewById(R.id.chat_bubble) != null){
            ChatBubbleFragment chatBubbleFragment = ChatBubbleFragment.newInstance(Message, Case, data1, data2, sender, screenName);
            getSupportFragmentManager().beginTransaction().add(R.id.chat_bubble, chatBubbleFragment,ChatBubbleFragment.TAG).commitAllowingStateLoss();
        }
    }
    /**
     * A null title clears the text. Any other title is set only when it differs from the current
     * one ignoring case.
     */
    public void updateToolBarTitle(String title) {
        if(title == null){
            text_title.setText("");
        }else if (!title.equalsIgnoreCase(text_title.getText().toString())){
            text_title.setText(title);
        }
    }

    /**
     * Shows the continue-to-cart bar with the price only when the outlet allows a cart icon, there
     * are items, the location is not the default one and the category fragment is not visible.
     * Otherwise it is hidden; null arguments change nothing.
     */
    public void updateValuesInContinueCart(Integer cartPrice, Integer cartItemCount){
        if (cartPrice != null && cartItemCount != null) {
            if (OutletUtils.shouldShowCartIcon(outlet)) {
                if (cartItemCount > 0 && !Util.isDefaultLoc(this) && !(getCurrentFragment() instanceof CategoryFragment)) {
                    continue_cart.setVisibility(View.VISIBLE);
                    text_cart_price.setText(String.format(Locale.getDefault(),"%d", cartPrice));
                } else {
                    continue_cart.setVisibility(View.GONE);
                }
            } else {
                continue_cart.setVisibility(View.GONE);
                continue_cart.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the saved outlet off the main thread, then either fetches fresh remote data and shows
     * the category fragment, or goes straight to the menu for primary brands. It returns the same
     * argument bundle it was given.
     */
    public class GetOutletDetails extends AsyncTask<Bundle, Void, Bundle> {
        @Override
        public Bundle doInBackground(Bundle... bundles) {
            // Assigns the activity's outlet field from the background thread; onPostExecute reads
            // it after this returns.
            outlet = Util.getSavedOutlet(CategoryNavigatorActivity.this);
            return bundles[0];
        }

        @Override
        public void onPostExecute(Bundle bundle) {
            super.onPostExecute(bundle);
            // Sampling fields are filled before the freebie check, which does nothing without
            // them. setSamplingData needs the saved outlet to be non-null.
            CategoryNavigatorActivity.this.setSamplingData(CategoryNavigatorActivity.this.outlet);
            runOnUiThread(() -> {
                setBottomFreebieSamplingStrip(cartViewModel.getNetCartValue(samplingData));
            });
            // Non-primary brands fetch the remote outlet, which replaces the saved one and decides
            // the layouts used for the category fragment.
            if (!isForPrimaryBrand) {
                catalogViewModel.getRemoteOutletData(String.valueOf(brandId), new LocalDataSource.GetOutletDataCallback() {
                    @Override
                    public void onOutletDataLoaded(String string) {
                        Gson gson = new Gson();
                        outlet = ParseOutletData.parseData(gson.fromJson(string, Outlet.class));
                        Membership membership = outlet.getMembership();
                        // When the membership sets neither layout, both become empty strings. If
                        // it also has no label, the callback stops and no fragment is shown.
                        if(membership.getCategory_layout() == null && membership.getProduct_card_layout() == null) {
                            membership.setCategory_layout("");
                            membership.setProduct_card_layout("");
                            if(membership.getLabel() == null){
                                return;
                            }
                        }
                        brandName = membership.getLabel();
                        categoryLayout = membership.getCategory_layout();
                        productCardLayout = membership.getProduct_card_layout();
                        runOnUiThread(() -> {
                            // An existing category fragment gets the new outlet instead of a
                            // second fragment being inflated.
                            boolean isFragmentInflated = false;
                            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                                if (fragment != null) {
                                    if (fragment instanceof CategoryFragment) {
                                        setUpCartNavigationStrip();
                                        layoutFreebieStrip.setVisibility(View.GONE);
                                        ((CategoryFragment) fragment).updateDataAndView(outlet);
                                        isFragmentInflated = true;
                                    }
                                }
                            }
                            // No category fragment yet, so one is created with the fetched outlet
                            // and layout.
                            if(!isFragmentInflated){
                                setUpCartNavigationStrip();
                                inflateFragmentContainer(new CategoryFragment(outlet, categoryLayout));
                            }
                        });
                    }

                    @Override
                    public void onDataNotAvailable() {

                    }
               });
            }else {
                // Primary brands skip the remote fetch and build the menu from the saved outlet.
                initializeCategoryData(bundle);
            }
        }
    }
}
