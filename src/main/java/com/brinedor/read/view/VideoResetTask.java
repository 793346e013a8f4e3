/*
 * Returns TextureVideoView's MediaPlayer to INIT from its current state, with the player calls
 * matched to that state, and tells the state listener once at the end.
 */
package com.brinedor.read.view;

class VideoResetTask implements Runnable {
    final TextureVideoView videoView;

    VideoResetTask(TextureVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        try {
            // Already INIT: nothing is reset, yet the finally block still calls
            // onPlaybackCompleted.
            if (videoView.state == TextureVideoView.PlaybackState.INIT) {
                return;
            }

            // Steps grow with the state: PREPARING is only reset, PAUSE is stopped then reset,
            // PLAYING is paused, stopped and reset; each ends in INIT.
            if (videoView.state == TextureVideoView.PlaybackState.PREPARING) {
                videoView.mediaPlayer.reset();
                videoView.state = TextureVideoView.PlaybackState.INIT;
                return;
            } else if (videoView.state == TextureVideoView.PlaybackState.PAUSE) {
                videoView.mediaPlayer.stop();
                videoView.mediaPlayer.reset();
                videoView.state = TextureVideoView.PlaybackState.INIT;
                return;
            } else if (videoView.state == TextureVideoView.PlaybackState.PLAYING) {

                videoView.mediaPlayer.pause();
                videoView.mediaPlayer.stop();
                videoView.mediaPlayer.reset();
                videoView.state = TextureVideoView.PlaybackState.INIT;

            }
        } catch (Exception e) {
            // Any exception from those player calls falls back to a bare reset and INIT.
            videoView.mediaPlayer.reset();
            videoView.state = TextureVideoView.PlaybackState.INIT;
        } finally {
            // finally runs on every path, including the early returns, so the listener always
            // hears completion.
            if (videoView.stateListener != null)
                videoView.stateListener.onPlaybackCompleted();
        }
    }
}
