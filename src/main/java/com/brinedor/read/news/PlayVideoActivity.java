/*
 * Plays one video full screen, resuming from a saved position. start() packs a PlayState holding
 * the URL, position and playing flag into the intent, and onCreate reads it back. It then builds a
 * full-zoom autoplay VideoPlayerView with this activity as its state listener, and posts
 * PlayVideoLoadRunnable after 500 ms. When the player reports it is prepared, playback seeks to
 * the saved position.
 */
package com.brinedor.read.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.brinedor.read.common.FullscreenActivity;
import com.brinedor.read.view.TextureVideoView;
import com.brinedor.read.view.VideoPlayerView;

import java.io.Serializable;

public class PlayVideoActivity extends FullscreenActivity implements TextureVideoView.StateChangeListener{

	VideoPlayerView player;
	PlayState playState;
	
	/**
	 * PlayState is Serializable, so it travels as an intent extra under "key_play_state".
	 */
	public static void start(Activity context,PlayState playState){
		Intent intent = new Intent();
		intent.putExtra("key_play_state", playState);
		intent.setClass(context, PlayVideoActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Window window = getWindow(); 
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		loadPlayState();
		
		// Without a PlayState, no player or content view is created.
		if(playState != null){
			player = new VideoPlayerView(this);
			player.setZoomType(VideoPlayerView.ZoomType.ZOOM_FULL);
			player.setAutoPlay(true);
			player.setOnStateChangeListener(this);
			
			setContentView(player);
			
			player.postDelayed(new PlayVideoLoadRunnable(this), 500);
			player.setOnControllerBtnClickListener(new VideoPlayerCloseListener(this));
		}	
	}
	
	private void loadPlayState(){
		if(getIntent() != null){      
			playState = (PlayState)getIntent().getSerializableExtra("key_play_state");		
		}
	}
 
	/**
	 * player is null when no PlayState arrived; the exception from stop is then swallowed and back
	 * still finishes the screen.
	 */
	@Override
	public void onBackPressed() {
		try {
			player.stop();
		} catch (Exception e) {
		}
		
		super.onBackPressed();
	}
	
	public static class PlayState implements Serializable{
		/**
		 * Keeps the serialized form stable across builds, for the intent extra.
		 */
		private static final long serialVersionUID = 5344138415555028262L;
		public String url;
		public int currentPosition;
		public boolean isPlaying;
		
		public PlayState(String url,int currentPosition,boolean isPlaying){
			this.url = url;
			this.currentPosition = currentPosition;
			this.isPlaying = isPlaying;
		}
	}

	
	/*--------------------------------------------------------------------------
	 *									player 回调 
	 ---------------------------------------------------------------------------*/
	@Override
	public void onSurfaceDestroyed(SurfaceTexture surfaceTexture) {
		 
	}

	/**
	 * Resumes at the position saved in PlayState once the player is prepared.
	 */
	@Override
	public void onPrepared() { 
		 player.seekTo(playState.currentPosition);
		
	}

	@Override
	public void onVideoSizeChanged(int width, int height) {
		 
	}

	@Override
	public void onPlaybackCompleted() {
		 
	}




}
