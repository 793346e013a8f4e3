/*
 * TextureView that renders a MediaPlayer onto its own surface texture and tracks a simple
 * PlaybackState. The player and its prepared, error, completion, size, info and buffering
 * listeners are created only when the surface texture first becomes available, so calls made
 * earlier find mediaPlayer null and return early or report defaults. setVideoPath resets the
 * player and prepares it asynchronously, and play, pause and seekTo wrap the player and record the
 * new state. updateTransform narrows the picture for videos narrower than the view.
 */
package com.brinedor.read.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

@SuppressLint("NewApi")
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
	/**
	 * Package-visible and null until onSurfaceTextureAvailable runs.
	 */
	MediaPlayer mediaPlayer;
	boolean autoPlay = true;
	private MediaPlayer.OnInfoListener infoListener = new VideoInfoListener(this);
	private MediaPlayer.OnBufferingUpdateListener bufferListener = new VideoBufferingListener(this);
	/**
	 * Null until the surface becomes available or a path is set; VideoPlayerView reads it
	 * directly.
	 */
	PlaybackState state;
	StateChangeListener stateListener;
	private int viewWidth;
	private int viewHeight;
	private Context context;

	public TextureVideoView(Context context) {
		this(context, null);
	}

	public TextureVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;

		init();
	}

	public void init() {
		this.setSurfaceTextureListener(this);
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}


    public void setOnStateChangeListener(StateChangeListener listener) {
		this.stateListener=listener;
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		// A fresh Surface wraps each new texture, so a recreated texture is attached to the
		// existing player.
		Surface s = new Surface(surface);


		if (mediaPlayer == null) {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			}

			mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
			mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
			mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
			mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
			mediaPlayer.setOnInfoListener(infoListener);
			mediaPlayer.setOnBufferingUpdateListener(bufferListener);

		}

		mediaPlayer.setSurface(s);

		// A position of 0 or less, or a player that throws here, sets INIT; a positive position
		// keeps the earlier state.
		try {
			if (mediaPlayer.getCurrentPosition() <= 0) {
				state=PlaybackState.INIT;
			}
		} catch (Exception e) {
			state=PlaybackState.INIT;
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = w;
		this.viewHeight = h;
	}

     /**
      * Needs a non-null player and a laid-out view. Example: a 1080x608 view (ratio 1.78) and a
      * 720x1280 video (ratio 0.5625) give an x scale of 0.5625*608/1080 = 0.317, so the picture is
      * about 342 px wide and centred. A video at least as wide as the view returns without
      * touching the transform.
      */
     final void updateTransform() {
        int videoWidth=mediaPlayer.getVideoWidth();
        int videoHeight=mediaPlayer.getVideoHeight();
        float videoRatio= (float) videoWidth / (float) videoHeight;
        float viewRatio= (float) viewWidth / (float) viewHeight;
		if (videoRatio>=viewRatio){
             return;
		}


		int pivotPointX = viewWidth/2;
		int pivotPointY = viewHeight/2;

		Matrix matrix = new Matrix();

		// Narrow the width so a narrower video keeps its aspect ratio
		matrix.setScale(videoRatio* viewHeight  /viewWidth , 1, pivotPointX, pivotPointY);
		this.setTransform(matrix);
	}

    /**
     * Each call starts a new thread running a VideoResetTask built with this view.
     */
    public void startPlayThread(){
		Thread th=new Thread(new VideoResetTask(this));
		th.start();

	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		if(stateListener!=null) {
			stateListener.onSurfaceDestroyed(surface);
		}
		// Returning false tells TextureView not to release the SurfaceTexture itself.
		return false;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}


	public void setVideoPath(String path) {
		// reset() is needed before setDataSource, which only works on an idle player, and it also
		// drops a prepare still pending, so the new path replaces it; a failed setDataSource
		// returns and leaves state unchanged.
		if (mediaPlayer == null) {
			return;
		}
		mediaPlayer.reset();
		mediaPlayer.setLooping(false);
		try {
			mediaPlayer.setDataSource(path);
		} catch (Exception e) {
			return;
		}
		mediaPlayer.prepareAsync();
		state = PlaybackState.PREPARING;
	}

	public void pause() {
		if (mediaPlayer == null) {
			return;
		}
		mediaPlayer.pause();
		state=PlaybackState.PAUSE;
	}

	public void play() {
		if (mediaPlayer == null) {
			return;
		}
		mediaPlayer.start();
		state=PlaybackState.PLAYING;
	}


	public void seekTo(int position) {
		try {
			// An IllegalStateException from seeking in a state that does not allow it is
			// swallowed.
			mediaPlayer.seekTo(position);
		} catch (IllegalStateException e) {
			return;
		}

	}


	public  long getDuration(){
		 // Player duration in milliseconds, or 0 when there is no player or the call throws.
		 long result=0;
		try{
			if (mediaPlayer!=null) {
				return mediaPlayer.getDuration();
			}
			return result;
		}catch (Exception e){
			return result;
		}

	}


	public int getCurrentPostion() {
		int result=0;
        try{
			// Any exception, including one from a null player, leaves the result at 0.
			result= mediaPlayer.getCurrentPosition();
		}catch (Exception e){

		}
		return result;
	}

	public PlaybackState getState(){
		return state;
   }

	public boolean isPlaying() {
		try {
			if (mediaPlayer != null) {
				return mediaPlayer.isPlaying();
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}


	public interface StateChangeListener {

		void onVideoSizeChanged(int width, int height);

		void onPrepared();

		void onPlaybackCompleted();

		void onSurfaceDestroyed(SurfaceTexture texture);
	}

	public static enum PlaybackState {INIT, PREPARING, PLAYING, PAUSE, RELEASE}


}
