/*
 * Size-change callback for TextureVideoView's MediaPlayer; it ignores new video dimensions, and
 * the shown transform update happens in VideoPreparedListener instead.
 */
package com.brinedor.read.view;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    final TextureVideoView videoView;

    VideoSizeListener(TextureVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width,
                                   int height) {
    }

}
