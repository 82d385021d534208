/*
 * Declares the method Hilt uses to inject ProductCustomizeActivity's dependencies.
 */
package com.galtatia.activities;

public interface ProductCustomizeActivity_GeneratedInjector {

  void injectProductCustomizeActivity(ProductCustomizeActivity productCustomizeActivity);
}
