/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.galtatia.ponchopayments.utils;

public class IntentTitles {

}
