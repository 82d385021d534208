package com.galtatia.adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.databinding.ListItemPassBinding;
import com.galtatia.models.outletStructured.SProduct;

import java.util.List;
import java.util.Locale;

/**
 * The passes offered on the menu, one card each. A pass that applies to the product being viewed
 * shows what it gives on that product; the button adds the pass to the cart, or removes it when it
 * is already there.
 */
public class PassModelRecyclerAdapter extends RecyclerView.Adapter<PassModelRecyclerAdapter.PassHolder> {

    public interface PassModelListener {
        void onPassBuy(SProduct product);

        void onPassRemove(SProduct product);
    }

    private final List<SProduct> passes;
    private final PassModelListener listener;
    private final String productLabel;

    public PassModelRecyclerAdapter(List<SProduct> passes, PassModelListener listener, String productLabel) {
        this.passes = passes;
        this.listener = listener;
        this.productLabel = productLabel;
    }

    @Override
    public PassHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PassHolder(ListItemPassBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(PassHolder holder, int position) {
        SProduct pass = passes.get(position);
        ListItemPassBinding binding = holder.binding;
        binding.textPassLabel.setText(pass.getLabel());
        binding.textPrice.setText(String.format(Locale.ENGLISH, "%.0f", pass.getPrice()));
        binding.layoutPriceStrike.setVisibility(View.GONE);
        if (pass.getImage() != null) {
            binding.imagePassItem.setImageURI(Uri.parse(pass.getImage()));
        }
        if (pass.isCurrentPassApplicable()) {
            binding.textPassDescription.setText(pass.getDesc());
            binding.textPassDescription.setVisibility(View.VISIBLE);
            binding.textSubCategory.setText(productLabel);
            binding.textSubCategory.setVisibility(View.VISIBLE);
        } else {
            binding.textPassDescription.setVisibility(View.GONE);
            binding.textSubCategory.setVisibility(View.GONE);
        }
        boolean inCart = pass.getQuantity() > 0;
        binding.layoutPassButton.setText(inCart ? "REMOVE" : "ADD");
        binding.layoutPassButton.setOnClickListener(v -> {
            if (pass.getQuantity() > 0) {
                listener.onPassRemove(pass);
            } else {
                listener.onPassBuy(pass);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return passes == null ? 0 : passes.size();
    }

    static class PassHolder extends RecyclerView.ViewHolder {
        final ListItemPassBinding binding;

        PassHolder(ListItemPassBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
