/*
 * Decides once, when the class loads, whether the device runs a userdebug or eng build by parsing
 * Build.VERSION.INCREMENTAL; empty input, no match or any exception leaves debuggable false.
 */
package com.amazon.identity.auth.internal;

import android.os.Build;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Logger {
    public static boolean debuggable;

    static {
        boolean debugBuild = false;
        try {
            String incremental = Build.VERSION.INCREMENTAL;
            if (TextUtils.isEmpty(incremental)) {
                debugBuild = false;
            } else {
                // The build type is the middle group of the incremental version
                Matcher matcher = Pattern.compile("^(?:(.*?)_)??(?:([^_]*)_)?([0-9]+)$").matcher(incremental);
                if (matcher.find() && matcher.groupCount() >= 3) {
                    // For "abc_userdebug_4567", group 2 is "userdebug", giving true; for "4567"
                    // alone it is null, giving false.
                    String group = matcher.group(2);
                    if (!TextUtils.isEmpty(group)) {
                        debugBuild = group.equals("userdebug") || group.equals("eng");
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        debuggable = debugBuild;
    }
}
