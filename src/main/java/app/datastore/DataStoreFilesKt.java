package app.datastore;

import android.content.Context;

import java.io.File;

import pr.k_2;

public final class DataStoreFilesKt {
    public static final File dataStoreFile(Context context, String fileName) {
        k_2.f(context, "<this>");
        k_2.f(fileName, "fileName");
        // The application context is used, so any Context passed gives the same files directory.
        return new File(context.getApplicationContext().getFilesDir(), k_2.n("datastore/", fileName));
    }

}
