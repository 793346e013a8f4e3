/*
 * Routes taps to TagImageView.onTagClick, but only for TagView children that carry a tag model;
 * other views and tags without a model are ignored.
 */
package com.brinedor.read.view;

import android.view.View;

 class TagImageClickListener implements View.OnClickListener{
       final TagImageView view;

    TagImageClickListener(TagImageView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        if (v instanceof TagView) {
            TagView tagView = (TagView) v;
            if (tagView.gettagModel() != null) {
                view.onTagClick(tagView);
            }

        }

    }
}
