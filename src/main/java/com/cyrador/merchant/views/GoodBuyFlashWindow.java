/*
 * Shows a full-width popup with a product's image, name and description above a list of its
 * specifications; each row's buy action goes to an OnItemBuyClickListener. The constructor binds
 * the product through setData, sets the height to two fifths of the screen and dims the host
 * activity to half alpha, which dismissal restores. A custom layout manager measures the first
 * specification row once. For three or fewer rows it shrinks both the list and the popup to fit
 * them. setIsEnable gates the forwarding of buy clicks, and reload re-binds the rows after outside
 * changes.
 */
package com.cyrador.merchant.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.PopwindowSpeicificationAdapter;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.squareup.picasso.Picasso;

public class GoodBuyFlashWindow extends PopupWindow implements View.OnClickListener {

    private Activity context;
    private View mMenuView;
    private OnItemBuyClickListener itemsOnClick;
    private Product data;

    /**
     * When set false through setIsEnable, buy clicks from the list are dropped instead of
     * forwarded.
     */
    private boolean isEnable = true;

    private TextView tvShoppingCartProductName;

    private TextView tvShoppingCartProductDescription;

    private RecyclerView rvSpecificationList;

    private ImageView ivShoppingCartProductImg;

    /**
     * Height in pixels of one specification row including its vertical margins. 0 means not yet
     * measured; once set, it is never recomputed.
     */
    private int brandItemHeight;


    private PopwindowSpeicificationAdapter mAdapter;

    private SharePreferenceUtil sharePreferenceUtil;

    public GoodBuyFlashWindow(Activity mContext,
                              OnItemBuyClickListener itemsOnClick, Product data, SharePreferenceUtil sharePreferenceUtil) {
        super(mContext);
        this.context = mContext;
        this.data = data;
        this.sharePreferenceUtil = sharePreferenceUtil;
        this.itemsOnClick = itemsOnClick;
        mMenuView = LayoutInflater.from(mContext).inflate(
                R.layout.poppupwindow_specfication, null);
        ivShoppingCartProductImg = mMenuView.findViewById(R.id.iv_shopping_cart_product_img);
        tvShoppingCartProductName = mMenuView.findViewById(R.id.tv_shopping_cart_pruduct_name);
        tvShoppingCartProductDescription = mMenuView.findViewById(R.id.tv_shopping_cart_product_description);
        rvSpecificationList = mMenuView.findViewById(R.id.rv_specification_list);
        setData();
        // On a 1920-pixel-high display the popup starts 768 pixels tall, until a short list
        // shrinks it.
        int h = mContext.getWindowManager().getDefaultDisplay().getHeight();
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(h * 2 / 5);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xEeffffff);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha((float) 1);
            }
        });
        setBackgroundAlpha((float) 0.5);
    }

    private void setData() {
        // With a preview URL, the URL is stored as the view's tag and Picasso loads it with the
        // loading drawable as placeholder. Without one, the loading drawable itself is shown.
        if (!BaseUtil.isEmpty(data.getProductPreviewImageURL())) {
            ivShoppingCartProductImg.setTag(data
                    .getProductPreviewImageURL());
            Picasso.get().load(data.getProductPreviewImageURL())
                    .placeholder(R.drawable.img_loading).into(ivShoppingCartProductImg);
        } else {
            Picasso.get().load(R.drawable.img_loading).into(ivShoppingCartProductImg);
        }
        tvShoppingCartProductName.setText(data.getName());
        tvShoppingCartProductDescription.setText(data.getDescription());
        LinearLayoutManager manager = new LinearLayoutManager(context) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                // Measuring a row needs a bound item, so an empty list keeps the size set by
                // super.onMeasure.
                if (state.getItemCount() < 1)
                    return;
                // getViewForPosition binds row 0 through the adapter. The row is then measured
                // against the RecyclerView's specs minus padding to get a typical row height.
                View view = recycler.getViewForPosition(0);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                int width = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), lp.width);
                int height = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), lp.height);
                view.measure(width, height);
                // Runs only on the first measure pass that has a row. Example: rows 100 pixels
                // tall and 2 specifications give a list 200 tall and a popup of 100*(2+1)+50 = 350
                // pixels. With 4 or more specifications neither size changes, and the popup keeps
                // its two-fifths height.
                if (brandItemHeight == 0) {
                    brandItemHeight = view.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
                    APPLogger.e("kzg", "*******************************data.getProductSpecificationList().size():" + data.getProductSpecificationList().size());
                    if (data != null && data.getProductSpecificationList().size() <= 3) {
                        ViewGroup.LayoutParams layoutParams = rvSpecificationList.getLayoutParams();
                        layoutParams.height = brandItemHeight * data.getProductSpecificationList().size();
                        rvSpecificationList.setLayoutParams(layoutParams);
                        onListViewMeasured(brandItemHeight * (data.getProductSpecificationList().size() + 1) + 50);
                    }
                }
            }
        };
        // With automatic measuring off, the RecyclerView's size comes from the onMeasure override
        // above.
        manager.setAutoMeasureEnabled(false);
        rvSpecificationList.setHasFixedSize(false);
        rvSpecificationList.setLayoutManager(manager);
        mAdapter = new PopwindowSpeicificationAdapter(new PopwindowSpeicificationAdapter.OnBuyButtonClickListener() {
            @Override
            public void onClick(View v, int position, View tag) {
                // Clicks are forwarded only while a listener exists and isEnable is true.
                if (itemsOnClick != null && isEnable) {
                    itemsOnClick.itemClick(v, position, tag);
                }
            }
        }, sharePreferenceUtil);
        rvSpecificationList.setAdapter(mAdapter);
        mAdapter.setData(data.getProductSpecificationList());
    }

    /**
     * Only re-binds the adapter's current rows; the list and popup heights from the first measure
     * are not recalculated.
     */
    public void reload() {
        if (mAdapter != null) {
            APPLogger.e("kzg", "*******************************reload");
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {


    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {   //0.0-1.0
        // Writes the alpha of the host activity's whole window, so 0.5 dims everything behind the
        // popup.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    /**
     * Resizes the popup to full width and the given height through PopupWindow.update.
     */
    private void onListViewMeasured(int h) {
        this.update(ViewGroup.LayoutParams.MATCH_PARENT, h);
    }

    /**
     * 购物车界面里的项目点击事件响应
     */
    public interface OnItemBuyClickListener {
        /**
         * The second argument carries the clicked row's adapter position, and the third a view
         * supplied by the adapter.
         */
        void itemClick(View v, int title, View tag);
    }

}
