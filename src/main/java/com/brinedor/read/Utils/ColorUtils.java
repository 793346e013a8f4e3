package com.brinedor.read.Utils;

import android.graphics.Color;

public class ColorUtils {
    public static int rgb(int red, int green, int blue) {
        return Color.rgb(red, green, blue);
    }

    /**
     * Alpha is a fraction from 0 to 1, e.g. 0.58f gives 148.
     */
    public static int rgba(int red, int green, int blue, float alpha) {
        return Color.argb(Math.round(alpha * 255), red, green, blue);
    }

    /**
     * Scales each colour channel to 80%, keeping alpha.
     */
    public static int darken(int color) {
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * 0.8f),
                (int) (Color.green(color) * 0.8f), (int) (Color.blue(color) * 0.8f));
    }
}
