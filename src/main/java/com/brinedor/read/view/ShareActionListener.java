/*
 * Receives the outcome of a ShareSDK platform action for a CommonOptView; completion, error and
 * cancel are all accepted and ignored, so a share result changes nothing here.
 */
package com.brinedor.read.view;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
    final CommonOptView optView;

    ShareActionListener(CommonOptView commonOptView) {
        optView = commonOptView;
    }

    @Override
    public void onComplete(Platform platform, int actionType, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int actionType, Throwable throwable) {
    }

    @Override
    public void onCancel(Platform platform, int actionType) {

    }
}
