package com.galtatia.ponchopayments.gateway;

import android.content.Intent;

/**
 * Callback to dispatch the {@link
 * android.app.Activity#onActivityResult(int, int, Intent)} result
 * based on the respective payment option for further action.
 */
interface ResultListener {


    /**
     * forward the {@link android.app.Activity#onActivityResult(int, int, Intent)}
     * result to the respective handler
     */
    void onResult(int requestCode, Intent data);
}
