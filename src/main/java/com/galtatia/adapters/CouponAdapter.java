/*
 * Shows a list of discount coupons as cards and turns taps on a card into apply requests for the
 * screen that hosts it. Each bind fills a recycled row from the coupon at that position: its
 * image, its texts, a uses-left count, and an expandable HTML terms panel. Applicable coupons get
 * an apply button. Tapping it sends the user to login first, or otherwise calls one of the two
 * CouponListener callbacks. A per-position list of invalid messages lives beside the coupon list;
 * displayInvalidMessage writes into it and rebinds the row, and binding reads it to grey out the
 * apply button.
 */
package com.galtatia.adapters;

import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.backends.pipeline.Fresco;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galtatia.R;
import com.galtatia.activities.LoginActivity;
import com.galtatia.analytics.FirebaseAnalyticsEvents;
import com.galtatia.models.coupon.Coupon;
import com.galtatia.util.Constants;
import com.galtatia.util.FontUtils;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;


/**
 * Adapter that binds Coupon objects to list_item_coupon rows. The context field is replaced with
 * the parent's context in onCreateViewHolder before any ViewHolder is built.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {
    private ArrayList<Coupon> coupons;
    private Context context;
    private CouponListener listener;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Runs parallel to coupons: slot i holds the error text for coupon i, and null means the row
     * shows its normal code details.
     */
    private ArrayList<String> invalidCouponMessages;
    private String previousScreen="New Cart Screen";

    public CouponAdapter(Context context, ArrayList<Coupon> coupons, CouponListener listener) {
        this.context = context;
        this.coupons = coupons;
        this.listener = listener;
        // Fills one null slot per coupon, so bind can read any position present at construction
        // without an index error.
        invalidCouponMessages=new ArrayList<>();
        for(int i=0;i<coupons.size();i++)
        {
            invalidCouponMessages.add(null);
        }
    }

    /**
     * Stores an error message for one row and redraws that row. An index inside the list replaces
     * the slot. An index equal to the size appends a new slot through ArrayList.add(index,
     * element).
     */
    public void displayInvalidMessage(String message,int index)
    {
        // one message slot per coupon position
        if (index >= 0 && index < invalidCouponMessages.size())
            invalidCouponMessages.set(index,message);
        else
            invalidCouponMessages.add(index,message);
        // Makes RecyclerView call onBindViewHolder for this row again, which then switches it to
        // the invalid layout.
        notifyItemChanged(index);

    }
    @Override
    public int getItemCount() {
        // A null list yields an empty view rather than an exception.
        if (coupons != null) {
            return coupons.size();
        } else {
            return 0;
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Coupon coupon = coupons.get(position);
        holder.text_coupon_code.setText(coupon.getCode());
        if (coupon.getImage_url()!=null && !coupon.getImage_url().isEmpty())
        {
            String url=coupon.getImage_url();
            // Expands a "{resolution}" placeholder with the value from Util.getDeviceDPI. For
            // example, ".../{resolution}/c.png" becomes the same path with that value in place of
            // the placeholder.
            if(url.contains("{"))
                url=url.replace("{" + "resolution" + "}", Util.getDeviceDPI(context));
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setProgressiveRenderingEnabled(true).setProgressiveRenderingEnabled(true).build();
            DraweeController draweeController = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).build();
            holder.coupon_image.setController(draweeController);
        }
        else
        {
            // Clears the controller so a recycled row does not keep showing the previous coupon's
            // image.
            holder.coupon_image.setController(null);
        }
        holder.text_discount_value.setText(coupon.getHeading_text());
        holder.text_desc.setText(coupon.getDescription());
        // Every bind starts with the terms panel collapsed, so a recycled row never inherits an
        // expanded state.
        holder.terms_and_conditions.setVisibility(View.GONE);
        holder.hide_details.setVisibility(View.GONE);
        if (coupon.getOffer_details() != null && !coupon.getOffer_details().isEmpty())
        {
            holder.view_details.setVisibility(View.VISIBLE);
            holder.view_details.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            // Toggles the terms panel. Opening it loads the offer HTML into the WebView, swaps the
            // "view" link for the "hide" link, and only at that point attaches the hide listener.
            holder.view_details.setOnClickListener((t) ->
            {
                if (holder.terms_and_conditions.getVisibility() == View.GONE)
                {
                    holder.terms_and_conditions.setVisibility(View.VISIBLE);
                    String data ="";
                    if (coupon.getOffer_details()!=null)
                    {
                        data=coupon.getOffer_details();
                    }
                    // Passing a null base URL loads the offer details as inline HTML.
                    holder.terms_and_conditions.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                    holder.view_details.setVisibility(View.GONE);
                    holder.hide_details.setVisibility(View.VISIBLE);
                    holder.hide_details.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    holder.hide_details.setOnClickListener((v)-> {
                        holder.terms_and_conditions.setVisibility(View.GONE);
                        holder.hide_details.setVisibility(View.GONE);
                        holder.view_details.setVisibility(View.VISIBLE);
                        holder.view_details.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    });
                }
                else
                {
                    // Collapses the panel if it is already visible when the view link is tapped.
                    holder.terms_and_conditions.setVisibility(View.GONE);
                    holder.hide_details.setVisibility(View.GONE);
                }
            });
        }
        else
        {
            holder.view_details.setVisibility(View.GONE);
        }
        // A count of 0 hides the label. For example, 1 gives "1 USE LEFT" and 3 gives "3 USES
        // LEFT".
        if(coupon.getOrders_left()==0)
        {
            holder.uses_left.setVisibility(View.GONE);

        }
        else
        {   String usesLeft="";
            if(coupon.getOrders_left()>1)
                usesLeft=coupon.getOrders_left()+" USES LEFT";
            else
                usesLeft=coupon.getOrders_left()+" USE LEFT";
            holder.uses_left.setVisibility(View.VISIBLE);
            holder.uses_left.setText(usesLeft);
        }
        if (coupon.getDescription() != null && !coupon.getDescription().isEmpty()) {
            holder.text_desc.setVisibility(View.VISIBLE);
            holder.text_desc.setText(coupon.getDescription());
        } else {
            holder.text_desc.setVisibility(View.GONE);
        }
        // Applicable coupons get a white card, a teal discount text and a visible apply button.
        // Other coupons get a tinted card, a red text showing the extra amount needed, and no
        // button.
        if (coupon.isIs_applicable()) {
            holder.msg_amount.setText(coupon.getDiscount_text());
            holder.msg_amount.setTextColor(context.getResources().getColor(R.color.color_coupon_apply_teal_green));
            holder.text_apply.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            // Looks up the coupon through holder.getLayoutPosition() at tap time, not the bound
            // position, so the tap acts on whatever coupon the row shows at that moment.
            holder.text_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the click with a label made from string resources around the coupon
                    // code, before any login or apply step runs.
                    Util.customClickEventsAnalytics(FirebaseAnalytics.getInstance(context), Constants.CUSTOM_CLICK_EVENT,previousScreen,Constants.CURRENT_SCREEN, context.getString(R.string.apply)+" ("+coupons.get(holder.getLayoutPosition()).getCode()+") "+context.getString(R.string.coupon),context.getString(R.string.apply_coupon_button),-1,new WeakReference<Context>(context));

                    // The user is treated as logged out only when there is no stored customer and
                    // the session check also fails. In that case LoginActivity is started for a
                    // result with request code 3, which needs the view's context to be an
                    // Activity.
                    if (Util.getCustomer(view.getContext()) == null && !SessionUtil.isUserLoggedIn(view.getContext())) {
                        Intent intent = new Intent(view.getContext(), LoginActivity.class);
                        intent.putExtra("isforresult", true);
                        ((Activity) view.getContext()).startActivityForResult(intent, 3);
                    } else {
                        // Coupons tied to a payment option go to selectBankWithCoupon. All others
                        // go to onApply with the code, its type and the row position.
                        if (coupons.get(holder.getLayoutPosition()).getPayment_option_code() != null && !coupons.get(holder.getLayoutPosition()).getPayment_option_code().isEmpty()) {
                            listener.selectBankWithCoupon(coupons.get(holder.getLayoutPosition()).getPayment_option_code(), coupons.get(holder.getLayoutPosition()).getCode());
                        } else {
                            listener.onApply(coupons.get(holder.getLayoutPosition()).getCode(),coupons.get(holder.getLayoutPosition()).getCode_type(),holder.getLayoutPosition());
                        }
                    }
                }
            });


        } else {
            holder.text_apply.setVisibility(View.GONE);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_coupon_bg_not_applicable));
            holder.msg_amount.setText(coupon.getExtra_amount_text());
            holder.msg_amount.setTextColor(context.getResources().getColor(R.color.red));
        }
        // A non-empty stored message replaces the code details with the error layout. It also dims
        // the apply button to half opacity, greys it and makes it not clickable.
        if (invalidCouponMessages.get(holder.getLayoutPosition())!=null && !invalidCouponMessages.get(holder.getLayoutPosition()).isEmpty())
        {
            holder.layout_invalid_coupon.setVisibility(View.VISIBLE);
            holder.code_details.setVisibility(View.GONE);
            holder.invalid_coupon_message.setText(invalidCouponMessages.get(holder.getLayoutPosition()));
            holder.text_apply.setAlpha(0.5f);
            holder.text_apply.setTextColor(context.getResources().getColor(R.color.grey4));
            holder.text_apply.setClickable(false);
        }
        else
        {
            // Resets every property the branch above changes, because rows are recycled.
            holder.layout_invalid_coupon.setVisibility(View.GONE);
            holder.code_details.setVisibility(View.VISIBLE);
            holder.text_apply.setAlpha(1f);
            // Restores the original colour list captured when the holder was created.
            holder.text_apply.setTextColor(holder.apply_text_colors);
            holder.text_apply.setClickable(true);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Updates the shared context and analytics instance from the parent; ViewHolder reads the
        // context to set fonts.
        context = parent.getContext();
        firebaseAnalytics= FirebaseAnalyticsEvents.getInstance(context);
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_coupon, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public boolean onFailedToRecycleView(ViewHolder holder) {
        // Records an analytics event when a row cannot be recycled, then returns the default
        // result.
        FirebaseAnalyticsEvents.recyclerViewHolderFailure(firebaseAnalytics,"coupon","couponAdapter");
        return super.onFailedToRecycleView(holder);
    }

    /**
     * Callbacks for the hosting screen: one applies a coupon by code, the other starts bank
     * selection for a coupon tied to a payment option.
     */
    public interface CouponListener {
        void onApply(String couponCode,String codeType,int position);

        void selectBankWithCoupon(String paymentOptionCode, String couponCode);
    }

    /**
     * Inner (non-static) holder, so the font calls use the adapter's context as set just before
     * construction.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text_apply;
        private TextView text_coupon_code;
        private TextView text_desc;
        private TextView text_discount_value, view_details;
        private RelativeLayout relative_details;
        private TextView msg_amount, uses_left;
        private RelativeLayout linear_details;
        private ConstraintLayout linear_details_image_and_text,code_details;
        private SimpleDraweeView coupon_image;
        private WebView terms_and_conditions;
        private TextView hide_details;
        private LinearLayout layout_invalid_coupon;
        private TextView invalid_coupon_message;
        private ColorStateList apply_text_colors;
        public ViewHolder(View itemView) {
            super(itemView);
            text_apply = (TextView) Util.genericView(itemView,R.id.text_apply);
            // Saves the apply button's colours from the layout before any bind greys them, so the
            // valid state can be restored.
            apply_text_colors = text_apply.getTextColors();
            text_coupon_code = (TextView) Util.genericView(itemView,R.id.text_coupon_code);
            text_desc = (TextView) Util.genericView(itemView,R.id.text_desc);
            text_discount_value = (TextView) Util.genericView(itemView,R.id.text_discount_value);
            relative_details = (RelativeLayout) Util.genericView(itemView,R.id.relative_details);
            view_details = (TextView) Util.genericView(itemView,R.id.view_details);
            msg_amount = (TextView) Util.genericView(itemView,R.id.msg_amount);
            uses_left = (TextView) Util.genericView(itemView,R.id.uses_left);
            linear_details = (RelativeLayout) Util.genericView(itemView,R.id.linear_details);
            linear_details_image_and_text = (ConstraintLayout) Util.genericView(itemView,R.id.linear_details_image_and_text);
            code_details = (ConstraintLayout) Util.genericView(itemView,R.id.code_details);
            coupon_image = (SimpleDraweeView) Util.genericView(itemView,R.id.coupon_image);
            terms_and_conditions = (WebView) Util.genericView(itemView,R.id.terms_and_conditions);
            hide_details = (TextView) Util.genericView(itemView,R.id.hide_details);
            layout_invalid_coupon=(LinearLayout)Util.genericView(itemView,R.id.layout_invalid_coupon);
            invalid_coupon_message=(TextView)Util.genericView(itemView,R.id.invalid_coupon_message);
            FontUtils.setCustomFont(context, text_apply, "Bold");
            FontUtils.setCustomFont(context, text_coupon_code, "Bold");
            FontUtils.setCustomFont(context, text_desc, "Light");
            FontUtils.setCustomFont(context, text_discount_value, "Bold");
        }
    }
}
