/*
 * Tests the profile screen opened from the main screen's user row. One test checks the name, sex
 * and version shown. It then changes the avatar twice through pick and crop results, the name
 * through the input screen's result and the sex through the edit menu, each time waiting for the
 * server's answer to reach the user or the view. Another forces a failed upload with a bad auth
 * token and checks that the progress dialog closes and the old avatar stays; the last checks each
 * shortcut row's target activity and id. Results are handed back with receiveResult, because
 * Robolectric only records started activities.
 */
package com.brinedor.read;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.brinedor.read.comment.User;
import com.brinedor.read.comment.UserManager;
import com.brinedor.read.common.CommonInputActivtiy;
import com.brinedor.read.common.Prefs;
import com.brinedor.read.group.NThreadActivity;
import com.brinedor.read.news.NewsFeedActivity;
import com.brinedor.read.view.crop.SquareImageCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile: shows and edits avatar, name and sex; its shortcuts. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ProfileTest extends AppTestBase {

    /** Opens the profile the way the news tab's user button does. */
    static MyViewActivity openProfile() throws Exception {
        // The user row only records an intent, and the profile is built from that same intent, so
        // its extras match a real launch.
        MainActivity main = StartApp.loggedInMain();
        main.findViewById(R.id.ly_user).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyViewActivity.class, intent).setup().get();
    }

    /**
     * Every edit goes through the same menu dialog: the info row opens it, and the option is found
     * by its text among the latest dialog's views.
     */
    private static void editOption(MyViewActivity profile, String option) {
        profile.findViewById(R.id.ly_userinfo).performClick();
        StartApp.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option);
    }

    @Test
    public void showsTheUserAndChangesAvatarNameAndSex() throws Exception {
        final MyViewActivity profile = openProfile();
        final User user = UserManager.getInstance().getCurrentUser();
        // The expected name is read from the current user, whatever name registration gave it.
        assertEquals(user.userName, profile.nameText.getText().toString());
        assertEquals("男", profile.sexText.getText().toString());
        assertEquals("当前版本：1.0", ((TextView) profile.findViewById(R.id.tv_version_name)).getText().toString());
        // settle comes before shot so that layout and image loading have run when the screen is
        // drawn.
        StartApp.settle();
        StartApp.shot(profile.getWindow().getDecorView(), "profile");

        // avatar, twice: the second crop must leave the avatar shown from the first drawable
        changeAvatar(profile, Color.BLUE);
        changeAvatar(profile, Color.RED);

        // name: typed in the input screen (3024)
        editOption(profile, "修改姓名");
        // The input screen is started for a result. The test builds it from that intent, types,
        // confirms and hands its result code and intent back to the profile, which then sends the
        // new name to the server.
        Intent input = shadowOf(profile).getNextStartedActivityForResult().intent;
        Activity inputScreen = Robolectric.buildActivity(CommonInputActivtiy.class, input).setup().get();
        ((EditText) inputScreen.findViewById(R.id.txt_input)).setText("新名字");
        inputScreen.findViewById(R.id.btn_input_ok).performClick();
        shadowOf(profile).receiveResult(input, shadowOf(inputScreen).getResultCode(), shadowOf(inputScreen).getResultIntent());
        // The name view changes only after the server answers, so it is polled.
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return "新名字".equals(profile.nameText.getText().toString());
            }
        });
        assertEquals("新名字", UserManager.getInstance().getCurrentUser().userName);

        // sex: male becomes female
        editOption(profile, "修改性别");
        // One click on the sex option turns male into female with no further dialog; the new text
        // appears only after the server answers.
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return "女".equals(profile.sexText.getText().toString());
            }
        });
    }

    /** Picks an image (3021), crops it square (3022), draws the profile and waits until the upload is done. */
    private static void changeAvatar(MyViewActivity profile, int colour) throws Exception {
        final User user = UserManager.getInstance().getCurrentUser();
        // Clearing userHead means the wait below can only be satisfied by the URL this upload
        // sets, not one left by the earlier upload.
        user.userHead = "";
        editOption(profile, "修改头像");
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picked image is a real PNG in the cache dir, handed back as a file Uri the way a
        // picker returns one.
        File image = new File(profile.getCacheDir(), "picked.png");
        Bitmap picked = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picked.eraseColor(colour);
        FileOutputStream out = new FileOutputStream(image);
        picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(SquareImageCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // 3022 is the request code the profile treats as a finished crop; the failure test below
        // calls onActivityResult with it directly.
        assertEquals(3022, crop.requestCode);
        Activity cropper = Robolectric.buildActivity(SquareImageCropActivity.class, crop.intent).setup().get();
        StartApp.shot(cropper.getWindow().getDecorView(), "crop");
        cropper.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // A square crop of the 300 by 200 image is 200 wide, the shorter side. The crop travels
        // through the application's cached bitmap and not through the result intent, which is why
        // null is handed back below.
        assertEquals(200, ((ReadApplication) RuntimeEnvironment.getApplication()).getCachedBitmap().getWidth());
        StartApp.shot(profile.getWindow().getDecorView(), "profile-avatar");
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitUntil(new Check() {
            @Override
            public boolean done() {
                // The upload counts as done once userHead holds a URL containing /img/icon-
                // followed by the user id.
                return user.userHead.contains("/img/icon-" + user.userID);
            }
        });
    }

    @Test
    public void failedAvatarUploadKeepsTheOldAvatar() throws Exception {
        MyViewActivity profile = openProfile();
        String head = UserManager.getInstance().getCurrentUser().userHead;
        // An auth token the server does not accept makes the upload below fail.
        Prefs.putStringPref("auth", "expired");
        ((ReadApplication) RuntimeEnvironment.getApplication()).setCachedBitmap(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        // This skips the pick and crop screens: the cached 50 by 50 bitmap and request code 3022
        // are all the profile needs to start an upload.
        profile.onActivityResult(3022, Activity.RESULT_OK, null);
        // The latest dialog right after the call is the progress dialog the upload shows, and its
        // closing marks the end of the failed request.
        final Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return !hud.isShowing();
            }
        });
        // The head URL must equal the one read before the attempt.
        assertEquals(head, UserManager.getInstance().getCurrentUser().userHead);
    }

    @Test
    public void shortcutsOpenFavouritesHistoryGamesAndThreads() throws Exception {
        MyViewActivity profile = openProfile();
        int[] rows = {R.id.ly_news_favs, R.id.ly_news_brows, R.id.ly_games, R.id.ly_chart_my, R.id.ly_chart_favs};
        // ids pairs with rows by index. The first three rows open NewsFeedActivity with
        // NEWSFEED_CATEID and the last two open NThreadActivity with key_grounp_id; the default of
        // -1 makes a missing extra fail the check.
        int[] ids = {102, 104, 200, 101, 102};
        for (int i = 0; i < rows.length; i++) {
            profile.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(profile).getNextStartedActivity();
            boolean feed = i < 3;
            assertEquals((feed ? NewsFeedActivity.class : NThreadActivity.class).getName(), intent.getComponent().getClassName());
            assertEquals(ids[i], intent.getIntExtra(feed ? "NEWSFEED_CATEID" : "key_grounp_id", -1));
        }
        // The profile stays open after starting each shortcut.
        assertFalse(profile.isFinishing());
    }
}
