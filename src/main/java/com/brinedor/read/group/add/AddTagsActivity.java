/*
 * Lets the user place text tags on a cached photo and publish it. onCreate takes the bitmap from
 * ReadApplication's cache, sizes the TagImageView to a square the width of the screen, and wires
 * listener classes that call back into showInput, submitInput and onNextClicked. showInput opens
 * the input bar with the keyboard, and submitInput closes it and adds any non-empty text as a tag
 * at a random spot. onNextClicked disables the next button and publishes the encoded bitmap with
 * its tags through PostManager. onDestroy detaches the bitmap and recycles the shared cached copy.
 */
package com.brinedor.read.group.add;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brinedor.read.R;
import com.brinedor.read.ReadApplication;
import com.brinedor.read.Utils.BitmapLoader;
import com.brinedor.read.comment.PhotoTag;
import com.brinedor.read.comment.PostManager;
import com.brinedor.read.comment.TaggedPost;
import com.brinedor.read.view.ProgressHUD;
import com.brinedor.read.view.TagImageView;

import java.util.Random;

public class AddTagsActivity extends BaseAddingActivity {

    private TagImageView tagImage;
    private Bitmap bitmap;
    /**
     * This is overwritten in onCreate by the GID extra, which is null when the intent lacks that
     * extra.
     */
    private String gid = "";
    FrameLayout nextButton;
    private Button okButton;
    private RelativeLayout inputLayout;
    private EditText inputText;
    /**
     * Stays null until publish shows the publishing HUD.
     */
    ProgressHUD progressHud = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tags);

        // The keyboard stays hidden when the screen opens and appears only once showInput asks for
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        tagImage = (TagImageView) findViewById(R.id.img_bg);
        gid = getIntent().getStringExtra("GID");
        bitmap = ((ReadApplication) getApplication()).getCachedBitmap();
        tagImage.setBitmap(bitmap);

        // The screen width in pixels is used for both sides, so a 1080-pixel-wide screen gives a
        // 1080 by 1080 image area.
        float scale = getResources().getDisplayMetrics().widthPixels;
        android.widget.FrameLayout.LayoutParams imgParams = (android.widget.FrameLayout.LayoutParams) tagImage.getLayoutParams();
        imgParams.width = (int) scale;
        imgParams.height = imgParams.width;
        imgParams.setMargins(0, 0, 0, 0);
        tagImage.setLayoutParams(imgParams);

        Button backBtn = (Button) findViewById(R.id.btn_cancel);
        backBtn.setOnClickListener(new AddTagsBackClickListener(this));

        RelativeLayout addTagBtn = (RelativeLayout) findViewById(R.id.ly_add_tag);
        addTagBtn.setOnClickListener(new AddTagsSubmitClickListener(this));

        nextButton = (FrameLayout) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new AddTagsPhotoClickListener(this));

        okButton = (Button) findViewById(R.id.btn_input_ok);
        inputLayout = (RelativeLayout) findViewById(R.id.ly_input);
        inputText = (EditText) findViewById(R.id.txt_input);
        inputText.setOnEditorActionListener(new AddTagsEditorActionListener(this));

        okButton.setOnClickListener(new AddTagsSendClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view lets go of the bitmap before the application recycles it, so the view is not
        // left holding a recycled bitmap.
        tagImage.setBitmap(null);
        ((ReadApplication) getApplication()).recycleCachedBitmap();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This exit animation is set after super.onBackPressed, so the screen slides out to the
        // right.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }

    public void showSoftKeyboard(View view) {
        // The keyboard is requested only if the view actually took focus.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }

    }

    public void hideSoftKeyborad(View editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    final void showInput() {
        inputLayout.setVisibility(View.VISIBLE);
        inputText.requestFocus();
        // The field is cleared on every open, so text from the previous tag does not carry over.
        inputText.setText("");
        inputText.setHint("打个标签吧");
        showSoftKeyboard(inputText);
    }

    final void submitInput() {
        // The text is read before the bar is hidden and the keyboard dismissed.
        String tag = inputText.getText().toString();
        inputText.clearFocus();
        inputLayout.setVisibility(View.INVISIBLE);
        hideSoftKeyborad(inputText);
        // Empty input just closes the bar without adding a tag.
        if (!TextUtils.isEmpty(tag)) {
            addTag(tag);
        }
    }

    private void addTag(String text) {
        if (tagImage != null) {
            int imageWidth = getResources().getDisplayMetrics().widthPixels;
            Random r = new Random();
            // nextInt(1000) gives 0 to 999, so %6 gives 0 to 5 and the result is 0.0 to 0.5 in
            // steps of 0.1; for example, 437 gives 437 % 6 = 5, so x = 0.5. For y, %8 gives 0.0 to
            // 0.7, and 437 gives y = 0.5.
            float x = r.nextInt(1000) % 6 / 10.0f;
            float y = r.nextInt(1000) % 8 / 10.0f;

            PhotoTag photoTag = new PhotoTag();
            photoTag.title = text;
            photoTag.x = x;
            photoTag.y = y;
            photoTag.type = 1;

            // Width and height are both the screen width, matching the square image area set in
            // onCreate.
            tagImage.addTag(photoTag, imageWidth, imageWidth);
        }
    }

    final void onNextClicked() {
        // The button is disabled before publishing, so repeated taps cannot start a second
        // publish.
        nextButton.setEnabled(false);
        publish();
    }

    private void publish() {
        // Without a bitmap, no HUD is shown and no request is made.
        if (bitmap != null) {
            progressHud = ProgressHUD.showProgressHud(this, "正在发布", true, true, null);
            TaggedPost post = new TaggedPost();
            post.photo = BitmapLoader.encodeBitmap(bitmap);
            // The content is set empty, so the post carries only the photo, the group id and the
            // tags.
            post.content = "";
            post.gid = gid;
            post.tags = tagImage.getImageTags();
            PostManager.getInstance().publishTags(post, new AddTagsPublishCallback(this, post));
        }
    }
}
