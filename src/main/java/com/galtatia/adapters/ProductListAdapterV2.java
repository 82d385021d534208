/*
 * Shows a flat list in which each null entry of the product list becomes a category header row,
 * and each non-null entry becomes a product card. Header text comes from categoryItemList at the
 * same position. The productCardLayout key picks the card layout, the image height ratio and
 * whether the square secondary-menu variant skips the card extras. increment, decrement and
 * clickView store the tapped holder in tempViewHolder and pass the change to the listener or the
 * base class. onProductIncrementDecrement must come after one of them, because it updates that
 * stored holder's count and the product quantity. Binding also sets the last product's bottom
 * margin to 200 and restores the captured default margin on recycled rows.
 */
package com.galtatia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.cart.CartViewModel;
import com.galtatia.models.CategoryItem;
import com.galtatia.models.outletStructured.SProduct;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Util;

import java.util.Collections;
import java.util.List;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ProductListAdapterV2 extends BaseProductListAdapter {
    /**
     * Row types: getItemViewType returns TYPE_HEADER for a null product entry and TYPE_ITEM
     * otherwise.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    /**
     * Set during binding to the holder for either of the last two positions, so it holds whichever
     * of those was bound most recently.
     */
    ProductListObjectHolder lastViewHolder;
    /**
     * Holder of the most recent tap; onProductIncrementDecrement edits only this holder, so it
     * must be set before that call.
     */
    ProductListObjectHolder tempViewHolder;
    /**
     * Indexed by the same adapter positions as the product list; a header row at position p reads
     * categoryItemList.get(p).
     */
    private List<CategoryItem> categoryItemList;
    private final static String TAG = LogUtils.makeLogTag(ProductListAdapterV2.class);
    /**
     * The default key matches neither named case in getHeightWidthRatio or getLayoutResource, so
     * it gives a ratio of 1.5 and list_item_product.
     */
    private String productCardLayout = "rectangle-image-layout";
    private boolean isForSecondaryMenu;
    /**
     * -1 means not yet captured; each margin is taken once from the first view of its type and
     * later used to undo the 200 margin on recycled rows.
     */
    private int bottomMarginHeader;
    private int bottomMarginProduct;

    @Override
    public int getItemCount() {
        // The count includes the null header placeholders, so it equals the number of headers plus
        // products.
        return getProducts().size();
    }

    public ProductListAdapterV2(Context context, List<SProduct> products,
                                List<CategoryItem> categoryItemList, ProductListListener listener,
                                CartViewModel cartViewModel, String productCardLayout) {
        super(context, products, cartViewModel, listener);
        this.categoryItemList = categoryItemList;
        this.bottomMarginHeader = -1;
        this.bottomMarginProduct = -1;
        // A null or empty key keeps the rectangle default; only "square-image-layout", in any
        // letter case, marks the adapter as a secondary menu.
        if (null != productCardLayout && !productCardLayout.isEmpty()) {
            this.isForSecondaryMenu = productCardLayout.equalsIgnoreCase("square-image-layout");
            this.productCardLayout = productCardLayout;
        } else {
            this.isForSecondaryMenu = false;
        }
    }

    @Override
    public long getItemId(final int i) {
        // The id is the position itself, so ids change whenever rows are inserted or removed.
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(getLayoutResource(), parent, false);
            // The outline clip on linear_selector is applied only to non-square layouts.
            if (!isForSecondaryMenu)
                view.findViewById(R.id.linear_selector).setClipToOutline(true);
            ProductListObjectHolder productListObjectHolder = new ProductListObjectHolder(view);

            // The capture runs before any binding has changed the margin, so it records the
            // layout's own bottom margin. The inflated params come from the RecyclerView parent,
            // which makes the cast hold.
            if (this.bottomMarginProduct == -1) {
                ViewGroup.MarginLayoutParams params =
                        ((RecyclerView.LayoutParams) productListObjectHolder.getContentView().getLayoutParams());
                this.bottomMarginProduct = params.bottomMargin;
            }

            return productListObjectHolder;
        } else if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_category_banner, parent, false);
            HeaderViewHolder productListObjectHolder = new HeaderViewHolder(view);
            if (this.bottomMarginHeader == -1) {
                ViewGroup.MarginLayoutParams params =
                        ((RecyclerView.LayoutParams) view.getLayoutParams());
                this.bottomMarginHeader = params.bottomMargin;
            }
            return productListObjectHolder;
        }
        // An unknown view type returns null.
        return null;
    }

    /**
     * increments
     */
    @Override
    public void increment(final ProductListObjectHolder viewHolder, final int position) {
        // The holder is kept so that the later onProductIncrementDecrement call can redraw its
        // count.
        this.tempViewHolder = viewHolder;

        SProduct sProduct = getProducts().get(position);
        /// List of items
        List<SProduct> cartList = getCartViewModel().getCartItemsLiveData().getValue();
        if (cartList != null) {
            int index = cartList.indexOf(sProduct);
            if (index != -1) {
                sProduct = cartList.get(index);
            }
        }
        // An s_item product is capped at one: if the cart copy already has quantity 1, the user
        // gets a toast and nothing is added.
        if (sProduct.isS_item() && sProduct.getQuantity() == 1) {
            LogUtils.verbose(TAG, "Pass already added");
            Toast.makeText(getContext(), "You cannot add more than one for this item", Toast.LENGTH_LONG).show();
            return;
        }

        checkForMultiBrandAndIncrement(sProduct, position);
    }

    /**
     *  decrements
     */
    @Override
    public void decrement(final ProductListObjectHolder viewHolder, final int position) {
        // The current count is read from the on-screen text; if parsing fails, the error is
        // recorded and the count stays 0, which leads to the remove branch below.
        int numberOfItems = 0;
        try {
            numberOfItems = Integer.parseInt(viewHolder.getTextNos().getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        this.tempViewHolder = viewHolder;
        LogUtils.debug(TAG, "Decrement : " + numberOfItems);
        List<SProduct> cartList = getCartViewModel().getCartItemsLiveData().getValue();
        // A product that appears more than once in the cart (Collections.frequency uses equals)
        // cannot be decremented here; the user is sent to the cart.
        if (cartList != null && Collections.frequency(cartList, getProducts().get(position)) > 1) {
            Toast.makeText(getContext(), "Go to cart to remove this product", Toast.LENGTH_SHORT).show();
            return;
        }
        SProduct sProduct = getProducts().get(position);
        if (cartList != null) {
            int index = cartList.indexOf(sProduct);
            if (index != -1) {
                sProduct = cartList.get(index);
            }
        }
        // Example: the text shows "3", so the listener gets a decrement. A text of "1" or
        // unparsable text sets the quantity to 0 and asks the listener to remove the product.
        if (numberOfItems > 1) {
            getListener().onProductDecrement(sProduct, position);
        } else {
            sProduct.setQuantity(0);
            this.tempViewHolder = viewHolder;
            getListener().onProductRemoveRequest(sProduct, position);
        }
    }


    /**
     * Applies the confirmed change to tempViewHolder and does nothing if no tap has stored one.
     * Example: "2" with isIncrement false becomes 1, so the +/- buttons stay visible; "1"
     * decremented becomes 0, so the add button comes back.
     */
    public void onProductIncrementDecrement(boolean isIncrement, int position) {
        LogUtils.verbose(TAG, " is increment " + isIncrement);
        if (this.tempViewHolder != null) {
            int numberOfItems = 0;
            try {
                numberOfItems = Integer.parseInt(this.tempViewHolder.getTextNos().getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            if (isIncrement) numberOfItems = numberOfItems + 1;
            else numberOfItems = numberOfItems - 1;
            LogUtils.verbose(TAG, " Nos " + numberOfItems);

            if (numberOfItems > 0) {
                this.tempViewHolder.getLinearAdd().setVisibility(View.GONE);
                this.tempViewHolder.getLinearButtons().setVisibility(View.VISIBLE);
            } else {
                this.tempViewHolder.getLinearAdd().setVisibility(View.VISIBLE);
                this.tempViewHolder.getLinearButtons().setVisibility(View.GONE);
            }

            LogUtils.verbose(TAG, "pass position: + isIncrement" + position + isIncrement);

            // The new count is written to the list's product at this position, not to the cart
            // copy that increment or decrement may have used.
            getProducts().get(position).setQuantity(numberOfItems);
            this.tempViewHolder.getTextNos().setText(String.valueOf(numberOfItems));
            LogUtils.verbose(TAG, " position " + position);
        }
    }


    @Override
    public void clickView(final ProductListObjectHolder viewHolder, final int position) {
        // Unlike increment, this path skips the single-quantity s_item check and goes straight to
        // the base class.
        this.tempViewHolder = viewHolder;
        checkForMultiBrandAndIncrement(getProducts().get(position), position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean sItem = false;
        if (holder instanceof ProductListObjectHolder) {

            // The product is looked up by layout position, while super.onBindViewHolder receives
            // the position argument.
            SProduct sProduct = getProducts().get(holder.getLayoutPosition());
            sItem = sProduct.isS_item();
            super.onBindViewHolder(holder, position);
            if (holder.getLayoutPosition() == getItemCount() - 1 || holder.getLayoutPosition() == getItemCount() - 2) {
                lastViewHolder = (ProductListObjectHolder) holder;
            }
            // Veg marks, star rating, subcategory and image height are set only for non-square
            // layouts.
            if (!isForSecondaryMenu) {
                ProductListObjectHolder localHolder = (ProductListObjectHolder) holder;
                localHolder.getLinearSelector().setTag(holder.getLayoutPosition());
                // The indicators are reset first because recycled holders keep the previous row's
                // visibility.
                localHolder.getImageNonVeg().setVisibility(View.GONE);
                localHolder.getImageVeg().setVisibility(View.GONE);
                localHolder.getImageDummy().setVisibility(View.GONE);
                localHolder.getTextSubcategory().setText("");

                // The image height follows the layout's height/width ratio from
                // getHeightWidthRatio, computed by Util.getImageLayoutHeight.
                ViewGroup.LayoutParams params = localHolder.getImageProduct()
                        .getLayoutParams();
                params.height = Util.getImageLayoutHeight(
                        getHeightWidthRatio(), 230);
                // The rating row shows only when the value is positive; INVISIBLE keeps its space
                // so cards stay the same height.
                if (sProduct.getValue() > 0.0f) {
                    localHolder.getLinearStar().setVisibility(View.VISIBLE);
                    localHolder.getTextStar().setText(String.valueOf(sProduct.getValue()));
                } else {
                    localHolder.getLinearStar().setVisibility(View.INVISIBLE);
                }
                if (sProduct.getSubcategory() != null) {
                    localHolder.getTextSubcategory().setText(sProduct.getSubcategory().toUpperCase());
                } else localHolder.getTextSubcategory().setText("");
                // For s_item products both veg indicators stay hidden; for other products exactly
                // one of them shows, chosen by isVeg.
                if (sItem) {
                    localHolder.getImageNonVeg().setVisibility(View.GONE);
                    localHolder.getImageVeg().setVisibility(View.GONE);
                } else {
                    if (sProduct.isVeg()) {
                        localHolder.getImageVeg().setVisibility(View.VISIBLE);
                        localHolder.getImageNonVeg().setVisibility(View.GONE);

                    } else {
                        localHolder.getImageNonVeg().setVisibility(View.VISIBLE);
                        localHolder.getImageVeg().setVisibility(View.GONE);
                    }
                }
                // This hides the subcategory both when it was null and when it was an empty
                // string, because both leave the text empty.
                if (localHolder.getTextSubcategory().getText().toString().equalsIgnoreCase(""))
                    localHolder.getTextSubcategory().setVisibility(View.GONE);
                else localHolder.getTextSubcategory().setVisibility(View.VISIBLE);

            }

        } else if (holder instanceof HeaderViewHolder) {
            // A null category entry returns early, leaving the recycled header content and
            // skipping the margin reset below.
            CategoryItem categoryItem = categoryItemList.get(position);
            if (categoryItem == null) return;
            // The separator is hidden for a header in the first row and shown for every later
            // header.
            if (position == 0) {
                HeaderViewHolder.getCategorySeparator((HeaderViewHolder) holder).setVisibility(View.GONE);
            } else {
                HeaderViewHolder.getCategorySeparator((HeaderViewHolder) holder).setVisibility(View.VISIBLE);
            }
            if (!categoryItem.getDescription().isEmpty()) {
                HeaderViewHolder.getTextCategoryBanner((HeaderViewHolder) holder).setVisibility(View.VISIBLE);
                HeaderViewHolder.getTextCategoryBanner((HeaderViewHolder) holder).setText(categoryItem.getDescription());
            } else {
                HeaderViewHolder.getTextCategoryBanner((HeaderViewHolder) holder).setVisibility(View.GONE);
            }
            if (!categoryItem.getTitle().isEmpty()) {
                HeaderViewHolder.getTextCategoryTitle((HeaderViewHolder) holder).setVisibility(View.VISIBLE);
                HeaderViewHolder.getTextCategoryTitle((HeaderViewHolder) holder).setText(categoryItem.getTitle());
            } else {
                HeaderViewHolder.getTextCategoryTitle((HeaderViewHolder) holder).setVisibility(View.GONE);
            }
        }
        // Fresh WRAP_CONTENT params replace the old ones whenever a margin is changed; only the
        // left, top and right margins are copied over.
        ViewGroup.MarginLayoutParams params =
                new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        if (holder instanceof ProductListObjectHolder) {
            RecyclerView.LayoutParams marginParams =
                    (RecyclerView.LayoutParams) ((ProductListObjectHolder) holder)
                            .getContentView().getLayoutParams();
            // Only the last product row gets a 200 bottom margin. A recycled holder still carrying
            // 200 at any other position gets the captured default back, so the extra space follows
            // the end of the list.
            if (holder.getBindingAdapterPosition() == getProducts().size() - 1) {
                params.setMargins(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, 200);
                ((ProductListObjectHolder) holder).getContentView().setLayoutParams(params);
            } else if (marginParams.bottomMargin == 200) {
                params.setMargins(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, this.bottomMarginProduct);
                ((ProductListObjectHolder) holder).getContentView().setLayoutParams(params);

            }
        } else if (holder instanceof HeaderViewHolder) {
            RecyclerView.LayoutParams marginParams =
                    (RecyclerView.LayoutParams) ((HeaderViewHolder) holder)
                            .getContentView().getLayoutParams();
            // A header whose bottom margin is 200 gets the captured header default instead.
            if (marginParams.bottomMargin == 200) {
                params.setMargins(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, this.bottomMarginHeader);
                ((HeaderViewHolder) holder).getContentView().setLayoutParams(params);
            }
        }
    }

    /**
     * Keys are matched exactly and case-sensitively: "rectangle-19x10-image-layout" gives 1.9,
     * "square-image-layout" gives 1.0, and any other key gives 1.5.
     */
    private float getHeightWidthRatio() {
        switch (this.productCardLayout) {
            case "rectangle-19x10-image-layout":
                return (float) 1.9;
            case "square-image-layout":
                return (float) 1.0;
            default:
                return (float) 1.5;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // A null entry in the product list marks a category header row.
        if (getProducts().get(position) == null) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    /**
     * Uses the same exact key matching as getHeightWidthRatio, so each key pairs a layout with its
     * ratio.
     */
    private int getLayoutResource() {
        switch (this.productCardLayout) {
            case "square-image-layout":
                return R.layout.layout_secondary_menu_item;
            case "rectangle-19x10-image-layout":
                return R.layout.list_item_product_rectangle_343_180;
            default:
                return R.layout.list_item_product;
        }
    }

    /**
     * The accessors are static and take the holder as an argument, so callers cast the generic
     * holder before each call.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private View category_separator;
        private View contentView;
        private TextView text_category_banner;
        private TextView text_category_title;

        public HeaderViewHolder(View view) {
            super(view);
            // The root view is kept so that bottom-margin changes can be read from and applied to
            // its layout params.
            contentView = view;
            text_category_banner = view.findViewById(R.id.text_category_banner);
            text_category_title = view.findViewById(R.id.text_category_title);
            category_separator = view.findViewById(R.id.category_separator);
        }

        public View getContentView() {
            return contentView;
        }

        public static TextView getTextCategoryBanner(HeaderViewHolder headerViewHolder) {
            return headerViewHolder.text_category_banner;
        }

        public static TextView getTextCategoryTitle(HeaderViewHolder headerViewHolder) {
            return headerViewHolder.text_category_title;
        }

        public static View getCategorySeparator(HeaderViewHolder headerViewHolder) {
            return headerViewHolder.category_separator;
        }
    }


}
