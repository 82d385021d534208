/*
 * Declares the method Hilt uses to inject PreOrderActivity's dependencies.
 */
package com.galtatia.activities;

public interface PreOrderActivity_GeneratedInjector {

  void injectPreOrderActivity(PreOrderActivity preOrderActivity);
}
