package com.jalvibex.library;

import android.os.Build;
import android.os.DeadSystemException;

import java.net.UnknownHostException;

public class JalvibexException extends Exception
{
    private ErrorType errorType = ErrorType.None;

    public JalvibexException(String message)
    {
        super(message);
    }

    public JalvibexException()
    {

    }

    /**
     * Returns this so it can be chained, e.g. new
     * JalvibexException("x").setErrorType(ErrorType.DeadSystem).
     */
    public JalvibexException setErrorType(ErrorType errorType)
    {
        this.errorType = errorType;
        return this;
    }

    public ErrorType getErrorType()
    {
        return errorType;
    }

    public enum ErrorType
    {
        None,
        NetworkUnavailable,
        SessionNotInitialized,
        InvalidAppToken,
        DeadSystem;

        /**
         * The order matters: a JalvibexException keeps its own type and is never reclassified. The
         * SDK check runs before the instanceof, because DeadSystemException exists only from API
         * 24.
         */
        public static ErrorType fromThrowable(Throwable throwable)
        {
            if (throwable instanceof JalvibexException)
            {
                return ((JalvibexException) throwable).getErrorType();
            }
            else if (throwable instanceof UnknownHostException)
            {
                return NetworkUnavailable;
            }
            else if (((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)) && isDeadSystemError(throwable))
            {
                return DeadSystem;
            }
            else
            {
                return None;
            }
        }

        private static boolean isDeadSystemError(Throwable throwable)
        {
            return throwable instanceof DeadSystemException;
        }
    }
}
