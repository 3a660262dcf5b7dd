package com.cyrador.merchant.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.Goods;
import com.cyrador.merchant.config.Urls;

import java.util.ArrayList;

/**
 * Right side panel listing brands or types by name; picking a row sends message `what` (1003 for
 * brands, 1002 for types in GoodsListActivity) to the handler with that Goods as obj. A null list
 * shows an empty panel.
 */
public class SelecBrandsAndTypesWindow extends PopupWindow {

    private Activity context;
    private View mMenuView;
    private ListView popBrandsTypesLv;
    private ImageView popBrandsTypesBack;
    private ArrayList<Goods> data;
    private Handler handler;
    private int what;
    private Urls mUrls;

    public SelecBrandsAndTypesWindow(Activity context, ArrayList<Goods> data, Handler handler, int what, Urls urls) {
        super(context);
        this.context = context;
        this.data = data != null ? data : new ArrayList<Goods>();
        this.handler = handler;
        this.what = what;
        this.mUrls = urls;
        mMenuView = LayoutInflater.from(context).inflate(R.layout.poppupwindow_brands_types, null);
        popBrandsTypesBack = (ImageView) mMenuView.findViewById(R.id.pop_brands_types_back);
        popBrandsTypesLv = (ListView) mMenuView.findViewById(R.id.pop_brands_types_lv);

        final NameAdapter adapter = new NameAdapter();
        popBrandsTypesLv.setAdapter(adapter);
        popBrandsTypesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (handler != null) {
                    Message message = new Message();
                    message.what = SelecBrandsAndTypesWindow.this.what;
                    message.obj = adapter.getItem(i);
                    handler.sendMessage(message);
                }
            }
        });
        popBrandsTypesBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        this.setContentView(mMenuView);
        this.setWidth(context.getWindowManager().getDefaultDisplay().getWidth() / 2);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.rigthToleft_anim);
        this.setBackgroundDrawable(new ColorDrawable(0xeeffffff));
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        setBackgroundAlpha(0.5f);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    /**
     * One text row per item, showing its name.
     */
    private class NameAdapter extends BaseAdapter {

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
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
            textView.setText(getItem(position).getName());
            return convertView;
        }
    }
}
