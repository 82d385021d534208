package com.galtatia.models.meta;

import java.io.Serializable;

/**
 * The "meta" block of a back-end answer: its code, message and error flag, the finer response_code
 * some answers carry, and the answer's status, version and copyright strings.
 */
public class Meta implements Serializable {

    private int code;

    private String message;

    private boolean error;

    private String status;

    private String version;

    private String copyright;

    private String response_code;

    public String getResponse_code() {
        return this.response_code;
    }

    public void setResponse_code(String value) {
        this.response_code = value;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public String getCopyright() {
        return this.copyright;
    }

    public void setCopyright(String value) {
        this.copyright = value;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }
}
