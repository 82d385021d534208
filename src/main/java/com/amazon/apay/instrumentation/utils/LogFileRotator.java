package com.amazon.apay.instrumentation.utils;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

import storage.EventFileWriter;

public final class LogFileRotator {
    public static final LogFileRotator INSTANCE = new LogFileRotator();
    public static final String TAG = Reflection.getOrCreateKotlinClass(LogFileRotator.class).getSimpleName();

    /**
     * Renames the current temporary `.tmp` log file to a `.log` file. If the rename fails,
     * the temporary file is deleted and the failure is rethrown.
     *
     * @param currentActiveFile The name of the currently active temporary `.tmp` file.
     * @return The new `.log` filename that represents the renamed file.
     */
    public final String renameToLog(EventFileWriter fileWriter, String currentActiveFile, String eventType) throws Exception {
        // Strip the four-character ".tmp" extension
        String logFileName = currentActiveFile.substring(
                0,
                currentActiveFile.length() - 4
        ) + ".log";
        // Deleting the .tmp file on failure drops its unsent events. The rethrow reaches the
        // caller's catch, which skips scheduling the publish request.
        try {
            fileWriter.renameFile(currentActiveFile, logFileName, eventType);
            return logFileName;
        } catch (Exception fileException) {
            fileWriter.deleteFile(currentActiveFile, eventType);
            throw fileException;
        }
    }

    /**
     * Acts only when the list holds more than maxFiles entries, and deletes at most one file per
     * call. With 32 files and maxFiles 30, one call still leaves 31.
     */
    public final void trimOldFiles(List<String> listOfFiles, EventFileWriter fileWriter, int maxFiles, String eventType) {
        if (listOfFiles.size() > maxFiles) {
            CollectionsKt.sort(listOfFiles);
            String oldestFile = listOfFiles.get(0);
            fileWriter.deleteFile(CollectionsKt.first(listOfFiles), eventType);
            CollectionsKt.removeFirst(listOfFiles);
        }
    }
}
