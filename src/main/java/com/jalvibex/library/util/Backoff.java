/*
 * Produces a sequence of retry delays. Each nextDelay call advances an attempt counter and returns
 * the next delay; once isExhausted reports true it keeps returning the last value, and reset
 * starts the sequence again. With delay 100, multiplier 2 and maxAttempts 4, exponential mode
 * returns 0, 100, 200 and the other mode returns 100, 200, 400, and each then repeats its last
 * value.
 */
package com.jalvibex.library.util;

public class Backoff {
    private long initialDelay;
    private long delay;
    private int maxAttempts;
    private int attempt;
    private float multiplier;
    private boolean exponential;

    public Backoff(long delay, int maxAttempts, float multiplier, boolean exponential) {
        this.initialDelay = delay;
        this.maxAttempts = maxAttempts;
        this.multiplier = multiplier;
        this.exponential = exponential;
        reset();
    }

    private long computeDelay() {
        switch (attempt) {
            case 0:
                return 0;
            case 1:
                return initialDelay;
            default:
                return Math.round(delay * multiplier);
        }
    }

    public void reset() {
        attempt = 0;
        delay = initialDelay;
    }

    public long nextDelay() {

        if (isExhausted()) {
            return delay;
        }

        if (exponential) {
            delay = computeDelay();
        } else {
            delay = (long)(delay * (attempt == 0 ? 1.0F : multiplier));
        }

        attempt++;

        return delay;
    }

    public boolean isExhausted() {
        return attempt >= maxAttempts - 1;
    }
}
