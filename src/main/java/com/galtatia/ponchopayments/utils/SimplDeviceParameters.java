/*
 * A WorkManager Worker that gathers the device manufacturer, model and IP address. It hands them
 * back as the work's output Data under DEVICE_MANUFACTURER, DEVICE_MODEL and DEVICE_IP. doWork
 * calls getDeviceParameters, which fills a map with the same keys from Build and an
 * IpAddressFetcher. Any exception along the way makes the result a failure with no output data.
 */
package com.galtatia.ponchopayments.utils;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.HashMap;
import java.util.Map;

/**
 * Support class for getting Device Parameters
 */

public class SimplDeviceParameters extends Worker {


    public SimplDeviceParameters(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * @return result carrying the device parameters from {@link #getDeviceParameters()}
     */
    @NonNull
    @Override
    public Result doWork() {
        // Exceptions from the IP lookup rise through getDeviceIp and getDeviceParameters to this
        // catch.
        try {
            Map<String, String> deviceParametersMap = getDeviceParameters();
            return Result
                    .success(new Data.Builder()
                            .putString("DEVICE_MANUFACTURER", deviceParametersMap.get("DEVICE_MANUFACTURER"))
                            .putString("DEVICE_MODEL", deviceParametersMap.get("DEVICE_MODEL"))
                            .putString("DEVICE_IP", deviceParametersMap.get("DEVICE_IP"))
                            .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Result.failure();
    }

    /**
     * @return Map<String, String> (IP, manufacturer,  model)
     * Return Device Parameters
     */
    public final Map<String, String> getDeviceParameters() throws Exception {
        Map<String, String> deviceParameters = new HashMap<>();
        deviceParameters.put("DEVICE_IP", getDeviceIp());
        deviceParameters.put("DEVICE_MANUFACTURER", Build.MANUFACTURER);
        deviceParameters.put("DEVICE_MODEL", Build.MODEL);
        return deviceParameters;
    }

    /**
     * @return String :( Current device IP Address)
     */
    public final String getDeviceIp() throws Exception {
        // A new fetcher is made on each call, and its exceptions pass straight to the caller.
        IpAddressFetcher addressFetcher = new IpAddressFetcher();
        return addressFetcher.getIpAddress();

    }
}
