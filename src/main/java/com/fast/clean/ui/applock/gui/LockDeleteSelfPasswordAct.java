/*
 * Asks for the app lock password, either to open the lock settings or to let the user into a
 * locked app named by EXTRA_PACKAGE. With no password saved yet it sends the user to
 * LockReplacePasswordAct instead. A right entry opens LockMasterAct only in the settings case and
 * then closes the screen; a wrong one shows an error and clears the field. Pressing back on a
 * locked app's prompt goes to the home screen.
 */
package com.fast.clean.ui.applock.gui;

import android.text.TextUtils;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fast.clean.ui.base.BaseActivity;
import com.fast.clean.utils.PreferenceStore;
import com.fast.cleaner.cpu.cool.powerful.R;

/** The password screen: for the app lock itself, or for a locked app (EXTRA_PACKAGE). */
public class LockDeleteSelfPasswordAct extends BaseActivity {

    public static final String EXTRA_PACKAGE = "lock_package";

    private String mPackage;
    private EditText mInput;
    private TextView mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No saved password means nothing to check against, so the screen hands over to password
        // setup and closes before inflating its layout.
        if (TextUtils.isEmpty(PreferenceStore.getInstance().getString(LockReplacePasswordAct.KEY_PASSWORD))) {
            startActivity(new Intent(this, LockReplacePasswordAct.class));
            finish();
            return;
        }
        setContentView(R.layout.act_lock_password);
        mPackage = getIntent().getStringExtra(EXTRA_PACKAGE);
        mMessage = findViewById(R.id.lock_msg);
        mInput = findViewById(R.id.lock_input1);
        mInput.setHint(R.string.lock_password_hint);
        // The shared password layout has two inputs; only the first is used here.
        findViewById(R.id.lock_input2).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.lock_title)).setText(getString(R.string.lock_unlock, appName()));
        findViewById(R.id.lock_ok).setOnClickListener(v -> check());
        findViewById(R.id.lock_forgot).setOnClickListener(v ->
                startActivity(new Intent(this, LockUnlearnPasswordAct.class)));
    }

    /**
     * With no package the title names the app lock itself; a package the PackageManager cannot
     * find falls back to the raw package name.
     */
    private String appName() {
        if (mPackage == null) {
            return getString(R.string.lock_app_lock);
        }
        PackageManager pm = getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(mPackage, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return mPackage;
        }
    }

    private void check() {
        // Compares the raw text exactly, with no trimming, against the stored password.
        if (!mInput.getText().toString().equals(PreferenceStore.getInstance().getString(LockReplacePasswordAct.KEY_PASSWORD))) {
            mMessage.setText(R.string.lock_wrong_password);
            mInput.setText("");
            return;
        }
        // When guarding another app, success just closes the prompt; only the settings case opens
        // the lock screen.
        if (mPackage == null) {
            startActivity(new Intent(this, LockMasterAct.class));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Backing out of a locked app's prompt starts the home screen first, so the user lands
        // there rather than on the locked app.
        if (mPackage != null) {
            startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        super.onBackPressed();
    }
}
