/*
 * Inflates the layout used by CommonInputActivtiy into a view that can be embedded, instead of
 * running it as an activity. Three listeners drive it: the OK button and a lifted touch on the
 * mask call submit, and the keyboard's Done action calls cancel. Both paths clear focus and hide
 * the input area and the keyboard, then notify the optional InputCallback. The helper view itself
 * is not removed.
 */
package com.brinedor.read.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brinedor.read.R;

public class InputHelper extends FrameLayout {
    private Button okButton;
    private RelativeLayout inputLayout;
    private RelativeLayout maskLayout;
    private EditText inputField;
    private Context     context;

    /**
     * Optional; with none set, submit and cancel still hide the panel but report nothing.
     */
    private InputCallback callback;

    public InputHelper(Context context) {
        super(context);

        this.context = context;

        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.activity_common_input, this, true);

        okButton = (Button) findViewById(R.id.btn_input_ok);
        inputLayout = (RelativeLayout) findViewById(R.id.ly_input);
        inputField = (EditText) findViewById(R.id.txt_input);

        inputField.setOnEditorActionListener(new HelperEditorListener(this));

        okButton.setOnClickListener(new HelperOkClickListener(this));

        maskLayout = (RelativeLayout) findViewById(R.id.ly_mask);
        maskLayout.setOnTouchListener(new HelperMaskTouchListener(this));
    }

    /**
     * Replaces any earlier callback; passing null silences later submit and cancel calls.
     */
    public void setInputLisener(InputCallback callback) {
        this.callback = callback;
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    final void submit() {
        inputField.clearFocus();
        // INVISIBLE hides the input area while keeping its space in the layout.
        inputLayout.setVisibility(View.INVISIBLE);
        hideKeyboard(inputField);
        if (callback != null) {
            callback.onSubmit(inputField.getText().toString());
        }
    }

    final void cancel() {
        inputField.clearFocus();
        inputLayout.setVisibility(View.INVISIBLE);
        hideKeyboard(inputField);
        if (callback != null) {
            callback.onCancel();
        }
    }

    public interface InputCallback {
         void onSubmit(String text);
         void onCancel();
    }
}
