package storage;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Amazon Pay instrumentation library's event file store (the SDK is not served by
 * the registry here): event files in the app's files folder, named after their event type.
 */
public final class EventFileWriter {
    public final File directory;

    public EventFileWriter(Context context) {
        directory = new File(context.getFilesDir(), "apay-instrumentation");
        directory.mkdirs();
    }

    /** The names of this type's files, in a list the caller may change. */
    public List<String> listFiles(String eventType) {
        List<String> names = new ArrayList<>();
        String[] all = directory.list();
        if (all != null) {
            for (String name : all) {
                if (name.startsWith(eventType)) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    /** Appends the text to the file, creating it if need be. */
    public void writeToFile(String name, String text, String eventType) throws IOException {
        try (OutputStream out = new FileOutputStream(new File(directory, name), true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public void renameFile(String from, String to, String eventType) throws IOException {
        if (!new File(directory, from).renameTo(new File(directory, to))) {
            throw new IOException("Could not rename " + from + " to " + to);
        }
    }

    public void deleteFile(String name, String eventType) {
        new File(directory, name).delete();
    }

    public long getLastModifiedTime(String name, String eventType) {
        return new File(directory, name).lastModified();
    }
}
