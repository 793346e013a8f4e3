/*
 * Shows a dialog with a name field and OK and Cancel buttons; the static show method builds it,
 * hands it the listener and shows it under a fixed tag. OK trims the text and, if anything is
 * left, asks UserManager to update the name on the server, then dismisses and reports the name at
 * once without waiting for the answer. The local user record changes only when that answer reports
 * success. Cancel dismisses and reports the cancel.
 */
package com.brinedor.read.wxapi;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brinedor.read.R;
import com.brinedor.read.comment.Callbacks;
import com.brinedor.read.comment.LoginUser;
import com.brinedor.read.comment.UserManager;

/**
 * Asks for a user name before the first comment. OK saves a non-empty name as the user's name;
 * either way the listener hears how the dialog ended.
 */
public class InputUserNameFragment extends DialogFragment {
    /**
     * Set only by show and not put in the arguments Bundle, so a fragment the framework re-creates
     * has it null; that is why every use checks it first.
     */
    private InputResultListener listener;
    private EditText nameInput;

    /**
     * The listener is set on the new instance before it is shown, so it is in place by the time
     * either button can be clicked.
     */
    public static void show(FragmentManager fm, InputResultListener listener) {
        InputUserNameFragment fragment = new InputUserNameFragment();
        fragment.listener = listener;
        fragment.show(fm, "InputUserNameFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_input_username, container, false);
        nameInput = (EditText) view.findViewById(R.id.txt_name);
        view.findViewById(R.id.btn_name_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveName(nameInput.getText().toString().trim());
            }
        });
        view.findViewById(R.id.btn_name_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onNameCancelled();
                }
            }
        });
        return view;
    }

    /**
     * A name that is empty after the caller's trim returns at once: the dialog stays open and the
     * listener hears nothing. Otherwise onNameEntered runs before the server answers, so the
     * listener sees the name even if the update fails. On success the callback copies the name
     * into the current user and saves it, and it skips both when no user is logged in.
     */
    private void saveName(final String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        UserManager.getInstance().updateUsername(name, new Callbacks.BoolCallback() {
            @Override
            public void onResult(boolean success) {
                LoginUser user = UserManager.getInstance().getCurrentUser();
                if (success && user != null) {
                    user.userName = name;
                    UserManager.getInstance().saveUser();
                }
            }
        });
        dismiss();
        if (listener != null) {
            listener.onNameEntered(name);
        }
    }

    public interface InputResultListener {
        void onNameEntered(String name);

        void onNameCancelled();
    }
}
