/*
 * Keeps the process-wide light mode, read once from the lightMode preference when the single
 * instance is first requested, and picks the text color from it. The hint and other colors are the
 * same in every mode.
 */
package com.brinedor.read.common;

import com.brinedor.read.Utils.ColorUtils;

public class LightModeManager {
    private static LightModeManager instance = null;

    private LightMode lightMode;

    public static LightModeManager getInstance() {
        // Creates the instance lazily; the second null check inside the class lock keeps two
        // racing threads from both constructing one.
        if (instance == null) {
            synchronized (LightModeManager.class) {
                if (instance == null) {
                    instance = new LightModeManager();
                }
            }
        }

        return instance;
    }

    private LightModeManager() {
        // A missing preference defaults to the AUTO code 0. A stored value outside 0 to 2 leaves
        // lightMode null, and the color getters then give it the day colors. The mode is never
        // re-read after this.
        lightMode = LightMode.fromValue(Prefs.getIntPref("lightMode",
                LightMode.LIGHT_MODE_AUTO.ordinal()));
    }

    public LightMode getLightMode() {
        return lightMode;
    }

    public int getTextColor() {
        if (getLightMode() == LightMode.LIGHT_MODE_NIGHT) {
            return ColorUtils.rgb(130, 130, 130);
        }

        return ColorUtils.rgb(80, 80, 80);
    }

    public int getHintColor() {
        if (getLightMode() == LightMode.LIGHT_MODE_NIGHT) {
            return ColorUtils.rgb(170, 170, 170);
        }

        return ColorUtils.rgb(170, 170, 170);
    }

    public static int getAccentColor() {
        return ColorUtils.rgb(251, 88, 85);
    }

    public static int getSubtitleColor() {
        return ColorUtils.rgb(85, 85, 85);
    }

    public static int getIconColor() {
        return ColorUtils.rgb(85, 85, 85);
    }

    public static int getBackgroundColor() {
        return ColorUtils.rgb(251, 251, 251);
    }
}
