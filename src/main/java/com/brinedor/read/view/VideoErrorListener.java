/*
 * Error callback for TextureVideoView's MediaPlayer that takes no action itself.
 */
package com.brinedor.read.view;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final TextureVideoView videoView;

    VideoErrorListener(TextureVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int type, int extra) {
        // Returning false marks the error as unhandled, so MediaPlayer then calls its completion
        // listener.
        return false;
    }
}
