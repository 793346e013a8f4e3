/*
 * Backs a list view of comments by keeping its own copy of the comment list, recycling cell views
 * through a ViewHolder and binding each cell's name, avatar, text, quoted reply, like count and
 * buttons. Like, reply and delete actions find their comment by the row position stored in each
 * button's tag, notify the optional CommentListener and call ContentApi. The network callbacks
 * (LikeCallback, DeleteCallback) later change the list and refresh it. The current user's id, read
 * once at construction, decides which cells show the delete button and the highlighted name color.
 */
package com.brinedor.read.comment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedor.read.R;
import com.brinedor.read.Utils.ImageOptions;
import com.brinedor.read.view.ActionSheetDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
    /**
     * Captured once in the constructor and compared with each comment author's userID to choose
     * delete visibility and name color.
     */
    private String currentUserId;
    private int otherNameColor;
    /**
     * Name color for the current user's own comments; otherNameColor, loaded from resources, is
     * used for everyone else.
     */
    private int selfNameColor = Color.rgb(247, 74, 77);


    private Context context;
    /**
     * Package-visible so LikeCallback can read a comment by position; the constructor always makes
     * it non-null.
     */
    List<Comment> comments;
    private LayoutInflater inflater;

    /**
     * Copies the caller's list rather than keeping it, so later changes to the passed list do not
     * reach the adapter. The current user's userID is dereferenced here, so a current user must
     * exist.
     */
    public CommentAdapter(Context context, ArrayList<Comment> comments) {
        this.context = context;
        this.comments = new ArrayList<Comment>();
        if (comments != null && comments.size() > 0) {
            this.comments.addAll(comments);
        }
        inflater = LayoutInflater.from(context);
        currentUserId = UserManager.getInstance().getCurrentUser().userID;
        otherNameColor = context.getResources().getColor(R.color.comment_user_name);
    }

    private CommentListener listener;

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return comments != null ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position returns null, and getView then skips binding.
        return comments != null && position >= 0 && position < comments.size() ? comments.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Comment comment = (Comment) getItem(position);
        ViewHolder viewHolder = null;

        // Only a freshly inflated cell looks up its views and sets the fixed reply-box colors; a
        // recycled cell reuses the holder kept in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_comment_cell, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.txt_username);
            viewHolder.likeCountText = (TextView) convertView.findViewById(R.id.txt_likecount);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.img_user);
            viewHolder.likeButton = (ImageView) convertView.findViewById(R.id.btn_like);
            viewHolder.replyButton = (ImageView) convertView.findViewById(R.id.btn_reply);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.txt_content);
            viewHolder.replyText = (TextView) convertView.findViewById(R.id.txt_reply);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.btn_delete);
            viewHolder.replyText.setBackgroundColor(Color.rgb(244, 244, 244));
            viewHolder.replyText.setTextColor(Color.rgb(180, 180, 180));
            // This blue is replaced in bindViewHolder whenever currentUserId is non-null.
            viewHolder.nameText.setTextColor(Color.rgb(57, 91, 143));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (comment != null) {
            bindViewHolder(viewHolder, comment, position);
        }

        return convertView;
    }

    /**
     * A null or empty list is ignored, so this cannot clear the adapter; otherwise it replaces the
     * contents and refreshes the view.
     */
    public void setData(ArrayList<Comment> comments) {
        if (comments != null && comments.size() > 0) {
            if (this.comments != null) this.comments.clear();
            else this.comments = new ArrayList<Comment>();

            this.comments.addAll(comments);

            this.notifyDataSetChanged();
        }
    }

    private void bindViewHolder(ViewHolder holder, final Comment comment, int position) {
        if (comment != null && holder != null) {
            if (comment.user != null) {
               // An empty userName falls back to a fixed label.
               String name = TextUtils.isEmpty(comment.user.userName) ? "匿名" : comment.user.userName;
                holder.nameText.setText(name);
                String avatarUrl = comment.user.userHead;
                loadAvatar(holder.avatar, avatarUrl);
            }

            // Thread-starter comments get blue text and others dark gray. Empty content is set to
            // "" so a recycled cell shows no old text.
            if (!TextUtils.isEmpty(comment.content)) {
                holder.contentText.setText(comment.content);
                holder.contentText.setTextColor(comment.isThreadStarter ?
                        Color.rgb(37, 91, 158) : Color.rgb(60, 60, 60));
            } else {
                holder.contentText.setText("");
            }

            // The quoted box appears only when sourceContent is non-empty. It shows the reply
            // prefix, then the source author's name, then the source text. Otherwise it is hidden
            // with GONE so it takes no space.
            if (!TextUtils.isEmpty(comment.sourceContent)) {
                // A missing sourceUser is shown with the "匿名" label.
                String replyStr = String.format("回复 %s : %s", comment.sourceUser != null ? comment.sourceUser.userName : "匿名", comment.sourceContent);
                holder.replyText.setVisibility(View.VISIBLE);
                holder.replyText.setText(replyStr);
            } else {
                holder.replyText.setText("");
                holder.replyText.setVisibility(View.GONE);
            }

            // Delete shows only when the author's userID equals the current user's. For example, a
            // current id "42" and an author id "42" show delete and selfNameColor. A null author
            // is compared against null, which hides delete.
            if (currentUserId != null ) {
                if(currentUserId.equals(comment.user != null ? comment.user.userID : null)){
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.nameText.setTextColor(selfNameColor);
            } else {
                holder.deleteButton.setVisibility(View.GONE);
                holder.nameText.setTextColor(otherNameColor);
            }
            }

            // Each button stores its row position as an Integer tag; the click methods read it
            // back with (Integer) v.getTag() to find the comment.
            holder.likeButton.setTag(Integer.valueOf(position));
            holder.replyButton.setTag(Integer.valueOf(position));
            holder.deleteButton.setTag(Integer.valueOf(position));
            // New touch listeners, each given this adapter, are built on every bind.
            holder.likeButton.setOnTouchListener(new LikeTouchListener(this));
            holder.replyButton.setOnTouchListener(new ReplyTouchListener(this));
            holder.deleteButton.setOnTouchListener(new DeleteTouchListener(this));
            bindLikes(holder, comment);
        }
    }

    /**
     * The requested URL is stored under a separate tag key, so the image is requested again only
     * when the cell's URL changes. A null or empty URL leaves the view as it was.
     */
    private static void loadAvatar(ImageView view, String url) {
        if (view != null && url != null && url.length() > 0) {
            Object prevTag = view.getTag(R.id.image_loader_url);
            if (prevTag == null || (prevTag != null && !prevTag.equals(url))) {
                view.setTag(R.id.image_loader_url, url);
                ImageLoader.getInstance().displayImage(url, view, ImageOptions.getDefaultOptions(), null, null);
            }
        }
    }

    private void bindLikes(ViewHolder holder, Comment comment) {
        holder.likeCountText.setVisibility(View.VISIBLE);

        int likeCount = comment.likeCount;
        // The count is shown only when positive; 0 hides the text entirely.
        if (likeCount > 0) {
            holder.likeCountText.setText(String.format("%d", likeCount));
        } else {
            holder.likeCountText.setVisibility(View.GONE);
        }
        // The like button's selected state mirrors isLiked.
        holder.likeButton.setSelected(comment.isLiked);
    }

    /**
     * An already-liked comment gets a toast and no request. Otherwise isLiked is set before the
     * request, so a second tap during the request is refused. LikeCallback later raises the count
     * on success or clears isLiked on failure.
     */
    void onLikeClick(View v) {
        int position = (Integer) v.getTag();
        Comment comment = comments.get(position);
        if (comment.isLiked) {
            Toast.makeText(context, "你已赞过", Toast.LENGTH_SHORT).show();
        } else {
            if (listener != null) {
                listener.onLike(comment);
            }
            comment.isLiked = true;
            ContentApi.getInstance().digComment(comment.cid, new LikeCallback(this, position));
        }
    }

    final void onReplyClick(View v) {
        int position = (Integer) v.getTag();
        Comment comment = comments.get(position);
        if (listener != null) {
            listener.onReply(comment);
        }
    }

    /**
     * The request goes out before the listener hears of the delete. The row is removed only when
     * DeleteCallback receives true.
     */
    final void onDeleteClick(View v) {
        int position = (Integer) v.getTag();
        Comment comment = comments.get(position);
        ContentApi.getInstance().deleteComment(comment.cid, new DeleteCallback(this, comment, v));
        if (listener != null) {
            listener.onDelete(comment);
        }
    }

    /**
     * Non-null while a delete menu exists; DeleteMenuHandler dismisses it and sets this back to
     * null.
     */
    ActionSheetDialog popupMenu = null;

    /**
     * Builds the one-item action sheet only if none exists yet, tying its handler to the given
     * view so that a selection deletes that row's comment.
     */
    final void showDeleteMenu(View v) {
        if (popupMenu == null) {
            ArrayList<HashMap<String, Object>> menuList = new ArrayList<HashMap<String, Object>>();

            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put(ActionSheetDialog.KEY_NAME, "删除");
            item.put(ActionSheetDialog.KEY_TEXT_COLOR, Color.RED);
            item.put(ActionSheetDialog.KEY_ITEM_TAG, 0);

            menuList.add(item);

            popupMenu = new ActionSheetDialog(context, menuList, null);
            popupMenu.setListener(new DeleteMenuHandler(this, v));
        }
    }

    /**
     * Removes by equals, which is identity unless Comment overrides it.
     */
    void removeComment(Comment comment) {
        if (comments != null) comments.remove(comment);
    }

    /**
     * Lets the host screen react to like, reply and delete actions; each is called without waiting
     * for any server result.
     */
    public interface CommentListener {
        void onLike(Comment comment);

        void onReply(Comment comment);

        void onDelete(Comment comment);
    }

    /**
     * Caches a cell's child views so recycled cells skip findViewById.
     */
    private static class ViewHolder {
        public TextView nameText;
        public ImageView likeButton;
        public TextView likeCountText;
        public ImageView avatar;
        public ImageView replyButton;
        public ImageView deleteButton;
        public TextView contentText;
        public TextView replyText;
    }
}
