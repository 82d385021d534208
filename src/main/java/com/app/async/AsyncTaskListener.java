/*
 * Callback contract with two methods, each receiving a result or failure string together with an
 * integer response code.
 */
package com.app.async;

public interface AsyncTaskListener {

    void onTaskComplete(String result, int responseCode);

    void noAvailableInternetConnection(String failureResponse, int responseCode);
}
