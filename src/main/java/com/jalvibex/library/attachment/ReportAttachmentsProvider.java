package com.jalvibex.library.attachment;

/**
 * Implemented by an app that adds files to its reports: it answers through
 * JalvibexInternalAdapter.setAttachments.
 */
public interface ReportAttachmentsProvider {
    void getAttachments(Report report);
}
