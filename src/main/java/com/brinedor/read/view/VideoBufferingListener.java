/*
 * Forwards MediaPlayer buffering updates to the TextureVideoView's state listener, but only while
 * the view is PLAYING.
 */
package com.brinedor.read.view;

import android.media.MediaPlayer;

class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final TextureVideoView videoView;

    VideoBufferingListener(TextureVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (videoView.stateListener != null) {
            if (videoView.state == TextureVideoView.PlaybackState.PLAYING) {
                // The listener's onVideoSizeChanged gets the duration and the duration times
                // percent; e.g. 60000 ms at 50 gives 3000000.
                videoView.stateListener.onVideoSizeChanged(videoView.mediaPlayer.getDuration(), videoView.mediaPlayer.getDuration()
                        * percent);
            }
        }
    }
}
