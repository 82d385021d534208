package com.galtatia.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.models.corporate.CorporateAddress;

import java.util.List;

/**
 * Lists the addresses of the chosen corporate; a tap chooses one.
 */
public class CorporateRecycleNestedAdapter extends RecyclerView.Adapter<CorporateRecycleAdapter.RowHolder> {

    public interface CorporateRecycleNestedAdapterListener {
        void onAddressSelected(CorporateAddress corporateAddress);
    }

    private final List<CorporateAddress> addresses;
    private final CorporateRecycleNestedAdapterListener listener;

    public CorporateRecycleNestedAdapter(List<CorporateAddress> addresses,
                                         CorporateRecycleNestedAdapterListener listener) {
        this.addresses = addresses;
        this.listener = listener;
    }

    @Override
    public CorporateRecycleAdapter.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CorporateRecycleAdapter.RowHolder(CorporateRecycleAdapter.RowHolder.newRow(parent));
    }

    @Override
    public void onBindViewHolder(CorporateRecycleAdapter.RowHolder holder, int position) {
        CorporateAddress address = addresses.get(position);
        holder.text.setText(address.getAddress());
        holder.text.setOnClickListener(v -> listener.onAddressSelected(address));
    }

    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }
}
