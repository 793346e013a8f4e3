package com.brinedor.read;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.brinedor.read.comment.Callbacks;
import com.brinedor.read.comment.UserManager;
import com.brinedor.read.view.ProgressHUD;

// 头像上传回调
class UserHeadUploadCallback implements Callbacks.StringCallback {
    // 本画面所属Activity对象
    final MyViewActivity activity;
    // 进度对话框
    private final ProgressHUD hud;
    // Bitmap
    private final Bitmap bitmap;
    //------------------------------------------------------------------------------------------//
    /**
     * 构造函数。
     *
     * @param activity 本画面所属Activity对象
     * @param hud      进度对话框
     * @param bitmap   Bitmap
     */
    UserHeadUploadCallback(MyViewActivity activity, ProgressHUD hud, Bitmap bitmap) {
        // Holds the activity and the bitmap to show once uploaded.
        this.activity = activity;
        this.hud = hud;
        this.bitmap = bitmap;
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onResult(String url) {
        // The progress box is closed whatever the result.
        if (hud != null) {
            hud.dismiss();
        }
        // An empty or null url means the upload failed; the old head image stays.
        if (!TextUtils.isEmpty(url)) {
            // A copy of the local bitmap is shown at once instead of loading it back from the url:
            // the next crop recycles the cached one.
            activity.headerImage.setImageBitmap(bitmap.copy(bitmap.getConfig(), false));
            if (UserManager.getInstance().getCurrentUser() != null) {
                // The url is only saved when a user is logged in.
                UserManager.getInstance().getCurrentUser().userHead = url;
                UserManager.getInstance().saveUser();
            }
        }
    }
}
