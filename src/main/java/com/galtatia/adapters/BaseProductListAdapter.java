/*
 * Binds a list of products to RecyclerView rows and leaves the quantity actions (increment,
 * decrement, add click) to subclasses. onBindViewHolder first resets each recycled row. It then
 * picks the add button or the quantity controls from the quantity, loads the image through Fresco
 * or shows a placeholder, and replaces the actions with an availability message when the product
 * can't be ordered. Last, it works out the regular, strike-through and subscription prices from
 * the product's default size and the pass id kept in shared preferences. Clicks go to the abstract
 * methods or to the ProductListListener, and checkForMultiBrandAndIncrement gives subclasses a
 * cart check that can ask to clear the cart before an increment.
 */
package com.galtatia.adapters;

import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.backends.pipeline.Fresco;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fr.settings.AppSettings;
import com.fr.settings.SharedPrefs;
import com.galtatia.ProjectActivity;
import com.galtatia.R;
import com.galtatia.cart.CartViewModel;
import com.galtatia.dialogbox.AlertDialogBox;
import com.galtatia.models.outlet.SubscriptionPrices;
import com.galtatia.models.outletStructured.SProduct;
import com.galtatia.models.outletStructured.SProductSize;
import com.galtatia.models.pass.Pass;
import com.galtatia.util.Constants;
import com.galtatia.util.FontUtils;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.text.StringsKt;


/**
 * Subclasses implement increment, decrement and clickView, which onBindViewHolder attaches to each
 * row's increment, decrement and add views; every holder bound here must be a
 * ProductListObjectHolder, or the cast at the top of onBindViewHolder throws ClassCastException.
 */
