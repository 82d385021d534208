package com.galtatia.networkwrapper;

/**
 * HTTP methods an {@link OkHttpTask} can send.
 */
public enum RequestMethod {
    GET,
    POST,
    PUT,
    DELETE
}
