/*
 * Supplies photo albums to an AdapterView, one row per album showing a small thumbnail from the
 * system media store and the album's name with its picture count. Rows are recycled: a new row is
 * inflated and its two child views are cached in a ViewHolder set as the row's tag, and later
 * binds read the holder back from that tag.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.PhotoAibum;

import java.util.List;

/**
 *	相册数据适配器 
 */
public class PhotoAibumAdapter extends BaseAdapter {
	/**
	 * Kept by reference as passed in, so changes to the caller's list show up after the view is
	 * refreshed.
	 */
	private List<PhotoAibum> aibumList;
	private Context context;
	/**
	 * Shared field that every getView call reassigns before use, so it only ever refers to the row
	 * currently being bound.
	 */
	private ViewHolder holder;
	
	public PhotoAibumAdapter(List<PhotoAibum> list,Context context) {
		this.aibumList = list;
		this.context = context;
	}

	public int getCount() {
		return aibumList.size();
	}

	public Object getItem(int position) {
		return aibumList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			LinearLayout lay = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_photoalbum, null);
			holder = new ViewHolder();
			holder.iv=(ImageView) lay.findViewById(R.id.photoalbum_item_image);
			holder.tv = (TextView) lay.findViewById(R.id.photoalbum_item_name);
			lay.setTag(holder);
			convertView=lay;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The thumbnail is fetched synchronously on each bind, passing the album's getBitmap value
		// as the original image id and asking for the smallest thumbnail size.
		Bitmap bitmap=MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), aibumList.get(position).getBitmap(), MediaStore.Images.Thumbnails.MICRO_KIND, null);
		holder.iv.setImageBitmap(bitmap);
		// For example an album named "Camera" with count 12 shows "Camera ( 12 )".
		holder.tv.setText(""+aibumList.get(position).getName()+" ( "+aibumList.get(position).getCount()+" )");
		return convertView;
	}
	
	static class ViewHolder{
		ImageView iv;
		TextView tv;
	}

}
