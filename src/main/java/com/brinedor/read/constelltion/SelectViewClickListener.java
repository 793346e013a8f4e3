/*
 * Reports a click on its view as a cancel to the constellation select view's listener; with no
 * listener set, the click does nothing.
 */
package com.brinedor.read.constelltion;

import android.view.View;

class SelectViewClickListener implements View.OnClickListener {
    final ConstelltionSelectView view;

    SelectViewClickListener(ConstelltionSelectView constelltionSelectView) {
        view = constelltionSelectView;
    }

    @Override
    public void onClick(View view_p) {
        if (view.listener != null) {
            view.listener.onCancel();
        }
    }
}
