/*
 * Declares the single method that injects dependencies into an EatclubBottomSheetFragment.
 */
package com.galtatia.fragments;

public interface EatclubBottomSheetFragment_GeneratedInjector {
  void injectEatclubBottomSheetFragment(
      EatclubBottomSheetFragment eatclubBottomSheetFragment);
}
