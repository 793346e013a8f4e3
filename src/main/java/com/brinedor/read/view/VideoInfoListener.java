/*
 * Receives MediaPlayer info events for a TextureVideoView and ignores them; returning false
 * reports each event as not handled.
 */
package com.brinedor.read.view;

import android.media.MediaPlayer;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final TextureVideoView videoView;

    VideoInfoListener(TextureVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onInfo(MediaPlayer player, int eventCode, int errorCode) {
        return false;
    }
}
