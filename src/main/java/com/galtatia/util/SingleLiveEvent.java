package com.galtatia.util;

import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final String TAG = "SingleLiveEvent";
    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {

        // This only warns. Every observer is wrapped, but the single shared flag lets just the
        // first wrapper to run consume each value.
        if (hasActiveObservers()) {
            LogUtils.warn(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // Only the first change after a setValue reaches the observer
        super.observe(owner, t -> {
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @Override
    public void setValue(T t) {
        // The flag is set before dispatch so that the wrappers invoked inside super.setValue see
        // it.
        mPending.set(true);
        super.setValue(t);
    }

    /**
     * Sets a null value, for events that carry no data.
     */
    public void call() {
        setValue(null);
    }
}
