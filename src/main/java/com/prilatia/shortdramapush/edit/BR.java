/*
 * Integer ids naming bindable variables and properties across this module's layouts. setVariable
 * compares an incoming id with these; for example vm (15) selects setVm. _all, which is 0, means
 * every property of an observable changed rather than one named field.
 */
package com.prilatia.shortdramapush.edit;

public class BR {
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

  public static final int rule = 11;

  public static final int strengthPercent = 12;

  public static final int title = 13;

  public static final int tw = 14;

  public static final int vh = 18;

  public static final int vm = 15;

  public static final int volume = 16;

  public static final int volumeDub = 17;
}
