/*
 * Renders upsell products as square cards showing name, price, a veg/non-veg marker, an image and
 * quantity controls. Taps are forwarded to an UpsellListener by position. The adapter never
 * changes quantities itself, so the shown count changes only when the list is updated and rebound.
 * The price depends on a pass id read from SharedPrefs on every bind: with a pass in the cart, a
 * matching subscription price replaces the base price of the first size.
 */
package com.galtatia.adapters;

import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.backends.pipeline.Fresco;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fr.settings.SharedPrefs;
import com.galtatia.R;
import com.galtatia.models.outlet.SubscriptionPrices;
import com.galtatia.models.outletStructured.SProduct;
import com.galtatia.models.outletStructured.SProductSize;
import com.galtatia.util.FontUtils;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Util;

import java.util.List;


public class UpsellAdapter extends RecyclerView.Adapter<UpsellAdapter.ItemViewHolder> {

    private final static String TAG = LogUtils.makeLogTag(UpsellAdapter.class);

    /**
     * May be null as far as getItemCount is concerned, which then reports zero items.
     */
    private List<SProduct> listOfUpSaleProduct;

    private UpsellListener listener;

    /**
     * The constructor's context, not the parent's, is used for dp conversion, preference reads and
     * the holder's fonts.
     */
    private Context context;

