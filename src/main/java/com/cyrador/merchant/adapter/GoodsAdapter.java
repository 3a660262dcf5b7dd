/*
 * Shows goods as square images with a name, sized from the screen width passed in. setData
 * replaces the rows with a shallow copy of the incoming list, and addData appends one. getView
 * recycles rows through a ViewHolder found by id. It loads each image with Picasso only when the
 * image URL differs from the one already tagged on that view.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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

public class GoodsAdapter extends BaseAdapter {
    private ArrayList<Goods> data = new ArrayList<Goods>();
    private Context context;
    private int screedW;
    private int img_wi;

    public GoodsAdapter(Context context, int screedW) {
        this.context = context;
        this.screedW = screedW;
        // The image side in pixels uses integer math: three quarters of the screen width, minus
        // 30, divided by three. For a width of 1080, that is 810 minus 30, or 780, and 780 divided
        // by 3 gives 260.
        img_wi = (int) (((screedW * 3 / 4) - 30) / 3);
    }

    public void setData(ArrayList<Goods> list) {
        // Null or empty lists are ignored, leaving the current rows unchanged.
        if (list != null && !list.isEmpty()) {
            data = (ArrayList<Goods>) list.clone();
            notifyDataSetChanged();
        }
    }

    public void addData(ArrayList<Goods> list) {
        if (list != null && !list.isEmpty()) {
            data.addAll((ArrayList<Goods>) list.clone());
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods, null);

            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.item_goods_img);
            holder.tv_name = (TextView) convertView.findViewById(R.id.item_goods_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {
            Goods goods = data.get(position);
            // The image's parent in item_goods must be a LinearLayout for this cast to work. Width
            // and height both get the computed side, so the image is square.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.img.getLayoutParams();//获取该控件的params对象
            params.width = img_wi;
            params.height = img_wi;
            holder.img.setLayoutParams(params);

            if (!BaseUtil.isEmpty(goods.getPreviewImageURL())) {
                // The tag holds the URL last requested for this view, so a rebind with the same
                // URL keeps the loaded image.
                if (!goods.getPreviewImageURL().equals(holder.img.getTag())) {
                    holder.img.setTag(goods.getPreviewImageURL());
                    Picasso.get()
                            .load(goods.getPreviewImageURL())
                            .config(Bitmap.Config.RGB_565)
                            .placeholder(R.drawable.img_loading)
                            .into(holder.img);
                }
            } else {
                // Clearing the tag makes the next row with a URL load it, even if it is the URL
                // this view showed before the placeholder.
                holder.img.setTag(null);
                Picasso.get().load(R.drawable.img_loading).into(holder.img);
            }

            holder.tv_name.setText(goods.getName());
        }


        return convertView;
    }

    /**
     * Plain holder, filled with findViewById in getView.
     */
    public class ViewHolder {
        ImageView img;
        TextView tv_name;
    }
}
