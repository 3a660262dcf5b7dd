package com.cyrador.merchant.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrador.merchant.R;

/**
 * Centred confirm popup with a title, a message and two buttons (R.id.ordercancle_cancel and
 * R.id.ordercancle_sure). Both buttons go to the click listener, which decides and dismisses; the
 * popup only dims the activity while it exists and restores full alpha when dismissed.
 */
public class OrderCancleWindow extends PopupWindow implements View.OnClickListener {

    private Activity context;
    private View mMenuView;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_cancel;
    private TextView tv_sure;
    private View.OnClickListener onClickListener;

    public OrderCancleWindow(Activity context, View.OnClickListener onClickListener,
                             String title, String content, String cancel, String sure) {
        super(context);
        this.context = context;
        this.onClickListener = onClickListener;
        mMenuView = LayoutInflater.from(context).inflate(R.layout.popupwindow_order_cancle, null);
        tv_title = (TextView) mMenuView.findViewById(R.id.ordercancle_title);
        tv_content = (TextView) mMenuView.findViewById(R.id.ordercancle_content);
        tv_cancel = (TextView) mMenuView.findViewById(R.id.ordercancle_cancel);
        tv_sure = (TextView) mMenuView.findViewById(R.id.ordercancle_sure);

        tv_title.setText(title);
        tv_content.setText(content);
        tv_cancel.setText(cancel);
        tv_sure.setText(sure);
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);

        this.setContentView(mMenuView);
        this.setWidth(context.getWindowManager().getDefaultDisplay().getWidth() * 8 / 10);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        setBackgroundAlpha(0.5f);
    }

    /**
     * Replaces the listener given at construction.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }
}
