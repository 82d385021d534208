/*
 * Shows the first five bank payment options as tiles with an icon and a name, using the
 * list_bank_item layout. Each bind resets the tile to the unselected background drawable. Clicking
 * an active tile switches only that tile to the selected drawable and then passes the option to
 * the PaymentOptionInterface listener. Other tiles keep their background until they are bound
 * again.
 */
package com.galtatia.payment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.ponchopayments.models.PaymentMethod;
import com.galtatia.ponchopayments.models.PaymentOption;
import com.galtatia.util.CustomTextView;

public final class HorizontalBankOptionsAdapter extends RecyclerView.Adapter<HorizontalBankOptionsAdapter.AdapterViewHolder> {
    private final Context context;
    private final PaymentOptionInterface listener;
    private final PaymentMethod paymentMethod;

    public HorizontalBankOptionsAdapter(Context context, PaymentOptionInterface listener, PaymentMethod paymentMethod) {
        this.context = context;
        this.listener = listener;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public int getItemCount() {
        // At most 5, and fewer when the method has fewer payment options.
        return Math.min(5, this.paymentMethod.getPayment_options().size());
    }

    @SuppressLint({"RestrictedApi", "SetTextI18n"})
    @Override
    public void onBindViewHolder(AdapterViewHolder adapterViewHolder, int position) {
        // Because positions run from 0 to 4 at most, options after the fifth are never reached.
        PaymentOption paymentOption = this.paymentMethod.getPayment_options().get(position);
        // The icon is loaded the same way as in GenericAdapter: progressive rendering, with the
        // previous controller reused on recycled tiles.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(paymentOption.getImageUrl())).setProgressiveRenderingEnabled(true).build();
        SimpleDraweeView optionIcon = adapterViewHolder.getOptionIcon();
        optionIcon.setController(Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setOldController(adapterViewHolder.getOptionIcon().getController()).build());
        // The tile shows the option's name rather than its label.
        adapterViewHolder.getOptionName().setText(paymentOption.getName());
        // Resetting the background on every bind clears a selected drawable that a recycled holder
        // may still carry from an earlier click.
        adapterViewHolder.getBackground().setBackgroundResource(R.drawable.add_card_background_rectangle);
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.list_bank_item, viewGroup, false);
        return new AdapterViewHolder(inflate);
    }

    public final class AdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final SimpleDraweeView optionIcon;
        private final CustomTextView optionName;
        private final LinearLayout background;

        public AdapterViewHolder(View view) {
            super(view);
            this.optionIcon = (SimpleDraweeView) view.findViewById(R.id.optionIcon);
            this.optionName = (CustomTextView) view.findViewById(R.id.optionName);
            // The background field is the LinearLayout whose id is imageView. Its drawable marks
            // the selected state.
            this.background = (LinearLayout) view.findViewById(R.id.imageView);
            view.setOnClickListener(this);
        }

        public final LinearLayout getBackground() {
            return this.background;
        }

        public final SimpleDraweeView getOptionIcon() {
            return this.optionIcon;
        }

        public final CustomTextView getOptionName() {
            return this.optionName;
        }

        @Override
        public void onClick(View view) {
            // Reads the option at the tile's current bound position. For an inactive option,
            // neither the background nor the listener is touched.
            PaymentOption paymentOption = HorizontalBankOptionsAdapter.this.paymentMethod.getPayment_options().get(getBindingAdapterPosition());
            if (paymentOption.isActive()) {
                // The highlight is applied before the listener is called, so the tile already
                // appears selected when the listener reacts.
                getBackground().setBackgroundResource(R.drawable.selected_netbanking_background_rectangle);
                HorizontalBankOptionsAdapter.this.listener.onOptionClick(paymentOption, null);
            }
        }
    }
}
