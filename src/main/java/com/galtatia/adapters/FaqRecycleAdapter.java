/*
 * Shows one row per FaqTypes category, labelled with the category name. Tapping a row's container
 * opens the question list through Navigator. It passes that category's Faqs and name, an empty
 * string and Boolean.TRUE.
 */
package com.galtatia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.models.faq.FaqTypes;
import com.galtatia.util.Navigator;

import java.util.ArrayList;

public class FaqRecycleAdapter extends RecyclerView.Adapter<FaqRecycleAdapter.ViewHolder> {

    private ArrayList<FaqTypes> faqTypes;
    private Context context;


    public FaqRecycleAdapter(ArrayList<FaqTypes> faqTypes) {
        this.faqTypes = faqTypes;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        String pos_name = faqTypes.get(position).getName();
        holder.text_title.setText(pos_name);

        // The lambda keeps the position from bind time and reads faqTypes again when tapped, to
        // get both the Faq list and the name.
        holder.container.setOnClickListener(view -> {
            Navigator.faqQuesActivity(context, faqTypes.get(position).getFaqs(), faqTypes.get(position).getName(), "", Boolean.TRUE);
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is saved for the Navigator call made on tap.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_faq_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // There is no null guard, so faqTypes must be non-null from construction onward.
        return faqTypes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView text_title;
        ConstraintLayout container;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            text_title = itemView.findViewById(R.id.text_title);
            container = itemView.findViewById(R.id.container);
        }
    }

}
