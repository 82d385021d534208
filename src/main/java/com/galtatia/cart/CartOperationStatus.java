/*
 * An abstract base whose private constructor keeps any class outside its own body from extending
 * or creating it.
 */
package com.galtatia.cart;

public abstract class CartOperationStatus {
    private CartOperationStatus() {}

}
