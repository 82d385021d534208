/*
 * Carries either a value or an error out of a background task; each constructor sets one and
 * leaves the other null.
 */
package com.jalvibex.library.task;

public class AsyncTaskResult<T> {
    private T mResult;
    private Throwable mError;

    public AsyncTaskResult(T result){
        mResult = result;
    }

    public AsyncTaskResult(Throwable error){
        mError = error;
    }

    public Throwable getError(){
        return mError;
    }

    public T getResult(){
        return mResult;
    }

    public boolean hasError(){
        return mError != null;
    }

    public boolean hasResult(){
        // Returns false whenever the value is null, even when there is no error.
        return mResult != null;
    }
}
