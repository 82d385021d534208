/*
 * Declares one method that takes a CartActivity and returns nothing.
 */
package com.galtatia.activities;

public interface CartActivity_GeneratedInjector {
    void injectCartActivity(CartActivity unusedCartActivity);
}
