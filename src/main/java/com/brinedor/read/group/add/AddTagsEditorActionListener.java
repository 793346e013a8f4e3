/*
 * Keyboard action handler for AddTagsActivity that treats the Done key as a submit, hiding the
 * soft keyboard first.
 */
package com.brinedor.read.group.add;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class AddTagsEditorActionListener implements TextView.OnEditorActionListener {
    final AddTagsActivity activity;

    AddTagsEditorActionListener(AddTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean result = false;
        // Only IME_ACTION_DONE is consumed; returning false for any other action leaves it to the
        // text view's default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token comes from the text view that fired the action, so the keyboard
            // attached to it is the one hidden before submitInput runs.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            activity.submitInput();
            result = true;
        }

        return result;
    }
}
