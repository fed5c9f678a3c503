package com.brareto.ui.widget;

import java.util.List;

/**
 * Told by MCCropView when the user has changed its crop boxes, in source pixels.
 */
public interface ICropListener {
    void cropChanged(List<MCCropItem> cropResultList);
}
