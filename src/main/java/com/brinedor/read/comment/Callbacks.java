/*
 * Groups the one-method listeners that asynchronous requests use to report a boolean, a string, or
 * a status with an error code and a count.
 */
package com.brinedor.read.comment;

public class Callbacks {
    public static interface BoolCallback {
        public void onResult(boolean result);
    }

    public static interface StringCallback {
        public void onResult(String result);
    }

    public static interface StatusCallback {
        public void onResult(boolean status, int errorCode, long totalCount);
    }
}
