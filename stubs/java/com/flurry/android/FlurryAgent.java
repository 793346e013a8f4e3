// Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent): no reporting, calls are no-ops.
package com.flurry.android;

import java.util.Map;

public class FlurryAgent {
    public static void setContinueSessionMillis(long millis) {
    }

    public static void setReportLocation(boolean reportLocation) {
    }

    public static void logEvent(String eventId) {
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
    }
}
