package com.brinedor.read.news;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;

import com.brinedor.read.R;
import com.brinedor.read.StartApp;
import com.brinedor.read.view.TextureVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video plays in its feed row, then full screen from where it was. */
public class FeedVideoTest extends NewsTestBase {
    private static final String URL = "http://readapi.example/video/snow.mp4";

    @Test
    public void coverTapPlaysInTheRowAndZoomGoesFullScreen() throws Exception {
        newUser();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        NewsFeedFragment feed = openChannel(30);
        waitForItems(feed, 2);
        feed.setUserVisibleHint(true);
        assertEquals("n-3003", feed.adapter.getItemAt(0).bigID);
        StartApp.settle();
        NewsCell.ViewHolder row = (NewsCell.ViewHolder) feed.listView
                .getChildAt(feed.listView.getHeaderViewsCount() - feed.listView.getFirstVisiblePosition()).getTag();
        // the surface the system hands a shown TextureView
        TextureVideoView video = (TextureVideoView) row.videoPlayer.findViewById(R.id.video_view);
        video.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);

        row.largeImage.performClick();
        assertEquals(View.VISIBLE, row.videoPlayer.getVisibility());
        assertEquals(View.GONE, row.largeImage.getVisibility());
        assertTrue(feed.adapter.playingHolder == row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(row.videoPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        row.videoPlayer.findViewById(R.id.btn_zoom).performClick();
        assertFalse(row.videoPlayer.isPlaying());
        Intent full = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), full.getComponent().getClassName());
        PlayVideoActivity.PlayState state = (PlayVideoActivity.PlayState) full.getSerializableExtra("key_play_state");
        assertEquals(URL, state.url);
        assertTrue(state.currentPosition >= 2500);

        PlayVideoActivity screen = Robolectric.buildActivity(PlayVideoActivity.class, full).setup().get();
        TextureVideoView fullVideo = (TextureVideoView) screen.player.findViewById(R.id.video_view);
        fullVideo.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(screen.player.isPlaying());
        assertTrue(fullVideo.getCurrentPostion() >= state.currentPosition);

        // leaving the page stops the row's player
        feed.setUserVisibleHint(false);
        assertTrue(feed.adapter.playingHolder == null);
        assertEquals(View.VISIBLE, row.largeImage.getVisibility());
    }

    @Test
    public void aVideoPathSetWhileTheLastIsStillPreparingIsTheOneThatPlays() {
        String slow = "http://readapi.example/video/slow.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(slow), new ShadowMediaPlayer.MediaInfo(60000, 5000));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class)
                .putExtra("key_play_state", new PlayVideoActivity.PlayState(slow, 0, true));
        PlayVideoActivity screen = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        TextureVideoView video = (TextureVideoView) screen.player.findViewById(R.id.video_view);
        video.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(TextureVideoView.PlaybackState.PREPARING, video.getState());

        screen.player.setVideoPath(URL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(DataSource.toDataSource(URL), shadowOf(video.getMediaPlayer()).getDataSource());
        assertTrue(screen.player.isPlaying());
    }
}
