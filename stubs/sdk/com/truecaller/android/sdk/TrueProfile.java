// Stand-in for the Truecaller SDK 2.x class com.truecaller.android.sdk.TrueProfile (the SDK is not served by
// the Maven registry here).
// Only the fields the app reads; this stand-in never creates a profile.
package com.truecaller.android.sdk;

public class TrueProfile {
    public String payload;
    public String signature;
}
