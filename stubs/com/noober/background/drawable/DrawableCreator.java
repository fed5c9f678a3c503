// Stand-in for the BackgroundLibrary (com.noober.background) DrawableCreator, which no registry serves:
// builds a rounded solid or gradient background, and a state list when an enabled/disabled pair is given.
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableCreator {

    public static class Builder {
        private float cornersRadius;
        private Integer solidColor;
        private Integer enabledColor;
        private Integer disabledColor;
        private int[] gradientColors;

        public Builder setCornersRadius(float radius) {
            cornersRadius = radius;
            return this;
        }

        public Builder setSolidColor(int color) {
            solidColor = color;
            return this;
        }

        public Builder setEnabledSolidColor(int enabledColor, int disabledColor) {
            this.enabledColor = enabledColor;
            this.disabledColor = disabledColor;
            return this;
        }

        public Builder setGradientColor(int startColor, int endColor) {
            gradientColors = new int[]{startColor, endColor};
            return this;
        }

        public Drawable build() {
            if (enabledColor == null) {
                return shape(solidColor);
            }
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{-android.R.attr.state_enabled}, shape(disabledColor));
            states.addState(new int[]{android.R.attr.state_enabled}, shape(enabledColor));
            return states;
        }

        private GradientDrawable shape(Integer color) {
            GradientDrawable d = new GradientDrawable();
            d.setCornerRadius(cornersRadius);
            if (gradientColors != null) {
                d.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                d.setColors(gradientColors);
            } else if (color != null) {
                d.setColor(color);
            }
            return d;
        }
    }
}
