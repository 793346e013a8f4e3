/*
 * Handler callback for VideoPlayerView messages: 1001 drives the repeating progress refresh and
 * 10012 hides the control bar.
 */
package com.brinedor.read.view;

import android.os.Handler;
import android.os.Message;

class VideoPlayerHandler implements Handler.Callback {

    final VideoPlayerView playerView;

    VideoPlayerHandler(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                // refresh progress and schedule the next refresh
                playerView.updateProgress();
                // Pending 1001 messages are removed first, so only one refresh loop stays alive
                // even if 1001 was sent again meanwhile.
                playerView.handler.removeMessages(1001);
                playerView.handler.sendEmptyMessageDelayed(1001, 500);
                break;
            case 10012:
                playerView.hideControlBar();
                break;
        }
        // Every message, known or not, is reported as handled.
        return true;
    }
}
