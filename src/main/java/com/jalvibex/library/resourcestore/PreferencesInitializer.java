package com.jalvibex.library.resourcestore;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Moves the library's preferences over when they were stored under an older file name.
 */
public class PreferencesInitializer {
    private PreferencesInitializer() { }

    /**
     * With migrate set and a stored name that differs from the current one, every entry of the old
     * file is copied into preferences, and the old file is cleared.
     */
    public static void initialize(Context context, LibraryPreferences preferences, boolean migrate) {
        if (!migrate || preferences.isPreferencesNameEmpty() || !preferences.isPreferencesRenamed()) {
            return;
        }
        SharedPreferences old = context.getSharedPreferences(preferences.getPreferencesName(), Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : old.getAll().entrySet()) {
            preferences.put(entry.getKey(), entry.getValue());
        }
        old.edit().clear().commit();
    }
}
