/*
 * Fixed integer ids for binding variables, named by the mapper's id-to-name table.
 */
package com.galtatia.ponchopayments;

public class BR {
  public static final int _all = 0;

  public static final int paymentUIValues = 1;
}
