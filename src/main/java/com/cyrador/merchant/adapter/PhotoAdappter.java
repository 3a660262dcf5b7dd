/*
 * Shows photos from a list of PhotoItem in a three-column grid, each cell a square image with a
 * selection mark on top. The width given to the constructor fixes the cell size. getView sizes new
 * cells, sets the mark from the item's select flag, and starts an ImageLoadAsync on MediaAsync's
 * thread pool with the item's path and cell width. The image view's tag holds the photo id, which
 * Load_ImgTask compares before showing its result.
 */
package com.cyrador.merchant.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyrador.merchant.R;
import com.cyrador.merchant.ansy.ImageLoadAsync;
import com.cyrador.merchant.ansy.MediaAsync;
import com.cyrador.merchant.bean.PhotoItem;

import java.util.List;

public class PhotoAdappter extends BaseAdapter {
	private Context context;
	private List<PhotoItem> list;
	private Drawable drawable;

	private boolean isRecyle = false;

	int img_w;
	int screenW;
	private LruCache<Integer, Bitmap> mMemoryCache;

	public PhotoAdappter(Context context, List<PhotoItem> list, int width) {
		this.context = context;
		this.list = list;
		this.screenW = width;
		// The cell side is a third of the width after 50 px of gaps. For example, 1080 gives (1080
		// - 50) / 3 = 343 with integer division.
		this.img_w = (width - 50) / 3;

		final int maxMemory = (int) Runtime.getRuntime().maxMemory();

		final int cacheSize = maxMemory / 8;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PhotoItem getItem(int position) {
		return list.get(position);
	}



	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoHandler handler;
		View view;
		// Only a newly inflated cell gets its size and holder; a recycled cell keeps both through
		// its tag.
		if(convertView==null){
			handler=new PhotoHandler();
			view=LayoutInflater.from(context).inflate(R.layout.item_photoalbum_gridview, null);
			handler.mImageView=(ImageView) view.findViewById(R.id.photo_img_view);
			handler.mSelect=(ImageView) view.findViewById(R.id.photo_select);
			RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) handler.mImageView.getLayoutParams();
			lp.width=img_w;
			lp.height=img_w;
			handler.mImageView.setLayoutParams(lp);


			view.setTag(handler);
		}else{
			view=convertView;
			handler=(PhotoHandler) view.getTag();
		}
		PhotoItem item=list.get(position);
		// Selected cells are cleared and show the option icon. Other cells hide the mark and drop
		// its image, since a recycled cell may still carry the old one.
		if(item.isSelect()==true){
			handler.mImageView.setImageBitmap(null);
			handler.mSelect.setImageResource(R.drawable.option);
			handler.mSelect.setVisibility(View.VISIBLE);
		}else{
			handler.mSelect.setVisibility(View.INVISIBLE);
			handler.mSelect.setImageResource(0);
		}

		if (item != null) {
			int img_id = list.get(position).getPhotoID();
			// The tag and the cleared bitmap are set before the load starts, so the cell shows
			// nothing rather than the previous photo until the new one arrives.
			handler.mImageView.setTag(img_id);
			handler.mImageView.setImageBitmap(null);
			// executeOnExecutor lets loads for several cells run in parallel on that pool instead
			// of one at a time.
			new ImageLoadAsync(context, handler.mImageView, img_w)
					.executeOnExecutor(MediaAsync.THREAD_POOL_EXECUTOR,list.get(position).getPath());
		}
		return view;
	}

	/**
	 * Loads the system micro thumbnail for img_id in the background.
	 */
	class Load_ImgTask extends AsyncTask<Integer, Integer, Bitmap> {
		PhotoHandler item;
		int img_id;
		int position;

		public Load_ImgTask(PhotoHandler item, int img_id, int position) {
			this.item = item;
			this.img_id = img_id;
			this.position = position;
		}

		@Override
		protected Bitmap doInBackground(Integer... id) {
			return MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), img_id,
					MediaStore.Images.Thumbnails.MICRO_KIND, null);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// The result is shown only if the cell's tag still equals img_id. A cell reused for
			// another photo in the meantime keeps its newer content.
			if (item.mImageView.getTag() != null && img_id == (int) item.mImageView.getTag()) {
				item.mImageView.setImageBitmap(bitmap);

				if (mMemoryCache.get(img_id) == null)
					addBitmapToMemoryCache(img_id, bitmap);
				item.mImageView.invalidate();
				// Reapplies the selection mark from the item at the task's position.
				if (list.get(position).isSelect()) {
					item.getmSelect().setImageResource(R.drawable.option);
					item.getmSelect().setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Keeps the first bitmap stored for a key; later puts for the same id are ignored.
	 */
	public void addBitmapToMemoryCache(Integer key, Bitmap bitmap) {
		if (getBitmapFromMemoryCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	public Bitmap getBitmapFromMemoryCache(Integer key) {
		return mMemoryCache.get(key);
	}

	public void removeAllCache(){
		if(mMemoryCache!=null&&mMemoryCache.size()>0)
			mMemoryCache=null;
	}


	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * Holds a cell's two image views and is stored in the cell's tag.
	 */
	public class PhotoHandler{
		ImageView mImageView;
		ImageView mSelect;
		public ImageView getmImageView() {
			return mImageView;
		}
		public void setmImageView(ImageView mImageView) {
			this.mImageView = mImageView;
		}
		public ImageView getmSelect() {
			return mSelect;
		}
		public void setmSelect(ImageView mSelect) {
			this.mSelect = mSelect;
		}
	}
}
