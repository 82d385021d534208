package com.google.android.gms.analytics;

/**
 * Stand-in for Google Analytics' Tracker (play-services-analytics is not served by the registry here).
 * The app only holds one, made by its Application, and hands it to its own analytics helper.
 */
public class Tracker {
}
