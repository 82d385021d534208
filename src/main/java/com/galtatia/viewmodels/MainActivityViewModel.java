/*
 * Holds app-wide data for the main screen: banner lists from CctRepository, and running orders,
 * trial-pass state and latest-order feedback from TransactionalRepository, each mirrored into its
 * own MediatorLiveData. The constructor wires every source and then asks once for transactional
 * details when the user is logged in; refreshRunningOrders repeats that request later. Banner
 * requests go out through the two getBannersBasedOnType overloads, and the results come back
 * through the repository LiveData into the handle methods. updateOrderStatus edits the cached
 * running order in place and pushes it back to observers.
 */
package com.galtatia.viewmodels;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelKt;

import com.fr.settings.AppSettings;
import com.galtatia.ProjectApplication;
import com.galtatia.models.CctBanner;
import com.galtatia.models.feedback.Feedback;
import com.galtatia.models.order.RunningOrders;
import com.galtatia.repositories.CctRepository;
import com.galtatia.transactionalDetails.TransactionalRepository;
import com.galtatia.util.AddressUtil;
import com.galtatia.util.SessionUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class MainActivityViewModel extends AndroidViewModel {

    /**
     * These mirror repository LiveData, but a MediatorLiveData observes its sources only while it
     * has an active observer itself, so getValue on these stays stale or null when nothing
     * observes them.
     */
    private final MediatorLiveData<RunningOrders> runningOrdersMediatorLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<Boolean> eatClubTrialPassLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<Feedback> latestOrderLiveData = new MediatorLiveData<>();

    private final MediatorLiveData<List<CctBanner>> landingFeatureBannersLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<List<CctBanner>> pipBannersLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<List<CctBanner>> categoryBannersLiveData = new MediatorLiveData<>();
    /**
     * get() returns null once the referent is cleared, and that null is what reaches SessionUtil
     * and AppSettings.
     */
    private final WeakReference<Context> context;
    private final CctRepository cctRepository;
    private final TransactionalRepository transactionalRepository;

    @Inject
    public MainActivityViewModel(final Application application, final TransactionalRepository transactionalRepository) {
        super(application);
        context = new WeakReference<>(application.getApplicationContext());
        // Obtained through CctRepository.getInstance with ProjectApplication's instance, not
        // injected like transactionalRepository.
        cctRepository = CctRepository.getInstance(ProjectApplication.getInstance());
        this.transactionalRepository = transactionalRepository;

        // Add sources to mediator live data to propagate all globally used api data
        landingFeatureBannersLiveData.addSource(cctRepository.getLandingFeaturesBannersLiveData(), this::handleLandingFeatureBannersLiveData);
        // Banner sources go through handler methods that use postValue, while the three
        // order-related sources below are forwarded with setValue in the same main-thread pass.
        pipBannersLiveData.addSource(cctRepository.getPipBannersLiveData(), this::handlePipBannersLiveData);
        categoryBannersLiveData.addSource(cctRepository.getCategoryBannersLiveData(), this::handleCategoryBannersLiveData);
        runningOrdersMediatorLiveData.addSource(transactionalRepository.getRunningOrders(), runningOrdersMediatorLiveData::setValue);
        eatClubTrialPassLiveData.addSource(transactionalRepository.isTrialExpired(), eatClubTrialPassLiveData::setValue);
        latestOrderLiveData.addSource(transactionalRepository.getLatestOrderFeedback(), latestOrderLiveData::setValue);
        // Requests transactional details once at creation; a logged-out user gets no request.
        refreshRunningOrders();
    }

    /**
     * Overload that takes category and limit directly and does not read saved settings.
     */
    public void getBannersBasedOnType(String type, List<String> position, String category, String limit) {
        int currentBoxType;
        // Examples: "" becomes 13, "7" becomes 7, "abc" throws NumberFormatException, and null
        // throws NullPointerException at isEmpty.
        currentBoxType = type.isEmpty() ? 13 : Integer.parseInt(type);
        // Coordinates are sent as read, without the blank-to-"0.0" fallback used by the other
        // overload.
        String lat = AddressUtil.getLat();
        String lon = AddressUtil.getLon();
        // The second argument is fixed at 13 in both overloads, and category and limit fill the
        // slots where the other overload passes outlet and agent offer.
        cctRepository.getBannersBasedOnType(currentBoxType, 13, lat, lon, category, limit, position);
    }

    /**
     * Banners of the given types for one brand. A null or blank appId becomes 13; a non-numeric one
     * makes parseInt throw NumberFormatException. A null coordinate throws; a blank one is sent as
     * "0.0". Outlet and agent offer come from the saved settings.
     */
    public void getBannersBasedOnType(String appId, List<String> types) {
        int appIdForReq = (appId == null || appId.trim().isEmpty()) ? 13 : Integer.parseInt(appId);
        // getLat is read twice, once for the blank check and once for the value sent. For example,
        // "  " is sent as "0.0" and "12.9" is sent unchanged.
        String lat = AddressUtil.getLat().trim().isEmpty() ? "0.0" : AddressUtil.getLat();
        String lon = AddressUtil.getLon().trim().isEmpty() ? "0.0" : AddressUtil.getLon();
        String outletId = AppSettings.getValue(context.get(), "PREF_OUTLET_ID", null);
        String agentOffer = AppSettings.getValue(context.get(), "PREF_AGENT_OFFER_ID", null);
        cctRepository.getBannersBasedOnType(appIdForReq, 13, lat, lon, outletId, agentOffer, types);
    }

    public void refreshRunningOrders() {
        // Outside a logged-in session the method returns without any request.
        if (SessionUtil.isUserLoggedIn(context.get()))
            transactionalRepository.getTransactionalDetails(new Continuation<Unit>() {
                @Override
                public CoroutineContext getContext() {
                    return ViewModelKt.getViewModelScope(MainActivityViewModel.this).getCoroutineContext();
                }

                @Override
                public void resumeWith(Object o) {
                }
            });
    }

    /**
     * With nothing cached, this refetches instead of updating. If the cached order's tracking id
     * differs, compared case-insensitively, it does nothing. For example, "TR-003" for the
     * matching id sets "dispatched", while an unlisted code leaves the status unchanged but still
     * re-emits the order. A null status throws NullPointerException at the switch.
     */
    public void updateOrderStatus(String status, String trackingId) {
        RunningOrders runningOrders = getRunningOrders();
        if (runningOrders == null)
            synchronized (this) {
                refreshRunningOrders();
            }
        else if (runningOrders.getOrder().getOrder_details().getTracking_id().equalsIgnoreCase(trackingId)) {
            com.galtatia.models.order.OrderStatus orderStatus = runningOrders.getOrder().getOrder_status();
            switch (status) {
                case "TR-0013":
                    orderStatus.setStatus("prepared");
                    break;
                case "TR-001":
                    orderStatus.setStatus("placed");
                    break;
                case "TR-009":
                    orderStatus.setStatus("preordered");
                    break;
                case "TR-003":
                    orderStatus.setStatus("dispatched");
                    break;
                case "TR-004":
                    orderStatus.setStatus("delivered");
                    break;
            }
            runningOrders.getOrder().setOrder_status(orderStatus);
            // setValue must run on the main thread, and it notifies observers even though the same
            // mutated object is set again.
            runningOrdersMediatorLiveData.setValue(runningOrders);
        }
    }

    /**
     * The mediator calls this on the main thread; postValue defers delivery, and when several
     * values are posted before it runs, observers see only the last.
     */
    private void handleCategoryBannersLiveData(final List<CctBanner> cctBanners) {
        categoryBannersLiveData.postValue(cctBanners);
    }

    private void handleLandingFeatureBannersLiveData(final List<CctBanner> cctBanners) {
        landingFeatureBannersLiveData.postValue(cctBanners);
    }

    private void handlePipBannersLiveData(final List<CctBanner> cctBanners) {
        pipBannersLiveData.postValue(cctBanners);
    }

    public void clearRunningOrders() {
        transactionalRepository.resetRunningOrders();
    }

    public LiveData<List<CctBanner>> getCategoryBanners() {
        return categoryBannersLiveData;
    }

    /**
     * Returns the last cached feedback, which is null before any emission or while nothing
     * observes the LiveData.
     */
    public Feedback getFeedback(){
        return latestOrderLiveData.getValue();
    }

    public LiveData<Feedback> getFeedbackLiveData(){
        return latestOrderLiveData;
    }

    public LiveData<List<CctBanner>> getLandingFeatureBanners() {
        return landingFeatureBannersLiveData;
    }

    public LiveData<List<CctBanner>> getPipBanners() {
        return pipBannersLiveData;
    }

    /**
     * Returns null before the first emission or while the LiveData has no active observer.
     */
    public RunningOrders getRunningOrders() {
        return runningOrdersMediatorLiveData.getValue();
    }

    public LiveData<RunningOrders> getRunningOrdersLiveData() {
        return runningOrdersMediatorLiveData;
    }
}
