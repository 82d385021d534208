/*
 * Shows a horizontal list of banner images in a RecyclerView. Each row loads an image from a URL
 * built from the device density string and the banner's id. A tap reports the banner and its
 * position to the supplied click listener. The view holder reads the adapter's list at the moment
 * of the tap, not when the holder was bound.
 */
package com.galtatia.ordertracking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.models.CctBanner;

import java.util.List;

/****
 *THIS CLASS IS USED TO SET DATA TO BOTTOM BANNER ON ORDER TRACKING SCREEN.
 ***/

public final class LiveTrackingBannerAdapter extends RecyclerView.Adapter<LiveTrackingBannerAdapter.LiveTrackingBannerViewHolder> {
    private final Context context;
    private final List<CctBanner> bannerList;
    private final String deviceDPI;
    private final int itemWidth;
    private final LiveTrackingBannerClickListener listener;

    public LiveTrackingBannerAdapter(Context context, List<? extends CctBanner> bannerList, String deviceDPI, int itemWidth, LiveTrackingBannerClickListener listener) {
        this.context = context;
        // The unchecked cast is harmless in the code shown, because the list is only read through
        // get and size. Any list of a CctBanner subtype therefore works.
        this.bannerList = (List<CctBanner>) bannerList;
        this.deviceDPI = deviceDPI;
        this.itemWidth = itemWidth;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(LiveTrackingBannerViewHolder holder, int position) {
        // RecyclerView passes a position from 0 to getItemCount()-1, so get does not go out of
        // range here.
        CctBanner banner = bannerList.get(position);

        // The image address is the fixed prefix, then deviceDPI, then /banner/, then the banner
        // id. For example, density xhdpi and id 12 end in /xhdpi/banner/12.
        holder.getBottom_banner().setImageURI("https://assets.brand.example/horizontal-rectangle/" + deviceDPI + "/banner/" + banner.getId());
    }

    @Override
    public LiveTrackingBannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_tracking_bottom_banner, parent, false);
        return new LiveTrackingBannerViewHolder(view);
    }

    public final List<CctBanner> getBannerList() {
        return bannerList;
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return bannerList.size();
    }

    public final LiveTrackingBannerClickListener getListener() {
        return listener;
    }

    public interface LiveTrackingBannerClickListener {
        void onBottomBannerClick(CctBanner banner, int position);
    }

    public final class LiveTrackingBannerViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView bottom_banner;

        public LiveTrackingBannerViewHolder(View itemView) {
            super(itemView);
            bottom_banner = (SimpleDraweeView) itemView.findViewById(R.id.bottom_banner);

            // The listener is set once per holder and looks up the position on every tap, so it
            // stays correct after rows are moved or inserted.
            bottom_banner.setOnClickListener(clickedView -> {
                int position = getAbsoluteAdapterPosition();
                // NO_POSITION means the holder was removed or is not laid out yet. The tap is then
                // dropped instead of indexing the list with -1.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                CctBanner banner = LiveTrackingBannerAdapter.this.getBannerList().get(position);
                LiveTrackingBannerAdapter.this.getListener().onBottomBannerClick(banner, position);
            });

        }

        public final SimpleDraweeView getBottom_banner() {
            return bottom_banner;
        }
    }
}
