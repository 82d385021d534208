package com.phonepe.intent.sdk.api;

/**
 * Stand-in for the PhonePe intent SDK's ShowPhonePeCallback: answers whether PhonePe can be
 * offered on this device.
 */
public interface ShowPhonePeCallback {

    void onResponse(boolean show);
}
