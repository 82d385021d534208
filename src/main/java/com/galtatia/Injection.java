/*
 * Assembles a LocalRepository from the remote outlet source and a local outlet source built on the
 * database DAO and a new AppExecutors.
 */
package com.galtatia;

import android.content.Context;

import com.galtatia.data.LocalRepository;
import com.galtatia.data.local.LocalDatabase;
import com.galtatia.data.local.LocalOutletDataSource;
import com.galtatia.data.remote.RemoteOutletDataSource;
import com.galtatia.data.util.AppExecutors;

import java.util.Objects;

public class Injection {
    public static LocalRepository provideTasksRepository(Context context) {
        // A null context fails here with NullPointerException before the database is touched.
        Objects.requireNonNull(context);
        LocalDatabase database = LocalDatabase.getInstance(context);
        return LocalRepository.getInstance(RemoteOutletDataSource.getInstance(),
                LocalOutletDataSource.getInstance(new AppExecutors(), database.localDao()));
    }
}
