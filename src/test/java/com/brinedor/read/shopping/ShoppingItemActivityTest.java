/*
 * Checks the product screen, opened with a ShoppingItem carrying only a bigID under SHOPPITEM, so
 * the screen must fetch the rest itself. Each test registers a female user first, and open()
 * returns once the progress bar is gone, meaning the load has ended either way. A loaded product
 * shows its title and price in the list header and offers a detail page, a way back to the
 * shopping channels and a comment toolbar; a product that fails to load leaves no product and an
 * empty toolbar.
 */
package com.brinedor.read.shopping;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.brinedor.read.AppTestBase;
import com.brinedor.read.R;
import com.brinedor.read.comment.Comment;
import com.brinedor.read.comment.Gender;
import com.brinedor.read.common.CommonWebActivity;
import com.brinedor.read.view.CommonOptView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A product (stubs/seed/shop.json). */
public class ShoppingItemActivityTest extends AppTestBase {

    /**
     * Runs before each test, so posting a comment has a registered user.
     */
    @Before
    public void registerUser() {
        registerUser(Gender.USER_FEMALE);
    }

    /**
     * Only bigID is set; the title, price and images checked later come from the server's answer.
     */
    private ShoppingItemActivity open(String bigid) {
        ShoppingItem item = new ShoppingItem();
        item.bigID = bigid;
        ShoppingItemActivity activity = startWith(ShoppingItemActivity.class, "SHOPPITEM", item);
        waitUntilGone(activity.progressBar);
        return activity;
    }

    @Test
    public void productShowsImageTitlePriceOptionsAndOpensItsPage() {
        ShoppingItemActivity activity = open("shop-21-1");
        // Position 0 of the wrapping adapter is the product header.
        View header = ((HeaderViewListAdapter) activity.listView.getAdapter()).getView(0, null, activity.listView);
        assertEquals("碎花连衣裙 夏季新款", ((TextView) header.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("￥129", ((TextView) header.findViewById(R.id.txt_price)).getText().toString());
        assertTrue(((ViewGroup) activity.findViewById(R.id.tool_bar_layout)).getChildAt(0) instanceof CommonOptView);

        // The detail button opens the product's page in CommonWebActivity under the URL extra.
        header.findViewById(R.id.btn_detail).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://readapi.example/shop/shop-21-1.html", web.getStringExtra("URL"));

        // The screen's title, not the header's, leads back to GuangGuangActivity.
        activity.findViewById(R.id.txt_title).performClick();
        assertEquals(GuangGuangActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The toolbar cell tagged 2 opens the comment input with request code 3000; the input's
        // result is fed back, and the new comment appears first in commentAdapter.
        activity.findViewById(R.id.tool_bar_layout).findViewWithTag(Integer.valueOf(2)).performClick();
        ShadowActivity.IntentForResult input = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3000, input.requestCode);
        shadowOf(activity).receiveResult(input.intent, Activity.RESULT_OK, new Intent().putExtra("KEY_INPUT_VALUE", "颜色很正"));
        final ShoppingItemActivity shown = activity;
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return shown.commentAdapter.getCount() > 0;
            }
        });
        assertEquals("颜色很正", ((Comment) activity.commentAdapter.getItem(0)).content);
    }

    @Test
    public void aProductThatFailsToLoadLeavesAnEmptyScreen() {
        // For an unknown id open() still returns once loading ends, but product stays null and no
        // toolbar is added.
        ShoppingItemActivity activity = open("shop-missing");
        assertNull(activity.product);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.tool_bar_layout)).getChildCount());
    }
}
