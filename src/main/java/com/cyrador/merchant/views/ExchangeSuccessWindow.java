/*
 * Shows a popup with a message containing the exchanged amount and one action button. The
 * constructor inflates the layout, formats the amount into the message and sizes the window from
 * the screen. It also dims the host activity to half alpha at once, so the dimming starts at
 * construction, not when the popup is shown. The button click and the dismissal both reach the
 * single caller listener: the click passes the button view and the dismissal passes the root
 * content view, so the listener can tell them apart. Dismissal also restores full alpha.
 */
package com.cyrador.merchant.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.utils.BaseUtil;

import java.math.BigDecimal;

/**
 * 兑换成功后的提示窗口
 */
public class ExchangeSuccessWindow extends PopupWindow implements
        View.OnClickListener {
    private Activity context;
    private View mMenuView, action;
    private View.OnClickListener onClickListener;
    private TextView tv_content;

    public ExchangeSuccessWindow(Activity context,
                                 View.OnClickListener onClickListener, String number) {
        super(context);
        this.context = context;
        this.onClickListener = onClickListener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.poppupwindow_exchange_success,
                null);
        tv_content = (TextView) mMenuView.findViewById(R.id.pop_exchange_tv);
        // An amount that BaseUtil.isEmpty reports as empty is inserted unchanged. Any other value
        // is parsed as a BigDecimal and rounded half-up to two places, e.g. "5" becomes "5.00" and
        // "3.456" becomes "3.46". A non-numeric string makes the BigDecimal constructor throw
        // NumberFormatException.
        String txt = "恭喜您成功兑换了"
                + ((BaseUtil.isEmpty(number) ? number : new BigDecimal(number)
                .setScale(2, BigDecimal.ROUND_HALF_UP).toString()) +
                "元红包 \n 您可以在付款时候选择红包立减!");
        tv_content.setText(txt);
        action = mMenuView.findViewById(R.id.pop_exchange_bt);
        action.setOnClickListener(this);

        WindowManager manager = context.getWindowManager();
        Display display = manager.getDefaultDisplay();
        // Both sizes are fractions of the screen, truncated by the int cast: a 1080 by 1920
        // display gives 842 by 614 pixels (842.4 and 614.4 before the cast).
        int width = display.getWidth();// 获取屏幕宽
        int height = display.getHeight();// 获取屏幕高

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽

        this.setWidth((int) (width * 0.78));

        // 设置弹出窗体的高
        this.setHeight((int) (height * 0.320));
        // 设置弹出窗体可点击
        this.setFocusable(true);

        // 实例化一个ColorDrawable颜色透明色
        ColorDrawable dw = new ColorDrawable(0xffffff);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                if (onClickListener != null) {
                    onClickListener.onClick(mMenuView);
                }
                setBackgroundAlpha((float) 1);
            }
        });
        setBackgroundAlpha((float) 0.5);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {   //0.0-1.0
        // Writes the alpha of the whole activity window, not of the popup, so 0.5 dims everything
        // behind it and 1 restores it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // The button does not close the popup; the listener gets the button view and decides.
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }


}
