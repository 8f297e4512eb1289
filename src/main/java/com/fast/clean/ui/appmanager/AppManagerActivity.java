package com.fast.clean.ui.appmanager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.ui.base.ToolBarActivity;
import com.fast.clean.utils.SizeFormatter;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The apps the user installed; tapping one shows its details.
 */
public class AppManagerActivity extends ToolBarActivity implements AppManagerAdapter.OnAppClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        initActionBar((Toolbar) findViewById(R.id.toolbar_app_manager), getString(R.string.app_manager_title));
        RecyclerView recyclerView = findViewById(R.id.rv_app_manager);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AppManagerAdapter(loadUserApps(), this));
    }

    private List<AppManagerAdapter.AppItem> loadUserApps() {
        PackageManager pm = getPackageManager();
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this);
        List<AppManagerAdapter.AppItem> apps = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo appInfo = info.applicationInfo;
            if (appInfo == null || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            AppManagerAdapter.AppItem app = new AppManagerAdapter.AppItem();
            app.packageName = info.packageName;
            app.name = appInfo.loadLabel(pm).toString();
            app.version = info.versionName == null ? "" : info.versionName;
            app.date = dateFormat.format(new Date(info.firstInstallTime));
            app.size = SizeFormatter.formatSize(appInfo.sourceDir == null ? 0 : new File(appInfo.sourceDir).length());
            app.icon = pm.getApplicationIcon(appInfo);
            apps.add(app);
        }
        apps.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
        return apps;
    }

    @Override
    public void onAppClick(AppManagerAdapter.AppItem app) {
        Bundle args = new Bundle();
        args.putString(AppDetailDialog.EXTRA_APP_NAME, app.name);
        args.putString(AppDetailDialog.EXTRA_APP_VERSION, app.version);
        args.putString(AppDetailDialog.EXTRA_APP_DATE, app.date);
        args.putString(AppDetailDialog.EXTRA_APP_SIZE, app.size);
        args.putString(AppDetailDialog.EXTRA_APP_PACKAGE, app.packageName);
        AppDetailDialog dialog = new AppDetailDialog();
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), AppDetailDialog.class.getSimpleName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
