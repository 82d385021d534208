/*
 * Holds one private int counter with a getter and setter.
 */
package com.jalvibex.library.obfuscation;

class b {

    private int mCounter = 0;

    public int getCounter() {
        return mCounter;
    }

    public void setCounter(int counter) {
        this.mCounter = counter;
    }
}
