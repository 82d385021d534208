/*
 * Shows saved VPA payment options as RecyclerView rows with an icon loaded through Fresco and the
 * option's label shown as it is. The row layout is the same saved-card item that the card adapters
 * inflate. The ViewHolder finds the row's views and wires the delete icon, and onBindViewHolder
 * fills the icon and label for each position. Tapping delete opens a yes/no dialog titled with
 * msg_delete_vpa, whose action listener passes the chosen VPA to SavedVpaInterface.onDeleteVpa.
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


public final class VpaAdapter extends RecyclerView.Adapter<VpaAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list is stored by reference, so the caller's changes show up on later binds
     * once the adapter is notified.
     */
    private ArrayList<PaymentOption> vpaList;
    private SavedVpaInterface listener;

    public VpaAdapter() {
    }

    public VpaAdapter(Context context, ArrayList<PaymentOption> vpaList, SavedVpaInterface listener) {
        this.context = context;
        this.listener = listener;
        this.vpaList = vpaList;
    }


    @Override
    public void onBindViewHolder(VpaAdapter.ViewHolder holder, int position) {
        PaymentOption vpa = vpaList.get(position);
        // Built anew on each bind because recycled holders may still hold an earlier VPA's image.
        // Progressive rendering lets progressive images appear in passes.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(vpa.getImageUrl()))
                .setProgressiveRenderingEnabled(true)
                .build();
        // Reusing the holder's old controller lets Fresco recycle it rather than allocate a new
        // one per bind.
        holder.getCardImageView().setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(holder.getCardImageView()
                        .getController()).build());
        // The label goes in whole, so unlike the card adapters there is no substring and no length
        // requirement.
        holder.getCardNumberTextView().setText(vpa.getLabel());
    }

    @Override
    public VpaAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the inflated row itself.
        View v = LayoutInflater.from(this.context)
                .inflate(R.layout.saved_card_list_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return vpaList.size();
    }

    public interface SavedVpaInterface {
        void onDeleteVpa(PaymentOption paymentOption);
    }

    /**
     * An inner class, so the click handler can use the adapter's context, vpaList and listener.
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
                // The dialog is built before the position check, so when the holder has no
                // position the builder is simply dropped without ever being shown.
                AlertDialogBox.Builder builder = new AlertDialogBox.Builder()
                        .setTitle(context.getString(R.string.msg_delete_vpa))
                        .setTextNegativeAction(context.getString(R.string.button_no))
                        .setTextPositiveAction(context.getString(R.string.button_yes))
                        .setTitleTextFont("Regular")
                        .setNegativeActionButtonFont("Bold")
                        .setPositiveActionButtonFont("Bold");
                int position = getBindingAdapterPosition();
                // NO_POSITION means the holder is not bound, for example while a removal is
                // pending, so the dialog never opens and vpaList is never indexed with -1.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The VPA is read when the dialog opens, so the one passed on confirm is the one
                // the user chose to delete.
                PaymentOption vpa = vpaList.get(position);
                // This adapter never removes the VPA from vpaList or notifies itself. The listener
                // just receives the VPA.
                builder.setAlertDialogSingleActionListener(() -> listener.onDeleteVpa(vpa));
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
