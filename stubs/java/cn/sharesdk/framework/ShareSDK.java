// Stand-in for ShareSDK (mob.com) cn.sharesdk.framework.ShareSDK: only the member the app calls.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
        // Nothing to set up: the stand-in has no platforms and no network.
    }
}
