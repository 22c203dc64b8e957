/*
 * Wraps an inflated text field and turns its edits and keyboard actions into three listener calls.
 * Text edits go through a TextWatcher. Pressing the search action or the Enter key goes through an
 * editor-action listener. The listener can be set or replaced at any time, because both handlers
 * read the field on each event.
 */
package com.fenvivex.kj.tools;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvivex.xiaoyuan_st.R;

/**
 * 搜索框：每次输入通知 onTextChange，清空时 onTextEmpty，键盘上点搜索时 onSearch。
 */
public class SearchView extends LinearLayout {

	public interface SearchViewListener {
		void onSearch(String text);

		void onTextChange(String text);

		void onTextEmpty();
	}

	/**
	 * This may be null. Edits and searches are then ignored, but Enter or the search action is
	 * still consumed.
	 */
	private SearchViewListener mListener;

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_search_view, this);
		EditText input = (EditText) findViewById(R.id.search_et_input);
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mListener == null) {
					return;
				}
				// Clearing the field sends only onTextEmpty. onTextChange always receives
				// non-empty text.
				if (s.length() == 0) {
					mListener.onTextEmpty();
				} else {
					mListener.onTextChange(s.toString());
				}
			}
		});
		input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A hardware Enter key arrives with a KeyEvent. Only its press counts, so the key
				// release does not start a second search. Soft-keyboard actions can come with a
				// null event, and that is checked first.
				boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN;
				// Any other action is returned as unhandled, so the keyboard can still do its
				// default, such as moving to the next field.
				if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) {
					return false;
				}
				if (mListener != null) {
					mListener.onSearch(v.getText().toString());
				}
				// The action is reported as handled even with no listener, so the keyboard does
				// not act on it too.
				return true;
			}
		});
	}

	public void setSearchViewListener(SearchViewListener listener) {
		mListener = listener;
	}
}
