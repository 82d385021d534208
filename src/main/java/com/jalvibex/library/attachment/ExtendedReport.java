package com.jalvibex.library.attachment;

import com.jalvibex.library.data.IssueSeverity;
import com.jalvibex.library.data.IssueType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A report with its form fields and the attributes that come with this report only.
 */
public class ExtendedReport extends Report {
    private final String summary;
    private final String description;
    private final ArrayList<String> labels;
    private final HashMap<String, Object> attributes;

    public ExtendedReport(IssueType type, IssueSeverity severity, String summary, String description,
                          ArrayList<String> labels, HashMap<String, Object> attributes) {
        super(type, severity);
        this.summary = summary;
        this.description = description;
        this.labels = labels;
        this.attributes = attributes;
    }

    public String getSummary() {
        return summary;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<String> getLabels() {
        return labels;
    }

    HashMap<String, Object> getAttributes() {
        return attributes;
    }
}
