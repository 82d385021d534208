package com.galtatia.networkwrapper;

/**
 * Receives the result of an {@link OkHttpTask} on the main thread.
 */
public interface OkHttpTaskListener {

    /**
     * @param task        the task that ran; {@link OkHttpTask#restartTask} sends it again
     * @param response    the response body text ("" when the server sent none)
     * @param requestCode the code the task was built with, or 498 when the server reports an
     *                    expired auth token
     * @param message     the HTTP status line message of the response
     */
    void onTaskComplete(OkHttpTask task, String response, int requestCode, String message);

    /**
     * Called instead of onTaskComplete when the device is offline or the request could not reach
     * the server.
     *
     * @param message     why the request failed
     * @param requestCode the code the task was built with
     */
    void noAvailableInternetConnection(String message, int requestCode);
}
