/*
 * Finishes a comment like for the row at the stored position. Success marks it liked, adds one to
 * likeCount and refreshes; failure resets isLiked so the user can try again.
 */
package com.brinedor.read.comment;

class LikeCallback implements Callbacks.BoolCallback {
    final CommentAdapter adapter;
    private final int position;

    LikeCallback(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResult(boolean result) {
        Comment comment = adapter.comments.get(position);
        if (result) {//点赞成功
            comment.isLiked = true;
            comment.likeCount += 1;
            adapter.notifyDataSetChanged();
        } else {//点赞失败
            comment.isLiked = false;
        }
    }
}
