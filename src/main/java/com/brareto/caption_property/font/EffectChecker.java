/*
 * Lets a caption property page report whether its apply-to-all option is on.
 */
package com.brareto.caption_property.font;

/**
 * 效果检查
 */
public interface EffectChecker {
    public boolean effectAll();
}
