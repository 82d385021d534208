/*
 * Declares the method Hilt uses to inject FaqQuestionActivity's dependencies.
 */
package com.galtatia.activities;

public interface FaqQuestionActivity_GeneratedInjector {
  void injectFaqQuestionActivity(FaqQuestionActivity faqQuestionActivity);
}
