package com.galtatia.adapters;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.models.corporate.Corporate;

import java.util.List;

/**
 * Lists the corporates that match the search. The list the screen hands over ends in a null entry:
 * that row offers to register a corporate that is not listed.
 */
public class CorporateRecycleAdapter extends RecyclerView.Adapter<CorporateRecycleAdapter.RowHolder> {

    public interface CorporateRecycleAdapterListener {
        void onCorporateSelected(Corporate corporate);

        void onRegister();
    }

    private final List<Corporate> corporates;
    private final CorporateRecycleAdapterListener listener;

    public CorporateRecycleAdapter(List<Corporate> corporates, CorporateRecycleAdapterListener listener) {
        this.corporates = corporates;
        this.listener = listener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(RowHolder.newRow(parent));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Corporate corporate = corporates.get(position);
        if (corporate == null) {
            holder.text.setText("Can't find your corporate? Register it");
            holder.text.setOnClickListener(v -> listener.onRegister());
        } else {
            holder.text.setText(corporate.getName());
            holder.text.setOnClickListener(v -> listener.onCorporateSelected(corporate));
        }
    }

    @Override
    public int getItemCount() {
        return corporates == null ? 0 : corporates.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RowHolder(TextView text) {
            super(text);
            this.text = text;
        }

        static TextView newRow(ViewGroup parent) {
            TextView row = new TextView(parent.getContext());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    parent.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return row;
        }
    }
}
