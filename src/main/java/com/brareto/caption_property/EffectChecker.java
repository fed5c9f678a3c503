/*
 * Declares one boolean query, effectAll, for implementing classes to answer.
 */
package com.brareto.caption_property;

public interface EffectChecker {
    boolean effectAll();
}
