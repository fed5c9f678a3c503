// Stand-in for Android-PickerView's PickerOptions (com.contrarywind:Android-PickerView), not served by Maven Central.
package com.bigkoo.pickerview.configure;

import android.view.Gravity;

import com.contrarywind.view.WheelView;

/** The settings a picker hands to its wheels. */
public class PickerOptions {
    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    public final int type;
    public String label_minutes;
    public String label_seconds;
    public int x_offset_minutes;
    public int x_offset_seconds;
    public int textGravity = Gravity.CENTER;
    public int textSizeContent = 18;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int bgColorWheel = 0xFFFFFFFF;
    public int dividerColor = 0xFFd5d5d5;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public float lineSpacingMultiplier = 1.6f;
    public int itemsVisibleCount = 9;
    public boolean cyclic = false;
    public boolean isCenterLabel = true;
    public boolean isAlphaGradient = false;

    public PickerOptions(int type) {
        this.type = type;
    }
}
