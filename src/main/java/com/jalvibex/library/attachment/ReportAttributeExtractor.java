package com.jalvibex.library.attachment;

import java.util.HashMap;

/**
 * Takes the per-report attributes out of an extended report, as a copy.
 */
public class ReportAttributeExtractor {
    private ReportAttributeExtractor() {
    }

    public static HashMap<String, Object> extractAttributes(ExtendedReport report) {
        if (report == null || report.getAttributes() == null) {
            return null;
        }
        return new HashMap<>(report.getAttributes());
    }
}
