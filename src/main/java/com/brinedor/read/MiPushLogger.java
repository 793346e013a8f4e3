/*
 * Adapts the push library's LoggerInterface to Android's Log, writing every message at debug level
 * under one fixed tag.
 */
package com.brinedor.read;

import android.util.Log;

//MiPush日志记录类
class MiPushLogger implements com.xiaomi.channel.commonutils.logger.LoggerInterface {
    // 当前Application对象
    final ReadApplication application;
    //------------------------------------------------------------------------------------------//
    /**
     * 构造函数。
     *
     * @param application 当前Application对象
     */
    MiPushLogger(ReadApplication application) {
        this.application = application;
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void log(String content, Throwable t) {
        // With a Throwable, Log.d appends its stack trace to the message, so push errors keep
        // their trace in the log.
        Log.d("com.xiaomi.mipushdemo", content, t);
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void log(String content) {
        Log.d("com.xiaomi.mipushdemo", content);
    }
}
