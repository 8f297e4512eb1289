package com.fast.clean.run.setup;

import androidx.fragment.app.DialogFragment;

import com.fast.clean.ui.appsListener.ui.AppUnInstallDialog;

/** Hosts AppUnInstallDialog (for the app "Maps") on the first HomeActivity that starts. */
public class ShowUnInstallDialog extends ShowInstallDialog {

    @Override
    protected DialogFragment dialog() {
        return AppUnInstallDialog.newInstance("Maps");
    }
}
