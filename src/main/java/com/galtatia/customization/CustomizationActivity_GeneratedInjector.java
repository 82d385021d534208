/*
 * Lets a Hilt component inject members into a CustomizationActivity instance.
 */
package com.galtatia.customization;

public interface CustomizationActivity_GeneratedInjector {
  void injectCustomizationActivity(CustomizationActivity customizationActivity);
}
