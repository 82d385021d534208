/*
 * Writes files into a new zip archive at zipPath, one entry per InputEntry whose inputPath is not
 * empty. Each entry is named by the file's base name, optionally placed under pathInArchive. Byte
 * counts read from each file are collected and logged after the archive is closed, even after a
 * failure.
 */
package com.jalvibex.library.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FilenameUtils;

public class ZipUtils {
    public static class InputEntry {
        public final String inputPath;
        /**
         * Null or empty puts the entry at the archive root.
         */
        public final String pathInArchive;

        public InputEntry(String inputPath) {
            this.inputPath = inputPath;
            this.pathInArchive = null;
        }

        public InputEntry(String inputPath, String pathInArchive) {
            this.inputPath = inputPath;
            this.pathInArchive = pathInArchive;
        }

        @Override
        public String toString() {
            return "Path{" +
                    "InputPath='" + inputPath + '\'' +
                    ", PathInArchive='" + pathInArchive + '\'' +
                    '}';
        }
    }

    private ZipUtils() {
    }

    public static void zipFiles(InputEntry inputPaths[], String zipPath)
            throws IOException {

        final int BUFFER = 8192;

        BufferedInputStream origin = null;
        // Opened before the try, so a failure creating the target throws before anything else is
        // touched; an existing file at zipPath is truncated.
        final FileOutputStream dest = new FileOutputStream(zipPath);
        ZipOutputStream out = null;

        StringBuilder sizesData = new StringBuilder();
        boolean completed = false;
        try {
            out = new ZipOutputStream(new BufferedOutputStream(dest));
            byte data[] = new byte[BUFFER];

            for (int i = 0; i < inputPaths.length; i++) {
                if (StringUtils.isNullOrEmpty(inputPaths[i].inputPath)) {
                    continue;
                }

                final FileInputStream fileinputstream = new FileInputStream(inputPaths[i].inputPath);
                origin = new BufferedInputStream(fileinputstream, BUFFER);

                try {
                    // Two inputs with the same base name and pathInArchive give a duplicate entry
                    // name, which ZipOutputStream rejects with a ZipException.
                    ZipEntry entry = new ZipEntry(entryNameOf(inputPaths[i]));

                    out.putNextEntry(entry);
                    int count;
                    int size = 0;
                    while ((count = origin.read(data, 0, BUFFER)) != -1) {
                        out.write(data, 0, count);
                        size += count;
                    }
                    sizesData.append(MessageFormat.format("Got {0} bytes from {1}", String.valueOf(size), inputPaths[i].inputPath));
                    sizesData.append(StringUtils.getLineSeparator());
                } finally {
                    // Closes each source even when the copy throws.
                    origin.close();
                }
            }
            completed = true;
        } finally {
            if (out != null) {
                try {
                    // finish writes the remaining entry data and the central directory before the
                    // streams are flushed and closed.
                    out.finish();
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    // An exception already thrown from the copy loop is kept as the one reported.
                    if (completed) {
                        throw e;
                    }
                } finally {
                    // The file stream is closed even if finishing or closing the zip stream fails.
                    dest.close();
                }
            }

            if (sizesData.length() > 0) {
                InternalLogger.logInfo(TAG, "Size before compression. " + sizesData.toString(), true);
            }
        }
    }

    private static String entryNameOf(InputEntry entry) {
        // getName strips directories, so /data/logs/app.txt becomes app.txt, and with
        // pathInArchive logs the entry name becomes logs/app.txt where / is the separator.
        String name = FilenameUtils.getName(entry.inputPath);
        if (StringUtils.isNullOrEmpty(entry.pathInArchive)) {
            return name;
        } else {
            return FilenameUtils.concat(entry.pathInArchive, name);
        }
    }

    private final static String TAG = "v";
}
