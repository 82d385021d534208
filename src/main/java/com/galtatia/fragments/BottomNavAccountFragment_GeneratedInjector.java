/*
 * Declares the single method that injects dependencies into a BottomNavAccountFragment instance.
 */
package com.galtatia.fragments;

public interface BottomNavAccountFragment_GeneratedInjector {
  void injectBottomNavAccountFragment(BottomNavAccountFragment bottomNavAccountFragment);
}
