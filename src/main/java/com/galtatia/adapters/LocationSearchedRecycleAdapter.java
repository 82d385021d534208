/*
 * Shows location choices in one of two modes, picked by whether the LiveData prediction list is
 * empty. While it is empty, rows come from the JSONArray of given locations. Once a Places
 * autocomplete query returns, rows show those predictions instead. applyFilter sends a query
 * limited to country "in" and biased to the rectangle set by setNewBounds. It then re-observes the
 * LiveData so each delivered result refreshes the whole list. A query counter drops responses from
 * superseded queries. A tap sends either the JSON object or the prediction to the listener,
 * depending on the mode when tapped. Rows whose title reads "home" are hidden.
 */
package com.galtatia.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.LocationBias;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.galtatia.R;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Util;

import java.util.ArrayList;
import java.util.Random;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationSearchedRecycleAdapter extends RecyclerView.Adapter<LocationSearchedRecycleAdapter.ViewHolder> {

    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<>();
    private static final String TAG = LogUtils.makeLogTag(LocationSearchedRecycleAdapter.class);
    /**
     * Rows shown while the prediction list is empty, read by index in getItemCount,
     * onBindViewHolder and the click handler.
     */
    private JSONArray mData;
    private LocationSearchedRecycleAdapterEventListener mListener;
    private Context context;
    private Random mRandom;
    private PlacesClient placesClient;
    private LocationBias locationBias;
    /**
     * One session token, created at construction, is reused for every query this adapter sends.
     */
    private AutocompleteSessionToken token;
    /**
     * Starts as an empty list, so the adapter begins in JSON mode. A non-empty value switches
     * every count, bind and tap to prediction mode.
     */
    private MutableLiveData<ArrayList<AutocompletePrediction>> mResultList;
    /**
     * Counts queries sent. A response is applied only if its query id still equals this count.
     */
    private int mQueryCount;
    private LayoutInflater layoutInflater;

    public LocationSearchedRecycleAdapter(Context context, PlacesClient mPlacesClient,
                                          LatLngBounds currentBounds, JSONArray jsonArray,
                                          LocationSearchedRecycleAdapterEventListener listener) {
        this.context = context;
        this.mData = jsonArray;
        this.mListener = listener;
        this.mRandom = new Random();
        this.mResultList = new MutableLiveData<>();
        this.mResultList.setValue(new ArrayList<>());
        this.token = AutocompleteSessionToken.newInstance();
        this.placesClient = mPlacesClient;
        setNewBounds(currentBounds);
        try {
            this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns a list that is filled asynchronously, so it is still empty at return. Results reach
     * the UI only by being set on mResultList.
     */
    private ArrayList<AutocompletePrediction> getAutocompletePredictions(CharSequence constraint) {
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setLocationBias(locationBias)
                .setCountries("in")
                .setSessionToken(token)
                .setQuery(String.valueOf(constraint))
                .build();
        ArrayList<AutocompletePrediction> updatedResult = new ArrayList<>();
        // Example: typing "ba" then "ban" sends queries 1 and 2. If response 1 arrives after query
        // 2 was sent, 1 != 2 and it is discarded.
        final int queryId = ++mQueryCount;
        placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener((response) -> {
                    if (queryId != mQueryCount) {
                        return;
                    }
                    updatedResult.addAll(response.getAutocompletePredictions());
                    mResultList.setValue(updatedResult);
                }).addOnFailureListener((exception) -> {
            if (exception instanceof ApiException) {
                ApiException apiException = (ApiException) exception;
                LogUtils.error(TAG, "Place not found: " + apiException.getStatusCode());
            }
        });
        return updatedResult;
    }

    public void applyFilter(CharSequence constraint) {
        getAutocompletePredictions(constraint);
        // Removing observers first keeps repeated calls from stacking observers. The cast needs
        // context to be a LifecycleOwner, and context may have been replaced in
        // onCreateViewHolder.
        mResultList.removeObservers((LifecycleOwner) context);
        mResultList.observe((LifecycleOwner) context, (apList) -> {
            // Any delivered value triggers a full refresh, since the row count and mode may both
            // have changed.
            if (mResultList.getValue() != null) {
                LocationSearchedRecycleAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null gives 0 rows. An empty list gives one row per JSON entry, so 3 entries mean 3 rows.
        // Otherwise there is one row per prediction.
        if (mResultList.getValue() == null) {
            return 0;
        } else if (mResultList.getValue().size() == 0) {
            return mData.length();
        } else {
            return mResultList.getValue().size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The spacer is reset before the check because recycled holders may have shown it at
        // position 0.
        holder.top_spacer.setVisibility(View.GONE);
        if (position == 0)
            holder.top_spacer.setVisibility(View.VISIBLE);
        if (mResultList.getValue().size() == 0) {
            try {
                JSONObject jsonObject = mData.getJSONObject(position);
                if (jsonObject != null) {
                    // The "use my location" entry is matched ignoring case. It gets the GPS icon,
                    // a fixed title colour and no subtitle.
                    if (jsonObject.getString("description").equalsIgnoreCase("use my location")) {
                        holder.image_icon.setImageResource(R.drawable.ic_gps_circle);
                        holder.text_title.setText(jsonObject.getString("description"));
                        holder.text_title.setTextColor(Color.parseColor("#6b6b6b"));
                        holder.text_subtitle.setVisibility(View.GONE);
                    } else {
                        // The title colours saved in the holder are restored, since a recycled
                        // holder may still have a fixed colour from another row.
                        holder.text_title.setTextColor(holder.defaultTitleColors);
                        holder.text_subtitle.setVisibility(View.VISIBLE);
                        // Entries with type "saved" get the past-address icon and other types the
                        // generic icon. Entries with no type get the generic icon and a fixed
                        // title colour.
                        if (jsonObject.has("type")) {
                            if (jsonObject.getString("type").equalsIgnoreCase("saved")) {
                                holder.image_icon.setImageResource(R.drawable.pastaddress);
                            } else {
                                holder.image_icon.setImageResource(R.drawable.ic_other_0c0d0d);
                            }
                        } else {
                            holder.text_title.setTextColor(Color.parseColor("#adadad"));
                            holder.image_icon.setImageResource(R.drawable.ic_other_0c0d0d);
                        }
                        // getString throws JSONException when "name" or "description" is missing.
                        // The catch below then leaves the row partly bound.
                        holder.text_title.setText(jsonObject.getString("name"));
                        holder.text_subtitle.setText(jsonObject.getString("description"));
                    }
                }
            } catch (JSONException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }

        } else {
            try {
                // The StyleSpan marks matched text, but toString drops all styling, so only plain
                // text is shown.
                AutocompletePrediction autocompletePrediction = getItem(position);

                String mPrimaryText = autocompletePrediction.getPrimaryText(new StyleSpan(Typeface.NORMAL)).toString();
                String mSecondaryText = autocompletePrediction.getSecondaryText(new StyleSpan(Typeface.NORMAL)).toString();

                holder.text_title.setTextColor(Color.parseColor("#adadad"));
                holder.image_icon.setImageResource(R.drawable.ic_other_0c0d0d);
                holder.text_title.setText(mPrimaryText);
                holder.text_subtitle.setText(mSecondaryText);
                holder.text_title.setVisibility(View.VISIBLE);
                holder.text_subtitle.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
        // The mode is checked again at tap time, using the position captured at bind, and the
        // prediction list may have changed since then.
        holder.linear_selector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mResultList.getValue().size() == 0) {
                        mListener.onSavedLocationClicked(mData.getJSONObject(position));
                    } else {
                        mListener.onLocationSearchedClicked(mResultList.getValue().get(position));
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        });
        /**
         * Hiding "home" option from search of location
         **/
        if (holder.text_title.getText().toString().equalsIgnoreCase("home")) {
            // The hidden row still counts in getItemCount. The else branch is needed to show a
            // recycled holder again.
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This overwrites the constructor's context with the parent's, and applyFilter later casts
        // this value.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_searched_location, parent, false);
        return new ViewHolder(view);
    }

    public AutocompletePrediction getItem(int position) {
        // Valid only in prediction mode; a position past the list size throws
        // IndexOutOfBoundsException.
        return mResultList.getValue().get(position);
    }

    /**
     * The new bias applies only to queries sent after this call, and the predictions already shown
     * are not fetched again.
     */
    public void setNewBounds(LatLngBounds circleBounds) {
        locationBias = RectangularBounds.newInstance(
                circleBounds.southwest,
                circleBounds.northeast);
    }

    /**
     * Implemented by the screen hosting the list, which receives either a tapped prediction or a
     * tapped JSON location.
     */
    public interface LocationSearchedRecycleAdapterEventListener {
        void onLocationSearchedClicked(AutocompletePrediction autocompletePrediction);

        void onSavedLocationClicked(JSONObject location);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView text_title, text_subtitle;
        LinearLayout linear_selector;
        ImageView image_icon;
        View top_spacer;
        ColorStateList defaultTitleColors;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            text_title = (TextView) Util.genericView(itemView, R.id.text_title);
            // The colours are captured before any bind changes them, so onBindViewHolder can
            // restore the layout's defaults.
            defaultTitleColors = text_title.getTextColors();
            text_subtitle = (TextView) Util.genericView(itemView, R.id.text_subtitle);
            linear_selector = (LinearLayout) Util.genericView(itemView, R.id.linear_selector);
            image_icon = (ImageView) Util.genericView(itemView, R.id.image_icon);
            top_spacer = Util.genericView(itemView, R.id.view_top_spacer);
        }
    }
}
