/*
 * Keeps a feedback conversation in step with the server through a FeedbackStore, which holds
 * received messages, queued outgoing messages and ids waiting to be marked read. AsyncTasks do the
 * network calls on background threads: load the newest messages, load an older page, send the
 * first queued message, and mark pending ids read. Each writes its result into the store under the
 * store's monitor, and onPostExecute notifies listeners on the main thread. initialize must run
 * first: it loads the store and starts InitializeTask, which builds the service, and most readers
 * block on that task through ensureInitialized. Loads are driven by a 5-second schedule and, while
 * a new-feedback listener is set, a 4-hour schedule.
 */
package com.jalvibex.library.feedback;

import android.os.AsyncTask;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.JalvibexException;
import com.galtatia.R;
import com.jalvibex.library.events.TraceEventSource;
import com.jalvibex.library.resourcestore.ResourceStore;
import com.jalvibex.library.send.SendBundleManager;
import com.jalvibex.library.serverapi.JalvibexService;
import com.jalvibex.library.serverapi.data.CreateSessionResponse;
import com.jalvibex.library.serverapi.data.EmptyResponse;
import com.jalvibex.library.serverapi.data.event.TraceEvent;
import com.jalvibex.library.serverapi.data.feedback.AddMessageRequest;
import com.jalvibex.library.serverapi.data.feedback.AddMessageResponse;
import com.jalvibex.library.serverapi.data.feedback.GetMessagesResponse;
import com.jalvibex.library.serverapi.data.feedback.InitialMessage;
import com.jalvibex.library.serverapi.data.feedback.MarkMessageAsReadRequest;
import com.jalvibex.library.serverapi.data.feedback.MessageType;
import com.jalvibex.library.serverapi.data.feedback.ReceivedMessage;
import com.jalvibex.library.serverapi.data.feedback.User;
import com.jalvibex.library.serverapi.data.network.NetworkStatus;
import com.jalvibex.library.task.AsyncTaskResult;
import com.jalvibex.library.util.InternalLogger;
import com.jalvibex.library.util.CollectionUtils;
import com.jalvibex.library.util.DateUtils;
import com.jalvibex.library.util.MainThreadUtils;
import com.jalvibex.library.util.StringUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads, sends and marks as read feedback messages exchanged with the server.
 */
public class FeedbackManager implements TraceEventSource {

    /**
     * Most callbacks come from onPostExecute on the main thread. handleNetworkChange,
     * addInitialMessage and addListener call them on the caller's thread. Each round iterates a
     * snapshot from getListeners, so a listener may add or remove itself during a callback.
     */
    public interface FeedbackListener {
        void onMessagesReceived(ArrayList<ReceivedMessage> messages);

        void onError();

        void onPreviousMessagesReceived(ArrayList<ReceivedMessage> messages);

        void onMessageAdded(InitialMessage message);

        void onMessageSent(InitialMessage originalMessage, ReceivedMessage newMessage);
    }

    private static final String TAG = "a";

    /**
     * Serves as the page size of the newest-messages request and as the stored count at which
     * checkCacheLimit sets limitReached.
     */
    private static final long RECENT_COUNT_LIMIT = 500;

    /**
     * Fixed delay in milliseconds for startPeriodicSync.
     */
    private static final long PERIODIC_INTERVAL = 5000L;

    /**
     * 14,400,000 ms is four hours. resumeEvents uses it both as the period and as the target gap
     * since the last successful sync.
     */
    private static final long SYNC_INTERVAL = 14400000L;

    /**
     * Guarded by its own monitor. Callbacks always iterate a copy.
     */
    private final List<FeedbackListener> listeners = new ArrayList<>();

    /**
     * While non-null, handleMessagesPage reports developer texts to it and resumeEvents schedules
     * the 4-hour load.
     */
    private volatile OnNewFeedbackListener newFeedbackListener;

    /**
     * Persisted inversely by setHasMoreMessages. While true and the store is not complete,
     * loadNewMessages does nothing.
     */
    private volatile boolean hasMoreMessages;

    /**
     * Lets setNewFeedbackListener know whether events are currently resumed.
     */
    private volatile boolean resumed;

    private volatile boolean initialized;

