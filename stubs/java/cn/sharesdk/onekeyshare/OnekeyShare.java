// Stand-in for ShareSDK's OneKeyShare panel (cn.sharesdk.onekeyshare.OnekeyShare): keeps the title and the custom
// logo's label and listener, and takes the rest without keeping it; show() opens no UI and shares nothing, it keeps the
// panel as the shown one so the custom logo's click listener can be reached.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private static OnekeyShare shown;

    private String title;
    private String customerLogoLabel;
    private View.OnClickListener customerLogoListener;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setUrl(String url) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setCallback(PlatformActionListener callback) {
    }

    public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label, View.OnClickListener listener) {
        this.customerLogoLabel = label;
        this.customerLogoListener = listener;
    }

    public void show(Context context) {
        shown = this;
    }

    /** The panel most recently shown, or null. */
    public static OnekeyShare getShown() {
        return shown;
    }

    public String getTitle() {
        return title;
    }

    public String getCustomerLogoLabel() {
        return customerLogoLabel;
    }

    public View.OnClickListener getCustomerLogoListener() {
        return customerLogoListener;
    }
}
