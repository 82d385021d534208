package com.jalvibex.library.data;

/**
 * What started a report; written as its name into the source.
 */
public enum ReportType {
    Notification
}
