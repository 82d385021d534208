/*
 * Shows the cart as a RecyclerView list grouped by brand. Each brand gives one header row
 * followed, when expanded, by one row per product, and the brand with id 19 gets the sampling
 * header type and is placed last. setHashMapWithProducts builds the ordered brand map, and
 * getItemCount walks it to cache the row count and the position of each header, which
 * onBindViewHolder and getBrandItemPosition then read. setHashMapWithProducts, the arrow click and
 * updateTempBrandWiseProduct each set shouldUpdateCount so that cache is rebuilt. Product rows are
 * found by getProductByPosition, which repeats the same walk, and are filled from the product
 * model plus the matching cart Item given through setCartItems. Quantity, removal, customization
 * and sampling actions are not applied here but forwarded to the
 * ProductCartRecycleAdapterListener, and the host reports price changes back through
 * updateTempBrandWiseProduct.
 */
package com.galtatia.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fr.settings.SharedPrefs;
import com.galtatia.R;
import com.galtatia.dialogbox.AlertDialogBox;
import com.galtatia.models.getCart.Item;
import com.galtatia.models.outlet.BogoItemTags;
import com.galtatia.models.outlet.SubscriptionPrices;
import com.galtatia.models.outletStructured.ProductGroupCustomization;
import com.galtatia.models.outletStructured.SProduct;
import com.galtatia.models.outletStructured.SProductCustomization;
import com.galtatia.models.outletStructured.SProductCustomizationType;
import com.galtatia.models.outletStructured.SProductSize;
import com.galtatia.models.pass.Pass;
import com.galtatia.util.CustomTextView;
import com.galtatia.util.FontUtils;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * RecyclerView adapter with three row kinds; the int constants below are the values
 * getItemViewType returns and onCreateViewHolder switches on.
 */
