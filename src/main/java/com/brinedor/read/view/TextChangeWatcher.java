/*
 * Adapts TextWatcher to a single callback that reports the EditText and its new text on every
 * change.
 */
package com.brinedor.read.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class TextChangeWatcher implements TextWatcher {

    private final EditText editText;
    private final TextChangeListener changeListener;

    public TextChangeWatcher(EditText editText, TextChangeListener listener) {
        this.editText = editText;
        changeListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s.toString() is the whole current text, not just the changed range; the before and after
        // hooks are left empty.
        changeListener.onTextEdited(editText, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The listener also receives the source EditText, so one listener can serve several fields.
     */
    public interface TextChangeListener {
        public void onTextEdited(EditText editText, String content);
    }
}
