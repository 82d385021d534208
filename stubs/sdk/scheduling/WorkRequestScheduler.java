package scheduling;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.amazon.apay.instrumentation.model.ClientSdkData;

/**
 * Stand-in for the Amazon Pay instrumentation library's work scheduler (the SDK is not served by
 * the registry here): builds the publish requests, which wait for a network.
 */
public final class WorkRequestScheduler {
    public final WorkManager workManager;
    private final ClientSdkData clientSdkData;

    public WorkRequestScheduler(ClientSdkData clientSdkData) {
        this.clientSdkData = clientSdkData;
        workManager = WorkManager.getInstance(clientSdkData.getContext());
    }

    public OneTimeWorkRequest.Builder createOneTimeWorkRequest(Class<? extends ListenableWorker> workerClass, String eventType) {
        Data input = new Data.Builder()
                .putString("eventType", eventType)
                .putString("clientId", clientSdkData.getClientId())
                .putString("appName", clientSdkData.getAppName())
                .putString("appVersion", clientSdkData.getAppVersion())
                .build();
        return new OneTimeWorkRequest.Builder(workerClass)
                .setInputData(input)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build());
    }
}
