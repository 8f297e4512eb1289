package com.fast.clean.ui.clipboardmanager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.data.db.model.security.ClipboardData;
import com.fast.clean.ui.base.ToolBarActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

import org.litepal.LitePal;

import java.util.List;

/**
 * The clipboard history kept in the app's database, newest first; the selected entries can be deleted.
 */
public class ClipboardManagerActivity extends ToolBarActivity implements ClipboardManagerAdapter.SelectionListener {

    private ClipboardManagerAdapter mAdapter;
    private List<ClipboardData> mDatas;
    private boolean mAllSelected;
    private RecyclerView mRecyclerView;
    private TextView mEmptyView;
    private ImageView mSelectAllView;
    private Button mDeleteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipboard_manager);
        initActionBar((Toolbar) findViewById(R.id.toolbar_clipboard), getString(R.string.clipboard_title));
        mRecyclerView = findViewById(R.id.rv_clipboard);
        mEmptyView = findViewById(R.id.tv_clipboard_empty);
        mSelectAllView = findViewById(R.id.iv_clipboard_select_all);
        mDeleteButton = findViewById(R.id.btn_clipboard_delete);
        keepCurrentClip();
        mDatas = loadHistory();
        mAdapter = new ClipboardManagerAdapter(this, mDatas, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        findViewById(R.id.ll_clipboard_select_all).setOnClickListener(v -> mAdapter.setSelectAll(!mAllSelected));
        mDeleteButton.setOnClickListener(v -> {
            mAdapter.deleteSelectData();
            mDatas = loadHistory();
            mAdapter.setData(mDatas);
            onItemSelectChanged(new boolean[mDatas.size()]);
        });
        onItemSelectChanged(new boolean[mDatas.size()]);
    }

    /** Keeps the clipboard's text as the newest entry unless it is the newest one already. */
    private void keepCurrentClip() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(this);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        List<ClipboardData> history = loadHistory();
        if (history.isEmpty() || !text.toString().equals(history.get(0).getData())) {
            new ClipboardData(text.toString(), System.currentTimeMillis()).save();
        }
    }

    private static List<ClipboardData> loadHistory() {
        return LitePal.order("createTime desc, id desc").find(ClipboardData.class);
    }

    @Override
    public void onItemSelectChanged(boolean[] select) {
        int count = 0;
        for (boolean selected : select) {
            if (selected) {
                count++;
            }
        }
        mAllSelected = count > 0 && count == select.length;
        mSelectAllView.setImageResource(mAllSelected ? R.mipmap.d : R.mipmap.e);
        mDeleteButton.setEnabled(count > 0);
        boolean empty = mDatas.isEmpty();
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onContentClick(int position) {
        new AlertDialog.Builder(this)
                .setMessage(mDatas.get(position).getData())
                .setPositiveButton(android.R.string.ok, null)
                .show();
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
