/*
 * Keeps a centre-cropped ImageView as the first child and adds one TagView per tag on top of it,
 * placed by FrameLayout margins. addTag turns a tag's fractional x and y into pixel margins.
 * changeViewPosition moves those margins while a tag is dragged. getImageTags turns the margins
 * back into fractions of this view's size. Each TagView gets a click helper and a touch helper
 * that both receive this view.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brinedor.read.comment.PhotoTag;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A photo with tag labels on it: tags are placed at fractions of the image, can be dragged
 * (TagImageTouchListener) and removed from a "删除" sheet opened by a tap (TagImageClickListener).
 */
public class TagImageView extends FrameLayout {

    ActionSheetDialog actionSheet;
    private final ImageView imageView;

    public TagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * width and height are the pixel size the fractions refer to; x 0.25 on an 800 px width gives
     * a 200 px left margin.
     */
    public void addTag(PhotoTag tag, int width, int height) {
        TagView tagView = new TagView(getContext());
        tagView.settagModel(tag);
        tagView.setOnClickListener(new TagImageClickListener(this));
        tagView.setOnTouchListener(new TagImageTouchListener(this));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) (tag.x * width);
        lp.topMargin = (int) (tag.y * height);
        addView(tagView, lp);
    }

    /**
     * The tags with their current positions as fractions (0..1) of the image size.
     */
    public ArrayList<PhotoTag> getImageTags() {
        ArrayList<PhotoTag> tags = new ArrayList<PhotoTag>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Skips the image view and any tag view without a model.
            if (child instanceof TagView && ((TagView) child).gettagModel() != null) {
                PhotoTag tag = ((TagView) child).gettagModel();
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // Before layout the size is 0, so the stored fractions are kept rather than
                // divided by zero.
                if (getWidth() > 0 && getHeight() > 0) {
                    // Fractions are measured against this view's size, not the width and height
                    // passed to addTag, so a tag keeps its place only when the two match.
                    tag.x = (double) lp.leftMargin / getWidth();
                    tag.y = (double) lp.topMargin / getHeight();
                }
                tags.add(tag);
            }
        }
        return tags;
    }

    public void removeTag(TagView tagView) {
        removeView(tagView);
    }

    /**
     * Moves a tag by the given offsets, keeping it inside the image.
     */
    public void changeViewPosition(View v, int dx, int dy) {
        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        // Keeps the left edge between 0 and the view width minus the tag width: in a 500 px view,
        // a 100 px tag pushed to 450 stops at 400. A tag wider than the view ends at 0.
        lp.leftMargin = Math.max(0, Math.min(getWidth() - v.getWidth(), lp.leftMargin + dx));
        lp.topMargin = Math.max(0, Math.min(getHeight() - v.getHeight(), lp.topMargin + dy));
        // Setting the params again triggers a new layout, so the move shows on screen.
        v.setLayoutParams(lp);
    }

    /**
     * Builds the sheet while actionSheet is still null. It has one entry in red, and its listener
     * is a TagImageCallback holding this view and the tapped tag.
     */
    void onTagClick(TagView tagView) {
        if (actionSheet == null) {
            ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put(ActionSheetDialog.KEY_NAME, "删除");
            item.put(ActionSheetDialog.KEY_TEXT_COLOR, Color.RED);
            items.add(item);
            actionSheet = new ActionSheetDialog(getContext(), items, null);
            actionSheet.setListener(new TagImageCallback(this, tagView));
        }
    }
}
