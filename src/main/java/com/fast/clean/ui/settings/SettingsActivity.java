/*
 * Hosts SettingsFragment under a toolbar with an up arrow, placing the fragment in the container
 * view during onCreate. onNewIntent stores a relaunch intent with setIntent so later getIntent
 * calls see the newest one, and the up arrow finishes the activity.
 */
package com.fast.clean.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.fast.clean.ui.base.BaseActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

public class SettingsActivity extends BaseActivity
{

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.am);
		Toolbar toolbar = findViewById(R.id.uj);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null)
		{
			actionBar.setTitle(R.string.ay);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		// replace puts a new SettingsFragment with tag MySettingFragment into the container on
		// each onCreate, including when the activity is recreated.
		getSupportFragmentManager().beginTransaction().replace(androidx.navigation.ui.R.id.container, new SettingsFragment(), "MySettingFragment").commit();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() == android.R.id.home)
		{
			if(!isFinishing())
			{
				finish();
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

}
