/*
 * Shows a text input as its own activity and hands the typed text back to the caller through the
 * activity result. onCreate reads an optional hint from the launching intent, inflates the layout
 * and wires three listeners that call back into submitInput or dismissInput. submitInput finishes
 * with RESULT_OK and the text under KEY_INPUT_VALUE. dismissInput, reached from a mask touch or
 * the back key, finishes with RESULT_CANCELED and no data.
 */
package com.brinedor.read.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.brinedor.read.R;

public class CommonInputActivtiy extends Activity {
    private Button okButton;
    private RelativeLayout inputLayout;
    private RelativeLayout maskLayout;
    private EditText     inputField;

    private String       hint = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing intent or extra leaves the hint as the empty string instead of null.
        if (intent != null && intent.getStringExtra("KEY_INPUT_HINT") != null) {
            hint = intent.getStringExtra("KEY_INPUT_HINT");
        }
        setContentView(R.layout.activity_common_input);

        okButton = (Button) findViewById(R.id.btn_input_ok);
        inputLayout = (RelativeLayout) findViewById(R.id.ly_input);
        inputField = (EditText) findViewById(R.id.txt_input);

        inputField.setOnEditorActionListener(new ActivityEditorListener(this));

        okButton.setOnClickListener(new ActivityOkClickListener(this));

        maskLayout = (RelativeLayout) findViewById(R.id.ly_mask);
        maskLayout.setOnTouchListener(new ActivityMaskTouchListener(this));

        inputField.requestFocus();
        inputField.setText("");
        inputField.setHint(hint);
    }

    public void showSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideSoftKeyborad(View view) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    final void submitInput() {
        inputField.clearFocus();
        inputLayout.setVisibility(View.INVISIBLE);
        hideSoftKeyborad(inputField);
        Intent intent = new Intent();
        // An untouched field yields an empty string here, which is still returned with RESULT_OK.
        intent.putExtra("KEY_INPUT_VALUE", inputField.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    final void dismissInput() {
        maskLayout.setVisibility(View.GONE);

        inputField.clearFocus();
        hideSoftKeyborad(inputField);

        setResult(RESULT_CANCELED);
        finish();

        // Called after finish so the closing animation replaces the default exit transition.
        overridePendingTransition(R.anim.hold, R.anim.push_up_outbottom);
    }

    @Override
    public void onBackPressed() {
        dismissInput();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for any touch not taken by a child view, marking it handled with no further
        // action.
        return true;
    }
}
