/*
 * Lists three light modes with stored codes 0 to 2; fromValue maps a code back to its constant.
 */
package com.brinedor.read.common;

public enum LightMode {
    LIGHT_MODE_AUTO(0), // 自动
    LIGHT_MODE_DAY(1), // 日间模式
    LIGHT_MODE_NIGHT(2); // 夜间模式

    private int value;

    private LightMode(int value) {
        this.value = value;
    }

    public static LightMode fromValue(int value) {
        switch (value) {
        case 0:
            return LIGHT_MODE_AUTO;
        case 1:
            return LIGHT_MODE_DAY;
        case 2:
            return LIGHT_MODE_NIGHT;
        // Codes outside 0 to 2 give null, which callers must allow for.
        default:
            return null;
        }
    }
}
