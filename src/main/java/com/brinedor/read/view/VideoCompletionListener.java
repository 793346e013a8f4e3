/*
 * Completion callback for TextureVideoView's MediaPlayer; it keeps the view but does nothing when
 * playback ends.
 */
package com.brinedor.read.view;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final TextureVideoView videoView;

    VideoCompletionListener(TextureVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

}
