package com.galtatia.carouselrecyclerview.Listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.carouselrecyclerview.ZoomLayoutManager;

/**
 * Reports the settled banner index and, in infinite mode, jumps back to the middle whenever an
 * edge position becomes the first visible item.
 */
public class CarouselScrollListener extends RecyclerView.OnScrollListener {

    private int size;
    private BannerScrollListener listener;
    private boolean isInfinite;

    public CarouselScrollListener(int size, boolean isInfinite, BannerScrollListener listener) {
        this.size = size;
        this.isInfinite = isInfinite;
        this.listener = listener;
    }

    /**
     *
     * this onScrollStateChanged listener is for handling logic once the list is scrolled where the index of main carousel banner can be changed locally
     *
     */

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (recyclerView.getLayoutManager() != null && listener != null) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The cast requires the RecyclerView to use a ZoomLayoutManager.
                ZoomLayoutManager layoutManager = (ZoomLayoutManager) recyclerView.getLayoutManager();
                int pxNewPosition = layoutManager.findFirstVisibleItemPosition();
                // Edge positions are 0 and multiples of size - 1; with size 100, positions 0 and
                // 99 report 50. A size of 1 divides by zero for any non-zero position, even when
                // isInfinite is false, because isInfinite is tested last.
                if ((pxNewPosition == 0 || pxNewPosition % (size - 1) == 0) && isInfinite)
                    listener.onBannerScrolled(((size / 2)));
                else listener.onBannerScrolled(pxNewPosition);
            }
        }
    }

    /**
     *
     * this onScrolled listener is for handling logic when the carousel list is scrolled especially for infinite scrolling
     * For finding and resetting position as an infinitely scrolling carousel.
     *
     */

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (recyclerView.getLayoutManager() != null) {
            int pxNewPosition = ((ZoomLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            if ((pxNewPosition == 0 || pxNewPosition % (size - 1) == 0) && isInfinite) {
                // Jumps at once to the middle, then smooth-scrolls to the same position; for size
                // above 2, size / 2 is not itself an edge.
                recyclerView.scrollToPosition(size / 2);
                ((ZoomLayoutManager) recyclerView.getLayoutManager()).smoothScrollToPosition(size / 2);
            }


        }
    }

    public interface BannerScrollListener{
        void onBannerScrolled(int position);
    }
}