public class ProductCartRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int PRODUCT_VIEW = 1;
    private static final int BRAND_VIEW = 2;
    private static final int FREEBIE_VIEW = 3;

    private static final String TAG = LogUtils.makeLogTag(ProductCartRecycleAdapter.class.getSimpleName());
    /**
     * context is the parent's context captured in onCreateViewHolder and stays null until the
     * first holder is created; mContext is the constructor's context and is the one used for the
     * pass id reads and writes in SharedPrefs.
     */
    private Context context, mContext;
    private final ProductCartRecycleAdapterListener listener;
    /**
     * Brand name to its group, in display order: LinkedHashMap keeps insertion order, and
     * setHashMapWithProducts inserts brand 19 last.
     */
    private LinkedHashMap<String, BrandWiseProducts> brandWiseProductsMap;
    /**
     * Header row position to its brand, rebuilt only by getItemCount; it is null until
     * getItemCount has run once.
     */
    private HashMap<Integer, BrandWiseProducts> brandItemPositions;
    /**
     * Dirty flag for the row-count cache; true makes the next getItemCount walk
     * brandWiseProductsMap again.
     */
    private boolean shouldUpdateCount = true;
    /**
     * Brand of the product most recently passed to increment or decrement, so a later
     * updateTempBrandWiseProduct knows which header totals to change.
     */
    private BrandWiseProducts tempBrandWiseProduct;
    /**
     * Cart lines from setCartItems; matched to products by id for prices, quantities and offer
     * remarks.
     */
    private List<Item> cartItems;
    private int itemCount = 0;
    /**
     * Pass product id read from SharedPrefs on each setHashMapWithProducts; 0 means no pass, and
     * plain size prices are used.
     */
    private int passId = 0;

    public ProductCartRecycleAdapter(List<SProduct> sProducts
            , ProductCartRecycleAdapterListener listener, Context mContext) {
        this.listener = listener;
        this.mContext = mContext;
        // Runs before setCartItems can have been called, so brand totals stay null here until
        // setHashMapWithProducts is called again after cart items are set.
        setHashMapWithProducts(sProducts);
    }

    // ViewHolder for brand title
    public static class BrandTitleViewHolder extends RecyclerView.ViewHolder {
        TextView brandName, priceAndItems;
        ImageView arrow;
        FrameLayout layoutTimeLeft;
        TextView textTimeLeft;

        public BrandTitleViewHolder(View itemView) {
            super(itemView);
            brandName = (TextView) itemView.findViewById(R.id.brand_name);
            priceAndItems = (TextView) itemView.findViewById(R.id.price_items);
            arrow = (ImageView) itemView.findViewById(R.id.image_arrow);
            // Time-left banner, shown or hidden on each bind from the brand's minutesLeft.
            layoutTimeLeft = (FrameLayout) itemView.findViewById(R.id.layout_time_left_to_order);
            textTimeLeft = (TextView) itemView.findViewById(R.id.text_time_left);
        }

    }

    //ViewHolder for header
    public static class SamplingHeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds no view references; onBindViewHolder has no branch for this holder, so the
         * inflated sampling header is shown as it is.
         */
        public SamplingHeaderViewHolder(View v) {
            super(v);
        }
    }


    /**
     * Inner holder because its constructor and click listener reach the adapter's context,
     * products and sampling callbacks. One layout holds both the normal product row (foreground
     * and background) and the freebie block; bind shows one and hides the other.
     */
    public class CartProductViewHolder extends RecyclerView.ViewHolder  {

        View spacer;
        ImageView image_veg, image_nonveg;
        LinearLayout linear_selector;
        TextView text_name, text_type, text_description;
        LinearLayout customizations;
        TextView text_price, text_marked_price;
        FrameLayout button_increment, button_decrement;
        TextView text_nos, text_customize;
        RelativeLayout rl_customize;
        TextView text_error_message;
        LinearLayout layout_error_message;
        public RelativeLayout viewBackground;
        public RelativeLayout viewForeground;
        ConstraintLayout add_remove_button;

        ConstraintLayout layout_freebie;
        ImageView freebie_image_veg;
        ImageView freebie_image_nonveg;
        ImageView freebie_hamper_icon;
        CustomTextView add_remove_freebie_button;
        CustomTextView freebie_name;
        CustomTextView freebie_description;
        CustomTextView freebie_marked_price;
        LinearLayout freebie_layout_error_message;
        CustomTextView freebie_text_error_message;

        public CartProductViewHolder(View v) {
            super(v);
            spacer = Util.genericView(v, R.id.spacer);
            image_veg = (ImageView) Util.genericView(v, R.id.image_veg);
            image_nonveg = (ImageView) Util.genericView(v, R.id.image_nonveg);
            linear_selector = (LinearLayout) Util.genericView(v, R.id.linear_selector);
            text_name = (TextView) Util.genericView(v, R.id.text_name);
            text_type = (TextView) Util.genericView(v, R.id.text_type);
            text_description = (TextView) Util.genericView(v, R.id.text_description);
            customizations = (LinearLayout) Util.genericView(v, R.id.customizations);
            text_price = (TextView) Util.genericView(v, R.id.text_price);
            text_marked_price = (TextView) Util.genericView(v, R.id.text_marked_price);
            button_increment = (FrameLayout) Util.genericView(v, R.id.button_increment);
            button_decrement = (FrameLayout) Util.genericView(v, R.id.button_decrement);
            text_nos = (TextView) Util.genericView(v, R.id.text_nos);
            text_customize = (TextView) Util.genericView(v, R.id.text_cutomize);
            rl_customize = (RelativeLayout) Util.genericView(v, R.id.rl_customize);
            text_error_message = (TextView) Util.genericView(v, R.id.text_error_message);
            layout_error_message = (LinearLayout) Util.genericView(v, R.id.layout_error_message);
            viewBackground = (RelativeLayout) Util.genericView(v, R.id.view_background);
            viewForeground = (RelativeLayout) Util.genericView(v, R.id.view_foreground);
            add_remove_button = (ConstraintLayout) Util.genericView(v, R.id.relative_buttons);
            // This tag is only a placeholder; onBindViewHolder replaces it with the row position
            // for normal products.
            button_decrement.setTag(R.id.TAG_ID);
            button_increment.setTag(R.id.TAG_ID);

            //freebie
            layout_freebie = (ConstraintLayout) Util.genericView(v, R.id.layout_freebie_item);
            freebie_image_veg = (ImageView) Util.genericView(v, R.id.freebie_image_veg);
            freebie_image_nonveg = (ImageView) Util.genericView(v, R.id.freebie_image_nonveg);
            freebie_hamper_icon = (ImageView) Util.genericView(v, R.id.image_gift_hamper);
            add_remove_freebie_button = (CustomTextView) Util.genericView(v, R.id.add_remove_freebie_button);
            freebie_name = (CustomTextView) Util.genericView(v, R.id.text_free_item_name);
            freebie_description = (CustomTextView) Util.genericView(v, R.id.text_free_item_description);
            freebie_marked_price = (CustomTextView) Util.genericView(v, R.id.text_free_item_price);
            freebie_layout_error_message = (LinearLayout) Util.genericView(v, R.id.freebie_layout_error_message);
            freebie_text_error_message = (CustomTextView) Util.genericView(v, R.id.freebie_text_error_message);

            // Reads the adapter's context field, which onCreateViewHolder assigns just before
            // constructing this holder, so holders must be built from there.
            FontUtils.setCustomFont(getContext(ProductCartRecycleAdapter.this), text_type, "Bold");
            FontUtils.setCustomFont(getContext(ProductCartRecycleAdapter.this), text_name, "Regular");
            FontUtils.setCustomFont(getContext(ProductCartRecycleAdapter.this), text_description, "Light");
            FontUtils.setCustomFont(getContext(ProductCartRecycleAdapter.this), text_price, "Light");
            FontUtils.setCustomFont(getContext(ProductCartRecycleAdapter.this), text_marked_price, "Light");
            FontUtils.setCustomFont(getContext(ProductCartRecycleAdapter.this), text_customize,
                    "Italic");
            FontUtils.setCustomFont(getContext(ProductCartRecycleAdapter.this), text_error_message,
                    "Regular");

            // The add or remove state is read from the button's own text: "ADD" means the item is
            // not yet added, so the click switches the label to the remove text and asks the
            // listener to add; any other text does the reverse. The product is looked up from the
            // layout position at click time.
            add_remove_freebie_button.setOnClickListener((v1) -> {
                if (add_remove_freebie_button.getText().equals("ADD")) {
                    add_remove_freebie_button.setText(v1.getContext().getString(R.string.remove).toUpperCase());
                    callAddSamplingItem(ProductCartRecycleAdapter.this, getProductByPosition(getLayoutPosition()));
                } else {
                    add_remove_freebie_button.setText(v1.getContext().getString(R.string.button_text_add).toUpperCase());
                    callRemoveSamplingItem(ProductCartRecycleAdapter.this, getProductByPosition(getLayoutPosition()));
                }
            });
        }
    }

    /**
     * Walks brands in the same order as getItemViewType: a collapsed brand takes one row, an
     * expanded one its products plus a header. When position falls inside the current expanded
     * brand, size - pos + position gives the list index: a brand of 3 products on rows 0 to 3
     * gives pos 4, and row 2 maps to 3 - 4 + 2 = 1. Callers pass product row positions; null is
     * returned when no expanded brand's range contains position.
     */
    public SProduct getProductByPosition(int position) {
        int pos = 0;
        for (BrandWiseProducts brandWiseProducts : brandWiseProductsMap.values()) {
            if (brandWiseProducts.isCollapsed) {
                pos += 1;
            } else {
                pos += brandWiseProducts.productList.size() + 1;
                if (position < pos) {
                    int size = brandWiseProducts.productList.size();
                    return brandWiseProducts.productList.get(size - pos + position);
                }
            }
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here because the holder constructors, the dialog and toasts read context.
        context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // viewType values come from getItemViewType; anything other than PRODUCT_VIEW or
        // BRAND_VIEW inflates the sampling header.
        if(viewType == PRODUCT_VIEW) {
            View productView = inflater.inflate(R.layout.list_item_product_cart, parent, false);
            return new CartProductViewHolder(productView);
        }
        if (viewType == BRAND_VIEW) {
            View brandView = inflater.inflate(R.layout.list_item_brand_cart, parent, false);
            return new BrandTitleViewHolder(brandView);
        }
        else {
            //freebie view
            View freebieView = inflater.inflate(R.layout.layout_sampling_items_header_in_cart,parent,false);
            return new SamplingHeaderViewHolder(freebieView);
        }
    }

    /**
     * Returns the view type for the given adapter position.
     *
     */
    @Override
    public int getItemViewType(int position) {

        // Same walk as getItemCount, with count being the position of the current brand's header.
        // Example with brand A expanded (2 products), B collapsed, then brand 19: A's header is 0,
        // its products 1 and 2, B's header 3, and row 4 returns FREEBIE_VIEW. Positions beyond all
        // rows fall through to BRAND_VIEW.
        int count = 0;
        for (BrandWiseProducts brandWiseProducts : brandWiseProductsMap.values()) {
            // The brand-19 check has to come before the plain header check, or that header would
            // get BRAND_VIEW.
            if (position == count && brandWiseProducts.brand_id == 19) {
                return FREEBIE_VIEW;
            }
            if (position == count) {
                return BRAND_VIEW;
            }
            if (brandWiseProducts.isCollapsed) {
                count += 1;
            }
            else {
                count = count + brandWiseProducts.productList.size() + 1;
                if (position < count) {
                    return PRODUCT_VIEW;
                }
            }
        }
        return BRAND_VIEW;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof BrandTitleViewHolder) {
            final BrandTitleViewHolder brandTitleViewHolder = (BrandTitleViewHolder) viewHolder;
            // Header positions come from the map cached by getItemCount, so it must match the
            // current collapse state; a position with no entry leaves the holder untouched.
            final BrandWiseProducts brandWiseProducts = brandItemPositions.get(position);
            if (brandWiseProducts != null) {
                // With only one brand in the cart the name, totals and arrow are hidden; only the
                // time banner can show.
                if (brandItemPositions.size() == 1) {
                    brandTitleViewHolder.brandName.setVisibility(View.GONE);
                    brandTitleViewHolder.priceAndItems.setVisibility(View.GONE);
                    brandTitleViewHolder.arrow.setVisibility(View.GONE);
                }
                else if (brandItemPositions.size() > 1) {
                    brandTitleViewHolder.brandName.setText(brandWiseProducts.brandName);
                    // totalPrice is null for brands without cart items, and then no totals text is
                    // set.
                    if (brandWiseProducts.totalPrice != null) {
                        // Example: 3 items totalling 249.6 show "3 Items   |   ₹ 250"; Math.round
                        // on the Float gives an int.
                        if(brandWiseProducts.noOfProducts > 1)
                            brandTitleViewHolder.priceAndItems.setText(brandWiseProducts.noOfProducts + " Items   |   \u20B9 " + Math.round(brandWiseProducts.totalPrice));
                        else
                            brandTitleViewHolder.priceAndItems.setText(brandWiseProducts.noOfProducts + " Item   |   \u20B9 " + Math.round(brandWiseProducts.totalPrice));
                    }

                    brandTitleViewHolder.arrow.setOnClickListener(v -> {
                        // The brand object is shared with brandWiseProductsMap, so flipping
                        // isCollapsed changes how getItemCount, getItemViewType and
                        // getProductByPosition lay out rows; setting shouldUpdateCount makes the
                        // next getItemCount rebuild the count and header positions before
                        // RecyclerView uses them.
                        boolean isCollapsed = !brandWiseProducts.isCollapsed;
                        brandWiseProducts.isCollapsed = isCollapsed;
                        shouldUpdateCount = true;
                        if (isCollapsed){
                            brandTitleViewHolder.arrow.setImageResource(R.drawable.ic_cart_drop_down);
                            // The product rows start right after this header. The header's
                            // position is read at click time.
                            notifyItemRangeRemoved(brandTitleViewHolder.getAdapterPosition() + 1, brandWiseProducts.productList.size());
                        }
                        else {
                            // Expanding announces the brand's product rows as inserted right after
                            // the header, the same range collapsing removes.
                            notifyItemRangeInserted(brandTitleViewHolder.getAdapterPosition() + 1, brandWiseProducts.productList.size());
                            brandTitleViewHolder.arrow.setImageResource(R.drawable.ic_cart_drop_up_arrow);
                        }
                    });
                }

                // Banner rules: 1 to 30 minutes shows a countdown (12 gives " Last 12 minutes to
                // place your order."), exactly 0 shows the closed text, and anything else,
                // including the default -1 and values over 30, hides it.
                if (BrandWiseProducts.getMinutesLeft(brandWiseProducts) > 0 && BrandWiseProducts.getMinutesLeft(brandWiseProducts) <= 30) {
                    brandTitleViewHolder.layoutTimeLeft.setVisibility(View.VISIBLE);
                    brandTitleViewHolder.textTimeLeft.setText(" Last " + BrandWiseProducts.getMinutesLeft(brandWiseProducts) + " minutes to place your order.");
                } else if (BrandWiseProducts.getMinutesLeft(brandWiseProducts) == 0) {
                    brandTitleViewHolder.layoutTimeLeft.setVisibility(View.VISIBLE);
                    brandTitleViewHolder.textTimeLeft.setText("Outlet Closed");
                } else {
                    brandTitleViewHolder.layoutTimeLeft.setVisibility(View.GONE);
                }
            }
        }
        else if(viewHolder instanceof CartProductViewHolder) {
            final CartProductViewHolder cartProductViewHolder = (CartProductViewHolder) viewHolder;
            // Product rows are resolved through the brand walk on every bind, not from stored
            // positions.
            SProduct con = getProductByPosition(position);
            if (con != null) {
                // Verify if it is a sampling item
                boolean sampling_item = false;
                for (SProductSize size : con.getProductSizes()) {
                    if (size.getMenu_item_type() != null && (size.getMenu_item_type().equalsIgnoreCase(ItemType.SAMPLING.getItemType()) ||
                    size.getMenu_item_type().equalsIgnoreCase(ItemType.FREE.getItemType()))) {
                        sampling_item = true;
                        break;
                    }
                }

                if (!sampling_item) {
                    // These tags and the click handlers below carry the position as of this bind.
                    cartProductViewHolder.rl_customize.setTag(position);
                    cartProductViewHolder.button_decrement.setTag(position);
                    cartProductViewHolder.button_increment.setTag(position);

                    // Recycled holders keep their last content, so each field is reset before the
                    // product is filled; text_nos shows "1" unless a matching cart line sets it.
                    cartProductViewHolder.image_nonveg.setVisibility(View.GONE);
                    cartProductViewHolder.image_veg.setVisibility(View.GONE);
                    cartProductViewHolder.spacer.setVisibility(View.GONE);
                    cartProductViewHolder.text_type.setText("");
                    cartProductViewHolder.text_nos.setText("1");
                    cartProductViewHolder.text_description.setText("");
                    cartProductViewHolder.text_name.setText("");
                    cartProductViewHolder.text_price.setText("");
                    cartProductViewHolder.text_marked_price.setText("");
                    cartProductViewHolder.text_error_message.setText("");
                    cartProductViewHolder.rl_customize.setOnClickListener(null);
                    cartProductViewHolder.customizations.removeAllViews();
                    cartProductViewHolder.text_customize.setVisibility(View.GONE);
                    cartProductViewHolder.layout_freebie.setVisibility(View.GONE);
                    cartProductViewHolder.viewBackground.setVisibility(View.VISIBLE);
                    cartProductViewHolder.viewForeground.setVisibility(View.VISIBLE);
                    if (con.getProductSizes() != null) {
                        // Customizable means more than one size, or a single size with
                        // customization types for which Util.hasProductIntrinsic holds; increment
                        // uses the same test to choose the bottom sheet.
                        if (con.getProductSizes().size() > 1 || (con
                                .getProductSizes().size() == 1 && con.getProductSizes().get(0).getProductCustomizationTypes() != null &&
                                con.getProductSizes().get(0).getProductCustomizationTypes().size() > 0 &&
                                Util.hasProductIntrinsic(con.getProductSizes().get(0)))) {
                            cartProductViewHolder.text_customize.setVisibility(View.VISIBLE);
                            cartProductViewHolder.text_customize.setText(context.getString(R.string.msg_tap_to_customize));

                            cartProductViewHolder.rl_customize.setOnClickListener(v -> {
                                clickView(con);
                            });
                        } else {
                            cartProductViewHolder.text_customize.setVisibility(View.GONE);
                        }
                    }

                    boolean isVeg;
                    boolean s_item = con.isS_item();

                    // Fills name, description, error banner and group rows; the returned flag
                    // feeds the veg icon below.
                    isVeg = getProductDetails(con, cartProductViewHolder);
                    // Price and quantity come from the cart Item with the product's comparable id
                    // and replace the reset values when one exists.
                    setProductPriceAndQuantity(con.getComparableIds(), cartProductViewHolder, false);

                    // An S-item shows no veg mark; otherwise the veg icon needs both the product
                    // and each selected customization to be veg, else the non-veg icon shows.
                    if (s_item) {
                        cartProductViewHolder.image_veg.setVisibility(View.GONE);
                        cartProductViewHolder.image_nonveg.setVisibility(View.GONE);
                    } else if (con.isVeg() && isVeg) {
                        cartProductViewHolder.image_veg.setVisibility(View.VISIBLE);
                    } else {
                        cartProductViewHolder.image_nonveg.setVisibility(View.VISIBLE);
                    }

                    if (con.getSubcategory() != null)
                        cartProductViewHolder.text_type.setText(con.getSubcategory());
                    if (cartProductViewHolder.text_type.getText().toString().equalsIgnoreCase("")) {
                        cartProductViewHolder.text_type.setVisibility(View.GONE);
                    }

                    boolean finalS_item = s_item;
                    cartProductViewHolder.button_increment.setOnClickListener(v -> {
                        // An S-item can be held only once, so increment shows a toast instead of
                        // calling the listener.
                        if (finalS_item) {
                            LogUtils.verbose(TAG, "Pass already added");
                            Toast.makeText(context, "You cannot add more than one for this item", Toast.LENGTH_LONG).show();
                        } else {
                            increment(con, position);
                        }
                    });

                    cartProductViewHolder.button_decrement.setOnClickListener(v -> {
                        // Before an S-item is decremented, the pass-in-cart preference is set to
                        // the first purchased pass's product id, or 0 when none is stored.
                        if (finalS_item) {
                            List<Pass> passes = SharedPrefs.getPurchasedPassList(v.getContext(), "PREF_PURCHASED_PASS", null);
                            if (passes != null && passes.size() > 0) {
                                SharedPrefs.setPassId(mContext, "PREF_PASS_IN_CART_ID", passes.get(0).getProduct_id());
                            } else {
                                SharedPrefs.setPassId(mContext, "PREF_PASS_IN_CART_ID", 0);
                            }
                        }
                        // decrement chooses between a plain decrement and the remove dialog from
                        // the quantity shown in the row.
                        decrement(cartProductViewHolder, position, con);
                    });
                    // Widens the tap area of both small buttons through Util, passing 20 for each
                    // of the four sides.
                    Util.setTouchDeligate(cartProductViewHolder.button_decrement, cartProductViewHolder.button_decrement.getRootView(), 20, 20, 20, 20);
                    Util.setTouchDeligate(cartProductViewHolder.button_increment, cartProductViewHolder.button_increment.getRootView(), 20, 20, 20, 20);
                } else {
                    // Only the first size with SAMPLING or FREE type is rendered, and the return
                    // ends the bind once it is done.
                    for(SProductSize pSize : con.getProductSizes()) {
                        if(pSize.getMenu_item_type() != null && (pSize.getMenu_item_type().equalsIgnoreCase(ItemType.SAMPLING.getItemType()) || pSize.getMenu_item_type().equalsIgnoreCase(ItemType.FREE.getItemType()))) {
                            cartProductViewHolder.layout_freebie.setVisibility(View.VISIBLE);
                            cartProductViewHolder.viewForeground.setVisibility(View.GONE);
                            cartProductViewHolder.viewBackground.setVisibility(View.GONE);
                            cartProductViewHolder.freebie_name.setText(con.getLabel());
                            // Sold-out state comes from that size's flag.
                            if (pSize.isSold_out()) {
                                cartProductViewHolder.freebie_text_error_message.setText(context.getString(R.string.item_is_sold_out));
                                cartProductViewHolder.freebie_layout_error_message.setVisibility(View.VISIBLE);
                            } else {
                                cartProductViewHolder.freebie_layout_error_message.setVisibility(View.GONE);
                            }
                            cartProductViewHolder.freebie_description.setText(con.getDesc());
                            setupFreeSamplingIcons(con, cartProductViewHolder.freebie_image_veg, cartProductViewHolder.freebie_image_nonveg, cartProductViewHolder.freebie_hamper_icon);
                            setupAddRemoveButtonsForSamplingItems(con, cartProductViewHolder.add_remove_freebie_button);

                            // true selects the freebie price path, which shows only the
                            // struck-through cost.
                            setProductPriceAndQuantity(con.getComparableIds(), cartProductViewHolder, true);

                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * FREE items show the hamper; otherwise an item_type equal to the freebie string shows the veg
     * or non-veg mark and one equal to the sampling string shows the hamper. Any other or null
     * item_type leaves all three icons as they were.
     */
    private void setupFreeSamplingIcons(SProduct product, ImageView image_freebie_veg, ImageView image_freebie_nonveg, ImageView imageFreebieGiftHamper) {
        if(isFreeItem(product)){
            toggleVisibilityofIcons(image_freebie_veg, image_freebie_nonveg, imageFreebieGiftHamper, new boolean[]{false, false, true});
        }
        else if (product.getItem_type() != null) {
            if (product.getItem_type().equals(context.getString(R.string.freebie))) {
                if (product.isVeg()) {
                    toggleVisibilityofIcons(image_freebie_veg, image_freebie_nonveg, imageFreebieGiftHamper, new boolean[]{true, false, false});
                } else {
                    toggleVisibilityofIcons(image_freebie_veg, image_freebie_nonveg, imageFreebieGiftHamper, new boolean[]{false, true, false});
                }
            } else if(product.getItem_type().equals(context.getString(R.string.sampling))) {
                toggleVisibilityofIcons(image_freebie_veg, image_freebie_nonveg, imageFreebieGiftHamper, new boolean[]{false, false, true});
            }
        }
    }

    /**
     * FREE items have no button. For other items the label follows the current quantity: 0 shows
     * the add text and anything else the remove text, both upper-cased.
     */
    private void setupAddRemoveButtonsForSamplingItems(SProduct product, CustomTextView addbutton) {
        if(isFreeItem(product)){
            addbutton.setVisibility(View.GONE);
        }
        else{
            addbutton.setVisibility(View.VISIBLE);
            if(product.getQuantity() == 0){
                addbutton.setText(context.getString(R.string.button_text_add).toUpperCase());
            }
            else{
                addbutton.setText(context.getString(R.string.remove).toUpperCase());
            }
        }
    }

    /**
     * visibilities needs at least three entries; entry i makes view i+1 VISIBLE when true and GONE
     * when false.
     */
    private void toggleVisibilityofIcons(View view1, View view2, View view3, boolean[] visibilities) {
        if (visibilities[0]) {
            view1.setVisibility(View.VISIBLE);
        } else {
            view1.setVisibility(View.GONE);
        }

        if (visibilities[1]) {
            view2.setVisibility(View.VISIBLE);
        } else {
            view2.setVisibility(View.GONE);
        }

        if (visibilities[2]) {
            view3.setVisibility(View.VISIBLE);
        } else {
            view3.setVisibility(View.GONE);
        }
    }

    /**
     * True when any size has menu type FREE, compared ignoring case; SAMPLING sizes alone give
     * false.
     */
    private boolean isFreeItem(SProduct product) {
        for(SProductSize pSizes : product.getProductSizes()){
            if(pSizes.getMenu_item_type() != null && pSizes.getMenu_item_type().equalsIgnoreCase(ItemType.FREE.getItemType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds, per brand id, a pair of summed rounded discounted cost and summed quantity over all
     * cart items, then copies them onto the matching brand groups. Example: two items of one brand
     * with discounted cost 99.6 (qty 2) and 50.4 (qty 1) give 100 + 50 = 150.0 and 3. Brands with
     * no cart items keep their current values, which are null and 0 on a fresh group.
     */
    private void setPriceQtyMapFromCartItems(){
        HashMap<Integer, Pair<Float, Integer>> brand_product_map = new HashMap<>();
        if(cartItems != null) {
            for (Item c : cartItems) {
                if (brand_product_map.containsKey(c.getBrand_id())) {

                    // Pair is immutable, so each running sum is stored as a new pair.
                    Pair<Float, Integer> pair = brand_product_map.get(c.getBrand_id());
                    if(pair != null) {
                        brand_product_map.put(c.getBrand_id(),
                                new Pair<Float, Integer>(pair.first + Math.round(c.getDiscounted_cost()), c.getQuantity() + pair.second));
                    }
                } else {
                    brand_product_map
                            .put(c.getBrand_id(), new Pair<Float, Integer>(Float.valueOf(Math.round(c.getDiscounted_cost())), c.getQuantity()));
                }
            }
        }

        for (Map.Entry<String, BrandWiseProducts> bwp : brandWiseProductsMap.entrySet()) {
            Pair<Float, Integer> product_qty_map = brand_product_map.get(bwp.getValue().brand_id);
            if (product_qty_map != null) {
                BrandWiseProducts bp = bwp.getValue();
                bp.noOfProducts = product_qty_map.second;
                bp.totalPrice = product_qty_map.first;
                // Puts the same object back under its existing key, which replaces the value
                // without changing map order.
                brandWiseProductsMap.put(bwp.getKey(),bp);
            }
        }
    }

    /**
     * Does nothing when no cart Item has the product's id, so the holder keeps the values bind
     * reset it to.
     */
    private void setProductPriceAndQuantity(String productId, CartProductViewHolder cartProductViewHolder, Boolean isFreebe) {
        Item itemQty = getItembyProductId(productId);
        if (itemQty != null) {
            // Both costs are rounded to whole numbers first. Example: cost 120.4 and discounted
            // 99.5 give 120 and 100, so the rupee-prefixed 120 is shown struck through next to
            // 100; when the discounted cost is equal or higher the marked price is hidden.
            int marked_price = Math.round(itemQty.getCost());
            int price = Math.round(itemQty.getDiscounted_cost());

            if(!isFreebe) {
                if (price >= marked_price)
                    cartProductViewHolder.text_marked_price.setVisibility(View.GONE);
                else {
                    cartProductViewHolder.text_marked_price.setVisibility(View.VISIBLE);
                    cartProductViewHolder.text_marked_price
                            .setText(context.getString(R.string.rupee) + " " + marked_price);
                    // The tag keeps the shown marked price as a string.
                    cartProductViewHolder.text_marked_price.setTag(String.valueOf(marked_price));
                    cartProductViewHolder.text_marked_price
                            .setPaintFlags(cartProductViewHolder.text_marked_price.getPaintFlags()
                                    | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                cartProductViewHolder.text_price.setText(String.valueOf(price));
                cartProductViewHolder.text_nos.setText(String.valueOf(itemQty.getQuantity()));
            } else {
                // For freebies a zero cost hides the price; any other cost is shown struck through
                // using the rounded value.
                if (itemQty.getCost() == 0) {
                    cartProductViewHolder.freebie_marked_price.setVisibility(View.GONE);
                } else {
                    cartProductViewHolder.freebie_marked_price.setVisibility(View.VISIBLE);
                    cartProductViewHolder.freebie_marked_price.setText(context.getString((R.string.rupee)) + " " + marked_price);
                    cartProductViewHolder.freebie_marked_price.setPaintFlags(cartProductViewHolder.freebie_marked_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
        }
    }

    /**
     * Linear scan with the first match winning and ids compared ignoring case; items with a null
     * id are skipped, and a null cartItems gives null.
     */
    private Item getItembyProductId(String productId) {
        if(cartItems != null) {
            for (Item cpi : cartItems) {
                if (cpi.getId() != null) {
                    if (cpi.getId().equalsIgnoreCase(productId)) {
                        return cpi;
                    }
                }
            }
        }
        return null;
    }


    //Fills name, description, sold-out message and customizations; returns false if a selected customization is non-veg
    private boolean getProductDetails(SProduct sp, CartProductViewHolder productViewHolder) {
        // des collects the size label (only when the product has more than one size) and the
        // selected customization labels, comma-separated: size "Large" with "Cheese" and "Olives"
        // selected gives "Large, Cheese, Olives".
        StringBuilder des = new StringBuilder();
        boolean veg = true;
        int price = 0, marked_price = 0;
        for (SProductSize productSize : sp.getProductSizes()) {
            if (productSize.isSelected()) {
                // Name prefers the size description, then its label, then an empty string,
                // trimmed.
                productViewHolder.text_name.setText(
                        ((productSize.getDesc() != null && productSize.getDesc().length() > 0) ? productSize
                                .getDesc() : (productSize.getLabel() == null ? "" : productSize.getLabel()))
                                .trim());
                if (sp.getProductSizes().size() > 1) {
                    des.append(productSize.getLabel() != null ? productSize.getLabel() : "");
                }
                // marked_price uses the size's marked price when positive, otherwise its price.
                marked_price += productSize.getMarked_price() > 0 ? productSize.getMarked_price(): productSize.getPrice();
                // With a pass in the cart (passId above 0) and a size that is not an S-item, the
                // price is the subscription price whose product id equals passId; with no such
                // entry, or no subscription prices at all, the size's own price is used. The cast
                // truncates the subscription price to an int.
                if(!productSize.isS_item() && passId > 0) {
                    if (productSize.getPrices() != null && productSize.getPrices().getSubscription_prices() != null
                            && productSize.getPrices().getSubscription_prices().size() > 0){
                        boolean hasFound =  false;
                        for (SubscriptionPrices subPrice : productSize.getPrices().getSubscription_prices()){
                            if (subPrice.getProduct_id() == passId){
                                price += (int) subPrice.getPrice();
                                hasFound = true;
                                break;
                            }
                        }
                        if(!hasFound){
                            price += productSize.getPrice();
                        }
                    }else{
                        price += productSize.getPrice();
                    }
                }else{
                    price += productSize.getPrice();
                }
                if (productSize.getProductCustomizationTypes() != null
                        && productSize.getProductCustomizationTypes().size() > 0) {
                    for (SProductCustomizationType productCustomizationType : productSize
                            .getProductCustomizationTypes()) {
                        for (SProductCustomization productCustomization : productCustomizationType.getProductCustomizations()) {
                            if (productCustomization.isSelected()) {
                                // veg only ever moves from true to false, so one selected non-veg
                                // customization makes the result false.
                                veg = productCustomization.isVeg() == false ? productCustomization.isVeg()
                                        : veg;
                                price += productCustomization.getPrice();
                                marked_price += productCustomization.getMarked_price() > 0 ? productCustomization
                                        .getMarked_price() : productCustomization.getPrice();
                                if (des.toString().isEmpty()) {
                                    des.append(productCustomization.getLabel());
                                } else {
                                    des.append(", ").append(productCustomization.getLabel());
                                }
                            }
                        }
                    }
                }
            }
        }

        // Both totals scale with the product's quantity.
        price = price * sp.getQuantity();
        marked_price = marked_price * sp.getQuantity();
        productViewHolder.text_description.setText(des.toString());

        // The sold-out banner shows only when unavailable_items has a non-empty name.
        if (sp.getUnavailable_items() != null && sp.getUnavailable_items().getName() != null
                && !sp.getUnavailable_items().getName().isEmpty()) {

            LogUtils.verbose(TAG,sp.getUnavailable_items().getName());

            StringBuilder customizationsName = new StringBuilder();

            if(sp.getUnavailable_items().getCustomizations() != null && !sp.getUnavailable_items().getCustomizations().isEmpty()){
                for(String name : sp.getUnavailable_items().getCustomizations()){
                    if (customizationsName.length() > 0){
                        customizationsName.append(", ");
                    }
                    customizationsName.append(name);
                }
            }

            String message;

            // For type "customization" (any case) the message lists the names, and a comma in the
            // joined text picks the plural: Cheese and Olives give "Cheese, Olives are sold out.",
            // one name gives the "is sold out." form. Other types use the whole-item message.
            if(sp.getUnavailable_items().getType().equalsIgnoreCase("customization")){
                message = customizationsName + (customizationsName.toString().contains(",") ? " are sold out." : " is sold out.");
            }else{
                message = "Item is sold out.";
            }
            productViewHolder.text_error_message.setText(message);
            productViewHolder.layout_error_message.setVisibility(View.VISIBLE);

            LogUtils.verbose(TAG, String.valueOf(sp.getUnavailable_items().getCustomizations()));
        } else {
            productViewHolder.layout_error_message.setVisibility(View.GONE);
            LogUtils.verbose(TAG," product.getUnavailable_items().getName() ");
        }

        // Group-customized products show one inflated row per selected group instead of the plain
        // description; bind empties the container first, so rows do not pile up over rebinds.
        if(sp.isG_ct() && sp.getGroupSelectedCustomizations() != null) {
            productViewHolder.text_description.setVisibility(View.GONE);
            productViewHolder.customizations.setVisibility(View.VISIBLE);

            for (int i = 0; i < sp.getGroupSelectedCustomizations().size(); i++) {
                ProductGroupCustomization pgc = sp.getGroupSelectedCustomizations().get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.list_item_customization_description, productViewHolder.customizations, false);

                // Each row gets the veg or non-veg symbol of that group customization and its BOGO
                // tag.
                int animalLabel = pgc.isVeg() ? R.drawable.veg_food_symbol : R.drawable.non_veg_food_symbol;

                String label = pgc.getGroupCustomizations();

                view.findViewById(R.id.veg_nonveg_icon).setBackgroundResource(animalLabel);
                TextView customizationDescription = ((TextView) view.findViewById(R.id.customization_desc));
                FontUtils.setCustomFont(context, customizationDescription, "Light");

                setUpBogoTags(view, sp.getComparableIds(), pgc);

                customizationDescription.setText(label);

                productViewHolder.customizations.addView(view);
            }

        } else {
            productViewHolder.text_description.setVisibility(View.VISIBLE);
            productViewHolder.customizations.setVisibility(View.GONE);
        }

        return veg;
    }

    /**
     * Shows the cart Item's combo remark for this group id, upper-cased, and hides the tag when
     * the Item has no map, no entry for the id, or an entry without remarks. When no cart Item
     * matches, the tag's visibility is left as inflated.
     */
    private void setUpBogoTags(View view, String productId, ProductGroupCustomization pgc) {
        ConstraintLayout bogoTagLayout = (ConstraintLayout) view.findViewById(R.id.bogo_tag);
        CustomTextView bogoTagTextView = (CustomTextView) view.findViewById(R.id.text_free);

        Item pr = getItembyProductId(productId);
        if(pr != null){
            HashMap<String, BogoItemTags> comboBogoTagsHashMap = pr.getCombo_bogo_remarks();
            if(comboBogoTagsHashMap == null || !comboBogoTagsHashMap.containsKey(pgc.getG_id()) || comboBogoTagsHashMap.get(pgc.getG_id()) == null ||
                    comboBogoTagsHashMap.get(pgc.getG_id()).getRemarks() == null){
                bogoTagLayout.setVisibility(View.GONE);
            }
            else {
                bogoTagLayout.setVisibility(View.VISIBLE);
                bogoTagTextView.setText(comboBogoTagsHashMap.get(pgc.getG_id()).getRemarks().toUpperCase());
            }
        }
    }

    /**
     * One brand's section: its products, collapse state, header totals and minutes left to order.
     * Instances are shared by brandWiseProductsMap, brandItemPositions and tempBrandWiseProduct,
     * so a change through one is seen by all.
     */
    public static class BrandWiseProducts {
        String brandName;
        List<SProduct> productList;
        boolean isCollapsed;
        /**
         * -1 until set through updateMinutesLeftForBrand; that value hides the time banner.
         */
        private  int minutesLeft = -1;
        int brand_id;
        /**
         * Boxed and null until setPriceQtyMapFromCartItems finds cart items for this brand id; the
         * header skips the totals text while it is null.
         */
        Float totalPrice;
        int noOfProducts;

        public BrandWiseProducts(String brandName, List<SProduct> productList, int brand_id) {
            this.isCollapsed = false;
            this.brandName = brandName;
            this.productList = productList;
            this.brand_id = brand_id;
        }

        /**
         * Adds deltaPrice (a negative value subtracts) and moves the item count by one. totalPrice
         * must already be set, because += unboxes the Float.
         */
        public void updateProductPriceAndQuantity(boolean isIncrement,int deltaPrice){
            this.totalPrice += deltaPrice;
            if (isIncrement){
                this.noOfProducts += 1 ;
            }else {
                this.noOfProducts -= 1;
            }
        }

        public static int getMinutesLeft(BrandWiseProducts brandWiseProducts) {
            return brandWiseProducts.minutesLeft;
        }

        public static void setMinutesLeft(BrandWiseProducts brandWiseProducts,int minutesLeft) {
            brandWiseProducts.minutesLeft = minutesLeft;
        }
    }

    /**
     * When the user clicks on Product to customize it
     *
     */
    public void clickView(final SProduct product) {
        // Only forwards to the host; the adapter does not change the product.
        listener.onRedirectToProductCustomize(product);
    }

    /**
     * Decrement the product quantity by 1, or ask to remove it when only one is left
     *
     */
    public void decrement(CartProductViewHolder productViewHolder, final int position, SProduct product) {
        // nos is the quantity currently shown in the row; without a holder it stays 0 and the
        // remove dialog is shown.
        int nos = 0;
        LogUtils.debug("CartListAdapter", "Position-" + position);

        if (productViewHolder!=null) {
            nos = Integer.parseInt(productViewHolder.text_nos.getText().toString());
            // Remembers the brand so updateTempBrandWiseProduct can adjust its totals after the
            // host applies the change.
            tempBrandWiseProduct = brandWiseProductsMap.get(product.getBrand_name());
        }
        // Above 1 the host decrements; at 1 the user confirms removal first.
        if (nos > 1) {
            listener.onProductDecrement(product, position);
        } else {
            showDialogForRemove(product, position);
        }
    }

    /**
     * Increment the product quantity by 1
     *
     */
    public void increment(final SProduct product, int position) {
        // Same brand bookkeeping as in decrement.
        tempBrandWiseProduct = brandWiseProductsMap.get(product.getBrand_name());
        // An already-added customizable product opens the customization sheet so the new unit can
        // be configured; otherwise the host increments directly. The test matches the one that
        // shows the customize hint during bind.
        if (product.getProductSizes() != null && product.getQuantity() >= 1
                && (product.getProductSizes().size() > 1 || (product
                .getProductSizes().size() == 1 && product.getProductSizes().get(0)
                .getProductCustomizationTypes() != null
                && product.getProductSizes().get(0).getProductCustomizationTypes().size() > 0
                && Util.hasProductIntrinsic(product.getProductSizes().get(0))))) {
            listener.openCustomizationBottomSheet(product, position);
        }
        else {
            listener.onProductIncrement(product, position);
        }

    }

    @Override
    public int getItemCount() {
        // Recounts only when flagged and otherwise returns the cached count. The walk records each
        // header's position in a new brandItemPositions map: brands of 2 (expanded), 4 (collapsed)
        // and 1 (expanded) products put headers at 0, 3 and 4 and give 6 rows.
        if(shouldUpdateCount) {
            int count = 0;
            brandItemPositions = new HashMap<>();
            for (BrandWiseProducts brandWiseProducts : brandWiseProductsMap.values()) {
                brandItemPositions.put(count, brandWiseProducts);
                count = count + 1;
                if (!brandWiseProducts.isCollapsed) {
                    count = count + brandWiseProducts.productList.size();
                }
            }
            this.shouldUpdateCount = false;
            this.itemCount = count;

        }
        return itemCount;
    }

    public int getBrandItemPosition(String brandName) {
        // Reverse lookup over the header map built by getItemCount; -1 when no brand has that
        // name.
        for (Map.Entry<Integer, BrandWiseProducts> entry : brandItemPositions.entrySet()) {
            if (entry.getValue().brandName.equals(brandName)) {
                return entry.getKey();
            }
        }
        return -1;
    }

    /**
     * Callbacks through which row actions reach the host; positions passed are those captured at
     * bind time, while the sampling calls take only the product.
     */
    public interface ProductCartRecycleAdapterListener {
        void onProductIncrement(SProduct product, int position);

        void openCustomizationBottomSheet(SProduct product, int position);

        void onProductDecrement(SProduct product, int position);

        /**
         * Called only after the user confirms the remove dialog.
         */
        void onProductRemoveReq(SProduct product, int position);

        void onRedirectToProductCustomize(SProduct product);

        void onSamplingIncrement(SProduct product);

        void onSamplingDecrement(SProduct product);
    }

    /**
     * Groups the products by brand; the free items brand (id 19) is put last.
     *
     */

    public void setHashMapWithProducts(List<SProduct> sProducts) {
        // Flags a recount, since the brand map is replaced below.
        shouldUpdateCount = true;
        this.brandWiseProductsMap = new LinkedHashMap<>();
        HashMap<String, List<SProduct>> brandWiseProducts = new HashMap<>();
        HashMap<Integer, String> brandIdTObrandNameMap = new HashMap<>();
        // passId is read again on each regroup, so prices follow the pass currently stored in the
        // cart preference.
        passId = SharedPrefs.getPassId(mContext, "PREF_PASS_IN_CART_ID", 0);
        for (SProduct product : sProducts){
            // Lists are keyed by brand name; a product joins a list when its brand id was seen
            // before and the name last recorded for that id still has a list, otherwise it starts
            // a new list under its own name.
            if (brandIdTObrandNameMap.containsKey(product.getBrand_id()) && brandWiseProducts.containsKey(brandIdTObrandNameMap.get(product.getBrand_id()))){
                List<SProduct> productList = brandWiseProducts.get(brandIdTObrandNameMap.get(product.getBrand_id()));
                Objects.requireNonNull(productList).add(product);
            }
            else {
                List<SProduct> productList = new ArrayList<>();
                productList.add(product);
                brandWiseProducts.put(product.getBrand_name(), productList);
            }
            brandIdTObrandNameMap.put(product.getBrand_id(), product.getBrand_name());
        }

        BrandWiseProducts freeItemsBrand = null;
        // Fallback key for the brand-19 group, used only when that group's brand name is null or
        // empty.
        String freeItemBrand = "e".toUpperCase()+"xamplebrand";

        // brandWiseProducts is a HashMap, so brands other than 19 enter the LinkedHashMap in hash
        // order, not in the order of sProducts; brand 19 is added after the loop and so comes
        // last.
        for (Map.Entry<String, List<SProduct>> entry : brandWiseProducts.entrySet()) {
            // Each group's brand id is taken from its first product.
            int brandId = entry.getValue().get(0).getBrand_id();
            BrandWiseProducts brandWiseProduct = new BrandWiseProducts(entry.getKey(), entry.getValue(), brandId);

            if(brandId == 19){
                freeItemBrand = brandWiseProduct.brandName != null && !brandWiseProduct.brandName.isEmpty() ? brandWiseProduct.brandName : freeItemBrand;
                freeItemsBrand = brandWiseProduct;
            }
            else{
                brandWiseProductsMap.put(entry.getKey(), brandWiseProduct);
            }

        }
        if(freeItemsBrand != null){
            brandWiseProductsMap.put(freeItemBrand, freeItemsBrand);
        }

        // Totals come from cartItems, so they are only filled when setCartItems ran before this
        // call.
        setPriceQtyMapFromCartItems();
    }

    /**
     * Applies the host's price change to the remembered brand and flags a recount; does nothing if
     * no increment or decrement has run yet.
     */
    public void updateTempBrandWiseProduct(boolean isIncremented,int totalPrice) {
        shouldUpdateCount=true;
        if(tempBrandWiseProduct != null) {
            tempBrandWiseProduct.updateProductPriceAndQuantity(isIncremented, totalPrice);
        }
    }

    /**
     * Show dialog when user try to remove product from cart as there is only one product
     */
    private void showDialogForRemove(final SProduct product, final int pos) {
        // The title is styled in three spans split at character 22, the length of "Do you want to
        // remove ": the prefix and the tail after the label get the light style and the label the
        // bold style. Example: a label of length 5 puts the bold span on 22 to 27.
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(
                "Do you want to remove " + product.getLabel() + " from your cart?");

        Typeface boldFont = Typeface.createFromAsset(context.getAssets(),
                FontUtils.getFontPath("Bold"));
        Typeface lightFont = Typeface.createFromAsset(context.getAssets(),
                FontUtils.getFontPath("Light"));
        // StyleSpan takes the style constant of each loaded typeface, not the typeface itself.
        StyleSpan boldStyle = new StyleSpan(boldFont.getStyle());
        StyleSpan lightStyle = new StyleSpan(lightFont.getStyle());

        ssBuilder.setSpan(lightStyle, 0, 22, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssBuilder.setSpan(boldStyle, 22, product.getLabel().length() + 22, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssBuilder.setSpan(new StyleSpan(lightFont.getStyle()), product.getLabel().length() + 22, ssBuilder.toString().length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        AlertDialogBox.Builder alertBuilder = new AlertDialogBox.Builder();
        // Cancel does nothing; confirming asks the host to remove the product at the position
        // captured when the row was bound.
        alertBuilder.setTitle(ssBuilder)
                .setTextNegativeAction(context.getString(R.string.button_text_cancel))
                .setTextPositiveAction(context.getString(R.string.msg_remove))
                .setAlertDialogDoubleActionListener(new AlertDialogBox.AlertDialogDoubleActionListener() {
                    @Override
                    public void onNegativeActionAlert() {
                    }

                    @Override
                    public void onPositiveActionAlert() {
                        listener.onProductRemoveReq(product, pos);
                    }
                }).setTitleTextFont("Regular").setNegativeActionButtonFont("Bold")
                .setPositiveActionButtonFont("Bold").buildDialog(context);
    }

    /**
     * Only stores the list: totals are recomputed by the next setHashMapWithProducts and rows by
     * the next bind.
     */
    public void setCartItems(List<Item> cartItems) {
        this.cartItems = cartItems;
    }

    private void addSamplingItem(SProduct product) {
        listener.onSamplingIncrement(product);
    }

    /**
     * Static entry point used by the holder's freebie click listener; forwards to the listener's
     * sampling increment.
     */
    public static void callAddSamplingItem(ProductCartRecycleAdapter productCartRecycleAdapter, SProduct product) {
        productCartRecycleAdapter.addSamplingItem(product);
    }

    private void removeSamplingItem(SProduct product) {
        listener.onSamplingDecrement(product);
    }

    /**
     * Static entry point used by the holder's freebie click listener; forwards to the listener's
     * sampling decrement.
     */
    public static void callRemoveSamplingItem(ProductCartRecycleAdapter productCartRecycleAdapter, SProduct product) {
        productCartRecycleAdapter.removeSamplingItem(product);
    }

    /**
     * Returns the context captured in onCreateViewHolder, which is null before the first holder is
     * created.
     */
    public static Context getContext(ProductCartRecycleAdapter productCartRecycleAdapter) {
        return productCartRecycleAdapter.context;
    }

    public static ProductCartRecycleAdapterListener getListener(ProductCartRecycleAdapter productCartRecycleAdapter) {
        return productCartRecycleAdapter.listener;
    }

    /*
     * Updates the minutes left to order for a brand.
     * @param brandName Name of the brand whose time is updated.
     * @param minutesLeft Minutes left time to order.
     * @return Position of the brand view, or -1 if not found.
     */
    public int updateMinutesLeftForBrand(String brandName, int minutesLeft) {
        // The position comes from getItemCount's cached header map, so it reflects the last
        // recount. Only the value is stored; the returned position lets the caller refresh that
        // header, which then shows the banner by the rules in onBindViewHolder.
        int position = getBrandItemPosition(brandName);
        if (position != -1) {
            if (brandItemPositions.get(position) != null) {
                BrandWiseProducts.setMinutesLeft(brandItemPositions.get(position), minutesLeft);
            }
        }
        return position;
    }

    /**
     * Menu item type codes, matched ignoring case against each size's menu_item_type.
     */
    public enum ItemType {
        SAMPLING("si"), FREEBIE("freebie_item"), FREE("fi");

        private final String item_type;

        ItemType(String type) {
            this.item_type = type;
        }

        public String getItemType(){
            return this.item_type;
        }
    };

}
