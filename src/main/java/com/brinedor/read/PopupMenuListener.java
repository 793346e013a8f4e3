/*
 * Handles the outcome of MyViewActivity's edit action sheet. A selection or a cancel both dismiss
 * the activity's edit dialog and clear its reference, and a selection also maps its position to an
 * item tag passed to handleEditOption.
 */
package com.brinedor.read;

import java.util.ArrayList;
import java.util.HashMap;

import com.brinedor.read.view.ActionSheetDialog;

// popup menu
class PopupMenuListener implements ActionSheetDialog.ActionSheetListener {
    // 本画面所属Activity对象
    final MyViewActivity activity;
    // popup menu的内容
    private final ArrayList items;

    PopupMenuListener(MyViewActivity activity, ArrayList items) {
        this.activity = activity;
        // Each item is a HashMap whose KEY_ITEM_TAG entry holds that row's option String, listed
        // in position order.
        this.items = items;
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onItemSelected(int position) {
        // Nothing happens unless mEditDialog is set; because it is cleared here, a repeated
        // callback for the same dialog does nothing.
        if (activity.mEditDialog != null) {
            activity.mEditDialog.dismiss();
            activity.mEditDialog = null;
            // A position past the list, or an item without a tag, still closes the dialog but
            // triggers no option; e.g. position 3 with three items is skipped.
            if (position < items.size()) {
                HashMap item = (HashMap) items.get(position);
                if (item != null && item.containsKey(ActionSheetDialog.KEY_ITEM_TAG)) {
                    String option = (String) item.get(ActionSheetDialog.KEY_ITEM_TAG);
                    activity.handleEditOption(option);
                }
            }
        }
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onCancel() {
        if (activity.mEditDialog != null) {
            activity.mEditDialog.dismiss();
            activity.mEditDialog = null;
        }
    }
}
