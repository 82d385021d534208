/*
 * Lists the questions of a set of Faq items, one text row each. Tapping a row opens the answer
 * screen through Navigator, passing that Faq's question, answer and UI elements. The list may be
 * null; it then shows no rows.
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
import com.galtatia.models.faq.Faq;
import com.galtatia.util.FontUtils;
import com.galtatia.util.Navigator;

import java.util.ArrayList;

public class FaqQuestionsRecycleAdapter extends RecyclerView.Adapter<FaqQuestionsRecycleAdapter.ViewHolder> {

    private ArrayList<Faq> lists;
    private Context context;

    public FaqQuestionsRecycleAdapter(ArrayList<Faq> lists) {
        this.lists = lists;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows, so binding never touches a null list.
        return (lists != null && lists.size() > 0) ? lists.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Faq faq = lists.get(position);
        holder.text_questions.setText(faq.getQuestion());
        // The lambda holds the Faq bound right now. A recycled holder gets a new listener on each
        // bind, so a tap always opens the row's current item.
        holder.itemView.setOnClickListener(view -> {
            Navigator.faqAnsActivity(context, faq.getQuestion(), faq.getAnswer(),faq.getUi_elements());
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is saved here for Navigator calls made later from click handlers.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_faq_question, parent, false);
        // The regular font is set once when the row is inflated, not on each bind.
        FontUtils.setCustomFont(context, view.findViewById(R.id.text_questions), "Regular");
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView text_questions;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            text_questions = itemView.findViewById(R.id.text_questions);
        }
    }

}
