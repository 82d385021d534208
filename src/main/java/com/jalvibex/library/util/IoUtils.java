/*
 * Stream and writer helpers that close, convert and write data, using UTF-8 for text. Closing
 * helpers accept null and ignore close errors; the conversion helpers turn a stack trace or an
 * input stream into a String; the write helpers put a Bitmap or a string onto a file or stream.
 */
package com.jalvibex.library.util;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.HttpURLConnection;

import org.apache.commons.io.output.StringBuilderWriter;

public class IoUtils {
    private static final String ENCODING = "UTF-8";

    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        }
        catch (IOException ignored) {}
    }

    /**
     * A Closeable argument binds to the Closeable overload as the more specific type; this one
     * covers other AutoCloseables and also swallows non-IO exceptions.
     */
    public static void closeSilently(AutoCloseable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        }
        catch (Exception ignored) {}
    }

    /**
     * Flush and close sit in separate try blocks so the writer is still closed when flushing
     * fails.
     */
    public static void flushAndCloseSilently(Writer writer) {
        if (writer == null) {
            return;
        }

        try {
            writer.flush();
        }
        catch (IOException ignored) {}

        try {
            writer.close();
        }
        catch (IOException ignored) {}
    }

    /**
     * Prints the full stack trace, causes included, into an in-memory writer and returns it as
     * text; null gives null.
     */
    public static String fromExceptionToString(Throwable t) {
        if (t == null) {
            return null;
        }

        StringBuilderWriter writer = new StringBuilderWriter();
        PrintWriter printWriter = new PrintWriter(writer);

        try {
            t.printStackTrace(printWriter);
        }
        finally {
            try {
                printWriter.flush();
                printWriter.close();
            }
            catch (Exception ignored) {}
        }

        return writer.toString();
    }

    /**
     * available() only sizes the builder and may be 0; reading continues until the reader reports
     * end of stream. Closing the reader also closes the given stream.
     */
    public static String fromInputStreamToString(InputStream stream) throws IOException {
        char[] buffer = new char[8096];
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(stream, ENCODING));

            int size = stream.available();
            StringBuilder builder = new StringBuilder(size);

            int charsRead = 0;
            while ((charsRead = reader.read(buffer)) > 0) {
                builder.append(buffer, 0, charsRead);
            }

            return builder.toString();
        }
        finally {
            closeSilently(reader);
        }
    }

    /**
     * Gives null instead of throwing when the connection cannot provide its input stream.
     */
    public static InputStream getInputStreamSilently(HttpURLConnection connection) {
        try {
            return connection.getInputStream();
        }
        catch (IOException ignored) {
            return null;
        }
    }

    public static void writeBitmapToFile(Bitmap bitmap, String path) throws FileNotFoundException {
        BufferedOutputStream os = null;
        FileOutputStream fout = null;

        try {
            fout = new FileOutputStream(path);
            os = new BufferedOutputStream(fout);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);

        } finally {
            // Closing the buffered stream flushes it and closes the file stream beneath; only when
            // the buffer was never created is the file stream closed directly. Close errors are
            // ignored.
            if (os == null) {
                if (fout != null) {
                    try {
                        fout.close();
                    } catch (IOException e) {
                    }
                }
            } else {
                try {
                    os.flush();
                    os.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * The string is encoded as UTF-8; with closeAfter the stream is closed even when the write
     * throws.
     */
    public static void writeToOutputStream(OutputStream os, String value, boolean closeAfter) throws IOException {
        try {
            os.write(value.getBytes(ENCODING));
        }
        finally {
            if (closeAfter) {
                closeSilently(os);
            }
        }
    }
}
