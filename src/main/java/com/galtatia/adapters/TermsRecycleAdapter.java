/*
 * Shows a list of Terms in a RecyclerView, with each entry's description in its own
 * list_item_terms row. onCreateViewHolder stores the parent's context in a field before building
 * the holder, because the holder's constructor reads that field to apply the "Regular" custom
 * font.
 */
package com.galtatia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.models.terms.Terms;
import com.galtatia.util.FontUtils;

import java.util.List;

public class TermsRecycleAdapter extends RecyclerView.Adapter<TermsRecycleAdapter.ViewHolder> {

    private List<Terms> terms;

    private Context context;


    public TermsRecycleAdapter(List<Terms> terms) {
        this.terms = terms;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Terms terms = this.terms.get(position);

        holder.text_title.setText(terms.getDescription());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must be assigned before new ViewHolder(view), since the inner holder uses context in its
        // constructor; before the first onCreateViewHolder the field is null.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_terms, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return terms.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView text_title;


        public ViewHolder(View view) {
            super(view);
            text_title = view.findViewById(R.id.text_title);

            FontUtils.setCustomFont(context, text_title, "Regular");
        }
    }
}
