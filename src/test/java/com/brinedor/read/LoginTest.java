/*
 * Covers both ways the main screen handles login. A device the server does not know sees a login
 * error toast and the gender page, with the tab bar hidden; picking female registers it, stores a
 * non-empty auth token and adds the news tab. A device registered beforehand, with its auth
 * cleared, is logged in again without the gender page and keeps its user id.
 */
package com.brinedor.read;

import android.view.View;

import com.brinedor.read.comment.Gender;
import com.brinedor.read.comment.UserManager;
import com.brinedor.read.common.Prefs;
import com.brinedor.read.view.SelectGenderView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in on the main screen; a new device registers through the gender page. */
public class LoginTest extends AppTestBase {

    @Test
    public void newDeviceSeesLoginPageAndErrorThenRegistersWithTheGenderPicked() throws Exception {
        StartApp.newDevice();
        final MainActivity main = StartApp.launchMain();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return main.contentContainer.getChildCount() > 0
                        && main.contentContainer.getChildAt(0) instanceof SelectGenderView;
            }
        });
        // The toast is read before any click, so it can only come from the failed login at launch.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
        assertFalse(main.findViewById(R.id.tab_bar).isShown());

        main.findViewById(R.id.btn_gender_female).performClick();
        // The gender page is removed as soon as it is clicked; the registration result then
        // arrives through the looper, so the tab bar is waited for.
        assertNull(main.findViewById(R.id.btn_gender_female));
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return main.findViewById(R.id.tab_bar).isShown();
            }
        });
        assertEquals(Gender.USER_FEMALE, UserManager.getInstance().getCurrentUser().userSex);
        // With "" as the default, a missing token counts as empty, just like a cleared one.
        assertFalse(Prefs.getStringPref("auth", "").isEmpty());
        assertTrue(main.newsFragment.isAdded());
    }

    @Test
    public void registeredDeviceIsLoggedInWithoutTheGenderPage() throws Exception {
        StartApp.newDevice();
        registerUser(Gender.USER_MALE);
        // Clearing auth keeps the registered user but makes the launch log in again; the wait
        // below ends when a new token is stored.
        Prefs.putStringPref("auth", "");
        final String uid = UserManager.getInstance().getCurrentUser().userID;

        final MainActivity main = StartApp.launchMain();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return !Prefs.getStringPref("auth", "").isEmpty();
            }
        });
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_bar).getVisibility());
        assertNull(main.findViewById(R.id.btn_gender_male));
        // The same id shows the launch logged in the existing user instead of registering a new
        // one.
        assertEquals(uid, UserManager.getInstance().getCurrentUser().userID);
    }
}
