/*
 * Declares the injection call for LoginActivity's fields.
 */
package com.galtatia.activities;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
