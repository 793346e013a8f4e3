/*
 * Click handler that passes the SelectGenderView's secondOption to its selectOption method on
 * every tap.
 */
package com.brinedor.read.view;

import android.view.View;

class SelectGenderSecondClickListener implements View.OnClickListener {
    final SelectGenderView view;

    SelectGenderSecondClickListener(SelectGenderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.selectOption(view.secondOption);
    }
}
