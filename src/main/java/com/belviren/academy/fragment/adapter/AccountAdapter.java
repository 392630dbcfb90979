/*
 * List adapter for a fixed five-row account menu. Each row is a new TitleArrowView whose title is
 * picked by position. Items are the position as a string, and ids are the position itself.
 */
package com.belviren.academy.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.belviren.academy.widget.TitleArrowView;

public class AccountAdapter extends BaseAdapter implements ListAdapter {

	private Context mContext;

	public AccountAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// Must stay in step with getView: positions 0 to 3 have their own titles, and any other
		// position falls to the last branch.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		return "" + position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// convertView is ignored, so every call builds a new row view.
		if (position == 0) {
			TitleArrowView titleArrowView = new TitleArrowView(mContext);
			titleArrowView.setTitle("我的需求");
			view = titleArrowView;
		} else if (position == 1) {
			TitleArrowView titleArrowView = new TitleArrowView(mContext);
			titleArrowView.setTitle("修改密码");
			view = titleArrowView;
		} else if (position == 2) {
			TitleArrowView titleArrowView = new TitleArrowView(mContext);
			titleArrowView.setTitle("意见反馈");
			view = titleArrowView;
		} else if (position == 3) {
			TitleArrowView titleArrowView = new TitleArrowView(mContext);
			titleArrowView.setTitle("分享好友");
			view = titleArrowView;
		} else {
			TitleArrowView titleArrowView = new TitleArrowView(mContext);
			titleArrowView.setTitle("关于我们");
			view = titleArrowView;
		}
		return view;
	}
}
