/*
 * Declares an empty public class with no fields or methods.
 */
package com.galtatia;

public class DataBindingTriggerClass {
}
