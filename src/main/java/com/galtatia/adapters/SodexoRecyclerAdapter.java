/*
 * Shows saved cards in a RecyclerView, one row per entry of the list given at construction. Each
 * row shows the card's masked number with only the sodexo image left visible. A delete tap opens a
 * yes/no dialog, and only the positive answer reaches the SodexocardListener. onCreateViewHolder
 * inflates the row, and ViewHolder finds its child views once per row. Removing the card and
 * refreshing the list are left to the listener.
 */
package com.galtatia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.dialogbox.AlertDialogBox;
import com.galtatia.models.payment.sodexo.SodexoSavedCardDetails;
import com.galtatia.util.Util;

import java.util.ArrayList;

public class SodexoRecyclerAdapter extends RecyclerView.Adapter<SodexoRecyclerAdapter.ViewHolder> {
    /**
     * Receives the card's source id and row position, and is called only from the dialog's
     * positive action.
     */
    private SodexocardListener sodexocardListener;
    private Context context;
    /**
     * Held by reference, so changes the caller makes show up after the adapter is notified; a null
     * list is treated as empty.
     */
    private ArrayList<SodexoSavedCardDetails> savedCardDetails;

    public interface SodexocardListener {
        void onDeleteSodexo(String sourceId, int position);
    }

    public SodexoRecyclerAdapter(SodexocardListener sodexocardListener,
                                 Context context,
                                 ArrayList<SodexoSavedCardDetails> savedCardDetails) {
        this.sodexocardListener = sodexocardListener;
        this.context            = context;
        this.savedCardDetails   = savedCardDetails;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before any cards are loaded.
        if (savedCardDetails == null)
            return 0;
        else
            return savedCardDetails.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The row layout has one image per card brand; every bind sets each of them, so a recycled
        // row never keeps visibility from an earlier card.
        holder.image_sodexo.setVisibility(View.VISIBLE);
        holder.image_master.setVisibility(View.GONE);
        holder.image_visa.setVisibility(View.GONE);
        holder.image_amex.setVisibility(View.GONE);
        holder.image_maestro.setVisibility(View.GONE);
        holder.image_diners.setVisibility(View.GONE);
        holder.image_discover.setVisibility(View.GONE);
        holder.image_jcb.setVisibility(View.GONE);
        holder.image_rupay.setVisibility(View.GONE);
        holder.image_dummy.setVisibility(View.GONE);
        holder.text_cardholder.setVisibility(View.GONE);

       // Expects getCardSourceDetails to be non-null for every saved card.
       String cardNumber = savedCardDetails.get(position).getCardSourceDetails().getMaskedPan();
        holder.text_title.setText(cardNumber);

        // The listener is set again on each bind, so a recycled row always deletes the card it
        // currently shows.
        holder.relative_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialogBox.Builder().setTitle(context.getString(R.string.msg_delete_card))
                        .setTextNegativeAction(context.getString(R.string.button_no))
                        .setTextPositiveAction(context.getString(R.string.button_yes))
                        .setAlertDialogSingleActionListener(new AlertDialogBox.AlertDialogSingleActionListener() {
                            @Override
                            public void onPositiveActionAlert() {
                                // Uses the position captured when the row was bound to look up the
                                // source id and to report which row to remove.
                                sodexocardListener.onDeleteSodexo(savedCardDetails.get(position).getSourceId(), position);
                            }
                        })
                        .setTitleTextFont("Regular")
                        .setNegativeActionButtonFont("Bold")
                        .setPositiveActionButtonFont("Bold")
                        .buildDialog(context);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // attachment to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_savedcards, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The field initializers run after super(itemView), so itemView is already set and every
     * lookup happens once per holder rather than on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relative_delete   = (RelativeLayout) Util.genericView(itemView, R.id.relative_delete);
        RelativeLayout relative_selector = (RelativeLayout) Util.genericView(itemView, R.id.relative_selector);
        TextView       text_cardholder   = (TextView)       Util.genericView(itemView, R.id.text_cardholder);
        TextView       text_title        = (TextView)       Util.genericView(itemView, com.galtatia.R.id.text_title);

        ImageView image_sodexo   = (ImageView) Util.genericView(itemView, R.id.image_sodexo);
        ImageView image_master   = (ImageView) Util.genericView(itemView, com.galtatia.R.id.image_master);
        ImageView image_visa     = (ImageView) Util.genericView(itemView, com.galtatia.R.id.image_visa);
        ImageView image_amex     = (ImageView) Util.genericView(itemView, com.galtatia.R.id.image_amex);
        ImageView image_maestro  = (ImageView) Util.genericView(itemView, com.galtatia.R.id.image_maestro);
        ImageView image_diners   = (ImageView) Util.genericView(itemView, com.galtatia.R.id.image_diners);
        ImageView image_discover = (ImageView) Util.genericView(itemView, com.galtatia.R.id.image_discover);
        ImageView image_jcb      = (ImageView) Util.genericView(itemView, com.galtatia.R.id.image_jcb);
        ImageView image_rupay    = (ImageView) Util.genericView(itemView, com.galtatia.R.id.image_rupay);
        ImageView image_dummy    = (ImageView) Util.genericView(itemView, com.galtatia.R.id.image_dummy);

        public ViewHolder(View itemView) {
            super(itemView);
            image_sodexo   = (ImageView) Util.genericView(itemView, R.id.image_sodexo);
        }
    }
}
