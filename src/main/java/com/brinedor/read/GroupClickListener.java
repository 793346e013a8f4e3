/*
 * Forwards clicks to the group fragment's startGroupAction, passing along the view that was
 * clicked.
 */
package com.brinedor.read;

import android.view.View;

class GroupClickListener implements View.OnClickListener {
    final GroupFragment fragment;

    GroupClickListener(GroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startGroupAction(v);
    }
}
