/*
 * Checks the shopping screen: GuangGuangActivity hosts ShoppingFragment, which shows category
 * buttons in a header and the first category's products in a two-column grid. fragment.skip counts
 * the products loaded so far, while the grid adapter counts rows of two, so the two numbers
 * differ. Scrolling to the end fetches the next page, and tapping a cell opens that product.
 */
package com.brinedor.read.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.brinedor.read.AppTestBase;
import com.brinedor.read.R;
import com.brinedor.read.view.CateButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The shopping channels (GuangGuangActivity hosting ShoppingFragment; stubs/seed/shop.json). */
public class ShoppingFragmentTest extends AppTestBase {

    @Test
    public void channelsShowTheFirstOnesProductsInTwoColumnsPagedAndATapOpensOne() {
        GuangGuangActivity activity = Robolectric.buildActivity(GuangGuangActivity.class).setup().get();
        final ShoppingFragment fragment = (ShoppingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        final ListView list = (ListView) fragment.getView().findViewById(R.id.listview);
        // Both the header and the first page must be in: headerView is built from the category
        // list and skip only rises once products arrive.
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return fragment.headerView != null && fragment.skip > 0;
            }
        });
        assertEquals(6, fragment.headerView.gridLayout.getChildCount());
        CateButton first = (CateButton) fragment.headerView.gridLayout.getChildAt(0);
        assertEquals("女装", first.getModel().cateName);
        // The first category's button has finished loading its products.
        assertFalse(first.isLoading());
        final ProductGridAdapter grid = (ProductGridAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(30, fragment.skip);
        // Thirty products in two columns make 15 rows.
        assertEquals(15, grid.getCount());

        scrollToEnd(list);
        waitUntil(new Check() {
            @Override
            public boolean done() {
                // The next page adds 5 products, 30 to 35; 35 products make 18 rows, the last
                // holding one.
                return fragment.skip == 35;
            }
        });
        assertEquals(18, grid.getCount());

        View row = grid.getView(0, null, list);
        // cell_item2 is the right-hand cell of row 0, the second product, so shop-21-2 is opened.
        row.findViewById(R.id.cell_item2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppingItemActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("shop-21-2", ((ShoppingItem) next.getSerializableExtra("SHOPPITEM")).bigID);
    }
}
