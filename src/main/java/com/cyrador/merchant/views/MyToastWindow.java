package com.cyrador.merchant.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrador.merchant.R;

/**
 * Centred message popup with a sure button and an optional cancel button (hidden when its text is
 * empty). It shows itself at construction over the given parent view and dims the activity; either
 * button closes it (restoring full alpha) and then tells the OnButtonClickListener.
 */
public class MyToastWindow extends PopupWindow implements View.OnClickListener {

    private Activity context;
    private View mMenuView;
    private TextView tv_content;
    private TextView tv_cancel;
    private TextView tv_sure;
    private View line;
    private OnButtonClickListener onButtonClickListener;

    public MyToastWindow(Activity context, View parent, String content, String cancel, String sure) {
        super(context);
        this.context = context;
        mMenuView = LayoutInflater.from(context).inflate(R.layout.popupwindow_my_toast, null);
        tv_content = (TextView) mMenuView.findViewById(R.id.my_toast_content);
        tv_cancel = (TextView) mMenuView.findViewById(R.id.my_toast_cancel);
        tv_sure = (TextView) mMenuView.findViewById(R.id.my_toast_sure);
        line = mMenuView.findViewById(R.id.my_toast_line);

        tv_content.setText(content);
        tv_sure.setText(sure);
        // 取消按钮文字为空时只显示确定按钮
        if (TextUtils.isEmpty(cancel)) {
            tv_cancel.setVisibility(View.GONE);
            if (line != null) {
                line.setVisibility(View.GONE);
            }
        } else {
            tv_cancel.setText(cancel);
        }
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);

        this.setContentView(mMenuView);
        this.setWidth(context.getWindowManager().getDefaultDisplay().getWidth() * 8 / 10);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        setBackgroundAlpha(0.5f);
        View anchor = parent != null ? parent : context.getWindow().getDecorView();
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Closed first, so a listener may dim the activity again for a window still open behind.
        dismiss();
        if (onButtonClickListener == null) {
            return;
        }
        if (v == tv_sure) {
            onButtonClickListener.onSureClick(v);
        } else if (v == tv_cancel) {
            onButtonClickListener.onCancelClick(v);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void onSureClick(View v);

        void onCancelClick(View v);
    }
}
