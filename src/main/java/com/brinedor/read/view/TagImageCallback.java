/*
 * Action sheet handler for one tag on a TagImageView: choosing any item dismisses the sheet and
 * removes that TagView, while cancelling just dismisses.
 */
package com.brinedor.read.view;

class TagImageCallback implements ActionSheetDialog.ActionSheetListener {
    final TagImageView imageView;
    private final TagView tagView;

    TagImageCallback(TagImageView tagImageView, TagView data) {
        imageView = tagImageView;
        tagView = data;
    }

    @Override
    public void onItemSelected(int i) {
        // Nulling actionSheet makes repeated callbacks no-ops, so the tag is removed at most once.
        if (imageView.actionSheet != null) {
            imageView.actionSheet.dismiss();
            imageView.actionSheet = null;
            imageView.removeTag(tagView);
        }
    }

    @Override
    public void onCancel() {
        if (imageView.actionSheet != null) {
            imageView.actionSheet.dismiss();
            imageView.actionSheet = null;
        }
    }
}
