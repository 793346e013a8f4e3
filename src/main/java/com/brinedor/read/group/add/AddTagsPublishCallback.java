/*
 * Receives the outcome of publishing a TaggedPost from AddTagsActivity: it re-enables the next
 * button, dismisses progressHud if present, and on success shows a toast, broadcasts a refresh and
 * leaves the screen; on failure it only shows a toast.
 */
package com.brinedor.read.group.add;

import android.widget.Toast;

import com.brinedor.read.comment.Callbacks;
import com.brinedor.read.comment.TaggedPost;

class AddTagsPublishCallback implements Callbacks.BoolCallback {
    private final TaggedPost draft;
    final AddTagsActivity activity;

    AddTagsPublishCallback(AddTagsActivity activity, TaggedPost draft) {
        this.activity = activity;
        this.draft = draft;
    }

    @Override
    public void onResult(boolean success) {
        activity.nextButton.setEnabled(true);
        if (activity.progressHud != null) {
            activity.progressHud.dismiss();
        }

        if (success) {
            Toast.makeText(activity, "发布成功", Toast.LENGTH_SHORT).show();
            activity.sendRefreshBroadcast();
            activity.onBackPressed();
        }
        else {
            Toast.makeText(activity, "发布失败", Toast.LENGTH_SHORT).show();
        }

        // Runs for both outcomes, dropping the draft's photo so this callback no longer keeps it
        // reachable.
        this.draft.photo = null;
    }
}
