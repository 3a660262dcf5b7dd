/*
 * Shows goods categories as cells, each with a square image and a name. The image side is computed
 * once from the screen width passed in and applied to every cell. setData replaces the list and
 * addData appends, both only when given a non-empty list. getView reuses row holders and loads
 * images with Picasso, using the image's tag to skip reloading a URL it already shows.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.Goods;
import com.cyrador.merchant.utils.BaseUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeCategoriesAdapter extends BaseAdapter {
	private ArrayList<Goods> data=new ArrayList<Goods>();
	private Context context;
	private int img_wi;
	private int screedW;

	public HomeCategoriesAdapter(Context context,int screedW) {
		this.context = context;
		this.screedW = screedW;
		// Width 1080 gives (1080-75)/5-20 = 181. The division is on integers, so 720 gives
		// 645/5-20 = 109, and any remainder is dropped.
		img_wi = (screedW-75)/5-20;
	}

	/**
	 * A null or empty list leaves the current items in place and triggers no refresh, so this
	 * method cannot clear the grid.
	 */
	public void setData(ArrayList<Goods> data) {
		if (data != null && data.isEmpty()!=true) {
			this.data = (ArrayList<Goods>) data.clone();
			notifyDataSetChanged();
		}
	}
	
	public void addData(ArrayList<Goods> data) {
		if (data != null && data.isEmpty()!=true) {
			this.data.addAll((ArrayList<Goods>)data.clone());
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Goods getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_goods, null);
			viewHolder = new ViewHolder();
			viewHolder.img=(ImageView)convertView.findViewById(R.id.item_goods_img);
			viewHolder.tv_name=(TextView)convertView.findViewById(R.id.item_goods_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (viewHolder != null) {
			Goods info=data.get(position);
			// The image's parent in item_goods must be a LinearLayout, or this cast throws
			// ClassCastException. The size is set again on every bind.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)viewHolder.img.getLayoutParams();
			lp.width = img_wi;
			lp.height = img_wi;
			viewHolder.img.setLayoutParams(lp);
			if(!BaseUtil.isEmpty(info.getPreviewImageURL())){
				// The tag holds the last URL requested for this view, so rebinding the same URL
				// skips a new request.
				if(!info.getPreviewImageURL().equals(viewHolder.img.getTag())){
					viewHolder.img.setTag(info.getPreviewImageURL());
					Picasso.get().load(info.getPreviewImageURL()).placeholder(R.drawable.img_loading).into(viewHolder.img);
				}
			}else{
				// A recycled view drops its old picture, pending load and tag, so the background shows.
				Picasso.get().cancelRequest(viewHolder.img);
				viewHolder.img.setTag(null);
				viewHolder.img.setImageDrawable(null);
				viewHolder.img.setBackgroundResource(R.drawable.img_loading);
			}
			viewHolder.tv_name.setText(info.getName());
		}
		return convertView;
	}

	/**
	 * Filled once by findViewById when a cell is inflated, then reused through the view's tag.
	 */
	public class ViewHolder {
		ImageView img;
		TextView tv_name;
	}
}
