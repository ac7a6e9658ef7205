/*
 * Wraps the search_layout layout: a text field, a clear button, and a root view. A TextWatcher on
 * the field shows the clear button while there is text. It hides the button when deletions leave
 * the field empty, then forwards every change to an optional SearchContentChangeListener. Tapping
 * the clear button goes through setText(""), so clearing also reaches that listener.
 */
package com.yuntongxun.plugin.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.R;

public class SearchView extends RelativeLayout {

	private ImageView clear;
	private TextView searchContent;
	private View mRootView;
	private SearchContentChangeListener listener;
	private Context mContext;
	public TextView getSearchContent() {
		return searchContent;
	}

	private int mPadding;

	public SearchView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.search_layout, this);
		// Holds the dimension resource ID itself, not a resolved pixel size.
		mPadding = R.dimen.BasicPaddingSize;
		searchContent = (TextView) findViewById(R.id.tv_contact_search);
		clear = (ImageView) findViewById(R.id.search_clear);
		mRootView = findViewById(R.id.search_root);

		clear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				setText("");
			}
		});

		searchContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An empty field hides the button only when characters were removed (before > 0);
				// an empty change that removed nothing leaves the visibility as it was.
				if (!TextUtils.isEmpty(s))
					clear.setVisibility(View.VISIBLE);
				else if (before > 0)
					clear.setVisibility(View.GONE);

				// Runs after the clear-button update, so the listener sees the button already
				// matching the new text.
				if (listener != null)
					listener.OnSearchContentChange(s, start, before, count);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		searchContent.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
	}

	public void setTextChangeListener(SearchContentChangeListener listener) {
		this.listener = listener;
	}

	public interface SearchContentChangeListener {
		void OnSearchContentChange(CharSequence s, int index, int before, int count);
	}

	public void setHintText(String hint) {
		searchContent.setHint(hint);
	}

	public void setHintText(int hint) {
		searchContent.setHint(hint);
	}

	public void setText(String content) {
		// Skips the call when both the current and new text are empty, so clearing an empty field
		// fires no watcher or listener; e.g. "ab" cleared with "" is set, before is 2, and the
		// button hides.
		if (!TextUtils.isEmpty(searchContent.getText()) || !TextUtils.isEmpty(content))
			searchContent.setText(content);
	}

	public void setText(int str) {
		searchContent.setText(str);
	}

}
