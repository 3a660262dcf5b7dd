/*
 * Shows a popup over the host activity for an out-of-stock product and turns that product's
 * stock-out reason and estimated return time into a status line. The host activity's window is
 * dimmed to half opacity as soon as the popup is built, not when it is shown, and the dismiss
 * listener puts it back to full opacity. Each of the two action labels sends a message to the
 * caller's Handler and then dismisses the popup. The flags set through setHasSimilar and
 * setSubscribeClickable decide, at tap time, whether a tap goes through or is refused while the
 * popup stays open.
 */
package com.cyrador.merchant.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.ProductInfo;
import com.cyrador.merchant.utils.CustomToast;

public class StockGonePopupWindow extends PopupWindow implements View.OnClickListener {
    private Activity mContext;
    private Handler handler;
    private View mView;
    private TextView tvLookSimilarProduct;
    private TextView tvAddSubscribStock;
    private TextView tvShopStatus;
    /**
     * Read on every tap in onClick, so changing them after construction takes effect at once; by
     * default the similar-product tap is allowed and the subscribe tap is allowed.
     */
    boolean hasSimilar = true;
    boolean isSubscribed = false;

    @SuppressWarnings("deprecation")
    public StockGonePopupWindow(Activity ctx, Handler handler, int popWidth, ProductInfo productInfo) {
        this.mContext = ctx;
        this.handler = handler;

        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 加载布局
        mView = inflater.inflate(
                R.layout.popupwindow_stock_gone, null);

        tvLookSimilarProduct = (TextView) mView.findViewById(R.id.tv_look_similar_product);
        tvAddSubscribStock = (TextView) mView.findViewById(R.id.tv_add_subscrib_stock);
        tvShopStatus = (TextView) mView.findViewById(R.id.tv_shop_status);
        tvLookSimilarProduct.setOnClickListener(this);
        tvAddSubscribStock.setOnClickListener(this);

        setContentView(mView);
        // Integer math multiplies before dividing, so a popWidth of 1080 gives 4320 / 5 = 864
        // pixels wide.
        setWidth(popWidth * 4 / 5);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Lets any clickable spans placed in the status text react to taps.
        tvShopStatus.setMovementMethod(LinkMovementMethod.getInstance());


        // Four cases are handled: reason and return time both present, reason only, return time
        // only, or neither; a null productInfo leaves the layout's own text in place.
        if (productInfo != null) {
            // A value counts as present only when it is non-null and non-empty; both values here
            // are wrapped in a colored font tag and run through Html.fromHtml, so they show in the
            // highlight color.
            if ((productInfo.getStockOutReasonName() != null && productInfo.getStockOutReasonName().length() > 0) && (productInfo.getEstimateReturnTime() != null && productInfo.getEstimateReturnTime().length() > 0)) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("商品");
                String colorHerf = "<font color='#3A99E9'>"
                        + productInfo.getStockOutReasonName() + "</font>";
                builder.append(Html.fromHtml(colorHerf));

                builder.append("\n预计");
                String colorHerf2 = "<font color='#3A99E9'>"
                        + productInfo.getEstimateReturnTime() + "</font>";
                builder.append(Html.fromHtml(colorHerf2));
                builder.append("回货\n您可以");
                tvShopStatus.setText(builder);
            } else if (!((productInfo.getStockOutReasonName() == null || productInfo.getStockOutReasonName().length() == 0) && (productInfo.getEstimateReturnTime() == null || productInfo.getEstimateReturnTime().length() == 0))) {
                if ((productInfo.getStockOutReasonName() != null && productInfo.getStockOutReasonName().length() > 0) && (productInfo.getEstimateReturnTime() == null || productInfo.getEstimateReturnTime().length() == 0)) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append("商品");
                    String colorHerf = "<font color='#3A99E9'>"
                            + productInfo.getStockOutReasonName() + "</font>";
                    builder.append(Html.fromHtml(colorHerf));
                    builder.append("\n您可以");
                    tvShopStatus.setText(builder);
                } else if ((productInfo.getStockOutReasonName() == null || productInfo.getStockOutReasonName().length() == 0) && (productInfo.getEstimateReturnTime() != null && productInfo.getEstimateReturnTime().length() > 0)) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append("商品暂时缺货");
                    builder.append("\n预计");
                    String colorHerf2 = "<font color='#3A99E9'>"
                            + productInfo.getEstimateReturnTime() + "</font>";
                    builder.append(Html.fromHtml(colorHerf2));
                    builder.append("回货\n您可以");
                    tvShopStatus.setText(builder);
                }
            } else {
                // Neither value is present, so a plain sentence without colored spans is used.
                tvShopStatus.setText("商品暂时缺货，您可以");
            }
        }

        // 监听
        setOnDismissListener(new OnDismissListener() {

            // 在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming applied at the end of the constructor.
                setBackgroundAlpha(1f);
            }
        });


        // Runs during construction, so the activity is dimmed even if show is called later or
        // never.
        setBackgroundAlpha(0.5f);
    }

    /**
     * Position 0 targets the similar-product label and 1 the subscribe label; any other position
     * leaves tv as a new TextView that is not attached to the popup, so nothing visible changes.
     */
    public void setItemStyle(int position, String color, String shape) {
        TextView tv = new TextView(mContext);
        switch (position) {
            case 0:
                tv = tvLookSimilarProduct;
                break;
            case 1:
                tv = tvAddSubscribStock;
                break;
        }
        if (tv != null) {
            // Color.parseColor accepts strings such as "#FF0000" and throws
            // IllegalArgumentException for any format it does not recognize; the background is
            // always the same drawable resource.
            tv.setTextColor(Color.parseColor(color));
            tv.setBackgroundResource(R.drawable.add_subscrib_stock_gar);
        }
    }

    /**
     * Uses the same position mapping as setItemStyle, so positions other than 0 and 1 have no
     * visible effect.
     */
    public void setItemText(int position, String text) {
        TextView tv = new TextView(mContext);
        switch (position) {
            case 0:
                tv = tvLookSimilarProduct;
                break;
            case 1:
                tv = tvAddSubscribStock;
                break;
        }
        if (tv != null) {
            tv.setText(text);
        }
    }


    @Override
    public void onClick(View v) {
        // The message is sent before dismiss, so the handler receives it even though the popup
        // closes right away.
        Message msg = new Message();
        switch (v.getId()) {
            case R.id.tv_look_similar_product:
                if (!hasSimilar) {
                    // With no similar products, a toast is shown for 2000 ms and the method
                    // returns, so no message is sent and the popup stays open.
                    CustomToast.show(mContext, "暂无替代商品，您也可以选择加入到货通知", 2000);
                    return;
                }
                msg.what = 143;
                handler.sendMessage(msg);
                dismiss();
                break;
            case R.id.tv_add_subscrib_stock:
                // When subscribed, the tap is ignored entirely and the popup stays open.
                if(isSubscribed)return;
                msg.what = 141;
                handler.sendMessage(msg);
                dismiss();
                break;
        }
    }

    public void setHasSimilar(boolean hasSimilar) {
        this.hasSimilar = hasSimilar;
    }

    public void setSubscribeClickable(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    /**
     * Sets the activity window's own alpha, so 0.5 makes the whole activity half transparent
     * behind the popup, and 1 restores it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        Window window = mContext.getWindow();
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        // Ensures the dim-behind flag is set before the updated attributes are applied.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = bgAlpha; // 0.0-1.0
        // The attributes object is modified in place, and the change only reaches the window once
        // it is passed back here.
        window.setAttributes(lp);
    }
}
