/*
 * Lists available time slots (AvailableTime) by name, centred, each with an icon. The row at
 * select_index gets the blue icon and blue text, and every other row gets the black icon and grey
 * text. setData replaces the list and selection, and addData appends. setSelect only stores the
 * index, so a refresh is needed afterwards. Rows reuse the item_availatime layout.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.AvailableTime;

import java.util.ArrayList;

public class AvailaTimeAdapter extends BaseAdapter {

	private ArrayList<AvailableTime> data = new ArrayList<>();
	private Context context;
	private int select_index;

	public AvailaTimeAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Ignores null or empty input. Otherwise it keeps the given list by reference and sets the
	 * selection in the same step.
	 */
	public void setData(ArrayList<AvailableTime> data, int select_index) {
		if (data != null && !data.isEmpty()) {
			this.data = data;
			this.select_index = select_index;
			notifyDataSetChanged();
		}
	}

	public void addData(ArrayList<AvailableTime> data) {
		if (data != null && !data.isEmpty()) {
			this.data.addAll(data);
			notifyDataSetChanged();
		}
	}

	/**
	 * Does not call notifyDataSetChanged, so visible rows keep their old icons until the list
	 * redraws.
	 */
	public void setSelect(int select_index) {
		this.select_index = select_index;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public AvailableTime getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		TextView tv_name;
		ImageView iv_item_availatime;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_availatime, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.item_availatime_name);
			holder.iv_item_availatime = (ImageView) convertView.findViewById(R.id.iv_item_availatime);
			// Visibility is set once at inflation; getView afterwards only swaps the drawable.
			holder.iv_item_availatime.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (holder != null) {
			holder.tv_name.setGravity(Gravity.CENTER);
			holder.tv_name.setText(data.get(position).getName());
			// Both branches set the icon and the colour, because a recycled row may still carry
			// the other state.
			if (position == select_index) {
				holder.iv_item_availatime.setImageResource(R.drawable.item_availatime_blue);
				holder.tv_name.setTextColor(Color.parseColor("#009efe"));
			} else {
				holder.iv_item_availatime.setImageResource(R.drawable.item_availatime_black);
				holder.tv_name.setTextColor(Color.parseColor("#676767"));
			}
		}
		return convertView;
	}
}
