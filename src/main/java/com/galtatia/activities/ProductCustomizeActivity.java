/*
 * Shows one product's sizes and customization options in a scrolling bottom sheet, keeps a running
 * price and writes the chosen variant to the cart. onCreate reads the SProduct from the intent and
 * either resets its selections to defaults or keeps the ones from a cart entry. It then runs
 * initializeViews, defaultConfigurations (which calls setData), setEventForViews and
 * attachCartObservers in that order. The selection flags live on the SProduct model itself: the
 * draw methods and adapter callbacks change them, and changePrice rebuilds the price from them.
 * handleCart validates the selection, merges it with a matching cart line and hands it to
 * CartViewModel; the cart observer then closes the screen.
 */
package com.galtatia.activities;

import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.backends.pipeline.Fresco;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fr.settings.AppSettings;
import com.fr.settings.SharedPrefs;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.galtatia.R;
import com.galtatia.adapters.CustomisationAdapter;
import com.galtatia.analytics.BranchAnalyticsEvents;
import com.galtatia.analytics.CleverTapAnalyticsEvents;
import com.galtatia.analytics.FabricAnalytics;
import com.galtatia.analytics.FacebookAnalytics;
import com.galtatia.analytics.FirebaseAnalyticsEvents;
import com.galtatia.cart.CartViewModel;
import com.galtatia.chatbot.ChatBubbleFragment;
import com.galtatia.models.Customisation.CustomisationData;
import com.galtatia.models.Customisation.CustomisationGroup;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.outlet.SubscriptionPrices;
import com.galtatia.models.outletStructured.SCategory;
import com.galtatia.models.outletStructured.SOutlet;
import com.galtatia.models.outletStructured.SProduct;
import com.galtatia.models.outletStructured.SProductCustomization;
import com.galtatia.models.outletStructured.SProductCustomizationType;
import com.galtatia.models.outletStructured.SProductSize;
import com.galtatia.util.Constants;
import com.galtatia.util.LogUtils;
import com.galtatia.util.OutletUtils;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import com.facebook.appevents.AppEventsLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;


/**
 * Receives taps from its own buttons and selection, quantity and size callbacks from
 * CustomisationAdapter. customisationGroupList is the adapter's data, and the intent's SProduct is
 * changed in place as the user picks options.
 */
public class ProductCustomizeActivity extends Hilt_ProductCustomizeActivity implements View.OnClickListener, CustomisationAdapter.CustomisationActionsHandler {
    /**
     * Intent extra key under which the Parcelable SProduct is passed in; onCreate reads it before
     * anything else.
     */
    public static final String PRODUCT = "product";

    private static final String TAG = LogUtils.makeLogTag(ProductCustomizeActivity.class.getSimpleName());

    /**
     * Starts at -1 and is overwritten by setPriceText with the total for the current quantity.
     * setData reads it into the adapter's "price" entry after changePrice has run.
     */
    private int productPrice = -1;


    private String currentScreen = "Product Customization Screen";
    public String previousScreen = Constants.PREVIOUS_SCREEN;
    /**
     * Set by onBackPressed so that onPause does not ask the home screen to refresh when the user
     * leaves through back navigation.
     */
    private boolean isNavigationUsed = false;
    private SProduct product;
    private ConstraintLayout bottomSheet;
    private ConstraintLayout collapsingHeader;
    private TextView productLabel;
    private TextView totalPrice;
    private TextView textProductCount;
    private SimpleDraweeView productImage;
    private ImageView vegNonVegMark;
    private ImageView backButton;
    private Button buttonAddToCart;
    private RecyclerView customisations;
    private CustomisationAdapter adapter;

    /**
     * Customization id to ticked state, as handed over by the adapter in handleTouchEvent. It
     * stays null until the first touch. When it is set, calculatePrice lets its entries override
     * the model's selected flags.
     */
    private HashMap<Integer, Boolean> changeList;

    private FrameLayout incrementButton;
    private FrameLayout decrementButton;
    private SOutlet outlet;
    private AppEventsLogger appEventsLogger;
    private boolean isUserLogin;
    private Customer customer;
    private boolean isProductCustomization = false;
    private boolean isFromCart = false;
    /**
     * Unit prices of the selected size and its selected customizations, summed by setPriceText.
     * calculatePrice only appends to it, so changePrice clears it first.
     */
    private final ArrayList<Integer> cust_prizelist = new ArrayList<>();
    /**
     * Customization groups followed by the size group, when there is one.
     * handleCustomisationSizeChange relies on the size group being the last element.
     */
    private final ArrayList<CustomisationGroup> customisationGroupList = new ArrayList<>();
    private CartViewModel cartViewModel;
    /**
     * Pass id read from shared preferences; when it is above 0, a subscription price whose product
     * id equals it replaces the regular price.
     */
    private int passId = 0;
    /**
     * Comparable ids of the cart line being edited, or an empty string for a fresh open;
     * handleCart compares it with the new ids to decide whether to merge lines.
     */
    private String oldComparableIds;

