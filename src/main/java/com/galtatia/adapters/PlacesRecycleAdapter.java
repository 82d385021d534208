/*
 * Shows autocomplete predictions in a RecyclerView from a single list that updateAutoCompleteData
 * replaces. Null elements render as the map footer, other elements as items with the generic icon
 * whose tap passes that index's prediction to the listener. Items whose title reads "home" in any
 * case are hidden but keep their position. The list starts empty, so nothing shows until the first
 * update.
 */
package com.galtatia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.galtatia.R;
import com.galtatia.models.placesApi.PlacesApiAutoCompletePrediction;
import com.galtatia.util.Util;

import java.util.ArrayList;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PlacesRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private PlacesRecycleAdapterEventListener mListener;
    private ArrayList<PlacesApiAutoCompletePrediction> mResultList;

    /**
     * Starts with an empty list, so getItemCount is 0 until updateAutoCompleteData is called.
     */
    public PlacesRecycleAdapter(PlacesRecycleAdapterEventListener recycleAdapterEventListener,
                                ArrayList<AutocompletePrediction> mPredictionList) {
        mListener = recycleAdapterEventListener;
        mResultList = new ArrayList<>();
    }

    public interface PlacesRecycleAdapterEventListener {
        void onLocationSearchedClicked(PlacesApiAutoCompletePrediction data);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no rows, so getItemViewType and binding are then never asked
        // for a position.
        return mResultList == null ? 0 : mResultList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only a null element inside a non-empty list becomes the footer; every other position is
        // an item.
        return mResultList != null && mResultList.size() != 0 && mResultList.get(position) == null ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder hView = (ItemViewHolder) viewHolder;

            // Items never show the top spacer here.
            hView.top_spacer.setVisibility(View.GONE);

            PlacesApiAutoCompletePrediction item;
            try {
                // A null prediction or a bad index is recorded, and the text setters below it are
                // skipped for this row.
                item = getItem(position);
                String primary = item.getPrimaryText();
                String secondary = item.getSecondaryText();
                ((ItemViewHolder) viewHolder).image_icon.setImageResource(R.drawable.ic_other_0c0d0d);
                ((ItemViewHolder) viewHolder).text_title.setText(primary);
                ((ItemViewHolder) viewHolder).text_subtitle.setText(secondary);
                ((ItemViewHolder) viewHolder).text_title.setVisibility(View.VISIBLE);
                ((ItemViewHolder) viewHolder).text_subtitle.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }

            // Position is fixed at bind time, but the list is read at tap time, so after an update
            // the tap reports whatever now sits at that index.
            hView.linear_selector.setOnClickListener(v -> {
                try {
                    mListener.onLocationSearchedClicked(mResultList.get(position));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            });
            // Reads the title just set above, so a prediction whose primary text is "Home" or
            // "HOME" collapses its row with GONE while still counting in getItemCount.
            if (hView.text_title.getText().toString().equalsIgnoreCase("home"))
                hView.itemView.setVisibility(View.GONE);
            else
                hView.itemView.setVisibility(View.VISIBLE);

        } else if (viewHolder instanceof FooterViewHolder) {
            // The footer needs no binding.
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Any type other than TYPE_ITEM inflates the footer layout.
        if (viewType == TYPE_ITEM) {
            View view = inflater.inflate(R.layout.list_item_searched_location, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.layout_footer_locate_from_map, parent, false);
            return new FooterViewHolder(view);
        }
    }

    /**
     * Replaces the whole list and rebinds every row; null gives zero rows.
     */
    public void updateAutoCompleteData(ArrayList<PlacesApiAutoCompletePrediction> result) {
        mResultList = result;
        notifyDataSetChanged();
    }

    public PlacesApiAutoCompletePrediction getItem(int pos) {
        return mResultList.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView text_title, text_subtitle;
        LinearLayout linear_selector;
        ImageView image_icon;
        View top_spacer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            text_title = (TextView) Util.genericView(itemView, R.id.text_title);
            text_subtitle = (TextView) Util.genericView(itemView, R.id.text_subtitle);
            linear_selector = (LinearLayout) Util.genericView(itemView, R.id.linear_selector);
            image_icon = (ImageView) Util.genericView(itemView, R.id.image_icon);
            top_spacer = Util.genericView(itemView, R.id.view_top_spacer);
        }
    }

    /**
     * Holds the footer container, but this adapter attaches no tap handler to it.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_footer;

        public FooterViewHolder(View v) {
            super(v);
            linear_footer = v.findViewById(R.id.linear_footer);
        }
    }
}
