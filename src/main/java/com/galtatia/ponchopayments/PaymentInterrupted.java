/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.galtatia.ponchopayments;

public class PaymentInterrupted {
}
