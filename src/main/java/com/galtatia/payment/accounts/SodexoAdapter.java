/*
 * Shows saved Sodexo payment options as RecyclerView rows with an icon loaded through Fresco, a
 * partly shown card number taken from the option's label, and a balance. onCreateViewHolder
 * inflates the same saved-card row as the other account adapters, and the ViewHolder makes the
 * balance view visible and wires the delete icon. onBindViewHolder fills the icon, number and
 * balance for one position. Tapping delete opens a yes/no dialog whose action listener passes the
 * chosen option to SodexoInterface.onDeleteSodexo. The context, list and listener come from the
 * three-argument constructor and reach each holder through the inner class.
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
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.dialogbox.AlertDialogBox;
import com.galtatia.ponchopayments.models.PaymentOption;
import com.galtatia.util.CustomTextView;

import java.util.ArrayList;


public final class SodexoAdapter extends RecyclerView.Adapter<SodexoAdapter.ViewHolder> {

    private Context context;
    /**
     * Keeps the caller's list itself, not a copy, so the positions used when binding and deleting
     * refer to that list. Any change the caller makes needs an adapter notification.
     */
    private ArrayList<PaymentOption> cardsList;
    private SodexoInterface listener;

    public SodexoAdapter() {
    }

    public SodexoAdapter(Context context, ArrayList<PaymentOption> savedCards, SodexoInterface listener) {
        this.context = context;
        this.listener = listener;
        cardsList = savedCards;
    }


    @Override
    public void onBindViewHolder(SodexoAdapter.ViewHolder holder, int position) {
        PaymentOption card = cardsList.get(position);
        // The label must be at least 12 characters long for the substrings below. For a 16-digit
        // label 1234567812345678, card_number receives 1234 from 0 to 4, 56 from 4 to 6, and 5678
        // from 12 onward.
        String cardNumber = card.getLabel();
        // The request is rebuilt per bind so a recycled holder never keeps an earlier option's
        // image. Progressive rendering draws a progressive image in passes while it downloads.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(card.getImageUrl()))
                .setProgressiveRenderingEnabled(true)
                .build();
        // Handing over the existing controller lets Fresco reuse it for this recycled view.
        holder.getCardImageView().setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(holder.getCardImageView()
                        .getController()).build());
        // The label holds the full card number; only parts of it are shown
        holder.getCardNumberTextView().setText(context.getString(R.string.card_number, cardNumber.substring(0, 4), cardNumber.substring(4, 6), cardNumber.substring(12)));
        // Formats the option's balance field through the amount_in_rupees string, so each row
        // shows the amount alongside the number.
        holder.getCardBalanceTextView().setText(context.getString(R.string.amount_in_rupees, card.balance));
    }

    @Override
    public SodexoAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(this.context)
                .inflate(R.layout.saved_card_list_item, viewGroup, false);
        return new SodexoAdapter.ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return cardsList.size();
    }

    public interface SodexoInterface {
        void onDeleteSodexo(PaymentOption paymentOption);
    }

    /**
     * An inner class, so the delete handler reads the adapter's context, cardsList and listener
     * directly.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final SimpleDraweeView cardImageView;
        private final CustomTextView cardNumberTextView;
        private final CustomTextView cardBalanceTextView;
        private final ImageView deleteCardImageView;

        public ViewHolder(View view) {
            super(view);
            cardImageView = view.findViewById(R.id.cardImageView);
            cardNumberTextView = view.findViewById(R.id.cardNumberTextView);
            cardBalanceTextView = view.findViewById(R.id.cardBalanceTextView);
            deleteCardImageView = view.findViewById(R.id.deleteCardImageView);
            // Set once when the holder is created, since every Sodexo row shows a balance and
            // binding never changes this visibility.
            cardBalanceTextView.setVisibility(View.VISIBLE);
            deleteCardImageView.setOnClickListener(view1 -> {
                AlertDialogBox.Builder builder = new AlertDialogBox.Builder()
                        .setTitle(context.getString(R.string.msg_delete_card))
                        .setTextNegativeAction(context.getString(R.string.button_no))
                        .setTextPositiveAction(context.getString(R.string.button_yes))
                        .setTitleTextFont("Regular")
                        .setNegativeActionButtonFont("Bold")
                        .setPositiveActionButtonFont("Bold");
                // The option is read when the dialog opens, so the option passed is the one the
                // user chose, even if the list changes before confirming.
                final int position = getBindingAdapterPosition();
                // A holder not bound to an adapter position reports NO_POSITION, for example
                // during a pending removal. Returning here opens no dialog and avoids
                // cardsList.get(-1).
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                final PaymentOption option = cardsList.get(position);
                // The adapter itself never removes the option from cardsList or notifies itself.
                // The listener only receives the option.
                builder.setAlertDialogSingleActionListener(() -> listener.onDeleteSodexo(option));
                builder.buildDialog(context);
            });
        }

        public CustomTextView getCardBalanceTextView() {
            return cardBalanceTextView;
        }

        public SimpleDraweeView getCardImageView() {
            return cardImageView;
        }

        public CustomTextView getCardNumberTextView() {
            return cardNumberTextView;
        }

        public ImageView getDeleteCardImageView() {
            return deleteCardImageView;
        }
    }
}
