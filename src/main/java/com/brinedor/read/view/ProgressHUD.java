package com.brinedor.read.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.read.R;

/**
 * Dialog form of the spinner HUD, built through showProgressHud.
 */
public class ProgressHUD extends Dialog {
	public ProgressHUD(Context context) {
		super(context);
	}

	public ProgressHUD(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * The AnimationDrawable is started here because it only runs once the window is attached. This
	 * runs on every focus change and calls start again each time.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
		final AnimationDrawable aniDrawable = (AnimationDrawable) imageView
				.getBackground();
		aniDrawable.start();
	}

	/**
	 * Display a simple HUD with a spinner in the center and text below it. The
	 * indicator will not automatically dismiss. You must manually hide the HUD
	 * by calling {@link #dismiss()}.
	 * 
	 * Tip: Disable user interaction of your activity while the HUD is visible
	 * to prevent user interaction from interfering with the current operation.
	 * 
	 * @param context
	 *            - Your activies context
	 * @param message
	 *            - Message to show under the spinner. Can be null
	 * @param indeterminate
	 *            - not used
	 * @param cancelable
	 *            - can be cancelled by the user.
	 * @param cancelListener
	 *            - called when the HUD is cancelled.
	 * @return A new HUD object
	 */
	public static ProgressHUD showProgressHud(Context context,
			CharSequence message, boolean indeterminate, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		// The ProgressHUD style supplies the look of the window.
		ProgressHUD dialog = new ProgressHUD(context, R.style.ProgressHUD);

		// An empty title keeps the default title text from showing.
		dialog.setTitle("");
		dialog.setContentView(R.layout.dailog_progress_hud);
		// Null or empty message removes the label so the spinner stays centered. The indeterminate
		// argument is never read.
		if (message == null || message.length() == 0) {
			dialog.findViewById(R.id.message).setVisibility(View.GONE);
			
		} else {
			TextView messageView=(TextView) dialog.findViewById(R.id.message);
			messageView.setText(message);
		}
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		// The gravity is set on the live attributes object. setAttributes then applies it together
		// with the lighter dim.
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams windowParam = dialog.getWindow().getAttributes();
		windowParam.dimAmount = 0.2f;
		dialog.getWindow().setAttributes(windowParam);
		dialog.show();
		return dialog;
	}

}
