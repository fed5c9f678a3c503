package com.brareto.network.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service whose calls go through its generated "$$Gen" interface, where Route, JsonMap,
 * JsonParam and ConstQuery have been expanded into plain Retrofit parameters.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AdvancedEnabled {
}
