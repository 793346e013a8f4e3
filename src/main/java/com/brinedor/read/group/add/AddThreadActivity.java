/*
 * Composes a text post with an optional picture. onCreate reads the GID extra, gives the input a
 * translucent white rounded background, and wires the back, submit and picture buttons to listener
 * classes. pickImage launches a content picker with request code 3021, and onActivityResult
 * decodes the chosen image within 960 by 960, swaps it in and shows it. publish sends the text and
 * any encoded image through PostManager.publishStuff, and onDestroy releases the bitmap.
 */
package com.brinedor.read.group.add;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.brinedor.read.R;
import com.brinedor.read.Utils.BitmapLoader;
import com.brinedor.read.comment.Post;
import com.brinedor.read.comment.PostManager;
import com.brinedor.read.drawable.RoundRectDrawable;
import com.brinedor.read.view.ProgressHUD;

public class AddThreadActivity extends BaseAddingActivity {

    private ImageView imageView;
    private Bitmap bitmap;
    private EditText inputText;
    private String gid = "";
    ProgressHUD progressHud = null;
    FrameLayout nextButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_thread);
        setGestureEnabled(true);
        gid = getIntent().getStringExtra("GID");
        imageView = (ImageView) findViewById(R.id.img_bg);
        inputText = (EditText) findViewById(R.id.txt_input);

        Button backBtn = (Button) findViewById(R.id.btn_cancel);
        backBtn.setOnClickListener(new AddThreadBackClickListener(this));

        RoundRectDrawable rect = new RoundRectDrawable();
        rect.setFillColor(Color.WHITE);
        rect.setAlpha(100);
        inputText.setBackgroundDrawable(rect);
        // Focus goes to the text field as soon as the screen opens.
        inputText.requestFocus();

        nextButton = (FrameLayout) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new AddThreadSubmitClickListener(this));

        Button imageBtn = (Button) findViewById(R.id.btn_pic);
        imageBtn.setOnClickListener(new AddThreadSendClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The ImageView lets go of the bitmap before it is recycled, so it does not keep a
        // reference to a recycled bitmap.
        imageView.setImageBitmap(null);

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            // The field is set to null, so later checks see no image.
            bitmap = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Any exception while hiding the keyboard is swallowed, so the exit transition below is
        // still applied.
        try{
        hideKeyboard();}
        catch (Exception e)
        {

        }
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }

    final void publish() {
        // Empty text makes this do nothing and leaves the button enabled; a picture alone is not
        // enough to post.
        if (!TextUtils.isEmpty(inputText.getText().toString())) {
            // The button is disabled before the request, so repeated taps cannot publish twice.
            nextButton.setEnabled(false);
            progressHud = ProgressHUD.showProgressHud(this, "正在发布", true, true, null);
            Post post = new Post();
            // post.photo is set only when a picture was chosen.
            if (bitmap != null) {
                post.photo = BitmapLoader.encodeBitmap(bitmap);
            }
            post.content = inputText.getText().toString();
            post.gid = gid;
            PostManager.getInstance().publishStuff(post, new AddThreadPublishCallback(this));
        }
    }

    final void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        try {
            // This code, 3021, is the one onActivityResult matches to handle the picked image.
            startActivityForResult(intent, 3021);
        }
        catch (ActivityNotFoundException e) {
            // If no app can handle the pick intent, a toast is shown instead of a crash.
            Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3021: {
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // Any exception from opening or decoding is caught and ignored, so the
                            // current image stays as it was.
                            try {
                                // Two streams are opened separately on the same uri and passed to
                                // decodeBitmap along with the 960 by 960 limits.
                                Bitmap image = BitmapLoader.decodeBitmap(this.getContentResolver().openInputStream(uri), this.getContentResolver().openInputStream(uri),960,960);
                                if (image != null) {
                                    // The old bitmap is recycled only when a new one was decoded,
                                    // so a failed decode keeps the previous picture.
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        bitmap.recycle();
                                    }

                                    bitmap = image;
                                }
                                // This runs even when decoding returned null, so the view shows
                                // the previous bitmap, or no bitmap if none was chosen before.
                                imageView.setImageBitmap(bitmap);
                                imageView.setVisibility(View.VISIBLE);
                            }
                            catch (Exception e) {
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    private void hideKeyboard() {
        // With no focused view, there is no window token to hide the keyboard from, so nothing
        // happens.
        if (this.getCurrentFocus() != null)
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
