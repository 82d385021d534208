/*
 * Shows a read-only list of cart Item rows, each with the item name, its cost after a rupee sign,
 * and its quantity after "x ". Fonts are set once per holder in its constructor, using the context
 * given to the adapter's constructor. That works because the ViewHolder is an inner class and can
 * read the outer field. Binding only sets text.
 */
package com.galtatia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.models.getCart.Item;
import com.galtatia.util.FontUtils;
import com.galtatia.util.Util;

import java.util.List;

public class FeedbackItemRecyclerAdapter extends RecyclerView.Adapter<FeedbackItemRecyclerAdapter.ViewHolder> {

    List<Item> itemList;
    Context context;

    public FeedbackItemRecyclerAdapter(Context context, List<Item> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Item item = itemList.get(position);
        holder.text_item_name.setText(item.getName());
        // The cost and quantity are joined to their prefixes by string concatenation; for example,
        // cost 120 and quantity 3 show as "₹120" and "x 3".
        holder.text_item_price.setText("₹" + item.getCost());
        holder.text_item_quantity.setText("x " + item.getQuantity());

    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation uses the parent's context, not the stored one, which is used only for fonts.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_feedback_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // itemList must be non-null, as it is read without a guard.
        return itemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView text_item_name, text_item_quantity, text_item_price;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            text_item_name = (TextView) Util.genericView(itemView, R.id.text_item_name);
            text_item_quantity = (TextView) Util.genericView(itemView, R.id.text_item_quantity);
            text_item_price = (TextView) Util.genericView(itemView, R.id.text_item_price);
            // The context here is the adapter's constructor argument, so it must be non-null
            // before any holder is created.
            FontUtils.setCustomFont(context, text_item_name, "Bold");
            FontUtils.setCustomFont(context, text_item_quantity, "Regular");
            FontUtils.setCustomFont(context, text_item_price, "Regular");
        }
    }
}
