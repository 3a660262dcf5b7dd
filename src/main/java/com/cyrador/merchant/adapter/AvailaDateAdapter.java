/*
 * Lists appointment dates (AppointDay) as rows, marking one selected index with an indicator view
 * and blue text. Every other row gets grey text on a white background. setData replaces both the
 * list and the selection, and addData appends to the list. setSelect only stores the index, so the
 * caller must call notifyDataSetChanged before the new selection shows.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.AppointDay;

import java.util.ArrayList;

public class AvailaDateAdapter extends BaseAdapter {
	private ArrayList<AppointDay> data = new ArrayList<>();
	private Context context;
	private int select_index;

	public AvailaDateAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Null or empty input is ignored, leaving both the list and the selected index unchanged.
	 */
	public void setData(ArrayList<AppointDay> data, int select_index) {
		if (data != null && !data.isEmpty()) {
			this.data = data;
			this.select_index = select_index;
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends in place. If setData stored the caller's list, that list grows too, because it is
	 * kept by reference.
	 */
	public void addData(ArrayList<AppointDay> data) {
		if (data != null && !data.isEmpty()) {
			this.data.addAll(data);
			notifyDataSetChanged();
		}
	}

	public void setSelect(int select_index) {
		this.select_index = select_index;
	}

	public int getSelect_index() {
		return select_index;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public AppointDay getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		TextView tv_name;
		View view;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_availatime, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.item_availatime_name);
			holder.view = convertView.findViewById(R.id.item_availatime_view);
			// Hidden at inflation; getView shows it only on the selected row.
			holder.view.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (holder != null) {
			holder.tv_name.setText(data.get(position).getDate());
			// An index outside 0..count-1, such as the default 0 on an empty list or a negative
			// value, matches no row, so nothing appears selected.
			if (position == select_index) {
				holder.view.setVisibility(View.VISIBLE);
				holder.tv_name.setTextColor(Color.parseColor("#009efe"));
			} else {
				holder.view.setVisibility(View.GONE);
				holder.tv_name.setBackgroundColor(Color.WHITE);
				holder.tv_name.setTextColor(Color.parseColor("#676767"));
			}
		}
		return convertView;
	}
}
