/*
 * Gives each bindable property name its own int id, with _all at zero and the others numbered from
 * 1 upward.
 */
package com.brareto.del.subtitle;

public class BR {
  /**
   * Zero is kept for _all, the id that stands for every property at once.
   */
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int contentStr = 2;

  public static final int desc = 3;

  public static final int featherPercent = 4;

  public static final int index = 5;

  public static final int info = 6;

  public static final int item = 7;

  public static final int model = 8;

  public static final int progress = 9;

  public static final int rightBtnText = 10;

  public static final int strengthPercent = 11;

  public static final int title = 12;

  public static final int vm = 13;

  public static final int volume = 14;

  public static final int volumeDub = 15;
}
