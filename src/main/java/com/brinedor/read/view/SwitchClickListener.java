/*
 * Click handler that flips the SwitchView's checked state through setChecked and then calls
 * notifyCheckedChanged, so the notification sees the new value.
 */
package com.brinedor.read.view;

import android.view.View;

class SwitchClickListener implements View.OnClickListener {
     final SwitchView view;

    SwitchClickListener(SwitchView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setChecked(!view.checked);
        view.notifyCheckedChanged();
    }
}
