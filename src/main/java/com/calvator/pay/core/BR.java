/*
 * Binding-variable id table for this module; it defines only the catch-all id 0.
 */
package com.calvator.pay.core;

public class BR {
  public static final int _all = 0;
}
