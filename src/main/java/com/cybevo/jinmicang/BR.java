/*
 * Ids for data-binding variables, matching the names in the binder mapper's lookup.
 */
package com.cybevo.jinmicang;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int addressListBean = 2;
}
