/*
 * Singleton that queues numbered report generations, saves each bundle's data and drives upload
 * passes to the reporting server one task at a time. start() records the app token, loads
 * persisted generations on a background task and requests a session. sendBundle() and
 * addCleanupGeneration() add entries and lead to sendNextBundle(), which builds a SendTask from
 * copies of the list and runs it on a serial executor. sendCallback is handed to each task and is
 * also called by saveGeneration(); it updates the shared list under its own monitor and persists a
 * snapshot. When a pass ends with errors and no new work, the next pass is delayed by
 * retryBackoff, while network, foreground and successful-save events start a pass sooner.
 */
package com.jalvibex.library.send;

import android.content.res.Resources;
import android.os.AsyncTask;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.JalvibexException;
import com.galtatia.R;
import com.jalvibex.library.attachment.ReportAttachmentsProvider;
import com.jalvibex.library.data.GenerationInfo;
import com.jalvibex.library.data.IssueType;
import com.jalvibex.library.data.SendBundleInfo;
import com.jalvibex.library.events.EventListener;
import com.jalvibex.library.events.tracking.EventTracker.AppState;
import com.jalvibex.library.network.converter.JsonConverterFactory;
import com.jalvibex.library.resourcestore.LibraryPreferences;
import com.jalvibex.library.serverapi.data.CreateSessionResponse;
import com.jalvibex.library.serverapi.data.network.NetworkStatus;
import com.jalvibex.library.task.AsyncTaskResult;
import com.jalvibex.library.task.session.CreateSessionTask;
import com.jalvibex.library.task.session.SendBundleTask;
import com.jalvibex.library.util.Backoff;
import com.jalvibex.library.util.InternalLogger;
import com.jalvibex.library.util.ExceptionUtils;
import com.jalvibex.library.util.MainThreadUtils;
import com.jalvibex.library.util.ObjectUtils;
import com.jalvibex.library.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class SendBundleManager {
    private static final String LOG_TAG = "b";
    private static SendBundleManager instance;

    /**
     * Shared queue of generation entries; the list object is also the monitor that guards its
     * contents, its entries' states and the snapshots persisted from it.
     */
    private final ArrayList<GenerationInfo> generations = new ArrayList<>();

    /**
     * Error types reported by onSendFailed() during the current pass; cleared when each pass
     * starts and read by SendTask to choose between retrying at once and backing off.
     */
    private final Set<JalvibexException.ErrorType> errorTypes = new HashSet<>();

    private volatile String appToken;
    private volatile boolean invalidAppToken;
    /**
     * Passed to each new session task; start() sets it when the last network activity is over 30
     * minutes old, and it becomes true once a session task has been created.
     */
    private boolean sessionExpired;

    private Retrofit retrofit;
    private boolean started;

    private SendBundleTask sendTask;
    private InitializeTask initializeTask;

    private volatile CreateSessionTask sessionTask;
    /**
     * Set when new work arrives; the next pass then resets retryBackoff, and a finishing SendTask
     * that sees it starts another pass at once.
     */
    private volatile boolean sendRequested;

    private volatile ReportAttachmentsProvider attachmentsProvider;

    private final Object retrofitLock = new Object();
    /**
     * Supplies growing delays for retry passes; it is reset when a pass starts with sendRequested
     * set, and once it is exhausted no timed retry is scheduled.
     */
    private final Backoff retryBackoff = new Backoff(1000L, 10, 2.0f, true);
    /**
     * Pending timed retry, cancelled whenever a new pass starts.
     */
    private Future scheduledRetry;

    /**
     * Guards creation and execution of sessionTask.
     */
    private final Object lock = new Object();

    /**
     * Set under the generations lock once persisted generations have been loaded.
     */
    private boolean generationsLoaded;

    /**
     * Runs once loading succeeds: hasPendingGenerations() does not count SaveData entries and
     * nothing here moves them on after a restart, so they are switched to Cleanup for the next
     * pass.
     */
    private void cleanupSaveDataGenerations() {
        synchronized (generations) {
            for (GenerationInfo generation : generations) {
                if (generation.BundleState == GenerationInfo.State.SaveData) {
                    generation.BundleState = GenerationInfo.State.Cleanup;
                }
            }
        }
    }

    /**
     * Loads persisted generations off the main thread; waitForInitialize() blocks on this task so
     * entries are not added before the stored list is merged in.
     */
    private class InitializeTask extends AsyncTask<Void, Void, AsyncTaskResult<Boolean>> {
        @Override
        protected AsyncTaskResult<Boolean> doInBackground(Void... voids) {
            try {
                loadGenerations();
            } catch (Exception | OutOfMemoryError ex) {
                return new AsyncTaskResult<>(ex);
            }

            return new AsyncTaskResult<>(true);
        }

        @Override
        protected void onPostExecute(AsyncTaskResult<Boolean> asyncTaskResult) {
            handleResult(asyncTaskResult);
        }

        /**
         * Runs on the main thread; a failed load is only logged and no pass is started.
         */
        protected void handleResult(AsyncTaskResult<Boolean> asyncTaskResult) {
            super.onPostExecute(asyncTaskResult);

            if (asyncTaskResult.hasError()) {
                InternalLogger.logError(LOG_TAG, "SendBundleManager.InitializeTask failed", asyncTaskResult.getError());
            } else {
                cleanupSaveDataGenerations();
                sendNextBundle(true);
            }
        }
    }

    /**
     * Mirrors state changes from a task's working copies onto the list entry with the same
     * generation number.
     */
    private final SendCallback sendCallback = new SendCallback() {
        @Override
        public void onGenerationChanged(GenerationInfo generationInfo) {
            ArrayList<GenerationInfo> snapshot;
            synchronized (generations) {
                InternalLogger.logInfo(LOG_TAG, "Generation " + generationInfo.Generation + " changed to " + generationInfo.BundleState.toString(), true);
                GenerationInfo generation = findGeneration(generations, generationInfo.Generation);
                // Complete removes the entry; any other state is copied across together with the
                // issue response.
                if (generationInfo.BundleState == GenerationInfo.State.Complete) {
                    generations.remove(generation);
                } else {
                    generation.BundleState = generationInfo.BundleState;
                    generation.IssueResponse = generationInfo.IssueResponse;
                }

                snapshot = new ArrayList<>(generations);
            }
            // The snapshot is persisted outside the lock so the storage write does not hold up
            // other users of the list.
            JalvibexCore.getInstance().getStorage().setGenerationsToSend(snapshot);
        }

        @Override
        public void onSendFailed(GenerationInfo generationInfo, SendBundleInfo bundleInfo, Throwable error) {
            JalvibexException.ErrorType errorType = JalvibexException.ErrorType.fromThrowable(error);
            // errorTypeHandled is true when this type was already seen since the current pass
            // began, which limits the session restart below to one per pass.
            boolean errorTypeHandled = errorTypes.contains(errorType);
            errorTypes.add(errorType);

            // Network loss and a dead system leave the entry untouched; the recorded type makes
            // the finishing SendTask schedule a backoff retry unless new work was requested.
            if (errorType == JalvibexException.ErrorType.NetworkUnavailable || errorType == JalvibexException.ErrorType.DeadSystem) {
                return;
            } else if (errorType == JalvibexException.ErrorType.SessionNotInitialized) {
                if (!errorTypeHandled) {
                    // The restart is posted to the main thread, where startSessionTask() can
                    // execute the task directly; a failure to start is logged rather than thrown
                    // into the looper.
                    MainThreadUtils.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                startSessionTask();
                            } catch (Exception | OutOfMemoryError ex) {
                                InternalLogger.logError(LOG_TAG, "Failed to start CreateSessionTask.", ex);
                            }
                        }
                    });
                }
                return;
            }

            // Any other error counts against the generation; the retry flag returned here is
            // ignored because SendTask decides when the next pass runs.
            updateGenerationsOnError(generationInfo, bundleInfo, error);
        }
    };

    private final EventListener eventListener = new EventListener() {
        @Override
        public void onEvent(String name, Object value) {
            // A network event counts as available for any value other than the NotReachable
            // string; an app_state event counts only when it reports Foreground.
            boolean networkAvailable = "network".equals(name) && !ObjectUtils.equals(value, NetworkStatus.NotReachable.toString());
            boolean appInForeground = "app_state".equals(name) && AppState.Foreground.toString().equals(value);

            if (networkAvailable || appInForeground) {
                // Blocks the calling thread until the initial load is done, so the pass sees the
                // persisted entries.
                waitForInitialize();
                MainThreadUtils.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag resets retryBackoff in the pass started here; if a task is
                        // still running, the flag makes that task start a new pass when it
                        // finishes.
                        sendRequested = true;
                        try {
                            sendNextBundle(true);
                        } catch (Exception | OutOfMemoryError ex) {
                            InternalLogger.logError(LOG_TAG, "Failed to start sending bundle.", ex);
                        }
                    }
                });

            }
        }
    };

    /**
     * Posted to the secondary executor for timed retries and run inline by sendBundle(); in both
     * cases the pass itself starts on the main thread.
     */
    private final Runnable sendNextBundleRunnable = new Runnable() {
        @Override
        public void run() {
            MainThreadUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        sendNextBundle(true);
                    } catch (Exception | OutOfMemoryError ex) {
                        InternalLogger.logError(LOG_TAG, "Failed to start sending bundle.", ex);
                    }
                }
            });
        }
    };

    /**
     * Session task that also records a rejected app token; once invalidAppToken is set,
     * sendNextBundle() sends only Cleanup entries.
     */
    private class SessionTask extends CreateSessionTask {
        public SessionTask(String appToken, boolean sessionExpired) {
            super(appToken, sessionExpired);
        }

        @Override
        protected void handleResult(AsyncTaskResult<Boolean> asyncTaskResult) {
            super.handleResult(asyncTaskResult);

            if (asyncTaskResult.hasError() && asyncTaskResult.getError() instanceof JalvibexException && ((JalvibexException)asyncTaskResult.getError()).getErrorType() == JalvibexException.ErrorType.InvalidAppToken) {
                invalidAppToken = true;
            }
        }
    }

    /**
     * Keeps at most one unfinished session task and replaces it only after it finishes; nothing
     * happens while isScreenshotFromList() or isStorageReady() is true, or when storage has no app
     * id.
     */
    private void startSessionTask() {
        JalvibexCore core = JalvibexCore.getInstance();

        if (core.isScreenshotFromList() || core.isStorageReady()) {
            return;
        }

        boolean startedOnUiThread = false;

        synchronized (lock) {
            boolean shouldStartTask = sessionTask == null || sessionTask.getStatus() == AsyncTask.Status.FINISHED;

            if (shouldStartTask) {
                String sessionAppToken = core.getStorage().getAppId();
                if (sessionAppToken != null) {
                    // The stored app id only decides whether a task is created; the task itself
                    // receives the token given to start().
                    sessionTask = new SessionTask(appToken, sessionExpired);
                    // On the main thread the task runs at once; elsewhere it is only created here
                    // and executed below through runOnMainThread().
                    if (MainThreadUtils.isMainThread()) {
                        sessionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        startedOnUiThread = true;
                    }
                    // Every later session task is created with sessionExpired set to true.
                    sessionExpired = true;
                }
            }
        }

        // AsyncTask must be started from the main thread
        if (startedOnUiThread) {
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        sessionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            });
        }
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public CreateSessionTask getSessionTask() {
        synchronized (lock) {
            // && binds tighter than ||, so a task starts when none exists, or when the last one
            // finished and no session is stored. A finished task with a stored session is returned
            // as it is, and when startSessionTask() declines, the result may be null.
            boolean shouldStartTask = sessionTask == null || sessionTask.getStatus() == AsyncTask.Status.FINISHED && JalvibexCore.getInstance().getStorage().getSession() == null;

            if (shouldStartTask) {
                startSessionTask();
            }
            return sessionTask;
        }
    }

    public Retrofit getRetrofit() {
        // Built once with double-checked locking on retrofitLock; later calls return the same
        // instance.
        if (retrofit == null) {
            synchronized (retrofitLock) {
                if (retrofit == null) {
                    Resources resources = JalvibexCore.getInstance().getApplication().getResources();
                    // Certificate pins come from a string array resource and are applied to the
                    // wildcard host pattern below.
                    String[] jalvibexPins = resources.getStringArray(R.array.jalvibex_pins);
                    CertificatePinner certificatePinner = new CertificatePinner.Builder()
                            .add("*.bugreport.example", jalvibexPins)
                            .build();

                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .certificatePinner(certificatePinner)
                            .build();

                    // The endpoint attribute overrides the built-in default base URL.
                    String endpoint = JalvibexCore.getInstance().getStringAttribute("endpoint", "https://api.bugreport.example");

                    retrofit =  new Retrofit.Builder()
                            .baseUrl(endpoint)
                            .addConverterFactory(new JsonConverterFactory())
                            .client(okHttpClient)
                            .build();
                }
            }
        }

        return retrofit;
    }

    /**
     * Unlike getSessionTask(), this replaces a finished task even when a session is already
     * stored.
     */
    public void ensureSessionTask() {
        startSessionTask();
    }

    /**
     * Returns the lowest generation number in the queue, or null when the queue is empty; for
     * example, entries 5, 3 and 7 give 3.
     */
    public Integer getMinGeneration() {
        synchronized (generations) {
            if (generations.size() == 0) {
                return null;
            }
            int minGeneration = generations.get(0).Generation;
            for (int i = 1; i < generations.size(); i++) {
                int currentGeneration = generations.get(i).Generation;
                if (currentGeneration < minGeneration) {
                    minGeneration = currentGeneration;
                }
            }
            return minGeneration;
        }
    }

    public boolean isInvalidAppToken() {
        return invalidAppToken;
    }

    public String getAppToken() {
        return appToken;
    }

    /**
     * The bundle info is written under its generation number before the entry becomes FormBundle;
     * if the write throws, the state change and the callback are skipped and the caller handles
     * the IOException.
     */
    private void saveGeneration(SendBundleInfo bundle, GenerationInfo generation) throws IOException {
        JalvibexCore.getInstance().getResourceStore().writeBundleInfo(generation.Generation, bundle);

        generation.BundleState = GenerationInfo.State.FormBundle;

        sendCallback.onGenerationChanged(generation);
    }

    /**
     * Lazy singleton with double-checked locking on the class.
     */
    public static SendBundleManager getInstance() {
        if (instance == null) {
            synchronized (SendBundleManager.class) {
                if (instance == null) {
                    instance = new SendBundleManager();
                }
            }
        }
        return instance;
    }

    private SendBundleManager() {

    }

    public void setAttachmentsProvider(ReportAttachmentsProvider attachmentsProvider) {
        this.attachmentsProvider = attachmentsProvider;
    }

    /**
     * Only the first call takes effect; later calls return at once, even with a different token.
     */
    public void start(String appToken, Long timeOfLastNetworkActivity) {
        if (started) {
            return;
        }
        this.appToken = appToken;

        if (timeOfLastNetworkActivity == null) {
            timeOfLastNetworkActivity = 0L;
        }
        // The session is expired after more than 30 minutes (1,800,000 ms) without network
        // activity; a null time counts as 0, so the session is always treated as expired.
        sessionExpired = System.currentTimeMillis() - timeOfLastNetworkActivity > 30 * 60 * 1000;

        LibraryPreferences prefs = JalvibexCore.getInstance().getStorage();

        String previousToken = prefs.getLastAppToken();
        // Only a change from a non-empty stored token to a different one clears the stored session
        // and its special error code; a first run with no stored token clears nothing.
        boolean appTokenChanged = !StringUtils.isNullOrEmpty(previousToken) && !ObjectUtils.equals(previousToken, this.appToken);
        if (appTokenChanged) {
            // if app token changed we need to kill our session
            prefs.setSpecialSessionErrorCode(0);
            prefs.setSession((CreateSessionResponse)null);
        }
        prefs.setLastAppToken(this.appToken);

        // Loading starts before the session request so that waitForInitialize() has a task to wait
        // on.
        initializeTask = new InitializeTask();
        initializeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        startSessionTask();

        started = true;
    }

    /**
     * Queues a generation whose data only needs cleaning up and starts a forced pass while still
     * holding the list lock.
     */
    public void addCleanupGeneration(int generation) {
        waitForInitialize();

        GenerationInfo generationInfo = new GenerationInfo(generation, null);
        generationInfo.BundleState = GenerationInfo.State.Cleanup;

        synchronized (generations) {
            generations.add(generationInfo);

            sendRequested = true;
            sendNextBundle(true);
        }
    }

    /**
     * The list gets a copy of the new entry while the original goes through saving;
     * saveGeneration() then reports back through sendCallback, which updates the copy by
     * generation number.
     */
    public void sendBundle(SendBundleInfo bundle, int generation) {
        waitForInitialize();

        GenerationInfo generationInfo = new GenerationInfo(generation, JalvibexCore.getInstance().getResourceStore().getStorageType());
        synchronized (generations) {
            generations.add(new GenerationInfo(generationInfo));
        }

        // Types other than Crash and Error are saved on the primary executor and start a pass once
        // saving succeeds; Crash and Error are saved through MainThreadUtils.retry() and may start
        // a pass right here.
        boolean quickExecution = bundle.Type != IssueType.Crash && bundle.Type != IssueType.Error;

        if (quickExecution) {
            scheduleSaveGeneration(bundle, generationInfo, 0);
        } else {
            scheduleSave(bundle, generationInfo);

            boolean startSending = true;
            // An Error always starts a pass; a Crash starts one only when its crash info asks for
            // handled processing, otherwise it waits for a later pass.
            if (bundle.Type == IssueType.Crash) {
                boolean handledCrash = bundle.crashInfo != null && bundle.crashInfo.processAsHandled;
                startSending = handledCrash;
            }

            if (startSending) {
                sendRequested = true;
                sendNextBundleRunnable.run();
            }
        }
    }

    private void scheduleSave(final SendBundleInfo bundle, final GenerationInfo generation) {
        MainThreadUtils.retry(new MainThreadUtils.Task2() {
            @Override
            public void execute() throws Exception {
                saveGeneration(bundle, generation);
            }
        }, 100, 10, LOG_TAG);
    }

    /**
     * A zero delay starts a SaveGenerationInfoTask at once, so it must be called on the main
     * thread; a positive delay waits on the secondary executor and then returns to the main thread
     * before starting the task.
     */
    private void scheduleSaveGeneration(final SendBundleInfo bundle, final GenerationInfo generation, int delay) {
        if (delay == 0) {
            SaveGenerationInfoTask saveGenerationInfoTask = new SaveGenerationInfoTask(bundle, generation);
            saveGenerationInfoTask.executeOnExecutor(JalvibexCore.getInstance().getPrimaryExecutor());
        } else {
            JalvibexCore.getInstance().getSecondaryExecutor().schedule(new Runnable() {
                @Override
                public void run() {
                    MainThreadUtils.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                scheduleSaveGeneration(bundle, generation, 0);
                            } catch (Exception | OutOfMemoryError ex) {
                                InternalLogger.logError(LOG_TAG, "Failed to start SaveGenerationInfoTask.", ex);
                            }
                        }
                    });
                }
            }, delay, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Blocks until InitializeTask finishes; if waiting throws, for example when start() has not
     * run and there is no task, the entries are loaded on the calling thread instead.
     */
    private void waitForInitialize() {
        try {
            initializeTask.get();
        } catch (Exception ex) {
            loadGenerations();
        }
    }

    private class SaveGenerationInfoTask extends AsyncTask<Void, Void, AsyncTaskResult<Boolean>> {
        private final SendBundleInfo bundle;
        private final GenerationInfo generation;

        /**
         * Written in doInBackground() and read in onPostExecute() on the main thread, hence
         * volatile.
         */
        private volatile boolean shouldRetry;

        public SaveGenerationInfoTask(SendBundleInfo bundle, GenerationInfo generation) {
            this.bundle = bundle;
            this.generation = generation;
        }

        @Override
        protected AsyncTaskResult<Boolean> doInBackground(Void... voids) {
            try {
                saveGeneration(bundle, generation);
            } catch (Exception | OutOfMemoryError ex) {
                InternalLogger.logError(LOG_TAG, "SaveGenerationInfoToFilesTask failed", ex);

                // A failed save counts against the generation, and the returned flag decides
                // whether saving is tried again.
                shouldRetry = updateGenerationsOnError(generation, bundle, ex);

                return new AsyncTaskResult<>(ex);
            }

            return new AsyncTaskResult<>(true);
        }

        @Override
        protected void onPostExecute(AsyncTaskResult<Boolean> asyncTaskResult) {
            handleResult(asyncTaskResult);
        }

        protected void handleResult(AsyncTaskResult<Boolean> asyncTaskResult) {
            super.onPostExecute(asyncTaskResult);

            if (asyncTaskResult.hasError()) {
                if (shouldRetry) {
                    // Saving is retried after 1 s, and only while updateGenerationsOnError()
                    // allows it.
                    scheduleSaveGeneration(bundle, generation, 1 * 1000);
                }
            } else {
                // A successful save counts as new work, so a forced pass starts and retryBackoff
                // is reset.
                sendRequested = true;
                sendNextBundle(true);
            }
        }
    }

    /**
     * Copies each entry so the task works on its own instances; a null state copies every entry,
     * otherwise only entries in that state are copied.
     */
    private ArrayList<GenerationInfo> copyGenerations(ArrayList<GenerationInfo> generations, GenerationInfo.State bundleState) {
        ArrayList<GenerationInfo> result = new ArrayList<>(generations.size());
        for (GenerationInfo next : generations) {
            if (bundleState != null && bundleState != next.BundleState) {
                continue;
            }
            result.add(new GenerationInfo(next));
        }

        return result;
    }

    private class SendTask extends SendBundleTask {
        public SendTask(List<GenerationInfo> generations) {
            super(appToken, generations);
        }

        @Override
        protected void onPostExecute(AsyncTaskResult<Boolean> asyncTaskResult) {
            onSendResult(asyncTaskResult);
        }

        protected void onSendResult(AsyncTaskResult<Boolean> asyncTaskResult) {
            super.onPostExecute(asyncTaskResult);

            // Another pass starts at once if new work arrived during this one or no errors were
            // recorded. force is false because this task is not yet marked FINISHED while
            // onPostExecute() runs, so a forced call would treat it as still running.
            boolean shouldRetryNow = sendRequested || errorTypes.isEmpty();

            if (shouldRetryNow) {
                sendNextBundle(false);
            } else if (errorTypes.size() > 0 && !retryBackoff.isExhausted()) {
                scheduledRetry = JalvibexCore.getInstance()
                        .getSecondaryExecutor()
                        .schedule(sendNextBundleRunnable, retryBackoff.nextDelay(), TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * True as soon as one entry is in any state other than SaveData; an empty list or a list of
     * only SaveData entries means a pass has nothing to do.
     */
    private boolean hasPendingGenerations(List<GenerationInfo> generations) {
        for (GenerationInfo generation : generations) {
            if (generation.BundleState != GenerationInfo.State.SaveData) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear search by generation number that returns the first match, or null.
     */
    private GenerationInfo findGeneration(List<GenerationInfo> generations, int generation) {
        for (int i = 0; i < generations.size(); i++) {
            if (generations.get(i).Generation == generation) {
                return generations.get(i);
            }
        }

        return null;
    }

    /**
     * Counts a failure against the generation and returns whether to try again; the entry is moved
     * to the end of the list and the list is persisted. An unknown generation returns false and
     * persists nothing.
     */
    private boolean updateGenerationsOnError(GenerationInfo failedGeneration, SendBundleInfo sendBundle, Throwable error) {
        boolean shouldRetry = false;
        ArrayList<GenerationInfo> snapshot;

        synchronized (generations) {
            InternalLogger.logError(LOG_TAG, "Send bundle failed for generation " + failedGeneration.Generation, error);

            GenerationInfo matchingGeneration = findGeneration(generations, failedGeneration.Generation);
            if (matchingGeneration == null) {
                InternalLogger.logWarning(LOG_TAG, "Generation info " + failedGeneration + " not found in updateGenerationsOnError() method.");
                return false;
            }

            generations.remove(matchingGeneration);

            if (failedGeneration.BundleState == GenerationInfo.State.FormBundle) {
                // In FormBundle only out-of-memory failures are retried; any other error sends the
                // entry straight to Cleanup.
                if (ExceptionUtils.hasSpecificException(error, OutOfMemoryError.class)) {
                    shouldRetry = true;
                    int maxRetries = JalvibexCore.getInstance().getCoreConfig().getFlagI();
                    // A bundle whose own recorded exception and this error are both out-of-memory
                    // gets five times the limit; for example, getFlagI() of 3 allows 15 attempts.
                    int maxRetriesForParticularBundle = isOutOfMemoryBundle(sendBundle, error) ? maxRetries * 5 : maxRetries;
                    // The larger of the two counts carries over, so a count held only by the
                    // failed copy is not lost; counts of 2 and 1 give 3, which reaches a limit of
                    // 3 and means Cleanup.
                    matchingGeneration.FormBundleErrorCount = Math.max(failedGeneration.FormBundleErrorCount, matchingGeneration.FormBundleErrorCount) + 1;
                    if (matchingGeneration.FormBundleErrorCount >= maxRetriesForParticularBundle) {
                        matchingGeneration.BundleState = GenerationInfo.State.Cleanup;
                        shouldRetry = false;
                    }
                } else {
                    matchingGeneration.BundleState = GenerationInfo.State.Cleanup;
                }
            } else {
                matchingGeneration.SendErrorCount += 1;

                int maxRetries = JalvibexCore.getInstance().getCoreConfig().getMaxHeight();
                // The count used is the larger of the list entry's incremented count and the
                // failed copy's count.
                int currentCount = Math.max(failedGeneration.SendErrorCount, matchingGeneration.SendErrorCount);

                shouldRetry = true;

                // SaveData entries stop at a fifth of the limit and others at the full limit: with
                // getMaxHeight() of 10, SaveData goes to Cleanup at count 2 and other states at
                // 10. A limit below 5 gives 0 here, so SaveData stops after its first failure.
                if (failedGeneration.BundleState == GenerationInfo.State.SaveData && currentCount >= maxRetries / 5) {
                    matchingGeneration.BundleState = GenerationInfo.State.Cleanup;
                    shouldRetry = false;
                }

                if (currentCount >= maxRetries) {
                    matchingGeneration.BundleState = GenerationInfo.State.Cleanup;
                    shouldRetry = false;
                }
            }

            generations.add(matchingGeneration);

            snapshot = new ArrayList<>(generations);
        }

        JalvibexCore.getInstance().getStorage().setGenerationsToSend(snapshot);

        return shouldRetry;
    }

    /**
     * Only Error-type bundles with crash info qualify, and only when both this error and the
     * bundle's recorded exception contain an OutOfMemoryError.
     */
    private static boolean isOutOfMemoryBundle(SendBundleInfo sendBundleInfo, Throwable error) {
        if (sendBundleInfo != null && sendBundleInfo.crashInfo != null && sendBundleInfo.Type == IssueType.Error) {
            return ExceptionUtils.hasSpecificException(error, OutOfMemoryError.class) &&
                   ExceptionUtils.hasSpecificException(sendBundleInfo.crashInfo.exception, OutOfMemoryError.class);
        }

        return false;
    }

    /**
     * The flag stops a second call from appending the stored entries twice; stored entries go
     * after any entries already in memory.
     */
    private void loadGenerations() {
        synchronized (generations) {
            if (generationsLoaded) {
                return;
            }
            ArrayList<GenerationInfo> previouslySaved = JalvibexCore.getInstance().getStorage().getGenerationsToSend();
            if (previouslySaved != null) {
                generations.addAll(previouslySaved);
            }
            generationsLoaded = true;
        }
    }

    /**
     * Caps in-flight entries (FormBundle, CreateIssue and UploadBundle) at max(2, getMaxWidth() /
     * 2) and turns the surplus into Cleanup; it reads the list unguarded, so callers hold the
     * generations lock.
     */
    private void cleanupExcessGenerations() {
        int spareGenerationsCount = Math.max(2, JalvibexCore.getInstance().getCoreConfig().getMaxWidth() / 2);
        int pendingGenerationsCount = 0;

        for (GenerationInfo generationInfo : generations) {
            switch (generationInfo.BundleState) {
                case FormBundle:
                case CreateIssue:
                case UploadBundle:
                    pendingGenerationsCount += 1;
                    break;
                default:
                    continue;
            }
        }

        // For example, getMaxWidth() of 6 keeps 3, so 5 in-flight entries leave 2 to be marked
        // Cleanup.
        int generationsToBeDeleted = pendingGenerationsCount - spareGenerationsCount;
        if (generationsToBeDeleted > 0) {
            ArrayList<GenerationInfo> generationsCopy = new ArrayList<>(generations);
            // The sorted copy holds the same entry objects, so a state set through it changes the
            // list itself.
            Collections.sort(generationsCopy, GenerationInfo.GenerationComparator);

            // The entries marked are the first ones in comparator order, taken from the pending
            // entries only.
            for (int i = 0; i < generationsCopy.size() && generationsToBeDeleted > 0; i++) {
                GenerationInfo generationInfo = generationsCopy.get(i);
                GenerationInfo.State state = generationInfo.BundleState;
                if (state == GenerationInfo.State.FormBundle || state == GenerationInfo.State.CreateIssue || state == GenerationInfo.State.UploadBundle) {
                    generationInfo.BundleState = GenerationInfo.State.Cleanup;
                    generationsToBeDeleted -= 1;
                }
            }
        }
    }

    /**
     * Starts one upload pass from a copy of the queue; with force set, it does nothing while the
     * previous task is still running.
     */
    private void sendNextBundle(boolean force) {
        JalvibexCore core = JalvibexCore.getInstance();
        // check if send task is running
        if (force) {
            AsyncTask currentSendTask = sendTask;
            if (currentSendTask != null && currentSendTask.getStatus() != AsyncTask.Status.FINISHED) {
                return;
            }
        }

        synchronized (generations) {
            cleanupExcessGenerations();

            // When nothing is pending it returns without touching errorTypes, sendRequested or
            // scheduledRetry.
            if (!hasPendingGenerations(generations)) {
                return;
            }

            // While either flag is true, every entry is switched to Cleanup, so the pass carries
            // only Cleanup work.
            if (core.isScreenshotFromList() || core.isStorageReady()) {
                for (GenerationInfo generationInfo : generations) {
                    generationInfo.BundleState = GenerationInfo.State.Cleanup;
                    InternalLogger.logInfo(LOG_TAG, "Generation " + generationInfo.Generation + " changed to " + generationInfo.BundleState.toString(), true);
                }
            }

            // Uploads are held back when the app token was rejected, or when isFlagJ() is set and
            // the network is not Wi-Fi; the pass then carries only Cleanup entries.
            boolean shouldUploadOnWifiOnly = invalidAppToken ||
                                             (core.getCoreConfig().isFlagJ() &&
                                             core.getDeviceInfoProvider().getNetworkStatus(core.getApplication()) != NetworkStatus.Wifi);

            ArrayList<GenerationInfo> copy = copyGenerations(generations, shouldUploadOnWifiOnly ? GenerationInfo.State.Cleanup : null);

            // An empty copy leaves sendTask null and nothing runs; pending entries held back by
            // the rule above wait for a later pass.
            sendTask = copy.size() > 0 ? new SendTask(copy) : null;

            // Each pass starts with no recorded errors; a requested pass also restarts the backoff
            // sequence.
            errorTypes.clear();
            if (sendRequested) {
                retryBackoff.reset();
                sendRequested = false;
            }

            // A queued timed retry is cancelled, but one that has already begun running is not
            // interrupted.
            if (scheduledRetry != null) {
                scheduledRetry.cancel(false);
            }
        }

        if (sendTask != null) {
            sendTask.setCallback(sendCallback);
            sendTask.setAttachmentsProvider(attachmentsProvider);

            // The serial executor runs these tasks one at a time, after the callback and
            // attachments provider have been set.
            sendTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }
}
