// Stand-in for the Umeng analytics SDK (com.umeng.analytics.AnalyticsConfig): no reporting, a no-op.
package com.umeng.analytics;

public class AnalyticsConfig {
    public static void setAppkey(String appkey) {
    }
}
