/*
 * Exercises CommonWebActivity and CommonInputActivtiy through intents built the way the detail
 * screens build them. The web test checks the URL and title extras, and that a link carrying the
 * photo marker fragment is intercepted and sent to the image viewer. It also checks that cancel
 * steps back through web history instead of closing, and that close finishes the screen. The input
 * test checks the hint extra. The text must come back under KEY_INPUT_VALUE with RESULT_OK,
 * whether OK or the keyboard's done action is used. Back must give RESULT_CANCELED with no data.
 */
package com.brinedor.read.common;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brinedor.read.AppTestBase;
import com.brinedor.read.R;
import com.brinedor.read.news.NewsImageShowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen and the text input screen as the detail screens use them. */
public class CommonWebActivityTest extends AppTestBase {

    @Test
    public void webScreenLoadsTheUrlGoesBackThroughHistoryOpensImagesAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("URL", "http://readapi.example/articles/c-1001.html").putExtra("TITLE", "原文");
        CommonWebActivity a = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        WebView web = (WebView) a.findViewById(R.id.webview);
        assertEquals("http://readapi.example/articles/c-1001.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("原文", ((TextView) a.findViewById(R.id.txt_title)).getText().toString());

        String pic = "http://readapi.example/img/blue.png";
        // Returning true means the web view does not load the link itself. The marker fragment is
        // removed before the URL reaches the viewer, as the equality with pic below shows.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pic + "#WeCanReadPhotos"));
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsImageShowActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(pic, viewer.getStringArrayListExtra("IMAGE_URLS").get(0));

        // With history available, cancel goes back one page and must not finish the screen. Close
        // then finishes it whatever the history holds.
        shadowOf(web).setCanGoBack(true);
        a.findViewById(R.id.btn_cancel).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.btn_close).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * Builds a fresh activity on each call, so every case starts with no result already set and
     * with a screen that is not yet finishing.
     */
    private static CommonInputActivtiy input() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonInputActivtiy.class)
                .putExtra("KEY_INPUT_HINT", "回复 晨读者");
        return Robolectric.buildActivity(CommonInputActivtiy.class, intent).setup().get();
    }

    @Test
    public void inputScreenReturnsTheTextOnOkOrDoneAndNothingOnCancel() {
        CommonInputActivtiy a = input();
        EditText field = (EditText) a.findViewById(R.id.txt_input);
        assertEquals("回复 晨读者", field.getHint().toString());
        field.setText("好文");
        a.findViewById(R.id.btn_input_ok).performClick();
        ShadowActivity shadow = shadowOf(a);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("好文", shadow.getResultIntent().getStringExtra("KEY_INPUT_VALUE"));

        a = input();
        field = (EditText) a.findViewById(R.id.txt_input);
        field.setText("再来一条");
        // Calling onEditorAction with IME_ACTION_DONE simulates pressing done on the keyboard,
        // which must return the text just as the OK button does.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("再来一条", shadowOf(a).getResultIntent().getStringExtra("KEY_INPUT_VALUE"));

        a = input();
        a.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertNull(shadowOf(a).getResultIntent());
        assertTrue(a.isFinishing());
    }
}
