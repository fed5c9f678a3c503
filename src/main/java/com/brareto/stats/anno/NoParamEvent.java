/*
 * Runtime method annotation naming an argument-free event.
 */
package com.brareto.stats.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An event sent by name only.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NoParamEvent {
    /**
     * Required event name; there is no default.
     */
    String value();
}
