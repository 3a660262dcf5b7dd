/*
 * Builds a two-button confirmation popup whose message and button labels come from the
 * constructor, and dims the owning activity while the popup exists. Clicks go either to a plain
 * View.OnClickListener, which takes priority, or to an OnButtonClickListener split into onCancel
 * and onSure. buttonClicked is set by onClick and cleared on every dismissal, which lets the
 * dismiss listener tell a button press from any other way of closing.
 */
package com.cyrador.merchant.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrador.merchant.R;

public class ConfirmWindow extends PopupWindow implements View.OnClickListener{

    private Activity context;
    private View mMenuView;
    private TextView tv_cancel;
    private TextView tv_content;
    private TextView tv_sure;
    private View.OnClickListener onClickListener;
    private OnButtonClickListener onButtonClickListener;
    private boolean buttonClicked;

    public ConfirmWindow(Activity context, View.OnClickListener onClickListener, String content, String cancel, String sure) {
        super(context);
        this.context = context;
        this.onClickListener = onClickListener;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        try {
            mMenuView = mInflater.inflate(R.layout.popupwindow_confirm, null);
            tv_cancel = (TextView)mMenuView.findViewById(R.id.confirm_cancel);
            tv_content = (TextView)mMenuView.findViewById(R.id.confirm_content);
            tv_sure = (TextView)mMenuView.findViewById(R.id.confirm_sure);
        } catch (ClassCastException e) {
            e.getStackTrace();
        }
        tv_sure.setText(sure);
        tv_content.setText(content);
        tv_cancel.setText(cancel);

        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);

        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(context.getWindowManager().getDefaultDisplay().getWidth() * 8 / 10);
        //设置弹出窗体的高
        this.setHeight(context.getWindowManager().getDefaultDisplay().getWidth()* 2 /5);
        //设置弹出窗体可点击
        this.setFocusable(true);
        // The fully transparent background leaves only the inflated layout visible.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                // A dismissal not caused by a button click is reported as a cancel
                // press; the plain listener wins over OnButtonClickListener.
                if(!buttonClicked) {
                    if(ConfirmWindow.this.onClickListener != null) {
                        ConfirmWindow.this.onClickListener.onClick(tv_cancel);
                    } else if(onButtonClickListener != null) {
                        onButtonClickListener.onCancel(tv_cancel);
                    }
                }
                // The flag is reset after every dismissal so the next showing starts as not
                // clicked.
                buttonClicked = false;
            }
        });

        // Dimming happens at construction, not when the window is shown, and the dismiss listener
        // restores alpha 1.
        setBackgroundAlpha(0.5f);

    }

    public void setBackgroundAlpha(float bg) {
        // This changes the alpha of the whole activity window, not of the popup.
        WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
        layoutParams.alpha = bg;
        context.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // A click does not dismiss the window here, so a listener has to call dismiss. The flag
        // then stops that dismissal from being reported a second time as a cancel.
        buttonClicked = true;
        if(onClickListener != null) {
            onClickListener.onClick(v);
        }else if(onButtonClickListener != null) {
            // The two buttons are told apart by identity with the inflated views.
            if(v.equals(tv_cancel)) {
                onButtonClickListener.onCancel(v);
            } else if(v.equals(tv_sure)) {
                onButtonClickListener.onSure(v);
            }
        }

    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
    public interface OnButtonClickListener {
        void onCancel(View v);
        void onSure(View v);
    }
}
