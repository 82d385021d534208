/*
 * Shows each string of the given list as the text of one row, with a single view type. The list is
 * stored as given rather than copied, so changes to it appear only after the caller notifies the
 * adapter.
 */
package com.galtatia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import java.util.List;

public final class ProductsExcludedFromSamplingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<String> excludedProductsList;

    public ProductsExcludedFromSamplingAdapter(List<String> excludedProductsList) {
        super();
        this.excludedProductsList = excludedProductsList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates is an ExcludedItemsHolder, so the text is set for
        // every row.
        if (holder instanceof ExcludedItemsHolder) {
            ((ExcludedItemsHolder) holder).getProductName().setText(excludedProductsList.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View excludedProductsBottomsheetView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_sampling_excluded_item, parent, false);
        return new ExcludedItemsHolder(excludedProductsBottomsheetView);
    }

    @Override
    public int getItemCount() {
        // A null list would fail here, because the size is read directly.
        return excludedProductsList.size();
    }

    public final static class ExcludedItemsHolder extends RecyclerView.ViewHolder {
        private final CustomTextView productName;

        public ExcludedItemsHolder(View view) {
            super(view);
            // The cast requires the view at excluded_product_name to be a CustomTextView.
            this.productName = (CustomTextView) view.findViewById(R.id.excluded_product_name);
        }

        public final CustomTextView getProductName() {
            return this.productName;
        }
    }
}
