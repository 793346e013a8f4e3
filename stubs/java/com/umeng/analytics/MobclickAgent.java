// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): no reporting, a no-op.
package com.umeng.analytics;

public class MobclickAgent {
    public static void setCatchUncaughtExceptions(boolean enabled) {
    }
}
