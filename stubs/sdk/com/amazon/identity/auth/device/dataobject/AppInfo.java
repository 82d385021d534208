package com.amazon.identity.auth.device.dataobject;

/**
 * Stand-in for Login with Amazon's AppInfo (the SDK is not served by the registry here): the
 * calling app's registration. {@code b} is its app id.
 */
public final class AppInfo {
    public final String b;
    public final String clientId;

    public AppInfo(String appId, String clientId) {
        this.b = appId;
        this.clientId = clientId;
    }
}
