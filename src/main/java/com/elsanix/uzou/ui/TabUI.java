/*
 * Launch screen with bottom tabs. Each radio button in BUTTONS starts the Activity at the same
 * index of TABS. The intent extra type picks the first tab: 1 opens index 2 and anything else
 * opens 0. The static tabUI points to the live instance until that instance is destroyed.
 */
package com.elsanix.uzou.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elsanix.uzou.R;
import com.elsanix.uzou.newui.MainActivity;
import com.elsanix.uzou.newui.MuDiDiFragment;
import com.elsanix.uzou.ui.home.UserActivity;

/**
 * 启动页与底部导航：0 首页，1 目的地，2 我的；intent 的 type 为 1 时打开“我的”
 */
public class TabUI extends Activity implements RadioGroup.OnCheckedChangeListener {

	public static TabUI tabUI;

	private static final Class<?>[] TABS = {MainActivity.class, MuDiDiFragment.class, UserActivity.class};
	private static final int[] BUTTONS = {R.id.rb_tab_1, R.id.rb_tab_2, R.id.rb_tab_3};

	private RadioGroup rgTab;
	private int currentTab = -1;

	public static TabUI getTabUI() {
		return tabUI;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tabUI = this;
		setContentView(R.layout.tab);
		rgTab = (RadioGroup) findViewById(R.id.rg_tab);
		rgTab.setOnCheckedChangeListener(this);
		setCurrentTab(tabOf(getIntent()));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Saves the new intent so later getIntent() calls see it.
		setIntent(intent);
		setCurrentTab(tabOf(intent));
	}

	@Override
	protected void onDestroy() {
		// Only clears the reference if a newer instance has not already replaced it.
		if (tabUI == this) {
			tabUI = null;
		}
		super.onDestroy();
	}

	private static int tabOf(Intent intent) {
		return intent.getIntExtra("type", 0) == 1 ? 2 : 0;
	}

	/**
	 * 选中第 index 个按钮并打开该页
	 */
	public void setCurrentTab(int index) {
		// Set before setChecked, because setChecked fires onCheckedChanged. That callback skips i
		// == currentTab, so the Activity starts only once. The index must be 0 to 2.
		currentTab = index;
		((RadioButton) findViewById(BUTTONS[index])).setChecked(true);
		// Starts the Activity on every call, even for the tab already shown.
		startActivity(new Intent(this, TABS[index]));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < BUTTONS.length; i++) {
			if (BUTTONS[i] == checkedId && i != currentTab) {
				setCurrentTab(i);
			}
		}
	}
}
