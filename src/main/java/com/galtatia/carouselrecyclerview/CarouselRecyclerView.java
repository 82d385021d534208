package com.galtatia.carouselrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.carouselrecyclerview.Adapters.CarouselRecyclerViewAdapter;
import com.galtatia.carouselrecyclerview.Listeners.CarouselScrollListener;

import java.util.List;

/**
 * The banner carousel: a horizontal, snapping list of banner images (ZoomLayoutManager) that can
 * loop and advance on its own. config() takes the banners and settings from a Builder.
 */
public class CarouselRecyclerView extends FrameLayout {

    private final RecyclerView recyclerView;
    private final float cornerRadius;
    private final float elevation;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private Runnable autoScroll;

    public CarouselRecyclerView(Context context) {
        this(context, null);
    }

    public CarouselRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CarouselRecyclerView);
        cornerRadius = a.getDimension(R.styleable.CarouselRecyclerView_cardCornerRadius, 0f);
        elevation = a.getDimension(R.styleable.CarouselRecyclerView_cardElevation, 0f);
        a.recycle();
        LayoutInflater.from(context).inflate(R.layout.banner_recycler_layout, this, true);
        recyclerView = findViewById(R.id.recycler_view);
        snapHelper.attachToRecyclerView(recyclerView);
    }

    public void config(Builder builder) {
        stopAutoScroll();
        ZoomLayoutManager layoutManager = new ZoomLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        CarouselRecyclerViewAdapter adapter = new CarouselRecyclerViewAdapter(builder.images,
                builder.isInfinite, builder.width, cornerRadius, elevation, builder.clickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.clearOnScrollListeners();
        int count = adapter.getItemCount();
        recyclerView.addOnScrollListener(new CarouselScrollListener(count, builder.isInfinite,
                builder.bannerScrollListener));
        final ViewGroup parent = builder.viewGroup;
        if (parent != null) {
            // While the banners are dragged sideways the scrolling parent must not take the gesture.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    parent.requestDisallowInterceptTouchEvent(newState == RecyclerView.SCROLL_STATE_DRAGGING);
                }
            });
        }
        if (builder.isInfinite && count > 0) {
            recyclerView.scrollToPosition(count / 2);
        }
        if (builder.autoScroll && count > 1) {
            autoScroll = new Runnable() {
                @Override
                public void run() {
                    View centre = snapHelper.findSnapView(layoutManager);
                    int current = centre != null ? layoutManager.getPosition(centre) : RecyclerView.NO_POSITION;
                    if (current != RecyclerView.NO_POSITION) {
                        int next = current + 1 < count ? current + 1 : 0;
                        recyclerView.smoothScrollToPosition(next);
                    }
                    handler.postDelayed(this, builder.changeInterval);
                }
            };
            handler.postDelayed(autoScroll, builder.changeInterval);
        }
    }

    private void stopAutoScroll() {
        if (autoScroll != null) {
            handler.removeCallbacks(autoScroll);
            autoScroll = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    public static class Builder {
        private final List<String> images;
        private boolean isInfinite;
        private int width;
        private long changeInterval = 4000;
        private CarouselRecyclerViewAdapter.CarouselRecyclerViewClickHandler clickListener;
        private CarouselScrollListener.BannerScrollListener bannerScrollListener;
        private boolean autoScroll;
        private ViewGroup viewGroup;

        public Builder(List<String> images) {
            this.images = images;
        }

        public Builder setIsInfinite(boolean isInfinite) {
            this.isInfinite = isInfinite;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setChangeInterval(long changeInterval) {
            this.changeInterval = changeInterval;
            return this;
        }

        public Builder setClickListener(CarouselRecyclerViewAdapter.CarouselRecyclerViewClickHandler clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setBannerScrollListener(CarouselScrollListener.BannerScrollListener bannerScrollListener) {
            this.bannerScrollListener = bannerScrollListener;
            return this;
        }

        public Builder setAutoScroll(boolean autoScroll) {
            this.autoScroll = autoScroll;
            return this;
        }

        public Builder setViewGroup(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
            return this;
        }
    }
}
