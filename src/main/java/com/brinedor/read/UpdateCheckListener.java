package com.brinedor.read;

import com.brinedor.read.comment.Callbacks;
import com.brinedor.read.update.UpdateDialogFragment;

/**
 * Shows the update dialog only when the check reports a newer version.
 */
class UpdateCheckListener implements Callbacks.BoolCallback {
    final NewsFragment fragment;

    UpdateCheckListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean hasValue) {
        if (hasValue) {
            final UpdateDialogFragment dialogFragment = new UpdateDialogFragment();
            // Uses the fragment's own manager, which is null if the fragment is detached when the
            // result arrives.
            dialogFragment.show(fragment.getFragmentManager(), null);
        }
    }
}
