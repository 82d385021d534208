package com.galtatia.carouselrecyclerview.Adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.carouselrecyclerview.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The banners of the carousel. In infinite mode the list repeats, so the item count is a large
 * multiple of the banner count and each position shows banner position % count; a tap reports
 * that banner index.
 */
public class CarouselRecyclerViewAdapter extends RecyclerView.Adapter<CarouselRecyclerViewAdapter.BannerHolder> {

    public interface CarouselRecyclerViewClickHandler {
        void bannerClickedPosition(int position);
    }

    /** How many times the banners repeat in infinite mode. */
    public static final int INFINITE_REPEAT = 100;

    private final List<String> images;
    private final boolean isInfinite;
    private final int width;
    private final float cornerRadius;
    private final float elevation;
    private final CarouselRecyclerViewClickHandler clickHandler;

    public CarouselRecyclerViewAdapter(List<String> images, boolean isInfinite, int width,
                                       float cornerRadius, float elevation,
                                       CarouselRecyclerViewClickHandler clickHandler) {
        this.images = images;
        this.isInfinite = isInfinite;
        this.width = width;
        this.cornerRadius = cornerRadius;
        this.elevation = elevation;
        this.clickHandler = clickHandler;
    }

    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_layout, parent, false);
        if (width > 0) {
            view.getLayoutParams().width = width;
        }
        if (view instanceof CardView) {
            ((CardView) view).setRadius(cornerRadius);
            ((CardView) view).setCardElevation(elevation);
        }
        return new BannerHolder(view);
    }

    @Override
    public void onBindViewHolder(BannerHolder holder, int position) {
        int index = position % images.size();
        String url = images.get(index);
        if (holder.image instanceof SimpleDraweeView) {
            ((SimpleDraweeView) holder.image).setImageURI(Uri.parse(url));
        } else if (holder.image != null) {
            Picasso.get().load(url).placeholder(R.drawable.banner_bg).into(holder.image);
        }
        holder.itemView.setOnClickListener(v -> {
            if (clickHandler != null) {
                clickHandler.bannerClickedPosition(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (images == null || images.isEmpty()) {
            return 0;
        }
        return isInfinite ? images.size() * INFINITE_REPEAT : images.size();
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        BannerHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgHolder);
        }
    }
}
