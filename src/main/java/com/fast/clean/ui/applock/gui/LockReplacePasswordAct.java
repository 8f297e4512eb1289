/*
 * Sets the app lock password from two entries of the shared password layout. The first must be at
 * least four characters and the second must match it; then the password is stored in
 * PreferenceStore under KEY_PASSWORD, which the unlock and recovery screens read, and the screen
 * closes.
 */
package com.fast.clean.ui.applock.gui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fast.clean.ui.base.BaseActivity;
import com.fast.clean.utils.PreferenceStore;
import com.fast.cleaner.cpu.cool.powerful.R;

/** Sets or changes the app lock password: entered twice, then kept. */
public class LockReplacePasswordAct extends BaseActivity {

    /**
     * Shared key: LockDeleteSelfPasswordAct checks entries against it and LockUnlearnPasswordAct
     * overwrites it on recovery.
     */
    public static final String KEY_PASSWORD = "lock_password";

    private EditText mFirst;
    private EditText mSecond;
    private TextView mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lock_password);
        ((TextView) findViewById(R.id.lock_title)).setText(R.string.lock_set_password);
        mMessage = findViewById(R.id.lock_msg);
        mFirst = findViewById(R.id.lock_input1);
        mSecond = findViewById(R.id.lock_input2);
        mFirst.setHint(R.string.lock_new_password);
        mSecond.setHint(R.string.lock_repeat_password);
        // The forgot link is hidden because this screen only sets a new password and has nothing
        // to recover.
        findViewById(R.id.lock_forgot).setVisibility(View.GONE);
        findViewById(R.id.lock_ok).setOnClickListener(v -> save());
    }

    private void save() {
        String password = mFirst.getText().toString();
        // Checks run in order, so a short password is reported before a mismatch; for example
        // "123" with "124" shows only the too-short message. Entries are not trimmed, so spaces
        // count toward the four characters.
        if (password.length() < 4) {
            mMessage.setText(R.string.lock_password_short);
        } else if (!password.equals(mSecond.getText().toString())) {
            mMessage.setText(R.string.lock_password_differ);
        } else {
            PreferenceStore.getInstance().putString(KEY_PASSWORD, password);
            Toast.makeText(this, R.string.lock_password_saved, Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
