/*
 * Drives a RecyclerView list for picking a location, with two data sources chosen by whether the
 * prediction list is empty. While it is empty, rows come from a JSON array: entries whose
 * description is "Saved Addresses" or "Recent Searches" become headers, entries with a null or
 * missing description become the map footer, and the rest become tappable items. Once
 * updateAutoCompleteData supplies a non-empty list, rows come from those predictions instead, and
 * null elements become the footer. Taps go to the listener as a saved JSON entry, a prediction, or
 * the footer's map action. JSON errors are recorded with Crashlytics instead of propagating.
 */
package com.galtatia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.models.placesApi.PlacesApiAutoCompletePrediction;
import com.galtatia.util.Util;

import java.util.ArrayList;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickLocationRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder picks a layout for each.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_HEADER = 2;
    /**
     * Rows used while there are no predictions; each element is a JSONObject read by the keys
     * "description", "name", "type" and "addressType".
     */
    private JSONArray mData;
    private PickLocationRecycleAdapterEventListener mListener;
    /**
     * Starts empty, so the adapter begins in saved-rows mode; whether it is empty decides the data
     * source in the count, the view type, binding and the click handler.
     */
    private ArrayList<PlacesApiAutoCompletePrediction> mResultList;
    /**
     * Replaced with the parent's context each time onCreateViewHolder runs.
     */
    private Context context;

    public PickLocationRecycleAdapter(Context c, JSONArray array, PickLocationRecycleAdapterEventListener pickLocationRecycleAdapterEventListener) {
        this.context = c;
        mData = array;
        mListener = pickLocationRecycleAdapterEventListener;

        mResultList = new ArrayList<>();
    }

    /**
     * Callbacks for the three kinds of tap this adapter reports.
     */
    public interface PickLocationRecycleAdapterEventListener {
        void onLocationSearchedClicked(PlacesApiAutoCompletePrediction data);

        void onSavedLocationClicked(JSONObject jsonObject);

        void onLocateMapClicked();
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows; an empty list shows all of mData; otherwise only predictions
        // count and mData is hidden, e.g. 3 predictions with 6 saved entries gives 3 rows.
        if (mResultList == null)
            return 0;
        else if(mResultList.size() == 0)
            return mData.length();
        else
            return mResultList.size();
    }

    @Override
    public int getItemViewType(int position) {
        try {
            if (mResultList == null || mResultList.size() == 0) {
                try {
                    // Exact, case-sensitive match on the label; if "description" is absent, get
                    // throws, the exception is recorded, and the footer check below still runs.
                    if (mData.getJSONObject(position).get("description").equals("Saved Addresses") || mData.getJSONObject(position).get("description").equals("Recent Searches")) {
                        return TYPE_HEADER;
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // isNull is true for both a missing key and a JSON null, so either makes the entry
                // the footer.
                return mData.getJSONObject(position).isNull("description") ? TYPE_FOOTER : TYPE_ITEM;
            } else {
                // A null element in the prediction list is rendered as the footer.
                return mResultList.get(position) == null ? TYPE_FOOTER : TYPE_ITEM;
            }
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        // Reached only when a saved entry cannot be read as an object, e.g. a position past the
        // end of mData.
        return TYPE_FOOTER;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder hView = (ItemViewHolder) viewHolder;
            // Items never show the top spacer in this adapter.
            hView.top_spacer.setVisibility(View.GONE);

            // Same emptiness test as getItemCount, so the position indexes the same list that was
            // counted.
            if (mResultList.size() == 0) {
                try {
                    JSONObject data = mData.getJSONObject(position);
                    if (data != null) {
                        // The "use my location" entry, matched case-insensitively, gets the GPS
                        // icon and a localized title, hides its subtitle, and swaps the bottom
                        // separator for the top one.
                        if (data.getString("description").equalsIgnoreCase("use my location")) {
                            ((ItemViewHolder) viewHolder).image_icon.setImageResource(R.drawable.ic_gps_circle);
                            ((ItemViewHolder) viewHolder).text_title.setText(R.string.use_current_location);
                            ((ItemViewHolder) viewHolder).text_subtitle.setVisibility(View.GONE);
                            ((ItemViewHolder) viewHolder).view_separator.setVisibility(View.GONE);
                            ((ItemViewHolder) viewHolder).view_separator_top.setVisibility(View.VISIBLE);
                        } else {
                            ((ItemViewHolder) viewHolder).view_separator.setVisibility(View.VISIBLE);
                            ((ItemViewHolder) viewHolder).view_separator_top.setVisibility(View.GONE);
                            ((ItemViewHolder) viewHolder).text_subtitle.setVisibility(View.VISIBLE);

                            // A missing "name" throws here, and the catch below skips the rest of
                            // this row's setters.
                            String title = data.getString("name");
                            // Icon choice: type "saved" with addressType home or work gets those
                            // icons, any other addressType the generic icon; "saved" without
                            // addressType gets the past-address icon; any other or absent type
                            // gets the generic icon.
                            if (data.has("type")) {
                                if (data.getString("type").equalsIgnoreCase("saved")) {
                                    if (data.has("addressType")) {
                                        if (data.getString("addressType").equalsIgnoreCase("home")) {
                                            ((ItemViewHolder) viewHolder).image_icon.setImageResource(R.drawable.ic_home_0c0d0d);
                                        } else if (data.getString("addressType").equalsIgnoreCase("work")) {
                                            ((ItemViewHolder) viewHolder).image_icon.setImageResource(R.drawable.ic_work_0c0d0d);
                                        } else {
                                            ((ItemViewHolder) viewHolder).image_icon.setImageResource(R.drawable.ic_other_0c0d0d);
                                        }
                                    } else {
                                        ((ItemViewHolder) viewHolder).image_icon.setImageResource(R.drawable.pastaddress);
                                    }
                                } else {
                                    ((ItemViewHolder) viewHolder).image_icon.setImageResource(R.drawable.ic_other_0c0d0d);
                                }
                            } else {
                                ((ItemViewHolder) viewHolder).image_icon.setImageResource(R.drawable.ic_other_0c0d0d);
                            }
                            ((ItemViewHolder) viewHolder).text_title.setText(title);
                            ((ItemViewHolder) viewHolder).text_subtitle.setText(data.getString("description"));
                        }
                    }
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            } else {
                // Predictions always use the bottom separator and never the top one.
                hView.view_separator.setVisibility(View.VISIBLE);
                hView.view_separator_top.setVisibility(View.GONE);

                PlacesApiAutoCompletePrediction item;
                try {
                    // Any failure here, such as an index out of range or a null prediction, is
                    // recorded and leaves this row's texts unchanged.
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
            }

            // Position is fixed when the row is bound, but the list is chosen when the tap
            // happens, so a tap after an update reads whichever list is then current at that
            // index.
            hView.linear_selector.setOnClickListener(v -> {
                try {
                    if (mResultList.size() == 0) {
                        mListener.onSavedLocationClicked(mData.getJSONObject(position));
                    } else {
                        mListener.onLocationSearchedClicked(mResultList.get(position));
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            });
            // Item rows are always made visible.
            hView.itemView.setVisibility(View.VISIBLE);

        } else if (viewHolder instanceof FooterViewHolder) {
            FooterViewHolder hView = (FooterViewHolder) viewHolder;
            // The footer's tap always maps to onLocateMapClicked, whichever list is active.
            FooterViewHolder.getLinearFooter(hView).setOnClickListener(v -> mListener.onLocateMapClicked());

        } else if (viewHolder instanceof HeaderViewHolder) {
            try {
                JSONObject data = mData.getJSONObject(position);
                if (data != null) {
                    // With two or fewer saved entries the header gets a "NO " prefix, e.g. [header
                    // "Recent Searches", footer] has length 2 and shows "NO Recent Searches".
                    if (mData.length() <= 2) {
                        ((HeaderViewHolder) viewHolder).text_title.setText(String.format("NO %s", data.getString("description")));
                    } else {
                        ((HeaderViewHolder) viewHolder).text_title.setText(data.getString("description"));
                    }
                }
            } catch (JSONException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Each of the three type codes inflates its own layout with attachToRoot false, as
        // RecyclerView requires.
        if (viewType == TYPE_ITEM) {
            View view = inflater.inflate(R.layout.list_item_searched_location, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.layout_footer_locate_from_map, parent, false);
            return new FooterViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.layout_header_locate_from_map, parent, false);
            return new HeaderViewHolder(view);
        }
        return null;
    }

    /**
     * A non-empty list switches to prediction mode, an empty one back to saved rows, and null to
     * zero rows; notifyDataSetChanged rebinds every visible row.
     */
    public void updateAutoCompleteData(ArrayList<PlacesApiAutoCompletePrediction> result) {
        mResultList = result;
        notifyDataSetChanged();
    }

    /**
     * No bounds check; an out-of-range index throws, and onBindViewHolder records it.
     */
    public PlacesApiAutoCompletePrediction getItem(int pos) {
        return mResultList.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same entry gets a new id when the lists change.
        return position;
    }

    /**
     * Views are looked up through Util.genericView and cast to the widget types used in binding.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView text_title, text_subtitle;
        LinearLayout linear_selector;
        ImageView image_icon;
        View view_separator;
        public View top_spacer;
        View view_separator_top;

        public ItemViewHolder(View itemView) {
            super(itemView);
            text_title = (TextView) Util.genericView(itemView, R.id.text_title);
            text_subtitle = (TextView) Util.genericView(itemView, R.id.text_subtitle);
            linear_selector = (LinearLayout) Util.genericView(itemView, R.id.linear_selector);
            image_icon = (ImageView) Util.genericView(itemView, R.id.image_icon);
            view_separator = Util.genericView(itemView, R.id.view_separator);
            top_spacer = Util.genericView(itemView, R.id.view_top_spacer);
            view_separator_top = Util.genericView(itemView, R.id.view_separator_top);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_footer;

        public FooterViewHolder(View v) {
            super(v);
            linear_footer = v.findViewById(R.id.linear_footer);
        }

        /**
         * Used by onBindViewHolder to reach the footer's tap target.
         */
        public static LinearLayout getLinearFooter(FooterViewHolder holder) {
            return holder.linear_footer;
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView text_title;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            text_title = itemView.findViewById(R.id.text_title);
        }
    }
}
