/*
 * Shows a list of saved card payment options as RecyclerView rows, each with a card icon loaded
 * through Fresco and a card number built from the card's first six and last four digits.
 * onCreateViewHolder inflates the shared saved-card row, and the ViewHolder finds its views and
 * wires the delete icon. onBindViewHolder then fills those views for one position. Tapping delete
 * opens a yes/no dialog whose action listener hands the chosen card to
 * SavedCardInterface.onDeleteCard. The context, list and listener come from the three-argument
 * constructor and are read by every holder through the inner class.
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
import com.galtatia.ponchopayments.models.CardPaymentOption;
import com.galtatia.util.CustomTextView;

import java.util.ArrayList;


public final class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds the caller's list itself, not a copy, so binding and the delete handler index the same
     * list the caller changes. The caller has to notify the adapter after each change.
     */
    private ArrayList<CardPaymentOption> cardsList;
    private SavedCardInterface listener;

    public CardAdapter() {
    }

    public CardAdapter(Context context, ArrayList<CardPaymentOption> savedCards, SavedCardInterface listener) {
        this.context = context;
        this.listener = listener;
        cardsList = savedCards;
    }


    @Override
    public void onBindViewHolder(CardAdapter.ViewHolder holder, int position) {
        CardPaymentOption card = cardsList.get(position);
        // The request is rebuilt on every bind because a recycled holder may last have shown
        // another card. Progressive rendering lets a progressive image draw in passes while it
        // downloads.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(card.getIconUrl()))
                .setProgressiveRenderingEnabled(true)
                .build();
        // Passing the holder's current controller lets Fresco reuse it for this recycled view
        // instead of allocating a fresh one.
        holder.getCardImageView().setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(holder.getCardImageView()
                        .getController()).build());
        // getFirstSixDigit must have at least four characters or substring throws. For first six
        // 123456 and last four 7890, card_number receives 1234, 56 and 7890.
        holder.getCardNumberTextView().setText(context.getString(R.string.card_number, card.getFirstSixDigit().substring(0, 4), card.getFirstSixDigit().substring(4), card.getLastFourDigit()));
    }

    @Override
    public CardAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View v = LayoutInflater.from(this.context)
                .inflate(R.layout.saved_card_list_item, viewGroup, false);
        return new CardAdapter.ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return cardsList.size();
    }

    public interface SavedCardInterface {
        void onDeleteCard(CardPaymentOption cardDO);
    }

    /**
     * An inner class rather than a static one, so the click handler can read the enclosing
     * adapter's context, cardsList and listener.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final SimpleDraweeView cardImageView;
        private final CustomTextView cardNumberTextView;
        private final ImageView deleteCardImageView;

        public ViewHolder(View view) {
            super(view);
            cardImageView = view.findViewById(R.id.cardImageView);
            cardNumberTextView = view.findViewById(R.id.cardNumberTextView);
            deleteCardImageView = view.findViewById(R.id.deleteCardImageView);
            deleteCardImageView.setOnClickListener(view1 -> {
                AlertDialogBox.Builder builder = new AlertDialogBox.Builder()
                        .setTitle(context.getString(R.string.msg_delete_card))
                        .setTextNegativeAction(context.getString(R.string.button_no))
                        .setTextPositiveAction(context.getString(R.string.button_yes))
                        .setTitleTextFont("Regular")
                        .setNegativeActionButtonFont("Bold")
                        .setPositiveActionButtonFont("Bold");
                // The card is read when the dialog opens, so the one passed on confirm is the one
                // the user chose to delete.
                int position = getBindingAdapterPosition();
                // NO_POSITION means the holder is not bound to an adapter position, for example
                // while a removal is pending, so no dialog opens instead of calling
                // cardsList.get(-1).
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                CardPaymentOption card = cardsList.get(position);
                // Nothing in this adapter removes the card from cardsList or notifies itself. The
                // listener only receives the card.
                builder.setAlertDialogSingleActionListener(() -> listener.onDeleteCard(card));
                builder.buildDialog(context);
            });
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
