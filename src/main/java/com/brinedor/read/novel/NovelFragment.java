/*
 * Hosts the novel home page in an embedded WebView and hands every other address to NovelActivity.
 * onCreateView inflates the layout and configures the WebView, and onActivityCreated then loads
 * the fixed home address. A page start shows a loading animation. A page finish injects a script
 * that strips page chrome and calls the "display" bridge, which posts the shared reveal runnable
 * to show the WebView and drop the animation. Navigation to any other address, caught both before
 * loading and when history is updated, starts a new NovelActivity, and onDestroy detaches the
 * clients and destroys the WebView after a delay.
 */
package com.brinedor.read.novel;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.brinedor.read.R;
import com.brinedor.read.view.LoadingView;

public class NovelFragment extends Fragment {

    public static NovelFragment newInstance() {
        NovelFragment fragment = new NovelFragment();
        return fragment;
    }

    private ViewGroup rootView;

    /**
     * Read by the fragment runnables, which hold only the fragment.
     */
    WebView webView;

    /**
     * Created lazily by showLoading and nulled by hideLoading.
     */
    private LoadingView loadingView;

    /**
     * A single instance, so onDestroy can cancel a reveal the bridge has posted.
     */
    private Runnable showPageRunnable = new FragmentShowPageRunnable(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With attachToRoot false, the fragment manager attaches the returned view itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_novel, container, false);

        webView = (WebView) rootView.findViewById(R.id.webview);

        // Needs webView from the inflated layout, and must run before onActivityCreated loads the
        // page.
        setupWebView();

        return rootView;
    }

    private void setupWebView() {

        // JavaScript is required for the cleanup script and the bridge; the view starts invisible
        // and is shown only by the reveal.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);// 设置WebView是否使用宽视口。
        settings.setLoadWithOverviewMode(true);// 设置WebView是否使用预览模式加载界面。

        settings.setSupportZoom(true);// 是否可以缩放，默认true

        settings.setBuiltInZoomControls(true);// 是否显示缩放按钮，默认false

        settings.setAllowFileAccess(false);// 设置不可访问文件

        settings.setDomStorageEnabled(true);// 使用localStorage则必须打开 开启DOM storage API
        // 功能

        webView.setVisibility(View.INVISIBLE);

        webView.setWebChromeClient(new FragmentChromeClient());

        webView.setWebViewClient(new FragmentWebViewClient());

        // The name must match window.display in the script injected when a page finishes.
        webView.addJavascriptInterface(new FragmentDisplayBridge(), "display");

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the WebView and its clients are ready before the first load.
        webView.loadUrl("http://m.sm.cn/novel/?uc_param_str=dnntnwvepffrgibijbprsvpi&from=novel_wap");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Detaches the clients and loads blank content so no more page callbacks or bridge
            // calls arrive; the actual destroy waits for the zoom controls timeout.
            if (webView != null) {

                webView.getSettings().setBuiltInZoomControls(true);

                webView.setVisibility(View.GONE);

                webView.loadData("<a></a>", "text/html", "utf-8");
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.removeAllViews();
                webView.destroyDrawingCache();
                webView.clearHistory();

                // 等缩放控件超时后再延时销毁webview
                long delayTime = ViewConfiguration.getZoomControlsTimeout();

                webView.postDelayed(new FragmentDestroyWebViewRunnable(this), delayTime);

                // Cancels a pending reveal so it cannot run on a torn-down fragment.
                webView.removeCallbacks(showPageRunnable);
            }
        }catch (Exception e) {

        }
    }

    private class FragmentChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            Log.v("NovelFragment", "NovelFragment MyWebViewClient onProgressChanged newProgress: " + newProgress);
        }
    }

    private class FragmentWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // This is an exact string match, so the home address with any extra parameter or a
            // change of case opens NovelActivity. Only the exact home address loads here, through
            // super, which returns false.
            if (!"http://m.sm.cn/novel/?uc_param_str=dnntnwvepffrgibijbprsvpi&from=novel_wap".equals(url)) {

                // 非首页地址在新的小说activity中打开
                NovelActivity.start(getActivity(), url);

                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }



        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Adds the loading animation on every page start, including reloads of the home page.
            showLoading();

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Order matters here: the bridge call only posts the reveal 150 ms later, so the
            // removals after it in the same script run before the page is shown. The script needs
            // the page to define $; a throw before the bridge call leaves the WebView hidden.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("javascript:");

            // 移除页面头部和底部
            stringBuilder.append("$(\".head\").first().remove();");
            stringBuilder.append("$(\"footer\").remove();");
            stringBuilder.append("window.display.webViewDisplay();");

            stringBuilder.append("$(\".xlbox\").remove();");

            stringBuilder.append("$(\".daoHangBackground\").remove();");

            view.loadUrl(stringBuilder.toString());

        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

            // Any non-home address added to history is handed to a new NovelActivity, and this
            // WebView steps back so it stays on the home page; with no earlier entry, it stays
            // where it is.
            if (!"http://m.sm.cn/novel/?uc_param_str=dnntnwvepffrgibijbprsvpi&from=novel_wap".equals(url)) {

                // 非首页地址在新的小说activity中打开，当前webview回到上一页
                NovelActivity.start(getActivity(), url);

                if (webView.canGoBack()) {
                    webView.goBack();
                }
            } else {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }

    private class FragmentDisplayBridge {

        @JavascriptInterface
        public void webViewDisplay() {
            if (webView != null) {
                webView.postDelayed(showPageRunnable, 150);
            }
        }

    }

    /**
     * Builds a view only after hideLoading has cleared the last one, then starts the animation.
     */
    private void showLoading() {
        if (loadingView == null) {
            loadingView = new LoadingView(getActivity());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            rootView.addView(loadingView);
        }
        loadingView.startLoading();
    }

    // 隐藏加载动画
    final void hideLoading() {
        // Nulling the field makes repeat calls harmless and lets the next page start add a fresh
        // view.
        if (loadingView != null) {
            loadingView.stopLoading();
            rootView.removeView(loadingView);
            loadingView = null;
        }
    }

}
