/*
 * Shows the signed-in user's profile: name, sex, avatar and app version. It also has switches for
 * push and comment display, and rows that open news and thread lists. Edits run as a chain of
 * activity results. An image picked under request code 3021 goes to the square-crop screen under
 * 3022, whose output is read from the application's cached bitmap and uploaded. A typed name comes
 * back under 3024. Each upload or update shows a progress HUD and hands it, with the new value, to
 * a callback object built with this activity. onDestroy clears the header image and recycles the
 * cached bitmap.
 */
package com.brinedor.read;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedor.read.Utils.ImageOptions;
import com.brinedor.read.Utils.ImageUtils;
import com.brinedor.read.comment.Gender;
import com.brinedor.read.comment.UserManager;
import com.brinedor.read.comment.User;
import com.brinedor.read.common.CommonInputActivtiy;
import com.brinedor.read.common.Prefs;
import com.brinedor.read.group.NThreadActivity;
import com.brinedor.read.message.MessageManager;
import com.brinedor.read.news.NewsFeedActivity;
import com.brinedor.read.view.ActionSheetDialog;
import com.brinedor.read.view.ProgressHUD;
import com.brinedor.read.view.SwitchView;
import com.brinedor.read.view.crop.SquareImageCropActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class MyViewActivity extends BaseGestureActivity implements View.OnClickListener {

    ImageView headerImage;
    TextView nameText;
    TextView sexText;
    LinearLayout userInfoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turns on the gesture handling provided by BaseGestureActivity.
        setGestureEnabled(true);

        setContentView(R.layout.activity_my_profile);

        Button doneButton = (Button) findViewById(R.id.btn_cancel);
        doneButton.setOnClickListener(new MyViewBackClickListener(this));

        userInfoLayout = (LinearLayout) findViewById(R.id.ly_userinfo);

        nameText = (TextView) findViewById(R.id.txt_name);
        // Bolds the name through its Paint, without changing the TextView's typeface.
        nameText.getPaint().setFakeBoldText(true);

        sexText = (TextView) findViewById(R.id.txt_sex);

        headerImage = (ImageView) findViewById(R.id.img_header);

        TextView versionNameTextView = (TextView) findViewById(R.id.tv_version_name);
        // The version name from ImageUtils is formatted into the app_current_version string
        // resource.
        versionNameTextView.setText(getString(R.string.app_current_version, ImageUtils.getVersionName()));

        // With no current user, name, sex and avatar keep whatever the layout shows by default.
        User user = UserManager.getInstance().getCurrentUser();
        if (user != null) {
            // An empty or null user name shows a fixed placeholder label instead.
            String name = (!TextUtils.isEmpty(user.userName)) ? user.userName : "[匿名]";
            nameText.setText(name);

            String gender = (!TextUtils.isEmpty(user.getSexText())) ? user.getSexText() : "";
            sexText.setText(gender);

            // Universal Image Loader fetches the avatar from user.userHead asynchronously into
            // headerImage, with the shared display options and no listeners.
            ImageLoader.getInstance().displayImage(user.userHead, headerImage, ImageOptions.getDisplayOptions(), null, null);
        }

        userInfoLayout.setOnClickListener(new MyViewClickListener(this));

        // These five rows are dispatched by id in onClick below.
        findViewById(R.id.ly_news_favs).setOnClickListener(this);
        findViewById(R.id.ly_news_brows).setOnClickListener(this);

        findViewById(R.id.ly_chart_my).setOnClickListener(this);
        findViewById(R.id.ly_chart_favs).setOnClickListener(this);

        findViewById(R.id.ly_games).setOnClickListener(this);


        mPushSwitch = (SwitchView) findViewById(R.id.swtich_push);
        // The push switch starts from UserManager's push state, while the comment switch starts
        // from Prefs. Each change goes to its own listener object holding this activity.
        mPushSwitch.setChecked(UserManager.getInstance().isPushEnabled());
        mPushSwitch.setOnCheckedChangeListener(new SwitchToggleListener(this));

        mCommentSwitch = (SwitchView) findViewById(R.id.swtich_comment);
        mCommentSwitch.setChecked(Prefs.isCommentDisplayed());
        mCommentSwitch.setOnCheckedChangeListener(new SwitchStatsListener(this));

    }


    final void registerMessageListener() {
        // The registration callback receives this activity, so push results can act on this
        // screen.
        MessageManager.getInstance().registerPush(new PushOnCallback(this));
    }

    final void unregisterMessageListener() {
        MessageManager.getInstance().unregisterPush(new PushOffCallback(this));
    }


    /**
     * Built lazily by showEditDialog and then reused, so the item list is created at most once per
     * activity.
     */
    ActionSheetDialog mEditDialog;
    SwitchView mPushSwitch, mCommentSwitch;

    /**
     * Each item uses the same string as display name and tag. That tag is what handleEditOption
     * later compares, so the two must stay identical.
     */
    final void showEditDialog() {

        if (mEditDialog == null) {

            ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

            HashMap<String, Object> item1 = new HashMap<String, Object>();
            item1.put(ActionSheetDialog.KEY_NAME, "修改头像");
            item1.put(ActionSheetDialog.KEY_ITEM_TAG, "修改头像");
            items.add(item1);

            HashMap<String, Object> item2 = new HashMap<String, Object>();
            item2.put(ActionSheetDialog.KEY_NAME, "修改姓名");
            item2.put(ActionSheetDialog.KEY_ITEM_TAG, "修改姓名");
            items.add(item2);

            HashMap<String, Object> item3 = new HashMap<String, Object>();
            item3.put(ActionSheetDialog.KEY_NAME, "修改性别");
            item3.put(ActionSheetDialog.KEY_ITEM_TAG, "修改性别");
            items.add(item3);

            mEditDialog = new ActionSheetDialog(this, items, null);
            // The listener gets the same items list, so it can map a selected position back to its
            // tag.
            mEditDialog.setListener(new PopupMenuListener(this, items));

        }


    }

    /**
     * Compares case-insensitively against the three tags set in showEditDialog. A null or unknown
     * option does nothing.
     */
    void handleEditOption(String option) {

        if (option != null) {

            if (option.equalsIgnoreCase("修改头像")) {
                pickAvatarImage();
            } else if (option.equalsIgnoreCase("修改姓名")) {
                editName();
            } else if (option.equalsIgnoreCase("修改性别")) {
                toggleSex();
            }

        }

    }

    private void pickAvatarImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        try {
            startActivityForResult(intent, 3021);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadAvatar(Bitmap image) {
        ProgressHUD hub = ProgressHUD.showProgressHud(this, "正在更新", true, true, null);
        // The callback receives the HUD and the bitmap, so it can dismiss the HUD and use the new
        // image once the upload finishes.
        UserManager.getInstance().uploadIcon(image, new UserHeadUploadCallback(this, hub, image));

    }

    private void editName() {
        Intent intent = new Intent(this, CommonInputActivtiy.class);
        intent.putExtra("KEY_INPUT_HINT", "输入新名字");
        // The input screen returns the text under KEY_INPUT_VALUE, and onActivityResult handles it
        // under request code 3024. The (0, 0) transition removes the open animation.
        startActivityForResult(intent, 3024);
        overridePendingTransition(0, 0);
    }

    private void updateName(String name) {
        // Sends nothing when the new name matches the displayed one, ignoring case. For example,
        // with "Ann" shown, entering "ann" makes no request.
        if (!name.equalsIgnoreCase(nameText.getText().toString())) {
            ProgressHUD hub = ProgressHUD.showProgressHud(this, "正在更新", true, true, null);
            UserManager.getInstance().updateUsername(name, new UserNameSaveCallback(this, hub, name));

        }
    }

    private void toggleSex() {
        User user = UserManager.getInstance().getCurrentUser();
        if (user != null) {
            Gender gender = null;
            // Only a male value flips to female. Any other value, female or otherwise, becomes
            // male.
            if (user.userSex == Gender.USER_MALE) {
                gender = Gender.USER_FEMALE;
            } else {
                gender = Gender.USER_MALE;
            }

            ProgressHUD hub = ProgressHUD.showProgressHud(this, "正在更新", true, true, null);
            UserManager.getInstance().updateGender(gender, new UserSexSaveCallback(this, hub, gender, user));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3021: {
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            Intent intent = new Intent();
                            intent.setClass(this, SquareImageCropActivity.class);
                            // The crop screen gets the picked URI and a MAX_WIDTH extra of 960. If
                            // that screen cannot be started, the error is swallowed.
                            intent.putExtra("MAX_WIDTH", 960);
                            intent.setData(uri);
                            try {
                                startActivityForResult(intent, 3022);
                            } catch (ActivityNotFoundException ex) {

                            }
                        }
                    }
                    break;
                }
                case 3022: {
                    ReadApplication application = (ReadApplication) getApplication();
                    // The crop result arrives through ReadApplication's cached bitmap, not through
                    // the result Intent. A null bitmap skips the upload.
                    Bitmap image = application.getCachedBitmap();
                    if (image != null) {
                        uploadAvatar(image);
                    }
                    break;
                }
                case 3024: {
                    // An empty or missing KEY_INPUT_VALUE leaves the name unchanged.
                    String newName = data.getStringExtra("KEY_INPUT_VALUE");
                    if (!TextUtils.isEmpty(newName)) {
                        updateName(newName);
                    }

                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the bitmap from the header view before the application's cached bitmap is
        // recycled.
        headerImage.setImageBitmap(null);

        ReadApplication application = (ReadApplication) getApplication();
        application.recycleCachedBitmap();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit animation with a slide to the right while the revealed screen
        // holds still.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }
    @Override
    public void onClick(View v) {
        // Ids other than the five rows registered in onCreate fall through and do nothing.
        switch (v.getId()) {
            case R.id.ly_news_favs:
                openNewsFavs();
                break;
            case R.id.ly_news_brows:
                openNewsBrowse();
                break;
            case R.id.ly_chart_my:
                openMyChart();
                break;
            case R.id.ly_chart_favs:
                openChartFavs();
                break;
            case R.id.ly_games:
                openGames();
                break;
        }
    }
    private void openNewsFavs() {
        // Opens the news feed with list code 102 and the values 1 and "". openNewsBrowse and
        // openGames differ only in the list code.
        NewsFeedActivity.start(this, 102, 1, "");
    }
    private void openNewsBrowse() {
        NewsFeedActivity.start(this, 104, 1, "");
    }

    private void openMyChart() {
        // Opens the thread list with code 101, and openChartFavs uses 102.
        NThreadActivity.start(this, 101);
    }

    private void openChartFavs() {
        NThreadActivity.start(this, 102);
    }

    private void openGames() {
        NewsFeedActivity.start(this, 200, 1, "");
    }

}
