/*
 * Bridges TextureVideoView state changes to VideoPlayerView; only onPrepared does work, the other
 * callbacks are empty.
 */
package com.brinedor.read.view;

import android.graphics.SurfaceTexture;
import android.view.View;

class PlayerViewCallback implements TextureVideoView.StateChangeListener {
    final VideoPlayerView playerView;

    PlayerViewCallback(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onPlaybackCompleted() {
    }

    @Override
    public void onSurfaceDestroyed(SurfaceTexture surface) {
    }

    @Override
    public void onPrepared() {
        if (playerView.stateListener != null) {
            playerView.stateListener.onPrepared();
        }

        // Once prepared, the play/pause icon is refreshed and the loading bar hidden.
        playerView.updatePlayPauseIcon();
        playerView.loadingBar.setVisibility(View.GONE);

        // Message 1001 starts the progress loop, which VideoPlayerHandler then repeats every 500
        // ms.
        playerView.handler.sendEmptyMessage(1001);
    }
}
