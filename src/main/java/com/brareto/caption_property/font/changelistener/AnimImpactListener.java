/*
 * Deprecated callback with one no-argument, no-result method, setAnimateAfter.
 */
package com.brareto.caption_property.font.changelistener;

@Deprecated
public interface AnimImpactListener {
    void setAnimateAfter();
}
