/*
 * Shows a PaymentMethod's payment options as RecyclerView rows, each with an icon loaded through
 * Fresco, a label, an optional balance and description line, an optional remark and a radio
 * button. getItemCount decides how many options are shown from the method code. onBindViewHolder
 * fills each row from the option at that index and then calls updateDisabledOptionUI to restyle
 * rows for inactive options. A click on a row goes through the view holder, which reads the option
 * at the row's bound position and passes it to the PaymentOptionInterface listener only when the
 * option is active.
 */
package com.galtatia.payment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.ponchopayments.models.PaymentMethod;
import com.galtatia.ponchopayments.models.PaymentOption;
import com.galtatia.util.CustomTextView;

public final class GenericAdapter extends RecyclerView.Adapter<GenericAdapter.AdapterViewHolder> {

    private final Context context;
    private final PaymentOptionInterface listener;
    /**
     * Source of the option list that onBindViewHolder and the holder's onClick both index by
     * adapter position, so the list must not shrink below getItemCount while rows are shown.
     */
    private final PaymentMethod paymentMethod;

    public GenericAdapter(Context context, PaymentOptionInterface listener, PaymentMethod paymentMethod) {
        this.context = context;
        this.listener = listener;
        this.paymentMethod = paymentMethod;
    }

    /**
     * Must run after onBindViewHolder has set the remark's visibility, because the active branch
     * only recolors the remark and never shows it again. The active branch also makes the radio
     * button visible again, which a recycled row may need after showing an inactive option. The
     * inactive branch greys out both texts and hides the remark and the button.
     */
    private void updateDisabledOptionUI(
            GenericAdapter.AdapterViewHolder holder,
            PaymentOption option
    ) {
        if (option.isActive()) {
            holder.getLabelTextView().setTextColor(Color.parseColor("#000000"));
            holder.getDescriptionTextView().setTextColor(Color.parseColor("#7c8495"));

            holder.getRemarkTextView().setTextColor(Color.parseColor("#F37D7D"));
            holder.getRemarkTextView().setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#0DD72324")));

            holder.getCheckboxView().setVisibility(View.VISIBLE);
        } else {
            holder.getLabelTextView().setTextColor(Color.parseColor("#b6b6b6"));
            holder.getDescriptionTextView().setTextColor(Color.parseColor("#b6b6b6"));
            holder.getRemarkTextView().setVisibility(View.GONE);
            holder.getCheckboxView().setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null code skips the switch and shows every option.
        String code = paymentMethod.getCode();
        if (code != null) {
            switch (code) {
                // If an ICICI_UPI option is present, the count drops by one before the cap of 3.
                // For example, 5 options with ICICI_UPI give min(3, 4) = 3, and 2 options with it
                // give 1. Rows are still bound from index 0, so which option is left out depends
                // on list order.
                case "UPI":
                    PaymentOption iciciPayOption = null;
                    for (PaymentOption paymentOption : paymentMethod.getPayment_options()) {
                        if ("ICICI_UPI".equals(paymentOption.getCode())) {
                            iciciPayOption = paymentOption;
                            break;
                        }
                    }
                    int total = paymentMethod.getPayment_options().size();
                    if (iciciPayOption != null) {
                        return Math.min(3, total -1);
                    } else {
                        return Math.min(3, total);
                    }
                // NETBANK shows at most 5 rows, and fewer when it has fewer options.
                case "NETBANK":
                    return Math.min(5, paymentMethod.getPayment_options().size());
                // Returns the list size minus one, so the last option in the list is never bound.
                case "FOOD101":
                    return paymentMethod.getPayment_options().size() - 1;
            }
        }
        return paymentMethod.getPayment_options().size();
    }

    @NonNull
    @Override
    public GenericAdapter.AdapterViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType
    ) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.payment_option_list_item, parent, false);
        return new GenericAdapter.AdapterViewHolder(view);
    }

    @SuppressLint({"RestrictedApi", "SetTextI18n"})
    @Override
    public void onBindViewHolder(
            @NonNull GenericAdapter.AdapterViewHolder holder,
            int position
    ) {
        PaymentOption paymentOption = paymentMethod.getPayment_options().get(position);

        // Progressive rendering lets the icon show partial frames while it downloads.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(paymentOption.getImageUrl()))
                .setProgressiveRenderingEnabled(true)
                .build();
        // Passing the holder's current controller lets Fresco reuse it when a recycled row gets a
        // new image.
        holder
                .getIconImageView()
                .setController(Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setOldController(holder.getIconImageView().getController())
                        .build());

        holder.getLabelTextView().setText(paymentOption.getLabel());
        // The text starts empty. A balance that is null or equal to "-999" adds nothing; otherwise
        // the rupee string and the balance come first, followed by the description. For example,
        // balance "250" and description " left" give the rupee string, then "250 left".
        String description = "";
        if (!"-999".equals(paymentOption.balance)) {
            if (paymentOption.balance != null) {
                description += context.getString(R.string.rupee) + paymentOption.balance;
            }
        }
        if (paymentOption.getDescription() != null) {
            description += paymentOption.getDescription();
        }
        // description is never null here, so only the empty case hides the view.
        if (description == null || description.length() == 0) {
            holder.getDescriptionTextView().setVisibility(View.GONE);
        } else {
            holder.getDescriptionTextView().setVisibility(View.VISIBLE);
            holder.getDescriptionTextView().setText(description);
        }

        if (paymentOption.getRemark() == null || paymentOption.getRemark().length() == 0) {
            holder.getRemarkTextView().setVisibility(View.GONE);
        } else {
            holder.getRemarkTextView().setVisibility(View.VISIBLE);
            holder.getRemarkTextView().setText(paymentOption.getRemark());
        }

        // ColorStateList uses the first state set that matches. Unchecked buttons get dark gray
        // and checked buttons get color0c0d0d.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}   // checked
        };

        int[] colors = new int[]{
                Color.DKGRAY,
                ContextCompat.getColor(context, R.color.color0c0d0d)
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);
        holder.getCheckboxView().setSupportButtonTintList(colorStateList);
        // The checked state is set on every bind so a recycled row never keeps the previous
        // option's selection.
        holder.getCheckboxView().setChecked(paymentOption.isChecked());

        // Update disabled options UI
        updateDisabledOptionUI(holder, paymentOption);
    }

    /**
     * Holds the row's five child views and listens for clicks on the whole row.
     */
    public final class AdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final SimpleDraweeView iconImageView;
        private final CustomTextView labelTextView;
        private final CustomTextView descriptionTextView;
        private final CustomTextView remarkTextView;
        private final AppCompatRadioButton checkboxView;

        public AdapterViewHolder(@NonNull View view) {
            super(view);
            // Three ids come from com.galtatia.R and remarkTextView from this package's R. All
            // must resolve to views in payment_option_list_item, or the casts leave null fields.
            this.iconImageView = (SimpleDraweeView) view.findViewById(com.galtatia.R.id.iconImageView);
            this.labelTextView = (CustomTextView) view.findViewById(com.galtatia.R.id.labelTextView);
            this.descriptionTextView = (CustomTextView) view.findViewById(com.galtatia.R.id.descriptionTextView);
            this.remarkTextView = (CustomTextView) view.findViewById(R.id.remarkTextView);
            this.checkboxView = (AppCompatRadioButton) view.findViewById(com.galtatia.R.id.checkboxView);
            // The listener is on the root view, so a tap anywhere in the row, not only on the
            // radio button, reaches onClick.
            view.setOnClickListener(this);
        }

        public final SimpleDraweeView getIconImageView() {
            return this.iconImageView;
        }

        public final CustomTextView getLabelTextView() {
            return this.labelTextView;
        }

        public final CustomTextView getDescriptionTextView() {
            return this.descriptionTextView;
        }

        public final CustomTextView getRemarkTextView() {
            return this.remarkTextView;
        }

        public final AppCompatRadioButton getCheckboxView() {
            return this.checkboxView;
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION occurs while the row is being removed or has not been bound yet.
            // Returning early avoids indexing the list with it.
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            PaymentOption paymentOption = paymentMethod.getPayment_options().get(position);
            // Clicks on inactive options do nothing. The listener always gets null as its second
            // argument.
            if (paymentOption.isActive()) {
                listener.onOptionClick(paymentOption, null);
            }
        }
    }

}
