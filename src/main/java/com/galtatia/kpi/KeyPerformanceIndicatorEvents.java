/*
 * Times app work with Firebase Performance traces: recycler view adapter calls, item binding and
 * loading, a customization bottom sheet, a scroll bar, and a screen's load up to its first draw.
 * Each timing method is called twice, first with start true to create and start a named trace,
 * then with start false to stop it. The five paired methods share the single trace field, so a
 * stop ends whichever of them started last, and pairs must not overlap. The load time keeps its
 * own field, set by startLoadTime and stopped by the draw callback.
 */
package com.galtatia.kpi;

import android.view.View;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.galtatia.util.Constants;

public class KeyPerformanceIndicatorEvents {
    /**
     * Shared by every start/stop pair; it is null until the first start call, so a stop must
     * follow a start on this object.
     */
    private Trace trace;
    private Trace loadTimeTrace;

    public KeyPerformanceIndicatorEvents() {
    }

    public String newRelicStartInteraction(String eventName) {
        return null;
    }

    public void newRelicEndInteraction(String uuid) {
    }

    public void newRelicSetRecyclerViewAttributes(String uuid, String rvId) {

    }

    public void eventRecyclerAdapterTimeCheck(boolean start, String currentScreen) {
        if (start) {
            trace = FirebasePerformance.getInstance().newTrace("recycler_view_adapter_call");
            trace.start();
            // Attaches the screen name under the Constants.CURRENT_SCREEN key, the same key the
            // other tagged traces use.
            trace.putAttribute(Constants.CURRENT_SCREEN, currentScreen);
        } else {
            trace.stop();
        }
    }

    public void eventRecyclerAdapterBindViewTime(boolean start, String viewName) {
        if (start) {
            trace = FirebasePerformance.getInstance().newTrace("recycler_view_on_bind_holder_trace");
            trace.start();
            trace.putAttribute(Constants.CURRENT_SCREEN, viewName);
        } else {
            trace.stop();
        }
    }

    public void eventLoadingTimeRecyclerView(boolean start, String viewName) {
        if (start) {
            trace = FirebasePerformance.getInstance().newTrace("recycler_view_loading_time");
            trace.start();
            trace.putAttribute(Constants.CURRENT_SCREEN, viewName);
        } else {
            trace.stop();
        }
    }

    public void eventLoadingTimeCustomizationBottomsheet(boolean start, String viewName) {
        if (start) {
            trace = FirebasePerformance.getInstance().newTrace("customization_bottomsheet_loading_time");
            trace.start();
            trace.putAttribute(Constants.CURRENT_SCREEN, viewName);
        } else {
            trace.stop();
        }

    }

    public void startLoadTime(String traceName) {
        // The static startTrace helper creates and starts the trace in one call; the callback in
        // registerDrawListener stops it later.
        loadTimeTrace = FirebasePerformance.startTrace(traceName);
    }

    public void eventVisibilityScrollBar(boolean start) {
        if (start){
            trace = FirebasePerformance.getInstance().newTrace("scroll_bar_play_win_repeat");
            trace.start();
        }
        else {
            trace.stop();
        }
    }

    // Stops the load time trace once the view has finished its first draw.
    public void registerDrawListener(View view) {
        FirstDrawListener.registerFirstDrawListener(view, new FirstDrawListener.OnFirstDrawCallback() {
            @Override
            public void onDrawingStart() {
            }

            @Override
            public void onDrawingFinish() {
                loadTimeTrace.stop();

            }
        });
    }

}
