/*
 * Declares the injection call for MainActivity's fields.
 */
package com.galtatia.activities;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
