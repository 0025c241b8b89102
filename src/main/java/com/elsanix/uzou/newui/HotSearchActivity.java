/*
 * Search screen that runs a keyword search and shows past searches. The keyboard's search action
 * or a tap on a history row calls search(). search() saves the word at the front of the history in
 * SharedPreferences and opens SearchProActivity. onResume() reloads the history from the
 * preferences, so the list changes only after the user returns to this screen.
 */
package com.elsanix.uzou.newui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsanix.uzou.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索页：输入关键字后打开 SearchProActivity，列出搜索历史
 */
public class HotSearchActivity extends Activity {

	private EditText mSearch;
	private TextView mTip;
	private ListView mHistory;
	private SharedPreferences preferences;
	/**
	 * Backs the history ListView; row positions index straight into it.
	 */
	private final List<String> words = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_search);
		mSearch = (EditText) findViewById(R.id.et_search_main);
		mTip = (TextView) findViewById(R.id.tv_tip);
		mHistory = (ListView) findViewById(R.id.listView);
		preferences = getSharedPreferences("search_history", MODE_PRIVATE);
		mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search(mSearch.getText().toString().trim());
					return true;
				}
				return false;
			}
		});
		mHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				search(words.get(position));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared first so that repeated resumes do not append the history twice.
		words.clear();
		String history = preferences.getString("words", "");
		// Without this check an empty history would split into one empty row, because "".split
		// gives [""].
		if (!TextUtils.isEmpty(history)) {
			words.addAll(Arrays.asList(history.split("\n")));
		}
		mTip.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
		mHistory.setAdapter(new ArrayAdapter<String>(this, R.layout.item_search_history_word, R.id.tv_search_record, words));
	}

	/**
	 * 空关键字不搜索；搜过的词放到历史最前面
	 */
	private void search(String word) {
		if (TextUtils.isEmpty(word)) {
			Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// Works on a copy, so the list on screen stays as it is until onResume reloads it.
		List<String> history = new ArrayList<String>(words);
		// The word is removed before it is re-added at the front, so each word appears once. For
		// example, history [a, b] and a search for b saves "b\na".
		history.remove(word);
		history.add(0, word);
		preferences.edit().putString("words", TextUtils.join("\n", history)).apply();
		startActivity(new Intent(this, SearchProActivity.class).putExtra("word", word));
	}
}
