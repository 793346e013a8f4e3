package com.brinedor.read.news;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brinedor.read.MyViewActivity;
import com.brinedor.read.R;
import com.brinedor.read.StartApp;
import com.brinedor.read.comment.ContentApi;
import com.brinedor.read.common.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The channel screen from the profile shortcuts: games with the recent-games header, favourites. */
public class ChannelScreenTest extends NewsTestBase {

    @Test
    public void profileShortcutsOpenTheGamesAndFavouritesChannels() throws Exception {
        newUser();
        Prefs.addGameModel(seedItem("g-snake"));
        MyViewActivity profile = Robolectric.buildActivity(MyViewActivity.class).setup().get();
        profile.findViewById(R.id.ly_games).performClick();
        Intent games = shadowOf(profile).getNextStartedActivity();
        assertEquals(200, games.getIntExtra("NEWSFEED_CATEID", 0));
        NewsFeedFragment feed = feedOf(games);
        waitForItems(feed, 3);
        assertTrue(bigids(feed.adapter).startsWith("g-2048 g-snake "));

        GameHeaderView header = (GameHeaderView) feed.listView.getHeaderView();
        StartApp.settle();
        RecyclerView recent = (RecyclerView) header.findViewById(R.id.recyclerview);
        assertEquals(1, recent.getAdapter().getItemCount());
        TextView first = (TextView) recent.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("贪吃蛇", first.getText().toString());
        first.performClick();
        Intent game = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(GameViewActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("g-snake", game.getStringExtra("BIGID"));

        Answer faved = new Answer();
        ContentApi.getInstance().setFaved(true, "n-1003", faved);
        faved.await();
        profile.findViewById(R.id.ly_news_favs).performClick();
        NewsFeedFragment favourites = feedOf(shadowOf(profile).getNextStartedActivity());
        waitForItems(favourites, 1);
        assertEquals("n-1003", favourites.adapter.getItemAt(0).bigID);
        assertTrue(favourites.adapter.getItemAt(0).isFaved);

        favourites.getActivity().findViewById(R.id.btn_cancel).performClick();
        assertTrue(favourites.getActivity().isFinishing());
    }
}
