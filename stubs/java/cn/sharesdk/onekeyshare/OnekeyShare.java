// Stand-in for ShareSDK's OneKeyShare panel (cn.sharesdk.onekeyshare.OnekeyShare): records what it is
// given; show() opens no UI and shares nothing, it keeps the panel as the shown one so the custom
// logo's click listener can be reached.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private static OnekeyShare shown;

    private boolean ssoDisabled;
    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String imagePath;
    private String imageUrl;
    private String site;
    private String siteUrl;
    private PlatformActionListener callback;
    private Bitmap customerLogo;
    private String customerLogoLabel;
    private View.OnClickListener customerLogoListener;

    public void disableSSOWhenAuthorize() {
        this.ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label, View.OnClickListener listener) {
        this.customerLogo = enableLogo;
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
