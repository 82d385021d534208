package com.amazon.apay.instrumentation.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Stand-in for the Amazon Pay instrumentation library's event publisher (the SDK is not served by
 * the registry here). The vendor's metrics service can't be had, so it sends nothing: the event
 * files stay where they are and the work ends as failed.
 */
public final class EventsPublisherWorker extends Worker {
    public EventsPublisherWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        return Result.failure();
    }
}