    public UpsellAdapter(Context context, List<SProduct> listOfUpSaleProduct, UpsellListener listener) {
        this.context = context;
        this.listOfUpSaleProduct = listOfUpSaleProduct;
        this.listener = listener;
        // Calls size() on the list, so the constructor needs a non-null list even though
        // getItemCount tolerates null.
        LogUtils.verbose(TAG, "list size: " + listOfUpSaleProduct.size());
        LogUtils.verbose(TAG, "this list size: " + listOfUpSaleProduct.size());
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recommended_square, parent, false);
        View buttons_container = view.findViewById(R.id.relative_buttons);
        ViewGroup.LayoutParams params = buttons_container.getLayoutParams();
        // Fixes the buttons container's width at 68 dp, converted to pixels with the adapter's
        // context, by editing its existing layout params before the holder is built.
        params.width = Util.dp2px(context, 68);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {

        SProduct upSaleProduct = listOfUpSaleProduct.get(position);
        LogUtils.verbose(TAG, "on bind position: " + position);
        int passIdInCart = 0;
        // Read again on every bind, so a pass added to the cart shows up once rows are rebound. A
        // value of 0 or less, including the default 0 passed in, counts as no pass below.
        passIdInCart = SharedPrefs.getPassId(context, "PREF_PASS_IN_CART_ID", passIdInCart);
        // A null entry binds nothing, so a recycled holder keeps its previous content and click
        // listeners.
        if (upSaleProduct != null) {
            String name = upSaleProduct.getLabel();
            holder.text_name.setText(name == null ? "" : name);

            // Only the first size is priced; a product with no sizes shows "0".
            if (upSaleProduct.getProductSizes().size() > 0) {
                String priceText = "" + upSaleProduct.getProductSizes().get(0).getPrice();

                SProductSize productSize = upSaleProduct.getProductSizes().get(0);
                // With a pass in the cart, show the pass price of a non-subscription item if there is one
                if (!productSize.isS_item() && passIdInCart > 0) {
                    boolean isPassPriceSet = false;
                    // Only a subscription price whose product id equals the pass id counts. For
                    // example, pass id 12 with prices for ids 7 and 12 uses the price for 12, and
                    // the cast to int truncates 49.9 to "49".
                    if (productSize.getPrices() != null && productSize.getPrices().getSubscription_prices() != null && productSize.getPrices().getSubscription_prices().size() > 0) {
                        for (SubscriptionPrices sp : productSize.getPrices().getSubscription_prices()) {
                            if (sp.getProduct_id() == passIdInCart) {
                                double passPrice = sp.getPrice();
                                isPassPriceSet = true;
                                holder.text_price.setText(String.valueOf((int)passPrice));
                                break;
                            }
                        }
                    }
                    if (!isPassPriceSet)
                        holder.text_price.setText(priceText);
                } else {
                    holder.text_price.setText(priceText);
                }
            } else {
                holder.text_price.setText("0");
            }

            // Zero or negative quantities disable decrement, so the listener never gets a
            // decrement from that button for such items.
            if (upSaleProduct.getQuantity() > 0) {
                holder.button_decrement.setEnabled(true);
            } else {
                holder.button_decrement.setEnabled(false);
            }

            // Exactly zero swaps the stepper for the Add label. INVISIBLE keeps their layout
            // space, so the card does not resize when switching.
            if (upSaleProduct.getQuantity() == 0) {
                holder.linear_buttons.setVisibility(View.INVISIBLE);
                holder.text_add_button.setVisibility(View.VISIBLE);
            } else {
                holder.linear_buttons.setVisibility(View.VISIBLE);
                holder.text_add_button.setVisibility(View.INVISIBLE);
            }

            holder.text_nos.setText(upSaleProduct.getQuantity() + "");

            if (upSaleProduct.isVeg()) {
                holder.image_veg.setVisibility(View.VISIBLE);
                holder.image_nonveg.setVisibility(View.GONE);
            } else {
                holder.image_veg.setVisibility(View.GONE);
                holder.image_nonveg.setVisibility(View.VISIBLE);
            }

            String image = upSaleProduct.getImage();
            if (image == null)
                image = "";
            // Only strings containing "http" are loaded through Fresco; anything else, including a
            // null image, shows the placeholder view.
            if (image.contains("http")) {
                holder.image_product.setVisibility(View.VISIBLE);
                holder.image_dummy.setVisibility(View.GONE);

                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(image)).setProgressiveRenderingEnabled(true)
                        .setProgressiveRenderingEnabled(true).build();
                // Passing the holder's current controller lets Fresco reuse it when a recycled
                // card gets a new image.
                DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setOldController(holder.image_product.getController()).build();
                holder.image_product.setController(controller);
            } else {
                holder.image_product.setVisibility(View.GONE);
                holder.image_dummy.setVisibility(View.VISIBLE);
            }

            // The position is read at tap time with getLayoutPosition, and the quantity is read
            // from the list then, not at bind time. This lets the listener choose between added
            // and increment from the item's current state.
            holder.text_add_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listOfUpSaleProduct.get(holder.getLayoutPosition()).getQuantity() == 0)
                        listener.onUpsellProductAdded(holder.getLayoutPosition());
                    else
                        listener.onUpsellProductIncrement(holder.getLayoutPosition());
                }
            });

            holder.button_increment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listOfUpSaleProduct.get(holder.getLayoutPosition()).getQuantity() == 0)
                        listener.onUpsellProductAdded(holder.getLayoutPosition());
                    else
                        listener.onUpsellProductIncrement(holder.getLayoutPosition());
                }
            });

            // The quantity is not checked here; the disabled state set during bind keeps
            // zero-quantity items from reaching onUpsellProductDecrement.
            holder.button_decrement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onUpsellProductDecrement(holder.getLayoutPosition());
                }
            });

        }

    }


    @Override
    public int getItemCount() {
        return listOfUpSaleProduct == null ? 0 : listOfUpSaleProduct.size();
    }


    /**
     * An inner class because its constructor reads the adapter's context to apply fonts.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView image_product;

        private ImageView image_dummy;

        private TextView text_name;

        private TextView text_price;

        private ImageView image_veg;

        private ImageView image_nonveg;

        private TextView text_nos;

        private FrameLayout button_increment;

        private FrameLayout button_decrement;

        private TextView text_add_button;

        private Group linear_buttons;

        private RelativeLayout linear_selector;


        public ItemViewHolder(View view) {
            super(view);
            image_product = (SimpleDraweeView) Util.genericView(view, R.id.image_product);
            image_dummy = (ImageView) Util.genericView(view, R.id.image_dummy);
            text_name = (TextView) Util.genericView(view, R.id.text_name);
            text_price = (TextView) Util.genericView(view, R.id.text_price);
            image_veg = (ImageView) Util.genericView(view, R.id.image_veg);
            image_nonveg = (ImageView) Util.genericView(view, R.id.image_nonveg);
            text_nos = (TextView) Util.genericView(view, R.id.text_nos);
            button_increment = (FrameLayout) Util.genericView(view, R.id.button_increment);
            button_decrement = (FrameLayout) Util.genericView(view, R.id.button_decrement);
            text_add_button = (TextView) Util.genericView(view, R.id.text_add_button);
            // A ConstraintLayout Group, so one visibility call on it shows or hides all the
            // stepper views it references.
            linear_buttons = (Group) Util.genericView(view, R.id.l1_buttons);
            linear_selector = (RelativeLayout) Util.genericView(view, R.id.linear_selector);

            // Clips the card's children to the outline of its background, so images follow the
            // card's shape.
            linear_selector.setClipToOutline(true);

            FontUtils.setCustomFont(context, text_name, "Regular");
            FontUtils.setCustomFont(context, text_price, "Regular");
        }

    }

    /**
     * Every callback receives the holder's layout position at the moment of the tap, which indexes
     * the adapter's list.
     */
    public interface UpsellListener {
        void onUpsellProductAdded(int position);

        void onUpsellProductIncrement(int position);

        void onUpsellProductDecrement(int position);
    }
}
