/*
 * Checks the quotation header at the top of a feed list. Once the stub server answers, the
 * header's text and author must match one of the seeded quotations. A second test feeds the
 * response handler a reply with no quotation list and checks that the header text stays empty.
 */
package com.brinedor.read.comment;

import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.news.NewsFeedFragment;
import com.brinedor.read.news.NewsTestBase;
import com.brinedor.read.quote.QuoteHeader;
import com.brinedor.read.view.RTPullListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The quotation header of the 语录 channel (39). */
public class QuoteHeaderTest extends NewsTestBase {

    @Test
    public void quotationChannelShowsAQuotationWithItsAuthor() {
        NewsFeedFragment feed = openChannel(39);
        QuoteHeader header = (QuoteHeader) ((RTPullListView) feed.getView().findViewById(R.id.listview)).getHeaderView();
        final TextView content = (TextView) header.findViewById(R.id.tv_content);
        // The quotation arrives asynchronously, so the check waits until any content text has been
        // set.
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return content.length() > 0;
            }
        });
        String author = ((TextView) header.findViewById(R.id.tv_author)).getText().toString();
        boolean seeded = false;
        for (JsonElement e : StubServer.seed("content").getAsJsonArray("quotations")) {
            JsonObject q = e.getAsJsonObject();
            // A single seeded entry matching both content and author is enough, and |= keeps a hit
            // once it is found.
            seeded |= q.get("content").getAsString().equals(content.getText().toString())
                    && q.get("from").getAsString().equals(author);
        }
        assertTrue(content.getText() + " " + author, seeded);
    }

    @Test
    public void anAnswerWithoutQuotationLeavesTheHeaderAsItIs() throws Exception {
        QuoteHeader header = new QuoteHeader(RuntimeEnvironment.getApplication());
        // Emptying the shared manager's list first means that a reply without quotations leaves
        // nothing to display.
        QuotationManager.getInstance().quotations.clear();
        // onSuccess is called directly with a body that holds only a code, so no request goes over
        // the network.
        new QuotationResponseHandler(QuotationManager.getInstance())
                .onSuccess(200, new Header[0], new JSONObject("{\"code\":200}"));
        assertEquals("", ((TextView) header.findViewById(R.id.tv_content)).getText().toString());
    }
}
