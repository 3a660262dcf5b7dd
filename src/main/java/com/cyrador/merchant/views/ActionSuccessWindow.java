/*
 * Shows a popup with a title, a message and a confirm button over an activity, and dims that
 * activity's window while the popup is open. The constructor builds the whole window and dims the
 * activity at once. The dismiss listener restores full opacity, and the confirm button only
 * forwards its click to the caller's listener.
 */
package com.cyrador.merchant.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.APPLogger;

public class ActionSuccessWindow extends PopupWindow implements View.OnClickListener {
    private View mMenuView;
    private Activity context;

    private View.OnClickListener onClickListener;
    private TextView tv_sure;
    private TextView tv_title;
    private TextView tv_content;
    /**
     * Screen width in pixels, read once at construction; both popup dimensions are derived from
     * it.
     */
    private int screedW;

    public ActionSuccessWindow(Activity context, View.OnClickListener onClickListener, String title, String content) {
        super(context);
        this.context = context;
        this.onClickListener = onClickListener;
        screedW = context.getWindowManager().getDefaultDisplay().getWidth();
        //加载布局
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent the root's layout size attributes are not applied; the popup's size
        // is set explicitly below.
        mMenuView = inflater.inflate(R.layout.popwindow_success, null);
        //控件初始化
        tv_title = mMenuView.findViewById(R.id.pop_success_top);
        tv_content = mMenuView.findViewById(R.id.pop_success_content);
        tv_sure = mMenuView.findViewById(R.id.pop_success_sure);
        tv_sure.setOnClickListener(this);

        //赋值
        tv_content.setText(content);
        tv_title.setText(title);

        //设置布局文件
        this.setContentView(mMenuView);
        //设置窗口的宽为屏幕宽度的四分之三
        this.setWidth(screedW * 3 / 4);
        //设置窗口的高为屏幕宽度的二分之一
        this.setHeight(screedW * 3 / 6);

        APPLogger.e("ffc", screedW+"   successWindow.dismiss();");
        //设置窗口可以获取焦点
        this.setFocusable(true);
        //设置窗口的背景颜色半透明

        this.setBackgroundDrawable(new ColorDrawable(0xeeffffff));
        //设置监听，关闭时恢复背景透明度
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        //设置背景透明度
        setBackgroundAlpha(0.5f);
    }

    /**
     * 设置透明度
     * @param bgAlpha 透明度范围为0.0-1.0
     */
    public void setBackgroundAlpha(float bgAlpha){
        // Alpha applies to the activity's whole window, not just to the popup; values outside 0.0
        // to 1.0 are not checked here.
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = bgAlpha;
        context.getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        // A null listener makes the button do nothing. The popup never dismisses itself, so the
        // listener has to call dismiss.
        if(onClickListener!=null) {
            onClickListener.onClick(view);
        }
    }
}
