/*
 * Drives the search screen opened from the news home's search icon. It waits for the hot words and
 * checks that a search with an empty field adds no results page. It then searches a hot word and a
 * typed word, checks the highlight span in a result title, loads more by scrolling to the end and
 * searches a word with no matches. Finally it checks that back first returns to the hot words and
 * only the second back finishes the screen.
 */
package com.brinedor.read;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.read.news.NewsItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search from the news home: hot words, highlighted results, more results at the end, clear and back. */
public class SearchTest extends AppTestBase {

    @Test
    public void hotWordOrTypedWordShowsHighlightedResults() throws Exception {
        MainActivity main = StartApp.loggedInMain();
        main.findViewById(R.id.img_search).performClick();
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                // hotWordList is set once the server's hot words arrive.
                return search.hotWordList != null;
            }
        });
        // the server has 11 hot words; 9 are shown
        assertEquals(9, search.hotWordGrid.getAdapter().getCount());

        // With the field still empty the search does nothing, so no results fragment is added to
        // R.id.content.
        search.findViewById(R.id.btn_search).performClick();
        assertNull(search.getSupportFragmentManager().findFragmentById(R.id.content));

        // Calling the activity's own onItemClick with position 1 acts as a tap on the second hot
        // word: it fills the field and starts the search.
        search.onItemClick(search.hotWordGrid, null, 1, 1);
        assertEquals("高铁", search.searchEdit.getText().toString());
        assertEquals(View.VISIBLE, search.clearButton.getVisibility());
        // resultList runs pending transactions first, so the results fragment and its view exist
        // when the list is read.
        final ListView results = resultList(search);
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return results.getAdapter() != null && results.getAdapter().getCount() > 0;
            }
        });
        // settle lets the list lay out its rows, so that getChildAt(1) is a real row.
        StartApp.settle();
        assertEquals("n-1002", ((NewsItem) results.getAdapter().getItem(1)).bigID);
        Spanned title = (Spanned) ((TextView) results.getChildAt(1).findViewById(R.id.txt_title)).getText();
        // Only the first ForegroundColorSpan is checked, and its range must cover exactly the
        // searched word.
        ForegroundColorSpan red = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals("高铁", title.subSequence(title.getSpanStart(red), title.getSpanEnd(red)).toString());

        search.findViewById(R.id.iv_clear).performClick();
        assertEquals("", search.searchEdit.getText().toString());
        assertEquals(View.GONE, search.clearButton.getVisibility());
        ((EditText) search.findViewById(R.id.edit_search)).setText("要闻");
        search.findViewById(R.id.btn_search).performClick();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                // The first count is 32, and the scroll below raises it to 42: one more request
                // adds ten rows.
                return results.getAdapter().getCount() == 30 + 2;
            }
        });
        // scrollToEnd reports an idle scroll state at the last row, and that is what asks for the
        // next page.
        scrollToEnd(results);
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return results.getAdapter().getCount() == 40 + 2;
            }
        });

        // a word that matches nothing ends the loading
        ((EditText) search.findViewById(R.id.edit_search)).setText("火星新闻");
        search.findViewById(R.id.btn_search).performClick();
        // The results fragment is found again by container id after the new search.
        View resultsPage = search.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        // A search with no matches must still hide the page's progress bar; the wait fails if the
        // bar stays visible.
        waitUntilGone(resultsPage.findViewById(R.id.progressbar));

        // The first back closes the results and shows the hot word section again without
        // finishing.
        search.onBackPressed();
        StartApp.settle();
        assertFalse(search.isFinishing());
        assertEquals(View.GONE, search.findViewById(R.id.content).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ly_hotworld_section).getVisibility());
        // The second back, with no results shown, finishes the activity.
        search.onBackPressed();
        assertTrue(search.isFinishing());
    }

    private static ListView resultList(SearchActivity search) {
        // Pending transactions run here so that findFragmentById sees a fragment the search has
        // just added.
        search.getSupportFragmentManager().executePendingTransactions();
        return (ListView) search.getSupportFragmentManager().findFragmentById(R.id.content).getView()
                .findViewById(R.id.listview);
    }
}
