/*
 * Callback contract with two methods, each receiving a response string and an integer service
 * code.
 */
package com.fr.async;

public interface AsyncTaskListener {
    public void onTaskComplete(String response, int serviceCode);
    public void noAvailableInternetConnection(String response, int serviceCode);
}
