package com.jalvibex.library.attachment;

/**
 * A file that the app adds to a report: its name in the bundle and its contents.
 */
public class CustomAttachment {
    private final String fileName;
    private final byte[] data;

    public CustomAttachment(String fileName, byte[] data) {
        this.fileName = fileName;
        this.data = data;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getData() {
        return data;
    }
}
