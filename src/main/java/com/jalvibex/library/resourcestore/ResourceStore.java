/*
 * Manages an app-private capture folder where each numbered subfolder holds one generation's video
 * fragments, their per-fragment event and log files, screenshots and bundle JSON files. The
 * current generation number is kept in an AtomicInteger and written to preferences on every
 * increase, and most path builders place files under that number. Background tasks on the core
 * singleton's primary executor prune old generation folders, trim fragments beyond a duration
 * budget, and delete fragments up to a timestamp. A persisted map from internal log file names to
 * counts, guarded by mapLock, tracks "log_" files and deletes any file counted as pending twice.
 * Fragment and generation-folder deletions share fileLock.
 */
package com.jalvibex.library.resourcestore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.json.JsonConverter;
import com.jalvibex.library.data.SendBundleInfo;
import com.jalvibex.library.data.StorageType;
import com.jalvibex.library.data.VideoInfoItem;
import com.jalvibex.library.send.SendBundleManager;
import com.jalvibex.library.serverapi.data.CreateIssueRequest;
import com.jalvibex.library.util.InternalLogger;
import com.jalvibex.library.util.CompareUtils;
import com.jalvibex.library.util.DirectoryFilter;
import com.jalvibex.library.util.FileUtils2;
import com.jalvibex.library.util.IoUtils;
import com.jalvibex.library.util.ObjectUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class ResourceStore {
    private static final String logTag = "b";

    private String captureDir;

    /**
     * Accepts folders whose name is made only of digits, the generation folders such as "12";
     * "12a" and "-1" are rejected.
     */
    private static final DirectoryFilter<File> generationDirFilter = new DirectoryFilter<File>() {
        @Override
        public boolean accept(File dir) {
            return NumberUtils.isDigits(dir.getName());
        }
    };

    /**
     * Accepts folders whose name contains a comma and parses as a number once commas are stripped,
     * such as "1,024"; a name of just "," strips to empty and is rejected.
     */
    private static final DirectoryFilter<File> commaNumberDirFilter = new DirectoryFilter<File>() {
        @Override
        public boolean accept(File dir) {
            return NumberUtils.isNumber(dir.getName().replace(",", "")) && dir.getName().contains(",");
        }
    };

    /**
     * The core singleton's primary executor must be available here, because the constructor
     * schedules the generation cleanup.
     */
    public ResourceStore(Context context, LibraryPreferences preferences) {
        // The trailing slash lets generation paths be built by plain appending, so generation 3
        // gives ".../capture/3/...".
        captureDir = context.getFilesDir().getPath() + "/capture/";
        libraryPreferences = preferences;
        currentGeneration = new AtomicInteger(preferences.getCurrentGeneration());
        scheduleGenerationCleanup();
    }

    /**
     * Keeps at most one pending run: if an earlier future exists and has not finished, the call
     * returns without scheduling. The generation is read when the task runs, five seconds later,
     * and not when it is scheduled. Failures, including OutOfMemoryError, are caught and logged.
     */
    private void scheduleFragmentCleanup(final String videoFragmentExtension) {
        if (removeOldFragmentsFuture != null && !removeOldFragmentsFuture.isDone()) {
            return;
        }

        removeOldFragmentsFuture = JalvibexCore.getInstance().getPrimaryExecutor().schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    removeFragmentsFromGeneration(currentGeneration.get(), videoFragmentExtension);
                } catch (Exception | OutOfMemoryError ex) {
                    InternalLogger.logError(logTag, "Failed to remove old video fragments.", ex);
                }
            }
        }, 5, TimeUnit.SECONDS);
    }

    /**
     * Keeps KEPT_GENERATIONS generations behind the lower of the current generation and the oldest
     * generation still awaiting a retry. For example, current 25 and oldest retry 18 give 18 - 10
     * = 8, so directories 0..8 are deleted. Current 7 with no retries gives -3, and nothing is
     * deleted.
     */
    private void removeOldGenerations() {
        // A null result means no bundle is waiting for a retry, so only the current generation
        // sets the bound.
        Integer minRetryGeneration = SendBundleManager.getInstance().getMinGeneration();
        int generationTo = currentGeneration.get();
        if (minRetryGeneration != null)
            generationTo = Math.min(generationTo, minRetryGeneration);

        generationTo -= KEPT_GENERATIONS;

        if (generationTo < 0)
            return;

        ArrayList<File> directories = new ArrayList<>();
        // listDirectories returns an empty array when the capture folder is missing or unreadable,
        // so the loop then does nothing.
        directories.addAll(Arrays.asList(listDirectories(captureDir, generationDirFilter)));

        for(File dir : directories) {
            if(!NumberUtils.isDigits(dir.getName()))
                continue;

            int generation = Integer.valueOf(dir.getName());
            // The comparison is inclusive, so with a bound of 8 the folder "8" is deleted and "9"
            // is kept.
            if (generation <= generationTo) {
                deleteGenerationDirectory(generation);
                InternalLogger.logDebug(logTag, "From removeOldGenerations() method removed old generation " + generation);
            }
        }

        // Comma-named folders are removed on every pass, whatever their number.
        removeCommaNamedDirectories();
    }

    /**
     * Each folder is deleted on its own, so a failure is logged and the loop goes on with the
     * rest.
     */
    private void removeCommaNamedDirectories() {
        ArrayList<File> directories = new ArrayList<>();
        directories.addAll(Arrays.asList(listDirectories(captureDir, commaNumberDirFilter)));

        for (File dir : directories) {
            try {
                FileUtils.deleteDirectory(dir);
            } catch (IOException e) {
                InternalLogger.logError(logTag, "Failed to delete folder with path: " + dir.getPath(), e);
            }
        }
    }

    private String getCaptureDir() {
        return captureDir;
    }

    public void increaseBundleGeneration() {
        // Wraps to 0 at Integer.MAX_VALUE instead of overflowing to a negative number, which the
        // digit-only folder filter would not match.
        if (currentGeneration.get() == Integer.MAX_VALUE) {
            currentGeneration.set(0);
        } else {
            currentGeneration.getAndIncrement();
        }
        // Writes the new value to preferences so a restart resumes from it through the
        // constructor.
        libraryPreferences.setCurrentGeneration(currentGeneration.get());
        InternalLogger.logInfo(logTag, "Increase Bundle Generation to " + currentGeneration, true);
    }

    public int getGeneration() {
        return currentGeneration.get();
    }

    public String getLogcatPath() {
        return buildGenerationPath("logcat.txt", currentGeneration.get());
    }

    /**
     * Splits the fragment path and joins the sidecar name onto the directory part returned by
     * FilenameUtils.getPath. For example, "capture/3/videoFragment_1700.mp4" gives
     * "capture/3/logs_1700". The other *Path(fragmentPath) methods follow the same pattern.
     */
    public String logsPath(String fragmentPath) {
        String fragmentDir = FilenameUtils.getPath(fragmentPath);
        String fragmentName = FilenameUtils.getName(fragmentPath);
        return FilenameUtils.concat(fragmentDir, logsFileName(fragmentName));
    }

    /**
     * Sidecar names carry no extension. A name with no numeric suffix after its last underscore
     * yields the suffix -1, as in "logs_-1".
     */
    public String logsFileName(String fragmentPath) {
        return "logs_" + parseGenerationFromName(fragmentPath);
    }

    public String networkEventsSupplementsPath(String fragmentPath) {
        String fragmentDir = FilenameUtils.getPath(fragmentPath);
        String fragmentName = FilenameUtils.getName(fragmentPath);
        return FilenameUtils.concat(fragmentDir, networkEventsSupplementsFileName(fragmentName));
    }

    public String networkEventsSupplementsFileName(String fragmentPath) {
        return "network_events_supplements_" + parseGenerationFromName(fragmentPath);
    }

    public String skippedFramesPath(String fragmentPath) {
        String fragmentDir = FilenameUtils.getPath(fragmentPath);
        String fragmentName = FilenameUtils.getName(fragmentPath);
        return FilenameUtils.concat(fragmentDir, skippedFramesFileName(fragmentName));
    }

    public String skippedFramesFileName(String fragmentPath) {
        return "skipped_frames_" + parseGenerationFromName(fragmentPath);
    }

    public String networkEventsPath(String fragmentPath) {
        String fragmentDir = FilenameUtils.getPath(fragmentPath);
        String fragmentName = FilenameUtils.getName(fragmentPath);
        return FilenameUtils.concat(fragmentDir, networkEventsFileName(fragmentName));
    }

    public String networkEventsFileName(String fragmentPath) {
        return "network_events_" + parseGenerationFromName(fragmentPath);
    }

    public String viewtreeEventsPath(String fragmentPath) {
        String fragmentDir = FilenameUtils.getPath(fragmentPath);
        String fragmentName = FilenameUtils.getName(fragmentPath);
        return FilenameUtils.concat(fragmentDir, viewtreeEventsFileName(fragmentName));
    }

    public String viewtreeEventsFileName(String fragmentPath) {
        return "viewtree_events_" + parseGenerationFromName(fragmentPath);
    }

    public String internalLogsPath(String fragmentPath) {
        String fragmentDir = FilenameUtils.getPath(fragmentPath);
        String fragmentName = FilenameUtils.getName(fragmentPath);
        return FilenameUtils.concat(fragmentDir, internalLogsFileName(fragmentName));
    }

    public String internalLogsFileName(String fragmentPath) {
        return "internal_logs_" + parseGenerationFromName(fragmentPath);
    }

    /**
     * Placed in the capture root rather than a generation folder; the "log_" prefix is what
     * listLogFilesIn matches.
     */
    public String logFilePath(String storageName) {
        return buildGenerationPath("log_" + storageName, null);
    }

    public void registerLogFile(String fileName) {
        // The read-modify-write of the persisted map runs under mapLock so it cannot interleave
        // with updateUploadCounts.
        synchronized (mapLock) {
            Map<String, Integer> fileMap = JalvibexCore.getInstance().getStorage().getInternalLogFileMap();

            if (fileMap == null) {
                fileMap = new HashMap<>();
            }

            // An existing name keeps its count; only new names start at 0.
            if (fileMap.containsKey(fileName)) {
                return;
            }

            fileMap.put(fileName, 0);
            JalvibexCore.getInstance().getStorage().setInternalLogFileMap(fileMap);
        }
    }

    public String systemGeneralEventsPath(String fragmentPath) {
        String fragmentDir = FilenameUtils.getPath(fragmentPath);
        String fragmentName = FilenameUtils.getName(fragmentPath);
        return FilenameUtils.concat(fragmentDir, systemGeneralEventsFileName(fragmentName));
    }

    public String systemGeneralEventsFileName(String vidFragmentName) {
        return "systemGeneralEvents_" + parseGenerationFromName(vidFragmentName);
    }

    public String touchesPath(String fragmentPath) {
        String fragmentDir = FilenameUtils.getPath(fragmentPath);
        String fragmentName = FilenameUtils.getName(fragmentPath);
        return FilenameUtils.concat(fragmentDir, touchesFileName(fragmentName));
    }

    public String touchesFileName(String fragmentPath) {
        return "touches_" + parseGenerationFromName(fragmentPath);
    }



    /**
     * Returns the number after the last underscore of the base name, which is the timestamp for
     * fragments and sidecars. "videoFragment_1234.mp4" gives base "videoFragment_1234" and returns
     * 1234. "screenshot.png" (no underscore) and "touches_" (empty suffix) both return -1. The
     * sort comparator also uses this value, so names returning -1 sort first in ascending order.
     */
    public static long parseGenerationFromName(String fileName) {
        String fileNameWithoutExt = FilenameUtils.getBaseName(fileName);
        int indexOfLastUnderscore = fileNameWithoutExt.lastIndexOf("_");

        if (indexOfLastUnderscore < 0) {
            return -1;
        }

        String timestamp = fileNameWithoutExt.substring(indexOfLastUnderscore + 1);
        if (timestamp.length() == 0 || !NumberUtils.isDigits(timestamp)) {
            return -1;
        }

        return Long.parseLong(timestamp);
    }

    /**
     * A String argument is inserted as is, so "mp4" gives "finalVideo.mp4".
     */
    public static String finalVideoFileName(String extension) {
        return MessageFormat.format("finalVideo.{0}", extension);
    }

    public StorageType getStorageType() {
        return StorageType.Internal;
    }

    public String userTracesFileName(String fragmentPath) {
        return "userTraces_" + parseGenerationFromName(fragmentPath);
    }

    public String userGeneralEventsFileName(String fragmentPath) {
        return "userGeneralEvents_" + parseGenerationFromName(fragmentPath);
    }

    public String userGeneralEventsPath(String fragmentPath) {
        String fragmentDir = FilenameUtils.getPath(fragmentPath);
        String fragmentName = FilenameUtils.getName(fragmentPath);
        return FilenameUtils.concat(fragmentDir, userGeneralEventsFileName(fragmentName));
    }

    /**
     * Same single-pending guard as scheduleFragmentCleanup, with a ten-second delay before
     * removeOldGenerations runs.
     */
    private void scheduleGenerationCleanup() {
        if (removeOldGenerationsFuture != null && !removeOldGenerationsFuture.isDone()) {
            // has scheduled task
            return;
        }

        removeOldGenerationsFuture = JalvibexCore.getInstance().getPrimaryExecutor().schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    removeOldGenerations();
                } catch (Exception | OutOfMemoryError ex) {
                    InternalLogger.logError(logTag, "Failed to remove old generations.", ex);
                }
            }
        }, 10, TimeUnit.SECONDS);
    }

    /**
     * Reads from the given iteration's folder; a missing file surfaces as the IOException from
     * FileUtils.readFileToString.
     */
    public CreateIssueRequest readCreateIssueRequest(int iteration, StorageType storageType) throws IOException {
        String path = buildStoragePath(createIssueRequestFileName(), iteration, storageType);
        return CreateIssueRequest.fromJsonString(FileUtils.readFileToString(new File(path)));
    }

    public String feedbackMessagesPath() {
        return buildGenerationPath("feedbackMessages", null);
    }

    /**
     * Returns null when the file is missing or empty. Otherwise it decodes with inMutable set, so
     * the returned bitmap can be drawn on.
     */
    public Bitmap loadInitialScreenshot() {
        String path =  initialScreenshotFilePath(currentGeneration.get());
        File screenshotFile = new File(path);
        if (!screenshotFile.exists() || screenshotFile.length() == 0) {
            return null;
        }

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inMutable = true;
        return BitmapFactory.decodeFile(path, opt);
    }

    public String touchesJsonPath(int iteration, StorageType storageType) {
        return buildStoragePath(touchesJsonFileName(), iteration, storageType);
    }

    public String systemTracesJsonPath(int iteration, StorageType storageType) {
        return buildStoragePath(systemTracesJsonFileName(), iteration, storageType);
    }

    public String userTracesJsonPath(int iteration, StorageType storageType) {
        return buildStoragePath(userTracesJsonFileName(), iteration, storageType);
    }

    public String userEventsJsonPath(int iteration, StorageType storageType) {
        return buildStoragePath(userEventsJsonFileName(), iteration, storageType);
    }

    public String systemEventsJsonPath(int iteration, StorageType storageType) {
        return buildStoragePath(systemEventsJsonFileName(), iteration, storageType);
    }

    public String logsJsonPath(int iteration, StorageType storageType) {
        return buildStoragePath(logsJsonFileName(), iteration, storageType);
    }

    public String internalLogsJsonPath(int iteration, StorageType storageType) {
        return buildStoragePath(internalLogsJsonFileName(), iteration, storageType);
    }

    public String networkEventsJsonPath(int iteration, StorageType storageType) {
        return buildStoragePath(networkEventsJsonFileName(), iteration, storageType);
    }

    public String viewtreeJsonPath(int iteration, StorageType storageType) {
        return  buildStoragePath(viewtreeJsonFileName(), iteration, storageType);
    }

    public String crashJsonPath(int iteration, StorageType storageType) {
        return buildStoragePath(crashJsonFileName(), iteration, storageType);
    }

    public String attachmentsPath(int iteration, StorageType storageType) {
        return buildStoragePath(attachmentsDirName(), iteration, storageType);
    }

    /**
     * Null until scheduleFragmentRemoval is first called. The field is volatile, so a caller on
     * another thread sees the latest future.
     */
    public ScheduledFuture<?> getFragmentRemovalFuture() {
        return removeFragmentsFuture;
    }

    public String manifestPath(int iteration, StorageType storageType) {
        return buildStoragePath("manifest.json", iteration, storageType);
    }

    /**
     * An empty file counts as no screenshot, the same rule loadInitialScreenshot uses.
     */
    public boolean hasScreenshot(int iteration, StorageType storageType) {
        String path = screenshotPath(iteration, storageType);
        File screenshotFile = new File(path);
        return screenshotFile.exists() && screenshotFile.length() > 0;
    }

    public String finalVideoPath(int iteration, StorageType storageType) {
        // The extension comes from the video config at call time, so a changed format changes the
        // path.
        String videoExt = JalvibexCore.getInstance().getVideoConfig().getFormat();
        return buildStoragePath(finalVideoFileName(videoExt), iteration, storageType);
    }

    /**
     * Empties the capture folder but keeps the folder itself. This locks on the instance, the
     * monitor getFragmentPath uses, and not fileLock.
     */
    public synchronized void clearResourceStorage() {
        File captureDirFile = new File(captureDir);
        if (captureDirFile.exists()) {
            try {
                FileUtils.cleanDirectory(captureDirFile);
            } catch (IOException e) {
                InternalLogger.logError(logTag, "Failed to clean resource storage directory on internal storage.", e);
            }
        }
    }

    public String ndkPath() {
        return buildStoragePath("ndk", null, StorageType.Internal);
    }

    /**
     * Writes into the given iteration's folder. The commons-io write call creates missing parent
     * folders.
     */
    public void writeBundleInfo(int iteration, SendBundleInfo fields) throws IOException {
        String path = buildGenerationPath(bundleInfoFileName(), iteration);
        String jsonString = JsonConverter.toJsonString(fields.toJsonObject());
        FileUtils.write(new File(path), jsonString);
    }
    
    public String systemTracesFileName(String fragmentPath) {
        return "systemTraces_" + parseGenerationFromName(fragmentPath);
    }

    public String userTracesPath(String fragmentPath) {
        String fragmentDir = FilenameUtils.getPath(fragmentPath);
        String fragmentName = FilenameUtils.getName(fragmentPath);
        return FilenameUtils.concat(fragmentDir, userTracesFileName(fragmentName));
    }

    public SendBundleInfo readBundleInfo(int iteration, StorageType storageType) throws IOException {
        String path = buildStoragePath(bundleInfoFileName(), iteration, storageType);
        return SendBundleInfo.fromJsonString(FileUtils.readFileToString(new File(path)));
    }

    /**
     * Lists fragments newest first, keeps those before the duration cutoff, and then reverses the
     * list so callers get them oldest first. With fragments 40, 30, 20 and 10 at 4000 ms each and
     * a 10000 ms limit, the cutoff is 3, so it keeps 40, 30 and 20 and returns 20, 30, 40.
     */
    public String[] getFragmentPaths(int generation, String videoFragmentExtension) {
        String path = captureDir + generation;
        File[] fragmentFiles = listVideoFragments(path, videoFragmentExtension, false);
        int cutoffIndex = findCutoffIndex(path, fragmentFiles);
        String[] fragmentPaths = toPathArray(fragmentFiles, cutoffIndex);
        ArrayUtils.reverse(fragmentPaths);
        return fragmentPaths;
    }

    public String bundleZipPath(int iteration, StorageType storageType) {
        return buildStoragePath("bundle.zip", iteration, storageType);
    }

    /**
     * Overwrites screenshot.png in the current generation's folder. Write failures are logged and
     * not thrown, so the caller cannot tell whether it worked.
     */
    public void setAnnotatedScreenshot(final Bitmap screenshot) {
        String path =  screenshotFilePath(currentGeneration.get());

        try {
            IoUtils.writeBitmapToFile(screenshot, path);
        } catch (Exception e) {
            InternalLogger.logError(logTag, "setAnnotatedScreenshot() failed", e);
        }
    }

    public String screenshotPath(int iteration, StorageType storageType) {
        return buildStoragePath(screenshotFileName(), iteration, storageType);
    }

    public void writeCreateIssueRequest(int iteration, StorageType storageType, CreateIssueRequest createIssueFields) throws IOException {
        String path = buildStoragePath(createIssueRequestFileName(), iteration, storageType);
        String json = JsonConverter.toJsonString(createIssueFields.toJsonObject());
        // The false append flag replaces any earlier request file instead of adding to it.
        FileUtils.write(new File(path), json, false);
    }

    private String screenshotFilePath(int iteration) {
        return buildGenerationPath(screenshotFileName(), iteration);
    }

    /**
     * Writes to the same file as setAnnotatedScreenshot but reports success as a boolean.
     */
    public boolean saveScreenshot(final Bitmap bmp) {
        try {
            IoUtils.writeBitmapToFile(bmp, screenshotFilePath(currentGeneration.get()));
            return true;
        } catch (Exception ex) {
            InternalLogger.logError(logTag, "Failed to save screenshot", ex);
            return false;
        }
    }

    private void removeFragmentsFromGeneration(int generation, String videoFragmentExtension) {
        String path = captureDir + generation;
        removeFragmentsFrom(path, videoFragmentExtension);
    }

    private String initialScreenshotFilePath(int iteration) {
        return buildGenerationPath(initialScreenshotFileName(), iteration);
    }

    public String systemTracesPath(String fragmentPath) {
        String fragmentDir = FilenameUtils.getPath(fragmentPath);
        String fragmentName = FilenameUtils.getName(fragmentPath);
        return FilenameUtils.concat(fragmentDir, systemTracesFileName(fragmentName));
    }

    private void removeFragmentsBefore(String videoFragmentExtension, long timestamp, boolean keepAttachments) {
        // Concatenating the AtomicInteger uses its toString, which gives the current value at run
        // time.
        String path = captureDir + currentGeneration;
        removeFragmentsUpTo(path, videoFragmentExtension, timestamp, keepAttachments);
    }

    private void removeAllFragments(String path, String videoFragmentExtension) {
        // Lists oldest first and deletes every fragment together with its sidecar files, with no
        // duration budget applied.
        File[] fragmentFiles = listVideoFragments(path, videoFragmentExtension, true);
        for (int i = 0; i < fragmentFiles.length; ++i) {
            removeFragment(fragmentFiles[i], path, false);
        }
    }

    public File[] listLogFiles(boolean chronologicAsc) {
        return listLogFilesIn(getCaptureDir(), chronologicAsc);
    }

    /**
     * Stores only bare file names. Names the logger still reports through containsFile are
     * skipped, so they are never counted.
     */
    public void addPendingFileNames(List<String> pendingPaths) {
        for (String path : pendingPaths) {
            String fileName = FilenameUtils.getName(path);
            if (!JalvibexCore.getInstance().getLogger().containsFile(fileName)) {
                pendingFileNames.add(fileName);
            }
        }
    }

    /**
     * Reconciles the persisted map with the log files on disk. Names no longer on disk are
     * dropped, new files are added at 0, and each pending name is raised by one. Entries reaching
     * 2 are then removed and their files deleted. For example, "log_5" at 1 that is pending again
     * reaches 2 and is deleted.
     */
    public void updateUploadCounts(StorageType storage) {
        synchronized (mapLock) {
            Map<String, Integer> fileMapOld = JalvibexCore.getInstance().getStorage().getInternalLogFileMap();

            if (fileMapOld == null) {
                fileMapOld = new HashMap<>();
            }

            File[] fileList = listLogFilesIn(captureDir, true);
            List<String> fileNameList = new ArrayList<>(fileList.length);
            for (File file : fileList)
                fileNameList.add(file.getName());

            Iterator<String> mapKeyIterator = fileMapOld.keySet().iterator();
            while (mapKeyIterator.hasNext()) {
                String fileName = mapKeyIterator.next();
                if (!fileNameList.contains(fileName))
                    mapKeyIterator.remove();
            }

            for (String fileName : fileNameList) {
                if (!fileMapOld.containsKey(fileName)) {
                    fileMapOld.put(fileName, 0);
                }
            }

            // pendingFileNames is a set, so each name rises by at most one per call; a pending
            // name missing from the map starts at 1.
            for (String fileName : pendingFileNames) {
                Integer value = fileMapOld.get(fileName);
                fileMapOld.put(fileName, value == null ? 1 : value + 1);
            }
            pendingFileNames.clear();

            // files counted as pending at least twice are deleted
            Iterator<Map.Entry<String, Integer>> iterator = fileMapOld.entrySet().iterator();
            // Stale names were dropped first and each call adds at most one, so any entry reaching
            // 2 was in fileList. That means findFileByName finds its file here.
            while (iterator.hasNext()) {
                Map.Entry<String, Integer> entry = iterator.next();
                if (entry.getValue() >= 2) {
                    iterator.remove();
                    File file = findFileByName(fileList, entry.getKey());
                    FileUtils2.deleteFile(file);
                }
            }

            JalvibexCore.getInstance().getStorage().setInternalLogFileMap(fileMapOld);
        }
    }

    /**
     * Linear search by exact name; returns null when no entry matches.
     */
    private static File findFileByName(File[] fileList, String name) {
        for (File file : fileList) {
            if (ObjectUtils.equals(file.getName(), name))
                return file;
        }

        return null;
    }

    public String placeholderFilePath(String extension, int generation) {
        // String.valueOf keeps MessageFormat from adding grouping separators, so generation 1234
        // gives "placeholder_1234.mp4" and not "placeholder_1,234.mp4". The file goes in the
        // capture root.
        return buildGenerationPath(MessageFormat.format("placeholder_{0}.{1}", String.valueOf(generation), extension), null);
    }

    public void removeGenerationFragments(int generation, String videoFragmentExtension) {
        String path = captureDir + generation;
        removeAllFragments(path, videoFragmentExtension);
    }

    /**
     * Runs under fileLock so it cannot interleave with removeFragment. A missing folder counts as
     * success; false is returned only when deletion throws IOException.
     */
    public boolean deleteGenerationDirectory(int generation) {
        try {
            synchronized (fileLock) {
                File file = new File(captureDir + generation);
                if (file.exists() && file.isDirectory()) {
                    FileUtils.deleteDirectory(file);
                }
            }
        } catch (IOException e) {
            InternalLogger.logError(logTag, "Failed to remove directory for generation " + generation, e);
            return false;
        }

        return true;
    }

    /**
     * Same rules as setAnnotatedScreenshot, but for the initial screenshot file.
     */
    public void setInitialScreenshot(final Bitmap screenshot) {
        String path =  initialScreenshotFilePath(currentGeneration.get());

        try {
            IoUtils.writeBitmapToFile(screenshot, path);
        } catch (Exception e) {
            InternalLogger.logError(logTag, "setInitialScreenshot() failed", e);
        }
    }

    /**
     * When isVideo is set, this also triggers the deduplicated fragment trim for the current
     * generation. The returned path is ".../capture/<generation>/videoFragment_<time>.<ext>", and
     * the folder is not created here.
     */
    public synchronized String getFragmentPath(long time, String videoFragmentExtension, boolean isVideo) {
        if (isVideo) {
            scheduleFragmentCleanup(videoFragmentExtension);
        }
        return buildGenerationPath(videoFragmentFileName(time, videoFragmentExtension), currentGeneration.get());
    }

    /**
     * A null filter places the file in the capture root through FilenameUtils.concat. Otherwise
     * the path is built by plain appending on the trailing slash, so iteration 4 and
     * "screenshot.png" give ".../capture/4/screenshot.png".
     */
    private String buildGenerationPath(String fileName, Integer iterationFilter) {
        String path = getCaptureDir();

        if (iterationFilter == null) {
            return FilenameUtils.concat(path, fileName);
        }

        return path + iterationFilter +
                "/" +
                fileName;
    }

    /**
     * Builds the same paths as buildGenerationPath for the same file name and filter.
     */
    private String buildStoragePath(String fileName, Integer iterationFilter, StorageType type) {
        String path = captureDir;
        if (iterationFilter == null) {
            return FilenameUtils.concat(path, fileName);
        }
        return path + iterationFilter +
                "/" +
                fileName;
    }

    /**
     * Copies the first startIndex paths; startIndex must not exceed fileList.length, which
     * findCutoffIndex ensures.
     */
    private String[] toPathArray(File[] fileList, int startIndex) {
        String[] pathArray = new String[startIndex];
        for (int i = 0; i < startIndex; ++i) {
            pathArray[i] = fileList[i].getPath();
        }
        return pathArray;
    }

    /**
     * Uses the same newest-first listing and cutoff as getFragmentPaths and deletes everything
     * from the cutoff onward. In that example it deletes fragment 10, the oldest one outside the
     * budget.
     */
    private void removeFragmentsFrom(String path, String videoFragmentExtension) {
        File[] fragmentFiles = listVideoFragments(path, videoFragmentExtension, false);
        int cutoffIndex = findCutoffIndex(path, fragmentFiles);
        for (int i = cutoffIndex; i < fragmentFiles.length; ++i) {
            removeFragment(fragmentFiles[i], path, false);
        }
    }

    /**
     * Adds up fragment durations, newest first, until the total reaches getMaxHeight() times 1000
     * ms, and returns the first index past that point. The check runs before each addition, so the
     * fragment that crosses the limit is kept. Fragments with no video info or no DurationMs add 0
     * ms. The result is fragmentFiles.length when the limit is never reached.
     */
    private int findCutoffIndex(String path, File[] fragmentFiles) {
        long duration = 0;
        for (int i = 0; i < fragmentFiles.length; ++i) {
            if (duration >= JalvibexCore.getInstance().getVideoConfig().getMaxHeight() * 1000L) {
                return i;
            }

            // The lookup key must match the one removeFragment uses to remove the entry; both go
            // through buildFragmentPath.
            VideoInfoItem fragmentInfo = JalvibexCore.getInstance().getVideoInfo().get(buildFragmentPath(path, fragmentFiles[i]));
            if (fragmentInfo != null && fragmentInfo.DurationMs != null) {
                duration += fragmentInfo.DurationMs;
            }
        }

        return fragmentFiles.length;
    }

    /**
     * Schedules with no delay and replaces removeFragmentsFuture on every call. Unlike the two
     * cleanup schedulers, it does not check for an earlier pending run.
     */
    public void scheduleFragmentRemoval(final String videoFragmentExtension,
                                        final long beforeTimestamp,
                                        final boolean keepAttachments) {

        removeFragmentsFuture = JalvibexCore.getInstance().getPrimaryExecutor().schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    removeFragmentsBefore(videoFragmentExtension, beforeTimestamp, keepAttachments);
                } catch (Exception | OutOfMemoryError ex) {
                    InternalLogger.logError(logTag, "Failed to remove old video fragments.", ex);
                }
            }
        }, 0, TimeUnit.SECONDS);
    }

    /**
     * Walks fragments oldest first and deletes each one whose timestamp is at most the given
     * value, stopping at the first later one. With timestamps 10, 20 and 30 and a bound of 20, it
     * deletes 10 and 20. Names without a numeric suffix parse as -1, so they sort first and are
     * deleted.
     */
    private void removeFragmentsUpTo(String path, String videoFragmentExtension, long timestamp, boolean keepAttachments) {
        File[] fragmentFiles = listVideoFragments(path, videoFragmentExtension, true);
        for (int i = 0; i < fragmentFiles.length; ++i) {
            if (parseGenerationFromName(fragmentFiles[i].getName()) > timestamp) {
                break;
            }
            removeFragment(fragmentFiles[i], path, keepAttachments);
        }
    }

    /**
     * Under fileLock, deletes the fragment and, unless keepAttachments is set, its seven sidecar
     * files: touches, system and user traces, system and user general events, logs and internal
     * logs. It then drops the fragment's video info entry.
     */
    private void removeFragment(File fragmentFile, String fragmentDir, boolean keepAttachments) {
        synchronized (fileLock) {
            InternalLogger.logDebug(logTag, "Remove fragment with path [" + fragmentFile.getPath() + "]");
            FileUtils2.deleteFile(fragmentFile);

            if (!keepAttachments) {
                FileUtils2.deleteFile(FilenameUtils.concat(FilenameUtils.getPath(fragmentFile.getPath()), touchesFileName(fragmentFile.getName())));
                FileUtils2.deleteFile(FilenameUtils.concat(FilenameUtils.getPath(fragmentFile.getPath()), systemTracesFileName(fragmentFile.getName())));
                FileUtils2.deleteFile(FilenameUtils.concat(FilenameUtils.getPath(fragmentFile.getPath()), userTracesFileName(fragmentFile.getName())));
                FileUtils2.deleteFile(FilenameUtils.concat(FilenameUtils.getPath(fragmentFile.getPath()), systemGeneralEventsFileName(fragmentFile.getName())));
                FileUtils2.deleteFile(FilenameUtils.concat(FilenameUtils.getPath(fragmentFile.getPath()), userGeneralEventsFileName(fragmentFile.getName())));
                FileUtils2.deleteFile(FilenameUtils.concat(FilenameUtils.getPath(fragmentFile.getPath()), logsFileName(fragmentFile.getName())));
                FileUtils2.deleteFile(FilenameUtils.concat(FilenameUtils.getPath(fragmentFile.getPath()), internalLogsFileName(fragmentFile.getName())));
            }

            JalvibexCore.getInstance().getVideoInfo().remove(buildFragmentPath(fragmentDir, fragmentFile));
        }
    }

    private String buildFragmentPath(String fragmentDir, File fragment) {
        return FilenameUtils.concat(fragmentDir, fragment.getName());
    }

    /**
     * Matches only entries directly in the folder whose name starts with "log_", sorted by numeric
     * suffix. A failed listing gives an empty array.
     */
    private File[] listLogFilesIn(String folder, final boolean chronologicAsc) {
        File dir = new File(folder);
        File[] files = dir.listFiles(
                new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return pathname.getName().startsWith("log_");
                    }
                });

        if(files != null) {
            Arrays.sort(files, new TimestampComparator(chronologicAsc));
        } else {
            return new File[0];
        }

        return files;
    }

    /**
     * Any exception while listing is logged and an empty array is returned, so callers never see
     * null.
     */
    private File[] listDirectories(String folder, final DirectoryFilter<File> filter) {
        try {
            File dir = new File(folder);
            File[] files = dir.listFiles(
                new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return pathname.isDirectory() && filter.accept(pathname);
                    }
                });

            if( files == null) {
                files = new File[0];
            }

            return files;
        } catch (Exception e) {
            InternalLogger.logError(logTag, "getSortedVideoFragmentFiles() failed", e);
        }

        return new File[0];
    }

    /**
     * Matches files named "videoFragment_..." whose extension equals the given one, and sorts them
     * by timestamp in the requested direction.
     */
    private File[] listVideoFragments(String path, final String videoFragmentExtension, final boolean chronologicAsc) {
        try {
            File dir = new File(path);
            File[] files = dir.listFiles(
                    new FileFilter() {
                        @Override
                        public boolean accept(File pathname) {
                            return CompareUtils.areEqual(FilenameUtils.getExtension(pathname.getName()), videoFragmentExtension)
                                    && pathname.getName().startsWith("videoFragment_");
                        }
                    });

            if( files != null) {
                Arrays.sort(files, new TimestampComparator(chronologicAsc));
            } else {
                files = new File[0];
            }

            return files;
        } catch (Exception e) {
            InternalLogger.logError(logTag, "getSortedVideoFragmentFiles() failed", e);
        }

        return new File[0];
    }

    private String videoFragmentFileName(long timestamp, String videoFragmentExtension) {
        // Long.toString avoids MessageFormat's grouping separators, so (1234, "mp4") gives
        // "videoFragment_1234.mp4", the form parseGenerationFromName reads back.
        return MessageFormat.format("{0}{1}.{2}", "videoFragment_", Long.toString(timestamp), videoFragmentExtension);
    }

    public static String initialScreenshotFileName() {
        return "initial.screenshot.png";
    }

    public static String screenshotFileName() {
        return "screenshot.png";
    }

    public static String logsJsonFileName() {
        return "logs.json";
    }
    public static String internalLogsJsonFileName() {
        return "internal.logs.json";
    }

    public static String systemEventsJsonFileName() {
        return "events.system.json";
    }

    public static String userEventsJsonFileName() {
        return "events.user.json";
    }

    public static String touchesJsonFileName() {
        return "touches.json";
    }

    public static String systemTracesJsonFileName() {
        return "traces.system.json";
    }

    public static String userTracesJsonFileName() {
        return "traces.user.json";
    }

    public static String createIssueRequestFileName() {
        return "createIssueRequest.json";
    }

    public static String crashJsonFileName() {
        return "crash.json";
    }

    public static String bundleInfoFileName() {
        return "bundleInfo.json";
    }

    public static String networkEventsJsonFileName() {
        return "events.network.json";
    }

    /**
     * Orders files by the number parseGenerationFromName returns. When chronologicAsc is false it
     * swaps the arguments, so the newest file comes first.
     */
    private class TimestampComparator implements Comparator {
        private boolean chronologicAsc;

        TimestampComparator(boolean chronologicAsc) {
            this.chronologicAsc = chronologicAsc;
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareFragmentTimestamps((File) lhs, (File) rhs);
        }

        public int compareFragmentTimestamps(File lhs, File rhs) {
            long lhsTimestamp = parseGenerationFromName(lhs.getName());
            long rhsTimestamp = parseGenerationFromName(rhs.getName());

            if (chronologicAsc) {
                return CompareUtils.compare(lhsTimestamp, rhsTimestamp);
            }

            return CompareUtils.compare(rhsTimestamp, lhsTimestamp);
        }
    }

    public static String viewtreeJsonFileName() {
        return "viewtree.json";
    }

    public static String attachmentsDirName() {
        return "attachments";
    }

    /**
     * Serialises deletion of fragments with deletion of whole generation folders.
     */
    private final Object fileLock = new Object();

    /**
     * The two cleanup futures exist only to skip scheduling while an earlier run is still pending.
     */
    private ScheduledFuture removeOldGenerationsFuture;

    private ScheduledFuture removeOldFragmentsFuture;

    /**
     * Filled by addPendingFileNames and emptied by updateUploadCounts after it adds their counts.
     */
    private final Set<String> pendingFileNames = new HashSet<>();

    /**
     * Guards every read-modify-write of the persisted internal log file map.
     */
    private final Object mapLock = new Object();

    private volatile ScheduledFuture<?> removeFragmentsFuture;

    private AtomicInteger currentGeneration;

    private LibraryPreferences libraryPreferences;

    /**
     * Number of generations kept behind the lower bound computed in removeOldGenerations.
     */
    private static final int KEPT_GENERATIONS = 10;
}
