package com.galtatia;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * The first location client, of which the program keeps only the listener that HomeFragment
 * implements; LocationClientV2 serves the location itself.
 */
public class LocationClient {

    /**
     * Connection and location callbacks of the play-services location client.
     */
    public interface LocationClientListener {
        void onConnected(Bundle bundle);

        void onConnectionFailed(ConnectionResult result);

        void onConnectionSuspended(int i);

        void onLocationChanged(Location location);
    }
}
