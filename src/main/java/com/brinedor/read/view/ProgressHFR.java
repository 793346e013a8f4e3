package com.brinedor.read.view;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.read.R;

/**
 * DialogFragment form of the spinner HUD. It can only be created through showProgress.
 */
public class ProgressHFR extends DialogFragment {
    

    String message;

    /**
     * Display a simple HUD with a spinner in the center and text below it. The
     * indicator will not automatically dismiss. You must manually hide the HUD
     * by calling {@link #dismiss()}.
     * 
     * Tip: Disable user interaction of your activity while the HUD is visible
     * to prevent user interaction from interfering with the current operation.
     * 
     * @param fm
     *            - Fragment manager used to show the HUD
     * @param message
     *            - Message to show under the spinner. Can be null
     * @return A new HUD object
     */
    public static ProgressHFR showProgress(FragmentManager fm,String message) {
        // The message is kept in a field and applied in onActivityCreated, after the views exist.
        // The fragment has no no-argument constructor, so the system cannot rebuild it after a
        // restore.
        ProgressHFR ret = new ProgressHFR(message);
        ret.show(fm,null);
        return ret;
    }

    private ProgressHFR(String msg){
        this.message = msg;
    }

  
    
	ImageView spinnerView ;
	TextView messageView;
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.dailog_progress_hud, container, false);
		
	}
	
	@Override
	public void onViewCreated(View view,
			Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		messageView=(TextView) view.findViewById(R.id.message);
		spinnerView=(ImageView) view.findViewById(R.id.spinnerImageView);
	}

    /**
     * Runs after onViewCreated, so messageView and spinnerView are set. The dialog cannot be
     * cancelled by the user and has to be dismissed in code.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setCancelable(false);
		setMessage(message);
		// The transparent window background lets only the layout's own HUD shape show.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().getWindow().getAttributes().gravity=Gravity.CENTER;
		// The dim is changed on the attributes object and written back with setAttributes so the
		// window applies it.
		WindowManager.LayoutParams windowParam = getDialog().getWindow().getAttributes();
		windowParam.dimAmount = 0.2f;
		getDialog().getWindow().setAttributes(windowParam);
		
		// The spinner's background must be an AnimationDrawable, or this cast throws. It starts
		// only once the dialog exists.
		final AnimationDrawable aniDrawable = (AnimationDrawable) spinnerView.getBackground();
		aniDrawable.start();
	};

	
	/**
	 * Specify the message to be shown. It can be not visible(null/empty).
	 * 
	 * @param message
	 */
	public void setMessage(CharSequence message) {
		// Null or empty hides the label entirely, so the spinner is not padded by an empty line.
		if (message != null && message.length() > 0) {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(message);
			messageView.invalidate();
		} else {
			messageView.setVisibility(View.GONE);
		}
	}

}
