/*
 * Adapts a Star list for a list or spinner, binding only each entry's name into an item_star row.
 * The list is held by reference, so addList and any outside change act on the caller's own list.
 */
package com.belrino.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrino.history.R;
import com.belrino.history.model.Star;

import java.util.List;

/**
 * 星座下拉列表，收起和展开时每行都显示星座名
 */
public class StarAdapter extends BaseAdapter {

	private List<Star> list;
	private Context context;

	public StarAdapter(List<Star> list, Context context) {
		this.list = list;
		this.context = context;
	}

	/**
	 * Appends to the shared list without calling notifyDataSetChanged, so a visible list shows the
	 * new rows only after a caller notifies it.
	 */
	public void addList(List<Star> items) {
		list.addAll(items);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Star getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the rows' order, not the stars themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a view is inflated only when there is none to reuse, and its text is
		// set again every time.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_star, parent, false);
		}
		TextView starText = (TextView) convertView.findViewById(R.id.star);
		starText.setText(list.get(position).name);
		return convertView;
	}

}
