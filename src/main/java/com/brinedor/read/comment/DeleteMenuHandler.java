/*
 * Handles the adapter's delete action sheet. Selecting any item dismisses it, clears the adapter's
 * popupMenu and deletes the comment tied to the stored view; cancel only dismisses and clears.
 * Nothing happens when popupMenu is already null.
 */
package com.brinedor.read.comment;

import android.view.View;

import com.brinedor.read.view.ActionSheetDialog;

class DeleteMenuHandler implements ActionSheetDialog.ActionSheetListener {
    final CommentAdapter adapter;
    private final View view;

    DeleteMenuHandler(CommentAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onItemSelected(int index) {
        if (adapter.popupMenu != null) {
            adapter.popupMenu.dismiss();
            adapter.popupMenu = null;
            adapter.onDeleteClick(view);
        }
    }

    @Override
    public void onCancel() {
        if (adapter.popupMenu != null) {
            adapter.popupMenu.dismiss();
            adapter.popupMenu = null;
        }
    }
}
