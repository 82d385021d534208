package com.galtatia.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.adapters.NavigationStripAdapter;
import com.galtatia.models.NavigationStrip;
import com.galtatia.models.NavigationStripsData;
import com.galtatia.models.order.CustomerOrder;
import com.galtatia.models.order.StripData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The landing page's strip of cards about the cart, the running order and the last order's
 * feedback. With more than one card the strip turns to the next card every few seconds.
 */
public class NavigationStripHandler {

    private static final long AUTO_SCROLL_MILLIS = 4000;

    private final Context context;
    private final NavigationStripAdapter.NavigationStripListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable autoScroll;
    public RecyclerView recyclerView;

    public NavigationStripHandler(Context context, NavigationStripAdapter.NavigationStripListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The strip for data, or null when there is nothing to show.
     */
    public View getRecyclerView(NavigationStripsData data) {
        removeNavigationHandlerCallbacks();
        ArrayList<NavigationStrip> strips = getStrips(data);
        if (strips.isEmpty()) return null;
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new NavigationStripAdapter(context, strips, listener));
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        if (strips.size() > 1) {
            autoScroll = new Runnable() {
                @Override
                public void run() {
                    RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                    if (adapter == null || adapter.getItemCount() <= 1) return;
                    int next = (layoutManager.findFirstVisibleItemPosition() + 1) % adapter.getItemCount();
                    recyclerView.smoothScrollToPosition(next);
                    handler.postDelayed(this, AUTO_SCROLL_MILLIS);
                }
            };
            handler.postDelayed(autoScroll, AUTO_SCROLL_MILLIS);
        }
        return recyclerView;
    }

    private ArrayList<NavigationStrip> getStrips(NavigationStripsData data) {
        ArrayList<NavigationStrip> strips = new ArrayList<>();
        if (data == null) return strips;
        if (data.getCartItemCount() > 0) {
            strips.add(new NavigationStrip(context.getString(R.string.title_cart_screen),
                    data.getCartItemCount() + (data.getCartItemCount() == 1 ? " item" : " items") + " in your cart",
                    "Complete your order", context.getString(R.string.view)));
        }
        if (data.getRunningOrders() != null && data.getRunningOrders().getOrder() != null) {
            CustomerOrder order = data.getRunningOrders().getOrder();
            String status = order.getOrder_status() == null || order.getOrder_status().getStatus() == null
                    ? "preparing" : order.getOrder_status().getStatus().toLowerCase(Locale.ROOT);
            List<StripData> fulfillmentStrips = order.getOrder_status() == null || order.getOrder_status().getFulfillment() == null
                    ? null : order.getOrder_status().getFulfillment().getMessage();
            String message = fulfillmentStrips == null || fulfillmentStrips.isEmpty() ? "" : fulfillmentStrips.get(0).getText();
            String button = "preordered".equals(status) ? context.getString(R.string.details)
                    : context.getString(R.string.button_track).toUpperCase(Locale.ROOT);
            strips.add(new NavigationStrip(status, "Order #" + (order.getOrder_details() == null ? order.getTracking_id() : order.getOrder_details().getTracking_id()), message == null ? "" : message, button));
        }
        CustomerOrder lastOrder = data.getLastOrder();
        if (lastOrder != null && !data.isFeedbackGiven() && !data.getStripDismissedByUser() && data.getFeedbackTrackingId() != null) {
            strips.add(new NavigationStrip(context.getString(R.string.title_order_feedback),
                    "How was your last order?", "Order #" + data.getFeedbackTrackingId(), context.getString(R.string.rate)));
        }
        return strips;
    }

    public void removeNavigationHandlerCallbacks() {
        if (autoScroll != null) handler.removeCallbacks(autoScroll);
        autoScroll = null;
    }
}
