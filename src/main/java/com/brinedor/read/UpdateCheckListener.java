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
        if (hasValue && fragment.isAdded()) {
            final UpdateDialogFragment dialogFragment = new UpdateDialogFragment();
            // Uses the fragment's own manager, so a result that arrives after the fragment left
            // shows nothing.
            try {
                dialogFragment.show(fragment.getFragmentManager(), null);
            } catch (IllegalStateException e) {
                // The host has already saved its state; the dialog cannot be shown now.
            }
        }
    }
}
