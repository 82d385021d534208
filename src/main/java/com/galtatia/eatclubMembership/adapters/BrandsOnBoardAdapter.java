/*
 * Shows brand logos from a list of image URLs and reports the URL of a tapped logo to a listener.
 * Items are treated as rows of three. Each bind loads the URL into the logo view and first
 * restores the layout params captured when the holder was built. When the count leaves two logos
 * in the last row, those two get fixed 96 dp params with END and START gravity, so they sit toward
 * each other instead of at the left of their cells.
 */
package com.galtatia.eatclubMembership.adapters;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.util.Util;

import java.util.List;

public final class BrandsOnBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    private final List<String> urlList;

    @NonNull
    private final BrandsOnBoardAdapter.BrandsOnBoardClickListener brandsOnBoardClickListener;

    public BrandsOnBoardAdapter(@NonNull List<String> urlList,@NonNull BrandsOnBoardAdapter.BrandsOnBoardClickListener brandsOnBoardClickListener) {
        this.urlList = urlList;
        this.brandsOnBoardClickListener = brandsOnBoardClickListener;
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brands_on_board_item, parent, false);
        return (BrandsOnBoardAdapter.BrandIconViewHolder)(new BrandsOnBoardAdapter.BrandIconViewHolder(view));
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BrandsOnBoardAdapter.BrandIconViewHolder iconHolder = (BrandsOnBoardAdapter.BrandIconViewHolder)holder;
        iconHolder.getBrandLogo().setImageURI((String)this.urlList.get(position));
        // Reset first because holders are recycled: a holder that last showed one of the two
        // adjusted positions would otherwise keep its 96 dp, gravity-set params.
        iconHolder.getBrandLogo().setLayoutParams(iconHolder.defaultLogoParams);
        // With two logos in the last row, push them towards the middle
        if ((this.getItemCount() - this.getItemCount() / 3 * 3) % 3 == 2) {
            // The test reduces to count % 3 == 2: with 5 logos, 5 - 3 = 2, so positions 3 and 4
            // are adjusted; with 4 or 6 logos nothing changes.
            FrameLayout.LayoutParams layoutParams;
            if (position == this.getItemCount() - 2) {
                layoutParams = new FrameLayout.LayoutParams(Util.dp2px(iconHolder.getBrandLogo().getContext(), 96), Util.dp2px(iconHolder.getBrandLogo().getContext(), 96));
                // The first of the pair hugs the end of its cell and the second hugs the start,
                // closing the gap between them.
                layoutParams.gravity = Gravity.END;
                iconHolder.getBrandLogo().setLayoutParams(layoutParams);
            } else if (position == this.getItemCount() - 1) {
                layoutParams = new FrameLayout.LayoutParams(Util.dp2px(iconHolder.getBrandLogo().getContext(), 96), Util.dp2px(iconHolder.getBrandLogo().getContext(), 96));
                layoutParams.gravity = Gravity.START;
                iconHolder.getBrandLogo().setLayoutParams(layoutParams);
            }
        }

    }

    public int getItemCount() {
        return this.urlList.size();
    }

    public final class BrandIconViewHolder extends RecyclerView.ViewHolder {

        private final com.facebook.drawee.view.SimpleDraweeView brandLogo;

        /**
         * The layout's own params for the logo, kept so onBindViewHolder can undo the special
         * sizing when the holder is reused.
         */
        private final ViewGroup.LayoutParams defaultLogoParams;

        public BrandIconViewHolder(@NonNull View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.brand_logo);
            this.brandLogo = (com.facebook.drawee.view.SimpleDraweeView)findViewById;
            this.defaultLogoParams = this.brandLogo.getLayoutParams();
            itemView.setOnClickListener(
                    v -> {
                        // getLayoutPosition gives the position as currently laid out, and the URL
                        // at that index goes to the listener.
                        brandsOnBoardClickListener.onBrandsOnBoardIconClicked((String)urlList.get(getLayoutPosition()));
                    }
            );
        }

        @NonNull
        public final com.facebook.drawee.view.SimpleDraweeView getBrandLogo() {
            return this.brandLogo;
        }
    }

    public interface BrandsOnBoardClickListener {
        void onBrandsOnBoardIconClicked(@NonNull String url);
    }
}
