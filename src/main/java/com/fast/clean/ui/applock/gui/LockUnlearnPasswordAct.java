/*
 * Runs in one of two modes chosen by an intent extra on the shared password layout. In question
 * mode, started by startSetSecurityQuestion, it stores a question and its answer. In recovery
 * mode, the default, it shows the stored question, checks the typed answer and, if it matches,
 * stores the second field as the new app lock password under LockReplacePasswordAct.KEY_PASSWORD.
 */
package com.fast.clean.ui.applock.gui;

import android.text.TextUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fast.clean.ui.base.BaseActivity;
import com.fast.clean.utils.PreferenceStore;
import com.fast.cleaner.cpu.cool.powerful.R;

/** Sets the security question, or lets a user who forgot the password set a new one by answering it. */
public class LockUnlearnPasswordAct extends BaseActivity {

    public static final String KEY_QUESTION = "lock_question";
    public static final String KEY_ANSWER = "lock_answer";
    private static final String EXTRA_SET_QUESTION = "set_question";

    private boolean mSetQuestion;
    private EditText mFirst;
    private EditText mSecond;
    private TextView mMessage;

    public static void startSetSecurityQuestion(Context context) {
        context.startActivity(new Intent(context, LockUnlearnPasswordAct.class).putExtra(EXTRA_SET_QUESTION, true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lock_password);
        // Without the extra, as when opened from the unlock screen's forgot link, the screen is in
        // recovery mode.
        mSetQuestion = getIntent().getBooleanExtra(EXTRA_SET_QUESTION, false);
        TextView title = findViewById(R.id.lock_title);
        mMessage = findViewById(R.id.lock_msg);
        mFirst = findViewById(R.id.lock_input1);
        mSecond = findViewById(R.id.lock_input2);
        findViewById(R.id.lock_forgot).setVisibility(View.GONE);
        if (mSetQuestion) {
            title.setText(R.string.lock_security_question);
            mFirst.setHint(R.string.lock_question_hint);
            mSecond.setHint(R.string.lock_answer_hint);
        } else {
            title.setText(R.string.lock_forgot_password);
            String question = PreferenceStore.getInstance().getString(KEY_QUESTION);
            // A placeholder message stands in when no question has been saved.
            mMessage.setText(!TextUtils.isEmpty(question) ? question : getString(R.string.lock_no_question));
            mFirst.setHint(R.string.lock_answer_hint);
            mSecond.setHint(R.string.lock_new_password);
        }
        findViewById(R.id.lock_ok).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        PreferenceStore store = PreferenceStore.getInstance();
        // Both fields are trimmed, so an entry of only spaces counts as empty, and spaces around a
        // new password are dropped before it is stored.
        String first = mFirst.getText().toString().trim();
        String second = mSecond.getText().toString().trim();
        if (mSetQuestion) {
            // Question and answer are both required; nothing is stored if either is blank.
            if (first.isEmpty() || second.isEmpty()) {
                mMessage.setText(R.string.lock_fill_both);
                return;
            }
            store.putString(KEY_QUESTION, first);
            store.putString(KEY_ANSWER, second);
            finish();
        } else if (TextUtils.isEmpty(store.getString(KEY_ANSWER)) || !store.getString(KEY_ANSWER).equalsIgnoreCase(first)) {
            mMessage.setText(R.string.lock_wrong_answer);
        } else if (second.length() < 4) {
            mMessage.setText(R.string.lock_password_short);
        } else {
            store.putString(LockReplacePasswordAct.KEY_PASSWORD, second);
            finish();
        }
    }
}
