/*
 * Shows a popup, sized to nine tenths of the display, listing cart items whose backup stock
 * quantity is above zero, with buttons to continue or go back. The constructor builds the view
 * only for non-empty data. initData then splits the items by that quantity and gives the positive
 * ones to a StockoutProductAdapter. Button presses go to an optional OnButtonClickListener, and
 * the popup never closes itself on a press. The host activity stays dimmed to half alpha from
 * construction until dismiss.
 */
package com.cyrador.merchant.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.StockoutProductAdapter;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.SharePreferenceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ShoppingCartSlaveProductPopWindow extends PopupWindow implements View.OnClickListener {
    private View mMenuView;
    private Activity context;
    private OnButtonClickListener onButtonClickListener;

    private SharePreferenceUtil sharePreferenceUtil;

    /**
     * Items whose backup quantity is above zero; this is the only list given to the adapter.
     */
    private ArrayList<ShopCartRes.ShopCartInfo> slaveProductList = new ArrayList<>();
    /**
     * Items whose backup quantity is zero or below, filled by initData.
     */
    private ArrayList<ShopCartRes.ShopCartInfo> productList = new ArrayList<>();
    private ArrayList<ShopCartRes.ShopCartInfo> data = new ArrayList<>();

    private RecyclerView rvOrderStockoutProduct;
    private StockoutProductAdapter adapter;

    public ShoppingCartSlaveProductPopWindow(Activity context, final SharePreferenceUtil sharePreferenceUtil,
                                             ArrayList<ShopCartRes.ShopCartInfo> data) {
        super(context);
        this.context = (Activity) context;
        this.sharePreferenceUtil = sharePreferenceUtil;
        this.data = data;

        // With null or empty data, nothing is inflated, no content view or size is set and the
        // activity is not dimmed; the window is only dismissed.
        if (data != null && data.size() >= 1) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.activity_order_stockout_product, null);
            rvOrderStockoutProduct = (RecyclerView) mMenuView.findViewById(R.id.rv_order_stockout_product);
            TextView tvStockoutInfo = (TextView) mMenuView.findViewById(R.id.tv_stockout_info);
            TextView tvGotoPay = (TextView) mMenuView.findViewById(R.id.tv_goto_pay);
            TextView tvGotoBack = (TextView) mMenuView.findViewById(R.id.tv_goto_back);
            tvGotoPay.setOnClickListener(this);
            tvGotoBack.setOnClickListener(this);

            SpannableString spannableString = new SpannableString("以下商品本地库存不足需从备仓发货");
            // Colors the last four of the text's sixteen characters red; the end-exclusive offsets
            // 12 to 16 fit this exact text, so changing the text means changing the offsets too.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvStockoutInfo.setText(spannableString);
            this.setContentView(mMenuView);
            // Integer math multiplies before dividing, so a 1080 by 1920 display gives 972 by
            // 1728.
            this.setWidth(context.getWindowManager().getDefaultDisplay().getWidth()*9 / 10);
            this.setHeight(context.getWindowManager().getDefaultDisplay().getHeight()*9 / 10);
            // Neither focusable nor outside-touchable, so a touch outside does not dismiss it;
            // closing is left to the caller, for example from the listener.
            this.setFocusable(false);
            this.setOutsideTouchable(false);
            ColorDrawable dw = new ColorDrawable(0xeeffffff);
            this.setBackgroundDrawable(dw);

            this.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });

            setBackgroundAlpha(0.5f);
            initData();
        } else {
            this.dismiss();
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    private void initData() {
        for (ShopCartRes.ShopCartInfo product : data) {
            // A quantity that BaseUtil.isEmpty reports as empty is written back as "0" on the
            // caller's own item object, so it parses as zero below.
            if (BaseUtil.isEmpty(product.getSlaveCityProductQuantity())) {
                product.setSlaveCityProductQuantity("0");
            }

            // A quantity such as "3" puts the item in slaveProductList, and "0" or "-2.5" puts it
            // in productList; a non-numeric string makes the BigDecimal constructor throw
            // NumberFormatException.
            if ((new BigDecimal(product.getSlaveCityProductQuantity())).compareTo(new BigDecimal(0)) <= 0) {
                productList.add(product);
            } else {
                slaveProductList.add(product);
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvOrderStockoutProduct.setLayoutManager(linearLayoutManager);
        adapter = new StockoutProductAdapter();
        rvOrderStockoutProduct.setAdapter(adapter);
        // Only the items with a positive backup quantity are listed.
        adapter.setData(slaveProductList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_goto_back:
                if (onButtonClickListener != null) {
                    onButtonClickListener.onCancel(v);
                }
                break;

            case R.id.tv_goto_pay:
                if (onButtonClickListener != null) {
                    onButtonClickListener.onSure(v);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sets the host activity window's alpha, 0.5 while the popup exists and 1 after dismiss,
     * keeping the other window attributes it reads back.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public interface OnButtonClickListener{
        void onSure(View view);
        void onCancel(View view);
    }
}
