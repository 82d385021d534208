/*
 * Shows payment options as wallet rows in a RecyclerView, each with a label, an image loaded
 * through Fresco, an optional balance and a link/unlink button. onCreateViewHolder inflates a row,
 * and the ViewHolder caches its child views and installs the button's click handler once.
 * onBindViewHolder fills those views from the option at the bound position. Binding and the click
 * handler apply the same three-way test, so the button text always matches the WalletInterface
 * callback it fires. The list given to the constructor is kept by reference and read by index both
 * at bind time and at click time.
 */
package com.galtatia.payment.accounts;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.ponchopayments.models.PaymentOption;
import com.galtatia.util.CustomTextView;

import java.util.ArrayList;
import java.util.Objects;


public final class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.ViewHolder> {
    private Context context;
    /**
     * Read by position in onBindViewHolder, getItemCount and the click handler, so any change to
     * this list must be followed by the matching RecyclerView notify call before the next layout.
     */
    private ArrayList<PaymentOption> walletOptions;
    private WalletInterface listener;

    /**
     * Leaves context, list and listener null, so this instance must not be attached to a
     * RecyclerView: getItemCount would dereference the null list.
     */
    public WalletAdapter(){ }
    public WalletAdapter(Context context, ArrayList<PaymentOption> walletOptions, WalletInterface listener){
        this.context = context;
        this.listener = listener;
        this.walletOptions = walletOptions;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without being added to it, since RecyclerView attaches rows itself.
        View currView = LayoutInflater.from(context).inflate(R.layout.linked_wallet_list_item, parent, false);
        return new ViewHolder(currView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PaymentOption currOption = walletOptions.get(position);
        holder.getWalletLabelView().setText(currOption.getLabel());
        // Progressive rendering lets Fresco show a progressive JPEG in stages while it downloads
        // instead of waiting for the whole image.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(currOption.getImageUrl()))
                .setProgressiveRenderingEnabled(true)
                .build();
        holder.getWalletImageView()
                .setController(Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setOldController(holder.getWalletImageView().getController())
                        .build());

        // The code test comes first, so an option with code "PAYL106" always shows UNLINK with the
        // balance hidden, even when its balance is "-999".
        if (Objects.equals(currOption.getCode(), "PAYL106")) {
            holder.getWalletBalanceLayout().setVisibility(View.GONE);
            holder.getWalletLinkView().setText("UNLINK");
        } else if (Objects.equals(currOption.balance, "-999")) {
            holder.getWalletBalanceLayout().setVisibility(View.GONE);
            holder.getWalletLinkView().setText("LINK");
        } else {
            holder.getWalletBalanceLayout().setVisibility(View.VISIBLE);
            holder.getWalletLinkView().setText("UNLINK");
            holder.getWalletBalanceAmountView().setText(currOption.balance);
        }
    }

    @Override
    public int getItemCount() {
        return walletOptions.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final CustomTextView walletBalanceAmountView;
        private final LinearLayout walletBalanceLayout;
        private final SimpleDraweeView walletImageView;
        private final CustomTextView walletLabelView;
        private final CustomTextView walletLinkView;

        public ViewHolder(View view) {
            super(view);
            walletImageView = (SimpleDraweeView) view.findViewById(R.id.walletImageView);
            walletLabelView = (CustomTextView) view.findViewById(R.id.walletLabelView);
            walletLinkView = (CustomTextView) view.findViewById(R.id.walletLinkView);
            walletBalanceLayout = (LinearLayout) view.findViewById(R.id.walletBalanceLayout);
            walletBalanceAmountView = (CustomTextView) view.findViewById(R.id.walletBalanceAmountView);

            // Defaults shown before the first bind; onBindViewHolder sets both values on every
            // bind, so a recycled row never keeps the previous option's state.
            walletLinkView.setText("LINK");
            walletBalanceLayout.setVisibility(View.GONE);

            // Installed once per holder rather than per bind, so the option is looked up at click
            // time from the holder's current adapter position, not captured when the row was
            // bound.
            walletLinkView.setOnClickListener(view1 -> {
                PaymentOption currOption = walletOptions.get(getBindingAdapterPosition());
                // Same branch order as onBindViewHolder, so a button showing UNLINK always calls
                // onWalletUnlink and one showing LINK calls onWalletLink.
                if (Objects.equals(currOption.getCode(), "PAYL106")) {
                    listener.onWalletUnlink(currOption);
                } else if (Objects.equals(currOption.balance, "-999")) {
                    listener.onWalletLink(currOption);
                } else {
                    listener.onWalletUnlink(currOption);
                }
            });
        }

        public final CustomTextView getWalletBalanceAmountView() {
            return walletBalanceAmountView;
        }

        public final LinearLayout getWalletBalanceLayout() {
            return walletBalanceLayout;
        }

        public final SimpleDraweeView getWalletImageView() {
            return walletImageView;
        }

        public final CustomTextView getWalletLabelView() {
            return walletLabelView;
        }

        public final CustomTextView getWalletLinkView() {
            return walletLinkView;
        }
    }

    /**
     * Receives the option whose row button was tapped; which method is called follows the button
     * text chosen in onBindViewHolder.
     */
    public interface WalletInterface {
        void onWalletLink(PaymentOption wallet);
        void onWalletUnlink(PaymentOption wallet);
    }
}
