package com.jalvibex.library.data;

/**
 * The kind of report a bundle carries.
 */
public enum IssueType {
    Bug,
    Crash,
    Error
}
