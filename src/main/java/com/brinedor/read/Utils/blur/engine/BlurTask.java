/*
 * Runs ViewBlurHelper.blurView on the shared thread-pool executor and hands the resulting drawable
 * to an optional callback on the main thread. The view and its context are held weakly, so a
 * pending task does not keep them alive; if either is gone, the callback receives null. Resources
 * are captured strongly at construction because the drawable needs them after the view may be
 * gone.
 */
package com.brinedor.read.Utils.blur.engine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import java.lang.ref.WeakReference;

public class BlurTask extends AsyncTask<Void, Void, BitmapDrawable> {
	public interface BlurCallback {
		void onBlurred(BitmapDrawable bitmapDrawable);
	}

	/**
	 * The view must be non-null because the constructor reads its context and resources at once.
	 */
	public static void startBlur(View view, BlurParams param, BlurCallback callback) {
		new BlurTask(view, param, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private WeakReference<View> viewRef;
	private WeakReference<Context> contextRef;
	private BlurParams params;
	private Resources resources;
	private BlurCallback callback;

	private BlurTask(View view, BlurParams params, BlurCallback callback) {
		viewRef = new WeakReference<View>(view);
		contextRef = new WeakReference<Context>(view.getContext());
		resources = view.getResources();
		this.params = params;
		this.callback = callback;
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params) {
		return buildDrawable(params);
	}

	protected BitmapDrawable buildDrawable(Void... params) {
		Context context = contextRef.get();
		View view = viewRef.get();
		if (context == null || view == null) {
			return null;
		} else {
			// blurView can return null for a zero-sized target or a missing drawing cache, and the
			// drawable is still built around that null bitmap.
			Bitmap result = ViewBlurHelper.blurView(view, this.params);
			return new BitmapDrawable(resources, result);
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable result) {
		notifyCallback(result);
	}

	protected void notifyCallback(BitmapDrawable result) {
		super.onPostExecute(result);
		if (callback != null) {
			callback.onBlurred(result);
		}
	}

}
