/*
 * Lazily builds one instance with double-checked locking: the volatile field is read without a
 * lock, and only when empty is it checked again and filled inside a synchronized block. The
 * argument is used only by the call that builds the instance, and later calls ignore it. clear
 * lets the next getInstance build a new instance.
 */
package com.amazon.apay.instrumentation.utils;

import kotlin.jvm.functions.Function1;

public class SingletonHolder<T, A> {
    public volatile T instance;
    public final Function1<A, T> constructor;

    @SuppressWarnings("unchecked")
    public SingletonHolder(Function1<? super A, ? extends T> constructor) {
        this.constructor = (Function1<A, T>) constructor;
    }

    public final T getInstance(A arg) {
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = constructor.invoke(arg);
                    instance = result;
                }
            }
        }
        return result;
    }

    public final void clear() {
        this.instance = null;
    }

}
