/*
 * Handles the group picker sheet of a CommonOptView: a valid choice dismisses the sheet and posts
 * to the group whose tag is stored in the chosen option map.
 */
package com.brinedor.read.view;

import java.util.ArrayList;
import java.util.HashMap;

class TagSelectCallback implements ActionSheetDialog.ActionSheetListener {
    final CommonOptView optView;
    private final ArrayList options;

    TagSelectCallback(CommonOptView commonOptView, ArrayList arrayList) {
        optView = commonOptView;
        options = arrayList;
    }

    @Override
    public void onItemSelected(int position) {
        // A negative position leaves the sheet open; a position past the end closes it without
        // posting.
        if (position >= 0 && optView.groupMenu != null) {
            optView.groupMenu.dismiss();
            optView.groupMenu = null;

            // Positions index the same options list the sheet was built from.
            if (position < options.size()) {
                HashMap option = ((HashMap) options.get(position));
                // Entries without KEY_ITEM_TAG are skipped; the stored value must be an Integer.
                if (option != null && option.containsKey(ActionSheetDialog.KEY_ITEM_TAG)) {
                    Integer tag = (Integer) option.get(ActionSheetDialog.KEY_ITEM_TAG);
                    optView.postToGroup(tag);
                }
            }
        }
    }

    @Override
    public void onCancel() {
        if (optView.groupMenu != null) {
            optView.groupMenu.dismiss();
            optView.groupMenu = null;
        }
    }
}
