/*
 * Adds release to VideoView; release only calls stopPlayback, and the constructor takes just a
 * context.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.widget.VideoView;

/**
 * Video player of the video article screen; release stops playback and frees the player.
 */
public class MyVideoView extends VideoView {

    public MyVideoView(Context context) {
        super(context);
    }

    public void release() {
        stopPlayback();
    }
}
