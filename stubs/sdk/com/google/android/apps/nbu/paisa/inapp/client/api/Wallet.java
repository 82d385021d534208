package com.google.android.apps.nbu.paisa.inapp.client.api;

/**
 * Stand-in for the Google Pay in-app SDK's Wallet entry point, which hands out the PaymentsClient.
 */
public final class Wallet {

    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient() {
        return new PaymentsClient();
    }
}
