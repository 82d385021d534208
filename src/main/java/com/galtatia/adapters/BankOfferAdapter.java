/*
 * Lists bank offers, each row showing an optional description, optional discount text and a bank
 * logo. The images list runs parallel to bankOffers by index. A string containing "http" is loaded
 * through Fresco into a drawee view; otherwise a bundled drawable is chosen from the offer's
 * payment option code. Applicable offers are fully opaque and, when they have a payment code, a
 * tap reports that code to the listener. Other offers are dimmed to 0.6 alpha and do nothing when
 * tapped.
 */
package com.galtatia.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galtatia.R;
import com.galtatia.models.coupon.BankOffer;
import com.galtatia.util.FontUtils;
import com.galtatia.util.Util;

import java.util.ArrayList;

public class BankOfferAdapter extends RecyclerView.Adapter<BankOfferAdapter.ViewHolder> {
    private Context context;
    private ArrayList<BankOffer> bankOffers;
    /**
     * Must have at least as many entries as bankOffers. The item count comes from bankOffers, but
     * each bind reads images at the same position.
     */
    private ArrayList<String> images;
    private BankOfferListener listener;

    public BankOfferAdapter(Context context, ArrayList<BankOffer> bankOffers, ArrayList<String> images, BankOfferListener listener) {
        this.context = context;
        this.bankOffers = bankOffers;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return bankOffers != null ? bankOffers.size() : 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        BankOffer bankOffer = bankOffers.get(position);
        // Visibility is set in both branches so a recycled row never keeps text or visibility from
        // an earlier offer.
        if (bankOffer.getDescription() != null && !bankOffer.getDescription().isEmpty()) {
            holder.text_desc.setVisibility(View.VISIBLE);
            holder.text_desc.setText(bankOffer.getDescription());
        } else {
            holder.text_desc.setVisibility(View.GONE);
        }

        if (bankOffer.getDiscount_text() != null && !bankOffer.getDiscount_text().isEmpty()) {
            holder.text_discount_value.setVisibility(View.VISIBLE);
            holder.text_discount_value.setText(bankOffer.getDiscount_text());
        } else {
            holder.text_discount_value.setVisibility(View.GONE);
        }

        // A plain substring check, so "https" addresses also take the Fresco path.
        if (images.get(position).contains("http")) {
            holder.image_bank_view.setVisibility(View.VISIBLE);
            holder.image_bank.setVisibility(View.GONE);

            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(images.get(position)))
                    .setProgressiveRenderingEnabled(true).setProgressiveRenderingEnabled(true).build();
            // Passing the view's old controller lets Fresco reuse it when the row is recycled.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(holder.image_bank_view.getController())
                    .build();
            holder.image_bank_view.setController(controller);
        } else {
            holder.image_bank_view.setVisibility(View.GONE);
            holder.image_bank.setVisibility(View.VISIBLE);
            // Clears the previous logo first, so a row whose code has no drawable, or no code at
            // all, shows nothing instead of a stale image.
            holder.image_bank.setImageDrawable(null);
            if (bankOffer.getPayment_option_code() != null && !bankOffer.getPayment_option_code().isEmpty()) {
                int id = Util.getDrawableImageByPaymentCode(bankOffer.getPayment_option_code());
                // 0 means no drawable exists for this payment code, and the image view then stays
                // empty.
                if (id != 0) {
                    holder.image_bank.setImageResource(id);
                }
            }
        }

        // The click listener is dropped before each bind, so non-applicable or code-less offers do
        // not keep a listener from a recycled row.
        holder.linear_details.setOnClickListener(null);
        if (bankOffer.isIs_applicable()) {
            holder.linear_details.setAlpha(1f);
            if (bankOffer.getPayment_option_code() != null) {
                holder.linear_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's layout position at click time rather than the
                        // position from bind time.
                        listener.onBankOfferApply(bankOffers.get(holder.getLayoutPosition()).getPayment_option_code());
                    }
                });
            }
        } else {
            holder.linear_details.setAlpha(0.6f);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the context with the parent's before the holder is built, because the
        // ViewHolder constructor uses it to set fonts.
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.list_item_bank_offer, parent, false);
        return new ViewHolder(view);
    }

    /**
     * An inner, non-static class, so the font setup reads the adapter's current context field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text_apply;
        private TextView text_coupon_code;
        private TextView text_desc;
        private TextView text_discount_value;
        private LinearLayout linear_details;
        private ImageView image_bank;
        private SimpleDraweeView image_bank_view;

        public ViewHolder(View view) {
            super(view);
            text_apply = (TextView) Util.genericView(view, R.id.text_apply);
            text_coupon_code = (TextView) Util.genericView(view, R.id.text_coupon_code);
            text_desc = (TextView) Util.genericView(view, R.id.text_desc);
            text_discount_value = (TextView) Util.genericView(view, R.id.text_discount_value);
            linear_details = (LinearLayout) Util.genericView(view, R.id.linear_details);
            image_bank = (ImageView) Util.genericView(view, com.galtatia.R.id.image_bank);
            image_bank_view = (SimpleDraweeView) Util.genericView(view, com.galtatia.R.id.image_bank_view);

            FontUtils.setCustomFont(context, text_apply, "Bold");
            FontUtils.setCustomFont(context, text_coupon_code, "Bold");
            FontUtils.setCustomFont(context, text_desc, "Regular");
            FontUtils.setCustomFont(context, text_discount_value, "Bold");
        }
    }

    public interface BankOfferListener {
        void onBankOfferApply(String paymentOption);
    }
}
