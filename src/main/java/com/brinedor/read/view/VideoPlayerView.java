/*
 * Video player widget: a RelativeLayout that inflates view_video_player with a TextureVideoView, a
 * control bar (play/pause, zoom, seek bar, time labels) and a loading spinner. Taps on the video
 * toggle the control bar, the play button either reloads the stored path or toggles playback, and
 * seek-bar drags seek the player. play() posts message 1001 to the handler, while pause() and
 * stop() remove it; showing the bar schedules message 10012 after 2000 ms. updateProgress copies
 * duration and position from the video view into the seek bar and labels.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brinedor.read.R;

import java.util.Locale;

public class VideoPlayerView extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Bound to the constructing thread's Looper; its messages go to a VideoPlayerHandler built
     * with this view.
     */
    Handler handler = new Handler(new VideoPlayerHandler(this));
    private TextureVideoView videoView;
    ProgressBar loadingBar;
    private ImageView playPauseButton;
    private ImageView zoomButton;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private View controlBar;
    private SeekBar seekBar;
    /**
     * Duration and position in milliseconds, as last read by updateProgress.
     */
    private long duration;
    private int position;
    /**
     * True only between the start and end of a seek-bar drag.
     */
    private boolean seeking;
    private String videoPath;
    private ControllerButtonListener controllerListener;
    TextureVideoView.StateChangeListener stateListener;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views are looked up before listeners are bound, since bindListeners uses them.
        initViews();
        bindListeners();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_video_player, this);

        videoView = (TextureVideoView) findViewById(R.id.video_view);
        playPauseButton = (ImageView) findViewById(R.id.btn_play_and_pause);
        zoomButton = (ImageView) findViewById(R.id.btn_zoom);
        currentTimeView = (TextView) findViewById(R.id.time_current);
        totalTimeView = (TextView) findViewById(R.id.time_total);
        seekBar = (SeekBar) findViewById(R.id.media_progress);
        controlBar = findViewById(R.id.controlbar);
        loadingBar=(ProgressBar)findViewById(R.id.progress);
    }

    private void bindListeners() {
        zoomButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        videoView.setOnClickListener(this);

        videoView.setOnStateChangeListener(new PlayerViewCallback(this));
    }

    /**
     * Only the zoom button icon changes: ZOOM_SMALL shows the zoom-out image and ZOOM_FULL the
     * zoom-in one.
     */
    public void setZoomType(ZoomType zoomType) {
        switch (zoomType) {
            case ZOOM_SMALL:
                applyZoomOut();
                break;
            case ZOOM_FULL:
                applyZoomIn();
                break;
        }
    }

    private void applyZoomIn() {
        zoomButton.setImageResource(R.drawable.screensize_zoomin_button);
    }

    private void applyZoomOut() {
        zoomButton.setImageResource(R.drawable.screensize_zoomout_button);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.video_view:
               // Taps are ignored while the video is preparing.
               if (videoView.state!= TextureVideoView.PlaybackState.PREPARING) {
                   if (controlBar.getVisibility() == View.VISIBLE) {
                       hideControlBar();
                   } else {
                       showControlBar();
                   }
               }

                break;

            case R.id.btn_play_and_pause: {

                // In INIT the stored videoPath is loaded again and the bar hidden; in any other
                // state the button pauses or plays according to isPlaying().
                if (videoView.state== TextureVideoView.PlaybackState.INIT){
                    setVideoPath(videoPath);
                    hideControlBar();
                }else {
                    if (videoView.isPlaying()) {
                        pause();
                    } else {
                        play();
                    }
                }
            }
            break;

            case R.id.btn_zoom:

                if (controllerListener != null) {
                    controllerListener.onControllerButtonClick();
                }
                break;
        }
    }

    /**
     * Example: a duration of 3,725,000 ms sets the bar maximum to 3725000 and the total label to
     * 01:02:05, and a position of 65,400 ms shows 01:05.
     */
    final void updateProgress() {
        duration = videoView.getDuration();
        seekBar.setMax((int) duration);
        setTimeText(totalTimeView, (int) (duration / 1000));
        position =  videoView.getCurrentPostion();
        seekBar.setProgress(position);
        setTimeText(currentTimeView, (int) (position / 1000));
    }

    /**
     * Splits whole seconds into hours, minutes and seconds and drops the hour field when it is 0.
     * Example: 3725 gives 1, 2 and 5, so the label reads 01:02:05.
     */
    private void setTimeText(TextView target, int second) {
        int hour = second / 3600;
        int minute = second % 3600 / 60;
        int whatSecond = second % 60;
        if (hour == 0) {
            target.setText(String.format(Locale.getDefault(), "%02d:%02d",
                    minute, whatSecond));
        } else {
            target.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d",
                    hour, minute, whatSecond));
        }
    }

    public void setVideoPath(String path) {
        // The bar is hidden and the spinner shown even for a null path, which keeps the previous
        // videoPath and loads nothing.
        hideControlBar();
        loadingBar.setVisibility(VISIBLE);
        if (path != null) {
            videoPath = path;
            try {
                videoView.setVideoPath(path);
            } catch (Exception e) {
                return;
            }
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        videoView.setAutoPlay(autoPlay);
    }

    public  void stop(){
        // The pending 1001 message is removed before the VideoResetTask thread starts. The icon
        // reflects isPlaying() at the moment of this call, since the thread runs separately.
        handler.removeMessages(1001);
        videoView.startPlayThread();
        updatePlayPauseIcon();
    }


    public void play() {
        videoView.play();
        updatePlayPauseIcon();
        handler.sendEmptyMessage(1001);
    }

    public void seekTo(int position) {
        // Seeks and starts playback without touching the icon or the handler messages, unlike
        // play().
        videoView.seekTo(position);
        videoView.play();
    }

    public void pause() {
         videoView.pause();
        updatePlayPauseIcon();
        handler.removeMessages(1001);
    }

    public boolean isPlaying() {
        return  videoView.isPlaying();
    }

    /**
     * Returns the position cached by the last updateProgress, not a live reading.
     */
    public int getPlayerPostion() {
         return position;
    }

    private  void showControlBar(){
        controlBar.setVisibility(VISIBLE);
        // Removing the pending 10012 first makes repeated taps restart the 2000 ms delay instead
        // of queuing several messages.
        handler.removeMessages(10012);
        handler.sendEmptyMessageDelayed(10012,2000);
    }

    final void hideControlBar(){
        if (controlBar!=null)
        controlBar.setVisibility(GONE);
    }

    final void updatePlayPauseIcon() {
        if (videoView.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.pause_btn_style);
        } else {
            playPauseButton.setImageResource(R.drawable.play_btn_style);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek, so updateProgress setting the bar does not feed back into the
        // player.
        if (fromUser) {
             videoView.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seeking = false;
    }



    public void setOnControllerBtnClickListener(ControllerButtonListener listener) {
        this.controllerListener = listener;
    }

    public ControllerButtonListener getOnControllerBtnClickListener() {
        return this.controllerListener;
    }

    public void setOnStateChangeListener(TextureVideoView.StateChangeListener listener) {
        stateListener = listener;
    }

    public static enum ZoomType {ZOOM_FULL, ZOOM_SMALL}

    /**
     * Receives zoom button taps.
     */
    public interface ControllerButtonListener {
        void onControllerButtonClick();
    }


}
