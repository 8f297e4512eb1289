package com.fast.clean.ui.notificationcleaner.notificationclean;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.data.db.model.notificationcleaner.NotificationCleanDao;
import com.fast.clean.data.db.model.notificationcleaner.NotificationCleanDao.CleanedNotification;
import com.fast.clean.ui.base.ToolBarActivity;
import com.fast.clean.ui.notificationcleaner.notificationcleansetting.NotificationCleanSettingActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the notifications the cleaner has cleared (app icon, title, text); the button empties the
 * list and the toolbar's gear opens the settings.
 */
public class NotificationCleanerActivity extends ToolBarActivity {

    private NotificationCleanDao cleanDao;
    private final List<CleanedNotification> items = new ArrayList<>();
    private RecyclerView.Adapter<ItemHolder> adapter;
    private TextView summaryView;
    private View cleanButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_cleaner);
        initActionBar((Toolbar) findViewById(R.id.uj), getString(R.string.wc));
        cleanDao = new NotificationCleanDao(this);
        summaryView = findViewById(R.id.notification_summary);
        cleanButton = findViewById(R.id.notification_clean_all);
        cleanButton.setOnClickListener(v -> {
            cleanDao.clearCleaned();
            showList();
        });
        findViewById(R.id.notification_settings).setOnClickListener(v ->
                startActivity(new Intent(this, NotificationCleanSettingActivity.class)));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showList();
    }

    private void showList() {
        items.clear();
        items.addAll(cleanDao.getCleaned());
        adapter.notifyDataSetChanged();
        summaryView.setText(items.isEmpty() ? getString(R.string.notification_none)
                : getResources().getQuantityString(R.plurals.notification_cleaned, items.size(), items.size()));
        cleanButton.setEnabled(!items.isEmpty());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class Adapter extends RecyclerView.Adapter<ItemHolder> {
        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_cleaned_notification, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            CleanedNotification n = items.get(position);
            PackageManager pm = getPackageManager();
            try {
                holder.icon.setImageDrawable(pm.getApplicationIcon(n.packageName));
            } catch (PackageManager.NameNotFoundException e) {
                holder.icon.setImageDrawable(pm.getDefaultActivityIcon());
            }
            holder.title.setText(n.title);
            holder.text.setText(n.text);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView text;

        ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.notification_icon);
            title = itemView.findViewById(R.id.notification_title);
            text = itemView.findViewById(R.id.notification_text);
        }
    }
}
