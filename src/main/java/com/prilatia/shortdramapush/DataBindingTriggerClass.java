/*
 * Empty public class with only a no-argument constructor and no state.
 */
package com.prilatia.shortdramapush;

public class DataBindingTriggerClass {
  public DataBindingTriggerClass() {
  }
}
