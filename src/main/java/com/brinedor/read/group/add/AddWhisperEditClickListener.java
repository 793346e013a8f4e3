/*
 * Tapping the stroked caption reopens the text editor: the caption is hidden, the editor is shown
 * with the keyboard and focused, and the button is relabelled, so the next submit follows
 * commitInput's re-edit branch.
 */
package com.brinedor.read.group.add;

import android.view.View;

class AddWhisperEditClickListener implements View.OnClickListener {
    final AddWhisperActivity activity;

    AddWhisperEditClickListener(AddWhisperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.inputText.setVisibility(View.VISIBLE);
        activity.strokeText.setVisibility(View.GONE);
        activity.nextLabel.setText("完成");
        activity.showKeyboard();
        activity.inputText.requestFocus();
    }
}
