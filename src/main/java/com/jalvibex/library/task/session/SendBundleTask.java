package com.jalvibex.library.task.session;

import android.os.AsyncTask;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.JalvibexException;
import com.jalvibex.library.JalvibexInternalAdapter;
import com.jalvibex.library.attachment.CustomAttachment;
import com.jalvibex.library.attachment.ExtendedReport;
import com.jalvibex.library.attachment.ReportAttachmentsProvider;
import com.jalvibex.library.data.GenerationInfo;
import com.jalvibex.library.data.SendBundleInfo;
import com.jalvibex.library.data.StorageType;
import com.jalvibex.library.json.JsonConverter;
import com.jalvibex.library.resourcestore.ResourceStore;
import com.jalvibex.library.send.SendBundleManager;
import com.jalvibex.library.send.SendCallback;
import com.jalvibex.library.serverapi.JalvibexService;
import com.jalvibex.library.serverapi.data.CreateIssueRequest;
import com.jalvibex.library.serverapi.data.CreateIssueResponse;
import com.jalvibex.library.serverapi.data.CreateSessionResponse;
import com.jalvibex.library.serverapi.data.EmptyResponse;
import com.jalvibex.library.serverapi.data.Stream;
import com.jalvibex.library.task.AsyncTaskResult;
import com.jalvibex.library.util.ZipUtils;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Takes each queued report generation through its remaining stages: FormBundle (the manifest, the
 * app's attachments and the form fields are written and zipped with the recorded streams),
 * CreateIssue (the issue is created on the server), UploadBundle (the zip is uploaded to it) and
 * Cleanup (the generation's files are deleted). Each stage change goes to the callback; a failure
 * ends that generation's round and is reported to the callback.
 */
public class SendBundleTask extends AsyncTask<Void, Void, AsyncTaskResult<Boolean>> {
    private static final MediaType ZIP = MediaType.get("application/zip");
    private static final long ATTACHMENTS_TIMEOUT_SECONDS = 10;

    private final String appToken;
    private final List<GenerationInfo> generations;
    private SendCallback callback;
    private ReportAttachmentsProvider attachmentsProvider;

    public SendBundleTask(String appToken, List<GenerationInfo> generations) {
        this.appToken = appToken;
        this.generations = generations;
    }

    public void setCallback(SendCallback callback) {
        this.callback = callback;
    }

    public void setAttachmentsProvider(ReportAttachmentsProvider attachmentsProvider) {
        this.attachmentsProvider = attachmentsProvider;
    }

    @Override
    protected AsyncTaskResult<Boolean> doInBackground(Void... voids) {
        for (GenerationInfo generation : generations) {
            SendBundleInfo bundleInfo = null;
            try {
                bundleInfo = send(generation);
            } catch (Exception | OutOfMemoryError error) {
                callback.onSendFailed(generation, bundleInfo, error);
            }
        }
        return new AsyncTaskResult<>(true);
    }

    private SendBundleInfo send(GenerationInfo generation) throws Exception {
        ResourceStore store = JalvibexCore.getInstance().getResourceStore();
        StorageType storage = generation.Storage;
        SendBundleInfo bundleInfo = null;
        while (!GenerationInfo.State.isSendingFinished(generation.BundleState)
                || generation.BundleState == GenerationInfo.State.Cleanup) {
            switch (generation.BundleState) {
                case SaveData:
                    return null;
                case FormBundle:
                    bundleInfo = store.readBundleInfo(generation.Generation, storage);
                    formBundle(store, generation.Generation, storage, bundleInfo);
                    moveTo(generation, GenerationInfo.State.CreateIssue);
                    break;
                case CreateIssue:
                    CreateIssueRequest request = store.readCreateIssueRequest(generation.Generation, storage);
                    Response<CreateIssueResponse> created = getService()
                            .createIssue(appToken, getAccessToken(), request).execute();
                    if (!created.isSuccessful() || created.body() == null || created.body().id == null) {
                        throw new JalvibexException("CreateIssue failed with code " + created.code());
                    }
                    generation.IssueResponse = created.body();
                    moveTo(generation, GenerationInfo.State.UploadBundle);
                    break;
                case UploadBundle:
                    RequestBody zip = RequestBody.create(new File(store.bundleZipPath(generation.Generation, storage)), ZIP);
                    Response<EmptyResponse> uploaded = getService()
                            .uploadBundle(appToken, getAccessToken(), generation.IssueResponse.id, zip).execute();
                    if (!uploaded.isSuccessful() || uploaded.body() == null || !uploaded.body().ok) {
                        throw new JalvibexException("UploadBundle failed with code " + uploaded.code());
                    }
                    moveTo(generation, GenerationInfo.State.Cleanup);
                    break;
                case Cleanup:
                    if (!store.deleteGenerationDirectory(generation.Generation)) {
                        throw new IOException("Failed to delete generation " + generation.Generation);
                    }
                    moveTo(generation, GenerationInfo.State.Complete);
                    break;
                default:
                    return bundleInfo;
            }
        }
        return bundleInfo;
    }

    private void moveTo(GenerationInfo generation, GenerationInfo.State state) {
        generation.BundleState = state;
        callback.onGenerationChanged(generation);
    }

    private void formBundle(ResourceStore store, int generation, StorageType storage, SendBundleInfo bundleInfo) throws Exception {
        bundleInfo.updateNoVideoReason();
        store.writeCreateIssueRequest(generation, storage, bundleInfo.toCreateIssueRequest());
        if (bundleInfo.crashInfo != null) {
            write(store.crashJsonPath(generation, storage), bundleInfo.crashInfo.toJsonObject().toString());
        }
        writeAttachments(store.attachmentsPath(generation, storage), bundleInfo);

        ArrayList<ZipUtils.InputEntry> entries = new ArrayList<>();
        JSONArray streams = new JSONArray();
        addStream(entries, streams, store.logsJsonPath(generation, storage), Stream.Type.Log);
        addStream(entries, streams, store.internalLogsJsonPath(generation, storage), Stream.Type.InternalLog);
        addStream(entries, streams, store.systemEventsJsonPath(generation, storage), Stream.Type.Events);
        addStream(entries, streams, store.systemTracesJsonPath(generation, storage), Stream.Type.Traces);
        addStream(entries, streams, store.networkEventsJsonPath(generation, storage), Stream.Type.Network);
        addStream(entries, streams, store.viewtreeJsonPath(generation, storage), Stream.Type.ViewTree);
        addStream(entries, streams, store.crashJsonPath(generation, storage), Stream.Type.Crash);
        Stream screenshot = addStream(entries, streams, store.screenshotPath(generation, storage), Stream.Type.Screenshot);
        if (screenshot != null) {
            screenshot.attrs = bundleInfo.screenshotAttrs;
            streams.put(streams.length() - 1, screenshot.toJsonObject());
        }
        File[] attachments = new File(store.attachmentsPath(generation, storage)).listFiles();
        for (int i = 0; attachments != null && i < attachments.length; i++) {
            addStream(entries, streams, attachments[i].getPath(), Stream.Type.CustomAttachment);
        }

        JSONObject manifest = new JSONObject();
        manifest.put("streams", streams);
        manifest.put("info", bundleInfo.toJsonObject());
        String manifestPath = store.manifestPath(generation, storage);
        write(manifestPath, JsonConverter.toJsonString(manifest));
        entries.add(new ZipUtils.InputEntry(manifestPath));

        ZipUtils.zipFiles(entries.toArray(new ZipUtils.InputEntry[0]), store.bundleZipPath(generation, storage));
    }

    private static Stream addStream(List<ZipUtils.InputEntry> entries, JSONArray streams, String path, Stream.Type type) {
        File file = new File(path);
        if (!file.exists() || file.length() == 0) {
            return null;
        }
        String name = type == Stream.Type.CustomAttachment ? "attachments/" + file.getName() : file.getName();
        Stream stream = new Stream();
        stream.name = type == Stream.Type.CustomAttachment ? file.getName() : type.toString();
        stream.type = type.toString();
        stream.filename = name;
        streams.put(stream.toJsonObject());
        entries.add(type == Stream.Type.CustomAttachment ? new ZipUtils.InputEntry(path, "attachments") : new ZipUtils.InputEntry(path));
        return stream;
    }

    /**
     * Asks the app's provider, if there is one, for its files for this report and waits a short
     * while for its answer.
     */
    private void writeAttachments(String directory, SendBundleInfo bundleInfo) throws Exception {
        if (attachmentsProvider == null) {
            return;
        }
        ExtendedReport report = new ExtendedReport(bundleInfo.Type, bundleInfo.Severity, bundleInfo.Summary,
                bundleInfo.Description, bundleInfo.Labels, bundleInfo.UserAttributes);
        Future<ArrayList<CustomAttachment>> future =
                JalvibexInternalAdapter.startGetAttachments(report, bundleInfo.Summary, attachmentsProvider);
        if (future == null) {
            return;
        }
        ArrayList<CustomAttachment> attachments;
        try {
            attachments = future.get(ATTACHMENTS_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (TimeoutException | ExecutionException e) {
            future.cancel(true);
            return;
        }
        if (attachments == null) {
            return;
        }
        for (CustomAttachment attachment : attachments) {
            FileUtils.writeByteArrayToFile(new File(directory, new File(attachment.getFileName()).getName()), attachment.getData());
        }
    }

    private static void write(String path, String text) throws IOException {
        FileUtils.writeStringToFile(new File(path), text, StandardCharsets.UTF_8);
    }

    private static JalvibexService getService() {
        return SendBundleManager.getInstance().getRetrofit().create(JalvibexService.class);
    }

    /**
     * Waits for the session task; without a valid session the round ends as not initialized, and
     * the manager starts a new session.
     */
    private static String getAccessToken() throws Exception {
        CreateSessionTask sessionTask = SendBundleManager.getInstance().getSessionTask();
        if (sessionTask != null) {
            sessionTask.get();
        }
        CreateSessionResponse session = JalvibexCore.getInstance().getStorage().getSession();
        if (session == null || session.result == null || session.result.isInvalid || session.result.access_token == null) {
            throw new JalvibexException("Session not initialized")
                    .setErrorType(JalvibexException.ErrorType.SessionNotInitialized);
        }
        return session.result.access_token;
    }
}