public abstract class BaseProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Refers to the caller's own list, because the cast in the constructor neither copies nor
     * checks its elements, so later changes to that list are what the rows bind from.
     */
    private final List<SProduct> products;
    private final CartViewModel cartViewModel;
    private final ProductListListener listener;

    /**
     * Takes a list of any SProduct subtype; the unchecked cast lets it be stored and read as
     * List<SProduct> without copying.
     */
    public BaseProductListAdapter(Context context, List<? extends SProduct> products, CartViewModel cartViewModel, ProductListListener listener) {
        this.context = context;
        this.products = (List<SProduct>) products;
        this.cartViewModel = cartViewModel;
        this.listener = listener;
    }

    /**
     * Plays scale_decrease on the view, and when that ends, its listener clears it and attaches
     * scale_text_size; setFillAfter on both keeps each animation's end state on the view instead
     * of snapping back.
     */
    private void animate(View view) {

        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_decrease);
        animation.setFillAfter(true);

        final Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.scale_text_size);
        animation1.setFillAfter(true);

        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation anim) {
            }

            public void onAnimationEnd(Animation anim) {
                view.clearAnimation();
                view.setAnimation(animation1);
            }

            public void onAnimationRepeat(Animation anim) {
            }
        });

        // Clearing first drops any animation still attached from an earlier call, so the new one
        // is not mixed with it.
        view.clearAnimation();
        view.setAnimation(animation);
    }

    /**
     * Returns the first size flagged isDflt, or the first size if none is flagged, or null for an
     * empty size list.
     */
    private SProductSize getDefaultProductSize(SProduct product) {
        // Example: sizes [A, B(dflt), C] return B; [A, B] with no flag return A. The size list
        // itself must not be null, since the loop reads it directly.
        for (SProductSize productSize : product.getProductSizes()) {
            if (productSize.isDflt()) {
                return productSize;
            }
        }
        return product.getProductSizes().isEmpty() ? null : product.getProductSizes().get(0);
    }

    /**
     * Always logs the modal-open event first; the second, purchasers event is logged only when the
     * stored purchased-pass list is non-empty, and a null list (the default passed in) counts as
     * no purchases.
     */
    private void pushPassPurchaserAnalytics(final ProjectActivity activity) {
        //Push Analytics Events for 8 pass Modal Open
        Util.customClickEventsAnalytics(
                activity.firebaseAnalytics,
                Constants.CUSTOM_MODAL_OPEN,
                Constants.PREVIOUS_SCREEN,
                Constants.CURRENT_SCREEN,
                "8 Pass Modal",
                "Modal",
                -1,
                new WeakReference<>(activity));

        //check for Pass Purchaser
        List<Pass> passList = SharedPrefs.getPurchasedPassList(context, "PREF_PURCHASED_PASS", null);
        if (passList != null && passList.size() > 0) {
            Util.customClickEventsAnalytics(
                    activity.firebaseAnalytics,
                    Constants.CUSTOM_MODAL_OPEN,
                    Constants.PREVIOUS_SCREEN,
                    Constants.CURRENT_SCREEN,
                    "8 Pass Purchasers",
                    "Purchasers",
                    -1,
                    new WeakReference<>(activity));
        }
    }

    /**
     * Invoked by the decrement view's click listener with the holder's layout position read at
     * click time, not the position given to onBindViewHolder.
     */
    public abstract void decrement(final ProductListObjectHolder productObjectHolder, int i);

    public abstract void increment(final ProductListObjectHolder productObjectHolder, int i);

    /**
     * Invoked when the add button is tapped on a row whose quantity is zero and which is still
     * enabled.
     */
    public abstract void clickView(ProductListObjectHolder productObjectHolder, final int i);

    public final CartViewModel getCartViewModel() {
        return cartViewModel;
    }

    public final Context getContext() {
        return context;
    }

    public final ProductListListener getListener() {
        return listener;
    }

    /**
     * Returns the same list object the adapter binds from, so changes made through it affect the
     * rows directly.
     */
    public final List<SProduct> getProducts() {
        return products;
    }

    /**
     * Check for Multi Brand Order.
     */
    public final void checkForMultiBrandAndIncrement(SProduct sProduct, int i) {
        // Items flagged isS_item skip the brand check and are incremented at once.
        if (sProduct.isS_item()) {
            listener.onProductIncrement(sProduct, i);
            return;
        }

        // A non-empty brand name means the cart already holds another brand; an empty string lets
        // the increment go straight through.
        String brandName = Util.checkForMultiBrandOrder(sProduct.getBrand_id(), context, cartViewModel.getCartItemsLiveData().getValue());
        if (brandName.length() > 0) {
            String message = "\n" + "Your cart contains items from " + brandName + ". Would you like to reset your cart before proceeding with "
                    + sProduct.getBrand_name() + "?";
            // The increment now depends on the user's answer: on yes the cart is cleared before
            // the listener adds the item, so the new item lands in an empty cart; on no nothing is
            // done and the increment is dropped.
            AlertDialogBox.Builder builder = new AlertDialogBox.Builder()
                    .setTitle("Items in Cart")
                    .setMessage(message)
                    .setTextNegativeAction(context.getString(R.string.button_no))
                    .setTextPositiveAction(context.getString(R.string.button_yes)).setAlertDialogDoubleActionListener(new AlertDialogBox.AlertDialogDoubleActionListener() {
                        @Override
                        public void onPositiveActionAlert() {
                            cartViewModel.clearCart();
                            listener.onProductIncrement(sProduct, i);
                        }

                        @Override
                        public void onNegativeActionAlert() {

                        }
                    }).setMessageTextFont(FontUtils.getFontPath("Regular"))
                    .setTitleTextFont(FontUtils.getFontPath("Bold"))
                    .setNegativeActionButtonFont(FontUtils.getFontPath("Bold"))
                    .setPositiveActionButtonFont(FontUtils.getFontPath("Bold"));
            builder.buildDialog(context);
        } else {
            listener.onProductIncrement(sProduct, i);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Throws ClassCastException for any other holder type, so the subclass must create
        // ProductListObjectHolder instances.
        final ProductListObjectHolder productObjectHolder = (ProductListObjectHolder) viewHolder;
        // The product is read from the holder's layout position, not from the position argument.
        final SProduct product = this.products.get(productObjectHolder.getLayoutPosition ());
        final String image = product.getImage ();
        product.isS_item ();
        // A pass id of 0 (the default) means no pass is in the cart; the price logic below treats
        // only ids greater than 0 as a pass.
        int passId = SharedPrefs.getPassId (this.context, "PREF_PASS_IN_CART_ID", 0);
        // The position is stored as each clickable view's plain tag; this is separate from the
        // keyed TAG_ID tag set in the holder's constructor, so neither overwrites the other.
        productObjectHolder.getLinearAdd ().setTag (productObjectHolder.getLayoutPosition ());
        productObjectHolder.getButtonDecrement ().setTag (productObjectHolder.getLayoutPosition ());
        productObjectHolder.getButtonIncrement ().setTag (productObjectHolder.getLayoutPosition ());

        // Holders are recycled, so texts are cleared before being set again, which keeps a
        // previous product's text from showing.
        productObjectHolder.getTextDescription ().setText ("");
        productObjectHolder.getTextName ().setText ("");
        productObjectHolder.getTextPrice ().setText ("");

        // Each lambda reads getLayoutPosition when tapped, so a row that has moved since binding
        // still reports its current index.
        productObjectHolder.getButtonIncrement ().setOnClickListener (it -> BaseProductListAdapter.this.increment (productObjectHolder, productObjectHolder.getLayoutPosition ()));
        productObjectHolder.getButtonDecrement ().setOnClickListener (it -> BaseProductListAdapter.this.decrement (productObjectHolder, productObjectHolder.getLayoutPosition ()));
        productObjectHolder.getLinearAdd ().setOnClickListener (it -> BaseProductListAdapter.this.clickView (productObjectHolder, productObjectHolder.getLayoutPosition ()));

        // Every row starts from the same state, with add hidden, quantity controls hidden and the
        // button container visible, before the checks below switch parts on.
        productObjectHolder.getLinearAdd ().setVisibility (View.GONE);
        productObjectHolder.getLinearAdd ().setAlpha(0.9f);
        productObjectHolder.getLinearButtons ().setVisibility (View.GONE);
        productObjectHolder.getRelativeButtons ().setVisibility (View.VISIBLE);

        // Example: quantity 2 shows the quantity controls with "2"; quantity 0 shows the add
        // button instead.
        if (product.getQuantity () > 0) {
            productObjectHolder.getLinearButtons ().setVisibility (View.VISIBLE);
        } else {
            productObjectHolder.getLinearAdd ().setVisibility (View.VISIBLE);
        }

        if (product.getQuantity () < 10) {
            productObjectHolder.getTextNos ().setText (String.valueOf (product.getQuantity ()));
        } else {
            productObjectHolder.getTextNos ().setText (String.valueOf (product.getQuantity ()));
        }

        // The image is loaded only when the string contains "http" anywhere, case-sensitively;
        // null, empty or relative paths fall to the placeholder branch. The placeholder view may
        // be absent from a layout, hence the null checks on it.
        if (image != null && StringsKt.contains (image, "http", false)) {
            productObjectHolder.getImageProduct ().setVisibility (View.VISIBLE);
            if (productObjectHolder.getImageDummy () != null) {
                productObjectHolder.getImageDummy ().setVisibility (View.GONE);
            }
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse (image)).setProgressiveRenderingEnabled(true).setProgressiveRenderingEnabled(true).build();
            // Passing the old controller lets Fresco reuse the recycled view's controller rather
            // than build one from nothing.
            DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setOldController(productObjectHolder.getImageProduct ().getController ()).build ();
            productObjectHolder.getImageProduct ().setController (controller);

            // Logs a click only when the context is a ProjectActivity; the label comes from the
            // product at the tap-time position.
            productObjectHolder.getImageProduct ().setOnClickListener (view -> {
                ProjectActivity activity;
                if (context instanceof ProjectActivity) {
                    activity = (ProjectActivity) context;
                } else {
                    activity = null;
                }
                if (activity != null) {
                    Util.customClickEventsAnalytics (
                            activity.firebaseAnalytics,
                            Constants.CUSTOM_CLICK_EVENT,
                            Constants.PREVIOUS_SCREEN,
                            Constants.CURRENT_SCREEN,
                            products.get (productObjectHolder.getLayoutPosition ()).getLabel (),
                            Constants.CUSTOM_PRODUCT_IMAGE,
                            -1,
                            new WeakReference<> (activity));
                }
            });

            // Turns off the click sound for the image, since it now has a click listener.
            if (productObjectHolder.getImageProduct ().isSoundEffectsEnabled ()) {
                productObjectHolder.getImageProduct ().setSoundEffectsEnabled (false);
            }

        } else {
            // No usable URL: the drawee is hidden and the placeholder, if the layout has one,
            // takes its place and gets the same click logging.
            productObjectHolder.getImageProduct ().setVisibility (View.GONE);
            if (productObjectHolder.getImageDummy () != null) {
                productObjectHolder.getImageDummy ().setVisibility (View.VISIBLE);
            }
            if (productObjectHolder.getImageDummy () != null) {
                productObjectHolder.getImageDummy ().setOnClickListener (view -> {
                    ProjectActivity activity;
                    if (context instanceof ProjectActivity) {
                        activity = (ProjectActivity) context;
                    } else {
                        activity = null;
                    }
                    if (activity != null) {
                        Util.customClickEventsAnalytics (
                                activity.firebaseAnalytics,
                                Constants.CUSTOM_CLICK_EVENT,
                                Constants.PREVIOUS_SCREEN,
                                Constants.CURRENT_SCREEN,
                                products.get (productObjectHolder.getLayoutPosition ()).getLabel (),
                                Constants.CUSTOM_PRODUCT_IMAGE,
                                -1,
                                new WeakReference<> (activity));
                    }
                });
            }

            if (productObjectHolder.getImageDummy () != null && productObjectHolder.getImageDummy().isSoundEffectsEnabled()) {
                productObjectHolder.getImageDummy ().setSoundEffectsEnabled (false);
            }
        }

        // The enabled state and the message are reset here so that a recycled row that was blocked
        // before does not stay blocked.
        productObjectHolder.getLinearAdd ().setEnabled (true);
        productObjectHolder.getTxtNoCater ().setVisibility (View.GONE);
        productObjectHolder.getTxtNoCater ().setText ("");
        String opensAtPref = AppSettings.getValue (this.context, "PREF_OPENS_AT", "");
        // Because && binds tighter than ||, the last clause is (opens-at contains "11:00 PM" and
        // product not open). The row is blocked when the product is flagged isDflt, is inactive,
        // is neither open nor preorderable, or that last clause holds. Example: an active, closed,
        // preorderable product is blocked with opens-at "Opens 11:00 PM" but keeps its add button
        // with "Opens 9:00 AM".
        if (product.isDflt () || (!product.isActive () || (!product.isPreorder_available () && !product.isOpen ())) || StringsKt.contains (opensAtPref, "11:00 PM", false) && !product.isOpen ()) {
            productObjectHolder.getLinearAdd ().setEnabled (false);
            productObjectHolder.getLinearAdd ().setVisibility (View.GONE);
            productObjectHolder.getLinearButtons ().setVisibility (View.GONE);
            productObjectHolder.getRelativeButtons ().setVisibility (View.INVISIBLE);
            productObjectHolder.getTxtNoCater ().setVisibility (View.VISIBLE);
            // With an empty opens-at value the message stays empty and the add button keeps alpha
            // 0.9, though it is hidden anyway.
            SpannableString spnText = new SpannableString ("");
            final String opensAt = AppSettings.getValue (this.context, "PREF_OPENS_AT", "");
            // The three known values are matched case-insensitively and replaced by bold
            // upper-case text, so "Closed" shows as bold "CLOSED"; any other value is shown as
            // stored, without bold.
            if (opensAt.length () > 0) {
                spnText = new SpannableString (opensAt);
                if (StringsKt.equals (opensAt, "closed", true)) {
                    spnText = new SpannableString ("CLOSED");
                    spnText.setSpan (new StyleSpan (Typeface.BOLD), 0, spnText.length (), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (StringsKt.equals (opensAt, "sold out", true)) {
                    spnText = new SpannableString ("SOLD OUT");
                    spnText.setSpan (new StyleSpan (Typeface.BOLD), 0, spnText.length (), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (StringsKt.equals (opensAt, "coming soon", true)) {
                    spnText = new SpannableString ("COMING SOON");
                    spnText.setSpan (new StyleSpan (Typeface.BOLD), 0, spnText.length (), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                productObjectHolder.getTxtNoCater ().setText (spnText);
                productObjectHolder.getLinearAdd ().setAlpha (0.3f);
            }
        }
        // This runs after the availability check and on its own, so for an open product that is
        // sold out it always leaves a bold "SOLD OUT", replacing any opens-at message set above.
        if (product.isOpen () && product.isSold_out ()) {
            productObjectHolder.getLinearAdd ().setEnabled (false);
            productObjectHolder.getLinearAdd ().setVisibility (View.GONE);
            productObjectHolder.getLinearButtons ().setVisibility (View.GONE);
            productObjectHolder.getRelativeButtons ().setVisibility (View.INVISIBLE);
            productObjectHolder.getTxtNoCater ().setVisibility (View.VISIBLE);
            final SpannableString spnText = new SpannableString ("SOLD OUT");
            spnText.setSpan (new StyleSpan (Typeface.BOLD), 0, spnText.length (), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            productObjectHolder.getTxtNoCater ().setText (spnText);
            productObjectHolder.getLinearAdd ().setAlpha (0.3f);
        }

        // The shown text is trimmed, but the view is hidden only when the raw description is
        // exactly empty, so a description of only spaces keeps a visible, blank view.
        productObjectHolder.getTextDescription ().setText (StringsKt.trim ((CharSequence) product.getDesc ()).toString ());
        if (StringsKt.equals (product.getDesc (), "", true)) {
            productObjectHolder.getTextDescription ().setVisibility (View.GONE);
        } else {
            productObjectHolder.getTextDescription ().setVisibility (View.VISIBLE);
        }
        productObjectHolder.getTextName ().setText (StringsKt.trim ((CharSequence) product.getLabel ()).toString ());
        // Null only when the product has no sizes; the price blocks below read it only inside a
        // check that sizes exist.
        SProductSize productSize = getDefaultProductSize (product);
        CharSequence passStrike = "";
        CharSequence passPrice = "";
        boolean show = false;
        boolean eightPassEnable = false;
        // show is true when the default size has at least one subscription price. With a pass in
        // the cart, the first subscription entry whose product id equals the pass id sets the pass
        // price and marks the row as pass-priced.
        if (productSize != null && productSize.getPrices () != null && productSize.getPrices ().getSubscription_prices () != null && productSize.getPrices ().getSubscription_prices ().size () > 0) {
            show = true;
            if (passId > 0) {
                for (SubscriptionPrices subscriptionPrice : productSize.getPrices ().getSubscription_prices ()) {
                    if (subscriptionPrice.getProduct_id () == passId) {
                        // The int cast drops the fraction, so 39.9 is shown as "₹39".
                        passPrice = "\u20b9" + (int) subscriptionPrice.getPrice ();
                        // The strike price here comes from the size's prices object; a zero there
                        // leaves passStrike empty for the fallback further down.
                        if (productSize.getPrices ().getMarked_price () != 0) {
                            passStrike = "\u20b9" + productSize.getPrices ().getMarked_price ();
                        }
                        eightPassEnable = true;
                        break;
                    }
                }
            }
        }

        // Without a matching pass, the pass row advertises the first subscription price, not the
        // matched one. With a matching pass, the row is hidden because the main price already
        // shows the pass price; the pass text is still set.
        if (show) {
            productObjectHolder.getLinearPass ().setVisibility (View.VISIBLE);
            if (productObjectHolder.getSecondaryLayoutBottomSeparator () != null) {
                productObjectHolder.getSecondaryLayoutBottomSeparator ().setVisibility (View.VISIBLE);
            }
            if (!eightPassEnable) {
                final String spnText = " " + context.getString (R.string.rupee) + (int) productSize.getPrices ().getSubscription_prices ().get (0).getPrice ();
                productObjectHolder.getTextPassFirst ().setText (spnText);
                productObjectHolder.getTextPassSecond ().setVisibility (View.VISIBLE);
            } else {
                productObjectHolder.getLinearPass ().setVisibility (View.GONE);
                if (productObjectHolder.getSecondaryLayoutBottomSeparator () != null) {
                    productObjectHolder.getSecondaryLayoutBottomSeparator ().setVisibility (View.INVISIBLE);
                }
                final String spnText = " " + context.getString (R.string.rupee) + (int) productSize.getPrices ().getSubscription_prices ().get (0).getPrice ();
                productObjectHolder.getTextPassFirst ().setText (spnText);
                productObjectHolder.getTextPassSecond ().setVisibility (View.GONE);
            }
        } else {
            productObjectHolder.getLinearPass ().setVisibility (View.GONE);
            if (productObjectHolder.getSecondaryLayoutBottomSeparator () != null) {
                productObjectHolder.getSecondaryLayoutBottomSeparator ().setVisibility (View.INVISIBLE);
            }
        }

        // Example with a matching pass: price 120, marked 150, pass price 99 and a zero marked
        // price in the prices object give main "₹99" and strike "₹150"; with marked 0 the strike
        // becomes "₹120".
        if (product.getProductSizes ().size () > 0) {
            if (show && passId > 0 && passPrice.length () > 0) {
                if (passStrike.length () == 0) {
                    if (productSize.getMarked_price () != productSize.getPrice () && productSize.getMarked_price () > 0) {
                        passStrike = "\u20b9" + productSize.getMarked_price ();
                    } else {
                        passStrike = "\u20b9" + productSize.getPrice ();
                    }
                }
                productObjectHolder.getImagePassLogo ().setVisibility (View.VISIBLE);
                productObjectHolder.getTextPrice ().setVisibility (View.VISIBLE);
                productObjectHolder.getTextPrice ().setText (passPrice);
            } else {
                // With no pass price, a positive size price is shown as is; a price of 0 hides
                // both price views, though the strike block below may show the strike again.
                if (productSize.getPrice () > 0) {
                    productObjectHolder.getTextPrice ().setVisibility (View.VISIBLE);
                    productObjectHolder.getTextPrice ().setText ("\u20b9" + productSize.getPrice ());
                } else {
                    productObjectHolder.getTextPrice ().setVisibility (View.GONE);
                    productObjectHolder.getTextPriceStrike ().setVisibility (View.GONE);
                }
                productObjectHolder.getImagePassLogo ().setVisibility (View.GONE);
            }
        }

        // passStrike, when set, takes priority; otherwise the marked price is struck through only
        // when it is positive and differs from the price. Example: price 80, marked 100 shows
        // "₹100"; marked equal to price hides the strike.
        if (product.getProductSizes ().size () > 0) {
            if (passStrike.length () > 0) {
                productObjectHolder.getTextPriceStrike ().setVisibility (View.VISIBLE);
                productObjectHolder.getTextPriceStrike ().setText (passStrike);
                // The strike-through flag is OR-ed into the existing paint flags and is never
                // removed, so once set it stays on this view.
                productObjectHolder.getTextPriceStrike ().setPaintFlags (productObjectHolder.getTextPriceStrike ().getPaintFlags () | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                if (productSize.getMarked_price () != productSize.getPrice () && productSize.getMarked_price () > 0) {
                    productObjectHolder.getTextPriceStrike ().setVisibility (View.VISIBLE);
                    productObjectHolder.getTextPriceStrike ().setText ("\u20b9" + productSize.getMarked_price ());
                    productObjectHolder.getTextPriceStrike ().setPaintFlags (productObjectHolder.getTextPriceStrike ().getPaintFlags () | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    productObjectHolder.getTextPriceStrike ().setVisibility (View.GONE);
                }
            }
        }

        // The product and the position passed along are both read at click time from the current
        // adapter position.
        productObjectHolder.getLinearPass ().setOnClickListener (v -> {
            // Analytics run only when the context is a ProjectActivity; the pass callback runs
            // either way.
            ProjectActivity activity;
            if (context instanceof ProjectActivity) {
                activity = (ProjectActivity) context;
            } else {
                activity = null;
            }
            if (activity != null) {
                pushPassPurchaserAnalytics(activity);
            }
            int adapterPosition = productObjectHolder.getAdapterPosition();
            // NO_POSITION means the row was removed or is waiting for layout, so the tap is
            // ignored rather than indexing the list with -1.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onPassClick(products.get(adapterPosition), adapterPosition);
        });
    }

    /**
     * Callbacks to the host screen; of these, this class itself calls only onProductIncrement and
     * onPassClick, and the rest are left for subclasses.
     */
    public interface ProductListListener {
        void onProductIncrement(SProduct product, int position);

        void onProductDecrement(SProduct product, int position);

        void onProductRemoveRequest(SProduct product, int position);

        void onPassClick(SProduct product, int position);

        void openCustomizationBottomSheet(SProduct product, int position);
    }

    /**
     * Looks up each child view once and casts it to the type the layout is expected to use, so a
     * layout must supply these ids with matching view types. Binding allows image_dummy and
     * bottom_separator to be null. As an inner class it reaches the adapter's context for fonts.
     */
    public final class ProductListObjectHolder extends RecyclerView.ViewHolder {

        private final View contentView;
        private final TextView textName;
        private final TextView textDescription;
        private final SimpleDraweeView imageProduct;
        private final TextView textPrice;
        private final TextView textPriceStrike;
        private final TextView txtNoCater;
        private final ConstraintLayout relativeButtons;
        private final Group linearButtons;
        private final TextView linearAdd;
        private final FrameLayout buttonIncrement;
        private final FrameLayout buttonDecrement;
        /**
         * Not final because setTextNos can swap in another TextView after construction.
         */
        private TextView textNos;
        private final LinearLayout linearPass;
        private final TextView textPassFirst;
        private final TextView textPassSecond;
        private final ImageView imagePassLogo;
        private final View secondaryLayoutBottomSeparator;
        private final ImageView imageVeg;
        private final ImageView imageNonVeg;
        private final ImageView imageDummy;
        private final LinearLayout linearSelector;
        private final LinearLayout linearStar;
        private final TextView textSubcategory;
        private final TextView textStar;

        public ProductListObjectHolder(View contentView) {
            super (contentView);
            this.contentView = contentView;
            View nameView = Util.genericView (itemView, R.id.text_name);
            this.textName = (TextView) nameView;
            View descriptionView = Util.genericView (itemView, R.id.text_description);
            this.textDescription = (TextView) descriptionView;
            View productImageView = Util.genericView (itemView, R.id.image_product);
            this.imageProduct = (SimpleDraweeView) productImageView;
            View priceView = Util.genericView (itemView, R.id.text_price);
            this.textPrice = (TextView) priceView;
            View priceStrikeView = Util.genericView (itemView, R.id.text_price_strike);
            this.textPriceStrike = (TextView) priceStrikeView;
            View noCaterView = Util.genericView (itemView, R.id.textnotcater);
            this.txtNoCater = (TextView) noCaterView;
            View relativeButtonsView = Util.genericView (itemView, R.id.relative_buttons);
            this.relativeButtons = (ConstraintLayout) relativeButtonsView;
            View linearButtonsView = Util.genericView (itemView, R.id.l1_buttons);
            this.linearButtons = (Group) linearButtonsView;
            View addButtonView = Util.genericView (itemView, R.id.text_add_button);
            this.linearAdd = (TextView) addButtonView;
            View incrementView = Util.genericView (itemView, R.id.button_increment);
            this.buttonIncrement = (FrameLayout) incrementView;
            View decrementView = Util.genericView (itemView, R.id.button_decrement);
            this.buttonDecrement = (FrameLayout) decrementView;
            View nosView = Util.genericView (itemView, R.id.text_nos);
            this.textNos = (TextView) nosView;
            View passView = Util.genericView (itemView, R.id.linear_pass);
            this.linearPass = (LinearLayout) passView;
            View passFirstView = Util.genericView (itemView, R.id.text_pass_first);
            this.textPassFirst = (TextView) passFirstView;
            View passSecondView = Util.genericView (itemView, R.id.text_pass_second);
            this.textPassSecond = (TextView) passSecondView;
            View passLogoView = Util.genericView (itemView, R.id.image_pass_logo);
            this.imagePassLogo = (ImageView) passLogoView;
            this.secondaryLayoutBottomSeparator = Util.genericView (itemView, R.id.bottom_separator);
            this.imageVeg = (ImageView) Util.genericView (itemView, R.id.image_veg);
            this.imageNonVeg = (ImageView) Util.genericView (itemView, R.id.image_nonveg);
            this.imageDummy = (ImageView) Util.genericView (itemView, R.id.image_dummy);
            this.linearSelector = (LinearLayout) Util.genericView (itemView, R.id.linear_selector);
            this.linearStar = (LinearLayout) Util.genericView (itemView, R.id.linear_star);
            this.textSubcategory = (TextView) Util.genericView (itemView, R.id.text_subcategory);
            this.textStar = (TextView) Util.genericView (itemView, R.id.text_star);
            // Widens the steppers' touch areas within itemView; the decrement button gets a larger
            // first margin (100 against 20) than the increment button.
            Util.setTouchDeligate (this.buttonDecrement, itemView, 100, 20, 20, 20);
            Util.setTouchDeligate (this.buttonIncrement, itemView, 20, 20, 20, 20);
            // Stores the row's root view under the TAG_ID key, so a click handler can reach the
            // whole row from the tapped view.
            this.buttonDecrement.setTag (R.id.TAG_ID, itemView);
            this.buttonIncrement.setTag (R.id.TAG_ID, itemView);
            this.linearAdd.setTag (R.id.TAG_ID, itemView);
            // Fonts are set once when the holder is created, not on every bind, because they do
            // not depend on the product.
            FontUtils.setCustomFont (BaseProductListAdapter.this.getContext (), this.textName, "Bold");
            FontUtils.setCustomFont (BaseProductListAdapter.this.getContext (), this.linearAdd, "Bold");
            FontUtils.setCustomFont (BaseProductListAdapter.this.getContext (), this.textDescription, "LightItalic");
            FontUtils.setCustomFont (BaseProductListAdapter.this.getContext (), this.textPriceStrike, "Light");
            FontUtils.setCustomFont (BaseProductListAdapter.this.getContext (), this.textNos, "Regular");
        }

        public final View getContentView() {
            return this.contentView;
        }

        public final TextView getTextName() {
            return this.textName;
        }

        public final TextView getTextDescription() {
            return this.textDescription;
        }

        public final SimpleDraweeView getImageProduct() {
            return this.imageProduct;
        }

        public final TextView getTextPrice() {
            return this.textPrice;
        }

        public final TextView getTextPriceStrike() {
            return this.textPriceStrike;
        }

        public final TextView getTxtNoCater() {
            return this.txtNoCater;
        }

        public final ConstraintLayout getRelativeButtons() {
            return this.relativeButtons;
        }

        public final Group getLinearButtons() {
            return this.linearButtons;
        }

        public final TextView getLinearAdd() {
            return this.linearAdd;
        }

        public final FrameLayout getButtonIncrement() {
            return this.buttonIncrement;
        }

        public final FrameLayout getButtonDecrement() {
            return this.buttonDecrement;
        }

        public final TextView getTextNos() {
            return this.textNos;
        }

        /**
         * Replaces the count view that onBindViewHolder writes the quantity into.
         */
        public final void setTextNos(TextView textNos) {
            this.textNos = textNos;
        }

        public final LinearLayout getLinearPass() {
            return this.linearPass;
        }

        public final TextView getTextPassFirst() {
            return this.textPassFirst;
        }

        public final TextView getTextPassSecond() {
            return this.textPassSecond;
        }

        public final ImageView getImagePassLogo() {
            return this.imagePassLogo;
        }

        public final View getSecondaryLayoutBottomSeparator() {
            return this.secondaryLayoutBottomSeparator;
        }

        public final ImageView getImageVeg() {
            return this.imageVeg;
        }

        public final ImageView getImageNonVeg() {
            return this.imageNonVeg;
        }

        public final ImageView getImageDummy() {
            return this.imageDummy;
        }

        public final LinearLayout getLinearSelector() {
            return this.linearSelector;
        }

        public final LinearLayout getLinearStar() {
            return this.linearStar;
        }

        public final TextView getTextSubcategory() {
            return this.textSubcategory;
        }

        public final TextView getTextStar() {
            return this.textStar;
        }
    }
}