    /**
     * Greeting text used only when neither the argument nor the store supplies one.
     */
    private volatile String greeting;

    /**
     * Set by SendMessageTask before it updates the store with the sent message, so the next
     * new-messages load starts from the latest timestamp as it was before that update. It is
     * cleared after a successful load.
     */
    private volatile Long sinceTimestamp;

    /**
     * Wall-clock milliseconds of the last successful new-messages load, restored from storage in
     * initialize.
     */
    private volatile Long lastSyncTime;

    /**
     * Shared with callers through getState. loading, limitReached and errorKind are written from
     * the main-thread callbacks.
     */
    private final FeedbackState state = new FeedbackState();

    /**
     * A Runnable instance separate from loadNewMessages, so the 5-second schedule is added and
     * removed apart from the 4-hour one.
     */
    private final Runnable periodicLoad = new Runnable() {
        @Override
        public void run() {
            loadNewMessages.run();
        }
    };

    /**
     * Runs on an executor thread. It checks the cheap guards there, then hops to the main thread,
     * because AsyncTasks must be started on it and the task fields are only touched there.
     */
    private final Runnable loadNewMessages = new Runnable() {
        @Override
        public void run() {
            if (JalvibexCore.getInstance().isScreenshotFromList()) {
                return;
            }
            // Nothing is sent while offline or while the app token is invalid.
            if (JalvibexCore.getInstance().getNetworkStatus() == NetworkStatus.NotReachable || SendBundleManager.getInstance().isInvalidAppToken()) {
                return;
            }

            // Checked under the store's monitor so isComplete is read consistently with other
            // store writers.
            synchronized (store) {
                if (hasMoreMessages && !store.isComplete()) {
                    // older messages are still missing from the store
                    return;
                }
            }

            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A network-related error means the earlier-page load failed.
                        // handleNetworkChange retries it, or reports the error again if still
                        // offline.
                        if (state.errorKind == FeedbackState.ErrorKind.NetworkRelated) {
                            handleNetworkChange();
                        }

                        // Queued sends and read marks go out on every tick. Each start method
                        // returns early while its own task is still running.
                        startSendMessageTask();
                        startMarkAsReadTask();

                        // At most one load runs at a time. A tick that finds one running is
                        // dropped rather than queued.
                        if (loadNewMessagesTask != null && loadNewMessagesTask.getStatus() != AsyncTask.Status.FINISHED) {
                            return;
                        }

                        loadNewMessagesTask = new LoadNewMessagesTask();
                        loadNewMessagesTask.execute();
                    } catch (Exception|OutOfMemoryError e) {
                        InternalLogger.logError(TAG, "Failed to start mLoadNewMessagesTask.", e);
                    }
                }
            });
        }
    };

    /**
     * Sends a batch of pending read ids. On success it removes exactly those ids from the store,
     * and onPostExecute starts another round for ids added meanwhile.
     */
    private class MarkMessageAsReadTask extends AsyncTask<Void, Void, AsyncTaskResult<Boolean>> {
        private final ArrayList<String> messageIds;

        MarkMessageAsReadTask(ArrayList<String> messageIds) {
            // Copied so the ids sent and the ids later removed are the same set, whatever happens
            // to the caller's list.
            this.messageIds = new ArrayList<>(messageIds);
        }

        protected AsyncTaskResult<Boolean> doInBackground(Void... voids) {
            try {
                String accessToken = fetchAccessToken();
                // A null token means no session task, no stored session, or an invalid one. It is
                // reported as NetworkUnavailable, which logFailure does not log.
                if (accessToken == null) {
                    return new AsyncTaskResult<>(new JalvibexException("Access token not valid")
                            .setErrorType(JalvibexException.ErrorType.NetworkUnavailable));
                }

                MarkMessageAsReadRequest message = new MarkMessageAsReadRequest();
                message.ids = messageIds;
                Call<EmptyResponse> call = service.markFeedbackMessageAsRead(
                        SendBundleManager.getInstance().getAppToken(), accessToken, message);
                Response<EmptyResponse> response = call.execute();
                if (response.isSuccessful() && response.body() != null && response.body().ok
                        && response.body().error == null) {
                    // Blocks until InitializeTask, which clears the store, has finished before the
                    // store is changed.
                    ensureInitialized();
                    synchronized (store) {
                        // Only the ids sent are removed. Ids queued while the request was in
                        // flight stay for the next round.
                        store.removePendingReadIds(messageIds);
                    }
                    return new AsyncTaskResult<>(true);
                }

                // On failure the ids stay pending and are retried on a later tick.
                return toFailureResult(response, response.body() != null ? response.body().error : null);
            } catch (Exception e) {
                return new AsyncTaskResult<>(e);
            }
        }

        @Override
        protected void onPostExecute(AsyncTaskResult<Boolean> result) {
            try {
                if (result.getError() == null) {
                    // Chains rounds. startMarkAsReadTask returns at once when no ids remain, which
                    // ends the chain.
                    startMarkAsReadTask();
                } else {
                    logFailure(result.getError(), JalvibexException.ErrorType.fromThrowable(result.getError()));
                }
            } catch (Exception|OutOfMemoryError e) {
                InternalLogger.logError(TAG, "MarkMessageAsReadTask.onPostExecute() failed", e);
            }
        }
    }

    /**
     * Sends one queued message. On success the server's ReceivedMessage replaces the queued one in
     * the store, listeners hear onMessageSent, and the next queued message is started. This keeps
     * sends strictly one at a time in queue order.
     */
    private class SendMessageTask extends AsyncTask<Void, Void, AsyncTaskResult<ReceivedMessage>> {
        private final InitialMessage message;

        SendMessageTask(InitialMessage message) {
            this.message = message;
        }

        protected AsyncTaskResult<ReceivedMessage> doInBackground(Void... voids) {
            try {
                String accessToken = fetchAccessToken();
                if (accessToken == null) {
                    return new AsyncTaskResult<>(new JalvibexException("Access token not valid")
                            .setErrorType(JalvibexException.ErrorType.NetworkUnavailable));
                }

                AddMessageRequest requestMessage = new AddMessageRequest();
                JalvibexCore jalvibexInstance = JalvibexCore.getInstance();
                requestMessage.environment = jalvibexInstance.buildEnvironment(jalvibexInstance.getApplication());
                requestMessage.user = new User();
                requestMessage.user.email = jalvibexInstance.getSessionId();
                requestMessage.message = message;

                Call<AddMessageResponse> call = service.addFeedbackMessage(
                        SendBundleManager.getInstance().getAppToken(), accessToken, requestMessage);
                Response<AddMessageResponse> response = call.execute();
                if (response.isSuccessful() && response.body() != null && response.body().ok
                        && response.body().error == null) {
                    ReceivedMessage result = response.body().result;
                    // The returned message gets the same user and environment that were sent, so
                    // the stored copy carries them.
                    result.created_by = requestMessage.user;
                    result.environment = requestMessage.environment;

                    if (sinceTimestamp == null) {
                        sinceTimestamp = getLatestTimestamp();
                    }

                    synchronized (store) {
                        // Swaps the queued message for the delivered one under the store's
                        // monitor.
                        store.replaceMessage(message, result);
                    }
                    return new AsyncTaskResult<>(result);
                }

                return toFailureResult(response, response.body() != null ? response.body().error : null);
            } catch (Exception e) {
                return new AsyncTaskResult<>(e);
            }
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        protected void onPostExecute(AsyncTaskResult<ReceivedMessage> result) {
            try {
                if (result.getError() == null) {
                    checkCacheLimit();
                    for (FeedbackListener listener : getListeners()) {
                        listener.onMessageSent(message, result.getResult());
                    }

                    // A failure breaks the chain until the next tick or addInitialMessage starts
                    // it again.
                    startSendMessageTask();
                } else {
                    logFailure(result.getError(), JalvibexException.ErrorType.fromThrowable(result.getError()));
                }
            } catch (Exception|OutOfMemoryError e) {
                InternalLogger.logError(TAG, "SendMessageTask.onPostExecute() failed", e);
            }
        }
    }

    /**
     * Fetches up to 500 messages from a start timestamp and merges them into the store. On success
     * it clears sinceTimestamp and records the sync time.
     */
    private class LoadNewMessagesTask extends AsyncTask<Void, Void, AsyncTaskResult<ArrayList<ReceivedMessage>>> {
        protected AsyncTaskResult<ArrayList<ReceivedMessage>> doInBackground(Void... voids) {
            try {
                String accessToken = fetchAccessToken();
                if (accessToken == null) {
                    return new AsyncTaskResult<>(new JalvibexException("Access token not valid")
                            .setErrorType(JalvibexException.ErrorType.NetworkUnavailable));
                }

                // If the store holds only the synthetic greeting, getLatestTimestamp gives 0, so
                // the request asks for messages from the epoch onward.
                long newTimestamp = sinceTimestamp == null ? getLatestTimestamp() : sinceTimestamp;
                Call<GetMessagesResponse> call = service.getFeedbackMessagesSinceNow(SendBundleManager.getInstance().getAppToken(), accessToken,
                        DateUtils.formatUtc(newTimestamp), (int)RECENT_COUNT_LIMIT, isStoreEmpty());
                Response<GetMessagesResponse> response = call.execute();
                if (response.isSuccessful() && response.body() != null && response.body().ok
                        && response.body().error == null) {
                    GetMessagesResponse.Data result = response.body().result;
                    handleMessagesPage(result);

                    sinceTimestamp = null;
                    // Persisted. resumeEvents measures its 4-hour delay from this value.
                    setLastSyncTime(System.currentTimeMillis());

                    return new AsyncTaskResult<>(result.messages);
                }

                return toFailureResult(response, response.body() != null ? response.body().error : null);
            } catch (Exception ex) {
                return new AsyncTaskResult<>(ex);
            }
        }

        @Override
        protected void onPostExecute(AsyncTaskResult<ArrayList<ReceivedMessage>> result) {
            try {
                if (result.getError() == null) {
                    synchronized (store) {
                        // Updated even when the page is empty. It gates later loadNewMessages
                        // ticks and is persisted for the next start.
                        setHasMoreMessages(!store.isComplete());
                    }

                    // An empty result notifies no listener.
                    if (result.getResult().size() == 0) {
                        return;
                    }

                    checkCacheLimit();
                    for (FeedbackListener listener : getListeners()) {
                        listener.onMessagesReceived(result.getResult());
                    }
                } else {
                    logFailure(result.getError(), JalvibexException.ErrorType.fromThrowable(result.getError()));
                }
            } catch (Exception|OutOfMemoryError ex) {
                InternalLogger.logError(TAG, "LoadNewMessagesTask.onPostExecute() failed", ex);
            }
        }
    }

    private static int loadAttempts;

    /**
     * Fetches up to 20 messages older than the earliest real stored message and merges them. It is
     * started only by handleNetworkChange, which sets state.loading first.
     */
    private class LoadPreviousPageTask extends AsyncTask<Void, Void, AsyncTaskResult<ArrayList<ReceivedMessage>>> {
        protected AsyncTaskResult<ArrayList<ReceivedMessage>> doInBackground(Void... voids) {
            try {
                int savedAttempts = loadAttempts;

                String accessToken = fetchAccessToken();
                if (accessToken == null) {
                    return new AsyncTaskResult<>(new JalvibexException("Access token not valid")
                            .setErrorType(JalvibexException.ErrorType.NetworkUnavailable));
                }

                // With an empty store, or one holding only the greeting, the current time is used,
                // so the first page is the newest 20.
                long newTimestamp = getEarliestTimestamp();
                Call<GetMessagesResponse> call = service.getFeedbackMessages(SendBundleManager.getInstance().getAppToken(),
                        accessToken, DateUtils.formatUtc(newTimestamp), 20, isStoreEmpty());
                Response<GetMessagesResponse> response = call.execute();
                if (response.isSuccessful() && response.body() != null && response.body().ok
                        && response.body().error == null) {
                    GetMessagesResponse.Data result = response.body().result;
                    handleMessagesPage(result);

                    return new AsyncTaskResult<>(result.messages);
                }

                return toFailureResult(response, response.body() == null ? null : response.body().error);
            } catch (Exception ex) {
                return new AsyncTaskResult<>(ex);
            }
        }

        @Override
        protected void onPostExecute(AsyncTaskResult<ArrayList<ReceivedMessage>> result) {
            try {
                // Cleared before either branch, so a failed load also ends the loading state.
                state.loading = false;

                if (result.getError() == null) {
                    if (result.getResult().size() == 0) {
                        // An empty page means nothing older is left.
                        state.limitReached = true;
                    } else {
                        checkCacheLimit();
                    }

                    for (FeedbackListener listener : getListeners()) {
                        listener.onPreviousMessagesReceived(result.getResult());
                    }
                } else {
                    JalvibexException.ErrorType errorType = JalvibexException.ErrorType.fromThrowable(result.getError());
                    logFailure(result.getError(), errorType);
                    // NetworkUnavailable, which includes a missing token, maps to NetworkRelated,
                    // and the next loadNewMessages tick then calls handleNetworkChange again.
                    // Other errors map to General, which that tick does not retry.
                    state.errorKind = (errorType == JalvibexException.ErrorType.NetworkUnavailable ? FeedbackState.ErrorKind.NetworkRelated
                            : FeedbackState.ErrorKind.General);

                    for (FeedbackListener listener : getListeners()) {
                        listener.onError();
                    }
                }
            } catch (Exception|OutOfMemoryError ex) {
                InternalLogger.logError(TAG, "LoadPreviousPageTask.onPostExecute() failed", ex);
            }
        }
    }

    /**
     * Runs once in the background, from initialize. It clears the store and creates the service.
     * ensureInitialized waits on it.
     */
    private class InitializeTask extends AsyncTask<Void, Void, AsyncTaskResult<Boolean>> {
        protected AsyncTaskResult<Boolean> doInBackground(Void... voids) {
            synchronized (store) {
                store.clear();
            }

            Retrofit retrofit = SendBundleManager.getInstance().getRetrofit();
            service = retrofit.create(JalvibexService.class);

            return new AsyncTaskResult<>(true);
        }

        @Override
        protected void onPostExecute(AsyncTaskResult<Boolean> result) {
            // only load right away if the latest message is younger than one week
            if (System.currentTimeMillis() - getLatestTimestamp() < 604800000L) {
                loadNewMessages.run();
            }
        }
    }

    /**
     * Volatile because InitializeTask writes it on a background thread and other task threads read
     * it.
     */
    private volatile JalvibexService service;

    /**
     * Read and written only on the main thread. It keeps at most one send running.
     */
    private SendMessageTask sendMessageTask;

    private LoadNewMessagesTask loadNewMessagesTask;

    private MarkMessageAsReadTask markAsReadTask;

    /**
     * A single final instance, so every ensureInitialized call waits on the same run.
     */
    private final InitializeTask initializeTask = new InitializeTask();

    /**
     * Its monitor guards every read and write of the store in this class.
     */
    private final FeedbackStore store = new FeedbackStore();

    private ArrayList<String> getPendingReadIds() {
        ensureInitialized();

        synchronized (store) {
            return store.getPendingReadIds();
        }
    }

    /**
     * Blocks the caller until InitializeTask completes, so it depends on initialize having started
     * the task. A failure is logged and swallowed, and the caller continues with the store as it
     * is.
     */
    private void ensureInitialized() {
        try {
            initializeTask.get();
        } catch (Exception e) {
            InternalLogger.logError(TAG, "FeedbackManager.InitializeTask failed", e);
        }
    }

    /**
     * Example: 500 or more stored messages set limitReached. Nothing here sets it back to false.
     */
    private void checkCacheLimit() {
        if (getMessages().size() >= RECENT_COUNT_LIMIT) {
            state.limitReached = true;
        }
    }

    /**
     * Reads the first message as the earliest and skips a synthetic greeting at index 0. Example:
     * with [greeting, message at 1000, message at 2000] it returns 1000; with [greeting] alone it
     * returns the current time.
     */
    private long getEarliestTimestamp() {
        synchronized (store) {
            ArrayList<ReceivedMessage> messages = getMessages();
            boolean hasSynthetic = messages.size() >= 1 && messages.get(0).isSynthetic;
            return (messages.size() == 0 || (messages.size() == 1 && hasSynthetic)) ? System.currentTimeMillis() :
                    messages.get(hasSynthetic ? 1 : 0).received_on;
        }
    }

    /**
     * Reads the last message as the latest. Returns 0 when the store is empty or holds only the
     * greeting.
     */
    private long getLatestTimestamp() {
        synchronized (store) {
            ArrayList<ReceivedMessage> messages = getMessages();
            return (messages.size() == 0 || (messages.size() == 1 && messages.get(0).isSynthetic)) ?
                    0L : messages.get(messages.size() - 1).received_on;
        }
    }

    /**
     * Waits for the session task, then reads the stored session. Returns null when there is no
     * session task, no session result, or the session is marked invalid.
     */
    private static String fetchAccessToken() throws ExecutionException, InterruptedException {
        AsyncTask session = SendBundleManager.getInstance().getSessionTask();
        if (session == null) {
            return null;
        }

        session.get();
        CreateSessionResponse sessionData = JalvibexCore.getInstance().getStorage().getSession();
        if (sessionData == null || sessionData.result == null || sessionData.result.isInvalid) {
            return null;
        }

        return sessionData.result.access_token;
    }

    private boolean isStoreEmpty() {
        synchronized (store) {
            return store.getReceivedMessages().size() == 0;
        }
    }

    /**
     * Clears resumed, so a later setNewFeedbackListener does not call resumeEvents. Only
     * loadNewMessages is passed to remove; periodicLoad is not.
     */
    @Override
    public void pauseEvents() {
        resumed = false;
        ScheduledThreadPoolExecutor executor = JalvibexCore.getInstance().getSecondaryExecutor();
        executor.remove(loadNewMessages);
    }

    @Override
    public void resumeEvents() {
        resumed = true;

        // The 4-hour load is scheduled only while someone listens for new feedback.
        if (newFeedbackListener != null) {
            ScheduledThreadPoolExecutor executor = JalvibexCore.getInstance().getSecondaryExecutor();
            executor.remove(loadNewMessages);
            // Example: a last sync 1 hour ago gives a 3-hour first delay; a last sync more than 4
            // hours ago gives 0.
            long delay = Math.max(0, SYNC_INTERVAL - (System.currentTimeMillis() - lastSyncTime));
            executor.scheduleWithFixedDelay(loadNewMessages, delay, SYNC_INTERVAL, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Builds a local, already-read Developer message with a random id. Its text comes from the
     * argument first, then the greeting field, then the default string resource.
     */
    private ReceivedMessage createGreetingMessage(String greeting) {
        ReceivedMessage dummyMessage = new ReceivedMessage();
        dummyMessage._id = UUID.randomUUID().toString();
        dummyMessage.type = MessageType.Developer;
        dummyMessage.isSynthetic = true;
        dummyMessage.status = ReceivedMessage.Status.Read;

        if (!StringUtils.isNullOrEmpty(greeting)) {
            dummyMessage.text = greeting;
        } else if (!StringUtils.isNullOrEmpty(this.greeting)) {
            dummyMessage.text = this.greeting;
        } else {
            dummyMessage.text = JalvibexCore.getInstance().getApplication().getString(R.string.jalvibex_feedback_default_greeting);
        }

        return dummyMessage;
    }

    private List<FeedbackListener> getListeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    /**
     * Main-thread only, since it reads markAsReadTask and starts an AsyncTask. It does nothing
     * when offline, when the token is invalid, while a round runs, or when no ids are pending.
     */
    private void startMarkAsReadTask() {
        if (JalvibexCore.getInstance().getNetworkStatus() == NetworkStatus.NotReachable || SendBundleManager.getInstance().isInvalidAppToken()) {
            return;
        }

        if (markAsReadTask != null && markAsReadTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }

        ArrayList<String> pendingReadIds = getPendingReadIds();
        if (pendingReadIds.size() == 0) {
            return;
        }
        markAsReadTask = new MarkMessageAsReadTask(pendingReadIds);
        markAsReadTask.execute();
    }

    /**
     * Only the first queued message is started. The rest follow through the chaining in
     * SendMessageTask.onPostExecute.
     */
    private void startSendMessageTask() {
        if (JalvibexCore.getInstance().getNetworkStatus() == NetworkStatus.NotReachable || SendBundleManager.getInstance().isInvalidAppToken()) {
            return;
        }

        if (sendMessageTask != null && sendMessageTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }

        ArrayList<InitialMessage> initial = getInitialMessages();
        if (initial.size() == 0) {
            return;
        }

        InitialMessage pending = initial.get(0);
        sendMessageTask = new SendMessageTask(pending);
        sendMessageTask.execute();
    }

    /**
     * When offline, it first seeds an empty store with a synthetic greeting, delivered as a
     * previous page, then reports a network error. An invalid app token reports a general error.
     * Otherwise it clears the error, sets loading, and fetches an older page. It must run on the
     * main thread when it reaches the last branch, which starts an AsyncTask.
     */
    public void handleNetworkChange() {
        if (JalvibexCore.getInstance().getNetworkStatus() == NetworkStatus.NotReachable) {
            if (getMessages().size() == 0) {
                ReceivedMessage greetingMessage;
                synchronized (store) {
                    greetingMessage = createGreetingMessage(store.getGreeting());
                    store.addMessage(greetingMessage);
                }

                ArrayList<ReceivedMessage> greetingMessages = new ArrayList<>();
                greetingMessages.add(greetingMessage);

                for (FeedbackListener listener : getListeners()) {
                    listener.onPreviousMessagesReceived(greetingMessages);
                }
            }

            state.errorKind = FeedbackState.ErrorKind.NetworkRelated;
            for (FeedbackListener listener : getListeners()) {
                listener.onError();
            }
        } else if (SendBundleManager.getInstance().isInvalidAppToken()) {
            state.errorKind = FeedbackState.ErrorKind.General;
            for (FeedbackListener listener : getListeners()) {
                listener.onError();
            }
        } else {
            state.errorKind = null;
            state.loading = true;
            (new LoadPreviousPageTask()).execute();
        }
    }

    public ArrayList<ReceivedMessage> getMessages() {
        ensureInitialized();

        synchronized (store) {
            return store.getReceivedMessages();
        }
    }

    public ArrayList<InitialMessage> getInitialMessages() {
        ensureInitialized();

        synchronized (store) {
            return store.getPendingMessages();
        }
    }

    /**
     * Returns the live shared object, not a snapshot.
     */
    public FeedbackState getState() {
        return state;
    }

    /**
     * Schedules periodicLoad to run every 5000 ms after an initial 5000 ms delay.
     */
    public void startPeriodicSync() {
        ScheduledThreadPoolExecutor executor = JalvibexCore.getInstance().getSecondaryExecutor();
        executor.remove(periodicLoad);
        executor.scheduleWithFixedDelay(periodicLoad, PERIODIC_INTERVAL, PERIODIC_INTERVAL, TimeUnit.MILLISECONDS);
    }

    public void stopPeriodicSync() {
        JalvibexCore.getInstance().getSecondaryExecutor().remove(periodicLoad);
    }

    /**
     * Guarded by initialized, so later calls return early. The order matters: load the store from
     * disk, restore the more-messages flag and sync time from storage, then start InitializeTask.
     */
    public void initialize(ResourceStore resourceStore) {
        if (initialized) {
            return;
        }

        store.load(resourceStore.feedbackMessagesPath());
        // The storage flag is the inverse of hasMoreMessages, matching setHasMoreMessages.
        hasMoreMessages = !JalvibexCore.getInstance().getStorage().isFeedbackNoMessages();
        lastSyncTime = JalvibexCore.getInstance().getStorage().getFeedbackLastRequestTimestamp();
        initializeTask.execute();
        initialized = true;
    }

    /**
     * Used only when the store has no greeting of its own.
     */
    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    /**
     * Wraps the HTTP code and the server error in an exception. Server error code 14002 also
     * clears the stored session, so fetchAccessToken returns null until a new session is stored.
     */
    private static <T> AsyncTaskResult<T> toFailureResult(Response<?> response, com.jalvibex.library.serverapi.data.Error error) {
        if (error != null && error.code == 14002) {
            // drop the cached session
            JalvibexCore.getInstance().getStorage().setSession((CreateSessionResponse) null);
        }

        return new AsyncTaskResult<>(new JalvibexException("Response code: " + response.code() + "; error: " + error));
    }

    /**
     * Removing before adding moves a listener that is already present to the end without
     * duplicating it. Only a newly added listener gets the current messages, and it gets them on
     * the caller's thread.
     */
    public void addListener(FeedbackListener listener, boolean notify) {
        boolean alreadyAdded;
        synchronized (listeners) {
            alreadyAdded = listeners.remove(listener);
            listeners.add(listener);
        }

        if (notify && !alreadyAdded) {
            listener.onMessagesReceived(getMessages());
        }
    }

    public void removeListener(FeedbackListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * A null listener removes loadNewMessages from the executor. resumeEvents is called only on a
     * change from no listener to a listener while resumed.
     */
    public void setNewFeedbackListener(OnNewFeedbackListener listener) {
        if (listener == null) {
            ScheduledThreadPoolExecutor executor = JalvibexCore.getInstance().getSecondaryExecutor();
            executor.remove(loadNewMessages);
        } else if (newFeedbackListener == null && resumed) {
            resumeEvents();
        }

        newFeedbackListener = listener;
    }

    /**
     * Writes to the store, then tries to send pending read ids. This must run on the main thread,
     * since it may start an AsyncTask.
     */
    public void saveReceivedMessages(List<ReceivedMessage> messageList) {
        synchronized (store) {
            store.saveMessages(messageList);
        }

        startMarkAsReadTask();
    }

    /**
     * Queues the message, shows it to listeners at once, then tries to send. The send waits behind
     * any send already running.
     */
    public void addInitialMessage(InitialMessage message) {
        synchronized (store) {
            store.addInitialMessage(message);
        }

        for (FeedbackListener listener : getListeners()) {
            listener.onMessageAdded(message);
        }

        startSendMessageTask();
    }

    /**
     * NetworkUnavailable, DeadSystem and socket timeouts are expected failures and are not logged.
     */
    private void logFailure(Throwable exception, JalvibexException.ErrorType errorType) {
        if (errorType != JalvibexException.ErrorType.NetworkUnavailable && errorType != JalvibexException.ErrorType.DeadSystem &&
                !(exception instanceof SocketTimeoutException)) {
            InternalLogger.logError(TAG, "FeedbackManager's task failed.", exception);
        }
    }

    /**
     * Runs on a task's background thread. The emptiness check happens before the merge, so only
     * the first page into an empty store gets a greeting. That greeting is prepended to the
     * returned list, so listeners see it first.
     */
    private void handleMessagesPage(GetMessagesResponse.Data result) {
        ArrayList<ReceivedMessage> receivedMessages = result.messages;

        MessageProcessor.processMessages(receivedMessages);

        synchronized (store) {
            if (result.greeting != null) {
                store.setGreeting(result.greeting);
            }

            boolean empty = store.getReceivedMessages().size() == 0;
            store.replaceMessages(receivedMessages);
            if (empty) {
                ReceivedMessage greetingMessage = createGreetingMessage(store.getGreeting());
                store.addMessage(greetingMessage);
                receivedMessages.add(0, greetingMessage);
            }
        }

        // The callback runs on this background thread.
        if (newFeedbackListener != null) {
            ArrayList<String> devMessageTexts = extractDeveloperTexts(receivedMessages);
            if (!CollectionUtils.isEmptyList(devMessageTexts)) {
                newFeedbackListener.onNewFeedback(devMessageTexts);
            }
        }
    }

    private void setHasMoreMessages(boolean hasMoreMessages) {
        this.hasMoreMessages = hasMoreMessages;
        JalvibexCore.getInstance().getStorage().setFeedbackNoMessages(!this.hasMoreMessages);
    }

    private void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
        JalvibexCore.getInstance().getStorage().setFeedbackLastRequestTimestamp(lastSyncTime);
    }

    /**
     * Returns null for a null list. The synthetic greeting is a Developer message, so a first load
     * into an empty store also reports the greeting text.
     */
    private static ArrayList<String> extractDeveloperTexts(ArrayList<ReceivedMessage> receivedMessages) {
        if (receivedMessages == null) {
            return null;
        }

        ArrayList<String> list = new ArrayList<>(receivedMessages.size());

        for (ReceivedMessage message : receivedMessages) {
            if (message.type == MessageType.Developer) {
                list.add(message.text);
            }
        }

        return list;
    }

    /**
     * Implementation of TraceEventSource interface.
     */
    @Override
    public HashMap<String, TraceEvent> getEventSnapshot() {
        // Always null. The manager contributes no trace event snapshot.
        return null;
    }
}
