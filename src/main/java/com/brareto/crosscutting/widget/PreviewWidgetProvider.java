/*
 * Supplies widgets to hit-test; the current ones also get corner buttons.
 */
package com.brareto.crosscutting.widget;

import java.util.List;

public interface PreviewWidgetProvider {

    List<PreviewWidget> getCurrentPreview();

    List<PreviewWidget> getAllPreview();
}
