/*
 * Captures a WebView load error as a serializable pair: flags of the failed request, and the error
 * code with its WebViewClient constant name. Each part is built from the platform object and
 * tolerates null, and toString renders both for logging.
 */
package com.jalvibex.library.network.data;

import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.jalvibex.library.util.StringUtils;

import java.io.Serializable;

public class WebViewErrorInfo implements Serializable {
    /**
     * Coolpad A8 devices do not provide WebResourceRequest.isRedirect().
     */
    private static boolean hasDeviceIsRedirectMethod() {
        // Both Build fields are compared ignoring case; every other device reports true.
        if(StringUtils.equalsIgnoreCase(Build.MANUFACTURER, "Coolpad") &&
                StringUtils.equalsIgnoreCase(Build.MODEL, "A8")) {
            return false;
        }

        return true;
    }

    public static class Request implements Serializable {
        public Request() { }

        /**
         * A null request leaves HasGesture and IsForMainFrame false and IsRedirect null.
         */
        public Request(WebResourceRequest request) {
            if(request == null) {
                return;
            }

            HasGesture = request.hasGesture();
            IsForMainFrame = request.isForMainFrame();

            // isRedirect exists only from API 24 (N). On older releases, and on the excluded
            // model, IsRedirect stays null, which means unknown rather than false.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if(hasDeviceIsRedirectMethod()){
                    IsRedirect = request.isRedirect();
                }
            }
        }

        public boolean HasGesture;
        public boolean IsForMainFrame;
        /**
         * Boxed so that null can stand for a value that couldn't be read.
         */
        public Boolean IsRedirect;

        @Override
        public String toString() {
            return "Request{" +
                    "HasGesture=" + HasGesture +
                    ", IsForMainFrame=" + IsForMainFrame +
                    ", IsRedirect=" + IsRedirect +
                    '}';
        }
    }

    public static class Error implements Serializable {
        public Error() { }

        public Error(WebResourceError webResourceError) {
            if(webResourceError == null) {
                return;
            }

            ErrorCode = webResourceError.getErrorCode();
            // For example, WebViewClient.ERROR_TIMEOUT gives the name
            // "WebViewClient.ERROR_TIMEOUT". A code not in the switch keeps ErrorCode but leaves
            // ErrorCodeName null.
            String errorBase = getCodeNameBase(ErrorCode);
            if(errorBase != null) {
                ErrorCodeName = "WebViewClient." + errorBase;
            }
        }

        public int ErrorCode;
        public String ErrorCodeName;

        @Override
        public String toString() {
            return "Error{" +
                    "ErrorCode=" + ErrorCode +
                    ", ErrorCodeName='" + ErrorCodeName + '\'' +
                    '}';
        }

        @SuppressWarnings("deprecation")
        private static String getCodeNameBase(int code) {
            switch (code) {
                case WebViewClient.ERROR_AUTHENTICATION:
                    return "ERROR_AUTHENTICATION";

                case WebViewClient.ERROR_BAD_URL:
                    return "ERROR_BAD_URL";

                case WebViewClient.ERROR_CONNECT:
                    return "ERROR_CONNECT";

                case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                    return "ERROR_FAILED_SSL_HANDSHAKE";

                case WebViewClient.ERROR_FILE:
                    return "ERROR_FILE";

                case WebViewClient.ERROR_FILE_NOT_FOUND:
                    return "ERROR_FILE_NOT_FOUND";

                case WebViewClient.ERROR_HOST_LOOKUP:
                    return "ERROR_HOST_LOOKUP";

                case WebViewClient.ERROR_IO:
                    return "ERROR_IO";

                case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                    return "ERROR_PROXY_AUTHENTICATION";

                case WebViewClient.ERROR_REDIRECT_LOOP:
                    return "ERROR_REDIRECT_LOOP";

                case WebViewClient.ERROR_UNKNOWN:
                    return "ERROR_UNKNOWN";

                case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
                    return "ERROR_UNSUPPORTED_AUTH_SCHEME";

                case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
                    return "ERROR_UNSUPPORTED_SCHEME";

                case WebViewClient.ERROR_TIMEOUT:
                    return "ERROR_TIMEOUT";

                case WebViewClient.ERROR_TOO_MANY_REQUESTS:
                    return "ERROR_TOO_MANY_REQUESTS";
            }

            return null;
        }
    }

    /**
     * Either part may be null, and toString prints it as null.
     */
    public Request Request;
    public Error Error;

    @Override
    public String toString() {
        return "WebViewErrorInfo{" +
                "Request=" + Request +
                ", Error=" + Error +
                '}';
    }
}
