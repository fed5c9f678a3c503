/*
 * Callback the touch view uses to redraw the engine preview after edits.
 */
package com.brareto.crosscutting.widget;

public interface EnginePreview {

    public void refresh();
}
