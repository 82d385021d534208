/*
 * Copies every byte from a readable channel into a file channel, then syncs the written data to
 * storage. Both channels are closed whether the copy succeeds or throws.
 */
package app.db;

import android.annotation.SuppressLint;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;

public class FileCopier {

    @SuppressLint("LambdaLast")
    public static void copyChannel(ReadableByteChannel input, FileChannel output) throws IOException {
        try {
            // On API 23 and below the copy runs through stream wrappers with a 4 KiB buffer
            // instead of transferFrom.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                InputStream inputStream = Channels.newInputStream(input);
                OutputStream outputStream = Channels.newOutputStream(output);
                byte[] buffer = new byte[1024 * 4];
                while (true) {
                    int bytesRead = inputStream.read(buffer);
                    // A return of -1 means end of input; a read of 0 also stops the loop.
                    if (bytesRead <= 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, bytesRead);
                }
            } else {
                output.transferFrom(input, 0, Long.MAX_VALUE);
            }
            // force(false) syncs file content but not file metadata.
            output.force(false);
        } finally {
            input.close();
            output.close();
        }
    }
}
