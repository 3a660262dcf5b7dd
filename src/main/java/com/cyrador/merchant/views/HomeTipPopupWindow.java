/*
 * Shows the home_tip layout as a wrap-content popup over a transparent background. It does not dim
 * the activity: the constructor and the dismiss listener both set the window alpha to 1, so the
 * activity stays fully opaque while the tip is shown.
 */
package com.cyrador.merchant.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.cyrador.merchant.R;

/**
 * 首页提示窗口类
 */
public class HomeTipPopupWindow extends PopupWindow {

    private Activity mContext;

    public HomeTipPopupWindow(Activity mContext) {
        super(mContext);
        this.mContext = mContext;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootview = inflater.inflate(
                R.layout.home_tip, null);
        this.setContentView(rootview);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is not made focusable, but touches outside its bounds are delivered to it.
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xffffff));

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha((float) 1);
            }
        });

        setBackgroundAlpha((float) 1);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {   //0.0-1.0
        // Writes the alpha of the host activity's window, not of the popup.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }
}
