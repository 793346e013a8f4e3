/*
 * Runs when TextureVideoView's MediaPlayer is prepared: updates the transform, starts playback
 * only if autoPlay is set, notifies the state listener and sets the view's state to PLAYING.
 */
package com.brinedor.read.view;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final TextureVideoView videoView;

    VideoPreparedListener(TextureVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        // 视频调整大小
        videoView.updateTransform();

        // 开始播放视频
        if (videoView.autoPlay) {
            mediaPlayer.start();
        }
        // The listener is called before state changes, so it still sees the earlier state.
        if (videoView.stateListener != null)
            videoView.stateListener.onPrepared();

        videoView.state = TextureVideoView.PlaybackState.PLAYING;

    }
}
