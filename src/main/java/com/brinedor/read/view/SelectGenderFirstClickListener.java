/*
 * Click handler that passes the SelectGenderView's firstOption to its selectOption method on every
 * tap.
 */
package com.brinedor.read.view;

import android.view.View;

class SelectGenderFirstClickListener implements View.OnClickListener {
    final SelectGenderView view;

    SelectGenderFirstClickListener(SelectGenderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.selectOption(view.firstOption);
    }
}