    /**
     * Walks the sizes until the first selected one, adds its price, then adds the price of each
     * customization that is ticked on that size. Example: a size priced 200 whose subscription
     * entry for passId 7 is 150.0 adds 150. Toppings at 40 and 30 then give [150, 40, 30], which
     * is 220 per unit.
     */
    private void calculatePrice() {
        for (SProductSize size : product.getProductSizes()) {
            if (size.isSelected()) {
                // Sizes flagged s_item never use subscription prices. Others use them only when a
                // pass is active and the size has a non-empty subscription price list.
                if (!size.isS_item() && passId > 0 && size.getPrices() != null && size.getPrices().getSubscription_prices() != null && size.getPrices().getSubscription_prices().size() > 0) {
                    boolean isMatchFound = false;
                    for (SubscriptionPrices subscriptionPrices : size.getPrices().getSubscription_prices()) {
                        if (subscriptionPrices.getProduct_id() == passId) {
                            isMatchFound = true;
                            // The cast drops any fraction, so a subscription price of 149.9 counts
                            // as 149.
                            int subscriptionPrice = (int) subscriptionPrices.getPrice();
                            cust_prizelist.add(subscriptionPrice);
                            break;
                        }
                    }
                    // No subscription entry for this pass, so the regular size price is used.
                    if (!isMatchFound) {
                        cust_prizelist.add(size.getPrice());
                    }
                } else {
                    cust_prizelist.add(size.getPrice());
                }

                for (SProductCustomizationType customizeType : size.getProductCustomizationTypes()) {
                    for (SProductCustomization customization : customizeType.getProductCustomizations()) {
                        // Options that are unticked in the model but present in changeList are
                        // still checked here, so an option the user has just ticked gets counted.
                        if (customization.isSelected() || (changeList != null && changeList.containsKey(customization.getId()))) {
                            if (changeList != null && changeList.containsKey(customization.getId())) {
                                Boolean changeState = changeList.get(customization.getId());
                                // A null entry is treated as unticked. The chosen state is written
                                // back to the model so that validation and the cart see the same
                                // selection.
                                if (changeState != null && changeState) {
                                    customization.setIsSelected(true);
                                } else {
                                    customization.setIsSelected(false);
                                    // Deselected options add no price.
                                    continue;
                                }
                            }
                            if (passId > 0 && customization.getPrices() != null && customization.getPrices().getSubscription_prices() != null && customization.getPrices().getSubscription_prices().size() > 0) {
                                boolean isMatchFound = false;
                                for (SubscriptionPrices subscriptionPrices : customization.getPrices().getSubscription_prices()) {
                                    if (subscriptionPrices.getProduct_id() == passId) {
                                        isMatchFound = true;
                                        int subscriptionPrice = (int) subscriptionPrices.getPrice();
                                        cust_prizelist.add(subscriptionPrice);
                                        break;
                                    }
                                }
                                if (!isMatchFound) {
                                    cust_prizelist.add(customization.getPrice());
                                }
                            } else {
                                cust_prizelist.add(customization.getPrice());
                            }
                        }
                    }
                }
                // Only the first selected size is priced, even if more than one size is flagged as
                // selected.
                break;
            }
        }
    }

    /**
     * Sends click analytics for the view's id. For add to cart and back it logs two events: one
     * against currentScreen and one against the constant current screen with the product label.
     */
    private void customClickAnalytics(View view) {
        //For custom click analytics
        switch (view.getId()) {
            case R.id.button_add_to_cart:
                Util.customClickEventsAnalytics(firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, previousScreen, currentScreen, getString(R.string.add_items_button), "", -1, new WeakReference<>(view.getContext()));
                Util.customClickEventsAnalytics(firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN, product.getLabel(), "Bottom Button Add to cart", -1, new WeakReference<>(view.getContext()));
                break;
            case R.id.text_save:
                Util.customClickEventsAnalytics(firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN, product.getLabel(), "Top Bar Add to cart", -1, new WeakReference<>(view.getContext()));
                break;
            case R.id.image_back:
                Util.customClickEventsAnalytics(firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, currentScreen, getString(R.string.cross_button), getString(R.string.product_customization_header), -1, new WeakReference<>(view.getContext()));
                Util.customClickEventsAnalytics(firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN, product.getLabel(), getString(R.string.button_text_cancel), -1, new WeakReference<>(view.getContext()));
                break;

        }
    }

