/*
 * Screen for composing a whisper: the user types text, which becomes a stroked caption over a
 * square background picture, and the combined image is then published to a group. Each submit
 * click goes through commitInput, which steps from editing, to auto-matching pictures with
 * PostManager.matchPic, to publishing a rendered bitmap. Matched picture URLs are held in
 * photoUrls and browsed with a wrapping photoIndex, while a user-picked image replaces the
 * background through a picker and square-crop round trip. The listener and callback classes reach
 * into the package-visible fields to update the button, its label and the shared loadingDialog.
 */
package com.brinedor.read.group.add;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedor.read.R;
import com.brinedor.read.ReadApplication;
import com.brinedor.read.Utils.BitmapLoader;
import com.brinedor.read.comment.Post;
import com.brinedor.read.comment.PostManager;
import com.brinedor.read.drawable.RoundRectDrawable;
import com.brinedor.read.view.ClearableEditText;
import com.brinedor.read.view.ProgressHFR;
import com.brinedor.read.view.StrokeCenterTextView;
import com.brinedor.read.view.crop.SquareImageCropActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class AddWhisperActivity extends BaseAddingActivity
{
    /**
     * Group id copied onto the published post; onCreate overwrites it from the "GID" extra, and
     * getStringExtra returns null when that extra is absent.
     */
    private String               gid             = "";
    private ImageView            backgroundImage;
    private FrameLayout          inputContainer;
    ClearableEditText            inputText;
    StrokeCenterTextView         strokeText;
    private RelativeLayout       optionsLayout;
    ProgressHFR                  loadingDialog;
    FrameLayout                  nextButton;
    TextView                     nextLabel;
    private DisplayImageOptions  imageOptions1;
    /**
     * Null until AddWhisperAutoPhotoCallback stores the matched URLs; commitInput tests it for
     * null to tell a first submit from a re-edit after matching.
     */
    List<String>                 photoUrls;
    /**
     * Position in photoUrls, kept inside 0 to size minus 1 by the wrap-around in showNextPhoto and
     * showPreviousPhoto.
     */
    private int                  photoIndex      = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_whispter);
        setGestureEnabled(true);
        // Built once and reused for every displayImage call on the background.
        imageOptions1 = buildImageOptions();

        Intent intent = getIntent();
        gid = intent.getStringExtra("GID");

        inputContainer = (FrameLayout) findViewById(R.id.ly_input);
        optionsLayout = ((RelativeLayout) findViewById(R.id.ly_opt));

        backgroundImage = ((ImageView) findViewById(R.id.img_bg));
        inputText = ((ClearableEditText) findViewById(R.id.txt_input));
        nextLabel = ((TextView) findViewById(R.id.txt_next));
        strokeText = ((StrokeCenterTextView) findViewById(R.id.txt_input_stroke));

        // make the background image a square as wide as the screen
        int popHeight = getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backgroundImage
                .getLayoutParams();
        // captureBitmap sizes its canvas from the same widthPixels value, so the on-screen picture
        // and the rendered post are the same square.
        layoutParams.width = popHeight;
        layoutParams.height = popHeight;
        layoutParams.setMargins(0, 0, 0, 0);
        backgroundImage.setLayoutParams(layoutParams);

        ((Button) findViewById(R.id.btn_cancel)).setOnClickListener(new AddWhisperBackClickListener(this));

        RoundRectDrawable roundRect = new RoundRectDrawable();
        roundRect.setFillColor(Color.WHITE);
        roundRect.setAlpha(100);
        // A translucent white rounded rectangle (alpha 100 out of 255) behind the editor keeps the
        // text readable over any picture.
        inputText.setBackgroundDrawable(roundRect);

        nextButton = (FrameLayout) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new AddWhisperSubmitClickListener(this));
        strokeText.setOnClickListener(new AddWhisperEditClickListener(this));

        Button nextpicbtn = (Button) findViewById(R.id.btn_next_pic);
        Button prepicbtn = (Button) findViewById(R.id.btn_pre_pic);
        nextpicbtn.setOnClickListener(new AddWhisperNextPhotoClickListener(this));
        prepicbtn.setOnClickListener(new AddWhisperPrevPhotoClickListener(this));

        Button pickPhotoButton = (Button) findViewById(R.id.btn_pic);
        pickPhotoButton.setOnClickListener(new AddWhisperPickPhotoClickListener(this));

        // Focusing the editor at start lets the user type without tapping it first.
        this.inputText.requestFocus();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The view drops its bitmap before the cached crop bitmap is recycled, because drawing a
        // recycled bitmap throws.
        backgroundImage.setImageBitmap(null);

        ReadApplication app = (ReadApplication) getApplication();
        app.recycleCachedBitmap();
    }

    @Override
    public void onBackPressed()
    {
        // Any failure while hiding the keyboard is swallowed, so it can never stop the screen from
        // closing.
        try
        {
            hideKeyboard();
        }
        catch (Exception e)
        {

        }

        super.onBackPressed();
        // Called after super.onBackPressed has finished the activity, so this exit animation
        // replaces the default one.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }

    final void commitInput()
    {
        // Empty text returns with no state change, and the button stays enabled.
        if (TextUtils.isEmpty(inputText.getText().toString()))
            return;

        // Disabled to block repeat taps while asynchronous work runs; the match or publish
        // callbacks, or the re-edit branch below, enable it again.
        nextButton.setEnabled(false);
        // First submit, before any matching: freeze the text as the caption, show the photo
        // options and ask the server for matching pictures.
        if (inputText.getVisibility() == View.VISIBLE && photoUrls == null)
        {
            inputText.setVisibility(View.GONE);
            String textString = inputText.getText().toString();

            strokeText.setText(textString);
            strokeText.setVisibility(View.VISIBLE);
            optionsLayout.setVisibility(View.VISIBLE);

            loadingDialog = ProgressHFR.showProgress(
                    getSupportFragmentManager(), "自动配图中");

            // The callback stores the URLs and shows one; the dialog is closed by the callback
            // when no URL comes back, otherwise by AddWhisperImageLoadListener once that picture
            // loads or fails.
            PostManager.getInstance().matchPic(textString,
                    new AddWhisperAutoPhotoCallback(this));
        }
        else if (photoUrls != null && inputText.getVisibility() == View.VISIBLE)
        {
            hideKeyboard();
            inputText.setVisibility(View.GONE);
            strokeText.setText(inputText.getText());
            strokeText.setVisibility(View.VISIBLE);
            this.nextButton.setEnabled(true);
            this.nextLabel.setText("发布");
        }
        else
        {
            // The editor is hidden and the caption is showing, so this tap publishes.
            publishWhisper();
        }
    }

    /**
     * RGB_565 stores 2 bytes per pixel with no alpha; EXACTLY_STRETCHED scales each picture to the
     * view's size; images are cached in memory and on disk, and no placeholder is shown while
     * loading or on failure.
     */
    private DisplayImageOptions buildImageOptions()
    {
        DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
        b = b.showImageOnLoading((Drawable) null);
        b = b.showImageForEmptyUri(null).showImageOnFail(null).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true);
        b.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).resetViewBeforeLoading(false);

        return b.build();
    }

    final void showCurrentPhoto()
    {
        // Does nothing when there are no URLs or the index is out of range.
        if (this.photoUrls != null && photoUrls.size() > 0)
        {
            Log.v("AddWhisperActivity", "AddWhisperActivityphoto size:" + photoUrls.size());
            if (photoIndex >= 0 && photoIndex < photoUrls.size())
            {
                String url = photoUrls.get(photoIndex);
                Log.v("AddWhisperActivity", "AddWhisperActivityphoto photoUrl:" + url);

                // The listener drives the progress dialog for this load.
                ImageLoader.getInstance().displayImage(url,
                        this.backgroundImage, imageOptions1,
                        new AddWhisperImageLoadListener(this), null);
            }
        }
    }

    final void showNextPhoto()
    {
        if (photoUrls != null && photoUrls.size() > 0)
        {
            // Wraps forward: with 3 URLs and index 2, the index becomes 3, which is reset to 0.
            photoIndex++;

            int photoCount = photoUrls.size();
            if (photoIndex >= photoCount)
                photoIndex = 0;

            showCurrentPhoto();

        }
    }

    final void showPreviousPhoto()
    {
        if (photoUrls != null && photoUrls.size() > 0)
        {
            // Wraps backward: with 3 URLs and index 0, the index becomes -1, which is reset to 2.
            photoIndex--;

            int photoCount = photoUrls.size();
            if (photoIndex < 0)
                photoIndex = photoCount - 1;

            showCurrentPhoto();

        }
    }

    private void publishWhisper()
    {
        final Bitmap bitmap = captureBitmap();
        // A null bitmap means allocation failed, so nothing is published and no dialog opens.
        if (bitmap != null)
        {
            loadingDialog = ProgressHFR.showProgress(
                    getSupportFragmentManager(), "正在发布");

            Post post = new Post();
            post.photo = BitmapLoader.encodeBitmap(bitmap);
            // The content is empty; the text reaches the server only inside the rendered image.
            post.content = "";
            post.gid = gid;

            // The callback gets the bitmap so it can recycle it once the publish result is known.
            PostManager.getInstance().publishStuff(post,
                    new AddWhisperPublishCallback(this, bitmap));
        }
    }

    /**
     * Renders the background view and then the stroke caption onto a new widthPixels-square
     * RGB_565 canvas. If allocation throws OutOfMemoryError it returns null; a failure after
     * allocation returns the bitmap as drawn so far.
     */
    private Bitmap captureBitmap()
    {
        Bitmap bitmap = null;

        final float popHeight = getResources().getDisplayMetrics().widthPixels;

        try
        {
            bitmap = Bitmap.createBitmap((int) popHeight, (int) popHeight,
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            backgroundImage.draw(canvas);

            int textWdith = strokeText.getStorkeLayout().getWidth();
            int textHeight = strokeText.getStorkeLayout().getHeight();

            Log.v("AddWhisperActivity", "AddWhisperActivity screenWidth :" + popHeight);
            Log.v("AddWhisperActivity", "AddWhisperActivity textWdith :" + textWdith + " textHeight:"
                    + textHeight);

            int left = (int) ((popHeight - textWdith) / 2f);
            int top = (int) ((popHeight - textHeight) / 2f);

            Log.v("AddWhisperActivity", "AddWhisperActivity left :" + left + " top:" + top);

            // save and restore surround the caption draw, so any canvas changes made while drawing
            // it are undone.
            canvas.save();
            strokeText.draw(canvas);
            canvas.restore();
        }
        catch (Exception e)
        {
        }
        catch (OutOfMemoryError e)
        {
        }

        return bitmap;
    }

    /**
     * Opens the system content picker for any image type with request code 3021, which
     * onActivityResult matches. The return inside the try skips the toast, so the toast appears
     * only when no app can handle the intent.
     */
    final void pickPhoto()
    {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        try
        {
            startActivityForResult(intent, 3021);
            return;
        }
        catch (ActivityNotFoundException localActivityNotFoundException)
        {
        }
        Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
            case 3021:
            {
                if (data != null)
                {
                    Uri localUri = data.getData();
                    if (localUri != null)
                    {
                        // The picked URI goes to SquareImageCropActivity with MAX_WIDTH 960 and
                        // request code 3022.
                        Intent intent = new Intent();
                        intent.setClass(this, SquareImageCropActivity.class);
                        intent.putExtra("MAX_WIDTH", 960);
                        intent.setData(localUri);
                        try
                        {
                            startActivityForResult(intent, 3022);
                        }
                        catch (ActivityNotFoundException localActivityNotFoundException)
                        {
                        }
                    }
                }
                break;
            }
            case 3022:
            {
                // The cropped image is read from the application's bitmap cache, not from the
                // result intent; onDestroy recycles that same cached bitmap.
                ReadApplication app = (ReadApplication) this.getApplication();
                Bitmap bitmap = app.getCachedBitmap();

                this.backgroundImage.setImageBitmap(bitmap);
                break;
            }
            }
        }
    }

    private void hideKeyboard()
    {
        // With no focused view there is no window token, so nothing is hidden. HIDE_NOT_ALWAYS
        // leaves the keyboard up if it was shown explicitly.
        if (getCurrentFocus() != null)
        {
            InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    final void showKeyboard()
    {
        // Flags 0 request a plain show for inputText; AddWhisperEditClickListener calls this just
        // before focusing the editor.
        InputMethodManager localInputMethodManager = (InputMethodManager) this.inputText
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        localInputMethodManager.showSoftInput(this.inputText, 0);
    }

}
