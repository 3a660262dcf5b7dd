/*
 * Feeds a list view with map search results (PoiInfo entries), showing each entry's name and
 * address in a row built from item_addbymap. The first row is always styled as the current
 * location, with an extra red label and blue name and address. Every other row hides the label and
 * uses grey text. setData replaces the list, and setSelectedPositionForUpdate stores an index;
 * both refresh the list.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.cyrador.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class AddByMapAdapter extends BaseAdapter {
	private List<PoiInfo> data = new ArrayList<>();
	private final Context context;
	/**
	 * -1 means no row is selected; setData resets the index to this value.
	 */
	private int selectedPosition = -1;// 选中的位置
	public AddByMapAdapter(Context context) {
		this.context = context;
	}
	/**
	 * Null or empty lists are ignored, so the previous results stay on screen. A new list is kept
	 * by reference, not copied.
	 */
	public void setData(List<PoiInfo> data) {
		if (data != null && !data.isEmpty()) {
			this.data = data;
			selectedPosition = -1;
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public PoiInfo getItem(int position) {
		return data.get(position);

	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_addbymap, null);


			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (holder != null) {
			PoiInfo info = data.get(position);
			// Position 0 is treated as the current location whatever the data holds. The label is
			// shown, and the name and address turn blue.
			if (position ==0) {
				holder.itemAddbymap.setVisibility(View.VISIBLE);
				holder.itemAddbymap.setText("[当前位置]");
				holder.itemAddbymapName.setText(info.name);
				holder.itemAddbymap.setTextColor(Color.parseColor("#fa0009"));
				holder.itemAddbymapName.setTextColor(Color.parseColor("#0995f4"));
				holder.itemAddbymapDetail.setTextColor(Color.parseColor("#0995f4"));
			} else {
				// Rows are recycled, so this branch hides the label and resets both colours.
				// Without this, a reused first row would keep its label and blue text.
				holder.itemAddbymap.setVisibility(View.GONE);
				holder.itemAddbymapName.setText(info.name);
				holder.itemAddbymapName.setTextColor(Color.parseColor("#333333"));
				holder.itemAddbymapDetail.setTextColor(Color.parseColor("#999999"));
			}

			holder.itemAddbymapDetail.setText(info.address);
		}
		return convertView;
	}
public void setSelectedPositionForUpdate(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
	}
	static class ViewHolder {
		@BindView(R.id.item_addbymap_name)
		TextView itemAddbymapName;
		@BindView(R.id.item_addbymap_detail)
		TextView itemAddbymapDetail;
		@BindView(R.id.item_addbymap)
		TextView itemAddbymap;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
