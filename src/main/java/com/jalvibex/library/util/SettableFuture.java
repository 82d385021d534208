/*
 * A FutureTask that completes only through set and setException, which are made public here;
 * because of the no-op task, a run() call completes it with null.
 */
package com.jalvibex.library.util;

import java.util.concurrent.FutureTask;

public class SettableFuture<V> extends FutureTask<V> {
	private static final Runnable noOpTask = new Runnable() {
          @Override
          public void run() {
          }
	};

	public SettableFuture() {
        super(noOpTask, null);
	}

    @Override
    public void set(V v) {
        super.set(v);
    }

    @Override
    public void setException(Throwable t) {
        super.setException(t);
    }
}
