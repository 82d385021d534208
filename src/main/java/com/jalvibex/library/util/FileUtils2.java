/*
 * File and directory helpers that report failure through return values, CreateResult for
 * directories and booleans for files, with IOException thrown only from prepareFilePath.
 */
package com.jalvibex.library.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class FileUtils2 {
    private static final String TAG = "d";

    private FileUtils2() {}

    public static CreateResult createParentDirectory(File file, boolean overwrite) {
        String parent = file.getParent();

        return createDirectory(parent, overwrite);
    }

    /**
     * Makes sure the parent directory exists and then removes any file already at the path,
     * leaving it free for a new file; it throws if either step fails.
     */
    public static void prepareFilePath(String path) throws IOException {
        File file = new File(path);
        CreateResult result = createParentDirectory(file, true);
        if (result != CreateResult.Success) {
            throw new IOException("Couldn't create folder for file [" + path + "]");
        }

        if (!deleteFile(path)) {
            throw new IOException("Couldn't delete file [" + path + "]");
        }
    }

    /**
     * An existing directory counts as success. With overwrite, a plain file in the way is deleted
     * first; if something still exists the result is FileExists. After mkdirs, success is judged
     * by whether the path exists.
     */
    public static CreateResult createDirectory(String path, boolean overwrite) {
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            return CreateResult.Success;
        }

        if (overwrite && file.exists()) {
            file.delete();
        }

        if (file.exists()) {
            return CreateResult.FileExists;
        }

        file.mkdirs();
        return file.exists() ? CreateResult.Success : CreateResult.CouldNotCreate;
    }

    /**
     * An existing file is deleted whatever the overwrite flag says; the flag only decides whether
     * the parent directory is created first. The result is whether the file exists at the end.
     */
    public static boolean createFile(File file, boolean overwrite) {
        if (file.exists() && !deleteFile(file.getPath())) {
            return false;
        }

        try {
            if (overwrite) {
                CreateResult result = createParentDirectory(file, true);
                if (result != CreateResult.Success) {
                    return false;
                }
            }

            file.createNewFile();
        }
        catch (IOException e) {
            InternalLogger.logError(TAG, "createNewFile failed for path [" + file.getPath() + "]", e);
            return false;
        }

        return file.exists();
    }

    public static boolean deleteFile(String path) {
        File f = new File(path);
        return deleteFile(f);
    }

    /**
     * A null or absent file counts as deleted and gives true.
     */
    public static boolean deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
            return !file.exists();
        }

        return true;
    }

    public static void closeQuietly(Closeable stream) {
        if (null == stream) {
            return;
        }

        try {
            stream.close();
        } catch (IOException e) {
            // ignore
        }
    }

    public enum CreateResult {
        Success,
        FileExists,
        CouldNotCreate
    }
}