    /**
     * Removes the chat bubble fragment found by its tag. Nothing happens when it is not attached.
     */
    private void dismissChatBubbleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment chatBubbleFragment = fragmentManager.findFragmentByTag(ChatBubbleFragment.TAG);
        if (chatBubbleFragment != null)
            fragmentManager.beginTransaction().remove(chatBubbleFragment).commit();
    }

    /**
     * Rebuilds customisationGroupList with one group per customization type of the given size, and
     * marks that size as selected in the model. Sold-out options are hidden. Types whose options
     * are all forced become intrinsic groups, and groups with nothing left to show are dropped.
     */
    private void drawProductCustomization(SProductSize productSize) {
        List<SProductCustomizationType> productCustomizationTypes = productSize.getProductCustomizationTypes();
        int typeSize = productCustomizationTypes.size();
        // Clearing drops any size group already in the list; callers that show sizes add it back
        // afterwards.
        customisationGroupList.clear();
        productSize.setIsSelected(true);

        for (int i = 0; i < typeSize; i++) {
            SProductCustomizationType customizationType = productCustomizationTypes.get(i);
            CustomisationGroup customisationGroup = new CustomisationGroup();
            customisationGroup.setGroupLabel(customizationType.getLabel());
            customisationGroup.setGroupDescription(customizationType.getDesc());
          // The widget is picked in this order: image strip when images are shown (even for an
          // exactly-one type), radio when min and max are both 1, and check boxes otherwise.
          if(customizationType.isShow_images()){
              customisationGroup.setScrollView(true);
          }
          else if(customizationType.getMax()==1 && customizationType.getMin()==1){
              customisationGroup.setRadio(true);
          }
          else{
              customisationGroup.setCheckBox(true);
          }
            ArrayList<CustomisationData> customisationDataList = new ArrayList<>();

            List<SProductCustomization> customizations = customizationType.getProductCustomizations();
            int customizationSize = customizations.size();

            for (int j = 0; j < customizationSize; j++) {
                SProductCustomization productCustomization = customizations.get(j);
                // Sold-out options are left out of the display but stay in the model. The
                // intrinsic loop below still walks the full list, including them.
                if (productCustomization.isSold_out()) {
                    continue;
                }
                CustomisationData customisationData = new CustomisationData();
                customisationData.setLabel(productCustomization.getLabel());
                customisationData.setId(productCustomization.getId());
                customisationData.setVeg(productCustomization.isVeg());
                customisationData.setDescription(productCustomization.getDesc());

                String price = "";
                String markedPrice = "";

                // Subscription pricing applies only with an active pass and a non-empty
                // subscription list. price is filled only when an entry's product id matches
                // passId.
                if (passId > 0 && productCustomization.getPrices() != null && productCustomization.getPrices().getSubscription_prices() != null && productCustomization.getPrices().getSubscription_prices().size() > 0) {
                    for (SubscriptionPrices subscriptionPrices : productCustomization.getPrices().getSubscription_prices()) {
                        if (subscriptionPrices.getProduct_id() == passId) {
                            price = String.valueOf((int) subscriptionPrices.getPrice());
                            if (productCustomization.getPrices().getMarked_price() != 0) {
                                markedPrice = String.valueOf(productCustomization.getPrices().getMarked_price());
                            }
                            break;
                        }
                    }
                    // Without a marked price on the prices object, the strike-through falls back
                    // to the option's own marked price when it is positive and differs from the
                    // price, and otherwise to the regular price. Example: price 60, marked price
                    // 0, subscription 45 gives price "45" and marked "₹ 60" (rupee string, a
                    // space, then the amount).
                    if (markedPrice.isEmpty()) {
                        if (productCustomization.getMarked_price() != productCustomization.getPrice() && productCustomization.getMarked_price() > 0) {
                            markedPrice = String.valueOf(productCustomization.getMarked_price());
                        } else {
                            markedPrice = String.valueOf(productCustomization.getPrice());
                        }
                    }
                }

                if (!price.isEmpty()) {
                    markedPrice = getString(R.string.rupee) + " " + markedPrice;
                    customisationData.setPrice(price);
                    customisationData.setMarkedPrice(markedPrice);
                } else if (productCustomization.getPrice() > 0) {
                    customisationData.setPrice(String.valueOf(productCustomization.getPrice()));
                    if (productCustomization.getMarked_price() != productCustomization.getPrice() && productCustomization.getMarked_price() > 0) {
                        customisationData.setMarkedPrice(getString(R.string.rupee) + " " + productCustomization.getMarked_price());
                    }
                }

                // Only image strings containing "http" are passed to the adapter.
                if (productCustomization.getImage().contains("http"))
                    customisationData.setImageUrl(productCustomization.getImage());

                LogUtils.verbose(TAG, "CustomizeGrid.getView = CustomizationId - " + productCustomization.getId()
                        + "Selected - " + productCustomization.isSelected() + " Default " + productCustomization.isDflt());

                customisationData.setSelected(productCustomization.isSelected());
                customisationDataList.add(customisationData);
            }
            customisationGroup.setDataList(customisationDataList);

            // A group is intrinsic when its type says so, or when min equals max and both equal
            // the full option count (sold-out ones included). Example: min = max = 2 with two
            // options forces both to be selected.
            if (customizationType.isIntrinsic()
                    || (customizationType.getMin() == customizationType.getMax()
                    && customizationType.getMax() == customizationType.getProductCustomizations().size())) {
                for (SProductCustomization customization : customizations) {
                    customization.setIsSelected(true);
                }
                customisationGroup.setIntrinsic(true);
            } else {
                customisationGroup.setIntrinsic(false);
            }

            // A type whose options are all sold out yields an empty group, which is not added.
            if (customisationGroup.getDataList() != null && customisationGroup.getDataList().size() > 0){
                customisationGroupList.add(customisationGroup);
            }
        }
    }

    /**
     * Builds the radio group of sizes, chooses which size starts selected, and for that size draws
     * its customizations and reprices. The size group is appended after the loop, so it ends up
     * last in customisationGroupList.
     */
    private void drawProductSizeCustomization() {
        List<SProductSize> productSizes = product.getProductSizes();
        int sizeCount = productSizes.size();
        CustomisationGroup customisationGroup = new CustomisationGroup();
        customisationGroup.setRadio(true);
        customisationGroup.setGroupLabel("Select a size");
        customisationGroup.setGroupDescription("");
        ArrayList<CustomisationData> customisationDataList = new ArrayList<>();
        boolean isDefaultAvailable = false;
        boolean isDefaultAlreadyTaken = false;

        //Modified data set, if default already sold out
        for (int i = 0; i < sizeCount; i++)
            if (!isDefaultAvailable) {
                isDefaultAvailable = product.getProductSizes().get(i).isDflt();
            }
        // When the first default size is sold out, the default flag is also set on the first size
        // that is not sold out. The sold-out size keeps its flag but is skipped below.
        for (int j = 0; j < sizeCount; j++) {
            if (product.getProductSizes().get(j).isDflt() && product.getProductSizes().get(j).isSold_out()) {
                for (int k = 0; k < sizeCount; k++) {
                    if (isDefaultAvailable && !product.getProductSizes().get(k).isSold_out()) {
                        productSizes.get(k).setDflt(true);
                        break;
                    }
                }
                break;
            }
        }

        for (int i = 0; i < sizeCount; i++) {
            SProductSize productSize = product.getProductSizes().get(i);
            // Sold-out sizes are not listed.
            if (productSize.isSold_out()) {
                continue;
            }
            CustomisationData customisationData = new CustomisationData();
            customisationData.setLabel((productSize.getLabel() == null) ? "" : productSize.getLabel());
            customisationData.setTextServes(productSize.getServes());
            customisationData.setId(productSize.getId());


            String price = "";
            String markedPrice = "";

            // Same subscription rules as calculatePrice: s_item sizes are excluded, and a pass
            // with a non-empty list is required.
            if (!productSize.isS_item() && passId > 0 && productSize.getPrices() != null && productSize.getPrices().getSubscription_prices() != null && productSize.getPrices().getSubscription_prices().size() > 0) {

                for (SubscriptionPrices subscriptionPrices : productSize.getPrices().getSubscription_prices()) {
                    if (subscriptionPrices.getProduct_id() == passId) {
                        price = String.valueOf((int) subscriptionPrices.getPrice());
                        if (productSize.getPrices().getMarked_price() != 0) {
                            markedPrice = String.valueOf(productSize.getPrices().getMarked_price());
                        }
                        break;
                    }
                }

                if (markedPrice.isEmpty()) {
                    if (productSize.getMarked_price() != productSize.getPrice() && productSize.getMarked_price() > 0) {
                        markedPrice = String.valueOf(productSize.getMarked_price());
                    } else {
                        markedPrice = String.valueOf(productSize.getPrice());
                    }
                }
            }

            if (!price.isEmpty()) {
                customisationData.setPrice(price);
                // Unlike the customization rows, this marked price has no space after the rupee
                // string.
                customisationData.setMarkedPrice(getString(R.string.rupee) + markedPrice);
            } else {
                customisationData.setPrice(String.valueOf(productSize.getPrice()));
                if (productSize.getMarked_price() != productSize.getPrice() && productSize.getMarked_price() > 0) {
                    customisationData.setMarkedPrice(getString(R.string.rupee) + productSize.getMarked_price());
                }

            }

            if (productSize.getImage().contains("http")) {
                customisationData.setImageUrl(productSize.getImage());
            }
            // On a fresh open, a size already flagged as selected wins. Otherwise a default size
            // with extras "true" is chosen (resetProduct sets that on every size). If no size is
            // flagged as default, the first size that is not sold out is chosen, and
            // isDefaultAlreadyTaken stops any later size from being chosen.
            if (!isFromCart) {
                if (productSize.isSelected()) {
                    customisationData.setSelected(true);
                    if (isProductCustomization) {
                        // This call clears customisationGroupList, which is safe only because the
                        // size group has not been added yet.
                        drawProductCustomization(productSize);
                    }
                    changePrice();
                } else {
                    if (!productSize.isSold_out()) {
                        if (productSize.isDflt() && productSize.getExtras().equals("true")) {
                            customisationData.setSelected(true);
                            productSize.setIsSelected(true);
                            if (isProductCustomization) {
                                drawProductCustomization(productSize);
                            }
                            changePrice();
                        } else {
                            if (isDefaultAvailable) {
                                customisationData.setSelected(false);
                            } else if (!isDefaultAlreadyTaken) {
                                customisationData.setSelected(true);
                                isDefaultAlreadyTaken = true;
                                productSize.setIsSelected(true);
                                if (isProductCustomization) {
                                    drawProductCustomization(productSize);
                                }
                                changePrice();
                            } else {
                                customisationData.setSelected(false);
                            }
                        }
                    }
                }
            } else {
                if (productSize.isSelected()) {
                    customisationData.setSelected(true);
                    if (isProductCustomization) {
                        drawProductCustomization(productSize);
                    }
                    changePrice();
                } else {
                    customisationData.setSelected(false);
                }
            }
            customisationDataList.add(customisationData);
        }
        customisationGroup.setDataList(customisationDataList);
        customisationGroupList.add(customisationGroup);
    }

    /**
     * Quantities below 1 are ignored, so the minus button never drops the model's quantity under
     * 1.
     */
    @Override
    public void decrement(int currentQuantity) {
        if (currentQuantity >= 1) {
            product.setQuantity(currentQuantity);

            setPriceText();
        }
    }

    /**
     * Hides the collapsing header, makes the bottom sheet non-hideable and sets its peek height to
     * the screen height minus the product image height, so the sheet starts just below the image.
     * The sheet is made 65dp shorter than the screen, and then the content is filled. It needs the
     * views from initializeViews.
     */
    @Override
    public void defaultConfigurations() {

        super.defaultConfigurations();
        collapsingHeader.setVisibility(View.GONE);

        BottomSheetBehavior<ConstraintLayout> sheetBehavior = BottomSheetBehavior.from(bottomSheet);
        sheetBehavior.setHideable(false);
        int bottomSheetPeekHeight = getScreenHeight() - Util.getImageLayoutHeight(getHeightWidthRatio(product.getImage()), 230);
        sheetBehavior.setPeekHeight(bottomSheetPeekHeight);

        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        int bottomSheetHeight = getScreenHeight() - Util.dp2px(this, 65);
        layoutParams.height = bottomSheetHeight;

        setData();
    }

    @Override
    public void dismissChatBubble() {
        super.dismissChatBubble();
        dismissChatBubbleFragment();
    }

    /**
     * Makes the size with the given id the only selected one, updates the radio rows in the size
     * group, redraws that size's customizations and reprices. An id that matches no size leaves
     * everything unchanged.
     */
    @Override
    public void handleCustomisationSizeChange(int selectedSizeId) {
        SProductSize selectedSize = null;
        for (SProductSize size : product.getProductSizes()) {
            if (size.getId() == selectedSizeId) {
                size.setIsSelected(true);
                selectedSize = size;
            } else {
                size.setIsSelected(false);
            }
        }
        if (selectedSize != null) {
            // The size group is the last element; it must be captured before the clear below.
            CustomisationGroup customisationGroup = customisationGroupList.get(customisationGroupList.size() - 1);
            for (CustomisationData customisationData : customisationGroup.getDataList()) {
                customisationData.setSelected(customisationData.getId() == selectedSizeId);
            }
            customisationGroupList.clear();

            if (isProductCustomization) {
                drawProductCustomization(selectedSize);
            }
            // Added back at the end to keep it last for the next size change.
            customisationGroupList.add(customisationGroup);

            adapter.setCustomisationGroupList(customisationGroupList);
            adapter.notifyDataSetChanged();

            changePrice();
        }
    }

    @Override
    public void handleTouchEvent(HashMap<Integer, Boolean> changeList) {
        this.changeList = changeList;
        changePrice();
    }

    /**
     * Rebuilds the price list from scratch and redraws the price text; without the clear, every
     * change would add to the old total.
     */
    public void changePrice() {
        cust_prizelist.clear();
        calculatePrice();
        setPriceText();
    }

    @Override
    public void increment(int currentQuantity) {

        int maxOrderPerSession = 5;
        try {
            maxOrderPerSession = Integer.parseInt(AppSettings.getValue(this, "PREF_MAX_ITEM_QUANTITY", ""));
            maxOrderPerSession = Integer.parseInt(AppSettings.getValue(this, "PREF_MAX_ITEM_QUANTITY", ""));
        } catch (NumberFormatException ignored) {
        }
        final int maxItemsInCart = maxOrderPerSession;
        // Checks the product's own limit against the first cart line with the same product id plus
        // the requested count. Example: max_qty 10, a cart line of 4 and a request for 7 gives 11,
        // which is refused.
        if (product.getMax_qty() < getCountOfProductInCart() + currentQuantity) {
            Toast.makeText(this, getString(R.string.maximum_quantity_limit_reached_toast_msg) + " " + product.getMax_qty() + ".", Toast.LENGTH_SHORT).show();
            return;
        } else if (maxItemsInCart < currentQuantity) {
            Toast.makeText(this, "Too many items for a single order. Please call or email for party order discounts", Toast.LENGTH_SHORT).show();
            return;
        }
        List<SProduct> productList = cartViewModel.getCartItemsLiveData().getValue();
        int qty=0;
        if (productList!=null) {
            for (SProduct newProduct:productList) {
                // Cart lines with null comparable ids, and the line identical to this variant, are
                // not counted toward the order total.
                if(newProduct.getComparableIds()!=null && !newProduct.getComparableIds().equals(product.getComparableIds()))
                {
                    qty=qty+newProduct.getQuantity();
                }
            }
        }
        if (maxItemsInCart < qty + currentQuantity) {
            Toast.makeText(this, "Too many items for a single order. Please call or email for party order discounts", Toast.LENGTH_SHORT).show();
            return;
        }
        product.setQuantity((currentQuantity));
        setPriceText();
    }

    @Override
    public void initializeViews() {
        super.initializeViews();
        bottomSheet = Util.genericView(this, R.id.customisation_bottom_sheet);
        collapsingHeader = Util.genericView(this, R.id.collapsing_header);
        vegNonVegMark = Util.genericView(this, R.id.veg_mark_header);
        productImage = Util.genericView(this, R.id.product_image);
        productLabel = Util.genericView(this, R.id.item_name_header);
        totalPrice = Util.genericView(this, R.id.item_price_header);
        customisations = Util.genericView(this, R.id.customisations);
        incrementButton = Util.genericView(this, R.id.button_increment);
        decrementButton = Util.genericView(this, R.id.button_decrement);
        textProductCount = Util.genericView(this, R.id.text_nos);
        textProductCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textProductCount.setText(String.valueOf(Math.max(1, product.getQuantity())));
        buttonAddToCart = Util.genericView(this, R.id.button_add_to_cart);
        backButton = Util.genericView(this, R.id.image_back);
    }

    @Override
    public void onBackPressed() {
        // Marks the exit as back navigation for onPause and plays the slide-out animation.
        super.onBackPressed();
        isNavigationUsed = true;
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_add_to_cart: {
                customClickAnalytics(view);
                handleCart();
                break;
            }
            case R.id.button_increment: {
                Util.customClickEventsAnalytics(firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, currentScreen, getString(R.string.increment_button), "", -1, new WeakReference<>(view.getContext()));
                increment(Math.max(1, product.getQuantity()) + 1);
                textProductCount.setText(String.valueOf(product.getQuantity()));
                break;
            }
            case R.id.button_decrement: {
                Util.customClickEventsAnalytics(firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, currentScreen, getString(R.string.decrement_button), "", -1, new WeakReference<>(view.getContext()));
                decrement(product.getQuantity() - 1);

                textProductCount.setText(String.valueOf(product.getQuantity()));
                break;
            }
            case R.id.image_back: {
                customClickAnalytics(view);
                onBackPressed();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_customize);

        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        product = getIntent().getParcelableExtra(PRODUCT);
        passId = SharedPrefs.getPassId(this, "PREF_PASS_IN_CART_ID", 0);
        appEventsLogger = AppEventsLogger.newLogger(this);
        isUserLogin = SessionUtil.isUserLoggedIn(this);
        customer = Util.getCustomer(this);

        isFromCart = false;
        if (getIntent().hasExtra("isFromCart")) {
            // When the extra is absent, isFromCart stays false.
            isFromCart = getIntent().getBooleanExtra("isFromCart", true);
        }
        if (!isFromCart) {
            resetProduct();
            this.oldComparableIds = "";
        } else {
            this.oldComparableIds = product.getComparableIds();
            calculatePrice();
        }
        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
        initializeViews();
        defaultConfigurations();
        setEventForViews();
        attachCartObservers();
        OutletUtils.setShouldRedirectHome(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving any other way than back navigation asks the home screen to refresh.
        if (!isNavigationUsed) {
            OutletUtils.setShouldRefreshHome(true);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen view each time the activity comes to the foreground.
        Util.behaviourAnalytics(firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, Constants.PREVIOUS_SCREEN, getString(R.string.title_customize));

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setEventForViews() {
        super.setEventForViews();
        incrementButton.setOnClickListener(this);
        decrementButton.setOnClickListener(this);
        buttonAddToCart.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void showChatBubble(String level, int levelId, String channel, String customerName) {
        super.showChatBubble(level, levelId, channel, customerName);
        String linkId = "$" + customer.getCustomer_id() + "$" + level + "$" + levelId + "$";
        if (findViewById(R.id.chat_bubble) != null) {
            ChatBubbleFragment chatBubbleFragment = ChatBubbleFragment.newInstance(level, levelId, channel, customerName, linkId, currentScreen);
            getSupportFragmentManager().beginTransaction().replace(R.id.chat_bubble, chatBubbleFragment, ChatBubbleFragment.TAG).commitAllowingStateLoss();
        }
    }

    /**
     * When the view model reports a changed item index of 1, the screen reacts once. It broadcasts
     * adapter and cart refreshes for a fresh open that did not come from the Upsell screen, and
     * otherwise sets RESULT_OK. It then resets the index to -1 so the observer does not fire
     * again, and closes.
     */
    private void attachCartObservers() {
        cartViewModel.getCartItemsLiveData().observe(this, (productList) -> {
            if (cartViewModel.getChangedItemIndex() == 1) {
              if(!isFromCart && (getIntent().getExtras()==null || !getIntent().getExtras().getString("screenName","").equalsIgnoreCase("Upsell"))) {
                  androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_refresh_adapter"));
                  androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_NOTIFY_CART"));
              }
              else{
                  setResult(RESULT_OK);
              }
              cartViewModel.setChangedItemIndex(-1);
              onBackPressed();
            }
        });
    }

    /**
     * Returns the quantity of the first cart line with this product id, or 0 for an empty cart or
     * no match; other variants of the same product are not added in.
     */
    private int getCountOfProductInCart() {
        int count = 0;
        List<SProduct> productList = cartViewModel.getCartItemsLiveData().getValue();
        if (productList != null) {
            for (SProduct product : productList) {
                if (product.getId() == this.product.getId()) {
                    count = product.getQuantity();
                    break;
                }
            }
        }
        return count;
    }

    /**
     * Splits the image string on "/" looking for a layout token; a match, no match and a null
     * string all give 1.5f.
     */
    private float getHeightWidthRatio(String imageLayout) {
        if (imageLayout != null) {
            String[] splitStrings = imageLayout.split("/");

            for (String str : splitStrings) {
                switch (str) {
                    case "rectangle-19x10":
                    case "rectangle-image-layout":
                        return 1.5f;
                    default:
                        break;
                }
            }
        }
        return 1.5f;
    }

    /**
     * Full height of the default display in pixels, used for the bottom sheet sizes.
     */
    private int getScreenHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        return displayMetrics.heightPixels;
    }

    /**
     * Disables the button to block repeated taps, and turns it back on only when validation fails.
     * It then sets comparable ids from the current selection and raises a quantity of 0 to 1.
     */
    private void handleCart() {
        buttonAddToCart.setClickable(false);
        if (!validateProductCustomizations()) {
            buttonAddToCart.setClickable(true);
            return;
        }
        Util.setComparableID(product);
        if (product.getQuantity() == 0) {
            product.setQuantity(1);
        }
        // When the selection differs from the one being edited, an existing cart line with the
        // same id and the same new comparable ids is merged in. Example: a line of 2 plus 1
        // requested gives 3. Editing without changing the selection skips the merge and the
        // analytics.
        if (oldComparableIds != null && !oldComparableIds.equals(product.getComparableIds())) {
            List<SProduct> productList = cartViewModel.getCartItemsLiveData().getValue();
            SProduct cartProduct = null;
            if (productList != null) {
                for (SProduct product : productList) {
                    if (product.getId() == this.product.getId()) {
                        if (product.getComparableIds().equals(this.product.getComparableIds())) {
                            cartProduct = product;
                            LogUtils.verbose(TAG, " Product found");
                            break;
                        }
                    }
                }
            }
            if (cartProduct != null) {
                int productQuantity = cartProduct.getQuantity();
                product.setQuantity(productQuantity+product.getQuantity());
            }

            pushDataToGoogle(product);
        }
            // When editing from the cart, the old variant is deleted before the updated product is
            // written, so a changed selection does not leave two lines.
            if (isFromCart) {
                if(oldComparableIds!=null) {
                    cartViewModel.deleteProductVariant(oldComparableIds, 0);
                }
            }
        cartViewModel.updateProduct(product, 1);

        // Sets a flag so the cart-updated message can be shown.
        AppSettings.setValue(this,"PREF_SHOWMSG_CARTUPDATE","true");
    }

    /**
     * Runs on a background thread: it takes the label, price and id of the selected size and the
     * category name from the saved outlet, then sends add-to-cart events to several analytics
     * libraries. If the outlet has not loaded yet, the category falls back to the category id as
     * text. Any exception is caught and printed, so failed analytics never affect the cart.
     */
    private void pushDataToGoogle(SProduct product) {
        new Thread(() -> {
            try {


                String label = "";
                String category_name = "";
                String p_price = String.valueOf(product.getPrice());

                category_name = String.valueOf(product.getC_id());
                int sizeId = 0;

                for (int i = 0; i < product.getProductSizes().size(); i++) {
                    if (product.getProductSizes().get(i).isSelected()) {
                        label = product.getProductSizes().get(i).getLabel();
                        p_price = String.valueOf(product.getProductSizes().get(i).getPrice());
                        sizeId = product.getProductSizes().get(i).getId();
                        break;
                    }
                }
                if (outlet != null && outlet.getCategories() != null) {
                    for (SCategory category : outlet.getCategories()) {
                        if (category.getId() == product.getC_id()) {
                            category_name = category.getName();
                            break;
                        }
                    }
                }
                String screenName = getIntent().getExtras().getString("screenName");
                String isSearch = getIntent().getExtras().getString("eventCategory");
                FirebaseAnalyticsEvents.eventAddedToCart(firebaseAnalytics, String.valueOf(product.getQuantity()), product.getLabel(), p_price, category_name, String.valueOf(product.getId()), label, screenName, isSearch, "Add");
                FabricAnalytics.eventAddProduct(product.getLabel(), String.valueOf(product.getId()), p_price, category_name);
                FacebookAnalytics.eventAddedToCart(appEventsLogger, String.valueOf(sizeId), category_name, 1, p_price, product.getLabel());
                new BranchAnalyticsEvents().eventAddedToCart(this, String.valueOf(product.getId()), product.getLabel(), label, category_name, Double.parseDouble(p_price), (double) product.getQuantity(), screenName, isSearch);
                new CleverTapAnalyticsEvents().eventAddedToCart(new WeakReference<Context>(this), String.valueOf(product.getId()), product.getLabel(), label, category_name, Double.parseDouble(p_price), (double) product.getQuantity(), screenName, product.getBrand_name());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }).start();
    }

    /**
     * Puts the product into a fresh state: quantity 0, empty comparable ids, every size unselected
     * with extras "true", and each option selected only if it is a default that is not sold out.
     * Example for an exactly-one type [A (default, sold out), B, C]: A stays unselected and B gets
     * selected.
     */
    private void resetProduct() {

        product.setQuantity(0);
        product.setComparableIds("");
        for (SProductSize size : product.getProductSizes()) {
            size.setExtras("true");
            size.setIsSelected(false);
            for (SProductCustomizationType customizationType : size.getProductCustomizationTypes()) {
                boolean isRequired = customizationType.getMax() == 1 && customizationType.getMin() == 1;
                boolean isDefaultFound = false;
                for (SProductCustomization customization : customizationType.getProductCustomizations()) {
                    // Latches to true once any available default is seen.
                    isDefaultFound = !isDefaultFound ? customization.isDflt() && !customization.isSold_out() : isDefaultFound;
                    customization.setIsSelected(customization.isDflt() && !customization.isSold_out());
                }
                if (isRequired) {
                    if (!isDefaultFound) {
                        for (SProductCustomization customization : customizationType.getProductCustomizations()) {
                            if (!customization.isSold_out()) {
                                customization.setIsSelected(true);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sizes the image area and starts loading the saved outlet in the background for the analytics
     * lookup. It loads the image only for http URLs, fills the header, builds the groups and the
     * first price, and then attaches the adapter with a header map and the scroll listener.
     */
    private void setData() {
        ViewGroup.LayoutParams layoutParams = productImage.getLayoutParams();
        layoutParams.height = Util.getImageLayoutHeight(getHeightWidthRatio(product.getImage()), 230);

        new Thread(() -> {
            outlet = Util.getSavedOutlet(this);
        }).start();

        if (product.getImage().contains("http")) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(product.getImage()))
                    .setProgressiveRenderingEnabled(true)
                    .setProgressiveRenderingEnabled(true)
                    .build();

            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(productImage.getController())
                    .build();
            productImage.setController(draweeController);
        }
        productLabel.setText(product.getLabel());
        if (product.isVeg()) {
            vegNonVegMark.setImageResource(R.drawable.ic_veg1);
        } else {
            vegNonVegMark.setImageResource(R.drawable.ic_nonveg1);
        }


        // Tells the adapter whether the list ends with a size group.
        boolean isSized = false;
        // Must be set before drawProductSizeCustomization, which draws customizations only when
        // some size has customization types.
        for (int i = 0; i < product.getProductSizes().size(); i++) {
            if (product.getProductSizes().get(i).getProductCustomizationTypes().size() != 0) {
                isProductCustomization = true;
            }
        }
        if (product.getProductSizes().size() > 1) {
            isSized = true;
            drawProductSizeCustomization();
        } else {
            // With one size, its customizations are drawn directly and that size is marked as
            // selected.
            SProductSize size = product.getProductSizes().get(0);
            drawProductCustomization(size);
        }

        changePrice();
        HashMap<String, String> map = new HashMap<>();
        map.put("name", product.getLabel());
        map.put("quantity", String.valueOf(product.getQuantity()));
        map.put("description", product.getDesc());
        // productPrice holds the total computed by changePrice just above.
        map.put("price", String.valueOf(productPrice));
        if (product.getSubcategory() != null && !product.getSubcategory().isEmpty()) {
            map.put("category", product.getSubcategory().toUpperCase());
        }
        if (product.isVeg()) {
            map.put("veg", "true");
        } else {
            map.put("veg", "false");
        }
        adapter = new CustomisationAdapter(customisationGroupList, isSized, map, new WeakReference<Context>(ProductCustomizeActivity.this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        customisations.setLayoutManager(layoutManager);
        customisations.setAdapter(adapter);
        customisations.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The collapsing header shows once the first row has scrolled out of view and
                // hides again when it is back.
                int firstVisibleItem = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findFirstVisibleItemPosition();
                if (firstVisibleItem > 0) {
                    collapsingHeader.setVisibility(View.VISIBLE);

                } else {
                    collapsingHeader.setVisibility(View.GONE);

                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
    }

    /**
     * Sums the unit prices and multiplies by the quantity, so a quantity of 0 shows the
     * single-unit price. Example: [150, 40, 30] with quantity 2 gives 440, shown as "₹440  |  Add
     * Items" on the button and "₹440" in the header.
     */
    private void setPriceText() {
        productPrice = 0;
        int quantity = product.getQuantity();

        for (Integer item : cust_prizelist) {
            productPrice += item;
        }

        if (quantity != 0) productPrice = productPrice * quantity;

        buttonAddToCart.setText(String.format(Locale.getDefault(), "₹%d  |  Add Items", productPrice));

        totalPrice.setText(String.format(Locale.getDefault(), "₹%d", productPrice));
    }

    /**
     * Looks at the first selected size and counts the ticked options of each of its types; the
     * first type outside its min to max range sets the error. Example: min 1, max 3 with 0 ticked
     * gives "Select an item"; with 4 ticked it gives "Select less item". With no selected size the
     * error is "Select an item size". Any error is shown as a toast and returns false.
     */
    private boolean validateProductCustomizations() {
        SProductSize size = null;

        for (SProductSize productSize : product.getProductSizes()) {
            LogUtils.verbose(TAG, " size is " + productSize.getLabel());
            if (productSize.isSelected()) {
                size = productSize;
                LogUtils.verbose(TAG, " Selected Size " + productSize.getId());
                break;
            }
        }
        String errorMessage = "";
        if (size != null) {
            for (SProductCustomizationType customizationType : size.getProductCustomizationTypes()) {
                int count = 0;
                for (SProductCustomization productCustomization : customizationType.getProductCustomizations()) {
                    if (productCustomization.isSelected()) {
                        count++;
                        LogUtils.verbose(TAG, " Selected Customization " + productCustomization.getId());
                    }
                }
                if ((count < customizationType.getMin() || count > customizationType.getMax())) {
                    if (count >= customizationType.getMax()) {
                        errorMessage = "Select less item for " + customizationType.getLabel();
                    } else if (count <= customizationType.getMin()) {
                        errorMessage = "Select an item for " + customizationType.getLabel();
                    }
                    break;
                }
            }
        } else {
            errorMessage = "Select an item size";
        }
        if (!errorMessage.isEmpty()) {
            Toast toast = new Toast(this);
            Util.intentCreateToast(this, toast, errorMessage, Toast.LENGTH_SHORT);
            return false;
        } else {
            return true;
        }
    }
}
