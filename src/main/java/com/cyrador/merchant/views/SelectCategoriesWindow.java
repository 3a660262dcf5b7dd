/*
 * Shows a full-screen panel with a list of categories and a grid of the chosen category's
 * sub-categories. Tapping a grid item posts that item to the caller's handler. The constructor
 * resets the selection flags on the given categories so only the first is marked, shows the first
 * category's items, wires the taps, configures the popup and dims the host activity. The caller's
 * GoodsList objects are changed in place, so their flags stay set after the popup closes.
 * goods_data is rebuilt each time the category changes.
 */
package com.cyrador.merchant.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.CategoriseAdapter;
import com.cyrador.merchant.adapter.GoodsAdapter;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.bean.GoodGroups;
import com.cyrador.merchant.bean.Goods;
import com.cyrador.merchant.bean.GoodsList;

import java.util.ArrayList;

public class SelectCategoriesWindow extends PopupWindow {
    private Activity context;
    GridView popCategoriesGv;
    ListView popAreaLv;
    private View mMenuView;
    ImageView popCategoriesBack;
    private CategoriseAdapter categoriseAdapter;
    private GoodsAdapter goodsAdapter;
    private ArrayList<GoodsList> cate_data = new ArrayList<>();
    private ArrayList<Goods> goods_data = new ArrayList<>();


    private Handler handler;
    private View.OnClickListener onClickListener;

    /**
     * cate_data is used as given, not copied, and it must be non-null since its size is read right
     * away.
     */
    public SelectCategoriesWindow(Activity context, ArrayList<GoodsList> cate_data, Handler handler) {
        super(context);

        this.context = context;
        this.cate_data = cate_data;
        this.handler = handler;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.poppupwindow_categories, null);


        popCategoriesBack = (ImageView) mMenuView.findViewById(R.id.pop_categories_back);
        APPLogger.e("ffc", "data==" + cate_data.size() + " categoriesWindow==null " + (cate_data == null));
        popCategoriesGv = (GridView) mMenuView.findViewById(R.id.pop_categories_gv);
        popAreaLv = (ListView) mMenuView.findViewById(R.id.pop_categories_lv);

        categoriseAdapter = new CategoriseAdapter(context);
        // Clears every flag first so that a selection left from an earlier opening cannot show a
        // second highlighted category.
        for (GoodsList g : cate_data) {
            g.setSelect(false);
        }
        // 默认选中第一个分类
        if (!cate_data.isEmpty()) {
            cate_data.get(0).setSelect(true);
        }
        // The grid adapter receives the display width in pixels.
        goodsAdapter = new GoodsAdapter(context, context.getWindow().getWindowManager().getDefaultDisplay().getWidth());

        categoriseAdapter.setData(cate_data);
        popAreaLv.setAdapter(categoriseAdapter);
        popCategoriesGv.setAdapter(goodsAdapter);
        // With an empty category list the grid stays empty and there is nothing to select.
        if (!cate_data.isEmpty()) {
            setGoods(cate_data.get(0));
        }
        popAreaLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Moves the selection and shows the goods of the chosen category.
                GoodsList goodsList = cate_data.get(i);
                // The position i maps to cate_data directly because the adapter was given that
                // same list.
                categoriseAdapter.setSelect(i);
                setGoods(goodsList);
            }
        });


        popCategoriesGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With no handler a grid tap is ignored and the panel stays open.
                if(handler!=null){
                    Message message=new Message();
                    // The receiving handler matches code 1001. obj is the sub-category item at the
                    // tapped grid position.
                    message.what=1001;
                    message.obj=goodsAdapter.getItem(i);
                    handler.sendMessage(message);
                }
            }
        });
        popCategoriesBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);

        this.setAnimationStyle(R.style.rigthToleft_anim);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xeeffffff);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Restores full opacity however the popup closes, which undoes the dimming done at the end
        // of the constructor.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        // Dims the activity at construction time, not when the popup is shown.
        setBackgroundAlpha(0.5f);
    }


    /** Fills the goods grid with the sub-categories of every group of the category. */
    private void setGoods(GoodsList goodsList) {
        // Builds a fresh list on each call instead of clearing the old one. Two groups with 3 and
        // 2 sub-categories give 5 grid items, in group order.
        goods_data = new ArrayList<>();
        // A category with null groups shows an empty grid. Each group's sub-category list must be
        // non-null, since addAll rejects null.
        if (goodsList.getGroups() != null) {
            for (GoodGroups group : goodsList.getGroups()) {
                goods_data.addAll(group.getSubCategoryList());
            }
        }
        goodsAdapter.setData(goods_data);
    }

    /**
     * Changes the alpha of the whole activity window, from 0.0 (clear) to 1.0 (opaque).
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        context.getWindow().setAttributes(lp);
    }
}
