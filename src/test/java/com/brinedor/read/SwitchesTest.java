/*
 * Drives the profile screen's push and comment switches. The push switch is disabled while its
 * server call runs and enabled again when the call ends. A bad auth token forces that call to fail
 * so the rollback can be checked. The comment switch must flip the stored display preference on
 * each click.
 */
package com.brinedor.read;

import com.brinedor.read.comment.UserManager;
import com.brinedor.read.common.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The profile's push switch (kept on the server) and comment switch. */
public class SwitchesTest extends AppTestBase {

    /**
     * Clicks the push switch and checks that it locks at once. It then waits for the switch to be
     * enabled again, which marks the server answer as handled, whether that answer succeeded or
     * failed.
     */
    private static void toggleAndWait(final MyViewActivity profile) {
        profile.mPushSwitch.performClick();
        assertFalse(profile.mPushSwitch.isEnabled());
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return profile.mPushSwitch.isEnabled();
            }
        });
    }

    @Test
    public void pushSwitchTurnsPushOffOnTheServerAndRollsBackOnFailure() throws Exception {
        final MyViewActivity profile = ProfileTest.openProfile();
        String auth = Prefs.getStringPref("auth", "");
        // An invalid token makes the server call fail, so the toast and an unchanged pushStats of
        // 1 show the rollback.
        Prefs.putStringPref("auth", "expired");
        toggleAndWait(profile);
        assertEquals("关闭推送功能失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, UserManager.getInstance().getCurrentUser().pushStats);

        // rolled back to on, so the next tap turns it off again
        Prefs.putStringPref("auth", auth);
        toggleAndWait(profile);
        assertEquals(2, UserManager.getInstance().getCurrentUser().pushStats);
        // Logging in again reloads the current user, so isPushEnabled then reflects the state held
        // on the server rather than the local toggle.
        Answer loggedIn = new Answer();
        UserManager.getInstance().login(loggedIn);
        loggedIn.await();
        assertFalse(UserManager.getInstance().isPushEnabled());
    }

    @Test
    public void commentSwitchSetsWhetherCommentsShow() throws Exception {
        MyViewActivity profile = ProfileTest.openProfile();
        assertTrue(Prefs.isCommentDisplayed());
        profile.mCommentSwitch.performClick();
        assertFalse(Prefs.isCommentDisplayed());
        profile.mCommentSwitch.performClick();
        assertTrue(Prefs.isCommentDisplayed());
    }
}
