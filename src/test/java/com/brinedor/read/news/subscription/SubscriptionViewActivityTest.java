/*
 * Tests for the subscription channel screen against the SubscriptionManager singleton, whose
 * channel cache and subscriptions carry over between tests. loadChannel() fetches the channels of
 * group 3 and returns channel 311 from the cache, and subscribe() subscribes to channel 312 and
 * reports whether that was accepted. The toggle test therefore reads the current followed state
 * first and restores it by flipping twice. The last test checks that a failed page load resets the
 * loading footer.
 */
package com.brinedor.read.news.subscription;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.news.ContentTestBase;
import com.brinedor.read.news.NewsDetailsActivity;
import com.brinedor.read.news.NewsItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One subscription channel, its articles, subscribing and unsubscribing. */
public class SubscriptionViewActivityTest extends ContentTestBase {

    /**
     * Waits for the load, then scans the cache entry keyed by the string "3"; a missing channel
     * 311 fails the test instead of returning null.
     */
    private static Channel loadChannel() {
        Answer loaded = new Answer();
        SubscriptionManager.getInstance().loadSubChannels(3, loaded);
        assertTrue(loaded.await());
        for (Channel c : SubscriptionManager.getInstance().subChannelsCache.get("3")) {
            if (c.sid == 311) {
                return c;
            }
        }
        throw new AssertionError("no channel 311");
    }

    /**
     * Returns the success flag that the subscription request reported to its Answer.
     */
    private static boolean subscribe() {
        Answer subscribed = new Answer();
        SubscriptionManager.getInstance().addSubscription(312, subscribed);
        return subscribed.await();
    }

    @Test
    public void channelListsItsArticlesOpensOneAndTogglesTheSubscription() {
        Channel channel = loadChannel();
        assertEquals("数码测评", channel.title);
        final boolean followed = channel.isFollowed;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start() builds the launch intent on the host; the screen is then built from that intent,
        // so it sees exactly the extras start() put in.
        SubscriptionViewActivity.start(host, channel);
        Intent intent = shadowOf(host).getNextStartedActivity();
        final SubscriptionViewActivity a = Robolectric.buildActivity(SubscriptionViewActivity.class, intent).setup().get();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return a.adapter.getCount() == 2;
            }
        });
        assertEquals("数码测评", ((TextView) a.findViewById(R.id.txt_title)).getText().toString());

        ((ListView) a.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        Intent article = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("c-3012", ((NewsItem) article.getSerializableExtra("NEWSFEED")).bigID);

        final Button toggle = (Button) a.findViewById(R.id.btn_subscribe);
        // The test user is the same device (and server user) in every test, so start from its state.
        assertEquals(followed ? "取消订阅" : "订阅", toggle.getText().toString());
        // Two clicks in this order flip the subscription and flip it back, so the channel ends in
        // the state it started in; after each click the channel is reloaded to check that the
        // manager's state matches the button.
        for (final String label : followed ? new String[]{"订阅", "取消订阅"} : new String[]{"取消订阅", "订阅"}) {
            toggle.performClick();
            waitUntil(new Check() {
                @Override
                public boolean done() {
                    return label.equals(toggle.getText().toString());
                }
            });
            // The "取消订阅" label is shown while the channel is followed.
            assertEquals("取消订阅".equals(label), loadChannel().isFollowed);
        }
    }

    @Test
    public void subscribingTwiceIsRefused() {
        // The first call's result is ignored because channel 312 may already be subscribed from an
        // earlier test; either way the second call must be refused.
        subscribe();
        assertFalse(subscribe());
    }

    @Test
    public void aPageThatFailsToLoadLetsTheNextScrollTryAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscriptionViewActivity.class).putExtra("CHANNEL", loadChannel());
        SubscriptionViewActivity a = Robolectric.buildActivity(SubscriptionViewActivity.class, intent).setup().get();
        // what the scroll listener does at the bottom before it asks for the next page
        a.loadingView.setStatus(2);
        a.loadingView.setVisibility(View.VISIBLE);
        // A failed page result must take the footer out of the loading status and hide it, so that
        // the next scroll to the bottom can request the page again.
        new SubscribesResultListener(a).onResult(false, 311, 0, 0);
        assertNotEquals(2, a.loadingView.getStatus());
        assertEquals(View.INVISIBLE, a.loadingView.getVisibility());
    }
}
