/*
 * A dialog built from a layout, with a title, a line under it and a list. The caller supplies the
 * list adapter and the listener. A tap closes the dialog first and then passes the tapped row on.
 */
package com.fenvivex.kj.utils;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseDialogNO;
import com.fenvivex.xiaoyuan_st.R;

/**
 * 带标题的列表对话框，点一项后关闭并通知点的是第几项（从0开始）。
 */
public class SimpleListDialog extends BaseDialogNO {

	public interface onSimpleListItemClickListener {
		void onItemClick(int position);
	}

	private TextView mTitle;
	private View mTitleLine;
	private ListView mList;
	private onSimpleListItemClickListener mListener;

	public SimpleListDialog(Context context) {
		super(context);
		setContentView(R.layout.widget_simple_list_dialog);
		mTitle = (TextView) findViewById(R.id.widget_dialog_title);
		mTitleLine = findViewById(R.id.widget_dialog_title_line);
		mList = (ListView) findViewById(R.id.widget_dialog_list);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog is closed before the listener runs, so the listener can open another
				// dialog without stacking them.
				dismiss();
				if (mListener != null) {
					// The list has no header rows, so the position is the adapter index.
					mListener.onItemClick(position);
				}
			}
		});
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	/**
	 * Takes one of the View visibility constants, such as View.GONE, to hide the line.
	 */
	public void setTitleLineVisibility(int visibility) {
		mTitleLine.setVisibility(visibility);
	}

	public void setAdapter(BaseAdapter adapter) {
		mList.setAdapter(adapter);
	}

	public void setOnSimpleListItemClickListener(onSimpleListItemClickListener listener) {
		mListener = listener;
	}
}
