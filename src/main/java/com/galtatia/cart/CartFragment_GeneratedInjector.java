/*
 * Declares a single callback that takes a CartFragment so its dependencies can be injected into
 * it.
 */
package com.galtatia.cart;

public interface CartFragment_GeneratedInjector {
  void injectCartFragment(CartFragment cartFragment);
}
