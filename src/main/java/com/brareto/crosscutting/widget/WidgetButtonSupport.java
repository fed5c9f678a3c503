/*
 * Per-widget flags that drawWidgetButton in PreviewWidgetView reads to choose which corner icons
 * to draw.
 */
package com.brareto.crosscutting.widget;

public class WidgetButtonSupport {
    public boolean delete;
    public boolean scale;
    public boolean freeScale;
    public boolean copy;
}
