package com.jalvibex.library.attachment;

import com.jalvibex.library.data.IssueSeverity;
import com.jalvibex.library.data.IssueType;

/**
 * What a report is about, as handed to an app that adds its own attachments to it.
 */
public class Report {
    private final IssueType type;
    private final IssueSeverity severity;

    public Report(IssueType type, IssueSeverity severity) {
        this.type = type;
        this.severity = severity;
    }

    public IssueType getType() {
        return type;
    }

    public IssueSeverity getSeverity() {
        return severity;
    }
}
