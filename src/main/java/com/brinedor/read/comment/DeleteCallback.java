/*
 * Completes a comment deletion for the adapter. On success it removes the comment and refreshes
 * the list; on failure it shows a short toast using the context of the view that started the
 * delete.
 */
package com.brinedor.read.comment;

import android.view.View;
import android.widget.Toast;

class DeleteCallback implements Callbacks.BoolCallback {
    final CommentAdapter adapter;
    private final Comment comment;
    private final View view;

    DeleteCallback(CommentAdapter adapter, Comment comment, View view) {
        this.adapter = adapter;
        this.comment = comment;
        this.view = view;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            adapter.removeComment(comment);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(view.getContext(), "删除失败!", Toast.LENGTH_SHORT).show();
        }
    }
}
